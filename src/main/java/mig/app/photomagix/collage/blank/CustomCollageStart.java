/*
 * Sends the user straight into BlankCollage. onCreate sets the settings layout and records the
 * screen size; startBlank then queues the current photo, starts BlankCollage with name "A" and
 * finishes this activity. The animations are still loaded after startBlank, because finish() does
 * not end onCreate early.
 */
package mig.app.photomagix.collage.blank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.LinkedHashSet;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.utility.BitmapUri;

@SuppressWarnings("deprecation")
public class CustomCollageStart extends Activity{
	private Animation up_in,up_out;
	private boolean is_unit_layout_visible,is_stdsize_layout_visible;
	private int pos_width = 0,pos_height = 0;
	private float default_width = 0f,default_height = 0f;
	@Override
    protected void onCreate(Bundle savedInstanceState) {					
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			setContentView(R.layout.custom_collage_setting);
			
			
			Display display = getWindowManager().getDefaultDisplay();
			default_width = display.getWidth();
			default_height = display.getHeight();
			
			// startBlank calls finish(), so the activity closes right after creation instead of
			// waiting for input.
			startBlank();
			up_in = AnimationUtils.loadAnimation(this, R.anim.push_up_in1);
			up_out = AnimationUtils.loadAnimation(this, R.anim.push_up_out1);
			up_in.setAnimationListener(animationListener);
			up_out.setAnimationListener(animationListener);		
	}
	
	
	/**
	 * Returns 0 for null, empty or space-led text; any other text goes to Double.parseDouble, so
	 * "abc" throws NumberFormatException here.
	 */
	private double checkValidate(String str){
		if(str ==null || str.equalsIgnoreCase("") || str.charAt(0) == ' '){
			return 0;
		}else{
			return Double.parseDouble(str);
		}
	}
	
	
	/**
	 * - Starts the blank collage with the current photo added to the bottom list
	 */
	private void startBlank(){
		Intent i = new Intent(this,BlankCollage.class); 
    	i.putExtra("name","A");
    	String path = "";
    	int bitMapType;
		// Uses the edited path when it is non-null, otherwise the original path; this matches
		// CustomCollage apart from the "A" name extra.
		if(BitmapUri.getmEditedPath() != null){ 
			bitMapType = 15;
		}else{
			bitMapType = 12;
		}
		if (bitMapType == 15) {
			path = BitmapUri.getmEditedPath();	
		} else if (bitMapType == 12) {
			path = BitmapUri.getmOrigPath(); 
		}
		MediaThumb data = null;
		System.out.println("path="+path);
		if(path != null && !path.equalsIgnoreCase("")){
			data = new MediaThumb();
			data.setId(1);
	    	data.setPath(path);
		}    	
    	if(data != null){
			//bottom_list is global variable of utility
			if(Utility.bottom_list == null){
				// Created only when absent, so items queued earlier stay and this photo is added
				// after them.
				Utility.bottom_list = new LinkedHashSet<MediaThumb>();
			}
			Utility.bottom_list.add(data);
		}
    	startActivity(i);
    	finish();
	}
	
	private void setDefaultValue(){
		pos_width = 0;
		pos_height = 0;
		
		
	}

	private void setOtherToPixel(String pre_unit){
		 		
	}
	
	Animation.AnimationListener animationListener =new Animation.AnimationListener(){

		@Override
		public void onAnimationEnd(Animation animation) {
			if(!is_unit_layout_visible){
			}
			
			if(!is_stdsize_layout_visible){
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationStart(Animation animation) {	}
		
	};
}
