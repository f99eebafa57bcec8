/*
 * Shows the photos of one album, passed in through the fragment arguments, in a multi-column
 * pull-to-refresh grid. onCreateView reads the arguments, picks an image fetcher (reusing a
 * retained one when the activity offers it) and hands the photos and fetcher to a new
 * PhotoAdapter. A pull on the grid sets the shared InternetSectionFragment.isRefresing flag, waits
 * two seconds, then posts message 0 to the handler, whose referesh call rebuilds the adapter and
 * clears the flag. Tapping a photo passes its full image URL to MainMenu when a network is active.
 */
package mig.app.photomagix.mainmenu.picasa.fragments;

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
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;
import mig.app.photomagix.mainmenu.picasa.adapter.PhotoAdapter;
import mig.app.photomagix.mainmenu.picasa.data.FileSystemImageCache;
import mig.app.photomagix.mainmenu.picasa.data.Photo;
import mig.app.photomagix.mainmenu.picasa.request.CachedImageFetcher;

public class PhotoListFragment extends Fragment
{
	private CachedImageFetcher cachedImageFetcher;
	private List<Photo> photos;
	private LayoutInflater inflater;
	private String albumName;
	private MultiColumnPullToRefreshListView gridView;
	private static final String TAG = PhotoListFragment.class.getSimpleName();

	/**
	 * Bound to the looper of the thread that creates the fragment; only message 0, sent after a
	 * pull, triggers referesh.
	 */
	Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			if (msg.what == 0) 
				referesh();
		}
	};
	

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.album_grid_view_comman,
				container, false);
		gridView = (MultiColumnPullToRefreshListView) view .findViewById(R.id.gridView_album);
		albumName = getArguments().getString("albumName");
		photos = getArguments().getParcelableArrayList("photos");
		
		// A fresh fetcher is made first so one always exists; initCurrentConfiguration may then
		// swap in a retained one, and it must run before loadPhotos, which gives the fetcher to
		// the adapter.
		cachedImageFetcher = new CachedImageFetcher(new FileSystemImageCache());
		initCurrentConfiguration();
		loadPhotos();
		InternetSectionFragment.status = InternetSectionFragment.FragStatus.PHOTOS;
		gridView.setOnRefreshListener(new MultiColumnPullToRefreshListView.OnRefreshListener() 
		{
			@Override
			public void onRefresh() 
			{
				InternetSectionFragment.isRefresing = true;
				// After 2000 ms the header is closed and message 0 is sent; the photos list itself
				// is not reloaded, and referesh just binds a new adapter to the same list.
				gridView.postDelayed(new Runnable() {
					public void run() 
					{	
						gridView.onRefreshComplete();
						handler.sendEmptyMessage(0);
					}
				}, 2000);
			}
		});
		return view;

	}
	
	private void initCurrentConfiguration()
	{
		Object lastInstance = getActivity().getLastNonConfigurationInstance();
		if (lastInstance instanceof CachedImageFetcher)
			cachedImageFetcher = (CachedImageFetcher) lastInstance;
	}
	
	public Object onRetainNonConfigurationInstance() 
	{
		return cachedImageFetcher;
	}
	
	/**
	 * With no photos argument the grid gets no adapter and no click listener, so nothing is shown.
	 */
	private void loadPhotos() 
	{
		if (photos == null) 
			Log.d(TAG, "No photos!");
		 else 
		{
			gridView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() 
			{
				
				@Override
				public void onItemClick(PLA_AdapterView<?> parent, View view,int position, long id) 
				{
					if(MyUtils.getInstance().getActiveNetwork(getActivity())==null)
						Toast.makeText(getActivity(), "Connection not Found !", Toast.LENGTH_SHORT).show();
					else
					{
						AppAnalytics.sendSingleLogEvent(getActivity(), "Main Menu", "navigate", "Internet");//tracker
						// Photos are indexed at position-1, so the first photo is expected at grid
						// position 1.
						MainMenu.getInstance().dispatchImageUrlToSlidingActivity(photos.get(position-1).getFullImageUrl());
					}
				}
			});
			
			PhotoAdapter adopter = new PhotoAdapter(this,photos, cachedImageFetcher);
			gridView.setAdapter(adopter);
		}
	}

	@Override
	public void onStart() 
	{
		super.onStart();
		// Analytics sessions are tied to the MainMenu instance and are opened and closed with this
		// fragment's start and stop.
		AppAnalytics.startSession(MainMenu.getInstance());
	}
	
	
	@Override
	public void onStop()
	{
		AppAnalytics.stopSession(MainMenu.getInstance());
		super.onStop();
	}
	
	
	/**
	 * Rebinds a new adapter over the same photos and fetcher, then clears the shared isRefresing
	 * flag that the pull set.
	 */
	private void referesh() 
	{
		if (photos == null) 
			Log.d(TAG, "No photos!");
		 else 
		{
			PhotoAdapter adopter = new PhotoAdapter(this,photos, cachedImageFetcher);
			gridView.setAdapter(adopter);
			InternetSectionFragment.isRefresing = false;		
		}
	}
}
