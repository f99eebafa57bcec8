/*
 * Runs a blank collage editor: an AndEngine render surface with an inflated overlay of header,
 * bottom item list and a sliding settings drawer on top. On resume, a background task decodes
 * every path in Utility.bottom_list into myBitmap and then loads each one as a texture; images
 * picked later from GalleryActivity are decoded and appended the same way. Bottom-list clicks set
 * the static item_value before opening the drawer, and the seek listener reads item_value to
 * decide whether the slider edits the selected sprite's opacity or border size. Colour and texture
 * dialogs recolour the selected sprite's border or rebuild the scene background. A double tap
 * toggles the overlay through handler messages and a shared animation listener.
 */
package mig.app.photomagix.collage.blank;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLES11;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;
import com.facebook.AppEventsLogger;

import java.util.ArrayList;

import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.GalleryActivity;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.BlankCollageSetting;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.collage.utility.zomableviewgroup.DialogFactory;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog;
import mig.app.photomagix.utility.HeaderMaster;

import org.andengine.opengl.view.RenderSurfaceView;

public class BlankCollage extends ShapeCollage implements HeaderMaster.Action,ShapeCollage.DoubleTabListiner{
	
	private int selecteIndex=-1;
	
	private TextView textView;

	private MigDrawer slidingDrawer;
    private BlankCollageSetting blankCollageSetting;
	
    private RelativeLayout scenelayout;
    private HeaderMaster headerMaster;
    
	public BlankBootomAdapter vAdapter;
	
	MigDrawer.OnDrawerOpenListener onDrawerOpenListener=new MigDrawer.OnDrawerOpenListener() {
		public void onDrawerOpened() {
		}
	};
   
	MigDrawer.OnDrawerCloseListener onDrawerCloseListener=new MigDrawer.OnDrawerCloseListener() {
		public void onDrawerClosed() {
			
		}
	};
	
	/**
	 * Drives the drawer's seek bar for the sprite at indexOfSelectedSprite; both callbacks do
	 * nothing while mainSprite is empty, and item_value picks the mode.
	 */
	BlankCollageSetting.MySeekChange onMySeekChange=new BlankCollageSetting.MySeekChange() {
		public void OnSeekChange(SeekBar seekBar, int progress,boolean fromUser)
		{
			if(mainSprite.size()!=0){
				CustomSprite sprite=mainSprite.get(indexOfSelectedSprite);
			// Border mode uses a 0..5 bar scaled by 50, so a sprite progress of 0.06 shows as 3
			// and bar value 5 sets a border size of 0.1.
			if(item_value.equalsIgnoreCase(ITEM_BORDER)){
				   seekBar.setMax(5);
				   int prog1=(int) (sprite.getProgress()*50);
				   seekBar.setProgress(prog1);
				   blankCollageSetting.setSettingValue("");
			}
			else if(item_value.equalsIgnoreCase(ITEM_OPACITY)){
				   // Opacity mode uses a 0..256 bar; the label is an integer percentage, e.g. 128
				   // gives 128*100/256 = 50% and 255 gives 99%.
				   seekBar.setMax(256);
				   seekBar.setProgress(sprite.getOpacity());
				   blankCollageSetting.setSettingValue((sprite.getOpacity()*100/256)+"%");
			}
			
	       		if (sprite != null) {

					if (item_value.equalsIgnoreCase(ITEM_BORDER)) {
						// A progress of 0 is ignored in both modes, so the slider leaves the last
						// non-zero border size or opacity in place.
						if (progress > 0) {
							float pro = progress / 50f;
							sprite.setBorderSize(pro);
							blankCollageSetting.setSettingValue("");
						}
					} else if (item_value.equalsIgnoreCase(ITEM_OPACITY)) {
						if (progress > 0) {
							// Opacity is stored on the wrapper sprite and applied as alpha to both
							// the wrapper and its inner image sprite.
							sprite.setOpacity(progress);
							sprite.setAlpha(progress);
							sprite.getImageSprite().setAlpha(progress);
                            blankCollageSetting.setSettingValue((progress*100/256)+"%");
						}
					}
				}
			}
		}
		


		// When a drag begins, the bar's max and position are reset from the selected sprite's
		// stored border progress or opacity.
		public void onSeekStart(SeekBar seekBar) {
			if(mainSprite.size()!=0){
			CustomSprite sprite=mainSprite.get(indexOfSelectedSprite);
			   if(item_value.equalsIgnoreCase(ITEM_BORDER)){
				   seekBar.setMax(5);
				   int prog=(int) (sprite.getProgress()*50);
				   seekBar.setProgress(prog);
				   blankCollageSetting.setSettingValue("");
			   }else if(item_value.equalsIgnoreCase(ITEM_OPACITY)){
				   seekBar.setMax(256);
				   seekBar.setProgress(sprite.getOpacity());
				   blankCollageSetting.setSettingValue((sprite.getOpacity()*100/256)+"%");
			   }
			}
		}
		
	};
	
	BlankBootomAdapter.clickHandle onHandle = new BlankBootomAdapter.clickHandle() {	
	
		// Applies the blend mode picked from the bottom list to the selected sprite
		public void onitemSelected(int pos) 
		{
			if(mainSprite.size()!=0)
			{
				CustomSprite sprite=mainSprite.get(indexOfSelectedSprite);
				sprite.getImageSprite().setBlendingEnabled(true);
				switch (pos) {
				
				case 0:
		            // Position 0 is standard alpha blending; each case also records its position
		            // on the sprite through setBlundint_pos.
		            sprite.getImageSprite().setBlendFunction(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		            sprite.setBlundint_pos(pos);
		            break;

				case 1:
		            sprite.getImageSprite().setBlendFunction(GLES11.GL_DST_COLOR,GLES11.GL_ONE_MINUS_SRC_ALPHA);
		            sprite.setBlundint_pos(pos);
		            break;
	            
				case 2:
		            // Position 2 adds the alpha-weighted source onto the destination.
		            sprite.getImageSprite().setBlendFunction(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE);
		            sprite.setBlundint_pos(pos);
		            break;
		            
				case 3:
					sprite.getImageSprite().setBlendFunction(GLES11.GL_ONE_MINUS_SRC_ALPHA,GLES11.GL_ONE);
					sprite.setBlundint_pos(pos);
					break;
		            
				case 4:
		            sprite.getImageSprite().setBlendFunction(GLES11.GL_ONE_MINUS_DST_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		            sprite.setBlundint_pos(pos);
		            break;
	     	          
				case 5:
		            sprite.getImageSprite().setBlendFunction(GLES11.GL_ONE_MINUS_SRC_COLOR,GLES11.GL_ONE_MINUS_SRC_ALPHA);
		            sprite.setBlundint_pos(pos);
		            break;
		            
				case 6:
		            sprite.getImageSprite().setBlendFunction(GLES11.GL_SRC_COLOR, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		            sprite.setBlundint_pos(pos);
		            break;
		            
				case 7:
		            sprite.getImageSprite().setBlendFunction(GLES11.GL_ONE_MINUS_SRC_COLOR, GLES11.GL_DST_ALPHA); 
		            sprite.setBlundint_pos(pos);
		            break;	
		            
			    case 8:
		            sprite.getImageSprite().setBlendFunction(GLES11.GL_SRC_COLOR,GLES11.GL_ONE_MINUS_SRC_COLOR); 
		            sprite.setBlundint_pos(pos);
		            break;	
		            
				case 9:
				    sprite.getImageSprite().setBlendFunction(GLES11.GL_ONE,GLES11.GL_ONE_MINUS_SRC_COLOR); 
				    sprite.setBlundint_pos(pos);
				    break;
				    
				case 10:
		            sprite.getImageSprite().setBlendFunction(GLES11.GL_ONE_MINUS_SRC_COLOR, GLES11.GL_ONE);
		            sprite.setBlundint_pos(pos);
		            break;
				}
	     	          
			}
		}

		public void OnClickHandle(String id,View v) {

			// Ids are matched by reference against ItemList.icon_name, so the caller must pass
			// those same String instances.
			if (id == ItemList.icon_name[0]) {
				slidingDrawer.close();
				slidingDrawer.setVisibility(View.INVISIBLE);
			    // Hides the drawer and opens the gallery with request code 2; the chosen path
			    // comes back through onActivityResult.
			    PickImageFromGallery();			
			}
			else if (id == ItemList.icon_name[1]) {
				
				if(mainSprite.size()!=0){
	        	 CustomSprite sprite=mainSprite.get(indexOfSelectedSprite);
                 // item_value is set before the drawer opens so the seek listener edits opacity
                 // rather than border.
                 item_value=ITEM_OPACITY;
                 slidingDrawer.setVisibility(View.VISIBLE);
		         blankCollageSetting.setSettingName(R.string.transparency);
                 slidingDrawer.open();
                 blankCollageSetting.border_setting.setProgress(sprite.getOpacity());
                 
			}

		}	
else if (id == ItemList.icon_name[3]) {
			
			if(mainSprite.size()!=0){
	        	 CustomSprite sprite=mainSprite.get(indexOfSelectedSprite);
				item_value=ITEM_BORDER;
				// Uses the same ×50 scale as the seek listener to turn the stored border progress
				// into a bar value.
				int value = (int) (sprite.getProgress() * 50);
				blankCollageSetting.border_setting.setProgress(value);
                slidingDrawer.open();
                slidingDrawer.setVisibility(ViewGroup.VISIBLE);
				blankCollageSetting.setSettingName(R.string.border_setting_name);

				// Border editing also opens the colour picker, seeded with intialcolor_border.
				createColorDialog(BlankCollage.this,
				 BlankCollage.ITEM_BORDER, v);
			}
		}
		else if (id == ItemList.icon_name[4]) {
			item_value = ITEM_BACKGROUND;
			slidingDrawer.close();
			slidingDrawer.setVisibility(View.INVISIBLE);
			createColorDialog(BlankCollage.this, ITEM_BACKGROUND, v);
			// The icon view is tinted with the stored background colour at once, before any colour
			// is picked.
			v.setBackgroundColor(intialcolor_background);
		}
	
		else if (id == ItemList.icon_name[5]) 
		{
			slidingDrawer.close();
			slidingDrawer.setVisibility(View.INVISIBLE);
			DialogFactory.createDialog dialog;
			// On finish, the picked index selects both the thumbnail and the texture name from
			// ItemList, then the background region and background are rebuilt.
			dialog = new DialogFactory.createDialog(BlankCollage.this,
					1,
					R.style.touchTransparent, 2);
			dialog.setDialogResult(new DialogFactory.ONDialogResult(){

				public void finish(int pos) {
					v.setBackgroundResource(ItemList.texture_thumb[pos]);
					createBackRegion(ItemList.texture_name[pos]);
					createBackGround();
					dialog.dismiss();
				}
				
				public void goToGallery() {
				}
				 
			 });
			 dialog.show();
		}

	}
   };
  
   
   private static final int DIALOG_PROGRESS = 1;
   /**
    * Static mode flag shared by the click handler, the seek listener and the colour dialog; values
    * are compared case-insensitively.
    */
   public static String item_value = "OPACITY";
   public static final String ITEM_OPACITY = "OPACITY";
   public static final String ITEM_BACKGROUND = "BACKGROUND";
   public static final String ITEM_BORDER = "BORDER";
   private ImageView drawerHandle;
   private RelativeLayout top_layout;
private RelativeLayout bottom_layout;
public static boolean isSaved = false;
protected View vv;
Animation up_in, up_out, down_in, down_out;
/**
 * True while the overlay is being hidden; animationListener checks it when an animation ends.
 */
boolean isVisible;

	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		vv = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.blank_col, null);
		vv.bringToFront();
		top_layout = (RelativeLayout) vv.findViewById(R.id.toplayout);
		bottom_layout = (RelativeLayout) vv.findViewById(R.id.bottom_layout);
		drawerHandle = (ImageView) vv.findViewById(R.id.drawerHandle);
		 mRenderSurfaceView = new RenderSurfaceView(this);
		 mRenderSurfaceView.setRenderer(mEngine, this);
		 final ViewGroup.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(ShapeCollage.createSurfaceViewLayoutParams());
           ((RelativeLayout.LayoutParams)surfaceViewLayoutParams).height = RelativeLayout.LayoutParams.MATCH_PARENT;
           ((RelativeLayout.LayoutParams)surfaceViewLayoutParams).width = RelativeLayout.LayoutParams.MATCH_PARENT;
           ((RelativeLayout.LayoutParams)surfaceViewLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
           relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
           relativeLayout.addView(vv, createAdViewLayoutParams());
	     this.setContentView(relativeLayout, frameLayoutLayoutParams);
		init();
	}
	
	/**
	 * Full-size layout parameters, centred in the parent, used for the overlay.
	 */
	private ViewGroup.LayoutParams createAdViewLayoutParams() {
		RelativeLayout.LayoutParams layoutParams = 
			new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		return layoutParams;
	}

/**
 * All four overlay animations share animationListener; the drawer starts invisible until a setting
 * is chosen.
 */
private void init() {
	up_in = AnimationUtils.loadAnimation(this, R.anim.push_up_in1);
	up_out = AnimationUtils.loadAnimation(this, R.anim.push_up_out1);
	down_in = AnimationUtils.loadAnimation(this, R.anim.push_down_in1);
	down_out = AnimationUtils.loadAnimation(this, R.anim.push_down_out1);
	 up_in.setAnimationListener(animationListener);
     up_out.setAnimationListener(animationListener);
     down_in.setAnimationListener(animationListener);
     down_out.setAnimationListener(animationListener);      
		headerMaster = new HeaderMaster(this);
		
	    textView=(TextView) findViewById(R.id.name_of_effect);
	    textView.setText(getResources().getString(R.string.blank));
	    slidingDrawer=(MigDrawer) vv.findViewById(R.id.slidingDrawer);
	    slidingDrawer.setOnDrawerOpenListener(onDrawerOpenListener);
	    slidingDrawer.setOnDrawerCloseListener(onDrawerCloseListener);
	    slidingDrawer.setVisibility(View.INVISIBLE);
	    blankCollageSetting=new BlankCollageSetting(vv);
	    blankCollageSetting.setMySeekChange(onMySeekChange);
	    
	    scenelayout=(RelativeLayout) vv.findViewById(R.id.sceneLayout);
	    scenelayout.setBackgroundResource(R.drawable.transp);  
	    
	    vAdapter = new BlankBootomAdapter(BlankCollage.this);
		vAdapter.setClickHandle(onHandle);
		
} 

/**
 * Opens the gallery in folder view with FLAG 0 and startfrom "blank", using request code 1.
 */
private void galleryStartActivity() {
	Intent intent=new Intent(BlankCollage.this,GalleryActivity.class);
	intent.putExtra("viewType", "folder");
	intent.putExtra("FLAG", 0);
	intent.putExtra("startfrom", "blank");
	intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	startActivityForResult(intent, 1);
}

/**
 * Opens the gallery in folder view with FLAG 1, using request code 2.
 */
private void PickImageFromGallery(){
	Intent intent=new Intent(BlankCollage.this,GalleryActivity.class);
	intent.putExtra("viewType", "folder");
	intent.putExtra("FLAG", 1);
	startActivityForResult(intent, 2);
	intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
}

@Override
protected synchronized void onResume() {
		AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
		super.onResume();
        try
		{
				if(!isLoading){

				isLoading =true;
				new LoadCollage().execute("");
				}
		}
		catch (Exception e) {
		}
}

@Override
public void onPause() {
	super.onPause();
}

@Override
protected void onDestroy() {
	super.onDestroy();
	onDestroyCustom();
	// Empties the shared static selection list after teardown.
	if(Utility.bottom_list!=null)
	{
		Utility.bottom_list.clear();
	}
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Any RESULT_OK is handled the same way whatever the request code, and the data must carry the
	// image path in the "send" string extra.
	switch (resultCode) {
	case RESULT_OK:
	{
			 System.out.println("<<<in this value");
		       String single_image_path =	 data.getExtras().getString("send");
		       new AddSingleImage().execute(single_image_path);
	}
	break;
	case RESULT_CANCELED:
	break;
	}
	super.onActivityResult(requestCode, resultCode, data);
}
/**
 * Each non-null bitmap is loaded with its own list index, so texture slot i matches myBitmap
 * position i.
 */
private void generateCollage()
{
	if (myBitmap != null)
    for (int i = 0; i < myBitmap.size(); i++)
      {
    	if(myBitmap.get(i)!=null)
    	{
		  loadNewTexture(myBitmap.get(i), i, 0);
    	}
      }
}
@Override
@Deprecated
protected Dialog onCreateDialog(int id) {
	// Id 1 shows a ProgressHUD and keeps it in the dialog field; every other id returns null.
	switch (id) {
	case DIALOG_PROGRESS:
		dialog = ProgressHUD.show(this, "Please wait ....", true, false);
		return dialog;
	default:
		return null;
	}
}

/**
 * The pre step shows the progress dialog, the background step decodes the images, and the post
 * step dismisses the dialog and loads textures on the UI thread.
 */
class LoadCollage extends AsyncTask<String, String, String>{
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showDialog(1);
	}
	
	@Override
	protected String doInBackground(String... params) {
		Bitmap bitmap = null;
		if(Utility.bottom_list !=null)
		{
			// Iterates over a copy of the shared list; paths whose decode returns null are
			// skipped, so myBitmap can end up shorter than bottom_list.
			ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(Utility.bottom_list);
			if(list!=null)
			{
	    	for (int i = 0; i < list.size(); i++)
		      {
	    			MediaThumb mediaData = list.get(i);
			        String path = mediaData.getPath();
			        
			      	    bitmap = createDeepBitmap(path);
			      	    if(bitmap!=null)
			      	    myBitmap.add(bitmap);
		       }
			}
		}
	    	return null;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		dismissDialog(1);
		// Clears the field once the dialog has been dismissed.
		dialog =null;
		generateCollage();
	}
}
/**
 * Seeds the picker with the stored background or border colour. On OK, the background branch tints
 * the scene with the chosen HSV, and the border branch stores both the int colour and the HSV
 * triple on the selected sprite. With no sprites, the border colour is not stored, and cancel
 * changes nothing.
 */
public void createColorDialog(Context context, final String item, final View view) {

	int initialcolor = 0;
	if (item.equalsIgnoreCase(ITEM_BACKGROUND)) {
		initialcolor = intialcolor_background;
	} else {
		initialcolor = intialcolor_border;
	}
	AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, initialcolor,
			new AmbilWarnaDialog.OnAmbilWarnaListener()
	{
		public void onOk(AmbilWarnaDialog dialog, int color) {
			float hue = dialog.getHue();
			float sat = dialog.getSat();
			float vol = dialog.getVal();
			if (item.equalsIgnoreCase(ITEM_BACKGROUND)) {
				// The background is switched to the plain "bg_frame.png" region before tinting,
				// which replaces any texture picked earlier.
				createBackRegion("bg_frame.png");
				createBackGround();
				intialcolor_background = color;
				setBackColor(hue, sat, vol);		
			view.setBackgroundColor(intialcolor_background);
			} else if (item.equalsIgnoreCase(ITEM_BORDER)) {
				if(mainSprite.size()!=0){
                    CustomSprite msprite=mainSprite.get(indexOfSelectedSprite);
    				intialcolor_border = color;
    				msprite.setBorder_color_footer(intialcolor_border);
    				msprite.setBorderColor(new float[] { hue, sat, vol });
    				view.setBackgroundColor(intialcolor_border);
				}
			}
		}
		public void onCancel(AmbilWarnaDialog dialog) {
		}
	});
	dialog.show();
}
		  	

public ProgressHUD dialog = null;



// Message 0 hides the overlay controls, message 1 shows them again
Handler handler = new Handler(){
	@Override
	public void handleMessage(Message msg) {
		// Hiding only starts the out-animations; the views are set to GONE later by
		// animationListener because isVisible is now true.
		if(msg.what==0)
		{
			slidingDrawer.setVisibility(View.GONE);
			top_layout.startAnimation(up_out);
			bottom_layout.startAnimation(down_out);
			isVisible = true;
		}
		else if(msg.what==1)
		{
			// The flag is cleared before showing, so the end callbacks of the in-animations leave
			// the views visible.
			isVisible=false;
			top_layout.setVisibility(View.VISIBLE);
			bottom_layout.setVisibility(View.VISIBLE);
			vv.setVisibility(View.VISIBLE);
			top_layout.startAnimation(up_in);
			bottom_layout.startAnimation(down_in);
		}
		
	}
	
};

Animation.AnimationListener animationListener = new Animation.AnimationListener() {
	
	public void onAnimationStart(Animation animation) {
		
	}
	
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	// Runs for each of the four animations; the overlay views are hidden only when a hide was
	// requested.
	public void onAnimationEnd(Animation animation) {
		if(isVisible)
		{
			top_layout.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.GONE);
			vv.setVisibility(View.GONE);
		}
	}
};

public int intialcolor_background = Utility.setBackColor(32, 0.32f, 0.32f);
public int intialcolor_border = Utility.setBackColor(32, 0.32f, 0.32f);

	/**
	 * Closes the activity without saving.
	 */
	public void cancel() {
		finish();
	}


	
	/**
	 * Sets isSaved, logs an analytics event, clears the control texture atlas sources and then
	 * captures the scene rectangle through headerMaster; on any exception a toast is shown, but
	 * isSaved stays true.
	 */
	public void apply() 
	{
		isSaved=true;
		try
		{
			AppAnalytics.sendSingleLogEvent(this, "Grid", "Collage", "Custom Collage");
           
             mControlBitmapTextureAtlas.clearTextureAtlasSources();
			 headerMaster.saveCaptureScene(mScene,screenCapture,sceneX, sceneY,sceneWidth,sceneHeight);
		}
		catch (Exception e) {
			Toast.makeText(BlankCollage.this, "Unable to save please try again", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Hides the overlay if it is currently shown and shows it otherwise, by posting a message to
	 * handler.
	 */
	public void doubleTab() {
		System.out.println("<<hear in blank double tab");
		if(vv.isShown())
		{
			handler.sendEmptyMessage(0);
		}
		else
		{
			handler.sendEmptyMessage(1);
		}
		 	
	}
	
	/**
	 * Decodes one picked path in the background, appends the bitmap to myBitmap, then loads the
	 * last bitmap in the list at index size-1 on the UI thread; load errors are printed.
	 */
	class AddSingleImage extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(1);
		}
		
		@Override
		protected String doInBackground(String... params) {
			 Bitmap bitmap = createDeepBitmap(params[0]);
		      if(bitmap!=null)
		      {
		    	  myBitmap.add(bitmap);
		    	 
		    	}
			 		return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissDialog(1);
			dialog = null;
		    if(myBitmap !=null)
		    {
		    	try
		    	{
		    		loadNewTexture(myBitmap.get(myBitmap.size()-1), myBitmap.size()-1,0);
		    	}
		    	catch (Exception exp) {
		    		exp.printStackTrace();
		    	}
		    	
		    }
		    
		    
		}
	}
	
	
	
	@Override
	   public void onStart()
    {
	    super.onStart();
	   // Starts an analytics session, which onStop closes with stopSession before the superclass
	   // stop.
	   AppAnalytics.startSession(this);
    }

	
	@Override
	public void onStop()
    {
		AppAnalytics.stopSession(this);
		super.onStop();
    }

}
