/*
 * Builds one TableRow of collage cells from column weights. Each plain column becomes a framed
 * ImageCell with a centered add button and a hidden corner cross button. Each sub-column becomes a
 * framed two-cell table built through ViewFactory. Each new cell is appended to droplist, and
 * imagelist maps cell ids to the drawable placed in them. resetImage fits an image's matrix to the
 * display width and keeps that scale as the minimum zoom.
 */
package mig.app.photomagix.collage.utility.rectui;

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
import android.widget.ImageView.ScaleType;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.facebook.CollargeActivity;
import mig.app.photomagix.collage.facebook.MyClick;
import mig.app.photomagix.collage.utility.DragAndDrop.ImageCell;
import mig.app.photomagix.collage.utility.uitouch.TouchActivity;

public class CollargeRow extends TouchActivity {
	public static final int BORDER_SIZE = 3;
	private float mMinZoomScale=1;
	private Context context;

	public CollargeRow(Context context) {
		super(context, 1, 1);
		this.context = context;
	}

	public ArrayList<ImageCell> droplist = new ArrayList<ImageCell>();
	/**
	 * Keyed by cell id. A null value means the cross button cleared the cell; a missing key means
	 * nothing was ever placed.
	 */
	public Map<Integer, Drawable> imagelist=new HashMap<Integer, Drawable>();

	public View createRow(int no_of_column, int weight[], int[] subcolumn,
			int min_height, int max_width) {
		return addRow(no_of_column, weight, subcolumn, min_height, max_width);
	}

	private View addRow(int no_of_column, int weight[], int[] subcolumn,
			int height, int width) {
		TableRow tableRow = new TableRow(context);
		// weight and subcolumn need at least no_of_column entries. The sum of the weights becomes
		// this row's weight in the table. A zero sum makes the width division below throw
		// ArithmeticException.
		int sum = 0;
		for (int i = 0; i < weight.length; i++) {
			sum += weight[i];
		}
		double len = 1 * sum;
		float row_weight = (float) len;

		TableLayout.LayoutParams params = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.MATCH_PARENT, row_weight);
		params.gravity = Gravity.CENTER;
		
		tableRow.setLayoutParams(params);
		tableRow.setMinimumWidth(width);
		for (int i = 0; i < no_of_column; i++) {
			// Integer share of the row width, used only for sub-columns. For example, weights
			// {1,2} and width 300 give sum 3 and widths 100 and 200; any remainder is truncated.
			int wid = ((weight[i] * width / sum));
			System.out.println("<<<wid=" + wid);
			if (subcolumn[i] == 0) {
				// Plain cells get width 0 plus their weight, so the TableRow splits its width by
				// weight rather than by a fixed pixel size.
				View v = addImageView(weight[i], 0, height);
				tableRow.addView(v);
			} else {
				ViewGroup vGroup = addSubImageView(weight[i], wid, height);

				// A sub column is split into two stacked cells
				int row = 2;
				ArrayList<int[]> subcolum = new ArrayList<int[]>();
				subcolum.add(new int[] { 0 });
				subcolum.add(new int[] { 0 });

				// The nested cells are made by the CollargeRow that CollargeActivity returns for
				// this context, so they join that instance's droplist. Each of the two rows gets
				// half the height.
				CollargeRow coRow = CollargeActivity.getColageRow(context);
				ViewGroup v1 = ViewFactory.addNewView(coRow, context, row,
						new int[] { 1, 1 }, new String[] { "1", "1" },
						subcolum, height / 2, wid, false);
				vGroup.addView(v1);
				tableRow.addView(vGroup);
			}
		}
		return tableRow;

	}

	public static class ViewHolder {
		public FrameLayout frameLayout;
		public ImageCell imageView;
		public ImageButton imButton,add_button;
	}

	/**
	 * The holder is stored as the cell's tag so that ImageCell.onDrop and the cross handler can
	 * reach the buttons that belong to the same cell.
	 */
	private View addImageView(float weight, int wid, int height) {
		TableRow.LayoutParams params2 = new TableRow.LayoutParams(wid, height,weight);
		int m=3;
		params2.leftMargin=m;
		params2.rightMargin=m;		
		
		ViewHolder viewHolder=new ViewHolder();		
		
		viewHolder.frameLayout=new FrameLayout(context);
		viewHolder.frameLayout.setLayoutParams(params2);
		
		viewHolder.imageView=new ImageCell(context);
		viewHolder.imageView.allowClickAble();
		viewHolder.imageView.setTag(viewHolder);
		viewHolder.imageView.setScaleType(ScaleType.CENTER_CROP);
		viewHolder.imageView.setBackgroundColor(Color.DKGRAY);
		// The id is read before the cell is appended, so ids run 0, 1, 2 and so on, matching
		// droplist indices.
		viewHolder.imageView.setId(droplist.size());
		final Drawable d = context.getResources().getDrawable(R.drawable.transp);
		viewHolder.imageView.setImageDrawable(d);
		droplist.add(viewHolder.imageView);
		viewHolder.frameLayout.addView(viewHolder.imageView);
		
		/*************** Set The Cross button ****************************************/
		
		FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT|Gravity.TOP);
		
		viewHolder.imButton=new ImageButton(context);
		viewHolder.imButton.setLayoutParams(lp);
		viewHolder.imButton.setImageResource(R.drawable.cross_button);		
		viewHolder.imButton.setBackgroundResource(0);		
		viewHolder.imButton.setTag(viewHolder.imageView);
		// Hidden until a drop fills the cell; ImageCell.onDrop shows it and hides the add button.
		viewHolder.imButton.setVisibility(View.GONE);
		viewHolder.imButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				ImageCell cell=(ImageCell) v.getTag();
				v.setVisibility(View.GONE);
				// Keeps the key with a null value. It then undoes what a drop did: the placeholder
				// goes back, clicking is re-enabled and the add button is shown again.
				imagelist.put(cell.getId(), null);
				cell.setImageDrawable(d);
				cell.allowClickAble();
				ViewHolder viewHolder=(ViewHolder) cell.getTag();
				viewHolder.add_button.setVisibility(View.VISIBLE);
			}
		});
		viewHolder.frameLayout.addView(viewHolder.imButton);
		
		/******************* Set add button for pickphoto*****************/
		
		FrameLayout.LayoutParams lp1=new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		
		viewHolder.add_button=new ImageButton(context);
		viewHolder.add_button.setLayoutParams(lp1);
		viewHolder.add_button.setImageResource(R.drawable.add_image_button);		
		viewHolder.add_button.setBackgroundResource(0);		
		viewHolder.add_button.setTag(viewHolder.imageView);
		viewHolder.add_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ImageCell cell=viewHolder.imageView;
				// A photo is requested only while the cell is clickable; a drop turns that off and
				// the cross button turns it back on.
				if(myClick!=null && cell.isClickAble()){
					myClick.Pickclick(v);
				}
				
			}
		});
		viewHolder.frameLayout.addView(viewHolder.add_button);
		
		
		return viewHolder.frameLayout;
	}
	
	private ViewGroup addSubImageView(float weight, int wid, int height) {
		TableRow.LayoutParams params2 = new TableRow.LayoutParams(
				wid, height, weight);
		params2.gravity = Gravity.CENTER;

		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.setBackgroundColor(Color.GRAY);
		frameLayout.setLayoutParams(params2);
		return frameLayout;
	}

	@Override
	public float getMinZoomScale() {
		return mMinZoomScale;
	}
	
	/**
	 * The context must be a CollargeActivity. scaleX stretches the image to the full display
	 * width, and scaleY stretches it to the view's current height, so the aspect ratio is not
	 * kept.
	 */
	@Override
	public void resetImage(ImageView iv, Drawable draw) {
		float scaleX = 1f, scaleY;
		float transX, transY = 0;
		int orien = 0;

		WindowManager windowManager = (WindowManager) context
				.getSystemService(CollargeActivity.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int rotation = display.getRotation();
		if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {

			orien = Configuration.ORIENTATION_PORTRAIT;

		} else {
			orien = Configuration.ORIENTATION_LANDSCAPE;
		}
		matrix = new Matrix();
		matrix.setTranslate(1f, 1f);

		if (orien == Configuration.ORIENTATION_PORTRAIT) {
			scaleX = ((float) ((CollargeActivity) context).getWindowManager()
					.getDefaultDisplay().getWidth()) / draw.getIntrinsicWidth();
			scaleY = ((float) iv.getHeight()) / (draw.getIntrinsicHeight());
			mMinZoomScale = scaleX;
			System.out.println("<<<scale=" + scaleX + " and " + scaleY);
			matrix.postScale(scaleX, scaleY);
			iv.setImageMatrix(matrix);
		} else if (orien == Configuration.ORIENTATION_LANDSCAPE) {
			scaleX = ((float) ((CollargeActivity) context).getWindowManager()
					.getDefaultDisplay().getWidth()) / draw.getIntrinsicWidth();
			scaleY = ((float) iv.getHeight()) / (draw.getIntrinsicHeight());
			mMinZoomScale = scaleX;
			System.out.println("<<<scale=" + scaleX + " and " + scaleY);
			matrix.postScale(scaleX, scaleY);
			iv.setImageMatrix(matrix);
		}
		// The initial (1,1) translate was multiplied by postScale into (scaleX, scaleY). transX
		// centers the scaled width, which already fills the display, so it is 0. For example,
		// width 720 and intrinsic width 360 give scaleX 2 and transX 360 - 360 = 0, so the final x
		// offset is 2 + 0 - 2 = 0.
		transX = (((CollargeActivity) context).getWindowManager()
				.getDefaultDisplay().getWidth() / 2f)
				- ((scaleX * draw.getIntrinsicWidth()) / 2f);
		System.out.println("<<<transX=" + transX);
		matrix.postTranslate(transX - 2, transY);
		iv.setImageMatrix(matrix);
	}
	
	MyClick myClick;
	public void setMyClick(MyClick myClick) {
		this.myClick = myClick;
	}

}
