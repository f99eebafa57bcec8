/*
 * Feeds the thumbnail strip of Auto_effect: each cell shows one drawable from the given array as
 * its background, with one of two overlay frame bitmaps drawn over it. The shared static selection
 * array picks the overlay. Auto_effect replaces that array with one holding a single true entry
 * and calls notifyDataSetChanged, so only the tapped cell switches to the footer_frames overlay.
 */
package mig.app.photomagix.effects.color_effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import mig.app.photomagix.R;

public class AutoFrameAdapterColorEffect extends BaseAdapter {
	int[] array;
	private LayoutInflater inflater;
	private Auto_effect mcontext;
	Bitmap bitmapframe;
	Bitmap bitmapframes;
	/**
	 * Static, so it is shared by every instance. The constructor resets it to all false with one
	 * slot per drawable, and getView indexes it by position.
	 */
	public static boolean[] selection;

	public AutoFrameAdapterColorEffect(Context con, int[] frame) {
		array = frame;
		// The cast requires the context to be an Auto_effect; any other Context throws
		// ClassCastException here.
		mcontext = (Auto_effect) con;
		inflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selection = new boolean[array.length];
		// Both overlays are decoded once and shared by all rows instead of being decoded on each
		// getView call.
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
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {

		ViewHolder holder;
		// A recycled row already carries its ViewHolder in the tag, so the inflate and
		// findViewById steps only run for new rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gallery_row, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.gift_imageview);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.image.setId(arg0);
		// Every call sets either overlay, so a recycled row never keeps the overlay of its
		// previous position.
		if (selection[arg0]) {
			holder.image.setImageBitmap(bitmapframes);
		} else {
			holder.image.setImageBitmap(bitmapframe);
		}
		holder.image.setBackgroundResource(array[arg0]);

		return convertView;
	}

	class ViewHolder {
		ImageView image;

	}
}
