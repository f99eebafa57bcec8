/*
 * Implements a touch eraser over a high-contrast gray copy of the photo. A screen-sized overlay
 * bitmap starts with that gray copy, or with Color_splash's final bitmap when one exists, and
 * touches punch soft-edged transparent circles into it. The constructors load the photo into the
 * static original, build blackandwhite from it with createBlack, and set up paint as a blurred,
 * zero-alpha SRC_OUT brush. onTouch records the finger position and invalidates; onDraw stamps the
 * circle into the overlay through myCanvas, then paints blackandwhite and the overlay. The three
 * bitmaps are static, so every instance shares and overwrites them.
 */
package mig.app.photomagix.effects.color_effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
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

public class ColorErasor extends View implements View.OnTouchListener{
	
	private static Bitmap blackandwhite;
	private static Bitmap transparent;
	Canvas myCanvas;
	 /**
	  * Touch position in view pixels. It starts off the view and is only drawn once isTouched is
	  * set.
	  */
	 int X=-100;
	 int Y=-100;
	private boolean isTouched=false;
	private static Bitmap original;
	Paint paint=new Paint();
	ArrayList<File> arrayList=new ArrayList<File>();
	/**
	 * Field initializers run after the super constructor, so getContext() is already valid here.
	 * On completion the loaded bitmap replaces the static original, but blackandwhite is not
	 * rebuilt from it.
	 */
	LoadImage loadImage = new LoadImage(getContext(),
			new LoadImage.ImageLoadCallback() {
				@Override
				public void onLoadFailed(String msg) {
					System.out.println("ColorEffectNDK.enclosing_method()");
				}

				@Override
				public void onLoadComplete(Bitmap bitmap) {
					ColorErasor.setOriginal(bitmap);
					System.out.println("ColorEffectNDK.loadImage.new ImageLoadCallback() {...}.onLoadComplete()");
				}
			});

	public ColorErasor(Context context) {
		super(context);
		// Any exception ends the rest of the setup silently, so later steps, such as the paint
		// settings, are then not applied.
		try {
			// This constructor reloads the photo only while Color_splash.isLoadE is set, and it
			// clears the flag, so later instances reuse the static original.
			if (Color_splash.isLoadE) {
				original=loadImage();
				Color_splash.isLoadE=false;
				setOriginal(loadImage());
			}

			setFocusable(true);
			setFocusableInTouchMode(true);
			setOnTouchListener(this);

			final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			int p= metrics.widthPixels;
			int q=metrics.heightPixels;

			// The overlay is sized to the whole display, not to the photo; every bitmap is drawn
			// at its top-left corner.
			transparent = Bitmap.createBitmap(p, q, Bitmap.Config.ARGB_8888);
			blackandwhite = createBlack(getOriginal(),3);
			myCanvas = new Canvas();
			myCanvas.setBitmap(transparent);

			if (Color_splash.getFinalBitmap()==null) {

				myCanvas.drawBitmap(blackandwhite, 0, 0, paint);
			}else {
				myCanvas.drawBitmap(Color_splash.getFinalBitmap(), 0, 0, paint);
			}
			// With source alpha 0, SRC_OUT gives source alpha times (1 minus destination alpha),
			// which is 0, so anything this paint draws clears the overlay. The 40 px blur mask
			// softens the edge.
			paint.setAlpha(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
			paint.setAntiAlias(true);
			MaskFilter mBlur = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
			paint.setMaskFilter(mBlur);
		} catch (Exception e) {
		}



	}



	public ColorErasor(Context context,AttributeSet attrs) {

		super(context, attrs);

		try {
			// Unlike the one-argument constructor, this one always loads the photo, regardless of
			// Color_splash.isLoadE.
			original=loadImage();
			setOriginal(loadImage());
			setOnTouchListener(this);

			final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

			int p= metrics.widthPixels;
			int q=metrics.heightPixels;

			transparent = Bitmap.createBitmap(p, q, Bitmap.Config.ARGB_8888);
			blackandwhite = createBlack(getOriginal(),3);
			myCanvas = new Canvas();
			myCanvas.setBitmap(transparent);

			if (Color_splash.getFinalBitmap()==null) {

				myCanvas.drawBitmap(blackandwhite, 0, 0, paint);
				System.out.println("<<<<<<<<<<<<<<<ers original"+Color_splash.getFinalBitmap());
			}else {
				System.out.println("<<<<<<<<<<<<<<<ers original"+Color_splash.getFinalBitmap());
				myCanvas.drawBitmap(Color_splash.getFinalBitmap(), 0, 0, paint);
			}
			paint.setAlpha(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
			paint.setAntiAlias(true);
			MaskFilter mBlur = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
			paint.setMaskFilter(mBlur);
		} catch (Exception e) {
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (isTouched) {
		// Clears a circle of radius 50 at the last touch point, and erased parts of the overlay
		// reveal blackandwhite drawn beneath it. isTouched is never reset, so every later redraw
		// stamps the same spot again.
		myCanvas.drawCircle(X,Y, 50,paint);
		canvas.drawBitmap(blackandwhite, 0, 0,null);
		}
		canvas.drawBitmap(transparent, 0, 0,null);
		}


	@Override
	public boolean onTouch(View view, MotionEvent event) {

		final int action=event.getAction();
		// Masking drops the pointer-index bits, so secondary-pointer events fall outside these
		// cases; only down and move update the position.
		switch(action &  MotionEvent.ACTION_MASK){

		case MotionEvent.ACTION_MOVE:
			X= (int)event.getX();
			Y=(int)event.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN :
			isTouched=true;
			X= (int)event.getX();
			Y=(int)event.getY();
			invalidate();
			break;
		}
		return true;
	}





	/**
	 * Static, so it is shared by all ColorErasor instances and by the LoadImage callback.
	 */
	public static Bitmap getOriginal() {
		return original;
	}




	public static void setOriginal(Bitmap original) {
		ColorErasor.original = original;
	}



	/*****   Method to  create b & w image    *****/


	public static Bitmap createBlack(Bitmap src, double value) {

		// image size
		int width = src.getWidth();
		int height = src.getHeight();
		// create output bitmap
		Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
		// color information
		int A, R, G, B;
		int pixel;

		// With value 3, contrast is 1.03 squared, about 1.0609, which stretches each channel away
		// from mid-gray 0.5.
		double contrast = Math.pow((100 + value) / 100, 2);
		// scan through all pixels
		for (int x = 0; x < width; ++x) {
			// Uses one getPixel and one setPixel call per pixel, for example about two million of
			// each for a 1920×1080 image.
			for (int y = 0; y < height; ++y) {
				// get pixel color
				pixel = src.getPixel(x, y);
				// Alpha is copied unchanged. Because G and B also come from the red channel, every
				// output pixel is gray.
				A = Color.alpha(pixel);
				// the red channel is used for all three components
				R = Color.red(pixel);

				// Example: red 200 gives ((0.784 - 0.5) * 1.0609 + 0.5) * 255, about 204.4, which
				// truncates to 204. Red 0 gives about -7.8, which the cast turns into -7 and the
				// clamp raises to 0.
				R = (int) (((((R / 255.0) - 0.5) * contrast) + 0.5) * 255.0);
				if (R < 0) {
					R = 0;
				} else if (R > 255) {
					R = 255;
				}
				G = Color.red(pixel);

				G = (int) (((((G / 255.0) - 0.5) * contrast) + 0.5) * 255.0);
				if (G < 0) {
					G = 0;
				} else if (G > 255) {
					G = 255;
				}
				B = Color.red(pixel);

				B = (int) (((((B / 255.0) - 0.5) * contrast) + 0.5) * 255.0);
				if (B < 0) {
					B = 0;
				} else if (B > 255) {
					B = 255;
				}

				// set new pixel color to output bitmap
				bmOut.setPixel(x, y, Color.argb(A, R, G, B));


			}
		}
		return bmOut;
	}


	/**
	 * Prefers the edited path, then the original path, scaled by MyUtils; any exception falls back
	 * to the bundled default image.
	 */
	private Bitmap loadImage() {
		Bitmap target=null;
try {
		
		if(BitmapUri.getmEditedPath()!=null)
		{
		target = MyUtils.scaleImage(
				MyUtils.decodeFile(new File(BitmapUri
						.getmEditedPath())), getContext());
		}else
		{
			target = MyUtils.scaleImage(
					MyUtils.decodeFile(new File(BitmapUri
							.getmOrigPath())),getContext());
		
		}
	} catch (Exception e) {
		target = BitmapFactory.decodeResource(getResources(),
				R.drawable.default_image);
	}
		return target;
	}



}
