package com.fenririx.Engine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class EngineUtility {

	// fills the device details the engine sends with its requests
	public static void initialize2(Context context, EngineIO engineIO, EngineConfigSharedData configData) {
		configData.setIMEI(getIMEINO(context));
		configData.setMODEL(Build.MODEL);
		configData.setPhoneLanguage(Locale.getDefault().getLanguage());
		configData.setCountryCode(Locale.getDefault().getCountry());
		if (configData.getFTYPE() == null || configData.getFTYPE().equals("")) {
			configData.setFTYPE("1");
		}
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void initNetworkOperator(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		EngineConfigSharedData configData = new EngineConfigSharedData(context);
		configData.setONAME(manager.getNetworkOperatorName());
		AppConstants.NETWORK_NAME = manager.getNetworkOperatorName();
	}

	// the device id where the platform still gives it, else the Android id
	public static String getIMEINO(Context context) {
		String imei = null;
		try {
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
		}
		if (imei == null) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei;
	}

	public static void writeFile(ContextWrapper wrapper, String fileName, String content) {
		try {
			FileOutputStream fOut = wrapper.openFileOutput(fileName, 0);
			fOut.write(content.getBytes());
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// campaign files are kept in AppConstants.COMP_DIR under their campaign id
	public static void deleteFile(ArrayList<String> ids) {
		for (String id : ids) {
			new File(AppConstants.COMP_DIR, id).delete();
		}
	}

	public static void deleteAllFile() {
		File[] files = new File(AppConstants.COMP_DIR).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	public static boolean isNotNull(String value) {
		return value != null && value.trim().length() > 0;
	}

	public static String removeWhiteSpace(String value) {
		return value == null ? "" : value.replaceAll("\\s", "");
	}

	public static void showPrompt(Context context, String msg) {
		AlertDialog prompt = new AlertDialog.Builder(context).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		prompt.show();
	}
}
