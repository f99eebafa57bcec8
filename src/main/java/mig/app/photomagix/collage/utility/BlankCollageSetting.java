/*
 * Binds a settings panel inside the given view (a name label, a seek bar and a value label) and
 * forwards the seek bar's start and progress events to one optional MySeekChange listener. The
 * labels and seek bar are static fields, so the static setters and any outside access act on the
 * views of the most recently constructed instance. One instance must be built before those setters
 * are called.
 */
package mig.app.photomagix.collage.utility;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import mig.app.photomagix.R;

public class BlankCollageSetting {
	private View vv;
	public static final int BORDER_MAX_VALUE=10;
	private static TextView setting_name;
	public static SeekBar border_setting;
	private MySeekChange mySeekChange;
	private static TextView setting_value;
	public static final int OPACITY_MAX_VALUE=256;
	
	public BlankCollageSetting(View vv) {
		this.vv=vv;
		init();
	}
	private void init() {
		View v = vv.findViewById(R.id.contentLayout);
		setting_name=(TextView) v.findViewById(R.id.setting_text);
		border_setting=(SeekBar) v.findViewById(R.id.seekBar_stroke);
		setting_value=(TextView) v.findViewById(R.id.setting_text_value);
		// The listener field is initialized before the constructor body runs init, so it is
		// already non-null when registered here.
		border_setting.setOnSeekBarChangeListener(onSeekBarChangeListener);
	}
	SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Events that arrive before setMySeekChange is called are dropped.
			if(mySeekChange!=null){
				mySeekChange.onSeekStart(seekBar);
			}
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if(mySeekChange!=null){
				mySeekChange.OnSeekChange(seekBar, progress, fromUser);
			}
			
		}
	};
	
	public void setMySeekChange(MySeekChange mySeekChange) {
		this.mySeekChange = mySeekChange;
	}
	public interface MySeekChange{
		public void OnSeekChange(SeekBar seekBar, int progress,
				boolean fromUser);
		public void onSeekStart(SeekBar seekBar);
	}
	
	public static void setSettingName(int id){
		setting_name.setText(id);
	}
	
	public static void setSettingValue(String value){
		setting_value.setText(""+value);
		
	}
	public void setProgressValue(int value){
		border_setting.setProgress(value);
	}
	public void setMax(int max){
		border_setting.setMax(max);
	}

}
