/*
 * Lets the user pick images from a server category that are not yet on the device, then either
 * hands the picked ids back to the calling screen or downloads them here. The static mode string
 * check_request picks the branch everywhere: the "MainMenu" mode reads names from UrlBuilder and
 * returns the selection as a result, and the "More" mode reads names from ResourceLoader and runs
 * DownloadTask. loadAndPublishList builds the grid from the static url list minus
 * already-downloaded entries. Grid callbacks fill selectedImages, the download button consumes it,
 * and onPostExecute reloads the DB list and closes the screen on success.
 */
package mig.app.photomagix.server;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;
import com.facebook.AppEventsLogger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.UrlBuilder;
import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.SubCatItemDetail;
import mig.app.photomagix.magixDB.model.SubCatServerDetail;
import mig.app.photomagix.mainmenu.download.DownloadNotification;
import mig.app.photomagix.mainmenu.download.DownloadUtils;
import mig.app.photomagix.mainmenu.download.ImageDownloadManagerActivity;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.server.apdapter.ServerImageGridAdapter;

/**
 * Implements the grid adapter's GridItem callbacks so each tick or untick in the grid lands in
 * selectedImages.
 */
public class Server_Image_Select_Activity extends Activity implements
		ServerImageGridAdapter.GridItem {

	private static final String TAG = Server_Image_Select_Activity.class.getSimpleName();
	/**
	 * The mode flag is compared with == against string literals, so a branch runs only when this
	 * field holds one of those same literal constants.
	 */
	public static String check_request=" downloaded via More";
	/**
	 * Static and shared by every instance; loadAndPublishList removes downloaded entries from it
	 * in place, so those removals persist after this screen closes.
	 */
	public static ArrayList<String> server_images_complete_urls=new ArrayList<String>();
	/**
	 * Kept as a field so the HUD cancel listener and onBackPressed can inspect the running task.
	 */
	private DownloadTask downloadAction;
	/**
	 * Holds grid positions as decimal strings; DownloadTask uses each one as the image's file name
	 * on the server and as the item number stored in the DB.
	 */
	private ArrayList<String> selectedImages;
	private ServerImageGridAdapter adapter;
	private ImageButton mDownloadButton;
	private Layout_Thumb_Adapter adapter1;
	private int selModule, selSubModule;
	private int countvar;
	private NetworkInfo activeNetwork;
	private GridView gridView;
	private TextView txt_effect;
	private TextView effect_avail;
	private TextView no_more_downloads;
	private TextView effect_count_textview;
	private Bitmap mbitmap;
	private TextView txt_subeffect;
	private DBManager dbManager;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute; when the task is cancelled it closes
	 * through its own cancel, since onPostExecute does not run.
	 */
	private ProgressHUD progressHUD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.engine_push_left, R.anim.engine_push_right);
		setContentView(R.layout.image_selector_grid);
		
		findViewById(R.id.button_fx).setVisibility(View.GONE);
		findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				Server_Image_Select_Activity.this.finish();
			}
		});
		
		txt_effect=(TextView)findViewById(R.id.selecttextView1);
		effect_avail =(TextView)findViewById(R.id.effect_avail);
		no_more_downloads=(TextView)findViewById(R.id.no_more_downloads);
		effect_count_textview=(TextView)findViewById(R.id.effect_count_textview);
		mbitmap=BitmapFactory.decodeResource(getResources(), R.drawable.click);
		txt_subeffect=(TextView)findViewById(R.id.selecttextView2);
		
		gridView = (GridView) findViewById(R.id.gridView1);
        // The image loader keeps loading during normal scrolling but pauses during a fling.
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		
		mDownloadButton=(ImageButton)findViewById(R.id.mbutton);
		mbitmap=BitmapFactory.decodeResource(getResources(), R.drawable.click);
		selectedImages=new ArrayList<String>();
    	dbManager=DBManager.getDbmanager(Server_Image_Select_Activity.this);
		SubCatServerDetail catServerDetail = null;
		// The header texts and the counter row come from the same module and submodule pair that
		// later picks the DB row and download URLs.
		if(check_request==" downloaded via MainMenu"){
			txt_effect.setText(getResources().getString(UrlBuilder.getInstance().getModule())+" > ");
			txt_subeffect.setText(getResources().getString(UrlBuilder.getInstance().getSubModule()));
			effect_avail.setText(getResources().getString(UrlBuilder.getInstance().getModule())+" available");
			catServerDetail=dbManager.getSubCatServerDetailsByName(getResources().getString(UrlBuilder.getInstance().getSubModule()),getResources().getString(UrlBuilder.getInstance().getModule()));
		}else if(check_request==" downloaded via More"){
			txt_effect.setText(getResources().getString(ResourceLoader.getInstance().getModule())+" > ");
			txt_subeffect.setText(getResources().getString(ResourceLoader.getInstance().getSubModule()));
			effect_avail.setText(getResources().getString(ResourceLoader.getInstance().getModule())+" available");
			catServerDetail=dbManager.getSubCatServerDetailsByName(getResources().getString(ResourceLoader.getInstance().getSubModule()),getResources().getString(ResourceLoader.getInstance().getModule()));
		}
		// Shows downloaded over total, for example "4/20" for a category with 20 images of which 4
		// are stored.
		effect_count_textview.setText(catServerDetail.getDownloaded()+"/"+catServerDetail.getTotalCount());
		
		// A failure while building the list is reported with a toast and leaves the screen open
		// with whatever views were already set.
		try {
			loadAndPublishList();

		} catch (Exception e) {
			
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "List Not Initialized!",
					Toast.LENGTH_SHORT).show();
		}
		// The action runs on ACTION_UP, so press state is drawn by hand on down and cleared on up.
		mDownloadButton.setOnTouchListener(new View.OnTouchListener () {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					mDownloadButton.setPressed(true);
					break;
				}
				case MotionEvent.ACTION_UP: {
					mDownloadButton.setPressed(false);
					// With nothing ticked, neither mode proceeds and only a toast is shown.
					if(!selectedImages.isEmpty()){
						
						if (check_request==" downloaded via MainMenu") {
							
							// hand the selection back to the caller, which does the download
							selModule = getIntent().getExtras().getInt("groupPosition");
							// Both positions come from the launching intent's extras and are
							// echoed back so the caller knows which category the selection belongs
							// to.
							selSubModule = getIntent().getExtras().getInt("childPosition");
	
							Intent intent=new Intent(Server_Image_Select_Activity.this,ImageDownloadManagerActivity.class);
							intent.putExtra("groupPosition", selModule);
							intent.putExtra("childPosition", selSubModule);
							intent.putStringArrayListExtra("selectedlist",selectedImages);
							// The intent only carries data back through onActivityResult; finish()
							// delivers it without starting the named activity.
							setResult(RESULT_OK, intent);
							finish();
						}else if (check_request==" downloaded via More") {
							
						
							// A new task is created on each release, because an AsyncTask instance
							// can run only once.
							downloadAction = new DownloadTask();
							downloadAction.execute();
						}
					
					}
					else{
						
						Toast.makeText(Server_Image_Select_Activity.this, "Please select to proceed ", Toast.LENGTH_SHORT).show();
					
					}
					
					break;
				}

					}
				// Returning false lets the button keep its default touch handling as well.
				return false;
			}
		});
			
		
	}
	
	/**
	 * Stores the list under a key built from the ModuleManager names, for example
	 * "PhotoMagix_3_5", with a value like "[2, 7]" from ArrayList.toString(); commit() writes
	 * synchronously.
	 */
	private void saveSelectedListToSharedPref(ArrayList<String> selectedImagesList) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("PhotoMagix_"+ModuleManager.getInstance().getModule()+"_"+ModuleManager.getInstance().getSubModule(), selectedImagesList.toString());
		editor.commit();
	}
	
	@Override
	public void onBackPressed() {
		    
		// A cancelled task may already have saved some images, so the DB list is reloaded and
		// RESULT_OK is returned to make the caller refresh.
		if (downloadAction != null  && downloadAction.isCancelled()) {
			System.out.println("onbackpressed cancelled");
			setResult(RESULT_OK);
			if(check_request==" downloaded via MainMenu"){
				
				DBHandler.initializedListFromDb(getApplicationContext(), getResources().getString(UrlBuilder.getInstance().getSubModule()),getResources().getString(UrlBuilder.getInstance().getModule()));
				
			}
			else if(check_request==" downloaded via More"){
				
				DBHandler.initializedListFromDb(getApplicationContext(), getResources().getString(ResourceLoader.getInstance().getSubModule()),getResources().getString(ResourceLoader.getInstance().getModule()));
				
			}
		} else {
			System.out.println("onbackpressed without cancelled");
			// When no task was cancelled, the caller gets RESULT_CANCELED.
			setResult(RESULT_CANCELED);
		}
		
		super.onBackPressed();
	}

	/**
	 * Builds the grid in order: load the server list once, reload the downloaded list from the DB,
	 * subtract it, then show either the grid or the "No More" message.
	 */
	private void loadAndPublishList() {

		// The loader runs only while the count manager is uninitialized; the flag is set only when
		// a non-empty grid is shown, so an empty result makes the next visit load again.
		if (!ServerImageCountManager.getInstance().isInitialized()) {
			System.out.println("server_images_complete_urls is initialized! "+check_request);
		
				if (check_request==" downloaded via MainMenu") {
					System.out.println("check_request REQUEST_FROM_MAINMENU");
				ServerDataLoader.intializedSeverList();
				
			} else if (check_request == " downloaded via More") {
				System.out.println("check_request REQUEST_FROM_ACTIVITY");
				ServerInnerDataLoader.intializedSeverList();
			}
			
		}
		
		if(check_request==" downloaded via MainMenu"){
			
			DBHandler.initializedListFromDb(getApplicationContext(), getResources().getString(UrlBuilder.getInstance().getSubModule()),getResources().getString(UrlBuilder.getInstance().getModule()));
			
			
		}
		else if(check_request==" downloaded via More"){
			
			DBHandler.initializedListFromDb(getApplicationContext(), getResources().getString(ResourceLoader.getInstance().getSubModule()),getResources().getString(ResourceLoader.getInstance().getModule()));
			
		}
		
		System.out.println("downloaded list="+ServerImageCountManager.getInstance().getSelectedServerImageList());
		// drop the images that are already downloaded
		if (ServerImageCountManager.getInstance().getSelectedServerImageList()!=null && ServerImageCountManager.getInstance().getSelectedServerImageList().size() > 0) {
			server_images_complete_urls.removeAll(ServerImageCountManager
					.getInstance().getSelectedServerImageList());	
			
		}

		if (!server_images_complete_urls.isEmpty()&& server_images_complete_urls.size()>0) {

			
			no_more_downloads.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
	
			System.out.println("Server_Image_Select_Activity.onCreate() "+" "+server_images_complete_urls);
			// Marks the server list as loaded so later visits skip the loader and only subtract
			// from the cached list.
			ServerImageCountManager.getInstance().setInitialized(true);
			adapter = new ServerImageGridAdapter(
					Server_Image_Select_Activity.this, server_images_complete_urls);

			gridView.setAdapter(adapter);

		} else {

			// The message names the module, for example "No More Frames to Download", and replaces
			// the grid entirely.
			if(check_request==" downloaded via MainMenu"){
				no_more_downloads.setText("No More "+ getResources().getString(UrlBuilder.getInstance().getModule())+" to Download");	
				
			}
			else if(check_request==" downloaded via More"){
				no_more_downloads.setText("No More "+ getResources().getString(ResourceLoader.getInstance().getModule())+" to Download");
				
			}
			no_more_downloads.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);

		}

	}

	@Override
	public void onSelected(int position) {
		System.out.println("Server_Image_Select_Activity.onSelected()"
				+ position);
		selectedImages.add("" + position);
	}

	@Override
	public void onUnseleted(int positon) {
		System.out.println("Server_Image_Select_Activity.onUnseleted()"
				+ positon);
		selectedImages.remove("" + positon);
	}

	/**
	 * Downloads each selected image's thumbnail and source in sequence, saves each pair to the DB,
	 * and reports overall success if at least one item saved.
	 */
	class DownloadTask extends AsyncTask<String, Integer, Boolean> {
		private SubCatServerDetail catServerDetail;
		private DownloadNotification notification = new DownloadNotification(Server_Image_Select_Activity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			notification.createNotification();
			notification.showNotification();
			progressHUD = ProgressHUD.show(Server_Image_Select_Activity.this,
					" Please wait ...", true, true);
			progressHUD.setCanceledOnTouchOutside(false);
			progressHUD.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					System.out
							.println("Server_Image_Select_Activity.DownloadTask.onPreExecute().new OnCancelListener() {...}.onCancel()");
					if (downloadAction != null
							&& downloadAction.getStatus() == AsyncTask.Status.RUNNING) {
						downloadAction.cancel(true);
					}
				}
			});
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean isDownloadedSuccessfully = false;
			byte[] thumbArry = null;
			byte[] srcArry = null;
			if (check_request==" downloaded via MainMenu") {
				catServerDetail=dbManager.getSubCatServerDetailsByName(getResources().getString(UrlBuilder.getInstance().getSubModule()),getResources().getString(UrlBuilder.getInstance().getModule()));
			}else if(check_request==" downloaded via More"){
				catServerDetail=dbManager.getSubCatServerDetailsByName(getResources().getString(ResourceLoader.getInstance().getSubModule()),getResources().getString(ResourceLoader.getInstance().getModule()));
			}
			String thumbUrl = null;
			String srcurl = null;
			System.out.println("selectedImages="+String.valueOf(selectedImages));
			for (int index = 0; index < selectedImages.size(); index++) {
				if (Server_Image_Select_Activity.check_request==" downloaded via MainMenu") {
					// For selection "7" the thumbnail URL is BASEURL + module + "/" + submodule +
					// "/thumb-footer/7.jpg"; the source uses "/src-s/7" plus the category's stored
					// extension.
					thumbUrl = ServerDataHandler.BASEURL
							+ URLEncoder.getInstance()
									.getModule()
							+ "/"
							+ URLEncoder.getInstance()
									.getSubModule()
							+ "/thumb-footer/"
							+ selectedImages.get(index)+".jpg";
					srcurl=new String(ServerDataHandler.BASEURL
							+ URLEncoder.getInstance()
							.getModule()
					+ "/"
					+ URLEncoder.getInstance()
							.getSubModule()
					+ "/src-s/"
					+ selectedImages.get(index)+catServerDetail.getExtention());
					
					
				}else if (Server_Image_Select_Activity.check_request==" downloaded via More") {
					thumbUrl = ServerDataHandler.BASEURL
							+ ModuleManager.getInstance().getModule()
							+ "/"
							+ ModuleManager.getInstance().getSubModule()
							+ "/thumb-footer/"
							+ selectedImages.get(index)+".jpg";
					srcurl=new String(ServerDataHandler.BASEURL
							+ ModuleManager.getInstance().getModule()
					+ "/"
					+ ModuleManager.getInstance().getSubModule()
					+ "/src-s/"
					+ selectedImages.get(index)+catServerDetail.getExtention());
					
				}
			
				try {
					try {
						// The short sleep gives cancel(true) an interrupt point; the interrupt is
						// printed and the isCancelled check below then ends the loop.
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Cancellation is checked before each network step, so a cancel stops the loop
					// before the next fetch starts.
					if (isCancelled()) {
						
						break;
					}
					thumbArry = DownloadUtils.fetchFromWeb(new URL(thumbUrl));
					System.out.println("thumbArry="+thumbArry);
					
					if (isCancelled()) {
			
						
						break;
					}

					// the source image is fetched only when the thumbnail came through
					if (thumbArry != null ) {
						srcArry = DownloadUtils.fetchFromWeb(new URL(srcurl));
						System.out.println("srcArry="+srcArry);
					}

					if (isCancelled()) {
						
						break;
					}
					
					// Only a complete pair is saved, with the flag "true"; a single success makes
					// the whole task report true even if other items fail.
					if (thumbArry != null && srcArry != null ) {
						isDownloadedSuccessfully = true;
						dbManager.addSubCatItemDetails(new SubCatItemDetail(catServerDetail.getSubcatServerID(), Integer.valueOf(selectedImages.get(index)), thumbArry, srcArry, "true"));
						if (check_request == " downloaded via MainMenu") {
						
							AppAnalytics
							.sendSingleLogEvent(
									Server_Image_Select_Activity.this,
									getResources().getString(UrlBuilder.getInstance().getModule()),
									getResources().getString(UrlBuilder.getInstance().getSubModule()),
									"image "
											+ selectedImages
													.get(index) + check_request );
						} else if (check_request == " downloaded via More") {
							AppAnalytics.sendSingleLogEvent(
									Server_Image_Select_Activity.this,
									getResources().getString(ResourceLoader.getInstance().getModule()),getResources().getString(ResourceLoader.getInstance().getSubModule()),"image "
											+ selectedImages.get(index) + check_request );	
						}
					} else {
						System.out.println("DOWNLOAD FAILED "
								+ selectedImages.get(index));
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Progress is the share of items processed, for example item 2 of 3 gives
				// (2/3)*100 = 66 after the int cast.
				publishProgress((int) (((float) (index + 1) / (float) selectedImages
						.size()) * 100));
				if (isCancelled()) {
					break;
				}
			}
			try {
				// Runs after the loop even when it ended early through a cancel.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return isDownloadedSuccessfully;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			notification.cancelNotification();
			System.out.println("Server_Image_Select_Activity.DownloadTask.onCancelled()");
		}

		@Override
		protected void onProgressUpdate(Integer... value) {
			super.onProgressUpdate(value);
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			notification.cancelNotification();
			// In the MainMenu mode the download happens in the caller, so nothing is done here.
			if (check_request==" downloaded via MainMenu") {
			}else if(check_request==" downloaded via More") {
				// The DB list is reloaded before any result so the caller sees the newly saved
				// images.
				DBHandler.initializedListFromDb(getApplicationContext(), getResources().getString(ResourceLoader.getInstance().getSubModule()),getResources().getString(ResourceLoader.getInstance().getModule()));

				try {
					if (progressHUD != null && progressHUD.isShowing()) {
						progressHUD.dismiss();
					}
				} catch (Exception e) {

				}
				
				// On success the screen closes with RESULT_OK; on failure it stays open with the
				// same selection so the user can try again.
				if (Boolean.TRUE.equals(result)) {
					Toast.makeText(getApplicationContext(), "Successfully downloaded ! \n",
							Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "Download failed ! \n",
							Toast.LENGTH_SHORT).show();
				}
			}
			
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
		} catch (Exception e) {
	}
		
	}

}
