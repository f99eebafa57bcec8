/*
 * Keeps a process-wide queue of analytics records that other classes append to, and moves that
 * queue to and from one private file. A successful write empties the in-memory queue, and a
 * successful read returns the saved records and then deletes the file. A separate preference holds
 * a single update timestamp.
 */
package com.app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AnalyticsList {
	
	/**
	 * Shared mutable queue; AppAnalytics adds to it and recreates it if it has been set to null.
	 */
	protected static List<AnalyticsData> analyticsDatas = new ArrayList<AnalyticsData>();

	public static void SerailizedArrayList(Context mContext) {
		try {
			FileOutputStream fout = mContext.openFileOutput("analytics_file",
					Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fout);
			// Every element must be serializable, or this call throws; the catch swallows the
			// error and the clear below is skipped, so the records stay queued.
			oos.writeObject(analyticsDatas);
			oos.flush();
			oos.close();
			analyticsDatas.clear();
		} catch (Exception ex) {
		}
	}

	public static List<AnalyticsData> dSerailizedArrayList(Context mContext) {
		List<AnalyticsData> _datas = null;
		try // reading the serialized arraylist
		{
			FileInputStream streamIn = mContext.openFileInput("analytics_file");
			ObjectInputStream objectinputstream = new ObjectInputStream(
					streamIn);
			_datas = (List<AnalyticsData>) objectinputstream.readObject();
			objectinputstream.close();
			File f = new File(mContext.getFilesDir(), "analytics_file");
			System.out.println("Hello AnalyticsList.dSerailizedArrayList() "
					+ f.exists());
			if (f.exists())
				f.delete();
			
			System.out.println("Hello AnalyticsList.dSerailizedArrayList() "
					+ f.exists());
		} catch (Exception ex) {
			// Any failure, including a file that does not exist yet, yields null rather than an
			// empty list.
			_datas = null;
		}
		return _datas;
	}

	public static void setAnalyticsUpdateTime(Context mContext, long timestamp) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				"analytics_update", Context.MODE_WORLD_WRITEABLE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("time", timestamp);
		editor.commit();

	}

	public static long getAnalyticsUpdateTime(Context mContext) {
		SharedPreferences preferences = mContext.getSharedPreferences(
				"analytics_update", Context.MODE_WORLD_WRITEABLE);
		// -1 means no timestamp has been stored yet.
		return preferences.getLong("time", -1);

	}

}
