/*
 * Shows the catalog categories in a list, filled either from the local database or from a POST
 * request. onCreateView builds the adapter. It then fetches from the network when the main
 * activity's refresh flag is set, or calls loadPage, which reads the database and falls back to
 * hitLink when it is empty. A successful response is parsed and displayed. On failure, the Volley
 * cache entry under cacheKey is parsed, displayed and inserted into the database. Each load
 * replaces mEntries rather than appending, and the main activity's progress view is hidden once
 * data arrives.
 */
package com.altanex.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.shopingcart.R;
import com.meltetec.adaptor.CategoryFragmentAdaptor;
import com.altanex.bean.Category;
import com.altanex.db.ShopingCartApiHandle;
import com.altanex.db.ShopingCartInsertHandle;
import com.altanex.parser.CartParser;
import com.altanex.util.CartConstant;
import com.altanex.util.MyVolley;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFragment extends Fragment {
	public static boolean isVisible = false;
	Context context;
	CategoryFragmentAdaptor adapter;
	ListView mlist;
	private ArrayList<Category> mEntries = new ArrayList<Category>();

	ShopingCartApiHandle apiHandle;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.shoping_layoutall, container, false);
		mlist = (ListView)v.findViewById(R.id.alllist);
		adapter =new CategoryFragmentAdaptor(getActivity(), 0,  mEntries,MyVolley.getImageLoader());
		mlist.setAdapter(adapter);
		
		// hitLink clears this static flag, so later views use the database until the flag is set
		// again.
		if(ShopingCartMainActivity.isClickedRefresh){
			hitLink();	
		}else{
			loadPage();
		}
		
		return v;
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
	}

	private void loadPage() {
		try {
			List<Category> mEntries1 = new ArrayList<Category>();
			apiHandle = new ShopingCartApiHandle(getActivity());
			mEntries1 = apiHandle.getAllCatagory();
			// A non-empty database result is shown and the progress view hidden without any
			// request; an empty one triggers hitLink.
			if (mEntries1.size() > 0 && mEntries1 != null) {
				mEntries = new ArrayList<Category>();
				mEntries.addAll(mEntries1);
				setAdapterListData();
				ShopingCartMainActivity.progDailog.setVisibility(View.GONE);
			}
			else{
				hitLink();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void hitLink() {
		RequestQueue queue = MyVolley.getRequestQueue();	
		ShopingCartMainActivity.isClickedRefresh = false;
		
			final int lowerLimit = mEntries.size()+1;

		final Map<String, String> values = new HashMap<String, String>();
		values.put(CartConstant.OSID_KEY, CartConstant.OSID + "");
		values.put(CartConstant.PID_KEY, CartConstant.PID + "");
		values.put(CartConstant.VIEW_KEY, CartConstant.VIEW_CATEGORY);

		// POSTs osid, pid and view=category to MAINPAGELINK1; Volley's default delivery runs the
		// listeners on the main thread.
		StringRequest myReq = new StringRequest(Request.Method.POST, ConstantUrl.MAINPAGELINK1, createMyReqSuccessListener(), createMyReqErrorListener()) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return values;
			}

			// POST requests share one URL, so the key adds the view parameter; the error listener
			// looks up the cache with the same cacheKey, so the two must stay in step.
			@Override
			public String getCacheKey() {
				return cacheKey();
			}

		};
		queue.add(myReq);

	}

	private Response.Listener<String> createMyReqSuccessListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {	
				ShopingCartMainActivity.progDailog.setVisibility(View.GONE);
				 CartParser cartParser = new CartParser(getActivity());
				// The parsed list replaces mEntries before the adapter is given it.
				mEntries = cartParser.getCatogary(response, true);
				setAdapterListData();
			}
		};
	}

	// the key the categories are cached under, and looked up by when the request fails
	private String cacheKey() {
		return ConstantUrl.MAINPAGELINK1+"?"+CartConstant.VIEW_KEY+"="+CartConstant.VIEW_CATEGORY;
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try{
					// data stays null when no cache entry exists, and that null still goes to the
					// parser; any exception from this block is caught so the progress view below
					// is still hidden.
					String data = null;
					// fall back to the cached category response
					RequestQueue queue = MyVolley.getRequestQueue();
					Cache cache = queue.getCache();
					Cache.Entry entry = cache.get(cacheKey());
					if (entry != null) {
						try {
							data = new String(entry.data, "UTF-8");
							System.out.println("getcahedata"+data);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					getJsonResponse(data);
				}
				catch(Exception e){
					
				}
				ShopingCartMainActivity.progDailog.setVisibility(View.GONE);			
			}
		};
	}

	/*
	 * ListView scroll listener class
	 */
	public class EndlessScrollListener implements AbsListView.OnScrollListener {

		// The minimum number of items to have below your current scroll
		// position
		// before loading more.
		private int visibleThreshold = 5;
		// The current offset index of data you have loaded
		private int currentPage = 0;
		// The total number of items in the data set after the last load
		private int previousTotal = 0;
		// True if we are still waiting for the last set of data to load.
		private boolean loading = true;

		public EndlessScrollListener() {
		}

		public EndlessScrollListener(int visibleThreshold) {
			this.visibleThreshold = visibleThreshold;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// loading starts true; once the list grows past previousTotal, the earlier load counts
			// as finished, previousTotal records the new size and currentPage advances.
			if (loading) {
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
					currentPage++;
				}
			}
			// With threshold 5, 20 items, 8 visible and first visible 7, 20 - 8 = 12 is not above
			// 7 + 5 = 12, so loadPage runs and loading stays set until the list grows again.
			if (!loading
					&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
				 loadPage();
				loading = true;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		public int getCurrentPage() {
			return currentPage;
		}
	}


	private void setAdapterListData() {
		adapter.updateArrayList(mEntries);
		adapter.notifyDataSetChanged();

	}
	
	/**
	 * The list is shown before the insert, so a failed insert is only logged and the displayed
	 * data stays.
	 */
	private void getJsonResponse(String response) {
		 mEntries = new CartParser( getActivity()).getCatogary(response, true);

		 System.out.println("SIze obtained is "+mEntries.size()); 
			
			adapter.updateArrayList(mEntries);
			adapter.notifyDataSetChanged();
	         
	         try {
				new ShopingCartInsertHandle(getActivity()).insertAllCatagories(mEntries);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error on insterion = "+e.getMessage());
			}
    }
	
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("hello fragement 1");
	}
}
