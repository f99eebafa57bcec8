package mig.app.photomagix.collage.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;

import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.menu_fragments.ListBuddiesFragment;
import mig.app.photomagix.slidingmenu.Modules;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowActivity;

// the collage jobs as the editing hub starts them: the module, its gallery, its save back to the hub
public class Collages {

	// three pictures in the folder "Trip" and one in "Home"; no picture chosen yet
	public static String[] prepare() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		Photos.install();
		Photos.add("Home", "home.jpg", Color.GREEN, 160, 120);
		String[] trip = { Photos.add("Trip", "red.jpg", Color.RED, 160, 120),
				Photos.add("Trip", "blue.jpg", Color.BLUE, 120, 160), Photos.add("Trip", "gray.jpg", Color.GRAY, 100, 100) };
		Utility.bottom_list.clear();
		GalleryActivity.bottom_list_temp.clear();
		ThumbNailLoder.thumbNailLoder = null;
		return trip;
	}

	public static <T extends Activity> T start(Class<T> module, int submodule) throws Exception {
		ResourceLoader.getInstance().setModule(Modules.COLLAGE.mNameResourceID);
		ResourceLoader.getInstance().setSubModule(submodule);
		ResourceLoader.getInstance().loadResource();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), module);
		intent.putExtra("SELETED_SUBMODULE", submodule);
		intent.putExtra("AutoEffect", -1);
		T activity = Robolectric.buildActivity(module, intent).setup().get();
		settle();
		return activity;
	}

	// lets the work the screens hand to other threads come back to the main thread
	public static void settle() throws Exception {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	// answers the gallery the module opened: the pictures are picked there and Done is pressed
	public static void pick(Activity module, String folder, String... pictures) throws Exception {
		ShadowActivity.IntentForResult request = shadowOf(module).getNextStartedActivityForResult();
		assertEquals(GalleryActivity.class.getName(), request.intent.getComponent().getClassName());
		Activity gallery = GalleryPickTest.pickInGallery(request.intent, folder, pictures);
		gallery.findViewById(R.id.save).performClick();
		shadowOf(module).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		settle();
	}

	// taps the main menu's Auto Magix suggestion of the collage with this effect id, made of these pictures
	public static void suggest(int effectId, String... pictures) {
		EfffectData effect = new EfffectData();
		effect.setModule("collage");
		effect.setEffect_id(effectId);
		effect.setEffect_sub_id(0);
		ArrayList<MediaThumb> photos = new ArrayList<MediaThumb>();
		for (int i = 0; i < pictures.length; i++) {
			MediaThumb photo = new MediaThumb();
			photo.setId(i + 1);
			photo.setPath(pictures[i]);
			photos.add(photo);
		}
		effect.setList(photos);
		Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
		ListBuddiesFragment.callEffect(0, 0, Collections.singletonList(effect), menu);
	}
}
