/*
 * Builds a shape collage: the user picks a shape mask from a strip of built-in shapes or from
 * downloaded packs, then photos, and each photo is passed with that mask to Utility.MaskBitmap at
 * WIDTH x HEIGHT and shown in a PhotoSortrView inside a LinearLayout. onResume asks
 * GetFilePacksDownloaded for the downloaded packs, and its callback onImageDownloadComplete runs
 * init, applies any auto-effect shape and fills the expandable pack list. The fields mask and
 * isFirstTime, the three background flags and the static Utility.bottom_list are shared by the
 * handlers. The first shape choice opens the gallery; later choices rebuild the collage from
 * Utility.bottom_list through the LoadData task. apply copies the layout's drawing cache and hands
 * it to HeaderMaster to save.
 */
package mig.app.photomagix.collage.othercollage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.blank.ItemList;
import mig.app.photomagix.collage.gallery.GalleryActivity;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.collage.utility.zomableviewgroup.DialogFactory;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog;
import mig.app.photomagix.server.apdapter.ExpandableListviewAdapterPa;
import mig.app.photomagix.utility.HeaderMaster;

public class OtherCollage extends Activity implements HeaderMaster.Action,OnImageDownloadComplete{
	/**
	 * Keys passed to createColorDialog; they choose the initial color and which branch of onOk
	 * runs.
	 */
	public static final String ITEM_BACKGROUND="BACKGROUND";
	public static final String ITEM_STROKE="BORDER";
	private OtherCollageSetting otherCollageSetting;
	private PhotoSortrView photoSorter ;
	public Bitmap mybitmap;
	/**
	 * Drawable made from the picture chosen in the system picker; LoadData puts it back on each
	 * new PhotoSortrView while galeryBackg is true.
	 */
	public static Drawable d;
	/**
	 * Stays true until a shape is first applied; while true, choosing a shape opens the gallery
	 * instead of rebuilding the collage.
	 */
	private boolean isFirstTime=true;
	private Bitmap mask;
	private BottomAdapter bottomAdapter;
	private HorizontalListView horizontalListView,listviewForPack;
	ExpandableHListView horizontalListViewdown;
	/**
	 * Shape position from the "AutoEffect" intent extra, with -1 meaning none; reset to -1 after
	 * its first use so later pack callbacks do not apply it again.
	 */
	private int autoeffectpos=-1;
	private HeaderMaster headerMaster;
	List<String> childList;
	List<String> childListname;
	private LinearLayout layout;
	private TextView textView,selectCollage;
	public static boolean isSaved=false;
	/**
	 * Every masked photo, whether from LoadData or from an added photo, is produced at this width
	 * and height.
	 */
	public static final int WIDTH = 400;
	public static final int HEIGHT = 400;
	List<Pack>pack;
	ExpandableListviewAdapterPa expListAdapter;
	ShopingCartApiHandle shopingCartApiHandle;
	PackAdapter packAdapter;

	private FrameLayout frameLayout,frameLayout1;
	List<String> groupList;
	ArrayList<String>groupListimage;
	GetFilePacksDownloaded getFilePacksDownloaded;
	CartApiLandlingHandler cartApiLandlingHandler;
	/**
	 * Per-pack lists, indexed the same way as pack: thumbnails, names and large image sources.
	 */
	ArrayList<ArrayList<String>>arrayList_forpacks,arrayList_forpacksname,arrayList_forpackssrc;
	Map<String, List<String>> laptopCollection;
	Map<String, List<String>> laptopCollectionname;
	/**
	 * Built-in shape ids as strings, then the large image sources of one pack, so any index at or
	 * past collage_thumb.length is a file path.
	 */
	ArrayList<String>mix_list;
	ArrayList<String>shop_listhumb,thumbname,img,shop_listsrc;
	private ImageView imgViewForHideList,imgViewForHideListdown;
	private RelativeLayout rela;
	private int mypos=0;

	private MigDrawer drawerHandle;
	/**
	 * The handlers set at most one of these three flags; LoadData checks them in the order
	 * gallery, color, texture to restore the background on a new PhotoSortrView.
	 */
	private boolean galeryBackg=false;
	private boolean bgtextBackg=false;
	private boolean bgcolorBackg=false;
	/**
	 * Last color confirmed in the color dialog, used again by LoadData while bgcolorBackg is true.
	 */
	int color1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.othercollage);
		shopingCartApiHandle=new ShopingCartApiHandle(OtherCollage.this);
		packAdapter=new PackAdapter(this);
		getFilePacksDownloaded=new GetFilePacksDownloaded(this, this);
		headerMaster=new HeaderMaster(this);
		textView=(TextView)findViewById(R.id.name_of_effect);
		if(this.getIntent()!=null){
			// SELETED_SUBMODULE holds a string resource id that becomes the screen title.
			textView.setText(this.getResources().getString(this.getIntent().getExtras().getInt("SELETED_SUBMODULE")));
			autoeffectpos=this.getIntent().getExtras().getInt("AutoEffect");
		}
		otherCollageSetting=new OtherCollageSetting(this);
		// The settings panel reports its icon taps to clHandle.
		otherCollageSetting.setClickHandle(clHandle);
		// The views and list listeners are not set up here; init runs only once
		// onImageDownloadComplete is called after onResume.
		refresh();
	}

	public void refresh(){

		drawerHandle = (MigDrawer) findViewById(R.id.slidingDrawer);
		selectCollage=(TextView)findViewById(R.id.selectcolagetext);
		// Shows the "select collage" prompt and hides the drawer until a shape is chosen.
		selectCollage.setVisibility(View.VISIBLE);
		drawerHandle.setVisibility(View.INVISIBLE);
	}

	/**
	 * init all views
	 */
	private void init(){

		bottomAdapter=new BottomAdapter(OtherCollage.this);
		// Built-in shapes come first in the strip, so their positions match
		// BottomOtherList.collage_thumb.
		bottomAdapter.setList(BottomOtherList.getCollageList());

		layout = (LinearLayout)findViewById(R.id.horizontalScrollView1);

		horizontalListView=(HorizontalListView)findViewById(R.id.listview);
		horizontalListView.setAdapter(bottomAdapter);
		horizontalListView.setOnItemClickListener(onItemClickListener);

		horizontalListViewdown=(ExpandableHListView) findViewById(R.id.listview1);

		listviewForPack=(HorizontalListView) findViewById(R.id.listviewForPack);


		frameLayout=(FrameLayout)findViewById(R.id.frameLayout);
		frameLayout.setBackgroundResource(R.drawable.shape);

		imgViewForHideList=(ImageView)findViewById(R.id.imgViewForHideList);
		imgViewForHideListdown=(ImageView)findViewById(R.id.imgVForPackList);

		frameLayout1=(FrameLayout)findViewById(R.id.downloadimageframe);

		// The store pack strip is filled before the toggle listeners are attached.
		getPackList();

		// Toggles between the built-in shape strip and the store pack strip; the downloaded-pack
		// frame is shown only when at least one pack has been downloaded.
		frameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(horizontalListView.getVisibility()==View.VISIBLE){
					horizontalListView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);					
					listviewForPack.setVisibility(View.VISIBLE);
					if(pack!=null && pack.size()>0){
						frameLayout1.setVisibility(View.VISIBLE);
					}else{
						frameLayout1.setVisibility(View.GONE);
					}
				}else{
					horizontalListView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);					
					horizontalListViewdown.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.GONE);
					frameLayout1.setVisibility(View.GONE);
				}
			}
		});
		// Toggles between the expandable list of downloaded packs and the store pack strip.
		frameLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(horizontalListViewdown.getVisibility()==View.VISIBLE){
					horizontalListViewdown.setVisibility(View.GONE);
					imgViewForHideListdown.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
				}else{
					horizontalListViewdown.setVisibility(View.VISIBLE);	
					imgViewForHideListdown.setVisibility(View.VISIBLE);

					listviewForPack.setVisibility(View.GONE);
				}
			}
		});
		horizontalListViewdown.setOnChildClickListener(new ExpandableHListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableHListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Returning true consumes the click so the list does not expand or collapse a
				// group.
				applyforfolder(groupPosition,childPosition);
				return true;
			}
		});

	}


	//listening click on bottomlist
	AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> item, View view,int position, long id) {
			// Only clicks from the built-in shape strip are handled here.
			if(item==horizontalListView){
				// Positions below collage_thumb.length are resource shapes; higher positions are
				// read from mix_list as file paths, and mix_list is filled only by applyforfolder.
				if(position<BottomOtherList.collage_thumb.length){
					BottomAdapter.ViewHolder holder=(BottomAdapter.ViewHolder) view.getTag();
					holder.background.setBackgroundResource(R.drawable.co_rect_sel);
					// A new 100-slot array clears the previous highlight so only this position is
					// marked.
					bottomAdapter.selection=new boolean[100];
					bottomAdapter.selection[position]=true;					
					bottomAdapter.notifyDataSetChanged();
					selecteIndex = position;

					// After the first shape, and when photos are already in Utility.bottom_list,
					// the collage is rebuilt with the new mask; otherwise the mask is kept and the
					// gallery is opened to pick photos.
					if(!isFirstTime && Utility.bottom_list.size()!=0){ 
						setColageView(position);	
						selectCollage.setVisibility(View.GONE);
					}
					else{
						isFirstTime=false;
						int val=BottomOtherList.getColageShape(position);
						System.out.println("getcollageshapeval"+position);
						mask=BitmapFactory.decodeResource(getResources(), val);
						galleryStartActivity();
						selectCollage.setVisibility(View.GONE);
						drawerHandle.setVisibility(View.VISIBLE);
						if(layout.getChildCount()>0)
							layout.removeAllViews();
					}

				}
				else{
					// Same steps as above, but the mask is decoded from a pack image file instead
					// of a resource.
					BottomAdapter.ViewHolder holder=(BottomAdapter.ViewHolder) view.getTag();
					holder.background.setBackgroundResource(R.drawable.co_rect_sel);
					bottomAdapter.selection=new boolean[100];
					bottomAdapter.selection[position]=true;
					bottomAdapter.notifyDataSetChanged();
					selecteIndex = position;
					if(!isFirstTime && Utility.bottom_list.size()!=0){
						setColageView(position);	
						selectCollage.setVisibility(View.GONE);
					}
					else{
						isFirstTime=false;
						String val = mix_list.get(position);
						mask=BitmapFactory.decodeFile(val);
						galleryStartActivity();
						selectCollage.setVisibility(View.GONE);
						drawerHandle.setVisibility(View.VISIBLE);
						if(layout.getChildCount()>0)
							layout.removeAllViews();
					}

				}
			}
		}
	};


	/**
	 * Replaces the mask and rebuilds the collage, so the old images are unloaded and the layout is
	 * cleared first. For example, a position of 2 within collage_thumb decodes that resource
	 * shape, while collage_thumb.length + 1 decodes the second path in mix_list.
	 */
	private void setColageView(int pos){

		if(pos<BottomOtherList.collage_thumb.length){
			int id=BottomOtherList.getColageShape(pos);
			System.out.println("getcollageshape"+pos);
			mask=BitmapFactory.decodeResource(getResources(), id);
			if(photoSorter!=null)
				photoSorter.unloadImages();
			if(layout.getChildCount()>0)
				layout.removeAllViews();
			// Utility.bottom_list is copied into an array so the background task gets a fixed set
			// of photos.
			ArrayList<MediaThumb> mediaList=	new ArrayList<MediaThumb>(Utility.bottom_list);
			new LoadData().execute(mediaList.toArray(new MediaThumb[mediaList.size()]));

		}
		else{
			String val = mix_list.get(pos);
			System.out.println("getcollageshape"+pos);
			mask=BitmapFactory.decodeFile(val);
			if(photoSorter!=null)
				photoSorter.unloadImages();
			if(layout.getChildCount()>0)
				layout.removeAllViews();

			ArrayList<MediaThumb> mediaList=	new ArrayList<MediaThumb>(Utility.bottom_list);
			new LoadData().execute(mediaList.toArray(new MediaThumb[mediaList.size()]));
		}
		// Runs before LoadData finishes, so it tests the previous sorter; the new one is added in
		// onPostExecute.
		if(photoSorter!=null)
			drawerHandle.setVisibility(View.VISIBLE);

	}

	//populate thumb and ids from pack 
	private void getPackList() {
		try {
			// Loads the store packs for the "Collages" / "Shape Collage" category; the adapter is
			// attached only when the query succeeds.
			List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Collages", "Shape Collage");
			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(list);
			packAdapter.notifyDataSetChanged();
		} catch (SQLException e) {
			e.printStackTrace();
		}


	}

	//------------------set the downloaded list-------------
	@Override
	public void onImageDownloadComplete(List<Pack> list) {
		// All per-pack lists are rebuilt from scratch on each callback, and a callback happens on
		// each onResume.
		arrayList_forpacks=new ArrayList<ArrayList<String>>();
		arrayList_forpacksname=new ArrayList<ArrayList<String>>();
		arrayList_forpackssrc=new ArrayList<ArrayList<String>>();
		pack=new ArrayList<Pack>();
		if(list!=null && list.size()>0){
			pack.addAll(list);
			setlistpack();
		}
		// init must run after setlistpack and before startFromAutoEffect, which uses bottomAdapter
		// and layout.
		init();
		startFromAutoEffect(autoeffectpos);
		autoeffectpos=-1;
		// groupList must be recreated before the loop below fills it.
		createGroupList();
		if(list!=null && list.size()>0){

			// The downloaded-pack frame is shown only while the store pack strip is showing.
			if(horizontalListView.getVisibility()==View.VISIBLE)
				frameLayout1.setVisibility(View.GONE);
			else{
				frameLayout1.setVisibility(View.VISIBLE);
				frameLayout1.setBackgroundResource(R.drawable.d_shape);
			}
			// groupList and groupListimage stay parallel to pack: the name and thumbnail of pack i
			// sit at index i.
			for (int i = 0; i < list.size(); i++) {
				groupList.add(list.get(i).getName());
				groupListimage.add(list.get(i).getThumb());
			}
			// Needs groupList filled and setlistpack already run, because it indexes
			// arrayList_forpacks by pack position.
			createCollection();
			expListAdapter = new ExpandableListviewAdapterPa(OtherCollage.this);
			expListAdapter.setlistgroup(groupList);
			expListAdapter.setListParentImage(groupListimage);
			expListAdapter.setlistname(laptopCollectionname);
			expListAdapter.setlistpackthumb(laptopCollection);
			horizontalListViewdown.setAdapter(expListAdapter);
			expListAdapter.notifyDataSetChanged();
		}
	}

	//-------------------- set pack---------------
	public void setlistpack() {
		// For each pack, builds three parallel lists of source, thumbnail and name in the order
		// its components are returned. When the loop ends, the fields point to the last pack's
		// lists.
		for (int i = 0; i < pack.size(); i++) {
			shop_listhumb=new ArrayList<String>();
			thumbname=new ArrayList<String>();
			shop_listsrc=new ArrayList<String>();
			Pack packs=pack.get(i);
			Collection<PackComponents> packComponents=packs.getList();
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
	//---------------------which list to be displayed------
	public ArrayList<String> getLListPack(int n) {
		// 1 gives thumbnails, 2 gives sources and 3 gives names, all from the last pack handled by
		// setlistpack; any other value returns null.
		ArrayList<String> arrayList=null;
		switch (n) {
		case 1:
			arrayList=shop_listhumb;
			break;
		case 2:
			arrayList=shop_listsrc;
			break;
		case 3:
			arrayList=thumbname;
			break;
		default:
			break;
		}
		return arrayList;
	}

	//-----------------add group to the list--------
	private void createGroupList() {
		groupList = new ArrayList<String>();
		groupListimage=new ArrayList<String>();
	}
	//------------------add child--------------
	private void createCollection() {
		laptopCollection = new LinkedHashMap<String, List<String>>();
		laptopCollectionname = new LinkedHashMap<String, List<String>>();
		// Maps each group name to its pack's thumbnails and names. put runs on every inner pass
		// with the lists loaded most recently. For groups [A, B]: A loads at i=0 and A maps to A's
		// lists. For B, i=0 first maps B to A's lists, then i=1 loads B's lists and replaces them.
		// If names repeat, the last pack with that name wins. LinkedHashMap keeps the group order.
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
	//----------------load child for pack----------------------------------
	private void loadChild(ArrayList<String> laptopModels) {
		// Copies the list so map entries do not share arrayList_forpacks' lists.
		childList = new ArrayList<String>();
		for (String model : laptopModels)
			childList.add(model);
	}
	private void loadChildname(ArrayList<String> laptopModelsname) {
		childListname = new ArrayList<String>();
		for (String modelname : laptopModelsname)
			childListname.add(modelname);
	}
	//----------------click event on downloaded pack----------
	private void applyforfolder(int groupp,int childp){

		// Rebuilt on each click so the part after the built-in ids holds only the clicked group's
		// sources.
		mix_list=new ArrayList<String>();

		int[]temp_arr=BottomOtherList.collage_thumb;
		for (int i = 0; i < temp_arr.length; i++) {
			mix_list.add(String.valueOf(temp_arr[i]));//add the bottom list collage thumbs
		}
		mix_list.addAll(arrayList_forpackssrc.get(groupp));//add the src from pack list

		// Maps the child to its place in mix_list. For example, if collage_thumb had 12 entries,
		// child 3 gives n = 15, the group's fourth source.
		int n=temp_arr.length+childp;
		// Marks the chosen child as highlighted in the expandable list.
		expListAdapter.setposition(childp);
		expListAdapter.notifyDataSetChanged();

		if(isFirstTime){//conditions for first photo selection from gallery next time automatic from previous image
			isFirstTime=false;
			String val = mix_list.get(n);
			mask=BitmapFactory.decodeFile(val);
			galleryStartActivity();
			selectCollage.setVisibility(View.GONE);
			drawerHandle.setVisibility(View.VISIBLE);
			if(layout.getChildCount()>0)
				layout.removeAllViews();
		}
		else{
			setColageView(n);	
			selectCollage.setVisibility(View.GONE);
		}

	}	

	/**
	 * Texture index last chosen in the texture dialog, used again by LoadData.
	 */
	int pos1;
	OtherCollageSetting.clickHandle clHandle=new OtherCollageSetting.clickHandle() {

		@Override
		public void OnClickHandle(String index,View v) {
			// Icon 3 resets the background to gray, clears all background flags and closes the
			// progress dialog if one exists.
			if(index==OtherCollageSetting.icon_name[3]){
				if(photoSorter!=null)	{				
					photoSorter.setBackGround(Color.GRAY);
				}
				bgcolorBackg=false;
				bgtextBackg=false;
				galeryBackg=false;
				if(dialog!=null)
					dialog.dismiss();
			}
			else if(index==OtherCollageSetting.icon_name[0]){
				// Icon 0 picks one more photo; it comes back as request 2 and is added to the
				// current sorter.
				PickImageFromGallery();
			}
			else if(index==OtherCollageSetting.icon_name[1]){
				// Icon 1 opens the color dialog; the color flag is set before the dialog opens.
				bgcolorBackg=true;
				bgtextBackg=false;
				galeryBackg=false;
				createColorDialog(OtherCollage.this, ITEM_BACKGROUND,v);
			}
			else{
				// Any other icon opens the texture dialog, which can instead send the user to the
				// system image picker.
				final DialogFactory.createDialog dialog;
				dialog=new DialogFactory.createDialog(OtherCollage.this, 1,R.style.touchTransparent,1);
				dialog.setDialogResult(new DialogFactory.ONDialogResult() {

					@Override
					public void finish(int path) {
						bgcolorBackg=false;
						bgtextBackg=true;
						galeryBackg=false;
						if(photoSorter!=null){
							// The int returned by the dialog indexes ItemList.texture.
							photoSorter.setBackGroundImage(ItemList.texture[path]);
							pos1=path;
							bgtextBackg=true;
						}
						else{
							Toast.makeText(OtherCollage.this, "No background found.", Toast.LENGTH_SHORT).show();
						}
						dialog.dismiss();
					}

					@Override
					public void goToGallery() {
						bgcolorBackg=false;
						bgtextBackg=false;
						System.out.println("<<< goto gallery..........");						
						Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// The result arrives as RESPONSE_CODE and becomes the background in
						// setMyImageFromGallery.
						startActivityForResult(i, RESPONSE_CODE);
						System.out.println("<<<<<<<<<<<<<<<<<");
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}

	};

	/**
	 * pick a photo from gallery
	 */ 
	private void PickImageFromGallery() {
		System.out.println("<<< PickImageFromGallery...............");
		// Request code 2 with FLAG 1; onActivityResult masks the returned "send" path and adds it
		// to the existing sorter.
		Intent intent = new Intent(this, GalleryActivity.class);
		intent.putExtra("viewType", "folder");
		intent.putExtra("FLAG", 1);
		startActivityForResult(intent, 2);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	}

	/**
	 * start gallery activity
	 */
	private void galleryStartActivity() {
		// Request code 1 with FLAG 0; onActivityResult acts on this request only when its result
		// is RESULT_CANCELED.
		Intent intent = new Intent(this, GalleryActivity.class);
		intent.putExtra("viewType", "folder");
		intent.putExtra("FLAG", 0);
		startActivityForResult(intent, 1);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	}

	/**
	 * on gallery activity result 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		System.out.println("<<< onactivity result............"+requestCode);
		// The switch is on resultCode first, and requestCode is checked inside each case.
		switch (resultCode) {
		case RESULT_OK:
			Bitmap resizedBitmap =null;
			if(requestCode==2){
				System.out.println("<<<in this value");
				String path=data.getExtras().getString("send");
				// Uses the current mask, so an added photo gets the same shape as the rest of the
				// collage.
				resizedBitmap=Utility.MaskBitmap(path, OtherCollage.this.getResources(), mask, WIDTH, HEIGHT);
				if(photoSorter!=null)
					photoSorter.addImage(resizedBitmap, OtherCollage.this);
			}
			if(requestCode==RESPONSE_CODE)	 {
				System.out.println("AAAAAAAA");
				setMyImageFromGallery(data);
			}

			break;
		case RESULT_CANCELED:
			if(requestCode==1){				
				// Builds the collage from the photos held in Utility.bottom_list.
				final ArrayList<MediaThumb> mediaList=	new ArrayList<MediaThumb>(Utility.bottom_list);
				new LoadData().execute(mediaList.toArray(new MediaThumb[mediaList.size()]));		
			}

			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A trackball or D-pad center press goes to the sorter, which must already exist.
		if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			photoSorter.trackballClicked();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Shows the store packs from getPackList; tapping a cell opens that pack's detail screen.
	 */
	class PackAdapter extends BaseAdapter{
		Context context;
		List<FilePack> list;
		LayoutInflater inflater;
		public PackAdapter(Context context) {
			super();
			this.context=context;
			inflater=LayoutInflater.from(context);
			// Sets up the shared ImageLoader only once per process, before any thumbnail is
			// loaded.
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
			// Returns the position instead of a FilePack; click handlers read list directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {

			ViewHolder viewHolder;
			if(arg1==null){
				viewHolder=new ViewHolder();
				arg1=inflater.inflate(R.layout.gallery_row, null);
				viewHolder.relative=(FrameLayout) arg1.findViewById(R.id.relative);
				viewHolder.image=(ImageView) arg1.findViewById(R.id.gift_imageview);
				viewHolder.unframeimage=(ImageView) arg1.findViewById(R.id.unframeimage);
				viewHolder.unfrmaepack=(ImageView) arg1.findViewById(R.id.unframepack);
				viewHolder.unfrmaepack.setVisibility(View.VISIBLE);
				viewHolder.packnam=(TextView) arg1.findViewById(R.id.unframetext);
				viewHolder.packnam.setVisibility(View.VISIBLE);
				arg1.setTag(viewHolder);
			}
			else{
				viewHolder=(ViewHolder) arg1.getTag();
			}
			// The tag is reset on each bind so a recycled cell reports its current position.
			viewHolder.relative.setTag(position);
			viewHolder.relative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos=(Integer) v.getTag();
					if(cartApiLandlingHandler==null)
						cartApiLandlingHandler=new CartApiLandlingHandler(OtherCollage.this);
					try {
						// The pack id is turned into a string and parsed back to an int; a parse
						// failure is caught and only logged.
						cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(""+list.get(pos).getPackId()), list.get(pos).getThumb(), list.get(pos).getName());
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
			viewHolder.packnam.setText(list.get(position).getName());
			String url=list.get(position).getThumb();
			// Remote thumbnails load asynchronously through ImageLoader; local paths are decoded
			// on the UI thread and only if the file exists.
			if(url.startsWith("http")){//invoke it from server
				ImageLoader.getInstance().displayImage(url, viewHolder.image);
			}
			else{//invoke it from sdcard path
				File file=new File(url);
				if(file.exists()){
					Bitmap bitmap=BitmapFactory.decodeFile(file.getAbsolutePath());
					viewHolder.image.setImageBitmap(bitmap);
				}
				System.out.println("<<< path is "+url);
			}
			return arg1;
		}
		public void setlist(List<FilePack> list2) {
			list=list2;
		}
		public class ViewHolder{
			public TextView packnam;
			public ImageView unfrmaepack,image,unframeimage;
			public FrameLayout relative;
		}
	}


	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		

		// The only dialog id; the ProgressHUD is kept in the dialog field so clHandle can dismiss
		// it.
		case DIALOG_PROGRESS:
			dialog = ProgressHUD.show(this, "Please wait ....", true, false);
			return dialog;
		}
		return null;
	}
	/**
	 * Request code for the system image picker opened from the texture dialog.
	 */
	public static final int RESPONSE_CODE=3;
	private static final int DIALOG_PROGRESS=1;
	/**
	 * Initial dialog colors; onOk does not change them, so each dialog starts from the same color.
	 */
	public int intialcolor_background=Utility.setBackColor(32, .32f, .32f);
	public int intialcolor_stroke=Utility.setBackColor(32, .32f, .32f);
	public void createColorDialog(Context context,final String item, final View view) {
		int intialcolor;
		if(item.equalsIgnoreCase(ITEM_BACKGROUND)){
			intialcolor=intialcolor_background;
		}
		else{
			intialcolor=intialcolor_stroke;
		}
		AmbilWarnaDialog dialog=new AmbilWarnaDialog(context,intialcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				// For the background, the color goes to the sorter and to the tapped icon; without
				// a sorter only a toast appears.
				if(item.equalsIgnoreCase(ITEM_BACKGROUND)){
					if(photoSorter!=null){
						
						 photoSorter.setBackGround(color);
						 view.setBackgroundColor(intialcolor_background);
						((ImageView) view).setBackgroundColor(color);
					}
					else{
						Toast.makeText(OtherCollage.this, "No background found.", Toast.LENGTH_SHORT).show();
					}
				}
				else if(item.equalsIgnoreCase(ITEM_STROKE)){
					view.setBackgroundColor(intialcolor_stroke);
					
				}
				// These are recorded even when no sorter exists, so the next LoadData result uses
				// this color.
				color1=color;
				bgcolorBackg=true;
				
				
			}

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {

			}
		});
		dialog.show();
	}
	@Override
	public void cancel() {
		finish();
	}
	/**
	 * Last shape position chosen in the strip, used only for analytics; -1 means none was chosen.
	 */
	private int selecteIndex = -1;
	@Override
	public void apply() {
		isSaved=true;
		AppAnalytics.sendSingleLogEvent(this, "Grid",
				"Collage", "selfie_shape_back Collage");
		try {
			// Logs the auto-effect event only when the launch extra is not -1; any exception here
			// is ignored so saving continues.
			if(this.getIntent().getExtras().getInt("AutoEffect")!=-1)
				AppAnalytics.sendSingleLogEvent(this, "Auto Magix", "Edit","selfie_shape_back Collage via "+headerMaster.preference.getAutoEffectMode());
		} catch (Exception e) {
		}
		if(selecteIndex!=-1)
			AppAnalytics.sendSingleLogEvent(this, "Collage Used", "selfie_shape_back Collage", ""+selecteIndex);
		if(Utility.bottom_list.size()>0 && photoSorter !=null){
			// Clears the image selection first so its highlight is not drawn into the saved
			// bitmap.
			photoSorter.unselectedImage();
			layout.buildDrawingCache();
			layout.setDrawingCacheEnabled(true);
			layout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			// Copies the cache because the cache is destroyed below; the copy is recycled right
			// after saveBitmap returns, so saveBitmap must be done with it by then.
			Bitmap temp=layout.getDrawingCache()!=null ? Bitmap.createBitmap(layout.getDrawingCache()) : null;
			if(temp!=null)
				headerMaster.saveBitmap(temp,temp.getWidth(),temp.getHeight());
			layout.setDrawingCacheEnabled(false);
			layout.destroyDrawingCache();
			if(temp!=null){
				temp.recycle();
			}

		}
		else{
			Toast.makeText(OtherCollage.this, "No image found", Toast.LENGTH_SHORT).show();
		}
	}

	//below for loading the images from sdcard or gallery
	class LoadData extends AsyncTask<MediaThumb, Void, ArrayList<Bitmap>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog stays up until onPostExecute dismisses it.
			showDialog(DIALOG_PROGRESS);
		}

		@Override
		protected ArrayList<Bitmap> doInBackground(MediaThumb... params) {
			ArrayList<Bitmap> bitmapList=new ArrayList<Bitmap>();
			for(MediaThumb info:params)	{
				// Each photo is masked with the current mask off the UI thread; a null result is
				// skipped, so the list can be shorter than the input.
				Bitmap path=Utility.MaskBitmap(info.getPath(),OtherCollage.this.getResources(),mask,WIDTH,HEIGHT);
				if(path!=null)
					bitmapList.add(path);				
			}
			return bitmapList;			
		}

		@Override
		protected void onPostExecute(ArrayList<Bitmap> result) {
			super.onPostExecute(result);
			dismissDialog(DIALOG_PROGRESS);
			if(result.size()>0){
				// A new sorter is made for each result and added to the cleared layout; the saved
				// background is then put back.
				photoSorter= new PhotoSortrView(OtherCollage.this, result);
				layout.addView(photoSorter);
				photoSorter.loadImages(OtherCollage.this);
				if(galeryBackg)
					photoSorter.setBackground(d);
				else if(bgcolorBackg){
					photoSorter.setBackGround(color1);
				}
				else if(bgtextBackg)
					photoSorter.setBackGroundImage(ItemList.texture[pos1]);
			}else{
				// No photo could be masked, so the "select collage" prompt comes back.
				selectCollage.setVisibility(View.VISIBLE);
			}
		}
	}
	private ProgressHUD dialog = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Utility.bottom_list is static, so it is cleared here so the next launch starts without
		// these photos.
		if(Utility.bottom_list.size()>0)
			Utility.bottom_list.clear();		
	}	

	private void startFromAutoEffect(int position){
		// Uses the shape without opening the gallery: the selection array is sized to the adapter,
		// and the collage is built from Utility.bottom_list.
		if(position!=-1){
			isFirstTime=false;
			bottomAdapter.selection = new boolean[bottomAdapter.getCount()];
			bottomAdapter.selection[position] = true;
			bottomAdapter.notifyDataSetChanged();
			setColageView(position);
			selectCollage.setVisibility(View.GONE);
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Queries downloaded packs on every resume; the results arrive in
			// onImageDownloadComplete.
			getFilePacksDownloaded.getAllDownloadedFilePacks("Collages", "Shape Collage");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reports app activation to the Facebook SDK's event logger with the app id string
		// resource.
		AppEventsLogger.activateApp(OtherCollage.this, getResources().getString(R.string.applicationId));
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Starts the analytics session that onStop ends.
		AppAnalytics.startSession(this);
	}

	public void onAdapterset() {
	}


	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}

	/**
	 * set image from gallery to background
	 * @param data 
	 */
	public void setMyImageFromGallery(Intent data){

		// Finds the picked image's file path from the MediaStore DATA column of the first cursor
		// row.
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.ImageColumns._ID, MediaStore.MediaColumns.DATA };

		Cursor cursor = this.getContentResolver().query(selectedImage, filePathColumn, null,null, null);
		cursor.moveToFirst();

		int columnIndex = cursor.getColumnIndex(filePathColumn[1]);
		String src = cursor.getString(columnIndex);
		cursor.close();
		System.out.println("mybitmap"+src);
		mybitmap=getBitmap(src, 0, 0);
		System.out.println("mybitmap"+getBitmap(src, 0, 0));
		// Kept in the static field d, and galeryBackg is set, so sorters made later get this
		// background too.
		d=new BitmapDrawable(getResources(), mybitmap);
		System.out.println("<<< Fist Attempt");
		if(photoSorter!=null)
			photoSorter.setBackground(d);
		galeryBackg=true;

	}

	/**
	 * return bitmap decoded from the file at the given path
	 * @param path
	 * @param wid
	 * @param heiht
	 */
	Bitmap getBitmap(String path,int wid,int heiht){
		File f = new File(path);
		// Decodes through MyUtils.decodeFile_ with 32 as its second argument; wid and heiht are
		// not passed on.
		Bitmap	y=MyUtils.decodeFile_(f, 32);
		return y;
	}
}
