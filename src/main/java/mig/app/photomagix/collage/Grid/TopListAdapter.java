/*
 * Shows a list of thumbnails that each have a delete button. setList stores the list and starts a
 * background task that decodes each item's bitmap into a synchronized map keyed by item id. Each
 * decoded bitmap sends message 0 to the handler, which redraws the rows on the handler's thread.
 * getView shows the cached bitmap, or the launcher icon while it is missing. A delete click
 * rewrites Utility.bottom_list without the clicked row, then calls setList, which decodes every
 * remaining bitmap again.
 */
package mig.app.photomagix.collage.Grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.DragAndDrop.MyImage;
import mig.app.photomagix.collage.utility.Utility;

public class TopListAdapter extends BaseAdapter  {
	private List<MediaThumb> list = null;

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			System.out.println("id="+v.getId());
			
			// Works on a copy so the shared Utility.bottom_list can be cleared and refilled. The
			// index check ignores a stale id that is beyond the current size.
			ArrayList<MediaThumb> m = new ArrayList<MediaThumb>(Utility.bottom_list);
			if(m.size()> v.getId()){
			m.remove(v.getId());
			}
			Utility.bottom_list.clear();
			Utility.bottom_list.addAll(m);

			// The adapter's list becomes the copy m, not Utility.bottom_list itself.
			setList(m);
			notifyDataSetChanged();
		}
	};

	/**
	 * The background task writes to this map while getView reads it, hence the synchronized
	 * wrapper. Entries are keyed by MediaThumb id and are never removed here.
	 */
	Map<Integer, Bitmap> icons = Collections.synchronizedMap(new HashMap<Integer, Bitmap>());
	private LayoutInflater mInflater;
	private Bitmap mStdImg;
	public TopListAdapter(Context c) {
		mInflater = LayoutInflater.from(c);
		mStdImg = BitmapFactory.decodeResource(c.getResources(),
				R.drawable.ic_launcher);
	}

	/**
	 * Created on the thread that constructs the adapter, so messages from doInBackground are
	 * handled on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	public int getCount() {
		return (list == null ? 0 : list.size());
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the MediaThumb.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		public MyImage imageView;
		public ImageButton delete;
		public ImageView selected_image;
		/**
		 * A null bitmap is skipped, leaving whatever image the recycled view already had.
		 */
		public void setIcon(Bitmap bit) {
			if (bit != null)
				imageView.setImageBitmap(bit);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.viewitem, null);
			viewHolder.imageView = (MyImage) convertView
					.findViewById(R.id.image);
			viewHolder.delete = (ImageButton) convertView
					.findViewById(R.id.Button_delete1);
			viewHolder.selected_image = (ImageView) convertView
					.findViewById(R.id.div2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.selected_image.setBackgroundResource(R.drawable.footer_frame);
		// the delete button's id carries the row position for the click listener
		viewHolder.delete.setId(position);
		viewHolder.delete.setOnClickListener(onClickListener);
		if (icons != null && icons.get(list.get(position).getId()) != null) {
			viewHolder.setIcon(icons.get(list.get(position).getId()));
		} else {
			viewHolder.setIcon(mStdImg);
		}
		return convertView;
	}

	 class LoadImage extends AsyncTask<MediaThumb, Void, Void> {
		@Override
		protected Void doInBackground(MediaThumb... params) {
			Bitmap bmp;
			for (MediaThumb param : params) {
				String path = param.getPath();
				bmp = Utility.getBitmap(path);
				icons.put(param.getId(), bmp);
				handler.sendEmptyMessage(0);

			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			notifyDataSetChanged();
			super.onPostExecute(result);
		}

	}
	public void setList(List<MediaThumb> list) {
		this.list = list;
		// The array is a snapshot, so later changes to the list do not affect this load.
		new LoadImage().execute(list.toArray(new MediaThumb[0]));
	}

}
