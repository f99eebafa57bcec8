/*
 * Shows one file pack and downloads its images. loadPage reads the pack from the local database;
 * when that yields nothing it posts a Volley request, and the error path falls back to the cached
 * response. loadUI fills the header, thumbnail, component grid and button label, and starts the
 * thumbnail downloads once. Pressing the button on a free pack sends message 1 to the handler,
 * which runs startDownloadPackCompent. That builds allImageList and runs GetImages, which fetches
 * the large bitmaps, saves them through ImageStore, marks the pack downloaded and finishes the
 * activity.
 */
package com.altanex.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.shopingcart.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltetec.adaptor.FilePackDetailAdaptor;
import com.meltetec.appdbinitator.UnauthorizedException;
import com.altanex.bean.Pack;
import com.altanex.bean.PackComponents;
import com.altanex.custombuttons.ProgressGenerator;
import com.altanex.db.ShopingCartApiHandle;
import com.altanex.db.ShopingCartInsertHandle;
import com.altanex.downloadmgr.MyImageDownloader;
import com.altanex.parser.CartParser;
import com.altanex.util.CartConstant;
import com.altanex.util.MyVolley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * onComplete only shows a toast, so the ProgressGenerator created in onCreate reports completion
 * through this activity.
 */
public class FilePacksDetailActivity extends Activity implements ProgressGenerator.OnCompleteListener {
	/**
	 * Taken from the intent and passed to Integer.parseInt for database lookups, so a non-numeric
	 * id throws NumberFormatException, which the SQLException catches do not handle.
	 */
	String packId;
	/**
	 * Static, so the last created instance's views are the ones other classes reach through these
	 * fields.
	 */
	public static GridView grid;
	FilePackDetailAdaptor gridAdpater;
	ShopingCartApiHandle shopingHandler;
	/**
	 * Null until loadPage or a network response assigns it; most download paths return early or
	 * skip work while it is null.
	 */
	Pack pack;
	PopupWindow popupWindow;
	public static ImageView expandImage;
	/**
	 * Set by startDownloadImage before any early return, so loadUI triggers the thumbnail
	 * downloads at most once per activity even when they are skipped.
	 */
	private boolean isDownloadStarted = false;
	private TextView txtHeading, txtDescription, txtLdescrip, txt_coins;
	ImageView img;
	/**
	 * Filled by loadUI from the pack; thumb starts as the intent's "image" extra and is
	 * overwritten once a pack loads.
	 */
	String subcatname, description, pack_name, catname, thumb;

	/**
	 * Created only by the download button's click handler; GetImages and the handler cases that
	 * dismiss it rely on that.
	 */
	ProgressDialog pd;

	/**
	 * Hides nothing itself: resets the overlay image to the origin, then lets openImage place it
	 * next to the tapped cell, using the cell's coordinates inside the grid and the grid's size as
	 * bounds.
	 */
	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {

		@SuppressLint("NewApi")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int poistion,
				long id) {

			expandImage.setX(0f);
			expandImage.setY(0f);
			openImage(poistion, view.getX(), view.getY(), parent.getWidth(),
					parent.getHeight());

		}
	};

	ImageLoader imageLoader;

	DisplayImageOptions options;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.shoping_showselectcategory);

		Display getOrient = getWindowManager().getDefaultDisplay();

		// The screen size is sent as the width and height request parameters in hitLink.
		widdth = getOrient.getWidth();
		height = getOrient.getHeight();

		context = this;

		// getStringExtra returns null for a missing extra, so calling toString on it throws
		// NullPointerException; all three extras must be present.
		packId = getIntent().getStringExtra("packId").toString();
		pack_name = getIntent().getStringExtra("packname").toString();
		thumb = getIntent().getStringExtra("image").toString();

		grid = (GridView) findViewById(R.id.imgGrid);

		expandImage = (ImageView) findViewById(R.id.expanded_image);
		expanded_layout = (LinearLayout) findViewById(R.id.expanded_layout);
		relativemainfrid = (RelativeLayout) findViewById(R.id.container);

		txtHeading = (TextView) findViewById(R.id.stxthead);
		txtDescription = (TextView) findViewById(R.id.subthead);
		txtLdescrip = (TextView) findViewById(R.id.stxtdesc);
		generator = new ProgressGenerator(this);
		btnDownload = (Button) findViewById(R.id.buyCredits);

		img = (ImageView) findViewById(R.id.shoping_imgView);

		// A detached ImageView keeps later setImageBitmap calls from failing when the layout lacks
		// the view, though nothing set on it is shown.
		if (img == null) {
			img = new ImageView(this);
		}

		// The launcher drawable is used while loading, for an empty URI and on failure; images are
		// cached in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.shoplauncher)
				.showImageForEmptyUri(R.drawable.shoplauncher)
				.showImageOnFail(R.drawable.shoplauncher).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.ARGB_8888).build();

		imageLoader = ImageLoader.getInstance();

		// onResume reads this flag, clears it and refreshes the coin label, so a refresh runs once
		// per time it is set.
		ShopingCartMainActivity.isCallCoinMethod = true;

		// Tapping the overlay hides it and resets the image position so the next openImage starts
		// from the origin.
		expanded_layout.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				expanded_layout.setVisibility(View.GONE);

				expandImage.setX(0f);
				expandImage.setY(0f);

			}
		});

		refrsh_button = (ImageView) findViewById(R.id.refresh_btn);

		refrsh_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadPage();
				getCoinsFromServer();
			}
		});

		grid.setOnItemClickListener(clickListener);

		// A SQLException leaves isdownloaded false, so a failed status lookup is treated as not
		// downloaded.
		btnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isdownloaded = false;
				try {
					isdownloaded = shopingHandler.getFilePackStatusById(Integer
							.parseInt(packId));
				} catch (SQLException e) {

				}

				if (!isdownloaded) {
					pd = new ProgressDialog(FilePacksDetailActivity.this);
					pd.setTitle("Please wait");
					pd.setMessage("Request Send Please Wait for Response!");
					pd.setCancelable(false);
					// A price of "0", ignoring case, marks a free pack: the dialog is shown and
					// message 1 starts the component download on the handler.
					if (pack != null && pack.getPrice().equalsIgnoreCase("0")) {
						pd.show();
						handler.sendEmptyMessage(1);
					} else {
						// coin_value stays 0 when the credit string is null or not a number.
						int coin_value = 0;
						try {
							coin_value = Integer.parseInt(pack.getCredit());
						} catch (Exception e) {
						}
						if (ShopingCartMainActivity.getCoin() >= coin_value) {
						}
					}
				} else {
					Toast.makeText(FilePacksDetailActivity.this,
							"You have already downloaded this pack!",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		txt_coins = (TextView) findViewById(R.id.txtCoins);
		txt_coins.setText(ShopingCartMainActivity.getCoin() + " Credits");

		linear_getCoins = (LinearLayout) findViewById(R.id.layout_getCoins);
		linear_getCoins.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShopingCartMainActivity.isCallCoinMethod = true;

			}
		});

		// Loading starts here; the refresh button and handler message 4 call loadPage again.
		loadPage();
	}

	/**
	 * Entries are appended by startDownloadPackCompent and the whole list is given to GetImages.
	 */
	ArrayList<AllImages> allImageList = new ArrayList<FilePacksDetailActivity.AllImages>();

	private void showCustomDialog(int id, String title, String msg,
			int coin_value, String pack_id) {
	}

	/**
	 * The background thread only posts message 7, so the coin label is updated by the handler on
	 * the thread that created it, which is the main thread here.
	 */
	public void getCoinsFromServer() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(7);
			}
		}).start();
	}

	/**
	 * Picks the thumbnail for the tapped position, loads it into the overlay from disk or through
	 * ImageLoader, then places the overlay near the cell and shows it. A position past the list
	 * size throws ArrayIndexOutOfBoundsException.
	 */
	@SuppressLint("NewApi")
	private void openImage(int position, Float xx, Float yy, int parx, int pary) {
		String[] urls = new String[pack.getList().size()];
		int x = 0;
		for (PackComponents packComponents : pack.getList()) {
			System.out.println("<<<<<images" + packComponents.getThumb());
			urls[x] = packComponents.getThumb();
			x++;
		}

		String urlImages = urls[position];

		float llx;
		float lly;
		try {
			if (urlImages != null) {
				String url = urlImages;

				int k;
				String foldername = CartConstant.MAIN_FOLDER + "/";

				// Strings without an http or https scheme are read as local file paths.
				if (!(urlImages.startsWith("http://") || urlImages
						.startsWith("https://"))) {

					File file = new File(url);

					if (file.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile(file
								.getAbsolutePath());
						expandImage.setImageBitmap(bitmap);
					} else {
						expandImage.setImageResource(R.drawable.shoplauncher);
					}
				} else {
					String[] name = url.split("://");
					name = name[1].split("/");

					// Local folder mirrors the URL path below the host
					for (k = 3; k < name.length - 1; k++) {
						foldername += (name[k] + "/");
					}

					foldername += pack_name;
					System.out.println("foldername = " + foldername);
					File file = new File(foldername + "/"
							+ name[name.length - 1]);
					// A file saved earlier is decoded directly; otherwise ImageLoader fetches the
					// URL with the placeholder options.
					if (file.exists()) {

						Bitmap bitmap = BitmapFactory.decodeFile(file
								.getAbsolutePath());
						expandImage.setImageBitmap(bitmap);
						System.out.println("<<<<File Exists FilePackDetailLarge");

					} else {

						imageLoader.displayImage(urlImages, expandImage,
								options);
					}

				}
			} else {

				expandImage.setImageResource(R.drawable.shoplauncher);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Keep the preview inside the grid bounds
		if (xx + expandImage.getWidth() > parx) {

			System.out.println("((xx+expandImage.getWidth())-parx)"
					+ (xx + expandImage.getWidth() - parx)
					+ "    parx = " + parx);

			// This equals parx minus the image width; with xx 600, width 200 and parx 720, the
			// overlay moves to 520 so its right edge meets the grid edge.
			llx = xx - (xx + expandImage.getWidth() - parx);
		} else {
			llx = xx + 5f;
		}
		// Only positions above 3 are shifted up, so the first four cells always place the overlay
		// 5 pixels below their top.
		if (yy + expandImage.getHeight() > pary && position > 3) {

			System.out.println("((yy+expandImage.getHeight())-pary)  "
					+ (yy + expandImage.getHeight() - pary)
					+ "    pary = " + pary);

			lly = yy - (yy + expandImage.getHeight() - pary);
		} else {
			lly = yy + 5f;
		}
		System.out.println("yy = " + lly + "   xx = " + llx
				+ "   expandImage.getWidth() = " + expandImage.getWidth()
				+ "  expandImage.getheight()" + expandImage.getHeight());

		expandImage.setX(llx);
		expandImage.setY(lly);

		expanded_layout.setVisibility(View.VISIBLE);
	}

	public static int height;

	public static int widdth;

	ProgressGenerator generator;

	Button btnDownload;

	@Override
	protected void onPostResume() {

		super.onPostResume();

	}

	/**
	 * Does nothing unless both the pack and its component list are non-null. It copies texts into
	 * fields and views, shows the thumbnail from disk or the network, binds a new adapter to the
	 * grid and sets the button to the free label or the credit cost.
	 */
	private void loadUI(Pack returnPack) {
		if (returnPack != null) {
			if (returnPack.getList() != null) {
				subcatname = returnPack.getSubCatName();
				description = returnPack.getDescription();
				catname = returnPack.getCatName();
				thumb = returnPack.getThumb();

				txtHeading.setText(subcatname);
				txtDescription.setText(pack_name + " ("
						+ returnPack.getList().size() + ")");

				txtLdescrip.setText(description);

				if (thumb != null) {

					System.out.println("insizde = " + thumb);

					String filepath = CartConstant
							.getAllPacksPath(FilePacksDetailActivity.this);

					// The last URL segment names the local copy, stored under the packs path with
					// a leading dot.
					String[] name = thumb.split("/");

					// Without mounted external storage the local copy is not checked and the image
					// always comes from ImageLoader.
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {

						File file = new File(filepath + "/."
								+ name[name.length - 1]);

						if (file.exists()) {

							Bitmap bitmap = BitmapFactory.decodeFile(file
									.getAbsolutePath());
							img.setImageBitmap(bitmap);
							System.out.println("<<<<File Exists");
						} else {

							imageLoader.displayImage(thumb, img, options);
						}
					} else {
						imageLoader.displayImage(thumb, img, options);
					}

				} else {
					img.setImageResource(R.drawable.shoplauncher);
				}

				gridAdpater = new FilePackDetailAdaptor(this, 0,
						returnPack.getList(), pack_name);
				grid.setAdapter(gridAdpater);
				gridAdpater.notifyDataSetChanged();

				if (!isDownloadStarted) {
					startDownloadImage();
				}

				System.out.println("Pack get price = " + returnPack.getPrice());
				// The price is trimmed before comparing here, while the click handler compares it
				// untrimmed.
				if (returnPack.getPrice() != null
						&& returnPack.getPrice().trim().equalsIgnoreCase("0")) {
					btnDownload.setText(getResources().getString(
							R.string.get_free));
				} else {
					btnDownload.setText(returnPack.getCredit() + " Credits");
				}
			}
		}
	}

	/**
	 * Queues the pack thumbnail through CartConstant and creates a MyImageDownloader for each
	 * component thumbnail that has no local copy yet. It requires a loaded pack and mounted
	 * external storage.
	 */
	private void startDownloadImage() {
		isDownloadStarted = true;
		if (pack == null) {
			return;
		}
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return;
		}
		if (thumb != null) {
			if (thumb.startsWith("http://") || thumb.startsWith("https://")) {
				CartConstant.startImageDownload(
						FilePacksDetailActivity.this, CartConstant.GroupType.FILEPACK,
						new String[] { thumb });
			}
		}
		for (PackComponents packComponents : pack.getList()) {

			// A component with a null thumbnail throws NullPointerException here, ending the loop.
			String url = packComponents.getThumb().toString();
			if (url.toLowerCase().startsWith("http:")
					|| url.toLowerCase().startsWith("https:")) {

				CartConstant.getMainFolder(FilePacksDetailActivity.this);

				String foldername = "";
				String[] name = url.split("://");
				name = name[1].split("/");
				int k;
				for (k = 3; k < name.length - 1; k++) {
					foldername += (name[k] + "/");

				}
				foldername += pack_name;

				// file and file1 are the dotted local copy and its folder under MAIN_FOLDER;
				// downloadFile is the matching target under the default folder location.
				File file = new File(CartConstant.MAIN_FOLDER + "/"
						+ foldername + "/." + name[name.length - 1]);
				File file1 = new File(CartConstant.MAIN_FOLDER + "/"
						+ foldername);
				String downloadBase = String.valueOf(CartConstant
						.getDefaultFolderLocation(FilePacksDetailActivity.this));
				File downloadFile = new File(downloadBase + "/" + foldername,
						"." + name[name.length - 1]);
				// Entries whose canonical paths would leave their base folder, for instance
				// through ".." segments in the URL, are skipped.
				if (!isInsideFolder(CartConstant.MAIN_FOLDER, file1)
						|| !isInsideFolder(CartConstant.MAIN_FOLDER, file)
						|| !isInsideFolder(downloadBase, downloadFile)) {
					continue;
				}
				if (!file1.exists()) {
					file1.mkdirs();
				}
				// Drop empty leftovers of failed downloads
				if (file.exists() && file.length() < 1) {
					file.delete();
				}
				// A downloader is created only when no non-empty copy exists, so reopening the
				// pack does not fetch thumbnails again.
				if (!file.exists()) {

					new MyImageDownloader(
							CartConstant
									.getDefaultFolderLocation(FilePacksDetailActivity.this)
									+ "/" + foldername, url, "."
									+ name[name.length - 1],
							FilePacksDetailActivity.this);
				}

			}
		}
	}

	/**
	 * A fresh database handle is made on each call. A stored pack with at least one component is
	 * shown directly; an empty or missing pack, or a SQLException, sends the network request
	 * instead.
	 */
	private void loadPage() {
		shopingHandler = new ShopingCartApiHandle(FilePacksDetailActivity.this);
		try {
			System.out.println("Pac is id== " + packId);
			pack = shopingHandler.getFilePackDetailById_new(Integer
					.parseInt(packId));
			if (pack != null && pack.getList().size() >= 1) {
				System.out.println("Pac is == " + pack + "    size = "
						+ pack.getList().size());
				loadUI(pack);

			} else {
				hitLink();
			}

		} catch (SQLException e) {
			System.out.println("Pac is Exception== " + e);
			hitLink();
		}

	}

	/**
	 * Posts the pack detail request with the fixed parameters and screen size. The overridden
	 * cache key lets the error listener find an earlier response for this pack.
	 */
	private void hitLink() {
		System.out.println("FilePacksDetailActivity.loadPage()    " + packId);
		RequestQueue queue = MyVolley.getRequestQueue();
		final Map<String, String> values = new HashMap<String, String>();
		values.put(CartConstant.OSID_KEY, CartConstant.OSID + "");
		values.put(CartConstant.PID_KEY, CartConstant.PID + "");
		values.put(CartConstant.LANG_KEY, "15");
		values.put(CartConstant.PACKDETAIL_ID_KEY, packId);
		values.put(CartConstant.VIEW_KEY, CartConstant.VIEW_PACKDETAIL);
		values.put(CartConstant.WIDTH_KEY, widdth + "");
		values.put(CartConstant.HEIGHT_KEY, height + "");

		StringRequest myReq = new StringRequest(Request.Method.POST,
				ConstantUrl.MAINPAGELINK1, createMyReqSuccessListener(),
				createMyReqErrorListener()) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return values;
			}

			@Override
			public String getCacheKey() {
				return cacheKey();
			}
		};
		queue.add(myReq);
	}

	/**
	 * Parses the response into pack and renders it; a null result from the parser throws at the
	 * price print before loadUI runs.
	 */
	private Response.Listener<String> createMyReqSuccessListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				CartParser cartParser = new CartParser(
						FilePacksDetailActivity.this);
				pack = cartParser.getGridCatogary(response, true);
				System.out.println("<<<<<<<<<<getArray" + pack.getPrice());

				loadUI(pack);

			}
		};

	}

	// the key the pack is cached under, and looked up by when the request fails
	private String cacheKey() {
		return ConstantUrl.MAINPAGELINK1 + "?" + CartConstant.VIEW_KEY
				+ "=" + CartConstant.VIEW_PACKDETAIL + "&"
				+ CartConstant.PACKDETAIL_ID_KEY + "=" + packId
				+ "&lowerLimit=0&upperLimit=20&inappver=";
	}

	/**
	 * On network failure, parses the cached response for cacheKey into pack if one exists, then
	 * redraws the header, thumbnail and grid from the current fields. Any exception, such as a
	 * null pack at the grid step, is caught and ignored.
	 */
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				try {
					RequestQueue queue = MyVolley.getRequestQueue();
					Cache cache = queue.getCache();
					Cache.Entry entry = cache.get(cacheKey());

					if (entry != null) {

						String data;
						try {
							data = new String(entry.data, "UTF-8");
							System.out.println("getcahedata" + data);
							pack = new CartParser(FilePacksDetailActivity.this)
									.getGridCatogary(data, true);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					new CartParser(FilePacksDetailActivity.this);
					txtHeading.setText(subcatname);
					txtDescription.setText(description);
					txtLdescrip.setText(pack_name);
					if (thumb != null) {
						String filepath = CartConstant.getAllPacksPath(FilePacksDetailActivity.this);

						String[] name = thumb.split("/");

						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {

							File file = new File(filepath + "/."
									+ name[name.length - 1]);

							if (file.exists()) {

								Bitmap bitmap = BitmapFactory.decodeFile(file
										.getAbsolutePath());
								img.setImageBitmap(bitmap);
								System.out.println("<<<<File Exists");
							} else {

								imageLoader
										.displayImage(thumb, img, options);
							}
						} else {
							imageLoader.displayImage(thumb, img,
									options);
						}

					} else {
						img.setImageResource(R.drawable.shoplauncher);
					}
					System.out.println("<<<<<<grif" + pack.getList());
					gridAdpater = new FilePackDetailAdaptor(
							FilePacksDetailActivity.this, 0, pack.getList(),
							pack_name);
					grid.setAdapter(gridAdpater);
					gridAdpater.notifyDataSetChanged();

				} catch (Exception e) {

				}
			}
		};
	}

	/**
	 * Looks the image view up again only if it is null, then refreshes coins when the shared flag
	 * asks for it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (img == null) {
			img = (ImageView) findViewById(R.id.shoping_imgView);
		}
		System.out.println("hello fragement 1");
		if (ShopingCartMainActivity.isCallCoinMethod) {
			ShopingCartMainActivity.isCallCoinMethod = false;
			getCoinsFromServer();

		}

	}

	/**
	 * Replaces the no-media file with an empty one on every pause. unregisterReceiver throws when
	 * the receiver is not registered, and that case is absorbed by the catch.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			File file = new File(
					CartConstant
							.getNoMediaFolder(FilePacksDetailActivity.this));
			if (file.exists()) {
				file.delete();
			}

			file.createNewFile();
		} catch (Exception e) {
		}

		try {
			unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Removes the sticky broadcast it received and posts -1, which no handler case matches, so the
	 * default branch ignores it.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				removeStickyBroadcast(intent);

			} else {
				return;
			}
			int arg1 = -1;
			System.out.println("Hello FilePacksDetailActivity.enclosing_method() " + arg1);
			handler.sendEmptyMessage(arg1);
		}
	};

	/**
	 * Runs on the main thread and maps message codes to UI actions: 0 and 3 report errors and
	 * dismiss the dialog, 1, 2 and 8 start the component download, 4 reloads the page and 7
	 * refreshes the coin label.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:
				if (pd != null)
					if (pd.isShowing()) {
						pd.dismiss();
					}
				Toast.makeText(FilePacksDetailActivity.this,
						"Network error. Please try again!", Toast.LENGTH_LONG)
						.show();
				break;

			case 1:
				Toast.makeText(FilePacksDetailActivity.this,
						"Downloading...", Toast.LENGTH_LONG).show();
					startDownloadPackCompent();

				break;

			// Reports that credit was already used, then downloads anyway, as in case 1.
			case 2:
				Toast.makeText(
						FilePacksDetailActivity.this,
						"You have already used credit for this pack!",
						Toast.LENGTH_LONG).show();
				Toast.makeText(FilePacksDetailActivity.this,
						"Downloading...", Toast.LENGTH_LONG).show();
					startDownloadPackCompent();

				break;

			case 3:
				Toast.makeText(FilePacksDetailActivity.this,
						"You do not have enough credits for this pack!",
						Toast.LENGTH_LONG).show();
				if (pd != null)
					if (pd.isShowing()) {
						pd.dismiss();
					}
				break;

			case 4:
				loadPage();
				break;

			case 7:

				txt_coins.setText(ShopingCartMainActivity.getCoin() + " Credits");
				break;

			case 8:
				Toast.makeText(FilePacksDetailActivity.this,
						"Downloading...", Toast.LENGTH_LONG).show();
					startDownloadPackCompent();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Queues thumbnails again, then collects each component's large image URL. For every http or
	 * https URL inside MAIN_FOLDER it records the file name, appends an entry to allImageList and
	 * deletes any empty leftover, then runs GetImages.
	 */
	private void startDownloadPackCompent() {
		if (pack == null) {
			return;
		}
		startDownloadImage();
		int x = 0;
		String[] urlImages = new String[pack.getList().size()];
		String url;

		for (PackComponents packComponents : pack.getList()) {
			urlImages[x] = packComponents.getLargeimageUrl();
			x++;
		}

		if (urlImages != null && urlImages.length > 0) {

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {

				CartConstant.getMainFolder(FilePacksDetailActivity.this);
				// foldername ends as the folder of the last accepted URL, and GetImages saves
				// every image there; if none is accepted it stays MAIN_FOLDER plus "/".
				String foldername = CartConstant.MAIN_FOLDER + "/";

				for (int i = 0; i < urlImages.length; i++) {

					url = urlImages[i];

					// Non-network URLs are neither recorded nor downloaded.
					if (url.toLowerCase().startsWith("http:")
							|| url.toLowerCase().startsWith("https:")) {

						String folder = CartConstant.MAIN_FOLDER + "/";

						String[] name = url.split("://");
						name = name[1].split("/");
						int k;
						for (k = 3; k < name.length - 1; k++) {
							folder += (name[k] + "/");

						}
						folder += pack_name;

						if (!isInsideFolder(CartConstant.MAIN_FOLDER,
								new File(folder))
								|| !isInsideFolder(CartConstant.MAIN_FOLDER,
										new File(folder + "/"
												+ name[name.length - 1]))) {
							continue;
						}
						foldername = folder;

						AllImages allImg = new AllImages();
						allImg.name = name[name.length - 1];
						allImg.imageUrl = url;

						allImageList.add(allImg);

						File file = new File(foldername + "/"
								+ name[name.length - 1]);

						if (file.exists() && file.length() < 1) {
							file.delete();
						}

					}

				}
				new GetImages(foldername, allImageList, packId).execute();
			}

		}

	}

	/**
	 * Compares canonical paths, so ".." and links are resolved first. With base /sd/X, /sd/X/a and
	 * /sd/X pass, while /sd/Xy fails because a separator is appended before the prefix check. An
	 * IOException counts as outside.
	 */
	private static boolean isInsideFolder(String base, File file) {
		try {
			String basePath = new File(base).getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.equals(basePath)
					|| path.startsWith(basePath.endsWith(File.separator) ? basePath
							: basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * True only when an active network exists and reports itself both available and connected;
	 * getActiveNetworkInfo is called once for each check.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected();
	}

	/**
	 * Downloads every collected image on a background thread, then on the main thread saves them,
	 * records the pack as downloaded and either finishes the activity or reports an incomplete
	 * download.
	 */
	private class GetImages extends AsyncTask<Void, Void, ArrayList<ImageDetail>> {
		private String folderName;
		private ArrayList<AllImages> allImages;
		private FileOutputStream fos;
		private ImageView view;
		private String imagName;
		private String mypackId;
		ArrayList<ImageDetail> imageDetails;

		private GetImages(String folderName, ArrayList<AllImages> allImages, String packId) {
			this.folderName = folderName;
			this.allImages = allImages;
			this.mypackId = packId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			btnDownload.setEnabled(false);
			pd.setTitle("Please wait");
			pd.setMessage("Downloading...");
		}

		/**
		 * Returns null for an empty list. A malformed URL only skips that entry, but any
		 * IOException discards all images fetched so far by returning null. decodeStream may give
		 * a null bitmap, which is still added.
		 */
		@Override
		protected ArrayList<ImageDetail> doInBackground(Void... objects) {
			if (allImages == null || allImages.size() < 1)
				return null;
			else {
				imageDetails = new ArrayList<ImageDetail>();
				for (int i = 0; i < allImages.size(); i++) {
					AllImages image = allImages.get(i);
					if (image != null) {
						try {

							URL url = new URL(image.imageUrl);
							URLConnection conn = url.openConnection();
							conn.connect();
							Bitmap myBitmap = BitmapFactory
									.decodeStream(conn.getInputStream());
							ImageDetail imgDetail = new ImageDetail();
							imgDetail.bitmap = myBitmap;
							imgDetail.name = image.name;
							imageDetails.add(imgDetail);

						} catch (MalformedURLException ex) {

							System.out.println("Error here at 123== "
									+ ex.getMessage());
						} catch (IOException e) {
							return null;
						}
					}
				}
			}
			return imageDetails;
		}

		@Override
		protected void onPostExecute(ArrayList<ImageDetail> imgDetail) {

			boolean saved = false;
			if (imgDetail != null && imgDetail.size() > 0
					&& !ImageStore.checkifImageExists(imagName, folderName)) {

				// saveToSdCard receives the task's own imageDetails list, the same list passed in
				// as imgDetail. The download status is stored only when saving succeeds, and saved
				// is set only when that update does not throw.
				if (ImageStore.saveToSdCard(imageDetails, folderName)) {
					try {
						new ShopingCartInsertHandle(
								FilePacksDetailActivity.this)
								.updateFilePackDownloadStatus(true, mypackId);
						System.out.println("Value updated for id = " + mypackId);
						saved = true;
					} catch (SQLException e) {
						e.printStackTrace();
					} catch (UnauthorizedException e) {
						e.printStackTrace();
					}

				}
			}

			// A lost network at completion also counts as failure, even when the images were
			// saved.
			if (!saved || !isNetworkAvailable()) {
				Toast.makeText(FilePacksDetailActivity.this,
						"Packs not downloaded completely!", Toast.LENGTH_LONG)
						.show();

			} else {

				// Marking the flag and refreshing coins here updates the credit display before the
				// activity finishes.
				ShopingCartMainActivity.isCallCoinMethod = true;
				getCoinsFromServer();

				Toast.makeText(FilePacksDetailActivity.this,
						"Download completed", Toast.LENGTH_LONG).show();
				if (context != null) {
					finish();
				}

			}

			if (pd != null)
				if (pd.isShowing()) {
					pd.dismiss();
				}

		}
	}

	/**
	 * One queued download: the source URL and the file name taken from its last path segment.
	 */
	class AllImages {
		String imageUrl;
		String name;
	}

	/**
	 * A fetched bitmap paired with the file name it is saved under.
	 */
	class ImageDetail {

		Bitmap bitmap;
		String name;
	}

	/**
	 * Back first closes an open image overlay; only when it is hidden does the activity close with
	 * the custom transition.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
		if (expanded_layout.getVisibility() == View.VISIBLE) {
			expanded_layout.setVisibility(View.GONE);
			expandImage.setX(0f);
			expandImage.setY(0f);
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.open_main, R.anim.close_next);
		}

	}

	/**
	 * Static, like grid and expandImage, and assigned in onCreate.
	 */
	public static LinearLayout expanded_layout;
	public static RelativeLayout relativemainfrid;

	@Override
	public void onComplete() {
		Toast.makeText(FilePacksDetailActivity.this, "Completed",
				Toast.LENGTH_LONG).show();
	}

	private LinearLayout linear_getCoins;
	private ImageView refrsh_button;
}
