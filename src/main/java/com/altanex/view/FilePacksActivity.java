/*
 * Shows the file packs of one category and subcategory in a list, reading them from a local store
 * first and sending a POST request only when the store has none. loadPage resolves the category
 * and subcategory names from the ids passed in the intent, then either fills the list through
 * feedData and starts thumbnail downloads, or calls hitLink. The success listener passes the
 * response to CartParser and queries the store again. The error listener instead parses the Volley
 * cache entry stored under cacheKey. The static categoryName and subCategoryName fields are set in
 * loadPage and read by the success listener and onResume, so loadPage must run first.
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
import com.meltetec.adaptor.CommonListAdaptor;
import com.altanex.bean.Category;
import com.altanex.bean.FilePack;
import com.altanex.bean.SubCategory;
import com.altanex.db.ShopingCartApiHandle;
import com.altanex.parser.CartParser;
import com.altanex.util.CartConstant;
import com.altanex.util.MyVolley;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List of FilePacks under  categores and subcategories
 * 
 */

public class FilePacksActivity extends Activity{

	/**
	 * Category id from the "catid" extra; it is parsed as an int for store lookups and sent
	 * unchanged as a request parameter.
	 */
	private String id_2;

	private ListView mlist;
	private ImageView refrsh_button;

	/**
	 * Subcategory id from the "subcatid" extra, used the same way as id_2.
	 */
	private String subid;
	
	CommonListAdaptor adapter;
	static ProgressBar progDailog;

	private TextView txt_coins;
	private LinearLayout linear_getCoins;
	ShopingCartApiHandle shopingHandler;
	/**
	 * Counts a page each time the item count grows after a load, and calls loadPage once the end
	 * comes within visibleThreshold items. For example, with 20 items and 8 visible at threshold
	 * 5, 20-8=12 <= firstVisibleItem+5 holds from firstVisibleItem 7 onwards.
	 */
	public class EndlessScrollListener implements AbsListView.OnScrollListener {

		// The minimum amount of items to have below your current scroll
		// position before loading more.
		private int visibleThreshold = 5;
		// The current offset index of data you have loaded
		private int currentPage = 0;
		// The total number of items in the dataset after the last load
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

			// If it’s still loading, we check to see if the dataset count has
			// changed, if so we conclude it has finished loading and update the current page
			// number and total item count.
			if (loading ) {
				// A larger total is the only sign that a load finished; since loading starts true,
				// the first populated layout counts as page 1.
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
					currentPage++;
				}
			}

			// If it isn’t currently loading, we check to see if we have breached
			// the visibleThreshold and need to reload more data.
			// If we do need to reload some more data, we call loadPage to
			// fetch the data.
			if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

				loadPage();
				// Set after the call so no further load fires until the item count grows again.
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

	/**
	 * The adapter built in feedData keeps the list instance current at that call, so a later
	 * reassignment reaches the screen only through another feedData.
	 */
	ArrayList<FilePack> myFilePack;
	/**
	 * Static, so these values persist across instances until the next loadPage overwrites them.
	 */
	static String categoryName;
	static String subCategoryName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shoping_allsubcategorylist);
		
		shopingHandler = new ShopingCartApiHandle(this);
		
		id_2= getIntent().getStringExtra("catid").toString();
		subid = getIntent().getStringExtra("subcatid").toString();
		mlist = (ListView)findViewById(R.id.allsubcatlist);
		progDailog = (ProgressBar)findViewById(R.id.shopping_progressbar);
		refrsh_button=(ImageView)findViewById(R.id.refresh_btn);
		refrsh_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				progDailog.setVisibility(View.VISIBLE);
				// The refresh button always requests from the server, even when stored packs
				// exist.
				getCoinsFromServer();
				hitLink();
				
			}
		});


		txt_coins=(TextView)findViewById(R.id.txtCoins);
		txt_coins.setText(""+ShopingCartMainActivity.getCoin()+" Credits");
		linear_getCoins=(LinearLayout)findViewById(R.id.layout_getCoins);
		linear_getCoins.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sets the flag that makes the next onResume call getCoinsFromServer.
				ShopingCartMainActivity.isCallCoinMethod=true;
				
			}
		});
		
		loadPage();

	}

	/**
	 * Shows the progress bar; it is hidden here only when stored packs exist, otherwise a network
	 * listener hides it.
	 */
	private void loadPage(){
		progDailog.setVisibility(View.VISIBLE);
		
		boolean isDataExits=false;
		myFilePack=new ArrayList<FilePack>();
		
		
		
		try {
			// Integer.parseInt throws NumberFormatException for non-numeric ids; the catch below
			// then falls back to hitLink.
			Category catName= shopingHandler.getCatagoriyById(Integer.parseInt(id_2));
			SubCategory subCategory = shopingHandler.getSubCatagoryById(Integer.parseInt(id_2), Integer.parseInt(subid));
			
			categoryName=catName.getCategoryName();
			subCategoryName=subCategory.getSubCategoryName();
			
			System.out.println("File Pack Activity === "+id_2+"=="+categoryName+"==="+subid+"=="+subCategoryName);
			
			List<FilePack> filePackList = shopingHandler.getFilePackByCatagoryName(0, categoryName, subCategoryName);
			
			myFilePack=new ArrayList<FilePack>();
			myFilePack.addAll(filePackList);
			
			if(myFilePack.size()>0)
				isDataExits=true;
			
			// With stored data no request is made, so the server is contacted only on an empty
			// store, on an error, or through the refresh button.
			if(isDataExits){
				feedData();
				progDailog.setVisibility(View.GONE);
				startDownloadImage();
			}else{
				System.out.println("fetch server data = ");
				hitLink();
			}
			
		} catch (Exception e) {
			System.out.println("Error here at fetchig file packss "+e.getMessage());
			e.printStackTrace();
			// Any failure here, including a missing category or subcategory, falls back to the
			// network request; in that case the static names keep their earlier values.
			hitLink();
		}
		
		

	}
	/**
	 * Sends a POST with form parameters for the first page of packs, rows 0 to 20, for the current
	 * category and subcategory.
	 */
	private void hitLink(){
		RequestQueue queue = MyVolley.getRequestQueue();

		final Map<String, String> values = new HashMap<String, String>();
		values.put(CartConstant.OSID_KEY, ""+CartConstant.OSID);
		values.put(CartConstant.CAT_ID_KEY, id_2);
		values.put(CartConstant.SUBCAT_ID_KEY, subid);
		values.put(CartConstant.PID_KEY, ""+CartConstant.PID);
		values.put(CartConstant.LANG_KEY, ""+15);
		values.put(CartConstant.LOWERLIMIT_KEY, "0");
		values.put(CartConstant.UPPERLIMIT_KEY, "20");
		values.put(CartConstant.VIEW_KEY, CartConstant.VIEW_PACK);

		StringRequest myReq = new StringRequest(Request.Method.POST,
				ConstantUrl.MAINPAGELINK1,
				createMyReqSuccessListener(),
				createMyReqErrorListener()) {
			protected Map<String, String> getParams()
					throws AuthFailureError {

				return values;
			};

			@Override
			public String getCacheKey() {
				// Every pair of ids shares one URL, so this key keeps their cached responses
				// apart. The error listener uses the same key to find them.
				return cacheKey();
			}
		};

		queue.add(myReq);
	}
	private Response.Listener<String> createMyReqSuccessListener() {

		return new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				CartParser cartParser=new CartParser(FilePacksActivity.this);
				// The list is rebuilt below from a fresh store query rather than from this call's
				// return value.
				cartParser.getFilePacks(response, true,true);
				try {
					
					List<FilePack> filePackList = shopingHandler.getFilePackByCatagoryName(0, categoryName, subCategoryName);
					myFilePack.clear();
					myFilePack=new ArrayList<FilePack>();
					myFilePack.addAll(filePackList);
					// An empty query result leaves the adapter untouched.
					if(myFilePack.size()>0){
						feedData();
						startDownloadImage();
					}
					
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
				// Runs on every path, including an SQLException.
				progDailog.setVisibility(View.GONE);
			}


		};

	}


	/**
	 * Collects each pack's thumbnail URL in list order and passes them to the download helper in
	 * one call; an empty list starts nothing.
	 */
	private void startDownloadImage(){
		if(myFilePack.size()>0){
			String imageUrls[]=new String[myFilePack.size()];
			int i=0;
			for(FilePack temfilePack:myFilePack){
			
				String url=temfilePack.getThumb();
				imageUrls[i]=url;
				i++;
			}
			CartConstant.startImageDownload(this, CartConstant.GroupType.FILEPACK, imageUrls);
		}
		
	}

	/**
	 * {@link Response.ErrorListener} used for main page json string  request.
	 * 
	 * @see #createMyReqSuccessListener()
	 * */
	// the key the packs of the subcategory are cached under, and looked up by when the request fails
	private String cacheKey() {
		// For example, with id_2 "3" and subid "7" the key is the URL, then "?", the view key "="
		// the pack view, then "&" the category key "=3", then "&" the subcategory key "=7".
		return ConstantUrl.MAINPAGELINK1+"?"+CartConstant.VIEW_KEY+"="+CartConstant.VIEW_PACK+"&"+CartConstant.CAT_ID_KEY+"="+id_2+"&"+CartConstant.SUBCAT_ID_KEY+"="+subid;
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				try {



					String cacheData = null;

					RequestQueue queue = MyVolley.getRequestQueue();
					// Looks up the entry cached under the same key that hitLink's request
					// overrides.
					Cache.Entry en=queue.getCache().get(cacheKey());


					if (en != null) {
						try {
							cacheData = new String(en.data, "UTF-8");
							System.out.println("getcahedata" + cacheData);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}

					CartParser cartParser=new CartParser(FilePacksActivity.this);
					// Unlike the success path, the parser's return value becomes the list
					// directly; a null cacheData is still passed in, and any exception is caught
					// below.
					myFilePack =cartParser.getFilePacks(cacheData,
							true, true);

					if(myFilePack!=null)
						feedData();

				} catch (Exception e) {
					System.out.println("eRROR 234 ==="+e.getMessage());
				}
				
				progDailog.setVisibility(View.GONE);

			}


		};

	}

	/**
	 * Creates a new adapter on each call and replaces the list's adapter, so the scroll position
	 * starts over.
	 */
	private void feedData() {


		adapter=new CommonListAdaptor(this,0,myFilePack);
		mlist.setAdapter(adapter);


	}


	/**
	 * Runs after onCreate as well, so the store is queried again right after the first load.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		List<FilePack> temFileList=null;
		
		try {
			if(myFilePack!=null)
				myFilePack.clear();
			
			// Uses the static names set by loadPage; an SQLException leaves the list cleared and
			// empty.
			temFileList = shopingHandler.getFilePackByCatagoryName(0, categoryName, subCategoryName);
		} catch (SQLException e) {
			System.out.println("Error here == "+e.getMessage());
			
			e.printStackTrace();
		}
		if(temFileList!=null){
			for(FilePack filePack:temFileList){
				myFilePack.add(filePack);
			}
		}
		
		// Resets the flag before calling, so each click of the credits layout triggers one call.
		if(ShopingCartMainActivity.isCallCoinMethod){
			ShopingCartMainActivity.isCallCoinMethod=false;
			getCoinsFromServer();
		}

		// adapter is null until feedData has run, so there is nothing to refresh before then.
		if(adapter!=null)
			adapter.notifyDataSetChanged();


	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}

	

	/**
	 * Starts a background thread that currently does nothing.
	 * 
	 */
	public void getCoinsFromServer(){
		new Thread(new Runnable() {

			@Override
			public void run() {
			}
		}).start();
	}

}
