/*
 * Binds the seek bar and five preset buttons found inside the activity's contentLayout, and
 * forwards their events to two listeners that the activity registers. Seek bar starts and progress
 * changes go to MySeekChange. Each button reports a fixed width of 320, 480, 640, 720 or 800 to
 * MyClickChange. Events that arrive before a listener is set are dropped.
 */
package mig.app.photomagix.editing.resize;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;

public class ResizeSetting { 
	/**
	 * Held weakly so this helper does not keep the activity alive. init dereferences it inside the
	 * constructor, while the caller still holds the activity.
	 */
	private WeakReference<Activity> mReference;

  
	
	
	/**Seekbar*****/
	public SeekBar resize; 

	
	private Button btn1,btn2,btn3,btn4,btn5;
	
	
	private TextView textView;
	
	public ResizeSetting(Activity activity) {
		mReference=new WeakReference<Activity>(activity);
		init();
	}
	
	private void init()
	{
		// The activity's content view must already contain contentLayout, because every view below
		// is looked up inside it.
		View view=mReference.get().findViewById(R.id.contentLayout);
		
		resize = (SeekBar) view.findViewById(R.id.seekBar_stroke);
		resize.setOnSeekBarChangeListener(onSeekBarChangeListener);
		
		btn1 = (Button)view.findViewById(R.id.button1);
		btn2 = (Button)view.findViewById(R.id.button2);
		btn3 = (Button)view.findViewById(R.id.button3);
		btn4 = (Button)view.findViewById(R.id.button4);
		btn5 = (Button)view.findViewById(R.id.button5);
		
		btn1.setOnClickListener(onClickListener);
		btn2.setOnClickListener(onClickListener);
		btn3.setOnClickListener(onClickListener);
		btn4.setOnClickListener(onClickListener);
		btn5.setOnClickListener(onClickListener);
		
	}
	
	
	/**Interface to detect seekbar value change**/
	public interface MySeekChange
	{
		/**
		 * Receives every progress change, including changes made in code, which arrive with
		 * fromuser false.
		 */
		public void OnSeekChange(SeekBar bar,int value,boolean fromuser);
		public void onSeekStart(SeekBar bar);
		
	}
	
	
	/**Interface to detect Button click and its value**/
	public interface MyClickChange
	{
		public void OnclickChange(int value);
	}

	private MySeekChange mySeekChange;
	private MyClickChange myClickChange;

	public void setMySeekChange(MySeekChange mySeekChange) {
		this.mySeekChange = mySeekChange;
	}
	
	public void setMyClickChange(MyClickChange myClickChange) {
		this.myClickChange = myClickChange;
	}

	SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
			if(mySeekChange!=null)
			{
				mySeekChange.onSeekStart(seekBar);
			}

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, 
				int progress, boolean fromUser) {
			
			if(mySeekChange!=null)
			{
				mySeekChange.OnSeekChange(seekBar,progress,fromUser);
				
			}
		}
	};
	
	
	View.OnClickListener onClickListener= new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Buttons are matched by identity against the five fields.
			if(v==btn1)
			{
				if(myClickChange!=null)
				{
					myClickChange.OnclickChange(320);
				}
			}
			else if(v==btn2)
			{
				if(myClickChange!=null)
				{
					myClickChange.OnclickChange(480);
				}
			}
			else if(v==btn3)
			{
				if(myClickChange!=null)
				{
					myClickChange.OnclickChange(640);
				}
			}
			else if(v==btn4)
			{
				if(myClickChange!=null)
				{
					myClickChange.OnclickChange(720);
				}
			}
			else if(v==btn5)
			{
				if(myClickChange!=null)
				{
					myClickChange.OnclickChange(800);
				}
			}
			
		}
	};
}
