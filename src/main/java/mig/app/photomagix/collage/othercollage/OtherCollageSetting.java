package mig.app.photomagix.collage.othercollage;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;

public class OtherCollageSetting {
	public static final String[] icon_name = { "Add Photo", "Background Color", "Background Texture", "Reset" };
	private static final int[] icon_id = { R.id.imageView_add_photo, R.id.imageView_bg_color,
			R.id.imageView_bg_texture, R.id.imageView_bg_reset };
	private WeakReference<Activity> mReference;
	private clickHandle clHandle;
	private View[] icons = new View[icon_id.length];

	public interface clickHandle {
		void OnClickHandle(String name, View v);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			for (int i = 0; i < icons.length; i++) {
				if (v == icons[i] && clHandle != null) {
					clHandle.OnClickHandle(icon_name[i], v);
				}
			}
		}
	};

	public OtherCollageSetting(Activity mActivity) {
		mReference = new WeakReference<Activity>(mActivity);
		View v = mReference.get().findViewById(R.id.draggerLayout);
		for (int i = 0; i < icon_id.length; i++) {
			icons[i] = v.findViewById(icon_id[i]);
			icons[i].setOnClickListener(onClickListener);
		}
	}

	public void setClickHandle(clickHandle clHandle) {
		this.clHandle = clHandle;
	}
}
