/*
 * Feeds an ExpandableListView whose groups are GroupInfo entries and whose children are ChildInfo
 * rows, each showing downloaded/total counts read from the database on every bind. A tap on a row
 * body opens Server_Image_Select_Activity through doServerAction. A tap on the download area
 * reports a start or cancel to the host through DownloadAction. Which action runs, and which icon
 * shows, is chosen by the row's DownloadStatus. The context must be an
 * ImageDownloadManagerActivity that implements DownloadAction, since it is cast to both.
 */
package mig.app.photomagix.mainmenu.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;

import java.util.List;

import mig.app.photomagix.OpenSans;
import mig.app.photomagix.R;
import mig.app.photomagix.UrlBuilder;
import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.SubCatServerDetail;
import mig.app.photomagix.server.DBHandler;
import mig.app.photomagix.server.Server_Image_Select_Activity;
import mig.app.photomagix.smoothprogressbar.SmoothProgressBar;

public class ImageDownloadAdapter extends BaseExpandableListAdapter {

	private Animation loadAnimation;
	private LayoutInflater inflater;
	private ExpandableListView listview;
	private List<GroupInfo> list;
	private DownloadAction downloadAction;
	private Context context;
	private OpenSans openSans;
	private DownloadStatus status;
	private DBManager dbManager;

	int mode=1;

	/**
	 * Per-row download states; the adapter picks click behaviour and button icon from them and
	 * itself only ever sets FINISHED.
	 */
	public enum DownloadStatus {
		NOT_STARTED_YET, STARTED, RUNNING, FINISHED,QUEUED
	}

	/**
	 * Implemented by the host activity: start arrives with NOT_STARTED_YET when the user asks for
	 * a download, end with QUEUED or RUNNING when the user cancels one.
	 */
	public interface DownloadAction {

		void start(int groupPosition, int childPosition, DownloadStatus status);

		void end(int groupPosition, int childPosition, DownloadStatus status);
	}

	public ImageDownloadAdapter(Context context,ExpandableListView elv, List<GroupInfo> pList,DBManager dbManager) {
		inflater=LayoutInflater.from(context);
		this.listview = elv;
		this.context = context;
		this.list =pList;
		// The cast fails with ClassCastException at construction if the context does not implement
		// DownloadAction.
		this.downloadAction = (DownloadAction) context;
		this.dbManager = dbManager;
		openSans = OpenSans.getInstance(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the position itself, not a ChildInfo, so row data must be read from the list, as
		// getChildView does.
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView( final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)  {

		final ChildHolder childHolder;
		// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
		// findViewById.
		if(convertView == null){
			childHolder = new ChildHolder();
			convertView = inflater.inflate(R.layout.settingchilddata, parent, false);
			childHolder.child_Background=(RelativeLayout)convertView.findViewById(R.id.child_layout);
			childHolder.effect_Name=(TextView)convertView.findViewById(R.id.wifi_name);
			childHolder.totalcount = (TextView)convertView.findViewById(R.id.count_textview);
			childHolder.effectAvailText = (TextView)convertView.findViewById(R.id.effectavails_textview);
			childHolder.downloadAllLayout = (RelativeLayout)convertView.findViewById(R.id.parent);
			childHolder.holder= (RelativeLayout)convertView.findViewById(R.id.holder);
			childHolder.downloadAll = (ImageButton)convertView.findViewById(R.id.downloadbutton);
			childHolder.smoothProgressBar = (SmoothProgressBar)convertView.findViewById(R.id.smoothProgressBar1);
			convertView.setTag(childHolder);
		}
		else{
			childHolder = (ChildHolder) convertView.getTag();
		}
		final GroupInfo parent_data = list.get(groupPosition);
		final ChildInfo child_data  = parent_data.getChilds().get(childPosition);

		// Even rows get layoutblue and odd rows listcolor, so positions 0, 2, 4 alternate with 1,
		// 3, 5.
		if(childPosition % 2 == 0){
			childHolder.child_Background.setBackgroundResource(R.color.layoutblue);
		}else{
			childHolder.child_Background.setBackgroundResource(R.color.listcolor);
		}
		// Counts are looked up by the resolved child and group names on every bind; for example,
		// total 20 and downloaded 15 gives remainingItems 5 and shows "15 / 20".
		SubCatServerDetail subCatServerDetails = dbManager.getSubCatServerDetailsByName(
				context.getResources().getString(child_data.getName()),
				context.getResources().getString(parent_data.getName()));

		final int total  = subCatServerDetails.getTotalCount();
		final int downloaded = subCatServerDetails.getDownloaded();
		final int remainingItems = total - downloaded;
		childHolder.effect_Name.setText(child_data.getName());
		childHolder.effect_Name.setTypeface(openSans.getMenuFont());
		childHolder.totalcount.setText(downloaded+" / "+total);
		childHolder.totalcount.setTypeface(openSans.getMenuFont());
		childHolder.smoothProgressBar.setVisibility(child_data.getProgressbarStatus());

		// With nothing left the row is forced to FINISHED, which switches the icon to download_s
		// and makes both click handlers do nothing.
		if(remainingItems==0)
			child_data.setStatus(DownloadStatus.FINISHED);
		
		// The row body opens the browser only when the row is not started, or is finished but
		// still has items left; queued, started and running rows ignore the tap.
		childHolder.holder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (child_data.getStatus() == DownloadStatus.NOT_STARTED_YET) {
					doServerAction(groupPosition,childPosition);
				}else if(child_data.getStatus() ==DownloadStatus.QUEUED){
				}else if(child_data.getStatus() ==DownloadStatus.STARTED){
				}else if (child_data.getStatus() == DownloadStatus.RUNNING) {
				}else if (child_data.getStatus() == DownloadStatus.FINISHED && remainingItems>0) {
					doServerAction(groupPosition,childPosition);
				}
			}
		});

		// A not-started row logs three analytics events and asks the host to start; a queued or
		// running row asks it to end; STARTED and FINISHED do nothing.
		childHolder.downloadAllLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (child_data.getStatus() == DownloadStatus.NOT_STARTED_YET) {

					AppAnalytics.sendSingleLogEvent((ImageDownloadManagerActivity)context,
							context.getResources().getString(parent_data.getName()),
							context.getResources().getString(child_data.getName()), "All");

					AppAnalytics.sendSingleLogEvent((ImageDownloadManagerActivity)context,
							"Shop", "Click",			  
							context.getResources().getString(parent_data.getName()));

					AppAnalytics.sendSingleLogEvent((ImageDownloadManagerActivity)context
							,context.getResources().getString(parent_data.getName()),
							"Click",
							context.getResources().getString(child_data.getName()));

					downloadAction.start(groupPosition, childPosition, DownloadStatus.NOT_STARTED_YET);
				}else if(child_data.getStatus() ==DownloadStatus.QUEUED){
					downloadAction.end(groupPosition, childPosition, DownloadStatus.QUEUED);
				}else if(child_data.getStatus() ==DownloadStatus.STARTED){
				}else if (child_data.getStatus() == DownloadStatus.RUNNING) {
					downloadAction.end(groupPosition, childPosition, DownloadStatus.RUNNING);
				}else if (child_data.getStatus() == DownloadStatus.FINISHED) {

				}
			}
		});

		// Not started shows the download icon; queued, started and running all show the cancel
		// icon that the download area acts on.
		if(child_data.getStatus() == DownloadStatus.NOT_STARTED_YET){
			childHolder.downloadAll.setBackgroundResource(R.drawable.download);
		}else if(child_data.getStatus() ==DownloadStatus.QUEUED){
			childHolder.downloadAll.setBackgroundResource(R.drawable.icon_cancel);
		}else if(child_data.getStatus() ==DownloadStatus.STARTED){
			childHolder.downloadAll.setBackgroundResource(R.drawable.icon_cancel);
		}else if (child_data.getStatus() == DownloadStatus.RUNNING) {
			childHolder.downloadAll.setBackgroundResource(R.drawable.icon_cancel);
		}else if (child_data.getStatus() == DownloadStatus.FINISHED) {
			childHolder.downloadAll.setBackgroundResource(R.drawable.download_s);
		}

		return convertView;
	}
	
	/**
	 * UrlBuilder is set before the analytics calls, because they read the module and submodule
	 * back from it. DBHandler lists are reset before being reloaded for this subcategory. The
	 * positions travel as extras with request code 15 so the result can be matched to the row.
	 */
	private void doServerAction(int groupPosition,int childPosition){
		UrlBuilder.getInstance().setModule(list.get(groupPosition).getName());
		UrlBuilder.getInstance().setSubModule(list.get(groupPosition).getChilds().get(childPosition).getName());
		UrlBuilder.getInstance().buildURL();

		AppAnalytics.sendSingleLogEvent((ImageDownloadManagerActivity)context,
				"Shop", 
				"Click",			  
				context.getResources().getString(UrlBuilder.getInstance().getModule()));

		AppAnalytics.sendSingleLogEvent((ImageDownloadManagerActivity)context,
				context.getResources().getString(UrlBuilder.getInstance().getModule()),
				"Click",
				context.getResources().getString(UrlBuilder.getInstance().getSubModule()));

		DBHandler.resetLists();
		DBHandler.initializedListFromDb(context, context.getResources().getString(UrlBuilder.getInstance().getSubModule()),
				context.getResources().getString(UrlBuilder.getInstance().getModule()));
		Server_Image_Select_Activity.check_request = " downloaded via MainMenu";
		Intent intent=new Intent(context,Server_Image_Select_Activity.class);
		intent.putExtra("groupPosition", groupPosition);
		intent.putExtra("childPosition", childPosition);
		((ImageDownloadManagerActivity)context).startActivityForResult(intent,15
				);
	}
	

	@Override
	public int getChildrenCount(int groupPosition) {
		int size = 0;

		// A group whose child list is null counts as having zero children.
		if (list.get(groupPosition).getChilds() != null) {

			size = list.get(groupPosition).getChilds().size();
		}
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() { 
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		final ParentHolder pHolder;
		 
		if(convertView == null){

			pHolder = new ParentHolder();
			convertView = inflater.inflate(R.layout.settinggroupview, null);
			pHolder.location_name = (TextView)convertView.findViewById(R.id.location_name);
			pHolder.background = (RelativeLayout)convertView.findViewById(R.id.relativeLayout1);
			pHolder.up_down=(ImageButton)convertView.findViewById(R.id.up_down_button);
			pHolder.background.setTag(pHolder);
			convertView.setTag(pHolder);
		}
		else{
			pHolder = (ParentHolder) convertView.getTag();
		}
		final GroupInfo parent_data = list.get(groupPosition);
		// Ids are reassigned on every bind because holders are recycled; the touch listeners read
		// the group position back from v.getId().
		pHolder.background.setId(groupPosition);
		pHolder.up_down.setId(groupPosition);
		pHolder.background.setTag(pHolder);
		pHolder.up_down.setTag(pHolder);
		pHolder.location_name.setText(parent_data.getName());
		pHolder.location_name.setTypeface(openSans.getGelleteTypeFace());

		// Text colour is the same either way; only the arrow changes, pointing down when collapsed
		// and up when expanded.
		if(!listview.isGroupExpanded(groupPosition)) {
			pHolder.location_name.setTextColor(context.getResources().getColor(R.color.deep_white));
			pHolder.up_down.setBackgroundResource(R.drawable.arrowdown);
		}else{
			pHolder.location_name.setTextColor(context.getResources().getColor(R.color.deep_white));
			pHolder.up_down.setBackgroundResource(R.drawable.arrowup);
		}
		
		// Returning true on ACTION_DOWN is what lets ACTION_UP reach this listener; the whole
		// gesture is consumed, so the list's own group click handling never sees it.
		pHolder.up_down.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					ParentHolder tag= (ParentHolder) v.getTag();
					switch(action)
					{
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_UP:
						// the view id holds the group position
						if(listview.isGroupExpanded(v.getId())){
							System.out.println("vid"+v.getId())	;

							listview.collapseGroup(v.getId());
						}else{
							// Collapsing groups 0 to 3 before expanding keeps at most one of them
							// open at a time.
							collapse();
							expand(v.getId());
						}
						break;
					}
				return true;
			}
		});
		
		
		// Behaves the same as the arrow listener, so a touch anywhere on the header toggles the
		// group.
		pHolder.background.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					ParentHolder tag= (ParentHolder) v.getTag();
					switch(action)
					{
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_UP:
						if(listview.isGroupExpanded(v.getId())){
							System.out.println("vid"+v.getId())	;

							listview.collapseGroup(v.getId());
						}else{
							collapse();
							expand(v.getId());
						}
						break;
					}
				return true;
			}
		});
		
		

		return convertView;
	}

	public static class ChildHolder {

		private RelativeLayout child_Background;
		private TextView effect_Name;
		private TextView totalcount;
		private TextView effectAvailText;
		private RelativeLayout downloadAllLayout;
		private ImageButton downloadAll;
		private RelativeLayout holder;
		private SmoothProgressBar smoothProgressBar;
	}

	private static class ParentHolder{
		private RelativeLayout background;
		private TextView location_name;
		private ImageButton up_down;

	}
	
	/**
	 * Only positions 0 to 3 are expanded; any other position falls through and nothing happens.
	 */
	public void expand(int groupPosition){
		switch (groupPosition) {
		case 0:
			listview.expandGroup(groupPosition);
			break;
		case 1:
			listview.expandGroup(groupPosition);
			break;
		case 2:
			listview.expandGroup(groupPosition);
			break;
		case 3:
			listview.expandGroup(groupPosition);
			break;
			
		}
		
	}
	
	/**
	 * Collapses groups 0 to 3 by position, whichever of them is open.
	 */
	public void collapse(){
		listview.collapseGroup(0);
		listview.collapseGroup(1);
		listview.collapseGroup(2);
		listview.collapseGroup(3);
		
	}

	
	/**
	 * The work is posted so it runs after layout, when getHitRect returns real bounds. The hit
	 * rect is in the parent's coordinates, so bigView should be smallView's parent. For example, a
	 * hit rect of (0,0,10,10) with padding 5 becomes (-5,-5,15,15).
	 */
	public void expandTouchArea(final View bigView, final View smallView, final int extraPadding) {
		bigView.post(new Runnable() {
		        public void run() {
		            Rect rect = new Rect();
		            smallView.getHitRect(rect);
		 
		            rect.top -= extraPadding;
		            rect.left -= extraPadding;
		            rect.right += extraPadding;
		            rect.bottom += extraPadding;
		 
		            bigView.setTouchDelegate(new TouchDelegate(rect, smallView));
		        }
		    });
		}

	@Override
	public boolean hasStableIds() {
		// Ids equal positions, so they stay stable only while the list order does not change.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
