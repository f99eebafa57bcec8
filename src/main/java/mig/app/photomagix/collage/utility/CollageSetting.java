/*
 * Wires the collage options panel of an activity. Taps on the stroke-color, background-color and
 * background-texture images, and progress changes of the stroke-size seek bar, are relayed to one
 * optional OnColageSetting listener, which method is chosen by the view that raised the event. The
 * activity is held weakly and is read once, during construction, to look up the views.
 */
package mig.app.photomagix.collage.utility;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;

public class CollageSetting {
	private WeakReference<Activity> mActivity;
	private SeekBar stroke_size_seek;
	private ImageView stroke_color, bg_color, bg_texture;
	private OnColageSetting onColageSetting;
	

	public CollageSetting(Activity mActivity) {
		this.mActivity = new WeakReference<Activity>(mActivity);
		init();
	}

	private void init() {
		// The caller still holds the activity during construction, so get() returns it here;
		// contentLayout and its four children must already be in the activity's layout.
		View v = mActivity.get().findViewById(R.id.contentLayout);
		stroke_size_seek = (SeekBar) v.findViewById(R.id.seekBar_stroke);
		stroke_color = (ImageView) v.findViewById(R.id.imageView_storke_color);
		bg_color = (ImageView) v.findViewById(R.id.imageView_bg_color);
		bg_texture = (ImageView) v.findViewById(R.id.imageView_bg_texter);

		stroke_color.setOnClickListener(onClickListener);
		bg_color.setOnClickListener(onClickListener);
		bg_texture.setOnClickListener(onClickListener);
		stroke_size_seek.setOnSeekBarChangeListener(onSeekBarChangeListener);

	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Views are matched by identity against the three stored images. A click from any
			// other view does nothing, and so does any click made before a listener is set.
			if (v == stroke_color) {
				if (onColageSetting != null) {
					onColageSetting.OnStrokeColor(v);
				}
			}else if(v==bg_color){
				if (onColageSetting != null) {
					onColageSetting.OnBgColor(v);
				}
				
			}else if(v==bg_texture){
				if (onColageSetting != null) {
					onColageSetting.OnBgTexture(v);
				}
			}

		}
	};
	
	public interface OnColageSetting{
		public void OnStrokeColor(View v);
		public void OnBgColor(View v);
		public void OnBgTexture(View v);
		public void OnStrokeSizeChange(SeekBar seekBar,int progress,boolean fromUser);
	}
	
	SeekBar.OnSeekBarChangeListener onSeekBarChangeListener=new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only progress changes are forwarded; touch start and stop are ignored.
			if(onColageSetting!=null){
				onColageSetting.OnStrokeSizeChange(seekBar, progress, fromUser);
			}
		}
	};
	
	public void setOnColageSetting(OnColageSetting onColageSetting) {
		this.onColageSetting = onColageSetting;
	}
	
	
}
