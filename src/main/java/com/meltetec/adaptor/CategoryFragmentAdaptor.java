/*
 * Turns a list of Category objects into shoping_list_all rows that each show a category name.
 * Tapping a row opens SubCategoryListActivity with the category id as the string extra "catid".
 * Rows are recycled through a ViewHolder12 kept as the view tag, and updateArrayList swaps the
 * contents in place.
 */
package com.meltetec.adaptor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.example.shopingcart.R;
import com.altanex.bean.Category;
import com.altanex.view.ShopingCartMainActivity;
import com.altanex.view.SubCategoryListActivity;

import java.util.ArrayList;

public class CategoryFragmentAdaptor extends BaseAdapter {
	ArrayList<Category> arrayList;
	Context context;
	LayoutInflater mlayouInflater;
	ViewHolder12 viewholder;
	/**
	 * Keeps the given list itself rather than a copy, so the caller and updateArrayList act on the
	 * same list; textViewResourceId and imageLoader are not stored.
	 */
	public CategoryFragmentAdaptor(Context context, int textViewResourceId,
			ArrayList<Category> objects,ImageLoader imageLoader) {
		this.context=context;
		arrayList=objects;
		
	}
	@Override
	public int getCount() {
		return arrayList.size();
	}
	/**
	 * Does not call notifyDataSetChanged, so callers must do it for the rows to redraw. Passing
	 * the adapter's own list leaves it empty, because clear runs before addAll.
	 */
	public void updateArrayList(ArrayList<Category> myClasses ) {
		arrayList.clear();
		arrayList.addAll(myClasses);
		System.out.println("size is here "+arrayList.size());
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.out.println("GEtview os called");
		if (convertView == null) {
			mlayouInflater = LayoutInflater.from(context);
			convertView = mlayouInflater.inflate(R.layout.shoping_list_all, null);
			viewholder = new ViewHolder12();
				viewholder.mappname=(TextView)convertView.findViewById(R.id.textView1);
				viewholder.mdescriptipn=(TextView)convertView.findViewById(R.id.textView2);
				viewholder.mdownload=(ImageButton)convertView.findViewById(R.id.imageButton1);
				viewholder.mainreLayout=(RelativeLayout)convertView.findViewById(R.id.rel);
				viewholder.mainreLayout.setId(arrayList.get(position).getId());
				convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder12) convertView.getTag();
		}
		viewholder.mappname.setText(arrayList.get(position).getCategoryName());
	   
		// The listener is set again on every bind, so a recycled row opens the category it now
		// shows. The cast needs the context to be a ShopingCartMainActivity.
		viewholder.mainreLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(context, SubCategoryListActivity.class);
				in.putExtra("catid", arrayList.get(position).getId()+"");
				context.startActivity(in);
				((ShopingCartMainActivity)context).overridePendingTransition(R.anim.open_next,R.anim.close_main);
			}
		});
		return convertView;
	}
}
