/*
 * Shows a photo as an overlay that the user wipes away with a finger to reveal a pixelated copy
 * underneath. Each constructor loads and scales the photo and builds a screen-sized overlay
 * bitmap. It draws the photo into the overlay; the one-argument constructor draws a saved result
 * instead when one exists. It then turns the paint into a blurred eraser. Each touch records a
 * point, and each draw cuts a soft circle there and layers the pixelated copy under the overlay.
 * The photo, overlay and pixelated copy are static, so every new instance replaces them for all
 * instances.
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

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.R;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.LoadImage;

public class PixelatedView extends View implements View.OnTouchListener {
	/**
	 * Starts off-screen, so a radius-50 circle drawn before any touch, centred at (-100, -100),
	 * falls wholly outside the overlay.
	 */
	int X = -100;
	int Y = -100;
	private static Bitmap transparent;
	private static Bitmap pixelated;
	Canvas myCanvas;
	private boolean isTouched = false;
	Paint paint = new Paint();
	private static Bitmap original;

	/**
	 * Field initializers run after the superclass constructor, so getContext() already returns the
	 * context here. When loading completes, the callback replaces the shared photo, but the
	 * overlay and pixelated copy keep what the constructor built from the earlier photo.
	 */
	LoadImage loadImage = new LoadImage(getContext(),
			new LoadImage.ImageLoadCallback() {

				@Override
				public void onLoadFailed(String msg) {
					System.out.println("ColorEffectNDK.enclosing_method()");
				}

				@Override
				public void onLoadComplete(Bitmap result) {
					setOriginal(result);
					System.out
							.println("ColorEffectNDK.loadImage.new ImageLoadCallback() {...}.onLoadComplete()");
				}
			});

	public PixelatedView(Context context) {

		super(context);

		try {
			// Starts the background load with an argument that depends on whether an edited path
			// is set; the synchronous decode below does not wait for it.
			loadImage.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);

			Bitmap targetBitmap;
			// Prefers the edited image over the original one; any decode or scale failure falls
			// back to the bundled default image.
			try {
				if (BitmapUri.getmEditedPath() != null)
					targetBitmap = MyUtils.scaleImage(MyUtils
							.decodeFile(new File(BitmapUri.getmEditedPath())),
							getContext());
				else
					targetBitmap = MyUtils.scaleImage(MyUtils
							.decodeFile(new File(BitmapUri.getmOrigPath())),
							getContext());

			} catch (Exception e) {
				targetBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_image);
			}

			setOriginal(targetBitmap);
			this.setFocusable(true);
			this.setFocusableInTouchMode(true);
			this.setOnTouchListener(this);

			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;

			// The overlay is display-sized, not photo-sized, and everything is drawn from its
			// top-left corner.
			transparent = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);

			pixelated = createPixelate(getOriginal(), 20);

			myCanvas = new Canvas();

			myCanvas.setBitmap(transparent);

			// Continue from the last saved result when there is one
			if (Pixelated_Splash.getFinalBitmap() == null) {
				myCanvas.drawBitmap(original, 0, 0, paint);
			} else {
				myCanvas.drawBitmap(Pixelated_Splash.getFinalBitmap(), 0, 0,
						paint);
			}

			// Configured only after the photo has been drawn above; an earlier draw would use
			// SRC_OUT with alpha 0 and leave the overlay empty. With a zero-alpha source, SRC_OUT
			// makes every covered pixel transparent, and the blur softens the edge of each cut.
			paint.setAlpha(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
			paint.setAntiAlias(true);

			MaskFilter mBlur = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
			paint.setMaskFilter(mBlur);
		} catch (Exception e) {

		}

	}

	public PixelatedView(Context context, AttributeSet attrs) {

		super(context, attrs);

		try {
			loadImage.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);

			Bitmap targetBitmap;
			try {
				if (BitmapUri.getmEditedPath() != null)
					targetBitmap = MyUtils.scaleImage(MyUtils
							.decodeFile(new File(BitmapUri.getmEditedPath())),
							getContext());
				else
					targetBitmap = MyUtils.scaleImage(MyUtils
							.decodeFile(new File(BitmapUri.getmOrigPath())),
							getContext());

			} catch (Exception e) {
				targetBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_image);
			}

			setOriginal(targetBitmap);
			this.setFocusable(true);
			this.setFocusableInTouchMode(true);
			this.setOnTouchListener(this);

			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;

			transparent = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			pixelated = createPixelate(getOriginal(), 20);
			myCanvas = new Canvas();

			myCanvas.setBitmap(transparent);
			// Unlike the one-argument constructor, this one always starts from the photo and
			// ignores any saved result.
			myCanvas.drawBitmap(original, 0, 0, paint);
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
		// Punch a soft hole into the overlay so the pixelated image shows through
		myCanvas.drawCircle(X, Y, 50, paint);
		// The pixelated copy is drawn only after the first touch. The circles stay cut in the
		// overlay bitmap, so holes from earlier touches accumulate.
		if (isTouched)
			canvas.drawBitmap(pixelated, 0, 0, null);

		canvas.drawBitmap(transparent, 0, 0, null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		isTouched = true;

		X = (int) event.getX();

		Y = (int) event.getY();
		invalidate();
		// Returning true consumes the down event, so the move events that follow keep arriving and
		// a drag leaves a trail of circles.
		return true;
	}

	/**
	 * Fills each pixelationAmount-sized square with the colour of its top-left source pixel,
	 * walking down each column of squares before moving right. For example, with amount 20 and a
	 * 50 by 30 image, squares start at x 0, 20, 40 and y 0, 20, and the edge squares are clipped
	 * to 10 pixels. The square at (40, 20) spans 40..49 by 20..29 and is filled with
	 * src.getPixel(40, 20).
	 */
	public static Bitmap createPixelate(Bitmap src, int pixelationAmount) {
		Bitmap bmOut = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				src.getConfig());

		Bitmap firstBlock = Bitmap.createBitmap(pixelationAmount, pixelationAmount,
				src.getConfig());
		Bitmap secondBlock = Bitmap.createBitmap(pixelationAmount, pixelationAmount,
				src.getConfig());
		// counter alternates between 1 and 2, so squares are copied alternately into firstBlock
		// and secondBlock, and each pair is written out after its second square; a pair may span
		// two columns. With an odd number of squares, the last square is never written and keeps
		// the pixels createBitmap gave it.
		int counter = 1;
		int width = src.getWidth();
		int height = src.getHeight();
		int firstX = 0, firstY = 0, firstEndX = 0, firstEndY = 0;
		for (int x = 0; x < width; x += pixelationAmount) {
			for (int y = 0; y < height; y += pixelationAmount) {
				int bx = x + pixelationAmount;
				int by = y + pixelationAmount;
				if (by >= height) {
					by = height;
				}
				if (bx >= width) {
					bx = width;
				}
				int xx, xxx = -1;
				for (xx = x; xx < bx; xx++) {
					xxx++;
					int yyy = -1;
					for (int yy = y; yy < by; yy++) {
						yyy++;
						int pixel = src.getPixel(xx, yy);
						if (counter == 1) {
							firstBlock.setPixel(xxx, yyy, pixel);
							firstX = x;
							firstY = y;
							firstEndX = bx;
							firstEndY = by;
						} else {
							secondBlock.setPixel(xxx, yyy, pixel);
						}
					}
				}
				counter++;
				// Every second block: write the pair of blocks to the output
				if (counter == 3) {
					counter = 1;
					int xxx2 = -1, yyy = -1;
					for (xx = x; xx < bx; xx++) {
						xxx2++;
						yyy = -1;
						for (int yy = y; yy < by; yy++) {
							yyy++;
							// Only pixel (0,0) of each block copy is read, which is the source
							// pixel at that square's top-left corner.
							bmOut.setPixel(xx, yy, secondBlock.getPixel(0, 0));
						}
					}
					for (xx = firstX; xx < firstEndX; xx++) {
						for (int yy = firstY; yy < firstEndY; yy++) {
							bmOut.setPixel(xx, yy, firstBlock.getPixel(0, 0));
						}
					}
				}
			}
		}

		return bmOut;
	}

	public static Bitmap getOriginal() {
		return original;
	}

	public static void setOriginal(Bitmap original) {
		PixelatedView.original = original;
	}
}
