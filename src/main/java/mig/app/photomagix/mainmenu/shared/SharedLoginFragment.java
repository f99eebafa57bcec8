/*
 * Runs the Facebook login for the shared-photos section, then fetches photos shared into a named
 * album. When the view is created it restores or creates the Facebook SDK session, and it opens
 * the session for reading when a cached token exists. `onStart`/`onStop` register and unregister
 * `statusCallback`. Each session state change calls `updateView`, which runs at most once per view
 * creation. `updateView` hides this fragment, records the login in preferences, and runs one of
 * two FQL queries. The parsed `SharedPhoto` rows go to the listener taken from
 * `SharedSectionFragment`.
 */
package mig.app.photomagix.mainmenu.shared;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.analytics.AppAnalytics;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.menu_fragments.SharedSectionFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedLoginFragment extends Fragment {
	/**
	 * Static flag set true whenever this class builds a new `Session` itself rather than restoring
	 * one; `onClickLogin` uses it to pick the branch that replaces the active session with a fresh
	 * one.
	 */
	public static boolean sessionCreated;
	/**
	 * Static guard, reset in `onCreateView` and set in `updateView`, so that repeated status
	 * callbacks trigger only one photo query per view.
	 */
	private static boolean isPicLoaded;
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	private List<SharedPhoto> sharedMyPixList = new ArrayList<SharedPhoto>();
	private List<SharedPhoto> sharedMyFriendsPixList = new ArrayList<SharedPhoto>();
	private Button login_button;
	private PhotoListenter photoListenter;
	private OpenSans openSans;
	private PhotoMagicSharedPreference sharedPreference;
	/**
	 * Selects photos from albums owned by the current user with the given album name; the four
	 * columns are the keys the request callbacks read from each row.
	 */
	private static final String myPicsQuery = "select src_small,src_big "
			+ ",album_object_id,owner from photo where album_object_id in"
			+ "(select object_id from album where "
			+ "owner= me() and name='Photo magix Photos') ";
	/**
	 * Same columns and album name as `myPicsQuery`, but the album owner must be one of the current
	 * user's friends.
	 */
	private static final String myFriendsPicsQuery = "select src_small,src_big "
			+ ",album_object_id,owner from photo where album_object_id in"
			+ "(select object_id from album where owner  "
			+ "in (SELECT uid2 FROM friend WHERE uid1 = me() ) "
			+ " and name='Photo magix Photos') ";

	/**
	 * `onLoadComplete` gets the list after every row parsed. `onLoadFailed` gets an empty list
	 * when the response has no graph object, or the rows parsed before a JSON error.
	 */
	public interface PhotoListenter {
		public void onLoadComplete(List<SharedPhoto> itemList);

		public void onLoadFailed(List<SharedPhoto> itemList);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openSans = OpenSans.getInstance(getActivity());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The listener comes from `SharedSectionFragment`'s static instance, not from the host
		// activity passed in.
		photoListenter = SharedSectionFragment.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("SharedLoginFragment.onCreateView()");
		View view = inflater.inflate(R.layout.facebook_login, container, false);

		login_button = (Button) view.findViewById(R.id.button_more);
		sharedPreference = new PhotoMagicSharedPreference(getActivity());
		// Cleared so that a recreated view loads photos again once the session opens.
		isPicLoaded = false;
		Session session = Session.getActiveSession();
		sessionCreated = false;
		// Only when no session is active; an already active session is left as is and nothing is
		// opened here.
		if (session == null) {
			if (savedInstanceState != null) {
				System.out
						.println("SessionLoginFragment Restored previous session ");
				// Uses the session that `onSaveInstanceState` wrote into the bundle.
				session = Session.restoreSession(getActivity(), null,
						statusCallback, savedInstanceState);

			}
			if (session == null) {
				session = new Session(getActivity());
				sessionCreated = true;
			}

			Session.setActiveSession(session);
			// `CREATED_TOKEN_LOADED` means a cached token was found, so login proceeds without a
			// button press; `SUPPRESS_SSO` makes the SDK skip single sign-on through the native
			// Facebook app.
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this)
						.setCallback(statusCallback)
						.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
						.setPermissions(
								Arrays.asList(ApplicationConstant.Permission)));
			}

		}
		login_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the device is offline, only a toast is shown and no login starts.
				if (MyUtils.getInstance().isOnline(getActivity()))
					onClickLogin();
				else {
					MyUtils.showToast(getActivity(), "Connection not found!");
				}
			}
		});

		return view;
	}

	private void removeLoginButton() {
		login_button.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("FacebookSessionLoginFragment.onResume()");
		// The preference becomes true in `updateView` after a successful login, so returning to
		// this fragment repeats the login flow automatically.
		if (sharedPreference.getFacebook_Session_Status())
			onClickLogin();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("SessionLoginFragment.onDestroyView()");
	}

	@Override
	public void onStart() {
		super.onStart();
		try {
			// Any exception here, for example with no active session, is ignored so that `onStart`
			// completes; the same holds for removal in `onStop`.
			Session.getActiveSession().addCallback(statusCallback);
		} catch (Exception e) {
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			Session.getActiveSession().removeCallback(statusCallback);
		} catch (Exception e) {
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("SessionLoginFragment.onDestroy()");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the login activity's result to the session, which is how an open request built
		// with `OpenRequest(this)` completes and fires `statusCallback`.
		Session.getActiveSession().onActivityResult(getActivity(), requestCode,
				resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		System.out.println("SessionLoginFragment.onSaveInstanceState()");
		Session session = Session.getActiveSession();
		// Stored in the bundle that `onCreateView` restores from after recreation.
		Session.saveSession(session, outState);
	}

	private void updateView() {
		System.out.println("SessionLoginFragment.updateView()");
		Session session = Session.getActiveSession();
		// Loads only on the first call that sees an open session. Later callbacks, and any call
		// with the session not open, fall to the else branch.
		if (session.isOpened() && !isPicLoaded) {
			isPicLoaded = true;
			removeLoginButton();
			hideLoginFrag();
			sharedPreference.setFacebook_Session_Status(true);
			// An `upload_status` of exactly 125 selects friends' photos; any other value loads the
			// user's own photos.
			if (SharedSectionFragment.upload_status == 125) {
				showMyFriendsSharedPics();
			} else {
				showMySharedPics();
			}

			// send analytics data
			AppAnalytics.sendSingleLogEventNew("Shared Info", "Login",
					"Facebook login True");

		} else {

			// send analytics data
			AppAnalytics.sendSingleLogEventNew("Shared Info", "Login",
					"Facebook login False");
		}

	}

	private void hideLoginFrag() {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		if (fm != null) {
			FragmentTransaction ft = fm.beginTransaction();
			// Hides rather than removes the fragment, so it stays in the manager and keeps
			// receiving lifecycle calls.
			ft.hide(this);
			ft.commit();
		}
	}

	private void onClickLogin() {
		Session session = Session.getActiveSession();
		// A session that is neither opened nor closed, such as a new one, is opened directly.
		// Otherwise a session this class created is replaced. A failed login is cleared and
		// replaced. Any other case goes through `openActiveSession` with the login UI allowed.
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(this)
					.setCallback(statusCallback)
					.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
					.setPermissions(
							Arrays.asList(ApplicationConstant.Permission)));
		} else if (sessionCreated) {
			sessionCreated = false;
			// Nulling `session` makes the following check always true, so a new `Session` always
			// replaces the active one in this branch.
			session = null;
			if (session == null) {
				session = new Session(getActivity());
				sessionCreated = true;
			}

			Session.setActiveSession(session);
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this)
						.setCallback(statusCallback)
						.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
						.setPermissions(
								Arrays.asList(ApplicationConstant.Permission)));
			}
			if (!session.isOpened() && !session.isClosed()) {
				session.openForRead(new Session.OpenRequest(this)
						.setCallback(statusCallback)
						.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
						.setPermissions(
								Arrays.asList(ApplicationConstant.Permission)));
			}

		} else if (session.getState().equals(
				SessionState.CLOSED_LOGIN_FAILED)) {
			if (!session.isClosed()) {
				// Clearing the token information keeps the failed login's cached token from being
				// loaded into the replacement session.
				session.closeAndClearTokenInformation();
			}
			sessionCreated = false;
			session.setActiveSession(null);
			session = null;
			if (session == null) {
				session = new Session(getActivity());
				sessionCreated = true;
			}

			Session.setActiveSession(session);
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this)
						.setCallback(statusCallback)
						.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
						.setPermissions(
								Arrays.asList(ApplicationConstant.Permission)));
			}
			if (!session.isOpened() && !session.isClosed()) {
				session.openForRead(new Session.OpenRequest(this)
						.setCallback(statusCallback)
						.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
						.setPermissions(
								Arrays.asList(ApplicationConstant.Permission)));
			}

		} else {
			System.out.println("SessionLoginFragment.onClickLogin() else part "
					+ session);
			Session.openActiveSession(getActivity(), true, statusCallback);
		}
	}

	private void showMySharedPics() {
		System.out.println("SharedLoginFragment.showMySharedPics()");
		Bundle params = new Bundle();
		params.putString("q", myPicsQuery);
		Session session = Session.getActiveSession();
		System.out.println("session==/" + session);
		// Emptied before each query so repeated logins don't add duplicate rows.
		if (!sharedMyPixList.isEmpty()) {
			sharedMyPixList.clear();
		}
		// The query is sent as the `q` parameter of a GET to `/fql`; the callback below runs when
		// the response arrives.
		Request request = new Request(session, "/fql", params, HttpMethod.GET,
				new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						System.out.println("showMySharedPics=" + response);

						// An error response carries no graph object, so this path reports failure
						// with the list still empty.
						GraphObject go = response.getGraphObject();

						if (go != null) {
							JSONObject jso = go.getInnerJSONObject();
							System.out.println("innerJSONObject=" + jso);
							try {
								// A row missing any of the four keys makes `getLong`/`getString`
								// throw `JSONException`, which ends the loop and reports failure
								// with the rows added so far.
								JSONArray arr = jso.getJSONArray("data");
								for (int i = 0; i < (arr.length()); i++) {
									SharedPhoto photo = new SharedPhoto();
									JSONObject json_obj = arr
											.getJSONObject(i);
									photo.setOwner(json_obj.getLong("owner"));
									photo.setAlbumObjectId(json_obj
											.getLong("album_object_id"));
									photo.setSrcSmall(json_obj.getString("src_small"));
									photo.setSrcBig(json_obj.getString("src_big"));
									sharedMyPixList.add(photo);
									System.out.println(">>>" + photo);
								}
								photoListenter.onLoadComplete(sharedMyPixList);
							} catch (JSONException e) {
								photoListenter.onLoadFailed(sharedMyPixList);
								e.printStackTrace();
							}
						} else {
							photoListenter.onLoadFailed(sharedMyPixList);

						}
					}
				});

		// Runs the request asynchronously, so this method returns before any listener call.
		Request.executeBatchAsync(request);
	}

	private void showMyFriendsSharedPics() {
		System.out.println("SharedLoginFragment.showMyFriendsSharedPics()");
		Bundle params = new Bundle();
		params.putString("q", myFriendsPicsQuery);
		Session session = Session.getActiveSession();
		System.out.println("session==/" + session);
		// Mirrors `showMySharedPics` step for step, but with the friends query and its own list,
		// so the two result sets never mix.
		if (!sharedMyFriendsPixList.isEmpty()) {
			sharedMyFriendsPixList.clear();
		}
		Request request = new Request(session, "/fql", params, HttpMethod.GET,
				new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						System.out.println("showMyFriendsSharedPics="
								+ response);

						GraphObject go = response.getGraphObject();

						if (go != null) {
							JSONObject jso = go.getInnerJSONObject();
							System.out.println("innerJSONObject=" + jso);
							try {
								JSONArray arr = jso.getJSONArray("data");
								for (int i = 0; i < (arr.length()); i++) {
									SharedPhoto photo = new SharedPhoto();
									JSONObject json_obj = arr
											.getJSONObject(i);
									photo.setOwner(json_obj.getLong("owner"));
									photo.setAlbumObjectId(json_obj
											.getLong("album_object_id"));
									photo.setSrcSmall(json_obj.getString("src_small"));
									photo.setSrcBig(json_obj.getString("src_big"));
									sharedMyFriendsPixList.add(photo);
									System.out.println(">>>" + photo);
								}
								// Called only after every row in `data` parsed, even when the
								// array is empty.
								photoListenter
										.onLoadComplete(sharedMyFriendsPixList);
							} catch (JSONException e) {
								photoListenter
										.onLoadFailed(sharedMyFriendsPixList);
								e.printStackTrace();
							}
						} else {
							photoListenter.onLoadFailed(sharedMyFriendsPixList);

						}
					}
				});

		Request.executeBatchAsync(request);
	}

	private void onClickLogout() {
		// Closes and clears the token only for a session not already closed; the active session is
		// then set to null.
		Session session = Session.getActiveSession();
		if (!session.isClosed()) {
			session.closeAndClearTokenInformation();
			session.setActiveSession(null);
		}
	}

	/**
	 * The SDK invokes `call` on every session state change; all of them funnel into `updateView`.
	 */
	public class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// Exceptions from `updateView` are printed and swallowed, so they don't propagate back
			// into the SDK's callback dispatch.
			try {
				updateView();
			} catch (Exception e) {
				System.out
						.println("SessionLoginFragment.SessionStatusCallback.call() update view"
								+ e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
