/*
 * Shows a horizontal list of white-balance modes in a popup anchored below a given view and
 * reports the tapped mode to the hosting screen. The constructor inflates the layout and finds the
 * list once, and that view is reused on every show. setList must run before the list shows any
 * items; it installs a new adapter over the given mode names and binds the context as
 * WhiteBalanceClickListener. Position 0 is a back entry that closes the popup and reports (0,
 * true); any other position reports (pos, false). The inner adapter derives each item's label and
 * icon from its mode name.
 */
package mig.app.photomagix.selfiee.popup.innerpopup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.WhiteBalanceClickListener;

public class InnerWhiteBalancePopUp {
	/**
	 * Set to true by showHorizontalWindow and to false by dismissMode or a tap on position 0.
	 */
	public boolean isModeVisible = false;
	private boolean isClicked = false;
	private WeakReference<Context> context;
	private PopupWindow menuoption;
	private HorizontalListView hlistView;
	private String effects[];
	WhiteBalanceAdapter adapter;
	private LayoutInflater layoutInflater;
	private WhiteBalanceClickListener whiteBalanceClickListener;
	/**
	 * Inflated once in the constructor and reused by every show, so the list and its adapter
	 * survive between dismiss and show.
	 */
	private final View layout;

	public InnerWhiteBalancePopUp(Context context) {
		this.context = new WeakReference<Context>(context);
		menuoption = new PopupWindow(context);
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.light_whitebalance, null);
		hlistView = (HorizontalListView) layout
				.findViewById(R.id.hListView_Light_WhiteBalance);

	}

	public void setList(String[] effectNames) {
		this.effects = effectNames;
		// Each call builds a fresh adapter, so any earlier selection is lost.
		adapter = new WhiteBalanceAdapter(this.context.get(), this.effects);
		// The context must implement WhiteBalanceClickListener, or this cast throws
		// ClassCastException.
		setWhiteBalanceClickListener((WhiteBalanceClickListener) context.get());
		hlistView.setAdapter(adapter);
		hlistView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Storing the position and refreshing the adapter redraws every item, so only the
				// tapped one is shown as selected.
				adapter.setSel_pos(pos);
				adapter.notifyDataSetChanged();
				isClicked = true;
				// Position 0 acts as back: it dismisses the popup and sends flag true with value
				// 0, not a mode index.
				if (pos == 0) {
					menuoption.dismiss();
					whiteBalanceClickListener.onWhiteBalanceClick(0, true);
					isModeVisible = false;
				} else {
					whiteBalanceClickListener.onWhiteBalanceClick(pos, false);
				}
			}

		});
	}

	public PopupWindow showHorizontalWindow(ViewGroup spnOption) {

		LinearLayout linBackgroundImage = (LinearLayout) layout
				.findViewById(R.id.ModesList);

		Animation slideLeftIn = AnimationUtils.loadAnimation(context.get(),
				R.anim.engine_push_left);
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

		// Not focusable and not dismissed by outside touches, so the popup stays up until closed
		// through code or the back entry.
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);

		Display display = ((MySelfie) context.get()).getWindow()
				.getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		menuoption.setWidth(LayoutParams.MATCH_PARENT);
		// Same sizing as the exposure popup: for a height of 1280, 1280/6 = 213 and 1280/15 = 85,
		// giving 128 pixels.
		menuoption.setHeight((height / 6) - (height / 15));
		menuoption.setBackgroundDrawable(context.get().getResources()
				.getDrawable(R.drawable.popupbackground));

		menuoption.showAsDropDown(spnOption);
		isModeVisible = true;
		return menuoption;
	}

	public void dismissMode() {
		menuoption.dismiss();
		isModeVisible = false;
	}

	private void setWhiteBalanceClickListener(
			WhiteBalanceClickListener balanceClickListener) {
		this.whiteBalanceClickListener = balanceClickListener;

	}

	/**
	 * Adapts the array of mode names; getItem and getItemId both return the position, not the
	 * name.
	 */
	class WhiteBalanceAdapter extends BaseAdapter {
		String effectslist[] = null;
		private LayoutInflater inflate;
		/**
		 * -1 means no item is selected; setSel_pos sets it from a tap.
		 */
		private int sel_pos = -1;

		public void setSel_pos(int sel_pos) {
			this.sel_pos = sel_pos;
		}

		public WhiteBalanceAdapter(Context applicationContext, String list[]) {
			this.effectslist = list;
		}

		@Override
		public int getCount() {
			// The count is the length of the array passed to setList; a null array would throw
			// here.
			return effectslist.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder;
			// A new row is inflated only when no recycled view is offered; otherwise the cached
			// ViewHolder is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				inflate = (LayoutInflater) context.get().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				view = inflate.inflate(R.layout.modeadapter, null);
				holder.image = (ImageView) view
						.findViewById(R.id.ivModeAdapter);
				holder.text = (TextView) view.findViewById(R.id.tvModeAdpater);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// The first row is always labelled "White Bal." whatever its name, but its icon still
			// comes from the name through getEffectImage.
			if (position == 0) {
				holder.text.setText("White Bal.");
			} else {
				holder.text.setText(setCaps(position));
			}

			int foundImage = getEffectImage(position);
			Drawable drawable = parent.getContext().getResources()
					.getDrawable(foundImage);
			holder.image.setBackgroundDrawable(drawable);

			String keyStr = effectslist[position];
			// recycled views must drop a stale selection
			holder.image.setSelected(sel_pos != -1 && position == sel_pos);
			return view;
		}

		/**
		 * Matches the name ignoring case, so "AUTO" and "auto" both give back_txtcall_btn.
		 * "cloudy-daylight" and "cloudy-light" share one drawable, and any unknown name falls back
		 * to magix_mode_selecter.
		 */
		private int getEffectImage(int position) {
			int image = R.drawable.cloudy_dayligt_white_selecter;
			if (effectslist[position].equalsIgnoreCase("auto")) {
				image = R.drawable.back_txtcall_btn;
			} else if (effectslist[position].equalsIgnoreCase("daylight")) {
				image = R.drawable.daylight_white_selecter;
			} else if (effectslist[position]
					.equalsIgnoreCase("cloudy-daylight")) {
				image = R.drawable.cloudy_dayligt_white_selecter;
			} else if (effectslist[position].equalsIgnoreCase("cloudy-light")) {
				image = R.drawable.cloudy_dayligt_white_selecter;
			} else if (effectslist[position].equalsIgnoreCase("shade")) {
				image = R.drawable.shade_white_selecter;
			} else if (effectslist[position].equalsIgnoreCase("twilight")) {
				image = R.drawable.twilight_white_selecter;
			} else if (effectslist[position].equalsIgnoreCase("fluorescent")) {
				image = R.drawable.floroce_white_selecter;
			} else if (effectslist[position].equalsIgnoreCase("incandescent")) {
				image = R.drawable.indace_white_selecter;
			} else if (effectslist[position].equalsIgnoreCase("tungsten")) {
				image = R.drawable.tungston_white_selecter;
			} else if (effectslist[position]
					.equalsIgnoreCase("warm-fluorescent")) {
				image = R.drawable.warmfluro_white_selector;
			} else {
				image = R.drawable.magix_mode_selecter;
			}

			return image;
		}

		/**
		 * Builds a display label from the name ignoring case: both cloudy names become
		 * "Cloudy-Light", and any unknown name becomes "MagixEffect".
		 */
		private String setCaps(int position) {
			String text = "";
			if (effectslist[position].equalsIgnoreCase("auto")) {
				text = "Auto";
			} else if (effectslist[position].equalsIgnoreCase("daylight")) {
				text = "Daylight";
			} else if (effectslist[position].equalsIgnoreCase("cloudy-light")
					|| effectslist[position]
							.equalsIgnoreCase("cloudy-daylight")) {
				text = "Cloudy-Light";
			} else if (effectslist[position].equalsIgnoreCase("shade")) {
				text = "Shade";
			} else if (effectslist[position].equalsIgnoreCase("twilight")) {
				text = "Twilight";
			} else if (effectslist[position].equalsIgnoreCase("fluorescent")) {
				text = "Fluorescent";
			} else if (effectslist[position].equalsIgnoreCase("incandescent")) {
				text = "Incandescent";
			} else if (effectslist[position].equalsIgnoreCase("tungsten")) {
				text = "Tungsten";
			} else if (effectslist[position]
					.equalsIgnoreCase("warm-fluorescent")) {
				text = "Warm-Fluorescent";
			} else {
				text = "MagixEffect";
			}
			return text;
		}

	}

	/**
	 * Caches a row's text and image views in its tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		TextView text;
		ImageView image;
	}
}
