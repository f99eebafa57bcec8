package mig.app.photomagix.collage.othercollage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.facebook.BottomList.CollageColumnthumb;

public class BottomAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public boolean[] selection;
	private ArrayList<CollageColumnthumb> co_list = null;

	public BottomAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return co_list == null ? 0 : co_list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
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
			convertView = mInflater.inflate(R.layout.co_item, null);
			viewHolder.background = (LinearLayout) convertView.findViewById(R.id.background);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (selection[position]) {
			viewHolder.background.setBackgroundResource(R.drawable.co_rect_sel);
		} else {
			viewHolder.background.setBackgroundResource(R.drawable.transp);
		}
		viewHolder.imageView.setImageResource(co_list.get(position).item);
		return convertView;
	}

	static class ViewHolder {
		LinearLayout background;
		ImageView imageView;
	}

	public void setList(ArrayList<CollageColumnthumb> co_list) {
		this.co_list = co_list;
		selection = new boolean[co_list.size()];
	}
}
