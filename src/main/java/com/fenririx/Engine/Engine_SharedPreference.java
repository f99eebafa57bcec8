/*
 * Persists the app's ad, prompt, tile, inlay, review, update and master-detail settings in one
 * private SharedPreferences file and reads them back with fixed fallback values. Every setter
 * writes one key through a single shared editor and commits at once, so a value is on disk before
 * the setter returns. Getters read the same preferences object, so a getter called after a setter
 * sees the new value. Callers create an instance with a Context, and nothing else needs to run
 * first, because the constructor opens both the preferences and the editor.
 */
package com.fenririx.Engine;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

public class Engine_SharedPreference {
    /**
     * Backing store opened in the constructor under the file name "applockindia" with
     * MODE_PRIVATE; every getter reads from it.
     */
    SharedPreferences preferences;
    /**
     * One editor is created once and reused by every setter; each setter puts its key and calls
     * commit, which writes synchronously on the calling thread.
     */
    SharedPreferences.Editor editor;
    Context context;

    /**
     * The constructor must run before any getter or setter, since it fills both the preferences
     * and editor fields.
     */
    public Engine_SharedPreference(Context con)
    {
        context = con;
        preferences= con.getSharedPreferences("applockindia",Context.MODE_PRIVATE);
        editor = preferences.edit();
    }


    public void setBannerProviderDetail(String value)
    {
        editor.putString("BannerProviderDetail",value);
        editor.commit();
    }

    /**
     * Returns "NA" when the key was never written, so callers can tell an empty store from a
     * stored provider detail.
     */
    public String getBannerProviderDetail()
    {
        return preferences.getString("BannerProviderDetail","NA");
    }


    public int getBannerStatus()
    {
        return preferences.getInt("bannerStatus",0);
    }
    /**
     * The int is stored under "bannerStatus" as passed, whatever the parameter name suggests; the
     * getter falls back to 0.
     */
    public void setBannerStatus(int daycnt)
    {
        editor.putInt("bannerStatus",daycnt);
        editor.commit();
    }

    public String getStartDay()
    {
        return preferences.getString("startDay","NA");
    }

    public void setStartDay(String response)
    {
        editor.putString("startDay",response);
        editor.commit();

    }

    /**
     * The refresh time is kept as a string, so callers parse it; the getter falls back to "30"
     * when unset.
     */
    public void setBannerRefTime(String value)
    {
        editor.putString("banner_ref_time",value);
        editor.commit();
    }
    public String getBannerRefTime()
    {
        return preferences.getString("banner_ref_time","30");
    }

    /**
     * Returns the '#'-joined ID string built by setadsIDies, or "" when nothing was ever stored.
     */
    public String getadsIDies()
    {

        return preferences.getString("adsides","");
    }
    /**
     * Appends one ID to the stored list, or clears the list when setblank is true; nothing is
     * written when vall equals "1".
     */
    public void setadsIDies(String vall,boolean setblank)
    {
        // The "1" check guards both branches, so setadsIDies("1", true) leaves the list untouched
        // instead of clearing it.
        if(!"1".equals(vall))
        {
            String vall2;
            if(setblank){
                vall2="";
            }else
            {
                // The separator comes before each new ID, so a list starting at "" becomes "#a"
                // and then "#a#b"; the same ID passed twice is appended twice.
                vall2=getadsIDies()+"#"+vall;
            }
            editor.putString("adsides",vall2);
            editor.commit();
            System.out.println("going to set value as current "+vall2+" setblank "+setblank);
        }
    }

    public void setSDKFooter(int val)
    {
        editor.putInt("sdkfooter",val);
        editor.commit();
    }

    public int getSDKFooter()
    {
        return preferences.getInt("sdkfooter",0);
    }

    /**
     * Stores a long counter under "APIBannerFooterCouter"; the class only stores it and never
     * increments it.
     */
    public void setAPIBannerFooterCouter(long val)
    {
        editor.putLong("APIBannerFooterCouter",val);
        editor.commit();
    }

    public long getAPIBannerFooterCouter()
    {
        return preferences.getLong("APIBannerFooterCouter",0);

    }

    public void setIntProviderDetail(String value)
    {
        editor.putString("IntProviderDetail",value);
        editor.commit();
    }

    public String getIntProviderDetail()
    {
        return preferences.getString("IntProviderDetail","NA");
    }

    public void setFullStatus(String value)
    {
        editor.putString("interstital_status",value);
        editor.commit();
    }
    /**
     * Unlike most status keys here, the interstitial status falls back to "1" when unset.
     */
    public String getFullStatus()
    {
        return preferences.getString("interstital_status","1");
    }


    public void setFullStartDay(String value)
    {
        editor.putString("interstital_startday",value);
        editor.commit();
    }
    public String getFullStartDay()
    {
        return preferences.getString("interstital_startday","0");
    }


    /**
     * Kept under its own key, separate from "interstital_status", with a fallback of "0".
     */
    public void setHardcodedStatus(String value){
        editor.putString("hardcoded_interstital_status",value);
        editor.commit();
    }

    public String getHardcodedStatus()
    {
        return preferences.getString("hardcoded_interstital_status","0");
    }


    public void setFullAdsProvider(String val)
    {
        editor.putString("fullProvider",val);
        editor.commit();
    }
    public String getFullAdsProvider()
    {
        return preferences.getString("fullProvider","NA");
    }

    /**
     * Stores the delay as a long under "fulladsdealy"; the getter returns 0 when unset.
     */
    public void setFulladsdealyTime(long val)
    {
        editor.putLong("fulladsdealy",val);
        editor.commit();
    }
    public long getFulladsdealyTime()
    {
        return preferences.getLong("fulladsdealy",0);
    }

    public String getadsFulladsIDies()
    {
        return preferences.getString("fulladsides","");
    }
    /**
     * Works like setadsIDies but has no "1" check, so every call writes: setblank true stores "",
     * and otherwise vall is appended after '#', for example "" then "#x".
     */
    public void setadsFulladsIDies(String vall,boolean setblank)
    {
        String vall2;
        if(setblank){
            vall2="";
        }else
        {
            vall2=getadsFulladsIDies()+"#"+vall;
        }

        editor.putString("fulladsides",vall2);
        editor.commit();
        System.out.println("going to full send value as current "+vall2);
    }


    public void setSDKFull(int val)
    {
        editor.putInt("sdkfull",val);
        editor.commit();
    }
    public int getSDKFull()
    {
        return preferences.getInt("sdkfull",0);
    }


    /**
     * The key is spelled "fullllId" here and in the setter below; both must use the same literal,
     * or stored values are lost.
     */
    public String getFullClickId()
    {
        return preferences.getString("fullllId","NA");
    }
    public void setFullClickId(String val)
    {
        editor.putString("fullllId",val);
        editor.commit();
    }

    public void setPromptAdsStatus(String val)
    {
        editor.putString("promptstatus",val);
        editor.commit();
    }
    public String getPromptAdsStatus()
    {
        return preferences.getString("promptstatus","0");
    }

    public void setPromptAdsStartDay(String val)
    {
        editor.putString("promptstartday",val);
        editor.commit();
    }
    public String getPromptAdsStartDay()
    {
        return preferences.getString("promptstartday","0");
    }

    /**
     * The navigation list is stored as one string, and any splitting is up to the callers; the
     * fallback is "0".
     */
    public void setPromptAdsNavigationList(String val)
    {
        editor.putString("promptnavigationlist",val);
        editor.commit();
    }
    public String getPromptAdsNavigationList()
    {
        return preferences.getString("promptnavigationlist","0");
    }

    /**
     * Stored as a long under "promptTime"; the getter returns 0 when nothing was saved.
     */
    public void setPromptAdsTime(long val)
    {
        editor.putLong("promptTime",val);
        editor.commit();
    }
    public long getPromptAdsTime()
    {
        return preferences.getLong("promptTime",0);
    }

    public void setPromptAdsResponse(String val)
    {
        editor.putString("promptAds",val);
        editor.commit();
    }
    public String getPromptAdsResponse()
    {
        return preferences.getString("promptAds","NA");
    }

    /**
     * Stored under the key "promptEntry" with an int fallback of 0.
     */
    public void setPromptEntryNavigation(int val)
    {
        editor.putInt("promptEntry",val);
        editor.commit();
    }
    public int getPromptEntryNavigation()
    {
        return preferences.getInt("promptEntry",0);
    }

    public void setTileStatus(String value)
    {
        editor.putString("tile_status", value);
        editor.commit();
    }
    public String getTileStatus()
    {
        return preferences.getString("tile_status","0");
    }

    public void setTileStartDay(String value)
    {
        editor.putString("tile_startday", value);
        editor.commit();
    }

    /**
     * Despite its set prefix, this no-argument overload reads "tile_startday" and returns "0" when
     * unset; Java tells it apart from the setter by its parameter count.
     */
    public String setTileStartDay()
    {
        return preferences.getString("tile_startday","0");

    }

    public void setTileUUID(String value)
    {
        editor.putString("TileUUID", value);
        editor.commit();
    }
    /**
     * Returns "0" when no tile UUID has been saved.
     */
    public String getTileUUID()
    {
        return preferences.getString("TileUUID","0");
    }

    public void setNativeProviderDetail(String value)
    {
        editor.putString("NativeProviderDetail",value);
        editor.commit();
    }

    public String getNativeProviderDetail()
    {
        return preferences.getString("NativeProviderDetail","NA");
    }

    public void setInlayStatus(String value)
    {
        editor.putString("inlay_status",value);
        editor.commit();
    }
    public String getInlayStatus()
    {
        return preferences.getString("inlay_status","0");
    }

    public void setInlayStartDay(String value)
    {
        editor.putString("inlay_startday",value);
        editor.commit();
    }
    public String getInlayStartDay()
    {
        return preferences.getString("inlay_startday","0");
    }

    /**
     * The refresh time is a string with a fallback of "0", unlike the banner refresh fallback of
     * "30".
     */
    public void setInlayRefreshTime(String value)
    {
        editor.putString("inlay_ref_time",value);
        editor.commit();
    }

    public String getInlayRefreshTime()
    {
        return preferences.getString("inlay_ref_time","0");
    }

    public void setInlaySid(String value)
    {
        editor.putString("inlay_sid",value);
        editor.commit();
    }
    public String getInlaySid()
    {
        return preferences.getString("inlay_sid","0");
    }

    public void setInlaySdk(String value)
    {
        editor.putString("inlay_sdk",value);
        editor.commit();
    }

    public String getInlaySdk()
    {
        return preferences.getString("inlay_sdk","0");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setInlayCompId(Set<String> value)
    {
        editor.putStringSet("inlay_comp_id",value);
        editor.commit();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Set<String> getInlayCompId()
    {
        // Passing null as the default means this returns null when the set was never stored, so
        // callers must check for null before iterating.
        return preferences.getStringSet("inlay_comp_id",null);
    }


    public void setshouldShowAds(boolean adsShown)
    {
        editor.putBoolean("_shouldShowAds",adsShown);
        editor.commit();
    }
    /**
     * Falls back to true, so ads count as allowed until false is stored.
     */
    public boolean getshouldShowAds()
    {
        return preferences.getBoolean("_shouldShowAds",true);
    }

    /**
     * Height and width are stored as strings with fallbacks "800" and "480", and callers convert
     * them to numbers.
     */
    public String getDeviceHieght()
    {

        return preferences.getString("device_h","800");
    }
    public void setDeviceHieght(String vall)
    {
        editor.putString("device_h",vall);
        editor.commit();
    }

    public String getDeviceWidth()
    {

        return preferences.getString("device_w","480");
    }
    public void setDeviceWidth(String vall)
    {
        editor.putString("device_w",vall);
        editor.commit();
    }
    public void setSdkNavigation(String val)
    {
        editor.putString("sdk_navigation",val);
        editor.commit();
    }
    public String getSdkNavigation()
    {
        return preferences.getString("sdk_navigation","NA");
    }

    /**
     * This timeout is a long under "timeout" with a fallback of 0, while the interstitial timeout
     * below is a string under "recttimeout" with a fallback of "1".
     */
    public void setAdsTimeout(long val)
    {
        editor.putLong("timeout",val);
        editor.commit();
    }
    public long getAdsTimeout()
    {
        return preferences.getLong("timeout",0);
    }

    public void setIntTimeout(String val)
    {
        editor.putString("recttimeout",val);
        editor.commit();
    }
    public String getIntTimeout()
    {
        return preferences.getString("recttimeout","1");
    }

    public void setGPID(String val)
    {
        editor.putString("gpid",val);
        editor.commit();
    }
    public String getGPID()
    {
        return preferences.getString("gpid","NA");
    }

    public void setAdsTesting(boolean val)
    {
        editor.putBoolean("adstestingst",val);
        editor.commit();
    }
    /**
     * Returns false unless testing was explicitly switched on.
     */
    public boolean getAdsTesting()
    {
        return preferences.getBoolean("adstestingst",false);
    }

    /**
     * Returns 0 when never set, which cannot be told apart from a stored value of 0.
     */
    public long getInstallationDate()
    {
        return preferences.getLong("InstallationDate",0);
    }
    public void setInstallationDate(long dayinmiils)
    {
        editor.putLong("InstallationDate",dayinmiils);
        editor.commit();
    }

    /**
     * The counter is only stored and read here, so callers increment it with get then set, and two
     * such sequences running at once can lose a count.
     */
    public void setNavigationCount(int count)
    {
        editor.putInt("NavigationCounter", count);
        editor.commit();
    }

    public int getNavigationCount()
    {
        return preferences.getInt("NavigationCounter",0);
    }

    public void setMasterResponse(String response)
    {
        editor.putString("MasterResponse",response);
        editor.commit();
    }
    public String getMasterResponse()
    {
        // Unlike most string getters here, the master response falls back to "" rather than "NA".
        return preferences.getString("MasterResponse","");
    }

    public void setUserRegistered(boolean val)
    {
        editor.putBoolean("register",val);
        editor.commit();
    }
    public boolean getUserRegistered()
    {
        return preferences.getBoolean("register",false);
    }

    public String getMasterDetailId()
    {
        return preferences.getString("masterId","NA");
    }
    /**
     * Prints the new id to standard output before storing it under "masterId".
     */
    public void setMasterDetailId(String id)
    {
        System.out.println("Got New Data setting new id as "+id);
        editor.putString("masterId",id);
        editor.commit();
    }

    public String getMasterDetailIdTime()
    {
        return preferences.getString("masterTime","NA");
    }
    /**
     * The time is kept as a string under "masterTime" with a fallback of "NA".
     */
    public void setMasterDetailIdTime(String time)
    {
        editor.putString("masterTime",time);
        editor.commit();
    }

    public long getUpdateDate()
    {
        return preferences.getLong("updateDate",0);

    }

    /**
     * The value is a long passed in by callers, and the getter above returns 0 when it is unset.
     */
    public void setUpdateDate(long dayinmiils)
    {
        editor.putLong("updateDate",dayinmiils);
        editor.commit();
    }
    public void setAppVersion(String value)
    {
        editor.putString("app_version",value);
        editor.commit();
    }
    public String getAppVersion()
    {
        // Falls back to "1" when no version string was stored.
        return preferences.getString("app_version","1");
    }

    public void setUpdateType(String value)
    {
        editor.putString("app_update_type",value);
        editor.commit();
    }
    public String getUpdateType(){
        return preferences.getString("app_update_type","0");
    }

    public void setUpdateTimerCheck(String value)
    {
        editor.putString("version_timer_check",value);
        editor.commit();
    }
    public String getUpdateTimerCheck()
    {
        // The check interval is a string with a fallback of "3", which callers parse.
        return preferences.getString("version_timer_check","3");
    }

    public void setUpdateText(String value)
    {
        editor.putString("version_text",value);
        editor.commit();
    }
    public String getUpdateText()
    {
        return preferences.getString("version_text","NA");
    }

    public void setUpdateUrl(String value)
    {
        editor.putString("version_url",value);
        editor.commit();
    }
    public String getUpdateUrl()
    {
        return preferences.getString("version_url","NA");
    }

    public void setReviewStatus(String value)
    {
        editor.putString("review_status",value);
        editor.commit();
    }
    public String getReviewStatus()
    {
        return preferences.getString("review_status","1");
    }

    public void setReviewStartDay(String value)
    {
        editor.putString("review_startday",value);
        editor.commit();
    }
    /**
     * This no-argument overload reads "review_startday" despite its set prefix; its fallback is
     * "1", where the tile start-day getter uses "0".
     */
    public String setReviewStartDay()
    {
        return preferences.getString("review_startday","1");
    }

    public void setReviewLaunch(String value)
    {
        editor.putString("review_prompt",value);
        editor.commit();
    }
    public String getReviewLaunch()
    {
        return preferences.getString("review_prompt","1");
    }

    /**
     * Stored as an int under "ReviewPromptCount", and any counting up is done by callers through
     * the getter and setter.
     */
    public void setReviewPromptCount(int value)
    {
        editor.putInt("ReviewPromptCount",value);
        editor.commit();
    }
    public int getReviewPromptCount()
    {
        return preferences.getInt("ReviewPromptCount",0);
    }

    public void setReviewText(String value)
    {
        editor.putString("review_text",value);
        editor.commit();
    }
    public String getReviewText()
    {
        return preferences.getString("review_text","NA");
    }

    public void setReviewUrl(String value)
    {
        editor.putString("review_url",value);
        editor.commit();
    }
    public String getReviewUrl()
    {
        return preferences.getString("review_url","NA");
    }

    public void setAnalytics(String val)
    {
        editor.putString("analytics",val);
        editor.commit();
    }

    public String getAnalytics()
    {
        // Analytics falls back to "1" when never configured.
        return preferences.getString("analytics","1");
    }

    public void setMasterDetailResponseServer(String val)
    {
        editor.putString("serverAddress",val);
        editor.commit();
    }
    /**
     * Reads "serverAddress" and returns "1" when the key was never written.
     */
    public String getMasterDetailResponseServer()
    {
        return preferences.getString("serverAddress","1");
    }

}
