/*
 * Shows a monochrome image under a screen-sized overlay that holds the current image, and each
 * touch or drag clears a soft-edged circle from the overlay so the monochrome layer shows through.
 * The constructors decode and scale the image from BitmapUri's paths, draw it onto the overlay
 * through myCanvas, and then turn paint into an eraser. onTouch only records the point and
 * invalidates, and onDraw does the clearing. The bitmaps are static, so all instances share them,
 * and the loader callback can swap original after construction.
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

public class ColorToBlack extends View implements View.OnTouchListener  {
    int X=-100,Y=-100;
	/**
	 * Set by the first ACTION_DOWN and never cleared, so after that every redraw clears a circle
	 * at the last point.
	 */
	private boolean isTouched = false; 
	Paint paint = new Paint();
	private static  Bitmap original,blackandwhite,transparent;
    ArrayList<File> arrayList=new ArrayList<File>();
	 /**
	  * Runs when the load started in the constructor ends; it swaps the static original but
	  * neither redraws the overlay nor rebuilds blackandwhite.
	  */
	 private LoadImage loadImage=new LoadImage(getContext(), new LoadImage.ImageLoadCallback() {

        @Override
        public void onLoadFailed(final String exception) {
               System.out.println(">>"+exception);
        }

        @Override
        public void onLoadComplete(Bitmap bitmap) {                  
              original=bitmap;  
            	setOriginal(bitmap); 
           }
    });
	

	public ColorToBlack(Context context) {
		super(context);
		     try{
		    	    	    	 // Starts the loader with 15 when an edited path exists and 12
		    	    	    	 // otherwise; the decode below runs without waiting for it.
		    	    	    	 loadImage.execute(BitmapUri.getmEditedPath()!=null?15:12);
		    	    	 Bitmap targetBitmap;
		    	    	    if (BitmapUri.getmEditedPath() != null)
							    targetBitmap = MyUtils.scaleImage(
							    		MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())),getContext());
							else
								targetBitmap = MyUtils.scaleImage(
										MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())),getContext());
		    	    	    setOriginal(targetBitmap); 
		    	    	    
		    	    	    setFocusable(true);
							setFocusableInTouchMode(true);
							setOnTouchListener(this);
							DisplayMetrics metrics = context.getResources().getDisplayMetrics();
							int width = metrics.widthPixels;
							int height = metrics.heightPixels;
							// The overlay matches the display, not the image; the image sits at
							// its top-left corner and the rest stays transparent.
							transparent = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
							myCanvas = new Canvas();
							myCanvas.setBitmap(transparent);
							if(BW_Splash.getFinalBitmap()==null)
							myCanvas.drawBitmap(original, 0, 0, paint);
							else
							myCanvas.drawBitmap(BW_Splash.getFinalBitmap(), 0, 0, paint);
							// With SRC_OUT the result alpha is source alpha times (1 - destination
							// alpha), which is 0 here, so this paint clears pixels instead of
							// painting them; it is configured only after the copy above, which
							// used the same paint unmodified.
							paint.setAlpha(0);paint.setStyle(Paint.Style.FILL);paint.setXfermode(new  PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
							paint.setAntiAlias(true);MaskFilter mBlur = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
							paint.setMaskFilter(mBlur);
		}
		catch(Exception e)
		{
			// On any failure the bundled default image is used and the overlay becomes a mutable
			// copy of it, so here the overlay has the image's size, not the display's.
			setOriginal(BitmapFactory.decodeResource(getResources(), R.drawable.default_image));
			transparent = original.copy(Bitmap.Config.ARGB_8888, true);
			myCanvas = new Canvas(transparent);
			blackandwhite=createBlack(getOriginal(),3);
		}	
	}

	public ColorToBlack(Context context, AttributeSet attrs) {
		super(context, attrs);
		
			try{
				    	 loadImage.execute(BitmapUri.getmEditedPath()!=null?15:12);		    					
							Bitmap targetBitmap;
				    	    if (BitmapUri.getmEditedPath() != null)
							    targetBitmap = MyUtils.scaleImage(
							    		MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())),getContext());
							else
								targetBitmap = MyUtils.scaleImage(
										MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())),getContext());
				    	    setOriginal(targetBitmap);
				    	    setFocusable(true);
							setFocusableInTouchMode(true);
							setOnTouchListener(this);
							DisplayMetrics metrics = context.getResources().getDisplayMetrics();
							int width = metrics.widthPixels;
							int height = metrics.heightPixels;
							transparent = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
							// Unlike the one-argument constructor, this one builds blackandwhite
							// on the normal path and always copies original onto the overlay,
							// ignoring BW_Splash.
							blackandwhite=createBlack(getOriginal(),3);
							myCanvas = new Canvas();
							myCanvas.setBitmap(transparent);
							myCanvas.drawBitmap(original, 0, 0, paint);
							paint.setAlpha(0);paint.setStyle(Paint.Style.FILL);paint.setXfermode(new  PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
							paint.setAntiAlias(true);MaskFilter mBlur = new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL);
							paint.setMaskFilter(mBlur);
		}
		catch(Exception e)
		{
			setOriginal(BitmapFactory.decodeResource(getResources(), R.drawable.default_image));
			transparent = original.copy(Bitmap.Config.ARGB_8888, true);
			myCanvas = new Canvas(transparent);
			blackandwhite=createBlack(getOriginal(),3);
		}	
	}
	Canvas myCanvas;

	@Override
	public void onDraw(Canvas canvas) {
		// Clearing happens at draw time with a radius-50 circle, and because transparent is never
		// redrawn, the cleared spots accumulate across frames.
		if(isTouched)
		{
	
			myCanvas.drawCircle(X,Y, 50,paint);
			// The monochrome layer goes down first, so the overlay covers it except where cleared;
			// before the first touch only the overlay is drawn.
			canvas.drawBitmap(blackandwhite, 0, 0, null);
		}
		canvas.drawBitmap(transparent, 0, 0, null);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		final int action = event.getAction()&MotionEvent.ACTION_MASK ;
		switch(action)
		{ 
		case MotionEvent.ACTION_DOWN:
			X=(int)event.getX();
			Y=(int)event.getY();
			isTouched=true;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			X=(int)event.getX();
			Y=(int)event.getY();
			invalidate();
			break;
		}
		// Returning true claims the gesture so that ACTION_MOVE events keep arriving; ACTION_UP
		// and other actions change nothing.
		return true;
	}
	
	
	/**
	 * Builds a monochrome copy: each pixel's red channel is stretched around mid-grey by ((100 +
	 * value) / 100)^2, clamped to 0..255 and written to R, G and B, with alpha kept and the
	 * source's green and blue ignored. With value 3 the factor is 1.0609, so red 200 gives
	 * ((200/255 - 0.5) * 1.0609 + 0.5) * 255 ≈ 204.4, cast to 204. Red 0 gives about -7.76, cast
	 * to -7 and clamped to 0.
	 */
	public static Bitmap createBlack(Bitmap src, double value) {
	    // image size
	    int width = src.getWidth();
	    int height = src.getHeight();
	    // create output bitmap
	    Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
	    // color information
	    int A, R, G, B;
	    int pixel;

	    // get contrast value
	    double contrast = Math.pow((100 + value) / 100, 2);

	    // scan through all pixels
	    for(int x = 0; x < width; ++x) {
	        for(int y = 0; y < height; ++y) {
	            // get pixel color
	            pixel = src.getPixel(x, y);
	            A = Color.alpha(pixel);
	            // apply contrast to the red channel and use it for R, G and B (monochrome output)
	            R = Color.red(pixel);
	            R = (int)(((((R / 255.0) - 0.5) * contrast) + 0.5) * 255.0);
	            if(R < 0) { R = 0; }
	            else if(R > 255) { R = 255; }

	            G = Color.red(pixel);
	            G = (int)(((((G / 255.0) - 0.5) * contrast) + 0.5) * 255.0);
	            if(G < 0) { G = 0; }
	            else if(G > 255) { G = 255; }

	            B = Color.red(pixel);
	            B = (int)(((((B / 255.0) - 0.5) * contrast) + 0.5) * 255.0);
	            if(B < 0) { B = 0; }
	            else if(B > 255) { B = 255; }

	            // set new pixel color to output bitmap
	            bmOut.setPixel(x, y, Color.argb(A, R, G, B));
	        }
	    }
 	    return bmOut;
	}
	
	/************Getter Setter *********************/
	public static Bitmap getOriginal() {
		return original;
	}

	public static void setOriginal(Bitmap original) {
		ColorToBlack.original = original;
	}
}
