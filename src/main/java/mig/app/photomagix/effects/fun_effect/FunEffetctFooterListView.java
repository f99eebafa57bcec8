/*
 * Base activity for an effect screen that shows a footer strip of effect thumbnails alongside
 * strips of shop packs. onCreate reads the chosen effect id and title resource from the launch
 * intent and binds the views. Each onResume rebuilds the thumbnail adapter and runs init, which
 * fills the footer from resource thumbnails plus server-selected images and wires the toggle
 * frames. It then runs getPackList, which fills the pack strip from the database, and asks
 * GetFilePacksDownloaded for downloaded packs. That helper reports back through
 * onImageDownloadComplete, which turns each pack into parallel thumbnail, name, source and
 * coordinate lists for the expandable pack list.
 */
package mig.app.photomagix.effects.fun_effect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.ExpandableListviewAdapterPa;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.utility.HeaderMaster;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declared abstract, so only a subclass is launched; it registers itself as the listener for
 * downloaded packs through onImageDownloadComplete.
 */
public abstract class FunEffetctFooterListView extends Activity implements
		HeaderMaster.Action, OnImageDownloadComplete {
	static int width1;
	static int height1;
	static int footerh;
	/**
	 * Taken from the "AutoEffect" extra in onCreate; stays 0 when the extras are missing, because
	 * the exception is caught.
	 */
	protected int SELECTED_EFFECT_ID;
	/**
	 * Holds a string resource id from the "SELETED_SUBMODULE" extra, used only to set the title
	 * text.
	 */
	private int SELETED_SUBMODE;
	public Button button;
	static int count1 = 1;
	public HeaderMaster header;
	protected FunEffectSetting funEffectSetting;
	FunEffect fn;
	public Layout_Thumb_Adapter adapter;
	public HorizontalListView listview;
	private HorizontalListView listviewForPack;
	private FrameLayout frameLayout;
	private ImageView imgViewForHideList;
	private HorizontalListView horizontalListView;
	/**
	 * Static, so one bitmap reference is shared by every instance of every subclass.
	 */
	public static Bitmap bmImg = null;
	/**
	 * Coordinate entries for the pack being parsed; setlistpack replaces it for each pack, so
	 * afterwards it holds the last pack's entries, which getFunEffectstardom reads.
	 */
	public ArrayList<FunEffectDataJsonNew> funlistJson;
	/**
	 * One coordinate list per pack, appended in the same order as pack and the arrayList_forpacks
	 * lists.
	 */
	public ArrayList<ArrayList<FunEffectDataJsonNew>> co_ordinate;
	protected MigDrawer slidingDrawer;
	/**
	 * Like shop_listsrc and thumbname, replaced for each pack in setlistpack and read back through
	 * getLListPack.
	 */
	ArrayList<String> shop_listhumb;
	List<String> groupList;
	List<String> childList;
	List<String> childListname;
	List<Pack> pack;
	private FrameLayout frameLayout1;
	ArrayList<String> shop_listsrc;
	ArrayList<String> selectedServerThumbList;
	Display display;
	/**
	 * Maps each pack name to its thumbnail list; LinkedHashMap keeps the groups in pack order for
	 * the expandable adapter.
	 */
	Map<String, List<String>> laptopCollection;
	Map<String, List<String>> laptopCollectionname;
	ExpandableListviewAdapterPa expListAdapter;
	ExpandableHListView expListView;
	ExpandableHListView horizontalListViewdown;
	ImageView imgViewForHideListdown;
	/**
	 * Parallel per-pack lists: index i of this list, arrayList_forpacksname, arrayList_forpackssrc
	 * and pack all describe the same pack.
	 */
	ArrayList<ArrayList<String>> arrayList_forpacks;
	ArrayList<ArrayList<String>> arrayList_forpacksname;
	ArrayList<ArrayList<String>> arrayList_forpackssrc;
	CartApiLandlingHandler cartApiLandlingHandler;
	ShopingCartApiHandle shopingCartApiHandle;
	int count2 = 0;
	PackAdapter packAdapter;
	GetFilePacksDownloaded getFilePacksDownloaded;
	ArrayList<String> img;
	ArrayList<String> thumb_footer_list;
	ArrayList<String> thumbname;
	ArrayList<String> groupListimage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws when it
		// is requested later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.horizontallist);
		shopingCartApiHandle=new ShopingCartApiHandle(this);
		packAdapter=new PackAdapter(this);
		// Passes this activity as the listener, so the downloaded-pack results arrive in
		// onImageDownloadComplete.
		getFilePacksDownloaded=new GetFilePacksDownloaded(this, this);
		funEffectSetting=new FunEffectSetting(this);
		header = new HeaderMaster(this);
		fn = new FunEffect();
		System.out.println("brunocarlamethod....oncreate()funfooterlist");
		TextView txtView = (TextView) findViewById(R.id.name_of_effect);
		// If the intent carries no extras, getExtras returns null and the resulting exception is
		// caught, leaving SELECTED_EFFECT_ID at 0.
		try {
			if (getIntent() != null)
				this.SELECTED_EFFECT_ID = getIntent().getExtras().getInt(
						"AutoEffect");
			
			System.out.println("<<<selid=" + SELECTED_EFFECT_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A missing extra makes getInt return 0, and getString(0) throws, so the catch falls back
		// to the generic fun-effect title.
		try {
			if (getIntent() != null)
				this.SELETED_SUBMODE = getIntent().getExtras().getInt(
						"SELETED_SUBMODULE");
			txtView.setText(getResources().getString(SELETED_SUBMODE));

		} catch (Exception e) {
			txtView.setText(getResources().getString(R.string.funeffect));
		}

		button = (Button) findViewById(R.id.button_more);
		// The more button forwards its clicks to the header helper.
		button.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { header.onClick(v); } });
		this.listview = (HorizontalListView) findViewById(R.id.listview);
		horizontalListViewdown=(ExpandableHListView)findViewById(R.id.listview1);
		listviewForPack=(HorizontalListView)findViewById(R.id.listviewForPack);
		
		this.frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		frameLayout.setBackgroundResource(R.drawable.stardom);
		this.imgViewForHideList = (ImageView) findViewById(R.id.imgViewForHideList);
		imgViewForHideListdown=(ImageView) findViewById(R.id.imgVForPackList);			 					
		frameLayout1	= (FrameLayout) findViewById(R.id.downloadimageframe);
			display = getWindowManager().getDefaultDisplay();
			FunEffectList.setFunEffect(FunEffectList.effect_image_count.length);

		slidingDrawer = (MigDrawer) findViewById(R.id.slidingDrawer);
	}

	/**
	 * Rebuilds the footer thumbnail list and the two toggle listeners; it runs from onResume, so
	 * it must find adapter already created there.
	 */
	private void init() {
		try {
			System.out.println("FunEffetctFooterListView.init()");
			thumb_footer_list = new ArrayList<String>();
			if (ResourceLoader.getInstance().thumb_arr.length > 0) {
				// Resource thumbnail entries come first, converted with String.valueOf so they can
				// share one String list with the server image paths appended after them.
				for (int i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++) {

					thumb_footer_list.add(String
							.valueOf(ResourceLoader.getInstance().thumb_arr[i]));
				}
			}
			thumb_footer_list.addAll(ServerImageCountManager.getInstance().getSelectedServerImageList());
			adapter.setlist(thumb_footer_list);
			// Static, so the display height is shared across instances.
			height1 = display.getHeight();
			listview.setAdapter(adapter);
			 

			// Tapping the main frame switches between the effect thumbnail strip and the pack
			// strip; the download frame is shown only when at least one downloaded pack exists.
			frameLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (listview.getVisibility() == View.VISIBLE) {

						listview.setVisibility(View.GONE);
						imgViewForHideList.setVisibility(View.GONE);
						listviewForPack.setVisibility(View.VISIBLE);
						// pack is null until onImageDownloadComplete has run, so both the null
						// check and the size check are needed.
						if(pack!=null && pack.size()>0){
							frameLayout1.setVisibility(View.VISIBLE);
						}else{
							frameLayout1.setVisibility(View.GONE);
						}
						
						
					} else {
						listview.setVisibility(View.VISIBLE);
						imgViewForHideList.setVisibility(View.VISIBLE);
						horizontalListViewdown.setVisibility(View.GONE);
						listviewForPack.setVisibility(View.GONE);
						frameLayout1.setVisibility(View.GONE);
					}

				}
			});

			// Tapping the download frame swaps between the expandable downloaded-pack list and the
			// plain pack strip, so only one of them is visible.
			frameLayout1.setOnClickListener(new View.OnClickListener() {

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
		} catch (Exception e) {
		}
	
	}
	/**
	 * Loads file packs by calling getFilePackByCatagoryName with 100 and two fixed category
	 * strings, and shows them in the pack strip. A SQLException is only printed, which leaves the
	 * strip without a new list.
	 */
	private void getPackList(){
		List<FilePack> filelist;
			try {
				filelist=shopingCartApiHandle.getFilePackByCatagoryName(100, "Effects", "Stardom");
				System.out.println("<<< size is  "+filelist.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(filelist);
				// Makes the strip re-read the list it was just given.
				packAdapter.notifyDataSetChanged();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		
		
	}

	
	
	
	
	/**
	 * Each call starts from fresh collections, so repeated callbacks replace earlier data instead
	 * of appending to it. With null or empty input, pack and the group lists end up empty and the
	 * views are left as they were. Example: packs A (3 components) and B (2) give
	 * arrayList_forpacks sizes [3,2], groupList [A,B], and map entries A to 3 thumbnails and B to
	 * 2.
	 */
	@Override
	public void onImageDownloadComplete(List<Pack> paq) {
		arrayList_forpacks = new ArrayList<ArrayList<String>>();
		arrayList_forpacksname = new ArrayList<ArrayList<String>>();
		arrayList_forpackssrc = new ArrayList<ArrayList<String>>();
		co_ordinate = new ArrayList<ArrayList<FunEffectDataJsonNew>>();
		pack = new ArrayList<Pack>();
		if (paq != null && paq.size() > 0)
		{

			pack.addAll(paq);
			setlistpack();
		}

		// Runs even for empty input, so groupList and groupListimage are never null after a
		// callback.
		createGroupList();
		if (paq != null && paq.size() > 0)
		{
			// Matches the toggle in init: the download frame stays hidden while the effect strip
			// is showing.
			if (listview.getVisibility() == View.VISIBLE) {
				frameLayout1.setVisibility(View.GONE);
			} else {
				frameLayout1.setVisibility(View.VISIBLE);
				 frameLayout1.setBackgroundResource(R.drawable.d_stardom);

			}

			// Names and thumbnails are added in pack order, so index i in groupList matches index
			// i in pack, which createCollection relies on.
			for (int i = 0; i < paq.size(); i++) {
				groupList.add(paq.get(i).getName());
				groupListimage.add(paq.get(i).getThumb());

			}
			// Must follow setlistpack and the group loop, because it reads groupList, pack and the
			// per-pack lists.
			createCollection();
			expListAdapter = new ExpandableListviewAdapterPa(this);
			expListAdapter.setlistgroup(groupList);
			expListAdapter.setListParentImage(groupListimage);
			expListAdapter.setlistname(laptopCollectionname);
			expListAdapter.setlistpackthumb(laptopCollection);
			horizontalListViewdown.setAdapter(expListAdapter);
			expListAdapter.notifyDataSetChanged();
			System.out.println("happy new year 2015==group" + groupList.size());

		}

	}

	/**
	 * For each pack, fills fresh thumbnail, name, source and coordinate lists from its components
	 * in iteration order, then appends them at that pack's index. It expects
	 * onImageDownloadComplete to have created the outer lists first.
	 */
	public void setlistpack() {
		for (int i = 0; i < pack.size(); i++) {

			shop_listhumb = new ArrayList<String>();
			thumbname = new ArrayList<String>();
			shop_listsrc = new ArrayList<String>();
			funlistJson = new ArrayList<FunEffectDataJsonNew>();

			Pack pq = pack.get(i);
			Collection<PackComponents> comp = pq.getList();
			Iterator<PackComponents> itr3 = comp.iterator();
			while (itr3.hasNext()) {
				PackComponents p = itr3.next();
				shop_listsrc.add(p.getLargeimageUrl());
				shop_listhumb.add(p.getThumb());
				thumbname.add(p.getName());
			
				try {
					// A component whose JSON fails to parse is only logged, so it still gets
					// thumbnail, name and source entries but adds nothing to funlistJson.
					parseJson(p.getImage_Cordinates());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			arrayList_forpacks.add(shop_listhumb);
			arrayList_forpacksname.add(thumbname);
			arrayList_forpackssrc.add(shop_listsrc);
			co_ordinate.add(funlistJson);
			
		}

	}
	/**
	 * Selector 1 returns thumbnails, 2 large-image URLs and 3 names, and any other value returns
	 * null. The lists are the last pack's, and they are null before setlistpack has run.
	 */
	public ArrayList<String> getLListPack(int s) {
		ArrayList<String> image_list = null;
		switch (s) {
		case 1:
			image_list = shop_listhumb;
			break;
		case 2:
			image_list = shop_listsrc;
			break;

		case 3:
			image_list = thumbname;
			break;

		}

		return image_list;
	}


	private void createGroupList() {
		groupList = new ArrayList<String>();
		groupListimage=new ArrayList<String>();
	}

	/**
	 * For each group name, scans pack indexes 0 to groupList.size()-1 and stores whatever
	 * childList holds at each step. Trace for [A,B]: for A, i=0 matches, loads A's lists and
	 * stores them, and i=1 stores them again. For B, i=0 briefly stores A's lists, then i=1
	 * matches, loads B's lists and overwrites the key. If two packs share a name, the later put
	 * wins.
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

				laptopCollection.put(laptop, childList); // with pack
															// content
				laptopCollectionname.put(laptop, childListname);
			}
		}

	}

	/**
	 * Copies the thumbnails into a new list, so the map value does not share the per-pack list
	 * object.
	 */
	private void loadChild(ArrayList<String> laptopModels) {
		childList = new ArrayList<String>();
		for (String model : laptopModels)
			childList.add(model);
	}

	/**
	 * Copies the names into a new list, for the same reason as loadChild.
	 */
	private void loadChildname(ArrayList<String> laptopModelsname) {
		childListname = new ArrayList<String>();
		for (String modelname : laptopModelsname)
			childListname.add(modelname);
	}


	/**
	 * Every branch, including result code 11, breaks without acting, so results returned to this
	 * screen change nothing here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_CANCELED:
			break;

		case 11:
			break;

		case Activity.RESULT_OK:
			break;
		}

	}

	public void startada() {
	}

	/**
	 * Starts the analytics session that onStop closes, so the two calls always pair up across the
	 * visible lifetime.
	 */
	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(this);
	}

	
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		// Ends the analytics session before the framework stop work in super.onStop.
		AppAnalytics.stopSession(this);
		super.onStop();
	}

	@Override
	protected void onResume() {
		// A new adapter is created before init because init calls adapter.setlist; the footer,
		// pack strip and downloaded packs are all reloaded on every resume.
		adapter = new Layout_Thumb_Adapter(this);
		init();
		getPackList();
		try {
			getFilePacksDownloaded.getAllDownloadedFilePacks("Effects","Stardom");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		super.onResume();
		try {
			// Activates app-event logging with the application id string; any failure is ignored
			// so that resuming continues.
			AppEventsLogger.activateApp(this, getResources().getString(
					R.string.applicationId));
		} catch (Exception e) {
		}
	}
	
	/** Parses a pack component's coordinate JSON and adds the result to funlistJson. **/

	public void parseJson(String cordinte_data) throws Exception {
		// One FunEffectDataJsonNew is built for each call. getJSONArray throws if any key is
		// missing, which ends the method before the add at the bottom, so a partly parsed object
		// is never stored.
		FunEffectDataJsonNew fff = new FunEffectDataJsonNew();
		JSONObject objj = new JSONObject(cordinte_data);
		
		System.out.println("12346575899===="+cordinte_data.length());
		
		// A flat integer array; setEffect_count is called for each value in turn, so the last call
		// receives the last value.
		JSONArray arra = objj.getJSONArray("effect_image_count");
		for (int j = 0; j < arra.length(); j++) {
			int sarra = arra.getInt(j);
			fff.setEffect_count(sarra);
			System.out.println("Tuesday...data here" + sarra);

		}
		// Each key from here holds an array of integer rows. Each row is copied into a new array,
		// which is passed to the setter as it fills; for "left": [[10,20]] the last call passes
		// {10,20}.
		JSONArray arra2 = objj.getJSONArray("left");
		for (int j = 0; j < arra2.length(); j++) {
			JSONArray sarra2 = arra2.getJSONArray(j);
			int[] larra = new int[sarra2.length()];
			
			for (int k= 0; k < sarra2.length(); k++) {
				int leftarre = sarra2.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setLeft(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra3 = objj.getJSONArray("right");
		for (int j = 0; j < arra3.length(); j++) {
			JSONArray sarra3 = arra3.getJSONArray(j);
			int[] larra = new int[sarra3.length()];
			
			for (int k= 0; k < sarra3.length(); k++) {
				int leftarre = sarra3.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setRight(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra4 = objj.getJSONArray("top");
		for (int j = 0; j < arra4.length(); j++) {
			JSONArray sarra4 = arra4.getJSONArray(j);
			int[] larra = new int[sarra4.length()];
			
			for (int k= 0; k < sarra4.length(); k++) {
				int leftarre = sarra4.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setTop(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra5 = objj.getJSONArray("bottom");
		for (int j = 0; j < arra5.length(); j++) {
			JSONArray sarra5 = arra5.getJSONArray(j);
			int[] larra = new int[sarra5.length()];
			
			for (int k= 0; k < sarra5.length(); k++) {
				int leftarre = sarra5.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setBottom(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra6 = objj.getJSONArray("width");
		for (int j = 0; j < arra6.length(); j++) {
			JSONArray sarra6 = arra6.getJSONArray(j);
			int[] larra = new int[sarra6.length()];
			
			for (int k= 0; k < sarra6.length(); k++) {
				int leftarre = sarra6.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setWidth(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra7 = objj.getJSONArray("height");
		for (int j = 0; j < arra7.length(); j++) {
			JSONArray sarra7 = arra7.getJSONArray(j);
			int[] larra = new int[sarra7.length()];
			
			for (int k= 0; k < sarra7.length(); k++) {
				int leftarre = sarra7.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setHeight(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra8 = objj.getJSONArray("gravity");
		for (int j = 0; j < arra8.length(); j++) {
			JSONArray sarra8 = arra8.getJSONArray(j);
			int[] larra = new int[sarra8.length()];
			
			for (int k= 0; k < sarra8.length(); k++) {
				int leftarre = sarra8.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setGravity(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra9 = objj.getJSONArray("delete_gravity_button");
		for (int j = 0; j < arra9.length(); j++) {
			JSONArray sarra9 = arra9.getJSONArray(j);
			int[] larra = new int[sarra9.length()];
			
			for (int k= 0; k < sarra9.length(); k++) {
				int leftarre = sarra9.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setGravity_delete(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra10 = objj.getJSONArray("delete_left_margin");
		for (int j = 0; j < arra10.length(); j++) {
			JSONArray sarra10 = arra10.getJSONArray(j);
			int[] larra = new int[sarra10.length()];
			
			for (int k= 0; k < sarra10.length(); k++) {
				int leftarre = sarra10.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setDelete_left_margin(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra11 = objj.getJSONArray("delete_top_margin");
		for (int j = 0; j < arra11.length(); j++) {
			JSONArray sarra11 = arra11.getJSONArray(j);
			int[] larra = new int[sarra11.length()];
			
			for (int k= 0; k < sarra11.length(); k++) {
				int leftarre = sarra11.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setDelete_top_margin(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra12 = objj.getJSONArray("delete_right_margin");
		for (int j = 0; j < arra12.length(); j++) {
			JSONArray sarra12 = arra12.getJSONArray(j);
			int[] larra = new int[sarra12.length()];
			
			for (int k= 0; k < sarra12.length(); k++) {
				int leftarre = sarra12.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setDelete_right_margin(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra13 = objj.getJSONArray("delete_bottom_margin");
		for (int j = 0; j < arra13.length(); j++) {
			JSONArray sarra13 = arra13.getJSONArray(j);
			int[] larra = new int[sarra13.length()];
			
			for (int k= 0; k < sarra13.length(); k++) {
				int leftarre = sarra13.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setDelete_bottom_margin(larra);
				System.out.println("Tuesday...data here=dlm" + larra[k]);
				
			}
			
		}
		// Scale rows are read as doubles and narrowed to float, so a value of 0.75 is stored as
		// 0.75f.
		JSONArray arra14 = objj.getJSONArray("image_scale");
		for (int j = 0; j < arra14.length(); j++) {
			JSONArray sarra14 = arra14.getJSONArray(j);
			float[] larra = new float[sarra14.length()];
			
			for (int k= 0; k < sarra14.length(); k++) {
				float leftarre = (float) sarra14.getDouble(k);
				larra[k] = leftarre;
				
				
				fff.setScale(larra);
				System.out.println("Tuesday...data here====scale" + larra[k]);
				
			}
			
		}
		JSONArray arra15 = objj.getJSONArray("add_button_left");
		for (int j = 0; j < arra15.length(); j++) {
			JSONArray sarra15 = arra15.getJSONArray(j);
			int[] larra = new int[sarra15.length()];
			
			for (int k= 0; k < sarra15.length(); k++) {
				int leftarre = sarra15.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setAdd_button_Left(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra16 = objj.getJSONArray("add_button_top");
		for (int j = 0; j < arra16.length(); j++) {
			JSONArray sarra16 = arra16.getJSONArray(j);
			int[] larra = new int[sarra16.length()];
			
			for (int k= 0; k < sarra16.length(); k++) {
				int leftarre = sarra16.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setAdd_button_Top(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra17 = objj.getJSONArray("add_button_right");
		for (int j = 0; j < arra17.length(); j++) {
			JSONArray sarra17 = arra17.getJSONArray(j);
			int[] larra = new int[sarra17.length()];
			
			for (int k= 0; k < sarra17.length(); k++) {
				int leftarre = sarra17.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setAdd_button_Right(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra18 = objj.getJSONArray("add_button_bottom");
		for (int j = 0; j < arra18.length(); j++) {
			JSONArray sarra18 = arra18.getJSONArray(j);
			int[] larra = new int[sarra18.length()];
			
			for (int k= 0; k < sarra18.length(); k++) {
				int leftarre = sarra18.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setAdd_button_Bottom(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
		JSONArray arra19 = objj.getJSONArray("add_button_gravity");
		for (int j = 0; j < arra19.length(); j++) {
			JSONArray sarra19 = arra19.getJSONArray(j);
			int[] larra = new int[sarra19.length()];
			
			for (int k= 0; k < sarra19.length(); k++) {
				int leftarre = sarra19.getInt(k);
				larra[k] = leftarre;
				
				
				fff.setAdd_button_Gravity(larra);
				System.out.println("Tuesday...data here=" + larra[k]);
				
			}
			
		}
				// Reached only when every key parsed, so each stored entry is complete.
				funlistJson.add(fff);

				
				System.out.println("brunocarlaiamboy====="+co_ordinate.size());


	}
	/**
	 * Returns the entry at position from the last parsed pack's list. It throws if that list was
	 * never built or if position is past its end.
	 */
	public FunEffectDataJsonNew getFunEffectstardom(int position) {
		 			
		 		 		 System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<hello"+funlistJson.size());
				return funlistJson.get(position);

			}

	
	
	/**
	 * Adapter for the pack strip. It needs setlist before the strip asks for a count, and getItem
	 * returns the position rather than the FilePack.
	 */
	class PackAdapter extends BaseAdapter{
		Context context;
		List<FilePack> list;
		LayoutInflater inflater;
		public PackAdapter(Context context) {
			this.context=context;
			inflater=LayoutInflater.from(context);
			// Sets up the shared image loader only once, so that displayImage in getView can be
			// used.
			if(!ImageLoader.getInstance().isInited()){
				ImageLoaderNew.initImageLoader(context);		
			}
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

			// Inflates a row once and caches its child views in the tag; recycled rows reuse them
			// without searching the view tree again.
			if (convertView == null) {

				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.gallery_row, null);
				viewHolder.relative = (FrameLayout) convertView
						.findViewById(R.id.relative);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.gift_imageview);
				viewHolder.unframeimage = (ImageView) convertView
						.findViewById(R.id.unframeimage);
				viewHolder.unfrmaepack = (ImageView) convertView
						.findViewById(R.id.unframepack);
				viewHolder.unfrmaepack.setVisibility(View.VISIBLE);
				viewHolder.packnam = (TextView) convertView
						.findViewById(R.id.unframetext);
				viewHolder.packnam.setVisibility(View.VISIBLE);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The position is stored on the frame, so at click time the listener reads the row
			// that the recycled view currently shows.
			viewHolder.relative.setTag((Integer) position);
			viewHolder.relative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position=(Integer)v.getTag();
					// The handler is created on the first tap and then reused for later taps.
					if (cartApiLandlingHandler == null) {
							cartApiLandlingHandler = new CartApiLandlingHandler(
									FunEffetctFooterListView.this);
						}
					try {
						// The pack id is turned into a string and parsed as an int; a non-numeric
						// id raises NumberFormatException, which is only printed.
						cartApiLandlingHandler.invokesPackDetail(
								Integer.parseInt(list.get(position)
										.getPackId()+""), list.get(position).getThumb(), list.get(position).getName());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					
				}
			});
			viewHolder.unframeimage
			.setBackgroundResource(R.drawable.footer_frame);
			viewHolder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
			viewHolder.packnam.setText(list.get(position).getName());
			String url=list.get(position).getThumb();

			// Thumbnails starting with "http" are loaded through the image loader. Anything else
			// is treated as a local file path and decoded on the calling thread, and a file that
			// does not exist leaves the image view unchanged.
			if(url.startsWith("http")){
				ImageLoader.getInstance().displayImage(url, viewHolder.image);				
			}else{
				
				File file=new File(url);
				if(file.exists()){
					Bitmap b=BitmapFactory.decodeFile(file.getAbsolutePath());
					viewHolder.image.setImageBitmap(b);
				
				}
				
				System.out.println("<<< path is "+url);
			}

			return convertView;
		}
		public  void setlist(List<FilePack> list){
			 this.list=list;
		 }

		/**
		 * Holds the row's child views so that getView can reach them from the convertView tag.
		 */
		public class ViewHolder {

		

			public ImageView unfrmaepack;

			public ImageView unframeimage;

			public TextView packnam;

			public FrameLayout relative;

			public ImageView image;
		}
		
		
	}
	
	
	
}
