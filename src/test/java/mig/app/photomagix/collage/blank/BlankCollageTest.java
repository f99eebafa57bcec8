package mig.app.photomagix.collage.blank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.Collages;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.utility.BitmapUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlankCollageTest {

	@Test
	public void startsFromTheHubsPictureAddsAGalleryPhotoAndSavesTheCanvas() throws Exception {
		String[] trip = Collages.prepare();
		BitmapUri.setmOrigPath(trip[0]);
		BitmapUri.setmEditedPath(null);
		CustomCollageStart start = Collages.start(CustomCollageStart.class, R.string.blank);
		Intent canvas = shadowOf(start).getNextStartedActivity();
		assertEquals(BlankCollage.class.getName(), canvas.getComponent().getClassName());
		assertEquals("A", canvas.getStringExtra("name"));
		assertEquals(trip[0], Utility.bottom_list.iterator().next().getPath());

		BlankCollage blank = Robolectric.buildActivity(BlankCollage.class, canvas).setup().get();
		Collages.settle();
		blank.findViewById(R.id.add_image_item).findViewById(R.id.image).performClick();
		Collages.pick(blank, "Trip", trip[1]);
		// both photos show on the canvas
		Bitmap saved = ModuleJobs.apply(blank);
		assertTrue(ModuleJobs.share(saved, Color.RED) > 0.02f);
		assertTrue(ModuleJobs.share(saved, Color.BLUE) > 0.02f);
	}
}
