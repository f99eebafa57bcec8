package mig.app.photomagix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fenririx.Engine.Engine_SharedPreference;
import com.fenririx.Engine.MainActivityEngine;
import com.fenririx.Engine.UpdateApplication;

import java.util.concurrent.Callable;

import mig.app.photomagix.mainmenu.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	// starts the activity the manifest resolves for the intent, as the system would
	static Activity launch(Intent intent) throws Exception {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	// the next screen started, waiting for the splash screen's timer
	static Intent next() throws Exception {
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		ModuleJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return app.peekNextStartedActivity() != null;
			}
		}, 100);
		return app.getNextStartedActivity();
	}

	static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	@Test
	public void firstStartAsksForPrivacyThenOpensMainMenuAndNextStartSkipsIt() throws Exception {
		Activity engine = launch(launcher());
		assertTrue(engine instanceof MainActivityEngine);
		Intent splash = next();
		assertEquals("mig.app.photomagix.Splash.Launcher", splash.getAction());

		launch(splash);
		Intent privacy = next();
		assertEquals("mig.app.photomagix.PrivacyPolicyDialog.Action", privacy.getAction());
		Activity dialog = launch(privacy);
		dialog.findViewById(R.id.privacy_accept).performClick();
		assertEquals("mig.app.photomagix.mainmenu.MainMenu.Action", next().getAction());
		assertTrue(dialog.isFinishing());

		launch(launcher());
		launch(next());
		Intent menu = next();
		assertEquals("mig.app.photomagix.mainmenu.MainMenu.Action", menu.getAction());
		assertTrue(launch(menu) instanceof MainMenu);
	}

	@Test
	public void forcedUpdateOpensTheUpdateScreenInsteadOfTheApp() throws Exception {
		new Engine_SharedPreference(RuntimeEnvironment.getApplication()).setUpdateType("2");
		launch(launcher());
		Intent update = next();
		assertEquals(UpdateApplication.class.getName(), update.getComponent().getClassName());
		assertEquals("install", update.getStringExtra("Status"));
		assertEquals(null, next());
	}

	@Test
	public void updateScreenOpensTheUpdateLinkOrContinuesToTheApp() throws Exception {
		Engine_SharedPreference preference = new Engine_SharedPreference(RuntimeEnvironment.getApplication());
		preference.setUpdateType("1");
		preference.setUpdateUrl("http://127.0.0.1:1/PhotoMagix.apk");
		Activity update = Robolectric.buildActivity(UpdateApplication.class,
				new Intent(RuntimeEnvironment.getApplication(), UpdateApplication.class).putExtra("Status", "install")).setup().get();
		update.findViewById(com.fenririx.Engine.R.id.postBtntext).performClick();
		Intent view = next();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:1/PhotoMagix.apk", view.getDataString());

		update = Robolectric.buildActivity(UpdateApplication.class,
				new Intent(RuntimeEnvironment.getApplication(), UpdateApplication.class).putExtra("Status", "install")).setup().get();
		update.findViewById(com.fenririx.Engine.R.id.cancelBtn).performClick();
		assertEquals(SplashActivity.class.getName(), next().getComponent().getClassName());
	}
}
