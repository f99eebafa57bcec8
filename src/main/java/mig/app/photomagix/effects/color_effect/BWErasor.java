/*
 * A custom view that lets the user rub away a top layer with a finger to reveal the photo beneath.
 * Three static bitmaps are shared by all instances: original holds the photo, transparent is a
 * screen-sized layer first filled from BW_Splash's final bitmap, and blackandwhite is declared
 * alongside them. Touches record the finger position and invalidate. onDraw then clears a soft
 * 50px circle in the layer through an eraser paint and draws the layer over original. Because the
 * circles go into the persistent layer bitmap rather than the view canvas, erased areas accumulate
 * across frames.
 */
package mig.app.photomagix.effects.color_effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.R;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.LoadImage;

public class BWErasor extends View  implements View.OnTouchListener{

	private static Bitmap transparent;
	private static Bitmap original;
	private static Bitmap blackandwhite;
	Canvas myCanvas;
	/**
	 * The start position lies outside the view. onDraw only uses X and Y once a touch has set
	 * isTouched.
	 */
	int X = -100;
	int Y = -100;
	private boolean isTouched = false;
	Paint paint = new Paint();
	
	
	ArrayList<File> arrayList=new ArrayList<File>();
	
	LoadImage loadImage = new LoadImage(getContext(), new LoadImage.ImageLoadCallback() {
		@Override
		public void onLoadFailed(String errorMessage) {
			System.out.println("ColorEffectNDK.enclosing_method()");
		}

		@Override
		public void onLoadComplete(Bitmap loadedBitmap) {
			original = loadedBitmap;
			setOriginal(loadedBitmap);
			System.out
					.println("ColorEffectNDK.loadImage.new ImageLoadCallback() {...}.onLoadComplete()");
		}
	});

	public BWErasor(Context context) {
		super(context);
		
		try {
			// Starts an asynchronous load whose callback later replaces original. Meanwhile the
			// synchronous decode below sets original immediately, so onDraw has a bitmap before
			// the load finishes.
			loadImage.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);
			// The whole constructor runs inside a try whose catch ignores exceptions, so a failure
			// skips every later setup step.
			Bitmap targetBitmap;
			try {
				if (BitmapUri.getmEditedPath() != null)
					targetBitmap = MyUtils.scaleImage(
							MyUtils.decodeFile(new File(BitmapUri
									.getmEditedPath())), getContext());

				else
					targetBitmap = MyUtils.scaleImage(
							MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())),
							getContext());
			} catch (Exception e) {

				targetBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_image);
			}
			setOriginal(targetBitmap);
			// Allow Focus events.
			setFocusable(true);
			setFocusableInTouchMode(true);

			setOnTouchListener(this);
			DisplayMetrics displaymetrics = context.getResources()
					.getDisplayMetrics();
			int width = displaymetrics.widthPixels;
			int height = displaymetrics.heightPixels;

			// The layer is sized to the screen, not to the view or to the photo.
			transparent = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			
			myCanvas = new Canvas();
			myCanvas.setBitmap(transparent);
			myCanvas.drawBitmap(BW_Splash.getFinalBitmap(), 0,0,paint);
			// The paint becomes the eraser only after the layer has been filled, so that first
			// drawBitmap copies the source at full alpha with no transfer mode. A transparent
			// source with SRC_OUT clears every pixel it covers.
			paint.setAlpha(0);
			
			paint.setStyle(Paint.Style.FILL);
			PorterDuffXfermode xfermode = new PorterDuffXfermode(
					PorterDuff.Mode.SRC_OUT);
			paint.setXfermode(xfermode);

			paint.setAntiAlias(true);
			// The 40px normal blur gives the erasing circle a soft, feathered edge.
			MaskFilter mBlur = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
			paint.setMaskFilter(mBlur);

		} catch (Exception e) {
		}
	}

	public BWErasor(Context context,AttributeSet attributeSet) {
		super(context,attributeSet);
		
		try {

			loadImage.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);
			Bitmap targetBitmap;
			try {
				if (BitmapUri.getmEditedPath() != null)
					targetBitmap = MyUtils.scaleImage(
							MyUtils.decodeFile(new File(BitmapUri
									.getmEditedPath())), getContext());

				else
					targetBitmap = MyUtils.scaleImage(
							MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())),
							getContext());
			} catch (Exception e) {

				targetBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_image);
			}
			setOriginal(targetBitmap);
			// Allow Focus events.
			setFocusable(true);
			setFocusableInTouchMode(true);

			setOnTouchListener(this);
			DisplayMetrics displaymetrics = context.getResources()
					.getDisplayMetrics();
			int width = displaymetrics.widthPixels;
			int height = displaymetrics.heightPixels;

			transparent = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			
			myCanvas = new Canvas();
			myCanvas.setBitmap(transparent);
			// Unlike the single-argument constructor, this one falls back to the current original
			// bitmap when BW_Splash has no final bitmap.
			if (BW_Splash.getFinalBitmap() == null) {
				
				myCanvas.drawBitmap(original, 0, 0, paint);
				System.out.println("<<<<<<<<<<<<<<<ers original"
						+ BW_Splash.getFinalBitmap());
				
			} else {
				
				System.out.println("<<<<<<<<<<<<<<<ers original"
						+ BW_Splash.getFinalBitmap());
			
				myCanvas.drawBitmap(BW_Splash.getFinalBitmap(), 0, 0, paint);
			}
			
			
			paint.setAlpha(0);
			
			paint.setStyle(Paint.Style.FILL);
			PorterDuffXfermode xfermode = new PorterDuffXfermode(
					PorterDuff.Mode.SRC_OUT);
			paint.setXfermode(xfermode);

			paint.setAntiAlias(true);
			MaskFilter mBlur = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
			paint.setMaskFilter(mBlur);

		} catch (Exception e) {
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Before the first touch only the layer is drawn. After it, original is drawn underneath
		// on every frame.
		if (isTouched) {

			// Drawing into myCanvas changes the transparent bitmap itself. Each redraw adds
			// another circle at the last touch point, even when the finger has not moved.
			myCanvas.drawCircle(X, Y, 50, paint);
			canvas.drawBitmap(original, 0, 0, null);

		}

		// The layer is drawn last so it covers original everywhere except the cleared areas.
		canvas.drawBitmap(transparent, 0, 0, null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// ACTION_MASK strips the pointer index bits. Only DOWN and MOVE are handled, so lifting
		// the finger leaves isTouched true and the last X and Y in place.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			isTouched = true;
			X = (int) event.getX();
			Y = (int) event.getY();
			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			X = (int) event.getX();
			Y = (int) event.getY();
			invalidate();
			break;
		}

		// Returning true consumes the event so the view keeps receiving the rest of the gesture.
		return true;

	}

	/**
	 * Static, so this returns whichever bitmap the most recent constructor or load callback
	 * stored, whichever instance set it.
	 */
	public static Bitmap getOriginal() {
		return original;
	}

	public static void setOriginal(Bitmap original) {
		BWErasor.original = original;
	}
}
