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

/**
 * A grey layer drawn over a colour image. Touching clears soft-edged holes in the grey layer so
 * the colour shows through.
 */
public class BlackToColor  extends View implements View.OnTouchListener {

	/**
	 * Starts off screen; nothing is cleared until the first ACTION_DOWN.
	 */
	int X = -100, Y = -100;
	private static Bitmap transparent;
	private boolean isTouched = false;
 
	Paint paint = new Paint();
	Canvas myCanvas;
	private static Bitmap blackandwhite;
	private static Bitmap original;
	ArrayList<File> arrayList = new ArrayList<File>();
	/**
	 * Field initializers run after super(context), so getContext() is valid here. A completed load
	 * replaces the static original for every instance.
	 */
	LoadImage loadImage = new LoadImage(getContext(), new LoadImage.ImageLoadCallback() {

		@Override
		public void onLoadFailed(String message) {
			System.out.println("ColorEffectNDK.enclosing_method()");

		}

		@Override
		public void onLoadComplete(Bitmap bitmap) {
			BlackToColor.setOriginal(bitmap);
			System.out.println("ColorEffectNDK.loadImage.new ImageLoadCallback() {...}.onLoadComplete()");

		}
	});

	public BlackToColor(Context context) {
		super(context);
	
		try {
			// isLoad is a one-shot flag. Only the first view built after it is set reloads the
			// image; later views reuse the static original.
			if (Color_splash.isLoad) {
				Color_splash.isLoad = false;
				setOriginal(loadImage());
			}
			setOnTouchListener(this);
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			// create a mutable screen-sized bitmap to draw on
			transparent = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// Throws if original is null. The catch then leaves myCanvas unset and paint at its
			// defaults.
			blackandwhite = createBlack(getOriginal(), 3.0);
			
			myCanvas = new Canvas();
			myCanvas.setBitmap(transparent);
			// Resumes from Color_splash's saved result when there is one. The XML constructor
			// always starts from a fresh grey image.
			if (Color_splash.getFinalBitmap() == null) {
				myCanvas.drawBitmap(blackandwhite, 0, 0, paint);
			} else {
					myCanvas.drawBitmap(Color_splash.getFinalBitmap(), 0, 0, paint);
			}
			// Alpha is cleared only after the initial draw, because that draw needs the default
			// opaque paint.
			paint.setAlpha(0);
			
			/* set paint to be transparent */
			paint.setStyle(Paint.Style.FILL);
			// With SRC_OUT and alpha 0, each shape drawn later clears the destination pixels. The
			// 40px blur softens the edge of the cleared area.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
			// below line is for smooth editing
			paint.setAntiAlias(true);
			MaskFilter mBlur = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
			paint.setMaskFilter(mBlur);

		} catch (Exception e) {
		}
	}

	public BlackToColor(Context context, AttributeSet attr) {
		super(context, attr);
		
		try {
			
			if (Color_splash.isLoad) {
				Color_splash.isLoad = false;
				setOriginal(loadImage());
			}
		
			setOnTouchListener(this);
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			// create a mutable screen-sized bitmap to draw on
			transparent = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			blackandwhite = createBlack(getOriginal(), 3.0);
			myCanvas = new Canvas();
			myCanvas.setBitmap(transparent);
			
			myCanvas.drawBitmap(blackandwhite, 0, 0, paint);
			
			System.out.println("<<<<<<<<<<<<<<<ColorToBlack original"+Color_splash.getFinalBitmap());
			paint.setAlpha(0);
			
			/* set paint to be transparent */
			paint.setStyle(Paint.Style.FILL);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
			// below line is for smooth editing
			paint.setAntiAlias(true);
			MaskFilter mBlur = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
			paint.setMaskFilter(mBlur);

		} catch (Exception e) {
		}
	}

	@Override
	public void onDraw(Canvas canvas) {

		// add a circle when touched
		if (isTouched) {
			// 50 denotes radius of circle
			myCanvas.drawCircle(X, Y, 50, paint);
			// Colour is drawn first and the grey layer on top, so cleared pixels reveal it. Each
			// call adds another circle to transparent, and isTouched is never reset.
			canvas.drawBitmap(original, 0, 0, null);
		}

		canvas.drawBitmap(transparent, 0, 0, null);
	}

	@Override
	public boolean onTouch(View view, MotionEvent e) {
		// two events are handled here: ACTION_MOVE and ACTION_DOWN
		// action_move is the process of drawing a circle when user touch the
		// screen and drags
		// action_down is the process of drawing a circle when user just touch
		// the screen
		switch (e.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			X = (int) e.getX();
			Y = (int) e.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			X = (int) e.getX();
			Y = (int) e.getY();
			isTouched = true;
			invalidate();
			break;
		}
		// Returning true consumes ACTION_DOWN, which is needed to keep receiving ACTION_MOVE for
		// the gesture. A MOVE before any DOWN only updates X and Y.
		return true;
	}

	/**
	 * Builds a grey image from the red channel alone, with contrast ((100 + value) / 100)^2, and
	 * keeps alpha. With value 3 the contrast is 1.0609: red 200 becomes 204, red 0 gives -7 and
	 * clamps to 0, and red 255 gives 262 and clamps to 255. Pixels are read and written one at a
	 * time on the calling thread.
	 */
	public static Bitmap createBlack(Bitmap src, double value) {
		// image size
		int width = src.getWidth();
		int height = src.getHeight();
		// create output bitmap
		Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
		// color information
		int A, R, G, B;
		// get contrast value
		double contrast = Math.pow((100 + value) / 100, 2);

		// scan through all pixels
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// get pixel color
				int pixel = src.getPixel(x, y);
				A = Color.alpha(pixel);
				// apply contrast to the red channel and use it for R, G and B
				R = Color.red(pixel);
				R = (int) (((((R / 255.0) - 0.5) * contrast) + 0.5) * 255.0);
				if (R < 0) {
					R = 0;
				} else if (R > 255) {
					R = 255;
				}

				// G and B also read the red channel, so all three channels come out equal.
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

		// return final image
		return bmOut;
	}

	public static Bitmap getOriginal() {
		return original;
	}

	public static void setOriginal(Bitmap original) {
		BlackToColor.original = original;
	}

	/**
	 * Prefers the edited path, then the original path. Any exception, including both paths being
	 * null, yields the bundled default_image.
	 */
	private Bitmap loadImage() {
		Bitmap targetBitmap ;
		try {
			if (BitmapUri.getmEditedPath() != null) {
				targetBitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())),
						getContext());
			} else
				targetBitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())),
						getContext());
		} catch (Exception e) {
			targetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
		}

		return targetBitmap;
	}
}
