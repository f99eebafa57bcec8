package com.fenririx.Engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// registered by MainActivityEngine once the master detail is parsed; the engine only logs the screen state
public class ScreenOnOffReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppConstants.IS_SHOW_LOG) {
			System.out.println("====GP ScreenOnOffReciever " + intent.getAction());
		}
	}
}
