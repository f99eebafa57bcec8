package com.fenririx.Engine;

import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyPreference {

	private SharedPreferences preferences;

	public PrivacyPreference(Context context) {
		preferences = context.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE);
	}

	public boolean getAccepted() {
		return preferences.getBoolean("accepted", false);
	}

	public void setAccepted(boolean accepted) {
		preferences.edit().putBoolean("accepted", accepted).commit();
	}
}
