/*
 * Shows a login button and manages the Facebook SDK's active Session so the Internet section can
 * switch to content once the user is logged in. onCreateView restores or creates the active
 * session and opens it when a cached token is found. A button click, or onResume when a logged-in
 * status has been saved, goes through onClickLogin. Every open request carries statusCallback,
 * whose call runs updateView. On an open session, updateView hides the button, swaps in the news
 * feed, and also swaps in the album list when MainMenu.currrentIndex is 2; it then saves the
 * logged-in status and fetches the email once. isPicLoaded and sessionCreated are static, so all
 * instances share them.
 */
package mig.app.photomagix.mainmenu.facebook;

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
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.Arrays;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.menu_fragments.FaceBookNewsFeedFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionLoginFragment extends Fragment {

	private Button login_button;

	/**
	 * One callback instance is passed to every open request and is added and removed in onStart
	 * and onStop.
	 */
	private Session.StatusCallback statusCallback = new SessionStatusCallback();

	/**
	 * Lets only the first opened-session callback after onCreateView switch fragments;
	 * onCreateView resets it.
	 */
	private static boolean isPicLoaded;
	
	/**
	 * True when this fragment built a new Session instead of restoring one; onClickLogin uses it
	 * to choose its replace-and-reopen branch.
	 */
	public static boolean sessionCreated;
	
	private PhotoMagicSharedPreference sharedPreference;
	
	private OpenSans openSans;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openSans=OpenSans.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		System.out.println("FACEBOOKSessionLoginFragment.onCreateView()");

		View view = inflater.inflate(R.layout.facebook_login, container, false);
		login_button = (Button) view.findViewById(R.id.button_more);
		
		sharedPreference =new PhotoMagicSharedPreference(getActivity());
		isPicLoaded = false;

		MyUtils.generateKeyHash(getActivity());
		Session session = Session.getActiveSession();
		sessionCreated=false;
		// Only when no session is active: restore it from saved state if there is any, otherwise
		// build a new one, then make it active.
		if (session == null) {
			if (savedInstanceState != null) {
				System.out
						.println("SessionLoginFragment Restored previous session ");
				session = Session.restoreSession(getActivity(), null,
						statusCallback, savedInstanceState);
			}
			if (session == null) {
				session = new Session(getActivity());
				sessionCreated=true;
			}
			Session.setActiveSession(session);
			// CREATED_TOKEN_LOADED means a cached token was found, so the session is opened at
			// once. SUPPRESS_SSO makes the SDK use its web login dialog instead of the native app.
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
				// Without a connection only a toast and an analytics event result, and no login is
				// attempted.
				boolean con_flag = MyUtils.getInstance().isOnline(
						getActivity());
				if (con_flag) {
					onClickLogin();
				} else {
					MyUtils.showToast(getActivity(),
							"Connection not Found !");
					AppAnalytics.sendSingleLogEventNew("Internet Info", "Login", "Picasa login False");
				}
			}
		});

		return view;
	}
	
	/**
	 * Sends a /me request and stores the user's email in the shared preferences. A null user is
	 * ignored. A missing email key throws JSONException, which is printed, and nothing is stored.
	 */
	private void doRequestForEmailID() {
		System.out.println("SessionLoginFragment.doRequestForEmailID()");

		Request request = Request.newMeRequest(Session.getActiveSession(),
				new Request.GraphUserCallback() {
					@Override
					public void onCompleted(GraphUser user, Response response) {
						System.out.println("user=" + user);
						System.out.println("response=" + response);
						if (user != null) {
							try {
								JSONObject jsonObject = user
										.getInnerJSONObject();
								System.out.println(jsonObject);
								String account = jsonObject.getString("email");
								System.out.println("email=" + account);
						
								sharedPreference.setFacebook_Account_ID(account);
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
		Request.executeBatchAsync(request);
	}

	private void removeLoginButton() {
		login_button.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("FacebookSessionLoginFragment.onResume()");
		// A saved logged-in status makes each resume run the login path again without a click.
		if(sharedPreference.getFacebook_Session_Status())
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
		// onCreateView runs before onStart and always leaves an active session in place, which
		// this call relies on.
		Session.getActiveSession().addCallback(statusCallback);
	}

	@Override
	public void onStop() {
		super.onStop();
		Session.getActiveSession().removeCallback(statusCallback);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("SessionLoginFragment.onDestroy()");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the login activity's result so the session can finish opening and fire
		// statusCallback.
		Session.getActiveSession().onActivityResult(getActivity(), requestCode,
				resultCode, data);
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		System.out.println("SessionLoginFragment.onSaveInstanceState()");
		Session session = Session.getActiveSession();
		// Saved so onCreateView can restore it with restoreSession after the fragment is
		// recreated.
		Session.saveSession(session, outState);
	}

	/**
	 * Runs on every session state change. The analytics event reports True for an opened session
	 * and False otherwise. Any exception is swallowed.
	 */
	private void updateView() {
		try {
			System.out.println("SessionLoginFragment.updateView()");
			Session session = Session.getActiveSession();
			if (session != null && session.isOpened()) {
				if (!isPicLoaded) {
					isPicLoaded = true;

					removeLoginButton();
                    setFragment();
					if(MainMenu.currrentIndex==2){
						setAlbumDisplayFragment();
					}
					sharedPreference.setFacebook_Session_Status(true);
					
					// The email is requested only while the stored account id equals NULL,
					// ignoring case.
					if(sharedPreference.getFacebook_Account_ID().equalsIgnoreCase("NULL"))
						doRequestForEmailID();
					
				}
				AppAnalytics.sendSingleLogEventNew("Internet Info", "Login", "Facebook login True");
			} else {
				AppAnalytics.sendSingleLogEventNew("Internet Info", "Login", "Facebook login False");
			}
		} catch (Exception e) {
		}
	}
	 
	
	
	/**
	 * Replaces internet_content with AlbumDisplayFragment; nothing happens when the fragment has
	 * no manager.
	 */
	public void setAlbumDisplayFragment(){
		FragmentManager fm=getFragmentManager();
		  if (fm != null) {
		        FragmentTransaction ft = fm.beginTransaction();
		       
		        ft.replace(R.id.internet_content, new AlbumDisplayFragment());
		        ft.commit();
		       }
	}

	public class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
               try{
				// Every state change, including a failed login, ends up in updateView.
				updateView();
               }catch(Exception e){
                System.out.println("SessionLoginFragment.SessionStatusCallback.call() update view"+e.getMessage());
            	   e.printStackTrace();
               }
		}
	}

	/**
	 * Picks one of four paths from the active session's state. A session neither opened nor closed
	 * is opened for reading. Otherwise, if sessionCreated is set, the session is replaced by a new
	 * one and opened. Otherwise, after CLOSED_LOGIN_FAILED, the session is cleared, replaced and
	 * opened the same way. In any other case openActiveSession is called. For example, a restored
	 * session whose login failed has sessionCreated false and state CLOSED_LOGIN_FAILED, so it
	 * takes the third path.
	 */
	private void onClickLogin() {
		Session session = Session.getActiveSession();
		
		if (!session.isOpened() && !session.isClosed()) {
			session.openForRead(new Session.OpenRequest(this)
					.setCallback(statusCallback)
					.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
					.setPermissions(
							Arrays.asList(ApplicationConstant.Permission)));
		}else if(sessionCreated){
			sessionCreated=false;
			// Set to null just before the check, so the check always passes and a new Session is
			// built.
			session=null;
			if (session == null) {
				session = new Session(getActivity());
				sessionCreated=true;
				AppAnalytics.sendSingleLogEventNew("Internet Info", "Login", "Picasa login False");
			}
			Session.setActiveSession(session);
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(this)
						.setCallback(statusCallback)
						.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
						.setPermissions(Arrays.asList(ApplicationConstant.Permission)));
			}
			
			if (!session.isOpened() && !session.isClosed()) {
				session.openForRead(new Session.OpenRequest(this)
						.setCallback(statusCallback)
						.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
						.setPermissions(
								Arrays.asList(ApplicationConstant.Permission)));
			}
		}else if(session.getState().equals(SessionState.CLOSED_LOGIN_FAILED)){
			// A failed login leaves this session unusable, so it is unset and a new one is built
			// and opened with the same steps as the branch above.
			if(!session.isClosed())
				session.closeAndClearTokenInformation();
			
			    sessionCreated=false;
			    Session.setActiveSession(null);
			    session=null;
			    
				if (session == null) {
					session = new Session(getActivity());
					sessionCreated=true;
					AppAnalytics.sendSingleLogEventNew("Internet Info", "Login", "Picasa login False");
				}
				Session.setActiveSession(session);
				if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
					session.openForRead(new Session.OpenRequest(this)
							.setCallback(statusCallback)
							.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
							.setPermissions(Arrays.asList(ApplicationConstant.Permission)));
				}
				
				if (!session.isOpened() && !session.isClosed()) {
					session.openForRead(new Session.OpenRequest(this)
							.setCallback(statusCallback)
							.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
							.setPermissions(
									Arrays.asList(ApplicationConstant.Permission)));
				}
		}
		else {
			System.out.println("SessionLoginFragment.onClickLogin() else part "+session);
			// Opens a new active session with login UI allowed, reporting through statusCallback.
			Session.openActiveSession(getActivity(), true, statusCallback);
		}
	}

	/**
	 * Closes the active session, clearing its cached token, and unsets it so the next onCreateView
	 * starts from a new session.
	 */
	private void onClickLogout() {
		Session session = Session.getActiveSession();
		if (!session.isClosed()) {
			session.closeAndClearTokenInformation();
			Session.setActiveSession(null);
		}
	}
	
	
	
	/**
	 * Replaces auto_content with FaceBookNewsFeedFragment when a fragment manager is available;
	 * any exception during the transaction is ignored.
	 */
	public void setFragment(){
		try{
			FragmentManager fm=getFragmentManager();
			  if (fm != null) {
			        FragmentTransaction ft = fm.beginTransaction();
			        ft.replace(R.id.auto_content, new FaceBookNewsFeedFragment());
			        ft.commit();
			       }
		}catch (Exception e) {
		}
	}

}
