/*
 * Shows the photos of one album in a pull-to-refresh multi-column grid and passes a tapped photo's
 * large image URL to the main menu. onCreateView reads album_id and album_name from the arguments,
 * shows a progress HUD and starts fetchFBImages. That method's asynchronous FQL callback builds
 * the photos list and installs an ImageGridViewAdopter through setFacebookAlbumImages. Pulling to
 * refresh waits 2 seconds and then repeats the same fetch. Tapping a cell runs fetctImage, whose
 * callback reads the src_big URL and dispatches it. Each callback dismisses whatever HUD the
 * shared progressHUD field refers to when it runs, and InternetSectionFragment.isRefresing is set
 * during a refresh and cleared when results arrive.
 */
package mig.app.photomagix.mainmenu.facebook;

import android.graphics.Typeface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import java.util.ArrayList;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery_internal.MultiColumnPullToRefreshListView;
import mig.app.photomagix.collage.gallery_internal.PLA_AdapterView;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumPhotosDisplayFragment extends Fragment {

	/**
	 * Assigned in onCreateView after fetchFBImages has been started; setFacebookAlbumImages uses
	 * it later from the asynchronous callback.
	 */
	private MultiColumnPullToRefreshListView gridView;

	/**
	 * album_id is concatenated directly into the FQL query; without arguments both stay null, so
	 * the query ends in the text null.
	 */
	private String album_id,album_name;
	public ImageGridViewAdopter adopter;
	/**
	 * Null until the first fetch succeeds, then replaced by a new list on each one; click
	 * positions index into it and the adapter is built from the same list.
	 */
	private ArrayList<Photo> photos;
	/**
	 * Holds the HUD shown most recently, either for the album fetch or for a single-photo fetch.
	 */
	private ProgressHUD progressHUD;

	private Typeface face;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		face = OpenSans.getInstance(getActivity()).getGelleteTypeFace();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.pic_gridview, container,
				false);
		TextView txt_name = (TextView) rootView
				.findViewById(R.id.textView_album_name);
		txt_name.setTypeface(face);
		// Arguments carry the album to show; the name is shown above the grid and the id selects
		// the photos.
		if (getArguments() != null) {
			album_id = getArguments().getString("album_id");
			album_name = getArguments().getString("album_name");
		} else {
			System.out.println("Argument is null ");
		}

		try {

			MyUtils.getInstance();
			// Shown before the request so the callback's dismiss call has a HUD to close.
			progressHUD = ProgressHUD.show(getActivity(), "Please wait...",
					true, true);
			fetchFBImages();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception in getting photos from albums " + e);
		}

		txt_name.setText(album_name);

		gridView = (MultiColumnPullToRefreshListView) rootView
				.findViewById(R.id.gridView_album_pics);
		gridView.setOnRefreshListener(new MultiColumnPullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				InternetSectionFragment.isRefresing = true;
				// After a fixed 2000 ms delay the pull header is closed and the album is fetched
				// again; the new results replace photos and the adapter.
				gridView.postDelayed(new Runnable() {
					@Override
					public void run() {
						gridView.onRefreshComplete();
						fetchFBImages();
						
					}
				}, 2000);
			}

		});

		gridView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View v,
					int position, long id) {
				System.out.println("on Image Clicked");
				try {
					// A null NetworkInfo means no active connection, so only a toast is shown and
					// no request is made.
					NetworkInfo ni = MyUtils.getInstance().getActiveNetwork(
							getActivity());
					if (ni == null) {
						
						Toast.makeText(getActivity(), "Connection not Found !",
								Toast.LENGTH_SHORT).show();
					} else {
						progressHUD = ProgressHUD.show(getActivity(),
								"Please wait...", true, true);
						// position is offset by one for the pull-to-refresh header
						fetctImage(photos.get(position - 1).getPic_id());
					}
				} catch (Exception e) {

				}

			}
		});

		return rootView;
	}

	/**
	 * Builds a one-column FQL query for the photo's large image and sends it as parameter q in a
	 * GET to /fql. For photo_id 123 the query is SELECT src_big FROM photo where object_id=123.
	 * When the request completes, the callback dismisses the HUD, logs an analytics event and
	 * hands the URL to MainMenu. A parse error, including an empty data array, is printed and
	 * nothing is dispatched.
	 */
	public void fetctImage(final long photo_id) {

		String fqlQuery = "SELECT src_big FROM photo where object_id="
				+ photo_id;
		System.out.println("fqlQuery=" + fqlQuery);
		Bundle params = new Bundle();
		params.putString("q", fqlQuery);
		Session session = Session.getActiveSession();
		System.out.println("session==/" + session);

		Request request = new Request(session, "/fql", params, HttpMethod.GET,
				new com.facebook.Request.Callback() {
					public void onCompleted(Response response) {
						progressHUD.dismiss();

						// skips the fixed-length prefix of the response description
						String res = response.toString().substring(92,
								response.toString().length());

						System.out.println("Response=" + res);
						try {
							// Expected shape is {"data":[{"src_big":...}]}; only the first row is
							// read.
							JSONObject json = new JSONObject(res);
							JSONArray jsonArray = json.getJSONArray("data");
							JSONObject jsonObject = jsonArray.getJSONObject(0);
							String big_url = jsonObject.getString("src_big");
							System.out.println("pic_big_url=" + big_url);
							AppAnalytics.sendSingleLogEvent(getActivity(),
									"Main Menu", "navigate", "Internet");
							MainMenu.getInstance()
									.dispatchImageUrlToSlidingActivity(big_url);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
		// Runs the single request asynchronously; the callback fires once the response arrives.
		Request.executeBatchAsync(request);

	}
	
	/**
	 * The analytics session is tied to the MainMenu instance and bracketed by onStart and onStop.
	 */
	@Override
	public void onStart() {
		super.onStart();
			AppAnalytics.startSession(MainMenu.getInstance());
	}
	
	@Override
	public void onStop() {
			AppAnalytics.stopSession(MainMenu.getInstance());
		super.onStop();
	}

	/**
	 * Queries the object id and large image URL of every photo whose album_object_id matches
	 * album_id, using the same /fql GET as fetctImage. On completion it clears the refresh flag
	 * and turns each row of data into a Photo. It then marks the section as showing photos and
	 * rebinds the grid.
	 */
	public void fetchFBImages() {

		String fqlQuery = "SELECT object_id,src_big FROM photo where album_object_id="
				+ album_id;
		System.out.println("fqlQuery=" + fqlQuery);
		Bundle params = new Bundle();
		params.putString("q", fqlQuery);
		Session session = Session.getActiveSession();
		System.out.println("session==/" + session);
		Request request = new Request(session, "/fql", params, HttpMethod.GET,
				new com.facebook.Request.Callback() {
					public void onCompleted(Response response) {
						progressHUD.dismiss();
						InternetSectionFragment.isRefresing = false;

						// A null graph object means there is no usable response; an alert is shown
						// and the grid keeps its current contents.
						GraphObject go = response.getGraphObject();
						if (go != null) {
							JSONObject jso = go.getInnerJSONObject();
							try {
								JSONArray arr = jso.getJSONArray("data");
								photos = new ArrayList<Photo>();
								// A row missing src_big or object_id throws JSONException, which
								// ends parsing before the grid is rebound.
								for (int i = 0; i < (arr.length()); i++) {
									Photo photo = new Photo();
									JSONObject json_obj = arr.getJSONObject(i);
									String big_url = json_obj
											.getString("src_big");
									Long obj_id = json_obj
											.getLong("object_id");
									photo.setPic_id(obj_id);
									photo.setPic_url(big_url);
									photos.add(photo);
								}
								System.out.println("photo="
										+ String.valueOf(photos));
								// Records that the Internet section now shows album photos, before
								// the adapter is swapped.
								InternetSectionFragment.status = InternetSectionFragment.FragStatus.PHOTOS;
								setFacebookAlbumImages();
							} catch (JSONException e) {

								e.printStackTrace();
							}
						} else {
							MyUtils.getInstance().showAlert(getActivity(), "Note:",
									"No Response from server!");

						}

					}
				});
		Request.executeBatchAsync(request);

	}

	/**
	 * Logs each photo, then builds a fresh adapter over the current photos list and sets it on the
	 * grid. This discards any scroll state of the previous adapter.
	 */
	private void setFacebookAlbumImages() {
		for (Photo photo : photos) {
			System.out.println("Albums=" + photo);
			System.out.println("Cover id=" + photo.getPic_url());
		}

		adopter = new ImageGridViewAdopter(MainMenu.getInstance(), photos);
		gridView.setAdapter(adopter);
		InternetSectionFragment.isRefresing = false;
	}

}
