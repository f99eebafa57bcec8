/*
 * Shows a list of recent images in a fragment, drawn from one of two sources picked by a tab whose
 * choice is kept in shared preferences. onCreateView inflates the layout, reads the saved choice
 * in initValues and styles the tabs in setTab. When MainMenu.currrentIndex is 0, onResume wires
 * the header tab callbacks through clickOnSettings and then calls refereshData. refereshData
 * recreates a file at a CartConstant path and runs LoadGallery, which shows a progress dialog,
 * fetches the list from EffectManager off the UI thread, then binds it to AdsAdopter or
 * WithoutTileAdopter or shows the empty text. Tapping an image opens SlidingContent with its path.
 */
package mig.app.photomagix.mainmenu.menu_fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;
import com.fenririx.Engine.ActivityTransit;
import com.altanex.util.CartConstant;

import java.io.File;
import java.util.List;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.gallery.MediaData;
import mig.app.photomagix.collage.gallery.ThumbNailLoder;
import mig.app.photomagix.collage.gallery.adapter.AdsAdopter;
import mig.app.photomagix.collage.gallery.adapter.WithoutTileAdopter;
import mig.app.photomagix.mainmenu.HeaderHandle;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.slidingmenu.SlidingContent;

public class RecentImageSection extends Fragment implements WithoutTileAdopter.ImageSelection,
		AdsAdopter.ImageSelection {
	/**
	 * Single shared instance, created lazily by getInstance on its first call and returned on
	 * every later call.
	 */
	private static RecentImageSection recentImageSection;
	/**
	 * Codes written to preferences by the tab actions; Downloaded selects
	 * EffectManager.getRecentGalleryData, and any other status selects getAppEditedImages.
	 */
	private static final int Downloaded = 125;
	private static final int Edited = 130;
	private WithoutTileAdopter myAdaptor;
	private AdsAdopter adapter;
	/**
	 * Static, and replaced on each onCreateView; clickOnSettings binds a new HeaderHandle to
	 * whichever view was inflated last.
	 */
	public static View rootView;
	/**
	 * Static switch read at bind time: true binds AdsAdopter, false binds WithoutTileAdopter.
	 */
	public static boolean isTileAds = true;
	/**
	 * Written by LoadGallery.doInBackground on a worker thread and read in onPostExecute on the UI
	 * thread.
	 */
	private List<MediaData> list;
	private ListView listView;
	private PhotoMagicSharedPreference sharedPreference;
	Button first_tab,second_tab;
	private HeaderHandle headerHandle;
	private TextView textView;
	/**
	 * Holds Downloaded or Edited once initValues matches a stored code; it is 0 on a fresh
	 * instance until then.
	 */
	private int recent_img_status;
	private  MainMenu mainMenu;
	
	ActivityTransit activityTR;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If building ActivityTransit throws, the whole process is ended.
		try {
			activityTR = new ActivityTransit();

		} catch (Exception e) {
			System.exit(0);
		}
	}

	/**
	 * Only a message whose what is 0 triggers a reload; other messages are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				refereshData();
			}

		}
	};

	public static RecentImageSection getInstance() {
		if (recentImageSection == null) {
			recentImageSection = new RecentImageSection();
		}
		return recentImageSection;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println(">>>::recent::onCreateView"+System.currentTimeMillis());
		rootView = inflater.inflate(R.layout.recent_img_fragement, container,
				false);

		// The loader is a shared singleton switched to "fileview" thumbnails; onDestroyView clears
		// its cache and stops its thread.
		thumbNailLoder=ThumbNailLoder.getInstance(MainMenu.getInstance());
		thumbNailLoder.setThumbType("fileview");
		textView=(TextView) rootView.findViewById(R.id.textviewid);
		listView = (ListView) rootView.findViewById(R.id.list);

		mainMenu = MainMenu.getInstance();
		headerHandle = mainMenu.headerHandle;
		// The header is rebound to the newly inflated view and its tabs are hidden.
		headerHandle.init(rootView);
		headerHandle.hidetab();
				
		// Must run before setTab, which reads recent_img_status to choose which tab to highlight.
		initValues();
		
		setTab();
		

		System.out.println("createview123");

		return rootView;
	}
	
	
	
	

	public ProgressHUD dialog = null;

	/**
	 * Keeps the dialog in a field so loadGalleryData and LoadGallery.onPostExecute can dismiss it;
	 * LoadGallery calls this only while the field is null.
	 */
	public Dialog onCreateDialog() {

		dialog = ProgressHUD.show(MainMenu.getInstance(), "Please wait ....",
				true, false);
		return dialog;
	}

	private void initValues() {
		sharedPreference = new PhotoMagicSharedPreference(getActivity());
		// Maps the stored code: -1 or 125 gives Downloaded and 130 gives Edited. Any other value,
		// say 7, matches no case and leaves the field unchanged, which is 0 on a new instance and
		// then loads edited images, because only Downloaded is tested.
		switch (sharedPreference.getRecent_Images_Status()) {
		case -1:
			recent_img_status = Downloaded;
			break;
		case Downloaded:
			recent_img_status = Downloaded;
			break;
		case Edited:
			recent_img_status = Edited;
			break;
		}

	}
	
	
	/**
	 * Makes sure MainMenu has a HeaderHandle and that preferences exist, then binds a new
	 * HeaderHandle to rootView and registers the gallery, camera and tab callbacks on it.
	 */
	public void clickOnSettings(){
		
		mainMenu = MainMenu.getInstance();
		if (mainMenu.headerHandle == null) {
			mainMenu.headerHandle = new HeaderHandle(
					MainMenu.getInstance());
		}
		if (getActivity() == null) {
			activityTR = new ActivityTransit();
		}
		if (sharedPreference == null) {
			sharedPreference = new PhotoMagicSharedPreference(
					getActivity());
		}
		
		headerHandle = mainMenu.headerHandle;

		headerHandle = new HeaderHandle(MainMenu.getInstance());
		headerHandle.init(rootView);
		// With no attached activity, setTab looks up the tab buttons again from the static
		// rootView.
		if (getActivity() == null) {
			setTab();
		}
		headerHandle.setHeaderAction(new HeaderHandle.onHeaderTouch() {
			@Override
			public void onStartStop(View v) {

			}

			@Override
			public void onGallery() {
				MainMenu.getInstance().clickOnGallery(null);
				AppAnalytics.sendSingleLogEventNew("Main Menu Info", "My Gallery", "Gallery");

			}

			@Override
			public void onCamera() {
				Intent i = new Intent(getActivity().getApplicationContext(),
						MySelfie.class);
				startActivity(i);
				AppAnalytics.sendSingleLogEventNew("Main Menu Info", "My Gallery", "Magix Cam");

			}

			@Override
			public void onActionUp(int id) {

				// The first tab persists Downloaded and highlights itself through clickedOnEdited;
				// if shouldShowWaitTimer returns true, the ActivityTransit screen is started as
				// well.
				if (id == R.id.first_tab) {

					System.out.println("<<<in first tab");

					recent_Downloaded_Action();
					clickedOnEdited();
					AppAnalytics.sendSingleLogEvent(
							MainMenu.getInstance(), "My Gallery", "Click",
							"Recent Pics");

					if (activityTR.shouldShowWaitTimer(MainMenu
							.getInstance().getApplicationContext())) {
						Intent i = new Intent(MainMenu.getInstance()
								.getApplicationContext(),
								ActivityTransit.class);
						startActivity(i);
					}
				
					AppAnalytics.sendSingleLogEventNew("Main Menu Info", "My Gallery", "Recent Pics");

				} else if(id==R.id.second_tab){

					System.out.println("<<<in second tab");
					recent_edited_Action();
					clickedOnDownloaded();

					AppAnalytics.sendSingleLogEvent(
							MainMenu.getInstance(),
							"My Gallery",
							"Click",
							"My Effects");
					if (activityTR.shouldShowWaitTimer(MainMenu
							.getInstance().getApplicationContext())) {
						Intent i = new Intent(MainMenu.getInstance()
								.getApplicationContext(),
								ActivityTransit.class);
						startActivity(i);
					}
				}
				// Runs for every id, so any header tab event reloads the list from the newly
				// stored source.
				refereshData();
				AppAnalytics.sendSingleLogEventNew("Main Menu Info", "My Gallery", "My Effects");

			}

			
		
		});
	}
	
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(MainMenu.getInstance());
	}

	public void onStop() {
		AppAnalytics.stopSession(MainMenu.getInstance());
		super.onStop();
	};
	
	
	@Override
	public void onResume() {
		super.onResume();
		// The reload runs only when MainMenu reports index 0 as current.
		if(MainMenu.currrentIndex==0){
			clickOnSettings();
			System.out.println("<<<::Recent::onResumeRefreshData");
			refereshData();
		}
	}

	/**
	 * Highlights second_tab (blue text, tab_s background) and dims first_tab.
	 */
	private void clickedOnDownloaded() {

		first_tab.setTextColor(getResources().getColor(R.color.light_gray));
		second_tab.setTextColor(getResources().getColor(R.color.blue));

		first_tab.setBackgroundResource(R.drawable.tab_un);
		second_tab.setBackgroundResource(R.drawable.tab_s);

	}

	/**
	 * Highlights first_tab and dims second_tab, the reverse of clickedOnDownloaded.
	 */
	private void clickedOnEdited() {

		first_tab.setTextColor(getResources().getColor(R.color.blue));
		second_tab.setTextColor(getResources().getColor(R.color.light_gray));

		first_tab.setBackgroundResource(R.drawable.tab_s);
		second_tab.setBackgroundResource(R.drawable.tab_un);

	}

	private void setTab() {

		first_tab = (Button) rootView.findViewById(R.id.first_tab);

		second_tab = (Button) rootView.findViewById(R.id.second_tab);

		first_tab
				.setText(getResources().getString(R.string.downloaded));
		second_tab.setText(getResources().getString(R.string.edited));
		

		// Downloaded highlights the first tab; Edited, or 0 when no code matched, highlights the
		// second.
		if (recent_img_status == Downloaded) {

			//Click on Edited.
			clickedOnEdited();
		

		} else {

			//click on Downloaded.
			clickedOnDownloaded();

		}

	}

	/**
	 * Updates both the field and the preference, so initValues restores this choice when the view
	 * is created again.
	 */
	private void recent_edited_Action() {
		System.out.println("edited is saved in sp" + Edited);
		recent_img_status = Edited;
		sharedPreference.setRecent_Images_Status(Edited);

	}

	private void recent_Downloaded_Action() {
		recent_img_status = Downloaded;
		sharedPreference.setRecent_Images_Status(Downloaded);

	}

	/**
	 * Fetches the list on the calling thread, dismisses any dialog, then binds the list to an
	 * adapter; when the fetch returns nothing, it starts LoadGallery to fetch again.
	 */
	void loadGalleryData() {

		System.out.println("<<<::Recent::insideLoadData ");

		if (recent_img_status == Downloaded) {
			 list = EffectManager.getRecentGalleryData(MainMenu
					.getInstance());

		} else {

			 list = EffectManager.getAppEditedImages(MainMenu
					.getInstance());

		}

		try {
			System.out.println("<<<::Recent::isDialog!=ull ");
			if (dialog != null) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("<<<::Recent::ifListisnotempty ");
		if (list.size() > 0 && !list.isEmpty()) {
			textView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			
			thumbNailLoder=ThumbNailLoder.getInstance(MainMenu.getInstance());
			thumbNailLoder.setThumbType("fileview");
			
			System.out.println("<<<::Recent::isTileAds "+isTileAds);
			if(isTileAds){
				
				System.out.println("<<<::Recent::InsideisTileAds");
				adapter = new AdsAdopter(
						MainMenu.getInstance(), this);
				adapter.setThumbNailLoder(thumbNailLoder);
				adapter.setListItem(list);
				listView.setAdapter(adapter);
				System.out.println("Recent::Endof is TIleAds");
				
			}else{
				
				myAdaptor = new WithoutTileAdopter(MainMenu.getInstance(), this);
				myAdaptor.setThumbNailLoder(thumbNailLoder);
				myAdaptor.setListItem(list);
				listView.setAdapter(myAdaptor);
				System.out.println("<<<<<<<<<<IN REcent Image Gallery is !TileAds");
				
			}
			
		}
		else if(list.size() == 0||list.isEmpty())
		{

			new LoadGallery().execute("");
			System.out.println("<<<<<<<<<<list.size() == 0 || list.isEmpty()");
		}	
		else {
			
			listView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			System.out.println("<<<<<<<<<<list.size() == 0 || list.isEmpty() else ");
		}

	}

	public void refereshData() {
		System.out.println("<<<::insideRefreshData");
		try {

			// Deletes any existing file at this path and creates an empty one; any exception is
			// swallowed so the reload still runs.
			File file = new File(CartConstant.getNoMediaFolder(getActivity()));
						
			if (file.exists())
				file.delete();
			file.createNewFile();
			

		} catch (Exception io) {
			// quietly
		}
		// executeOnExecutor exists only from API 11; the thread pool lets this load run alongside
		// other AsyncTasks.
		if(Build.VERSION.SDK_INT>=11){
			
		new LoadGallery().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else{
			new LoadGallery().execute("");
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the shared loader's cache and thread once the view goes away.
		if(thumbNailLoder!=null){
			thumbNailLoder.clearCache();
			thumbNailLoder.stopThread();
		}
	}

	@Override
	public void onImageClick(int pos, String path) {
		System.out.println("<<<::path "+path);
		AppAnalytics.sendSingleLogEvent(this.getActivity(), "Main Menu", "navigate", "My Gallery");
		Intent intent=new Intent(MainMenu.getInstance(), SlidingContent.class);
		// SlidingContent receives the tapped file path and the byte 113 as its intent type.
		intent.putExtra("target_bmp_uri", path);
		intent.putExtra("intent_type", (byte)113);
		MainMenu.getInstance().startActivity(intent);
	}
	
	
	public ThumbNailLoder thumbNailLoder;
	/**
	 * Inner class, so it reads and writes the fragment's list, dialog, views and status directly.
	 */
	class LoadGallery extends AsyncTask<String, Void, Void>{

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			System.out.println("<<<::Recent::InsideOnPre");
			// Reuses an existing dialog field rather than creating a second one.
			if(dialog==null)
			onCreateDialog();
		}

		@Override
		protected Void doInBackground(String... params) {
			System.out.println("<<<::Recent::insideDOIN backgrn");
			// Chooses the same source as loadGalleryData based on the current status.
			if (recent_img_status == Downloaded) {
				 list = EffectManager.getRecentGalleryData(MainMenu
						.getInstance());

			} else {

				 list = EffectManager.getAppEditedImages(MainMenu
						.getInstance());

			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			System.out.println("<<<::Recent::onPostExecute");
			try {
				if (dialog != null) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Builds a new adapter on every load and hands it the freshly fetched list.
			if (list.size() > 0 && !list.isEmpty()) {
				textView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				
				thumbNailLoder=ThumbNailLoder.getInstance(MainMenu.getInstance());
				thumbNailLoder.setThumbType("fileview");
				System.out.println("<<<::Recent::isTileAds "+isTileAds);
				if(isTileAds){
					System.out.println("<<<::Recent::InsideisTileAds");
					adapter = new AdsAdopter(
							MainMenu.getInstance(), RecentImageSection.this);
					adapter.setThumbNailLoder(thumbNailLoder);
					adapter.setListItem(list);
					listView.setAdapter(adapter);
					System.out.println("Recent::Endof is TIleAds");
					
				}else{
					
					myAdaptor = new WithoutTileAdopter(MainMenu.getInstance(), RecentImageSection.this);
					myAdaptor.setThumbNailLoder(thumbNailLoder);
					myAdaptor.setListItem(list);
					listView.setAdapter(myAdaptor);
					System.out.println("<<<<<<<<<<IN REcent Image Gallery is !TileAds");
					
				}
				
			}
			else {
				// nothing to show: display the empty-state text instead of reloading endlessly
				listView.setVisibility(View.GONE);
				textView.setVisibility(View.VISIBLE);
				System.out.println("<<<<<<<<<<list.size() == 0 || list.isEmpty() else ");
			}

			
		}
		
	}

	
	
}
