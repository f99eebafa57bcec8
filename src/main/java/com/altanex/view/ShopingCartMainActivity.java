/*
 * Hosts a four-page pager of shop listings: TopFragment pages for "top", "new" and "free" at
 * positions 0–2, a CategoryFragment at 3, and buttons that jump to each page. onCreate sets up the
 * image loader, MyVolley and the views, then requests version keys. The pager adapter is attached
 * only when that request succeeds or fails, so CartParser has already stored any version data
 * before a page is built. loadPage serves a listing from Volley's cache or fetches it, and
 * setPareserResponse hands the parsed FilePack list to the fragment matching Type1. The coin count
 * sits in a static field and reaches the label through the main-thread handler.
 */
package com.altanex.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.shopingcart.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.altanex.bean.FilePack;
import com.altanex.db.DatabaseHelper;
import com.altanex.parser.CartParser;
import com.altanex.util.CartConstant;
import com.altanex.util.MyVolley;
import com.altanex.util.VersionPreferences;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class ShopingCartMainActivity extends FragmentActivity  {
	/**
	 * Static, so it is shared by every instance; onCreate sets it to true and the first parsed
	 * response clears it.
	 */
	public static boolean first_time_load = true;
	// classes
	VersionPreferences preferences;
	// layouts & textview
	public ViewPager pager;
	
	private Button topButton, newButton, freeButton, imgButton;
	/**
	 * Static and set in onCreate; loadPage shows it, and it is hidden after a response is parsed
	 * or after the error path finishes.
	 */
	public static ProgressBar progDailog;
	public static String MainLinkAll ;
	/**
	 * Replaced by each parse result; startDownloadImage reads its thumbnails in this order.
	 */
	public ArrayList<FilePack> activityEntries = new ArrayList<FilePack>();
	String response;
	// adapter
	Adapter adap;
	private int packtype = 0;
	/**
	 * Category of the latest listing request, which setPareserResponse uses to choose the
	 * receiving fragment. Each listener sets it again to its own type, because another loadPage
	 * call may have changed it before the response arrived.
	 */
	String Type1 = "top";

	// fragments
	TopFragment topFragment;
	TopFragment newFragment;
	TopFragment freeFragment;
	private ListData listData;
	private TextView txt_coins;
	private LinearLayout linear_getCoins;
	private ImageView refrsh_button;
	/**
	 * Version key sent with the listing request; a type other than top, new or free leaves the
	 * previous value in place.
	 */
	String uniqueval = "";
	public static boolean isClickedRefresh = false;
	/**
	 * While true, the next onResume refreshes the coin label; onCreate and a tap on the get-coins
	 * layout set it.
	 */
	public static boolean isCallCoinMethod = true;
	/** Intent Param String **/
	public static String PACKTYPE = "packtype";
	public static HashMap<String, String> mhashMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Check if imageloader is initialized
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(
					ImageLoaderConfiguration.createDefault(this));
		}
			first_time_load = true;
			setContentView(R.layout.shoping_activity_main);
			new DatabaseHelper(this);
			MainLinkAll = "";
			// Must run before getRequestQueue, which getAllVersionKeys uses a few lines later.
			MyVolley.init(this);
			progDailog = (ProgressBar) findViewById(R.id.shopping_progressbar);
			topButton = (Button) findViewById(R.id.shopingTopButton);
			newButton = (Button) findViewById(R.id.newButton);
			freeButton = (Button) findViewById(R.id.freeButton);
			imgButton = (Button) findViewById(R.id.img);
			isCallCoinMethod = true;
			preferences = new VersionPreferences(this);
			mhashMap = new HashMap<String, String>();

			pager = (ViewPager) findViewById(R.id.shopping_pager11);
			// Created here but attached only in setAdaptorPager, after the version request
			// settles.
			adap = new Adapter(getSupportFragmentManager());

			txt_coins = (TextView) findViewById(R.id.txtCoins);
			linear_getCoins = (LinearLayout) findViewById(R.id.layout_getCoins);
			linear_getCoins.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isCallCoinMethod = true;
				}
			});
			refrsh_button = (ImageView) findViewById(R.id.refresh_btn);
			refrsh_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// On the category page the flag is raised and page 3 reselected; otherwise
					// only the coin label is redrawn from COIN. The highlight is then re-applied,
					// because selecting the page already showing fires no onPageSelected.
					if (CategoryFragment.isVisible) {
						isClickedRefresh = true;
						pager.setCurrentItem(3);
					} else {
						getCoinsFromServer();
					}
					refreshPage(pager.getCurrentItem());
				}
			});

			topButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pager.setCurrentItem(0);
				}
			});

			newButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pager.setCurrentItem(1);
				}
			});
			freeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pager.setCurrentItem(2);
				}
			});

			imgButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pager.setCurrentItem(3);
				}
			});
			// Keeps the button highlight and CategoryFragment.isVisible in step with swipes as
			// well as button taps.
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					refreshPage(arg0);
					System.out.println("1234 on page changed called");

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					System.out.println("PageScrolled" + arg0);
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
					System.out.println("PageScrolled2" + arg0);
				}
			});
			CartConstant.getMainFolder(this);
			getAllVersionKeys();
	}

	public void getAllVersionKeys() {

		RequestQueue queue = MyVolley.getRequestQueue();

		// Yields UNIQUE_VERSION_LINK?OSID_KEY=OSID&DUC_KEY=DUC&PID_KEY=PID, built from the
		// CartConstant values.
		String Link = ConstantUrl.UNIQUE_VERSION_LINK + "?"
				+ CartConstant.OSID_KEY + "=" + CartConstant.OSID
				+ "&" + CartConstant.DUC_KEY + "="
				+ CartConstant.DUC + "&" + CartConstant.PID_KEY + "="
				+ CartConstant.PID;
		System.out.println("1234link = " + Link);

		StringRequest req = new StringRequest(Method.GET, Link,
				versionReqSuccessListener(), versionReqErrorListener());
		queue.add(req);
	}

	/**
	 * Stores the parsed version keys in preferences, where loadPage later reads them by category,
	 * and then builds the pages.
	 */
	private Response.Listener<String> versionReqSuccessListener() {
		return new Response.Listener<String>() {
			public void onResponse(String response) {
				System.out.println("1234<<<<<<version success = " + response);
				CartParser cartParser = new CartParser(ShopingCartMainActivity.this);
				cartParser.setVersionData(response, preferences);
				setAdaptorPager();
			}
		};
	}

	/**
	 * Still attaches the pages, so listings go out with whatever version keys preferences already
	 * hold.
	 */
	private Response.ErrorListener versionReqErrorListener() {
		return new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				setAdaptorPager();
			}
		};
	}

	/**
	 * Attaching lets the pager call getItem; setPagerType then moves to the page the intent asked
	 * for.
	 */
	public void setAdaptorPager() {
		pager.setAdapter(adap);
		setPagerType();
	}

	/**
	 * For type "new" and uplimit 0, uniqueval comes from getNewPreference and the URL ends in
	 * CAT_KEY=new. A cache entry stored under that exact URL is parsed at once, with no network
	 * request.
	 */
	public void loadPage(ListData list, String type, int uplimit) {

		System.out.println("<<<<<<<<type = " + type);
		progDailog.setVisibility(View.VISIBLE);
		Type1 = type;

		RequestQueue queue = MyVolley.getRequestQueue();
		
		listData = list;
		if(type.equalsIgnoreCase("top")) {
			uniqueval = preferences.getTopPreference();
		} else if(type.equalsIgnoreCase("new")) {
			uniqueval = preferences.getNewPreference();
		} else if(type.equalsIgnoreCase("free")) {
			uniqueval = preferences.getFreePreference();
		}
		String Link = ConstantUrl.MAINPAGELINK1 + "?"
				+ CartConstant.OSID_KEY + "=" + CartConstant.OSID
				+ "&" + CartConstant.DUC_KEY + "=" + CartConstant.DUC
				+ "&" + CartConstant.PID_KEY + "=" + CartConstant.PID
				+ "&" + CartConstant.LANG_KEY + "="
				+ "15" + "&"
				+ CartConstant.UPPERLIMIT_KEY + "=" + uplimit + "&"
				+ CartConstant.UNIQUE_VERSION_KEY + "=" + uniqueval + "&"
				+ CartConstant.LOWERLIMIT_KEY + "="
				+ "20" + "&"
				+ CartConstant.VIEW_KEY + "="
				+ CartConstant.VIEW_CATEGORYWISE + "&"
				+ CartConstant.CAT_KEY + "=" + type;
		StringRequest req = new StringRequest(Method.GET, Link,
				createMyReqSuccessListener(type), createMyReqErrorListener(type));

		Cache.Entry entry = queue.getCache().get(Link);
		System.out.println("123456Link = " + Link);
		if (entry != null) {
			// Decodes with the platform default charset, which is UTF-8 on Android.
			String data = new String(entry.data);
			setPareserResponse(data);
		} else {
			queue.add(req);
		}
	}

	/**
	 * Type1 is reset to this request's type before parsing, so the list reaches the fragment that
	 * asked for it.
	 */
	private Response.Listener<String> createMyReqSuccessListener(final String type) {
		return new Response.Listener<String>() {
			public void onResponse(String response) {
				Type1 = type;
				System.out.println("1234<<<<<<cc success = " + response);
				setPareserResponse(response);
			}
		};
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the call, so one set gives exactly one refresh.
		if (isCallCoinMethod) {
			isCallCoinMethod = false;
			getCoinsFromServer();
		}
	}

	/**
	 * Falls back to a cached copy. "category" is looked up under a short
	 * MAINPAGELINK1?VIEW_KEY=category key, and other types under a rebuilt listing URL with upper
	 * limit "0". Any exception is swallowed, and the progress bar is hidden either way.
	 */
	private Response.ErrorListener createMyReqErrorListener(final String type) {
		return new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				Type1 = type;
				try {
					RequestQueue queue = MyVolley.getRequestQueue();
					Cache.Entry entry=null;
					if (Type1.equals("category")) {
						entry = queue
								.getCache()
								.get(ConstantUrl.MAINPAGELINK1
										+ "?" + CartConstant.VIEW_KEY
										+ "=" + Type1);
					} else {
						String Link = ConstantUrl.MAINPAGELINK1 + "?"
								+ CartConstant.OSID_KEY + "="
								+ CartConstant.OSID + "&"
								+ CartConstant.DUC_KEY + "="
								+ CartConstant.DUC + "&"
								+ CartConstant.PID_KEY + "="
								+ CartConstant.PID + "&"
								+ CartConstant.LANG_KEY + "="
								+ "15" + "&"
								+ CartConstant.UPPERLIMIT_KEY + "=" + "0"
								+ "&"
								+ CartConstant.LOWERLIMIT_KEY + "="
								+ "20" + "&"
								+ CartConstant.UNIQUE_VERSION_KEY + "="
								+ uniqueval
								+ CartConstant.VIEW_KEY + "="
								+ CartConstant.VIEW_CATEGORYWISE + "&"
								+ CartConstant.CAT_KEY + "=" + Type1;

						entry = queue.getCache().get(Link);
					}
					if (entry != null) {
						try {
							String data = new String(entry.data, "UTF-8");
							setPareserResponse(data);

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}

				} catch (Exception e) {

				}
				progDailog.setVisibility(View.GONE);
			}
		};
	}

	/**
	 * Type1 must be top, new or free, and that fragment must already exist through getItem or
	 * onAttachFragment; otherwise currentFragment stays null. The entries are parsed by
	 * getFilePacks with this fragment, and the fragment receives them through data.getListData.
	 */
	public void setPareserResponse(String response) {
		CartParser parser = new CartParser(ShopingCartMainActivity.this);
		TopFragment currentFragment = null;
		if (Type1.equalsIgnoreCase("top"))
			currentFragment = topFragment;
		else if (Type1.equalsIgnoreCase("new"))
			currentFragment = newFragment;
		else if (Type1.equalsIgnoreCase("free"))
			currentFragment = freeFragment;
		System.out.println("123456 type = " + Type1);
		if (first_time_load) {
			first_time_load = false;
			activityEntries = parser
					.getFilePacks(response, true, false, currentFragment);
			currentFragment.data.getListData(activityEntries);
		} else {
			activityEntries = parser.getFilePacks(response, true, false,
					currentFragment);
			currentFragment.data.getListData(activityEntries);
		}
		progDailog.setVisibility(View.GONE);
		System.out.println("SIze obtained is in parser " + activityEntries.size());
	}

	/**
	 * With three entries, the array holds their three thumbnail URLs in list order and goes to the
	 * download as a FILEPACK group.
	 */
	private void startDownloadImage() {
		String imageUrls[] = new String[activityEntries.size()];
		int i = 0;
		for (FilePack f : activityEntries) {
			String url = f.getThumb();
			imageUrls[i] = url;
			i++;
		}
		CartConstant.startImageDownload(this, CartConstant.GroupType.FILEPACK, imageUrls);

	}


	/**
	 * Resets all four backgrounds, so refreshPage leaves exactly one highlighted for ids 0–3 and
	 * none for any other id.
	 */
	public void deselectAll() {
		topButton.setBackgroundResource(R.drawable.shoping_menubtn1);
		newButton.setBackgroundResource(R.drawable.shoping_menubtn1);
		freeButton.setBackgroundResource(R.drawable.shoping_menubtn1);
		imgButton.setBackgroundResource(R.drawable.shoping_menu);
	}

	public void refreshPage(int id) {
		deselectAll();
		switch (id) {
		case 0:
			topButton.setBackgroundResource(R.drawable.shoping_menubtn1_s);
			CategoryFragment.isVisible = false;
			break;

		case 1:
			newButton.setBackgroundResource(R.drawable.shoping_menubtn1_s);
			CategoryFragment.isVisible = false;
			break;

		case 2:
			freeButton.setBackgroundResource(R.drawable.shoping_menubtn1_s);
			CategoryFragment.isVisible = false;
			break;

		case 3:
			imgButton.setBackgroundResource(R.drawable.shoping_menu_s);
			CategoryFragment.isVisible = true;
			break;
		}
	}

	/**
	 * A missing extra yields 0. refreshPage is called directly because setCurrentItem on the page
	 * already showing, such as 0 at start, fires no onPageSelected.
	 */
	public void setPagerType() {
		try {
			packtype = getIntent().getIntExtra(PACKTYPE, 0);
		} catch (Exception exce) {
			packtype = 0;
		}
		pager.setCurrentItem(packtype);
		refreshPage(packtype);

		System.out.println("1234pactype = " + packtype);
	}

	/**
	 * Static, so the value outlives this instance and setCoin can be called without one.
	 */
	static int COIN;

	public static void setCoin(int coin) {
		COIN = coin;
	}

	public static int getCoin() {

		return COIN;
	}

	/**
	 * The worker thread only posts message 0. The label changes in the handler, which is created
	 * on the main thread and so runs there, since views must be touched on that thread.
	 */
	public void getCoinsFromServer() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		});
		thread.start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// COIN = 120 shows "120 Credits".
				txt_coins.setText(getCoin() + " Credits");
				break;

			default:
				break;
			}
		}
	};

	// the pages the system restores (e.g. after the phone is turned) come back without the adapter's getItem
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Fragments with no arguments or no matching "type", such as the category page, are left
		// untouched.
		String type = fragment.getArguments() == null ? null : fragment.getArguments().getString("type");
		if ("top".equals(type))
			topFragment = (TopFragment) fragment;
		else if ("new".equals(type))
			newFragment = (TopFragment) fragment;
		else if ("free".equals(type))
			freeFragment = (TopFragment) fragment;
	}

	/**
	 * FragmentPagerAdapter calls getItem only for positions the fragment manager does not already
	 * hold. Reusing the fields makes setPareserResponse target the instance on screen.
	 */
	class Adapter extends FragmentPagerAdapter {

		public Adapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {

			Fragment returnFragment = null;
			switch (arg0) {
			case 0:
				System.out.println("<<<<Fragment Top");
				if (topFragment == null) {
					topFragment = new TopFragment("top",
							ShopingCartMainActivity.this);
					System.out.println("1234<<<<Fragment Top null");
				}

				returnFragment = topFragment;
				break;
			case 1:
				System.out.println("<<<<Fragment New");
				if (newFragment == null) {
					newFragment = new TopFragment("new",
							ShopingCartMainActivity.this);
					System.out.println("1234<<<<Fragment New null");
				}
				returnFragment = newFragment;
				break;

			case 2:
				if (freeFragment == null) {
					freeFragment = new TopFragment("free",
							ShopingCartMainActivity.this);
					System.out.println("1234<<<<Fragment FREE null");
				}
				returnFragment = freeFragment;
				break;

			case 3:
				// A new CategoryFragment is built on each call, and the page is marked visible as
				// it is created.
				CategoryFragment.isVisible = true;
				returnFragment = new CategoryFragment();
			}

			return returnFragment;
		}

		@Override
		public int getCount() {
			// Four pages match the four buttons and refreshPage cases 0–3.
			return 4;
		}
	}

}
