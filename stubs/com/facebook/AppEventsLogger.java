// Stand-in for the Facebook Android SDK 3.x (sign-in service): app-event logging, which sends nothing here.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

	public static void activateApp(Context context, String applicationId) {
	}
}
