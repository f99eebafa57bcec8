/*
 * Lets the user pick a greeting card, shows it over the loaded photo, and saves the composed view.
 * onCreate reads the sub-category and the preselected card index from the intent, prepares the
 * options for server images, and starts loadImage to fetch the photo. onResume asks
 * GetFilePacksDownloaded for the downloaded packs of the current category, and the
 * onImageDownloadComplete callback then rebuilds the card strip and the pack lists through
 * refreshActivity. Every choice, whether from the bundled strip, a downloaded pack or the server
 * list, ends in applyGreetings, which resolves the index to a resource, a file or a server URL.
 * SELETED_SUBMODE, photo, mix_list and thumb_footer_list are the state these paths share, and
 * apply saves whatever imageView draws.
 */
package mig.app.photomagix.greetings;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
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
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.DbImageLoader;
import mig.app.photomagix.server.apdapter.ExpandableListviewAdapterPa;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;
import mig.app.photomagix.utility.ScalingUtilities;

/**
 * apply and cancel implement HeaderMaster.Action, and onImageDownloadComplete receives the packs
 * found by GetFilePacksDownloaded.
 */
public class GreetingsActivity extends Activity implements HeaderMaster.Action,OnImageDownloadComplete{
	/**
	 * The strip adapter stays null until refreshActivity runs; loadImage's callback and init both
	 * depend on it being set.
	 */
	private Layout_Thumb_Adapter adapter;
   /**
    * Index space applyGreetings uses for downloaded pack cards: the bundled resource ids as
    * strings come first, then the chosen group's source paths, so pack child c sits at
    * src_arr.length + c. It is null after a strip tap, which sends positions past the bundled
    * cards to the server branch.
    */
   ArrayList<String>mix_list;
	
	private static final int DIALOG_PROGRESS = 1;
	/**
	 * Last strip position the user tapped, or -1 until then; apply logs card usage only when it is
	 * set.
	 */
	private int selecteIndex=-1;

	private LoadImage loadImage = new LoadImage(this, new LoadImage.ImageLoadCallback() {

		@Override
		public void onLoadFailed(final String exception) {
			// A failure is only printed; photo stays null and cards are shown without a photo
			// under them.
			System.out.println(">>" + exception);
		}

		@Override
		public void onLoadComplete(final Bitmap bitmap) {
			photo = bitmap;
			// Sizes the card view to the photo's pixel dimensions, centred in its frame, so the
			// background drawable set later is stretched to that size.
			imageView.setLayoutParams(new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight(), Gravity.CENTER));
			// refreshActivity applies the card once the strip is built
			if (adapter == null) {
				return;
			}
			// Redraws the preselected card now that photo is set, so a card shown before the photo
			// arrived is repainted with the photo under it. A value of -1 falls back to card 0.
			if (SELECTED_EFFECT_ID != -1) {
				applyGreetings(SELECTED_EFFECT_ID);
			} else {
				applyGreetings(0);
			}
		}
		
	});
	
	/**
	 * Set to true by init once a server thumb list has been appended to the strip.
	 */
	private boolean empty_check_serverImage=false;
	private HeaderMaster headerMaster;

	/**
	 * Static, so the flag is visible outside this activity; only apply sets it here.
	 */
	public static boolean isSaved = false;
	private HorizontalListView horizontalListView;
	ExpandableHListView horizontalListViewdown;
	private HorizontalListView listviewForPack;
	private ImageView imgViewForHideList;
	ImageView imgViewForHideListdown;
	private FrameLayout frameLayout,frameLayout1;
	private Button btn_more;
	/**
	 * String resource id of the chosen sub-category, read from the SELETED_SUBMODULE extra. Every
	 * per-category branch compares against it, and refreshActivity passes it to getString for the
	 * title.
	 */
	private int SELETED_SUBMODE;
	/**
	 * Index of the card to show first, read from the AutoEffect extra; -1 means none, and card 0
	 * is used instead. Bundle.getInt returns 0 when the key is absent.
	 */
	private int SELECTED_EFFECT_ID;
	private TextView textView;
	private ImageView imageView;
	/**
	 * Photo drawn under each card; it stays null until loadImage completes.
	 */
	private Bitmap photo;
	/**
	 * Server folder for card sources. It is given to DbImageLoader as an extra, and applyGreetings
	 * uses it as the prefix of its server URL.
	 */
	private String URI;
	private DisplayImageOptions options;
	/**
	 * HUD of the latest applyGreetings call; the server displayer or HeaderMaster's listener
	 * cancels it once the image is shown.
	 */
	private ProgressHUD progressHUD;
	/**
	 * Set by onCreateDialog and then shown and dismissed by LoadResetImage.
	 */
	public ProgressHUD dialog = null;

	GetFilePacksDownloaded getFilePacksDownloaded;
	private ArrayList<String> selectedServerThumbList;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Must run before setContentView, because Android accepts window features only before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.greetings);
		headerMaster = new HeaderMaster(this);
		btn_more = (Button) findViewById(R.id.button_more);
		btn_more.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { headerMaster.onClick(v); } });
		// This activity is also passed as the OnImageDownloadComplete listener, so pack results
		// arrive in onImageDownloadComplete.
		getFilePacksDownloaded=new GetFilePacksDownloaded(this,this);

		textView = (TextView) findViewById(R.id.name_of_effect);
		imageView = (ImageView) findViewById(R.id.default_image_container);

		// Initialises the shared universal image loader once; both applyGreetings and PackAdapter
		// use it.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderNew.initImageLoader(GreetingsActivity.this);
		}
		URI = ServerDataHandler.BASEURL + ModuleManager.getInstance().getModule() + "/"
				+ ModuleManager.getInstance().getSubModule() + "/src-s/";
		// Server cards are cached in memory and on disc and decoded as RGB_565. DbImageLoader
		// receives the SOURCE type, URI and the ResourceLoader module pair as its extra.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.extraForDownloader(
						new DbImageLoader.ExtraObject(DbImageLoader.Type.SOURCE, URI, ResourceLoader.getInstance().getModule(), ResourceLoader
								.getInstance().getSubModule())).cacheOnDisc()
				.displayer(new BitmapDisplayer() {
					
					@Override
					public Bitmap display(final Bitmap bitmap, final ImageView imageView) {
						if (bitmap != null) {
							final Bitmap mOrigBitmap;
							mOrigBitmap = ScalingUtilities.createScaledBitmap(bitmap,
									getResources().getDimensionPixelSize(R.dimen.destination_width),
									getResources().getDimensionPixelSize(R.dimen.destination_height), ScalingUtilities.ScalingLogic.FIT);
							imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), overPhoto(mOrigBitmap)));
							progressHUD.cancel();
						}
						
						return null;
					}
				}).bitmapConfig(Bitmap.Config.RGB_565).build();

		
		// Missing extras, or a null getExtras, fall into the catch and show a toast; the fields
		// then keep their default of 0.
		try {
			if (getIntent() != null) {
				SELETED_SUBMODE = getIntent().getExtras().getInt("SELETED_SUBMODULE");
			}
			SELECTED_EFFECT_ID = getIntent().getExtras().getInt("AutoEffect");
		} catch (final Exception e) {
			Toast.makeText(this, "submode is not set", Toast.LENGTH_SHORT).show();
		}
		// Passes 15 when BitmapUri holds an edited path and 12 otherwise; LoadImage decides what
		// each value means.
		loadImage.execute(new Integer[] { BitmapUri.getmEditedPath() != null ? 15 : 12 });

	}
	
	
	
	/**
	 * Builds the screen from scratch: a new strip adapter, the view lookups, the pack shop list,
	 * the toggle listeners, the title and backgrounds, then the thumbs and the first card. It runs
	 * on every onImageDownloadComplete, so each resume replaces the adapters and listeners. init
	 * and applyGreetings need the adapter created here.
	 */
	public void refreshActivity() {
		adapter = new Layout_Thumb_Adapter(this);
		horizontalListView = (HorizontalListView) findViewById(R.id.listview);
		horizontalListViewdown=(ExpandableHListView) findViewById(R.id.listview1);
		listviewForPack=(HorizontalListView) findViewById(R.id.listviewForPack);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		imgViewForHideList = (ImageView) findViewById(R.id.imgViewForHideList);
		imgViewForHideListdown=(ImageView) findViewById(R.id.imgVForPackList);
		frameLayout1=(FrameLayout) findViewById(R.id.downloadimageframe);
		
		getPackList();
		frameLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the strip header swaps between the bundled strip and the pack shop list.
				// The downloaded-pack header frameLayout1 appears only when packs were downloaded.
				if (horizontalListView.getVisibility() == View.VISIBLE) {
					horizontalListView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					
					if (pack!=null && pack.size()>0) {
						frameLayout1.setVisibility(View.VISIBLE);
					}
					else{
						frameLayout1.setVisibility(View.GONE);
					}
				} else {
					// Showing the strip again hides both pack lists and the downloaded-pack
					// header.
					horizontalListView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					horizontalListViewdown.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.GONE);
					frameLayout1.setVisibility(View.GONE);
				}
				
			}
		});
		
		
	frameLayout1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The second header toggles between the expandable list of downloaded packs and
				// the shop list.
				if (horizontalListViewdown.getVisibility()==View.VISIBLE) {
					horizontalListViewdown.setVisibility(View.GONE);
					imgViewForHideListdown.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					
				}

				else {
					horizontalListViewdown.setVisibility(View.VISIBLE);
					imgViewForHideListdown.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
				}

			}

		});

		defaultimageset();
		// SELETED_SUBMODE is a string resource id, so it also serves as the title.
		textView.setText(getResources().getString(SELETED_SUBMODE));
		
		horizontalListViewdown.setOnChildClickListener(new ExpandableHListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableHListView parent, View v, int groupPosition, int childPosition,
					long id) {
				// Maps the group and child positions to a mix_list index and shows that card.
				applyforfolder(groupPosition, childPosition);
				return true;
			}
		});
		
		horizontalListView.setAdapter(adapter);
		horizontalListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
					selecteIndex=position;
				// Clears mix_list so applyGreetings never reads pack paths for a strip position.
				mix_list = null;
				applyGreetings(position);
			}
		});
		// Fills the strip with thumbs; the adapter was attached just above.
		init();
		// Same fallback as in loadImage's callback. If the photo is already loaded, the card is
		// drawn over it here.
		if (SELECTED_EFFECT_ID != -1) {
			applyGreetings(SELECTED_EFFECT_ID);
		} else {
			applyGreetings(0);
		}
	}
	
	CartApiLandlingHandler cartApiLandlingHandler;
	
	
	
	ShopingCartApiHandle shopingCartApiHandle;
	/**
	 * Fills the shop list with the file packs of the Greetings category whose sub-category label
	 * matches SELETED_SUBMODE, using the same labels as getstring. A sub-mode that matches no
	 * branch leaves listviewForPack without an adapter, and an SQLException is only printed.
	 */
	private void getPackList(){
		
		shopingCartApiHandle = new ShopingCartApiHandle(this);
		PackAdapter adapter=new PackAdapter(this);
		
		try {
			if (SELETED_SUBMODE==R.string.birthday) {
				List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Greetings", "Birthday");
				System.out.println("<<< size is  "+list.size());
				listviewForPack.setAdapter(adapter);
				adapter.setlist(list);
				
			}
			
			else if (SELETED_SUBMODE==R.string.congratulation) {
				
				List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Greetings", "Congratulation");
				System.out.println("<<< size is  "+list.size());
				listviewForPack.setAdapter(adapter);
				adapter.setlist(list);
			
			}
			
			
			else if (SELETED_SUBMODE==R.string.festivals) {
				List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Greetings", "Festival");
				System.out.println("<<< size is  "+list.size());
				listviewForPack.setAdapter(adapter);
				adapter.setlist(list);
			}
			
			else if (SELETED_SUBMODE==R.string.friendship) {
				List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Greetings", "Friendship");
				System.out.println("<<< size is  "+list.size());
				listviewForPack.setAdapter(adapter);
				adapter.setlist(list);
				
			}
			
			else if (SELETED_SUBMODE==R.string.getwell) {
				List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Greetings", "Get well soon");
				System.out.println("<<< size is  "+list.size());
				listviewForPack.setAdapter(adapter);
				adapter.setlist(list);
			}
			
			else if (SELETED_SUBMODE==R.string.greetphrases) {
				//greetings->GREET PHRASES
				List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Greetings", "Greet Phrases");
				System.out.println("<<< size is  "+list.size());
				listviewForPack.setAdapter(adapter);
				adapter.setlist(list);
			}
			
			else if (SELETED_SUBMODE==R.string.independance) {
				List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Greetings", "");
				System.out.println("<<< size is  "+list.size());
				listviewForPack.setAdapter(adapter);
				adapter.setlist(list);
			}
			
			
			else if (SELETED_SUBMODE==R.string.love) {
				List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Greetings", "Love");
				System.out.println("<<< size is  "+list.size());
				listviewForPack.setAdapter(adapter);
				adapter.setlist(list);
			}
			
			
			else if (SELETED_SUBMODE==R.string.sorry) {
				List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Greetings", "Sorry");
				System.out.println("<<< size is  "+list.size());
				listviewForPack.setAdapter(adapter);
				adapter.setlist(list);
			}
			
			
			else if (SELETED_SUBMODE==R.string.thank_you) {
				List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Greetings", "Thank You");
				System.out.println("<<< size is  "+list.size());
				listviewForPack.setAdapter(adapter);
				adapter.setlist(list);
			}
			
			
			else if (SELETED_SUBMODE==R.string.wedding) {
				List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Greetings", "Wedding");
				System.out.println("<<< size is  "+list.size());
				listviewForPack.setAdapter(adapter);
				adapter.setlist(list);
			}
			
			
			else if (SELETED_SUBMODE==R.string.wedding_anniversary) {
				List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100, "Greetings", "Wedding Anniversary");
				System.out.println("<<< size is  "+list.size());
				listviewForPack.setAdapter(adapter);
				adapter.setlist(list);
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}

		
		
		
	}
	
	/**
	 * Maps SELETED_SUBMODE to the sub-category label used in pack queries; any id outside the
	 * twelve branches returns null.
	 */
	public String getstring(){
		String mode=null;
		if (SELETED_SUBMODE==R.string.birthday) {
			mode="Birthday";
		}
		else if (SELETED_SUBMODE==R.string.congratulation) {
			mode="Congratulation";
		}
		else if (SELETED_SUBMODE==R.string.festivals) {
			mode="Festival";
		}
		else if (SELETED_SUBMODE==R.string.friendship) {
			mode="Friendship";
		}
		else if (SELETED_SUBMODE==R.string.getwell) {
			mode="Get well soon";
		}
		else if(SELETED_SUBMODE==R.string.greetphrases) {
			mode="Greet Phrases";
		}
		else if (SELETED_SUBMODE==R.string.independance) {
			mode="";
		}
		else if(SELETED_SUBMODE==R.string.love) {
			mode="Love";
		}
		else if(SELETED_SUBMODE==R.string.sorry) {
			mode="Sorry";
		}
		else if (SELETED_SUBMODE==R.string.thank_you) {
			mode="Thank You";
		}
		else if (SELETED_SUBMODE==R.string.wedding) {
			mode="Wedding";
		}
		else if (SELETED_SUBMODE==R.string.wedding_anniversary) {
			mode="Wedding Anniversary";
		}
		return mode;
	}
	
	/**
	 * Category for the lookup of downloaded packs: Greetings for each of the twelve known
	 * sub-modes, and null for any other id.
	 */
	public String effecCatgariesGetString(){
		String effect_cat=null;

		if (SELETED_SUBMODE==R.string.birthday) {
		effect_cat="Greetings";
	}
	else if (SELETED_SUBMODE==R.string.congratulation) {
		effect_cat="Greetings";
	}
	else if (SELETED_SUBMODE==R.string.festivals) {
		effect_cat="Greetings";
	}
	else if (SELETED_SUBMODE==R.string.friendship) {
		effect_cat="Greetings";
	}
	else if (SELETED_SUBMODE==R.string.getwell) {
		effect_cat="Greetings";
	}
	else if(SELETED_SUBMODE==R.string.greetphrases) {
		effect_cat="Greetings";
	}
	else if (SELETED_SUBMODE==R.string.independance) {
		effect_cat="Greetings";
	}
	else if(SELETED_SUBMODE==R.string.love) {
		effect_cat="Greetings";
	}
	else if(SELETED_SUBMODE==R.string.sorry) {
		effect_cat="Greetings";
	}
	else if (SELETED_SUBMODE==R.string.thank_you) {
		effect_cat="Greetings";
	}
	else if (SELETED_SUBMODE==R.string.wedding) {
		effect_cat="Greetings";
	}
	else if (SELETED_SUBMODE==R.string.wedding_anniversary) {
		effect_cat="Greetings";
	}
	return effect_cat;
	}
	
	
	
	/**
	 * Per-pack lists of component thumbs, names and large-image sources. Index i belongs to pack
	 * i, because setlistpack fills all three in pack order.
	 */
	ArrayList<ArrayList<String>>arrayList_forpacks;
	ArrayList<ArrayList<String>>arrayList_forpacksname;
	ArrayList<ArrayList<String>>arrayList_forpackssrc;
	/**
	 * Maps each group name to its child thumbs (and, in the second map, names) in group order;
	 * both maps are handed to the expandable adapter.
	 */
	Map<String, List<String>> laptopCollection;
	Map<String, List<String>> laptopCollectionname;
	List<String> childList,childListname;
	List<String> groupList;
	ArrayList<String> groupListimage;
	ArrayList<String>img;
	ArrayList<String>thumbname;
	
	
	/**
	 * Resets the pack arrays, rebuilds the screen, and when packs exist lists their names and
	 * thumbs as groups with their components as children. The order matters: the arrays are
	 * allocated before setlistpack, refreshActivity looks up the views used below, and
	 * createGroupList runs before the loop fills groupList.
	 */
	@Override
	public void onImageDownloadComplete(List<Pack>packList) {
		
        arrayList_forpacks=new ArrayList<ArrayList<String>>();
        arrayList_forpacksname=new ArrayList<ArrayList<String>>();
		arrayList_forpackssrc=new ArrayList<ArrayList<String>>();
		pack=new ArrayList<Pack>();
		// A null or empty list leaves pack empty and skips the expandable list, but
		// refreshActivity still runs.
		if (packList!=null && packList.size()>0) {
			pack.addAll(packList);
			setlistpack();
		}
		refreshActivity();
		createGroupList();
		if (packList!=null && packList.size()>0) {
			// The downloaded-pack header is revealed only while the bundled strip is hidden,
			// matching frameLayout's toggle.
			if (horizontalListView.getVisibility()==View.VISIBLE) {
				frameLayout1.setVisibility(View.GONE);
			}
			else{
				frameLayout1.setVisibility(View.VISIBLE);
				defaultImageDown();
			}

		// groupList lines up with pack and arrayList_forpacks because all three are filled from
		// packList in the same order; createCollection relies on this.
		for (int i = 0; i < packList.size(); i++) {
			groupList.add(packList.get(i).getName());
			groupListimage.add(packList.get(i).getThumb());
			
		}
		createCollection();
		expListAdapter = new ExpandableListviewAdapterPa(this);
		expListAdapter.setlistgroup(groupList);
		expListAdapter.setListParentImage(groupListimage);
		expListAdapter.setlistname(laptopCollectionname);
		expListAdapter.setlistpackthumb(laptopCollection);
		horizontalListViewdown.setAdapter(expListAdapter);
		expListAdapter.notifyDataSetChanged();
		System.out.println("happy new year 2015=="+"group"+groupList.size());
		}
		
	}
	
	
	ArrayList<String> shop_listhumb,shop_listsrc;
	private ArrayList<String> thumb_footer_list;
	List<Pack>pack;
	/**
	 * For each pack, collects its components' large-image sources, thumbs and names into new lists
	 * and appends them to the three arrays. When the loop ends, shop_listhumb, thumbname and
	 * shop_listsrc hold the last pack's lists.
	 */
	public void setlistpack(){
		for (int i = 0; i < pack.size(); i++) {
			
			
			shop_listhumb=new ArrayList<String>();
			thumbname=new ArrayList<String>();
			shop_listsrc=new ArrayList<String>();
			
			Pack packs=pack.get(i);
			Collection<PackComponents> packComponents=packs.getList();
			
			for(PackComponents packComponents2:packComponents){
				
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
	 * Returns one of the last pack's lists built by setlistpack: 1 gives thumbs, 2 large-image
	 * sources, 3 names; any other value returns null.
	 */
	public ArrayList<String> getLListPack(int list){
			
 				ArrayList<String> sp = null;
		
				switch (list) {
				case 1:
					sp=shop_listhumb;
					break;
					
				case 2:
					sp=shop_listsrc;
					break;
				case 3:
					sp=thumbname;
					break;
				}

			return sp;

	}
	
	/**
	 * Shop list adapter that shows file packs with a download badge and their name; tapping a row
	 * opens the pack's detail. setlist must be called before the list asks for getCount, which
	 * reads list.
	 */
	class PackAdapter extends BaseAdapter{
		
		 Context context;
		List<FilePack>list;
		LayoutInflater inflater;
		
		
		public PackAdapter(Context context) {
			
			this.context=context;
		inflater=LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			
			// Each item is simply its position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView==null) {
				holder=new ViewHolder();
				convertView=inflater.inflate(R.layout.gallery_row, null);
				holder.relative=(FrameLayout) convertView.findViewById(R.id.relative);
				holder.image=(ImageView) convertView.findViewById(R.id.gift_imageview);
				holder.unframeimage=(ImageView) convertView.findViewById(R.id.unframeimage);
				holder.unfrmaepack=(ImageView) convertView.findViewById(R.id.unframepack);
				holder.unfrmaepack.setVisibility(View.VISIBLE);
				holder.packnam=(TextView) convertView.findViewById(R.id.unframetext);
				holder.packnam.setVisibility(View.VISIBLE);
				
				convertView.setTag(holder);
			}
			
			else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			// The tag is refreshed on each bind, so a recycled row's listener reads the current
			// position instead of the one it was created for.
			holder.relative.setTag(position);

			holder.relative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position=(Integer) v.getTag();
					
						// Created on the first tap and shared by all rows.
						if (cartApiLandlingHandler==null) {
							cartApiLandlingHandler=new CartApiLandlingHandler(GreetingsActivity.this);
						}
						try {
							// The pack id is turned into a string and parsed back to an int. A
							// non-numeric id ends in the NumberFormatException catch, which only
							// prints the error.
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
			
			holder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			holder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);	
			holder.packnam.setText(list.get(position).getName());
			String url=list.get(position).getThumb();
			// Thumbs starting with http go through the image loader. Anything else is treated as a
			// local path and decoded only if the file exists; otherwise the image view is left as
			// it was.
			if (url.startsWith("http")) {
				ImageLoader.getInstance().displayImage(url ,holder.image );
			}
			else{
				File file=new File(url);
				if (file.exists()) {
					Bitmap bitmap=BitmapFactory.decodeFile(file.getAbsolutePath());
					holder.image.setImageBitmap(bitmap);
				}
				System.out.println("<<< path is "+url);
			}
			
			
			return convertView;
		}
		
		public void setlist(List<FilePack> list){
			this.list=list;
		}
		public class ViewHolder{
			public FrameLayout relative;
			public ImageView image,unframeimage,unfrmaepack;
			public TextView packnam;
			}
	}

	ExpandableListviewAdapterPa expListAdapter;
	/**
	 * Fresh group name and thumb lists; this must run before onImageDownloadComplete fills them.
	 */
	private void createGroupList() {
		
		groupList = new ArrayList<String>();
		groupListimage=new ArrayList<String>();
		
	}

	/**
	 * For each group name, finds the pack with that name and maps the name to copies of its child
	 * thumbs and names. The put runs on every inner pass, so the key ends up with the lists of the
	 * last matching pack; two packs with the same name give one entry holding the later pack's
	 * children.
	 */
	private void createCollection() {
		laptopCollection = new LinkedHashMap<String, List<String>>();
		laptopCollectionname=new LinkedHashMap<String, List<String>>();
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
	 * Copies the list so the map values do not share the lists built by setlistpack.
	 */
	private void loadChild(ArrayList<String> laptopModels) {
		childList = new ArrayList<String>();
		for (String model : laptopModels) {
			childList.add(model);
		}
	}
	private void loadChildname (ArrayList<String> laptopModelsname) {
		childListname = new ArrayList<String>();
		for (String modelname : laptopModelsname) {
			childListname.add(modelname);
		}
	}
	
	
	
	/**
	 * Builds mix_list and shows child childp of group groupp. Example: with 8 bundled cards and
	 * childp 2, n is 10; since 10 ≥ 8, applyGreetings takes its file branch and decodes
	 * mix_list.get(10), the group's third source entry.
	 */
	private void applyforfolder(int groupp,int childp){
		mix_list=new ArrayList<String>();
		int []temp_arr=ResourceLoader.getInstance().src_arr;
		for (int i = 0; i < temp_arr.length; i++) {
			mix_list.add(String.valueOf(temp_arr[i]));
		}
		mix_list.addAll(arrayList_forpackssrc.get(groupp));
		int n=temp_arr.length+childp;
		// Highlights the chosen child in the expandable list.
		expListAdapter.setposition(childp);
		expListAdapter.notifyDataSetChanged();
		applyGreetings(n);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (resultCode) {
			case Activity.RESULT_OK:
					init();
					break;
			default:
				break;
		}
	}
	
	/**
	 * Rebuilds the strip from the bundled thumb ids as strings followed by the server-selected
	 * thumb names. applyGreetings' server branch reads thumb_footer_list at the same position it
	 * was given.
	 */
	private void init() {
		/* custom layout thumbs */
		
		thumb_footer_list =  new ArrayList<String>();
		
		selectedServerThumbList=new ArrayList<String>();
		int i;
		for ( i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++) {
			thumb_footer_list.add(String.valueOf(ResourceLoader.getInstance().thumb_arr[i]));
		}
		try {
			// The exception is ignored, and the list stays the empty one allocated above.
			selectedServerThumbList = ServerImageCountManager.getInstance().getSelectedServerImageList();
		} catch (Exception e) {

		}
		// When a server list exists, it is appended and empty_check_serverImage is set.
		if (selectedServerThumbList != null || ServerImageCountManager.getInstance().getSelectedServerImageList() != null) {
			
			empty_check_serverImage=true;
			for (int k = 0; k < selectedServerThumbList.size(); k++) {
				thumb_footer_list.add(selectedServerThumbList.get(k));
			}
		}
		
		adapter.setlist(thumb_footer_list);
		adapter.notifyDataSetChanged();
		
	}


	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	@Deprecated
	protected Dialog onCreateDialog(final int id) {
		Dialog dialog = null;
		switch (id) {
			case DIALOG_PROGRESS:
				this.dialog = ProgressHUD.show(this, "Please wait ....", true, true);
				dialog = this.dialog;
				break;
		}
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The analytics session runs from onStart to onStop.
		AppAnalytics.startSession(this);
	}

	@Override
	public void cancel() {
		finish();
	}

	@Override
	public void apply() {

		AppAnalytics.sendSingleLogEvent(this, "Grid", "Greetings", getResources().getString(SELETED_SUBMODE));
		isSaved = true;
		try {
			// The Auto-Magix event is sent only when the screen was opened with a card
			// preselected.
			if(getIntent().getExtras().getInt("AutoEffect")!=-1){
				AppAnalytics.sendSingleLogEvent(this, "Auto Magix", "Edit", getResources().getString(SELETED_SUBMODE)+" via "+headerMaster.preference.getAutoEffectMode());
			}
			
			if (selecteIndex !=-1) {
				AppAnalytics.sendSingleLogEvent(this, "Greetings Used",
						getResources().getString(SELETED_SUBMODE) , selecteIndex+"");
			}
			
			
			// Captures the drawing cache and copies it, so the cache can be released right after
			// saving; the copy is recycled once saveBitmap returns.
			imageView.buildDrawingCache();
			imageView.setDrawingCacheEnabled(true);

			if (imageView.getDrawingCache() != null) {
				imageView.setDrawingCacheQuality(1024 * 1024);
				final Bitmap temp = Bitmap.createBitmap(imageView.getDrawingCache());

					headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());

				imageView.setDrawingCacheEnabled(false);
				imageView.destroyDrawingCache();
				if (temp != null) {
					temp.recycle();
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onStop() {
		
		AppAnalytics.stopSession(this);
		super.onStop();
		
	}
	
	@Override
	protected void onResume() {
		
		try
		{
			// Queries the downloaded packs on every resume, using the category and label from the
			// two mapping methods; onImageDownloadComplete then rebuilds the screen.
			getFilePacksDownloaded.getAllDownloadedFilePacks(effecCatgariesGetString(), getstring());
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		super.onResume();
		try {
			AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
       } catch (Exception e) {
          
       }
	}
	
	// the card, scaled to the photo, over it (as Auto-Magix shows a greeting) once the photo is loaded
	private Bitmap overPhoto(Bitmap card) {
		return photo == null ? card : EffectManager.combineImages(card, photo);
	}

	private void applyGreetings(final int position) {
		progressHUD = ProgressHUD.show(this, "Please wait ...", true, true);
		// Highlights the selection in the strip.
		adapter.setposition(position);
		adapter.notifyDataSetChanged();

		if(position < ResourceLoader.getInstance().src_arr.length)
		{
			Bitmap temp = ScalingUtilities.createScaledBitmap(BitmapFactory.decodeResource(getResources(), ResourceLoader.getInstance().src_arr[position]),getResources().getDimensionPixelSize(R.dimen.destination_width), getResources()
					.getDimensionPixelSize(R.dimen.destination_height), ScalingUtilities.ScalingLogic.FIT);
			imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), overPhoto(temp)));
			progressHUD.cancel() ;
		}
		
		else if (mix_list != null && position<mix_list.size()) {
			Bitmap temp = ScalingUtilities.createScaledBitmap(BitmapFactory.decodeFile(mix_list.get(position)),getResources().getDimensionPixelSize(R.dimen.destination_width), getResources()
					.getDimensionPixelSize(R.dimen.destination_height), ScalingUtilities.ScalingLogic.FIT);
			imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), overPhoto(temp)));
			progressHUD.cancel() ;
			
		}
		else
		{
			// HeaderMaster's loading listener needs this context and the current HUD to close it.
			headerMaster.setMyContext(GreetingsActivity.this);
			headerMaster.setProgressHUD(progressHUD);
			ImageLoader.getInstance().displayImage("db://" + URI + thumb_footer_list.get(position), imageView, options,headerMaster.imageLoadingListener);

		}
	}
	
	/**
	 * Sets the strip header's background for each category; independance reuses the birthday
	 * artwork, and an unmatched id leaves the background unchanged.
	 */
	public void defaultimageset()
	{
		if (SELETED_SUBMODE==R.string.birthday) {
			frameLayout.setBackgroundResource(R.drawable.birthday);
		}
		else if(SELETED_SUBMODE==R.string.congratulation) {
			frameLayout.setBackgroundResource(R.drawable.congratulation);
		}
		else if(SELETED_SUBMODE==R.string.festivals) {
			frameLayout.setBackgroundResource(R.drawable.festival);
		}
		else if(SELETED_SUBMODE==R.string.friendship) {
			frameLayout.setBackgroundResource(R.drawable.friendship);
		}
		else if(SELETED_SUBMODE==R.string.getwell) {
			frameLayout.setBackgroundResource(R.drawable.get_well_soon);
		}
		else if(SELETED_SUBMODE==R.string.greetphrases) {
			frameLayout.setBackgroundResource(R.drawable.greet);
		}
		else if(SELETED_SUBMODE==R.string.independance) {
			frameLayout.setBackgroundResource(R.drawable.birthday);
		}
		else if(SELETED_SUBMODE==R.string.love) {
			frameLayout.setBackgroundResource(R.drawable.love);
		}
		else if(SELETED_SUBMODE==R.string.sorry) {
			frameLayout.setBackgroundResource(R.drawable.sorry);
		}
		else if(SELETED_SUBMODE==R.string.thank_you) {
			frameLayout.setBackgroundResource(R.drawable.thank_you);
		}
		else if(SELETED_SUBMODE==R.string.wedding) {
			frameLayout.setBackgroundResource(R.drawable.wedding);
		}
		else if(SELETED_SUBMODE==R.string.wedding_anniversary) {
			frameLayout.setBackgroundResource(R.drawable.wedding_anniversary);
		}
	}
	
	
	/**
	 * Same mapping for the downloaded-pack header, using the d_ variants; independance uses the
	 * plain birthday artwork.
	 */
	public void defaultImageDown(){
		if (SELETED_SUBMODE==R.string.birthday) {
			frameLayout1.setBackgroundResource(R.drawable.d_birthday);
		}
		else if(SELETED_SUBMODE==R.string.congratulation) {
			frameLayout1.setBackgroundResource(R.drawable.d_congratulation);
		}
		else if(SELETED_SUBMODE==R.string.festivals) {
			frameLayout1.setBackgroundResource(R.drawable.d_festival);
		}
		else if(SELETED_SUBMODE==R.string.friendship) {
			frameLayout1.setBackgroundResource(R.drawable.d_friendship);
		}
		else if(SELETED_SUBMODE==R.string.getwell) {
			frameLayout1.setBackgroundResource(R.drawable.d_get_well_soon);
		}
		else if(SELETED_SUBMODE==R.string.greetphrases) {
			frameLayout1.setBackgroundResource(R.drawable.d_greet);
		}
		else if(SELETED_SUBMODE==R.string.independance) {
			frameLayout1.setBackgroundResource(R.drawable.birthday);
		}
		else if(SELETED_SUBMODE==R.string.love) {
			frameLayout1.setBackgroundResource(R.drawable.d_love);
		}
		else if(SELETED_SUBMODE==R.string.sorry) {
			frameLayout1.setBackgroundResource(R.drawable.d_sorry);
		}
		else if(SELETED_SUBMODE==R.string.thank_you) {
			frameLayout1.setBackgroundResource(R.drawable.d_thank_you);
		}
		else if(SELETED_SUBMODE==R.string.wedding) {
			frameLayout1.setBackgroundResource(R.drawable.d_wedding);
		}
		else if(SELETED_SUBMODE==R.string.wedding_anniversary) {
			frameLayout1.setBackgroundResource(R.drawable.d_wedding_anniversary);
	}
	}
	
	
	/**
	 * Reloads the original photo from MyUtils.orig_path, scaled with FIT, and sets it alone as the
	 * background, without a card. onPreExecute calls dialog.show(), so
	 * onCreateDialog(DIALOG_PROGRESS) must have set dialog first.
	 */
	private class LoadResetImage extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(final Void... params) {
			System.out.println("Path is =" + MyUtils.orig_path);
			if (MyUtils.orig_path != null) {
				return ScalingUtilities.createScaledBitmap(MyUtils.decodeFile(new File(MyUtils.orig_path)),
						getResources().getDimensionPixelSize(R.dimen.destination_width),
						getResources().getDimensionPixelSize(R.dimen.destination_height), ScalingUtilities.ScalingLogic.FIT);
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Bitmap result) {
			if (dialog != null) {
				dialog.dismiss();
			}

			if (result != null) {
				imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), result));
			} else {
				// Shown when no original path is set and the background call returns null.
				Toast.makeText(GreetingsActivity.this, "Error in fetching original image from uri",
						Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

	}
}
