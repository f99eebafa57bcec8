/*
 * Grid adapter that mixes two kinds of items in one list: drawable resource ids first, then image
 * file paths. mix_list1 holds both as strings, with ids added by setList and paths by
 * setThumb_List, so setList must run first. getView draws positions below co_list.size() from
 * resources and decodes every later position from its file path.
 */
package mig.app.photomagix.collage.Grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;

public class BottomListAdapterNew extends BaseAdapter {
	private List<Integer> co_list = null;
	private ArrayList<String> thumb_list;
	private ArrayList<Integer> mix_list = new ArrayList<Integer>();

	private ArrayList<Integer> list1 = new ArrayList<Integer>();
	private ArrayList<String> mix_list1 = new ArrayList<String>();

	private LayoutInflater mInflater;
	Context context;
	public boolean[] selection;
	DisplayImageOptions options;

	public BottomListAdapterNew(Context context) {
		mInflater = LayoutInflater.from(context);
		// Builds the image loader options and initializes the shared ImageLoader if nothing has
		// done so yet.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.shoplauncher)
				.showImageForEmptyUri(R.drawable.shoplauncher)
				.showImageOnFail(R.drawable.shoplauncher).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.ARGB_8888).build();
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderNew.initImageLoader(context);
		}
	}

	@Override
	public int getCount() {
		// Counts the combined list once a thumb list is set, and the id list otherwise; before
		// setList, co_list is null and this throws NullPointerException.
		return thumb_list != null ? mix_list1.size() : co_list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		ImageView imageView;
		public LinearLayout upperbg;
		public LinearLayout background;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.gridco_item, null);

			holder.background = (LinearLayout) convertView
					.findViewById(R.id.background);
			holder.upperbg = (LinearLayout) convertView
					.findViewById(R.id.upperbackground);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.upperbg.setBackgroundResource(R.drawable.transp);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position < co_list.size()) {
			if (selection[position]) {

				holder.background.setBackgroundResource(R.drawable.grid_sel);
				holder.upperbg
						.setBackgroundResource(R.drawable.transp);

			} else {
				holder.background.setBackgroundResource(R.drawable.transp);
				holder.upperbg
						.setBackgroundResource(R.drawable.transp);
			}
			holder.upperbg
					.setBackgroundResource(R.drawable.transp);
			holder.imageView.setBackgroundResource(co_list.get(position));
		} else {

			// For file rows the bitmap fills the background layer, so the selection highlight goes
			// on upperbg instead.
			if (selection[position]) {

				holder.upperbg.setBackgroundResource(R.drawable.grid_sel);

			} else {
				holder.upperbg.setBackgroundResource(R.drawable.transp);
			}

			holder.imageView.setBackgroundResource(R.drawable.transp);
			
		
			
			// getView runs on the UI thread and decodes the full file there; decodeFile returns
			// null for a file it cannot read.
			Bitmap bm = BitmapFactory.decodeFile(mix_list1.get(position));
			BitmapDrawable bd = new BitmapDrawable(bm);
			holder.background.setBackground(bd);
			System.out.println("<<<devuser thumb size only"
					+mix_list1.get(position)+"...."+position);

		}

		return convertView;
	}

	public void setList(ArrayList<Integer> co_list) {
		this.co_list = co_list;
		// Each call appends all of mix_list to mix_list1 again, and nothing is cleared. For
		// example, setList([a]) followed by setThumb_List([p, q]) gives ["a", p, q] and a count of
		// 3.
		mix_list.addAll(co_list);
		for (int i = 0; i < mix_list.size(); i++) {
			mix_list1.add(String.valueOf(mix_list.get(i)));
		}
		// Both setters replace selection with an all-false array sized to mix_list1.
		selection = new boolean[mix_list1.size()];
	}

	public void setThumb_List(ArrayList<String> thumb_list) {
		this.thumb_list = thumb_list;
		mix_list1.addAll(thumb_list);
		System.out.println("<<<checking  " + mix_list1.size());
		selection = new boolean[mix_list1.size()];

	}
}
