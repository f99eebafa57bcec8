package mig.app.photomagix.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.DbHandler.AutoEffect;
import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.collage.gallery.Photos;
import mig.app.photomagix.collage.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class AutoEffectAlarmsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static AlarmManager alarms() {
		return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
	}

	// the alarm the system would fire for the receiver class, or null
	public static ScheduledAlarm alarmFor(Class<?> receiver) {
		for (ScheduledAlarm alarm : shadowOf(alarms()).getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName()))
				return alarm;
		return null;
	}

	@Test
	public void bootRearmsBothAutoEffectAlarmsForTheirDaysAndResetsTheCounts() {
		PhotoMagicSharedPreference preference = new PhotoMagicSharedPreference(app);
		preference.setFacebookAutoSetting(2);
		preference.setGalleryAutoSetting(3);
		preference.setAutoFaceBookSettingCount(1);
		preference.setGalleryAutoSettingCount(1);
		assertTrue(ModuleJobs.receives(BootReciver.class, Intent.ACTION_BOOT_COMPLETED));

		new BootReciver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(Utility.DayStart(new Date(), 2), alarmFor(AutoEffectReciver.class).triggerAtTime);
		assertEquals(Utility.DayStart(new Date(), 3), alarmFor(AutoReciverGallery.class).triggerAtTime);
		assertEquals(0, preference.getFaceBookSettingValueCount());
		assertEquals(0, preference.getGallerySettingValueCount());
	}

	@Test
	public void galleryAlarmStartsTheServiceAndRearmsOnlyOnceWhileTheAppIsClosed() {
		MainMenu.mainMenuStarted = false;
		PhotoMagicSharedPreference preference = new PhotoMagicSharedPreference(app);
		Utility.setAlarmForConfigApps(app, Utility.DayStart(new Date(), 0), true, AutoEffectReciver.gallery_id);
		ScheduledAlarm alarm = alarmFor(AutoReciverGallery.class);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		alarms().cancel(alarm.operation);

		new AutoReciverGallery().onReceive(app, fired);
		assertEquals(AutoEffectServiceGallery.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(Utility.DayStart(new Date(), preference.getGallerySettingValue()), alarmFor(AutoReciverGallery.class).triggerAtTime);
		assertEquals(1, preference.getGallerySettingValueCount());

		alarms().cancel(alarmFor(AutoReciverGallery.class).operation);
		new AutoReciverGallery().onReceive(app, fired);
		assertEquals(AutoEffectServiceGallery.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertNull(alarmFor(AutoReciverGallery.class));
		assertFalse(MainMenu.mainMenuStarted);
	}

	@Test
	public void galleryServiceMakesEffectPreviewsOfThePhotos() throws Exception {
		MainMenu.mainMenuStarted = false;
		Photos.install();
		List<String> photos = Arrays.asList(Photos.add("DCIM", "a.jpg", Color.RED, 120, 90),
				Photos.add("DCIM", "b.jpg", Color.BLUE, 120, 90));
		AutoEffectServiceGallery service = Robolectric.buildService(AutoEffectServiceGallery.class).create().get();
		service.onHandleIntent(new Intent(app, AutoEffectServiceGallery.class));
		int previews = 0;
		for (AutoEffect row : PhotoDB.getInstanse(app).getAutoEffectList("gallery"))
			if (photos.contains(row.getPrevious_path())) {
				assertTrue(new File(row.getNew_path()).length() > 0);
				previews++;
			}
		assertEquals(2, previews);
	}
}
