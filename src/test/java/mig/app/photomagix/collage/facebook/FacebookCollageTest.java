package mig.app.photomagix.collage.facebook;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.devsmart.android.ui.HorizontalListView;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.Collages;
import mig.app.photomagix.collage.gallery.GalleryPickTest;
import mig.app.photomagix.collage.utility.DragAndDrop.ImageCell;
import mig.app.photomagix.collage.utility.rectui.CollargeRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FacebookCollageTest {

	static void touch(View root, int action, View at) {
		int[] p = new int[2];
		at.getLocationOnScreen(p);
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, p[0] + at.getWidth() / 2, p[1] + at.getHeight() / 2, 0));
	}

	@Test
	public void fillsTheCoverTakesADraggedThumbnailIntoAnEmptiedCellAndSavesIt() throws Exception {
		String[] trip = Collages.prepare();
		CollargeActivity cover = Collages.start(CollargeActivity.class, R.string.facebook_collage);
		GalleryPickTest.clickItem((HorizontalListView) cover.findViewById(R.id.listview), 0);
		Collages.pick(cover, "Trip", trip[0], trip[1], trip[2]);

		CollargeRow row = CollargeActivity.getColageRow(cover);
		ImageCell cell = row.droplist.get(0);
		((CollargeRow.ViewHolder) cell.getTag()).imButton.performClick();
		assertNull(row.imagelist.get(cell.getId()));

		View root = cover.getWindow().getDecorView();
		View item = ((HorizontalListView) cover.findViewById(R.id.listview_top)).getChildAt(2);
		ImageView thumb = (ImageView) item.findViewById(R.id.image);
		touch(root, MotionEvent.ACTION_DOWN, thumb);
		item.performLongClick();
		touch(root, MotionEvent.ACTION_MOVE, cell);
		touch(root, MotionEvent.ACTION_MOVE, cell);
		touch(root, MotionEvent.ACTION_UP, cell);
		assertSame(thumb.getDrawable(), row.imagelist.get(cell.getId()));
		assertSame(thumb.getDrawable(), cell.getDrawable());

		ModuleJobs.apply(cover);
	}

	@Test
	public void anAutoMagixCoverSuggestionOpensTheCoverFilledWithItsPhotos() throws Exception {
		String[] trip = Collages.prepare();
		// the main menu's Auto Magix list offers the first Facebook cover made of three photos
		Collages.suggest(7, trip[0], trip[1], trip[2]);

		ActivityController<CollargeActivity> cover = Robolectric.buildActivity(CollargeActivity.class,
				ModuleJobs.started(CollargeActivity.class.getName())).setup();
		Collages.settle();
		Bitmap saved = ModuleJobs.apply(cover.get());
		assertTrue(ModuleJobs.share(saved, Color.RED) > 0.1f);
		assertTrue(ModuleJobs.share(saved, Color.BLUE) > 0.1f);
		// the finished screen ends, and with it the cover's shared row
		cover.destroy();
	}
}
