package com.altanex.db;

import static mig.app.photomagix.ModuleJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;

import com.altanex.Shop;
import com.altanex.bean.Category;
import com.altanex.bean.Pack;
import com.altanex.view.ConstantUrl;
import com.meltetec.appdbinitator.UnauthorizedException;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ShopSyncTest {

	@Test
	public void startUpSyncFillsTheShopDatabaseFromTheServer() throws Exception {
		assertTrue(shadowOf(Shop.sync()).isStoppedBySelf());
		ShopingCartApiHandle shop = new ShopingCartApiHandle(RuntimeEnvironment.getApplication());
		assertEquals(4, shop.getTotalCatagoriesCount());
		assertEquals("Borders and Frames", shop.getCatagoriyById(1).getCategoryName());
		assertEquals(10, shop.getTotalSubCatagoriesCount());
		assertEquals("Borders", shop.getSubCatagoryById(1, 11).getSubCategoryName());
		assertEquals(2, shop.getFilePackByCatagoryName(0, "Borders and Frames", "Borders").size());
		Pack gold = shop.getFilePackDetailById(103);
		assertEquals("Gold Frames", gold.getName());
		assertEquals("20", gold.getCredit());
		assertEquals(3, gold.getList().size());

		// the catalogue is unchanged at the next start: no second sync
		final Application app = RuntimeEnvironment.getApplication();
		new SyncDatabase(app).startSync();
		assertFalse(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(app).peekNextStartedService() != null;
			}
		}, 20));
	}

	@Test
	public void aSyncThatFailsRunsAgainAtTheNextStart() throws Exception {
		TestServer.start();
		String shopLink = ConstantUrl.MAINPAGELINK1;
		ConstantUrl.MAINPAGELINK1 = shopLink + "/gone";
		try {
			Shop.runSync();
		} finally {
			ConstantUrl.MAINPAGELINK1 = shopLink;
		}
		ShopingCartApiHandle shop = new ShopingCartApiHandle(RuntimeEnvironment.getApplication());
		assertEquals(0, shop.getTotalCatagoriesCount());
		Shop.runSync();
		assertEquals(4, shop.getTotalCatagoriesCount());
	}

	@Test
	public void onlyTheAppsOwnCallersMayWriteTheShopDatabase() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new ShopingCartInsertHandle(app).insertAllCatagories(new ArrayList<Category>());
		try {
			new ShopingCartInsertHandle(new ContextWrapper(app));
			fail("a context from another package was let in");
		} catch (UnauthorizedException expected) {
			assertEquals("Access Denied", expected.getMessage());
		}
	}
}
