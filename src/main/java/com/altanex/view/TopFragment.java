/*
 * A fragment that lists FilePack entries and loads more as the user scrolls. When its list is
 * empty, onCreateView asks the hosting ShopingCartMainActivity to load the first batch. Results
 * come back through the data callback, which appends them to mEntries and refreshes the adapter.
 * The scroll listener asks for the next batch near the list's end, passing the current item count
 * plus one as the offset.
 */
package com.altanex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.example.shopingcart.R;
import com.meltetec.adaptor.CommonTopFreeNewListAdaptor;
import com.altanex.bean.FilePack;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class TopFragment extends Fragment {
	ListView mlist;
     /**
      * Scroll-triggered page requests are sent only while this equals 1.
      */
     public int isLastResponse=1;
	
	String type;
	private ArrayList<FilePack> mEntries=new ArrayList<FilePack>();
	private Context context;
	public TopFragment(){
	}
	/**
	 * The type is also stored in the arguments because onCreateView reads it back from there.
	 */
	TopFragment(String type,Context context){
		this.type=type;
		this.context=context;
		Bundle args=new Bundle();
		args.putString("type",type);
		setArguments(args);
	}
public   ListData data=new ListData() {
	
	@Override
	public void getListData(ArrayList<FilePack> ar) {
		
		System.out.println("1234<<<in this block"+adapter+"  arr size = "+ar.size());
		// Batches are appended to the same list the adapter holds, so each response extends the
		// list rather than replacing it.
		mEntries.addAll(ar);
		if(adapter==null)
		{
	    adapter=new CommonTopFreeNewListAdaptor(getActivity(),0, mEntries);
		mlist.setAdapter(adapter);
		}else if(adapter!=null)
		{
			adapter.updateArrayList(mEntries);
			adapter.notifyDataSetChanged();
			
		}
		
	}
};
CommonTopFreeNewListAdaptor adapter;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
	View v=inflater.inflate(R.layout.shoping_layout1,container,false);
	mlist=(ListView) v.findViewById(R.id.toplist);
	type=getArguments().getString("type");
	System.out.println("1234 oncrete view is called");
	
	if(mEntries.size()<1)
	 {
		ShopingCartMainActivity activity= (ShopingCartMainActivity)getActivity();
		System.out.println("123  setUserVisibleHint visiblity is called"+activity);
		if(activity!=null)
			activity.loadPage(data,type,0);
	 }
	adapter=new CommonTopFreeNewListAdaptor(getActivity(),0, mEntries);
	mlist.setAdapter(adapter);
	mlist.setOnScrollListener(new EndlessScrollListener(5));
	
	return v;
}
public class EndlessScrollListener implements AbsListView.OnScrollListener {
	private int visibleThreshold = 5;
	private int currentPage = 0;
	private int previousTotal = 0;
	private boolean loading = true;
     
	public EndlessScrollListener() {
	}

	public EndlessScrollListener(int visibleThreshold) {
		this.visibleThreshold = visibleThreshold;
	}

	@SuppressWarnings("unused")
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// The flag stays true until the item count grows past previousTotal, that is, until the
		// requested batch has arrived, so one scroll region cannot fire repeated requests.
		if (loading) {
			if (totalItemCount > previousTotal) {
				loading = false;
				previousTotal = totalItemCount;
				currentPage++;
			}
		}
		// With threshold 5, 20 items and 8 visible, a request fires once the first visible index
		// reaches 7, asking from offset 21.
		if (!loading
				&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
			System.out.println("1234Load new item required " + totalItemCount);
			ShopingCartMainActivity activity_single_data=(ShopingCartMainActivity)getActivity();
			if(activity_single_data!=null&&isLastResponse==1)
			{
				activity_single_data.loadPage(data,type,totalItemCount+1);
			}
			loading = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}
	
	public int getCurrentPage(){
		return currentPage;
	}
}
public int getCurrentAdaptorSize()
{
	
	// Returns 0 until onCreateView has built the adapter.
	return adapter==null? 0 : adapter.getCount();
	
}
}
