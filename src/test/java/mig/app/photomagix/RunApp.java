package mig.app.photomagix;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

// The README's start command: Robolectric is the device. It starts the replacement server, points the app's
// URL settings at it, launches the app from its launcher intent and follows each screen it opens, printing them.
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		System.out.println("replacement server: " + TestServer.start().base());
		Intent intent = StartTest.launcher();
		while (intent != null) {
			Activity screen = StartTest.launch(intent);
			System.out.println("screen: " + screen.getClass().getName() + " - " + screen.getTitle());
			intent = StartTest.next();
		}
	}
}
