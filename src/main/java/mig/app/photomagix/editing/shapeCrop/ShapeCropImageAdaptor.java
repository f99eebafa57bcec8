/*
 * Supplies a grid of twelve shape thumbnails for picking a crop shape. Each cell draws a shape
 * thumbnail over the image currently held as the crop target, and a separate frame view highlights
 * the cell whose position equals the stored selection. The hosting grid screen is expected to
 * update the selection and refresh the grid.
 */
package mig.app.photomagix.editing.shapeCrop;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import mig.app.photomagix.R;
import mig.app.photomagix.editing.Crop_Activity;

public class ShapeCropImageAdaptor extends BaseAdapter {

	private ShapeCropGridViewActivity context;
	private LayoutInflater inflater;
	/**
	 * Order must match the full-size shape list in the cropping screen, since the chosen position
	 * is used as the index there.
	 */
	private static final int[] SHAPE_THUMB_DRAWABLES = new int[] {
		R.drawable.shape_thumb_0,
		R.drawable.shape_thumb_1,
		R.drawable.shape_thumb_2,
		R.drawable.shape_thumb_3,
		R.drawable.shape_thumb_4,
		R.drawable.shape_thumb_5,
		R.drawable.shape_thumb_6,
		R.drawable.shape_thumb_7,
		R.drawable.shape_thumb_8,
		R.drawable.shape_thumb_9,
		R.drawable.shape_thumb_10,
		R.drawable.shape_thumb_11
	};

	public ShapeCropImageAdaptor(ShapeCropGridViewActivity context) {
		this.context = context;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return SHAPE_THUMB_DRAWABLES.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the drawable resource id as a string.
		return String.valueOf(SHAPE_THUMB_DRAWABLES[position]);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// create a new ImageView for each item referenced by the Adapter
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses recycled cells through the holder stored in the view's tag, so lookups happen
		// only when a cell is first inflated.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.editing_shape_crop_grid_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.gift_imageview);

			holder.divImageView = (ImageView) convertView
					.findViewById(R.id.div);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// Decodes the thumbnail on every bind and uses the shared target bitmap as background, so
		// the shape appears laid over the current image.
		holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), SHAPE_THUMB_DRAWABLES[position]));
		holder.imageView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), Crop_Activity.targetBitmap));
		
		
		// Both branches set the frame, because a recycled cell may still carry the highlight from
		// an earlier position.
		if(getSelectedShapeIdx()==position)
			holder.divImageView.setBackgroundResource(R.drawable.grid_item_bg_s);
		else
			holder.divImageView.setBackgroundResource(R.drawable.transp);

		return convertView;
	}

	
	public class ViewHolder {
		ImageView imageView;
		ImageView divImageView;
	};
	
	public int getSelectedShapeIdx() {
		return selectedShapeIdx;
	}

	public void setSelectedShapeIdx(int selectedShapeIdx) {
		this.selectedShapeIdx = selectedShapeIdx;
	}

	/**
	 * Starts at 0, so the first cell is highlighted until a selection is set.
	 */
	private int selectedShapeIdx;
};
