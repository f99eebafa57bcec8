package mig.app.photomagix.collage.othercollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.devsmart.android.ui.HorizontalListView;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.Collages;
import mig.app.photomagix.collage.gallery.GalleryPickTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherCollageTest {

	@Test
	public void cutsThePickedPhotosToTheShapeLaysThemOutFreelyAndSavesThem() throws Exception {
		String[] trip = Collages.prepare();
		OtherCollage other = Collages.start(OtherCollage.class, R.string.others);
		GalleryPickTest.clickItem((HorizontalListView) other.findViewById(R.id.listview), 2);
		Collages.pick(other, "Trip", trip[0], trip[1], trip[2]);
		Bitmap saved = ModuleJobs.apply(other);
		// every photo lands whole on the canvas: none is cut by its bottom edge
		Bitmap edge = Bitmap.createBitmap(saved, 0, saved.getHeight() - 1, saved.getWidth(), 1);
		for (int color : new int[] { Color.RED, Color.BLUE, Color.GRAY }) {
			assertTrue(ModuleJobs.share(saved, color) > 0.05f);
			assertEquals(0f, ModuleJobs.share(edge, color), 0f);
		}
	}
}
