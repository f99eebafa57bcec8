package com.fenririx.Engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class EngineConfigSharedData {
    private static final String MODEL_NO = "MODEL_NO";
    private static final String F_TYPE = "F_TYPE";
    private static final String IMEI = "IMEI";
    private static final String USER_AGENT = "USER_AGENT";
    private static final String IMSI = "IMSI";
    private static final String PH_LANGUAGE = "PH_LANGUAGE";
    private static final String O_NAME = "O_NAME";
    private static final String COUNTRY_CODE = "COUNTRY_CODE";
    private static final String UPDATE_LINK = "UPDATE_LINK";
    private static final String APP_UPDATE_TYPE = "APP_UPDATE_TYPE";
    private static final String APP_NAME = "APP_NAME";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public EngineConfigSharedData(Context context) {
        setPreferences(PreferenceManager.getDefaultSharedPreferences(context));
        this.editor = getPreferences().edit();
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void setPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setIMEI(String imei) {

        editor.putString(IMEI, imei);
        editor.commit();

    }

    public String getIMEI() {
        return getPreferences().getString(IMEI, "123456789012345");
    }


    public void setUserAgent(String value) {
        editor.putString(USER_AGENT, value);
        editor.commit();

    }

    public String getUserAgent() {
        return getPreferences().getString(USER_AGENT, "0");
    }

    public void setAppName(String imei) {

        editor.putString(APP_NAME, imei);
        editor.commit();

    }

    public String getAppName() {
        return getPreferences().getString(APP_NAME, "Apps Lock & Galley Hider");
    }

    public void setFTYPE(String updateType) {

        editor.putString(F_TYPE, updateType);
        editor.commit();

    }

    public String getFTYPE() {
        return getPreferences().getString(F_TYPE, AppConstants.FileType);
    }

    public void setMODEL(String modelName) {

        editor.putString(MODEL_NO, modelName);
        editor.commit();

    }

    public String getMODEL() {
        return getPreferences().getString(MODEL_NO, "0");
    }

    public void setIMSI(String imsi) {

        editor.putString(IMSI, imsi);
        editor.commit();

    }

    public String getIMSI() {
        return getPreferences().getString(IMSI, "0");
    }

    public void setPhoneLanguage(String language) {

        editor.putString(PH_LANGUAGE, language);
        editor.commit();

    }

    public String getPhoneLanguage() {
        return getPreferences().getString(PH_LANGUAGE, "0");
    }

    public void setONAME(String oName) {

        editor.putString(O_NAME, oName);
        editor.commit();

    }

    public String getONAME() {
        return getPreferences().getString(O_NAME, "0");
    }

    public void setCountryCode(String countryCode) {

        editor.putString(COUNTRY_CODE, countryCode);
        editor.commit();

    }

    public String getCountryCode() {
        return getPreferences().getString(COUNTRY_CODE, "0");
    }

    public void setAppUpdateLink(String updatelink) {

        editor.putString(UPDATE_LINK, updatelink);
        editor.commit();

    }

    public String getAppUpdateLink() {
        return getPreferences().getString(UPDATE_LINK,
                "http://primary.example/allredirect.php?t_link=market://details?id=mig.app.gallery");
    }


    public void setEmail(String email) {

        editor.putString("Email", email);
        editor.commit();

    }

    public String getEmail() {
        return getPreferences().getString("Email", "NA");
    }


    public void setGender(String gender) {

        editor.putString("gender", gender);
        editor.commit();

    }

    public String getGender() {
        return getPreferences().getString("gender", "NA");
    }


    public void setAge(String age) {

        editor.putString("age", age);
        editor.commit();

    }

    public String getAge() {
        return getPreferences().getString("age", "NA");
    }


    public void setLocation(String location) {
        editor.putString("location", location);
        editor.commit();
    }

    public String getLocation() {
        return getPreferences().getString("location", "NA");
    }

    public void setCity(String location) {
        editor.putString("city", location);
        editor.commit();
    }

    public String getCity() {
        return getPreferences().getString("city", "NA");
    }

    public void setState(String location) {
        editor.putString("state", location);
        editor.commit();
    }

    public String getState() {
        return getPreferences().getString("state", "NA");
    }


    public void setCountry(String location) {
        editor.putString("Country", location);
        editor.commit();
    }

    public String getCountry() {
        return getPreferences().getString("Country", "NA");
    }


    public void setPinCode(String location) {
        editor.putString("picCode", location);
        editor.commit();
    }

    public String getPinCode() {
        return getPreferences().getString("picCode", "NA");
    }


    public void setLongitude(String Longitude) {

        editor.putString("longitude", Longitude);
        editor.commit();

    }

    public String getLongitude() {
        return getPreferences().getString("longitude", "NA");
    }


    public void setLattitude(String location) {
        editor.putString("lattitude", location);
        editor.commit();
    }

    public String getLattitude() {
        return getPreferences().getString("lattitude", "NA");
    }



}
