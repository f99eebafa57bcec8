/*
 * Holds request parameter keys and values for the catalog requests, and builds the storage paths
 * where cart images are kept. The static MAIN_FOLDER is shared state: getMainFolder or
 * getDefaultLocation write it, and getSubCategoryPath, getAllPacksPath and startImageDownload call
 * getMainFolder first so they read a current value. startImageDownload picks an absolute path and
 * a relative folder by GroupType. startDownloadImage then creates a placeholder for each http(s)
 * URL and constructs a MyImageDownloader only when no file with content is already there.
 */
package com.altanex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.altanex.downloadmgr.MyImageDownloader;

import java.io.File;
import java.io.IOException;

public class CartConstant {

    public static String PROGRESS_HEADER = "Downloading";
    public static String PROGRESS_TEXT = "Please Wait...";

    public static int FREEFILEPACK = 0;
    public static int TOPFILEPACK = 1;
    public static int NEWFILEPACK = 2;
    public static int APPCATAGORY = 3;

    /**
     * Sent as the osid and pid request parameters; CategoryFragment adds both to its category
     * request.
     */
    public static int OSID = 2;
    public static int PID = 2497;

    public static String INAPPVERSION_KEY = "inappver";
    public static String MEWARDS_KEY = "mewardid";
    public static String DUC = "A410";
    public static String PID_KEY = "pid";
    public static String DUC_KEY = "duc";
    public static String LANG_KEY = "lang";
    public static String OSID_KEY = "osid";
    public static String UNIQUE_VERSION_KEY = "version";
    public static String LOWERLIMIT_KEY = "lowerLimit";
    public static String UPPERLIMIT_KEY = "upperLimit";
    public static String VIEW_KEY = "view";
    public static String VIEW_CATEGORY = "category";
    public static String VIEW_SUBCATEGORY = "subcategory";
    public static String VIEW_CATEGORYWISE = "categorywise";
    public static String VIEW_PACK = "pack";
    public static String VIEW_PACKDETAIL = "packdetails";
    public static String CAT_KEY = "cat";
    public static String CAT_ID_KEY = "catId";
    public static String SUBCAT_ID_KEY = "subCatId";
    public static String PACKDETAIL_ID_KEY = "packId";
    public static String WIDTH_KEY = "W";
    public static String HEIGHT_KEY = "H";
    /**
     * Starts empty and is overwritten by getMainFolder or getDefaultLocation; a reader that skips
     * those calls sees whatever value was last written.
     */
    public static String MAIN_FOLDER = "";
    public static final String NEW = "new";
    public static final String FREE = "free";
    public static final String TOP = "top";

    /*MY FUNCTION TO GET THE DEFAULT PATH */

    public static String getMainFolder(Context context) {
        // If external storage exists, MAIN_FOLDER becomes an absolute path under its root;
        // otherwise getDefaultLocation sets a relative one. On an exception MAIN_FOLDER keeps its
        // previous value, which is empty before the first successful call.
        try {
            File file = Environment.getExternalStorageDirectory();
            if (file.exists()) {
                MAIN_FOLDER = file.getAbsolutePath() + "/.Photomagixshop/shoppingcart";
            } else {
                getDefaultLocation(context);
            }
        } catch (Exception e) {
        }
        return MAIN_FOLDER;
    }

    /**
     * Builds the same cart directory as getMainFolder but creates it if absent and returns it with
     * a trailing separator, so a file name can be appended directly; returns an empty string when
     * storage is missing or an exception occurs, and leaves MAIN_FOLDER untouched.
     */
    public static String getDbFolder(Context context) {
        String cPath = "";
        try {
            File file = Environment.getExternalStorageDirectory();
            if (file.exists()) {
                cPath = file.getAbsolutePath() + "/.Photomagixshop/shoppingcart";
                File folder = new File(cPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                cPath = cPath + File.separator;
            }
        } catch (Exception e) {
        }
        return cPath;
    }

    /**
     * Returns the path without creating anything; when storage is absent the result is a relative
     * path.
     */
    public static String getNoMediaFolder(Context context) {
        String folderpath = "";
        try {
            File file = Environment.getExternalStorageDirectory();
            if (file.exists()) {
                folderpath = file.getAbsolutePath() + "/.Photomagixshop/.nomedia";
            } else {
                folderpath = ".Photomagixshop/.nomedia";
            }
        } catch (Exception e) {
        }
        return folderpath;
    }

    /**
     * Fallback for getMainFolder: writes a relative path into MAIN_FOLDER as a side effect and
     * also returns it.
     */
    public static String getDefaultLocation(Context context) {
        MAIN_FOLDER = ".Photomagixshop" + "/" + "shoppingcart";
        return MAIN_FOLDER;
    }

    /**
     * A fixed path with a leading slash but no storage root; it is the folder name handed to
     * MyImageDownloader, while the get...Path methods give the absolute location.
     */
    public static String getDefaultFolderLocation(Context context) {
        return "/.Photomagixshop/shoppingcart";
    }

    public static enum GroupType {
        SUBCATEGORY, FILEPACK, PACK, COMPONENT;

    }

    //=====================================Sub Category Path

    public static String getSubCategoryPath(Context context) {
        // Refreshes MAIN_FOLDER first, so the result is the current cart folder, a separator, then
        // SubCatImg.
        CartConstant.getMainFolder(context);
        String subCatPath = MAIN_FOLDER + File.separator + "SubCatImg";
        return subCatPath;
    }

    private static String getSubCategoryFolder(Context context) {
        String subCatFolder = CartConstant.getDefaultFolderLocation(context) + "/" + "SubCatImg";
        return subCatFolder;
    }

    //====================================Packs Path

    public static String getAllPacksPath(Context context) {
        CartConstant.getMainFolder(context);
        String allPacksPath = MAIN_FOLDER + File.separator + "AllPacksImg";
        return allPacksPath;
    }

    private static String getAllPacksFolder(Context context) {
        String allPacksFolder = CartConstant.getDefaultFolderLocation(context) + "/" + "AllPacksImg";
        return allPacksFolder;
    }

    public static void startImageDownload(Context context, GroupType groupType, String[] mEntries) {

        CartConstant.getMainFolder(context);
        String filepath = "";
        String foldername = "";
        // Only SUBCATEGORY and FILEPACK lead to a download; PACK and COMPONENT fall to default and
        // do nothing.
        switch (groupType) {
            case SUBCATEGORY:
                filepath = CartConstant.getSubCategoryPath(context);
                foldername = CartConstant.getSubCategoryFolder(context);
                startDownloadImage(mEntries, context, filepath, foldername);
                break;
            case FILEPACK:
                filepath = getAllPacksPath(context);
                foldername = getAllPacksFolder(context);
                startDownloadImage(mEntries, context, filepath, foldername);
                break;
            default:
                break;
        }

    }

    @SuppressLint("NewApi")
    private static void startDownloadImage(String[] mEntries, Context context, String filepath, String foldername) {
        int length;
        // An empty array skips the loop; entries that are not http or https URLs are passed over.
        if (mEntries.length > 0) {
            length = mEntries.length;
            for (int i = 0; i < length; i++) {
                String url = mEntries[i];
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    String[] name = url.split("/");
                    // The local name is the last URL segment prefixed with a dot, so a URL ending
                    // in /img/cat1.png becomes filepath + "/.cat1.png".
                    String fileName = filepath + "/" + "." + name[name.length - 1];
                    File file = new File(fileName);
                    File folder = new File(filepath);
                    if (!folder.exists())
                        folder.mkdirs();
                    try {
                        // createNewFile makes an empty file only if none exists, so an earlier
                        // download keeps its content and length.
                        file.createNewFile();
                    } catch (IOException e) {
                        System.out.println("Errror here  -  " + e.getMessage());
                        e.printStackTrace();
                    }
                    // an empty placeholder file means the image has not been downloaded yet
                    if ((file.getAbsoluteFile().exists()) && (file.length() < 1)) {
                        file.delete();
                    }
                    // Reached when the file was empty and deleted, or could not be created; a
                    // MyImageDownloader is constructed with the relative folder, the URL and the
                    // dot-prefixed name, and is not referenced afterwards.
                    if (!file.exists()) {
                        MyImageDownloader sd = new MyImageDownloader(foldername, url,
                                "." + name[name.length - 1], context);
                    }
                }
            }
        }
    }

}
