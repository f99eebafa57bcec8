package mig.app.photomagix.mainmenu.menu_adapters;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.shared.SharedPhoto;

public class SharedImagesAdapter extends BaseAdapter {

	private Fragment fragment;
	private List<SharedPhoto> photos;
	private DisplayImageOptions options;

	public SharedImagesAdapter(Fragment fragment, List<SharedPhoto> photos) {
		this.fragment = fragment;
		this.photos = photos;
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderNew.initImageLoader(fragment.getActivity());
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			holder.imageView = new ImageView(fragment.getActivity());
			holder.imageView.setAdjustViewBounds(true);
			FrameLayout frame = new FrameLayout(fragment.getActivity());
			frame.addView(holder.imageView);
			convertView = frame;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SharedPhoto photo = photos.get(position);
		holder.imageView.setTag(photo);
		ImageLoader.getInstance().displayImage(photo.getSrcSmall(), holder.imageView, options);
		return convertView;
	}

	public static class ViewHolder {
		public ImageView imageView;
	}
}
