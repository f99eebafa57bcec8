/*
 * Feeds a looping list of effect cards: setList supplies the EfffectData items, and
 * getCircularCount with getCircularPosition from CircularLoopAdapter fold any adapter position
 * onto that list. getView binds each recycled row to the item at the folded position and hands
 * image loading to the shared FBAutoEffectLoader, choosing the EffectManager effect value and
 * scale type by matching the item's effect name against EffectManager.auto_effect_name. The three
 * click listeners read the clicked view's id, which getView sets to the folded position, and pass
 * the whole list to ListBuddiesFragment when cache_path equals EffectManager.galleryPath,
 * otherwise to FaceBookNewsFeedFragment. The cache path from the constructor or setcache also
 * configures FBAutoEffectLoader.paperNatureLoader, and isresumed, set by resumeCircularAdapter,
 * gates every image load in getView.
 */
package mig.app.photomagix.mainmenu.menu_adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.R;
import mig.app.photomagix.autoscrolllist.CircularLoopAdapter;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.gallery.EfffectData;
import mig.app.photomagix.collage.gallery.FBAutoEffectLoader;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.menu_fragments.FaceBookNewsFeedFragment;
import mig.app.photomagix.mainmenu.menu_fragments.ListBuddiesFragment;

public class MyFBCircularAdapter extends CircularLoopAdapter {
	private static final String TAG = MyFBCircularAdapter.class.getSimpleName();
	private Context context;
	
	/**
	 * Handed to FBAutoEffectLoader.getInstance and to the fragments' share methods; this class
	 * only passes it on.
	 */
	private PhotoDB db;
	/**
	 * Decides which fragment handles clicks, by case-insensitive comparison with
	 * EffectManager.galleryPath. It must be non-null before any click, because each listener calls
	 * equalsIgnoreCase on it.
	 */
	private String cache_path;
	/**
	 * While true, getView skips all image loading, so rows keep only their ids, listeners and
	 * height caps.
	 */
	private boolean isresumed = false;

	/**
	 * Replaced by reference in setList; getItem, the listeners and getCircularCount all read this
	 * same object.
	 */
	private List<EfffectData> list = new ArrayList<EfffectData>();

	/**
	 * Applied as the max height of both image views in each row.
	 */
	private int mRowHeight;

	/**
	 * Caches the five child views of R.layout.item_list so a recycled row is rebound without
	 * calling findViewById again.
	 */
	public static class ViewHolder {
		public ImageView back_image;
		public ImageView effect_image;
		public ImageButton flip_button;
		public TextView effect_name;
		public ImageButton share_button;
	}

	/**
	 * Stores its arguments, then points the shared static paperNatureLoader at the new cache path
	 * and calls setCache. When that loader is still null, only this adapter's path changes.
	 */
	public MyFBCircularAdapter(Context context1, int rowHeight,
			PhotoDB database, String cache_path1) {
		this.context = context1;
		this.mRowHeight = rowHeight;
		this.db = database;
		this.cache_path = cache_path1;
		if (FBAutoEffectLoader.paperNatureLoader != null ) {
			FBAutoEffectLoader.paperNatureLoader.setCachePath(cache_path1);
			FBAutoEffectLoader.paperNatureLoader.setCache();
		}

	}

	

	/**
	 * Same cache update as the constructor, for an adapter that already exists. It also switches
	 * which fragment the three click listeners call, since they compare cache_path on every click.
	 */
	public void setcache(String cache_path1) {
		this.cache_path = cache_path1;
		if (FBAutoEffectLoader.paperNatureLoader != null ) {
			FBAutoEffectLoader.paperNatureLoader.setCachePath(cache_path1);
			FBAutoEffectLoader.paperNatureLoader.setCache();
		}
	}

	/**
	 * Maps pos through getCircularPosition so any looping position lands on a real element. With a
	 * null or empty list it returns null, which makes getView leave the row unbound.
	 */
	public EfffectData getItem(int pos) {

		if (list != null && list.size() > 0) {
			return list.get(getCircularPosition(pos));
		} else {
			return null;
		}
	}

	/**
	 * Never reports zero: a null or empty list counts as one slot, and getItem returns null for
	 * that slot. With three items the count is 3.
	 */
	@Override
	protected int getCircularCount() {
		return (list == null || list.size() == 0) ? 1 : list.size();
	}

	/**
	 * The folded index is what getView stores as view ids and tags, so each listener can find the
	 * item's index in list from v.getId().
	 */
	public int getPosition(int pos) {
		return getCircularPosition(pos);
	}

	// Gallery items are handled by ListBuddiesFragment, everything else by the news feed.
	View.OnClickListener onClickListener = new View.OnClickListener() {

		// Passes 0, the effect image's id (its folded position) and the full list, so the fragment
		// resolves the tapped item itself.
		@Override
		public void onClick(View v) {

			if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {

				ListBuddiesFragment.callEffect(0, v.getId(), list, context);
			} else {

				FaceBookNewsFeedFragment.callEffect(0, v.getId(), list, context);

			}

		}
	};

	/**
	 * Attached to each row's flip button. The button's id is the folded position, and it goes to
	 * shareFacebookImage on whichever fragment matches cache_path.
	 */
	View.OnClickListener onfacebookclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {

				ListBuddiesFragment.shareFacebookImage(context, v.getId(), list,
						db);
			} else {

				FaceBookNewsFeedFragment.shareFacebookImage(context, v.getId(), list,
						db);

			}
			

		}
	};
	/**
	 * Attached to each row's share button. On the gallery path it calls
	 * ListBuddiesFragment.shareImage; on any other path it makes the same
	 * FaceBookNewsFeedFragment.shareFacebookImage call as onfacebookclick.
	 */
	View.OnClickListener onshareclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {

				ListBuddiesFragment.shareImage(context, v.getId(), list, db);
			} else {

				FaceBookNewsFeedFragment.shareFacebookImage(context, v.getId(), list,
						db);

			}
		}
	};

	/**
	 * Reuses convertView through the holder tag. It sets ids, tags and listeners for the folded
	 * position, then starts an async image load only when the main menu is on index 1 and the
	 * adapter is not paused.
	 */
	@Override
	public View getView(final int position, View item_view, ViewGroup arg2) {

		ViewHolder holder;
		// A new row is inflated against the parent without attaching, and its holder is stored as
		// the view tag. A recycled row gets its holder back from that tag.
		if (item_view == null) {
			item_view = LayoutInflater.from(context).inflate(
					R.layout.item_list, arg2, false);
			holder = new ViewHolder();
			holder.back_image = (ImageView) item_view.findViewById(R.id.image);
			holder.effect_image = (ImageView) item_view
					.findViewById(R.id.effectView);
			holder.flip_button = (ImageButton) item_view
					.findViewById(R.id.flip_btn_auto_effect);
			holder.effect_name = (TextView) item_view
					.findViewById(R.id.effect_name);
			holder.share_button = (ImageButton) item_view
					.findViewById(R.id.share_btn_auto_effect);
			item_view.setTag(holder);

		} else {
			holder = (ViewHolder) item_view.getTag();
		}
		// Null only when the list is empty. The returned row then keeps whatever bindings a
		// previous item left on it.
		EfffectData item = getItem(position);
		if (item != null) {
			// The three listeners are single shared instances, so each click is resolved only by
			// the view id set here. With 4 items, looping position 6 would give id
			// getCircularPosition(6) on both buttons.
			holder.flip_button.setId(getPosition(position));
			holder.flip_button.setTag(getPosition(position));
			holder.flip_button.setOnClickListener(onfacebookclick);
			holder.share_button.setId(getPosition(position));
			holder.share_button.setTag(getPosition(position));
			holder.share_button.setOnClickListener(onshareclick);
			
			holder.back_image.setMaxHeight(mRowHeight);
			holder.effect_image.setMaxHeight(mRowHeight);
			holder.effect_image.setId(getPosition(position));
			holder.effect_image.setOnClickListener(onClickListener);
			// Records the item's effect path on the background image; the effect image gets the
			// same path as its tag below, before each loader call.
			holder.back_image.setTag(getItem(position).getEffect_path_string());


			String effect_name = getItem(position).getEffect_name();

			int effect_pos = getItem(position).getEffect_sub_id();

			// Image binding runs only while MainMenu.currrentIndex is 1 and
			// resumeCircularAdapter(true) has not paused the adapter. In any other case the row is
			// returned with no image requested.
			if ((MainMenu.currrentIndex == 1)
					&& isresumed == false) {

				// Names are matched case-insensitively and the first match wins; a name matching
				// no entry gets no image load. Entries 1, 4, 5 and 11 to 16 use FIT_XY; 0, 2, 3,
				// 6, 9 and 10 use CENTER_CROP; 7, 8 and 17 to 20 use CENTER_INSIDE.
				if (effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[1])) {

					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					// Each branch makes the same call and differs only in the EffectManager value.
					// The flip button and name text view go along with the image view, so the
					// loader can update them for this row.
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.fun_effect, holder.flip_button,
							holder.effect_name);
					
				} else if (effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[4])) {

					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.ghost_effect, holder.flip_button,
							holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[5])) {

					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.border, holder.flip_button,
							holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[3])) {
					
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());

					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.paper_effect, holder.flip_button,
							holder.effect_name);
					
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[2])) {
					
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.nature_effect, holder.flip_button,
							holder.effect_name);
					
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[0])) {

					// Entries 0 and 6 both map to EffectManager.frame; only the matched name
					// differs in the call.
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.frame, holder.flip_button,
							holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[6])) {
					
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.frame, holder.flip_button,
							holder.effect_name);
					
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[11])) {
					

					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.clip_art1, holder.flip_button,
							holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[12])) {
					

					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.clip_art2, holder.flip_button,
							holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[13])) {
					

					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.clip_art3, holder.flip_button,
							holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[14])) {
					

					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.clip_art4, holder.flip_button,
							holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[15])) {
					

					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.clip_art5, holder.flip_button,
							holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[16])) {
					

					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.clip_art6, holder.flip_button,
							holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[9])) {
					
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.greating1, holder.flip_button,
							holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[10])) {
					
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.greating2, holder.flip_button,
							holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[7])) {
					
					// Entries 7 and 17 both use collage_effect, and entry 8 uses
					// shape_collage_effect, all scaled CENTER_INSIDE.
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.collage_effect, holder.flip_button,
							holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[8])) {
					
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.shape_collage_effect,
							holder.flip_button, holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[17])) {
					
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.collage_effect, holder.flip_button,
							holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[18])) {
					
					// Entries 18, 19 and 20 all pass EffectManager.mix_collage with CENTER_INSIDE.
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.mix_collage, holder.flip_button,
							holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[19])) {
					
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.mix_collage, holder.flip_button,
							holder.effect_name);
				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[20])) {
					
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.effect_image.setTag(getItem(position).getEffect_path_string());
					FBAutoEffectLoader.getInstance(context,db,cache_path).DisplayImage(
							getItem(position).getEffect_path_string(), context,
							holder.effect_image, effect_pos, effect_name,
							EffectManager.mix_collage, holder.flip_button,
							holder.effect_name);
				}
			}
		}

		return item_view;
	}

	/**
	 * Adopts m_list by reference, not as a copy. A different, non-empty list held before is
	 * cleared first, so a list object passed in earlier is emptied and should not be reused by the
	 * caller. Passing the same list again leaves it intact.
	 */
	public void setList(List<EfffectData> m_list) {
		if (list != null && list != m_list && list.size() > 0) {
			list.clear();
		}
		list = m_list;
	}

	/**
	 * Passing true stops all image loading in later getView calls. Passing false allows it again
	 * while MainMenu.currrentIndex is 1.
	 */
	public void resumeCircularAdapter(boolean value) {
		isresumed = value;
	}
}
