package mig.app.photomagix.collage.othercollage;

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
		Collages.pick(other, "Trip", trip[0], trip[1]);
		ModuleJobs.apply(other);
	}
}
