package mig.app.photomagix.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.facebook.Session;

import java.util.Date;
import java.util.concurrent.Callable;

import mig.app.photomagix.DbHandler.AutoEffect;
import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.menu_fragments.FaceBookNewsFeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookAutoEffectTest {

	@Test
	public void theFacebookAlarmRearmsOnceAndItsServiceStoresEffectPreviewsOfTheNewsFeedPhotos() throws Exception {
		String base = TestServer.start().base();
		Application app = RuntimeEnvironment.getApplication();
		MainMenu.mainMenuStarted = false;
		Session.setActiveSession(null);
		// signed in before: the session token is cached and the app remembers the login
		Session.openActiveSession(Robolectric.buildActivity(android.app.Activity.class).setup().get(), true, null);
		Session.setActiveSession(null);
		PhotoMagicSharedPreference preference = new PhotoMagicSharedPreference(app);
		preference.setFacebook_Session_Status(true);

		Utility.setAlarmForConfigApps(app, Utility.DayStart(new Date(), 0), true, AutoEffectReciver.face_id);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AutoEffectReciver.class.getName(), fired.getComponent().getClassName());
		alarms.fireAlarm(alarm);
		ModuleJobs.idle();

		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(AutoEffectService.class.getName(), service.getComponent().getClassName());
		assertEquals(Utility.DayStart(new Date(), preference.getFacebookSettingValue()), alarms.peekNextScheduledAlarm().triggerAtTime);
		assertEquals(1, preference.getFaceBookSettingValueCount());

		// the service runs the news feed query with the cached session and stores an effect preview of each feed photo, newest first
		Robolectric.buildService(AutoEffectService.class, service).create().get().onStart(service, 1);
		final PhotoDB db = PhotoDB.getInstanse(app);
		assertTrue(ModuleJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return db.getAutoEffectList("facebook").size() == 3;
			}
		}));
		AutoEffect newest = db.getAutoEffectList("facebook").get(0);
		assertEquals(base + "fbcdn/8103_n.png", newest.getPrevious_path());
		FaceBookNewsFeedTest.assertPreviewOf(newest.getPrevious_path(), BitmapFactory.decodeFile(newest.getNew_path()));
	}
}
