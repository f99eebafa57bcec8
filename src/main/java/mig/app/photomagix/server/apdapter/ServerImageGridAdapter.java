/*
 * Shows a grid of server thumbnails named by a string list and lets the user toggle each as
 * selected. One MyGridItem per entry holds its selection flag; getView loads the thumbnail through
 * ImageLoader, taking module names from a source chosen by the activity's check_request value,
 * then draws a check or transparent overlay and attaches a click handler. A click flips the flag,
 * reports the entry, parsed as an integer, to the hosting Context, which must implement GridItem,
 * and redraws the grid.
 */
package mig.app.photomagix.server.apdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.Server_Image_Select_Activity;
import mig.app.photomagix.server.URLEncoder;

public class ServerImageGridAdapter extends BaseAdapter {

	private Context mcontext;
	/**
	 * Overlays: mbitmap marks a selected cell, trans covers an unselected one.
	 */
	private Bitmap mbitmap, trans;
	private LayoutInflater layoutinflator;
	private ArrayList<String> url;
	/**
	 * Parallel to url: index i holds the selection state of entry i.
	 */
	private ArrayList<MyGridItem> gridItemsList;
	private GridItem gridItem;
	private DisplayImageOptions options;
	
	public ArrayList<MyGridItem> getGridItemsList() {
		return gridItemsList;
	}

	public void setGridItemsList(ArrayList<MyGridItem> gridItemsList) {
		this.gridItemsList = gridItemsList;
	}

	/**
	 * Static, sized to the entry count; each new adapter replaces it for every reader.
	 */
	public static boolean check[];
	public ServerImageGridAdapter(Context con, ArrayList<String> alr) {

		mcontext = con;
		url = alr;

		// Prefills one unselected item per entry so getView and the click handler can index by
		// position.
		setGridItemsList(new ArrayList<MyGridItem>(url.size()));
		for(int i=0; i<url.size(); i++)
			getGridItemsList().add(new MyGridItem());
		
		// The context is cast to GridItem here, so a Context that doesn't implement it throws
		// ClassCastException at construction.
		gridItem = (GridItem) con;
		mbitmap = BitmapFactory.decodeResource(mcontext.getResources(),
				R.drawable.click);

		trans = BitmapFactory.decodeResource(mcontext.getResources(),
				R.drawable.transp);

		layoutinflator = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The same placeholder covers loading and failure; RGB_565 uses 2 bytes per pixel instead
		// of 4.
		options = new DisplayImageOptions.Builder()

		.showStubImage(R.drawable.default_image)
		.showImageOnFail(R.drawable.default_image).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderNew.initImageLoader(mcontext);
		}

		check = new boolean[url.size()];
	}

	@Override
	public int getCount() {

		return url.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public class ViewHolder {
		public ImageView image;
		public ImageView gridimage;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = layoutinflator.inflate(R.layout.grid_image, null);

			viewHolder.gridimage = (ImageView) convertView
					.findViewById(R.id.gridimage);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.gridimageView1);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}
		gridItemsList.get(position).setUrl(url.get(position));
		
		// The request origin picks where module and submodule come from: ModuleManager for the
		// More path, URLEncoder for the main menu. Either way the URL is base +
		// module/submodule/thumb-server/ + entry + .jpg, so entry 12 requests
		// .../thumb-server/12.jpg. If neither branch is taken, no image is requested and a
		// recycled view keeps its previous picture.
		if (Server_Image_Select_Activity.check_request == " downloaded via More") {
			ImageLoader.getInstance().displayImage(
					ServerDataHandler.BASEURL
							+ ModuleManager.getInstance().getModule()
							+ "/"
							+ ModuleManager.getInstance().getSubModule()
							+ "/"
							+ "thumb-server/" + url.get(position)
							+ ".jpg", viewHolder.gridimage, options);
		} else if (Server_Image_Select_Activity.check_request == " downloaded via MainMenu") {
			ImageLoader.getInstance().displayImage(
					ServerDataHandler.BASEURL
					+ URLEncoder.getInstance().getModule()
					+ "/"
					+ URLEncoder.getInstance().getSubModule()
					+ "/"
					+ "thumb-server/" +  url.get(position)
					+ ".jpg", viewHolder.gridimage, options);
		}

		if (gridItemsList.get(position).getStatus()) {
			viewHolder.image.setImageBitmap(mbitmap);
		} else {
			viewHolder.image.setImageBitmap(trans);
		}

		// A new listener is attached on each bind and captures this position, so a recycled view
		// reports the row it was last bound to.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("ServerImageGridAdapter.getView(...).new OnClickListener() {...}.onClick()");

				// Entries must be numeric strings, because Integer.valueOf throws
				// NumberFormatException on anything else when the cell is clicked.
				if (!gridItemsList.get(position).getStatus()) { 
					gridItemsList.get(position).setStatus(true);
					gridItem.onSelected(Integer.valueOf(url.get(position)));
				} else {
					gridItemsList.get(position).setStatus(false); 
					gridItem.onUnseleted(Integer.valueOf(url.get(position)));
				} 

				// Rebinds the visible cells so the overlay reflects the new flag.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
	
	/**
	 * Per-entry state; status starts false, so every cell begins unselected.
	 */
	class MyGridItem{
		
		private boolean status;
		private String Url;
		/**
		 * @return the status
		 */
		public boolean getStatus() {
			return status;
		}
		/**
		 * @param status the status to set
		 */
		public void setStatus(boolean status) {
			this.status = status;
		}
		/**
		 * @return the url
		 */
		public String getUrl() {
			return Url;
		}
		/**
		 * @param url the url to set
		 */
		public void setUrl(String url) {
			Url = url;
		}
		
	}

	/**
	 * Implemented by the hosting Context; receives the numeric entry when a cell is selected or
	 * unselected.
	 */
	public interface GridItem {
		public void onSelected(int id);

		public void onUnseleted(int id);
	}

}
