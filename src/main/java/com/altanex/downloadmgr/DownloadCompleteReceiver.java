/*
 * Rebuilds a marker file when the system download service reports a finished download, and ignores
 * every other broadcast action. The marker's path comes from CartConstant.getNoMediaFolder for the
 * receiving context.
 */
package com.altanex.downloadmgr;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.altanex.util.CartConstant;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    Context context;
    DownloadManager downloadManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("Downloading  Complete==" + intent.getAction());
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            Bundle extras = intent.getExtras();
            extras.keySet();
            try {
                // Recreate the no-media marker file after each finished download
                File nomedia = new File(CartConstant.getNoMediaFolder(context));
                // createNewFile returns false without touching an existing file, so the old file
                // is deleted first to make sure a new one is written each time. Any I/O error is
                // swallowed.
                if (nomedia.exists())
                    nomedia.delete();
                nomedia.createNewFile();
            } catch (Exception e) {
            }
        }
    }

}
