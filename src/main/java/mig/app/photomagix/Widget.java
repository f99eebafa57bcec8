/*
 * Home screen widget provider. On each update it attaches a tap action that opens the MySelfie
 * activity, then pushes one shared RemoteViews layout to every widget id in the update.
 */
package mig.app.photomagix;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import mig.app.photomagix.selfiee.MySelfie;

public class Widget extends AppWidgetProvider {

	public static final String URI_SCHEME = "wordwidget";
	public static RemoteViews remoteViews = null;  
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		RemoteViews remoteView= getRemoteView(context);
		ComponentName thisWidget = new ComponentName(context, Widget.class);
	    int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
	    for (int i = 0; i < appWidgetIds.length; i++) {
	        Intent intent = new Intent(context, MySelfie.class);
	        // The same request code and an equal Intent yield the same PendingIntent on every
	        // pass, with FLAG_UPDATE_CURRENT refreshing its extras, so all instances share one tap
	        // target.
	        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100,
	            intent, PendingIntent.FLAG_UPDATE_CURRENT);
	        remoteView.setOnClickPendingIntent(R.id.linearLayoutForWidget,
	            pendingIntent);
	    	appWidgetManager.updateAppWidget(appWidgetIds[i], remoteView);
	    }
	}
	
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}
	
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	/**
	 * Caches the first RemoteViews built and returns that object on every later call, whatever
	 * context is passed, so every caller edits the same views.
	 */
	public static RemoteViews getRemoteView(Context context){
	   if( remoteViews==null)
	   remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget);
	   return remoteViews;
	}
	
}
