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

/**
 * View that lays a pixelated copy of the photo over the original. Touches erase soft circles from
 * the overlay, revealing the original underneath.
 */
public class PixelatedEraser extends  View implements View.OnTouchListener {

	/**
	 * -100,-100 keeps the first circle (radius 50 plus 40 blur) fully off screen, so nothing is
	 * erased before a touch.
	 */
	int X = -100, Y = -100;//Initial coordinates for touch on the screen
	/**
	 * These are static: every instance shares them and replaces them when constructed.
	 */
	private static Bitmap original;
	private static Bitmap transparent, pixelated;
	private boolean isTouched = false;
	Paint paint = new Paint();

	 /**
	  * Field initializers run after super(context), so getContext() is already set here.
	  */
	 LoadImage loadImage = new LoadImage(getContext(), new LoadImage.ImageLoadCallback() {
			@Override
			public void onLoadFailed(String error) {
				System.out.println("ColorEffectNDK.enclosing_method()");
			}
			@Override
			public void onLoadComplete(Bitmap bitmap) {
				// This replaces only the original drawn under the overlay. The overlay built in
				// the constructor is not rebuilt.
				original = bitmap;
				setOriginal(original);
	        	System.out.println("ColorEffectNDK.loadImage.new ImageLoadCallback() {...}.onLoadComplete()");
			}
		});

	Canvas myCanvas;
	public PixelatedEraser(Context context) {
		super(context);
		try {
			
			loadImage.execute(BitmapUri.getmEditedPath()!=null ? 15 : 12);
			Bitmap bmOutput=null;
			try {
				if (BitmapUri.getmEditedPath() != null)
					bmOutput=MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())),getContext());
				else
					bmOutput=MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())),getContext());
			} catch (Exception e) {
				bmOutput=BitmapFactory.decodeResource(getResources(),R.drawable.default_image);
			}
			// The photo is decoded synchronously so the overlay can be built at once, before the
			// background load finishes.
			original = bmOutput;
			setOriginal(original);
			//Make the view focusable to get touch events
			setFocusable(true);
			setFocusableInTouchMode(true);
			//Set the touch listener up
			setOnTouchListener(this);	

			//Determine the width and height of the display
	        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// The overlay is screen-sized, not image-sized. The image is drawn at 0,0 and the rest
			// stays transparent.
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
	   
			//Configure a transparent canvas
			transparent = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);

			//Configure the pixelated image
			pixelated = createPixelate(original,20);

			//Configure a canvas and a paint brush which is used to draw the eraser path and the overlay
			myCanvas = new Canvas();
			myCanvas.setBitmap(transparent);
			// This draw happens before the paint gets alpha 0 and SRC_OUT, so the overlay is
			// painted opaque. It prefers the Pixelated_Splash bitmap when one exists.
			myCanvas.drawBitmap(Pixelated_Splash.getFinalBitmap() != null ? Pixelated_Splash.getFinalBitmap() : pixelated, 0, 0, paint);
			// With source alpha 0, SRC_OUT writes alpha 0 wherever the circle falls, so each
			// circle clears the overlay instead of painting on it.
			paint.setAlpha(0);
			paint.setStyle(Paint.Style.FILL);
			//This is the key code where we apply the eraser path to the overlay bitmap
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
			paint.setAntiAlias(true);

			//We create a blur effect for our eraser path with 40px radius
			MaskFilter mBlur = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
			paint.setMaskFilter(mBlur);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Inflation constructor, with the same setup and the same draw-before-eraser order.
	 */
	public PixelatedEraser(Context context, AttributeSet attrs) {
		super(context,attrs);
		try {
			
			loadImage.execute(BitmapUri.getmEditedPath()!=null ? 15 : 12);
			Bitmap bmOutput=null;
			try {
				if (BitmapUri.getmEditedPath() != null)
					bmOutput=MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())),getContext());
				else
					bmOutput=MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())),getContext());
			} catch (Exception e) {
				bmOutput=BitmapFactory.decodeResource(getResources(),R.drawable.default_image);
			}
			original = bmOutput;
			setOriginal(original);
			//Make the view focusable to get touch events
			setFocusable(true);
			setFocusableInTouchMode(true);
			//Set the touch listener up
			setOnTouchListener(this);

			//Determine the width and height of the display
	        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
	  
			//Configure a transparent canvas
			transparent = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);

			//Configure the pixelated image
			pixelated = createPixelate(original,20);

			//Configure a canvas and a paint brush which is used to draw the eraser path and the overlay
			myCanvas = new Canvas();
			myCanvas.setBitmap(transparent);
			if(Pixelated_Splash.getFinalBitmap()==null){myCanvas.drawBitmap(pixelated, 0, 0, paint);
			}else{
				System.out.println("<<<<<<<<<<<<<<<ers original" +Pixelated_Splash.getFinalBitmap());
				myCanvas.drawBitmap(Pixelated_Splash.getFinalBitmap(), 0, 0, paint);}
			paint.setAlpha(0);
			paint.setStyle(Paint.Style.FILL);
			//This is the key code where we apply the eraser path to the overlay bitmap
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
			paint.setAntiAlias(true);

			//We create a blur effect for our eraser path with 40px radius
			MaskFilter mBlur = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
			paint.setMaskFilter(mBlur);
		} catch (Exception e) {
		}
	}

	public void onDraw(Canvas canvas) {

		// Circles are stamped into the overlay bitmap, so erased areas accumulate across draws and
		// never come back.
		myCanvas.drawCircle(X, Y, 50, paint);
		//if user has pressed the screen then only the original image is visible with erased path
		if(isTouched){
			canvas.drawBitmap(original, 0, 0, null);
		}
		canvas.drawBitmap(transparent, 0, 0, null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Every action, including MOVE and UP, moves the eraser. Returning true keeps the
		// gesture's later events coming.
		isTouched = true;
		X = (int) event.getX();
		Y = (int) event.getY();
		invalidate();

		return true;
	}

	/**
	 * Builds a block-pixelated copy where each value by value block takes the colour of its
	 * top-left source pixel. value must be above 0, or the loops never advance.
	 */
	public static Bitmap createPixelate(final Bitmap bitmap,int value) {

		final Bitmap resultBitmap = Bitmap.createBitmap(
				bitmap.getWidth(),
				bitmap.getHeight(),
				bitmap.getConfig());

		int pxlCount = 1;

		final int pixelationAmount = value;

		final Bitmap a = Bitmap.createBitmap(
				pixelationAmount,
				pixelationAmount,
				bitmap.getConfig());

		final Bitmap b = Bitmap.createBitmap(
				pixelationAmount,
				pixelationAmount,
				bitmap.getConfig());

		int px=0,py=0,pbx =0,pby = 0;

		// Blocks go column by column, and edge blocks are clipped. Width 50 with value 20 gives
		// columns at 0, 20 and 40, the last 10 wide.
		for (int x = 0; x < bitmap.getWidth(); x += pixelationAmount) {
			for (int y = 0; y < bitmap.getHeight(); y += pixelationAmount) {

				int bx = x + pixelationAmount;
				int by = y + pixelationAmount;

				by = (by >= bitmap.getHeight()) ? bitmap.getHeight() : by;
				bx = (bx >= bitmap.getWidth()) ? bitmap.getWidth() : bx;

				int xxx = -1;
				for (int xx = x; xx < bx; xx++) {
					xxx++;
					int yyy = -1;
					for (int yy = y; yy < by; yy++) {
						yyy++;
						final int pixel = bitmap.getPixel(xx, yy);

						// Blocks are handled in pairs. The first goes into a and its bounds are
						// remembered; the second goes into b.
						if(pxlCount==1){
							a.setPixel(xxx, yyy, pixel);

							px=x;
							py=y;

							pbx=bx;
							pby=by;

						}else{
							b.setPixel(xxx, yyy, pixel);
						}
					}
				}
				// Both blocks are filled only on every second block. The pair count carries across
				// column boundaries.
				pxlCount++;

				// every second block: copy it back and fill the remembered first block
				if(pxlCount==3){

					{

						int xxxx = -1;
						int yyyy = -1;

							for(int xx = x; xx<bx;xx++){
								xxxx ++;
								yyyy = -1;
								for(int yy = y;yy<by;yy++){
									yyyy ++;
									// Only the top-left pixel of each buffered block is used. The
									// block at x 20..40, y 0..20 gets source pixel (20, 0).
									final int pixel = b.getPixel(0, 0);
									resultBitmap.setPixel(xx, yy, pixel);
								}
							}

							for(int xx = px; xx<pbx;xx++){
								for(int yy = py;yy<pby;yy++){
									resultBitmap.setPixel(xx,yy,a.getPixel(0, 0));
								}
							}

					}

					pxlCount=1;

				}
			}
		}

		return resultBitmap;
	}
	public static Bitmap getOriginal() {
		return original;
	}

	public static void setOriginal(Bitmap original) {
		PixelatedEraser.original = original;
	}
}
