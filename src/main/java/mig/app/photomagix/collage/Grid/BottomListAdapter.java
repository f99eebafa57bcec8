/*
 * Grid adapter that shows collage layout thumbnails, highlights selected positions, and can narrow
 * the list to layouts with a given column count. setList must run before drawing, because getView
 * reads both selection and co_list. Filtering goes through MyFilter: its constructor reloads the
 * full list from BottomList, performFiltering gathers matches into co_list_filter, and
 * publishResults swaps that list in.
 */
package mig.app.photomagix.collage.Grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.Grid.BottomList.CollageColumnthumb;

public class BottomListAdapter extends BaseAdapter implements Filterable {
	private List<CollageColumnthumb> co_list = null;
	private ArrayList<CollageColumnthumb> co_list_filter = new ArrayList<CollageColumnthumb>();
	private LayoutInflater mInflater;
	/**
	 * Holds one flag per item; every setList resets all flags to false, and callers set entries to
	 * highlight positions.
	 */
	public boolean[] selection;
	public MyFilter filters;

	public BottomListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return co_list == null ? 0 : co_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the thumbnail record.
		return position;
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
			convertView = mInflater.inflate(R.layout.gridco_item, null);

			holder.background = (LinearLayout) convertView
					.findViewById(R.id.background);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		if (selection[position]) {
			holder.background.setBackgroundResource(R.drawable.grid_sel);

		} else {
			holder.background.setBackgroundResource(R.drawable.transp);
		}
		holder.imageView.setImageResource(co_list.get(position).item);
		return convertView;
	}

	public void setList(ArrayList<CollageColumnthumb> co_list) {
		this.co_list = co_list;
		selection = new boolean[co_list.size()];

	}

	public static class ViewHolder {

		public LinearLayout background;
		public ImageView imageView;

	}

	@Override
	public Filter getFilter() {
		filters = new MyFilter();
		return filters;
	}

	public class MyFilter extends Filter {
		public MyFilter() {
			System.out.println("<<<in filter block");
			setList(BottomList.getCollageList());
			co_list_filter.clear();
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			FilterResults results = new FilterResults();

			// The constraint must be a decimal integer, or NumberFormatException is thrown. A
			// value of 1 keeps every layout; any other value keeps layouts whose column_no equals
			// it, so "2" keeps the current single layout and "3" keeps none.
			int con = Integer.parseInt(constraint.toString());

			if (1  ==  con) {
				for (CollageColumnthumb collage : co_list) {
					// Matches are appended to co_list_filter, which only the MyFilter constructor
					// clears, so repeated runs on one instance add up.
					co_list_filter.add(collage);
				}
				System.out.println("<<<null block=" + con);
				results.values = co_list_filter;
				results.count = co_list_filter.size();
			}
			
			else {
				con = Integer.parseInt(constraint.toString());
				for (CollageColumnthumb collage : co_list) {
					System.out.println("<<<in this block=" + con);
					System.out.println("<<<in this block col="
							+ collage.column_no);
					if (collage.column_no == con) {
						co_list_filter.add(collage);
					}
				}
				results.values = co_list_filter;
				results.count = co_list_filter.size();
				System.out.println("<<<size=" + co_list_filter.size());
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// setList also recreates selection, which clears any highlight.
			setList(co_list_filter);
			notifyDataSetChanged();
		}

	}

}
