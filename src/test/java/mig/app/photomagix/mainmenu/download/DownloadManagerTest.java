package mig.app.photomagix.mainmenu.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.R;
import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.SubCatItemDetail;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.ServerContentTest;
import mig.app.photomagix.server.Server_Image_Select_Activity;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SubModules;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	@Test
	public void listsTheServersGhostsAndStoresTheChosenOnes() throws Exception {
		ModuleJobs.photo();
		TestServer.start();
		ServerDataHandler.downloadStatus = ServerDataHandler.JsonDownloadStatus.DOWNLOADING_FAILED;
		Context app = RuntimeEnvironment.getApplication();
		// a download through a module's More button shows the notification; its tap opens the download manager
		Server_Image_Select_Activity more = ServerContentTest.more(ModuleJobs.open(Modules.BORDERnFRAMES, SubModules.BORDER_1));
		GridView borders = (GridView) more.findViewById(R.id.gridView1);
		borders.getAdapter().getView(0, null, borders).performClick();
		ModuleJobs.tap(more.findViewById(R.id.mbutton));
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		assertEquals(1, notifications.size());
		notifications.getAllNotifications().get(0).contentIntent.send();
		ModuleJobs.idle();
		assertEquals(0, notifications.size());

		ImageDownloadManagerActivity manager = Robolectric.buildActivity(ImageDownloadManagerActivity.class,
				ModuleJobs.started(ImageDownloadManagerActivity.class.getName())).setup().get();
		ExpandableListView modules = (ExpandableListView) manager.findViewById(R.id.menu_exp_list);
		int ghost = 0;
		while (ImageDownloadManagerActivity.groupDataInfo.get(0).getChilds().get(ghost).getName() != R.string.ghosteffect)
			ghost++;
		View row = modules.getExpandableListAdapter().getChildView(0, ghost, false, null, modules);
		assertEquals("0 / 3", ((TextView) row.findViewById(R.id.count_textview)).getText().toString());
		row.findViewById(R.id.holder).performClick();

		ShadowActivity.IntentForResult pick = shadowOf(manager).getNextStartedActivityForResult();
		Server_Image_Select_Activity select = Robolectric.buildActivity(Server_Image_Select_Activity.class, pick.intent).setup().get();
		GridView items = (GridView) select.findViewById(R.id.gridView1);
		assertEquals(3, items.getAdapter().getCount());
		items.getAdapter().getView(0, null, items).performClick();
		items.getAdapter().getView(2, null, items).performClick();
		ModuleJobs.tap(select.findViewById(R.id.mbutton));
		shadowOf(manager).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		ModuleJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !ImageDownloadManagerActivity.isDownloadRunning;
			}
		}, 400);

		List<String> stored = new ArrayList<String>();
		for (SubCatItemDetail item : DBManager.getDbmanager(app).getSubCatItemDetailsByName(app.getString(R.string.ghosteffect),
				app.getString(R.string.effects))) {
			assertTrue(item.getImageThumb().length > 0 && item.getImageSrc().length > 0);
			stored.add("" + item.getItemName());
		}
		assertEquals(2, stored.size());
		assertTrue(stored.contains("1") && stored.contains("3"));
	}
}
