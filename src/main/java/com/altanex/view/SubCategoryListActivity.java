/*
 * Shows the subcategories of one category in a list, filling it from the local database first and
 * from a POST request when the database returns nothing or throws SQLException. loadPage, the
 * success listener and the cache fallback in the error listener each set mEntries, bind a new
 * SubCategoryAdaptor to the list and hide the progress bar. The database and success paths then
 * pass every entry's icon URL to the image downloader. The request overrides its cache key with
 * cacheKey(), so a failed request can fall back to the response stored under that same key.
 */
package com.altanex.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.shopingcart.R;
import com.meltetec.adaptor.SubCategoryAdaptor;
import com.altanex.bean.SubCategory;
import com.altanex.db.ShopingCartApiHandle;
import com.altanex.parser.CartParser;
import com.altanex.util.CartConstant;
import com.altanex.util.MyVolley;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubCategoryListActivity extends Activity {
	ListView mlist;
	private String cat_id;
	/**
	 * Static, so every instance of this activity shares the one progress bar reference last
	 * assigned in onCreate.
	 */
	static ProgressBar progDailog;
	private ImageView refrsh_button;
	SubCategoryAdaptor adapter;
	private LinearLayout linear_getCoins;
	private TextView txt_coins;
	/**
	 * Backs the list adapter; the network and cache paths replace it with the parser's list rather
	 * than refilling it.
	 */
	public ArrayList<SubCategory> mEntries=new ArrayList<SubCategory>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shoping_all_sub_cat);
		
		 mlist=(ListView) findViewById(R.id.all_sub_list_view);
		 // The category id comes from the launching intent's "catid" extra; it is sent as a string
		 // in requests and parsed as an int for the database query.
		 cat_id=getIntent().getStringExtra("catid").toString();
		progDailog = (ProgressBar)findViewById(R.id.shopping_progressbar);
		 refrsh_button=(ImageView)findViewById(R.id.refresh_btn);
		 refrsh_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Refresh skips the local database and goes straight to the server, so the
					// list is rebuilt from the network response or from the cached one.
					progDailog.setVisibility(View.VISIBLE);
					getCoinsFromServer();
					hitLink();
				}
			});
			txt_coins=(TextView)findViewById(R.id.txtCoins);
		 txt_coins.setText(ShopingCartMainActivity.getCoin()+" Credits");
			
			linear_getCoins=(LinearLayout)findViewById(R.id.layout_getCoins);
			linear_getCoins.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				}
			});
		 
		    loadPage();
	}
	/**
	 * Loading starts true, so the first callback only records the item count. Once the count grows
	 * past previousTotal, the flag clears and currentPage rises. When the last item comes within
	 * visibleThreshold rows of the bottom, it loads again and sets loading until the count grows.
	 */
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

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			if (loading) {
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
					currentPage++;
				}
			}
			// With 20 items, 10 visible and a threshold of 5, the load fires once firstVisibleItem
			// reaches 5, since 20 - 10 <= 5 + 5.
			if (!loading
					&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
				loadPage();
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
	private void loadPage() {
		progDailog.setVisibility(View.VISIBLE);
		List<SubCategory> arr=new ArrayList<SubCategory>();
		
		// Database first: a non-empty result is shown at once, while an empty result or a
		// SQLException falls through to hitLink.
		ShopingCartApiHandle apiHandle = new ShopingCartApiHandle(this);
		try {
			 arr = apiHandle.getAllSubCatagoryByCatId(Integer.parseInt(cat_id));
			
				
			    if(arr.size()>0 && arr!=null)
				{
			    	mEntries.clear();
				mEntries.addAll(arr);
				adapter=new SubCategoryAdaptor(this,0, mEntries, cat_id);
				mlist.setAdapter(adapter);
				progDailog.setVisibility(View.GONE);
				startDownloadImage();
				}
			    else
			    {
			    	hitLink();
			    }
		} catch (SQLException e1) {
			e1.printStackTrace();
			 hitLink();
		}
	}

	private void hitLink() {
		try {
			RequestQueue queue = MyVolley.getRequestQueue();
			
			int count=mEntries.size() + 1; 
			
			Map<String, String> values = new HashMap<String, String>();
		
			// The POST body holds the OS id, category id, PID and the subcategory view name;
			// getParams returns this same map when Volley builds the body.
			values.put(CartConstant.OSID_KEY, CartConstant.OSID+"");
			values.put(CartConstant.CAT_ID_KEY, cat_id);
			values.put(CartConstant.PID_KEY, CartConstant.PID+"");
			values.put(CartConstant.VIEW_KEY, CartConstant.VIEW_SUBCATEGORY);
			
			
			 StringRequest myReq = new StringRequest(Request.Method.POST,ConstantUrl.MAINPAGELINK1,createMyReqSuccessListener(),
				        createMyReqErrorListener()){  

			         @Override
			         protected Map<String, String> getParams() throws AuthFailureError 
			         {                  
				            return values;  
				        };

			         // Volley stores and looks up the response under this key instead of its
			         // default, so each category id gets its own cache entry.
			         @Override
			         public String getCacheKey()
			         {
				            return cacheKey();
				        }
					};
			
					queue.add(myReq);

			
		} catch (Exception e) {
			
		}
	}
	
	private Response.Listener<String> createMyReqSuccessListener() {
		return new Response.Listener<String>() {
	        @Override
	        public void onResponse(String response) {
	        	CartParser parser=new CartParser(SubCategoryListActivity.this);
				// The parsed list replaces mEntries, so a new adapter is bound rather than
				// notifying the old one.
				mEntries = parser.getSubCatogary(response,true);
				adapter=new SubCategoryAdaptor(SubCategoryListActivity.this,0, mEntries, cat_id);
				mlist.setAdapter(adapter);
				progDailog.setVisibility(View.GONE);
				startDownloadImage();
	        }
	        
	    };
	}
	
	// the key the subcategories are cached under, and looked up by when the request fails
	private String cacheKey() {
		// For cat_id "7" the key ends with "&" + CAT_ID_KEY + "=7".
		return ConstantUrl.MAINPAGELINK1+"?"+CartConstant.VIEW_KEY+"="+CartConstant.VIEW_SUBCATEGORY+"&"+CartConstant.CAT_ID_KEY+"="+cat_id;
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
	        @Override
	        public void onErrorResponse(VolleyError error) {
				// Any exception from the cache read, parsing or adapter setup is caught and
				// printed, leaving the list as it was; the progress bar is hidden either way.
				try {
					String data =null;
					Cache cache=null;
					RequestQueue queue = MyVolley.getRequestQueue();
						
				cache=queue.getCache();
				// Reads the entry cached under the same key the request used; data stays null when
				// nothing is cached.
				Cache.Entry entry = cache.get(cacheKey());
				if (entry != null) {
							// read the data from cache
							try {
								data = new String(entry.data, "UTF-8");
								 System.out.println("getcahedata"+data);
								
							} catch (UnsupportedEncodingException e) {			
								e.printStackTrace();
							}
						}	
				
					CartParser parser=new CartParser(SubCategoryListActivity.this);
					mEntries = parser.getSubCatogary(data,true);
				
					 adapter=new SubCategoryAdaptor(SubCategoryListActivity.this,0, mEntries, cat_id);
				    System.out.println("get grid obtained is "+ mEntries.size());
					mlist.setAdapter(adapter);
					} catch (Exception e) {
					        System.out.println("Exception SubCategory  === " + e.getMessage());
				    }
			  progDailog.setVisibility(View.GONE);
			}
	    };
	}
	private void startDownloadImage()
	{
		// The array is sized from mEntries and filled in list order, so the i-th URL belongs to
		// the i-th subcategory.
		String[] imageUrls=new String[mEntries.size() ];
		int i=0;
		for(SubCategory item:mEntries)
		{
			String url=item.getIcon();
			 imageUrls[i]=url;
			 i++;
		}
		
		CartConstant.startImageDownload(this, CartConstant.GroupType.SUBCATEGORY, imageUrls);
		
	}
	private String[] getFileList(String parentPath) {
	
		// Lists the file names in the app-specific external directory named by parentPath.
		File f = getExternalFilesDir(parentPath);
		String[] someFiles = f.list();
		System.out.println("SomeFile is=="+someFiles.length);
		return someFiles;
	}
	
	/**
	 * Matches by rebuilding each path as Parent + "/" + name: with Parent "icons" and a file
	 * "a.png", only the path "icons/a.png" returns true.
	 */
	private boolean isFilePathExists(String Parent,String path) {
		boolean value = false;
		
		if(getFileList(Parent) != null){
			for(String i : getFileList(Parent))
			{
				System.out.println("Files in folder are = "+Parent+"/"+i+"==="+path );
				if((Parent+"/"+i).equals(path) ){
					return true;
				}
			}
			
			return value;
		}
		return value;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applied after super finishes the activity, so the exit uses these two animations.
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	   // The flag is a static on ShopingCartMainActivity and is cleared before the fetch, so one
	   // setting triggers one fetch on the next resume.
	   if(ShopingCartMainActivity.isCallCoinMethod){
		   ShopingCartMainActivity.isCallCoinMethod=false;
		   getCoinsFromServer();
	   }
	    System.out.println("hello fragement 1");
	}
	
	public void getCoinsFromServer() {
		new Thread(new Runnable() {

			@Override
			public void run() {
			}}).start();
	}
}
