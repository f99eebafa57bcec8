package mig.app.photomagix.utility.sharePopUp;

import java.util.List;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MyAdaptor extends BaseAdapter {
	private Activity context;
	private List<App> apps;

	public MyAdaptor(Activity context, List<App> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(10, 10, 10, 10);
			textView.setCompoundDrawablePadding(10);
		}
		App app = apps.get(position);
		Drawable icon = app.getIcon();
		if (icon != null)
			icon.setBounds(0, 0, 48, 48);
		textView.setCompoundDrawables(icon, null, null, null);
		textView.setText(app.getTitle());
		return textView;
	}
}
