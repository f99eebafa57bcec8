package mig.app.photomagix.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.Photos;
import mig.app.photomagix.editing.rotate.Rotate_Activity;
import mig.app.photomagix.utility.BitmapUri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import com.app.sharedialog.ShareDialog;

@RunWith(RobolectricTestRunner.class)
public class SlidingContentTest {

	@After
	public void tearDown() {
		Rotate_Activity.isSaved = false;
	}

	private SlidingContent hub(Intent intent) {
		SlidingContent hub = Robolectric.buildActivity(SlidingContent.class, intent).setup().get();
		ModuleJobs.idle();
		return hub;
	}

	private Intent hubIntent(int type) {
		return new Intent(RuntimeEnvironment.getApplication(), SlidingContent.class).putExtra("intent_type", (byte) type);
	}

	private Bitmap shown(Activity hub) {
		return ((BitmapDrawable) ((ImageView) hub.findViewById(R.id.default_image_container)).getDrawable()).getBitmap();
	}

	@Test
	public void hubSavesThePictureIntoThePhotoMagixFolderAndSharesIt() throws Exception {
		File photo = ModuleJobs.photo();
		SlidingContent hub = hub(hubIntent(113).putExtra("target_bmp_uri", photo.getPath()));
		assertEquals(pixel(shown(hub)), pixel(BitmapFactory.decodeFile(photo.getPath())));

		File folder = new File(ApplicationConstant.PHOTO_MAGIC_ROOT);
		List<String> before = folder.exists() ? Arrays.asList(folder.list()) : new ArrayList<String>();
		// the picture's 1.2 s fade-in is over (the host's animation clock is not reliable after other tests)
		hub.findViewById(R.id.default_image_container).setAlpha(1f);
		hub.findViewById(R.id.button_save).performClick();
		ModuleJobs.idle();
		List<String> saved = new ArrayList<String>(Arrays.asList(folder.list()));
		saved.removeAll(before);
		assertEquals(1, saved.size());
		assertTrue(saved.get(0).matches("IMG_\\d{8}_\\d{6}\\.png"));
		File file = new File(folder, saved.get(0));
		// the picture shown, not the empty frame below it
		assertTrue(ModuleJobs.share(BitmapFactory.decodeFile(file.getPath()), Color.RED) > 0.5f);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));

		hub.findViewById(R.id.button_share).performClick();
		assertNotNull(ModuleJobs.started(ShareDialog.class.getName()));
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".shared_img_folder/1221.jpg").length() > 0);
	}

	private static int pixel(Bitmap bitmap) {
		return bitmap.getPixel(bitmap.getWidth() / 4, bitmap.getHeight() / 2);
	}

	@Test
	public void backAsksWhileAnEditIsUnsavedAndResetBringsBackTheOriginal() throws Exception {
		File photo = ModuleJobs.photo();
		SlidingContent hub = hub(hubIntent(113).putExtra("target_bmp_uri", photo.getPath()));
		Rotate_Activity.isSaved = true;
		hub.findViewById(R.id.button_back).performClick();
		ModuleJobs.idle();
		assertNotNull(hub.getSupportFragmentManager().findFragmentByTag(SlidingContent.Action.BACK + " DialogFragment"));
		assertFalse(hub.isFinishing());

		hub.findViewById(R.id.button_reset).performClick();
		ModuleJobs.idle();
		ExportOptionDialog reset = (ExportOptionDialog) hub.getSupportFragmentManager()
				.findFragmentByTag(SlidingContent.Action.RESET + " DialogFragment");
		reset.getDialog().findViewById(R.id.btn_save).performClick();
		ModuleJobs.idle();
		assertFalse(Rotate_Activity.isSaved);
		assertTrue(BitmapUri.getmOrigPath().endsWith("/.PhotoMagixTemp/temp_bmp.png"));
		assertNotNull(BitmapFactory.decodeFile(BitmapUri.getmOrigPath()));

		new PhotoMagicSharedPreference(hub).setDontShowStatus(true);
		Rotate_Activity.isSaved = true;
		hub.findViewById(R.id.button_back).performClick();
		assertTrue(hub.isFinishing());
	}

	@Test
	public void galleryPickOpensThePickerAndLoadsThePickedPhoto() throws Exception {
		File photo = ModuleJobs.photo();
		BitmapUri.setmEditedPath(null);
		SlidingContent hub = hub(hubIntent(111));
		Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ModuleJobs.idle();
		assertEquals(photo.getPath(), BitmapUri.getmEditedPath());
		assertEquals(photo.getPath(), BitmapUri.getmOrigPath());
		assertEquals(pixel(BitmapFactory.decodeFile(photo.getPath())), pixel(shown(hub)));
	}

	@Test
	public void cameraShotIsWrittenUnderPhotoMagixAndLoaded() throws Exception {
		ModuleJobs.photo();
		SlidingContent hub = hub(hubIntent(112));
		Intent capture = shadowOf(hub).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertEquals(new File(ApplicationConstant.PHOTO_MAGIC_ROOT), shot.getParentFile());
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);
		FileOutputStream out = new FileOutputStream(shot);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		shadowOf(hub).receiveResult(capture, Activity.RESULT_OK, null);
		ModuleJobs.idle();
		assertEquals(shot.getPath(), BitmapUri.getmEditedPath());
		int green = pixel(shown(hub));
		assertTrue(Color.green(green) > 200 && Color.red(green) < 50);
	}

	// a provider of files that tells their names but no path on the device
	public static class NamesOnly extends Photos {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return new MatrixCursor(new String[] { MediaStore.Images.Media.DISPLAY_NAME });
		}
	}

	@Test
	public void cameraShotKeepsTheUsersNewestCameraPhoto() throws Exception {
		Photos.install();
		ModuleJobs.photo();
		Photos.add("Camera", "IMG_mine.jpg", Color.BLUE, 120, 90);
		SlidingContent hub = hub(hubIntent(112));
		Intent capture = shadowOf(hub).getNextStartedActivityForResult().intent;
		// the camera app writes only the file it was given
		Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GREEN);
		FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		shadowOf(hub).receiveResult(capture, Activity.RESULT_OK, null);
		ModuleJobs.idle();
		assertTrue(Color.green(pixel(shown(hub))) > 200);
		assertTrue(Photos.deleted.isEmpty());
	}

	@Test
	public void imageSharedFromAProviderWithoutAFilePathOpensInTheHub() throws Exception {
		File photo = ModuleJobs.photo();
		BitmapUri.setmEditedPath(null);
		Robolectric.setupContentProvider(NamesOnly.class, "com.example.files");
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
				.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.example.files" + photo.getPath()));
		SlidingContent hub = hub(send);
		assertEquals(photo.getPath(), BitmapUri.getmEditedPath());
		assertEquals(pixel(BitmapFactory.decodeFile(photo.getPath())), pixel(shown(hub)));
	}

	@Test
	public void imageSharedFromAnotherAppOpensInTheHub() throws Exception {
		File photo = ModuleJobs.photo();
		BitmapUri.setmEditedPath(null);
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
		send.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String target = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(send, 0).activityInfo.name;
		assertEquals(SlidingContent.class.getName(), target);
		SlidingContent hub = hub(send);
		assertEquals(photo.getPath(), BitmapUri.getmEditedPath());
		assertEquals(pixel(BitmapFactory.decodeFile(photo.getPath())), pixel(shown(hub)));
	}
}
