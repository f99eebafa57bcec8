/*
 * Adapts a list of MediaData to one thumbnail cell per item, inflating item_sample1 and reusing
 * recycled cells through a ViewHolder kept in the view tag. Callers hand over the list with
 * setListItem and may supply a ThumbNailLoder; if they don't, getView fetches the shared instance
 * on first use and sets its thumb type. While isScrolling is true getView returns cells without
 * loading anything, and ClearData drops the list and clears the loader's cache.
 */
package mig.app.photomagix.collage.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.MediaData;
import mig.app.photomagix.collage.gallery.ScaleImageView;
import mig.app.photomagix.collage.gallery.ThumbNailLoder;

public class MyAdoter extends BaseAdapter {
	private List<MediaData> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Divisors for the modulo test in getView; setRandomValue replaces them, and a zero divisor
	 * makes that test throw ArithmeticException.
	 */
	private int first = 2;
	private int second = 7;
	public boolean isScrolling;
	ThumbNailLoder thumbNailLoder;

	public void setThumbNailLoder(ThumbNailLoder thumbNailLoder) {
		this.thumbNailLoder = thumbNailLoder;
	}

	public void setRandomValue(int first, int second) {
		this.first = first;
		this.second = second;
	}

	public MyAdoter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		// Requires setListItem to have been called with a non-null list.
		return list.size();

	}

	/**
	 * An empty list is left assigned; a non-empty one is emptied in place and then released, which
	 * also empties the caller's list because setListItem keeps the reference it was given.
	 */
	public void ClearData() {
		if (list!=null) {
			if (list.size() > 0) {
				list.clear();
				list = null;
			}
		}
		thumbNailLoder.clearCache();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the MediaData at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vHolder;
		ScaleImageView imageview;
		if (view == null) {
			vHolder = new ViewHolder();

			view = inflater.inflate(R.layout.item_sample1, null);
			vHolder.imageView = (ScaleImageView) view
					.findViewById(R.id.thumbnail);

			view.setTag(vHolder);

		} else {
			vHolder = (ViewHolder) view.getTag();
		}

		imageview = vHolder.imageView;
		if (thumbNailLoder == null) {
			thumbNailLoder = ThumbNailLoder.getInstance(context);
			thumbNailLoder.setThumbType("fileview");
		}
		// While scrolling, the recycled cell is returned as it is, still showing whatever image it
		// held before.
		if (isScrolling) {
		} else {
			// With the defaults 2 and 7, position 4 takes this branch, 7 the second and 11 the
			// third. Every branch loads the item's path, but only this one leaves the view's scale
			// type untouched.
			if (position % first == 0) {

				imageview.setTag(list.get(position).getPath());
				imageview.setVisibility(View.VISIBLE);
				thumbNailLoder
						.DisplayImage(list.get(position).getPath(), context,
								imageview);
			} else if (position % second == 0) {
				imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageview.setVisibility(View.VISIBLE);
				imageview.setTag(list.get(position).getPath());
				thumbNailLoder.DisplayImage(list.get(position).getPath(), context,
						imageview);
			} else if (position % 11 == 0) {
				imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageview.setVisibility(View.VISIBLE);
				imageview.setTag(list.get(position).getPath());
				thumbNailLoder.DisplayImage(list.get(position).getPath(), context,
						imageview);
			} else {
				imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageview.setVisibility(View.VISIBLE);
				imageview.setTag(list.get(position).getPath());
				thumbNailLoder.DisplayImage(list.get(position).getPath(), context,
						imageview);
			}
		}
		return view;
	}

	public void setListItem(List<MediaData> list) {
		this.list = list;
	}

	class ViewHolder {
		ScaleImageView imageView;
		EditText editText;
		Button button;
		ImageView imageView3;
		ImageView imageView4;
		ImageView imageview2;
	}

}
