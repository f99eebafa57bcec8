package mig.app.photomagix;

import android.content.Context;
import android.content.SharedPreferences;

public class PhotoMagicSharedPreference {
	private SharedPreferences preferences;

	public PhotoMagicSharedPreference(Context context) {
		preferences = context.getSharedPreferences("PhotoMagicPreference",
				Context.MODE_PRIVATE);
	}

	private void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	private void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	private void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public String getAutoEffectFileORFolder() {
		return preferences.getString("AutoEffectFileORFolder", "gallery");
	}

	public void setAutoEffectFileORFolder(String value) {
		putString("AutoEffectFileORFolder", value);
	}

	public String getAutoEffectMode() {
		return getAutoEffectFileORFolder();
	}

	public String getAutoEffectFolder() {
		return preferences.getString("AutoEffectFolder", "");
	}

	public void setAutoEffectFolder(String value) {
		putString("AutoEffectFolder", value);
	}

	public String getFacebook_Account_ID() {
		return preferences.getString("Facebook_Account_ID", "NULL");
	}

	public void setFacebook_Account_ID(String value) {
		putString("Facebook_Account_ID", value);
	}

	public String getFlickr_Account_ID() {
		return preferences.getString("Flickr_Account_ID", "NULL");
	}

	public void setFlickr_Account_ID(String value) {
		putString("Flickr_Account_ID", value);
	}

	public String getFlickr_Email_ID() {
		return preferences.getString("Flickr_Email_ID", "NULL");
	}

	public void setFlickr_Email_ID(String value) {
		putString("Flickr_Email_ID", value);
	}

	public String getGoogle_Account_ID() {
		return preferences.getString("Google_Account_ID", "NULL");
	}

	public void setGoogle_Account_ID(String value) {
		putString("Google_Account_ID", value);
	}

	public boolean getDontShowStatus() {
		return preferences.getBoolean("DontShowStatus", false);
	}

	public void setDontShowStatus(boolean value) {
		putBoolean("DontShowStatus", value);
	}

	public boolean getFacebook_Session_Status() {
		return preferences.getBoolean("Facebook_Session_Status", false);
	}

	public void setFacebook_Session_Status(boolean value) {
		putBoolean("Facebook_Session_Status", value);
	}

	public boolean getImageSelectStatus() {
		return preferences.getBoolean("ImageSelectStatus", false);
	}

	public void setImageSelectStatus(boolean value) {
		putBoolean("ImageSelectStatus", value);
	}

	public boolean getSelectOptionPref() {
		return preferences.getBoolean("SelectOptionPref", false);
	}

	public void setSelectOptionPref(boolean value) {
		putBoolean("SelectOptionPref", value);
	}

	public boolean getCheckboxSavedStatus() {
		return preferences.getBoolean("CheckboxSavedStatus", false);
	}

	public void setCheckboxSavedStatus(boolean value) {
		putBoolean("CheckboxSavedStatus", value);
	}

	public void setCheckBoxStatus(boolean value) {
		putBoolean("CheckBoxStatus", value);
	}

	public boolean getAutoEffectScrollStatus() {
		return preferences.getBoolean("AutoEffectScrollStatus", true);
	}

	public boolean getShortcutExist() {
		return preferences.getBoolean("Shortcut", false);
	}

	public void setShortcut(boolean value) {
		putBoolean("Shortcut", value);
	}

	public int getFacebook_Album_Mode() {
		return preferences.getInt("Facebook_Album_Mode", -1);
	}

	public void setFacebook_Album_Mode(int value) {
		putInt("Facebook_Album_Mode", value);
	}

	public int getRecent_Images_Status() {
		return preferences.getInt("Recent_Images_Status", -1);
	}

	public void setRecent_Images_Status(int value) {
		putInt("Recent_Images_Status", value);
	}

	public int getRemoteServiceCheckCount() {
		return preferences.getInt("RemoteServiceCheckCount", 0);
	}

	public void setRemoteServiceCheckCount(int value) {
		putInt("RemoteServiceCheckCount", value);
	}

	public int getShared_Modes() {
		return preferences.getInt("Shared_Modes", -1);
	}

	public void setShared_Modes(int value) {
		putInt("Shared_Modes", value);
	}

	public int getSelectedSource() {
		return preferences.getInt("SelectedSource", -1);
	}

	public void setSelectedSource(int value) {
		putInt("SelectedSource", value);
	}

	public int getFacebookSettingValue() {
		return preferences.getInt("FacebookSettingValue", 1);
	}

	public void setFacebookAutoSetting(int value) {
		putInt("FacebookSettingValue", value);
	}

	public int getFaceBookSettingValueCount() {
		return preferences.getInt("FaceBookSettingValueCount", 0);
	}

	public void setAutoFaceBookSettingCount(int value) {
		putInt("FaceBookSettingValueCount", value);
	}

	public int getGallerySettingValue() {
		return preferences.getInt("GallerySettingValue", 1);
	}

	public void setGalleryAutoSetting(int value) {
		putInt("GallerySettingValue", value);
	}

	public int getGallerySettingValueCount() {
		return preferences.getInt("GallerySettingValueCount", 0);
	}

	public void setGalleryAutoSettingCount(int value) {
		putInt("GallerySettingValueCount", value);
	}

	public int getCount(String module) {
		return preferences.getInt(module + "_count", 0);
	}

	public void setCount(String module, int value) {
		putInt(module + "_count", value);
	}
}
