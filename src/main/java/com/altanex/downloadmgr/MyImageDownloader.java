package com.altanex.downloadmgr;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class MyImageDownloader {

	/**
	 * Queues the download of url into folder (below the external storage) as fileName;
	 * DownloadCompleteReceiver hears when it is done.
	 */
	public MyImageDownloader(String folder, String url, String fileName, Context context) {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDestinationUri(Uri.fromFile(new File(dir, fileName)));
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
	}
}
