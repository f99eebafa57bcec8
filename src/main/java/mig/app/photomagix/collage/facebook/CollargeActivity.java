/*
 * Builds a collage shaped for an 851x315 cover image. A grid layout, taken from a built-in
 * template or a downloaded pack, is placed inside a zoomable horizontal scroller. Photos picked in
 * the gallery are decoded on background tasks and drawn into the grid's drop cells, and apply()
 * saves the grid's drawing cache through HeaderMaster. onCreate wires dragging and the header,
 * then onResume asks GetFilePacksDownloaded for downloaded packs; onImageDownloadComplete is where
 * pack data, adapters and listeners are built, so the lists exist only after that callback. The
 * static collargeRow holds the cells and their drawables and is reset in onDestroy.
 */
package mig.app.photomagix.collage.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.nineoldandroids.view.ViewHelper;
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
import mig.app.photomagix.collage.gallery.AppConstent;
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
import mig.app.photomagix.collage.utility.zomableviewgroup.HorizontalScroling;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog;
import mig.app.photomagix.selfiee.SelfieCollage.SelfieCollageRow;
import mig.app.photomagix.server.apdapter.ExpandableListviewAdapterPa;
import mig.app.photomagix.utility.HeaderMaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three interfaces supply the header's apply and cancel actions, the drag-finished callback
 * dragComplete, and onImageDownloadComplete, which receives the downloaded pack list and finishes
 * building the screen.
 */
public class CollargeActivity extends Activity implements HeaderMaster.Action,ImageCell.DragCompleteResponse,OnImageDownloadComplete
{
	/**
	 * Shared across instances and created lazily by getColageRow. Its droplist holds the grid's
	 * ImageCells and its imagelist holds the drawable shown in each cell; onDestroy sets it back
	 * to null.
	 */
	private static CollargeRow collargeRow;
	/**
	 * Created lazily by getSelfieColageRow; nothing in this class resets it.
	 */
	private static SelfieCollageRow selfieCollageRow;
	private HorizontalListView bottom_list;
	private HorizontalListView listviewForPack;
	private HorizontalListView top_list;
	private BottomListAdapterNew bottomListAdapter;
	private TopListAdapter topListAdapter;
	private HeaderMaster headerMaster;
	private DragLayer mDragLayer;	
	private ImageCell imageCell;
	private FacebookCollageSetting facebookCollageSetting;
	private static final int DIALOG_PROGRESS = 1;
	/**
	 * Stays true until the first layout is picked. That first pick opens the gallery by itself,
	 * and while the flag is true, building a layout does not reload the photos from
	 * Utility.bottom_list into the cells.
	 */
	private boolean isFirstTime = true;
	private ImageButton add_button_bottom, add_button_top;
	/**
	 * Template index read from the "AutoEffect" extra, with -1 meaning none.
	 * onImageDownloadComplete uses it once to preselect a template and then resets it to -1.
	 */
	private int autoeffectpos = -1;
	/**
	 * height is the screen height minus the space reserved in onCreate and is used for the zoom
	 * range; fullHeight keeps the full screen height; width is the screen width.
	 */
	private int height,fullHeight,width;
	private HorizontalScroling horizontalScrollView;
	public DragController mDragController;
	private SeekBar zoombar;
    private TextView selectCollage;
    private TextView textView;
    private ImageView imgViewForHideList,imgViewForHideListdown;
    private FrameLayout frameLayout,frameLayout1;
    private RelativeLayout rela;
    GetFilePacksDownloaded getFilePacksDownloaded;
    String stran;
	List<Pack> pack;
	/**
	 * Layouts parsed by parseJson for the pack that setlistpack is currently processing; a new
	 * list is made for each pack.
	 */
	ArrayList<ColageRectNew>colageRectsnew;
	ArrayList<String> shop_listhumb;
	ArrayList<String> thumbname;
	ArrayList<String> shop_listsrc;
	/**
	 * Parallel per-pack lists of thumbnails, names and large-image URLs; entry i belongs to
	 * pack.get(i).
	 */
	ArrayList<ArrayList<String>> arrayList_forpacks;
	ArrayList<ArrayList<String>> arrayList_forpacksname;
	ArrayList<ArrayList<String>> arrayList_forpackssrc;
	/**
	 * Parsed layouts indexed as [pack][component]; setColageView1 reads from it when a downloaded
	 * layout is chosen.
	 */
	public ArrayList<ArrayList<ColageRectNew>> co_ordinate;
	ExpandableListviewAdapterPa expListAdapter;
	ShopingCartApiHandle shopingCartApiHandle;
	PackAdapter packAdapter;
	private RelativeLayout top_layout;
	private TableLayout gridview ;
	/**
	 * Static flag that apply() sets to true on every save attempt.
	 */
	public static boolean isSaved = false;
	Button thirteen,fourteen;
	List<String> groupList;
	List<String> childList;
	List<String> groupListimage;
	List<String> childListname;
	/**
	 * Maps each pack name to its component thumbnails, and the next map to its component names,
	 * for the expandable pack list adapter.
	 */
	Map<String, List<String>> laptopCollection;
	Map<String, List<String>> laptopCollectionname;
	ExpandableHListView  expListView;
	ArrayList<String> img;
	ExpandableHListView  horizontalListViewdown;
	CartApiLandlingHandler cartApiLandlingHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.facebookcollage);
		shopingCartApiHandle=new ShopingCartApiHandle(CollargeActivity.this);	
		packAdapter = new PackAdapter(CollargeActivity.this);
		getFilePacksDownloaded=new GetFilePacksDownloaded(this,this);
		Display display = (getWindowManager().getDefaultDisplay()); 
		headerMaster=new HeaderMaster(this);
		facebookCollageSetting=new FacebookCollageSetting(this);
		textView=(TextView)findViewById(R.id.name_of_effect);
		thirteen=(Button)findViewById(R.id.Btnthirteen);
		fourteen=(Button)findViewById(R.id.Btnfourteen);
		thirteen.setVisibility(View.GONE);
		fourteen.setVisibility(View.GONE);
		top_layout=(RelativeLayout)findViewById(R.id.top_layout);
		// Both extras are read through getExtras(), so the starting intent must carry a bundle.
		if(getIntent()!=null)
		{
			textView.setText(getResources().getString(getIntent().getExtras().getInt("SELETED_SUBMODULE")));	
			autoeffectpos = getIntent().getExtras().getInt("AutoEffect");
		}
		// fullHeight keeps the whole display height, while height is reduced below. setRatio adds
		// the status bar height, 250 and the action bar dimension, and the sum is passed to
		// Utility.convertDpToPixel as a dp value; the result is subtracted from height.
		fullHeight = height = display.getHeight();
		width = display.getWidth();
		int setRatio = Utility.getStatusBarHeight(CollargeActivity.this) + 250+ (int)getResources().getDimension(R.dimen.abs__action_bar_default_height);
		height -= (int) Utility.convertDpToPixel(setRatio, CollargeActivity.this);
		// Without an auto effect, photos left in the static Utility.bottom_list are cleared, so
		// the top list starts empty. With an auto effect they are kept, so startFromAutoEffect can
		// load them into the preselected template.
		if(autoeffectpos==-1)
		{
			if(Utility.bottom_list.size() > 0)
				 Utility.bottom_list.clear();
		}
		topListAdapter = new TopListAdapter(this);
		// The adapter gets a copy, so later changes to the static list show only after setList is
		// called again.
		ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(Utility.bottom_list);
		topListAdapter.setList(list);
		// The controller and the layer are linked both ways: the layer receives the controller,
		// and the controller reports drag events to the layer.
		mDragController = new DragController(this);
		mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
		mDragLayer.setDragController(mDragController);
		mDragController.setDragListener(mDragLayer);
		// Only the views that do not depend on pack data are bound here; init() runs later from
		// onImageDownloadComplete.
		refreshcolarge();
	}
	
	/**
	 * Builds the grid for component `in` of downloaded pack `gpos`, using the layouts in
	 * co_ordinate. An existing grid is removed first and droplist is emptied, so cells from the
	 * old grid are not kept as drop targets.
	 */
	private void setColageView1(int gpos,int in)
	{
		selectCollage.setVisibility(View.GONE);
		if(horizontalScrollView.getChildCount() > 0)
		{
			horizontalScrollView.removeAllViews();
			if(collargeRow.droplist.size() > 0)
			 collargeRow.droplist.clear();
		}
		LinearLayout collargeView = new LinearLayout(this);
		collargeView.setOrientation(LinearLayout.HORIZONTAL);
		collargeView.setGravity(Gravity.CENTER);
		// Both indices must be in range for co_ordinate and for the pack's list of parsed layouts,
		// otherwise get() throws.
		ArrayList<ColageRectNew> cl=new ArrayList<ColageRectNew>();
		cl.addAll(co_ordinate.get(gpos));
		ColageRectNew colageRect=cl.get(in);
		int row = colageRect.row;
		// Each row gets getHeight()/row pixels. For example, width 1080 gives a collage height of
		// 399, so a 3-row layout gets rows of 133 px.
		gridview = (TableLayout) ViewFactory.addNewView(collargeRow, CollargeActivity.this,
				row, colageRect.column, colageRect.weight,
				colageRect.subcolumn,getHeight()/row,   
				width,  true);
		collargeView.addView(gridview);
		// The drawing cache is enabled so that apply() can read the grid's pixels with
		// getDrawingCache().
		gridview.buildDrawingCache();
		gridview.setDrawingCacheEnabled(true);
		gridview.setDrawingCacheQuality(TableLayout.DRAWING_CACHE_QUALITY_HIGH);
		horizontalScrollView.addView(collargeView);
		ArrayList<ImageCell> list = collargeRow.droplist;
		// After the first pick, every layout change reloads the collected photos into the new
		// cells in list order.
		if(!isFirstTime)
		{
			ArrayList<MediaThumb> imglist = new ArrayList<MediaThumb>(Utility.bottom_list);
			new LoadPhotoList().execute(imglist.toArray(new MediaThumb[0]));
			
		}
		// The drag layer is given the new cells as its drop targets.
		mDragLayer.setDropList(list);
		seekHandling();
	}
	
	/**
	 * Same steps as setColageView1, but the layout is the built-in template at `index`, fetched
	 * from BottomList.getColageRectnew.
	 */
	private void setColageView(int index) 
	{
		selectCollage.setVisibility(View.GONE);
		if(horizontalScrollView.getChildCount() > 0)
		{
			horizontalScrollView.removeAllViews();
			if(collargeRow.droplist.size() > 0)
			 collargeRow.droplist.clear();
		}
		
		LinearLayout collargeView = new LinearLayout(this);
		collargeView.setOrientation(LinearLayout.HORIZONTAL);
		collargeView.setGravity(Gravity.CENTER);
		ColageRect colageRect =BottomList.getColageRectnew(index);
		System.out.println("collage.......selected=="+index);
		int row = colageRect.row;
		gridview = (TableLayout) ViewFactory.addNewView(collargeRow, CollargeActivity.this,
				row, colageRect.column, colageRect.weight,
				colageRect.subcolumn,getHeight()/row,   
				width,  true);
		collargeView.addView(gridview);
		gridview.buildDrawingCache();
		gridview.setDrawingCacheEnabled(true);
		gridview.setDrawingCacheQuality(TableLayout.DRAWING_CACHE_QUALITY_HIGH);
		horizontalScrollView.addView(collargeView);
		ArrayList<ImageCell> list = collargeRow.droplist;
		if(!isFirstTime)
		{
			ArrayList<MediaThumb> imglist = new ArrayList<MediaThumb>(Utility.bottom_list);
			new LoadPhotoList().execute(imglist.toArray(new MediaThumb[0]));
			
		}
		mDragLayer.setDropList(list);
		seekHandling();
	}

	
	/**
	 * Lazily creates the shared row with the first context passed in; that row is kept until
	 * onDestroy sets it back to null.
	 */
	public static CollargeRow getColageRow(Context context)
	{
		if(collargeRow == null)
			collargeRow = new CollargeRow(context);
		return collargeRow;
	}
	
	public static SelfieCollageRow getSelfieColageRow(Context context)
	{
		if(selfieCollageRow == null)
			selfieCollageRow = new SelfieCollageRow(context);
		return selfieCollageRow;
	}
	
	// collage height for the 851x315 output ratio
	private int getHeight() 
	{
		// Width is multiplied before the division so the integer result keeps its precision; for
		// example, width 720 gives 226800/851 = 266.
		int h=width*315/851;
		return h;
	}
	
	/**
	 * The difference between screen-to-collage and screen-to-width height ratios, times ten.
	 * Example: height 1000 and width 720 give a collage height of 266, so 3.759 - 1.389 = 2.370,
	 * times 10 = 23 seek steps.
	 */
	private int getSeekMaxPostion() 
	{
		int h = (int) ((((float)height/(float)getHeight())-myratio())*10);
		return h;
	}
	
	private float myratio(){
		return ((float)height/(float)width);
	}
	
	
	private void galleryStartActivity() 
	{
		Intent intent = new Intent(CollargeActivity.this,GalleryActivity.class);
		intent.putExtra("viewType","folder");
		intent.putExtra("FLAG",0);
		startActivityForResult(intent, 1);
	}
	
	private void seekHandling() 
	{
		// The seek bar range depends on the current height and width, so it is reset each time a
		// layout is built.
		zoombar.setMax(getSeekMaxPostion());
		zoombar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
			{
				// Each step adds 0.1 to the scale starting from 1.0, so progress 5 scales the
				// scroller to 1.5 and progress 0 restores its original size.
				int seekpos=seekBar.getProgress();
				float t1 = seekpos/10.0f;
				float d= t1+1.0f;
				zoom(d, d, new PointF(0, 0));
			}
		});
	}

	/**
	 * The pivot argument is not read; the pivot is fixed at the left edge and vertical middle, so
	 * the content grows to the right and evenly up and down.
	 */
	private void zoom(Float scaleX, Float scaleY, PointF pivot) {
		ViewHelper.setPivotX(horizontalScrollView, 0.0f);
		ViewHelper.setPivotY(horizontalScrollView, horizontalScrollView.getHeight() / 2);
		ViewHelper.setScaleX(horizontalScrollView, scaleX);
		ViewHelper.setScaleY(horizontalScrollView, scaleY);
		horizontalScrollView.invalidate();
		horizontalScrollView.setScrollPosition(scaleX, 0.0f);
		horizontalScrollView.requestLayout();
		// After scaling, the cells are passed to the drag layer again as drop targets, and
		// top_layout is brought in front of the enlarged scroller.
		mDragLayer.setDropList(collargeRow.droplist);
		top_layout.requestLayout();
		top_layout.bringToFront();
		
	}
	
	public void refreshcolarge() 
	{
		selectCollage = (TextView) findViewById(R.id.selectcolagetext);
		selectCollage.setVisibility(View.VISIBLE);
		zoombar=facebookCollageSetting.getSeekBar();
		// Below Honeycomb the seek bar is hidden, so no zooming is offered there.
		if(AppConstent.androidApi<Build.VERSION_CODES.HONEYCOMB)
			zoombar.setVisibility(View.GONE);
		horizontalScrollView = (HorizontalScroling) findViewById(R.id.horizontalScrollView1);
		getColageRow(CollargeActivity.this);
		add_button_top = (ImageButton) findViewById(R.id.add_button_top);
		add_button_top.setOnClickListener(add_button_click);
		// The add button stays invisible until a layout has been chosen.
		add_button_top.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * A long press on a top-list photo marks its cell as not empty and starts dragging it as a
	 * drag source; the highlight is set whatever startDrag returns.
	 */
	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener(){
		@Override
		public boolean onItemLongClick(AdapterView<?> parent ,
				View view, int position, long id){
			TopListAdapter.ViewHolder holder = (TopListAdapter.ViewHolder)view.getTag();
			holder.imageView.mEmpty = false;
			boolean drag = startDrag(holder.imageView);
			holder.selected_image.setBackgroundResource(R.drawable.grid_item_bg_s);
			return drag;
		}
		
	};
	
	/**
	 * Index of the last bottom-list entry picked; apply() reports it to analytics when it is not
	 * -1.
	 */
	private int selecteIndex = -1;
	
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {
			// Only clicks from the bottom template list are handled; the top list shares this
			// listener but its clicks do nothing.
			if(parent != top_list && parent == bottom_list){
				// Positions inside collage_thumb are built-in templates and get a grid at once;
				// other positions only update the highlight and selection state, without building
				// a layout.
				if(position  < BottomList.collage_thumb.length)
				{
					BottomListAdapterNew.ViewHolder holder = (BottomListAdapterNew.ViewHolder) view.getTag();
					holder.background.setBackgroundResource(R.drawable.co_rect_sel);
					// A fresh array clears the previous highlight before the new position is
					// marked; it has 40 slots.
					bottomListAdapter.selection = new boolean[40];
					bottomListAdapter.selection[position] = true;
					setColageView(position);
					selecteIndex = position;
					bottomListAdapter.notifyDataSetChanged();
					// The first template chosen also opens the gallery (request 1) so photos can
					// be collected.
					if(isFirstTime)
					{
						isFirstTime = false;
						galleryStartActivity();
					}
					add_button_top.setVisibility(View.VISIBLE);
			}
				else
				{
					BottomListAdapterNew.ViewHolder holder = (BottomListAdapterNew.ViewHolder) view.getTag();
					holder.background.setBackgroundResource(R.drawable.co_rect_sel);
					bottomListAdapter.selection = new boolean[40];
					bottomListAdapter.selection[position] = true;
					selecteIndex = position;
					bottomListAdapter.notifyDataSetChanged();
					if(isFirstTime)
					{
						isFirstTime = false;
						galleryStartActivity();
					}
					add_button_top.setVisibility(View.VISIBLE);
				}
			}
		}
	};
	View.OnClickListener add_button_click = new View.OnClickListener(){
		@Override
		public void onClick(View v){
			// The top add button reopens the gallery with request code 1.
			if(v == add_button_top){
				galleryStartActivity();
			}else if(v == add_button_bottom){
			
			}
		}
	};
	private ProgressHUD dialog=null;
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		// Only DIALOG_PROGRESS is known. LoadPhotoList shows this HUD before decoding and
		// dismisses it afterwards; any other id returns null.
		switch(id)
		{
			case DIALOG_PROGRESS:
		        dialog = ProgressHUD.show(this,"Please wait ....",true,false);
		        return dialog;
		}
		return null;
	}	
	
	
	/**
	 * Runs from onImageDownloadComplete after bottomListAdapter has been created, because the
	 * bottom list adapter is set here. It also relies on collargeRow having been created by
	 * refreshcolarge.
	 */
	private void init() 
	{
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
		// frameLayout switches between the built-in template list and the pack store list.
		// frameLayout1 is shown only when downloaded packs exist.
		frameLayout.setBackgroundResource(R.drawable.facebook);
		frameLayout.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				if(bottom_list.getVisibility()==View.VISIBLE)
				{
					bottom_list.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					if(pack!=null && pack.size()>0)
					{
						frameLayout1.setVisibility(View.VISIBLE);
					}
					else
					{
					 frameLayout1.setVisibility(View.GONE);
					}
				}
				else
				{
					bottom_list.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					horizontalListViewdown.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.GONE);
					frameLayout1.setVisibility(View.GONE);
				}
			}
		});
	
		frameLayout1.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// frameLayout1 switches between the expandable list of downloaded pack layouts and
				// the pack store list.
				if(horizontalListViewdown.getVisibility()==View.VISIBLE)
				{
					horizontalListViewdown.setVisibility(View.GONE);
					imgViewForHideListdown.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
				
				}
				else
				{
					horizontalListViewdown.setVisibility(View.VISIBLE);
					imgViewForHideListdown.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
				}
				
			}
		});
		
		horizontalListViewdown.setOnChildClickListener(new ExpandableHListView.OnChildClickListener() 
		{
			
			@Override
			public boolean onChildClick(ExpandableHListView parent, View v,
					int groupPosition, int childPosition, long id) 
			{
				// A child tap applies layout `childPosition` of downloaded pack `groupPosition`.
				applyforfolder(groupPosition, childPosition);
				return true;
			}
		});
	
		// Tapping an empty cell's pick button remembers that cell in imageCell and opens the
		// gallery with request 2. LoadPhoto later fills that remembered cell; any exception here
		// is caught and ignored.
		collargeRow.setMyClick(new MyClick() 
		{
			
			@Override
			public void Pickclick(View view) 
			{
				try
				{
					CollargeActivity.this.imageCell=(ImageCell) view.getTag();
			    	Intent intent = new Intent(CollargeActivity.this,GalleryActivity.class);
					intent.putExtra("viewType","folder");
					intent.putExtra("FLAG",1);
					startActivityForResult(intent, 2);
				}
				catch(Exception exp)
				{
					
				}
				
			}
		});
		
		facebookCollageSetting.setClickHandle(new  FacebookCollageSetting.clickHandle() 
		{
			
			@Override
			public void OnClickHandle(String id, View v) 
			{
				// The ids are compared with ==, so only the same String instance as icon_name[0]
				// opens the colour dialog.
				if(id==FacebookCollageSetting.icon_name[0]) {
					createColorDialog(CollargeActivity.this,v);
				} 
		
			}
		});
	}
	
    /**
     * The view must implement DragSource, otherwise the cast throws; it is passed to the
     * controller as both the source and its drag info, as a move.
     */
    public boolean startDrag(View v){
		DragSource  dragSource = (DragSource) v;
		mDragController.startDrag(v, dragSource, dragSource,DragController.DRAG_ACTION_MOVE);
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// The switch is on the result code. On RESULT_OK, the single path in the "send" extra is
		// loaded by LoadPhoto into imageCell, for either request code.
		switch(resultCode){
		case RESULT_OK:
			String path = data.getExtras().getString("send");
			new LoadPhoto().execute(path);
			break;
		case RESULT_CANCELED:
			// If the gallery from request 1 is cancelled, the photos collected in
			// Utility.bottom_list are shown in the top list and loaded into the cells in order.
			if(requestCode == 1)
			{ 
				ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(Utility.bottom_list);
				topListAdapter.setList(list);
				topListAdapter.notifyDataSetChanged();
				new LoadPhotoList().execute(list.toArray(new MediaThumb[0]));
			}
			else if(requestCode == 2)
			{
				System.out.println("<<<in cancel");
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Clearing the static row and the photo list means the next instance starts with a new row
		// and no photos.
		collargeRow = null;
		if(Utility.bottom_list.size() > 0)
			 Utility.bottom_list.clear();
	}

	/**
	 * Decodes one picked photo off the main thread. onPostExecute then stores it in imagelist
	 * under the target cell's id, shows it, swaps the add button for the image button and
	 * refreshes the top list.
	 */
	class LoadPhoto extends AsyncTask<String, Bitmap, Bitmap>
	{
		
		@Override
		protected Bitmap doInBackground(String... params) 
		{
			Bitmap bitmap = Utility.getBitmap(params[0]);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			Drawable d = new BitmapDrawable(getResources(), result);
			collargeRow.imagelist.put(imageCell.getId(), d);
			imageCell.setImageDrawable(d);
			imageCell.dissableClickAble();
			CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) imageCell.getTag();
			vHolder.imButton.setVisibility(View.VISIBLE);
			vHolder.add_button.setVisibility(View.GONE);
			ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(Utility.bottom_list);
			topListAdapter.setList(list);
			topListAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Decodes every path in order in the background. Bitmap i goes into cell i, extra bitmaps
	 * beyond the cell count are dropped, and cells without a bitmap are left as they were. For
	 * example, 5 photos and 4 cells leaves the fifth photo unused.
	 */
	class LoadPhotoList extends AsyncTask<MediaThumb, Void, ArrayList<Bitmap>>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_PROGRESS);
		}

		@Override
		protected ArrayList<Bitmap> doInBackground(MediaThumb... params) 
		{
			ArrayList<Bitmap> list = new ArrayList<Bitmap>();
			for(MediaThumb mediaThumb : params)
			{
				Bitmap bitmap_org = Utility.getBitmap(mediaThumb.getPath());
				list.add(bitmap_org);
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<Bitmap> result) {
			super.onPostExecute(result);
			// If the row was set to null while decoding ran, a new one is created so the droplist
			// check below can run.
			if(collargeRow == null)
				collargeRow = new CollargeRow(CollargeActivity.this);
			if(collargeRow.droplist!= null)
			{
				ArrayList<ImageCell> list = collargeRow.droplist;
				for(int i=0;i < list.size();i++)
				{
					if(result.size() > i)
					{
						Drawable d= new BitmapDrawable(getResources(), result.get(i));
						collargeRow.imagelist.put(list.get(i).getId(), d);
						if(d != null)
						{
							list.get(i).setImageDrawable(d);
							list.get(i).dissableClickAble();
							CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) list.get(i).getTag();
							vHolder.imButton.setVisibility(View.VISIBLE);
							vHolder.add_button.setVisibility(View.GONE);
						}
					}
				}
			}
			dismissDialog(DIALOG_PROGRESS);
		}
		
	}
	@Override
	protected void onResume() {
		try {
			// This runs on every resume. The helper was given this activity as its listener in
			// onCreate, and onImageDownloadComplete is where the rest of the screen is built.
			getFilePacksDownloaded.getAllDownloadedFilePacks("Collages", "Facebook Collage");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		super.onResume();
		// Facebook app-event activation, using the application id from the string resources.
		AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
	}
	
	/**
	 * Hides each cell's image button. apply() calls it before reading the drawing cache, so the
	 * buttons do not appear in the saved bitmap.
	 */
	private void removeImageButton() 
	{
		for(int i=0;i < collargeRow.droplist.size();i++)
		{
			CollargeRow.ViewHolder vHolder =(CollargeRow.ViewHolder) collargeRow.droplist.get(i).getTag();
			vHolder.imButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hides each cell's add button for the same reason before saving.
	 */
	private void removeImageAddButton() 
	{
		for(int i=0;i < collargeRow.droplist.size();i++)
		{
			CollargeRow.ViewHolder vHolder =(CollargeRow.ViewHolder) collargeRow.droplist.get(i).getTag();
			vHolder.add_button.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();	
	}
	
	/**
	 * Looks entries up with the loop index, while LoadPhoto stores them under each cell's view id.
	 * A button is shown only where imagelist has an entry under that index.
	 */
	private void visibleImageButton() 
	{
		for(int i=0;i < collargeRow.droplist.size();i++)
		{
			Drawable d = collargeRow.imagelist.get(i);
			if(d != null)
			{
				CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) collargeRow.droplist.get(i).getTag();
				vHolder.imButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The header's cancel action closes the activity without saving.
	 */
	@Override
	public void cancel() 
	{
		finish();
	}
	
	/**
	 * Returns false as soon as imagelist has a non-null drawable under any key from 0 to size-1,
	 * and true otherwise, including when imagelist is empty.
	 */
	private boolean isBlank() {
		for(int i=0;i < collargeRow.imagelist.size();i++)
		{
			Drawable d = collargeRow.imagelist.get(i);
			if(d != null)
			{				
				return false;
			}
		}
		return true;
	}
	@Override
	public void apply() 
	{
		isSaved = true;
		AppAnalytics.sendSingleLogEvent(CollargeActivity.this,"Grid", "Collage", "Facebook Collage");
		try {
			// Reading the extra can throw when there is no bundle; the exception is swallowed so
			// that analytics never blocks the save.
			if(getIntent().getExtras().getInt("AutoEffect")!= -1)
			{
				AppAnalytics.sendSingleLogEvent(CollargeActivity.this,"Auto Magix", "Edit", "Facebook Collage via "+headerMaster.preference.getAutoEffectMode());
			}
		} catch (Exception e) {
		}
		if(selecteIndex!=-1)
			AppAnalytics.sendSingleLogEvent(CollargeActivity.this,"Collage Used", "Facebook Collage", ""+selecteIndex);
		// When the collage is not blank, the overlay buttons are hidden, the cached grid bitmap is
		// saved at 851x315 through HeaderMaster, the cache is freed, and the image buttons are
		// shown again.
		if(!isBlank()){
			removeImageButton();
			removeImageAddButton();	
			Bitmap b=	gridview.getDrawingCache();
			if(b !=null)
			{	
				headerMaster.saveBitmap(b,851,315);
				gridview.destroyDrawingCache();
				visibleImageButton();
			}
		} else
		{
			Toast.makeText(CollargeActivity.this,
					"Please select image to save frame", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void dragComplete(String value) {
		System.out.println("<<<value="+value);
		topListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Preselects a template for a start from an auto effect. Setting isFirstTime to false first
	 * makes setColageView load the kept photos at once and stops the gallery from opening by
	 * itself; the selection array is sized by co_item_count.
	 */
	private void startFromAutoEffect(int position)
	{
		if(position != -1)
		{
			isFirstTime = false;
			bottomListAdapter.selection = new boolean[BottomList.co_item_count];
			bottomListAdapter.selection[position] = true;	
			setColageView(position);
			bottomListAdapter.notifyDataSetChanged();
			add_button_top.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(CollargeActivity.this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(CollargeActivity.this);
		super.onStop();
	}
	 
	/**
	 * Starting colour for the colour dialog. It is not updated after a pick, so every dialog opens
	 * with this same colour.
	 */
	public int intialcolor_background=Utility.setBackColor(32, (float)0.32, (float)0.32);
	
	/**
	 * The colour chosen becomes the grid background, which is part of the saved drawing cache, and
	 * also the background of the tapped icon.
	 */
	public void createColorDialog(Context context,final View view) 
	{
		
		final int intialcolor = intialcolor_background;
		
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, intialcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() 
		{
		            @Override
		            public void onOk(AmbilWarnaDialog dialog, int color) 
		            {
		            	if(gridview!=null) {
		            		gridview.setBackgroundColor(color);
		            	}	
		            	((ImageView)view).setBackgroundColor(color);	
		            }	
		            @Override
		            public void onCancel(AmbilWarnaDialog dialog) 
		            {
		            }
		});
		dialog.show();
	}
	
	/**
	 * Loads the stored FilePack entries for the Collages/Facebook Collage category into the pack
	 * store strip. A SQLException leaves the adapter without a list.
	 */
	private void getPackList()
	{
		try 
		{
			List<FilePack> list =shopingCartApiHandle.getFilePackByCatagoryName(100, "Collages", "Facebook Collage");
			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(list);
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Rebuilds all pack state from scratch on every call, in an order that matters. setlistpack
	 * fills co_ordinate, the bottom adapter is created before init() uses it, startFromAutoEffect
	 * needs the adapter, and createGroupList must run before groupList is filled.
	 */
	@Override
	public void onImageDownloadComplete(List<Pack> packListname) 
	{	
		arrayList_forpacks=new ArrayList<ArrayList<String>>();
		arrayList_forpacksname=new ArrayList<ArrayList<String>>();
		arrayList_forpackssrc=new ArrayList<ArrayList<String>>();
		co_ordinate=new ArrayList<ArrayList<ColageRectNew>>();
		pack=new ArrayList<Pack>();
		if(packListname!= null && packListname.size() > 0)
		{
			pack.addAll(packListname);
			setlistpack();
		}
		bottomListAdapter = new BottomListAdapterNew(this);
		bottomListAdapter.setList(BottomList.getCollageListNew());
		BottomList.setColageRectnew();
		init();	
		startFromAutoEffect(autoeffectpos);
		// The index is consumed here, so a later callback after another onResume does not
		// preselect the template again.
		autoeffectpos = -1;
		getPackList();
		createGroupList();	
		if(packListname!= null && packListname.size() > 0)
		{
			// With packs present, frameLayout1 is shown only when the template list is hidden,
			// that is, when the pack side is being displayed.
			if(bottom_list.getVisibility()==View.VISIBLE)
			{
				frameLayout1.setVisibility(View.GONE);
			}
			else
			{
				frameLayout1.setVisibility(View.VISIBLE);
				frameLayout1.setBackgroundResource(R.drawable.d_facebook);
			}
			
			for(int i=0;i<packListname.size();i++)
			{
				groupList.add(packListname.get(i).getName());
				groupListimage.add(packListname.get(i).getThumb());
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
	 * Processes each pack with new lists. parseJson appends to the colageRectsnew field, which is
	 * why that field is replaced before each pack's components are read. A component whose JSON
	 * fails adds no layout, so co_ordinate[i] can be shorter than that pack's thumbnail list.
	 */
	public void setlistpack()
	{
		for(int i=0;i<pack.size();i++)
		{
			shop_listhumb = new ArrayList<String>();
			thumbname = new ArrayList<String>();
			shop_listsrc = new ArrayList<String>();
			colageRectsnew = new ArrayList<ColageRectNew>();
			Pack packa = pack.get(i);
			Collection<PackComponents> packcomponents=packa.getList();
			for(PackComponents packcomp:packcomponents)
			{
				shop_listsrc.add(packcomp.getLargeimageUrl());
				shop_listhumb.add(packcomp.getThumb());
				thumbname.add(packcomp.getName());
				try {
					parseJson(packcomp.getImage_Cordinates());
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
	 * Returns the list fields, which hold the last pack handled by setlistpack: 1 gives
	 * thumbnails, 2 gives source URLs, 3 gives names, and any other value gives null.
	 */
	public ArrayList<String> getLListPack(int type)
	{
		ArrayList<String>list=null;
		switch (type) {
		case 1:
			list=shop_listhumb;
			break;
		case 2:
			list=shop_listsrc;
			break;
		case 3:
			list=thumbname;
			break;

		default:
			break;
		}
		return list;
	}
	
	private void createGroupList() 
	{
		groupList = new ArrayList<String>();
	    groupListimage = new ArrayList<String>();
	}
	/**
	 * For each group name, every pack index is checked. A matching name reloads childList and
	 * childListname, and put runs on every pass with the current lists. The final entry for a name
	 * therefore holds the lists of the last pack with that name, so of two packs with the same
	 * name, the later one wins.
	 */
	private void createCollection() 
	{
		laptopCollection = new LinkedHashMap<String, List<String>>();
		laptopCollectionname = new LinkedHashMap<String, List<String>>();
		for (String laptop : groupList) 
		{
		  for(int i=0;i<groupList.size();i++)
		  {
			  if(laptop.equals(pack.get(i).getName()))
				{
				  loadChild(arrayList_forpacks.get(i));
				  loadChildname(arrayList_forpacksname.get(i));
				}
			  laptopCollection.put(laptop, childList);
			  laptopCollectionname.put(laptop, childListname);
		  }
		 
		}
	}
	/**
	 * Copies the strings into a new list, so the map values do not share the per-pack lists.
	 */
	private void loadChild(ArrayList<String> laptopModels) 
	{
	  childList= new ArrayList<String>();
	  for (String model : laptopModels)
	   childList.add(model);
	}
	private void loadChildname(ArrayList<String> laptopModels) 
	{
	  childListname= new ArrayList<String>();
	  for (String model : laptopModels)
		  childListname.add(model);
	}
	
	/**
	 * Highlights the chosen child, builds that pack layout and refreshes the template list. The
	 * first pick opens the gallery, just as for templates.
	 */
	private void applyforfolder(int groupp,int childp) 
	{
		expListAdapter.setposition(childp);
		expListAdapter.notifyDataSetChanged();
		setColageView1(groupp,childp);
		bottomListAdapter.notifyDataSetChanged();
		if(isFirstTime)
		{
			isFirstTime = false;
			galleryStartActivity();
		}
		add_button_top.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Lists downloaded FilePack entries; tapping one opens its pack detail screen through a lazily
	 * created CartApiLandlingHandler. The constructor initialises the universal image loader if no
	 * one else has. setlist must be called before the list is shown.
	 */
	class PackAdapter extends BaseAdapter
	{
		  Context context;
		  LayoutInflater inflater;
		  List<FilePack> list;
		  public PackAdapter(Context context)
		  {
			  this.context=context;
			  inflater=LayoutInflater.from(context);
			  if(!ImageLoader.getInstance().isInited())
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
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewHolder;
				View row=convertView;
				int pos=position;
				if(convertView==null)
				{
					viewHolder=new ViewHolder();
					row=inflater.inflate(R.layout.gallery_row, null);
					viewHolder.relative=(FrameLayout) row.findViewById(R.id.relative);
					viewHolder.image=(ImageView) row.findViewById(R.id.gift_imageview);
					viewHolder.unframeimage=(ImageView) row.findViewById(R.id.unframeimage);
					viewHolder.unfrmaepack=(ImageView) row.findViewById(R.id.unframepack);
					viewHolder.unfrmaepack.setVisibility(View.VISIBLE);
					viewHolder.packnam=(TextView) row.findViewById(R.id.unframetext);
					viewHolder.packnam.setVisibility(View.VISIBLE);
					row.setTag(viewHolder);
				}
				else
				{
					viewHolder=(ViewHolder)row.getTag();
				}
				// The position is stored in the tag on every bind because row views are recycled;
				// the click handler reads it back from the tag.
				viewHolder.relative.setTag(pos);
				viewHolder.relative.setOnClickListener(new View.OnClickListener() 
				{
					
					@Override
					public void onClick(View v) 
					{
						int position=(Integer)v.getTag();
						if(cartApiLandlingHandler== null)
						{
							cartApiLandlingHandler= new CartApiLandlingHandler(CollargeActivity.this);
						}
						try {
							// The pack id is turned into text and parsed as an int; an id that is
							// not numeric throws NumberFormatException, which is caught here.
							cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(list.get(position).getPackId()+""), list.get(position).getThumb(), list.get(position).getName());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				});
				viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
				viewHolder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
				viewHolder.packnam.setText(list.get(pos).getName());
				String url=list.get(pos).getThumb();
				// Thumbnails whose path starts with "http" are loaded by ImageLoader. Any other
				// path is treated as a local file and decoded on the main thread, but only if the
				// file exists.
				if(url.startsWith("http"))
				{
					ImageLoader.getInstance().displayImage(url, viewHolder.image);
				}
				else
				{
					File imgFile = new  File(url);
					if(imgFile.exists())
					{
					    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
					    viewHolder.image.setImageBitmap(myBitmap);
					}
					System.out.println("<<< path is "+url);
				}
				return row;
			}
			
			public void setlist(List<FilePack> list)
			{
				this.list=list;
			}
			
			public class ViewHolder
			{
			    public ImageView image;
			    public FrameLayout relative;
			    public ImageView  unframeimage;
			    public ImageView unfrmaepack;
			    public TextView packnam;
			}
	}
	
	/**
	 * Parses one layout. "column_no" is only read and logged. setRow, setColumn and setWeight are
	 * each called repeatedly, the last call carrying the final element or inner array. Every
	 * innermost "subColums" array is gathered in order into one list. The layout is appended to
	 * colageRectsnew only when every key parses.
	 */
	public void parseJson(String json) throws Exception
	 {
		try 
		{
			ColageRectNew colageRect =new ColageRectNew();
			JSONObject mainobj=new JSONObject(json);
			JSONArray arra=mainobj.getJSONArray("column_no");
			int[] l1 = new int[arra.length()];
			for(int i=0;i<arra.length();i++)
			{
				l1[i]=arra.getInt(i);
				System.out.println("column_no=="+ l1[i]);
			}
			JSONArray arra1=mainobj.getJSONArray("row");
			for(int i=0;i<arra1.length();i++)
			{
				colageRect.setRow(arra1.getInt(i));
			}
			
			JSONArray arra2=mainobj.getJSONArray("columns");
			for(int j=0;j<arra2.length();j++)
			{
				JSONArray sarra2 =arra2.getJSONArray(j);
				int[] l3 = new int[sarra2.length()];
				for(int i=0;i<sarra2.length();i++)
				{
					l3[i]=sarra2.getInt(i);
					colageRect.setColumn(l3);
					System.out.println("column_no==columns="+ l3[i]);
				}
			}
			JSONArray arra3=mainobj.getJSONArray("weights");
			for(int j=0;j<arra3.length();j++)
			{
				JSONArray sarra3 =arra3.getJSONArray(j);
				String[] l4 = new String[sarra3.length()];
				for(int i=0;i<sarra3.length();i++)
				{
					l4[i]=sarra3.getString(i);
					colageRect.setWeight(l4);
					System.out.println("column_no==weight="+ l4[i]);
				}
			}
			JSONArray arra4=mainobj.getJSONArray("subColums");
			// Example: "subColums" [[[1],[1,1]],[[2]]] yields al5 = [1], [1,1], [2]. The same list
			// object is passed to setSubcolumn after each addition.
			ArrayList<int[]> al5=new ArrayList<int[]>();
			for(int j=0;j<arra4.length();j++)
			{
				JSONArray sarra4 =arra4.getJSONArray(j);
				System.out.println("column_no==firstsubrow="+sarra4);
				for(int i=0;i<sarra4.length();i++)
				{
					JSONArray ssarra1 =sarra4.getJSONArray(i);
					System.out.println("column_no==secondsubrow="+ssarra1);
					int[] l5 = new int[ssarra1.length()];
					for(int k=0;k<ssarra1.length();k++)
					{
						l5[k]=ssarra1.getInt(k);
						System.out.println("column_no==subcolumns===="+ l5[k]);
					}
					al5.add(l5);
					colageRect.setSubcolumn(al5);
				}
			}
			colageRectsnew.add(colageRect);
			System.out.println("column_no==subcolumns===="+"size==="+ colageRectsnew.size());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Indexes colageRectsnew, which after setlistpack holds only the layouts of the last pack
	 * processed.
	 */
	public ColageRectNew getColageanil(int position) {
		System.out.println("index number"+ position);
		return colageRectsnew.get(position);
	}
	
/**
 * Sizes the buffer with available() and fills it with a single read. The bytes are decoded with
 * the platform default charset, and an IOException returns an empty string.
 */
public String LoadData(String inFile) 
{
		
		String tContents = "";
		try {
			InputStream stream = getAssets().open(inFile);
			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			tContents = new String(buffer);
		} catch (IOException e) {
		}
		return tContents;
	}

}
