/*
 * Wires an activity's cancel and apply header buttons to that activity, which must implement
 * Action, and manages a more button that opens the server image page. The constructor records
 * whether the host is an AndEngine activity, closing it when OpenGL is unsupported, then binds the
 * buttons and sets the action. doCheckMoreButtonEnableDisable requests the server JSON or, once
 * downloaded, compares counts on a worker thread and updates the button on the UI thread, while
 * onClick routes a press by download status. The save methods wrap a bitmap or a scene capture in
 * a SaveObject and run SaveBitmap.
 */
package mig.app.photomagix.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.effects.fun_effect.FunEffect;
import mig.app.photomagix.mainmenu.download.ImageDownloadManagerActivity;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.ServerDataLoader;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.Server_Image_Select_Activity;

import org.andengine.AndEngine;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * File: HeaderMaster. This class handles the header layout shared by
 * effect screens.
 */

public class HeaderMaster {
	private Button more_btn;
	private static final byte NONE = -1;
	private static final byte REGULARACTIVITY = 10;
	private static final byte SIMPLEBASEGAMEACTIVITY = 11;
	/**
	 * Static, so the most recent constructor call sets it for every instance.
	 */
	private static byte ACTIVITY_TYPE = NONE;
	private NetworkInfo activeNetwork;

	/**
	 * Forwards each header button click to the Action set in the constructor; other view ids are
	 * ignored.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@SuppressLint("NewApi")
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel_action:
				action.cancel();
				break;
			case R.id.apply_action:
				action.apply();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Set only through setMyContext and used by the image loading listener, while context is the
	 * activity given to the constructor.
	 */
	private Activity myContext;
	private Activity context;
	public PhotoMagicSharedPreference preference;
	/**
	 * Interface object to perform Header actions on Effect activities
	 */
	private Action action;

	private ImageButton apply_action;

	private ImageButton cancel_action;

	private ProgressHUD progressHUD;

	public void setProgressHUD(ProgressHUD hUD) {
		progressHUD = hUD;

	}

	public ProgressHUD getProgressHUD() {
		return progressHUD;

	}

	public HeaderMaster(Context context) {
		// The cast needs an Activity; any other Context throws here, before the guarded steps
		// below.
		this.context = (Activity) context;
		if (context instanceof SimpleBaseGameActivity) {
			System.out.println("activity is simple base game");
			ACTIVITY_TYPE = SIMPLEBASEGAMEACTIVITY;
			if (!AndEngine.isDeviceSupported()) {
				try {
					MyUtils.showToast(context,
							"OpenGL not supported on this device...");

				} catch (Exception e) {
					e.printStackTrace();
				}
				((Activity) context).finish();
			}

		} else {
			ACTIVITY_TYPE = REGULARACTIVITY;
		}
		// Each step has its own catch, so a missing header layout or a host that does not
		// implement Action shows a toast instead of crashing.
		try {
			try {

				// Initialize header bar components(Buttons)
				intializeHeaderBar();
			} catch (Exception e) {
				Toast.makeText(context,
						"Top header layout  exp in intializeHeaderBar \n" + e,
						Toast.LENGTH_LONG).show();
			}

			try {
				// set header click actions
				setAction((Action) context);
			} catch (Exception e) {

				Toast.makeText(context,
						"Top header layout  exp in setHeaderAction \n" + e,
						Toast.LENGTH_LONG).show();
			}

			// To store and retrieve data

			preference = new PhotoMagicSharedPreference(context);
		} catch (Exception e2) {
			Toast.makeText(
					context,
					"Top header layout missing \n Plz include top layout in your xml \n"
							+ e2, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Initialize all header button controls.
	 * Example:Cancel,Apply
	 */
	private void intializeHeaderBar() {
		// Cancel button
		cancel_action = (ImageButton) context.findViewById(R.id.cancel_action);
		// findViewById gives null when the layout lacks the id, and this call then throws into the
		// constructor's toast.
		cancel_action.setOnClickListener(clickListener);
		// Apply button
		apply_action = (ImageButton) context.findViewById(R.id.apply_action);
		apply_action.setOnClickListener(clickListener);

	}

	public void doCheckMoreButtonEnableDisable(Button btn) {
		more_btn = btn;
		// Enabled first, so the button stays usable unless the later count check turns it off;
		// with no active network nothing else happens.
		more_btn.setEnabled(true);
		activeNetwork = MyUtils.getInstance().getActiveNetwork(context);
		if (activeNetwork != null) {
			
			System.out.println("HeaderMaster.doCheckMoreButtonEnableDisable()");
			ArrayList<String> thumb_footer_list =new ArrayList<String>();
			ArrayList<String> list =new ArrayList<String>();
		
			try{
				
				thumb_footer_list.addAll(Arrays.asList(new String[]{String.valueOf(ResourceLoader.getInstance().thumb_arr)}));
				ArrayList<String>dbvalues=ServerImageCountManager.getInstance().getSelectedServerImageList();
				thumb_footer_list.addAll(dbvalues);
				
				System.out.println("db values="+dbvalues.size());
			}
			
			
			catch(Exception e)
			{
				
			}

			// With the JSON already downloaded, the count check runs off the UI thread because it
			// rebuilds the server list; it is skipped when no images are selected.
			if (ServerDataHandler.downloadStatus == ServerDataHandler.JsonDownloadStatus.DOWNLOADED_SUCCESSFULLY) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							if (!ServerImageCountManager.getInstance()
									.getSelectedServerImageList().isEmpty())
								doDownloadButtonEnableDisable(ServerImageCountManager
										.getInstance()
										.getSelectedServerImageList());
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}).start();

			} else {
				// server data not downloaded yet
				ServerDataHandler.getInstance(context).doJsonRequest(
						new ServerDataHandler.ServiceParser() {

							// Both callbacks are empty, so this only starts the download and the
							// button is not checked again here.
							@Override
							public void onParsingFailed() {

							}

							@Override
							public void onParsingComplete() {

							}

						});
			}

		}
	}

	/**
	 * Enable/disable more button based upon whether server images remain to
	 * be downloaded
	 */
	public void doDownloadButtonEnableDisable(ArrayList<String> server_images_paths) {
		List<String> tempServerList=new ArrayList<String>();
		if(tempServerList.size()>0)
			tempServerList.clear();
		// The shared URL list is cleared and rebuilt by intializedSeverList so the count reflects
		// current server data.
		if(!Server_Image_Select_Activity.server_images_complete_urls.isEmpty())
		{
			Server_Image_Select_Activity.server_images_complete_urls.clear();
		}
		ServerDataLoader.intializedSeverList();
		// True only when the server lists more URLs than the given paths: 12 URLs and 12 paths
		// give false and disable the button, 12 and 9 give true.
		boolean remain = (Server_Image_Select_Activity.server_images_complete_urls.size()-server_images_paths.size()>0)?true:false;
		
		Bundle bn=new Bundle();
		bn.putBoolean("remainList", remain);
		final boolean hasRemaining=remain;
		// Called from a worker thread, so the button change is posted to the UI thread.
		context.runOnUiThread(new Runnable() {
			public void run() {
				if (!hasRemaining)// image Download complete
				{
					// setAlpha exists from API level 11; older devices only get the enabled state
					// change.
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						more_btn.setAlpha(.5f);
					}
					more_btn.setEnabled(false);

				} else {
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						more_btn.setAlpha(1f);
					}
					more_btn.setEnabled(true);
				}
			}
		});

	}

	public void setMyContext(Activity activity) {
		myContext = activity;
	}

	/**
	 * Wraps the bitmap from createBitmap as save type 1 with effect type 16 and runs SaveBitmap; a
	 * null bitmap does nothing and errors are swallowed.
	 */
	public void saveBitmap(Bitmap bmp, int width, int height) {

		if (bmp != null) {

			try {

				Bitmap bMutableBitmap = Bitmap.createBitmap(bmp);
				byte SAVE_EFFECT = 1;
				byte effectType = 16;
				SaveObject storeObject = new SaveObject(bMutableBitmap,
						bMutableBitmap.getWidth(), bMutableBitmap.getHeight(),
						SAVE_EFFECT, effectType);
				new SaveBitmap(context).execute(storeObject);

			} catch (Exception e) {
			}
		}
	}

	public void saveCaptureScene(Scene mScene, ScreenCapture sceneToSave,
			int SceneX, int SceneY, int SceneW, int SceneH) {
		try {
			// Save type 2 marks a capture of the given scene rectangle instead of a finished
			// bitmap.
			byte SAVE_EFFECT = 2;
			byte effectType = 16;
			SaveObject storeObject = new SaveObject(mScene, sceneToSave,
					SceneX, SceneY, SceneW, SceneH, SAVE_EFFECT,
					effectType);
			new SaveBitmap(context).execute(storeObject);

		} catch (Exception e) {
		}
	}

	public Activity getMyContext() {
		return myContext;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public interface Action {
		public void apply();

		public void cancel();
	}

	public ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {

			// Uses myContext, so setMyContext must be called before images load through this
			// listener.
			NetworkInfo activeNetwork = MyUtils.getInstance()
					.getActiveNetwork(myContext);
			if (getProgressHUD() != null && getProgressHUD().isShowing()) {
				getProgressHUD().dismiss();
			}
			// Only a missing network is reported and recorded in FunEffect.isConnectFound; other
			// failures just close the progress HUD.
			if (activeNetwork == null) {
				MyUtils.showToast(myContext, "Connection not Found !");
				FunEffect.isConnectFound = false;
			}

		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {

		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};

	/**
	 * No network gives a toast; a failed earlier JSON download is retried behind a progress HUD
	 * and opens the server page on success; a finished download opens it at once; any other status
	 * does nothing.
	 */
	public void onClick(View v) {
		Button more_btn = (Button) v;
		activeNetwork = MyUtils.getInstance().getActiveNetwork(context);
		if (activeNetwork == null) {
			Toast.makeText(context, "Connection not Found !",
					Toast.LENGTH_SHORT).show();
		}

		else if (ServerDataHandler.downloadStatus == ServerDataHandler.JsonDownloadStatus.DOWNLOADING_FAILED) {
			final ProgressHUD progressHUD = ProgressHUD.show(context,
					"Please wait ...", true, false);
			ServerDataHandler.getInstance(context).doJsonRequest(
					new ServerDataHandler.ServiceParser() {

						@Override
						public void onParsingFailed() {
							// The parser callbacks are not assumed to be on the UI thread, so
							// dismissing and toasting are posted to it.
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									progressHUD.dismiss();// stop progress bar
									Toast.makeText(context,
											"Please try later!",
											Toast.LENGTH_SHORT).show();
								}
							});
						}

						@Override
						public void onParsingComplete() {
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									doRequestLoadServerPage();
									progressHUD.dismiss();// stop progress bar
								}
							});
						}
					});

		} else if (ServerDataHandler.downloadStatus == ServerDataHandler.JsonDownloadStatus.DOWNLOADED_SUCCESSFULLY) {
			doRequestLoadServerPage();
			more_btn.setEnabled(true);
		}
	}

	/**
	 * Show server images Download page
	 */
	private void doRequestLoadServerPage() {
		// show server images list
		if (!ImageDownloadManagerActivity.isDownloadRunning) {
			Intent intent = new Intent(context, 
					Server_Image_Select_Activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// An initialized count manager with an empty URL list means nothing is left to show,
			// so only a toast appears.
			if (ServerImageCountManager.getInstance().isInitialized()
					&& Server_Image_Select_Activity.server_images_complete_urls.isEmpty()) {
				Toast.makeText(context, "No more pics available",
						Toast.LENGTH_SHORT).show();
			} else {
				Server_Image_Select_Activity.check_request=" downloaded via More";
				// Request code 101 lets the host's onActivityResult recognise this result.
				context.startActivityForResult(intent, 101);
			}
		}

		else {
			Toast.makeText(context, "Download already running !",
					Toast.LENGTH_SHORT).show();
		}

	}
}
