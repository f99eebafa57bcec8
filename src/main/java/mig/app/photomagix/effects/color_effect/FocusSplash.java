/*
 * Shows a photo with a radial or linear focus overlay, lets the user switch between the two or
 * toggle a view of the unedited photo, and saves the composited result. onCreate sizes the
 * RadialFocus and LinearFocus views from their static getOriginal() bitmaps and wires the buttons.
 * Tapping an effect icon calls applyEffect, which records the choice in selectedargument and
 * starts a task. The task shows a progress HUD and posts a message to handler, which swaps a fresh
 * focus view into frameLayout2 on the UI thread. apply() captures frameLayout's drawing cache into
 * the static finalBitmap and passes it to headerMaster.saveBitmap; onDestroy clears finalBitmap.
 */
package mig.app.photomagix.effects.color_effect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;
import com.facebook.AppEventsLogger;

import java.io.File;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;

public class FocusSplash extends Activity implements HeaderMaster.Action
{    
    HeaderMaster headerMaster;
    FrameLayout frameLayout;
    /**
     * Drawable ids handed to the adapter, so it reports two items.
     */
    private int[] array = { R.drawable.brush,R.drawable.eraser};
    private FocusSplashFrameAdapter adapter;
    ImageView radialView, linearView;
    private LinearFocus linear;
    RadialFocus radial;
    private String [] name_arrays;
    ImageView originalImage;
    Bitmap temp;
    FrameLayout frameLayout2;
    private ImageButton preview;
    /**
     * True means the next preview tap shows the unedited photo; false means the next tap restores
     * the chosen effect.
     */
    private boolean isPreviewClicked =true;
    /**
     * Static, so it outlives this activity instance and is read through getFinalBitmap until
     * onDestroy sets it back to null.
     */
    private static Bitmap finalBitmap;
    /**
     * 0 for radial, 1 for linear; written by applyEffect and read by the preview toggle to decide
     * which view to re-show.
     */
    private int selectedargument=0;
	private static int selectedArg2 = 0;
	/**
	 * Set to true by apply() and never reset in this class.
	 */
	public static boolean isSaved = false;
    @Override
	protected void onCreate(Bundle savedInstanceState) 
    {
		// Window features have to be requested before setContentView, so this call stays ahead of
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.focus_splash);
		radial = (RadialFocus)findViewById(R.id.radialFocus);
		name_arrays = getResources().getStringArray(R.array.name_array);
		
		TextView txtView=(TextView)findViewById(R.id.name_of_effect);        
        // Uses entry 14 of name_array as the title, so the array needs at least 15 entries.
        txtView.setText(name_arrays[14]);
		radial.setVisibility(View.VISIBLE);
		originalImage=(ImageView)findViewById(R.id.original_iamge);
		preview= (ImageButton)findViewById(R.id.focusarrowbutton1);
		frameLayout2=(FrameLayout) findViewById(R.id.focus_linear_layout);
		frameLayout2.setDrawingCacheEnabled(true);
		frameLayout2.buildDrawingCache();
		preview.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				Bitmap previewImage = null;
				try 
				{
					// Prefers the edited image path and falls back to the original path; any
					// exception, such as a missing file, shows default_image instead.
					if(BitmapUri.getmEditedPath()!= null)
    		        {
						previewImage = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())), FocusSplash.this);
    		        }
    		        else
    		        {
            		    previewImage = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())), FocusSplash.this);
    		        }            			
				} 
				
				catch (Exception e) 
	    		{
					previewImage = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
	    		}
				
				originalImage.setImageBitmap(previewImage);
				// linear is looked up later in onCreate, but clicks only arrive after onCreate
				// returns, so it is set by then.
				linear.setVisibility(View.GONE);	
				radial.setVisibility(View.GONE);
				originalImage.setVisibility(View.VISIBLE);	
				originalImage.setImageBitmap(previewImage);	
				// The lines above have already hidden both effects. On the first tap they stay
				// hidden and both effect icons are deselected; on the next tap the view named by
				// selectedargument is shown again.
				if(isPreviewClicked)
				{
					preview.setSelected(true);
					linear.setVisibility(View.GONE);	
					radial.setVisibility(View.GONE);
					originalImage.setVisibility(View.VISIBLE);
					radialView.setSelected(false);
					linearView.setSelected(false);
					isPreviewClicked=false;
				}
				else
				{
					preview.setSelected(false);
					if(selectedargument==0)
					{
						radial.setVisibility(View.VISIBLE);
						linear.setVisibility(View.GONE);
					}
					else
					{
						radial.setVisibility(View.GONE);
						linear.setVisibility(View.VISIBLE);
					}
					originalImage.setVisibility(View.GONE);
					isPreviewClicked=true;
				}
			}
		});
		linear=(LinearFocus)findViewById(R.id.linearFocus);
		adapter = new FocusSplashFrameAdapter(this, array);
		headerMaster=new HeaderMaster(this);
		frameLayout=(FrameLayout)findViewById(R.id.framefocus);
		// Sizes the radial view to RadialFocus's original bitmap, so that bitmap must already be
		// set before this activity is created.
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(
						RadialFocus.getOriginal().getWidth(),
						RadialFocus.getOriginal().getHeight());
				params.gravity=Gravity.CENTER;
				radial.setLayoutParams(params);
				radial.requestLayout();
         FrameLayout.LayoutParams params1=new FrameLayout.LayoutParams(
  					LinearFocus.getOriginal().getWidth(),
  					LinearFocus.getOriginal().getHeight());
  					params1.gravity=Gravity.CENTER;
  					linear.setLayoutParams(params1);
  					linear.requestLayout();
  					
          frameLayout.setDrawingCacheEnabled(true);
          frameLayout.buildDrawingCache();
          // frameLayout takes the linear view's size, so the drawing cache saved in apply() has
          // LinearFocus's original dimensions.
          frameLayout.setLayoutParams(params1);
          frameLayout.requestLayout();         
  			radialView = (ImageView) findViewById(R.id.focusRadial);
  			// Radial starts selected, matching selectedargument's initial 0 and the radial view
  			// made visible above.
  			radialView.setSelected(true);
  			linearView = (ImageView) findViewById(R.id.focusLinear);    
  		
  			radialView.setOnClickListener(new View.OnClickListener()
  			  {		  
  	  			@Override
  	  			public void onClick(View v) 
  	  			{
  	  				radialView.setSelected(true);	  
  	  				linearView.setSelected(false);		  
  	  				applyEffect(0);
  	  				// If the unedited preview is showing, clear its state so that the next preview
  	  				// tap shows the photo again instead of restoring the effect.
  	  				if(preview.isSelected())
					{
						preview.setSelected(false);
						isPreviewClicked=true;
					}
  	  			}		
  	    	  });
  	  			linearView.setOnClickListener(new View.OnClickListener()
  	  			{		  
  	  				@Override
  	  				public void onClick(View v) 
  	  				{
  	  					linearView.setSelected(true);	  
  	  					radialView.setSelected(false);
  	  					applyEffect(1);	
  	  					if(preview.isSelected())
						{
							preview.setSelected(false);
							isPreviewClicked=true;
						}
  	  				}		
  	  			});		
    }
    
    /**
     * Created on the activity's thread, so handleMessage runs on the UI thread even when the
     * message comes from a background task. what 0 adds a new RadialFocus, 1 adds a LinearFocus,
     * and any other value is ignored.
     */
    private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 0:
					RadialFocus r=new RadialFocus(FocusSplash.this);
					
					// Clearing frameLayout2 first keeps only one focus view inside it at a time.
					if(frameLayout2.getChildCount()>0)
					{
						frameLayout2.removeAllViews();
					}
					originalImage.setVisibility(View.GONE);
					frameLayout2.addView(r);
					break;
				
				case 1:
					LinearFocus s1=new LinearFocus(FocusSplash.this);
					if(frameLayout2.getChildCount()>0)
					{
						frameLayout2.removeAllViews();
					}
					originalImage.setVisibility(View.GONE);
					frameLayout2.addView(s1);
										
					break;
			
				default:
				break;
			}
		}
	};
    /**
     * The background step only queues message 0 for handler; the HUD stays up from onPreExecute
     * until onPostExecute dismisses it and shows frameLayout2.
     */
    private class RadialTask extends AsyncTask<Void, Void, Boolean>
	{
    	
		private ProgressHUD progressHUD;
		@Override
		protected void onPreExecute() 
		{
			progressHUD = ProgressHUD.show(FocusSplash.this, "Please wait ...", false, false);
			super.onPreExecute();
		}  	
		@Override
		protected Boolean doInBackground(Void... arg)
		{			
			handler.sendEmptyMessage(0);
			return true;
		}		
		@Override
		protected void onPostExecute(Boolean result) 
		{	
		    try
    		{
    			// Any exception while dismissing the HUD is swallowed so that frameLayout2 is
    			// still made visible.
    			if(progressHUD != null && progressHUD.isShowing())
    			{
    				progressHUD.dismiss();
    			}
    		}
    		catch(Exception e)
    		{
    			
    		}
			frameLayout2.setVisibility(View.VISIBLE);
			super.onPostExecute(result);
		}
	}
    /**
     * Same flow as RadialTask but posts message 1, so a LinearFocus view is added.
     */
    private class LinearTAsk extends AsyncTask<Void, Void, Boolean>
    {
    	
		private ProgressHUD progressHUD;
		@Override
		protected void onPreExecute() 
		{
			progressHUD = ProgressHUD.show(FocusSplash.this, "Please wait ...", false, false);
			super.onPreExecute();
		}  	
		@Override
		protected Boolean doInBackground(Void... params)
		{				
			handler.sendEmptyMessage(1);	  
			return true;
		}		
		@Override
		protected void onPostExecute(Boolean result) 
		{	
            try
    		{
    			if(progressHUD != null && progressHUD.isShowing())
    			{
    				progressHUD.dismiss();
    			}
    		}
    		catch(Exception e)
    		{
    			
    		}
			frameLayout2.setVisibility(View.VISIBLE);
			super.onPostExecute(result);
		}
	}
    
    //apply radial (0) or linear (1) focus effect
    private void applyEffect(int position) 
    {
		// Positions other than 0 or 1 start nothing and leave selectedargument unchanged.
		if(position==0)
		{
		       new RadialTask().execute();
		       selectedargument=0;
		}
		if(position==1)
		{
		       new LinearTAsk().execute();
		       selectedargument=1;
		}		
	}
    
    
    
	@Override
	public void cancel() 
	{
		// Closes the screen without capturing or saving anything.
		finish();
	}
	@Override
	public void apply() {
		Bitmap temp;
		
		  try {

				// -1 is the int value of opaque white, so if either shared paint is white, both
				// are made transparent before the capture.
				if (RadialFocus.paint1.getColor() == -1
						|| LinearFocus.paint1.getColor() == -1) {
					RadialFocus.paint1.setColor(Color.TRANSPARENT);
					LinearFocus.paint1.setColor(Color.TRANSPARENT);
				}		
				// Set before the capture, so it is true even when the capture or save below
				// throws, since the catch is empty.
				isSaved = true;
				// Relies on the drawing cache enabled for frameLayout in onCreate.
				finalBitmap = frameLayout.getDrawingCache();
				System.out.println("<<< bitmap is  "+finalBitmap);
				temp = finalBitmap;
				// Saves at the captured bitmap's own width and height.
				headerMaster.saveBitmap(temp,
						temp.getWidth(), temp.getHeight());
				
			} catch (Exception e) {
			}
		
	}
	
	 public void onStart()
	 {
			super.onStart();
			// Paired with stopSession in onStop.
			AppAnalytics.startSession(this);
		}
		
		@Override
		protected void onPause()
		{
			super.onPause();
		}
		
		public void onStop()
		{
			AppAnalytics.stopSession(this);
			super.onStop();
		}
		
		@Override
		protected void onResume() 
		{
			super.onResume();
			try
			{
				// Reports activation with the applicationId string resource; any exception is
				// ignored.
				AppEventsLogger.activateApp(this,getResources().getString(R.string.applicationId));
			}
			catch(Exception e)
			{ }
		}
		@Override
		protected void onDestroy() {
			// After this, getFinalBitmap returns null until apply() runs again.
			finalBitmap = null;
			try 
			{
				finalize();
			} 
			catch (Throwable e)
			{
				e.printStackTrace();
			}
			super.onDestroy();
		}
		/**
		 * Returns the bitmap from the last apply(), or null before that or after onDestroy.
		 */
		public static Bitmap getFinalBitmap() {
			return finalBitmap;
		}
		public void setFinalBitmap(Bitmap finalBitmap) {
			FocusSplash.finalBitmap = finalBitmap;
		}
}
