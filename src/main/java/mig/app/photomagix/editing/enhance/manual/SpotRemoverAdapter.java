/*
 * Feeds a strip of thumbnails, where each row is an ImageView whose background is one drawable id
 * from the given array. On top of it sits one of two frame bitmaps, picked by the shared static
 * selection flags. Each new adapter replaces those flags with a fresh all-false array sized to the
 * id array.
 */
package mig.app.photomagix.editing.enhance.manual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import mig.app.photomagix.R;

public class SpotRemoverAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	int[] array;
	/**
	 * Public and static, so other code sets entries directly; getView reads the entry for each row
	 * it draws.
	 */
	public static boolean[] selection;
	Bitmap bitmapframe, bitmapframes;
	private SpotRemover mcontext;

	public SpotRemoverAdapter(Context con, int[] arrays) {

		array = arrays;
		// The cast throws ClassCastException unless the context passed in is a SpotRemover.
		mcontext=(SpotRemover) con;
		inflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each new adapter resets every selection to false.
		selection = new boolean[array.length];
		bitmapframe = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.footer_frame);

		bitmapframes = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.footer_frames);

	}

	@Override
	public int getCount() {
		return array.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is just the position itself, boxed.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only new rows are inflated; recycled rows reuse the ImageView stored in their tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gallery_row, null);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.gift_imageview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		// The view's id is replaced by its row index.
		viewHolder.image.setId(position);

		// Selected rows get the footer_frames overlay and all others footer_frame; the thumbnail
		// itself is the background, so it shows through the frame.
		if (selection[position]) {
			viewHolder.image.setImageBitmap(bitmapframes);
		} else {
			viewHolder.image.setImageBitmap(bitmapframe);
		}
		viewHolder.image.setBackgroundResource(array[position]);

		return convertView;
	}

	class ViewHolder {
		ImageView image;
	}

}
