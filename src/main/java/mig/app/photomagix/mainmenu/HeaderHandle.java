/*
 * Wires the header buttons under header_new to one touch listener. The listener swaps pressed and
 * released images on the gallery and camera buttons and forwards each release to the onHeaderTouch
 * callback set through setHeaderAction. init must run before hidetab, showTab or any touch,
 * because it fills the button fields.
 */
package mig.app.photomagix.mainmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;

public class HeaderHandle {
	/*
	 * handle action on the header
	 */
	private WeakReference<Activity> mActivity;
	private PopupWindow menuoption;
	public Button first_tab, second_tab;
	public ImageButton start_stop, add_image, add_camera;
	public onHeaderTouch onHeaderTouch;

	/**
	 * Release callbacks: onGallery and onCamera for the two add buttons, onStartStop for
	 * start_stop, and onActionUp with the view id for every other button, such as the two tabs.
	 */
	public interface onHeaderTouch {
		public void onGallery();

		public void onActionUp(int buttonid);

		public void onCamera();

		public void onStartStop(View v);
	}

	public HeaderHandle(Activity act) {
		mActivity = new WeakReference<Activity>(act);

	}

	public void init(View view)
	{
		View v=view.findViewById(R.id.header_new);
		
		first_tab = (Button) v.findViewById(R.id.first_tab);
		second_tab = (Button) v.findViewById(R.id.second_tab);
		
		start_stop = (ImageButton) v.findViewById(R.id.start_stop);
		// start_stop starts out hidden; showTab makes it visible.
		start_stop.setVisibility(View.GONE);
		add_image = (ImageButton) v.findViewById(R.id.add_gallery_camera);
		add_camera = (ImageButton) v.findViewById(R.id.add_camera);
		first_tab.setOnTouchListener(onTouchListener);
		second_tab.setOnTouchListener(onTouchListener);
		start_stop.setOnTouchListener(onTouchListener);
		add_image.setOnTouchListener(onTouchListener);
		add_camera.setOnTouchListener(onTouchListener);
		
		
	}
	public void hidetab() 
	{
		start_stop.setVisibility(View.GONE);

	}

	public void showTab() 
	{
		
		start_stop.setVisibility(View.VISIBLE);
	}

	View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_DOWN and ACTION_UP are handled. Returning true consumes every event, so
			// the views' own click handling never runs.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if (v.getId() == R.id.add_gallery_camera) {

					((ImageButton) v).setImageResource(R.drawable.add_gallery_s);
				}
				else if (v.getId() == R.id.add_camera ) {
					((ImageButton) v).setImageResource(R.drawable.add_cam_us);
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (v.getId() == R.id.add_gallery_camera) {
					// Exceptions from the callback are swallowed, and the released image is set
					// only when a callback exists.
					try {
						if (onHeaderTouch != null)
						{
							onHeaderTouch.onGallery();
							ImageButton img = (ImageButton) v;
							img.setImageResource(R.drawable.add_gallery_us);
						}
					} catch (Exception e) {
					}
				}
				
				else if (v.getId() == R.id.add_camera) {
					try {
						if (onHeaderTouch != null)
						{
							onHeaderTouch.onCamera();
							ImageButton img = (ImageButton) v;
							img.setImageResource(R.drawable.add_cam_s);
						}
					} catch (Exception e) {
					}
				}
				 
				else {

					if (v.getId() == R.id.start_stop)
						onHeaderTouch.onStartStop(v);
					else {
						if (onHeaderTouch != null)
							onHeaderTouch.onActionUp(v.getId());
					}

				}
				break;
			}
			}
			return true;
		}
	};
    
	// shows the gallery/camera option popup below the given view
	private void showOptionMenu(Context context, View v) {
		
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view = layoutInflater.inflate(R.layout.common_layout_gallery_camera, null);
		menuoption = new PopupWindow(context);
		menuoption.setContentView(view);
		
		menuoption.setWidth(LayoutParams.MATCH_PARENT);
		menuoption.setHeight(LayoutParams.WRAP_CONTENT);
		menuoption.setFocusable(true);
		// A non-null background lets a focusable PopupWindow close when touched outside on older
		// Android versions.
		menuoption.setBackgroundDrawable(new BitmapDrawable());
		menuoption.showAsDropDown(v);

	}
	public PopupWindow getWindowRef()
	{
		return menuoption;
	}
	// sets the listener that receives header actions
	public void setHeaderAction(onHeaderTouch onHeaderTouch)
	{
		this.onHeaderTouch = onHeaderTouch;
	}
}
