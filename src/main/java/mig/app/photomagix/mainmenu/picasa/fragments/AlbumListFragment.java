package mig.app.photomagix.mainmenu.picasa.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery_internal.MultiColumnPullToRefreshListView;
import mig.app.photomagix.collage.gallery_internal.PLA_AdapterView;
import mig.app.photomagix.mainmenu.flickr.data.FileSystemWebResponseCache;
import mig.app.photomagix.mainmenu.flickr.request.AsyncRequestTask;
import mig.app.photomagix.mainmenu.flickr.request.CachedWebRequestFetcher;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;
import mig.app.photomagix.mainmenu.picasa.data.Photo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the Picasa albums of a Google account, then opens the photos of the one picked.
 */
public class AlbumListFragment extends Fragment {

	// Picasa Web Albums data feed; the album and photo feeds of a user are below it
	public static String PICASA_FEED_URL = "https://picasaweb.google.com/data/feed/api/user/";

	private String accountId;
	private MultiColumnPullToRefreshListView gridView;
	private CachedWebRequestFetcher fetcher;
	private final ArrayList<String[]> albums = new ArrayList<String[]>();
	private DisplayImageOptions options;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.album_grid_view_comman, container, false);
		gridView = (MultiColumnPullToRefreshListView) view.findViewById(R.id.gridView_album);
		accountId = getArguments().getString("google_acc_id");
		fetcher = new CachedWebRequestFetcher(new FileSystemWebResponseCache());
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderNew.initImageLoader(getActivity());
		}
		InternetSectionFragment.status = InternetSectionFragment.FragStatus.ALBUM;
		gridView.setOnRefreshListener(new MultiColumnPullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				gridView.onRefreshComplete();
				loadAlbums(true);
			}
		});
		gridView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View v, int position, long id) {
				if (MyUtils.getInstance().getActiveNetwork(getActivity()) == null)
					MyUtils.showToast(getActivity(), "Connection not Found !");
				else
					loadPhotos(albums.get(position - 1));
			}
		});
		loadAlbums(false);
		return view;
	}

	private void loadAlbums(boolean forceFetchFromWeb) {
		new AsyncRequestTask(fetcher, PICASA_FEED_URL + accountId + "?kind=album&alt=json",
				forceFetchFromWeb, "Loading Albums...", getActivity(), new AsyncRequestTask.RequestCallback() {

					@Override
					public void success(String data) {
						try {
							parseAlbums(data);
						} catch (JSONException e) {
							error(e.getMessage());
							return;
						}
						new PhotoMagicSharedPreference(getActivity()).setGoogle_Account_ID(accountId);
						gridView.setAdapter(new AlbumAdapter());
					}

					@Override
					public void error(String message) {
						new PhotoMagicSharedPreference(getActivity()).setGoogle_Account_ID("NULL");
						setFragment(new PicasaLoginFragment());
						MyUtils.getInstance().showAlert(getActivity(), "Error:", "Error while fetching albums");
					}
				}).execute();
	}

	private void parseAlbums(String data) throws JSONException {
		albums.clear();
		JSONArray entries = new JSONObject(data).getJSONObject("feed").optJSONArray("entry");
		for (int i = 0; entries != null && i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			albums.add(new String[] {
					entry.getJSONObject("gphoto$id").getString("$t"),
					entry.getJSONObject("title").getString("$t"),
					entry.getJSONObject("media$group").getJSONArray("media$thumbnail").getJSONObject(0).getString("url") });
		}
	}

	private void loadPhotos(final String[] album) {
		new AsyncRequestTask(fetcher, PICASA_FEED_URL + accountId + "/albumid/" + album[0] + "?kind=photo&alt=json",
				false, "Loading Photos...", getActivity(), new AsyncRequestTask.RequestCallback() {

					@Override
					public void success(String data) {
						PhotoListFragment photoListFragment = new PhotoListFragment();
						Bundle bundle = new Bundle();
						bundle.putString("albumName", album[1]);
						bundle.putParcelableArrayList("photos", Photo.parseFromPicasaJson(data));
						photoListFragment.setArguments(bundle);
						setFragment(photoListFragment);
					}

					@Override
					public void error(String message) {
						MyUtils.getInstance().showAlert(getActivity(), "Error:", "Error while fetching photos");
					}
				}).execute();
	}

	private void setFragment(Fragment fragment) {
		FragmentManager fm = getFragmentManager();
		if (fm != null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.internet_content, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
		}
	}

	private class AlbumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return albums.size();
		}

		@Override
		public Object getItem(int position) {
			return albums.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.facebook_album_grid_item, parent, false);
			((TextView) convertView.findViewById(R.id.txt_folder_name)).setText(albums.get(position)[1]);
			ImageLoader.getInstance().displayImage(albums.get(position)[2],
					(ImageView) convertView.findViewById(R.id.img1), options);
			return convertView;
		}
	}
}
