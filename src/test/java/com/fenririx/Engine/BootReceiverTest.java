package com.fenririx.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.FileOutputStream;

import mig.app.photomagix.ModuleJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

	@Test
	public void bootReadsTheEngineFileTypeAndStartsNothing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FileOutputStream out = app.openFileOutput("TempConfig.txt", 0);
		out.write("1".getBytes());
		out.close();
		assertTrue(ModuleJobs.receives(BootReceiver.class, Intent.ACTION_BOOT_COMPLETED));
		BootReceiver receiver = new BootReceiver();
		receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals("1", receiver.readFile("TempConfig.txt"));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
