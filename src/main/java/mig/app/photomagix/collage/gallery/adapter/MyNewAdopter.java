/*
 * Lays out a MediaData list as rows of seven thumbnails, each row an inflated gallery_view whose
 * img1 to img7 ImageViews are cached in a ViewHolder. getCount turns the list size into a row
 * count, getView inflates or recycles a row, and setView fills each slot with the item at index
 * row*7+slot or hides it. Each visible slot carries its list index as view id and its path as tag,
 * and the shared touch listener reads both to report a tap to the ImageSelection. setListItem and
 * setThumbNailLoder must both be called before the first row is drawn.
 */
package mig.app.photomagix.collage.gallery.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.MediaData;
import mig.app.photomagix.collage.gallery.ThumbNailLoder;

/**
 * This adapter get image path from {@link MediaData}
 * class.
 * 
 */
public class MyNewAdopter extends BaseAdapter {
	private Context context;
	private List<MediaData> list;
	private LayoutInflater mInflater;
	private ThumbNailLoder thumbNailLoder;

	public static class ViewHolder {
		ImageView imageView1;
		ImageView imageView2;
		ImageView imageView3;
		ImageView imageView4;
		ImageView imageView5;
		ImageView imageView6;
		ImageView imageView7;
	}

	/**
	 * Receives taps; the constructor sets it, and a later setImageSelection call may replace it or
	 * set it to null so that taps are not reported.
	 */
	private ImageSelection imageSelection;

	public void setImageSelection(ImageSelection imageSelection) {
		this.imageSelection = imageSelection;
	}

	/**
	 * Uses the fragment as listener when one is given, otherwise the context; whichever is used
	 * must implement ImageSelection or the cast throws ClassCastException.
	 */
	public MyNewAdopter(Context context, Fragment fragment) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		if (fragment == null)
			setImageSelection((ImageSelection) context);
		else
			setImageSelection((ImageSelection) fragment);
	}

	@Override
	public int getCount() {
		// Rounds size/7 up, with at least one row: 0 or 6 items give 1 row, 14 give 2 and 15 give
		// 3.
		if (list.size() < 7)
			return 1;
		else if (list.size() % 7 == 0)
			return list.size() / 7;
		else
			return (list.size() / 7) + 1;

	}

	@Override
	public Object getItem(int position) {
		// Rows hold several items, so no single item or id is returned; taps are reported through
		// the touch listener instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public boolean isScrolling;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// The img1 to img7 lookups happen only at inflation, because setView later overwrites each
		// slot's id with a list index and findViewById would then no longer find them.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.gallery_view, null);
			viewHolder.imageView1 = (ImageView) convertView
					.findViewById(R.id.img1);
			viewHolder.imageView2 = (ImageView) convertView
					.findViewById(R.id.img2);
			viewHolder.imageView3 = (ImageView) convertView
					.findViewById(R.id.img3);
			viewHolder.imageView4 = (ImageView) convertView
					.findViewById(R.id.img4);
			viewHolder.imageView5 = (ImageView) convertView
					.findViewById(R.id.img5);
			viewHolder.imageView6 = (ImageView) convertView
					.findViewById(R.id.img6);
			viewHolder.imageView7 = (ImageView) convertView
					.findViewById(R.id.img7);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setView(viewHolder, position);

		return convertView;
	}

	private void setView(ViewHolder viewHolder, int position) {
		// Slot i of row p shows index 7p+i only if that index exists. With 17 items, row 2 shows
		// indices 14, 15 and 16 and sets slots 4 to 7 to GONE, so images left from a recycled row
		// disappear.
		if (list.size() > (position * 7)) {
			viewHolder.imageView1.setVisibility(View.VISIBLE);
			// The id becomes the list index that onImageClick later reports.
			viewHolder.imageView1.setId(position * 7);
			viewHolder.imageView1.setOnTouchListener(onTouchListener);
			viewHolder.imageView1.setTag(list.get((position * 7)).getPath());
			thumbNailLoder.DisplayImage(list.get(position * 7).getPath(),
					context, viewHolder.imageView1);
		} else {
			viewHolder.imageView1.setVisibility(View.GONE);
		}
		if (list.size() > (position * 7) + 1) {
			viewHolder.imageView2.setVisibility(View.VISIBLE);
			viewHolder.imageView2.setId((position) * 7 + 1);
			viewHolder.imageView2.setOnTouchListener(onTouchListener);
			viewHolder.imageView2.setTag(list.get((position * 7) + 1).getPath());
			thumbNailLoder.DisplayImage(list.get(position * 7 + 1).getPath(),
					context, viewHolder.imageView2);
		} else {
			viewHolder.imageView2.setVisibility(View.GONE);
		}
		if (list.size() > (position * 7) + 2) {
			viewHolder.imageView3.setVisibility(View.VISIBLE);
			viewHolder.imageView3.setId((position) * 7 + 2);
			viewHolder.imageView3.setOnTouchListener(onTouchListener);
			viewHolder.imageView3.setTag(list.get((position * 7) + 2).getPath());
			thumbNailLoder.DisplayImage(list.get(position * 7 + 2).getPath(),
					context, viewHolder.imageView3);
		} else {
			viewHolder.imageView3.setVisibility(View.GONE);
		}
		if (list.size() > (position * 7) + 3) {
			viewHolder.imageView4.setVisibility(View.VISIBLE);
			viewHolder.imageView4.setId((position) * 7 + 3);
			viewHolder.imageView4.setOnTouchListener(onTouchListener);
			viewHolder.imageView4.setTag(list.get((position * 7) + 3).getPath());
			thumbNailLoder.DisplayImage(list.get(position * 7 + 3).getPath(),
					context, viewHolder.imageView4);
		} else {
			viewHolder.imageView4.setVisibility(View.GONE);
		}
		if (list.size() > (position * 7) + 4) {
			viewHolder.imageView5.setVisibility(View.VISIBLE);
			viewHolder.imageView5.setId((position) * 7 + 4);
			viewHolder.imageView5.setOnTouchListener(onTouchListener);
			viewHolder.imageView5.setTag(list.get((position * 7) + 4).getPath());
			thumbNailLoder.DisplayImage(list.get(position * 7 + 4).getPath(),
					context, viewHolder.imageView5);
		} else {
			viewHolder.imageView5.setVisibility(View.GONE);
		}
		if (list.size() > (position * 7) + 5) {
			viewHolder.imageView6.setVisibility(View.VISIBLE);
			viewHolder.imageView6.setId((position) * 7 + 5);
			viewHolder.imageView6.setOnTouchListener(onTouchListener);
			viewHolder.imageView6.setTag(list.get((position * 7) + 5).getPath());
			thumbNailLoder.DisplayImage(list.get(position * 7 + 5).getPath(),
					context, viewHolder.imageView6);
		} else {
			viewHolder.imageView6.setVisibility(View.GONE);
		}

		if (list.size() > (position * 7) + 6) {
			viewHolder.imageView7.setVisibility(View.VISIBLE);
			viewHolder.imageView7.setId((position) * 7 + 6);
			viewHolder.imageView7.setOnTouchListener(onTouchListener);
			viewHolder.imageView7.setTag(list.get((position * 7) + 6).getPath());
			thumbNailLoder.DisplayImage(list.get(position * 7 + 6).getPath(),
					context, viewHolder.imageView7);
		} else {
			viewHolder.imageView7.setVisibility(View.GONE);
		}
	}

	public void setListItem(List<MediaData> list) {
		this.list = list;
	}

	public void setThumbNailLoder(ThumbNailLoder thumbNailLoder) {
		this.thumbNailLoder = thumbNailLoder;
	}

	public interface ImageSelection {
		public void onImageClick(int position, String imagePath);
	}

	/**
	 * Dims the touched thumbnail on press and restores it on release or cancel, with the alpha
	 * calls guarded by the API level check. Returning true consumes every event, so the slot also
	 * receives the following ACTION_UP.
	 */
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (Build.VERSION.SDK_INT > 11)
					((ImageView) v).setAlpha(0.5f);
				break;
			case MotionEvent.ACTION_UP:
				if (imageSelection != null) {
					// The id and tag were set by setView to the list index and the item's path.
					int position = v.getId();
					String imagePath = (String) v.getTag();
					imageSelection.onImageClick(position, imagePath);
				}
				if (Build.VERSION.SDK_INT > 11)
					((ImageView) v).setAlpha(1.0f);
				break;
			case MotionEvent.ACTION_CANCEL:
				if (Build.VERSION.SDK_INT > 11)
					((ImageView) v).setAlpha(1.0f);
				break;
			}
			return true;
		}
	};
}
