package com.fenririx.Engine;

import static mig.app.photomagix.ModuleJobs.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
