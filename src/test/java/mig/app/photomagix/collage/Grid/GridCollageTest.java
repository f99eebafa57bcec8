package mig.app.photomagix.collage.Grid;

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
public class GridCollageTest {

	@Test
	public void fillsTheChosenGridWithThePickedPhotosAndSavesIt() throws Exception {
		String[] trip = Collages.prepare();
		GridActivity grid = Collages.start(GridActivity.class, R.string.grid);
		HorizontalListView layouts = (HorizontalListView) grid.findViewById(R.id.listview);
		// no pack is downloaded: only the built-in grids are offered
		assertEquals(BottomList.collage_thumb.length, layouts.getAdapter().getCount());
		GalleryPickTest.clickItem(layouts, 0);
		Collages.pick(grid, "Trip", trip[0], trip[1], trip[2]);

		Bitmap saved = ModuleJobs.apply(grid);
		// the grid takes the screen's free space, and each of its two cells holds a photo
		assertTrue(saved.getHeight() > saved.getWidth() / 2);
		assertTrue(ModuleJobs.share(saved, Color.RED) > 0.3f);
		assertTrue(ModuleJobs.share(saved, Color.BLUE) > 0.3f);
	}

	@Test
	public void anAutoMagixGridSuggestionOpensTheGridFilledWithItsPhotos() throws Exception {
		String[] trip = Collages.prepare();
		// the main menu's Auto Magix list offers the first Magix Grid made of two photos
		Collages.suggest(17, trip[0], trip[1]);

		GridActivity grid = ModuleJobs.follow(GridActivity.class);
		Collages.settle();
		Bitmap saved = ModuleJobs.apply(grid);
		assertTrue(ModuleJobs.share(saved, Color.RED) > 0.3f);
		assertTrue(ModuleJobs.share(saved, Color.BLUE) > 0.3f);
	}
}
