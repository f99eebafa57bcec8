/*
 * Hosts the colour-splash editing screen, switching between a brush view and an eraser view that
 * work on the same image. Each tool button enables a drawing cache and starts a small AsyncTask
 * whose background step only posts a message. The handler then snapshots the current layer into
 * the static finalBitmap and replaces the contents of relativeLayout with a fresh tool view, after
 * which the task shows that layout again. The preview button toggles the original image against
 * the edited layers, apply saves a snapshot of frameLayout through HeaderMaster, and onDestroy
 * resets the static state for the next visit.
 */
package mig.app.photomagix.effects.color_effect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;
import com.facebook.AppEventsLogger;

import java.io.File;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;

@SuppressWarnings("deprecation")
public class Color_splash extends Activity implements HeaderMaster.Action,View.OnClickListener{
	private BlackToColor color;
	private ColorErasor ersor;
	private RelativeLayout relativeLayout;
	private  String[] name_arrays;
	private FrameLayout frameLayout;
	/**
	 * Static, so it outlives a single activity instance. On the first switch the handler snapshots
	 * the inflated BlackToColor view; on later switches it snapshots relativeLayout. Only
	 * onDestroy sets it back.
	 */
	private static boolean firstRun = true;
	HeaderMaster headerMaster;
	public static boolean isSaved=false;
	ImageView brush,eraser,originalImage;
	ImageButton preview;
	private int[] array=new int[]{R.drawable.brush,R.drawable.eraser};
	/**
	 * True means the next preview click shows the original image; false means that click restores
	 * the editing views.
	 */
	private boolean isPreviewClicked=true;
	private int selectedargument=0;
	static Bitmap finalBitmap;
    public static boolean isLoad=true,isLoadE=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_splash);
		color=(BlackToColor)findViewById(R.id.relative);
		name_arrays = getResources().getStringArray(R.array.name_array);
		TextView txtView=(TextView)findViewById(R.id.name_of_effect);
		txtView.setText(name_arrays[11]);
	    color.setVisibility(View.VISIBLE);
		ersor=(ColorErasor)findViewById(R.id.ersor);
		headerMaster = new HeaderMaster(this);
		// Sizing both tool views to the image needs BlackToColor's static original to be set once
		// the layout is inflated; a null there throws here.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(BlackToColor.getOriginal().getWidth(),BlackToColor.getOriginal().getHeight());
		param.gravity=Gravity.CENTER;
		color.setLayoutParams(param);
		color.requestLayout();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BlackToColor.getOriginal().getWidth(),BlackToColor.getOriginal().getHeight());
		params.gravity=Gravity.CENTER;
		ersor.setLayoutParams(params);
		ersor.requestLayout();
		relativeLayout=(RelativeLayout)findViewById(R.id.eraserelative);
		frameLayout=(FrameLayout)findViewById(R.id.framecolor);
		 // Caches are enabled now so that the later getDrawingCache calls in the handler and in
		 // apply can return a bitmap of these layouts.
		 frameLayout.setDrawingCacheEnabled(true);
		 frameLayout.buildDrawingCache();
		 relativeLayout.setDrawingCacheEnabled(true);
		 relativeLayout.buildDrawingCache();
		relativeLayout.setLayoutParams(params);
		relativeLayout.requestLayout();
		brush=(ImageView)findViewById(R.id.pxBrush);
		eraser=(ImageView)findViewById(R.id.pxEraser);
		brush.setOnClickListener(this);
		eraser.setOnClickListener(this);
		originalImage=(ImageView)findViewById(R.id.colorOriginal);
		preview=(ImageButton)findViewById(R.id.colorarrowbutton1);
		preview.setOnClickListener(this);
	}
	/**
	 * Bound to the thread that creates the activity, so the tasks' background threads change views
	 * through it. Message 0 switches to the eraser and message 1 to the brush.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			
			switch(msg.what){
			case 0:
				
				if (firstRun) {
					color.setVisibility(View.GONE);
					ersor.setVisibility(View.GONE);
					finalBitmap=color.getDrawingCache();
					setFinalBitmap(finalBitmap);
					color.setVisibility(View.GONE);
					// The snapshot is stored before the new view is constructed, so a view that
					// reads getFinalBitmap while it builds starts from the latest drawing.
					ColorErasor temp=new ColorErasor(Color_splash.this);
					relativeLayout.removeAllViews();
					relativeLayout.addView(temp);
					originalImage.setVisibility(View.GONE);
					firstRun = false;
				} else {
					ersor.setVisibility(View.GONE);
					
					color.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.GONE);
					// Later switches snapshot relativeLayout, which by now holds the tool view
					// added on the previous switch.
					finalBitmap=relativeLayout.getDrawingCache();
					setFinalBitmap(finalBitmap);
					ColorErasor temp=new ColorErasor(Color_splash.this);
					relativeLayout.removeAllViews();
					relativeLayout.addView(temp);
					originalImage.setVisibility(View.GONE);
				}
				break;
			case 1:
				if (firstRun) {
					color.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.GONE);
					finalBitmap=color.getDrawingCache();
					setFinalBitmap(finalBitmap);
					BlackToColor temp=new BlackToColor(Color_splash.this);
					relativeLayout.removeAllViews();
					relativeLayout.addView(temp);
					originalImage.setVisibility(View.GONE);
					firstRun = false;
				} else {
					color.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.GONE);
					finalBitmap=relativeLayout.getDrawingCache();
					setFinalBitmap(finalBitmap);
					BlackToColor temp=new BlackToColor(Color_splash.this);
					relativeLayout.removeAllViews();
					relativeLayout.addView(temp);
					originalImage.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	/**
	 * doInBackground only queues message 1, which reaches the main queue ahead of the task's
	 * result. handleMessage therefore runs before onPostExecute, which dismisses the HUD and shows
	 * relativeLayout again after three of the four handler branches hid it.
	 */
	private class BrushTask extends AsyncTask<Void, Void, Boolean> {

		private ProgressHUD progressHUD;

		@Override
		protected void onPreExecute() {
			progressHUD = ProgressHUD.show(Color_splash.this,
					"Please wait ...", false, false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			
			handler.sendEmptyMessage(1);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			try {
				if (progressHUD != null && progressHUD.isShowing()) {
					progressHUD.dismiss();
				}
			} catch (Exception e) {

			}
			relativeLayout.setVisibility(View.VISIBLE);
			super.onPostExecute(result);
		}
	}

	/**
	 * Same flow as BrushTask, but with message 0, which installs a new ColorErasor.
	 */
	private class ErasorTask extends AsyncTask<Void, Void, Boolean> {

		private ProgressHUD progressHUD;

		@Override
		protected void onPreExecute() {
			progressHUD = ProgressHUD.show(Color_splash.this,
					"Please wait ...", false, false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			handler.sendEmptyMessage(0);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
			try {
				if (progressHUD != null && progressHUD.isShowing()) {
					progressHUD.dismiss();
				}
			} catch (Exception e) {

			}
			relativeLayout.setVisibility(View.VISIBLE);
			super.onPostExecute(result);
		}

	}
    private void applyEffect(int Id) {		
		///**************   FOR BRUSH *****************//
		if (Id == 0)
			new BrushTask().execute();
		
		///**************   FOR ERASER*****************//
		if (Id == 1)
			new ErasorTask().execute();
	}
	
	
	@Override
	public void cancel() {
		                 finish();	
	}
	@Override
	public void apply() {
	  
		try{
			// isSaved is set before the save attempt, so it stays true even when the cache is null
			// or saveBitmap throws; every exception here is dropped.
			isSaved=true;
			/***************code for saving the drawn image************/
		    Bitmap temp = frameLayout.getDrawingCache();
		    System.out.println("<<<<<<<<<<<<<<<<<<frameLayout.getDrawingCache()"+frameLayout.getDrawingCache());
		    headerMaster.saveBitmap(temp,temp.getWidth(),temp.getHeight());
		
		}catch(Exception e){
			
		}
	    
	}
	public static Bitmap getFinalBitmap() {
		return finalBitmap;
	}
	
	public void setFinalBitmap(Bitmap finalBitmap) {
		Color_splash.finalBitmap = finalBitmap;
	}
	/*********** activity lifecycle callbacks ********/
	@Override
	public void onStart()
	{
		super.onStart();
		AppAnalytics.startSession(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop()
	{
		AppAnalytics.stopSession(this);
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Static fields outlive the activity, so they are reset here for the next launch.
		firstRun = true;
        isLoad=true;
        isLoadE=true;
		finalBitmap = null;
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		try {
			AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
		} catch(Exception e) {}
	}

	@Override
	public void onClick(View v) {
		if(v == brush){
			eraser.setImageResource(R.drawable.eraser);
			// The brush path enables the eraser view's cache and the eraser path enables the brush
			// view's, each before its task starts.
			ersor.setDrawingCacheEnabled(true);
			ersor.buildDrawingCache();
		    brush.setImageResource(R.drawable.brushs);
			selectedargument=0;
			applyEffect(selectedargument);
			 // Picking a tool while preview is on leaves preview and shows the edited layout
			 // again.
			 if(preview.isSelected()){
					preview.setSelected(false);
					isPreviewClicked=true;
					relativeLayout.setVisibility(View.VISIBLE);
					originalImage.setVisibility(View.GONE);
				}
		}
		else if(v ==eraser){
			brush.setImageResource(R.drawable.brush);
			color.setDrawingCacheEnabled(true);
			color.buildDrawingCache();
			eraser.setImageResource(R.drawable.erasers);
			selectedargument=1;
			applyEffect(selectedargument);
			if(preview.isSelected()){
				preview.setSelected(false);
				isPreviewClicked=true;
				relativeLayout.setVisibility(View.VISIBLE);
				originalImage.setVisibility(View.GONE);
			}
		}
		else if(v == preview){
			 // The image is decoded again on every preview click, preferring the edited path and
			 // falling back to the bundled default image on any exception.
			 Bitmap targetBitmap;
			 try {
    	    	    if (BitmapUri.getmEditedPath() != null)
					    targetBitmap = MyUtils.scaleImage(
					    		MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())),Color_splash.this);
					else
						targetBitmap = MyUtils.scaleImage(
								MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())),Color_splash.this);
			 }
			 catch(Exception e)
			 {
				 targetBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
			 }
			 
			 originalImage.setImageBitmap(targetBitmap);
			if(isPreviewClicked){
				preview.setSelected(true);
				color.setVisibility(View.GONE);
				ersor.setVisibility(View.GONE);
				relativeLayout.setVisibility(View.GONE);
				originalImage.setVisibility(View.VISIBLE);
				eraser.setImageResource(R.drawable.eraser);
				brush.setImageResource(R.drawable.brush);
				isPreviewClicked=false;
			}
			else{
				preview.setSelected(false);
				// selectedargument picks which tool view returns; relativeLayout is shown in both
				// cases.
				if(selectedargument==0)
				{
					color.setVisibility(View.VISIBLE);
					ersor.setVisibility(View.GONE);
				}
				else 
				{
					color.setVisibility(View.GONE);
					ersor.setVisibility(View.VISIBLE);
				}
				relativeLayout.setVisibility(View.VISIBLE);
				originalImage.setVisibility(View.GONE);
				isPreviewClicked=true;
			}
		}	
	}
}
