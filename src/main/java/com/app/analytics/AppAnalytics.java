/*
 * Turns event calls into AnalyticsData records on the shared queue in AnalyticsList. The
 * AppConstants.analytics mode string decides which records are queued: "1" queues one flagged
 * true, "2" one flagged false, and "3" both, so a single event becomes two records.
 */
package com.app.analytics;

import android.app.Activity;

import com.fenririx.Engine.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppAnalytics {

	public static void startSession(Activity context) {
	}

	public static void stopSession(Activity context) {
	}

	public static void sendSingleLogEvent(Activity context, String event,
			String key, String value) {
	}

	public static void sendSingleLogEventNew(String event, String key,
			String value) {

		System.out.println("Hello AppAnalytics.sendSingleLogEvent()");

		Map<String, String> logMap = new HashMap<String, String>();
		logMap.put(key, value);

		logEvent(event, logMap);

	}

	private static void logEvent(String event, Map<String, String> logMap) {

		// Restores the queue if it was nulled, so the adds below and in sendGoogleData do not
		// fail.
		if (AnalyticsList.analyticsDatas == null)
			AnalyticsList.analyticsDatas = new ArrayList<AnalyticsData>();

		if (logMap != null) {
			if (AppConstants.analytics.equalsIgnoreCase("1")
					|| AppConstants.analytics.equalsIgnoreCase("3")) {

				AnalyticsData data = new AnalyticsData();
				data.setEventName(event);
				data.setFlury(true);
				data.setLogMap(logMap);

				AnalyticsList.analyticsDatas.add(data);
			}
		}

		if (AppConstants.analytics.equalsIgnoreCase("2")
				|| AppConstants.analytics.equalsIgnoreCase("3")) {
			// This runs even when logMap is null, but sendGoogleData then adds nothing.
			sendGoogleData(event, logMap);
		}
	}

	private static void sendGoogleData(String event, Map<String, String> logMap) {

		if (logMap != null) {
			AnalyticsData data = new AnalyticsData();
			data.setEventName(event);
			data.setFlury(false);
			data.setLogMap(logMap);
			System.out.println("Hello AppAnalytics.sendGoogleData() " + event);

			AnalyticsList.analyticsDatas.add(data);
		}

	}

}
