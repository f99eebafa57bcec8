/*
 * Builds the bottom popup strip for picking boy pose items and browsing boy pose packs. The
 * constructor inflates the layout, wires the back, toggle and item-click listeners, and starts a
 * query for downloaded "Poses"/"Boy" packs with this object registered as the completion callback.
 * It also fills the pack list from ShopingCartApiHandle. When onImageDownloadComplete receives
 * packs, their components are flattened into three index-aligned lists (thumbnail, large image,
 * name), which feed the item adapter along with the fixed drawable array. Clicks go to the hosting
 * context as a StuffClickListner, and showHorizontalWindow also needs that context to be a
 * Marquee.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.dressPopup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.altanex.apilanding.CartApiLandlingHandler;
import com.altanex.bean.FilePack;
import com.altanex.bean.Pack;
import com.altanex.bean.PackComponents;
import com.altanex.db.GetFilePacksDownloaded;
import com.altanex.db.OnImageDownloadComplete;
import com.altanex.db.ShopingCartApiHandle;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.activity.Marquee;
import mig.app.photomagix.selfiee.listeners.StuffClickListner;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter_Poase;

public class BoyDressPopup implements OnImageDownloadComplete{
	/**
	 * Held weakly, so every context.get() call here assumes the hosting context is still alive
	 * when it runs.
	 */
	private WeakReference<Context> context;
	private PopupWindow menuoption;
	/**
	 * Set to true only by showHorizontalWindow and cleared only by dismissMode; the other dismiss
	 * calls in this class leave it unchanged.
	 */
	public boolean isModeVisible = false;
	LayoutInflater layoutInflater;
	final View layout;

	private HorizontalListView horizontalListView;
	HorizontalListView hlistView;
	List<Pack> pack;
	int stuffpositio;
	private ImageView imgViewForHideList;
	private HorizontalListView listviewForPack;
	private FrameLayout frameLayout;
	private ArrayList<String> thumb_footer_list;	
	ArrayList<String> shop_listhumb, shop_listsrc, thumbname;
	CartApiLandlingHandler cartApiLandlingHandler;
	private Layout_Thumb_Adapter_Poase adapter;
	ShopingCartApiHandle shopingCartApiHandle;
	PackAdapter packAdapter;
	GetFilePacksDownloaded getFilePacksDownloaded;
	/**
	 * Its one drawable id becomes the single footer entry built in imagegetthumb.
	 */
	private int[] images = {R.drawable.selfie_b_p1_t_jeans1};
    private StuffClickListner stuffListner;
	public BoyDressPopup(Context ctx) {
		context = new WeakReference<Context>(ctx);
		menuoption = new PopupWindow(ctx);
		layoutInflater = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);
		FrameLayout framBtn = (FrameLayout) layout.findViewById(R.id.frameLayout);
		framBtn.setBackgroundResource(R.drawable.default_clothes);
		hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
		final ImageView backbutton = (ImageView)layout.findViewById(R.id.backbutton_id);
		backbutton.setBackgroundResource(R.drawable.selfie_back_clothes);
		backbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				menuoption.dismiss();
				// The popup is dismissed first, then the host is told with position -1, category
				// "back" and a true flag.
				stuffListner.onChooseStuff(0, -1, "back", true);
			}
		});

		shopingCartApiHandle = new ShopingCartApiHandle(ctx);
		packAdapter = new PackAdapter(ctx);
		getFilePacksDownloaded = new GetFilePacksDownloaded(ctx, this);
		adapter = new Layout_Thumb_Adapter_Poase(ctx);
		// The constructing context must implement StuffClickListner, or this cast throws
		// ClassCastException during construction.
		setStuffClickListener((StuffClickListner)ctx);
		hlistView.setAdapter(adapter);

		imgViewForHideList = (ImageView) layout.findViewById(R.id.imgViewForHideList);
		listviewForPack = (HorizontalListView) layout.findViewById(R.id.listviewForPack);
		frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);
		try {
			// On SQLException the trace is only printed; the thumbnail and name lists then stay
			// null until a callback arrives.
			getFilePacksDownloaded.getAllDownloadedFilePacks("Poses", "Boy");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Toggles between the item list and the pack list
		frameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// imgViewForHideList always follows hlistView's visibility, and the pack list
				// takes the opposite state.
				if (hlistView.getVisibility() == View.VISIBLE) {
					hlistView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
				}
				else {
					hlistView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
				}
			}
		});
		// This must run after listviewForPack is looked up, because getPackList attaches
		// packAdapter to it.
		init1();
		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	
            	String cat="boy";
            	// The adapter position is passed through unchanged, with category "boy" and a
            	// false flag.
            	stuffListner.onChooseStuff(0,position,cat,false);
            }
        }); 

	}	
	
	
	
	/**
	 * Shows the strip below the anchor as a non-focusable window that ignores outside touches,
	 * then marks it visible.
	 */
	public PopupWindow showHorizontalWindow(ViewGroup viewgroup) {
		final LinearLayout lay = (LinearLayout) layout.findViewById(R.id.ModesList);
		final Animation animationslideup = AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);
		Animation.AnimationListener slideListener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		};

		menuoption.setAnimationStyle(R.style.AnimationPopup);
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);
		menuoption.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// Throws ClassCastException unless the context is a Marquee.
		Window window = ((Marquee)context.get()).getWindow();
		int displayheight = window.getWindowManager().getDefaultDisplay().getHeight();
		// Integer division: for a 1920-pixel display, 1920/6 = 320 and 1920/15 = 128, so the
		// height is 192.
		menuoption.setHeight(displayheight/6-(displayheight/15)); 
		menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(viewgroup);
		isModeVisible = true;
		return menuoption;

	}

	public void dismissMode(){
		menuoption.dismiss();
		isModeVisible = false;
	}

	/**
	 * Lists drawable resource ids; getItem and getItemId both return the position, not the id.
	 */
	class StuffAdapter extends BaseAdapter {
		int[] images;
		private LayoutInflater inflate;
		public StuffAdapter(Context applicationContext, int[] images){
			this.images = images;

		}

		public int getCount() {
			return images.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}


		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View vi = convertView;
			if(convertView==null){
				holder = new ViewHolder();
				inflate = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				vi = inflate.inflate(R.layout.modeadapter, null);
				holder.image = (ImageView)vi.findViewById(R.id.ivModeAdapter);

				vi.setTag(holder);
			}else{
				holder = (ViewHolder)vi.getTag();
			}

			try {
				// A failure here is swallowed, so a recycled row keeps whatever image it showed
				// before.
				holder.image.setImageDrawable(context.get().getResources().getDrawable(images[position]));
			} catch (Exception e) {
			}
			return vi; 
		}
	}

	static class ViewHolder{
	    ImageView image;
	}
	
	  /**
	   * Stores the listener that the back button and item clicks call into.
	   */
	  private void setStuffClickListener(StuffClickListner listener) {
	        this.stuffListner = listener;
	    }


	@Override
	public void onImageDownloadComplete(List<Pack> result) {
		// All lists are recreated on each callback, so results from any earlier call are dropped,
		// and a null or empty result leaves them empty.
		shop_listhumb = new ArrayList<String>();
		shop_listsrc = new ArrayList<String>();
		thumbname = new ArrayList<String>();
		pack = new ArrayList<Pack>();
		if(result != null){
			if(result.size() > 0){
				shop_listhumb.clear();
				shop_listsrc.clear();
				thumbname.clear();
				pack.addAll(result);
				setlistpack();
			}
		}
		// Runs whether or not packs arrived, so the item adapter is refreshed with the current,
		// possibly empty, lists.
		imagegetthumb();
	}
	
	public void init1(){
		getPackList();
	}
	/**
	 * Loads FilePack entries for "Poses"/"Boy" into packAdapter; on SQLException the adapter is
	 * attached but its list stays null.
	 */
	private void getPackList() {
		List<FilePack> packList;
		try {
			packList = shopingCartApiHandle.getFilePackByCatagoryName(100,
					"Poses", "Boy");
			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(packList);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Appends one entry per component to each of the three lists, keeping them index-aligned; for
	 * example, two packs with 3 and 2 components give 5 entries in each. It does not empty the
	 * lists, so the caller must supply fresh ones.
	 */
	public void setlistpack() {
		Collection<PackComponents> packListPacCom;
		for (Pack packs : pack) {
			packListPacCom = packs.getList();
			for (PackComponents packPackComponents : packListPacCom) {
				shop_listsrc.add(packPackComponents
						.getLargeimageUrl());
				shop_listhumb.add(packPackComponents
						.getThumb());
				thumbname.add(packPackComponents
						.getName());
			}
			System.out.println("happy new year 2015=="+shop_listhumb.size());
		}
	}
	/**
	 * Returns the live list, not a copy: 1 gives thumbnails, 2 gives large image URLs, 3 gives
	 * names, and any other value gives null.
	 */
	public ArrayList<String> getLListPack(int op) {
		ArrayList<String> listToReturn = null;
		switch (op) {
		case 1:// thumbnails
			listToReturn = shop_listhumb;
			break;
		case 2:
			listToReturn = shop_listsrc;
			break;
		case 3:
			listToReturn = thumbname;
			break;

		default:
			break;
		}
		return listToReturn;
	}
	/**
	 * Shows one row per pack, with its name and thumbnail; tapping a row opens that pack's detail
	 * screen through CartApiLandlingHandler.
	 */
	class PackAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private Context context;
		List<FilePack> list;
		
		public PackAdapter(Context ctx){
			context = ctx;
			inflater = LayoutInflater.from(ctx);
			// Sets up the shared ImageLoader singleton only once, so rows can load remote
			// thumbnails.
			if(!ImageLoader.getInstance().isInited()){
				ImageLoaderNew.initImageLoader(ctx);
			}
		}
		
		@Override
		public int getCount() {
			// setlist must have been given a non-null list before the view asks for the count.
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
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.selfee_gallery_row, null);
				holder.relative = (FrameLayout)convertView.findViewById(R.id.relative);
				holder.image = (ImageView) convertView.findViewById(R.id.gift_imageview);
				holder.unframeimage = (ImageView)convertView.findViewById(R.id.unframeimage);
				holder.unfrmaepack = (ImageView)convertView.findViewById(R.id.unframepack);
				holder.unfrmaepack.setVisibility(View.VISIBLE);
				holder.packnam = (TextView)convertView.findViewById(R.id.unframetext);
				holder.packnam.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row position is stored in the view's tag so the click handler reads the current
			// position even after the row is recycled.
			holder.relative.setTag(position);
			holder.relative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos =(Integer)v.getTag();
					System.out.println("<<< position is  "+pos );
					System.out.println("<<< id is   "+list.get(pos).getId());
					System.out.println("<<< category name is "+list.get(pos).getCatName());
					System.out.println("<<< sub category is  "+list.get(pos).getSubCatName());
					System.out.println("<<< pack name is   "+list.get(pos).getName());
					System.out.println("<<< url is  "+ list.get(pos).getThumb());
					System.out.println("<<< url is  "+ list.get(pos));
					System.out.println("<<< description is   "+list.get(pos).getDescription());
					
					// Created on first tap and reused for later taps.
					if(cartApiLandlingHandler == null){
						cartApiLandlingHandler = new CartApiLandlingHandler(context);
					}
					try {
						// Appending "" turns the pack id into a string before parsing, so any
						// numeric type works; a non-numeric id throws NumberFormatException, which
						// is caught. The popup is dismissed below whether or not this succeeds.
						cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(list.get(pos).getPackId()+""), list.get(pos).getThumb(),list.get(pos).getName());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					menuoption.dismiss();
				}
			});
			holder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			holder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
			holder.packnam.setText(list.get(position).getName());
			String url = list.get(position).getThumb();
			// Thumbnails starting with "http" load asynchronously through ImageLoader. Anything
			// else is treated as a local file path and decoded on this thread; if the file is
			// missing, the view keeps its previous bitmap.
			if(url.startsWith("http")){
				ImageLoader.getInstance().displayImage(url,holder.image);
			}else{
				File file = new File(url);
				if(file.exists()){
					Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					holder.image.setImageBitmap(bitmap);
				}
				System.out.println("<<< path is "+url);
			}
			return convertView;
		}
		public void setlist(List<FilePack> list) {
			this.list = list;
		}
		public class ViewHolder {
			public FrameLayout relative;
			public ImageView image;
			public ImageView unframeimage;
			public ImageView unfrmaepack;
			public TextView packnam;
		}
	}
	/**
	 * Builds the footer list from the drawable ids as decimal strings, then gives the adapter the
	 * thumbnail list (op 1) and the name list (op 3) before refreshing it.
	 */
	private void imagegetthumb() {
		thumb_footer_list = new ArrayList<String>(); 
		for (int i = 0; i < images.length; i++) {
			thumb_footer_list.add(String.valueOf(images[i]));
		}
		adapter.setlist(thumb_footer_list);
		adapter.setThumb_List(getLListPack(1));
		adapter.setName(getLListPack(3));
		adapter.notifyDataSetChanged();
	}
}
