/*
 * Shows the enhance strip with normal, Magix and Magix HD choices as a drop-down under an anchor
 * view, and forwards the chosen mode to the host activity. On every show the context is cast to
 * EnhenceListner, and to MySelfie for the window height, so the host must be both. Each click
 * selects one of the three images, clears the other two, calls the matching listener method and
 * logs an analytics event.
 */
package mig.app.photomagix.selfiee.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.app.analytics.AppAnalytics;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.EnhenceListner;

public class EnhancePopUp {

	private PopupWindow menuoption;
	private WeakReference<Context> context;

	EnhenceListner enhenceListner;

	/**
	 * Set on show and cleared only by dismissEnhance.
	 */
	public boolean isEnhanceVisible = false;

	public EnhancePopUp(Context context) {
		this.context = new WeakReference<Context>(context);
		menuoption = new PopupWindow(context);

	}

	public PopupWindow showHorizontalWindow(ViewGroup v) {
		LayoutInflater layoutInflater = (LayoutInflater) context.get()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.enhancepopup, null);

		final ImageView imageNormal = (ImageView) layout
				.findViewById(R.id.ivNormal);
		final ImageView imageMagix = (ImageView) layout
				.findViewById(R.id.ivMagix);
		final ImageView imageMagixhd = (ImageView) layout
				.findViewById(R.id.ivMagixHD);

		// The listener is reset from the context on every show, replacing any listener set earlier
		// through setEnhanceListener.
		setEnhanceListener((EnhenceListner) context.get());

		imageNormal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selection is kept only on these newly inflated views, so it is not carried over
				// to the next showing.
				imageNormal.setSelected(true);
				imageMagix.setSelected(false);
				imageMagixhd.setSelected(false);
				enhenceListner.enhanceNormal();
				AppAnalytics.sendSingleLogEventNew("Camera Info", "Enhance",
						"Normal");
			}
		});

		imageMagix.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imageNormal.setSelected(false);
				imageMagix.setSelected(true);
				imageMagixhd.setSelected(false);
				enhenceListner.enhanceMagix();

				AppAnalytics.sendSingleLogEventNew("Camera Info", "Enhance",
						"Magix");
			}
		});

		imageMagixhd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imageNormal.setSelected(false);
				imageMagix.setSelected(false);
				imageMagixhd.setSelected(true);
				enhenceListner.enhanceHD();

				AppAnalytics.sendSingleLogEventNew("Camera Info", "Enhance",
						"Magix HD+");
			}
		});

		Animation slide_in_left = AnimationUtils.loadAnimation(context.get(),
				R.anim.engine_push_left);
		slide_in_left.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		// The window neither takes focus nor closes on outside touches, so only dismissEnhance
		// closes it.
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);
		Window window = ((MySelfie) context.get()).getWindow();
		int height = window.getWindowManager().getDefaultDisplay().getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Integer arithmetic: for a 1280-pixel screen the strip is 213 - 85 = 128 pixels tall.
		menuoption.setHeight((height / 6) - (height / 15));

		menuoption.setBackgroundDrawable(context.get().getResources()
				.getDrawable(R.drawable.popupbackground));

		menuoption.showAsDropDown(v);

		isEnhanceVisible = true;

		return menuoption;
	}

	public void dismissEnhance() {
		// The flag is cleared after dismissing; the PopupWindow itself is kept and reused by the
		// next show.
		menuoption.dismiss();
		isEnhanceVisible = false;
	}

	public void setEnhanceListener(EnhenceListner listener) {
		enhenceListner = listener;
	}

	class ViewHolder {
		ImageButton img;
		LinearLayout ll, ll_sticker_view;
		ImageButton arrow;
	}
}
