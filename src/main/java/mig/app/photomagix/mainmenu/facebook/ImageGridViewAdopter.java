package mig.app.photomagix.mainmenu.facebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;

public class ImageGridViewAdopter extends BaseAdapter {

	private Activity activity;
	private ArrayList<Photo> photos;
	DisplayImageOptions options;

	public ImageGridViewAdopter(Activity activity, ArrayList<Photo> photos) {
		this.activity = activity;
		this.photos = photos;
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderNew.initImageLoader(activity);
		}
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
		return photos.get(position).getPic_id();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ImageView imageView = (ImageView) view;
		if (imageView == null) {
			imageView = new ImageView(activity);
			imageView.setAdjustViewBounds(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// the image loader sizes the picture from the view's layout parameters
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		ImageLoader.getInstance().displayImage(photos.get(position).getPic_url(),
				imageView, options);
		return imageView;
	}
}
