/*
 * Stores three version strings, for the new, top and free lists, in a private SharedPreferences
 * file named version_pref. Each getter returns the empty string when its key was never set; each
 * setter opens its own editor and commits one key.
 */
package com.altanex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionPreferences {
	public final String VERSION_PREFERENCE = "version_pref";
	public final String NEW_PREFERENCE_KEY = "new_version_key";
	public final String TOP_PREFERENCE_KEY = "top_version_key";
	public final String FREE_PREFERENCE_KEY = "free_version_key";
	SharedPreferences sharedpreferences ; 
	public VersionPreferences(Context context) {
		sharedpreferences  = context.getSharedPreferences(VERSION_PREFERENCE, Context.MODE_PRIVATE);
	}
	
	public String getFreePreference(){
		String key = sharedpreferences.getString(FREE_PREFERENCE_KEY, "");
		return key;
	}	
	
	public String getTopPreference(){
		String key = sharedpreferences.getString(TOP_PREFERENCE_KEY, "");
		return key;
	}
	
	public String getNewPreference(){
		String key = sharedpreferences.getString(NEW_PREFERENCE_KEY, "");
		return key;
	}
	
	public void setFreePreference(String v_key){
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(FREE_PREFERENCE_KEY, v_key);
		// commit writes synchronously on the calling thread; its boolean result is not checked, so
		// a failed write goes unreported.
		editor.commit();
	}
	
	public void setTopPreference(String v_key){
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(TOP_PREFERENCE_KEY, v_key);
		editor.commit();
	}
	
	public void setNewPreference(String v_key){
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(NEW_PREFERENCE_KEY, v_key);
		editor.commit();
	}
}
