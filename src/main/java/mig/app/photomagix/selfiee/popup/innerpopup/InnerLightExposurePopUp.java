/*
 * Shows a strip of five exposure steps and a back button in a popup anchored below a given view,
 * and reports each tap to the hosting screen. The constructor keeps the context weakly and creates
 * the window once. showHorizontalWindow then inflates a fresh layout, takes the context as the
 * listener, wires the taps, sizes the window and shows it. dismissMode hides it again. The context
 * must be a MySelfie that implements ExposureClickListener, or the casts throw ClassCastException.
 */
package mig.app.photomagix.selfiee.popup.innerpopup;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.ExposureClickListener;

public class InnerLightExposurePopUp {
	/**
	 * Set to true by showHorizontalWindow and back to false by dismissMode.
	 */
	public boolean isModeVisible = false;
	private ExposureClickListener exposureClickListener;
	private WeakReference<Context> context;
	private PopupWindow menuoption;

	public InnerLightExposurePopUp(Context context) {
		// Each later use dereferences context.get() without a null check, so the context must
		// still be reachable whenever the popup is shown.
		this.context = new WeakReference<Context>(context);
		menuoption = new PopupWindow(context);
	}

	public PopupWindow showHorizontalWindow(ViewGroup spnOption) {
		LayoutInflater layoutInflater = (LayoutInflater) context.get()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = layoutInflater.inflate(R.layout.light_exposure,
				null);
		// The listener is the context itself, cast at show time; a context that does not implement
		// ExposureClickListener throws ClassCastException here.
		setExposureClickListener((ExposureClickListener) context.get());

		final ImageView imageBack = (ImageView) layout
				.findViewById(R.id.ivExposureBack);

		final ImageView image_2 = (ImageView) layout
				.findViewById(R.id.ivExposure_2);
		final ImageView image_1 = (ImageView) layout
				.findViewById(R.id.ivExposure_1);
		final ImageView image0 = (ImageView) layout
				.findViewById(R.id.ivExposure0);
		final ImageView image1 = (ImageView) layout
				.findViewById(R.id.ivExposure1);
		final ImageView image2 = (ImageView) layout
				.findViewById(R.id.ivExposure2);
		// The back button closes the popup first and then reports exposure 0 with the flag true,
		// which the five step handlers never send.
		imageBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuoption.dismiss();
				exposureClickListener.onSetExposure(0, true);
			}
		});

		// Each step handler clears the other four images so only the tapped step looks selected,
		// then reports its value from -2 to 2 with the flag false.
		image_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				image_2.setSelected(true);
				image_1.setSelected(false);
				image0.setSelected(false);
				image1.setSelected(false);
				image2.setSelected(false);

				exposureClickListener.onSetExposure(-2, false);
			}
		});

		image_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				image_2.setSelected(false);
				image_1.setSelected(true);
				image0.setSelected(false);
				image1.setSelected(false);
				image2.setSelected(false);
				exposureClickListener.onSetExposure(-1, false);
			}
		});

		image0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				image_2.setSelected(false);
				image_1.setSelected(false);
				image0.setSelected(true);
				image1.setSelected(false);
				image2.setSelected(false);
				exposureClickListener.onSetExposure(0, false);
			}
		});

		image1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				image_2.setSelected(false);
				image_1.setSelected(false);
				image0.setSelected(false);
				image1.setSelected(true);
				image2.setSelected(false);
				exposureClickListener.onSetExposure(1, false);
			}
		});

		image2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				image_2.setSelected(false);
				image_1.setSelected(false);
				image0.setSelected(false);
				image1.setSelected(false);
				image2.setSelected(true);
				exposureClickListener.onSetExposure(2, false);
			}
		});

		AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);
		AnimationListener animationListener = new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		};
		menuoption.setAnimationStyle(R.style.AnimationPopup);
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);

		// Only the display height is read; the cast requires the context to be a MySelfie.
		Display display = ((MySelfie) context.get()).getWindow()
				.getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		menuoption.setWidth(LayoutParams.MATCH_PARENT);
		// Integer division: for a height of 1920, 1920/6 = 320 and 1920/15 = 128, so the popup is
		// 192 pixels tall, about a tenth of the screen.
		menuoption.setHeight((height / 6) - (height / 15));
		menuoption.setBackgroundDrawable(context.get().getResources()
				.getDrawable(R.drawable.popupbackground));

		// The popup appears directly below spnOption at full width.
		menuoption.showAsDropDown(spnOption);
		isModeVisible = true;
		return menuoption;
	}

	public void dismissMode() {
		menuoption.dismiss();
		isModeVisible = false;
	}

	private void setExposureClickListener(
			ExposureClickListener balanceClickListener) {
		this.exposureClickListener = balanceClickListener;

	}
}
