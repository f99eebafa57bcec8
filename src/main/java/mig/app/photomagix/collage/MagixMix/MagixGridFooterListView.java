/*
 * Builds the footer of a collage screen that offers built-in layout thumbnails, a shop list of
 * "Magix Mix" packs and an expandable list of downloaded packs. onCreate wires the views, and
 * onStart asks GetFilePacksDownloaded for downloaded "Collages"/"Magix Mix" packs; that helper was
 * given this activity as its OnImageDownloadComplete listener. onImageDownloadComplete then
 * rebuilds every pack list, parses each component's layout JSON into MagixGridDataJsonNew objects,
 * fills the three lists and sets the click toggles that switch between them. Subclasses read the
 * parsed layouts through getFunEffectNew and getLListPack.
 */
package mig.app.photomagix.collage.MagixMix;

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
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.server.apdapter.ExpandableListviewAdapterPa;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.utility.HeaderMaster;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract, so only subclasses are launched; it listens both for header actions and for the
 * downloaded-pack query result.
 */
public abstract class MagixGridFooterListView extends Activity implements
		HeaderMaster.Action, OnImageDownloadComplete {
	/**
	 * Read from the "AutoEffect" intent extra in onCreate; it stays 0 when that extra cannot be
	 * read.
	 */
	protected int SELECTED_EFFECT_ID;
	/**
	 * Holds a string resource id taken from the "SELETED_SUBMODULE" extra and is shown as the
	 * screen title.
	 */
	private int SELETED_SUBMODE;
	public HeaderMaster header;
	static int count1 = 1;
	/**
	 * Only height1 is assigned here, in init, from the display height.
	 */
	static int width1, height1, footerh;
	int count2 = 0;
	public Layout_Thumb_Adapter adapter;
	private ImageView imgViewForHideList;
	ImageView imgViewForHideListdown;
	MagixGrid mg;
	String stran;
	public Button button;
	private FrameLayout frameLayout, frameLayout1;
	public HorizontalListView listview;
	private HorizontalListView listviewForPack;
	Display display;
	/**
	 * Layouts of the pack being parsed; setlistpack replaces it per pack, so afterwards it holds
	 * the last pack's layouts.
	 */
	public ArrayList<MagixGridDataJsonNew> magixmi;
	ArrayList<String> selectedServerThumbList, img;
	ArrayList<String> thumb_footer_list;
	private HorizontalListView horizontalListView;
	ExpandableHListView horizontalListViewdown;

	protected MagixGridSetting funEffectSetting;
	/**
	 * One layout list per downloaded pack, in the same order as pack.
	 */
	public ArrayList<ArrayList<MagixGridDataJsonNew>> co_ordinate;
	protected MigDrawer slidingDrawer;

	/**
	 * Thumbs, source urls and names of one pack's components; setlistpack reassigns them per pack,
	 * so they end up as the last pack's lists.
	 */
	ArrayList<String> shop_listhumb, shop_listsrc, thumbname;

	/**
	 * Per-pack lists of component thumbs, names and source urls, indexed like pack.
	 */
	ArrayList<ArrayList<String>> arrayList_forpacks,
			arrayList_forpacksname, arrayList_forpackssrc;

	/**
	 * Selector 1 returns thumbs, 2 source urls, 3 names of the last pack setlistpack handled; any
	 * other value returns null, and all three are null before any downloaded pack was processed.
	 */
	public ArrayList<String> getLListPack(int which) {
		switch (which) {
		case 1:
			return shop_listhumb;
		case 2:
			return shop_listsrc;
		case 3:
			return thumbname;
		}
		return null;
	}

	public void startada() {

	}

	ShopingCartApiHandle shopingCartApiHandle;
	PackAdapter packAdapter;
	CartApiLandlingHandler cartApiLandlingHandler;
	GetFilePacksDownloaded getFilePacksDownloaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only creates helpers and finds views; the lists and adapters are built later, in
		// onImageDownloadComplete.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.magix_bottom);
		shopingCartApiHandle = new ShopingCartApiHandle(this);
		packAdapter = new PackAdapter(this);
		// Passing this activity as the listener is what routes the query started in onStart to
		// onImageDownloadComplete.
		getFilePacksDownloaded = new GetFilePacksDownloaded(this,
				MagixGridFooterListView.this);

		funEffectSetting = new MagixGridSetting(this);
		mg = new MagixGrid();

		header = new HeaderMaster(this);

		TextView txtView = (TextView) findViewById(R.id.name_of_effect);
		// If the intent has no extras, getExtras() returns null and the exception is caught,
		// leaving SELECTED_EFFECT_ID at 0.
		try {
			if (getIntent() != null)
				SELECTED_EFFECT_ID = getIntent().getExtras()
						.getInt("AutoEffect");
			System.out.println("<<<selid=" + SELECTED_EFFECT_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (getIntent() != null)
				SELETED_SUBMODE = getIntent().getExtras().getInt(
						"SELETED_SUBMODULE");
			// Missing extras throw, and an absent key gives 0, for which getString throws too;
			// both cases fall back to the funeffect title.
			txtView.setText(getResources().getString(SELETED_SUBMODE));
		} catch (Exception e) {
			txtView.setText(getResources().getString(R.string.funeffect));
		}

		listview = (HorizontalListView) findViewById(R.id.listview);
		horizontalListViewdown = (ExpandableHListView) findViewById(R.id.listview1);
		listviewForPack = (HorizontalListView) findViewById(R.id.listviewForPack);
		frameLayout = (FrameLayout) this.findViewById(R.id.frameLayout);
		frameLayout.setBackgroundResource(R.drawable.magix_mixan);
		imgViewForHideList = (ImageView) findViewById(R.id.imgViewForHideList);
		imgViewForHideListdown = (ImageView) findViewById(R.id.imgVForPackList);
		
		frameLayout1 = (FrameLayout) this.findViewById(R.id.downloadimageframe);
		
		display = this.getWindowManager().getDefaultDisplay();

		MagixGridList.setFunEffect(MagixGridList.effect_image_count.length);

		slidingDrawer = (MigDrawer) findViewById(R.id.slidingDrawer);

	}

	ExpandableListviewAdapterPa expListAdapter;
	ExpandableHListView expListView;
	List<String> groupList;
	ArrayList<String> groupListimage;
	List<String> childList;
	List<String> childListname;
	/**
	 * Maps from pack name to that pack's component thumbs and names, fed to the expandable list
	 * adapter.
	 */
	Map<String, List<String>> laptopCollection, laptopCollectionname;

	/**
	 * Copy of the downloaded packs; its order defines the indexes of every per-pack list.
	 */
	List<Pack> pack;

	/**
	 * Needs adapter to be set first; any exception, a null adapter included, is swallowed and the
	 * click listeners are then not attached.
	 */
	private void init() {
		try {
			thumb_footer_list = new ArrayList<String>();
			selectedServerThumbList = new ArrayList<String>();
			int i;

			// Each value of ResourceLoader's thumb_arr becomes one string entry in the built-in
			// thumbnail list.
			for (i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++) {
				thumb_footer_list
						.add(String.valueOf(ResourceLoader.getInstance().thumb_arr[i]));
			}
			adapter.setlist(thumb_footer_list);
			height1 = display.getHeight();
			listview.setAdapter(adapter);

			// Toggles between the built-in thumbnails and the pack list
			frameLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Hiding the built-in list shows the shop pack list, and shows the
					// downloaded-packs toggle only when pack holds at least one entry.
					if (listview.getVisibility() == View.VISIBLE) {
						listview.setVisibility(View.GONE);
						imgViewForHideList.setVisibility(View.GONE);
						listviewForPack.setVisibility(View.VISIBLE);
						if(pack!=null&&pack.size()>0)
						frameLayout1.setVisibility(View.VISIBLE);
						else{
							frameLayout1.setVisibility(View.GONE);
						}
						
					} else {
						// Going back also hides the expandable downloaded list, so only the
						// built-in list stays on screen.
						listview.setVisibility(View.VISIBLE);
						imgViewForHideList.setVisibility(View.VISIBLE);
						horizontalListViewdown.setVisibility(View.GONE);
						listviewForPack.setVisibility(View.GONE);
						frameLayout1.setVisibility(View.GONE);

					}

				}
			});
			// Toggles between the downloaded packs and the pack list
			frameLayout1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Swaps the expandable downloaded list with the shop pack list; the built-in
					// list is not touched.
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
	 * Loads shop packs for category "Collages" and subcategory "Magix Mix" from the local store,
	 * using 100 as the first argument.
	 */
	private void getPackList() {
		try {
			// Only SQLException is caught here; any other exception goes up to
			// onImageDownloadComplete.
			List<FilePack> list = shopingCartApiHandle.getFilePackByCatagoryName(100,"Collages","Magix Mix");
			System.out.println("<<< size is  " + list.size());
			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows one row per FilePack with its name and thumbnail; a tap opens that pack's detail
	 * through CartApiLandlingHandler.
	 */
	class PackAdapter extends BaseAdapter {
		LayoutInflater inflater;
		Context context;

		public PackAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			// Sets up the shared ImageLoader only once, because isInited() is checked first.
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoaderNew.initImageLoader(context);
			}
		}

		List<FilePack> list;

		/**
		 * Throws if setlist was never called, since list is still null then.
		 */
		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Returns the position itself, not the FilePack.
		 */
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

			// Rows are recycled, so the position is stored on the view at each bind and read back
			// on tap instead of being captured once.
			viewHolder.relative.setTag(position);

			viewHolder.relative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Shadows the getView parameter with the position of the row actually tapped.
					int position = (Integer) v.getTag();

					// Created on first tap and reused afterwards.
					if (cartApiLandlingHandler == null) {
						cartApiLandlingHandler = new CartApiLandlingHandler(
								MagixGridFooterListView.this);
					}
					try {
						// Concatenating with "" turns the pack id into a string before parsing; a
						// non-numeric id throws NumberFormatException, which is only printed.
						cartApiLandlingHandler.invokesPackDetail(
								Integer.parseInt(""
										+ list.get(position).getPackId()),list.get(position).getThumb(),list.get(position).getName());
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

			String url = list.get(position).getThumb();
			// Urls starting with "http" load through ImageLoader; anything else is read as a local
			// file path and decoded on the calling thread.
			if (url.startsWith("http")) {
				ImageLoader.getInstance().displayImage(url, viewHolder.image);
			} else {

				File file = new File(url);
				// When the file is absent, the image view keeps whatever bitmap it last showed.
				if (file.exists()) {
					Bitmap myBitmap = BitmapFactory.decodeFile(file
							.getAbsolutePath());
					viewHolder.image.setImageBitmap(myBitmap);
				}

				System.out.println("<<< path is " + url);

			}

			return convertView;
		}

		public class ViewHolder {
			public ImageView image, unframeimage, unfrmaepack;
			public FrameLayout relative;
			public TextView packnam;
		}

		public void setlist(List<FilePack> list) {
			this.list = list;

		}

	}

	/**
	 * Rebuilds all per-pack state from scratch on each call, so repeated onStart queries replace,
	 * not append.
	 */
	@Override
	public void onImageDownloadComplete(List<Pack> list) {
		arrayList_forpacks = new ArrayList<ArrayList<String>>();
		arrayList_forpacksname = new ArrayList<ArrayList<String>>();
		arrayList_forpackssrc = new ArrayList<ArrayList<String>>();
		co_ordinate = new ArrayList<ArrayList<MagixGridDataJsonNew>>();
		pack = new ArrayList<Pack>();
		
		// setlistpack needs pack filled and the four per-pack lists created above, so this order
		// must hold.
		if (list != null && list.size() > 0) {
			pack.addAll(list);
			setlistpack();
		}

		// Must exist before init, which hands it the built-in thumbnail list.
		adapter = new Layout_Thumb_Adapter(this);

		init();
		getPackList();
		// Creates empty groupList and groupListimage, which the loop below fills; a null or empty
		// result leaves them empty and no expandable adapter is set.
		createGroupList();

		if (list != null && list.size() > 0) {

			// The downloaded-packs toggle stays hidden while the built-in list is shown.
			if(listview.getVisibility()==View.VISIBLE){
				frameLayout1.setVisibility(View.GONE);
			}
			else{
				frameLayout1.setVisibility(View.VISIBLE);
				frameLayout1.setBackgroundResource(R.drawable.d_stardom);
			}
			
			// groupList gets the names in pack order, so index i in groupList matches index i in
			// pack and the per-pack lists.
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
			System.out.println("happy new year 2015==group" + groupList.size());
		}  
	}


	/**
	 * For each pack, gathers its components' thumbs, names and source urls and parses each
	 * component's coordinate JSON into magixmi.
	 */
	public void setlistpack() {

		for (int i = 0; i < pack.size(); i++) {

			shop_listhumb = new ArrayList<String>();
			thumbname = new ArrayList<String>();
			shop_listsrc = new ArrayList<String>();
			magixmi = new ArrayList<MagixGridDataJsonNew>();
			Pack p = pack.get(i);

			Collection<PackComponents> packComponents = p.getList();

			for (PackComponents pc : packComponents) {

				shop_listsrc.add(pc.getLargeimageUrl());

				shop_listhumb.add(pc.getThumb());
				thumbname.add(pc.getName());

				try {
					// A component whose JSON fails to parse still adds its thumb, name and url
					// above but adds nothing to magixmi.
					parseJson(pc.getImage_Cordinates());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// The lists are added by reference; the fields keep pointing at this last set after
			// the loop.
			arrayList_forpacks.add(shop_listhumb);
			arrayList_forpacksname.add(thumbname);
			arrayList_forpackssrc.add(shop_listsrc);
			co_ordinate.add(magixmi);
		}

	}

	private void createGroupList() {
		groupList = new ArrayList<String>();
		groupListimage = new ArrayList<String>();
	}

	/**
	 * Keys follow groupList order because LinkedHashMap keeps insertion order; a name seen again
	 * keeps its first position.
	 */
	private void createCollection() {

		laptopCollection = new LinkedHashMap<String, List<String>>();
		laptopCollectionname = new LinkedHashMap<String, List<String>>();

		for (String laptop : groupList) {
			// Relies on groupList and pack having the same size and order, as built in
			// onImageDownloadComplete.
			for (int i = 0; i < groupList.size(); i++) {
				if (laptop.equals(pack.get(i).getName())) {
					loadChild(arrayList_forpacks.get(i));
					loadChildname(arrayList_forpacksname.get(i));
				}
				// Put runs on every inner pass, so the final value is the child list of the last
				// pack whose name matches; for two packs both named "A", key "A" ends with the
				// second pack's thumbs.
				laptopCollection.put(laptop, childList);
				laptopCollectionname.put(laptop, childListname);
			}
		}

	}

	/**
	 * Copies the given list into a new childList; loadChildname does the same for names.
	 */
	private void loadChild(ArrayList<String> laptopModels) {
		childList = new ArrayList<String>();

		for (String model : laptopModels) {
			childList.add(model);
		}

	}

	private void loadChildname(ArrayList<String> laptopModelsname) {
		childListname = new ArrayList<String>();

		for (String modelname : laptopModelsname) {
			childListname.add(modelname);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked; on RESULT_OK the built-in list and toggles are set up again
		// with the current adapter.
		switch (resultCode) {
		case Activity.RESULT_OK:
			init();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Starts the downloaded-pack query at every start, so the lists are rebuilt each time the
	 * activity comes back.
	 */
	@Override
	public void onStart() {
		try {
			getFilePacksDownloaded.getAllDownloadedFilePacks("Collages","Magix Mix");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		super.onStart();
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}

	public static Bitmap bmImg = null;

	/**
	 * Parses the layout coordinates of one pack component and appends them to magixmi.
	 */
	public void parseJson(final String json_Cordinates) throws Exception {

		// This local mg shadows the MagixGrid field; one object collects every key of a single
		// component.
		MagixGridDataJsonNew mg=new MagixGridDataJsonNew();


		JSONObject mainObj = new JSONObject(json_Cordinates);
		System.out.println("12346575899===="+mainObj);
		

		// getJSONArray throws JSONException for a missing key, which aborts the whole component
		// and reaches the catch in setlistpack.
		JSONArray coun = mainObj.getJSONArray("effect_image_count");

		// An empty "effect_image_count" array throws here, since index 0 is read before the loop.
		System.out.println("Tuesday...data here" + coun.getInt(0));
		for (int i = 0; i < coun.length(); i++) {

			// setEffect_count is called once per element, in order.
			mg.setEffect_count(coun.getInt(i));
			System.out.println("Tuesday...data here..effect counts" + coun.getInt(i));
		}

		JSONArray left = mainObj.getJSONArray("left");
		// Each inner array gets a fresh int array, and the setter is called after each element is
		// stored; for "left":[[10,20],[30,40]] setLeft receives [10,0], [10,20], [30,0] and
		// [30,40]. An empty outer array means setLeft is never called; the other keys below follow
		// the same pattern.
		for (int i = 0; i < left.length(); i++) {
			JSONArray jArray = left.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setLeft(int_array);
				
				System.out.println("Tuesday...data here==left==" + int_array[j]);
			}

		}
		JSONArray right = mainObj.getJSONArray("right");
		for (int i = 0; i < right.length(); i++) {
			JSONArray jArray = right.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setRight(int_array);
				
				System.out.println("Tuesday...data here==right==" + int_array[j]);
			}
		}
		JSONArray top = mainObj.getJSONArray("top");
		for (int i = 0; i < top.length(); i++) {
			JSONArray jArray = top.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setTop(int_array);
				
				System.out.println("Tuesday...data here=top==" + int_array[j]);
			}
		}
		JSONArray bottom = mainObj.getJSONArray("bottom");
		for (int i = 0; i < bottom.length(); i++) {
			JSONArray jArray = bottom.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setBottom(int_array);
				
				System.out.println("Tuesday...data here=bottom==" + int_array[j]);
			}
		}
		JSONArray width = mainObj.getJSONArray("width");
		for (int i = 0; i < width.length(); i++) {
			JSONArray jArray = width.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setWidth(int_array);
				
				System.out.println("Tuesday...data here=width==" + int_array[j]);
			}
		}
		JSONArray height = mainObj.getJSONArray("height");
		for (int i = 0; i < height.length(); i++) {
			JSONArray jArray = height.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setHeight(int_array);
				
				System.out.println("Tuesday...data here==height==" + int_array[j]);
			}
		}
		JSONArray gravity = mainObj.getJSONArray("gravity");
		for (int i = 0; i < gravity.length(); i++) {
			JSONArray jArray = gravity.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setGravity(int_array);
				
				System.out.println("Tuesday...data here==gravity==" + int_array[j]);
			}
		}
		JSONArray gravity_delete = mainObj.getJSONArray("gravity_delete_button");
		for (int i = 0; i < gravity_delete.length(); i++) {
			JSONArray jArray = gravity_delete.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setGravity_delete(int_array);
				
				System.out.println("Tuesday...data here=gdb==" + int_array[j]);
			}
		}
		JSONArray delete_left_margin = mainObj.getJSONArray("delete_left_margin");
		for (int i = 0; i < delete_left_margin.length(); i++) {
			JSONArray jArray = delete_left_margin.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setDelete_left_margin(int_array);
				
				System.out.println("Tuesday...data here=dlm==" + int_array[j]);
			}
		}
		
		JSONArray delete_top_margin = mainObj.getJSONArray("delete_top_margin");
		for (int i = 0; i < delete_top_margin.length(); i++) {
			JSONArray jArray = delete_top_margin.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setDelete_top_margin(int_array);
				
				System.out.println("Tuesday...data here=dtm==" + int_array[j]);
			}
		}
		
		JSONArray delete_right_margin = mainObj.getJSONArray("delete_right_margin");
		for (int i = 0; i < delete_right_margin.length(); i++) {
			JSONArray jArray = delete_right_margin.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setDelete_right_margin(int_array);
				
				System.out.println("Tuesday...data here=drm==" + int_array[j]);
			}
		}
		
		JSONArray delete_bottom_margin = mainObj.getJSONArray("delete_bottom_margin");
		for (int i = 0; i < delete_bottom_margin.length(); i++) {
			JSONArray jArray = delete_bottom_margin.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setDelete_bottom_margin(int_array);
				
				System.out.println("Tuesday...data here=dbm==" + int_array[j]);
			}
		}
		
		JSONArray image_scale = mainObj.getJSONArray("image_scale");
		for (int i = 0; i < image_scale.length(); i++) {
			JSONArray jArray = image_scale.getJSONArray(i);
			// Same pattern with floats: each getDouble value is cast to float before it is stored.
			float[] Float_array = new float[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				Float_array[j] = (float) jArray.getDouble(j);
				mg.setScale(Float_array);
				
				System.out.println("Tuesday...data here=scale==" + Float_array[j]);
			}
		}
		
		JSONArray add_button_Left = mainObj.getJSONArray("add_button_left");
		for (int i = 0; i < add_button_Left.length(); i++) {
			JSONArray jArray = add_button_Left.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setAdd_button_Left(int_array);
				
				System.out.println("Tuesday...data here=abl==" + int_array[j]);
			}
		}
		
		JSONArray add_button_Top = mainObj.getJSONArray("add_button_top");
		for (int i = 0; i < add_button_Top.length(); i++) {
			JSONArray jArray = add_button_Top.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setAdd_button_Top(int_array);
				
				System.out.println("Tuesday...data here=abt==" + int_array[j]);
			}
		}
		
		JSONArray add_button_Right = mainObj.getJSONArray("add_button_right");
		for (int i = 0; i < add_button_Right.length(); i++) {
			JSONArray jArray = add_button_Right.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setAdd_button_Right(int_array);
				
				System.out.println("Tuesday...data here=abr==" + int_array[j]);
			}
		}
		
		JSONArray add_button_Bottom = mainObj.getJSONArray("add_button_bottom");
		for (int i = 0; i < add_button_Bottom.length(); i++) {
			JSONArray jArray = add_button_Bottom.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setAdd_button_Bottom(int_array);
				
				System.out.println("Tuesday...data here=abm==" + int_array[j]);
			}
		}
		
		JSONArray add_button_gravity = mainObj.getJSONArray("add_button_gravity");
		for (int i = 0; i < add_button_gravity.length(); i++) {
			JSONArray jArray = add_button_gravity.getJSONArray(i);
			int[] int_array = new int[jArray.length()];
			for (int j = 0; j < jArray.length(); j++) {
				int_array[j] = jArray.getInt(j);
				mg.setAdd_button_Gravity(int_array);
				
				System.out.println("Tuesday...data here=abg==" + int_array[j]);
			}
		}
		
		// Appends to magixmi only after every key parsed, so a component that fails partway adds
		// nothing.
		magixmi.add(mg);

		System.out.println("saturday....." + "<<<<<<<" + magixmi.size());
	}

	/**
	 * Index i counts layouts in the last pack parsed by setlistpack; it throws when magixmi is
	 * null or i is out of range.
	 */
	public MagixGridDataJsonNew getFunEffectNew(int i) {

		return magixmi.get(i);
	}

	/**
	 * Reads a whole asset file into a string using the platform default charset; an IOException
	 * yields the empty string.
	 */
	public String LoadData(String inFile) {
		String tContents = "";

		try {
			InputStream stream = getAssets().open(inFile);

			// The buffer is sized by available() and filled with a single read call.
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
