/*
 * Shows a full-width popup strip of gents pose thumbnails under an anchor view and sends each tap
 * to the activity through onGentsClick. The PopupWindow and adapter are made once in the
 * constructor. showHorizontalWindow inflates new content on every call and marks isGentsVisible;
 * dismissGents closes the window and clears the flag. The adapter keeps the last tapped position,
 * so the highlight survives closing and reopening.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.posepopup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.PoseClickListener;

public class InnerEffectPoseGentsPopUp {
	/**
	 * A weak reference, so each context.get() call needs the activity to still exist or it fails
	 * with a NullPointerException.
	 */
	private WeakReference<Context> context;
	private PopupWindow menuoption;
	public boolean isGentsVisible = false;
	public PoseClickListener poseClickListener;
	private PoseAdapter adapter;
	private HorizontalListView hlistView;

	public InnerEffectPoseGentsPopUp(Context context) {
		this.context = new WeakReference<Context>(context);
		menuoption = new PopupWindow(context);
		// Casting here means the context must implement PoseClickListener; the height code later
		// also needs it to be a MySelfie.
		setOnPoseClickListener((PoseClickListener) context);
		adapter = new PoseAdapter(context);
	}

	public PopupWindow showHorizontalWindow(ViewGroup v) {

		LayoutInflater layoutInflater = (LayoutInflater) context.get()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.effect_pose, null);

		// Uses the same effect_pose layout and list id as the other pose popups; only the adapter
		// and the click callback differ.
		hlistView = (HorizontalListView) layout
				.findViewById(R.id.hListView_Poses_boys);
		hlistView.setAdapter(adapter);
		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// The callback gets the raw list position and the tag "gents", then the adapter
				// records that position as selected.
				poseClickListener.onGentsClick(pos,"gents");
				adapter.setSel_pos(pos);
				// Makes the list call getView again for visible rows so only the stored position
				// shows selected.
				adapter.notifyDataSetChanged();
			}
		});

		final Animation fade_in = AnimationUtils.loadAnimation(
				context.get(), R.anim.engine_push_left);

		final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
			}
		};

		// No focus and no outside touches, so taps outside leave it open and only dismissGents
		// closes it.
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);

		Window window = ((MySelfie) context.get()).getWindow();
		int screenh = window.getWindowManager().getDefaultDisplay().getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The height is a sixth minus a fifteenth of the screen height, each rounded down: 1280 px
		// gives 213 - 85 = 128 px.
		int popupheight = screenh / 6;
		popupheight = popupheight - screenh / 15;
		menuoption.setHeight(popupheight);
		Drawable d = context.get().getResources().getDrawable(R.drawable.popupbackground);
		menuoption.setBackgroundDrawable(d);
		// Placed directly below v; the background is set first so the popup has a drawn frame.
		menuoption.showAsDropDown(v);

		isGentsVisible = true;
		return menuoption;
	}

	public void dismissGents() {
		menuoption.dismiss();
		isGentsVisible = false;
	}

	public void setOnPoseClickListener(PoseClickListener poseClickListener) {
		this.poseClickListener = poseClickListener;
	}

	static class ViewHolder {
		TextView text;
		ImageView image;
		ImageView background;
	}

	class PoseAdapter extends BaseAdapter {
		private LayoutInflater inflate;
		/**
		 * -1 stands for no selection, the state until the first tap.
		 */
		private int sel_pos = -1;

		public void setSel_pos(int sel_pos) {
			this.sel_pos = sel_pos;
		}

		int[] images = { R.drawable.selfie_pose_m_t_0,
				R.drawable.selfie_pose_m_t_1, R.drawable.selfie_pose_m_t_2,
				R.drawable.selfie_pose_m_t_3, R.drawable.selfie_pose_m_t_4 };

		public PoseAdapter(Context applicationContext) {
		}

		public int getCount() {
			return images.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final View view;
			final ViewHolder holder;
			if (convertView == null) {

				inflate = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				holder = new ViewHolder();
				view = inflate.inflate(R.layout.poseadapter, null);
				holder.image = (ImageView) view.findViewById(R.id.ivPoseAdapter);
				holder.background = (ImageView) view.findViewById(R.id.ivPoseAdapterBackground);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}

			// position ranges over 0 to 4 because getCount returns the array length.
			holder.image.setBackgroundResource(images[position]);
			// Cleared before the test because a row handed back through convertView may carry an
			// earlier highlight.
			holder.background.setSelected(false);
			try {
				 
				if (sel_pos != -1) {
					if (sel_pos == position) {
						System.out
								.println("Hello ModesPopUp.ModeAdapter.setSel_pos()"
										+ sel_pos);
						holder.background.setSelected(true);
					}
				}	
			} catch(Exception e) {
				e.printStackTrace();
			}
			return view;
		}
	}

}
