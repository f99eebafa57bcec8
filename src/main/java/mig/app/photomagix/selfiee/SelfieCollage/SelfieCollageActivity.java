/*
 * Shows the selfie bitmaps held in MySelfie.bit as a collage in a grid built from a chosen layout,
 * and lets the user save, share or leave it. onCreate measures the usable height and wires
 * drag-and-drop. It then calls init, which binds the toolbar and the static SelfieCollageRow, and
 * setColageView, which builds the table and starts LoadPhotoList to fill the row's slots in order.
 * Save, the back icon and the system back key each start a small AsyncTask whose only job is to
 * post code 0, 1 or 2 to the main-thread handler. The handler then captures, saves or navigates
 * and returns to MySelfie. The row is static and onDestroy sets it to null, so init must run
 * before any method that reads it.
 */
package mig.app.photomagix.selfiee.SelfieCollage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;
import com.app.sharedialog.ShareDialog;
import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;

import java.util.ArrayList;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.Grid.BottomList;
import mig.app.photomagix.collage.Grid.BottomListAdapter;
import mig.app.photomagix.collage.Grid.TopListAdapter;
import mig.app.photomagix.collage.facebook.MyClick;
import mig.app.photomagix.collage.gallery.GalleryActivity;
import mig.app.photomagix.collage.utility.DragAndDrop.DragController;
import mig.app.photomagix.collage.utility.DragAndDrop.DragSource;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.collage.utility.rectui.ColageRect;
import mig.app.photomagix.collage.utility.rectui.ColageRectNew;
import mig.app.photomagix.collage.utility.rectui.ViewFactory;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.UpdateGallery;

public class SelfieCollageActivity extends Activity implements View.OnClickListener {
	private BottomListAdapter bottomListAdapter;
	private boolean isFirstTime = true;
	/**
	 * Static, so a single row is shared through getSelfieColageRow; init creates it before
	 * setColageView, LoadPhotoList or the handler read it.
	 */
	private static SelfieCollageRow selfiecollageRow;
	private TableLayout gridview;
	MySelfie pc;
	/**
	 * -1 means no layout is preselected; nothing in this class assigns it, so startFromAutoEffect
	 * in onCreate takes its do-nothing path.
	 */
	private int autoeffectpos = -1;
	private ArrayList<Bitmap> arrayList = new ArrayList<Bitmap>();
	private TextView textView;
	private ImageButton add_button_bottom;
	private HorizontalListView bottom_list;
	/**
	 * Remembers the last tapped position in the bottom list.
	 */
	private int selecteIndex = -1;
	private static final int DIALOG_PROGRESS = 1;
	ImageView imageView;
	private LinearLayout horizontalScrollView;
	private ImageView save, share, back;
	/**
	 * height becomes the display height minus fixed chrome and is divided among grid rows;
	 * fullHeight keeps the whole display height.
	 */
	int height, width, fullHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selfiegridcollage);
		int getposition = getIntent().getIntExtra("passposition", 0);
		Display display = getWindowManager().getDefaultDisplay();
		textView = (TextView) findViewById(R.id.name_of_effect);
		fullHeight = height = display.getHeight();
		width = display.getWidth();
		int statusBarHeight = Utility.getStatusBarHeight(this);
		int actionbarHeight = (int) getResources().getDimension(
				R.dimen.abs__action_bar_default_height);

		// Example: if the status bar is 50 px, the action bar is 96 px and convertDpToPixel turns
		// 210 dp into 420 px, padding is 566, and a 1920 px display leaves 1354 px for the grid.
		int padding = statusBarHeight + actionbarHeight
				+ (int) Utility.convertDpToPixel(130 + 30 + 50, this);
		height -= padding;
		System.out.println("<<<height=" + height);
		// With no preselected layout, the shared Utility.bottom_list is emptied so earlier picks
		// do not carry into this collage.
		if (autoeffectpos == -1) {
			if (Utility.bottom_list.size() > 0)
				Utility.bottom_list.clear();
			ArrayList<Bitmap> arrayList = new ArrayList(
					Utility.bottom_list);
		}
		bottomListAdapter = new BottomListAdapter(this);
		bottomListAdapter.setList(BottomList.getCollageList());
		BottomList.setColagegrid();

		// The layer is both given the controller and registered as its listener, so drag events
		// reach the layer; this must happen before startDrag is called.
		mDragController = new DragController(this);
		mDragLayer = (SelfieDragLayer) findViewById(R.id.selfiedrag_layer);
		mDragLayer.setDragController(mDragController);
		mDragController.setDragListener(mDragLayer);

		// init must come first, because setColageView uses horizontalScrollView and
		// selfiecollageRow, which init sets up.
		init();
		setColageView(getposition);

		startFromAutoEffect(autoeffectpos);
	}

	/**
	 * Positions below collage_thumb.length pick a built-in ColageRect; higher ones index
	 * MySelfie.collagearray after subtracting that length, so with 10 built-in grids, position 12
	 * selects entry 2. Each call replaces the current collage and reloads the photos.
	 */
	public void setColageView(int postion) {
		if (postion < BottomList.collage_thumb.length) {

			// Removes the old collage and empties the slot map before the new table is built, so
			// slots from a previous layout are not filled again.
			if (horizontalScrollView.getChildCount() > 0)
				horizontalScrollView.removeAllViews();

			if (selfiecollageRow.selfiedroplist.size() > 0)
				selfiecollageRow.selfiedroplist.clear();

			LinearLayout collargeView = new LinearLayout(this);
			collargeView.setOrientation(LinearLayout.HORIZONTAL);
			collargeView.setGravity(Gravity.CENTER);

			ColageRect pp = BottomList.getColageRect(postion);
			int numRows = pp.row;
			// Each row gets height / numRows pixels, e.g. 1354 / 3 = 451; a layout with zero rows
			// would throw ArithmeticException here.
			gridview = (TableLayout) ViewFactory.SelfieaddNewView(
					selfiecollageRow, this, numRows, pp.column, pp.weight,
					pp.subcolumn, height / numRows, width, true);
			collargeView.addView(gridview);
			// Caches the grid's drawing at high quality; save and share read the enclosing
			// container's cache, which init enabled.
			gridview.buildDrawingCache();
			gridview.setDrawingCacheEnabled(true);
			gridview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

			horizontalScrollView.addView(collargeView);
			// Refills the new slots with the current bitmaps each time the layout changes.
			new LoadPhotoList().execute("");

		} else {
			// positions past the built-in grids index the selfie collage layouts
			int Ppostion = postion - BottomList.collage_thumb.length;
			if (horizontalScrollView.getChildCount() > 0)
				horizontalScrollView.removeAllViews();

			if (selfiecollageRow.selfiedroplist.size() > 0)
				selfiecollageRow.selfiedroplist.clear();

			LinearLayout collargeView = new LinearLayout(this);
			collargeView.setOrientation(LinearLayout.HORIZONTAL);
			collargeView.setGravity(Gravity.CENTER);
			pc = new MySelfie();
			ColageRectNew pp = MySelfie.collagearray.get(Ppostion);
			int numRows = pp.row;
			gridview = (TableLayout) ViewFactory.SelfieaddNewView(
					selfiecollageRow, this, numRows, pp.column, pp.weight,
					pp.subcolumn, height / numRows, width, true);
			collargeView.addView(gridview);
			gridview.buildDrawingCache();
			gridview.setDrawingCacheEnabled(true);
			gridview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

			horizontalScrollView.addView(collargeView);
			new LoadPhotoList().execute("");

		}
	}

	/**
	 * Creates the row on first use only; later calls ignore the context and return the existing
	 * row until onDestroy resets it.
	 */
	public static SelfieCollageRow getSelfieColageRow(Context context) {
		if (selfiecollageRow == null)
			selfiecollageRow = new SelfieCollageRow(context);
		
		return selfiecollageRow;

	}

	/**
	 * Request code 1 matters: a cancelled result with this code makes onActivityResult reload the
	 * photos.
	 */
	private void galleryStartActivity() {
		Intent intent = new Intent(SelfieCollageActivity.this,
				GalleryActivity.class);
		intent.putExtra("viewType", "folder");
		intent.putExtra("FLAG", 0);

		startActivityForResult(intent, 1);
	}

	/**
	 * Binds the three toolbar icons to onClick and enables the container's drawing cache, which
	 * save and share capture later.
	 */
	private void init() {
		save = (ImageView) findViewById(R.id.ivCollageSave);
		share = (ImageView) findViewById(R.id.ivCollageShare);
		back = (ImageView) findViewById(R.id.ivCollageBack);
		save.setOnClickListener(this);
		share.setOnClickListener(this);
		back.setOnClickListener(this);
		horizontalScrollView = (LinearLayout) findViewById(R.id.horizontalScrollView1);
		getSelfieColageRow(this);
		horizontalScrollView.setDrawingCacheEnabled(true);
		horizontalScrollView.buildDrawingCache();
		selfiecollageRow.setMyClick(new MyClick() {

			@Override
			public void Pickclick(View v) {
				Intent intent = new Intent(SelfieCollageActivity.this,
						MySelfie.class);
				// REORDER_TO_FRONT brings an existing MySelfie to the front instead of stacking a
				// new one; isCollageResume is then set and this screen finishes.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				imageView = (ImageView) v.getTag();
				MySelfie.isCollageResume = true;
				finish();
			}
		});
	}

	/**
	 * Marks the pressed top-list image as non-empty and starts dragging it. The view's tag must be
	 * a TopListAdapter.ViewHolder, and its imageView must be a DragSource, or startDrag's cast
	 * throws ClassCastException.
	 */
	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {

			TopListAdapter.ViewHolder d = (TopListAdapter.ViewHolder) view.getTag();
			d.imageView.mEmpty = false;
			boolean v = startDrag(d.imageView);
			d.selected_image.setBackgroundResource(R.drawable.grid_item_bg_s);
			return v;
		}
	};

	/**
	 * Passes the view as both drag source and drag info, with the move action; always reports the
	 * gesture as handled.
	 */
	public boolean startDrag(View v) {

		DragSource dragSource = (DragSource) v;
		mDragController.startDrag(v, dragSource, dragSource,
				DragController.DRAG_ACTION_MOVE);
		return true;
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (parent == bottom_list) {

				BottomListAdapter.ViewHolder item = (BottomListAdapter.ViewHolder) view
						.getTag();

				item.background.setBackgroundResource(R.drawable.grid_col_sel);
				// A fresh array is used, so only the tapped position stays true and the previous
				// highlight clears when the adapter refreshes.
				bottomListAdapter.selection = new boolean[BottomList.co_item_count];
				bottomListAdapter.selection[position] = true;
				selecteIndex = position;
				bottomListAdapter.notifyDataSetChanged();

				// Only the first layout tap opens the gallery; later taps just change the
				// selection.
				if (isFirstTime) {
					isFirstTime = false;
					galleryStartActivity();

				}
			}
		}
	};

	View.OnClickListener add_button_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == add_button_bottom) {

			} else {

			}

		}
	};

	/**
	 * Branches on resultCode, not requestCode. RESULT_OK expects a non-null data intent with
	 * extras, and only a cancel with request 1 does visible work, rerunning LoadPhotoList.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			String imgourl = data.getExtras().getString("send");
			break;
		case Activity.RESULT_CANCELED:
			if (requestCode == 1) {

				ArrayList<Bitmap> arrayList = new ArrayList(
						Utility.bottom_list);

				new LoadPhotoList().execute("");

			} else if (requestCode == 2) {
				 System.out.println("<<<in cancel");
			}

			break;
		case Activity.RESULT_FIRST_USER:

			break;

		case Activity.RESULT_FIRST_USER + 1:

			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Clearing the static row lets the next instance build a fresh one in init; the shared bottom
	 * list is emptied as well.
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		selfiecollageRow = null;
		if (Utility.bottom_list.size() > 0)
			Utility.bottom_list.clear();

	}

	@Override
	protected void onResume() {
		// Reports app activation to the Facebook SDK using the application id from resources.
		AppEventsLogger.activateApp(this,
				getResources().getString(R.string.applicationId));
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// hide Button....
	private void removeImageButton() {

		for (int i = 0; i < selfiecollageRow.selfiedroplist.size(); i++) {
			SelfieCollageRow.ViewHolder viHolder = (SelfieCollageRow.ViewHolder) selfiecollageRow.selfiedroplist
					.get(i).getTag();
			viHolder.imButton.setVisibility(ImageButton.GONE);
		}

	}

	// hide add button...
	public void removeImageAddButton() {

		for (int i = 0; i < selfiecollageRow.selfiedroplist.size(); i++) {
			SelfieCollageRow.ViewHolder viHolder = (SelfieCollageRow.ViewHolder) selfiecollageRow.selfiedroplist
					.get(i).getTag();
			viHolder.add_button.setVisibility(ImageButton.GONE);
		}

	}

	/**
	 * Shows a slot's button only where imagelist holds a drawable for index i.
	 */
	private void visibleImageButton() {
		for (int i = 0; i < selfiecollageRow.selfiedroplist.size(); i++) {

			Drawable d = selfiecollageRow.imagelist.get(i);

			if (d != null) {
				SelfieCollageRow.ViewHolder vHolder = (SelfieCollageRow.ViewHolder) selfiecollageRow.selfiedroplist
						.get(i).getTag();
				vHolder.imButton.setVisibility(ImageButton.VISIBLE);
			}

		}

	}

	public DragController mDragController; // Object that sends out drag-drop
											// events
											// while a view is being moved.
	private SelfieDragLayer mDragLayer;

	/**
	 * Reads imagelist at keys 0 up to size minus one; returns true when none holds a drawable,
	 * including when it is empty. Save skips writing a file in that case.
	 */
	private boolean isBlank() {

		for (int i = 0; i < selfiecollageRow.imagelist.size(); i++) {

			Drawable d = selfiecollageRow.imagelist.get(i);

			if (d != null) {

				return false;
			}

		}

		return true;

	}

	private ProgressHUD dialog = null;

	/**
	 * Managed dialog API: the activity keeps the dialog made for an id and reuses it on later
	 * showDialog calls; unknown ids return null.
	 */
	@SuppressWarnings("deprecation")
	@Deprecated
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_PROGRESS:
			dialog = ProgressHUD.show(SelfieCollageActivity.this,
					"Please wait ....", true, false);

			break;
		default:
			return null;
		}

		return dialog;
	}

	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * even though the tasks post from background threads. Code 0 saves, 1 handles the back icon
	 * and 2 handles the system back key.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Buttons are hidden before the container's cached bitmap is taken; the activity
				// returns to MySelfie whether or not anything was saved.
				if (!isBlank()) {
					removeImageAddButton();
					removeImageButton();
					save.setSelected(true);
					share.setSelected(false);
					back.setSelected(false);
					Bitmap bit = horizontalScrollView.getDrawingCache();
					GPUImage mgpui = new GPUImage(
							SelfieCollageActivity.this.getApplicationContext());
					// Writes into a "PhotoMagix/" pictures folder, named with the current time in
					// milliseconds, passing MySelfie.enhance along; the callback hands the saved
					// Uri to UpdateGallery.
					mgpui.saveToPictures(bit, "PhotoMagix/",
							System.currentTimeMillis() + ".jpg",
							MySelfie.enhance, new GPUImage.OnPictureSavedListener() {

								@Override
								public void onPictureSaved(Uri uri) {
									new UpdateGallery().updateGalleryData(uri,
											SelfieCollageActivity.this);
								}

							});

				}
				Intent intent2 = new Intent(SelfieCollageActivity.this,
						MySelfie.class);
				
				startActivity(intent2);
				// Empties the shared bitmap list so the next collage starts with no photos.
				if (MySelfie.bit.size() > 0) {
					MySelfie.bit.clear();
				}
				MySelfie.isCollageResumeSave = true;

				finish();
				break;

			case 1:

				System.out.println("<<<::savePressed");

				save.setSelected(false);
				System.out.println("<<<::saveSetSelected ");

				share.setSelected(false);
				back.setSelected(true);
				Intent intent = new Intent(SelfieCollageActivity.this,
						MySelfie.class);
				if (MySelfie.bit.size() > 0) {
					MySelfie.bit.clear();
				}
				startActivity(intent);

				finish();
				break;
			// Finishes before starting MySelfie; as the last case it needs no break.
			case 2:
				if (MySelfie.bit.size() > 0) {
					MySelfie.bit.clear();
				}
				Intent intent1 = new Intent(SelfieCollageActivity.this,
						MySelfie.class);
				finish();
				startActivity(intent1);
				MySelfie.isCollageResumeSave = true;

			}

		}
	};

	/**
	 * Any value other than -1 preselects that layout and clears isFirstTime so the gallery does
	 * not open on the first tap. The position must be below co_item_count, or the selection write
	 * throws.
	 */
	private void startFromAutoEffect(int position) {

		if (position != -1) {
			isFirstTime = false;
			bottomListAdapter.selection = new boolean[BottomList.co_item_count];
			bottomListAdapter.selection[position] = true;
			setColageView(position);
			bottomListAdapter.notifyDataSetChanged();

		}

	}

	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(this);
	}
 
	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();

	}

	/**
	 * Share sends the container's current cached bitmap as it is; save and back defer their work
	 * to the handler through tasks.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivCollageSave:
			new SaveTask().execute();
			break;
		case R.id.ivCollageShare:
			save.setSelected(false);
			share.setSelected(true);
			back.setSelected(false);
			ShareDialog.openshareImageDialog(this, horizontalScrollView.getDrawingCache());
			break;
		case R.id.ivCollageBack:
			new BackTask().execute();
			break;
		}
	}

	/**
	 * doInBackground returns the shared MySelfie.bit list itself. onPostExecute gives slot key i
	 * the i-th bitmap and stores the drawable under that slot view's id. With 4 slots and 2
	 * bitmaps, only slots 0 and 1 are filled and show their button.
	 */
	class LoadPhotoList extends AsyncTask<String, Void, ArrayList<Bitmap>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_PROGRESS);
		}

		@Override
		protected ArrayList<Bitmap> doInBackground(String... params) {
			return MySelfie.bit;
		}

		@Override
		protected void onPostExecute(ArrayList<Bitmap> result) {
			super.onPostExecute(result);
			if (selfiecollageRow.selfiedroplist != null) {
				Map<Integer, ImageView> tempmap = selfiecollageRow.selfiedroplist;
				for (int i = 0; i < tempmap.size(); i++) {
					if (result.size() > i) {
						Drawable d = new BitmapDrawable(getResources(),
								result.get(i));
						selfiecollageRow.imagelist.put(tempmap.get(i).getId(),
								d);
						if (d != null) {
							tempmap.get(i).setImageDrawable(d);
							SelfieCollageRow.ViewHolder vHolder = (SelfieCollageRow.ViewHolder) tempmap.get(i)
									.getTag();
							vHolder.imButton.setVisibility(ImageButton.VISIBLE);
							vHolder.add_button.setVisibility(ImageButton.GONE);
						}
					}
				}
			}
			dismissDialog(DIALOG_PROGRESS);
		}

	}

	/**
	 * BackPressedTask posts code 2, and super also finishes this screen.
	 */
	@Override
	public void onBackPressed() {
		new BackPressedTask().execute();
		super.onBackPressed();
	}

	/**
	 * Shows a HUD, posts code 1 from the worker thread and dismisses the HUD afterwards; any
	 * exception while dismissing is ignored.
	 */
	private class BackTask extends AsyncTask<Void, Void, Boolean> {

		private ProgressHUD progressHUD;

		@Override
		protected void onPreExecute() {
			progressHUD = ProgressHUD.show(SelfieCollageActivity.this,
					"Please wait ...", false, false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			handler.sendEmptyMessage(1);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				if (progressHUD != null && progressHUD.isShowing()) {
					progressHUD.dismiss();
				}
			} catch (Exception e) {

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Same pattern as BackTask, but posts code 0 so the handler captures and saves on the main
	 * thread.
	 */
	private class SaveTask extends AsyncTask<Void, Void, Boolean> {

		private ProgressHUD progressHUD;

		@Override
		protected void onPreExecute() {
			progressHUD = ProgressHUD.show(SelfieCollageActivity.this,
					"Please wait ...", false, false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			handler.sendEmptyMessage(0);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				if (progressHUD != null && progressHUD.isShowing()) {
					progressHUD.dismiss();
				}
			} catch (Exception e) {

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Same pattern, posting code 2 for the system back key.
	 */
	private class BackPressedTask extends AsyncTask<Void, Void, Boolean> {

		private ProgressHUD progressHUD;

		@Override
		protected void onPreExecute() {
			progressHUD = ProgressHUD.show(SelfieCollageActivity.this,
					"Please wait ...", false, false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			handler.sendEmptyMessage(2);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				if (progressHUD != null && progressHUD.isShowing()) {
					progressHUD.dismiss();
				}
			} catch (Exception e) {

			}
			super.onPostExecute(result);
		}
	}
}
