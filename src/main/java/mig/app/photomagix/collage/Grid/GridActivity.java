/*
 * Builds a grid collage. The user picks a layout, either built in or described by JSON in a
 * downloaded pack, fills its cells with photos from the gallery or dragged from a thumbnail strip,
 * and saves a snapshot. onCreate measures the grid area, wires drag and drop and creates the
 * collage row. onResume asks for downloaded packs, and the onImageDownloadComplete callback parses
 * their layouts and builds the adapters and listeners. Choosing a layout rebuilds the TableLayout
 * whose cells in collargeRow.droplist are drop targets, and background tasks decode photos from
 * the shared Utility.bottom_list into them.
 */
package mig.app.photomagix.collage.Grid;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;
import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.altanex.apilanding.CartApiLandlingHandler;
import com.altanex.bean.FilePack;
import com.altanex.bean.Pack;
import com.altanex.bean.PackComponents;
import com.altanex.db.GetFilePacksDownloaded;
import com.altanex.db.OnImageDownloadComplete;
import com.altanex.db.ShopingCartApiHandle;

import it.sephiroth.android.library.widget.ExpandableHListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.facebook.FacebookCollageSetting;
import mig.app.photomagix.collage.facebook.MyClick;
import mig.app.photomagix.collage.gallery.GalleryActivity;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.DragAndDrop.DragController;
import mig.app.photomagix.collage.utility.DragAndDrop.DragLayer;
import mig.app.photomagix.collage.utility.DragAndDrop.DragSource;
import mig.app.photomagix.collage.utility.DragAndDrop.ImageCell;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.collage.utility.rectui.ColageRect;
import mig.app.photomagix.collage.utility.rectui.ColageRectNew;
import mig.app.photomagix.collage.utility.rectui.CollargeRow;
import mig.app.photomagix.collage.utility.rectui.ViewFactory;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog;
import mig.app.photomagix.server.apdapter.ExpandableListviewAdapterPa;
import mig.app.photomagix.utility.HeaderMaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the HeaderMaster action target through cancel and apply, as the listener told when an
 * image-cell drag ends, and as the receiver of the downloaded pack list.
 */
public class GridActivity extends Activity implements HeaderMaster.Action, ImageCell.DragCompleteResponse,
		OnImageDownloadComplete {

	private BottomListAdapterNew bottomListAdapter;

	private CollargeRow collargeRow;
	private DragLayer mDragLayer;
	public DragController mDragController;
	private HorizontalListView top_list, bottom_list, listviewForPack;

	private ImageCell imageCell;
	private TopListAdapter topListAdapter;
	private ImageButton add_button_top, add_button_bottom;
	private FrameLayout frameLayout, frameLayout1;
	private HeaderMaster headerMaster;

	/**
	 * Stays true until the first layout is chosen. That first choice opens the gallery, while
	 * later layout changes refill the new cells from Utility.bottom_list instead.
	 */
	private boolean isFirstTime = true;
	/**
	 * Holds the layout index passed in the "AutoEffect" extra, with -1 meaning none. It is set
	 * back to -1 once applied so that a later callback does not reselect it.
	 */
	private int autoeffectpos = -1;
	private TextView textView;
	private TextView selectCollage;

	private LinearLayout horizontalScrollView;
	private TableLayout gridview;
	private RelativeLayout rela;
	private FacebookCollageSetting facebookCollageSetting;
	private SeekBar zoombar;
	private ImageView imgViewForHideList;
	private MigDrawer migDrawer;
	/**
	 * height is reduced in onCreate to the space left for the grid, and each grid row gets a share
	 * of it; width is the full display width.
	 */
	int height, width;

	ExpandableHListView horizontalListViewdown;
	ImageView imgViewForHideListdown;
	List<String> groupList;
	ExpandableListviewAdapterPa expListAdapter;
	List<String> groupListimage;
	Map<String, List<String>> laptopCollection, laptopCollectionname;
	PackAdapter packAdapter;
	GetFilePacksDownloaded getFilePacksDownloaded;
	ShopingCartApiHandle shopingCartApiHandle;
	List<String> childList, childListname;
	/**
	 * These are parallel lists indexed by pack, in the order of pack, holding component
	 * thumbnails, names and large image URLs.
	 */
	ArrayList<ArrayList<String>> arrayList_forpacks, arrayList_forpacksname,
			arrayList_forpackssrc;
	ArrayList<String> shop_listsrc, shop_listhumb, thumbname;
	ArrayList<ColageRectNew> colageRectsnew;
	/**
	 * co_ordinate.get(p).get(c) is the parsed layout of component c in pack p, read by
	 * setColageViewserver.
	 */
	public ArrayList<ArrayList<ColageRectNew>> co_ordinate;
	List<Pack> pack;
	CartApiLandlingHandler cartApiLandlingHandler;
	/**
	 * Keeps the whole display height from before height is reduced.
	 */
	int fullHeight;

	private static final int DIALOG_PROGRESS = 1;
	private ProgressHUD dialog = null;
	Button fifteen;
	public static boolean isSaved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gridcollage);
		Display display = getWindowManager().getDefaultDisplay();
		headerMaster = new HeaderMaster(this);
		textView = (TextView) findViewById(R.id.name_of_effect);
		facebookCollageSetting = new FacebookCollageSetting(this);
		findViewById(R.id.textView1).setVisibility(View.GONE);
		shopingCartApiHandle = new ShopingCartApiHandle(GridActivity.this);
		packAdapter = new PackAdapter(GridActivity.this);
		getFilePacksDownloaded = new GetFilePacksDownloaded(this, this);

		fifteen = (Button) findViewById(R.id.Btnfifteen);
		fifteen.setText("16 Grids");
		if (getIntent() != null) {

			textView.setText(getResources().getString(
					getIntent().getExtras().getInt("SELETED_SUBMODULE")));
			// "SELETED_SUBMODULE" holds a string resource id used as the title, and "AutoEffect"
			// holds the layout index to preselect.
			autoeffectpos = getIntent().getExtras().getInt("AutoEffect");
		}
		fullHeight = height = display.getHeight();
		width = display.getWidth();
		// Worked example: a 25-pixel status bar, a 48-pixel action bar and 210 dp at density 1.5
		// (315 pixels) sum to 388, so an 800-pixel display leaves 412 pixels for the grid.
		int h = Utility.getStatusBarHeight(this)
				+ (int) getResources().getDimension(
						R.dimen.abs__action_bar_default_height)
				+ (int) Utility.convertDpToPixel(210, GridActivity.this);

		// space taken by status bar, action bar and the lists around the grid
		height = height - h;
		System.out.println("<<<height=" + height);

		// Without an auto effect the session starts from an empty photo selection. With one, the
		// photos already in the shared list are kept so that the preselected layout can be filled.
		if (autoeffectpos == -1) {
			if (Utility.bottom_list.size() > 0)
				Utility.bottom_list.clear();
		}
		topListAdapter = new TopListAdapter(this);
		// The adapter gets a copy, so later changes to Utility.bottom_list only show up after
		// setList is called again.
		ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(
				Utility.bottom_list);
		topListAdapter.setList(list);

		System.out.println("<<<<<<<<<<<<<<<<<size mmmm"
				+ BottomList.colagegrid.size());

		// The controller and the layer reference each other: the layer is given the controller and
		// receives its drag events. Drop targets are handed over later through setDropList.
		mDragController = new DragController(this);
		mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
		mDragLayer.setDragController(mDragController);
		mDragController.setDragListener(mDragLayer);
		// Creates collargeRow and the add button. init, which needs both, runs only later from
		// onImageDownloadComplete.
		refreshgrid();
	}

	/**
	 * Shows built-in layout number position. It first removes the previous grid and empties
	 * droplist so that ViewFactory can register the new cells, then builds a TableLayout whose
	 * rows each get height / rows pixels, for example 412 / 4 = 103 for a four-row layout. The
	 * drawing cache is enabled so that apply can read the grid as a bitmap.
	 */
	private void setColageView(int position) {

		selectCollage.setVisibility(View.GONE);
		if (horizontalScrollView.getChildCount() > 0) {
			horizontalScrollView.removeAllViews();
			if (collargeRow.droplist.size() > 0)
				collargeRow.droplist.clear();

		}
		LinearLayout collargeView = new LinearLayout(this);
		collargeView.setOrientation(LinearLayout.HORIZONTAL);

		collargeView.setGravity(Gravity.CENTER);

		  ColageRect colageRect=BottomList.getColagegridnew(position); int
		  rows=colageRect.row; gridview= (TableLayout)
		  ViewFactory.addNewView(collargeRow,this,rows,colageRect.column,colageRect.weight
		  ,colageRect.subcolumn,height/rows,width,true);
		 
		collargeView.addView(gridview);
		gridview.buildDrawingCache();
		gridview.setDrawingCacheEnabled(true);
		gridview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		horizontalScrollView.addView(collargeView);
		ArrayList<ImageCell> list = collargeRow.droplist;

		// On the first selection the gallery is opened instead; after that, the photos already
		// chosen are decoded into the fresh cells.
		if (!isFirstTime) {
			ArrayList<MediaThumb> imglist = new ArrayList<MediaThumb>(
					Utility.bottom_list);
			new LoadPhotoList().execute(imglist.toArray(new MediaThumb[0]));
		}
		// The drag layer needs the new cell list because the old cells went away with the previous
		// grid.
		mDragLayer.setDropList(list);
	}

	/**
	 * Follows the same steps as setColageView, but takes its layout from co_ordinate, which
	 * setlistpack fills from the JSON of downloaded pack position, component childpos.
	 */
	private void setColageViewserver(int position, int childpos) {

		selectCollage.setVisibility(View.GONE);
		if (horizontalScrollView.getChildCount() > 0) {
			horizontalScrollView.removeAllViews();
			if (collargeRow.droplist.size() > 0)
				collargeRow.droplist.clear();

		}
		LinearLayout collargeView = new LinearLayout(this);
		collargeView.setOrientation(LinearLayout.HORIZONTAL);

		collargeView.setGravity(Gravity.CENTER);

		ArrayList<ColageRectNew> cl = new ArrayList<ColageRectNew>();
		cl.addAll(co_ordinate.get(position));

		ColageRectNew colageRect = cl.get(childpos);
		System.out.println("setColageViewserver..." + childpos);

		int rows = colageRect.row;
		gridview = (TableLayout) ViewFactory.addNewView(collargeRow, this,
				rows, colageRect.column, colageRect.weight,
				colageRect.subcolumn, height / rows, width, true);

		collargeView.addView(gridview);
		gridview.buildDrawingCache();
		gridview.setDrawingCacheEnabled(true);
		gridview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		horizontalScrollView.addView(collargeView);
		ArrayList<ImageCell> list = collargeRow.droplist;

		if (!isFirstTime) {
			ArrayList<MediaThumb> imglist = new ArrayList<MediaThumb>(
					Utility.bottom_list);
			new LoadPhotoList().execute(imglist.toArray(new MediaThumb[0]));
		}
		mDragLayer.setDropList(list);
	}

	/**
	 * Creates the single CollargeRow lazily and returns the same instance afterwards; onDestroy
	 * sets it back to null.
	 */
	public CollargeRow getColageRow(Context context) {
		if (collargeRow == null)
			collargeRow = new CollargeRow(context);

		return collargeRow;
	}

	/**
	 * Opens the gallery with request code 1 and FLAG 0. When it comes back cancelled,
	 * onActivityResult reloads the strip and the cells from Utility.bottom_list.
	 */
	private void galleryStartActivity() {
		Intent intent = new Intent(this, GalleryActivity.class);
		intent.putExtra("viewType", "folder");
		intent.putExtra("FLAG", 0);
		startActivityForResult(intent, 1);
	}

	/**
	 * Called from onImageDownloadComplete after bottomListAdapter exists and after refreshgrid has
	 * created collargeRow. It binds the strips to their adapters and wires the panel toggles, the
	 * pick button of each cell and the background color icon. It runs again on every such
	 * callback, so the listeners are replaced each time.
	 */
	private void init() {
		top_list = (HorizontalListView) findViewById(R.id.listview_top);
		top_list.setOnItemLongClickListener(onItemLongClickListener);
		top_list.setOnItemClickListener(onItemClickListener);
		top_list.setAdapter(topListAdapter);
		bottom_list = (HorizontalListView) findViewById(R.id.listview);
		bottom_list.setAdapter(bottomListAdapter);
		bottom_list.setOnItemClickListener(onItemClickListener);

		horizontalListViewdown = (ExpandableHListView) findViewById(R.id.listview1);
		listviewForPack = (HorizontalListView) findViewById(R.id.listviewForPack);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		imgViewForHideList = (ImageView) findViewById(R.id.imgViewForHideList);
		imgViewForHideListdown = (ImageView) findViewById(R.id.imgVForPackList);
		frameLayout1 = (FrameLayout) findViewById(R.id.downloadimageframe);

		frameLayout.setBackgroundResource(R.drawable.grid);

		// Toggles between the built-in layout strip and the pack views. The downloaded-pack button
		// appears only when at least one downloaded pack exists.
		frameLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bottom_list.getVisibility() == View.VISIBLE) {
					bottom_list.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);

					if (pack != null && pack.size() > 0)
						frameLayout1.setVisibility(View.VISIBLE);

					else
						frameLayout1.setVisibility(View.GONE);

				} else {
					bottom_list.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					horizontalListViewdown.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.GONE);
					frameLayout1.setVisibility(View.GONE);
				}
			}
		});

		// Switches between the expandable list of downloaded pack layouts and the strip of packs
		// returned by getPackList.
		frameLayout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (horizontalListViewdown.getVisibility() == View.VISIBLE) {
					horizontalListViewdown.setVisibility(View.GONE);
					imgViewForHideListdown.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);

				} else {
					horizontalListViewdown.setVisibility(View.VISIBLE);
					imgViewForHideListdown.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
				}
			}
		});

		horizontalListViewdown
				.setOnChildClickListener(new ExpandableHListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableHListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						applyforfolder(groupPosition, childPosition);
						return true;
					}
				});

		// Tapping a cell's pick button stores that cell in imageCell and opens the gallery with
		// request code 2. A RESULT_OK answer then fills that cell through LoadPhoto.
		collargeRow.setMyClick(new MyClick() {
			@Override
			public void Pickclick(View view) {
				imageCell = (ImageCell) view.getTag();

				Intent intent = new Intent(GridActivity.this,
						GalleryActivity.class);
				intent.putExtra("viewType", "folder");
				intent.putExtra("FLAG", 1);
				startActivityForResult(intent, 2);
			}
		});

		facebookCollageSetting.setClickHandle(new FacebookCollageSetting.clickHandle() {

			@Override
			public void OnClickHandle(String name, View view) {
				if (name == FacebookCollageSetting.icon_name[0]) {
					createColorDialog(GridActivity.this, view);
				}
			}
		});

	}

	/**
	 * A long press on a top-strip thumbnail marks its image view as non-empty, starts dragging it
	 * toward a grid cell and highlights the item.
	 */
	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			TopListAdapter.ViewHolder viewHolder = (TopListAdapter.ViewHolder) view
					.getTag();
			viewHolder.imageView.mEmpty = false;
			boolean handledHere = startDrag(viewHolder.imageView);
			viewHolder.selected_image
					.setBackgroundResource(R.drawable.grid_item_bg_s);
			return handledHere;
		}
	};

	/**
	 * Taps on the top strip do nothing. In the bottom strip, positions below
	 * BottomList.collage_thumb.length are built-in layouts and rebuild the grid. Later positions
	 * only move the highlight and open the gallery on first use.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if (parent == top_list) {

			} else if (parent == bottom_list) {
				if (position < BottomList.collage_thumb.length) {
					BottomListAdapterNew.ViewHolder holder = (BottomListAdapterNew.ViewHolder) view
							.getTag();
					holder.background
							.setBackgroundResource(R.drawable.grid_col_sel);
					// Allocating a new array clears every earlier highlight, leaving exactly one
					// item marked.
					bottomListAdapter.selection = new boolean[100];
					bottomListAdapter.selection[position] = true;

					selecteIndex = position;
					setColageView(position);

					bottomListAdapter.notifyDataSetChanged();
					if (isFirstTime) {
						isFirstTime = false;
						galleryStartActivity();
					}
					add_button_top.setVisibility(View.VISIBLE);
				} else {

					BottomListAdapterNew.ViewHolder holder = (BottomListAdapterNew.ViewHolder) view
							.getTag();
					holder.background
							.setBackgroundResource(R.drawable.grid_col_sel);
					bottomListAdapter.selection = new boolean[100];
					bottomListAdapter.selection[position] = true;

					// Gives the offset into the entries after the built-in ones: position 12 with
					// 10 built-in thumbnails gives 2. The value is only logged.
					int size = position - BottomList.collage_thumb.length;
					System.out
							.println("anilnit<<< size is.....parent==setserver"
									+ size);
					bottomListAdapter.notifyDataSetChanged();
					if (isFirstTime) {
						isFirstTime = false;
						galleryStartActivity();
					}
					add_button_top.setVisibility(View.VISIBLE);

				}
			}
		}
	};

	OnClickListener add_button_click = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Only the top add button does anything, and it opens the gallery again.
			if (v == add_button_top) {
				galleryStartActivity();
			} else if (v == add_button_bottom) {

			}
		}
	};

	/**
	 * The view must implement DragSource because it is passed as both the source and the drag
	 * info. The drag is always a move, and the method always reports the event as handled.
	 */
	public boolean startDrag(View v) {
		DragSource dragSource = (DragSource) v;
		mDragController.startDrag(v, dragSource, dragSource,
				DragController.DRAG_ACTION_MOVE);

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Branches on resultCode first. RESULT_OK, for either request, loads the returned "send"
		// path into imageCell, the cell whose pick button was last tapped.
		switch (resultCode) {
		case Activity.RESULT_OK:
			String path = intent.getExtras().getString("send");
			new LoadPhoto().execute(path);
			break;
		case Activity.RESULT_CANCELED:
			// After the gallery opened by galleryStartActivity, the strip and the cells are
			// refreshed from whatever Utility.bottom_list now holds.
			if (requestCode == 1) {
				ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(
						Utility.bottom_list);
				topListAdapter.setList(list);
				topListAdapter.notifyDataSetChanged();
				new LoadPhotoList()
						.execute(list.toArray(new MediaThumb[0]));

			} else if (requestCode == 2) {
				System.out.println("<<<in cancel");
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Decodes each thumb path off the main thread, then assigns bitmap i to cell i of droplist.
	 * With 3 photos and a four-cell grid, cells 0 to 2 are filled and cell 3 keeps its add button;
	 * photos beyond the cell count are not shown. The progress dialog opens in onPreExecute and
	 * closes after the assignment.
	 */
	class LoadPhotoList extends
			AsyncTask<MediaThumb, Void, ArrayList<Bitmap>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_PROGRESS);
		}

		@Override
		protected ArrayList<Bitmap> doInBackground(MediaThumb... thumbs) {
			ArrayList<Bitmap> list = new ArrayList<Bitmap>();
			Bitmap b;
			for (MediaThumb path : thumbs) {
				b = Utility.getBitmap(path.getPath());
				list.add(b);
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<Bitmap> result) {
			super.onPostExecute(result);
			if (collargeRow.droplist != null) {
				ArrayList<ImageCell> list = collargeRow.droplist;
				for (int index = 0; index < list.size(); index++) {
					if (result.size() > index) {
						Drawable d = new BitmapDrawable(getResources(),
								result.get(index));
						// imagelist, keyed by cell id, records which cells hold a picture; isBlank
						// and visibleImageButton read it.
						collargeRow.imagelist.put(
								list.get(index).getId(), d);

						if (d != null) {
							list.get(index).setImageDrawable(d);
							list.get(index).dissableClickAble();

							CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) list
									.get(index).getTag();
							// A filled cell trades its add button for the image button.
							vHolder.imButton.setVisibility(View.VISIBLE);
							vHolder.add_button.setVisibility(View.GONE);
						}
					}
				}
			}
			dismissDialog(DIALOG_PROGRESS);

		}
	}

	/**
	 * Decodes a single path in the background, puts it into imageCell and then refreshes the top
	 * strip from Utility.bottom_list.
	 */
	class LoadPhoto extends AsyncTask<String, Bitmap, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... paths) {
			Bitmap b = Utility.getBitmap(paths[0]);
			return b;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			Drawable d = new BitmapDrawable(getResources(), result);

			collargeRow.imagelist.put(imageCell.getId(), d);
			imageCell.setImageDrawable(d);
			imageCell.dissableClickAble();
			CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) imageCell
					.getTag();
			vHolder.imButton.setVisibility(View.VISIBLE);
			vHolder.add_button.setVisibility(View.GONE);
			ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(
					Utility.bottom_list);
			topListAdapter.setList(list);
			topListAdapter.notifyDataSetChanged();

		}
	}

	@Override
	protected void onDestroy() {
		// Clearing the shared list makes the next grid session start with no photos, and
		// collargeRow is dropped along with this activity.
		super.onDestroy();
		collargeRow = null;
		if (Utility.bottom_list.size() > 0)
			Utility.bottom_list.clear();
	}

	@Override
	protected void onResume() {

		try {
			// The pack lookup reports back through onImageDownloadComplete, which builds most of
			// the screen. A database error here is only logged.
			getFilePacksDownloaded.getAllDownloadedFilePacks("Collages",
					"Magix Grid");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		AppEventsLogger.activateApp(this,
				getResources().getString(R.string.applicationId));
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * This method and removeImageAddButton hide the cell overlays before apply takes its snapshot,
	 * so the buttons do not end up in the saved bitmap.
	 */
	private void removeImageButton() {

		for (int index = 0; index < collargeRow.droplist.size(); index++) {
			CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) collargeRow.droplist
					.get(index).getTag();
			vHolder.imButton.setVisibility(View.GONE);
		}

	}

	private void removeImageAddButton() {

		for (int index = 0; index < collargeRow.droplist.size(); index++) {
			CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) collargeRow.droplist
					.get(index).getTag();
			vHolder.add_button.setVisibility(View.GONE);
		}

	}

	/**
	 * Brings back the image button on cells whose imagelist entry at the loop index is set.
	 */
	private void visibleImageButton() {
		for (int index = 0; index < collargeRow.droplist.size(); index++) {
			Drawable d = collargeRow.imagelist.get(index);
			if (d != null) {
				CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) collargeRow.droplist
						.get(index).getTag();
				vHolder.imButton.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Returns true unless some imagelist entry at index 0 to size - 1 is non-null, so an empty
	 * imagelist also counts as blank.
	 */
	private boolean isBlank() {
		boolean isBlank = true;

		for (int index = 0; index < collargeRow.imagelist.size(); index++) {
			Drawable d = collargeRow.imagelist.get(index);
			if (d != null) {
				isBlank = false;
				break;
			}
		}

		return isBlank;
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		ProgressHUD dialog = null;

		switch (id) {

		case DIALOG_PROGRESS:

			this.dialog = ProgressHUD.show(GridActivity.this, "Please wait ....",
					true, false);
			dialog = this.dialog;
			break;
		default:
		}
		return dialog;
	}

	@Override
	public void cancel() {
		finish();
	}

	/**
	 * Logs analytics first. If the grid holds a picture, it hides the cell buttons, reads the
	 * grid's drawing cache and passes it to HeaderMaster with width and the reduced height, frees
	 * the cache and shows the image buttons again. A blank grid only produces a toast.
	 */
	@Override
	public void apply() {
		isSaved=true;
		AppAnalytics.sendSingleLogEvent(this, "Grid",
				"Collage", "Magix Grid Collage");

		// Any exception raised while logging the auto-effect event, such as one from missing
		// extras, is swallowed so that saving still goes ahead.
		try {
			
			if (getIntent().getExtras().getInt("AutoEffect") != -1) {
				AppAnalytics.sendSingleLogEvent(
						this,
						"Auto Magix",
						"Edit",
						"Magix Grid Collage via "
								+ headerMaster.preference.getAutoEffectMode());
			}
		} catch (Exception e){}

		// selecteIndex is set only by taps on built-in layouts, so layouts from packs are not
		// logged here.
		if (this.selecteIndex != -1) {
			AppAnalytics.sendSingleLogEvent(this, "Collage Used",
					"Magix Grid Collage", "" + selecteIndex);
		}

		if (!isBlank()) {

			removeImageAddButton();
			removeImageButton();
			Bitmap b = gridview.getDrawingCache();
			// With no cache bitmap nothing is saved, and the buttons hidden above stay hidden.
			if (b != null) {
				headerMaster.saveBitmap(b, width, height);
				gridview.destroyDrawingCache();
				visibleImageButton();
			}
		} else {
			Toast.makeText(this, "Please select image to save frame",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void dragComplete(String result) {
		// Redraws the top strip after a drag so that its items reflect the drop.
		topListAdapter.notifyDataSetChanged();
	}

	/**
	 * Preselects the layout given by the caller. isFirstTime is cleared first, so setColageView
	 * loads the photos already in Utility.bottom_list instead of opening the gallery. The
	 * selection array is sized by co_item_count, so the index must be below that count.
	 */
	private void startFromAutoEffect(int autoeffectpos) {

		if (autoeffectpos != -1) {
			isFirstTime = false;
			bottomListAdapter.selection = new boolean[BottomList.co_item_count];
			bottomListAdapter.selection[autoeffectpos] = true;
			setColageView(autoeffectpos);
			bottomListAdapter.notifyDataSetChanged();
			add_button_top.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Opens a color picker seeded with intialcolor_background. OK paints both the grid background
	 * and the tapped icon, which must be an ImageView; cancel changes neither. The seed value
	 * itself is never updated.
	 */
	public void createColorDialog(Context context, final View view) {

		int intialcolor = intialcolor_background;
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, intialcolor,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						// color is the color selected by the user.
						if (gridview != null) {
							gridview.setBackgroundColor(color);
						}
						((ImageView) view).setBackgroundColor(color);
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
						// cancel was selected by the user
					}
				});

		dialog.show();
	}

	/**
	 * Computed once per instance by Utility.setBackColor.
	 */
	public int intialcolor_background = Utility.setBackColor(32, 0.32f, 0.32f);

	/**
	 * Stays -1 until a built-in layout is tapped.
	 */
	private int selecteIndex = -1;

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

	public void onAdapterset() {

	}

	/**
	 * Lists the FilePacks that getPackList supplies in listviewForPack. setlist must be called
	 * before the list view asks for its count, because getCount reads list. The constructor sets
	 * up the Universal Image Loader if it has not been initialised yet.
	 */
	class PackAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		List<FilePack> list;

		public PackAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			if (!ImageLoader.getInstance().isInited())
				ImageLoaderNew.initImageLoader(context);
		}

		@Override
		public int getCount() {

			return list.size();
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
		public View getView(int position, View convertView, ViewGroup container) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gallery_row, null);
				holder = new ViewHolder();
				holder.relative = (FrameLayout) convertView
						.findViewById(R.id.relative);
				holder.image = (ImageView) convertView
						.findViewById(R.id.gift_imageview);
				holder.unframeimage = (ImageView) convertView
						.findViewById(R.id.unframeimage);
				holder.unfrmaepack = (ImageView) convertView
						.findViewById(R.id.unframepack);
				holder.unfrmaepack.setVisibility(View.VISIBLE);
				holder.packnam = (TextView) convertView
						.findViewById(R.id.unframetext);
				holder.packnam.setVisibility(View.VISIBLE);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The position is stored on the tag because row views are recycled. The click handler
			// reads the current position from the tag, not the one from when the listener was
			// made.
			holder.relative.setTag(position);
			holder.relative.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					if (cartApiLandlingHandler == null)
						cartApiLandlingHandler = new CartApiLandlingHandler(
								GridActivity.this);
					try {

						// The pack id is turned into text and parsed back to an int. A non-numeric
						// id throws NumberFormatException, which is only logged, as are failures
						// to open the detail screen.
						cartApiLandlingHandler.invokesPackDetail(
								Integer.parseInt(list.get(position).getPackId()
										+ ""), list.get(position).getThumb(),
								list.get(position).getName());

					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();

					} catch (SQLException e) {
						e.printStackTrace();
					}

				}
			});

			holder.unframeimage
					.setBackgroundResource(R.drawable.footer_frame);
			holder.unfrmaepack
					.setBackgroundResource(R.drawable.downloadpack);
			holder.packnam.setText(list.get(position).getName());

			String path = list.get(position).getThumb();

			// Remote thumbnails go through ImageLoader. Any other path is treated as a local file
			// and decoded on the main thread only if it exists; otherwise a recycled row keeps its
			// previous image.
			if (path.startsWith("http")) {
				ImageLoader.getInstance().displayImage(path, holder.image);
			} else {
				File file = new File(path);
				if (file.exists()) {
					Bitmap bitmap = BitmapFactory
							.decodeFile(file.getAbsolutePath());
					holder.image.setImageBitmap(bitmap);
				}
				System.out.println("<<< path is " + path);
			}
			return convertView;
		}

		public void setlist(List<FilePack> list) {
			this.list = list;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageView unframeimage, unfrmaepack;
			public TextView packnam;
			public FrameLayout relative;
		}
	}

	/**
	 * Rebuilds all pack-derived state from list, then sets up the screen: the bottom adapter,
	 * init, the strip of available packs, the group lists and any preselected layout. A null or
	 * empty list leaves pack empty, so only built-in layouts are offered.
	 */
	@Override
	public void onImageDownloadComplete(List<Pack> list) {
		arrayList_forpacks = new ArrayList<ArrayList<String>>();
		arrayList_forpacksname = new ArrayList<ArrayList<String>>();
		arrayList_forpackssrc = new ArrayList<ArrayList<String>>();
		co_ordinate = new ArrayList<ArrayList<ColageRectNew>>();
		pack = new ArrayList<Pack>();
		if (list != null && list.size() > 0) {
			pack.addAll(list);
			setlistpack();
		}

		bottomListAdapter = new BottomListAdapterNew(this);
		bottomListAdapter.setList(BottomList.getCollageListt());
		BottomList.setColagegrid();

		init();
		getPackList();
		createGroupList();
		startFromAutoEffect(autoeffectpos);
		// Reset so that a later callback after onResume does not select the layout again.
		autoeffectpos = -1;

		// The downloaded-pack button shows only when packs exist and the built-in strip is hidden.
		if (list != null && list.size() > 0) {
			if (bottom_list.getVisibility() == View.VISIBLE) {
				frameLayout1.setVisibility(View.GONE);

			} else {
				frameLayout1.setVisibility(View.VISIBLE);
				frameLayout1.setBackgroundResource(R.drawable.d_grid);
			}

		}
		// Group i is pack i: its name and thumbnail become the expandable list's headers, and
		// createCollection supplies the children.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				groupList.add(list.get(i).getName());
				groupListimage.add(list.get(i).getThumb());
			}
			createCollection();
			expListAdapter = new ExpandableListviewAdapterPa(this);
			expListAdapter.setlistgroup(groupList);
			expListAdapter.setListParentImage(groupListimage);
			expListAdapter.setlistname(laptopCollectionname);
			expListAdapter.setlistpackthumb(laptopCollection);
			horizontalListViewdown.setAdapter(expListAdapter);
			expListAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * For each pack, fresh lists collect every component's large image URL, thumbnail and name,
	 * while parseJson appends that component's layout to colageRectsnew; the four lists are then
	 * stored at the pack's index. A component whose JSON fails to parse adds no layout, so that
	 * pack has fewer layouts than thumbnails. After the loop these fields point at the last pack's
	 * lists.
	 */
	public void setlistpack() {
		Pack packs;
		for (int i = 0; i < pack.size(); i++) {
			shop_listhumb = new ArrayList<String>();
			thumbname = new ArrayList<String>();
			shop_listsrc = new ArrayList<String>();
			colageRectsnew = new ArrayList<ColageRectNew>();

			packs = pack.get(i);
			Collection<PackComponents> list_components = packs.getList();
			for (PackComponents comp : list_components) {
				shop_listsrc.add(comp.getLargeimageUrl());
				shop_listhumb.add(comp.getThumb());
				thumbname.add(comp.getName());

				try {
					parseJson(comp.getImage_Cordinates());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			arrayList_forpacks.add(shop_listhumb);
			arrayList_forpacksname.add(thumbname);
			arrayList_forpackssrc.add(shop_listsrc);
			co_ordinate.add(colageRectsnew);
		}
	}

	/**
	 * Returns one of the last processed pack's lists: 1 gives thumbnails, 2 large URLs and 3
	 * names, while any other value, or a call before setlistpack, gives null.
	 */
	public ArrayList<String> getLListPack(int what) {
		switch (what) {
		case 1:
			return shop_listhumb;
		case 2:
			return shop_listsrc;
		case 3:
			return thumbname;
		default:
			return null;
		}
	}

	/**
	 * Fetches the file packs for the Magix Grid collage category and binds them to the pack strip.
	 * On an SQL error the strip gets no adapter.
	 */
	private void getPackList() {
		try {
			List<FilePack> list = shopingCartApiHandle
					.getFilePackByCatagoryName(100, "Collages", "Magix Grid");
			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Must run before the loop in onImageDownloadComplete that fills these lists; each call
	 * discards the earlier names and thumbnails.
	 */
	private void createGroupList() {
		groupList = new ArrayList<String>();
		groupListimage = new ArrayList<String>();
	}

	/**
	 * Maps each pack name to copies of that pack's thumbnail and name lists, and LinkedHashMap
	 * keeps pack order. The put runs on every inner pass, so each key ends with the children of
	 * the last pack bearing that name: for names A, B, A the entry A holds the third pack's
	 * children.
	 */
	private void createCollection() {
		laptopCollection = new LinkedHashMap<String, List<String>>();
		laptopCollectionname = new LinkedHashMap<String, List<String>>();
		for (String laptop : groupList) {
			for (int i = 0; i < groupList.size(); i++) {
				if (laptop.equals(pack.get(i).getName())) {
					loadChild(arrayList_forpacks.get(i));
					loadChildname(arrayList_forpacksname.get(i));

				}
				laptopCollection.put(laptop, childList);
				laptopCollectionname.put(laptop, childListname);
			}
		}
	}

	/**
	 * Builds a fresh copy on each call. childList is replaced rather than cleared, so lists
	 * already stored in the map stay intact.
	 */
	private void loadChild(ArrayList<String> laptopModels) {
		childList = new ArrayList<String>();
		for (String model : laptopModels)
			childList.add(model);
	}

	private void loadChildname(ArrayList<String> laptopModelsname) {
		childListname = new ArrayList<String>();
		for (String modelname : laptopModelsname)
			childListname.add(modelname);
	}

	/**
	 * Handles a child tap in the downloaded-pack list: it highlights the child, builds the grid
	 * from that pack component's layout and, on the first choice, opens the gallery.
	 */
	private void applyforfolder(int groupPosition, int childPosition) {
		expListAdapter.setposition(childPosition);
		expListAdapter.notifyDataSetChanged();
		setColageViewserver(groupPosition, childPosition);
		bottomListAdapter.notifyDataSetChanged();
		if (isFirstTime) {
			isFirstTime = false;
			galleryStartActivity();
		}
		add_button_top.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads one layout object. "row" and each entry of "columns" and "weights" overwrite the
	 * previous value, so the last one wins. Every innermost array under "subColums" is appended in
	 * order to one list, so [[[1,2]],[[3]]] gives [1,2] then [3]. The rect is added to
	 * colageRectsnew only on success; a JSONException is logged and the layout dropped.
	 */
	public void parseJson(String JsonFromFile) throws Exception {
		JSONArray arra;
		try {
			ColageRectNew colageRect = new ColageRectNew();

			JSONObject mainobj = new JSONObject(JsonFromFile);
			arra = mainobj.getJSONArray("column_no");
			int[] l1 = new int[arra.length()];
			for (int i = 0; i < arra.length(); i++) {

				l1[i] = arra.getInt(i);
			}
			arra = mainobj.getJSONArray("row");
			for (int i = 0; i < arra.length(); i++) {
				colageRect.setRow(arra.getInt(i));
			}

			arra = mainobj.getJSONArray("columns");
			for (int j = 0; j < arra.length(); j++) {
				JSONArray sarra2 = arra.getJSONArray(j);
				int[] l3 = new int[sarra2.length()];
				for (int i = 0; i < sarra2.length(); i++) {
					l3[i] = sarra2.getInt(i);
					colageRect.setColumn(l3);
				}
			}
			arra = mainobj.getJSONArray("weights");
			for (int j = 0; j < arra.length(); j++) {
				JSONArray sarra2 = arra.getJSONArray(j);
				String[] l4 = new String[sarra2.length()];
				for (int i = 0; i < sarra2.length(); i++) {
					l4[i] = sarra2.getString(i);
					colageRect.setWeight(l4);
				}
			}
			arra = mainobj.getJSONArray("subColums");
			ArrayList<int[]> al5 = new ArrayList<int[]>();
			for (int j = 0; j < arra.length(); j++) {
				JSONArray sarr = arra.getJSONArray(j);
				for (int i = 0; i < sarr.length(); i++) {
					JSONArray ssarr = sarr.getJSONArray(i);
					int[] ints = new int[ssarr.length()];
					for (int k = 0; k < ssarr.length(); k++) {
						ints[k] = ssarr.getInt(k);
					}
					al5.add(ints);
					colageRect.setSubcolumn(al5);
				}
			}
			colageRectsnew.add(colageRect);

		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Indexes colageRectsnew, which after setlistpack holds the last pack's layouts; an
	 * out-of-range index throws IndexOutOfBoundsException.
	 */
	public ColageRectNew getColageanil(int where) {

		ColageRectNew pe = colageRectsnew.get(where);

		return pe;

	}

	/**
	 * Sizes the buffer from available(), reads it in a single call and decodes the bytes with the
	 * platform default charset.
	 */
	public String LoadData(String inFile) {
		String tContents = "";
		try {
			AssetManager assetManager = getAssets();
			InputStream stream = assetManager.open(inFile);
			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			tContents = new String(buffer);
		} catch (IOException e) {
			// an unreadable asset yields an empty string
		}
		return tContents;
	}

	/**
	 * Puts the screen into its no-layout state. The prompt stays visible until setColageView hides
	 * it, the zoom bar is hidden and the collage row is created. The add button is invisible but
	 * keeps its space until a layout is chosen.
	 */
	public void refreshgrid() {
		selectCollage = (TextView) findViewById(R.id.selectcolagetext);
		selectCollage.setVisibility(View.VISIBLE);
		horizontalScrollView = (LinearLayout) findViewById(R.id.horizontalScrollView1);
		zoombar = facebookCollageSetting.getSeekBar();
		zoombar.setVisibility(View.GONE);
		getColageRow(GridActivity.this);

		add_button_top = (ImageButton) findViewById(R.id.add_button_top);
		add_button_top.setOnClickListener(add_button_click);
		add_button_top.setVisibility(View.INVISIBLE);

	}

}
