/*
 * Shows a grid of apps that can receive a pending share and hands the tap to CustomShareAdaptor.
 * Callers use openshareImageDialog or openshareTextDialog, which put the payload and mode in
 * static fields before launching this activity, so onCreate can read them. The list comes from
 * activities that resolve an ACTION_SEND intent of the matching type. It is filtered to fixed
 * package allow-lists, and some system entries are moved to the front. The activity finishes
 * itself whenever it pauses.
 */
package com.app.sharedialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.testproject.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShareDialog extends Activity {

	/**
	 * CustomShareAdaptor reads this to place dividers. It is static, so onCreate resets it to 2
	 * for each new dialog.
	 */
	public static int totalsysapp = 2;
	ImageView cancel;
	Context context;
	GridView gridView;

	CustomShareAdaptor shareAdaptor;
	String DrdetailsforMail = "";
	/**
	 * These are static so the opener methods can hand the payload to an instance that does not
	 * exist yet; each later open overwrites them.
	 */
	static String text;
	static Uri uri;
	static boolean isText;
	List<String> arrayList;
	List<ResolveInfo> shareList = new ArrayList<ResolveInfo>();
	/**
	 * Only resolved activities from these packages pass the first filter pass for image shares;
	 * textShareApps plays the same role for text.
	 */
	String[] imageShareApps = { "com.twitter.android", "com.tencent.mm",
			"jp.naver.line.android", "com.bsb.hike", "com.whatsapp",
			"com.facebook.katana", "com.dropbox.android",
			"com.instagram.android" };

	String[] textShareApps = { "com.twitter.android", "com.google.android.gm",
			"com.bsb.hike", "com.jb.gosms", "com.facebook.katana",
			"com.tencent.mm", "jp.naver.line.android", "com.whatsapp" };

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_dialog);
		gridView = (GridView) findViewById(R.id.gridView1);
		cancel = (ImageView) findViewById(R.id.close_popup_new);
		context = ShareDialog.this.getApplicationContext();
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		totalsysapp = 2;
		// Both branches build the same list; isText only decides whether the adaptor gets the text
		// or the Uri constructor.
		if (isText) {
			shareList.addAll(getResolvedShareList());
			for (int i = 0; i < shareList.size(); i++) {
			}
			shareAdaptor = new CustomShareAdaptor(context, ShareDialog.this,
					shareList, text);
		} else {
			shareList.addAll(getResolvedShareList());
			for (int i = 0; i < shareList.size(); i++) {
			}
			shareAdaptor = new CustomShareAdaptor(context, ShareDialog.this,
					shareList, uri);
		}
		gridView.setAdapter(shareAdaptor);
	}

	/**
	 * Same filtering built on installed applications instead of resolved activities, so its
	 * entries name no activity to target. Compared with getResolvedShareList, it has no skip for
	 * the photos label and no email rule for images.
	 */
	private List<ApplicationInfo> getResolvedShareList1() {

		List<ApplicationInfo> appsList_new;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		if (isText) {
			arrayList = Arrays.asList(textShareApps);
			intent.setType("text/plain");
		} else {
			arrayList = Arrays.asList(imageShareApps);
			intent.setType("image/*");
		}
		System.out.println("<<<<array list = " + arrayList.size());

		final PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> appsList = pm.getInstalledApplications(0);
		Collections.sort(appsList, new Comparator<ApplicationInfo>() {

			@Override
			public int compare(ApplicationInfo emp1, ApplicationInfo emp2) {
				return emp1.loadLabel(pm).toString()
						.compareToIgnoreCase(emp2.loadLabel(pm).toString());
			}
		});
		appsList_new = new ArrayList<ApplicationInfo>();
		int flag = 0;
		if (appsList.size() > 0) {

			for (ApplicationInfo info : appsList) {

				String packageName = info.packageName;

				String name = info.loadLabel(pm).toString();

				if (!isText && arrayList.contains(packageName)) {
					if (flag == 1 && packageName.contains("com.tencent.mm"))
						continue;
					else if (packageName.contains("com.tencent.mm"))
						flag = 1;
					appsList_new.add(info);
				}

				if (isText && arrayList.contains(packageName)) {
					appsList_new.add(info);
				}
			}
			flag = 0;
			for (ApplicationInfo info : appsList) {
				String packageName = info.packageName;
				String name = info.loadLabel(pm).toString();
				if (!isText) {
					if (name.contains("Bluetooth"))
						appsList_new.add(0, info);
				}
				if (isText) {
					if (name.toLowerCase().contains("messag")) {
						flag = 1;
						appsList_new.add(0, info);
					} else if (packageName.contains("com.android.email")) {
						if (flag == 1)
							appsList_new.add(1, info);
						else
							appsList_new.add(0, info);
					}
				}
			}
		}
		System.out.println("<<<<size = " + appsList_new.size());
		pm.getInstalledApplications(0);
		return appsList_new;

	}

	private List<ResolveInfo> getResolvedShareList() {

		List<ResolveInfo> appsList;
		List<ResolveInfo> appsList_new = new ArrayList<ResolveInfo>();
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			if (isText) {
				arrayList = Arrays.asList(textShareApps);
				intent.setType("text/plain");
			} else {
				arrayList = Arrays.asList(imageShareApps);
				intent.setType("image/*");
			}
			System.out.println("<<<<array list = " + arrayList.size());

			final PackageManager pm = context.getPackageManager();
			appsList = pm.queryIntentActivities(intent, 0);
			// Sorting by label first means allow-listed entries keep alphabetical order, and the
			// front insertions below depend on which system entries come first alphabetically.
			Collections.sort(appsList, new Comparator<ResolveInfo>() {

				@Override
				public int compare(ResolveInfo emp1, ResolveInfo emp2) {
					return emp1.loadLabel(pm).toString()
							.compareToIgnoreCase(emp2.loadLabel(pm).toString());
				}
			});

			int flag = 0;
			if (appsList.size() > 0) {

				for (ResolveInfo info : appsList) {

					String packageName = info.activityInfo.packageName;

					String name = info.activityInfo.loadLabel(pm).toString();
					System.out.println("<<<<<name " + name);
					System.out.println("<<<<<<package name" + packageName);
					if (!isText && arrayList.contains(packageName)) {
						// Only the first entry from this package is kept. The flag is set before
						// the photos check, so even a skipped photos entry from it blocks later
						// ones.
						if (flag == 1 && packageName.contains("com.tencent.mm"))
							continue;
						else if (packageName.contains("com.tencent.mm"))
							flag = 1;
						// Drops any image target whose label is exactly "photos", ignoring case.
						if(name.toLowerCase().equals("photos"))
							continue;
						appsList_new.add(info);
					}

					if (isText && arrayList.contains(packageName)) {
						appsList_new.add(info);
					}
				}
				// This second pass scans the full sorted list, not just allow-listed entries, and
				// pushes matching system entries to the front.
				flag = 0;
				int flag2 = 0;
				for (ResolveInfo info : appsList) {
					String packageName = info.activityInfo.packageName;
					String name = info.activityInfo.loadLabel(pm).toString();
					if (!isText) {
						if (name.contains("Bluetooth")) {
							appsList_new.add(0, info);
							flag = 1;
						} else if (packageName.contains("com.android.email")) {
							// With flag2 at 0, email goes to index 0 if no Bluetooth label came
							// earlier, and to index 1 if one did. For example, sorted labels
							// [Bluetooth, Email] give [Bluetooth, Email, allow-listed...].
							if (flag == 0 && flag2 == 0)
								appsList_new.add(0, info);
							else if ((flag2 == 3 && flag == 0)
									|| (flag2 == 0 && flag == 1))
								appsList_new.add(1, info);
							else if (flag2 == 1 && flag == 1)
								appsList_new.add(2, info);
						}
					}
					if (isText) {
						if (name.toLowerCase().contains("messag")) {
							flag = 1;
							appsList_new.add(0, info);
						} else if (packageName.contains("com.android.email")) {
							// A messaging entry seen earlier sits at index 0, so email goes after
							// it; a messaging entry seen later is inserted ahead of email anyway.
							if (flag == 1)
								appsList_new.add(1, info);
							else
								appsList_new.add(0, info);
						}
					}
				}
			}

			System.out.println("<<<<size = " + appsList_new.size());

		} catch (Exception e) {
		}
		// After an exception, whatever had been collected so far is returned, possibly an empty
		// list.
		return appsList_new;
	}

	public static void openshareImageDialog(Context context, Bitmap bitmap) {
		System.out.println(" bitmap = " + bitmap);
		// Because the name is fixed, every image share overwrites the same file, 1221.jpg.
		int filename = 1221;
		Uri uri = storeImage(bitmap, filename);
		ShareDialog.uri = uri;
		// Both static fields must be set before startActivity, because the new instance reads them
		// in onCreate.
		isText = false;
		System.out.println("<<<<Uri = " + uri);
		Intent i = new Intent(context, ShareDialog.class);

		context.startActivity(i);

	}

	public static void openshareTextDialog(Context context, String text) {
		isText = true;
		ShareDialog.text = text;
		Intent i = new Intent(context, ShareDialog.class);
		context.startActivity(i);

	}

	private static Uri storeImage(Bitmap imageData, int filename) {
		// get path to external storage (SD card)
		String iconsStoragePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/.shared_img_folder";
		File sdIconStorageDir = new File(iconsStoragePath);
		// create storage directories, if they don't exist
		if (!sdIconStorageDir.exists()) {
			sdIconStorageDir.mkdirs();
		}
		String fname = filename + ".jpg";
		File file = new File(sdIconStorageDir, fname);
		System.out.println("file path = " + file.getAbsolutePath());

		try {
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			imageData.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (Exception e) {

			System.out.println("exception@bit" + e);
		}

		// The Uri is returned even when compression or the write failed, so it can point at a
		// missing or partial file.
		return Uri.fromFile(file);
	}

	@Override
	protected void onPause() {
		// Finishing on pause closes the picker once the chosen app comes to the front, and also
		// when the user leaves it any other way.
		finish();
		super.onPause();
	}

}
