/*
 * Lets the user pick a canvas size for a blank collage, then starts BlankCollage and closes
 * itself. Width and height are typed into two boxes in one of four units chosen from a radio
 * group. Changing the unit converts the current box values through pixels into the new unit, and
 * the standard-size buttons fill in paper sizes in millimetres. pos_width and pos_height hold the
 * current unit's index into ApplicationConstants.dim; they drive both the unit labels and the
 * final conversion to pixels. On OK the values are converted to pixels, checked against a 100 px
 * minimum and stored in the shared CollageCanvasVariable before startBlank runs.
 */
package mig.app.photomagix.collage.blank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.LinkedHashSet;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.utility.BitmapUri;

@SuppressWarnings("deprecation")
public class CustomCollage extends Activity implements View.OnClickListener{
	/**
	 * Seven preset size buttons plus the OK button, all wired to onClick in init.
	 */
	private Button std_size[], ok;
	private Button swipe;
	private ImageButton reset;
	private ImageButton list_unit_button, list_stdsize_button;
	private TextView unit_width,unit_height;
	private EditText width_box, height_box;
	private FrameLayout list_unit_layout,list_stdsize_layout;
	private RadioGroup unitGroup;
	private Animation up_in,up_out;
	/**
	 * Target state of each sliding panel; animationListener reads these when an animation ends to
	 * decide whether to hide the panel or show its open icon.
	 */
	private boolean is_unit_layout_visible,is_stdsize_layout_visible;
	private LinearLayout std_size_layout;
	/**
	 * Index of the current unit in ApplicationConstants.dim: 0 for radio_pixel, 1 for radio_cm, 2
	 * for radio_mm, 3 for radio_inches. Both indexes are always set together.
	 */
	private int pos_width = 0,pos_height = 0;
	/**
	 * Screen size in pixels, captured in onCreate and used as the reset values.
	 */
	private float default_width = 0f,default_height = 0f;
	@Override
    protected void onCreate(Bundle savedInstanceState) {					
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			setContentView(R.layout.custom_collage_setting);
			
			
			// The display size must be read before init, because init calls setDefaultValue, which
			// writes these values into the boxes.
			Display display = getWindowManager().getDefaultDisplay();
			default_width = display.getWidth();
			default_height = display.getHeight();
			
			init();
			// Both panels share these two animations and the one listener, so animationListener
			// decides per panel from the visibility flags.
			up_in = AnimationUtils.loadAnimation(this, R.anim.push_up_in1);
			up_out = AnimationUtils.loadAnimation(this, R.anim.push_up_out1);
			up_in.setAnimationListener(animationListener);
			up_out.setAnimationListener(animationListener);		
	}
	
	RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Read before pos_width changes, so this is the unit the boxes are currently in; each
		// conversion first turns the box values back into pixels from this unit.
		String val_width = ApplicationConstants.dim[pos_width];
			switch (checkedId) {
			case R.id.radio_pixel:
				pos_width = 0;
				pos_height = 0;
				setOtherToPixel(val_width);
				break;
			// Example: switching from pixels to cm reads dim[0] here, converts the box values from
			// that unit to pixels, passes them through Utility.get_CM_in_Pixel and labels them
			// with dim[1].
			case R.id.radio_cm:
				pos_width = 1;
				pos_height = 1;
				setPixelToCM(val_width);
				break;
			case R.id.radio_mm:
				pos_width = 2;
				pos_height = 2;
				setPixelToMM(val_width);
				break;
			case R.id.radio_inches:
				pos_width = 3;
				pos_height = 3;
				setPixelToInches(val_width);
				break;
			}
			
		}
	};
	
	private void init(){
		unit_width = (TextView)findViewById(R.id.unit_box);
		unit_height = (TextView)findViewById(R.id.unit_box1);
		width_box = (EditText)findViewById(R.id.EditText01);
		height_box = (EditText)findViewById(R.id.edittext_height);
		// Runs before unitGroup is looked up, so it touches only the boxes and labels; the unit
		// indexes start at 0 to match radio_pixel, which is checked below.
		setDefaultValue();
		
		
		swipe = (Button)findViewById(R.id.btn_swipe);
		swipe.setOnClickListener(this);
		
		unitGroup = (RadioGroup)findViewById(R.id.radio_group);
		// Checked before the listener is attached, so this initial selection does not run a
		// conversion.
		unitGroup.check(R.id.radio_pixel);
		unitGroup.setOnCheckedChangeListener(onCheckedChangeListener);
		
		reset = (ImageButton)findViewById(R.id.reset_setting);
		reset.setOnClickListener(this);
		
		std_size = new Button[7];
		std_size[0] = (Button)findViewById(R.id.std_unit_1);
		std_size[1] = (Button)findViewById(R.id.std_unit_2);
		std_size[2] = (Button)findViewById(R.id.std_unit_3);
		std_size[3] = (Button)findViewById(R.id.std_unit_4);
		std_size[4] = (Button)findViewById(R.id.std_unit_5);
		std_size[5] = (Button)findViewById(R.id.std_unit_6);
		std_size[6] = (Button)findViewById(R.id.std_unit_7);
		
		for (int j = 0; j < std_size.length; j++) {
			std_size[j].setOnClickListener(this);
		}
			
		ok = (Button)findViewById(R.id.btn_ok);
		ok.setOnClickListener(this);
		
		list_unit_button = (ImageButton)findViewById(R.id.select_unit_button);
		list_stdsize_button = (ImageButton)findViewById(R.id.select_stdsize_button);
		
		list_unit_layout = (FrameLayout)findViewById(R.id.select_unit_value);
		list_stdsize_layout = (FrameLayout)findViewById(R.id.select_std_value);
		list_unit_layout.setOnClickListener(this);
		list_stdsize_layout.setOnClickListener(this);
		
		std_size_layout = (LinearLayout)findViewById(R.id.standard_unit_layout1);		
		
		// Both panels start hidden, matching the false default of the two visibility flags.
		unitGroup.setVisibility(View.GONE);
		std_size_layout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_setting:
			setDefaultValue();
			break;
		case R.id.btn_swipe:
			swipeValue();
			break;
		case R.id.select_unit_value:
			// Closing plays up_out and leaves the panel visible until onAnimationEnd sets it GONE.
			// The icon swaps to the hidden image at once, while the open image is set only when
			// up_in ends.
			if(unitGroup.isShown()){
				unitGroup.startAnimation(up_out);
				is_unit_layout_visible = false;
				list_unit_button.setImageResource(R.drawable.list_hide_btn);
			}else{
				unitGroup.setVisibility(View.VISIBLE);
				unitGroup.startAnimation(up_in);
				is_unit_layout_visible = true;
			}
			break;
		case R.id.select_std_value:
			if(std_size_layout.isShown()){
				std_size_layout.startAnimation(up_out);
				is_stdsize_layout_visible = false;
				list_stdsize_button.setImageResource(R.drawable.list_hide_btn);
			}else{
				std_size_layout.setVisibility(View.VISIBLE);
				std_size_layout.startAnimation(up_in);
				is_stdsize_layout_visible = true;
			}
			break;
		case R.id.std_unit_1:
			setStandardValue(105,148);//A6
			break;
		case R.id.std_unit_2:
			setStandardValue(148,210);//A5
			break;
		case R.id.std_unit_3:
			setStandardValue(210,297);//A4
			break;
		case R.id.std_unit_4:
			setStandardValue(297,420);//A3
			break;
		case R.id.std_unit_5:
			setStandardValue(176,250);//B5 ISO
			break;
		case R.id.std_unit_6:
			setStandardValue(250,353);//B4 ISO
			break;
		case R.id.std_unit_7:
			setStandardValue(353,500);//B3 ISO
			break;
		case R.id.btn_ok:
			CollageCanvasVariable var = CollageCanvasVariable.getCollageCanvasVariableInstanse();
			// Empty, space-led or unparsable text becomes 0, which then fails the minimum check
			// below.
			double width = checkValidate(width_box.getText().toString());
			double height = checkValidate(height_box.getText().toString());
			
			String val_width  = ApplicationConstants.dim[pos_width];
			var.setWidth_unit(val_width);
			String val_height  = ApplicationConstants.dim[pos_height];
			var.setHeight_unit(val_height);
			// Converted from the selected unit to pixels before the check, so the 100 px minimum
			// applies whatever unit is chosen.
			width = Utility.getPixelFromValue(this,val_width, width);
			height = Utility.getPixelFromValue(this,val_height, height);
			
			// Width is tested first, so when both sides are too small only the width prompt
			// appears; for example, 50 by 40 in pixel units shows width_validate.
			if(width == 0 || height == 0 || width < 100 || height < 100){//minimum dimension should be 100px & 100px
				if(width == 0 || width < 100){
					Utility.showPrompt(this, R.string.width_validate);
				}else{
					Utility.showPrompt(this, R.string.height_validate);
				}
			}else{
				// The int cast truncates fractional pixels, e.g. 720.9 becomes 720.
				var.setWidth((int)width);
				var.setHeight((int)height);
				startBlank();
			}						
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Returns 0 for null, empty text, text starting with a space, or text that Double.parseDouble
	 * rejects; e.g. "12.5" gives 12.5, while " 12" and "abc" give 0.
	 */
	private double checkValidate(String str){
		if(str ==null || str.equalsIgnoreCase("") || str.charAt(0) == ' '){
			return 0;
		}else{
			try {
				return Double.parseDouble(str);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}
	
	/**
	 * - Starts the blank collage with the current photo added to the bottom list
	 */
	private void startBlank(){
		Intent i = new Intent(this,BlankCollage.class); 
    	i.putExtra("name","B");
    	String path = "";
    	int bitMapType;
		// The edited path wins when it is non-null; 15 and 12 only pick which BitmapUri path is
		// read below.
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
		// Only a non-null, non-empty path is queued; otherwise BlankCollage starts with the bottom
		// list as it was.
		if(path != null && !path.equalsIgnoreCase("")){
			data = new MediaThumb();
			data.setId(1);
	    	data.setPath(path);
		}    	
    	if(data != null){
			//bottom_list is global variable of utility
			if(Utility.bottom_list == null){
				Utility.bottom_list = new LinkedHashSet<MediaThumb>();
			}
			Utility.bottom_list.add(data);
		}
    	// finish() removes this settings screen, so it is not left under BlankCollage.
    	startActivity(i);
    	finish();
	}
	
	/**
	 * Swaps the raw text of the two boxes; the unit labels stay as they are because width and
	 * height always share one unit.
	 */
	private void swipeValue(){
		String str1 = width_box.getText().toString();
		String str2 =  height_box.getText().toString();
		
		width_box.getText().clear();
		height_box.getText().clear();
		
		width_box.setText(str2);
		height_box.setText(str1);
	}
	
	/**
	 * Resets to pixel units and the screen size, written as float text such as "720.0".
	 */
	private void setDefaultValue(){
		pos_width = 0;
		pos_height = 0;
		
		width_box.getText().clear();
		height_box.getText().clear();
		
		width_box.setText(""+default_width);
		height_box.setText(""+default_height);		
		
		unit_height.setText(""+ApplicationConstants.dim[pos_height]);
		unit_width.setText(""+ApplicationConstants.dim[pos_width]);
		
	}
	/**
	 * -Converting values to Pixel	  
	 */
	private void setOtherToPixel(String pre_unit){
		double width = checkValidate(width_box.getText().toString());
		double height = checkValidate(height_box.getText().toString());
		
		// Converts from the previous unit straight to pixels, with no second step, because pixels
		// are the target.
		width = Utility.getPixelFromValue(this,pre_unit, width);
		height = Utility.getPixelFromValue(this,pre_unit, height);
		
		width_box.getText().clear();
		height_box.getText().clear();
		
		width_box.setText(""+width);
		height_box.setText(""+height);
		
		unit_height.setText(""+ApplicationConstants.dim[pos_height]);
		unit_width.setText(""+ApplicationConstants.dim[pos_width]);
	}
	
	/**
	 * - converting pixel to mm 
	 */
	private void setPixelToMM(String pre_unit){
		double width = checkValidate(width_box.getText().toString());
		double height = checkValidate(height_box.getText().toString());
		
		// The values are first normalised to pixels from the previous unit;
		// Utility.get_MM_in_Pixel then produces what is shown. Going through pixels lets any unit
		// switch to any other.
		width = Utility.getPixelFromValue(this,pre_unit, width);
		height = Utility.getPixelFromValue(this,pre_unit, height);
			
		width = Utility.get_MM_in_Pixel(this,width);
		height = Utility.get_MM_in_Pixel(this,height);
		
		width_box.getText().clear();
		height_box.getText().clear();
		
		width_box.setText(""+width);
		height_box.setText(""+height);
		
		unit_height.setText(""+ApplicationConstants.dim[pos_height]);
		unit_width.setText(""+ApplicationConstants.dim[pos_width]);
		
	}
	
	/**
	 * - converting pixel to cm 
	 */
	private void setPixelToCM(String pre_unit){
		double width = checkValidate(width_box.getText().toString());
		double height = checkValidate(height_box.getText().toString());
	
		width = Utility.getPixelFromValue(this,pre_unit, width);
		height = Utility.getPixelFromValue(this,pre_unit, height);
		
		// Same two-step path as setPixelToMM, using the centimetre helper.
		width = Utility.get_CM_in_Pixel(this,width);
		height = Utility.get_CM_in_Pixel(this,height);
		
		width_box.getText().clear();
		height_box.getText().clear();
		
		width_box.setText(""+width);
		height_box.setText(""+height);

		unit_height.setText(""+ApplicationConstants.dim[pos_height]);
		unit_width.setText(""+ApplicationConstants.dim[pos_width]);
		
	}
	
	/**
	 * - converting pixel in to inches 
	 */
	private void setPixelToInches(String pre_unit){
		double width = checkValidate(width_box.getText().toString());
		double height = checkValidate(height_box.getText().toString());
	
		width = Utility.getPixelFromValue(this,pre_unit, width);
		height = Utility.getPixelFromValue(this,pre_unit, height);
		
		// Same two-step path using the inch helper; the labels below read pos_width and
		// pos_height, which the caller has already set to 3.
		width = Utility.get_Inches_in_Pixel(this,width);
		height = Utility.get_Inches_in_Pixel(this,height);
		
		width_box.getText().clear();
		height_box.getText().clear();
		
		width_box.setText(""+width);
		height_box.setText(""+height);
		
		unit_height.setText(""+ApplicationConstants.dim[pos_height]);
		unit_width.setText(""+ApplicationConstants.dim[pos_width]);
		
	}
	
	private void setStandardValue(double width,double height){
		// If mm was not already checked, this fires onCheckedChanged, which converts the old
		// values and sets both indexes to 2. The boxes are overwritten right after, so the labels
		// below show the mm unit either way.
		unitGroup.check(R.id.radio_mm);
				
		width_box.getText().clear();
		height_box.getText().clear();
		
		// Values print as doubles, e.g. 210 becomes "210.0".
		width_box.setText(""+width);
		height_box.setText(""+height);
		
		unit_height.setText(""+ApplicationConstants.dim[pos_height]);
		unit_width.setText(""+ApplicationConstants.dim[pos_width]);
		
	}
	
	Animation.AnimationListener animationListener =new Animation.AnimationListener(){

		@Override
		public void onAnimationEnd(Animation animation) {
			// Runs after either animation on either panel, so both panels are re-checked: a panel
			// flagged hidden is set GONE, and a panel flagged shown gets the open icon.
			if(!is_unit_layout_visible){
				unitGroup.setVisibility(View.GONE);
			}else{
				list_unit_button.setImageResource(R.drawable.list_show_btn);
			}
			
			if(!is_stdsize_layout_visible){
				std_size_layout.setVisibility(View.GONE);
			}else{
				list_stdsize_button.setImageResource(R.drawable.list_show_btn);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationStart(Animation animation) {	}
		
	};
}
