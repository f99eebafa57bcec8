/*
 * Shows a grid of Facebook albums in one of two modes: the user's own albums, or each friend's
 * 'Profile Pictures' album. Tapping a tile opens AlbumPhotosDisplayFragment. The mode stored in
 * PhotoMagicSharedPreference picks which download runs when the view is created, and the two
 * buttons switch it. Own albums come from one FQL multi-query parsed straight into albums and
 * cover_photos. Friends' albums come from a batch of three requests whose callbacks fill shared
 * caches and flags, and the last callback merges them into FriendAlbum objects. Each path ends in
 * setFacebookAlbums or noResponse, which toggle the grid, spinner and error text.
 */
package mig.app.photomagix.mainmenu.facebook;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumDisplayFragment extends Fragment {

	private static final String frag_id = "AlbumDisplayFragment";
	// /////////////////////////////////my_pic//////////////////////////////////////
	private GridView gridView;
	private ProgressBar progressBar;
	private ArrayList<Album> albums;
	private ArrayList<CoverPhoto> cover_photos;
	private TextView noresponTextView;
	private PhotoMagicSharedPreference preference;

	/**
	 * Multi-query with two named sub-queries: own albums that have a cover (cover_object_id>0),
	 * and the small source of each own album's cover photo. parseJsonResponse reads the result
	 * sets by position, not by these names.
	 */
	private static final String fqlQuery = "{'album_details':'SELECT object_id,cover_object_id,name from album where owner=me() and cover_object_id>0 ',"
			+ "'album_cover_pics_src':'SELECT src_small FROM photo where object_id in(SELECT cover_object_id from album where owner=me())',"
			+ "}";

	// /////////////////////////////////friend_pic//////////////////////////////////////
	private FriendAlbumGridViewAdopter friendAlbumAdopter;
	private List<FriendAlbum> friendAlbums;
	/**
	 * Set by the album and friend-list callbacks on success; the cover callback proceeds only when
	 * both are true and clears them otherwise.
	 */
	private boolean isAlbumInfoFetched;
	private boolean isFriendListFetched;
	
	/**
	 * Friend user id to display name, filled by the friend-list callback and read when merging
	 * names into albums.
	 */
	private HashMap<String, String> myFriendsCache;

	// owner id = key, album = obj
	private HashMap<String, FriendAlbum> friendAlbumsCache;

	/**
	 * Selects each friend's album named 'Profile Pictures' with its id, cover id and owner;
	 * results are keyed by owner, so one album per friend is kept.
	 */
	private static final String myfriendAlbumQuery_1 = "select object_id,cover_object_id, owner from album where owner in (SELECT uid2 FROM friend WHERE uid1 = me() )  and name='Profile Pictures' ";
	/**
	 * Selects the small source and owner of the cover photo of each of those same friend albums.
	 */
	private static final String myfriendAlbumQuery_2 = "select src_small,owner from photo where object_id in(select cover_object_id,name from album where owner in (select uid2 from friend where uid1=me())  and name='Profile Pictures')";

	/**
	 * Owner id to small cover image source, rebuilt by each cover callback; doFinalTask adds
	 * owners without a cover row with a null value.
	 */
	private HashMap<String, String> albumCoverPicCache;
	/**
	 * uidAlbumsSet holds owners that have an album row and uidCoverAlbumSet holds owners that have
	 * a cover row; their difference is the set of owners lacking a cover.
	 */
	private Set<String> uidAlbumsSet;
	private Set<String> uidCoverAlbumSet;
	private boolean isFriendsAlbumsDownloaded;
	
	 private AlbumGridViewAdopter myAdopter;
	 private Button myPicButton;
	 private Button friendPicButton;

	/**
	 * Mode values stored through setFacebook_Album_Mode; initAlbumModes treats -1 the same as
	 * MyPic.
	 */
	public static final int None = -1;
	public static final int MyPic = 1001;
	public static final int FriendsPic = 1002;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		preference = new PhotoMagicSharedPreference(getActivity());
		View rootView = inflater.inflate(R.layout.album_view_fragment,
				container, false);
		gridView = (GridView) rootView.findViewById(R.id.gridView_album);
		
		gridView = (GridView) rootView.findViewById(R.id.gridView_album);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		progressBar.setVisibility(View.VISIBLE);
		gridView=(GridView)rootView.findViewById(R.id.gridView_album);
		noresponTextView = (TextView) rootView
				.findViewById(R.id.noresponsetv);
		noresponTextView.setText("No Response from server!");
		myPicButton = (Button) rootView.findViewById(R.id.button_mypic);
		friendPicButton = (Button) rootView.findViewById(R.id.button_friends_pic);
		gridView.setOnItemClickListener(itemClickListener);
		myPicButton.setOnClickListener(onClickListener);
		friendPicButton.setOnClickListener(onClickListener);
		
		// Starts in the loading state: only the spinner shows until a download callback calls
		// setFacebookAlbums or noResponse.
		noresponTextView.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);	
		InternetSectionFragment.status = InternetSectionFragment.FragStatus.ALBUM;
		// Starts the download for the stored mode, so the fragment reopens in the mode last
		// chosen.
		initAlbumModes();
		return rootView;
	}
	
	private void initAlbumModes() {
		// A stored value other than -1, MyPic or FriendsPic matches no case, so no download starts
		// and the spinner stays visible.
		switch (preference.getFacebook_Album_Mode()) {

		// do by default
		case -1:
			clickOnMyPic();
			break;
		case MyPic:
			clickOnMyPic();
			break;
		case FriendsPic:
			clickOnFriendsPic();
			break;
		}
	}
	
	/**
	 * Saves MyPic as the mode before downloading, so item clicks and the next opening read from
	 * albums. The try only catches exceptions thrown while building and sending the request, since
	 * the response arrives later in a callback.
	 */
	private void clickOnMyPic() {
		AppAnalytics.sendSingleLogEvent(getActivity(), "Internet","Click", "My Pics");
		noresponTextView.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		preference.setFacebook_Album_Mode(MyPic);
		myPicButton.setTextColor(getResources().getColor(R.color.blue));
		friendPicButton.setTextColor(getResources().getColor(R.color.light_gray));
		myPicButton.setBackgroundResource(R.drawable.footer_s);
		friendPicButton.setBackgroundResource(R.drawable.transimg);
		
		final MyUtils myUtils = MyUtils.getInstance();
		try
		{
			downloadMyAlbums();
		}
		catch (Exception e) {
			myUtils.showAlert(getActivity(), "Exception in getting fb albums!", "Msg:"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Same steps as clickOnMyPic, but for FriendsPic mode, starting the three-request friend
	 * batch.
	 */
	private void clickOnFriendsPic() {
		AppAnalytics.sendSingleLogEvent(getActivity(), "Internet","Click", "Friends Pics");
		noresponTextView.setVisibility(View.GONE);
		gridView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		preference.setFacebook_Album_Mode(FriendsPic);
		friendPicButton.setTextColor(getResources().getColor(R.color.blue));
		myPicButton.setTextColor(getResources().getColor(R.color.light_gray));
		friendPicButton.setBackgroundResource(R.drawable.footer_s);
		myPicButton.setBackgroundResource(R.drawable.transimg);
		
		final MyUtils myUtils = MyUtils.getInstance();
		try
		{
			downloadFriendsAlbums();
		}
		catch (Exception e) {
			myUtils.showAlert(getActivity(), "Exception in getting fb albums!", "Msg:"+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Sends the friend-list, album and cover requests as one async batch in this order; the cover
	 * callback relies on the first two having already stored their results and flags.
	 */
	private void downloadFriendsAlbums() {

		// Clears both flags so results from an earlier batch cannot satisfy the check in the cover
		// callback.
		resetVar();

		Session session = Session.getActiveSession();
		System.out.println("session==/" + session);

		Request newMyFriendsRequest = doMyFriendRequest(session);

		Request albumRequest = doAlbumRequest(session);

		Request albumCoverSrcRequest = doAlbumCoverRequest(session);

		ArrayList<Request> request_list = new ArrayList<Request>();
		
		
		
        request_list.add(newMyFriendsRequest);

        request_list.add(albumRequest);

        request_list.add(albumCoverSrcRequest);

        Request.executeBatchAsync(request_list);        

	}

	private void resetVar() {
		isFriendListFetched = false;
		isAlbumInfoFetched = false;
	}
	
	/**
	 * Runs after the cover JSON is parsed. Example: album rows for owners {A,B,C} and cover rows
	 * for {A,C} leave {B} after removeAll, so B is put into albumCoverPicCache with a null source
	 * before names and covers are merged and the grid is shown.
	 */
	private void doFinalTask() {
		uidAlbumsSet.removeAll(uidCoverAlbumSet);
		if (uidAlbumsSet != null && !uidAlbumsSet.isEmpty()) {
			Iterator<String> itr = uidAlbumsSet.iterator();
			while (itr.hasNext()) {
				albumCoverPicCache.put(itr.next(), null);
			}
		}
		mergeOwnerNameInAlbum();
        setFacebookAlbums(FriendsPic);
		
	}
	
	/**
	 * Copies the owner's name and cover source onto each cached FriendAlbum by owner id; a friend
	 * missing from myFriendsCache or albumCoverPicCache gets null.
	 */
	private void mergeOwnerNameInAlbum() {
		for (Map.Entry<String, FriendAlbum> entry : friendAlbumsCache.entrySet()) {
			entry.getValue().setOwner_name(
					myFriendsCache.get(entry.getValue().getOwner_id()));
			entry.getValue()
					.setCover_src(
							albumCoverPicCache.get(entry.getValue()
									.getOwner_id()));
		}
		
	}

	private Request doAlbumCoverRequest(Session session) {
		Bundle albumCoverSrcRequestBundle = new Bundle();

		albumCoverSrcRequestBundle.putString("q", myfriendAlbumQuery_2);
		Request albumCoverSrcRequest = new Request(session, "/fql",
				albumCoverSrcRequestBundle, HttpMethod.GET,
				new Request.Callback() {
					
					@Override
					public void onCompleted(Response response) {

						GraphObject graphObject = response.getGraphObject();

						// Proceeds only if this response has data and both earlier callbacks
						// succeeded. Otherwise the flags are cleared and the error text is shown,
						// and any exception from noResponse is swallowed.
						if (graphObject != null && isFriendListFetched
								&& isAlbumInfoFetched) {

							JSONObject jsonObject = graphObject
									.getInnerJSONObject();
							try {
								parseAlbumCoverJson(jsonObject);
							} catch (JSONException e) {

								e.printStackTrace();
							}
						} else {
							resetVar();
							try {
								noResponse();
							} catch (Exception e) {
							}		
						}
					}

					private void parseAlbumCoverJson(JSONObject jsonObject)
							throws JSONException {

						// Fresh containers on each batch keep covers from a previous batch out; a
						// repeated owner keeps its last src_small.
						uidCoverAlbumSet = new HashSet<String>();
						albumCoverPicCache = new HashMap<String, String>();

						JSONArray jsonArray = jsonObject.getJSONArray("data");

						// get each array completely

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							albumCoverPicCache.put(jsonObj.getString("owner"),
									jsonObj.getString("src_small"));
							uidCoverAlbumSet.add(jsonObj.getString("owner"));

						}

						doFinalTask();

					}

				});
		return albumCoverSrcRequest;

	}

	private Request doAlbumRequest(Session session) {
		Bundle albumRequestBundle = new Bundle();

		albumRequestBundle.putString("q", myfriendAlbumQuery_1);

		Request albumRequest = new Request(session, "/fql", albumRequestBundle,
				HttpMethod.GET, new Request.Callback() {
					@Override
					public void onCompleted(Response response) {

						GraphObject graphObject = response.getGraphObject();

						if (graphObject != null) {
							JSONObject jsonObject = graphObject
									.getInnerJSONObject();

							try {
								parseAlbumDetailsJson(jsonObject);
								// The flag is set only after parsing finishes; any exception
								// leaves it false from resetVar, which makes the cover callback
								// report no response.
								isAlbumInfoFetched = true;

							} catch (JSONException e) {

								e.printStackTrace();
							} catch (Exception e) {

								e.printStackTrace();
							}
						} else {

							isAlbumInfoFetched = false;

						}
					}

					private void parseAlbumDetailsJson(JSONObject jsonObject)
							throws JSONException {
						// Keyed by owner id, so if a friend has several rows only the last
						// FriendAlbum survives, while uidAlbumsSet records every owner seen.
						friendAlbumsCache = new HashMap<String, FriendAlbum>();
						uidAlbumsSet = new HashSet<String>();
						JSONArray jsonArray = jsonObject.getJSONArray("data");

						// get each array completely

						for (int i = 0; i < jsonArray.length(); i++) {
							FriendAlbum friendAlbum = new FriendAlbum();
							JSONObject jsonObj = jsonArray.getJSONObject(i);
							friendAlbum.setAlbum_id(jsonObj
									.getString("object_id"));
							friendAlbum.setAlbum_cover_id(jsonObj
									.getString("cover_object_id"));
							friendAlbum.setOwner_id(jsonObj.getString("owner"));

							friendAlbumsCache.put(
									jsonObj.getString("owner"), friendAlbum);
							uidAlbumsSet.add(jsonObj.getString("owner"));

						}
					}

				});
		return albumRequest;
	}

	private Request doMyFriendRequest(Session session) {
		Request newMyFriendsRequest = Request.newMyFriendsRequest(session,
				new Request.GraphUserListCallback() {

					@Override
					public void onCompleted(List<GraphUser> users,
							Response response) {

						GraphObject graphObject = response.getGraphObject();

						// The cache is rebuilt on each batch, and the flag is set only after every
						// friend is stored.
						if (graphObject != null) {
							myFriendsCache = new HashMap<String, String>();

							for (GraphUser graphUser : users) {

								myFriendsCache.put(graphUser.getId(),
										graphUser.getName());
							}
							isFriendListFetched = true;

						} else {
							
							isFriendListFetched = false;

						}
					}

				});
		return newMyFriendsRequest;
	}

	/**
	 * Sends the own-album multi-query as a batch of one. Any failure in the callback, whether no
	 * data, bad JSON or another exception, ends in noResponse.
	 */
	public void downloadMyAlbums() {

		Bundle params = new Bundle();
		params.putString("q", fqlQuery);

		Session session = Session.getActiveSession();
		System.out.println("session==/" + session);

		Request request = new Request(session, "/fql", params, HttpMethod.GET,
				new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						try {
							GraphObject graphObject = response.getGraphObject();

							if (graphObject != null) {
								JSONObject jsonObject = graphObject
										.getInnerJSONObject();
								try {

									parseJsonResponse(jsonObject);

								} catch (JSONException e) {

									noResponse();

									e.printStackTrace();
								}

							} else {

								noResponse();
							}
						} catch (Exception e) {

							noResponse();
						}

					}

					private void parseJsonResponse(JSONObject resObject)
							throws JSONException {
						albums = new ArrayList<Album>();
						cover_photos = new ArrayList<CoverPhoto>();

						// Holds the two result sets in response order. More than two sets overflow
						// the array and fewer leave index 1 null; both failures reach noResponse
						// through the outer catch.
						JSONArray[] fql_result_set = new JSONArray[2];
						JSONArray jsonArray = resObject.getJSONArray("data");

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonFQLResultSet = jsonArray
									.getJSONObject(i);
							fql_result_set[i] = jsonFQLResultSet
									.getJSONArray("fql_result_set");
						}

						// The first result set is read as cover sources (src_small) and the second
						// as album rows, so cover_photos and albums are filled independently and
						// may differ in length.
						for (int j = 0; j < fql_result_set[0].length(); j++) {

							{
								CoverPhoto photo = new CoverPhoto();
								photo.setPhoto_scr_url(fql_result_set[0]
										.getJSONObject(j).getString("src_small"));
								cover_photos.add(photo);

							}

						}

						for (int j = 0; j < fql_result_set[1].length(); j++) {

							{
								Album album = new Album();

								JSONObject jsonObject = fql_result_set[1]
										.getJSONObject(j);

								album.setAlbum_id(jsonObject
										.getString("object_id"));
								album.setName(jsonObject.getString("name"));
								album.setCover_photo_id(jsonObject
										.getString("cover_object_id"));
								albums.add(album);
							}

						}
						// Called from the request callback once both lists are complete, replacing
						// the grid's adapter.
						setFacebookAlbums(MyPic);

					}

				});
		Request.executeBatchAsync(request);

	}

	private void noResponse() {
		noresponTextView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Builds a new adapter for the given mode. In FriendsPic the list follows HashMap iteration
	 * order, and onItemClick indexes that same friendAlbums list by grid position.
	 */
	private void setFacebookAlbums(int mode) {
		if (mode == MyPic)
		{
			hideProgress();
			myAdopter = new AlbumGridViewAdopter(
					albums, cover_photos);

			gridView.setAdapter(myAdopter);

		} 
		else if (mode == FriendsPic)
		{
			friendAlbums = new ArrayList<FriendAlbum>();
			for (Map.Entry<String, FriendAlbum> entry : friendAlbumsCache.entrySet()) {
				friendAlbums.add(entry.getValue());
			}
			hideProgress();
			friendAlbumAdopter = new FriendAlbumGridViewAdopter(
					friendAlbums);
			gridView.setAdapter(friendAlbumAdopter);
		}

	}

	private void hideProgress() {
		gridView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		noresponTextView.setVisibility(View.GONE);
	}
	/**
	 * Opens the tapped album. The list is chosen by the stored mode, so arg2 indexes albums in
	 * MyPic mode and friendAlbums otherwise; friend albums always pass the name 'Profile
	 * Pictures'.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			InternetSectionFragment.status=InternetSectionFragment.FragStatus.ALBUM;
			MyUtils myUtils = MyUtils.getInstance();
			NetworkInfo activeNetworkInfo = myUtils.getActiveNetwork(getActivity());
			// When wifi_only_status equals 115, a tap while the active network is not WIFI only
			// shows an alert.
			if(InternetSectionFragment.wifi_only_status==115)
			{
				if(!activeNetworkInfo.getTypeName().equalsIgnoreCase("WIFI"))
				{
					myUtils.showAlert(MainMenu.getInstance(), "Note:", "No Wifi Connection !");
					return;
				}
			}
			try {
				FragmentManager fm = getFragmentManager();
				if (fm != null) {
					FragmentTransaction ft = fm.beginTransaction();
					AlbumPhotosDisplayFragment displayFragment = new AlbumPhotosDisplayFragment();
					Bundle bundle = new Bundle();
					if(preference.getFacebook_Album_Mode()==MyPic)
					{
						bundle.putString("album_id", albums.get(arg2).getAlbum_id());
						bundle.putString("album_name",albums.get(arg2).getName());
					}
					else
					{
						bundle.putString("album_id", friendAlbums.get(arg2).getAlbum_id());
						bundle.putString("album_name", "Profile Pictures");
					}
					
					displayFragment.setArguments(bundle);
					// Replaces the content of internet_content and adds the transaction to the
					// back stack under frag_id, so Back returns to this grid.
					ft.replace(R.id.internet_content, displayFragment);
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					ft.addToBackStack(frag_id);
					ft.commit();
				}

			} catch (Exception e) {
				// An exception while building the transaction, such as an index outside the list,
				// shows a message instead of propagating.
				myUtils.showAlert(MainMenu.getInstance(), "Info:",
						"No Response from server!");
			}
		}
	};
	/**
	 * Handles both mode buttons with the same WIFI-only guard as the grid, then restarts the
	 * matching download even if that mode is already shown.
	 */
	View.OnClickListener onClickListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Button button = (Button)v;
			
			MyUtils myUtils = MyUtils.getInstance();
			NetworkInfo activeNetworkInfo = myUtils.getActiveNetwork(getActivity());
			if(InternetSectionFragment.wifi_only_status==115)
			{
				if(!activeNetworkInfo.getTypeName().equalsIgnoreCase("WIFI"))
				{
					myUtils.showAlert(MainMenu.getInstance(), "Note:", "No Wifi Connection !");
					return;
				}
			}
			
			
			
			switch (button.getId()) {
			case R.id.button_mypic:
				
				clickOnMyPic();
				break;
				
			case R.id.button_friends_pic:
				clickOnFriendsPic();
				break;

			default:
				break;
			}
			
		}
	};
	
	public final static int TILES_COUNT = 10;
	
	/**
	 * The analytics session spans onStart to onStop, the fragment's visible lifetime.
	 */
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
}
