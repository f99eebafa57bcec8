/*
 * Shows a bottom strip with two choices, image background and colour background, anchored below a
 * given view on the Marquee screen. Tapping the image choice closes this strip, creates a new
 * InnerMarqueBackGroundImagePopUp and shows it under the same anchor. Tapping the colour choice
 * leaves the strip open and calls the activity's MarqueClickListener.onColorClick. dismissMode
 * closes this strip and, if one was opened, the image strip too.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.MarqueePopUp;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.activity.Marquee;
import mig.app.photomagix.selfiee.listeners.MarqueClickListener;

public class InnerMarqueBackgroundPopUp {
	InnerMarqueBackGroundImagePopUp bgImagePopUp;
	private WeakReference<Context> context;
	private PopupWindow menuoption;
	LayoutInflater layoutInflater;
	/**
	 * Holds the marqueedresspopup layout inflated in the constructor; showHorizontalWindow
	 * inflates backgroundpopup into a local variable of the same name instead.
	 */
	final View item;
	String[] effects;
	public boolean isBackgroundVisible = false;

	HorizontalListView hlistView;
	private MarqueClickListener marqueClickListener;

	/**
	 * The context must be a Marquee that also implements MarqueClickListener, because
	 * showHorizontalWindow casts it to both.
	 */
	public InnerMarqueBackgroundPopUp(Context ctx) {
		this.context = new WeakReference<Context>(ctx);
		menuoption = new PopupWindow(ctx);

		this.layoutInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.item = layoutInflater.inflate(R.layout.marqueedresspopup, null);
		hlistView = (HorizontalListView) item
				.findViewById(R.id.hListView_MarqueeDress);

	}

	public PopupWindow showHorizontalWindow(final ViewGroup view) {
		layoutInflater = (LayoutInflater) context.get().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		final View item = layoutInflater.inflate(R.layout.backgroundpopup,
				null);
		final ImageView image = (ImageView) item.findViewById(R.id.ivImage);
		final ImageView color = (ImageView) item
				.findViewById(R.id.ivColorDialog);
		// The listener is read from the context on every show, so onColorClick always goes to the
		// current activity.
		setBackgroundClickListener((MarqueClickListener) context.get());
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				menuoption.dismiss();
				image.setSelected(true);
				color.setSelected(false);
				// A new image popup is built on every tap and replaces the one held in
				// bgImagePopUp.
				bgImagePopUp = new InnerMarqueBackGroundImagePopUp(
						context.get());
				bgImagePopUp.showHorizontalWindow(view);

			}
		});

		color.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				image.setSelected(false);
				color.setSelected(true);
				marqueClickListener.onColorClick();

			}
		});
		AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);
		new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {

			}
		};

		menuoption.setFocusable(false);

		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(item);
		final Window activity = ((Marquee) context.get()).getWindow();
		Display display = activity.getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		menuoption.setWidth(LayoutParams.MATCH_PARENT);
		// Same sizing as the image popup: for a 1920 px display, 320 - 128 = 192 px.
		menuoption.setHeight((height / 6) - (height / 15) + 0);
		menuoption.setBackgroundDrawable(context.get().getResources()
				.getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(view);
		isBackgroundVisible = true;

		return menuoption;
	}

	/**
	 * Dismisses the image popup only if the image choice was tapped at least once; otherwise
	 * bgImagePopUp is null.
	 */
	public void dismissMode() {

		menuoption.dismiss();
		if (bgImagePopUp != null) {
			bgImagePopUp.dismissBackground();
		}

		isBackgroundVisible = false;
	}

	/**
	 * Returns null until the image choice has been tapped, and afterwards the instance created by
	 * the latest tap.
	 */
	public InnerMarqueBackGroundImagePopUp getMarqueeBackgroundInst() {

		return bgImagePopUp;

	}

	private void setBackgroundClickListener(
			MarqueClickListener marqueClickListener) {
		this.marqueClickListener = marqueClickListener;

	}

	static class ViewHolder {
		ImageView image;
		TextView text;
	}

}
