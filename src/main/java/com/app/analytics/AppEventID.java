/*
 * Holds string identifiers for editing and camera events, a few product IDs, and in-app purchase
 * and registration hooks. Four hooks have empty bodies. The purchase check returns a constant.
 * Registration only looks up the package's first install time inside a try that discards any
 * error.
 */
package com.app.analytics;

import android.content.Context;

/*
 * Event IDs and registration / in-app hooks
 */
public class AppEventID {

	/**
	 * The values are opaque IDs. Several share a word prefix and differ only in digits, such as
	 * the three that start with Color, so always compare the whole string.
	 */
	public static final String Magix_cam_Pose_Effects = "Pose2932";
	public static final String Magix_cam_Timer_Effects = "Timer9104";
	public static final String Magix_cam_Color_Effects = "Color2611";

	public static final String Edit_Resize = "Resize8638";
	public static final String Edit_Crop = "Crop2780";
	public static final String Edit_Rotate = "Rotate8489";
	public static final String Edit_Flip = "Flip4309";
	public static final String Pixelated = "Pixel6650";
	public static final String Blur = "Blur5675";
	public static final String Color_Splash = "Color2227";
	public static final String BW_Splash = "B1000";

	public static final String Focus = "Focus9612";
	public static final String Manual = "Manual9955";
	public static final String Auto = "Auto2964";

	public static final String Edit_On_Photo = "On4923";
	public static final String Edit_On_Canvas = "On8539";

	public static final String My_Collage = "My8062";

	public static final String Effects_Color = "Color9318";
	public static final String Effects_Text_Field = "Text8830";
	public static final String Effects_Dialogue_Bubble = "Dialogue9226";
	public static final String Mirror_Image = "Mirror4560";

	public static final String DUC = "A410";
	public static final String PID = "2567";
	/**
	 * This has the same value as PID, and FULL_APP_ID equals REMOVE_ADD_APP_ID, so either name of
	 * a pair gives the same string.
	 */
	public static final String APPLICATION_PID_INAPP = "2567";
	public static final String FULL_APP_ID = "Remove0145";
	public static final String REMOVE_ADD_APP_ID = "Remove0145";

	public static void getInAppStatus(Context context, String id,
			boolean toShowPrompt) {
	}

	public static void startInApp(Context context) {
	}

	/**
	 * Always reports everything as purchased.
	 */

	public static boolean getIsAllPurchased(Context context) {

		return true;

	}
	
	public static void setRegistration(Context context, String pid, String duc, String os, String old_remove_id) {
		// The package lookup can throw if the package is not found; the catch ignores that, and
		// the value lives only inside the try block.
		try {
			long firstInstallTime = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
		} catch (Exception e) {
		}
	}

	public static void setTileAddClick(Context context, String widgetID) {
	}

	public static void startAppList(Context context) {
	}

}
