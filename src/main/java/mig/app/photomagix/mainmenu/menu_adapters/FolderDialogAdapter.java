package mig.app.photomagix.mainmenu.menu_adapters;

import java.util.List;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mig.app.photomagix.collage.gallery.MediaData;

public class FolderDialogAdapter extends BaseAdapter {
	private Activity activity;
	private List<MediaData> list;

	public FolderDialogAdapter(Activity activity, List<MediaData> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(activity);
			textView.setPadding(20, 20, 20, 20);
		}
		textView.setText(list.get(position).getBucket_name());
		return textView;
	}
}
