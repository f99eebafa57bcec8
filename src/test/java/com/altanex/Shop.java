package com.altanex;

import static mig.app.photomagix.ModuleJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;

import com.altanex.apilanding.CartApiLandlingHandler;
import com.altanex.bean.FilePack;
import com.altanex.db.ShopingCartApiHandle;
import com.altanex.db.SyncDatabase;
import com.altanex.db.SyncService;
import com.altanex.util.CartConstant;
import com.altanex.view.FilePacksDetailActivity;
import com.example.shopingcart.R;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.TestServer;

// shop test steps: the start-up catalogue sync and a module opening a pack's detail
public class Shop {

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			delete(children[i]);
		file.delete();
	}

	// what MainMenu.onCreate starts: the unique-id check, then SyncService when the catalogue changed
	public static SyncService sync() throws Exception {
		TestServer.start();
		// the device has its SD card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// as on a device, decoding a file that is no image gives null
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		final Application app = RuntimeEnvironment.getApplication();
		delete(new File(CartConstant.getMainFolder(app)).getParentFile());
		// the database is made before the sync thread and this test read it at the same time
		new ShopingCartApiHandle(app).getTotalCatagoriesCount();
		return runSync();
	}

	// the unique-id check and the SyncService it starts, which stops itself when done
	public static SyncService runSync() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		new SyncDatabase(app).startSync();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedService() != null;
			}
		}));
		Intent service = shadowOf(app).getNextStartedService();
		final SyncService sync = Robolectric.buildService(SyncService.class, service).create().get();
		// the system neither starts it again nor keeps it for the sync it runs on its own thread
		assertEquals(Service.START_NOT_STICKY, sync.onStartCommand(service, 0, 1));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(sync).isStoppedBySelf();
			}
		});
		return sync;
	}

	// "Get free" on a free pack's detail, which closes once the pack is downloaded
	public static void getFree(FilePack pack) throws Exception {
		final FilePacksDetailActivity detail = packDetail(pack);
		detail.findViewById(R.id.buyCredits).performClick();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.isFinishing();
			}
		}));
	}

	// what a module does when its strip's not-downloaded pack is touched
	public static FilePacksDetailActivity packDetail(FilePack pack) throws Exception {
		Activity module = Robolectric.buildActivity(Activity.class).setup().get();
		new CartApiLandlingHandler(module).invokesPackDetail(pack.getPackId(), pack.getThumb(), pack.getName());
		Intent intent = shadowOf(module).getNextStartedActivity();
		assertEquals(FilePacksDetailActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(FilePacksDetailActivity.class, intent).setup().get();
	}
}
