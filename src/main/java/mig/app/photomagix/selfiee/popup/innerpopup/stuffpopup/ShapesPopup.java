/*
 * Shows a bottom popup for picking shape clip art, with a row of shape thumbnails and a row of
 * downloadable shape packs. The constructor builds both rows and asks GetFilePacksDownloaded for
 * the packs already downloaded under "Clip Arts"/"Shapes". The answer comes back through
 * onImageDownloadComplete, which fills the static thumb, source and name lists and then hands them
 * to the thumbnail adapter through init1. Tapping a thumbnail passes its position to the hosting
 * StuffClickListner. Tapping a pack opens its detail screen and closes the popup. The popup and
 * the lists are static, so every instance shares them, and dismissMode clears them.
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

public class ShapesPopup implements OnImageDownloadComplete
{
	private WeakReference<Context> context;
	private StuffClickListner stuffListner;
	/**
	 * Static, so the static dismissMode can close whichever popup was built last.
	 */
	private static PopupWindow menuoption;
	final View layout;
	HorizontalListView hlistView;
	private Selfee_Layout_thumb_Adapter adapter;
	public boolean isShapeVisible = false;
	LayoutInflater layoutInflater;
	/**
	 * Labels for StuffAdapter; the thumbnail row uses Selfee_Layout_thumb_Adapter instead.
	 */
	String[] text = { "Bow", "Glares","Hat","Cap","Mask"};
	private ArrayList<String> thumb_footer_list;
	private boolean empty_check_serverImage = false;
	private  ArrayList<String> selectedServerThumbList;
	
	// shopingcart
	
	private ImageView imgViewForHideList; 
	private HorizontalListView listviewForPack; 
	private FrameLayout frameLayout;
	PackAdapter packAdapter;
	/**
	 * These three lists are filled in step by setlistpack, so index i in each refers to the same
	 * pack component; getLListPack reads them by flag.
	 */
	static ArrayList<String> shop_listhumb;
	static ArrayList<String> shop_listsrc;
	static ArrayList<String> thumbname;
	CartApiLandlingHandler cartApiLandlingHandler;
	List<Pack> pack;
	ShopingCartApiHandle  shopingCartApiHandle;
	GetFilePacksDownloaded getFilePacksDownloaded;
	public ShapesPopup(Context context)
	{
		// Kept as a weak reference so the popup does not keep the activity alive; each later
		// context.get() needs the activity to still exist.
		this.context = new WeakReference<Context>(context);
		menuoption = new PopupWindow(context);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);
		((FrameLayout) layout.findViewById(R.id.frameLayout)).setBackgroundResource(R.drawable.clipart_shapes);
		hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
		adapter = new Selfee_Layout_thumb_Adapter(context);
		// The context must implement StuffClickListner, or this cast throws ClassCastException.
		setStuffClickListener((StuffClickListner) context);
		hlistView.setAdapter(adapter);
		ImageView back = (ImageView) layout.findViewById(R.id.backbutton_id);
		back.setImageResource(R.drawable.selfie_shape_back);
		// Back closes the popup and clears the shared lists, then sends position -1 with the
		// "back" tag so the listener can leave shape mode.
		back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dismissMode();
				isShapeVisible = false;
				stuffListner.onChooseStuff(0, -1, "back", true);
			}
		});
		
		
		
		
		shopingCartApiHandle = new ShopingCartApiHandle(context);
		packAdapter = new PackAdapter(context);
		// This object is both the data source and the receiver; results arrive in
		// onImageDownloadComplete, which needs adapter already built above.
		getFilePacksDownloaded = new GetFilePacksDownloaded(context, this);
		
		imgViewForHideList = (ImageView) layout.findViewById(R.id.imgViewForHideList); 
		listviewForPack= (HorizontalListView) layout.findViewById(R.id.listviewForPack); 
		frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);
		try 
		{
			getFilePacksDownloaded.getAllDownloadedFilePacks("Clip Arts", "Shapes");
		} 
		catch (SQLException e) 
		{
			
			e.printStackTrace();
		}
		// toggles between the thumbnail list and the pack list
		frameLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				// The two rows share one slot and only one is visible at a time;
				// imgViewForHideList hides and shows together with the thumbnail row.
				if(hlistView.getVisibility() == View.VISIBLE) 
				{
					hlistView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					System.out.println("othershapecollage...1 tomas ");
				}
				else
				{
					hlistView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
					System.out.println("othershapecollage...2 tomas");
				}
				
				
			}
		});
		
		
		
		
		init();
		
		
		// Every tap is sent with the fixed "Shapes" tag and is not a final choice (false); the
		// adapter then records pos so it can mark the selected cell.
		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				String s = ""+"Shapes";
				stuffListner.onChooseStuff(0, pos, s, false);
				adapter.setposition(pos);
				adapter.notifyDataSetChanged();

			}
		});
	}
	/**
	 * Builds and shows the popup below top and marks it visible; the host context must be a
	 * MySelfie, because its window gives the screen height.
	 */
	public PopupWindow showHorizontalWindow(ViewGroup top)
	{
		LinearLayout stuff_list_view = (LinearLayout) layout.findViewById(R.id.ModesList);
		Animation mAnimationRelativeTOExpand = AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);
		// The listener has empty bodies and is never attached to the loaded animation.
		Animation.AnimationListener l = new Animation.AnimationListener() 
		{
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
	
		Window v = ((MySelfie) context.get()).getWindow();
		int height = v.getWindowManager().getDefaultDisplay().getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// The height is a fixed share of the screen, found by integer division: for a 1280 px
		// display, 1280/6 = 213 and 1280/15 = 85, so the popup is 128 px tall.
		menuoption.setHeight((height / 6 - height / 15));
		menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(top);
		isShapeVisible = true;
		return menuoption;
	}
	/**
	 * Closes the popup if it is showing and empties the shared pack lists; any exception, for
	 * example lists never created, is swallowed.
	 */
	public static void dismissMode()
	{
		try
		{
			if (menuoption.isShowing()) 
				menuoption.dismiss();
			shop_listhumb.clear();
			shop_listsrc.clear();
			thumbname.clear();
		}
		catch (Exception e) {
		}
	}
	private void setStuffClickListener(StuffClickListner stuffListner) 
	{
		this.stuffListner = stuffListner;
	}
	
	
	
	//shopingcart....................
	private void getPackList() 
	{
		List<FilePack> list = null;
		try { 
				list = shopingCartApiHandle.getFilePackByCatagoryName(100, "Clip Arts", "Shapes");
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}

	public void init() 
	{
		getPackList();
	}
	
	class StuffAdapter extends BaseAdapter
	{
		String[] effectslist;
		int images[];
		private LayoutInflater inflate;

		/**
		 * The context argument is ignored; views are inflated from the outer weak context.
		 */
		public StuffAdapter(Context applicationContext, String[] text, int[] imgs)
		{
			this.effectslist = text;
			this.images = imgs;
		}

		@Override
		public int getCount()
		{
			return effectslist.length;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int pos)
		{
			return pos;
		}

		@Override
		public View getView(int pos, View cv, ViewGroup parent)
		{
			View view = cv;

			// Only a new view gets its image, so a recycled cv keeps the image it already had; a
			// missing drawable is ignored.
			if (cv == null)
			{
				inflate = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflate.inflate(R.layout.modeadapter, null);
				ImageView img = (ImageView) view.findViewById(R.id.ivModeAdapter);
				TextView label = (TextView) view.findViewById(R.id.tvModeAdpater);
				
				try{
				img.setImageDrawable(context.get().getResources().getDrawable(images[pos]));
				}
				catch (Exception e) {
				}
			}
			return view;
		}
	}

	static class ViewHolder
	{
		ImageButton img, arrow;
		LinearLayout ll;
		LinearLayout ll_sticker_view;
	}
	
	
	
	
	class PackAdapter extends BaseAdapter 
	{
		List<FilePack> list;
		private Context context;
		private LayoutInflater inflater;
		
		
		/**
		 * Sets up the shared ImageLoader once, because getView hands http thumbnails to it.
		 */
		public PackAdapter(Context ctx) 
		{
			context = ctx;
			inflater = LayoutInflater.from(context);
			if (!ImageLoader.getInstance().isInited()) 
			{
				ImageLoaderNew.initImageLoader(ctx);
			}
		}

		@Override
		public int getCount() 
		{
			return list.size();
		}

		@Override
		public Object getItem(int arg0) 
		{
			return arg0;
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup arg2) 
		{
			ViewHolder holder;
			 
			if (convertView == null)
			{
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
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// The position goes in the tag because the click listener may run on a recycled row,
			// so it reads the current index from the tag.
			holder.relative.setTag(pos);
			holder.relative.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					int position = (Integer)v.getTag();
					
					System.out.println("<<< position is  "+position);
					System.out.println("<<< id is   "+list.get(position).getId());
					System.out.println("<<< category name is "+list.get(position).getCatName());
					System.out.println("<<< sub category is  "+list.get(position).getSubCatName());
					System.out.println("<<< pack name is   "+list.get(position).getName());
					System.out.println("<<< url is  "+list.get(position).getThumb());
					System.out.println("<<< url is  "+list.get(position));
					System.out.println("<<< description is   "+list.get(position).getDescription());

					if (cartApiLandlingHandler == null)
						cartApiLandlingHandler = new CartApiLandlingHandler(context);
					try
					{
						// The pack id is turned into text and parsed back to an int; a parse
						// failure, a missing activity or a database error is only logged, and the
						// popup still closes.
						cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(""+list.get(position).getPackId()),list.get(position).getThumb(),list.get(position).getName());
					} 
					catch (NumberFormatException e)
					{
						e.printStackTrace();
					}
					catch (ActivityNotFoundException e)
					{
						e.printStackTrace();
					} 
					catch (SQLException e) 
					{
						e.printStackTrace();
					}
					
					menuoption.dismiss();
					isShapeVisible=false;
					// Marks a popup as visible on the host while this one is closed, since the
					// pack detail flow takes over.
					MySelfie.isPopupVisible=true;
				}
			});
			holder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			holder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
			holder.packnam.setText(list.get(pos).getName());
			// A thumb starting with "http" is loaded from the network; anything else is treated as
			// a local file path and drawn only if that file exists.
			String url= list.get(pos).getThumb();
			if(url.startsWith("http"))
			{
				ImageLoader.getInstance().displayImage(url,holder.image);
			}
			else
			{
				File img = new File(url);
				if(img.exists())
				{
					Bitmap myBitmap = BitmapFactory.decodeFile(img.getAbsolutePath());
					holder.image.setImageBitmap(myBitmap);
				}
				System.out.println("<<< path is "+url);
			}
			return convertView;
		}

		/**
		 * Replaces the list reference without calling notifyDataSetChanged; getPackList sets it
		 * right after attaching the adapter.
		 */
		public void setlist(List<FilePack> listforadapter) 
		{
			list = listforadapter;
			
			
		}
		
		public class ViewHolder
		{
			public ImageView image;
			public ImageView unframeimage;
		    public ImageView unfrmaepack;
		    public FrameLayout relative;
		    public  TextView packnam;
			
		}
		
	}

	
	
	
	
	
	
	/**
	 * Flattens every component of every pack in pack into the three static lists, appending large
	 * image URL, thumb and name together so the indexes stay aligned.
	 */
	public void setlistpack()
	{
		for (Pack packs : pack) {	
			Collection<PackComponents> packcompon=packs.getList();
			for (PackComponents packcomp : packcompon) {
				shop_listsrc.add(packcomp.getLargeimageUrl());
				shop_listhumb.add(packcomp.getThumb());
				thumbname.add(packcomp.getName());
			}
			System.out.println("happy new year 2015=="+shop_listhumb.size());
		}
	}
	/**
	 * Flag 1 returns the thumbs, 2 the large image sources, 3 the names; any other value gives
	 * null.
	 */
	public static ArrayList<String> getLListPack(int flag)
	{
		 ArrayList<String> temp; 
		switch (flag)
		{
		case 1:
			temp = shop_listhumb;
			break;
		case 2:
			temp = shop_listsrc;
			break;
		case 3:
			temp = thumbname;
			break;

		default:
			temp = null;
			break;
		}	
		return temp;
	}
	
	
	
	
	/**
	 * New lists replace the static ones on every call, so earlier entries are dropped. A null or
	 * empty packlist leaves them empty, and init1 still runs so the thumbnail row is always
	 * refreshed.
	 */
	@Override
	public void onImageDownloadComplete(List<Pack> packlist) 
	{
		shop_listhumb = new ArrayList<String>();
		shop_listsrc = new ArrayList<String>();
		thumbname = new ArrayList<String>();
		pack = new ArrayList<Pack>();
		
		if (packlist!=null && packlist.size() > 0)
		{
			shop_listhumb.clear();
			shop_listsrc.clear();
			thumbname.clear();
			pack.addAll(packlist);
			setlistpack();
		}
		init1();
	}
	/**
	 * Builds the thumbnail row: the built-in clipart/shapes thumbnails from ResourceLoader come
	 * first, turned into strings in resource order, then any selected server thumbnails.
	 */
	private void init1() 
	{
			ResourceLoader rl = ResourceLoader.getInstance();
			rl.setModule(R.string.clipart);
			rl.setSubModule(R.string.shapes);
			rl.loadResource();
			thumb_footer_list = new ArrayList<String>();
			selectedServerThumbList = new ArrayList<String>();
		for (int i = 0; i < rl.thumb_arr.length; i++) 
		{
			thumb_footer_list.add(String.valueOf(rl.thumb_arr[i]));
		}
			
			if (selectedServerThumbList != null
					|| ServerImageCountManager
							.getInstance().getSelectedServerImageList() != null) 
			{
				empty_check_serverImage = true;
				for (int i = 0; i < selectedServerThumbList.size(); i++) 
				{
					thumb_footer_list.add(selectedServerThumbList.get(i));
				}
			}
			
			// The adapter gets the combined thumbnail list and the pack thumb and name lists by
			// reference, so dismissMode clearing the static lists also empties what the adapter
			// holds.
			adapter.setlist(thumb_footer_list);
			adapter.setThumb_List(getLListPack(1));
			adapter.setName(getLListPack(3));
			adapter.notifyDataSetChanged();
	}
	
	
}
