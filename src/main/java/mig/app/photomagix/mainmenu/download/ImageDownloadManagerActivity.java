/*
 * Shows an expandable list of module groups and their sub-modules, and downloads each sub-module's
 * images from the server on one background thread, storing thumbnail and source bytes in the local
 * database. start adds a child to a shared synchronized queue and creates the worker thread when
 * none exists. The worker calls downloadAction on the head of the queue until the queue is empty.
 * Progress, queue changes and completion are posted to a static Handler, which refreshes the
 * adapter and shows toasts. The group tree, adapter, queue, worker thread and activity reference
 * are all static, so they outlive a single activity instance.
 */
package mig.app.photomagix.mainmenu.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;
import com.app.analytics.AppEventID;
import com.facebook.AppEventsLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.UrlBuilder;
import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.SubCatItemDetail;
import mig.app.photomagix.mainmenu.download.ImageDownloadAdapter.DownloadStatus;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.ServerDataLoader;
import mig.app.photomagix.server.Server_Image_Select_Activity;
import mig.app.photomagix.server.URLEncoder;
import mig.app.photomagix.slidingmenu.Modules;

public class ImageDownloadManagerActivity extends Activity implements
		ImageDownloadAdapter.DownloadAction {

	/**
	 * Request code for the image-selection screen; onActivityResult ignores results that carry any
	 * other code.
	 */
	public static final int DOWNLOAD_REQUEST = 15;
	/**
	 * Static so the group/child tree and its download statuses survive when the activity is
	 * recreated; onCreate builds it only while it is empty.
	 */
	public static List<GroupInfo> groupDataInfo = new ArrayList<GroupInfo>();
	public static ImageDownloadAdapter adapter;
	/**
	 * Groups shown in the list, in this order; a group's index in this array is the group position
	 * stored in each ChildInfo.
	 */
	public static final Modules MODULEGROUPS[] = new Modules[] {
			Modules.EFFECTS,
			Modules.CLIPART,
			Modules.GREETINGS,
			Modules.BORDERnFRAMES
	};
	private DBManager dbManager;
	String[] name_array, effect_array;
	ExpandableListView expandableList;
	/**
	 * Work queue shared by the UI thread (start, end) and the worker. The head is the child being
	 * downloaded and later entries wait as QUEUED. Each individual list call is synchronized.
	 */
	public static List<ChildInfo> downloadingChildQueue = Collections.synchronizedList(new ArrayList<ChildInfo>());
	/**
	 * Non-null while a worker exists; the worker sets it back to null once the queue drains, which
	 * lets start create a new thread.
	 */
	public static Thread downloadingTask;
	public static boolean isDownloadRunning = false;
	public enum DownloadType{
		DOWNLAODALL,
		SELECTEDDOWNLOAD
	}
	public DownloadType type;
	private LinearLayout removeAdsButton;
	/**
	 * Set in onCreate and used by the static handler as the Context for database lookups,
	 * resources and toasts.
	 */
	static ImageDownloadManagerActivity act;

	/**
	 * Worker body: drains the queue one child at a time, then posts message 2 and clears
	 * downloadingTask.
	 */
	Runnable downloadTask = new Runnable() {

		@Override
		public void run() {
				while (!downloadingChildQueue.isEmpty()) {
					downloadAction();
				}
				updateUI.sendEmptyMessage(2);
				downloadingTask = null;
		}
	};
	
	/**
	 * Message codes: 0 is per-item progress for one child, with its positions in the Bundle; 1
	 * means a child finished; 2 means the queue drained; 3 queued; 4 removed from the queue; 5
	 * cancelled.
	 */
	private static Handler updateUI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				System.out.println("case 0");
				Bundle data = msg.getData();
				byte grppos = data.getByte("grouppos");
				byte chdpos = data.getByte("childpos");
				GroupInfo groupInfo = groupDataInfo.get(grppos);
				
				ChildInfo child = groupDataInfo.get(grppos).getChilds()
						.get(chdpos);
				// Rereads the server detail from the database so the adapter shows the new
				// downloaded count after each item.
				child.setCatServerDetail(DBManager.getDbmanager(act)
						.getSubCatServerDetailsByName(
								act.getResources().getString(
										child.getName()), act
										.getResources().getString(
												groupInfo.getName())));
				adapter.notifyDataSetChanged();
				isDownloadRunning = true;
				
				break;
			case 1:
				isDownloadRunning = true;
				adapter.notifyDataSetChanged();
				break;
			case 2:
				System.out.println("case 2");
				isDownloadRunning = false;
				Toast.makeText(act, "Download Completed!", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(act, "Download Queued!", Toast.LENGTH_SHORT).show();
				adapter.notifyDataSetChanged();
				break;
			case 4:
				Toast.makeText(act, "Download Dequeue!", Toast.LENGTH_SHORT).show();
				adapter.notifyDataSetChanged();
				break;
			case 5:
				Toast.makeText(act, "Download Cancelled!", Toast.LENGTH_SHORT).show();
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.downloadexplist);
		act = this;
		
		findViewById(R.id.button_fx).setVisibility(View.GONE);
		findViewById(R.id.shop_layout).setVisibility(View.GONE);
		removeAdsButton = (LinearLayout)findViewById(R.id.removeadslayout);
		removeAdsButton.setVisibility(View.VISIBLE);
	
		removeAdsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AppEventID.startInApp(ImageDownloadManagerActivity.this);
			}
		});

		findViewById(R.id.button_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		dbManager = DBManager.getDbmanager(this);
		name_array = getResources().getStringArray(R.array.name_array);
		effect_array = getResources().getStringArray(R.array.effect_array);

		expandableList = (ExpandableListView) findViewById(R.id.menu_exp_list);
		// Keeps the existing static tree, including the statuses of any running download, when the
		// activity is recreated.
		if (groupDataInfo.isEmpty()) {
			groupDataInfo = intializeList();
		}
		adapter = new ImageDownloadAdapter(this, expandableList, groupDataInfo,
				dbManager);
		expandableList.setAdapter(adapter);

	}

	/**
	 * Builds one GroupInfo per MODULEGROUPS entry, with a ChildInfo per sub-module, skipping the
	 * colorcorrectioneffect and funeffect sub-modules. Each child starts as NOT_STARTED_YET with a
	 * hidden progress bar, in download-all mode. Its server details are read from the database,
	 * keyed by the sub-module and module display strings.
	 */
	public List<GroupInfo> intializeList() {

		List<GroupInfo> list = new ArrayList<GroupInfo>();
		for (int i = 0; i < MODULEGROUPS.length; i++) {
			GroupInfo group = new GroupInfo();
			group.setName(MODULEGROUPS[i].mNameResourceID);
			List<ChildInfo> child = new ArrayList<ChildInfo>();
			for (int j = 0; j < MODULEGROUPS[i].subModules.length; j++) {
				if(MODULEGROUPS[i].subModules[j].NAMERESID == R.string.colorcorrectioneffect 
						|| MODULEGROUPS[i].subModules[j].NAMERESID == R.string.funeffect ){
					continue;
				}
				ChildInfo _child = new ChildInfo();
				_child.setName(MODULEGROUPS[i].subModules[j].NAMERESID);
				_child.setProgressbarStatus(View.GONE);
				_child.setGroupPosition(i);
				_child.setChildPositon(j);
				_child.setStatus(DownloadStatus.NOT_STARTED_YET);
				_child.setCancelled(false); 
			    _child.setDownloadType(ImageDownloadManagerActivity.DownloadType.DOWNLAODALL);
				_child.setCatServerDetail(dbManager
						.getSubCatServerDetailsByName(getResources().getString(
								MODULEGROUPS[i].subModules[j].NAMERESID),
								getResources().getString(
										MODULEGROUPS[i].mNameResourceID)));
				child.add(_child);
			}
			group.setChilds(child);
			list.add(group);

		}
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("ImageDownloadManagerActivity.onActivityResult()");
		System.out.println("requestCode=" + requestCode + "resultCode="+ resultCode 
				+ "data=" + data);
		// Acts only when the selection screen returns OK with the selected item names and both
		// positions.
		if (requestCode == DOWNLOAD_REQUEST && resultCode == Activity.RESULT_OK
				&& data.hasExtra("selectedlist")
				&& data.hasExtra("groupPosition")
				&& data.hasExtra("childPosition")) {

			ArrayList<String> selectedList = data.getStringArrayListExtra("selectedlist");
			int grpPos = data.getIntExtra("groupPosition", -1);
			int chdPos = data.getIntExtra("childPosition", -1);
			ChildInfo child = groupDataInfo.get(grpPos).getChilds().get(chdPos);
			child.setGroupPosition(grpPos);
			child.setChildPositon(chdPos);
			// SELECTEDDOWNLOAD makes initRemainingList use exactly selectedList instead of working
			// out which server items are missing locally.
			child.setDownloadType(ImageDownloadManagerActivity.DownloadType.SELECTEDDOWNLOAD);
			child.setSelectedList(selectedList);
			System.out.println(selectedList);
		
			this.start(grpPos, chdPos, DownloadStatus.NOT_STARTED_YET);
		}

	}

	@Override
	public void start(int groupPos, int childPos, DownloadStatus status) {
		System.out.println("ImageDownloadManagerActivity.start() " + groupPos
				+ ", " + childPos + ", " + status);
		if(status==DownloadStatus.NOT_STARTED_YET){
			
				ChildInfo child = groupDataInfo.get(groupPos).getChilds()
					.get(childPos);
				child.setProgressbarStatus(View.VISIBLE);
				child.setGroupPosition(groupPos);
				child.setChildPositon(childPos);
				if (downloadingChildQueue.isEmpty()) {
					isDownloadRunning = true;
					child.setStatus(DownloadStatus.STARTED);
				} else {
					updateUI.sendEmptyMessage(3);
					child.setStatus(DownloadStatus.QUEUED);
				}
				if(child.getStatus()==DownloadStatus.STARTED){
					child.setStatus(DownloadStatus.RUNNING);
				}
				downloadingChildQueue.add(child);
				adapter.notifyDataSetChanged();
		}
		
		// This check runs for every status, so a call with any status starts a worker for children
		// still waiting in the queue.
		if (downloadingTask == null) {
			System.out.println("TASK CREAED!");
			downloadingTask = new Thread(downloadTask);
			downloadingTask.start();
		}
		System.out.println(downloadingChildQueue);
		System.out.println(downloadingTask);
	}


	@Override
	public void end(int groupPos, int childPos, DownloadStatus status) {
		System.out.println("ImageDownloadManagerActivity.end()");
		if(status == DownloadStatus.RUNNING){
			
			ChildInfo child = groupDataInfo.get(groupPos).getChilds()
					.get(childPos);
			child.setCancelled(true);
			updateUI.sendEmptyMessage(5);
		}else if(status == DownloadStatus.QUEUED){
				GroupInfo groupInfo = groupDataInfo.get(groupPos);
				ChildInfo child = groupDataInfo.get(groupPos).getChilds()
						.get(childPos);
				child.setProgressbarStatus(View.GONE);
				child.setStatus(DownloadStatus.FINISHED);
				child.setCatServerDetail(dbManager.getSubCatServerDetailsByName(
						getResources().getString(child.getName()), getResources()
								.getString(groupInfo.getName())));
				adapter.notifyDataSetChanged();
				// Remaining items are the total minus the downloaded count. For example, total 20
				// and downloaded 12 leaves 8, so the child goes back to NOT_STARTED_YET and can be
				// started again; with 0 left it stays FINISHED.
				if(child.getCatServerDetail().getTotalCount()-child.getCatServerDetail().getDownloaded()>0){
					child.setStatus(DownloadStatus.NOT_STARTED_YET);
				}
				downloadingChildQueue.remove(child);
				updateUI.sendEmptyMessage(4);
		}
	}


	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		AppAnalytics.stopSession(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Any exception from the analytics activation is swallowed, so the screen still
			// resumes.
			AppEventsLogger.activateApp(this,getResources().getString(R.string.applicationId));
		} catch (Exception e) {
			
		}		
	}
	
	@Override
	public void onPause() {
		super.onPause();		
	}	 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	/**
	 * Sets the shared UrlBuilder module and sub-module for the child and builds its URL. In
	 * download-all mode it calls ServerDataLoader.intializedSeverList, copies
	 * Server_Image_Select_Activity.server_images_complete_urls, and removes every name already
	 * stored in the database. For example, server names 1..10 with 3 and 7 stored leave 8 names.
	 * In selected mode it returns the child's selected list instead of the list that was passed
	 * in.
	 */
	private List<String> initRemainingList(List<String> remainingList,ChildInfo childInfo){
		
		UrlBuilder.getInstance()
		.setModule(groupDataInfo.get(childInfo.getGroupPosition()).getName());
		UrlBuilder.getInstance()
		.setSubModule(groupDataInfo.get(childInfo.getGroupPosition()).getChilds()
				.get(childInfo.getChildPositon()).getName());
		UrlBuilder.getInstance().buildURL();

		if (childInfo.getDownloadType() == ImageDownloadManagerActivity.DownloadType.DOWNLAODALL) {
			ServerDataLoader.intializedSeverList();
			remainingList.addAll(Server_Image_Select_Activity.server_images_complete_urls);
			List<SubCatItemDetail> subCatItemDetails = dbManager
					.getSubCatItemDetailsByName(
							getResources().getString(
									groupDataInfo.get(childInfo.getGroupPosition()).getChilds()
											.get(childInfo.getChildPositon())
											.getName()),
							getResources().getString(
									groupDataInfo.get(childInfo.getGroupPosition())
											.getName()));
			// Skip items that are already stored locally
			for (SubCatItemDetail subCatItemDetail : subCatItemDetails) {
				System.out.println(subCatItemDetail.getItemName()
						+ " is removed");
				// Names are compared as strings, so the stored item name is turned into a String
				// before removing the matching server entry.
				remainingList.remove(""+subCatItemDetail.getItemName());
			}
			
		} else if (childInfo.getDownloadType() == ImageDownloadManagerActivity.DownloadType.SELECTEDDOWNLOAD) {
			remainingList = childInfo.getSelectedList();
		}
		return remainingList;
	}
	
	/**
	 * Handles the queue head. For each remaining name it fetches thumb-footer/<name>.jpg and, only
	 * if that arrived, src-s/<name><extension>. Both arrays are stored only when both fetches
	 * succeed. Cancellation is checked before and after each network step, and afterwards the
	 * child is marked FINISHED or reset to NOT_STARTED_YET, removed from the queue, and message 1
	 * is posted.
	 */
	private void downloadAction(){
		ChildInfo childInfo = downloadingChildQueue.get(0);
		childInfo.setStatus(DownloadStatus.RUNNING);
		List<String> remainingList = new ArrayList<String>();
		byte[] srcArry = null;
		remainingList = initRemainingList(remainingList, childInfo);

		String thumbURL = ServerDataHandler.BASEURL
				+ URLEncoder.getInstance().getModule()
				+ "/"
				+ URLEncoder.getInstance().getSubModule()
				+ "/thumb-footer/";
		String url = new String(ServerDataHandler.BASEURL
				+ URLEncoder.getInstance().getModule()
				+ "/"
				+ URLEncoder.getInstance().getSubModule() + "/src-s/");

		for (int index = 0; index < remainingList.size(); index++) {

			try {

				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (childInfo.isCancelled()) {
					break;
				}
				byte[] thumbArry = DownloadUtils.fetchFromWeb(new URL(thumbURL
						+ remainingList.get(index) + ".jpg"));
				System.out.println("thumbArry=" + thumbArry);
				if (childInfo.isCancelled()) {
					break;
				}
				
				if (thumbArry!=null) {
					srcArry = DownloadUtils.fetchFromWeb(new URL(url
							+ remainingList.get(index)
							+ childInfo.getCatServerDetail()
									.getExtention()));
					System.out.println("srcArry=" + srcArry);
				}
				if (childInfo.isCancelled()) {
					break;
				}
				if (thumbArry!=null && srcArry!=null) {
					// The item name is parsed as the integer item id. A non-numeric name throws
					// NumberFormatException, which the catch below absorbs, so that item is
					// skipped and the loop carries on.
					dbManager
							.addSubCatItemDetails(new SubCatItemDetail(
									childInfo.getCatServerDetail()
											.getSubcatServerID(), Integer
											.valueOf(remainingList.get(index)),
									thumbArry, srcArry, "true"));
					if (childInfo.getDownloadType() == ImageDownloadManagerActivity.DownloadType.SELECTEDDOWNLOAD) {
						// Only user-selected downloads are logged to analytics, one event per
						// stored item.
						AppAnalytics.sendSingleLogEvent(this, getResources().getString(UrlBuilder.getInstance()
								.getModule()), getResources().getString(UrlBuilder.getInstance().getSubModule()),"image "+remainingList.get(index) + Server_Image_Select_Activity.check_request);
					}
				} else {
					System.out.println("DOWNLOAD FAILED " + remainingList.get(index));

				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Progress is posted after every item, whether it was stored, failed or threw. The
			// positions are sent as bytes, so they hold only up to 127.
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putByte("grouppos",(byte) childInfo.getGroupPosition());
			bundle.putByte("childpos",(byte) childInfo.getChildPositon());
			message.setData(bundle);
			message.what = 0;
			updateUI.sendMessage(message);

			if (childInfo.isCancelled()) {
				break;
			}
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Looks the child up again by its stored group and child positions before updating its
		// final state.
		GroupInfo groupInfo = groupDataInfo.get(childInfo.getGroupPosition());
		ChildInfo child = groupDataInfo.get(childInfo.getGroupPosition()).getChilds()
				.get(childInfo.getChildPositon());
		child.setProgressbarStatus(View.GONE);
		child.setStatus(DownloadStatus.FINISHED);
		child.setCatServerDetail(dbManager.getSubCatServerDetailsByName(
				getResources().getString(child.getName()), getResources()
						.getString(groupInfo.getName())));
		// For example, total 20 and downloaded 20 stays FINISHED. Downloaded 18 returns to
		// NOT_STARTED_YET and clears the cancel flag, so the child can be started again.
		if(child.getCatServerDetail().getTotalCount()-child.getCatServerDetail().getDownloaded()>0){
			child.setStatus(DownloadStatus.NOT_STARTED_YET);
			childInfo.setCancelled(false);
		}
		// Removes by index the head this call processed; end only removes QUEUED children, so the
		// running head stays at index 0 until here.
		downloadingChildQueue.remove(0);
		updateUI.sendEmptyMessage(1);
	}	
}
