/*
 * Builds the tools for a Flickr login screen. When created, it fetches the shared OpenSans
 * instance for the hosting activity and creates a web request fetcher backed by a file-system
 * response cache. It also holds two Flickr REST request URLs: one for a user's public photos, one
 * for finding a user by email.
 */
package mig.app.photomagix.mainmenu.flickr.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import mig.app.photomagix.OpenSans;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.flickr.data.FileSystemWebResponseCache;
import mig.app.photomagix.mainmenu.flickr.request.CachedWebRequestFetcher;

public class FlickrLoginFragment   extends Fragment {
	private static final String TAG = FlickrLoginFragment.class.getSimpleName();
	private String account_id;
	/**
	 * The URL ends with "user_id=", so a Flickr user id must be appended to it before the request
	 * is sent.
	 */
	public static final String FLICKR_PHOTOS_URL = "https://api.flickr.com/services/rest/?method=flickr.people.getPublicPhotos&api_key=YOUR_FLICKR_API_KEY&format=json&nojsoncallback=1&user_id=";

	private TextView idView;
	private OpenSans openSans;
	private Button picasa_login_btn;
	private EditText google_id_Text;
	private CachedWebRequestFetcher cachedWebRequestFetcher ;
	/**
	 * The URL ends with "find_email=", so the email address to look up is appended directly to the
	 * end.
	 */
	private static final String FLICKR_USERNAME_URL = "https://api.flickr.com/services/rest/?method=flickr.people.findByEmail&api_key=YOUR_FLICKR_API_KEY&format=json&nojsoncallback=1&find_email=";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openSans = OpenSans.getInstance(getActivity());
	 	// Each onCreate call builds a new fetcher and a new file-system cache, so the fetcher is
	 	// not shared with any other instance.
	 	cachedWebRequestFetcher = new CachedWebRequestFetcher( new FileSystemWebResponseCache());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	     System.out.println("FlickrLoginFragment.onCreateView()");
		AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		return null;
	}
}
