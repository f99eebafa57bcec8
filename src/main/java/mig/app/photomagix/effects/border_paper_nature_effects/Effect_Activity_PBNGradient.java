/*
 * Applies a blend or frame overlay to the user's photo and saves the result. onCreate reads the
 * submode from the intent, builds the image-loader options and starts LoadImage. LoadImage's
 * callback stores mOrigBitmap and shows it in both image views. onResume asks
 * GetFilePacksDownloaded for packs, and its onImageDownloadComplete callback wires up the lists
 * through refreshNature and builds the expandable pack adapter. Thumb taps and pack child taps set
 * selecteIndex and call applyEffect, which picks a built-in resource, a pack file or a server
 * image by index. apply snapshots the image layout and hands it to HeaderMaster to save.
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
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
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
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.DbImageLoader;
import mig.app.photomagix.server.apdapter.ExpandableListviewAdapterPa;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.slidingmenu.SlidingContent;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;
import mig.app.photomagix.utility.ScalingUtilities;

/**
 * Implements HeaderMaster.Action so the shared header's buttons reach cancel and apply, and
 * OnImageDownloadComplete so it receives the downloaded pack list.
 */
public class Effect_Activity_PBNGradient extends Activity implements
		HeaderMaster.Action, OnImageDownloadComplete {

	private Layout_Thumb_Adapter adapter1;
	/**
	 * Static, so it outlives the activity instance; onBackPressed nulls it.
	 */
	static Bitmap bmImg = null;
	/**
	 * Set to true by apply and not reset anywhere in this class.
	 */
	public static boolean isSaved = false;
	/**
	 * -1 means nothing has been chosen yet, and apply sends the "Used" analytics events only when
	 * it is not -1. Otherwise it holds a thumb list position, or src_arr.length plus a pack child
	 * position.
	 */
	private int selecteIndex = -1;
	private ImageView show_image;
	private ImageView main_image;
	private ImageButton button_preview;
	/**
	 * String resource id taken from the intent. border1 and border2 are folded into
	 * borderframeeffect, which makes applyEffect and the displayer set the scaled overlay alone
	 * instead of blending it.
	 */
	private int SELETED_SUBMODE;
	/**
	 * Index of an effect to apply automatically once the photo loads; -1 turns that off.
	 */
	private int SELECTED_EFFECT_ID;
	/**
	 * The photo being edited. Every overlay is scaled to its width and height before use.
	 */
	private Bitmap mOrigBitmap;
	private HorizontalListView horizontalListView, listviewForPack;
	private ArrayList<String> thumb_footer_list;
	private DisplayImageOptions options;
	private ArrayList<String> sv;
	private String URI;
	private HeaderMaster headerMaster;
	private Button more_btn;
	private ProgressHUD progressHUD;
	private FrameLayout frameLayout, frameLayout1;
	private ImageView imgViewForHideList, imgViewForHideListdown;
	/**
	 * Gates the preview button: pressing it shows the untouched photo only after some effect has
	 * been applied.
	 */
	private boolean isEffectApplied;
	private FrameLayout imageviewlayout;
	SlidingContent conte;
	private static final int DIALOG_PROGRESS = 1;
	public ProgressHUD dialog = null;

	/**
	 * Parallel to pack: index i holds the thumbs, names and large-image paths of pack i, in
	 * component order.
	 */
	ArrayList<ArrayList<String>> arrayList_forpacks,
			arrayList_forpacksname, arrayList_forpackssrc;
	List<Pack> pack;
	CartApiLandlingHandler cartApiLandlingHandler;
	List<String> groupList;
	ArrayList<String> groupListimage;
	List<String> childList;
	List<String> childListname;
	/**
	 * Keyed by pack name in insertion order; values are the child thumb lists the expandable
	 * adapter draws. The map on the next line holds the matching child names.
	 */
	Map<String, List<String>> laptopCollection;
	Map<String, List<String>> laptopCollectionname;
	ExpandableListviewAdapterPa expListAdapter;
	ShopingCartApiHandle shopingCartApiHandle;
	GetFilePacksDownloaded getFilePacksDownloaded;
	ExpandableHListView horizontalListViewdown, expListView;
	/**
	 * Keeps the border1/border2 id that the submode folding below overwrites, so apply can still
	 * label analytics with it.
	 */
	private int tempIdForFlurry;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.border_paper_nature_effect);
		getFilePacksDownloaded = new GetFilePacksDownloaded(this, this);
		textView = (TextView) findViewById(R.id.name_of_effect);
		imageviewlayout = (FrameLayout) findViewById(R.id.imageviewlayout);
		headerMaster = new HeaderMaster(this);

		// code for search on server
		URI = ServerDataHandler.BASEURL + ModuleManager.getInstance().getModule() + "/"
				+ ModuleManager.getInstance().getSubModule() + "/src-s/";

		// code for universalimage loader
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderNew.initImageLoader(this);
		}

		// Options for server overlays. The extra tells DbImageLoader to fetch the SOURCE image
		// under URI for the current module and submodule. Results are cached in memory and on disc
		// and decoded as RGB_565, and the custom displayer does the drawing instead of a plain
		// image set.
		options = new DisplayImageOptions.Builder()
				.extraForDownloader(
						new DbImageLoader.ExtraObject(DbImageLoader.Type.SOURCE, URI, ResourceLoader
								.getInstance().getModule(), ResourceLoader
								.getInstance().getSubModule())).cacheInMemory()
				.cacheOnDisc().displayer(new BitmapDisplayer() {

					// Receives the downloaded overlay. Outside border mode it scales the overlay
					// to mOrigBitmap's size and blends it; in border mode it sets the scaled
					// overlay alone. Either way the bitmap goes onto the view's background and
					// null is returned. Closing progressHUD here relies on applyEffect having
					// shown it before calling displayImage.
					@Override
					public Bitmap display(Bitmap bitmap, ImageView imageView) {
						Bitmap result = null; 
						if (SELETED_SUBMODE != R.string.borderframeeffect) {
							Bitmap temp_down = null;
							try {
								// Scalling Image with dimension
								temp_down = Bitmap.createScaledBitmap(bitmap,
										mOrigBitmap.getWidth(), mOrigBitmap.getHeight(),
										false);
								result = blendimage(mOrigBitmap, temp_down);
								if (temp_down != null && !temp_down.isRecycled()) {
									// The scaled copy can be freed now because blendimage has
									// already drawn it into a separate copy of mOrigBitmap.
									temp_down.recycle();
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (OutOfMemoryError e) {
								if (temp_down != null && !temp_down.isRecycled()) {
									temp_down.recycle();
								}
								e.printStackTrace();
								// Out of memory leaves result null and asks the user to pick
								// another image.
								Toast.makeText(getApplicationContext(), "Please chose another image...", Toast.LENGTH_SHORT).show();
							} catch (Exception exception) {
								if (temp_down != null && !temp_down.isRecycled()) {
									temp_down.recycle();
								}
								exception.printStackTrace();
							}
							imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), result));		
						} else {
							imageView
									.setBackgroundDrawable(new BitmapDrawable(
											getResources(), Bitmap
													.createScaledBitmap(bitmap,
															mOrigBitmap.getWidth(),
															mOrigBitmap.getHeight(),
															false)));
						}
						// The progress HUD is closed only when the loader actually delivered a
						// bitmap.
						if (bitmap != null) {
							progressHUD.cancel();
						}
						return null;
					}
				}).bitmapConfig(Bitmap.Config.RGB_565).build();

		// If the extras bundle is missing, the exception is swallowed and both ids stay 0.
		// Bundle.getInt also returns 0 for an absent key, so SELECTED_EFFECT_ID is -1 only when
		// the caller sends -1 explicitly.
		try {
			if (getIntent() != null) {
				SELETED_SUBMODE = getIntent().getExtras().getInt(
						"SELETED_SUBMODULE");
				SELECTED_EFFECT_ID = getIntent().getExtras()
						.getInt("AutoEffect");
				System.out.println("%%%%%%%%%%%%%%%"+SELECTED_EFFECT_ID);
			}
		} catch (Exception e) {

		}
		// Both border variants keep their own id here before the block below merges them into one
		// submode.
		if (SELETED_SUBMODE == R.string.border1) {
			tempIdForFlurry = R.string.border1;
		} else if (SELETED_SUBMODE == R.string.border2) {
			tempIdForFlurry = R.string.border2;
		} else {
			tempIdForFlurry = SELETED_SUBMODE;
		}
		// Border variants share the frame path: overlays are scaled and laid over the photo
		// without blending.
		if (SELETED_SUBMODE == R.string.border1
				|| SELETED_SUBMODE == R.string.border2) {
			SELETED_SUBMODE = R.string.borderframeeffect;
		}
		main_image = (ImageView) findViewById(R.id.mainimage);
		show_image = (ImageView) findViewById(R.id.showimage);
		button_preview = (ImageButton) findViewById(R.id.arrowbutton1);
		more_btn = (Button) findViewById(R.id.button_more);
		more_btn.setVisibility(View.VISIBLE);
		// The more button is routed through the header's shared click handler.
		more_btn.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { headerMaster.onClick(v); } });
		// getString needs SELETED_SUBMODE to be a real string id; a 0 left over from the catch
		// above would throw Resources.NotFoundException.
		textView.setText(getResources().getString(SELETED_SUBMODE));
		
		// Loading runs asynchronously. mOrigBitmap stays null until onLoadComplete, and the
		// argument depends on whether an edited path exists.
		loadImage.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);

		// View.setAlpha exists only from API 11. The button stays dimmed until an effect is
		// chosen.
		if (Build.VERSION.SDK_INT >= 11) {
			button_preview.setAlpha(0.4f);
		}
		button_preview.setPressed(false);
	}

	/**
	 * Looks up the list views, fills the pack strip, sets the toggle and click listeners, and
	 * fills the thumb list through init. It is only called from onImageDownloadComplete, so until
	 * that callback runs, horizontalListView and the other list fields are null. Each call
	 * installs the listeners again, replacing the previous ones.
	 */
	public void refreshNature() {

		horizontalListView = (HorizontalListView) findViewById(R.id.listview);
		horizontalListViewdown = (ExpandableHListView) findViewById(R.id.listview1);
		
		listviewForPack= (HorizontalListView) findViewById(R.id.listviewForPack);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		imgViewForHideList = (ImageView) findViewById(R.id.imgViewForHideList);
		imgViewForHideListdown = (ImageView) findViewById(R.id.imgVForPackList);
		frameLayout1 = (FrameLayout) findViewById(R.id.downloadimageframe);
		// getPackList needs listviewForPack, which is found just above.
		getPackList();

		// Swaps between the thumb strip and the pack strip. The pack toggle frame appears only
		// when at least one downloaded pack exists.
		frameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (horizontalListView.getVisibility() == View.VISIBLE) {
					horizontalListView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					if(pack!=null && pack.size()>0){
						frameLayout1.setVisibility(View.VISIBLE);
					}else{
						frameLayout1.setVisibility(View.GONE);
					}

				} else {
					horizontalListView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					horizontalListViewdown.setVisibility(View.GONE);  
					listviewForPack.setVisibility(View.GONE);
					frameLayout1.setVisibility(View.GONE);

				}
			}
		});		
		
		// Swaps the expandable per-pack list with the flat pack strip.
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
		// Needs frameLayout, which is assigned above.
		setDefaultNatureimage();
		init();

		
		// A child tap in a pack group applies that pack image; returning true marks the click as
		// handled.
		horizontalListViewdown.setOnChildClickListener(new ExpandableHListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableHListView parent, View v,
					int groupPosition, int childPosition, long id) {
				applyforfolder(groupPosition, childPosition);
				return true;
			}
		});
		
		
		// click listener on thumb list

		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Leaves preview mode before applying the new effect. In border mode show_image
				// stays visible, while in blend mode it is hidden.
				if (SELETED_SUBMODE != R.string.borderframeeffect) {
					if (button_preview.isPressed()) {
						button_preview.setPressed(false);
						main_image.setVisibility(View.VISIBLE);
						show_image.setVisibility(View.INVISIBLE);
					}
				} else {
					if (button_preview.isPressed()) {
						button_preview.setPressed(false);
						main_image.setVisibility(View.VISIBLE);
						show_image.setVisibility(View.VISIBLE);
					}
				}

				// Clearing mix_list sends positions at or beyond src_arr.length to applyEffect's
				// server branch. Without this, a pack list left over from an earlier child tap
				// would be indexed instead.
				mix_list = null;
				selecteIndex = position;
				if (Build.VERSION.SDK_INT >= 11) {
					button_preview.setAlpha(1f);
				}
				isEffectApplied = true;
				// A tap before LoadImage finishes only records the selection; nothing is drawn.
				if (mOrigBitmap != null) {
					applyEffect(position);

				}

			}
		});

		button_preview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only ACTION_DOWN toggles, and returning true consumes every event, so each press
				// flips the view once. For example, the first press after an effect shows the
				// original photo, and the next press shows the effect again.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					if (SELETED_SUBMODE != R.string.borderframeeffect) {
						// Preview is allowed only after an effect; otherwise the press just
						// restores the normal view.
						if (!button_preview.isPressed() && isEffectApplied) {
							button_preview.setPressed(true);
							main_image.setVisibility(View.INVISIBLE);
							show_image.setVisibility(View.VISIBLE);
						} else {
							button_preview.setPressed(false);
							main_image.setVisibility(View.VISIBLE);
							show_image.setVisibility(View.INVISIBLE);
						}
					} else {
						if (!button_preview.isPressed() && isEffectApplied) {
							button_preview.setPressed(true);
							main_image.setVisibility(View.INVISIBLE);
							show_image.setVisibility(View.VISIBLE);
						} else {
							button_preview.setPressed(false);
							main_image.setVisibility(View.VISIBLE);
							show_image.setVisibility(View.VISIBLE);
						}
					}

					break;
				}
				return true;
			}
		});
	}

	/**
	 * Only in the gradientteffect submode does this fill listviewForPack, with file packs read for
	 * category "Effects" / "Pop Art". In other submodes that list gets no adapter. An SQLException
	 * is logged and leaves the strip without a list.
	 */
	private void getPackList() {
		shopingCartApiHandle = new ShopingCartApiHandle(this);
		PackAdapter packAdapter = new PackAdapter(this);
		List<FilePack> list;
		
		try {
			if(SELETED_SUBMODE == R.string.gradientteffect){
				list = shopingCartApiHandle.getFilePackByCatagoryName(100, "Effects", "Pop Art");
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Returns "Nature" for the gradient submode and null for every other submode.
	 */
	public String getstring() {
		String temp_key = null;
		if (SELETED_SUBMODE == R.string.gradient) {
			temp_key = "Nature";
		}
		return temp_key;
	}

	/**
	 * Runs each time GetFilePacksDownloaded reports packs, which onResume requests.
	 */
	@Override
	public void onImageDownloadComplete(List<Pack> list) {
		// The lists are recreated on every delivery, so repeated callbacks replace data instead of
		// appending to it.
		arrayList_forpacks= new ArrayList<>();
		arrayList_forpacksname= new ArrayList<>();
		arrayList_forpackssrc = new ArrayList<>(); 
		pack = new ArrayList<>();
		if(list!=null && list.size()>0){
			pack.addAll(list);
			// setlistpack reads pack, so it must run after the addAll.
			setlistpack();
		}
		// refreshNature assigns horizontalListView, frameLayout1 and horizontalListViewdown, which
		// the following lines use.
		refreshNature();
		// groupList must exist before the loop below adds to it.
		createGroupList();
		if(list!=null && list.size()>0){
			// The pack toggle frame is shown only while the pack side is active, that is, when the
			// thumb strip is hidden.
			if(horizontalListView.getVisibility() == View.VISIBLE){
				frameLayout1.setVisibility(View.GONE);
			}else{
				frameLayout1.setVisibility(View.VISIBLE);
				frameLayout1.setBackgroundResource(R.drawable.d_gradient);
			}
            // groupList and groupListimage are filled in pack order, so index i in both refers to
            // pack i.
            for (int i = 0; i <list.size(); i++) {
            		groupList.add(list.get(i).getName());
            		groupListimage.add(list.get(i).getThumb());
            	
            }
            // Runs after groupList is filled, because createCollection iterates over it.
            createCollection();
            expListAdapter = new ExpandableListviewAdapterPa(this);
            expListAdapter.setlistgroup(groupList);
            expListAdapter.setListParentImage(groupListimage);
            expListAdapter.setlistname(laptopCollectionname);
            expListAdapter.setlistpackthumb(laptopCollection);
            horizontalListViewdown.setAdapter(expListAdapter);
            expListAdapter.notifyDataSetChanged();
            System.out.println("happy new year 2015==group"+groupList.size());
		}
	}	
	/**
	 * For each pack, builds three fresh lists from its components and appends them to the parallel
	 * per-pack lists. After the loop, the shop_listhumb, thumbname and shop_listsrc fields point
	 * at the last pack's lists.
	 */
	public void setlistpack(){
		for (int i = 0; i < pack.size(); i++) {
           shop_listhumb = new ArrayList<String>();
          thumbname = new ArrayList<String>();
          shop_listsrc = new ArrayList<String>();
            
			Pack packs = pack.get(i);
			Collection<PackComponents> s_in = packs.getList();
			for (PackComponents packComponents : s_in) {
				
				shop_listsrc.add(packComponents.getLargeimageUrl());
				shop_listhumb.add(packComponents.getThumb());	
				thumbname.add(packComponents.getName());
			}

			arrayList_forpacks.add(shop_listhumb);
			arrayList_forpacksname.add(thumbname);
			arrayList_forpackssrc.add(shop_listsrc);
         
		} 
	}
	/**
	 * 1 returns thumbs, 2 large-image paths and 3 names, all from the last pack built by
	 * setlistpack. Any other id returns null.
	 */
	public ArrayList<String> getLListPack(int id) {
		ArrayList<String> temp_array = null;
		switch (id) {
		case 1:
			temp_array = shop_listhumb;
			break;
		case 2:
			temp_array = shop_listsrc;
			break;
		case 3:
			temp_array = thumbname;
			break;
		}
		return temp_array;
	}
	private void createGroupList() {
		groupList = new ArrayList<String>();
		groupListimage = new ArrayList<String>();
    }

	/**
	 * For each group name, scans pack indices and loads the child lists whenever the names match.
	 * It stores whatever child lists are current at each step. With distinct pack names, every key
	 * ends up with its own pack's thumbs and names. Duplicate names collapse into one
	 * LinkedHashMap key.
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
	 * Copies into a new list, so the map values do not share storage with arrayList_forpacks.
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

	ArrayList<String> shop_listhumb ,shop_listsrc,thumbname   ;
	ArrayList<String> img;
	/**
	 * The built-in src_arr ids as strings, followed by the chosen pack's large-image paths; null
	 * after a thumb-strip tap.
	 */
	ArrayList<String> mix_list;

	/**
	 * Builds mix_list so the pack image sits after the built-in entries, then applies it by that
	 * index. For example, with 6 src_arr entries, child 2 of group 1 gives n = 8. applyEffect then
	 * misses the first branch (8 ≥ 6) and decodes mix_list.get(8), which is pack 1's third image.
	 */
	private void applyforfolder(int position1, int position2) {
		mix_list = new ArrayList<String>();
		// default
		int[] temp_arr = ResourceLoader.getInstance().src_arr;
		for (int i = 0; i < temp_arr.length; i++) {
			mix_list.add(String.valueOf(temp_arr[i]));

		}
		mix_list.addAll(arrayList_forpackssrc.get(position1));
		int n = temp_arr.length + position2;
		// Tells the expandable adapter which child to mark as selected.
		expListAdapter.setposition(position2);
		expListAdapter.notifyDataSetChanged();
		
		if (SELETED_SUBMODE != R.string.borderframeeffect) {
			if (button_preview.isPressed()) {
				button_preview.setPressed(false);
				main_image.setVisibility(View.VISIBLE);
				show_image.setVisibility(View.INVISIBLE);
			}
		} else {
			if (button_preview.isPressed()) {
				button_preview.setPressed(false);
				main_image.setVisibility(View.VISIBLE);
				show_image.setVisibility(View.VISIBLE);
			}
		}
		selecteIndex = n;
		if (Build.VERSION.SDK_INT >= 11) {
			button_preview.setAlpha(1f);
		}
		isEffectApplied = true;
		if (mOrigBitmap != null) {
			applyEffect(n);

		}
	}

	/**
	 * Thumb entries are the built-in thumb_arr ids as strings, followed by the selected server
	 * images. applyEffect uses the same positions, reading thumb_footer_list.get(position) for its
	 * server branch.
	 */
	private void init() {
		// list of the thumb resource ids as strings
		thumb_footer_list = new ArrayList<String>();
		sv = new ArrayList<String>();

		for (int i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++)
			thumb_footer_list
					.add(String.valueOf(ResourceLoader.getInstance().thumb_arr[i]));
		thumb_footer_list.addAll(ServerImageCountManager.getInstance().getSelectedServerImageList());
		adapter1 = new Layout_Thumb_Adapter(this);
		horizontalListView.setAdapter(adapter1);
		adapter1.setlist(thumb_footer_list);
		adapter1.notifyDataSetChanged();
	}

	/**
	 * On RESULT_OK the thumb strip is rebuilt so newly selected server images appear. This needs
	 * refreshNature to have set horizontalListView first.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			init();
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Requests downloaded packs on every resume; the answer arrives through
	 * onImageDownloadComplete.
	 */
	@Override
	protected void onResume() {
		try {
			getFilePacksDownloaded.getAllDownloadedFilePacks("Effects","Pop Art");
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		super.onResume();
		try{
		// Errors from the Facebook event logger are swallowed so they cannot stop the resume.
		AppEventsLogger.activateApp(this,getResources().getString(R.string.applicationId));
		}catch(Exception e){}
	}

	/**
	 * Clears static state shared with the thumb adapter, so the next screen starts with no
	 * highlighted thumb.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Layout_Thumb_Adapter.position1 = -1;
		bmImg = null;
	}

	// screen blend for the gradient effect, multiply for the others
	public Bitmap blendimage(Bitmap b1, Bitmap b2) {
		System.out.println("Effect_Activity_PBN.blendimage()");
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap b11 = b1.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap result = b11;
		Paint paint = new Paint();

		if (SELETED_SUBMODE == R.string.gradientteffect) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
		} else {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		}

		paint.setShader(new BitmapShader(b2, Shader.TileMode.MIRROR,
				Shader.TileMode.MIRROR));
		Canvas canvas = new Canvas();
		// The canvas needs the mutable copy; b1 itself is only read as the source.
		canvas.setBitmap(result);
		canvas.drawBitmap(b1, 0, 0, null);
		canvas.drawRect(0, 0, b1.getWidth(), b1.getHeight(), paint);
		paint.setXfermode(null);

		return result;
	}

	/**
	 * Leaving the screen drops any held preview, so the effect view is showing when the user
	 * returns.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		PackAdapter packAdapter  = new PackAdapter(this);
		packAdapter.notifyDataSetChanged();
		if(button_preview.isPressed()){
			button_preview.setPressed(false);
			if (Build.VERSION.SDK_INT >= 11) {
				button_preview.setAlpha(1f);
			}
			main_image.setVisibility(View.VISIBLE);
			show_image.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The dialog built for DIALOG_PROGRESS is kept in the dialog field, which LoadResetImage shows
	 * and dismisses.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_PROGRESS:
			dialog = ProgressHUD.show(Effect_Activity_PBNGradient.this,
					"Please wait ....", true, false);
			return dialog;
		}
		return null;
	}

	/**
	 * The header's cancel closes the screen without saving.
	 */
	@Override
	public void cancel() {
		finish();
	}

	/**
	 * Logs analytics by submode, then saves what is on screen.
	 */
	@Override
	public void apply() {

		if (SELETED_SUBMODE == R.string.gradientteffect) {
			AppAnalytics.sendSingleLogEvent(this, "Effects", "Effects",
					getResources().getString(SELETED_SUBMODE));
			if (selecteIndex != -1) {
				AppAnalytics.sendSingleLogEvent(this, "Effects Used",
						getResources().getString(SELETED_SUBMODE), ""
								+ selecteIndex);
			}
		} else {
			AppAnalytics.sendSingleLogEvent(this, "Grid", "Border & Frames",
					getResources().getString(tempIdForFlurry));
			if (selecteIndex != -1) {
				AppAnalytics.sendSingleLogEvent(this,
						"Border & Frames Used",
						getResources().getString(tempIdForFlurry), ""
								+ selecteIndex);
			}
		}
		// Logs an auto-effect edit when an effect id was passed in, naming the header preference's
		// auto mode.
		if(SELECTED_EFFECT_ID != -1){
			AppAnalytics.sendSingleLogEvent(this, "Auto Magix", "Edit",
					getResources().getString(SELETED_SUBMODE)+ " via "+headerMaster.preference.getAutoEffectMode());
		}
		isSaved = true;
		// Snapshots the composed layout. createBitmap copies the cache before destroyDrawingCache
		// releases it, so the saved bitmap stays valid.
		imageviewlayout.buildDrawingCache();
		imageviewlayout.setDrawingCacheEnabled(true);
		imageviewlayout.setDrawingCacheQuality(1024 * 1024);
		Bitmap temp = Bitmap.createBitmap(imageviewlayout.getDrawingCache());
		headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());
		imageviewlayout.setDrawingCacheEnabled(false);
		imageviewlayout.destroyDrawingCache();
		// The copy is recycled after saveBitmap has finished with it.
		if (temp != null) {
			temp.recycle();
		}
	}

	/**
	 * Shows the HUD, then picks the overlay source by position. Below src_arr.length it uses a
	 * built-in resource. Below mix_list.size() it uses a pack file, which only happens after a
	 * pack child tap. Anything else is a server image. The first two branches close the HUD
	 * themselves, while the server branch leaves that to the options displayer. Callers check that
	 * mOrigBitmap is not null first.
	 */
	private void applyEffect(int position) {

		progressHUD = ProgressHUD.show(Effect_Activity_PBNGradient.this,
				"Please wait ...", true, false);

		// Moves the thumb strip's highlight to this position.
		adapter1.setposition(position);

		Bitmap result = null;
		if (position < ResourceLoader.getInstance().src_arr.length) {
			// built-in resource images
			if (SELETED_SUBMODE != R.string.borderframeeffect) {
				Bitmap temp_down = null;
				try {
					// Scalling Image with dimension
					temp_down = Bitmap.createScaledBitmap(BitmapFactory
							.decodeResource(getResources(),
									ResourceLoader.getInstance().src_arr[position]),
							mOrigBitmap.getWidth(), mOrigBitmap.getHeight(),
							false);
					result = blendimage(mOrigBitmap, temp_down);

					if (temp_down != null && !temp_down.isRecycled()) {
						temp_down.recycle();

					}

				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					if (temp_down != null && !temp_down.isRecycled()) {
						temp_down.recycle();
					}
					e.printStackTrace();
				} catch (Exception exception) {
					if (temp_down != null && !temp_down.isRecycled()) {
						temp_down.recycle();
					}
					exception.printStackTrace();
				}
				// If blending failed, the previous background stays in place.
				if (result != null) {

					main_image.setBackgroundDrawable(new BitmapDrawable(
							getResources(), result));
				}
			} else {

				Bitmap temp = BitmapFactory.decodeResource(getResources(),
						ResourceLoader.getInstance().src_arr[position]);
				main_image.setBackgroundDrawable(new BitmapDrawable(
						getResources(), Bitmap.createScaledBitmap(temp,
								mOrigBitmap.getWidth(), mOrigBitmap.getHeight(),
								false)));
			}
			progressHUD.cancel();

		} else if (mix_list != null && position < mix_list.size()) {
			if (SELETED_SUBMODE != R.string.borderframeeffect) {
				Bitmap temp_down = null;
				try {
					// Scalling Image with dimension
					temp_down = Bitmap.createScaledBitmap(BitmapFactory
							.decodeFile(mix_list.get(position)),
							mOrigBitmap.getWidth(), mOrigBitmap.getHeight(),
							false);
					result = blendimage(mOrigBitmap, temp_down);

					if (temp_down != null && !temp_down.isRecycled()) {
						temp_down.recycle();

					}

				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					if (temp_down != null && !temp_down.isRecycled()) {
						temp_down.recycle();
					}
					e.printStackTrace();
				} catch (Exception exception) {
					if (temp_down != null && !temp_down.isRecycled()) {
						temp_down.recycle();
					}
					exception.printStackTrace();
				}
				if (result != null) {

					main_image.setBackgroundDrawable(new BitmapDrawable(getResources(),
							result));
				}
			} else {

				Bitmap temp = BitmapFactory.decodeFile(mix_list.get(position));
				main_image.setBackgroundDrawable(new BitmapDrawable(
						getResources(), Bitmap.createScaledBitmap(temp,
								mOrigBitmap.getWidth(), mOrigBitmap.getHeight(),
								false)));
			}
			progressHUD.cancel();
		} else {
			// The header's loading listener receives this activity and the HUD so it can react to
			// the load.
			headerMaster.setMyContext(this);
			headerMaster.setProgressHUD(progressHUD);
			ImageLoader.getInstance().displayImage("db://" + URI
					+ thumb_footer_list.get(position), main_image, options,
					headerMaster.imageLoadingListener);

		}
		adapter1.notifyDataSetChanged();
	}

	/**
	 * Created with the activity and executed in onCreate. onLoadFailed leaves mOrigBitmap null, so
	 * taps do nothing until an image loads.
	 */
	private LoadImage loadImage = new LoadImage(this,
			new LoadImage.ImageLoadCallback() {
				@Override
				public void onLoadFailed(String errorFailMessage) {

				}

				@Override
				public void onLoadComplete(final Bitmap result) {
					mOrigBitmap = result;
					if (mOrigBitmap != null) {
						// Sizing the layout to the photo makes the snapshot taken in apply match
						// the photo's dimensions.
						imageviewlayout.setLayoutParams(new FrameLayout.LayoutParams(
								mOrigBitmap.getWidth(), mOrigBitmap.getHeight(), Gravity.CENTER));
						show_image.setBackgroundDrawable(new BitmapDrawable(
								getResources(), mOrigBitmap));
						main_image.setBackgroundDrawable(new BitmapDrawable(
								getResources(), mOrigBitmap));
						// Auto effects above 5 fall back to 0. For example, 8 becomes 0 and
						// applies the first built-in overlay.
						if(SELECTED_EFFECT_ID != -1){
							if(SELECTED_EFFECT_ID>5){
								SELECTED_EFFECT_ID=0;
							}
							applyEffect(SELECTED_EFFECT_ID);
							if (Build.VERSION.SDK_INT >= 11) {
								button_preview.setAlpha(1f);
							}
						}
					}
				}
			});

	/**
	 * Reloads the photo from MyUtils.orig_path, scaled to fit the destination dimensions, and
	 * shows it in both views.
	 */
	private class LoadResetImage extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			// dialog must already have been created through onCreateDialog, or this call has
			// nothing to show.
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap result = null;
			// Without an original path the task returns null and the views keep their current
			// image.
			if (MyUtils.orig_path != null) {
				result = ScalingUtilities.createScaledBitmap(
						MyUtils.decodeFile(new File(MyUtils.orig_path)),
						getResources().getDimensionPixelSize(
								R.dimen.destination_width), getResources()
								.getDimensionPixelSize(
										R.dimen.destination_height),
						ScalingUtilities.ScalingLogic.FIT);
			}
			return result;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			if (dialog != null) {
				dialog.dismiss();
			}
			if (result != null) {
				mOrigBitmap = result;
				show_image.setBackgroundDrawable(new BitmapDrawable(
						getResources(), mOrigBitmap));
				main_image.setBackgroundDrawable(new BitmapDrawable(
						getResources(), mOrigBitmap));
			} else {
				super.onPostExecute(result);
			}
		}

	}

	/**
	 * Assigned in onCreate, where it shows the submode title.
	 */
	private TextView textView;

	/**
	 * Starts the analytics session that onStop ends.
	 */
	@Override
	public void onStart() {
		super.onStart();
		System.out.println("Effect_Activity_PBN.onStart()");
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		System.out.println("Effect_Activity_PBN.onStop()");
		AppAnalytics.stopSession(this);
		super.onStop();
	}

	public void setDefaultNatureimage() {
		frameLayout.setBackgroundResource(R.drawable.gradient);
	}
	
	
	/**
	 * Adapter for the flat pack strip. Tapping a row opens that pack's detail through
	 * CartApiLandlingHandler.
	 */
	class PackAdapter extends BaseAdapter {
		
		List<FilePack> list;
		Context context;
		LayoutInflater inflater ;
		
		
		public PackAdapter(Context context) {
			super();
			this.context = context; 
			inflater = LayoutInflater.from(context);
		}

		/**
		 * setlist must be called before the list view asks for a count.
		 */
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return (Integer) position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setlist(List<FilePack> list) {
			 this.list = list;
		}
		
		public class ViewHolder {
			public FrameLayout relative;
			public ImageView image,unframeimage,unfrmaepack  ;
			public TextView packnam ;
			 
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
		            viewHolder.packnam  = (TextView) convertView
		                    .findViewById(R.id.unframetext);
		            viewHolder.packnam.setVisibility(View.VISIBLE);

		            convertView.setTag(viewHolder);
		        } else { 
		            viewHolder = (ViewHolder) convertView.getTag();
		        }


			// Tagging the row with its position lets the listener read the right item even when
			// rows are recycled.
			viewHolder.relative.setTag(position);
			viewHolder.relative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position  = (Integer) v.getTag();
					if(cartApiLandlingHandler == null){
						cartApiLandlingHandler = new CartApiLandlingHandler(Effect_Activity_PBNGradient.this);
					}
					try {
						// The pack id goes through a string into parseInt; a NumberFormatException
						// is logged and nothing opens.
						cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(""+list.get(position).getPackId()), list.get(position).getThumb(), list.get(position).getName());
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
			String pa = list.get(position).getThumb();
			// http thumbnails go through the image loader; other values are treated as file paths
			// and decoded only if the file exists.
			if(pa.startsWith("http")){
				ImageLoader.getInstance().displayImage(pa, viewHolder.image);
			}else{
				File f = new File(pa);
				if (f.exists()) {
					Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
					viewHolder.image.setImageBitmap(b);
				}
				System.out.println("<<< path is " + pa);
			}
			
			return convertView;
		}
		
		
	}
}
