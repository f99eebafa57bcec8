package com.fenririx.Engine;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.util.LinkedHashMap;
import java.util.Vector;

public class AppConstants {


    public static Vector<String> Id;
    public static Context context;
    static LinkedHashMap<String, String> hashmap;
    protected static String COMP_DIR = Environment.getExternalStorageDirectory()
            .getPath() + "/.MigSecure/.CAMP";
    protected static String ACTION_NATIVE_RECIEVER = "mig_native_ad_reciever";
    public static final String ADS_TYPE_BANNER = "BANNER";
    public static final String ADS_TYPE_NATIVE = "INLAY";
    public static final String ADS_TYPE_FULL = "FULL";
    public static String user_agent = "NA";
    public static int NATIVE_IMAGE_HEIGHT = 200;
    Engine_SharedPreference engine_SharedPreference;
    private EngineConfigSharedData engineConfigSharedData;

    public  static boolean IS_NETWORK_AVAILABLE = true;
    public static final int appType = 1;
    public static boolean IS_SHOW_LOG = true;

    public static boolean IS_FOR_TESTING = false;

    public static boolean shouldShowAdsId = false;
    public static final int POS_NO_ADS = 8;
    public static final int POS__LOWER_ONLY = 2;

    public static final String APPLICATION_PID = "YOUR_APP_PID";
    public static final String APPLICATION_DUC = "YOUR_APP_DUC";

    public static final String APPLICATIN_VERSION = "1.13";
    public static final String APPLICATIN_BUILD_NO = "1";
    public static final String FileType = "1";
    public static final String ENGINE_VERSION = "6.1";
    public static String[] FULL_PROVIDERS;
    public static String[] FULL_COUNTER_LIST;

    public static final String UNIQUE_KEY_URL = "http://wallpapers.example/V6/wallpaper/version";
    public static final String INLAY_AD_URL = "http://primary.example/V6/inlay/services";

    public static final String INLAY_AD_URL2 = "http://wallpapers.example/V6/wallpaper/services";
    public static final String FB_LIKE_ID = "YOUR_FB_APP_ID";
    public static final String FB_SHARE_ID = "YOUR_FB_APP_ID";
    public static final String GOOGLE_ANY_ID = "YOUR_GOOGLE_ANALYTICS_ID";
    public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";


    public static String free_apps_url;
    public static  String primaryTestingPasswordUrl;
    public static String primaryConfigTestingLink;

    static int width = 480;

    public static int FULL_HEIGHT = 800;
    public static int FULL_WIDHT = 480;
    public static int BANNER_HEIGH = 40;
    public static int BANNER_WIDTH = 350;

    public static boolean crossPromotionInfoRecieved = false;

   // For testing Purpose

    public static boolean testing = false;
    public static String AdsHostIP = "adshost.example";
    public static int NAVIGATION_COUNTER_CRNT = 0;

    public static int FULL_TOTAL_COUNTER = 20;
    public static int FULL_SHOWN_COUNTER = 0;
    public static int FULL_CURNT_COUNTER = 0;
    public static int FULL_HARDCORE_COUNTER = 0;
    public static int FULL_NAVIGATION_COUNTER = 7;

    public static int NO_OF_BANNER_ADS = 1;
    public static String sdkNavigation = "";
    public static String FULL_SDK_NAVIGATION = "";

    public static boolean shouldIncrementFooterSdk = true;
    public static int nextSdkCounterFooter = 0;
    public static int PROVIDER_FETCH_TIME = 30 * 60;

    public static String NETWORK_TYPE = "NA";

    public static String NETWORK_NAME = "NA";
    public static String USER_INFO = "0";

    public static String updatedFileName = "Scheduler.apk";
    public static String tag = "NewAdsEngine";

    public static String ADS_STARTDAY = "NA";
    public static String ADS_REVIEW = "NA";
    public static String REVIEW_TXT = "NA";
    public static String REVIEW_URL = "NA";
    public static String fullStartDay = "0";
    public static String bannerStatus = "0";
    public static String reviewStartDay = "100";
    public static String reviewEnable = "NA";

    public static String full_hardcoded_navigation = "NA";
    public static String fullAdsEnabled = "NA";
    public static String full_hardcoded_enabled = "NA";
    public static String fullAdsEnableEntry = "NA";
    public static String fullAdsEnableExit = "1";


    public static String tile_box_uid = "Tiletest";
    public static String tile_status = "0";

    public static String tileads_start_day = "100";
    public static String MORE_URL = "https://play.google.com/store/apps/developer?id=Sample+Developer";
    public static String analytics = "0";
    public static String GPID = "NA";
    public static boolean showExitAds = true;
    public static boolean shouldIncrementInlaySdk = true;
    public static int nextSdkCounterNative = 0;
    public static String InlayStartDay = "99";
    public static String InlayEnable = "0";
    public static String InlayRefreshTime = "100";


    public static boolean appPurchased = false;
    public static String OLD_INAPPID = "inapp.gallery.managed";
    public static String ADS_AGE = "NA";
    public static String ADS_LOCATION = "NA";


    public static String MASTER_DETAIL_LINK = "http://primary.example/V6/masterdetail/master_details.php?";
    public static String MASTER_UNIQUE_LINK = "http://primary.example/V6/masterdetail/master_unique.php?";
    public static String URL = "http://primary.example/V6/Services/android.php?wsdl";
    public static String FULL_ADS_URL = "http://primary.example/V6/Android/FullAd/AdsFullReq.php";
    public static String REGISTRATION_LINK = "http://primary.example/V6/masterdetail/appregistration.php?";
    public static String PRIMARY_REGISTRATION_LINK = "http://primary.example/V6/masterdetail/appregistration.php?";
    public static String FEEDBACK_URL = "http://feedback.example/WriteFeedBack.php?";
    public static int 	HEIGHT = 800;
    public static int	WIDTH = 480;
    public static String appVersion = "";

    public static String clickAdsId = "NA";

    String upgradedXMLFile = "<Root><Record><AppName>Application name</AppName><AppIcon>AppIconLink</AppIcon><SmallDesc>Text<SmallDesc><LongDesc>Text<LongDesc><SreenShot>Link for screenshot of app</SreenShot><AppBuyLink>Link to buy app</AppBuyLink></Record><Record><AppName>Application name</AppName><AppIcon>AppIconLink</AppIcon><SmallDesc>Text<SmallDesc><LongDesc>Text<LongDesc><SreenShot>Link for screenshot of app</SreenShot><AppBuyLink>Link to buy app</AppBuyLink></Record><Record><AppName>Application name</AppName><AppIcon>AppIconLink</AppIcon><SmallDesc>Text<SmallDesc><LongDesc>Text<LongDesc><SreenShot>Link for screenshot of app</SreenShot><AppBuyLink>Link to buy app</AppBuyLink></Record></Root>";

    public AppConstants() {

    }

    public static void reInitializeDetails() {
        ADS_STARTDAY = "NA";
        ADS_REVIEW = "NA";
        REVIEW_TXT = "NA";
        REVIEW_URL = "NA";
    }


    public void initURLs(Context context) {
        new EngineIO(context);
        engineConfigSharedData = new EngineConfigSharedData(context);
        crossPromotionInfoRecieved = false;
        engine_SharedPreference = new Engine_SharedPreference(context);
        shouldShowAdsId = engine_SharedPreference.getAdsTesting();


        if (IS_FOR_TESTING) {
            URL = "http://test.example:90/V5/Services/android.php?wsdl";
            MASTER_DETAIL_LINK = "http://test.example:90/V5/masterdetail/master_detail_sdk.php?";
            MASTER_UNIQUE_LINK = "http://test.example:90/V5/masterdetail/master_unique.php?";
            REGISTRATION_LINK = "http://test.example:90/V5/masterdetail/appregistration.php?";
            FULL_ADS_URL = "http://test.example:90/V5/Android/FullAd/AdsFullReq.php";
        } else {
            MASTER_DETAIL_LINK = "http://primary.example/V6/masterdetail/master_details.php?";
            MASTER_UNIQUE_LINK = "http://primary.example/V6/masterdetail/master_unique.php?";
            URL = "http://primary.example/V6/Services/android.php?wsdl";
            FULL_ADS_URL = "http://primary.example/V6/Android/FullAd/AdsFullReq.php";
            REGISTRATION_LINK = PRIMARY_REGISTRATION_LINK;
        }
    }

    public static LinkedHashMap<String, String> getAllLinks() {
        hashmap = new LinkedHashMap<>();
        hashmap.put("URL", URL);
        hashmap.put("MASTER_DETAIL_LINK", MASTER_DETAIL_LINK);
        hashmap.put("MASTER_UNIQUE_LINK", MASTER_UNIQUE_LINK);
        hashmap.put("REGISTRATION_LINK", REGISTRATION_LINK);
        hashmap.put("FULL_ADS_URL", FULL_ADS_URL);
        return hashmap;
    }


 public static void callApp(Context cntx) {

  System.out.println("Password fired  exxxx ");
  try {

   Intent i = new Intent();
   i.setAction("passwordrec");
   cntx.sendBroadcast(i);


  } catch (Exception ex) {
   System.out.println("Password recvvv exxxx " + ex);
  }


 }

}
