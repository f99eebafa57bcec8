/*
 * Binds FilePack items to shoping_list_item rows with the same text, credit and click handling as
 * the common list adaptor. Thumbnails differ: they are fetched only through the shared Universal
 * Image Loader, and only for http or https URLs. Any other value shows the shoplauncher drawable.
 * Tapping a row opens FilePacksDetailActivity with the pack's id, category, sub-category, name,
 * thumbnail and description as extras.
 */
package com.meltetec.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.shopingcart.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.altanex.bean.FilePack;
import com.altanex.util.CartConstant;
import com.altanex.view.FilePacksDetailActivity;

import java.util.ArrayList;

public class CommonTopFreeNewListAdaptor extends BaseAdapter {
	ArrayList<FilePack> arrayList=new ArrayList<FilePack>();
	Context context;
	long downloadID;
	LayoutInflater mlayouInflater;
	ViewHolderTop viewholder;
	DisplayImageOptions options;
	String filepath;
	private ImageLoader imageLoader;
	/**
	 * Copies objects into a private list, so the caller's list is not shared. The image loader
	 * singleton is initialised with a default configuration only if that has not happened yet.
	 */
	public CommonTopFreeNewListAdaptor(Context context, int textViewResourceId,
			ArrayList<FilePack> objects) {
		this.context = context;
		filepath = CartConstant.getAllPacksPath(context);
		arrayList.clear();
		arrayList.addAll(objects);
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.shoplauncher)
				.showImageForEmptyUri(R.drawable.shoplauncher)
				.showImageOnFail(R.drawable.shoplauncher).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.ARGB_8888).build();
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	/**
	 * Replaces the contents without notifying the list view, so callers must call
	 * notifyDataSetChanged afterwards.
	 */
	public void updateArrayList(ArrayList<FilePack> myClasses) {
		arrayList.clear();
		arrayList.addAll(myClasses);
		System.out.println("size is here " + arrayList.size());
	}

	@Override
	public Object getItem(int position) {
		FilePack rowItem = arrayList.get(position);
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.out.println("GEtview os called" + arrayList.size());
		if (convertView == null) {
			mlayouInflater = LayoutInflater.from(context);
			convertView = mlayouInflater.inflate(R.layout.shoping_list_item,
					null);
			viewholder = new ViewHolderTop();
			viewholder.mappname = (TextView) convertView
					.findViewById(R.id.textView1);
			viewholder.mdescriptipn = (TextView) convertView
					.findViewById(R.id.textView2);
			viewholder.credits = (TextView) convertView
					.findViewById(R.id.textView3);
			viewholder.free = (TextView) convertView
					.findViewById(R.id.textView_free);
			viewholder.mapppic = (ImageView) convertView
					.findViewById(R.id.imageView1);

			viewholder.mdownload = (ImageButton) convertView
					.findViewById(R.id.imageButton1);
			viewholder.mainreLayout = (RelativeLayout) convertView
					.findViewById(R.id.rel);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolderTop) convertView.getTag();
		}
		// The listener is set on every bind with the final position captured, so a recycled row
		// opens the pack it now shows.
		viewholder.mainreLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent min = new Intent(context, FilePacksDetailActivity.class);

				min.putExtra("packId", arrayList.get(position).getPackId() + "");
				// Spaces become underscores, so "Home Decor" is sent as "Home_Decor". The context
				// must be an Activity for the casts that follow.
				min.putExtra("getcat", arrayList.get(position).getCatName()
						.replace(' ', '_'));
				min.putExtra("getsubcat", arrayList.get(position)
						.getSubCatName());
				min.putExtra("packname", arrayList.get(position).getName());
				min.putExtra("image", arrayList.get(position).getThumb());
				min.putExtra("getdescrip", arrayList.get(position)
						.getDescription());
				((Activity) context).startActivity(min);
				((Activity) context).overridePendingTransition(R.anim.open_next, R.anim.close_main);
			}
		});
		viewholder.mappname.setText(arrayList.get(position).getSubCatName());
		viewholder.mdescriptipn.setText(arrayList.get(position).getName()); 
		int credit=0;
		// A null or non-numeric credit leaves credit at 0 and shows the free label. "3" hides free
		// and shows 3, while "0" or "-1" also show free.
		try {
		 credit=Integer.parseInt(arrayList.get(position).getCredit());
		}catch (Exception e) {
			
		}
		if(credit>0){
			viewholder.free.setVisibility(View.GONE);
			viewholder.credits.setVisibility(View.VISIBLE);
			viewholder.credits.setText(arrayList.get(position).getCredit());
		}else{
			viewholder.free.setVisibility(View.VISIBLE);
			viewholder.credits.setVisibility(View.GONE);
		}
		
	   String url = arrayList.get(position).getThumb();
	       // A null thumb or a plain path such as img/pic.png shows the placeholder, which also
	       // replaces any image left on a recycled row.
	       if (url != null && (url.startsWith("http://") || url.startsWith("https://"))){
	    	   imageLoader.displayImage(url,viewholder.mapppic,options);
	       }else{
			
			viewholder.mapppic.setImageResource(R.drawable.shoplauncher);
		}
		return convertView;
	}

}
