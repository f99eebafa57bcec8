package mig.app.photomagix.clipart;

import static mig.app.photomagix.ModuleJobs.apply;
import static mig.app.photomagix.ModuleJobs.open;
import static mig.app.photomagix.ModuleJobs.photo;
import static mig.app.photomagix.ModuleJobs.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SubModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClipArtJobsTest {

	@Before
	public void setUp() throws Exception {
		photo();
	}

	// each category: put its first sticker on the photo, then the scene is captured and saved
	private static void stickEach(Modules module) throws Exception {
		for (SubModules category : module.subModules) {
			ClipArt clipArt = open(module, category);
			pick(clipArt, 0);
			List<?> stickers = ReflectionHelpers.getField(clipArt, "bitmapsList");
			assertEquals(category.name(), 1, stickers.size());
			apply(clipArt);
			assertTrue(ClipArt.isSaved);
		}
	}

	@Test
	public void clipArtInEachOfItsTwelveCategories() throws Exception {
		assertEquals(12, Modules.CLIPART.subModules.length);
		stickEach(Modules.CLIPART);
	}

	@Test
	public void myStyleJewelleryTattooAndHair() throws Exception {
		stickEach(Modules.MYSTYLE);
	}
}
