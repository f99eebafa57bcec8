package com.altanex.downloadmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.altanex.Shop;
import com.altanex.db.ShopingCartApiHandle;
import com.altanex.util.CartConstant;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteReceiverTest {

	@Test
	public void aFinishedThumbnailDownloadRecreatesTheNoMediaMarker() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Shop.sync();
		Shop.packDetail(new ShopingCartApiHandle(app).getFilePackById(104));

		// the pack's thumbnail and its three item thumbnails are queued with the system's download manager
		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(4, downloads.getRequestCount());
		for (long id = 0; id < 4; id++)
			assertTrue(shadowOf(downloads.getRequest(id)).getDestination().getPath().startsWith(CartConstant.getMainFolder(app)));

		File nomedia = new File(CartConstant.getNoMediaFolder(app));
		nomedia.delete();
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(nomedia.exists());
	}
}
