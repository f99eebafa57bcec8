/*
 * Runs the app's main screen: a swipeable pager of sections, a side drawer menu and a header
 * popup, all sharing the static page index currrentIndex and the static instance self. onCreate
 * prepares the engine, preferences, image loader, folders, header, cleanup of cached Facebook
 * data, the pager, database sync and scheduled alarms, in that order. Each page change updates
 * currrentIndex, logs analytics and sends a "mydata" broadcast. The clearMemory receiver handles
 * that broadcast only between onResume, which registers it, and onPause, which unregisters it.
 * Drawer selections arrive through itemClickAction, which starts activities, opens web pages or
 * the share chooser, and logs analytics events.
 */
package mig.app.photomagix.mainmenu;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;
import com.facebook.AppEventsLogger;
import com.fenririx.Engine.AboutCompany;
import com.fenririx.Engine.AboutProduct;
import com.fenririx.Engine.AppConstants;
import com.fenririx.Engine.FeedBackForm;
import com.fenririx.Engine.MainActivityEngine;
import com.fenririx.Engine.RateUsPromptActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.altanex.db.SyncDatabase;
import com.altanex.util.CartConstant;

import java.io.File;
import java.util.Date;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.Help;
import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.explist.Item;
import mig.app.photomagix.mainmenu.explist.RootActivity;
import mig.app.photomagix.mainmenu.menu_adapters.SectionsPagerAdapter;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;
import mig.app.photomagix.mainmenu.menu_fragments.RecentImageSection;
import mig.app.photomagix.mainmenu.menu_fragments.SharedSectionFragment;
import mig.app.photomagix.mainmenu.setting.SettingActivity;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.slidingmenu.SlidingContent;
import mig.app.photomagix.testinapp.InAppSharedPreference;

/**
 * The fields mDrawer, mSlidingLayer, addView and isTileAdClicked are used here but not declared in
 * this class, so they are inherited from RootActivity.
 */
public class MainMenu extends RootActivity {
    /**
     * Set in onCreate once setup is partly done and returned by getInstance, so callers get null
     * before the first onCreate.
     */
    public static MainMenu self = null;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Position of the visible pager page; onCreate resets it to 0 and onPageSelected updates it.
     * The camera and gallery click handlers and the clearMemory receiver read it to decide what to
     * log or refresh.
     */
    public static int currrentIndex = 0;
    private File curnt_folder;
    public HeaderHandle headerHandle;
    /**
     * Width of the default display in pixels, filled in onCreate; it stays 0 until then.
     */
    public static int display_width = 0;

    private boolean check_for_RemoteService() {


        return false;
    }

    public static boolean remoteInstalled = false;
    private PhotoMagicSharedPreference preference;

    public static MainMenu getInstance() {

        return self;
    }

    /**
     * True from the end of preference and image loader setup in onCreate until onDestroy clears
     * it.
     */
    public static boolean mainMenuStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println(">>>::Mainmenu::beforSuper");
        super.onCreate(savedInstanceState);

        // The engine is set up first; initEngine swallows any exception, so onCreate goes on even
        // if this fails.
        initEngine();
        System.out.println(">>>::Mainmenu::afterSuper");

        preference = new PhotoMagicSharedPreference(MainMenu.this);
        currrentIndex = 0;
        // createShortcut stores the flag before it sends the broadcast, so the shortcut request
        // goes out only on the first launch that finds the flag unset.
        if (!preference.getShortcutExist()) createShortcut(this);


        // The image loader is a process-wide singleton, so only the first creation configures it
        // and later creations reuse that setup.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderNew.initImageLoader(this);
        }
        mainMenuStarted = true;
        self = this;
        saveUserDetail();
        System.out.println(">>>::Mainmenu::displayAdHandlerPostDelay");
        // Only users who are not marked as pro get the folder that Utility.createFolder makes.
        if (!InAppSharedPreference.get_is_pro_user(MainMenu.this))
            Utility.createFolder();
        headerHandle = new HeaderHandle(MainMenu.this);
        deleteFaceBookData();
        Display display = getWindowManager().getDefaultDisplay();
        // Display.getWidth is the older pixel-width API; the value is kept in the static
        // display_width.
        display_width = display.getWidth();
        // The folder made here is what getPhotoMagicRootFolderPath returns later.
        curnt_folder = MyUtils.createFolder(ApplicationConstant.PHOTO_MAGIC_ROOT);

        System.out.println(">>>::Mainmenu::initAdapter");
        mSectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());

        System.out.println(">>>::Mainmenu::initViewPager");
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // Up to three pages on each side of the current one stay alive, so swiping between
        // sections keeps their fragments and loaded state.
        mViewPager.setOffscreenPageLimit(3);

        System.out.println(">>>::Mainmenu::setAdapter");
        mViewPager.setAdapter(mSectionsPagerAdapter);


        System.out.println(">>>::Mainmenu::currentItem_0");
        mViewPager.setCurrentItem(0);
        // Reading the index back from the pager right after setCurrentItem(0) leaves currrentIndex
        // at 0.
        currrentIndex = mViewPager.getCurrentItem();

        for (int i = 0; i > 10; i++)
            Toast.makeText(MainMenu.this, "SetUp", Toast.LENGTH_SHORT);

        System.out.println(">>>::Mainmenu::onPageChangeListner");

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int pos) {
                currrentIndex = pos;


                System.out.println("mDrawer.isMenuVisible="+mDrawer.isMenuVisible());

                // The clearMemory receiver acts on this broadcast only while the activity is
                // resumed, because it is registered in onResume and unregistered in onPause.
                sendBroadcast(new Intent("mydata"));

                // Only positions 0, 1 and 2 log an event; any other position logs nothing.
                if (pos == 0) {
                    AppAnalytics.sendSingleLogEventNew("Main Menu Info", "Click", "My Gallery");
                }
                if (pos == 1) {
                    AppAnalytics.sendSingleLogEventNew("Main Menu Info", "Click", "Internet");
                }
                if (pos == 2) {
                    AppAnalytics.sendSingleLogEventNew("Main Menu Info", "Click", "Shared");
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        SyncDatabase db = new SyncDatabase(MainMenu.this);
        db.startSync();


        System.out.println(">>>::Mainmenu::beforestartAutoService");
        // Schedules the two repeating alarms and resets their counters each time the activity is
        // created.
        startAutoService();

        // The count is only printed and stored again with the same value, so the stored count does
        // not change here.
        int remotecount = preference
                .getRemoteServiceCheckCount();
        System.out.println("Count is here " + remotecount);
        System.out.println("Count is here " + remotecount / 5);
        System.out.println(">>>::Mainmenu::checkRemService");

        preference
                .setRemoteServiceCheckCount(remotecount);

        System.out.println(">>>::Mainmenu::beforeCahce");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Time in milliseconds of the previous back press, 0 before the first one. Because it is
     * static, it lasts as long as the process does.
     */
    private static long back_pressed;

    @Override
    public void onBackPressed() {
        // The pager adapter is told its data changed before the back press is handled, so its
        // pages refresh on every back press.
        mSectionsPagerAdapter.notifyDataSetChanged();
        System.out.println("status=" + InternetSectionFragment.status);
        if (InternetSectionFragment.status != InternetSectionFragment.FragStatus.PHOTOS) {
            if (back_pressed + 2000 > System.currentTimeMillis())
                super.onBackPressed();
            else {
                MyUtils.showToast(MainMenu.this, "Press once again to exit.");
                if (this.mDrawer.isMenuVisible()) {
                    this.mDrawer.closeMenu(true);
                }
                if (this.mSlidingLayer.isOpened()) {
                    this.mSlidingLayer.closeLayer(true);
                }
            }
            // The timestamp is stored after the check, so each press is compared with the one
            // before it.
            back_pressed = System.currentTimeMillis();
        } else {
            if (this.mDrawer.isMenuVisible()) {
                this.mDrawer.closeMenu(true);
            }
            if (this.mSlidingLayer.isOpened()) {
                this.mSlidingLayer.closeLayer(true);
            }
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {

        super.onResume();
        System.out.println(">>>::Mainmenu::insideOnresume");

        System.out.println(">>>::checkRem");
        System.out.println(">>>::admanagerInit");
        // Each resume clears the tile-ad click flag that onPause reports to analytics.
        isTileAdClicked = false;

        System.out.println(">>>::beforetrycatch");
        try {
            // The no-media file is deleted and then created again, so it exists and is empty after
            // every resume; any failure is ignored.
            File file = new File(CartConstant
                    .getNoMediaFolder(MainMenu.this));
            if (file.exists())
                file.delete();
            file.createNewFile();
        } catch (Exception e) {

        }
        try {
            System.out.println(">>>::activeteapp");
            // Facebook app-event activation failures are swallowed so that they cannot stop the
            // resume.
            AppEventsLogger.activateApp(MainMenu.this,
                    getResources().getString(R.string.applicationId));
        } catch (Exception e) {
        }

        System.out.println(">>>::beforerunonuithread");
        System.out.println(">>>::registerrever");
        // Must stay matched with the unregisterReciver call in onPause, since each registration of
        // the same receiver needs one unregistration.
        registerReciver();

        System.out.println("Hello onresume mainmenu ");
    }


    /**
     * Opens SlidingContent with type code 112. A non-null view means the tap came from the header
     * popup, so the popup window is dismissed. The analytics event is sent only when the drawer is
     * closed and page 0 is showing.
     */
    public void clickOnCamera(View v) {
        Intent intent = new Intent(MainMenu.this, SlidingContent.class);
        intent.putExtra("intent_type", (byte) 112);
        startActivity(intent);
        if (v != null)
            headerHandle.getWindowRef().dismiss();

        if (!this.mDrawer.isMenuVisible()) {
            switch (currrentIndex) {
                case 0:
                    AppAnalytics.sendSingleLogEvent(MainMenu.this,
                            "My Gallery", "Click", "Camera");
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Opens SlidingContent with type code 111, following the same pattern as clickOnCamera.
     * itemClickAction calls it with null, which skips dismissing the header popup.
     */
    public void clickOnGallery(View v) {

        Intent intent = new Intent(MainMenu.this, SlidingContent.class);
        intent.putExtra("intent_type", (byte) 111);
        startActivity(intent);
        if (v != null)
            headerHandle.getWindowRef().dismiss();

        if (!this.mDrawer.isMenuVisible()) {
            switch (currrentIndex) {
                case 0:
                    AppAnalytics.sendSingleLogEvent(MainMenu.this,
                            "My Gallery", "Click", "Gallery");
                    break;

                default:
                    break;
            }
        }
    }

    public File getPhotoMagicRootFolderPath() {

        return curnt_folder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog = null;
        MyUtils
                .DeleteRecursive(new File(
                        ApplicationConstant.PHOTO_MAGIC_TEMP));
        mainMenuStarted = false;
        System.exit(0);
        System.out.println("exit>>>>>");

    }

    /**
     * Passes the image address under the key "target_bmp" together with type code 114, so
     * SlidingContent receives both extras.
     */
    public void dispatchImageUrlToSlidingActivity(String fullImageUrl) {

        Intent intent = new Intent(MainMenu.this,
                SlidingContent.class);
        intent.putExtra("target_bmp", fullImageUrl);
        intent.putExtra("intent_type",
                (byte) 114);
        startActivity(intent);
    }

    /**
     * Holds the progress HUD built in onCreateDialog; onDestroy sets it back to null.
     */
    public ProgressHUD dialog = null;
    public static final int DIALOG_PROGRESS = 1;

    @Deprecated
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        // This is the older managed-dialog hook. The framework calls it the first time showDialog
        // is used with an id. Only DIALOG_PROGRESS (1) builds a dialog; every other id returns
        // null, so no dialog is shown for it.
        switch (id) {

            case DIALOG_PROGRESS:
                dialog = ProgressHUD
                        .show(MainMenu.this,
                                "Please wait ....",
                                true, true);
                return dialog;
            default:
                return null;
        }

    }


    /*
     * Receives the "mydata" broadcast sent on page change; on the gallery page it
     * returns to the album view and refreshes the recent images.
     */

    private BroadcastReceiver clearMemory = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {

            switch (currrentIndex) {
                case 0:
                    // Page 0 goes back to the album state, shows addView, and has
                    // RecentImageSection reset through clickOnSettings and then reload its data.
                    InternetSectionFragment.status = InternetSectionFragment.FragStatus.ALBUM;

                    addView.setVisibility(View.VISIBLE);
                    RecentImageSection rins = RecentImageSection
                            .getInstance();

                    rins.clickOnSettings();
                    rins.refereshData();
                    break;
                // Index 3 resets SharedSectionFragment in the same way that page 0 resets the
                // recent images.
                case 3:
                    SharedSectionFragment.getInstance().clickOnSettings();
                    break;

                default:
                    break;
            }

        }
    };

    private void registerReciver() {
        // The filter matches only the "mydata" action that onPageSelected sends.
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("mydata");
        registerReceiver(clearMemory, filter1);

    }

    private void unregisterReciver() {
        unregisterReceiver(clearMemory);
    }

    /**
     * Set by showCustomDialog so that the submit listener can read the chosen rating after the
     * dialog is built.
     */
    private RatingBar ratingBar;

    @Override
    public void itemClickAction(Item selectedItem, int actionType) {

        switch (selectedItem) {

            case CAMERA:

                Intent intent_cam = new Intent(MainMenu.this,
                        MySelfie.class);
                startActivity(intent_cam);
                AppAnalytics.sendSingleLogEventNew("Menu List Info", "Select Pics", "Magix Cam");
                break;

            case GALLERY:
                // Passing null reuses the gallery launch without dismissing the header popup,
                // because this call does not come from it.
                clickOnGallery(null);
                AppAnalytics.sendSingleLogEvent(MainMenu.this, "Menu",
                        "Select Pics", getResources().getString(
                                Item.GALLERY.NAMERESID));
                AppAnalytics.sendSingleLogEventNew("Menu List Info", "Select Pics", "Gallery");
                break;

            case FLICKR:

                // Moves the pager to page 2 and sets the static CURRENT_FRAGMENT to 2 before
                // calling clickOnSettings and setContentOnView on the fragment instance.
                mViewPager.setCurrentItem(2);
                InternetSectionFragment.CURRENT_FRAGMENT = 2;
                InternetSectionFragment.getInstance().clickOnSettings();

                InternetSectionFragment.getInstance()
                        .setContentOnView();

                AppAnalytics.sendSingleLogEvent(MainMenu.this, "Menu",
                        "Select Pics", getResources().getString(
                                Item.FLICKR.NAMERESID));

                break;
            case SETTING:
                Intent intent_setting = new Intent(MainMenu.this,
                        SettingActivity.class);
                startActivity(intent_setting);
                AppAnalytics.sendSingleLogEvent(MainMenu.this, "Menu",
                        "more", getResources().getString(
                                Item.SETTING.NAMERESID));
                AppAnalytics.sendSingleLogEventNew("Menu List Info", "More", "Settings");
                break;
            case SHARE:
                AppAnalytics.sendSingleLogEvent(MainMenu.this, "Menu",
                        "more",
                        getResources().getString(Item.SHARE.NAMERESID));
                showShareOption();
                AppAnalytics.sendSingleLogEventNew("Menu List Info", "More", "Share");
                break;
            case HELP:
                AppAnalytics.sendSingleLogEvent(MainMenu.this, "Menu",
                        "more", getResources().getString(Item.HELP.NAMERESID));
                Intent intent_help = new Intent(MainMenu.this,
                        Help.class);
                // HELP and CREDITS both open Help and are told apart only by the Item ordinal
                // stored under the key "help". Reordering the Item constants changes the values
                // that are sent.
                intent_help.putExtra("help", Item.HELP.ordinal());
                startActivity(intent_help);
                AppAnalytics.sendSingleLogEventNew("Menu List Info", "More", "Help");
                break;
            case CREDITS:
                AppAnalytics.sendSingleLogEvent(MainMenu.this, "Menu",
                        "more",
                        getResources().getString(Item.CREDITS.NAMERESID));
                Intent intent_credit = new Intent(MainMenu.this,
                        Help.class);
                intent_credit.putExtra("help", Item.CREDITS.ordinal());
                startActivity(intent_credit);
                AppAnalytics.sendSingleLogEventNew("Menu List Info", "More", "References");
                break;
            case ABOUT_COMPANY:
                Intent selfieIntent = new Intent(MainMenu.this,
                        AboutCompany.class);
                startActivity(selfieIntent);
                break;
            case ABOUT_PRODUCT:
                Intent intent_pro = new Intent(MainMenu.this,
                        AboutProduct.class);
                startActivity(intent_pro);
                break;
            case PRIVACYPOLICY:
                String url = "http://www.vendor.example/privacy-policy/PhotoMagix.html";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;
            case FEEDBACK:
                Intent intent_feed = new Intent(MainMenu.this,
                        FeedBackForm.class);
                startActivity(intent_feed);
                AppAnalytics.sendSingleLogEventNew("Menu List Info", "More", "Feedback");
                break;

            case MOREAPP:
                String link = AppConstants.MORE_URL;
                // When MORE_URL is non-null it is copied into free_apps_url and opened; a failure
                // to start the viewer is caught and its stack trace printed.
                if (link != null) {
                    AppConstants.free_apps_url = link;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.free_apps_url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                AppAnalytics.sendSingleLogEventNew("Menu List Info", "More", "More Apps");

                break;

            case LIKE:

                switch (actionType) {

                    case 10://go to google plus like page
                        System.out.println("Gplus like");
                        AppAnalytics.sendSingleLogEvent(MainMenu.this, "Menu",
                                "more", "g+ like");
                        Intent intent_gplus = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://plus.google.com/100000000000000000000/posts"));
                        startActivity(intent_gplus);
                        AppAnalytics.sendSingleLogEventNew("Menu List Info",
                                "More",
                                "G+ Like");
                        break;

                    case 15://go to facebook like page
                        System.out.println("Facebook like");
                        AppAnalytics.sendSingleLogEvent(MainMenu.this, "Menu",
                                "more",
                                "Facebook like");
                        Intent intent_facebook = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://www.facebook.com/ExampleVendor"));

                        startActivity(intent_facebook);
                        AppAnalytics.sendSingleLogEventNew("Menu List Info",
                                "More",
                                "Facebook Like");
                        break;
                }
                break;
            case RATEUS:
                startActivity(new Intent(getApplicationContext(),
                        RateUsPromptActivity.class));
                        AppAnalytics.sendSingleLogEventNew("Menu List Info",
                                "More",
                                "Rate Us");
                        break;
            // This entry only logs an analytics event and starts no screen.
            case ADVANCESETTINGS:
                AppAnalytics.sendSingleLogEventNew("Menu List Info",
                        "More",
                        "Advance Support");
                break;
            default:
                break;
        }
    }

    protected void showCustomDialog() {

        // The dialog is a local final variable, so both click listeners can dismiss this exact
        // instance.
        final Dialog dialog = new Dialog(MainMenu.this, R.style.Theme_Sherlock_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.rateus);

        LinearLayout lrate = (LinearLayout) dialog.findViewById(R.id.remindlinear);
        LinearLayout lsub = (LinearLayout) dialog.findViewById(R.id.submitlinear);
        ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar1);
        lsub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The rating is cast to int, which drops the fraction. For example, 3.5 stars
                // becomes 3 and goes to the feedback form, while 4 or 5 stars open the store page.
                int numStars = (int) MainMenu.this.ratingBar.getRating();
                if (numStars <= 3) {
                    dialog.dismiss();
                    MainMenu.this.startActivity(new Intent(MainMenu.this, FeedBackForm.class));
                } else {
                    dialog.dismiss();
                    MainMenu.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=mig.app.photomagix&reviewId=0")));
                }
            }
        });
        // The remind button only closes the dialog without recording anything.
        lrate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public void showShareOption() {
        // The message is built in pieces, and the store link is joined from the app's package id.
        String mailBody = "";
        mailBody += "Hey,\n";
        mailBody += "Checkout this cool app for Android phones!! It is quite useful and so easy to use! You can download it from this link - ";
        mailBody += "https://play.google.com/store/apps/details?id=";
        mailBody += "mig.app.photomagix";
        mailBody += "&feature=search_result";

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, mailBody);
        // The chooser lets the user pick any app that accepts plain text sent with ACTION_SEND.
        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    /**
     * Runs only when no Facebook session status is saved. It deletes both Facebook folders and all
     * Facebook rows in PhotoDB, then creates the folders again empty so that later code finds them
     * in place.
     */
    private void deleteFaceBookData() {
        PhotoMagicSharedPreference sp = new PhotoMagicSharedPreference(this);
        if (!sp.getFacebook_Session_Status()) {
            Utility.deleteFolder(EffectManager
                    .facebookPatheffect);
            Utility.deleteFolder(EffectManager.facebookPath);

            PhotoDB db = PhotoDB.getInstanse(getApplicationContext());
            db.deleteAllFaceBookData();

            File facebookFolder = new File(
                    EffectManager.facebookPath);
            if (!facebookFolder.exists()) {
                facebookFolder.mkdirs();
            }

            File facebookEffectFolder = new File(
                    EffectManager.facebookPatheffect);
            if (!facebookEffectFolder.exists()) {
                facebookEffectFolder.mkdirs();
            }
        }
    }

    /**
     * Sets two alarms whose start times come from Utility.DayStart applied to today and the stored
     * Facebook and gallery setting values. Ids 10 and 11 keep the two alarms apart. Both
     * auto-setting counters are then reset to 0.
     */
    private void startAutoService() {
        System.out.println(">>>::Mainmenu::insideAutoService");
        int val = preference.getFacebookSettingValue();
        long time = Utility.DayStart(new Date(), val);
        Utility.setAlarmForConfigApps(getApplicationContext(), time,
                true, 10);
        int galleryValue = preference.getGallerySettingValue();
        long galleryTime = Utility.DayStart(new Date(), galleryValue);
        Utility.setAlarmForConfigApps(getApplicationContext(), galleryTime,
                true, 11);
        preference.setAutoFaceBookSettingCount(0);
        preference.setGalleryAutoSettingCount(0);
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Deleting and then creating the no-media file again, as onResume also does, leaves it
            // present and empty; errors are ignored.
            File file = new File(CartConstant
                    .getNoMediaFolder(MainMenu.this));

            if (file.exists())
                file.delete();
            file.createNewFile();

        } catch (Exception e) {

        }
        // The boolean is turned into the text "true" or "false" by string concatenation and sent
        // as the event label.
        AppAnalytics.sendSingleLogEvent(MainMenu.this,
                "TileAd",
                "Click",
                "" + isTileAdClicked);
        // Pairs with the registration in onResume, so "mydata" broadcasts that arrive while paused
        // are not handled.
        unregisterReciver();

    }

    private void loadAdmob() {


    }

    //Create shortcut of MagixCam
    public void createShortcut(Context context) {
        // The flag is saved before the broadcast is sent, so onCreate will not ask for the
        // shortcut again even if the launcher ignores this request.
        preference.setShortcut(true);
        Intent shortcutIntent = new Intent(this, MySelfie.class);
        // The class name is set explicitly with this package, so the shortcut launches the selfie
        // camera activity.
        shortcutIntent.setClassName(context.getPackageName(), MySelfie.class.getName());

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "MagixCam");
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context,R.drawable.magix_cam));
        // The "duplicate" extra set to false asks the launcher not to add a second copy of a
        // shortcut that already exists.
        addIntent.putExtra("duplicate", false);

        // This is the older launcher broadcast for adding shortcuts; launchers that do not handle
        // it just ignore it.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        context.sendBroadcast(addIntent);
    }


    private void cacheFullAds() {
        System.out.println(">>>::insideCacheAds");
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which this method
        // reports as offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A connection that is still being set up also counts as online here.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    private void saveUserDetail() {
    }

    private void initEngine() {
        try {
            // The engine is given this activity as its context, and any exception it throws is
            // discarded.
            MainActivityEngine mac = new MainActivityEngine();
            mac.initObjects(MainMenu.this);
        } catch (Exception ex) {

        }
    }

}
