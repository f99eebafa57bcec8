package mig.app.photomagix.mainmenu.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Date;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.Collages;
import mig.app.photomagix.collage.gallery.FolderGallery;
import mig.app.photomagix.collage.gallery.GalleryPickTest;
import mig.app.photomagix.collage.gallery.Photos;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.AutoEffectAlarmsTest;
import mig.app.photomagix.mainmenu.AutoReciverGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void logoutsSourceAndPromptSettingsAreSavedAndAlarmsRearmedOnLeaving() {
		Context app = RuntimeEnvironment.getApplication();
		PhotoMagicSharedPreference preference = new PhotoMagicSharedPreference(app);
		preference.setFacebook_Account_ID("me@facebook.example");
		preference.setFacebook_Session_Status(true);
		preference.setGoogle_Account_ID("me@gmail.example");
		preference.setFlickr_Email_ID("me@flickr.example");
		preference.setFlickr_Account_ID("123@N01");
		preference.setGalleryAutoSetting(2);
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
				new Intent(app, SettingActivity.class)).setup();
		SettingActivity setting = controller.get();
		assertEquals("me@facebook.example", ((TextView) setting.findViewById(R.id.facebook_id_textview)).getText().toString());

		setting.findViewById(R.id.facebook_logout_btn).performClick();
		setting.findViewById(R.id.picasa_logout_btn).performClick();
		setting.findViewById(R.id.flickr_logout_btn).performClick();
		assertEquals("NULL", preference.getFacebook_Account_ID());
		assertFalse(preference.getFacebook_Session_Status());
		assertEquals("NULL", preference.getGoogle_Account_ID());
		assertEquals("NULL", preference.getFlickr_Email_ID());
		assertEquals("NULL", preference.getFlickr_Account_ID());
		assertFalse(setting.findViewById(R.id.facebook_logout_btn).isEnabled());

		setting.findViewById(R.id.radio_select_folder).performClick();
		assertEquals("folder", preference.getAutoEffectFileORFolder());
		Intent folders = shadowOf(setting).getNextStartedActivityForResult().intent;
		assertEquals(FolderGallery.class.getName(), folders.getComponent().getClassName());
		shadowOf(setting).receiveResult(folders, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("gallery", preference.getAutoEffectFileORFolder());
		assertTrue(((RadioGroup) setting.findViewById(R.id.radio_group)).getCheckedRadioButtonId() == R.id.radio_all_image);

		((CheckBox) setting.findViewById(R.id.checkBox1)).setChecked(false);
		((CheckBox) setting.findViewById(R.id.checkBox2)).setChecked(false);
		assertTrue(preference.getDontShowStatus());
		assertTrue(preference.getImageSelectStatus());

		controller.pause();
		assertEquals(Utility.DayStart(new Date(), 2), AutoEffectAlarmsTest.alarmFor(AutoReciverGallery.class).triggerAtTime);
		assertEquals(2, preference.getGallerySettingValue());
	}

	// another folder chosen for Auto-Magix: the Auto-Magix page is told to load that folder's photos
	@Test
	public void choosingAnotherAutoMagixFolderReloadsThePage() throws Exception {
		Collages.prepare();
		Context app = RuntimeEnvironment.getApplication();
		new PhotoMagicSharedPreference(app).setAutoEffectFolder(Photos.bucket("Trip"));
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
		setting.findViewById(R.id.radio_select_folder).performClick();
		Intent folders = shadowOf(setting).getNextStartedActivityForResult().intent;
		Activity chooser = Robolectric.buildActivity(FolderGallery.class, folders).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) chooser.findViewById(R.id.gridView_album);
		GalleryPickTest.clickItem(grid, GalleryPickTest.folder(grid, "Home"));
		shadowOf(setting).receiveResult(folders, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		assertTrue(SettingActivity.image_to_folder);
	}
}
