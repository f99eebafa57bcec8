/*
 * Shows a bottom popup with a horizontal strip of "Funny" stuff items for the selfie screen. The
 * constructor builds a StuffAdapter from the five labels and the image array and routes item taps
 * to the hosting context as a StuffClickListner with the tag "Funny". showHorizontalWindow sizes
 * the window from the display height and shows it under a given view, and dismissMode hides it
 * again.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.StuffClickListner;

public class FunnyPopup {

	private WeakReference<Context> context;
	private PopupWindow menuoption;
	/**
	 * True between showHorizontalWindow and dismissMode; nothing else changes it.
	 */
	public boolean isModeVisible = false;
	LayoutInflater layoutInflater;
	String[] text = { "Bow", "Glares", "Hat", "Cap", "Mask" };
	/**
	 * Holds one drawable, while text has five labels, so only position 0 finds an image; see
	 * getView.
	 */
	int[] images = { R.drawable.clipart_flag_t_0 };
	final View layout;
	HorizontalListView hlistView;
	private StuffClickListner stuffListner;
	int stuffpositio;
	StuffAdapter adapter;

	public FunnyPopup(Context context) {
		this.context = new WeakReference<Context>(context);
		menuoption = new PopupWindow(context);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.effect_stuff, null);
		hlistView = (HorizontalListView) layout.findViewById(R.id.hListView_effectStuff);

		adapter = new StuffAdapter(context, text, images);
		// The context must implement StuffClickListner, or this cast throws ClassCastException.
		setStuffClickListener((StuffClickListner) context);
		hlistView.setAdapter(adapter);

		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				String s = "Funny";
				// Reports the tapped position with the tag "Funny"; the first argument is always 0
				// here.
				stuffListner.onChooseStuff(0, pos, s,false);

			}
		});

	}

	public PopupWindow showHorizontalWindow(ViewGroup v) {

		LinearLayout layout = (LinearLayout) this.layout.findViewById(R.id.ModesList);
		final Animation slide_in = AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);

		new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {

			}
		};
		// Unlike the flags popup, this window uses the AnimationPopup style when it shows and
		// hides.
		menuoption.setAnimationStyle(R.style.AnimationPopup);
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(this.layout);
		menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		Window window = ((MySelfie) context.get()).getWindow();
		int height = window.getWindowManager().getDefaultDisplay().getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The height is a sixth of the display minus a thirtieth; for a display 1920 pixels high
		// this gives 320 - 64 = 256 pixels.
		menuoption.setHeight(((height / 6) - (height / 30)));
		menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(v);
		isModeVisible = true;
		return menuoption;

	}

	public void dismissMode() {

		menuoption.dismiss();
		isModeVisible = false;

	}

	private void setStuffClickListener(StuffClickListner stuffListner) {

		this.stuffListner = stuffListner;
	}

	/**
	 * One row per label, so getCount is effectively the length of text (five); the image array is
	 * indexed by the same position.
	 */
	class StuffAdapter extends BaseAdapter {

		int[] images;
		String[] effectslist;
		private LayoutInflater inflate;

		public StuffAdapter(Context applicationContext, String[] text, int[] images) {

			this.effectslist = text;
			this.images = images;
		}

		public int getCount() {

			return effectslist.length;
		}

		public Object getItem(int arg0) {
			return arg0;
		}

		public long getItemId(int arg0) {

			return arg0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			final int pos = position;
			View v = convertView;
			if (convertView == null) {
				inflate = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflate.inflate(R.layout.modeadapter, null);
			}

			// Unlike the flags version, each row is rebound on every call, so recycled rows show
			// the right label.
			ImageView iv = (ImageView) v.findViewById(R.id.ivModeAdapter);
			TextView tv = (TextView) v.findViewById(R.id.tvModeAdpater);
			tv.setText(effectslist[pos]);

			// For positions 1 to 4 the image array has no entry, so the lookup throws and the
			// catch clears the icon, leaving only the label.
			try {
				iv.setImageDrawable(context.get().getResources().getDrawable(images[pos]));
			} catch (Exception e) {
				iv.setImageDrawable(null);
			}
			return v;
		}

	}

	static class ViewHolder {
		ImageButton img;
		ImageButton arrow;
		LinearLayout ll;
		LinearLayout ll_sticker_view;

	}

}
