package mig.app.photomagix.collage.gallery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.MediaData;
import mig.app.photomagix.collage.gallery.ThumbNailLoder;

public class FolderAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<MediaData> list;
	private ThumbNailLoder thumbNailLoder;

	public FolderAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	public void setListItem(List<MediaData> list) {
		this.list = list;
	}

	public void setThumbNailLoder(ThumbNailLoder thumbNailLoder) {
		this.thumbNailLoder = thumbNailLoder;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gallery_row, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.gift_imageview);
			viewHolder.name = (TextView) convertView.findViewById(R.id.unframetext);
			viewHolder.name.setVisibility(View.VISIBLE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MediaData folder = list.get(position);
		viewHolder.name.setText(folder.getBucket_name());
		viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		viewHolder.imageView.setTag(folder.getPath());
		thumbNailLoder.DisplayImage(folder.getPath(), activity, viewHolder.imageView);
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView name;
	}
}
