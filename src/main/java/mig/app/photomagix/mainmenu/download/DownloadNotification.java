/*
 * Builds and shows a single status-bar notification saying effects are downloading. Tapping it
 * opens ImageDownloadManagerActivity with its parent stack rebuilt. The calls must run in the
 * order createNotification, showNotification, cancelNotification, because each uses a field that
 * the one before it assigns.
 */
package mig.app.photomagix.mainmenu.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import mig.app.photomagix.R;

public class DownloadNotification {
	/**
	 * A fixed id makes each showNotification replace the earlier one from this class, and lets
	 * cancelNotification remove it.
	 */
	private static final int notificationID = 1001;
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;
	private Context context;

	public DownloadNotification(Context context){
		this.context = context;
	}

	public void createNotification() {

		mBuilder = new NotificationCompat.Builder(context);

		mBuilder.setSmallIcon(R.drawable.icon);

		mBuilder.setContentTitle("Notification Alert, Please wait!");
		mBuilder.setContentText("Downloading effects ...!");

		Intent resultIntent = new Intent(context, ImageDownloadManagerActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(ImageDownloadManagerActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and refreshes
		// its extras instead of creating another.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
				PendingIntent.FLAG_UPDATE_CURRENT);


		mBuilder.setContentIntent(resultPendingIntent);
	}

	public void showNotification() {
		// The manager is fetched here, so cancelNotification only works after this has run at
		// least once.
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(notificationID, mBuilder.build());
	}

	public void cancelNotification(){
		mNotificationManager.cancel(notificationID);
	}
}
