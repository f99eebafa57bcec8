package mig.app.photomagix.server;

import static mig.app.photomagix.ModuleJobs.apply;
import static mig.app.photomagix.ModuleJobs.idle;
import static mig.app.photomagix.ModuleJobs.near;
import static mig.app.photomagix.ModuleJobs.open;
import static mig.app.photomagix.ModuleJobs.photo;
import static mig.app.photomagix.ModuleJobs.pick;
import static mig.app.photomagix.ModuleJobs.share;
import static mig.app.photomagix.ModuleJobs.tap;
import static mig.app.photomagix.ModuleJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.altanex.Shop;
import com.altanex.db.ShopingCartApiHandle;
import com.altanex.util.CartConstant;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.clipart.ClipArt;
import mig.app.photomagix.effects.ghost_effects.GhostEffectActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.TestServer;

// a module's More button and a pack got from the shop: the items come from the replacement server, the module lists them and puts them on the photo
@RunWith(RobolectricTestRunner.class)
public class ServerContentTest {

	@Before
	public void setUp() throws Exception {
		photo();
		TestServer.start();
		ServerDataHandler.downloadStatus = ServerDataHandler.JsonDownloadStatus.DOWNLOADING_FAILED;
		// the image loader reads the items from this run's database, as it does in a new process
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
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
		// as on a device, the module resumes once the picker is gone
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(module);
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

	// the photo (red) in the middle of the picture, the item's colour at the point
	private static void photoInsideItem(Bitmap picture, int x, int y) {
		assertTrue(near(picture, picture.getWidth() / 2, picture.getHeight() / 2, Color.RED));
		assertFalse(near(picture, x, y, Color.RED));
	}

	// touches the strip's last item, the one fetched with More, and waits while it loads
	private static void pickFetched(Activity module) throws Exception {
		pick(module, ((AdapterView<?>) module.findViewById(R.id.listview)).getAdapter().getCount() - 1);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		}));
		// the views the item changed are laid out
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	// gets the free pack from the shop, opens the module, lets it fetch the pack's thumbnails and touches the pack's item
	private static <T extends Activity> T openWithPack(int packId, Modules module, SubModules menu, int item) throws Exception {
		Shop.sync();
		Shop.getFree(new ShopingCartApiHandle(RuntimeEnvironment.getApplication()).getFilePackById(packId));
		photo();
		T activity = open(module, menu);
		ShadowDialog.getLatestDialog().findViewById(com.example.shopingcart.R.id.okdialog).performClick();
		idle();
		AdapterView<?> packs = (AdapterView<?>) activity.findViewById(R.id.listview1);
		// the pack opens, then its item is touched
		packs.performItemClick(null, 0, 0);
		packs.performItemClick(null, 1 + item, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return activity;
	}

	@Test
	public void bordersPickedThroughMoreAreListed() throws Exception {
		moreFromServer(open(Modules.BORDERnFRAMES, SubModules.BORDER_1), 0, 2);
	}

	@Test
	public void natureAndPopArtTexturesFetchedWithMoreBlendIntoThePhoto() throws Exception {
		for (SubModules texture : new SubModules[] { SubModules.NATUREEFFECT, SubModules.GRADIENTEFFECT }) {
			Activity effect = open(Modules.EFFECTS, texture);
			moreFromServer(effect, 1);
			pickFetched(effect);
			// the photo where the texture is clear, the texture's colour over its edge
			photoInsideItem(((BitmapDrawable) effect.findViewById(R.id.mainimage).getBackground()).getBitmap(), 1, 1);
			Bitmap saved = apply(effect);
			assertTrue(near(saved, saved.getWidth() / 2, saved.getHeight() / 2, Color.RED));
		}
	}

	@Test
	public void aStardomTemplateFetchedWithMoreFramesThePhoto() throws Exception {
		Activity stardom = open(Modules.EFFECTS, SubModules.FUNEFFECT);
		moreFromServer(stardom, 1);
		pickFetched(stardom);
		Bitmap saved = apply(stardom);
		// the photo shows through the template's clear middle; the template's edge is over it
		photoInsideItem(saved, saved.getWidth() / 2, 0);
	}

	@Test
	public void moreForMemeFacesCountsTheItemsItLists() throws Exception {
		Server_Image_Select_Activity select = more(open(Modules.CLIPART, SubModules.MEME_FACES));
		int listed = ((GridView) select.findViewById(R.id.gridView1)).getAdapter().getCount();
		assertEquals("0/" + listed, ((TextView) select.findViewById(R.id.effect_count_textview)).getText().toString());
	}

	@Test
	public void myStyleOffersNoMoreTheCatalogueHasNoSectionForIt() throws Exception {
		for (SubModules style : Modules.MYSTYLE.subModules) {
			ClipArt clipArt = open(Modules.MYSTYLE, style);
			assertEquals(View.GONE, clipArt.findViewById(R.id.button_more).getVisibility());
			assertEquals(1, ((AdapterView<?>) clipArt.findViewById(R.id.listview)).getAdapter().getCount());
		}
	}

	@Test
	public void aClipArtPackItemGoesOnThePhoto() throws Exception {
		ClipArt clipArt = openWithPack(104, Modules.CLIPART, SubModules.BIRTHDAY_CLIPART, 0);
		List<Bitmap> stickers = ReflectionHelpers.getField(clipArt, "bitmapsList");
		assertEquals(1, stickers.size());
		Bitmap saved = apply(clipArt);
		assertTrue(share(saved, Color.RED) > 0);
		assertTrue(share(saved, stickers.get(0).getPixel(0, 0)) > 0);
	}

	@Test
	@Config(shadows = ModuleJobs.DeviceSpinner.class)
	public void aGhostPackItemGoesOnThePhoto() throws Exception {
		GhostEffectActivity ghost = openWithPack(111, Modules.EFFECTS, SubModules.GHOSTEFFECT, 1);
		List<Bitmap> overlays = ReflectionHelpers.getField(ghost, "bitmapsList");
		// the pack's second item, as touched
		Bitmap shadow = BitmapFactory.decodeFile(CartConstant.getMainFolder(RuntimeEnvironment.getApplication()) + "/items/111/Spirits/shadow.png");
		assertEquals(shadow.getPixel(1, 1), overlays.get(0).getPixel(1, 1));
		assertTrue(share(apply(ghost), Color.RED) > 0);
	}

	@Test
	public void aStardomPackTemplateFramesThePhoto() throws Exception {
		Activity stardom = openWithPack(110, Modules.EFFECTS, SubModules.FUNEFFECT, 0);
		Bitmap saved = apply(stardom);
		photoInsideItem(saved, saved.getWidth() / 2, 0);
	}

	@Test
	public void greetingCardsPickedThroughMoreAreListedAndFrameThePhoto() throws Exception {
		Activity greetings = open(Modules.GREETINGS, SubModules.BIRTHDAY);
		moreFromServer(greetings, 0, 1);
		pick(greetings, 2);
		Bitmap saved = apply(greetings);
		photoInsideItem(saved, 2, saved.getHeight() / 2);
	}

	@Test
	public void aGreetingPackCardFramesThePhotoInItsProportions() throws Exception {
		Activity greetings = openWithPack(112, Modules.GREETINGS, SubModules.BIRTHDAY, 0);
		Bitmap saved = apply(greetings);
		assertEquals(saved.getWidth() * 3 / 4f, saved.getHeight(), 1);
		photoInsideItem(saved, 2, saved.getHeight() / 2);
	}
}
