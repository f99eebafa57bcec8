package mig.app.photomagix.collage.gallery;

import static mig.app.photomagix.ModuleJobs.idle;
import static mig.app.photomagix.ModuleJobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryPickTest {
	String[] trip;

	@Before
	public void photos() throws Exception {
		trip = Collages.prepare();
	}

	public static void clickItem(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	public static int folder(GridView folders, String name) {
		for (int i = 0; i < folders.getAdapter().getCount(); i++)
			if (((TextView) folders.getAdapter().getView(i, null, folders).findViewById(R.id.unframetext)).getText().toString().equals(name))
				return i;
		return -1;
	}

	// as the collage screens start it: folders first, then a folder's pictures, several picked, then Done
	public static Activity pickInGallery(Intent intent, String folderName, String... pictures) {
		Activity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		idle();
		GridView folders = (GridView) gallery.findViewById(R.id.gridView_album);
		clickItem(folders, folder(folders, folderName));
		ListView list = (ListView) gallery.findViewById(R.id.list);
		View row = list.getAdapter().getView(0, null, list);
		for (String picture : pictures)
			tap(row.findViewWithTag(picture));
		idle();
		return gallery;
	}

	// the gallery opened on its folders; FLAG 0 picks several pictures for a collage, 1 picks one
	private static Intent folderGallery(int flag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
		intent.putExtra("viewType", "folder");
		intent.putExtra("FLAG", flag);
		return intent;
	}

	@Test
	public void picksPhotosOfAFolderForTheCollage() throws Exception {
		Intent intent = folderGallery(0);
		Activity gallery = pickInGallery(intent, "Trip", trip[2], trip[1], trip[2]);
		gallery.findViewById(R.id.save).performClick();

		List<String> picked = new ArrayList<String>();
		for (MediaThumb thumb : Utility.bottom_list)
			picked.add(thumb.getPath());
		assertEquals(Arrays.asList(trip[2], trip[1]), picked);
		assertTrue(gallery.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
	}

	@Test
	public void picksLeftWithTheBackButtonAreNotKept() throws Exception {
		Intent intent = folderGallery(0);
		Activity gallery = pickInGallery(intent, "Trip", trip[1]);
		// back to the folders, then back out of the gallery
		gallery.onBackPressed();
		idle();
		gallery.onBackPressed();
		assertTrue(gallery.isFinishing());
		// opened again, nothing is picked: Done keeps nothing
		Activity again = pickInGallery(intent, "Trip");
		again.findViewById(R.id.save).performClick();
		assertTrue(Utility.bottom_list.isEmpty());
		assertTrue(!again.isFinishing());
	}

	@Test
	public void singlePickReturnsThePicture() throws Exception {
		Intent intent = folderGallery(1);
		Activity gallery = pickInGallery(intent, "Trip", trip[1]);
		assertTrue(gallery.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		assertEquals(trip[1], shadowOf(gallery).getResultIntent().getStringExtra("send"));
	}

	@Test
	public void folderGalleryChoosesTheAutoEffectFolder() throws Exception {
		Activity chooser = Robolectric.buildActivity(FolderGallery.class,
				new Intent(RuntimeEnvironment.getApplication(), FolderGallery.class)).setup().get();
		idle();
		GridView folders = (GridView) chooser.findViewById(R.id.gridView_album);
		assertEquals(2, folders.getAdapter().getCount());
		clickItem(folders, folder(folders, "Home"));
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		assertEquals(Photos.bucket("Home"), shadowOf(chooser).getResultIntent().getStringExtra("send"));
		assertEquals(Photos.bucket("Home"), new PhotoMagicSharedPreference(chooser).getAutoEffectFolder());
	}
}
