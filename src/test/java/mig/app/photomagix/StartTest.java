package mig.app.photomagix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import com.fenririx.Engine.EngineConfigSharedData;
import com.fenririx.Engine.Engine_SharedPreference;
import com.fenririx.Engine.MainActivityEngine;
import com.fenririx.Engine.UpdateApplication;

import java.io.File;
import java.util.concurrent.Callable;

import mig.app.photomagix.mainmenu.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.TestServer;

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
	public void optionalUpdateWaitsItsDaysThenOffersANewerVersion() throws Exception {
		Engine_SharedPreference preference = new Engine_SharedPreference(RuntimeEnvironment.getApplication());
		preference.setUpdateType("1");
		preference.setAppVersion("2.0");
		preference.setUpdateDate(System.currentTimeMillis());
		launch(launcher());
		assertEquals("mig.app.photomagix.Splash.Launcher", next().getAction());

		preference.setUpdateDate(System.currentTimeMillis() - 4 * 86400000L);
		launch(launcher());
		assertEquals(UpdateApplication.class.getName(), next().getComponent().getClassName());
	}

	// the update screen as the engine starts it
	private static UpdateApplication updateScreen() {
		return Robolectric.buildActivity(UpdateApplication.class, new Intent(RuntimeEnvironment.getApplication(),
				UpdateApplication.class).putExtra("Status", "install")).setup().get();
	}

	@Test
	public void updateScreenOpensTheUpdateLinkOrContinuesToTheApp() throws Exception {
		Engine_SharedPreference preference = new Engine_SharedPreference(RuntimeEnvironment.getApplication());
		preference.setUpdateType("1");
		preference.setUpdateUrl("http://127.0.0.1:1/PhotoMagix.apk");
		updateScreen().findViewById(com.fenririx.Engine.R.id.postBtntext).performClick();
		Intent view = next();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:1/PhotoMagix.apk", view.getDataString());

		updateScreen().findViewById(com.fenririx.Engine.R.id.cancelBtn).performClick();
		assertEquals(SplashActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void updateNowDownloadsTheApkFromTheUpdateLinkAndOffersToInstallIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TestServer.pointUpdateLink(context);
		new Engine_SharedPreference(context).setUpdateType("1");
		File apk = new File(Environment.getExternalStorageDirectory(), new EngineConfigSharedData(context).getAppName() + ".apk");
		UpdateApplication update = updateScreen();
		update.findViewById(com.fenririx.Engine.R.id.postBtn).performClick();
		final AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ModuleJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != prompt && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
			}
		}, 100);
		assertTrue(apk.length() > 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ModuleJobs.idle();
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(update.isFinishing());
	}
}
