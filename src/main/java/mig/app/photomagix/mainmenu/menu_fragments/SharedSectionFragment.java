/*
 * Shows photos shared through the app in a multi-column pull-to-refresh grid, switched between a
 * Friends mode and a Self mode by two header tabs. The mode is read from and written to
 * PhotoMagicSharedPreference and mirrored in the static upload_status. Each switch shows the
 * spinner, clears the grid and puts a new SharedLoginFragment into the sharedContent container.
 * This fragment is the PhotoListenter for that load: it fills the grid in onLoadComplete or shows
 * the no-response text in onLoadFailed. The static InternetSectionFragment.isRefresing flag is set
 * during a pull-to-refresh and keeps tab clicks from starting a second reload.
 */
package mig.app.photomagix.mainmenu.menu_fragments;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.fenririx.Engine.ActivityTransit;

import java.util.List;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery_internal.MultiColumnPullToRefreshListView;
import mig.app.photomagix.collage.gallery_internal.PLA_AdapterView;
import mig.app.photomagix.mainmenu.HeaderHandle;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.menu_adapters.SharedImagesAdapter;
import mig.app.photomagix.mainmenu.shared.SharedLoginFragment;
import mig.app.photomagix.mainmenu.shared.SharedPhoto;
import mig.app.photomagix.selfiee.MySelfie;

import org.json.JSONArray;
import org.json.JSONObject;

public class SharedSectionFragment extends Fragment implements
		SharedLoginFragment.PhotoListenter {
	Button first_tab, second_tab;

	/**
	 * Set when the last transaction in setFragment threw; onResume then rebuilds the grid from
	 * tempList.
	 */
	private static boolean isExpOccureWhileFragSet;
	public static boolean isComingFromSetting = false;
	private MultiColumnPullToRefreshListView gridView;
	private ProgressBar progressBar;
	private TextView noresponTextView;
	private OpenSans openSans;
	/**
	 * Current mode, static and so shared by every instance; it holds 0 until
	 * initSharedSortImagesMode matches a stored value.
	 */
	public static int upload_status;
	/**
	 * Mode codes stored in preferences; refreshFragment treats every value other than Friends as
	 * My.
	 */
	public static final int My = 150;
	public static final int Friends = 125;
	ActivityTransit activityTR;
	private PhotoMagicSharedPreference preference;
	/**
	 * Cached instance returned by getInstance.
	 */
	public static SharedSectionFragment sharedLoginFragment;
	private HeaderHandle headerHandle;
	public View rootView;
	private MainMenu mainMenu;
	/**
	 * Last non-empty list from onLoadComplete, kept so that onResume can rebuild the adapter.
	 */
	private List<SharedPhoto> tempList;

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static SharedSectionFragment getInstance() {
		if (sharedLoginFragment == null) {
			sharedLoginFragment = new SharedSectionFragment();
		}
		return sharedLoginFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openSans = OpenSans.getInstance(getActivity());
		activityTR = new ActivityTransit();
		System.out.println("SharedSectionFragment.onCreate()");
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		System.out.println("SharedSectionFragment.onCreateView()");
		rootView = inflater.inflate(R.layout.shared_img_fragement, container,
				false);
		gridView = (MultiColumnPullToRefreshListView) rootView
				.findViewById(R.id.gridView1);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		noresponTextView = (TextView) rootView.findViewById(R.id.noresponsetv);

		noresponTextView.setText("No Response from server!");

		// The spinner stays up until onLoadComplete or onLoadFailed swaps the views.
		showProgress();
		gridView.setOnRefreshListener(new MultiColumnPullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Blocks tab switches in clickOnSettings until the handler clears the flag after
				// reloading.
				InternetSectionFragment.isRefresing = true;
				// After 2000 ms the refresh header closes, and message 0 makes the handler call
				// refreshFragment.
				gridView.postDelayed(new Runnable() {
					@Override
					public void run() {
						gridView.onRefreshComplete();
						handler.sendEmptyMessage(0);
					}
				}, 2000);
			}
		});
		gridView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter's holder carries the SharedPhoto on its imageView tag, so this cast
				// chain depends on SharedImagesAdapter setting both tags.
				SharedImagesAdapter.ViewHolder holder = (SharedImagesAdapter.ViewHolder) view.getTag();
				SharedPhoto photo = (SharedPhoto) holder.imageView.getTag();
				System.out.println(photo);
				NetworkInfo info = MyUtils.getInstance().getActiveNetwork(
						getActivity());
				// With no active network only a toast is shown; otherwise the big image URL goes
				// to MainMenu.
				if (info == null) {
					Toast.makeText(getActivity(), "Connection not Found !",
							Toast.LENGTH_SHORT).show();
				} else {
					AppAnalytics.sendSingleLogEvent(getActivity(), "Main Menu",
							"navigate", "Shared");
					MainMenu.getInstance().dispatchImageUrlToSlidingActivity(
							photo.getSrcBig());
				}
			}

		});
		// Reuses the activity's HeaderHandle. setTab runs last because refreshFragment touches
		// gridView, progressBar and the tab buttons, which are looked up above.
		mainMenu = (MainMenu) getActivity();
		headerHandle = mainMenu.headerHandle;
		headerHandle.init(rootView);
		headerHandle.hidetab();
		setTab();
		return rootView;
	}

	private void noResponse() {
		noresponTextView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);

	}

	/**
	 * Installs the header callbacks and creates a HeaderHandle if the activity has none. It needs
	 * rootView from onCreateView and preference from an earlier refreshFragment, so it has to
	 * follow onCreateView.
	 */
	public void clickOnSettings() {
		mainMenu = (MainMenu) getActivity();
		if (mainMenu.headerHandle == null)
			mainMenu.headerHandle = new HeaderHandle(getActivity());
		headerHandle = mainMenu.headerHandle;
		headerHandle.init(rootView);
		headerHandle.setHeaderAction(new HeaderHandle.onHeaderTouch() {
			@Override
			public void onActionUp(int id) {
				if (id == R.id.first_tab) {
					System.out.println("<<<in first tab");
					// While a pull-to-refresh is pending, the switch to Friends is skipped.
					if (!InternetSectionFragment.isRefresing) {
						showAllSharedImages();
						clickedOnEdited();
						AppAnalytics.sendSingleLogEvent(getActivity(),
								"Shared", "Click", "Friends");

						// Only logs the Facebook session state; nothing here branches on it
						// otherwise.
						if (preference.getFacebook_Session_Status()) {
							AppAnalytics.sendSingleLogEvent(getActivity(),
									"Shared", "login", "Facebook login true");
						} else {
							AppAnalytics.sendSingleLogEvent(getActivity(),
									"Shared", "login", "Facebook login false");
						}
					}
					// ActivityTransit decides whether to open its wait screen; for this tab the
					// check runs whatever isRefresing is.
					if (activityTR.shouldShowWaitTimer(getActivity()
							.getApplicationContext())) {
						Intent intent = new Intent(getActivity()
								.getApplicationContext(), ActivityTransit.class);
						startActivity(intent);
					}

					AppAnalytics.sendSingleLogEventNew("Shared Info",
							"Click", "Friends");

				} else if (id == R.id.second_tab) {
					System.out.println("<<<in second tab");
					if (!InternetSectionFragment.isRefresing) {
						showMyUploadedImages();
						clickedOnDownloaded();
						AppAnalytics.sendSingleLogEvent(getActivity(),
								"Shared", "Click", "Self");
						// For the Self tab the wait-timer check runs only when the tab switch
						// happened.
						if (activityTR.shouldShowWaitTimer(getActivity()
								.getApplicationContext())) {
							Intent intent = new Intent(getActivity()
									.getApplicationContext(),
									ActivityTransit.class);
							startActivity(intent);
						}
					
				}
			}
				AppAnalytics.sendSingleLogEventNew("Shared Info", "Click", "Self");

			}

			@Override
			public void onGallery() {
				((MainMenu) getActivity()).clickOnGallery(null);
				AppAnalytics.sendSingleLogEventNew("Shared Info", "Click", "Gallery");

			}

			@Override
			public void onCamera() {
				Intent intent = new Intent(getActivity()
						.getApplicationContext(), MySelfie.class);
				startActivity(intent);
				AppAnalytics.sendSingleLogEventNew("Shared Info", "Click", "Magix Cam");

			}

			@Override
			public void onStartStop(View id) {
			}
		});
	}

	/**
	 * Highlights the second (Self) tab and dims the first.
	 */
	private void clickedOnDownloaded() {
		first_tab.setTextColor(getResources().getColor(R.color.light_gray));
		second_tab.setTextColor(getResources().getColor(R.color.blue));
		first_tab.setBackgroundResource(R.drawable.tab_un);
		second_tab.setBackgroundResource(R.drawable.tab_s);
	}

	/**
	 * Highlights the first (Friends) tab and dims the second.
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
		first_tab.setText("Friends");
		second_tab.setText("Self");
		refreshFragment();
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment. Message 0 reloads the
	 * current mode and ends the refresh window.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				refreshFragment();
				InternetSectionFragment.isRefresing = false;
			}
		};

	};

	/**
	 * Rereads the stored mode, then reloads: upload_status Friends loads the Friends view, and any
	 * other value loads Self.
	 */
	public void refreshFragment() {
		initSharedSortImagesMode();
		if (upload_status == Friends) {
			showAllSharedImages();
			clickedOnEdited();
		} else {
			
			showMyUploadedImages();
			clickedOnDownloaded();
		}

	}

	private void showProgress() {
		gridView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		noresponTextView.setVisibility(View.GONE);
	}

	private void hideProgress() {
		gridView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		noresponTextView.setVisibility(View.GONE);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Acts only while MainMenu.currrentIndex is 2. A return from settings forces a reload, and
		// after a failed transaction the grid is rebuilt straight from tempList.
		if (MainMenu.currrentIndex == 2) {
			if (isComingFromSetting) {
				isComingFromSetting = false;
				refreshFragment();
			}
			if (isExpOccureWhileFragSet) {
				hideProgress();
				SharedImagesAdapter mAdpater = new SharedImagesAdapter(this,
						tempList);
				gridView.setAdapter(mAdpater);
			}
		}
	}

	/**
	 * Looks up one photo's big source URL through an FQL query on the active Facebook session, for
	 * example id 42 gives "SELECT src_big FROM photo where object_id=42". The request runs
	 * asynchronously, and its callback either hands the URL to MainMenu or shows the no-response
	 * text.
	 */
	public void fetctImage(long photo_id) {
		String fqlQuery = "SELECT src_big FROM photo where object_id="
				+ photo_id;
		System.out.println("fqlQuery=" + fqlQuery);
		Bundle params = new Bundle();
		params.putString("q", fqlQuery);

		Session session = Session.getActiveSession();
		System.out.println("session==/" + session);

		Request request = new Request(session, "/fql", params, HttpMethod.GET,
				new Request.Callback() {
					public void onCompleted(Response response) {
						GraphObject cursor = response.getGraphObject();
						if (cursor != null) {
							JSONObject arrayResponse = cursor
									.getInnerJSONObject();
							try {
								JSONArray jsonArray = arrayResponse
										.getJSONArray("data");
								System.out.println("jsonArray=" + jsonArray);
								// An empty data array makes getJSONObject(0) throw, which lands in
								// the catch and shows the no-response text.
								JSONObject jsonObj = jsonArray.getJSONObject(0);
								String pic_big_url = jsonObj
										.getString("src_big");
								System.out.println("pic_big_url=" + pic_big_url);
								MainMenu.getInstance()
										.dispatchImageUrlToSlidingActivity(
												pic_big_url);
							} catch (Exception e) {
								noResponse();
								e.printStackTrace();
							}
						} else {
							noResponse();
						}
					}
				});
		Request.executeBatchAsync(request);
	}

	/**
	 * Also creates the preference object that the show methods use. 125 maps to Friends, 150 to
	 * My, and -1 defaults to My; any other value leaves upload_status unchanged.
	 */
	private void initSharedSortImagesMode() {
		preference = new PhotoMagicSharedPreference(getActivity());
		switch (preference.getShared_Modes()) {
		case Friends:
			upload_status = Friends;
			break;
		case My:
			upload_status = My;
			break;
		case -1:
			// no mode stored yet
			upload_status = My;
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("SharedSectionFragment.onDestroyView()");
	}

	/**
	 * Replaces the container's content. If getting the manager or committing throws, the flag is
	 * set so onResume can restore the grid; a successful commit clears it.
	 */
	public void setFragment(int container, Fragment newFragment) {
		try {
			final FragmentManager fm = getActivity()
					.getSupportFragmentManager();
			if (fm != null) {
				FragmentTransaction ft = fm.beginTransaction();
				ft.replace(container, newFragment);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				ft.commit();
				isExpOccureWhileFragSet = false;
			}
		} catch (Exception e) {
			isExpOccureWhileFragSet = true;
			e.printStackTrace();
		}
	}

	/**
	 * Persists Self mode, shows the spinner and empties the grid, then starts a new
	 * SharedLoginFragment to load the photos. preference must already be set by
	 * initSharedSortImagesMode.
	 */
	private void showMyUploadedImages() {
		preference.setShared_Modes(My);
		upload_status = My;
		showProgress();
		gridView.setAdapter(null);
		setFragment(R.id.sharedContent, new SharedLoginFragment());
	}

	/**
	 * Same steps as showMyUploadedImages, but for Friends mode.
	 */
	private void showAllSharedImages() {
		preference.setShared_Modes(Friends);
		upload_status = Friends;
		showProgress();
		gridView.setAdapter(null);
		setFragment(R.id.sharedContent, new SharedLoginFragment());
	}

	@Override
	public void onLoadComplete(List<SharedPhoto> list) {
		// An empty list is ignored, so the spinner stays visible.
		if (!list.isEmpty()) {
			try {
				// Pauses the calling thread for 100 ms before the grid is shown.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			tempList = list;
			hideProgress();
			SharedImagesAdapter mAdpater = new SharedImagesAdapter(this, list);
			gridView.setAdapter(mAdpater);

		}
	}

	@Override
	public void onLoadFailed(List<SharedPhoto> list) {
		// Leaves the views in the same state as noResponse.
		gridView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		noresponTextView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onStart() {
		super.onStart();
		// The analytics session is opened here and closed in onStop.
		AppAnalytics.startSession(getActivity());
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(getActivity());
		super.onStop();
	}

}
