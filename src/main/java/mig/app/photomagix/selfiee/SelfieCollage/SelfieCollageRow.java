/*
 * Builds the rows of a selfie collage grid as Android table rows and later fits a picture into a
 * cell. addRow adds up the column weights and uses that sum as the row's table weight. For each
 * column it makes either a plain picture cell or a gray frame holding a nested two-row table built
 * by ViewSelfieFactory.addNewView. Each plain cell registers its image view in selfiedroplist,
 * hides its close button and forwards add-button clicks to the MyClick given through setMyClick.
 * resetImage scales a drawable to the display width and the view height, and stores the horizontal
 * scale for getMinZoomScale.
 */
package mig.app.photomagix.selfiee.SelfieCollage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.facebook.MyClick;
import mig.app.photomagix.collage.utility.uitouch.TouchActivity;
import mig.app.photomagix.selfiee.MySelfie;

public class SelfieCollageRow extends TouchActivity {

	/**
	 * Starts at 1 and is overwritten with the horizontal scale on every resetImage call.
	 */
	private float mMinZoomScale = 1.0f;
	/**
	 * Pixel margin placed on the left and right of every plain picture cell.
	 */
	public static final int BORDER_SIZE = 1;

	/**
	 * Image views of plain cells keyed by view id; the map's size at creation time supplies each
	 * new id, so ids run 0, 1, 2 in creation order.
	 */
	public Map<Integer, ImageView> selfiedroplist = new HashMap<Integer, ImageView>();
	/**
	 * Drawables keyed by cell id; the close handler removes the entry for its cell.
	 */
	public Map<Integer, Drawable> imagelist = new HashMap<Integer, Drawable>();
	private Context context;

	public SelfieCollageRow(Context context) {
		super(context, 1f, 1f);
		this.context = context;
	}

	/**
	 * Called by ViewSelfieFactory.addNewView once per table row; weight and subcolumn need at
	 * least no_of_column entries.
	 */
	public View createRow(int no_of_column, int weight[], int[] subcolumn,
			int height, int width) {
		return addRow(no_of_column, weight, subcolumn, height, width);
	}

	private View addRow(int column, int[] weight, int[] subcolumn, int height,
			int width) {
		TableRow tableRow = new TableRow(context);
		tableRow.setBackgroundColor(Color.WHITE);
		// The weights must add up to more than zero, because sum is the divisor for every column
		// width below.
		int sum = 0;
		for (int i = 0; i < weight.length; i++) {
			sum = sum + weight[i];
		}
		// The row's weight in its TableLayout is the sum itself, for example 3.0 for weights {1,
		// 2}.
		float row_weight = (float) (1.0 * sum);
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.FILL_PARENT, row_weight);
		params.gravity = Gravity.CENTER;

		tableRow.setLayoutParams(params);

		tableRow.setMinimumWidth(width);
		for (int i = 0; i < column; i++) {

			// Integer share of the width, truncated; weights {1, 2} with width 300 give 100 and
			// 200. Only nested cells use it.
			int wid = (weight[i] * width) / sum;
			System.out.println("<<<wid=" + wid);

			// A subcolumn value of 0 gives a plain cell, and any other value gives a nested table.
			if (subcolumn[i] == 0) {
				// A width of 0 plus a weight lets the TableRow split its width by weight.
				View v = addImageView((float) weight[i], 0, height);
				tableRow.addView(v);
			} else {
				// a cell with sub columns holds a nested two-row collage
				ViewGroup vGroup = addSubImageView((float) weight[i], wid,
						height);
				// The nested table has two rows of one column each, weight "1", no subcolumns and
				// half the height (400 gives 200 each), and only its first row is padded.
				int row = 2;
				ArrayList<int[]> subcolum = new ArrayList<int[]>();
				subcolum.add(new int[] { 0 });
				subcolum.add(new int[] { 0 });
				SelfieCollageRow coRow = SelfieCollageActivity
						.getSelfieColageRow(context);
				ViewGroup v1 = ViewSelfieFactory
						.addNewView(coRow, context, row, new int[] { 1, 1 },
								new String[] { "1", "1" }, subcolum,
								height / row, wid, false);
				vGroup.addView(v1);
				tableRow.addView(vGroup);
			}
		}

		return tableRow;
	}

	private View addImageView(float weight, int wid, int height) {
		TableRow.LayoutParams params = new TableRow.LayoutParams(wid, height,
				weight);
		params.leftMargin = BORDER_SIZE;
		params.rightMargin = BORDER_SIZE;

		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.frameLayout = new FrameLayout(context);
		viewHolder.frameLayout.setLayoutParams(params);
		viewHolder.imageViewSelfie = new ImageView(context);

		// The id is taken before the put, so it equals the map size and adds a new key.
		viewHolder.imageViewSelfie.setId(selfiedroplist.size());
		// The holder is stored on the image view so the close handler can reach the add button
		// from the cell.
		viewHolder.imageViewSelfie.setTag(viewHolder);
		viewHolder.imageViewSelfie.setScaleType(ImageView.ScaleType.CENTER_CROP);
		viewHolder.imageViewSelfie.setBackgroundColor(Color.DKGRAY);

		viewHolder.imageViewSelfie.setId(selfiedroplist.size());
		// Transparent placeholder, also reused by the close handler to blank the cell.
		final Drawable d = context.getResources()
				.getDrawable(R.drawable.transp);

		viewHolder.imageViewSelfie.setImageDrawable(d);
		selfiedroplist.put(viewHolder.imageViewSelfie.getId(),
				viewHolder.imageViewSelfie);

		viewHolder.frameLayout.addView(viewHolder.imageViewSelfie);

		// add close button on image and assign the listener to delete
		// imageview on button click
		FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.TOP);

		viewHolder.imButton = new ImageButton(context);
		viewHolder.imButton.setLayoutParams(closeButtonParams);
		viewHolder.imButton.setImageResource(R.drawable.cross_button);
		viewHolder.imButton.setBackgroundResource(0);
		// The tag is the image view, so the handler gets both the cell and its id from the clicked
		// button.
		viewHolder.imButton.setTag(viewHolder.imageViewSelfie);
		// Starts hidden; nothing in this class shows it.
		viewHolder.imButton.setVisibility(View.GONE);
		viewHolder.imButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// Hides itself, drops the cell's entries from MySelfie.bit and imagelist,
					// restores the placeholder and shows the add button again.
					ImageView cell = (ImageView) v.getTag();
					v.setVisibility(View.GONE);
					int i = cell.getId();
					if (MySelfie.bit.size() >= 0) {
						MySelfie.bit.remove(MySelfie.bit.remove(i));
						imagelist.put(cell.getId(), null);
						imagelist.remove(i);

						cell.setImageDrawable(d);
						ViewHolder viewHolder = (ViewHolder) cell.getTag();
						viewHolder.add_button.setVisibility(View.VISIBLE);

					} else
						Toast.makeText(context, "Cant Delete All Images",
								Toast.LENGTH_SHORT).show();
				} catch (Exception e) {

					// Exceptions are printed and swallowed, so a failed delete leaves the cell as
					// it was at the point of failure.
					e.printStackTrace();
				}
			}
		});

		viewHolder.frameLayout.addView(viewHolder.imButton);

		// add add button on image that sets the image Listener
		FrameLayout.LayoutParams addButtonParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);

		viewHolder.add_button = new ImageButton(context);
		viewHolder.add_button.setLayoutParams(addButtonParams);
		viewHolder.add_button.setImageResource(R.drawable.add_image_button);
		viewHolder.add_button.setBackgroundResource(0);
		// Pickclick receives this button, and its tag leads to the target image view.
		viewHolder.add_button.setTag(viewHolder.imageViewSelfie);
		viewHolder.add_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final ImageView Selfiedrop = viewHolder.imageViewSelfie;
				// Clicks do nothing until setMyClick has been called.
				if (myClick != null) {
					myClick.Pickclick(v);
				}
			}
		});
		viewHolder.frameLayout.addView(viewHolder.add_button);

		return viewHolder.frameLayout;
	}

	/**
	 * Gray frame of the given width, height and weight that holds the nested table.
	 */
	private ViewGroup addSubImageView(float weight, int wid, int height) {

		TableRow.LayoutParams params = new TableRow.LayoutParams(wid, height,
				weight);
		params.gravity = Gravity.CENTER;

		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.setBackgroundColor(Color.GRAY);
		frameLayout.setLayoutParams(params);

		return frameLayout;

	}

	@Override
	public float getMinZoomScale() {
		return mMinZoomScale;
	}

	@Override
	public void resetImage(ImageView iv, Drawable draw) {

		// Rotations 0 and 180 map to landscape, and all others to portrait; both branches compute
		// the same scales.
		WindowManager window = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = window.getDefaultDisplay();
		int rotation = display.getRotation();
		int require_orientation;
		switch (rotation) {
		case Surface.ROTATION_0:
			require_orientation = Configuration.ORIENTATION_LANDSCAPE;
			break;
		case Surface.ROTATION_90:
			require_orientation = Configuration.ORIENTATION_PORTRAIT;
			break;
		case Surface.ROTATION_180:
			require_orientation = Configuration.ORIENTATION_LANDSCAPE;
			break;
		case Surface.ROTATION_270:
			require_orientation = Configuration.ORIENTATION_PORTRAIT;
			break;
		default:
			require_orientation = Configuration.ORIENTATION_PORTRAIT;
			break;
		}

		// matrix is inherited from TouchActivity and is replaced on every call.
		matrix = new Matrix();
		matrix.setTranslate(1f, 1f);

		float scale = 1f;
		if (require_orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Requires the context to be a SelfieCollageActivity. Example: display width 1080 and
			// drawable width 540 give scale 2, and view height 600 over drawable height 300 gives
			// scaleY 2.
			scale = (float) ((SelfieCollageActivity) context).getWindowManager()
					.getDefaultDisplay().getWidth() / draw.getIntrinsicWidth();
			float scaleY = (float) iv.getHeight() / draw.getIntrinsicHeight();

			mMinZoomScale = scale;
			System.out.println("<<<scale=" + scale + " and " + scaleY);
			matrix.postScale(scale, scaleY);
			iv.setImageMatrix(matrix);
		} else if (require_orientation == Configuration.ORIENTATION_PORTRAIT) {
			scale = (float) ((SelfieCollageActivity) context).getWindowManager()
					.getDefaultDisplay().getWidth() / draw.getIntrinsicWidth();
			float scaleY = (float) iv.getHeight() / draw.getIntrinsicHeight();

			mMinZoomScale = scale;
			System.out.println("<<<scale=" + scale + " and " + scaleY);
			matrix.postScale(scale, scaleY);
			iv.setImageMatrix(matrix);
		}

		// center the scaled image horizontally on the screen
		float transX = ((SelfieCollageActivity) context).getWindowManager()
				.getDefaultDisplay().getWidth()
				/ 2f
				- (draw.getIntrinsicWidth() * scale) / 2f;

		float transY = 0;
		System.out.println("<<<transX=" + transX);
		// transX is half the display width minus half the scaled width, so 1080/2 - 1080/2 = 0.
		// The initial translate of (1, 1) was scaled to (2, 2), so subtracting 2 ends at x 0, y 2.
		matrix.postTranslate(transX - 2, transY);

		iv.setImageMatrix(matrix);

	}

	/**
	 * Groups one plain cell's frame, image view, close button and add button; it is stored as the
	 * image view's tag.
	 */
	public static class ViewHolder {
		public FrameLayout frameLayout;
		public ImageView imageViewSelfie;
		public ImageButton imButton;
		public ImageButton add_button;
	}

	MyClick myClick;
	/**
	 * Receives the add-button clicks of every cell this builder creates after or before the call,
	 * since the handlers read the field when clicked.
	 */
	public void setMyClick(MyClick myClick) {
		this.myClick = myClick;
	}

}
