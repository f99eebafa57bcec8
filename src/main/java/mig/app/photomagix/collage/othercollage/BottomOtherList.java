package mig.app.photomagix.collage.othercollage;

import java.util.ArrayList;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.facebook.BottomList.CollageColumnthumb;

public class BottomOtherList {
	public static final int[] collage_thumb = new int[] { R.drawable.shape_thumb_0, R.drawable.shape_thumb_1,
			R.drawable.shape_thumb_2, R.drawable.shape_thumb_3, R.drawable.shape_thumb_4, R.drawable.shape_thumb_5,
			R.drawable.shape_thumb_6, R.drawable.shape_thumb_7, R.drawable.shape_thumb_8, R.drawable.shape_thumb_9,
			R.drawable.shape_thumb_10, R.drawable.shape_thumb_11 };
	private static final int[] collage_shape = new int[] { R.drawable.shape_0, R.drawable.shape_1,
			R.drawable.shape_2, R.drawable.shape_3, R.drawable.shape_4, R.drawable.shape_5, R.drawable.shape_6,
			R.drawable.shape_7, R.drawable.shape_8, R.drawable.shape_9, R.drawable.shape_10, R.drawable.shape_11 };

	public static ArrayList<CollageColumnthumb> getCollageList() {
		ArrayList<CollageColumnthumb> co_list = new ArrayList<CollageColumnthumb>();
		for (int i = 0; i < collage_thumb.length; ++i) {
			CollageColumnthumb col = new CollageColumnthumb();
			col.item = collage_thumb[i];
			co_list.add(col);
		}
		return co_list;
	}

	public static int getColageShape(int pos) {
		return collage_shape[pos];
	}
}
