package mig.app.photomagix.server;

import static mig.app.photomagix.ModuleJobs.idle;
import static mig.app.photomagix.ModuleJobs.open;
import static mig.app.photomagix.ModuleJobs.photo;
import static mig.app.photomagix.ModuleJobs.tap;
import static mig.app.photomagix.ModuleJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.SubCatItemDetail;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SubModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.TestServer;

// a module's More button: catalogue and items come from the replacement server, the module then lists what was stored
@RunWith(RobolectricTestRunner.class)
public class ServerContentTest {

	@Before
	public void setUp() throws Exception {
		photo();
		TestServer.start();
		ServerDataHandler.downloadStatus = ServerDataHandler.JsonDownloadStatus.DOWNLOADING_FAILED;
	}

	// a module's More button: the catalogue comes and the screen of the server's items opens
	public static Server_Image_Select_Activity more(Activity module) throws Exception {
		module.findViewById(R.id.button_more).performClick();
		final ShadowActivity shadow = shadowOf(module);
		final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		// the hub's own starts are in the same queue
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				started[0] = shadow.getNextStartedActivityForResult();
				return started[0] != null && started[0].intent.getComponent().getClassName().equals(Server_Image_Select_Activity.class.getName());
			}
		}, 200);
		ShadowActivity.IntentForResult more = started[0];
		assertEquals(101, more.requestCode);
		return Robolectric.buildActivity(Server_Image_Select_Activity.class, more.intent).setup().get();
	}

	private static void moreFromServer(Activity module, int... picks) throws Exception {
		Server_Image_Select_Activity select = more(module);
		GridView items = (GridView) select.findViewById(R.id.gridView1);
		for (int position : picks)
			items.getAdapter().getView(position, null, items).performClick();
		tap(select.findViewById(R.id.mbutton));
		idle();
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		shadowOf(module).receiveResult(select.getIntent(), Activity.RESULT_OK, shadowOf(select).getResultIntent());
		idle();

		Set<String> stored = new HashSet<String>();
		for (SubCatItemDetail item : DBManager.getDbmanager(module).getSubCatItemDetailsByName(
				module.getString(ResourceLoader.getInstance().getSubModule()), module.getString(ResourceLoader.getInstance().getModule()))) {
			assertEquals(64, BitmapFactory.decodeByteArray(item.getImageThumb(), 0, item.getImageThumb().length).getWidth());
			assertEquals(256, BitmapFactory.decodeByteArray(item.getImageSrc(), 0, item.getImageSrc().length).getWidth());
			stored.add("" + item.getItemName());
		}
		assertEquals(picks.length, stored.size());
		AdapterView<?> list = (AdapterView<?>) module.findViewById(R.id.listview);
		Set<Object> listed = new HashSet<Object>();
		for (int i = 1; i < list.getAdapter().getCount(); i++)
			listed.add(((Layout_Thumb_Adapter.ViewHolder) list.getAdapter().getView(i, null, list).getTag()).image.getTag());
		assertEquals(stored, listed);
	}

	@Test
	public void bordersPickedThroughMoreAreListed() throws Exception {
		moreFromServer(open(Modules.BORDERnFRAMES, SubModules.BORDER_1), 0, 2);
	}

	@Test
	public void paperTexturesPickedThroughMoreAreListed() throws Exception {
		moreFromServer(open(Modules.EFFECTS, SubModules.PAPEREFFECT), 1);
	}

	@Test
	public void greetingCardsPickedThroughMoreAreListed() throws Exception {
		moreFromServer(open(Modules.GREETINGS, SubModules.BIRTHDAY), 0, 1);
	}
}
