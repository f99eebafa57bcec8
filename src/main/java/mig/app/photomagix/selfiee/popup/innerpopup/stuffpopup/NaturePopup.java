/*
 * Builds the bottom popup strip for the nature clipart category of the selfie screen, with two
 * horizontal lists that swap places: clipart thumbnails and clipart packs. The constructor
 * inflates the layout, wires the click handlers, asks for the downloaded packs with itself as the
 * receiver, and fills the pack list through init. onImageDownloadComplete rebuilds the shared
 * thumbnail, source and name lists from the packs, then init1 merges them with the bundled
 * thumbnails in the thumbnail adapter. The popup window and the three lists are static, so
 * dismissMode and getLListPack act on whatever the latest instance assigned.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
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
import java.util.Iterator;
import java.util.List;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.StuffClickListner;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.Selfee_Layout_thumb_Adapter;

/**
 * The Context given to the constructor is cast to StuffClickListner there and to MySelfie in
 * showHorizontalWindow, so it must be both.
 */
public class NaturePopup implements OnImageDownloadComplete
{

	/** The menuoption. */
	private static PopupWindow menuoption;
	
	/** The horizontal list view. */
	private HorizontalListView horizontalListView;

	/** The adapter. */
	private Selfee_Layout_thumb_Adapter adapter;

	/**
	 * Receives clipart picks and the back action; it is set once, from the constructor's Context.
	 */
	private StuffClickListner stuffListner;

	int stuffpositio;

	/** The effectslist. */
	 String[] text = { "Bow", "Glares", "Hat", "Cap", "Mask" };

	 /**
	  * Parallel lists filled by setlistpack in the same order, so index i in each list refers to
	  * the same pack component; each download callback replaces them with new lists.
	  */
	 static ArrayList<String> shop_listhumb, shop_listsrc, thumbname;
	 


	ShopingCartApiHandle shopingCartApiHandle;
	PackAdapter packAdapter;
	GetFilePacksDownloaded getFilePacksDownloaded;

	/**
	 * Read through get() in showHorizontalWindow and StuffAdapter, so those calls rely on the
	 * activity still being referenced.
	 */
	private WeakReference<Context> context;

	/** The hlist view. */
	HorizontalListView hlistView;

	/** The layout. */
	final View layout;
	
	/** The layout inflater. */
	LayoutInflater layoutInflater = null;
	
	/** The thumb_footer_list. */
	private ArrayList<String> thumb_footer_list;
	
	/** The selected server thumb list. */
	private ArrayList<String> selectedServerThumbList;
	
	/**
	 * Created on the first pack tap and reused for later taps.
	 */
	CartApiLandlingHandler cartApiLandlingHandler;


	/**
	 * Shown in place of hlistView when the header frame is tapped, and hidden again on the next
	 * tap.
	 */
	private HorizontalListView listviewForPack;

	private ImageView imgViewForHideList;

	private FrameLayout frameLayout;
	/**
	 * Set true when the strip is shown, and false after back or a pack tap.
	 */
	public boolean isNatureVisible = false;

	
	/**
	 * Instantiates a new nature popup.
	 * 
	 * @param context
	 *            the context, which must also be a StuffClickListner
	 */
	public NaturePopup(Context context)
	{
		this.context = new WeakReference<Context>(context);
		// Assigning the static field here means a newer NaturePopup replaces the window that
		// dismissMode closes.
		menuoption = new PopupWindow(context);
		

		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);

		
		
		((FrameLayout) layout.findViewById(R.id.frameLayout)).setBackgroundResource(R.drawable.clipart_nature);
		hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
		adapter = new Selfee_Layout_thumb_Adapter(context);

		// Throws ClassCastException if the Context does not implement StuffClickListner.
		setStuffClickListener((StuffClickListner) context);

		hlistView.setAdapter(adapter);
		ImageView back = (ImageView) layout.findViewById(R.id.backbutton_id);
		back.setImageResource(R.drawable.selfie_nature_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				dismissMode();
				isNatureVisible = false;
				// Reports position -1 with the tag "back" instead of an item index.
				stuffListner.onChooseStuff(0, -1, "back",true);

			}
		});
		
		shopingCartApiHandle = new ShopingCartApiHandle(context);
		packAdapter = new PackAdapter(context);
		
		// Passing this makes the popup the OnImageDownloadComplete receiver for the pack query
		// below.
		getFilePacksDownloaded = new GetFilePacksDownloaded(context, this);
		imgViewForHideList = (ImageView) layout.findViewById(R.id.imgViewForHideList);
		listviewForPack = (HorizontalListView) layout.findViewById(R.id.listviewForPack);
		frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);
		try {
			// Asks for the downloaded packs of the Clip Arts category and the Nature subcategory.
			getFilePacksDownloaded.getAllDownloadedFilePacks("Clip Arts", "Nature");
		} catch (SQLException e1) {
			// A database failure is only logged, and the thumbnail lists stay as they were.
			e1.printStackTrace();
		}
		// Tapping the header toggles between the clipart list and the pack list
		frameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(hlistView.getVisibility()==View.VISIBLE){
					hlistView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					System.out.println("othershapecollage...1 omar ");
				}else{
					hlistView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
					System.out.println("othershapecollage...2 omar");
				}
			}
		});
		// Fills the pack list now, so it is ready before the user first toggles to it.
		init();	
		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id)
			{
				String s= "Nature";
				// The position is the index in the adapter's combined list; the adapter is then
				// told which cell is selected and redrawn.
				stuffListner.onChooseStuff(0, pos, s,false);
				adapter.setposition(pos);
				adapter.notifyDataSetChanged();

			}
		});
		

	}

	/**
	 * Show horizontal window.
	 * 
	 * @param v
	 *            the v
	 * @return the popup window
	 */
	public PopupWindow showHorizontalWindow(ViewGroup v)
	{
		final LinearLayout layout = (LinearLayout) this.layout
				.findViewById(R.id.ModesList);
		Animation animation = AnimationUtils.loadAnimation(context.get(),
				R.anim.engine_push_left);
		Animation.AnimationListener li = new Animation.AnimationListener()
		{
			public void onAnimationEnd(Animation animation)
			{
			}

			public void onAnimationRepeat(Animation animation)
			{
			}

			public void onAnimationStart(Animation animation)
			{
			}
		};

		// With focus and outside touch both off, touches outside the strip go to the activity and
		// do not close the popup.
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(this.layout);
		menuoption.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		// Casts the Context to MySelfie, so the strip can only be shown from that activity.
		Window window = ((MySelfie) context.get()).getWindow();
		Display display = window.getWindowManager().getDefaultDisplay();
		int _Height = display.getHeight();
		menuoption.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		// Integer math gives a sixth minus a fifteenth of the screen height; for 1920 pixels that
		// is 320 - 128 = 192 pixels.
		menuoption.setHeight((_Height / 6) - _Height / 15);
		menuoption.setBackgroundDrawable(context.get().getResources()
				.getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(v);

		isNatureVisible = true;

		return menuoption;
	}

	/**
	 * Dismiss mode.
	 */
	public static void dismissMode()
	{
		try
		{
			// Dismisses the window if it is showing, then clears the shared lists; if any of them
			// was never created, clear throws and the catch ends the method quietly.
			if (menuoption.isShowing())
				menuoption.dismiss();
			shop_listhumb.clear();
			shop_listsrc.clear();
			thumbname.clear();
			;

		} catch (Exception e)
		{

		}

	}

	private void setStuffClickListener(StuffClickListner stuffListner)
	{
		this.stuffListner = stuffListner;
	}

	/**
	 * Reads the Nature clipart packs from the cart database and hands them to packAdapter; an
	 * SQLException is only logged.
	 */
	private void getPackList()
	{
		try
		{
			List<FilePack> list = shopingCartApiHandle.getFilePackByCatagoryName(100, "Clip Arts", "Nature");
			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(list);
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public void init()
	{
		getPackList();
	}

	/**
	 * Adapter for the stuff mode list.
	 * 
	 */
	class StuffAdapter extends BaseAdapter
	{
		String[] effectslist;
		int[] images;
		private LayoutInflater inflate;

		public StuffAdapter(Context stuffpopup, String[] text, int[] images)
		{
			this.effectslist = text;
			this.images = images;
		}

		public int getCount()
		{
			// The row count comes from the label array, while images is indexed by the same
			// position.
			return effectslist.length;
		}

		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ImageView image = null;
			TextView textView = null;

			// Images are set only when a new row is inflated; recycled rows are returned
			// unchanged.
			if (convertView == null)
			{
				inflate = (LayoutInflater) context.get().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflate.inflate(R.layout.modeadapter, null);

				image = (ImageView) convertView.findViewById(R.id.ivModeAdapter);
				textView = (TextView) convertView.findViewById(R.id.tvModeAdpater);
				try
				{

					// An invalid resource id is swallowed and leaves the image empty.
					image.setImageDrawable(context.get()
							.getResources().getDrawable(images[position]));
			}			catch (Exception e)
			{
					}

		}
		return convertView;
	}

}



/**
 * PackAdapter declares its own ViewHolder, and that adapter's getView uses that one.
 */
static class ViewHolder {
	ImageButton img;
LinearLayout ll,ll_sticker_view;
ImageButton arrow;
}



/**
 * Replaces the shared lists and the pack list with fresh ones, so earlier results are dropped;
 * with a null or empty result they stay empty. init1 runs in every case to rebuild the thumbnail
 * adapter.
 */
@Override
public void onImageDownloadComplete(List<Pack> pack)
{

	shop_listhumb = new ArrayList<String>();
	shop_listsrc = new ArrayList<String>();
	thumbname = new ArrayList<String>();
	this.pack = new ArrayList<Pack>();

	if (pack != null && pack.size() > 0)
	{

		shop_listhumb.clear();
		shop_listsrc.clear();
		thumbname.clear();
		this.pack.addAll(pack);
		setlistpack();

	}
init1();
}


/**
 * The packs from the last callback; setlistpack walks this list.
 */
List<Pack> pack;

/**
 * Setlistpack.
 */
//getting all the packlist
public void setlistpack()
{

	// For each pack, appends every component's large image URL, thumbnail and name to the three
	// lists; two packs with 3 and 4 components give 7 entries in each list.
	Iterator itr = pack.iterator();
	
	
		while(itr.hasNext())
		{
			Pack pack = (Pack) itr.next();
			Collection<PackComponents> list = pack.getList();
			Iterator<PackComponents> itr1 = list.iterator();
			;
		
		while(itr1.hasNext())
			{
			PackComponents component = itr1.next();
			shop_listsrc.add(component.getLargeimageUrl());			
			shop_listhumb.add(component.getThumb());
			thumbname.add(component.getName());
			
			}
		
	System.out.println("happy new year 2015=="+shop_listhumb.size());

		}
}

/**
 * Picks a shared list by code: 1 gives thumbnails, 2 large image sources, 3 names, and any other
 * value gives null; getLListPack(3) returns thumbname.
 */
public static ArrayList<String> getLListPack(int position)
{

	ArrayList<String> arrayoflist;
	switch (position) {
	case 1:
		arrayoflist = shop_listhumb;
		break;
	case 2:
		arrayoflist = shop_listsrc;
		break;
	case 3:
		arrayoflist = thumbname;
		break;

	default:
		arrayoflist = null;
		break;
	}
	return arrayoflist;
}

/**
 * Loads the bundled nature clipart through ResourceLoader, stores each thumb_arr entry as a
 * string, then appends the entries of selectedServerThumbList.
 */
private void init1(){
	ResourceLoader resourceLoader = ResourceLoader.getInstance();
	resourceLoader.setModule(R.string.clipart);
	resourceLoader.setSubModule(R.string.nature);
	resourceLoader.loadResource();


	thumb_footer_list = new ArrayList<String>();
	selectedServerThumbList = new ArrayList<String>();
	// String.valueOf turns each entry into the String form that the adapter's list holds.
	for (int i = 0; i < resourceLoader.thumb_arr.length; i++) {
		thumb_footer_list.add(String.valueOf(resourceLoader.thumb_arr[i]));
	}
	/************************* This Code is for getting Selected Server Images and appending the list to Actual List ****************************/
	if (selectedServerThumbList != null || (ServerImageCountManager.getInstance().getSelectedServerImageList() != null)) {
		empty_check_serverImage = true;
		for (int i = 0; i < selectedServerThumbList.size(); i++) {
			thumb_footer_list.add(selectedServerThumbList.get(i));
		}
	}
	// Bundled entries lead the list passed to setlist, while the pack thumbnails and names from
	// the callback go in separately.
	adapter.setlist(thumb_footer_list);
	adapter.setThumb_List(getLListPack(1));
	adapter.setName(getLListPack(3));
	adapter.notifyDataSetChanged();
}
private boolean empty_check_serverImage = false;

	/**
	 * Lists FilePack rows; setlist must run before the list view calls getCount, which reads
	 * list.size().
	 */
	class PackAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		private Context context;
		List<FilePack> list;

		public PackAdapter( Context context)
		{
			this.context = context;
			inflater = LayoutInflater.from(context);
			// Configures the shared ImageLoader once, because displayImage in getView needs it set
			// up.
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoaderNew.initImageLoader(context);
			}
			
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{

			final ViewHolder viewHolder;

			if (convertView == null)
			{
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.selfee_gallery_row, null);
				viewHolder.relative = (FrameLayout) convertView.findViewById(R.id.relative);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.gift_imageview);
				viewHolder.unframeimage = (ImageView) convertView.findViewById(R.id.unframeimage);
				
				viewHolder.unfrmaepack = (ImageView) convertView.findViewById(R.id.unframepack);
				viewHolder.unfrmaepack.setVisibility(View.VISIBLE);
				viewHolder.packnam = (TextView) convertView.findViewById(R.id.unframetext);
				viewHolder.packnam.setVisibility(View.VISIBLE);
			
				convertView.setTag(viewHolder);
			} else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Stores the row position as the tag, and the click handler reads the index back from
			// the view it receives.
			viewHolder.relative.setTag(Integer.valueOf(position));
			viewHolder.relative.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					int tag = (Integer) v.getTag();
					System.out.println("<<< position is  " + tag);
					System.out.println("<<< id is   " + list.get(tag).getId());
					System.out.println("<<< category name is " + list.get(tag).getCatName());
					System.out.println("<<< sub category is  " + list.get(tag).getSubCatName());
					System.out.println("<<< pack name is   " + list.get(tag).getName());
					System.out.println("<<< url is  " + list.get(tag).getThumb());
					System.out.println("<<< url is  " + list.get(tag));
					System.out.println("<<< description is   " + list.get(tag).getDescription());

					if (cartApiLandlingHandler == null)
					{
						cartApiLandlingHandler = new CartApiLandlingHandler(context);
					}
					try
					{

						// The pack id is turned into text and parsed back to an int; a non-numeric
						// id throws NumberFormatException, which is logged, and the popup still
						// closes.
						cartApiLandlingHandler.invokesPackDetail(Integer.parseInt((list.get(tag).getPackId())+""), list.get(tag).getThumb(),
								list.get(tag).getName());

					} catch (NumberFormatException e)
					{
						e.printStackTrace();
					} catch (ActivityNotFoundException e)
					{
						e.printStackTrace();
					} catch (SQLException e)
					{
						e.printStackTrace();
					}
					// Runs even when opening the pack detail failed; the strip closes and
					// MySelfie.isPopupVisible is set true.
					menuoption.dismiss();
					isNatureVisible = false;
					MySelfie.isPopupVisible=true;
				}
			});

			viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			viewHolder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
			viewHolder.packnam.setText(list.get(position).getName());
			
			
			
			String url = list.get(position).getThumb();
			
		
				// Thumbnails starting with http go through the ImageLoader; other values count as
				// local file paths and are decoded only if the file exists, otherwise the image is
				// left unchanged.
				if (url.startsWith("http"))
				{
					ImageLoader.getInstance().displayImage(url, viewHolder.image);

				} else
				{
					File file=new File(url);
					if(file.exists()){
					Bitmap decodeFile=BitmapFactory.decodeFile(file.getAbsolutePath());
					viewHolder.image.setImageBitmap(decodeFile);
					}
					System.out.println("<<< path is " + url);
				}

			return convertView;
		}

		public void setlist(List<FilePack> list2)
		{
			// Keeps the given list reference; getView and the click handler read from it by index.
			this.list = list2;
		}

		public class ViewHolder
		{
			public FrameLayout relative;
			public ImageView image;
			public ImageView unframeimage;
			public ImageView unfrmaepack;
			public TextView packnam;

		}
	

	}


}
