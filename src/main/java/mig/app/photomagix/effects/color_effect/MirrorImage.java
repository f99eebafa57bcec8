/*
 * Activity that mirrors a loaded photo left-to-right or top-to-bottom and lets a seek bar set how
 * much of the photo is mirrored, then saves what is on screen. onCreate wires the views and calls
 * loadimage, which decodes the working image and installs the seek bar listener. Taps on the two
 * mirror icons go through onClick to the draw methods, which render a full mirror and reset the
 * seek bar to 20. Later seek bar moves rebuild the result from the shared width, height, bmpWidth,
 * bmpHeight and istrue fields. apply saves the frame's drawing cache through HeaderMaster.
 */
package mig.app.photomagix.effects.color_effect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;
import com.facebook.AppEventsLogger;

import java.io.File;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;

@SuppressWarnings("deprecation")
public class MirrorImage extends Activity implements HeaderMaster.Action,View.OnClickListener
{

private	ImageView horizontalMirror,verticalMirror;
	private ImageView showimageView;
	
	private Paint paint;
	 Bitmap mOrigBitmap;
	 private ImageView mainimage;
	 private FrameLayout frameLayout;
	 private String[] name_arrays;
	 private HeaderMaster headerMaster;
	 private boolean isEffectApplied = true;
	 private MigDrawer drawer_handle;
	 private int selecteIndex = -1;
	 public static boolean isSaved= false;
	private SeekBar seekBar;
	/**
	 * Mirror mode flag: true means side-by-side mirroring in the seek bar listener, false means
	 * top-and-bottom.
	 */
	boolean istrue;
	/**
	 * width and height hold the loaded bitmap's full size; bmpWidth and bmpHeight hold the size of
	 * the strip currently being mirrored.
	 */
	private int width;
	private int height;
	private  int bmpWidth;
    private   int bmpHeight; 
	Bitmap finalBitmap;
	Matrix horizontalMirrorMatrix;
	Matrix verticalMirrorMatrix;
	ImageButton button_preview;
	

	
	    @Override
		protected void onCreate(Bundle savedInstanceState) 
	    {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mirroreffects);
		drawer_handle = (MigDrawer) findViewById(R.id.slidingDrawer);		
		drawer_handle.setVisibility(View.GONE);
		horizontalMirror= (ImageView) findViewById(R.id.horizontalMirror);
		verticalMirror = (ImageView) findViewById(R.id.verticalMirror);  
		button_preview = (ImageButton) findViewById(R.id.arrowbutton1);
		paint = new Paint();
		headerMaster = new HeaderMaster(this);
		Button button_more = (Button) findViewById(R.id.button_more);
		button_more.setVisibility(View.GONE);

		showimageView = (ImageView) findViewById(R.id.imageshowmirrior);
		mainimage = (ImageView) findViewById(R.id.imagemain);
		this.name_arrays = getResources().getStringArray(R.array.name_array);
		TextView txtView = (TextView) findViewById(R.id.name_of_effect);
		txtView.setText(name_arrays[9]);
		frameLayout = (FrameLayout) findViewById(R.id.frameirfan);
		 // The frame's drawing cache must be enabled here because apply reads
		 // frameLayout.getDrawingCache() to get the image it saves.
		 frameLayout.setDrawingCacheEnabled(true);
		 frameLayout.buildDrawingCache();
		 showimageView.setDrawingCacheEnabled(true);
		 showimageView.buildDrawingCache();
		seekBar= (SeekBar) findViewById(R.id.seekBar);
		horizontalMirror.setOnClickListener(this);
		verticalMirror.setOnClickListener(this);
        istrue=true;
	    loadimage();
	
			
	
	// Acts as a toggle. Each ACTION_DOWN flips between showing the unedited mainimage and the
	// mirrored showimageView. Other actions are still consumed by returning true, so the button's
	// pressed state persists until the next tap.
	button_preview.setOnTouchListener(new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			

				if (!button_preview.isPressed() && isEffectApplied) {
					button_preview.setPressed(true);									
					showimageView.setVisibility(View.INVISIBLE);
					drawer_handle.setVisibility(View.INVISIBLE);
					mainimage.setVisibility(View.VISIBLE);
					
					// While the original is shown, both icons revert to their unselected
					// drawables.
					horizontalMirror.setImageResource(R.drawable.mirror_horizontal);
					verticalMirror.setImageResource(R.drawable.mirror_vertical);
					
				} else {
					button_preview.setPressed(false);															
					showimageView.setVisibility(View.VISIBLE);
					mainimage.setVisibility(View.INVISIBLE);
				}
					if(!isEffectApplied){
						drawer_handle.setVisibility(View.INVISIBLE);
					}
				
				break;
				
			}
			
			return true;
		}
	});
	    
	    
}
	    
	    /**
	     * Falls back to the bundled default image if decoding or scaling throws. Both image views
	     * are then sized to the bitmap and centred so the original and the mirror overlap exactly.
	     */
	    public void loadimage(){
	    	Bitmap bmOutput=null;
				try {
					
					if (BitmapUri.getmEditedPath() != null)
						bmOutput=MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())), MirrorImage.this);
					else
						bmOutput=MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())), MirrorImage.this);


				} catch (Exception e) {
					bmOutput=BitmapFactory.decodeResource(getResources(),R.drawable.default_image);
				}
			
	    	
			mOrigBitmap = bmOutput;
			FrameLayout.LayoutParams iLactParams = new FrameLayout.LayoutParams(mOrigBitmap.getWidth(), mOrigBitmap.getHeight());
            iLactParams.gravity = Gravity.CENTER;
			mainimage.setLayoutParams(iLactParams);
			mainimage.requestLayout();
			showimageView.setLayoutParams(iLactParams);
			showimageView.requestLayout();
			showimageView.setImageBitmap(mOrigBitmap);
			mainimage.setImageBitmap(mOrigBitmap);

			 

			// Both strip sizes start at the full size, so the first mirror covers the whole image.
			width=bmpWidth=mOrigBitmap.getWidth();
			height=bmpHeight= mOrigBitmap.getHeight();
			
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
	
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if(istrue){
				Matrix horizontalflip=new Matrix();
				horizontalflip.preScale(-1.0f, 1.0f);
				// Progress 0 leaves the previous bmpWidth unchanged, which avoids creating a
				// zero-width bitmap. Example: width 400 at progress 10 gives bmpWidth 200. The
				// result is 400 wide: the left 200 columns come from the original, and the right
				// 200 are those same columns flipped.
				if(progress!=0){
				bmpWidth=(width*progress)/20;
				}

				// creating result bitmap to output
				Bitmap result = Bitmap.createBitmap(bmpWidth*2, bmpHeight, Bitmap.Config.ARGB_8888);

				// instantiate canvas
				 Canvas mFinalCanvas = new Canvas(result);

				// draw source bitmap
				mFinalCanvas.drawBitmap(mOrigBitmap, 0, 0, paint);

				// create horizontally flipped bitmap
				  
				 
				  Bitmap twin = Bitmap.createBitmap(mOrigBitmap,0,0,bmpWidth,bmpHeight, horizontalflip, true); 
				// The twin is placed at x = bmpWidth and covers the part of the original that the
				// earlier full draw spilled past the strip.
				mFinalCanvas.drawBitmap(twin, bmpWidth, 0, paint);
				
				// assign final image to imageview

				
				showimageView.setImageBitmap(result);
				
				System.out.println("2015<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<horizontal");
				
			}
			else if(!istrue){
				
				Matrix verticalflip=new Matrix();
				verticalflip.preScale(1.0f, -1.0f);
				
				if(progress!=0){
					// Same scaling as the horizontal case but applied to rows. Example: height 300
					// at progress 5 gives 75 rows, and the result is 150 tall.
					bmpHeight=(height*progress)/20;
					}

					
					// creating result bitmap to output
					Bitmap result = Bitmap.createBitmap(bmpWidth, bmpHeight*2, Bitmap.Config.ARGB_8888);

				// instantiate canvas
				Canvas mFinalCanvas = new Canvas(result);

				// draw source bitmap
				mFinalCanvas.drawBitmap(mOrigBitmap, 0, 0, paint);

				// create vertically flipped bitmap
				  
				 
				 
				  Bitmap  twin = Bitmap.createBitmap( mOrigBitmap,0,0,bmpWidth,bmpHeight, verticalflip, true); 
				mFinalCanvas.drawBitmap(twin, 0 , bmpHeight , paint);
				// assign final image to imageview
				showimageView.setImageBitmap(result);
				
				System.out.println("2015<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<vertical");
				
			}
					
				}
			});
	    	
	    }


 @Override
 public void cancel() {
			finish();
		}
	@Override
	public void apply()
	{
		isSaved = true;
		// Saves the whole frame as drawn, so it contains whichever image view is visible, not only
		// the mirror bitmap.
		finalBitmap = frameLayout.getDrawingCache();
			if(finalBitmap != null)
			 headerMaster.saveBitmap(finalBitmap,finalBitmap.getWidth(),finalBitmap.getHeight());

	}

 private void drawHorizontalMirrorMatrix() {
	 if(horizontalMirror.isClickable()){
		 seekBar.setVisibility(View.VISIBLE);
		// Any progress callback this triggers runs under the istrue value from before onClick
		// updates it. The reset and redraw below then replace that output with the full-size
		// mirror.
		seekBar.setProgress(20);		
		seekBar.setMax(20);
		Matrix horizontalflip=new Matrix();
		horizontalflip.preScale(-1.0f, 1.0f);
		// Resets both dimensions so a strip narrowed by the seek bar, or a height changed in
		// vertical mode, does not carry over.
		bmpWidth=width;
		bmpHeight= height;
		// creating result bitmap to output
		Bitmap result = Bitmap.createBitmap(bmpWidth*2, bmpHeight, Bitmap.Config.ARGB_8888);

		// instantiate canvas

     Canvas mFinalCanvas = new Canvas(result);
		// draw source bitmap
		mFinalCanvas.drawBitmap(mOrigBitmap, 0, 0, paint);

		// create horizontally flipped bitmap
		  
		 
		  Bitmap twin = Bitmap.createBitmap(mOrigBitmap,0,0,bmpWidth,bmpHeight, horizontalflip, true); 
		mFinalCanvas.drawBitmap(twin, bmpWidth, 0, paint);
		// assign final image to imageview
		showimageView.setImageBitmap(result);
		
	 }
	}

 private void drawVerticalMirrorMatrix() {
	 if(verticalMirror.isClickable()){
		 
		 seekBar.setVisibility(View.VISIBLE);
		 seekBar.setProgress(20);		
		 seekBar.setMax(20);
		Matrix verticalflip=new Matrix();
		verticalflip.preScale(1.0f, -1.0f);
		bmpWidth=width;
		bmpHeight= height;
		// creating result bitmap to output
		Bitmap result = Bitmap.createBitmap(bmpWidth, bmpHeight*2, Bitmap.Config.ARGB_8888);
		// instantiate canvas
		 Canvas mFinalCanvas = new Canvas(result);
		// draw source bitmap
		mFinalCanvas.drawBitmap(mOrigBitmap, 0, 0, paint);
		// create vertically flipped bitmap
		  
		 
		  Bitmap  twin = Bitmap.createBitmap( mOrigBitmap,0,0,bmpWidth,bmpHeight, verticalflip, true); 
		mFinalCanvas.drawBitmap(twin, 0 , bmpHeight , paint);
		// assign final image to imageview
		showimageView.setImageBitmap(result);
	 }
	}

 @Override
 public void onClick(View v)
 {
 
	 // Only the two mirror icons register this listener, so any other view is treated as the
	 // vertical icon.
	 if(v == horizontalMirror)
	 {
		 drawer_handle.setVisibility(View.VISIBLE);
		 horizontalMirror.setImageResource(R.drawable.mirror_horizontal_s);
		 verticalMirror.setImageResource(R.drawable.mirror_vertical);
		 drawHorizontalMirrorMatrix();
			if(horizontalMirror.isClickable()){
				
				}
		 istrue=true;
		 // Selecting a mirror while previewing the original ends the preview, so the new result is
		 // visible.
		 if(button_preview.isPressed()) {
			 button_preview.setPressed(false);												
				showimageView.setVisibility(View.VISIBLE);
				mainimage.setVisibility(View.INVISIBLE);
			}
	 }
	
	 else
	 {
		 drawer_handle.setVisibility(View.VISIBLE);
		 verticalMirror.setImageResource(R.drawable.mirror_vertical_s);
		 horizontalMirror.setImageResource(R.drawable.mirror_horizontal);
		 drawVerticalMirrorMatrix();
			if(verticalMirror.isClickable()){
				
			}
			istrue=false;
			if(button_preview.isPressed()) {
				 button_preview.setPressed(false);																								
					showimageView.setVisibility(View.VISIBLE);
					mainimage.setVisibility(View.INVISIBLE);
				}
	 }
 } 
 
 

 @Override
 protected void onResume() {
 	super.onResume();
 	try {
 		// Failures while starting the event logger are swallowed so they cannot stop the screen
 		// from resuming.
 		AppEventsLogger.activateApp(this,getResources().getString(R.string.applicationId));	
 		 }
 	 catch (Exception e)
 	  {
 		 
 	 } 	
 	
 	}
 	 @Override
 	  public void onStart() {
 	    super.onStart();
 	    // The analytics session opened here is closed in onStop.
 	    AppAnalytics.startSession(this);
 	  }


 		@Override
 		protected void onPause() {
 			super.onPause();
 			}
 	    @Override
 		public void onStop() {
 	        AppAnalytics.stopSession(this);
 			super.onStop();
 		}
}
