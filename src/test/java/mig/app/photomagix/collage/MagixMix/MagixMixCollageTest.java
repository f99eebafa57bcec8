package mig.app.photomagix.collage.MagixMix;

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
public class MagixMixCollageTest {

	@Test
	public void putsThePickedPhotosIntoTheShapeAndSavesIt() throws Exception {
		String[] trip = Collages.prepare();
		MagixGrid mix = Collages.start(MagixGrid.class, R.string.magix_heart);
		GalleryPickTest.clickItem((HorizontalListView) mix.findViewById(R.id.listview), 0);
		Collages.pick(mix, "Trip", trip[0], trip[1]);
		Bitmap saved = ModuleJobs.apply(mix);
		// each photo shows through the shape's frame
		assertTrue(ModuleJobs.share(saved, Color.RED) > 0.1f);
		assertTrue(ModuleJobs.share(saved, Color.BLUE) > 0.1f);
	}
}
