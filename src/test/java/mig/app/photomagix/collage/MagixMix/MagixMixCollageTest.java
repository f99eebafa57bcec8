package mig.app.photomagix.collage.MagixMix;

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
		ModuleJobs.apply(mix);
	}
}
