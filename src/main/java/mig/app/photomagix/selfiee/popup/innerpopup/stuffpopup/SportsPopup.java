/*
 * Builds and controls a bottom popup of sports clip art for the selfie screen, with two horizontal
 * lists that the frame tap switches between: clip-art thumbnails and downloadable packs. The
 * constructor inflates the layout, asks for the downloaded "Clip Arts"/"Sports" packs with this
 * object as the callback, and fills the pack list from the cart database. When
 * onImageDownloadComplete fires, the pack components are flattened into three parallel static
 * lists and the thumbnail adapter is rebuilt from them and from local resources. The popup window
 * and those lists are static, so every instance shares them, and dismissMode clears them.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.StuffClickListner;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.Selfee_Layout_thumb_Adapter;

public class SportsPopup  implements OnImageDownloadComplete {
	/**
	 * Static, so each new SportsPopup replaces the window that the static dismissMode and the pack
	 * rows close.
	 */
	private static PopupWindow menuoption;
	final View layout;
	HorizontalListView hlistView;
	private HorizontalListView horizontalListView;
	private WeakReference<Context> context;
	int stuffpositio;
	/**
	 * These three static lists stay index-aligned: entry i of each comes from the same
	 * PackComponents in setlistpack. They are null until the first onImageDownloadComplete call.
	 */
	static ArrayList<String> shop_listhumb;
	static ArrayList<String> shop_listsrc;
	static ArrayList<String> thumbname;
	private boolean empty_check_serverImage=false;
	private ArrayList<String> selectedServerThumbList;
	private FrameLayout frameLayout;
	private ArrayList<String> thumb_footer_list;
	private HorizontalListView listviewForPack;
	PackAdapter packAdapter;
	List<Pack> pack;
	private ImageView imgViewForHideList;
	CartApiLandlingHandler cartApiLandlingHandler;
	ShopingCartApiHandle shopingCartApiHandle;
	private Selfee_Layout_thumb_Adapter adapter;
	LayoutInflater layoutInflater;
	public boolean isSportsVisible=false;
	
	private StuffClickListner stuffListner;
	String[] text = { "Bow", "Glares", "Hat", "Cap", "Mask" };

	public SportsPopup(Context context) {

		// A weak reference, so the popup does not keep the activity alive; the get() calls assume
		// it has not been collected yet.
		this.context = new WeakReference<Context>(context);
		menuoption = new PopupWindow(context);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);
		FrameLayout frm = (FrameLayout) layout.findViewById(R.id.frameLayout);
		frm.setBackgroundResource(R.drawable.clipart_sports);
		hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
		adapter = new Selfee_Layout_thumb_Adapter(context);
		// The context must implement StuffClickListner, or this cast throws ClassCastException.
		// The local variable hides the field, and the click handlers below call the local one.
		StuffClickListner stuffListner = (StuffClickListner) context;
		setStuffClickListener(stuffListner);
		hlistView.setAdapter(adapter);
		ImageView backbutton = (ImageView)layout.findViewById(R.id.backbutton_id);
		backbutton.setImageResource(R.drawable.selfie_sports_back);
		backbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissMode();
				isSportsVisible=false;
				stuffListner.onChooseStuff(0, -1, "back", true);
			}
		});
		

		shopingCartApiHandle = new ShopingCartApiHandle(context);
		packAdapter = new PackAdapter(context);
		// This object is passed as the OnImageDownloadComplete callback, so
		// onImageDownloadComplete and init1 run when the downloaded packs are delivered.
		getFilePacksDownloaded = new GetFilePacksDownloaded(context, this);

		imgViewForHideList= (ImageView)layout.findViewById(R.id.imgViewForHideList);
		
		listviewForPack = (HorizontalListView) layout.findViewById(R.id.listviewForPack);
		frameLayout = (FrameLayout)layout.findViewById(R.id.frameLayout);
    	
		try {
			// A database failure is only printed. The thumbnail list then keeps whatever the
			// adapter already holds.
			getFilePacksDownloaded.getAllDownloadedFilePacks("Clip Arts", "Sports");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Toggles between the clip-art thumbnails and the downloadable packs
		frameLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(hlistView.getVisibility() == View.VISIBLE){
					
					hlistView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
			    	listviewForPack.setVisibility(View.VISIBLE);
					System.out.println("othershapecollage...1 jdoe ");
					
				}else{
					
					hlistView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
					System.out.println("othershapecollage...2 jdoe");
				}
				
			}
		});
		// Fills the pack list from the cart database. It is independent of the downloaded-pack
		// callback requested above.
		init();
		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String catg = "Sports";
				stuffListner.onChooseStuff(0, position, catg, false);
				
				// The adapter is told the tapped position before the refresh, so it can redraw the
				// selection highlight.
				adapter.setposition(position);
				adapter.notifyDataSetChanged();

			}
		});
	
	}
	
	/**
	 * Sets up and shows the shared window under the given view, sized from the screen height. The
	 * context must be a MySelfie, because its Window is cast to get the display.
	 */
	public PopupWindow showHorizontalWindow(ViewGroup v) {
		LinearLayout ModesList = (LinearLayout) layout.findViewById(R.id.ModesList);
		// The animation is loaded with empty callbacks and is never attached to a view here.
		Animation animation = AnimationUtils.loadAnimation(this.context.get(),
				R.anim.engine_push_left);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);
		menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		Window activity_window = ((MySelfie) (this.context.get())).getWindow();
		int height = activity_window.getWindowManager().getDefaultDisplay()
				.getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Integer division gives height/6 − height/15. For a 1920-pixel display that is 320 − 128
		// = 192 pixels.
		menuoption.setHeight((height/6 - height / 15)  );
		menuoption.setBackgroundDrawable(this.context.get().getResources()
				.getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(v);
		isSportsVisible=true;
		return menuoption;
	}

	/**
	 * Static, so it closes whichever window the last constructed popup created. If the lists have
	 * not been created yet, the NullPointerException from clear() is caught and ignored, after the
	 * window is already dismissed.
	 */
	public static void dismissMode() {
		try {
			if (menuoption.isShowing())
				menuoption.dismiss();
			shop_listhumb.clear();
			shop_listsrc.clear();
			thumbname.clear();
		} catch (Exception e) {

		}
	}

	private void setStuffClickListener(StuffClickListner stuffListner) {
		this.stuffListner = stuffListner;
	}

	static class ViewHolder {
		LinearLayout ll;
		LinearLayout ll_sticker_view;
		ImageButton img;
		ImageButton arrow;
	}

	/**
	 * Adapter over parallel name and drawable-id arrays. getCount follows the name array, so the
	 * images array must be at least as long.
	 */
	class StuffAdapter extends BaseAdapter {
		String[] effectslist;
		int[] images;
		private LayoutInflater inflate;

		public StuffAdapter(Context applicationContext, String[] text,
				int[] images) {
			this.effectslist = text;
			this.images = images;
		}

		@Override
		public int getCount() {
			return effectslist.length;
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

			// The icon is bound only when a new row is inflated. A recycled convertView is
			// returned as it is, and the label TextView is never filled.
			if (convertView == null) {
				Context ct = context.get();
				inflate = (LayoutInflater) ct.getSystemService("layout_inflater");
				convertView = inflate.inflate(R.layout.modeadapter, null);
				ImageView imgView = (ImageView) convertView.findViewById(R.id.ivModeAdapter);
				TextView text = (TextView) convertView
						.findViewById(R.id.tvModeAdpater);
				

				// An index past the images array, or a missing drawable, is swallowed, which
				// leaves the row without an icon.
				try {
					Drawable img = ct.getResources().getDrawable(
							images[position]);

					imgView.setImageDrawable(img);
				} catch (Exception e) {

				}
				

			}
			return convertView;
		}

	}
	
	/**
	 * Shows the FilePack rows from the cart database. setlist must be called before the list view
	 * asks for its count, because getCount reads list.size() directly.
	 */
	class PackAdapter extends BaseAdapter {

		public class ViewHolder{
			public FrameLayout relative;
			public ImageView image, unframeimage, unfrmaepack;
			public TextView packnam;
		}
		
		private LayoutInflater inflater;
		private Context context;
		List<FilePack> list;

		public PackAdapter (Context context){
			this.context =context;
			inflater = LayoutInflater.from(context);
			if (!ImageLoader.getInstance().isInited()) {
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
			
			ViewHolder holder;
			
			if(convertView==null){
				
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.selfee_gallery_row, null);
				holder.relative = (FrameLayout) convertView.findViewById(R.id.relative);
				holder.image = (ImageView) convertView.findViewById(R.id.gift_imageview);
				holder.unframeimage = (ImageView) convertView.findViewById(R.id.unframeimage);
				holder.unfrmaepack = (ImageView) convertView.findViewById(R.id.unframepack);
				holder.unfrmaepack.setVisibility(View.VISIBLE);
				holder.packnam = (TextView) convertView.findViewById(R.id.unframetext);
				holder.packnam.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			}else{
				
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The row position is stored as the tag, so the shared click code reads it back from
			// the view. This works even when the row has been recycled for another position.
			holder.relative.setTag(position);
			holder.relative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					int position = (Integer) v.getTag();
					System.out.println("<<< position is  "+position);
					System.out.println("<<< id is   "+list.get(position).getId());
					System.out.println("<<< category name is "+list.get(position).getCatName());
					System.out.println("<<< sub category is  "+list.get(position).getSubCatName());
					System.out.println("<<< pack name is   "+list.get(position).getName());
					System.out.println("<<< url is  "+list.get(position).getThumb());
					System.out.println("<<< url is  "+list.get(position));
					System.out.println("<<< description is   "+list.get(position).getDescription());
					// Created lazily on the first pack tap and then reused for later taps.
					if(cartApiLandlingHandler == null) cartApiLandlingHandler = new CartApiLandlingHandler(context);
					
					try {
						// The pack id is concatenated to a string and parsed back to an int. A
						// value that does not parse ends up in the NumberFormatException branch
						// and is only printed.
						cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(list.get(position).getPackId()+""), list.get(position).getThumb(), list.get(position).getName());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					
					// The popup closes after the pack-detail request whether or not it succeeded.
					// MySelfie.isPopupVisible is set so the selfie screen knows a further screen
					// is showing.
					menuoption.dismiss();
					isSportsVisible=false;
					MySelfie.isPopupVisible=true;
					
				}
			});

			holder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			holder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
			
			holder.packnam.setText(list.get(position).getName());
			String path = list.get(position).getThumb();
			// Remote thumbnails load asynchronously through the shared ImageLoader, which the
			// constructor initialises if needed. Local paths are decoded on the UI thread, and
			// when the file is absent the image view is left unchanged.
			if(path.startsWith("http")) ImageLoader.getInstance().displayImage(path, holder.image);
			else{
				File file = new File(path);
				if(file.exists()){
					Bitmap b1 = BitmapFactory.decodeFile(file.getAbsolutePath());
					holder.image.setImageBitmap(b1);
				}
				System.out.println("<<< path is "+path);
			}
			return convertView;
		}
		
		public void setlist(List<FilePack> list){
			this.list=list;
		}
	}
	
	
	/**
	 * Requests up to 100 sports clip-art packs. If the query throws, the adapter is left without a
	 * list.
	 */
	private void getPackList() {

		try {
			List<FilePack> listToPass = shopingCartApiHandle.getFilePackByCatagoryName(100, "Clip Arts", "Sports");
			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(listToPass);

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	
	public void init() {
		getPackList();
	}
	
	GetFilePacksDownloaded getFilePacksDownloaded;
	
	@Override
	public void onImageDownloadComplete(List<Pack> list) {
		
		// The static lists are replaced with new empty ones on every callback, so the references
		// that getLListPack handed out before no longer see updates.
		shop_listhumb = new ArrayList<String>();
		shop_listsrc = new ArrayList<String>();
		thumbname = new ArrayList<String>();
		pack = new ArrayList<Pack>();
		
		// A null or empty result leaves the lists empty, but init1 still runs, so the adapter
		// always gets rebuilt.
		if(list != null && list.size() > 0){
			
			shop_listhumb.clear();
			shop_listsrc.clear();
			thumbname.clear();
			
			pack.addAll(list);
			setlistpack();
		}
		init1();
	}
	
	/**
	 * Flattens every component of every pack in order. With two packs of 3 and 4 components, each
	 * list ends with 7 entries, the first pack's 3 coming first.
	 */
	public void setlistpack(){
		
		for(Pack packs:pack){
			
			Collection<PackComponents> list = packs.getList();
			for(PackComponents packComponents:list){
				
				shop_listsrc.add(packComponents.getLargeimageUrl());
				shop_listhumb.add(packComponents.getThumb());
				thumbname.add(packComponents.getName());
			}
			System.out.println("happy new year 2015=="+shop_listhumb.size());
		}
	}
	
	/**
	 * Selector 1 returns the thumbnails, 2 the large-image URLs and 3 the names. Any other value
	 * returns null.
	 */
	public static ArrayList<String> getLListPack(int i){
		
		ArrayList<String> retrunValue= null;
		
		  switch (i) {
		case 1:
			retrunValue = shop_listhumb;
			break;
			
		case 2:
			retrunValue = shop_listsrc;
			break;
			
		case 3:
			retrunValue = thumbname;
			break;

		default:
			break;
		}
		return retrunValue;
	}
	
	
	/**
	 * Rebuilds the thumbnail adapter. It starts from the resource ids that ResourceLoader loads
	 * for the clip-art/sports module, and adds the pack thumbnails and names as separate lists.
	 */
	private void init1(){
		
		ResourceLoader rlLoader =ResourceLoader.getInstance();
		rlLoader.setModule(R.string.clipart);
		rlLoader.setSubModule(R.string.sports);
		rlLoader.loadResource();
		
		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList = new ArrayList<String>();
		
		// Resource ids are stored as decimal strings, so the same String list can also carry
		// server entries.
		for (int i = 0; i<rlLoader.thumb_arr.length; i++)
			thumb_footer_list.add(String.valueOf(rlLoader.thumb_arr[i]));
		
			// selectedServerThumbList was just created empty, so the condition holds,
			// empty_check_serverImage becomes true and the loop appends nothing.
			if(selectedServerThumbList != null || ServerImageCountManager.getInstance().getSelectedServerImageList() != null) {
				empty_check_serverImage = true;
				for(int i=0;i<selectedServerThumbList.size();i++){
					thumb_footer_list.add(selectedServerThumbList.get(i));
				}
			}

		adapter.setlist(thumb_footer_list); 
		// Passes the static lists themselves rather than copies. The next onImageDownloadComplete
		// replaces them, and this call then passes the new ones in.
		adapter.setThumb_List(getLListPack(1));
		adapter.setName(getLListPack(3));
		
		adapter.notifyDataSetChanged();
	}
	
}
