/*
 * Drives the monster clip-art drop-down, which holds two lists: one of built-in monster thumbnails
 * and one of packs from the shopping-cart database. Tapping a pack opens its detail screen, and
 * tapping the frame switches which of the two lists is visible. The constructor inflates the
 * layout, fills the pack list through init, and asks GetFilePacksDownloaded for downloaded packs,
 * passing this object as the callback. onImageDownloadComplete rebuilds three parallel static
 * lists of large-image URLs, thumbnails and names, then init1 gives the thumbnails and names to
 * the thumbnail adapter. The window and those lists are static, so dismissMode and getLListPack
 * act on state shared by every instance.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class MonstersPopup implements OnImageDownloadComplete 
{
	/**
	 * Reassigned by every constructor, so the static dismissMode and the pack clicks act on the
	 * window of the most recently built instance.
	 */
	private static PopupWindow menuoption;
	private WeakReference<Context> context;
	LayoutInflater layoutInflater;
	HorizontalListView hlistView;
	private Selfee_Layout_thumb_Adapter adapter;
	ShopingCartApiHandle shopingCartApiHandle;
	List<Pack> pack;
	private StuffClickListner stuffListner;
	int stuffpositio;
	private ArrayList<String> selectedServerThumbList;
	private ArrayList<String> thumb_footer_list;
	 /**
	  * Filled together in setlistpack, so index i of each list describes the same pack component;
	  * all three stay null until the first onImageDownloadComplete.
	  */
	 static ArrayList<String> shop_listsrc;
	 static ArrayList<String> shop_listhumb;
	 static ArrayList<String> thumbname;
	CartApiLandlingHandler cartApiLandlingHandler;
	public boolean isMonstersVisible=false;
	final 	View layout;
	private boolean empty_check_serverImage = false;
	
	
	 String[] text = new String[] {
		    	"Bow" ,"Glares", "Hat" , "Cap","Mask"
		    };
		  
	PackAdapter packAdapter;
	GetFilePacksDownloaded getFilePacksDownloaded;
	private FrameLayout frameLayout;
	private ImageView imgViewForHideList;
	private HorizontalListView listviewForPack;

		/**
		 * The context must be a MySelfie that implements StuffClickListner, since both are cast
		 * from it.
		 */
		public MonstersPopup(Context context) {
			this.context=new WeakReference<Context>(context);
			menuoption=new PopupWindow(context);
			
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
			layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);
			frameLayout=(FrameLayout)layout.findViewById(R.id.frameLayout);
			frameLayout.setBackgroundResource(R.drawable.clipart_monster);
			hlistView=(HorizontalListView)layout.findViewById(R.id.listview);
			adapter = new Selfee_Layout_thumb_Adapter(context);
			setStuffClickListener((StuffClickListner)context);
			hlistView.setAdapter(adapter);
			
			ImageView back=(ImageView)layout.findViewById(R.id.backbutton_id);
			back.setImageResource(R.drawable.selfie_monster_back);
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismissMode();
					isMonstersVisible =false;
					// Position -1 with path "back" and flag true tells the listener the user left
					// this popup rather than picked an item.
					stuffListner.onChooseStuff(0, -1, "back",true);
					
				}
			});
			shopingCartApiHandle=new ShopingCartApiHandle(context);
			//in listview latest pack show
			packAdapter=new PackAdapter(context);
			
			getFilePacksDownloaded= new GetFilePacksDownloaded(context, this);
			imgViewForHideList=(ImageView)layout.findViewById(R.id.imgViewForHideList);
			listviewForPack=(HorizontalListView)layout.findViewById(R.id.listviewForPack);
			frameLayout=(FrameLayout)layout.findViewById(R.id.frameLayout);
			
			try {
				// Results come back through onImageDownloadComplete on this object; an
				// SQLException is only printed.
				getFilePacksDownloaded.getAllDownloadedFilePacks("Clip Arts","Monster");
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			// Toggles between the thumbnail list and the pack list
			frameLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A visible thumbnail list is swapped for the pack list, and any other state
					// restores the thumbnails together with imgViewForHideList.
					if(hlistView.getVisibility()==View.VISIBLE){
						hlistView.setVisibility(View.GONE);
						imgViewForHideList.setVisibility(View.GONE);
						listviewForPack.setVisibility(View.VISIBLE);
						System.out.println("othershapecollage...1 tester ");
					}else{
						hlistView.setVisibility(View.VISIBLE);
						imgViewForHideList.setVisibility(View.VISIBLE);
						listviewForPack.setVisibility(View.GONE);
						System.out.println("othershapecollage...2 tester");
					}
				}
			});
			// Fills only the pack list; the thumbnail list is filled by init1, which the download
			// callback invokes.
			init();
			hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String path="Monsters";
					stuffListner.onChooseStuff(0, position, path,false);
					// Marks the tapped item in the adapter, then redraws it so the selection
					// shows.
					adapter.setposition(position);
					adapter.notifyDataSetChanged();
				}
			});
		}
	
	 public PopupWindow showHorizontalWindow(ViewGroup SelectedViewInfo)
	 {
		 LinearLayout ModeList=(LinearLayout)layout.findViewById(R.id.ModesList);
		 Animation anim=AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);
		 
		Animation.AnimationListener animListener  = new Animation.AnimationListener() {
			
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
		 
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);
		menuoption.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		Window window = ((MySelfie) context.get()).getWindow();
		int height = window.getWindowManager().getDefaultDisplay().getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// A sixth of the display height minus a fifteenth: a 1920-pixel display gives 320 - 128 =
		// 192 pixels.
		menuoption.setHeight((height / 6) - (height / 15));
		menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
		
		  menuoption.showAsDropDown(SelectedViewInfo);
		  isMonstersVisible=true;
		  return menuoption;
	 }
	 
	 
	 
	 
	   
	   
	    /**
	     * Static, so it can be called without an instance. The isShowing check skips an already
	     * closed window. If the lists have not been created yet, size() throws and the empty catch
	     * swallows it, skipping the remaining clears.
	     */
	    public static void dismissMode(){
	    	try {
				if (menuoption.isShowing()) {
					menuoption.dismiss();
				}
				if(shop_listhumb.size()>0)
				shop_listhumb.clear();
				if(shop_listsrc.size()>0)
				shop_listsrc.clear();
				if(thumbname.size()>0)
				thumbname.clear();
			} catch (Exception e) {
			}
	    	
	    	
	    	
	    }
		
		private void setStuffClickListener(StuffClickListner stuffListner) {
			
			this.stuffListner = stuffListner;
		}

		
		private void getPackList() {
			
			try {
				// Reads Monster packs of the Clip Arts category from the local cart database. The
				// adapter is attached first and then given the list it will draw.
				List<FilePack> lstFilePacks = shopingCartApiHandle.getFilePackByCatagoryName(100, "Clip Arts",
						"Monster");
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(lstFilePacks);
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		public void init(){
			getPackList();
		}

		@Override
		public void onImageDownloadComplete(List<Pack> lstPack) {
			// Fresh list objects replace the statics on every callback, so lists handed out
			// earlier by getLListPack keep their old contents; the clears below run on lists that
			// are already empty.
			shop_listhumb =new ArrayList<String>();
			shop_listsrc =new ArrayList<String>();
			thumbname =new ArrayList<String>();
			pack =new ArrayList<Pack>();

			// Null or empty input leaves all four lists empty, but init1 still runs, so the
			// thumbnail adapter is rebound anyway.
			if(lstPack!=null && lstPack.size()>0){

				if(shop_listhumb!=null)
					shop_listhumb.clear();

				if(shop_listsrc!=null)
					shop_listsrc.clear();

				if(thumbname!=null)
					thumbname.clear();

				pack.addAll(lstPack);
				setlistpack();
			}
			init1();
		}

		public void setlistpack() {

			// Flattens components across packs in order: two packs with 3 and 2 components give
			// five entries in each parallel list.
			for (Pack pack1:pack) {
				Collection<PackComponents> pack_componentsList = pack1.getList();
				for (PackComponents pack_components : pack_componentsList) {
					shop_listsrc.add(pack_components.getLargeimageUrl());
					shop_listhumb.add(pack_components.getThumb());	
					thumbname.add(pack_components.getName());	
				}
				System.out.println("happy new year 2015=="+shop_listhumb.size());
			}
		}

		/**
		 * 1 returns the thumbnails, 2 the large-image URLs and 3 the names, and any other value
		 * returns null; the caller receives the live static list itself.
		 */
		public static ArrayList<String> getLListPack(int value){

			ArrayList<String> list=null;
			switch (value) {
			case 1:
				list=shop_listhumb;
				break;
			case 2:
				list=shop_listsrc;
				break;
			case 3:
				list=thumbname;
				break;
			}	
			return list ;
		}
		
		private void init1() {

			// The module and submodule must be set on the singleton before loadResource, which
			// then provides thumb_arr for the monster set.
			ResourceLoader rl= ResourceLoader.getInstance();
			rl.setModule(R.string.clipart);		
			rl.setSubModule(R.string.monster);
			rl.loadResource();
				
			thumb_footer_list=new ArrayList<String>();
			selectedServerThumbList=new ArrayList<String>();
			for (int i = 0; i < rl.thumb_arr.length; i++) {
				// Resource ids are stored as decimal strings so they can share one String list
				// with server thumbnails.
				thumb_footer_list.add(String.valueOf(rl.thumb_arr[i]));
			}
			// Any entries in selectedServerThumbList are appended after the built-in ids.
			if(selectedServerThumbList!=null  || ServerImageCountManager.getInstance().getSelectedServerImageList()!=null){
				empty_check_serverImage = true;
					for (int i = 0; i < selectedServerThumbList.size(); i++) {
					thumb_footer_list.add(selectedServerThumbList.get(i));
				}
			}
			
			
			// The adapter receives the footer ids plus the thumbnail and name lists that
			// onImageDownloadComplete just rebuilt, then is redrawn.
			adapter.setlist(thumb_footer_list);
			adapter.setThumb_List(getLListPack(1));
			adapter.setName(getLListPack(3));
			adapter.notifyDataSetChanged();
		}
		
		class StuffAdapter extends BaseAdapter {

			private LayoutInflater inflate;
			String[] effectslist;
			int[] images;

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
				View vi = convertView;
				// The image is bound only when a row is first inflated; a recycled row is returned
				// unchanged.
				if (convertView == null) {

					inflate = (LayoutInflater) context.get()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					vi = inflate.inflate(R.layout.modeadapter, null);
					ImageView list_image = (ImageView) vi
							.findViewById(R.id.ivModeAdapter);
					TextView list_text = (TextView) vi
							.findViewById(R.id.tvModeAdpater);
					try {
						list_image.setImageDrawable(context.get().getResources()
								.getDrawable(images[position]));

					} catch (Exception e) {
					}
				}
				return vi;
			}

		}
		
		static class ViewHolder {
			ImageButton arrow, img;
			LinearLayout ll, ll_sticker_view;
		}
		
		
		class PackAdapter extends BaseAdapter {

			private LayoutInflater  inflater;
			/**
			 * Holds its own strong Context, which hides the outer weak reference inside this
			 * adapter.
			 */
			private Context context;
			List<FilePack>list;

			public PackAdapter( Context c) {
				context = c;
				inflater = LayoutInflater.from(context);
				// Initialises the shared ImageLoader once, before any row calls displayImage.
				if (!ImageLoader.getInstance().isInited()) {
					ImageLoaderNew.initImageLoader(context);
				}
			}

			@Override
			public int getCount() {
				// Reads list directly, so setlist must have supplied a list before the view asks
				// for its item count.
				return list.size();
			}

			@Override
			public Object getItem(int pos) {
				return pos;
			}

			@Override
			public long getItemId(int pos) {
				return pos;
			}

			@SuppressWarnings("deprecation")
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// Resolves to PackAdapter's own nested ViewHolder, not the outer static one.
				ViewHolder viewHolder ;
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = inflater.inflate(R.layout.selfee_gallery_row,null );
					viewHolder.relative=(FrameLayout)convertView.findViewById(R.id.relative);
					viewHolder.image=(ImageView)convertView.findViewById(R.id.gift_imageview);
					viewHolder.unframeimage= (ImageView)convertView.findViewById(R.id.unframeimage);
					viewHolder.unfrmaepack= (ImageView)convertView.findViewById(R.id.unframepack);
					viewHolder.unfrmaepack.setVisibility(View.VISIBLE);
					viewHolder.packnam= (TextView)convertView.findViewById(R.id.unframetext);
					viewHolder.packnam.setVisibility(View.VISIBLE);
					convertView.setTag(viewHolder);
				} else {

					viewHolder = (ViewHolder) convertView.getTag();
				}

				// The row's position is kept on the tag, because rows are recycled; onClick reads
				// it back instead of capturing a stale index.
				viewHolder.relative.setTag(position);


				viewHolder.relative.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int pos =(Integer) v.getTag();
						System.out.println("<<< position is  "+pos);
						System.out.println("<<< id is   "+list.get(pos).getId());
						System.out.println("<<< category name is "+list.get(pos).getCatName());
						System.out.println("<<< sub category is  "+list.get(pos).getSubCatName());
						System.out.println("<<< pack name is   "+list.get(pos).getName());
						System.out.println("<<< url is  "+list.get(pos).getThumb());
						System.out.println("<<< url is  "+list.get(pos));
						System.out.println("<<< description is   "+list.get(pos).getDescription());
						if(cartApiLandlingHandler==null){
							cartApiLandlingHandler=new CartApiLandlingHandler(context);
						}
						try {
							// getPackId is concatenated to a string and parsed, which accepts any
							// numeric form. A NumberFormatException or a failed launch is printed,
							// and the popup still closes below.
							cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(list.get(pos).getPackId()+""), list.get(pos).getThumb(),list.get(pos).getName());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (SQLException e) {
							e.printStackTrace();
						}
						// Closes the shared static window and sets MySelfie.isPopupVisible to true
						// once the pack detail has been requested.
						menuoption.dismiss();
						isMonstersVisible=false;
						MySelfie.isPopupVisible=true;
					}
				});


				viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
				viewHolder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
				viewHolder.packnam.setText(list.get(position).getName());
				String path=list.get(position).getThumb();
				// URLs beginning with "http" are loaded asynchronously by ImageLoader; any other
				// path is decoded at full size from a local file, and only when that file exists.
				if(path.startsWith("http")){
					ImageLoader.getInstance().displayImage(path, viewHolder.image);
				}else{
					File imgFile = new File(path);
					if (imgFile.exists()) {
						Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
						viewHolder.image.setImageBitmap(myBitmap);
					}
					System.out.println("<<< path is "+path);
				}
				return convertView;
			}
			
			public class ViewHolder{
				public FrameLayout relative;
				public ImageView image;
				public ImageView unframeimage;
				public ImageView unfrmaepack;
				public TextView packnam;
			}
			
			public void setlist(List<FilePack>list ){
				this.list = list;

			}
		}
		
}
