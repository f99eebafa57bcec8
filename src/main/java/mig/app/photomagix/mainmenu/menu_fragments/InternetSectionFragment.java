/*
 * Hosts the online photo sources (Facebook, Picasa, Flickr) inside the main menu and swaps the
 * matching child fragment into the R.id.internet_content container. onCreateView inflates the
 * layout, binds the activity's header and sets up the tabs. When MainMenu.currrentIndex is 2,
 * onResume wires the header callbacks and shows the section named by the static CURRENT_FRAGMENT.
 * Each click method resets the tab look, records the section, checks connectivity and the static
 * wifi-only setting, then picks a login or content fragment from the saved account IDs. Flickr
 * content is fetched asynchronously and handed to a photo list fragment.
 */
package mig.app.photomagix.mainmenu.menu_fragments;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.analytics.AppAnalytics;
import com.fenririx.Engine.ActivityTransit;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.HeaderHandle;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.facebook.SessionLoginFragment;
import mig.app.photomagix.mainmenu.flickr.data.FileSystemWebResponseCache;
import mig.app.photomagix.mainmenu.flickr.data.Photo;
import mig.app.photomagix.mainmenu.flickr.fragment.FlickrLoginFragment;
import mig.app.photomagix.mainmenu.flickr.fragment.PhotoListFragment;
import mig.app.photomagix.mainmenu.flickr.request.AsyncRequestTask;
import mig.app.photomagix.mainmenu.flickr.request.CachedWebRequestFetcher;
import mig.app.photomagix.mainmenu.picasa.fragments.AlbumListFragment;
import mig.app.photomagix.mainmenu.picasa.fragments.PicasaLoginFragment;
import mig.app.photomagix.selfiee.MySelfie;

public class InternetSectionFragment extends Fragment {
	private HeaderHandle headerHandle;
	public View rootView;
	FragmentManager fm;
	private static InternetSectionFragment internetSectionFragment;
	public static String FLICKR_PHOTOS_URL = "https://api.flickr.com/services/rest/?method=flickr.people.getPublicPhotos&api_key=";
	private NetworkInfo activeNetwork;
	private Button first_tab, second_tab;
	public static final byte ON = 's', OFF = 'x';
	/**
	 * Static, so the last chosen section outlives this instance and is read again by
	 * setContentOnView on the next resume; it holds one of FACEBOOK, PICASA, FLICKR or NONE, all
	 * of which fit in a byte.
	 */
	public static byte CURRENT_FRAGMENT = 0;
	public static final int NONE = -100, FACEBOOK = 0, PICASA = 1, FLICKR = 2;
	private PhotoMagicSharedPreference preference;
	private boolean isFirst;
	private static final String TAG = InternetSectionFragment.class
			.getSimpleName();
	private MainMenu mainMenu;
	/**
	 * Compared against ON in each click method; when equal, content loads only over a connection
	 * whose type name is WIFI.
	 */
	public static int wifi_only_status;
	/**
	 * isComingFromSetting is a one-shot flag that setContentOnView clears after it forces a
	 * refresh of the current section.
	 */
	public static boolean isComingFromSetting, isRefresing = false;
	ActivityTransit activityTR;
	private OpenSans openSans;
	/**
	 * Set back to ALBUM whenever a header tab is tapped.
	 */
	public static FragStatus status = FragStatus.ALBUM;
	int count;

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			activeNetwork = MyUtils.getInstance().getActiveNetwork(getActivity());
			if (activeNetwork == null) {
				MyUtils.getInstance().showAlert(MainMenu.getInstance(),
						"Info:", "Connection not Found !");
			}
		}
	};

	/**
	 * Lazily creates one shared instance on first call and returns that same object afterwards.
	 */
	public static InternetSectionFragment getInstance() {
		if (internetSectionFragment == null)
			internetSectionFragment = new InternetSectionFragment();
		return internetSectionFragment;
	}

	public static enum FragStatus {
		ALBUM, PHOTOS,
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openSans = OpenSans.getInstance(getActivity());
		activityTR = new ActivityTransit();
		System.out.println("InternetSectionFragment.onCreate()");
	}

	/**
	 * Builds a HeaderHandle on this fragment's rootView, hides its tabs and routes header events:
	 * the two tab ids open Facebook or Picasa and log analytics, while the gallery and camera
	 * actions go to MainMenu or start MySelfie.
	 */
	public void clickOnSettings() {
		mainMenu = (MainMenu) getActivity();
		if (mainMenu.headerHandle == null) {
			mainMenu.headerHandle = new HeaderHandle(getActivity());

		}
		headerHandle = mainMenu.headerHandle;

		headerHandle = new HeaderHandle(getActivity());
		headerHandle.init(rootView);
		headerHandle.hidetab();
		headerHandle.setHeaderAction(new HeaderHandle.onHeaderTouch() {
			
			@Override
			public void onStartStop(View v) {
				
			}
			
			@Override
			public void onActionUp(int id) {
				if (id == R.id.first_tab) {
					status = FragStatus.ALBUM;

					AppAnalytics.sendSingleLogEvent(getActivity(), "Internet",
							"Click", "Facebook");
					clickOnFacebook();
					// Logged after clickOnFacebook runs, so it reflects the session status stored
					// in preferences at that moment.
					if (preference.getFacebook_Session_Status()) {
						AppAnalytics.sendSingleLogEvent(getActivity(),
								"Internet", "login", "Facebook login true");
					} else {
						AppAnalytics.sendSingleLogEvent(getActivity(),
								"Internet", "login", "Facebook login false");
					}
					// ActivityTransit decides from the application context whether an interstitial
					// wait screen is launched after the tab switch.
					if (activityTR.shouldShowWaitTimer(getActivity()
							.getApplicationContext())) {
						Intent intent = new Intent(getActivity()
								.getApplicationContext(), ActivityTransit.class);
						startActivity(intent);
					}

					AppAnalytics.sendSingleLogEventNew("Internet Info",
							"Click", "Facebook");
				} else if (id == R.id.second_tab) {
					status = FragStatus.ALBUM;

					AppAnalytics.sendSingleLogEvent(getActivity(), "Internet",
							"Click", "Picasa");
					clickOnPicasa();
					// A stored Google account ID equal to NULL in any letter case counts as not
					// logged in; in that case no login event is sent.
					if (!preference.getGoogle_Account_ID().equalsIgnoreCase(
							"NULL")) {
						AppAnalytics.sendSingleLogEvent(getActivity(),
								"Internet", "login", "Picasa login true");
					}
					if (activityTR.shouldShowWaitTimer(getActivity()
							.getApplicationContext())) {
						Intent intent = new Intent(getActivity()
								.getApplicationContext(), ActivityTransit.class);
						startActivity(intent);
					}

					AppAnalytics
							.sendSingleLogEventNew("Internet Info", "Click",
									"Picasa");

				}
			}

			@Override
			public void onGallery() {
				((MainMenu) getActivity()).clickOnGallery(null);

				AppAnalytics.sendSingleLogEventNew("Internet Info", "Click",
						"Gallery");
			}

			@Override
			public void onCamera() {
				Intent intent = new Intent(getActivity().getApplicationContext(), MySelfie.class);
				startActivity(intent);
				
				AppAnalytics.sendSingleLogEventNew("Internet Info", "Click",
						"Magix Cam");
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(getActivity());
		
	}
	
	
	
	@Override
	public void onStop() {
		AppAnalytics.stopSession(getActivity());
		super.onStop();
	}
	/**
	 * Needs rootView from onCreateView; the second (Picasa) tab gets its label but is hidden with
	 * GONE, so only the Facebook tab shows.
	 */
	private void setTab() {
		first_tab = (Button) rootView.findViewById(R.id.first_tab);
		second_tab = (Button) rootView.findViewById(R.id.second_tab);
		second_tab.setVisibility(View.GONE);
		first_tab.setText(getResources().getString(R.string.facebook));
		second_tab.setText(getResources().getString(R.string.picasa));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.internet_img_fragemet, container,
				false);
		isFirst = true;
		preference = new PhotoMagicSharedPreference(getActivity());
		mainMenu = (MainMenu) getActivity();
		headerHandle = mainMenu.headerHandle;
		// Uses the activity's existing headerHandle, so MainMenu must have created it before this
		// view is built.
		headerHandle.init(rootView);
		setTab();
		return rootView;
	}

	/**
	 * Checks are applied in order and later ones override earlier backgrounds: with both Facebook
	 * and Google set, the second tab ends up selected, and a stored Flickr ID leaves both tabs
	 * unselected while keeping any text colors already set.
	 */
	public void setRegisteredStatus() {
		if (preference.getFacebook_Session_Status()) {
			first_tab.setTextColor(getResources().getColor(R.color.blue));
			first_tab.setBackgroundResource(R.drawable.tab_s);
			second_tab.setBackgroundResource(R.drawable.tab_un);
		}
		if (!preference.getGoogle_Account_ID().equalsIgnoreCase("NULL")) {
			second_tab.setTextColor(getResources().getColor(R.color.blue));
			first_tab.setBackgroundResource(R.drawable.tab_un);
			second_tab.setBackgroundResource(R.drawable.tab_s);
		}
		if (!preference.getFlickr_Account_ID().equalsIgnoreCase("NULL")) {
			first_tab.setBackgroundResource(R.drawable.tab_un);
			second_tab.setBackgroundResource(R.drawable.tab_un);
		}
	}

	/**
	 * Puts both tabs into the unselected look so each click method can then highlight just its own
	 * tab.
	 */
	private void resetOldValues() {
		first_tab.setTextColor(getResources().getColor(R.color.light_gray));
		first_tab.setBackgroundResource(R.drawable.tab_un);
		second_tab.setTextColor(getResources().getColor(R.color.light_gray));
		second_tab.setBackgroundResource(R.drawable.tab_un);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only while the main menu shows index 2; otherwise the header and content stay as
		// they were.
		if (MainMenu.currrentIndex == 2) {
			clickOnSettings();
			setContentOnView();
		}
	}

	public void setContentOnView() {
		// NONE falls back to Facebook; any other unknown value shows nothing.
		switch (CURRENT_FRAGMENT) {
		case FACEBOOK:
			clickOnFacebook();
			break;
		case PICASA:
			clickOnPicasa();
			break;
		case FLICKR:
			clickOnFlikr();
			break;

		case NONE:
			clickOnFacebook();
			break;
		default:
			break;
		}
		// After returning from settings, refreshFragment runs the same click method again, so the
		// wifi-only check is reapplied with the new setting.
		if (isComingFromSetting) {
			isComingFromSetting = false;
			refreshFragment(CURRENT_FRAGMENT);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("InternetSectionFragment.onDestroyView()");
	}

	/**
	 * With no active network a toast is shown, but outside wifi-only mode the login fragment is
	 * still placed.
	 */
	private void clickOnFacebook() {
		resetOldValues();	
		CURRENT_FRAGMENT = FACEBOOK;
		first_tab.setTextColor(getResources().getColor(R.color.blue));
		first_tab.setBackgroundResource(R.drawable.tab_s);
		activeNetwork = MyUtils.getInstance().getActiveNetwork(getActivity());
		if (activeNetwork == null) {
			MyUtils.showToast(MainMenu.getInstance(),
					"Connection not Found !");
		}

		if (wifi_only_status == ON) {
			// A null network also fails this test, so in wifi-only mode both no connection and a
			// mobile connection produce the alert.
			if (activeNetwork == null || !activeNetwork.getTypeName().equalsIgnoreCase(
					"WIFI")) {
				MyUtils.getInstance().showAlert(
						MainMenu.getInstance(), "Note:", "No Wifi Connection !");
			} else {
				try
				{
					// Any exception from the transaction is caught and dropped, leaving the
					// previous content in place.
					setFragment(R.id.internet_content, new SessionLoginFragment());
				}
				catch(Exception e){
					
				}
			}

		} else {
			try
			{
				setFragment(R.id.internet_content, new SessionLoginFragment());
			}
			catch(Exception e){
				
			}
		}
	}

	/**
	 * Chooses PicasaLoginFragment when the stored Google ID is NULL, otherwise passes the ID to
	 * AlbumListFragment under the key google_acc_id.
	 */
	private void clickOnPicasa() {
		resetOldValues();
		CURRENT_FRAGMENT = PICASA;
		second_tab.setTextColor(getResources().getColor(R.color.blue));
		second_tab.setBackgroundResource(R.drawable.tab_s);

		activeNetwork = MyUtils.getInstance().getActiveNetwork(getActivity());
		if (activeNetwork == null) {
			MyUtils.showToast(MainMenu.getInstance(),
					"Connection not Found !");
		}
		if (wifi_only_status == ON) {
			if (activeNetwork == null || !activeNetwork.getTypeName().equalsIgnoreCase(
					"WIFI")) {
				MyUtils.getInstance().showAlert(
						MainMenu.getInstance(), "Note:", "No Wifi Connection !");
			} else {
				if (preference.getGoogle_Account_ID().equalsIgnoreCase(
						"NULL")) {
					setFragment(R.id.internet_content, new PicasaLoginFragment());
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("google_acc_id",
							preference.getGoogle_Account_ID());
					AlbumListFragment albumListFragment = new AlbumListFragment();
					albumListFragment.setArguments(bundle);
					setFragment(R.id.internet_content, albumListFragment);
				}
			}

		} else {
			
			if (preference.getGoogle_Account_ID().equalsIgnoreCase(
					"NULL")) {
			setFragment(R.id.internet_content, new PicasaLoginFragment());
			} else {
			Bundle bundle = new Bundle();
			bundle.putString("google_acc_id",
					preference.getGoogle_Account_ID());
			AlbumListFragment albumListFragment = new AlbumListFragment();
			albumListFragment.setArguments(bundle);
			setFragment(R.id.internet_content, albumListFragment);
			}
		
		}
	}

	/**
	 * Unlike the other two sections, no tab is highlighted here, since resetOldValues leaves both
	 * tabs unselected.
	 */
	private void clickOnFlikr() {
		resetOldValues();
		CURRENT_FRAGMENT = FLICKR;

		activeNetwork = MyUtils.getInstance().getActiveNetwork(getActivity());
		if (activeNetwork == null) {
			MyUtils.showToast(MainMenu.getInstance(),
					"Connection not Found !");
		}
		if (wifi_only_status == ON) {
			if (activeNetwork == null || !activeNetwork.getTypeName().equalsIgnoreCase(
					"WIFI")) {
				MyUtils.getInstance().showAlert(
						MainMenu.getInstance(), "Note:", "No Wifi Connection !");
			} else {
				if (preference.getFlickr_Account_ID().equalsIgnoreCase(
						"NULL")) {
					setFragment(R.id.internet_content, new FlickrLoginFragment());
				} else {
					// A saved Flickr ID skips the login screen and fetches that user's public
					// photos directly.
					doPhotoRequest(preference.getFlickr_Account_ID());
				}
			}

		} else {
			
			if (preference.getFlickr_Account_ID().equalsIgnoreCase(
					"NULL")) {
			setFragment(R.id.internet_content, new FlickrLoginFragment());
			} else {
			doPhotoRequest(preference.getFlickr_Account_ID());
			}
		
		}
	}

	/**
	 * Builds the public-photos REST URL with JSON output and the thumbnail, large and medium size
	 * extras; for user ID abc the query ends in user_id=abc&extras=url_t,url_l,url_m. The fetcher
	 * reads through a file-system response cache.
	 */
	private void doPhotoRequest(String flickUserID) {
		CachedWebRequestFetcher fetcher = new CachedWebRequestFetcher(
				new FileSystemWebResponseCache());
		String url = FLICKR_PHOTOS_URL
				+ "YOUR_FLICKR_API_KEY"
				+ "&format=json&nojsoncallback=1&user_id="
				+ flickUserID + "&extras=" + "url_t,url_l,url_m";
		System.out.println("photo request url is >" + url);

		AsyncRequestTask request = new AsyncRequestTask(fetcher, url, false,
				"Loading Photos...", getActivity(), new AsyncRequestTask.RequestCallback() {

					@Override
					public void success(String data) {
						System.out.println("data =" + data);
						// Converts the JSON body into Photo objects, which showPhotos then places
						// in the content container.
						List<Photo> photolist = Photo.parseFromFlickrJson(data);
						System.out.println(">>photolist=" + photolist);
						showPhotos(photolist);
					}

					@Override
					public void error(String message) {
						// On failure the Flickr login screen replaces the content and an error
						// dialog is shown.
						setFragment(R.id.internet_content, new FlickrLoginFragment());
						MyUtils.getInstance().showAlert(
								getActivity(),
								"Error:",
								"Error while fetching albums");

					}
				});

		request.execute();
	}

	private void showPhotos(List<Photo> photos) {
		PhotoListFragment pf = new PhotoListFragment();
		Bundle bb = new Bundle();
		// The cast requires the parsed list to be an ArrayList of Parcelable items; any other List
		// type throws ClassCastException here.
		bb.putParcelableArrayList("photos",
				(ArrayList<? extends Parcelable>) photos);
		pf.setArguments(bb);
		setFragment(R.id.internet_content, pf);

	}

	/**
	 * Unlike setContentOnView, NONE and any other value do nothing here.
	 */
	public void refreshFragment(byte currentfrag) {
		switch (currentfrag) {
		case FACEBOOK:
			clickOnFacebook();
			break;
		case PICASA:
			clickOnPicasa();
			break;
		case FLICKR:
			clickOnFlikr();
			break;
		}
	}

	public void setFragment(int id, Fragment fragment) {

		// getFragmentManager returns null once this fragment is detached, in which case the swap
		// is skipped silently.
		FragmentManager fm = getFragmentManager();
		if (fm != null) {
			FragmentTransaction ft = fm.beginTransaction();
			// replace removes whatever child occupies the container, and nothing is added to the
			// back stack, so Back does not return to the previous source view.
			ft.replace(id, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();

		}
	}
}
