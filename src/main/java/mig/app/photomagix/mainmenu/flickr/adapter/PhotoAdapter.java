package mig.app.photomagix.mainmenu.flickr.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.flickr.data.Photo;
import mig.app.photomagix.mainmenu.flickr.request.CachedImageFetcher;

public class PhotoAdapter extends BaseAdapter {

	private final Fragment fragment;
	private final List<? extends Photo> photos;
	private final CachedImageFetcher imageFetcher;

	public PhotoAdapter(Fragment fragment, List<? extends Photo> photos,
			CachedImageFetcher imageFetcher) {
		this.fragment = fragment;
		this.photos = photos;
		this.imageFetcher = imageFetcher;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageView imageView = convertView != null ? (ImageView) convertView
				: new ImageView(fragment.getActivity());
		imageView.setAdjustViewBounds(true);
		imageView.setImageResource(R.drawable.default_image);
		final String url = photos.get(position).getThumbnailUrl();
		imageView.setTag(url);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return imageFetcher.cachedFetchImage(url);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.execute();
		return imageView;
	}
}
