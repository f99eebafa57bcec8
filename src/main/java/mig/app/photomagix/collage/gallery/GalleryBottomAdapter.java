/*
 * Backs the horizontal strip of picked photos. setList stores the list and starts LoadImage, which
 * fetches each photo's bitmap through ThumbNailLoder in the background, keeps it in icons by
 * MediaThumb id, and then refreshes the views. Rows show the launcher icon until their bitmap
 * arrives. Each row's delete button removes that position from GalleryActivity.bottom_list_temp
 * and reloads the strip.
 */
package mig.app.photomagix.collage.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mig.app.photomagix.R;

public class GalleryBottomAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MediaThumb> list = null;
	private ThumbNailLoder thumbNailLoder;
	Bitmap mStdImg;
	/**
	 * LoadImage fills this on a background thread and getView reads it; keys are MediaThumb ids,
	 * not positions.
	 */
	Map<Integer, Bitmap> icons = new HashMap<Integer, Bitmap>();

	public GalleryBottomAdapter(Context context, ThumbNailLoder thumbNailLoder) {
		mInflater = LayoutInflater.from(context);
		this.thumbNailLoder = thumbNailLoder;
		mStdImg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher);

	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.col_bootom_gal, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.smartimage1);
			viewHolder.delete = (ImageButton) convertView
					.findViewById(R.id.Button_delete1);
			convertView.setTag(viewHolder);
		}

		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// the delete button's id carries the position of the item to remove
		viewHolder.delete.setId(position);
		viewHolder.delete.setOnClickListener(onClickListener);

		// Falls back to mStdImg until LoadImage has stored this id's bitmap, or when the loader
		// returned null for it.
		if (icons != null && icons.get(list.get(position).getId()) != null) {

			viewHolder.setIcon(icons.get(list.get(position).getId()));
		} else {
			viewHolder.setIcon(mStdImg);
		}

		return convertView;
	}

	class ViewHolder {
		ImageButton delete;
		ImageView imageView;

		public void setIcon(Bitmap bit) {
			if (bit != null) {
				imageView.setImageBitmap(bit);
			}
		}
	}

	public void setList(List<MediaThumb> list) {
		this.list = list;
		// The task gets a snapshot array, so later changes to the list do not change which paths
		// the running load fetches.
		new LoadImage().execute(list.toArray(new MediaThumb[0]));
	}

	class LoadImage extends AsyncTask<MediaThumb, Void, Void> {

		@Override
		protected Void doInBackground(MediaThumb... params) {

			for (MediaThumb secureStore : params) {
				String path = secureStore.getPath();
				Bitmap icon = thumbNailLoder.getBitmap(path);
				icons.put(secureStore.getId(), icon);
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			notifyDataSetChanged();
			super.onPostExecute(result);
		}

	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			System.out.println("id=" + v.getId());
			// Works on a list copy because removal is by index. The strip's list was built from
			// the same set in iteration order, so position n is the nth pick; for example, with
			// picks A, B, C, deleting position 1 leaves A, C. The set is then refilled from the
			// copy in that order.
			List<MediaThumb> list = new ArrayList<MediaThumb>(GalleryActivity.bottom_list_temp);
			list.remove(v.getId());
			GalleryActivity.bottom_list_temp.clear();
			GalleryActivity.bottom_list_temp.addAll(list);
			setList(list);
			notifyDataSetChanged();
		}
	};

}
