/*
 * Backs an ExpandableListView in which each group is a name shown with an image decoded from a
 * file path, and each child is a thumbnail with a label. Callers must set data through
 * setlistgroup, setListParentImage, setlistpackthumb and setlistname before the list asks for
 * views, because every getter reads those fields directly. A group's name is the key into both
 * child maps, and the child index then picks an entry from the list under that key, so the maps
 * and the parent lists must stay aligned. The selected child index lives in a static field and
 * gets a different frame background.
 */
package mig.app.photomagix.server.apdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;

public class ExpandableListviewAdapterPa extends BaseExpandableListAdapter {

	private Activity context;
	private List<String> parentlist;
	private List<String> parentimage;
	private Map<String, List<String>> thumbimage;
	private Map<String, List<String>> thumbimagename;
	/**
	 * Static, so all instances share it. Only a child index is stored, so the same index is
	 * highlighted in every expanded group. The value -1 matches no child.
	 */
	public static int position1 = -1;
	DisplayImageOptions options;

	/**
	 * ImageLoader must be set up before getChildView calls displayImage, so it is initialised here
	 * when no earlier code has done so.
	 */
	public ExpandableListviewAdapterPa(Activity context) {
		this.context = context;
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.shoplauncher)
		.showImageForEmptyUri(R.drawable.shoplauncher)
		.showImageOnFail(R.drawable.shoplauncher)
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();

		if (!ImageLoader.getInstance().isInited()) {

			ImageLoaderNew.initImageLoader(context);
		}
		System.out.println(".........EHLV...........CONSTRUCTOR.......");
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		System.out.println(".........EHLV...........getChild.......");
		// The group name is the map key, so a group whose name is missing from thumbimage throws
		// NullPointerException here.
		return thumbimage.get(parentlist.get(groupPosition))
				.get(childPosition);
	}
	/**
	 * Same lookup as getChild, but in the names map. The index must stay within that group's name
	 * list as well as its thumbnail list.
	 */
	public Object getChildname(int groupPosition, int childPosition) {
		System.out.println(".........EHLV...........getChildname.......");
		return thumbimagename.get(parentlist.get(groupPosition))
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		showLog("getChildID");
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		showLog("getchildview");

		final String laptop = (String) getChild(groupPosition, childPosition);
		final String laptopname = (String) getChildname(groupPosition, childPosition);
		LayoutInflater inflater = context.getLayoutInflater();

		// A recycled row keeps its old views, so every field below is set again on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.child_item, null);
		}

		final TextView item = (TextView) convertView
				.findViewById(R.id.laptop);
		final ImageView delete = (ImageView) convertView
				.findViewById(R.id.delete);
		final LinearLayout sele = (LinearLayout) convertView
				.findViewById(R.id.layoutviewcheck);

		// A remote URL is handed to ImageLoader to load asynchronously into the same ImageView.
		if(laptop.startsWith("http")){

			ImageLoader.getInstance().displayImage(laptop, delete);

		}
		// decodeFile returns null when the string is not a readable image file, and the ImageView
		// is then cleared.
		final Bitmap bm=BitmapFactory.decodeFile(laptop);
			delete.setImageBitmap(bm);

		item.setText(laptopname);
		// The selected child gets footer_frames. Every other child gets footer_frame, which resets
		// recycled rows that were highlighted before.
		if(getposition()==childPosition){

			sele.setBackgroundResource(R.drawable.footer_frames);

		}else{
			sele.setBackgroundResource(R.drawable.footer_frame);

		}
		return convertView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {

		// The size of the child list stored under this group's name. An empty list gives a group
		// with no children.
		showLog("getchildcount = "
				+ thumbimage.get(parentlist.get(groupPosition))
				.size());
		return thumbimage.get(parentlist.get(groupPosition))
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		showLog("getgroup");
		return parentlist.get(groupPosition);
	}

	public Object getGroupImage(int groupPosition) {
		showLog("getgroupimage");
		return parentimage.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		showLog("getgroupcount");
		return parentlist.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		showLog("getgroupid");
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The group name and the group image path are read by the same index, so parentlist and
		// parentimage must be in the same order.
		final String laptopName = (String) getGroup(groupPosition);
		final String laptopNameimage = (String) getGroupImage(groupPosition);


		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.group_item, null);
		}

		final TextView item = (TextView) convertView.findViewById(R.id.text);
		final ImageView iv = (ImageView) convertView.findViewById(R.id.frameLayoutcheckimag);

		final Bitmap bm=BitmapFactory.decodeFile(laptopNameimage);
		
		iv.setImageBitmap(bm);
		
		item.setTypeface(null, Typeface.BOLD);
		item.setText(laptopName);
		showLog("getgroupview");

		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		showLog("hasstable");
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		showLog("ischildselectable");
		return true;
	}

	/**
	 * Stores the caller's map by reference; later changes to it show up on the next redraw.
	 */
	public void setlistpackthumb(Map<String, List<String>> thumbimage) {
		showLog("setlistpackthumb");
		this.thumbimage = thumbimage;
	}
	public void setlistname(Map<String, List<String>> map) {
		showLog("setlistname");
		this.thumbimagename = map;	
	}

	public void setListParentImage(List<String> parent) {
		showLog("setlistparentimage");
		this.parentimage = parent;
	}

	public void setlistgroup(List<String> thumb) {
		showLog("setlistgroup");
		this.parentlist = thumb;
	}
	/**
	 * getChildView reads the stored value each time, so the highlight moves when rows are next
	 * drawn.
	 */
	public void setposition(int position) {
		System.out.println(".........EHLV...........SETPOSITION.......");
		ExpandableListviewAdapterPa.position1 = position;
	}

	public int getposition() {
		showLog("getposition");
		return position1;
	}

	public void showLog(String log) {
		System.out.println(".......EHLV........" + log + ".......");
	}

}
