package com.meltetec.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.shopingcart.R;
import com.altanex.bean.SubCategory;
import com.altanex.view.FilePacksActivity;

import java.util.ArrayList;

public class SubCategoryAdaptor extends BaseAdapter {
	ArrayList<SubCategory> arrayList;
	Context context;
	LayoutInflater mlayouInflater;
	ViewHolder12 viewholder;
	String catId;
	public SubCategoryAdaptor(Context context, int textViewResourceId,
			ArrayList<SubCategory> objects, String catId) {
		this.context=context;
		arrayList=objects;
		this.catId=catId;
	}
	@Override
	public int getCount() {
		return arrayList.size();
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
		if (convertView == null) {
			mlayouInflater = LayoutInflater.from(context);
			convertView = mlayouInflater.inflate(R.layout.shoping_list_all, null);
			viewholder = new ViewHolder12();
				viewholder.mappname=(TextView)convertView.findViewById(R.id.textView1);
				viewholder.mainreLayout=(RelativeLayout)convertView.findViewById(R.id.rel);
				convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder12) convertView.getTag();
		}
		viewholder.mappname.setText(arrayList.get(position).getSubCategoryName());

		viewholder.mainreLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in=new Intent(context, FilePacksActivity.class);
				in.putExtra("catid", catId);
				in.putExtra("subcatid", arrayList.get(position).getId()+"");
				context.startActivity(in);
				((Activity)context).overridePendingTransition(R.anim.open_next,R.anim.close_main);
			}
		});
		return convertView;
	}
}
