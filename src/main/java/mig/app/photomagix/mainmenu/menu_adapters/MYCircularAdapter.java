/*
 * Feeds a looping list of effect rows. Each row shows a base image and, when the main menu is on
 * index 1 and the adapter is not paused, an effect preview loaded through AutoEffectLoader. Data
 * arrives through setList. Positions are turned into list indices by the inherited
 * getCircularPosition, and getView binds each recycled row through a ViewHolder. Three shared
 * click listeners read the row's index back from the clicked view's id. They pass it, with the
 * list, context and database, to ListBuddiesFragment or FaceBookNewsFeedFragment, depending on
 * whether cache_path equals the gallery path. The constructor and setcache keep paperNatureLoader
 * on the same cache path.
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
import mig.app.photomagix.collage.gallery.AutoEffectLoader;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.gallery.EfffectData;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.menu_fragments.FaceBookNewsFeedFragment;
import mig.app.photomagix.mainmenu.menu_fragments.ListBuddiesFragment;

public class MYCircularAdapter extends CircularLoopAdapter {
	/**
	 * Backing data, adopted by reference in setList rather than copied. The click listeners and
	 * getItem read this field each time, so they see whatever list was passed in last.
	 */
	private List<EfffectData> list = new ArrayList<EfffectData>();
	/**
	 * Used only as the maximum height of both images in every row.
	 */
	private int mRowHeight;
	/**
	 * One listener instance of each kind serves every row. Each listener tells rows apart only by
	 * the view id that getView writes into the clicked view.
	 */
	View.OnClickListener onClickListener;
	View.OnClickListener onfacebookclick;
	View.OnClickListener onshareclick;
	private Context context;
	private static final String TAG = MYCircularAdapter.class.getSimpleName();
	private String cache_path;
	/**
	 * When true, getView stops loading effect previews. It is set only through
	 * resumeCircularAdapter.
	 */
	private boolean isresumed = false;
	private PhotoDB db;

	/**
	 * The listeners are built before the fields are assigned, but they read cache_path, list,
	 * context and db only when a click happens. They therefore see the values assigned below and
	 * any later change from setcache or setList.
	 */
	public MYCircularAdapter(Context _mcontext, int rowHeight, PhotoDB db,
			String cache_string) {
		// Clicks are routed to the gallery or the news feed fragment depending on the cache path
		onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// v.getId() here is the list index that getView wrote, not a layout id. cache_path
				// must be non-null by the time of a click, or equalsIgnoreCase throws.
				if (cache_path.equalsIgnoreCase(EffectManager.galleryPath))
					ListBuddiesFragment
							.callEffect(0, v.getId(), list, context);
				else
					FaceBookNewsFeedFragment.callEffect(0, v.getId(), list,
							context);
			}
		};
		// Attached to each row's flip button. Both branches share to Facebook, using the row index
		// carried in the view id.
		onfacebookclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {
					ListBuddiesFragment.shareFacebookImage(context, v.getId(),
							list, db);
				} else
					FaceBookNewsFeedFragment.shareFacebookImage(context,
							v.getId(), list, db);

			}
		};
		onshareclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Gallery rows use ListBuddiesFragment.shareImage. Any other cache path goes to
				// FaceBookNewsFeedFragment.shareFacebookImage, the same call the flip button makes
				// in that case.
				if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {
					ListBuddiesFragment
							.shareImage(context, v.getId(), list, db);
				} else
					FaceBookNewsFeedFragment.shareFacebookImage(context,
							v.getId(), list, db);

			}
		};
		this.context = _mcontext;
		this.mRowHeight = rowHeight;
		this.db = db;
		this.cache_path = cache_string;
		// paperNatureLoader is checked for null before use. When it exists, setCachePath is called
		// before setCache, in the same order that setcache uses.
		if (AutoEffectLoader.paperNatureLoader != null) {
			AutoEffectLoader.paperNatureLoader.setCachePath(cache_string);
			AutoEffectLoader.paperNatureLoader.setCache();
		}
	}

	/**
	 * Switches between gallery routing and news-feed routing. The next click compares against the
	 * new path, and rows bound after this pass it to AutoEffectLoader.getInstance. Rows already on
	 * screen are not rebound here.
	 */
	public void setcache(String path) {
		this.cache_path = path;
		if (AutoEffectLoader.paperNatureLoader != null) {
			AutoEffectLoader.paperNatureLoader.setCachePath(cache_path);
			AutoEffectLoader.paperNatureLoader.setCache();
		}
	}

	@Override
	public EfffectData getItem(int position) {
		return list != null && list.size() > 0 ? list
				.get(getCircularPosition(position)) : null;
	}

	@Override
	protected int getCircularCount() {
		// Never reports fewer than 1. With an empty list the loop still has one slot, and for that
		// slot getItem returns null and getView binds nothing. With three effects it returns 3.
		return list == null || list.size() == 0 ? 1 : list.size();
	}

	/**
	 * Exposes the computed index so getView can store it as the id and tag of a row's views, which
	 * lets the listeners index list directly.
	 */
	public int getPosition(int position) {
		return getCircularPosition(position);
	}

	/**
	 * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	public static class ViewHolder {
		public ImageView back_image;
		public ImageView effect_image;
		public ImageButton flip_button;
		public TextView effect_name;
		public ImageButton share_button;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		ViewHolder holder = null;
		// A new row is inflated against the parent without being attached to it. A recycled row
		// reuses the holder stored in its tag.
		if (view == null) {

			view = LayoutInflater.from(context).inflate(R.layout.item_list,
					viewgroup, false);
			holder = new ViewHolder();
			holder.back_image = (ImageView) view.findViewById(R.id.image);
			holder.effect_image = (ImageView) view.findViewById(R.id.effectView);
			holder.flip_button = (ImageButton) view
					.findViewById(R.id.flip_btn_auto_effect);
			holder.effect_name = (TextView) view.findViewById(R.id.effect_name);
			holder.share_button = (ImageButton) view
					.findViewById(R.id.share_btn_auto_effect);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final EfffectData list_eledata = getItem(position);
		// Null only when the list is null or empty. In that case the row is returned as freshly
		// inflated, or with whatever it showed last.
		if (list_eledata != null) {
			// The view id doubles as the list index that the click listeners read. The tag holds
			// the same index boxed as an Integer.
			holder.flip_button.setId(getPosition(position));
			holder.flip_button.setTag(getPosition(position));

			holder.flip_button.setOnClickListener(onfacebookclick);

			holder.share_button.setId(getPosition(position));
			holder.share_button.setTag(getPosition(position));
			holder.share_button.setOnClickListener(onshareclick);

			// Caps both images at the row height given to the constructor.
			holder.back_image.setMaxHeight(mRowHeight);
			holder.effect_image.setMaxHeight(mRowHeight);

			holder.effect_image.setId(getPosition(position));
			holder.effect_image.setOnClickListener(onClickListener);
			// back_image is only tagged with the effect path here. No image is loaded into it in
			// this method.
			holder.back_image.setTag(getItem(position).getEffect_path_string());
			String effect_name = getItem(position).getEffect_name();
			int effect_pos = getItem(position).getEffect_sub_id();
			// Previews load only when MainMenu.currrentIndex is 1 and isresumed is false.
			// Otherwise a recycled row keeps the preview, scale type and effect tag it had before,
			// although its ids and listeners were already updated above.
			if (MainMenu.currrentIndex == 1 && !isresumed) {

				// Each branch compares effect_name, ignoring case, against one auto_effect_name
				// entry, picks a scale type and passes the matching EffectManager category to
				// DisplayImage along with the flip button and the name label. FIT_XY is used for
				// entries 1, 4, 5 and 11 to 16. CENTER_CROP is used for 0, 2, 3, 6, 9 and 10.
				// CENTER_INSIDE is used for 7, 8 and 17 to 20. The first match wins, effect_name
				// must be non-null, and a name that matches no entry leaves effect_image
				// unchanged.
				if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[1])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					// The effect path is placed in effect_image's tag before DisplayImage receives
					// the view, so the tag is already set whenever the loader reads it.
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					// getInstance receives the current cache_path on every bind, so a path changed
					// through setcache reaches the loader on the next bound row.
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.fun_effect,
									holder.flip_button, holder.effect_name);

				} else

				if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[4])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.ghost_effect,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[5])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.border,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[3])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					// From this branch on, the scale type switches to CENTER_CROP for entries 3,
					// 2, 0 and 6, with FIT_XY returning for the clip-art entries.
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.paper_effect,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[2])) {

					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.nature_effect,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[0])) {

					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.frame,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[6])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					// Entry 6 uses the same frame category as entry 0, differing only in the name
					// that is matched.
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.frame,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[11])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					// Entries 11 to 16 each map to their own clip-art category, clip_art1 through
					// clip_art6 in order.
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.clip_art1,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[12])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.clip_art2,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[13])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.clip_art3,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[14])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.clip_art4,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[15])) {

					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.clip_art5,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[16])) {

					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.FIT_XY);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.clip_art6,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[9])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					// Entries 9 and 10 map to greating1 and greating2 and use CENTER_CROP.
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.greating1,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[10])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.greating2,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[7])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					// CENTER_INSIDE starts here and covers every remaining collage entry, so whole
					// collages fit inside the row without cropping.
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.collage_effect,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[8])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name,
									EffectManager.shape_collage_effect,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[17])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					// Entry 17 shares collage_effect with entry 7.
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.collage_effect,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[18])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					// Entries 18, 19 and 20 all pass mix_collage.
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.mix_collage,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[19])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.mix_collage,
									holder.flip_button, holder.effect_name);

				} else if (effect_name
						.equalsIgnoreCase(EffectManager.auto_effect_name[20])) {
					holder.effect_image.setVisibility(View.VISIBLE);
					holder.effect_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					holder.effect_image.setTag(getItem(position)
							.getEffect_path_string());
					AutoEffectLoader.getInstance(context, db, cache_path)
							.DisplayImage(
									getItem(position).getEffect_path_string(),
									context, holder.effect_image, effect_pos,
									effect_name, EffectManager.mix_collage,
									holder.flip_button, holder.effect_name);

				}

			}
		}
		// Returned even when nothing was bound, so the list receives a row for every slot,
		// including the single empty slot.
		return view;
	}

	/**
	 * Clears the old list only when it is a different, non-empty object, then adopts posts by
	 * reference. For example, setList(a) followed by setList(b) leaves a empty and list pointing
	 * at b. Calling setList(b) again keeps b's contents, because the identity check skips the
	 * clear. Clearing mutates the caller's previous list object itself. This method does not
	 * notify observers.
	 */
	public void setList(List<EfffectData> posts) {
		if (list != null && list != posts && list.size() > 0)
			list.clear();
		list = posts;
	}

	/**
	 * Passing true stops getView from loading previews until this is called again with false. Rows
	 * already on screen are not refreshed by this call.
	 */
	public void resumeCircularAdapter(boolean value) {
		isresumed = value;
	}
}
