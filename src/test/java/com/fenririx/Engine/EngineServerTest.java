package com.fenririx.Engine;

import static mig.app.photomagix.ModuleJobs.idle;
import static mig.app.photomagix.ModuleJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class EngineServerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void startUpRegistersTheDeviceOnceTenSecondsLater() throws Exception {
		TestServer.start();
		final Engine_SharedPreference preference = new Engine_SharedPreference(context);
		Robolectric.buildActivity(MainActivityEngine.class).setup();
		assertTrue(!preference.getUserRegistered());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return preference.getUserRegistered();
			}
		}, 100));
	}

	@Test
	public void updateNowDownloadsTheApkFromTheUpdateLinkAndOffersToInstallIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestServer.pointUpdateLink(context);
		new Engine_SharedPreference(context).setUpdateType("1");
		final File apk = new File(Environment.getExternalStorageDirectory(), new EngineConfigSharedData(context).getAppName() + ".apk");
		UpdateApplication update = Robolectric.buildActivity(UpdateApplication.class,
				new Intent(context, UpdateApplication.class).putExtra("Status", "install")).setup().get();
		update.findViewById(R.id.postBtn).performClick();
		final AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != prompt && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
			}
		}, 100);
		assertTrue(apk.length() > 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(update.isFinishing());
	}
}
