/*
 * Startup activity that prepares shared engine state and then routes the user onward. onCreate
 * builds the preference, network and config helpers and records device size, install time, app
 * version and user agent. It then starts a background master-detail check and calls initTask,
 * which schedules user registration, turns the stored screen size into dp values, and ends in
 * startApp. startApp opens the update screen, warns about the "always finish activities" developer
 * setting, or launches the splash action and finishes. Update type, version and timer values come
 * from Engine_SharedPreference and are shared through static AppConstants fields.
 */
package com.fenririx.Engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Launcher-style activity that only routes and prepares data; each path that leaves it calls
 * finish(), so it is not meant to stay on the back stack.
 */
@SuppressLint("NewApi") 
public class MainActivityEngine extends Activity{
	
	/**
	 * Config store created in init() and written by setUserAgent and setAppVersion; initObjects
	 * creates it lazily if init() has not run.
	 */
	private EngineConfigSharedData configData;
	
	Engine_SharedPreference sharedData;
	NetHandler netHandler;
	ProgressDialog progressDialog;
	Context currentContext;
	private BroadcastReceiver broadcastReceiver;
	
	private String Deverloper_Option_text = "It appears you have activated some developer testing options. It may hamper the functioning of this app and other apps on your device.Please go to 'Developer Options' from 'Settings' turn off 'Don't Keep Activities' & keep the limit background process option as 'Standard Limit'.";

	String androidId;
	EngineIO engineIO;
	AppConstants appConstants;
	/**
	 * Flags read by showPrompt's OK button: startApp set means only clear it, finishApp set means
	 * clear it and close the activity.
	 */
	boolean startApp = false;
	boolean finishApp = false;

	
	/**
	 * Prepared in onCreate with FLAG_ACTIVITY_NEW_TASK and reused by shouldCheckForUpdate for
	 * update type "2".
	 */
	Intent updateDialogIntent;
	String tag = "Engine";
	Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first because later steps read currentContext, for example initURLs.
		changeContext(this);
		androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		System.out.println("androidId == " + androidId);
		updateDialogIntent = new Intent();
		updateDialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		updateDialogIntent.setClass(this, UpdateApplication.class);
		// init() has to come before every following call, since they all use configData,
		// sharedData or engineIO.
		init();
		EngineUtility.initialize2(this, engineIO, configData);
		setUserAgent();
		setInstallationTime();
		// Fills AppConstants.appVersion, which shouldCheckForUpdate later parses as a float.
		setAppVersion();
		appConstants.initURLs(currentContext);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		width = mDisplay.getWidth();
		height = mDisplay.getHeight();
		// Stored as strings so initializeFullSize can parse them back and convert them to dp.
		sharedData.setDeviceHieght("" + height);
		sharedData.setDeviceWidth("" + width);
		increaseUpdateUpgradeCount();
		System.out.println("<<<<error:1" + engineIO.isAddEnable());
		if (engineIO.isAddEnable()) {
			System.out.println("<<<<error:1");
			getMasterDetail(1, this);
		} else {
			getMasterDetail(1, this);
		}
		// Runs right away on the UI thread, while getMasterDetail works on its own thread, so
		// startApp does not wait for the master detail.
		initTask(this);
	}

	public void getMasterDetail(final int from, final Context context) {
		if (EngineUtility.isOnline(context)) {
			// Network and preference work runs off the UI thread; when the device is offline the
			// method does nothing.
			new Thread(new Runnable() {
				@Override
				public void run() {
					System.out.println("======Inside getMasterDetail  " + from);
					String master_id = getMasterDetailId();
					System.out.println("====GP master_id " + master_id + "===old Master ID="
							+ sharedData.getMasterDetailId());
					// A refresh happens only for a non-empty id that differs, ignoring case, from
					// the stored one; otherwise a cached response longer than 10 characters is
					// parsed again.
					if (!master_id.equals("")
							&& !master_id.equalsIgnoreCase(sharedData.getMasterDetailId())) {
						if (from == 0) {
							// Toast has to be shown on the UI thread, so it is posted there, and
							// only for calls with from == 0 while ads testing is on.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (new Engine_SharedPreference(currentContext).getAdsTesting()) {
										Toast.makeText(pushContext, "Updating Mater Link Now!!!!",
												Toast.LENGTH_LONG).show();
									}
								}
							});
						}
						sharedData.setMasterDetailId(master_id);
						Date dt = new Date(System.currentTimeMillis());
						sharedData.setMasterDetailIdTime(dt.toString());
						hitMasterDetail(context);
					} else {
						String response = sharedData.getMasterResponse();
						if (response != null && response.length() > 10) {
							parseMasterDetail(context, response);
						}
					}
				}
			}).start();
		} else {
			System.out.println("=====GP=====getMasterDetail Internet is not available");
		}
	}

	/**
	 * Resets the navigation counter to 0 and copies the update URL from preferences into the
	 * config store.
	 */
	protected void reInitializeValue() {
		if (sharedData != null) {
			sharedData.setNavigationCount(0);
			configData.setAppUpdateLink(sharedData.getUpdateUrl());
			

		}
	}
	
	public void init() {
		configData = new EngineConfigSharedData(this);
		sharedData = new Engine_SharedPreference(getApplicationContext());
		netHandler = new NetHandler(this);
		engineIO = new EngineIO(this);
		appConstants = new AppConstants();
	}
	public void increaseUpdateUpgradeCount(){
		
	}

	public void setUserAgent() {
		try {
			// Constructing a WebView is the way to read the default browser user agent; it is
			// stored both in config and in the static AppConstants.user_agent. Any failure is
			// ignored and leaves both unset.
			WebView webView = new WebView(this);
			WebSettings webSettings = webView.getSettings();
			String USER_AGENT = webSettings.getUserAgentString();
			configData.setUserAgent(USER_AGENT);
			AppConstants.user_agent = USER_AGENT;
		} catch (Exception e) {

		}
	}

	public void startApp(String fromWhere) {
		System.out.println("====inside startApp=="+fromWhere);
		// shouldCheckForUpdate may already have opened the update screen and called finish for
		// type "2"; isFinishing() is then true, so the splash launch below is skipped.
		if (shouldCheckForUpdate()) {
			System.out.println("MainActivityEngine.startApp 1");
			// A value of 1 means the system "Don't keep activities" option is on, and the user is
			// warned before going on.
			checkForUpdation();
		} else if (Settings.System.getInt(getContentResolver(),
				Settings.System.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
			System.out.println("MainActivityEngine.startApp 2");
			System.out.println("<<<<<<<<<<Checkforrun");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showDeveloperPrompt(Deverloper_Option_text);
				}
			});
		} else if (!isFinishing()) {
			// Each normal launch increments the usage count before the splash action starts.
			engineIO.setAppUsageCount(engineIO.getAppUsageCount() + 1);
			System.out.println("MainActivityEngine.startApp 3");
			Intent intent = new Intent();
			intent.setAction("mig.app.photomagix.Splash.Launcher");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			this.startActivity(intent);
			finish();
		}
	}

	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Only the first run writes anything, because the stored time stays 0 until this sets it; both
	 * stores get the same millisecond value.
	 */
	public void setInstallationTime() {
		if (engineIO.getInstallationTime() == 0) {
			engineIO.setInstallationTime(System.currentTimeMillis());
			sharedData.setInstallationDate(System.currentTimeMillis());
			if (AppConstants.IS_SHOW_LOG) {
				System.out.println("MigEngine Setting installation time = "
						+ System.currentTimeMillis());
			}
		}
	}
	
	public void changeContext(Context context) {
		currentContext = context;
	}

	public void showPrompt(String msg) {
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (startApp) {
					startApp = false;
				} else if (finishApp) {
					finishApp = false;
					finish();
				}
			}
		});
		prompt.show();
	}
	/**
	 * Not cancelable, so the user has to pick one of the two buttons. Continue launches the splash
	 * action unless AppConstants.testing is set, and Change Settings opens system settings and
	 * closes this activity.
	 */
	public void showDeveloperPrompt(String msg) {

		final AlertDialog prompt = new AlertDialog.Builder(this).create();
		System.out.println("geterror..... Alertdialouge");

		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		prompt.setCancelable(false);
		prompt.setButton("Continue", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (!AppConstants.testing) {

					engineIO.setAppUsageCount(engineIO.getAppUsageCount() + 1);
					Intent intent = new Intent();
					intent.setAction("mig.app.photomagix.Splash.Launcher");
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					MainActivityEngine.this.startActivity(intent);
					finish();
				}

				dialog.dismiss();
			}

		});

		prompt.setButton2("Change Settings",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							Intent intent = new Intent(
									android.provider.Settings.ACTION_SETTINGS);
							startActivity(intent);
							finish();
							dialog.dismiss();
						} catch (Exception e) {
						}

					}
				});

		prompt.show();

	}

	public String getAddType(String path) {
		String addType = "text";
		if (path.startsWith("http:")) {
			addType = "image";
		}
		return addType;
	}

	/**
	 * Treats a bitmap as blank when either side is 10 pixels or fewer, so a 10x200 image counts as
	 * blank.
	 */
	public boolean isBlankImage(Bitmap img) {
		boolean res = img.getHeight() <= 10 || img.getWidth() <= 10;
		return res;
	}

	/**
	 * A null context or no network skips only registration; the size setup and startApp still run.
	 */
	protected void initTask(final Context context) {
		if (context != null) {
			if (EngineUtility.isOnline(context)) {
				registerUser(context);
			} else {
				System.out.println("=====GP=====initTask Internet is not available");
			}
		} else {
			System.out.println("=====GP=====initTask context is null");
		}
		System.out.println("<<<<error:4");
		EngineUtility.initNetworkOperator(this);

		System.out.println("<<<<error:5");

		initializeFullSize();
		
		taskToDoAfterMasterDetail();
		System.out.println("<<<<catcherr");
		
	}

	/**
	 * Created at construction and bound to the looper of the thread that builds the activity; it
	 * receives the download outcome under the key "DownLoadResult". A cancelled download reruns
	 * initTask.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message message) {
			DownLoadResult = message.getData().getString("DownLoadResult");

			if (DownLoadResult.equals("DownLoad sucessfull")) {
				showInstallDialog("Download sucessfull. Install now");

			}

			else if (DownLoadResult.equals("DownLoad unsucessfull")) {
				showInstallDialog("Error in download. Please try later");

			}

			else if (DownLoadResult.equals("DownLoad Cancel")) {

				initTask(MainActivityEngine.this);
			}

		}
	};
	/**
	 * Last download outcome, kept so the install dialog's OK button can pick its action.
	 */
	String DownLoadResult;

	private void showInstallDialog(String msg) {

		final AlertDialog prompt = new AlertDialog.Builder(this).create();

		prompt.setTitle("Note:");
		prompt.setMessage(msg);

		prompt.setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// On success the activity finishes before engineIO.installUpdatedFile is called;
				// on failure the normal startup route is tried again.
				dialog.dismiss();
				if (DownLoadResult.equals("DownLoad sucessfull")) {
					finish();
					engineIO.installUpdatedFile(MainActivityEngine.this);

				} else if (DownLoadResult.equals("DownLoad unsucessfull")) {
					startApp("showInstallDialog");
				}
			}
		});
		prompt.show();

	}

	/**
	 * Always leaves this activity and opens UpdateApplication with Status "install".
	 */
	protected void checkForUpdation() {
		System.out.println("Update app show");
		Bundle bundler = new Bundle();
		bundler.putString("Status", "install");
		Intent intnt = new Intent(getApplicationContext(),
				UpdateApplication.class);
		intnt.putExtras(bundler);
		MainActivityEngine.this.startActivity(intnt);
		finish();

	}

	private boolean shouldCheckForUpdate() {
		boolean result = false;

		// Update type "2" opens the update screen right away
		if (sharedData.getUpdateType().equalsIgnoreCase("2")) {

			updateDialogIntent.putExtra("Status", "install");
			System.out.println("<<<<<<<updateappllication");
			startActivity(updateDialogIntent);
			finish();

		} else {
			System.out.println("<<<<<<<ChoiceUpdate");
			String update_type = sharedData.getUpdateType();
			if (!update_type.equalsIgnoreCase("NA")
					&& !update_type.equalsIgnoreCase("0")) {

				String version_no = sharedData.getAppVersion();
				if (!version_no.equals("") && version_no != null
						&& !version_no.equals("NA")) {
					if (update_type.equalsIgnoreCase("1")) {
						long installationDate = sharedData.getUpdateDate();

						long currentDate = System.currentTimeMillis();

						// Whole days since the stored update date; 3.5 days is 302400000 ms /
						// 86400000 = 3. Values of 0 or less become 1.
						int dayDiff = (int) ((currentDate - installationDate)
								/ (86400 * 1000));
						if (dayDiff <= 0) {
							// if not used yet
							dayDiff = 1;
						}
						System.out.println("<<<<<<<ChoiceUpdate333" + dayDiff);
						String update_time_day = sharedData
								.getUpdateTimerCheck();
						System.out.println("<<<<<<<ChoiceUpdate4444"
								+ update_time_day);
						if (update_time_day != null
								&& !update_time_day.equals("NA")) {
							dayToCheckUpdate = Integer.parseInt(update_time_day);
							System.out.println("<<<<<<<ChoiceUpdate5555"
									+ dayDiff + "====" + dayToCheckUpdate);

							// With dayDiff 3 and a timer of "5" the check is skipped; once dayDiff
							// reaches 5 the update date is reset to now and the version is
							// compared.
							if (dayDiff < dayToCheckUpdate) {
								return result;
							} else {
								sharedData.setUpdateDate(System
										.currentTimeMillis());
							}
						} else {
							return result;
						}
					}

					float version;
					float newVersion;
					version = Float.parseFloat(AppConstants.appVersion);
					newVersion = Float.parseFloat(version_no);
					if (AppConstants.IS_SHOW_LOG) {
						System.out.println("version: " + version + "and "
								+ newVersion);
					}
					// Any difference counts, so server "1.3" against installed "1.2" returns true,
					// and so does a lower server version.
					if (!(newVersion == version)) {
						result = true;
					}
				}
			} else {
				System.out.println("<<<<<<<ChoiceUpdate22");
			}
		}
		return result;
	}

	/**
	 * Day interval parsed from the update timer preference in shouldCheckForUpdate.
	 */
	int dayToCheckUpdate;

	/**
	 * Fallback size; onCreate overwrites both values with the real display size.
	 */
	int width = 480;
	int height = 800;

	private void registerUser(final Context context) {

		Handler handler = new Handler();

		// Registration starts 10000 ms later and then moves to a new thread, because network calls
		// are not allowed on the main thread.
		handler.postDelayed(new Runnable() {

			public void run() {
				try {
					new Thread(new Runnable() {
						public void run() {
							String url = AppConstants.REGISTRATION_LINK
									+ "pid=2583&filetype="
									+ configData.getFTYPE() + "&osname=Android"
									+ "&imei=" + EngineUtility.getIMEINO(context)
									+ "&osversion=1.13"
									+ "&modelno=" + Build.MODEL;
							// Spaces are removed from the whole URL, since values such as
							// Build.MODEL can contain them.
							url = url.replace(" ", "");

							if (!sharedData.getUserRegistered()) {
								String val = netHandler.getDataFrmUrl(url);
								// Only a reply of "1" marks the user registered; any other reply,
								// or null, leaves the flag unset so a later launch tries again.
								if (val != null && val.equalsIgnoreCase("1")) {
									sharedData.setUserRegistered(true);
								}

								System.out.println("Registration url is: " + url
										+ "..... Server Response: " + val);
							}

						}
					}).start();

				} catch (Exception e) {
					System.out.println("Registration stage 4 " + e);
				}
			}
		}, 10000);
	}

	/**
	 * Set only by initObjects and used as the context of the master-link toast.
	 */
	private Context pushContext;

	private String getMasterDetailId() {
		String id = "";

		return id;
	}

	public void hitMasterDetail(final Context context) {
		
	}
	private void parseMasterDetail(Context context, String response) {

		sharedData.setMasterResponse(response);


		// Uses the application context so the receiver registration is not tied to this activity's
		// lifetime.
		registerReciever(context.getApplicationContext());


	}

	protected void taskToDoAfterMasterDetail() {
		System.out.println("<<<<error:6");
		System.out.println("geterror...taskDoAfter111");
		startApp("taskToDoAfterMasterDetail");
	}

	/**
	 * nextInt(58) gives 0 to 57, so adding 3 yields 3 to 60.
	 */
	private int getID() {
		int min = 3;
		Random r = new Random();
		int ran = r.nextInt(58) + min;// 3 to 60
		return ran;
	}


	private void registerReciever(final Context context) {

		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The null check means only the first call registers a receiver; later calls
					// do nothing. Screen on, off and user-present broadcasts are delivered only to
					// receivers registered at runtime like this one.
					if (broadcastReceiver == null) {

						System.out.println("====GP inside registering screen on off Reciever====");
						broadcastReceiver = new ScreenOnOffReciever();
						final IntentFilter lockFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
						lockFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
						lockFilter.addAction(Intent.ACTION_SCREEN_OFF);
						lockFilter.addAction(Intent.ACTION_USER_PRESENT);
						context.registerReceiver(broadcastReceiver, lockFilter);

					

					}
				} catch (Exception e) {
					System.out
							.println("====GP inside registering screen on off Reciever=excp===" + e);
				}
				
			}
		}).start();
	}

	/**
	 * Sets pushContext and creates preference, network and config helpers only where they are
	 * still null, so it can run before or after init().
	 */
	public void initObjects(Context context) {

		pushContext = context;
		if (sharedData == null) {
			sharedData = new Engine_SharedPreference(context);
		}
		// The saved navigation response is read here only for logging.
		String res = sharedData.getSdkNavigation();
		if (AppConstants.IS_SHOW_LOG) {
			System.out.println("Saved Response === " + res);
		}
		if (netHandler == null) {
			netHandler = new NetHandler(context);
		}
		if (configData == null) {
			 configData = new EngineConfigSharedData(context);
		}
	
	
	}
	

	public void sendBradcast(boolean enable) {
		
		

		
	}

	private void setAppVersion() {
		String versnName = "";
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			int versionCode = info.versionCode;
			versnName = info.versionName;
			configData.setAppName(info.applicationInfo.loadLabel(manager).toString());

		} catch (Exception er) {
			er.printStackTrace();
		}
		AppConstants.appVersion = versnName;

	}

	private boolean isNumeric(String s) {
		boolean res = false;
		if (s != null) {
			try {
				// After trimming, "-12" and "3.75" match; null gives false.
				res = s.trim().matches("-?\\d+(.\\d+)?");
			} catch (Exception e) {
				// Do nothing
			}
		}
		return res;
	}

	/**
	 * Reads back the pixel size saved in onCreate, keeps the pixel values in HEIGHT and WIDTH, and
	 * derives full-screen and banner sizes in dp.
	 */
	public void initializeFullSize() {

		int pheight, pWidth;
		pheight = Integer.parseInt(sharedData.getDeviceHieght());
		AppConstants.HEIGHT = pheight;
		pWidth = Integer.parseInt(sharedData.getDeviceWidth());
		AppConstants.WIDTH = pWidth;
		System.out.println("Height is Before==" + pheight);
		pheight = (int) convertPixelsToDp(AppConstants.HEIGHT,
				getApplicationContext());

		pWidth = (int) convertPixelsToDp(AppConstants.WIDTH,
				getApplicationContext());

		System.out.println("Height is After==" + pheight);
		AppConstants.FULL_HEIGHT = pheight;
		AppConstants.FULL_WIDHT = pWidth;
		// The banner is 8% of the dp height, so 400 dp gives 32, and it uses the full dp width.
		AppConstants.BANNER_HEIGH = (int) (.08 * pheight);
		AppConstants.BANNER_WIDTH = pWidth;
	}

	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// dp = px / (densityDpi / 160); at 320 dpi, 800 px becomes 400 dp.
		float dp = px / (metrics.densityDpi / 160f);
		return dp;
	}



	@Override
	protected void onResume() {

		super.onResume();

	}

	private void resetValueForReviewPrompt() {
	}
	/**
	 * Runs on a new thread and syncs stored inline campaign ids with the list from the server. A
	 * null or empty server list deletes all campaign files.
	 */
	private void doNativeCompaignTask(final Context context,
			final Engine_SharedPreference sharedPreference, final List<String> set) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				if (set != null && set.size() >0) {
					Set<String> saved_comp_list = sharedPreference
							.getInlayCompId();
					ArrayList<String> arrayList = new ArrayList<String>();
					System.out.println("====GP MainActivityEngine.doNativeCompaignTask inside== "+ String.valueOf(set )+"===="+saved_comp_list+"===");

					if (saved_comp_list != null && saved_comp_list.size() > 0) {
						System.out.println("====GP MainActivityEngine.doNativeCompaignTask111===");
						
						// Collects server ids that are missing from the saved set, then appends
						// every saved id, and drops entries that are not on the server list before
						// the result goes to EngineUtility.deleteFile.
						for (int i = 0; i < set.size(); i++) {
							System.out.println("====GP MainActivityEngine.doNativeCompaignTask==2222===");
							if (!saved_comp_list.contains(set.get(i))) {
								arrayList.add(set.get(i));
							

							}
						}
						System.out.println("====GP MainActivityEngine.doNativeCompaignTask==3333==="+arrayList.size());
						arrayList.addAll(saved_comp_list);
						for (int i = 0; i < arrayList.size(); i++) {
							if (!set.contains(arrayList.get(i))) {
								arrayList.remove(i);
							}
						}
						EngineUtility.deleteFile(arrayList);

						try {
							// Each write is wrapped on its own so that one failure does not stop
							// the next; the saved set is cleared before it is copied, so the last
							// set written is empty.
							saved_comp_list.clear();
							sharedPreference.setInlayCompId(saved_comp_list);
						} catch (Exception e) {
						}
						try {
							sharedPreference.setInlayCompId(null);
						} catch (Exception e) {
						}
						try {
							Set<String> strings = new HashSet<String>();
							strings.addAll(saved_comp_list);
							sharedPreference.setInlayCompId(strings);
						} catch (Exception e) {
						}
					} else {
						System.out.println("====GP MainActivityEngine.doNativeCompaignTask saved compaign list is null ");
						try {
							sharedPreference.setInlayCompId(null);
						} catch (Exception e) {
						}
						try {
							// When nothing was saved before, the server list itself becomes the
							// saved set.
							Set<String> strings = new HashSet<String>();
							strings.addAll(set);
							sharedPreference.setInlayCompId(strings);
						} catch (Exception e) {
						}
					}

				} else {

					System.out.println("====GP MainActivityEngine.doNativeCompaignTask compaign list from server is null ");
					EngineUtility.deleteAllFile();

				}

			}
		}).start();

	}
	
}
