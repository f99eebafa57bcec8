package com.fenririx.Engine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

public class ActivityTransit extends Activity {
	private static long lastShown;

	public boolean shouldShowWaitTimer(Context context) {
		Engine_SharedPreference preference = new Engine_SharedPreference(context);
		return preference.getFullStatus().equals("1")
				&& new EngineIO(context).getDiffInDays() >= Long.parseLong(preference.getFullStartDay())
				&& System.currentTimeMillis() - lastShown >= preference.getFulladsdealyTime();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lastShown = System.currentTimeMillis();
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setText(mig.app.photomagix.R.string.please_wait);
		setContentView(textView);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 1500);
	}
}
