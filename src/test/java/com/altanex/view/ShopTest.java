package com.altanex.view;

import static mig.app.photomagix.ModuleJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altanex.Shop;
import com.altanex.apilanding.CartApiLandlingHandler;
import com.altanex.bean.FilePack;
import com.altanex.db.ShopingCartApiHandle;
import com.altanex.util.CartConstant;
import com.altanex.util.MyVolley;
import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.example.shopingcart.R;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.effects.border_paper_nature_effects.BorderFramEffect;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SubModules;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	private Application app;

	@Before
	public void syncCatalogue() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Shop.sync();
	}

	private static boolean filled(final ListView list, final int count) throws Exception {
		return waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	// taps the row at position, the way the shop's adapters take clicks (on the row layout, rel)
	private static Intent tapRow(Activity activity, ListView list, int position, int rel) {
		View row = list.getAdapter().getView(position, null, list);
		row.findViewById(rel).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void browsesTopAndFreePacksCategoriesSubcategoriesAPackAndItsFullSizeThumbnail() throws Exception {
		// the shop button of the editing screens
		Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
		new CartApiLandlingHandler(editor).invokeShopingCart();
		final ShopingCartMainActivity shop = open(ShopingCartMainActivity.class, shadowOf(editor).getNextStartedActivity());
		// the pages come when the shop's version check answers; the top page and its neighbour, the new page, load together
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shop.topFragment != null && shop.topFragment.mlist != null && shop.newFragment != null
						&& shop.newFragment.mlist != null;
			}
		}));
		assertTrue(filled(shop.topFragment.mlist, 12));
		assertTrue(filled(shop.newFragment.mlist, 12));

		shop.findViewById(R.id.freeButton).performClick();
		assertTrue(filled(shop.freeFragment != null ? shop.freeFragment.mlist : null, 9));
		for (int i = 0; i < 9; i++) {
			View row = shop.freeFragment.mlist.getAdapter().getView(i, null, shop.freeFragment.mlist);
			assertEquals(View.VISIBLE, row.findViewById(R.id.textView_free).getVisibility());
		}

		shop.findViewById(R.id.img).performClick();
		CategoryFragment categories = null;
		for (Fragment f : shop.getSupportFragmentManager().getFragments())
			if (f instanceof CategoryFragment)
				categories = (CategoryFragment) f;
		assertTrue(filled(categories.mlist, 4));
		// the category list gives each row layout the category's id
		Intent sub = tapRow(shop, categories.mlist, 0, 1);
		assertEquals("1", sub.getStringExtra("catid"));

		SubCategoryListActivity subcategories = open(SubCategoryListActivity.class, sub);
		ListView subList = (ListView) subcategories.findViewById(R.id.all_sub_list_view);
		assertTrue(filled(subList, 2));
		Intent packs = tapRow(subcategories, subList, 0, R.id.rel);
		assertEquals("11", packs.getStringExtra("subcatid"));

		FilePacksActivity packList = open(FilePacksActivity.class, packs);
		ListView list = (ListView) packList.findViewById(R.id.allsubcatlist);
		assertTrue(filled(list, 2));
		Intent detail = tapRow(packList, list, 0, R.id.rel);
		assertEquals("101", detail.getStringExtra("packId"));

		FilePacksDetailActivity pack = open(FilePacksDetailActivity.class, detail);
		assertEquals("Beach Frames (3)", ((TextView) pack.findViewById(R.id.subthead)).getText().toString());
		assertEquals(pack.getString(R.string.get_free), ((TextView) pack.findViewById(R.id.buyCredits)).getText().toString());
		GridView grid = (GridView) pack.findViewById(R.id.imgGrid);
		shadowOf(grid).populateItems();
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(View.VISIBLE, pack.findViewById(R.id.expanded_layout).getVisibility());
		final ImageView full = (ImageView) pack.findViewById(R.id.expanded_image);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return full.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) full.getDrawable()).getBitmap().getWidth() == 64;
			}
		}));
	}

	// the shop as the editing screens open it; the answers to its Top and New pages are held, then handed over in
	// the order asked (0: the answer to the page that asked first, 1: the other)
	private static ShopingCartMainActivity openAnswering(int first, int second) throws Exception {
		Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
		new CartApiLandlingHandler(editor).invokeShopingCart();
		ActivityController<ShopingCartMainActivity> controller = Robolectric.buildActivity(ShopingCartMainActivity.class,
				shadowOf(editor).getNextStartedActivity()).create();
		// the pages ask once the screen has started; one connection takes their requests in turn
		final List<Runnable> answers = new CopyOnWriteArrayList<Runnable>();
		RequestQueue pages = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1, new ExecutorDelivery(new Executor() {
			public void execute(Runnable answer) {
				answers.add(answer);
			}
		}));
		pages.start();
		ReflectionHelpers.setStaticField(MyVolley.class, "mRequestQueue", pages);
		ShopingCartMainActivity shop = controller.start().postCreate(null).resume().visible().get();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return answers.size() == 2;
			}
		}));
		answers.get(first).run();
		answers.get(second).run();
		return shop;
	}

	@Test
	public void theTopAndNewPagesListTheirOwnPacksWhicheverAnswerComesFirst() throws Exception {
		for (int[] order : new int[][] { { 0, 1 }, { 1, 0 } }) {
			ShopingCartMainActivity shop = openAnswering(order[0], order[1]);
			assertEquals("Gold Frames", tapRow(shop, shop.topFragment.mlist, 0, R.id.rel).getStringExtra("packname"));
			assertEquals("Spirits", tapRow(shop, shop.newFragment.mlist, 0, R.id.rel).getStringExtra("packname"));
		}
	}

	@Test
	public void turningThePhoneOnTheShopStillListsTheTopPacks() throws Exception {
		Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
		new CartApiLandlingHandler(editor).invokeShopingCart();
		final ActivityController<ShopingCartMainActivity> controller = Robolectric.buildActivity(ShopingCartMainActivity.class,
				shadowOf(editor).getNextStartedActivity()).setup();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return controller.get().findViewById(R.id.toplist) != null;
			}
		}));
		assertTrue(filled((ListView) controller.get().findViewById(R.id.toplist), 12));
		ShopingCartMainActivity shop = controller.recreate().get();
		ListView top = (ListView) shop.findViewById(R.id.toplist);
		assertTrue(filled(top, 12));
		assertEquals("Gold Frames", tapRow(shop, top, 0, R.id.rel).getStringExtra("packname"));
	}

	@Test
	public void gettingAFreePackDownloadsItsImagesSoTheModulesListIt() throws Exception {
		final ShopingCartApiHandle api = new ShopingCartApiHandle(app);
		List<FilePack> badges = api.getFilePackByCatagoryName(100, "Borders and Frames", "Borders");
		assertEquals("Beach Frames", badges.get(0).getName());

		Shop.getFree(badges.get(0));

		assertEquals(1, api.getFilePackByCatagoryName(100, "Borders and Frames", "Borders").size());
		ModuleJobs.photo();
		BorderFramEffect borders = ModuleJobs.open(Modules.BORDERnFRAMES, SubModules.BORDER_1);
		ShadowDialog.getLatestDialog().findViewById(R.id.okdialog).performClick();
		ModuleJobs.idle();
		List<String> packs = ReflectionHelpers.getField(borders, "groupList");
		assertTrue(packs.contains("Beach Frames"));
		File folder = new File(CartConstant.getMainFolder(app) + "/items/101/Beach Frames");
		for (String item : new String[] { "shell.png", "wave.png", "palm.png" })
			assertTrue(item, new File(folder, item).length() > 0);
	}

	@Test
	public void cancellingTheDownloadOfAPacksImagesStillFillsTheModule() throws Exception {
		Shop.getFree(new ShopingCartApiHandle(app).getFilePackByCatagoryName(100, "Borders and Frames", "Borders").get(0));
		ModuleJobs.photo();
		BorderFramEffect borders = ModuleJobs.open(Modules.BORDERnFRAMES, SubModules.BORDER_1);
		ShadowDialog.getLatestDialog().findViewById(R.id.candialog).performClick();
		ModuleJobs.idle();
		List<String> packs = ReflectionHelpers.getField(borders, "groupList");
		assertTrue(packs != null && packs.contains("Beach Frames"));
		AdapterView<?> strip = (AdapterView<?>) borders.findViewById(mig.app.photomagix.R.id.listview);
		assertTrue(strip.getAdapter() != null && strip.getAdapter().getCount() > 0);
	}

	@Test
	public void aPaidPackStaysBehindTheCreditsCheck() throws Exception {
		FilePack snow = new ShopingCartApiHandle(app).getFilePackByCatagoryName(100, "Borders and Frames", "Borders").get(1);
		final FilePacksDetailActivity detail = Shop.packDetail(snow);
		assertEquals("10 Credits", ((TextView) detail.findViewById(R.id.buyCredits)).getText().toString());
		assertEquals("0 Credits", ((TextView) detail.findViewById(R.id.txtCoins)).getText().toString());

		detail.findViewById(R.id.buyCredits).performClick();
		assertFalse(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.isFinishing();
			}
		}, 20));
		assertFalse(new ShopingCartApiHandle(app).getFilePackStatusById(102));
		assertFalse(new File(CartConstant.getMainFolder(app) + "/items/102/Snow Frames/flake.png").exists());
	}
}
