/*
 * Shows the Photo list, passed in as the "photos" argument, in a multi-column pull-to-refresh
 * grid. It uses an image fetcher, reusing one kept from a configuration change if there is one.
 * Tapping a cell hands that photo's full image URL to MainMenu, but only when a network is
 * available. A pull-to-refresh waits two seconds, then sends message 0 to the handler, which
 * rebuilds the adapter and clears InternetSectionFragment.isRefresing. An analytics session is
 * opened in onStart and closed in onStop.
 */
package mig.app.photomagix.mainmenu.flickr.fragment;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;

import java.util.List;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery_internal.MultiColumnPullToRefreshListView;
import mig.app.photomagix.collage.gallery_internal.PLA_AdapterView;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.flickr.adapter.PhotoAdapter;
import mig.app.photomagix.mainmenu.flickr.data.FileSystemImageCache;
import mig.app.photomagix.mainmenu.flickr.data.Photo;
import mig.app.photomagix.mainmenu.flickr.request.CachedImageFetcher;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;

public class PhotoListFragment extends Fragment {
	private static final String TAG = PhotoListFragment.class.getSimpleName();
     private LayoutInflater inflater;
	private MultiColumnPullToRefreshListView gridView;
	private List<Photo> photos;
	private CachedImageFetcher cachedImageFetcher;

	public PhotoListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.album_grid_view_comman,
				container, false);
		gridView = (MultiColumnPullToRefreshListView) view
				.findViewById(R.id.gridView_album);
		// getArguments() has to be non-null here. A missing "photos" entry gives a null list,
		// which loadPhotos and referesh only log.
		photos = getArguments().getParcelableArrayList("photos");
		cachedImageFetcher = new CachedImageFetcher(new FileSystemImageCache());
		// This must run after the new fetcher is made and before loadPhotos, so the adapter gets
		// the retained fetcher when one exists.
		initCurrentConfiguration();
		loadPhotos();
		gridView.setOnRefreshListener(new MultiColumnPullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				
				// The shared static flag stays true until referesh rebuilds the adapter. If photos
				// is null it is never reset.
				InternetSectionFragment.isRefresing = true;
				// After 2000 ms the refresh indicator is closed, and message 0 sends the rebuild
				// back through the handler.
				gridView.postDelayed(new Runnable() {

					@Override
					public void run() {
                        gridView.onRefreshComplete();
						handler.sendEmptyMessage(0);
					}
				}, 2000);
			}
		});
		return view;
	}

	private void initCurrentConfiguration() {
		// Reuse the image fetcher retained across a configuration change
		Object lastInstance = getActivity().getLastNonConfigurationInstance();
		if (lastInstance instanceof CachedImageFetcher) {
			CachedImageFetcher savedImageFecther = (CachedImageFetcher) lastInstance;
			cachedImageFetcher = savedImageFecther;
		}
	}

	/**
	 * Returns the current fetcher, which is the type that initCurrentConfiguration checks for.
	 */
	public Object onRetainNonConfigurationInstance() {
		final CachedImageFetcher savedImageFecther = cachedImageFetcher;
		return savedImageFecther;
	}

	private void loadPhotos() {
		if (photos == null) {
			Log.d(TAG, "No photos!");
		} else {
			gridView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(PLA_AdapterView<?> parent, View view,
						int position, long id) {
					// A null active network means there is no connection, so a toast is shown and
					// nothing else happens.
					NetworkInfo activeNetwork = MyUtils.getInstance().getActiveNetwork(getActivity());
					if (activeNetwork == null) {
						 Toast.makeText(getActivity(),"Connection not Found !", Toast.LENGTH_SHORT).show();
						}else{
							// The item position is shifted by one: position 1 opens photos.get(0).
							AppAnalytics.sendSingleLogEvent(getActivity(), "Main Menu", "navigate", "Internet");
					((MainMenu) getActivity())
							.dispatchImageUrlToSlidingActivity(photos.get(
									position-1).getFullImageUrl());
						}
				}
			});
			PhotoAdapter adopter = new PhotoAdapter(this, photos,
					cachedImageFetcher);
			gridView.setAdapter(adopter);
		}
	}
	/**
	 * A Handler built without a Looper is tied to the creating thread's looper, so referesh runs
	 * on that thread. Message codes other than 0 are ignored.
	 */
	Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 0) {
                referesh();
            }
        }
    };
	@Override
	public void onStart() {
		super.onStart();
		/* Start AppAnalytics Session */
		AppAnalytics.startSession(MainMenu.getInstance());
	}

	@Override
	public void onStop() {
		/* Stop AppAnalytics Session */
		AppAnalytics.stopSession(MainMenu.getInstance());
		super.onStop();
	}

	/**
	 * Builds a new PhotoAdapter over the same list and fetcher, so no new data is fetched here.
	 */
	private void referesh() {
		if (photos == null) {
			Log.d(TAG, "No photos!");
		} else {
			PhotoAdapter adopter = new PhotoAdapter(this, photos,
					cachedImageFetcher);
			gridView.setAdapter(adopter);
			InternetSectionFragment.isRefresing = false;

		}
	}
}
