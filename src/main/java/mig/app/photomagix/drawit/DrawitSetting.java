/*
 * Connects four seek bars (brush, blur, opacity, eraser) found under the activity's contentLayout.
 * It caps each at 100 and sets starting labels and positions. Every progress change goes to one
 * registered MySeekChange, tagged with a string id and the label view paired with that bar.
 * Changes are dropped until setMySeekChange supplies a callback. setMySeekUpadte returns the bars
 * to their starting positions.
 */
package mig.app.photomagix.drawit;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;

public class DrawitSetting {
	/**
	 * Held weakly so this helper does not keep the activity alive; it is read only in init, during
	 * construction.
	 */
	private WeakReference<Activity> mcontext;
	private SeekBar brush_setting;
	private SeekBar blur_setting;
	private SeekBar opacity_setting;
	private SeekBar eraser_setting;
	private TextView brush_text;
	private TextView blur_text;
	private TextView opacity_text;
	private TextView eraser_text;
	public static final int BRUSH_MAX_VALUE = 100;
	public static final int BLUR_MAX_VALUE = 100;
	public static final int OPACITY_MAX_VALUE = 100;
	public static final int ERASER_MAX_VALUE = 100;
	public static final String BRUSH_ID = "BRUSH";
	public static final String BLUR_ID = "BLUR";
	public static final String OPACITY_ID = "OPACITY";
	public static final String ERASER_ID = "ERASER";

	/**
	 * OnSeekChange receives the bar, its new progress, whether the user moved it, one of the four
	 * *_ID strings and the TextView label the callback may rewrite; onSeekStart fires when a drag
	 * begins.
	 */
	public interface MySeekChange {
		public void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser,String id,View view);

		public void onSeekStart(SeekBar seekBar);

	}

	private MySeekChange mySeekChange;

	/**
	 * Precondition: the activity's content view must already contain contentLayout with the four
	 * bars and labels, because init looks them up at once.
	 */
	public DrawitSetting(Activity context) {
		mcontext = new WeakReference<Activity>(context);
		init();

	}

	private void init() {
		View view=mcontext.get().findViewById(R.id.contentLayout);
		brush_setting = (SeekBar) view
				.findViewById(R.id.seekBar_brush);
		brush_setting.setOnSeekBarChangeListener(onSeekBarChangeListener);
		blur_setting = (SeekBar) view
				.findViewById(R.id.seekBar_blur);
		blur_setting.setOnSeekBarChangeListener(onSeekBarChangeListener);
		opacity_setting = (SeekBar) view
				.findViewById(R.id.seekBar_opacity);
		opacity_setting.setOnSeekBarChangeListener(onSeekBarChangeListener);
		eraser_setting = (SeekBar) view
				.findViewById(R.id.seekBar_eraser);
		eraser_setting.setOnSeekBarChangeListener(onSeekBarChangeListener);
		
		brush_setting.setMax(BRUSH_MAX_VALUE);
		blur_setting.setMax(BLUR_MAX_VALUE);
		opacity_setting.setMax(OPACITY_MAX_VALUE);
		eraser_setting.setMax(ERASER_MAX_VALUE);
		
		brush_text = (TextView) view
				.findViewById(R.id.setting_text);
		blur_text = (TextView) view
				.findViewById(R.id.setting_text1);
		opacity_text = (TextView) view
				.findViewById(R.id.setting_text2);
		eraser_text = (TextView) view
				.findViewById(R.id.setting_text3);
		
		brush_text.setText("Brush Size 5%");
		blur_text.setText("Blur 0%");
		opacity_text.setText("Transparency 0%");
		eraser_text.setText("Eraser 5%");
		
		// No callback can be registered yet, so these starting positions are never reported; the
		// labels above are written by hand to match them.
		opacity_setting.setProgress(0);
		brush_setting.setProgress(5);
		eraser_setting.setProgress(5);
		
	}
	
	public void hideEraser()
	{
		eraser_setting.setVisibility(View.GONE);
		eraser_text.setVisibility(View.GONE);
	}
	
	public void ShowEraser()
	{
		eraser_setting.setVisibility(View.VISIBLE);
		eraser_text.setVisibility(View.VISIBLE);
	}

	/**
	 * One listener is shared by all four bars; it picks the id and label by comparing the bar
	 * reference, and a bar matching none is ignored.
	 */
	SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			if (mySeekChange != null) {
				mySeekChange.onSeekStart(seekBar);
			}
		}

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (mySeekChange != null) {
				if(seekBar==brush_setting)
					mySeekChange.OnSeekChange(seekBar,progress,fromUser,BRUSH_ID,brush_text);
				else if(seekBar==blur_setting)
					mySeekChange.OnSeekChange(seekBar,progress,fromUser,BLUR_ID,blur_text);
				else if(seekBar==opacity_setting)
					mySeekChange.OnSeekChange(seekBar,progress,fromUser,OPACITY_ID,opacity_text);
				else if(seekBar==eraser_setting)
					mySeekChange.OnSeekChange(seekBar,progress,fromUser,ERASER_ID,eraser_text);
				
			}

		}
	};


	public void setMySeekChange(MySeekChange mySeekChange) {
		this.mySeekChange = mySeekChange;
	}
	
	/**
	 * Uses the same positions as init: brush and eraser 5, blur and opacity 0. Each bar whose
	 * value actually changes reports through the callback with fromUser false, so the callback can
	 * refresh its label.
	 */
	public void setMySeekUpadte()
	{
		brush_setting.setProgress(5);
		blur_setting.setProgress(0);
		opacity_setting.setProgress(0);
		eraser_setting.setProgress(5);
		
	}
	
	


}
