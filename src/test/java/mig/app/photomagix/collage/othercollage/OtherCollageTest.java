package mig.app.photomagix.collage.othercollage;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.devsmart.android.ui.HorizontalListView;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.Collages;
import mig.app.photomagix.collage.gallery.GalleryPickTest;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.gallery.Photos;
import mig.app.photomagix.collage.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherCollageTest {

	@Test
	public void cutsThePickedPhotosToTheShapeLaysThemOutFreelyAndSavesThem() throws Exception {
		Collages.prepare();
		// five photos with a yellow edge, each with a middle of its own colour
		int[] middles = { Color.RED, Color.BLUE, Color.GREEN, Color.MAGENTA, Color.CYAN };
		String[] photos = new String[middles.length];
		for (int i = 0; i < middles.length; i++)
			photos[i] = Photos.add("Trip", i + ".jpg", Color.YELLOW, middles[i], 160, 120);
		OtherCollage other = Collages.start(OtherCollage.class, R.string.others);
		GalleryPickTest.clickItem((HorizontalListView) other.findViewById(R.id.listview), 2);
		Collages.pick(other, "Trip", photos);
		Bitmap saved = ModuleJobs.apply(other);
		// the shape keeps every photo's middle, and every photo lands whole on the canvas: none crosses its edge
		Rect inside = new Rect(1, 1, saved.getWidth() - 1, saved.getHeight() - 1);
		assertTrue(inside.contains(ModuleJobs.where(saved, Color.YELLOW)));
		for (int middle : middles) {
			assertTrue(ModuleJobs.share(saved, middle) > 0.01f);
			assertTrue(inside.contains(ModuleJobs.where(saved, middle)));
		}
	}

	@Test
	public void anAutoMagixSuggestionOpensWithItsPhotosInItsShape() throws Exception {
		Collages.prepare();
		// as the Auto-Magix page starts it: the suggestion's photos are the picked ones, its shape is chosen
		int[] middles = { Color.RED, Color.BLUE };
		for (int i = 0; i < middles.length; i++) {
			MediaThumb photo = new MediaThumb();
			photo.setPath(Photos.add("Trip", i + ".jpg", Color.YELLOW, middles[i], 160, 120));
			Utility.bottom_list.add(photo);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherCollage.class);
		intent.putExtra("SELETED_SUBMODULE", R.string.others);
		intent.putExtra("AutoEffect", 2);
		OtherCollage other = Robolectric.buildActivity(OtherCollage.class, intent).setup().get();
		Collages.settle();
		Bitmap saved = ModuleJobs.apply(other);
		for (int middle : middles)
			assertTrue(ModuleJobs.share(saved, middle) > 0.01f);
	}
}
