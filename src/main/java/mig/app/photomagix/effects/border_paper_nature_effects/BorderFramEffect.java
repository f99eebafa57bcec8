/*
 * Shows the user's photo with a chosen border or frame drawn behind it. The border can come from
 * bundled resources, server thumbnails or downloaded packs. onCreate wires the views and starts
 * LoadImage, and imLoadCallback stores the result in mOrigBitmap and may apply an automatic
 * border. onResume fills the purchasable-pack strip through PackAdapter and asks
 * GetFilePacksDownloaded for downloaded packs, which arrive in onImageDownloadComplete and feed an
 * expandable list. Every selection ends in applyEffect, which scales the chosen image to
 * mOrigBitmap's size and sets it as main_image's background. apply() then saves a snapshot of
 * imageviewlayout through headerMaster.
 */
package mig.app.photomagix.effects.border_paper_nature_effects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;
import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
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
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.DbImageLoader;
import mig.app.photomagix.server.apdapter.ExpandableListviewAdapterPa;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;
import mig.my.photoview.PhotoView;

/**
 * Implements HeaderMaster.Action for the header's cancel/apply buttons and OnImageDownloadComplete
 * to receive downloaded packs from GetFilePacksDownloaded.
 */
public class BorderFramEffect extends Activity implements HeaderMaster.Action,OnImageDownloadComplete {
	/**
	 * Holds the same intent extra as SELETED_SUBMODE; getstring, effecCatgariesGetString and the
	 * background setters compare it against R.string.border1 and R.string.border2.
	 */
	private int subname;
	private TextView textView;
	private HeaderMaster headerMaster;
	private PhotoView show_image;
	/**
	 * Stays -1 until a thumbnail is picked; it then holds the strip position or the combined index
	 * computed in applyforfolder.
	 */
	private int selecteIndex = -1;
	/**
	 * Becomes true on the first selection; until then the preview button only resets the views
	 * instead of hiding main_image.
	 */
	private boolean isEffectApplied;
     
	private HorizontalListView listviewForPack;
	private int SELECTED_EFFECT_ID;
	private int SELETED_SUBMODE;
	private String URI;
	/**
	 * Target size for every scaled border and the bitmap shown in show_image; it is null until
	 * imLoadCallback runs.
	 */
	private Bitmap mOrigBitmap;
	private DisplayImageOptions options;
	private ProgressHUD progressHUD;
	public static boolean isSaved = false;
	static 	Bitmap 					bmImg							= null;
	private FrameLayout frameLayout; private FrameLayout frameLayout1;
	private HorizontalListView horizontalListView;
	PackAdapter packAdapter;
	ExpandableHListView horizontalListViewdown;
	private FrameLayout imageviewlayout;
	private ImageButton button_preview;
	List<Pack> pack ;
	ArrayList<String> shop_listhumb;
	private ImageView main_image;
	ArrayList<String> shop_listsrc;
	ArrayList<String> thumbname;
	/**
	 * arrayList_forpacks, arrayList_forpacksname and arrayList_forpackssrc are parallel: entry i
	 * of each belongs to pack.get(i).
	 */
	ArrayList<ArrayList<String>> arrayList_forpacks;
	ArrayList<ArrayList<String>> arrayList_forpackssrc;
	 /**
	  * Bundled source ids as strings followed by one downloaded pack's image paths; it is set to
	  * null when a footer thumbnail is chosen.
	  */
	 ArrayList<String> mix_list;
	private ArrayList<String> selectedServerThumbList;
	ArrayList<ArrayList<String>> arrayList_forpacksname;
	ShopingCartApiHandle shopingCartApiHandle;
	private ImageView imgViewForHideList;
	ImageView imgViewForHideListdown;
	private Layout_Thumb_Adapter adapter1;
	/**
	 * This is progressDialog variable for showing loader.
	 */
	public ProgressHUD dialog = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.border_fram_effect);
		// These helpers are created before onResume runs, which uses packAdapter and
		// getFilePacksDownloaded.
		shopingCartApiHandle=new ShopingCartApiHandle(BorderFramEffect.this);
		packAdapter =new PackAdapter(BorderFramEffect.this);
		getFilePacksDownloaded=new GetFilePacksDownloaded(BorderFramEffect.this,BorderFramEffect.this);
		subname = getIntent().getExtras().getInt("SELETED_SUBMODULE");
		textView = (TextView) findViewById(R.id.name_of_effect);
		imageviewlayout= (FrameLayout) findViewById(R.id.imageviewlayout);
		headerMaster = new HeaderMaster(this);
		

		URI = ServerDataHandler.BASEURL
				+ ModuleManager.getInstance().getModule() + "/"
				+ ModuleManager.getInstance().getSubModule() + "/src-s/";

		// The global ImageLoader must be initialised before displayImage is called anywhere in
		// this activity.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderNew.initImageLoader(this);
		}

		// The DbImageLoader extra tells the downloader to fetch SOURCE images from URI. The custom
		// displayer does not set the image content; it puts the bitmap behind the view as a
		// background scaled to mOrigBitmap's size.
		options = new DisplayImageOptions.Builder()
				.extraForDownloader(new DbImageLoader.ExtraObject(
						DbImageLoader.Type.SOURCE, URI, ResourceLoader
								.getInstance().getModule(), ResourceLoader
								.getInstance().getSubModule())).cacheInMemory()
				.cacheOnDisc().displayer(new BitmapDisplayer() {

					@Override
					public Bitmap display(Bitmap bitmap, ImageView imageView) {

						imageView
								.setBackgroundDrawable(new BitmapDrawable(
										getResources(), Bitmap
												.createScaledBitmap(
														bitmap,
														mOrigBitmap.getWidth(),
														mOrigBitmap.getHeight(),
														false)));
						if (bitmap != null) {
							// Closes the HUD that applyEffect opened for a server image.
							progressHUD.cancel();
						}

						return null;
					}
				}).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// Any exception from here to the catch shows the toast and skips the wiring of both toggle
		// listeners.
		try {
			if (getIntent() != null) {
				SELETED_SUBMODE = getIntent().getExtras().getInt("SELETED_SUBMODULE");
				SELECTED_EFFECT_ID = getIntent().getExtras().getInt("AutoEffect");
				System.out.println("iamjohndoe....sn"+SELETED_SUBMODE);
			}
		horizontalListView=(HorizontalListView)findViewById(R.id.listview);
		horizontalListViewdown=(ExpandableHListView)findViewById(R.id.listview1);
		listviewForPack=(HorizontalListView)findViewById(R.id.listviewForPack);
		frameLayout=(FrameLayout) findViewById(R.id.frameLayout);
		imgViewForHideList=(ImageView) findViewById(R.id.imgViewForHideList);
		imgViewForHideListdown=(ImageView)findViewById(R.id.imgVForPackList);
		frameLayout1=(FrameLayout) findViewById(R.id.downloadimageframe);
		// Sets the toggle backgrounds: border1 uses the border artwork and border2 uses the frames
		// artwork.
		setdefaulitborder();
		// Switches between the bundled thumbnail strip and the purchasable-pack strip. The
		// downloaded-packs toggle appears only when pack holds at least one downloaded pack.
		frameLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(horizontalListView.getVisibility() == View.VISIBLE)
				{	horizontalListView.setVisibility(View.GONE);
				imgViewForHideList.setVisibility(View.GONE);
				listviewForPack.setVisibility(View.VISIBLE);
				if (pack != null && pack.size() > 0) {
					frameLayout1.setVisibility(View.VISIBLE);
				} else {
					frameLayout1.setVisibility(View.GONE);
				}

				} else {
				horizontalListView.setVisibility(View.VISIBLE);
				imgViewForHideList.setVisibility(View.VISIBLE);
				horizontalListViewdown.setVisibility(View.GONE);
				listviewForPack.setVisibility(View.GONE);
				frameLayout1.setVisibility(View.GONE);
			}
				}});
					// Switches between the expandable list of downloaded packs and the
					// purchasable-pack strip.
					frameLayout1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(horizontalListViewdown.getVisibility() == View.VISIBLE)
					{horizontalListViewdown.setVisibility(View.GONE);
					imgViewForHideListdown.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					} else {
					horizontalListViewdown.setVisibility(View.VISIBLE);
					imgViewForHideListdown.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
				}
					}});
			}catch(Exception ex){
				Toast.makeText(BorderFramEffect.this, "submode is not set", Toast.LENGTH_SHORT).show();
			}
		main_image=(ImageView)findViewById(R.id.mainimage);
		show_image = (PhotoView) findViewById(R.id.showimage);
		show_image.DragableEnable();
		button_preview=(ImageButton)findViewById(R.id.arrowbutton1);
		more_btn=(Button)findViewById(R.id.button_more);
		more_btn.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { headerMaster.onClick(v); } });
		
		// SELETED_SUBMODE is a string resource id, so it is used directly as the title.
		textView.setText(getResources().getString(SELETED_SUBMODE));
		
		// Passes 15 when BitmapUri has an edited path and 12 otherwise; LoadImage reports the
		// decoded bitmap through imLoadCallback.
		loadImage.execute(new Integer[] { BitmapUri.getmEditedPath() != null ? 15 : 12 });
		horizontalListView.setEnabled(false);
		
		// View.setAlpha exists only from API 11; the preview button stays dimmed until a border is
		// chosen.
		if(Build.VERSION.SDK_INT >= 11) {
			button_preview.setAlpha(0.4f);
		}
		button_preview.setPressed(false);
		// A pack child maps to a combined index in applyforfolder rather than to its position
		// within the pack.
		horizontalListViewdown.setOnChildClickListener(new ExpandableHListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableHListView parent, View v, int groupPosition, int childPosition, long id) {
				applyforfolder(groupPosition,childPosition);
				return true;
			}
		});

		// Clearing mix_list makes any position past the bundled resources resolve to a server
		// thumbnail in applyEffect.
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("NewApi")
			@Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            	button_preview.setPressed(false);
            	   main_image.setVisibility(View.VISIBLE);
            		show_image.setVisibility(View.VISIBLE);
            	mix_list = null;
            	selecteIndex = position;
            	if(Build.VERSION.SDK_INT >= 11) {
        			button_preview.setAlpha(1.0f);
        		}
                
        		isEffectApplied = true;
        		// Before the photo has loaded, the selection is recorded but nothing is drawn.
        		if(mOrigBitmap != null) {
        			applyEffect(position);
				}
        		System.out.println("effectapply //position"+String.valueOf(mOrigBitmap)+"======"+position);
            }
        });
		
		// Each ACTION_DOWN toggles preview mode. Pressed hides main_image, so only the unbordered
		// show_image remains; unpressed shows both again. Both submode branches do the same
		// toggle. Returning true consumes every touch event.
		button_preview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					if(SELETED_SUBMODE!=R.string.borderframeeffect)
					{
					if(!button_preview.isPressed() && isEffectApplied) {
								button_preview.setPressed(true);
								main_image.setVisibility(View.GONE);
								show_image.setVisibility(View.VISIBLE);
								System.out.println("onitemclick1");
							} else {
								
								button_preview.setPressed(false);
								main_image.setVisibility(View.VISIBLE);
								show_image.setVisibility(View.VISIBLE);
								System.out.println("onitemclick2");
							}
				}
					
					else
					{
						if(!button_preview.isPressed() && isEffectApplied) {
							button_preview.setPressed(true);
							main_image.setVisibility(View.GONE);
							show_image.setVisibility(View.VISIBLE);
							System.out.println("onitemclick3");
						
						} else {
							button_preview.setPressed(false);
							main_image.setVisibility(View.VISIBLE);
							show_image.setVisibility(View.VISIBLE);
							System.out.println("onitemclick4");
						}
					
					
					}
				default: break;
				}
				return true;
			}
		});
	}
	
	@SuppressWarnings("static-access")
	public void refreshborder()
	{
		
		
	}
	
	/**
	 * Fills the pack list with the file packs of the selected sub-module.
	 * **/
	private void getPackList() {
		try {
			// border1 loads packs of type "Borders" and border2 packs of type "Frames", both in
			// category "Borders and Frames". Any other submode leaves the adapter without a list.
			if(SELETED_SUBMODE==R.string.border1){
				List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Borders and Frames", "Borders");
				
				System.out.println("<<< size is  "+list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);
				
			}
			
			else if(SELETED_SUBMODE==R.string.border2){
				List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Borders and Frames", "Frames");
				
				System.out.println("<<< size is  "+list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);
			}
		}
			 catch (SQLException e) {

			e.printStackTrace();
			}

	
	}
	
	/**
	 * @return the file pack category name for the selected sub-module
	 * **/
	public String getstring(){
		// Returns null for any submode other than border1 or border2; onResume passes this value
		// as the pack type.
		String getCategoryName = null;
		if(subname==R.string.border1) {
			getCategoryName = "Borders";
			
		}else if(subname==R.string.border2) {
			getCategoryName = "Frames";
			
		}
		
		
		return getCategoryName;
		
	}
	
	/**
	 * @return the file pack effect category name for the selected sub-module
	 * **/
	public String effecCatgariesGetString(){
		// Both submodes share one category; other submodes give null.
		String effecCategories = null;
		if(subname==R.string.border1) {
			effecCategories = "Borders and Frames";
			
		}else if(subname==R.string.border2) {
			effecCategories = "Borders and Frames";
			
		}
		
		return effecCategories;
		
	}
	
	GetFilePacksDownloaded getFilePacksDownloaded;
	ArrayList<String> groupListimage;
	Map<String, List<String>> laptopCollection;
	private Button more_btn;
	@Override
	public void onImageDownloadComplete(List<Pack> response) {
		 // All per-pack lists are rebuilt on each callback. pack is reset even when the response
		 // is null or empty, so the frameLayout toggle then keeps the downloaded-packs button
		 // hidden.
		 arrayList_forpacks = new ArrayList<ArrayList<String>>();
		 arrayList_forpacksname=new ArrayList<ArrayList<String>>();
		 arrayList_forpackssrc = new ArrayList<ArrayList<String>>();
			pack = new ArrayList<Pack>();
			if(response!=null){
			if(response!=null  && response.size()>0){
			pack.addAll(response);
			setlistpack();}}
		// init rebuilds the footer strip and createGroupList empties the group lists; both must
		// run before the loop below adds groups.
		init();
		createGroupList();
	
		if(response!=null  && response.size()>0){
			// The downloaded-packs button stays hidden while the bundled strip is showing, because
			// frameLayout's listener reveals it later.
			if(horizontalListView.getVisibility()==View.VISIBLE){
				frameLayout1.setVisibility(View.GONE);}
			
			else{
				frameLayout1.setVisibility(View.VISIBLE);
				setdefaulDownl();
			}
			// groupList is filled in response order, which matches pack order; createCollection
			// relies on this to find each group's lists by index.
			for (int i = 0; i < response.size(); i++) {

				groupList.add(response.get(i).getName());
				groupListimage.add(response.get(i).getThumb());
			}

			
			createCollection();
			
			// A new adapter is built on every callback, so the list always reflects the latest
			// response.
			expListAdapter = new ExpandableListviewAdapterPa(this);
			expListAdapter.setlistgroup(groupList);
			expListAdapter.setListParentImage(groupListimage);
			expListAdapter.setlistname(laptopCollectionname);
			expListAdapter.setlistpackthumb(laptopCollection);// set paack thum
			horizontalListViewdown.setAdapter(expListAdapter);
			expListAdapter.notifyDataSetChanged();

		}}

	
	/**
	 * For each pack in order, collects its components' large image URLs, thumbnails and names into
	 * three new lists and appends them to the parallel arrays. After the loop, the fields keep the
	 * last pack's lists.
	 */
	public void setlistpack(){
		for(int i=0;i<pack.size();i++){
			shop_listhumb=new ArrayList<String>();
			thumbname=new ArrayList<String>();
			shop_listsrc = new ArrayList<String>();
			Pack packs= pack.get(i);
			Collection<PackComponents>	packComponents=packs.getList();
			for (PackComponents packComponents2 : packComponents) {
				shop_listsrc.add(packComponents2.getLargeimageUrl());
				shop_listhumb.add(packComponents2.getThumb());
			thumbname.add(packComponents2.getName());
			
			}
			arrayList_forpacks.add(shop_listhumb);
			arrayList_forpacksname.add(thumbname);
			arrayList_forpackssrc.add(shop_listsrc);

		}
	
	}
	/**
	 * Returns the last pack's lists built by setlistpack: 1 gives thumbnails, 2 gives sources and
	 * 3 gives names. Any other value, or a call before setlistpack, gives null.
	 */
	public ArrayList<String> getLListPack(int in)
	{
	ArrayList<String> list=null;
	switch (in) {
	case 1:
		list = shop_listhumb;
		break;
	case 2:
		list = shop_listsrc;
		break;
	case 3:
		list = thumbname;
		break;

	default:
		break;
	}
	return list;
	
	}
	
	
	List<String> groupList;
	ExpandableHListView expListView;
	ExpandableListviewAdapterPa expListAdapter;
	List<String> childList;
	Map<String, List<String>> laptopCollectionname;
	List<String> childListname;
	private void createGroupList() {
		
		 groupList = new ArrayList<String>();
		 groupListimage = new ArrayList<String>();

	}

	/**
	 * Maps each group name to its pack's thumbnails and names by scanning for the pack with the
	 * same name. put runs on every inner step, so the last write uses the newest match. For groups
	 * [A,B], B first gets A's lists at i=0 and then its own at i=1. With duplicate names, the
	 * later pack's lists win.
	 */
	private void createCollection() {
		// preparing laptops collection(child)
		laptopCollection = new LinkedHashMap<String, List<String>>();
		// LinkedHashMap keeps the groups in the same order as groupList for the adapter.
		laptopCollectionname = new LinkedHashMap<String, List<String>>();
		
		
		
		for (String laptop : groupList) {
			
				for(int i=0;i<groupList.size();i++){
					if (laptop.equals(pack.get(i).getName())){
				
				loadChild(arrayList_forpacks.get(i));// paack thum load
				loadChildname(arrayList_forpacksname.get(i));
					}

					laptopCollection.put(laptop, childList);
					laptopCollectionname.put(laptop, childListname);
				}	
			
		}
	}

	// here we maintain our laptops collection
	private void loadChild(ArrayList<String> laptopModels) {
		// Copies the pack's list into a new one, so the map entries do not share the lists held in
		// arrayList_forpacks.
		childList = new ArrayList<String>();
		for (String model : laptopModels)
			childList.add( model);

	}
	private void loadChildname(ArrayList<String> laptopModelsname) {
		childListname = new ArrayList<String>();
		for (String modelname : laptopModelsname)
			childListname.add(modelname);

	}
	
	
	/**
	 * Builds mix_list so that a downloaded child lands just after the bundled sources. With 8
	 * bundled sources and childp 2, n is 10 and mix_list.get(10) is the pack's third image path.
	 * The leading entries only pad the index, because applyEffect takes the resource branch below
	 * src_arr.length.
	 */
	private void applyforfolder(int groupp,int childp) {
    mix_list = new ArrayList<String>();
			 
	  for(int i=0;i<ResourceLoader.getInstance().src_arr.length;i++){
	  mix_list.add(String.valueOf(ResourceLoader.getInstance().src_arr[i]));}
	  
	  mix_list.addAll(arrayList_forpackssrc.get(groupp));
	  int n=ResourceLoader.getInstance().src_arr.length+childp;
	  // Highlights the chosen child in the expandable list.
	  expListAdapter.setposition(childp);
	  expListAdapter.notifyDataSetChanged();
		button_preview.setPressed(false);
    	   main_image.setVisibility(View.VISIBLE);
    		show_image.setVisibility(View.VISIBLE);
    	selecteIndex = n;
    	if(Build.VERSION.SDK_INT >= 11) {
			button_preview.setAlpha(1.0f);
		}
        
		isEffectApplied = true;
		if(mOrigBitmap != null) {
			applyEffect(n);
		}
}
/**
 * Reads the URL's content stream on the calling thread and decodes it into a Drawable set as
 * main_image's content. On IOException only the trace is printed and the image is unchanged.
 */
void downloadFile(String fileUrl){
	try {
		Drawable bitmap = Drawable.createFromStream(((InputStream)new URL(fileUrl).getContent()), "src name");
		
	
		main_image.setImageDrawable(bitmap);
	} catch (IOException e) {
		e.printStackTrace();
	}
	
}
	/**
	 * Shows purchasable packs; setlist must be called before the list asks for getCount, because
	 * list starts null.
	 */
	class PackAdapter extends BaseAdapter {

		LayoutInflater inflater = null;
		List<FilePack> list;
		Context context;

		public PackAdapter(Context context) {

			this.context = context;

			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int index) {
			return index;
		}

		@SuppressWarnings("deprecation")
		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup arg2) {

			// Inflates a row once and reuses its ViewHolder from the tag when the view is
			// recycled.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.gallery_row, null);
				viewHolder.relative=(FrameLayout) convertView.findViewById(R.id.relative);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.gift_imageview);
				viewHolder.unframeimage=(ImageView)convertView.findViewById(R.id.unframeimage);
				
				viewHolder.unfrmaepack=(ImageView)convertView.findViewById(R.id.unframepack);
				viewHolder.unfrmaepack.setVisibility(View.VISIBLE);
				viewHolder.packnam=(TextView)convertView.findViewById(R.id.unframetext);
				viewHolder.packnam.setVisibility(View.VISIBLE);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The position is stored on the row, so a recycled row's click opens the pack it now
			// shows.
			viewHolder.relative.setTag(index);
			viewHolder.relative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
					int index=(Integer) v.getTag();
					// A single handler is created on first click and shared by all rows through
					// the activity field.
					if(cartApiLandlingHandler == null)
					cartApiLandlingHandler = new CartApiLandlingHandler(BorderFramEffect.this);
					
						// The pack id goes through a string to an int; a NumberFormatException is
						// printed and no detail screen opens.
						cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(list.get(index).getPackId() + ""), list.get(index).getThumb(), list.get(index).getName());
					
					} catch(NumberFormatException e) {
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
			viewHolder.packnam.setText(list.get(index).getName());
			String url = list.get(index).getThumb(); 
			// Thumbnails starting with "http" load through ImageLoader; anything else is treated
			// as a local file path and decoded synchronously. A missing file leaves whatever
			// bitmap the recycled row held.
			if(url.startsWith("http")) {
				
				ImageLoader .getInstance().displayImage(url, viewHolder.image);
			}else {
				
				
				File file = new File(url);
				
				if(file.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					viewHolder.image.setImageBitmap(bitmap);
					
				}
				System.out.println("<<< path is " + url);
				
			}

			return convertView;
		}
		public class ViewHolder {
			public ImageView image,unframeimage,unfrmaepack;
			public TextView packnam;
			public FrameLayout relative;
		}
		public void setlist(List<FilePack> list) {
			this.list = list;
			
		}

	}
	CartApiLandlingHandler cartApiLandlingHandler;
	
	
	/**
	 * Rebuilds the footer strip as bundled thumbnail ids followed by the server thumbnails the
	 * user selected. This order defines applyEffect's index space. Exceptions from the server list
	 * are swallowed.
	 */
	private void init() {

		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList=new ArrayList<String>();
		for (int i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++) {
			thumb_footer_list.add(String.valueOf(ResourceLoader.getInstance().thumb_arr[i]));
			
		}
		try{
			selectedServerThumbList = ServerImageCountManager.getInstance().getSelectedServerImageList();
			
		} catch (Exception e) {

		}
		if (selectedServerThumbList != null || ServerImageCountManager.getInstance().getSelectedServerImageList() != null) {
			
			thumb_footer_list.addAll(selectedServerThumbList);
			
		} 
		
		adapter1 = new Layout_Thumb_Adapter(BorderFramEffect.this);
		horizontalListView.setAdapter(adapter1);
		adapter1.setlist(thumb_footer_list);
		
		adapter1.notifyDataSetChanged();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK from any request rebuilds the footer strip, for example to pick up newly
		// selected server thumbnails.
		switch (resultCode) {
		case Activity.RESULT_OK:
			init();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		// Both pack lists are refreshed each time the activity resumes, so packs bought or
		// downloaded elsewhere appear on return.
		getPackList();
		try {
			getFilePacksDownloaded.getAllDownloadedFilePacks(effecCatgariesGetString(), getstring());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		super.onResume();
		
		try {
			// Failures here are ignored so that app-event logging cannot stop the screen.
			AppEventsLogger.activateApp(BorderFramEffect.this, getResources().getString(R.string.applicationId));
		} catch(Exception e) {
			
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Resets the static selection in Layout_Thumb_Adapter and the static bmImg, so the next
		// launch starts with nothing selected.
		Layout_Thumb_Adapter.position1=-1;
		bmImg = null;
		if(selectedServerThumbList !=null)
			selectedServerThumbList.clear();
		
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		
		/**
		 * This code manage button_preview click listener and main image visibility for preview image.
		 */
		if (button_preview.isPressed()) {
			button_preview.setPressed(false);
			if (Build.VERSION.SDK_INT >= 11) {
				button_preview.setAlpha(1.0f);
			}
			main_image.setVisibility(View.VISIBLE);
			show_image.setVisibility(View.VISIBLE);
		}      
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		
		
	}
	
	/**
	 * This method show progress when the progress dialog is called.
	 */
	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		// Id 1 creates the "Please wait" HUD and keeps it in the dialog field; any other id yields
		// null.
		ProgressHUD dialog = null;
		switch (id) {
			case 1:
				dialog = ProgressHUD.show(BorderFramEffect.this, "Please wait ....", true, false);
				this.dialog = dialog;
				
					break;
			default:
			dialog = null;
		}
		return dialog;
	}
	
	

	@Override
	public void cancel() {
		
		// Closes the screen without saving.
		finish();
	}

	@Override
	public void apply() {
		
			// isSaved is static, so other screens can see that a save happened.
			isSaved = true ;
			
			// The drawing cache holds the photo together with its border background. It is copied
			// before saving, and the copy is recycled afterwards, so saveBitmap must have finished
			// with it by then.
			imageviewlayout.buildDrawingCache();
            imageviewlayout.setDrawingCacheEnabled(true);
            imageviewlayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            Bitmap temp = Bitmap.createBitmap(imageviewlayout.getDrawingCache());
            headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());
            imageviewlayout.setDrawingCacheEnabled(false);
            imageviewlayout.destroyDrawingCache();
            if(temp!=null){
            	temp.recycle();
            	
            }
		
	}
	
	/***
	 * This method is called when needed to apply effect for image.
	 * @param index
	 */
	private void applyEffect(int index) {

		// The HUD is shown first. The resource and file branches close it synchronously, while the
		// server branch relies on the displayer or headerMaster's listener to close it.
		progressHUD = ProgressHUD.show(BorderFramEffect.this, "Please wait ...", true, false);
		adapter1.setposition(index);
		// Indices below src_arr.length are bundled resources. Higher indices are pack image files
		// when mix_list is set, or else server thumbnails from thumb_footer_list. With 8 bundled
		// sources, index 10 is mix_list.get(10) or thumb_footer_list.get(10).
		if (index < ResourceLoader.getInstance().src_arr.length) {

			Bitmap temp = BitmapFactory.decodeResource(getResources(), ResourceLoader.getInstance().src_arr[index]);
			
			/**
			 * Set BackgroundResource instead of setImage for showing footer selection.
			 */
			main_image.setBackgroundDrawable(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(
					temp, 
					mOrigBitmap.getWidth(),
					mOrigBitmap.getHeight(), false)));
			
			
			progressHUD.cancel();
		}
		else if(mix_list != null && index <mix_list.size() ) {
			
			
			Bitmap temp = BitmapFactory.decodeFile(mix_list.get(index));
			
			/**
			 * Set BackgroundResource instead of setImage for showing footer selection.
			 */
			main_image.setBackgroundDrawable(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(
					temp, 
					mOrigBitmap.getWidth(),
					mOrigBitmap.getHeight(), false)));
			
			progressHUD.cancel();
		}
		
	else {
			headerMaster.setMyContext(BorderFramEffect.this);
			headerMaster.setProgressHUD(progressHUD);
			
			ImageLoader.getInstance()
					.displayImage("db://" + URI + thumb_footer_list.get(index),
							main_image, options, headerMaster.imageLoadingListener);
		
	}
	// Refreshes the footer so the highlight set by setposition is drawn.
	adapter1.notifyDataSetChanged();
	}
	LoadImage.ImageLoadCallback imLoadCallback = new LoadImage.ImageLoadCallback() {
		
		@SuppressLint("NewApi")
		@Override
		public void onLoadFailed(String message) {
			
			
		}
		
		@SuppressWarnings("deprecation")
		@Override
		public void onLoadComplete(Bitmap bitmap) {
			// A null bitmap is stored but leaves both views untouched.
			mOrigBitmap = bitmap;
			if (mOrigBitmap != null) {
				show_image.setImageBitmap(mOrigBitmap);
				
				main_image.setBackgroundDrawable(new BitmapDrawable(getResources(), mOrigBitmap));
				
				// SELECTED_EFFECT_ID comes from the "AutoEffect" extra; -1 skips the automatic
				// border. A missing extra reads as 0, and values above 7 are reset to 0, so 9
				// applies the first bundled border.
				if(SELECTED_EFFECT_ID != -1) {
					
					if(SELECTED_EFFECT_ID > 7) {
						SELECTED_EFFECT_ID = 0;
					}
					applyEffect(SELECTED_EFFECT_ID);
					if(Build.VERSION.SDK_INT >= 11) {
						button_preview.setAlpha(1.0f);
					}
				}
			}
			
		}
	};
	/**
	 * Field initializers run in declaration order, so imLoadCallback is already set when LoadImage
	 * is constructed.
	 */
	private LoadImage loadImage = new LoadImage(this, imLoadCallback);
	
	
	@Override
	public void onStart() {
		
		super.onStart();
		// Starts an analytics session that onStop ends.
		AppAnalytics.startSession(BorderFramEffect.this);
	
	}

	
	@Override
	public void onStop() {
	
		

		AppAnalytics.stopSession(BorderFramEffect.this);
		super.onStop();
	}
	

	private ArrayList<String> thumb_footer_list;
	 /**
	  * Sets both toggle backgrounds for the current submode; any other submode leaves the layout
	  * defaults.
	  */
	 public void setdefaulitborder(){
	 	if(subname==R.string.border1)
	 	{
	 	 frameLayout.setBackgroundResource(R.drawable.selfie_borderaa);
	 		frameLayout1.setBackgroundResource(R.drawable.d_border);
	 	}
	 	
	 	else if(subname==R.string.border2)
	 	{
	 		frameLayout.setBackgroundResource(R.drawable.frames);
	 		frameLayout1.setBackgroundResource(R.drawable.d_frames);
	 	}	
	 }
	 
	 /**
	  * Refreshes only the downloaded-packs toggle background once packs are known to exist.
	  */
	 public void setdefaulDownl(){
		 	if(subname==R.string.border1)
		 	{
		 	
		 		frameLayout1.setBackgroundResource(R.drawable.d_border);
		 	}
		 	
		 	else if(subname==R.string.border2)
		 	{
		 		frameLayout1.setBackgroundResource(R.drawable.d_frames);
		 	}	 
		 }

}
