/*
 * Supplies grid cells for the share picker, one for each ResolveInfo in the list it is given, each
 * showing that activity's icon and label. The constructor picks the mode: a String gives a text
 * share, a Uri gives an image share. Tapping a cell sends an explicit ACTION_SEND intent to
 * exactly that activity.
 */
package com.app.sharedialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.testproject.R;

import java.util.ArrayList;
import java.util.List;

public class CustomShareAdaptor extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * ShareDialog passes its application context here, which is why the share intent needs the
	 * new-task flag.
	 */
	Context context;
	List<ResolveInfo> shareList;
	PackageManager pmanager;
	/**
	 * True only through the String constructor; it selects EXTRA_TEXT over EXTRA_STREAM when
	 * sharing.
	 */
	boolean isText;
	Uri uri;
	ShareDialog dialog;
	String data;

	String[] packages;
	public CustomShareAdaptor(Context context, ShareDialog dailog,
			List<ResolveInfo> shareList,String data) {
		super();
		this.context = context;
		this.shareList = new ArrayList<ResolveInfo>();
		mInflater = LayoutInflater.from(context);
		this.shareList = shareList;
		pmanager = context.getPackageManager();
		isText = true;
		this.dialog=dailog;
		this.data=data;
	}

	public CustomShareAdaptor(Context context, ShareDialog dailog,
			List<ResolveInfo> shareList, Uri data) {
		super();
		this.context = context;
		this.shareList = new ArrayList<ResolveInfo>();
		mInflater = LayoutInflater.from(context);
		this.shareList = shareList;
		this.dialog=dailog;
		pmanager = context.getPackageManager();
		isText = false;
		uri = data;
	}

	public int getCount() {
		return shareList.size();
	}

	public Object getItem(int arg0) {
		// getView reads shareList by position directly, so the grid does not need this method or
		// getItemId to show a cell.
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup arg2) {
		if (v == null) {
			v = mInflater.inflate(R.layout.gridview_items, null);

		}
		ImageView img = (ImageView) v.findViewById(R.id.imgshare);
		TextView textView = (TextView) v.findViewById(R.id.appname);

		LinearLayout layout1 = (LinearLayout) v
				.findViewById(R.id.linearlayapp);
		// Recycled views keep their old visibility, so each branch below sets it. With totalsysapp
		// at 2, position 0 gets divider_line1, position 1 gets divider_line2, and all other cells
		// hide the divider.
		ImageView imageview = (ImageView) v.findViewById(R.id.imageline);

		// Divider images for the last two system app positions

		if (pos == ShareDialog.totalsysapp - 1) {
			imageview.setVisibility(View.VISIBLE);
			imageview.setBackgroundResource(R.drawable.divider_line2);
		} else if (pos == ShareDialog.totalsysapp - 2) {
			imageview.setVisibility(View.VISIBLE);
			imageview.setBackgroundResource(R.drawable.divider_line1);
		} else {
			imageview.setVisibility(View.INVISIBLE);
		}

		ResolveInfo info = shareList.get(pos);
		System.out.println(" image " + info.icon);
		img.setImageDrawable(info.activityInfo.loadIcon(pmanager));
		textView.setText(info.activityInfo.loadLabel(pmanager).toString());

		// The listener is set again on each bind, so a recycled cell shares with its current
		// position.
		layout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				shareWithClickedApp(pos);
			}
		});
		return v;
	}

	private void shareWithClickedApp(int pos) {
		ResolveInfo info = shareList.get(pos);
		String className = info.activityInfo.name;
		String packagename = info.activityInfo.packageName;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		if (isText) {
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_TEXT, data);
			intent.setClassName(packagename, className);
			// NEW_TASK is required to start an activity from a non-Activity context such as the
			// application context; CLEAR_TASK combined with it starts the target in a fresh task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		} else {

			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setClassName(packagename, className);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		}
		System.out.println("<<<<Clicked" + info.loadLabel(pmanager));
	}

}
