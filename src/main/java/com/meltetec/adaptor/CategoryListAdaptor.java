/*
 * Supplies eleven shoping_category_list_item rows with no data bound to them. Tapping any row
 * opens FilePacksDetailActivity with no extras. Views are recycled through a ViewHolder1 kept in
 * each row's tag.
 */
package com.meltetec.adaptor;

import android.content.Context;
import android.content.Intent;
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
import com.altanex.view.FilePacksDetailActivity;

public class CategoryListAdaptor extends BaseAdapter {
	Context context;
	LayoutInflater mlayouInflater;
	ViewHolder1 viewholder;
	DisplayImageOptions options;
	public CategoryListAdaptor(Context con) {
		context=con;
		mlayouInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count is a constant, so the list shows eleven rows whatever data exists, while
		// getItem returns null for every position.
		return 11;
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mlayouInflater.inflate(R.layout.shoping_category_list_item, null);
			viewholder = new ViewHolder1();
				viewholder.mappname=(TextView)convertView.findViewById(R.id.textView1);
				viewholder.mdescriptipn=(TextView)convertView.findViewById(R.id.textView2);
				viewholder.mapppic=(ImageView)convertView.findViewById(R.id.imageView1);
				viewholder.mdownload=(ImageButton)convertView.findViewById(R.id.imageButton1);
				viewholder.mainreLayout=(RelativeLayout)convertView.findViewById(R.id.rel);
				viewholder.num=(TextView)convertView.findViewById(R.id.num);
				convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder1) convertView.getTag();
		}
		// Every row gets the same behaviour and no extras are added, so the activity cannot tell
		// which row was tapped.
		viewholder.mainreLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent in = new Intent(context, FilePacksDetailActivity.class);
				context.startActivity(in);
			}
		});
		return convertView;
	}
}
