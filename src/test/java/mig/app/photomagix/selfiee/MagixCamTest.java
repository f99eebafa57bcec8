package mig.app.photomagix.selfiee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.io.File;
import java.util.concurrent.Callable;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.Collages;
import mig.app.photomagix.collage.gallery.GalleryPickTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class)
public class MagixCamTest {

	public static View inPopup(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView().findViewById(id);
	}

	public static void chooseInPopup(int list, int position) {
		GalleryPickTest.clickItem((AdapterView<?>) inPopup(list), position);
	}

	// as the main menu's camera item starts it
	public static MySelfie open() throws Exception {
		Collages.prepare();
		DeviceCamera.install();
		MySelfie cam = Robolectric.buildActivity(MySelfie.class,
				new Intent(RuntimeEnvironment.getApplication(), MySelfie.class)).setup().get();
		Collages.settle();
		return cam;
	}

	public static File[] saved() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoMagix");
		return dir.exists() ? dir.listFiles() : new File[0];
	}

	// waits for the pictures the camera hands over on the main thread
	public static void shoot(MySelfie cam) throws Exception {
		cam.findViewById(R.id.ivCamera).performClick();
		Collages.settle();
	}

	@Test
	public void takesAndSavesAPictureWithTheChosenSettingsWhenTheTimerRunsOut() throws Exception {
		MySelfie cam = open();
		cam.findViewById(R.id.ivModes).performClick();
		chooseInPopup(R.id.hListView_Modes, 1);
		assertEquals("night", DeviceCamera.current.getSceneMode());

		cam.findViewById(R.id.ivLight).performClick();
		inPopup(R.id.ivWhiteBalance).performClick();
		chooseInPopup(R.id.hListView_Light_WhiteBalance, 2);
		assertEquals("cloudy-daylight", DeviceCamera.current.getWhiteBalance());
		cam.findViewById(R.id.ivLight).performClick();
		cam.findViewById(R.id.ivLight).performClick();
		inPopup(R.id.ivExposure).performClick();
		inPopup(R.id.ivExposure1).performClick();
		assertEquals(1, DeviceCamera.current.getExposureCompensation());

		cam.findViewById(R.id.ivEffects).performClick();
		inPopup(R.id.ivStuff).performClick();
		chooseInPopup(R.id.hListView_effectStuff, 0);
		chooseInPopup(R.id.listview, 0);
		assertEquals(View.VISIBLE, cam.findViewById(R.id.photoSorterLayout).getVisibility());

		cam.findViewById(R.id.ivEffects).performClick();
		cam.findViewById(R.id.ivEffects).performClick();
		inPopup(R.id.ivBorders).performClick();
		chooseInPopup(R.id.listview, 0);
		assertEquals(View.VISIBLE, cam.findViewById(R.id.bordeimage).getVisibility());

		cam.findViewById(R.id.ivEffects).performClick();
		cam.findViewById(R.id.ivEffects).performClick();
		inPopup(R.id.layoutTimer).performClick();
		inPopup(R.id.ivTimer2).performClick();
		assertEquals(0, saved().length);
		ModuleJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return saved().length > 0;
			}
		}, 400);
		assertEquals(1, saved().length);
		assertTrue(saved()[0].getName().endsWith(".jpg"));
		// the shot with the chosen border over its edge
		Bitmap shot = BitmapFactory.decodeFile(saved()[0].getPath());
		assertTrue(ModuleJobs.share(shot, Color.YELLOW) > 0.5f);
		assertTrue(ModuleJobs.near(shot, 1, shot.getHeight() / 2, ModuleJobs.art(R.drawable.effect_border_0, 0, 0.5f)));
		// the buttons the timer turned off work again
		assertTrue(cam.findViewById(R.id.ivModes).isEnabled());
		assertTrue(cam.findViewById(R.id.ivLight).isEnabled());
		assertTrue(cam.findViewById(R.id.ivEnhance).isEnabled());
		assertTrue(cam.findViewById(R.id.ivEffects).isEnabled());
	}

	@Test
	public void aTapOnThePreviewFocusesTheBackCameraWhereTheFingerIs() throws Exception {
		MySelfie cam = open();
		ModuleJobs.touch(cam.findViewById(R.id.surfaceView), 60, 60);
		// the sensor lies a quarter turn from the portrait screen: its x runs down the screen, its y from right to left
		Rect focus = DeviceCamera.current.getFocusAreas().get(0).rect;
		assertEquals(60 * 2000 / 470 - 1000, focus.centerX(), 5);
		assertEquals(1000 - 60 * 2000 / 320, focus.centerY(), 5);
	}

	@Test
	public void theThumbnailOpensTheMagixShotJustTaken() throws Exception {
		final MySelfie cam = open();
		cam.findViewById(R.id.ivEnhance).performClick();
		inPopup(R.id.ivMagix).performClick();
		shoot(cam);
		assertTrue(ModuleJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cam.findViewById(R.id.ivCamera).isEnabled();
			}
		}));
		cam.findViewById(R.id.camera_thumb).performClick();
		Intent view = shadowOf(cam).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(saved()[0]), view.getData());
	}
}
