/*
 * Shows a bottom popup for picking men's poses, with a horizontal list of pose thumbnails and a
 * second list of pose packs read from the shopping cart database. The constructor inflates the
 * layout, wires the listeners and asks GetFilePacksDownloaded for the downloaded "Poses"/"Man"
 * packs, passing this popup as its OnImageDownloadComplete listener. onImageDownloadComplete
 * flattens the pack components into three parallel lists that feed the pose adapter. The context
 * must be a Marquee that also implements StuffClickListner, because both casts rely on it.
 * showHorizontalWindow displays the popup and dismissMode hides it.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.dressPopup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class ManDressPopup implements OnImageDownloadComplete {

	/**
	 * Only showHorizontalWindow sets this to true and only dismissMode sets it to false; the back
	 * button and pack clicks dismiss the popup without touching it.
	 */
	public boolean isModeVisible = false;
	/**
	 * Held weakly, so every use goes through context.get().
	 */
	private WeakReference<Context> context;
	private PopupWindow menuoption;
	LayoutInflater layoutInflater;
	/**
	 * Only one drawable id is listed, so thumb_footer_list always gets exactly one entry, its id
	 * as a string.
	 */
	private int[] images = { R.drawable.selfie_m_p1_t_blazer };
	private ArrayList<String> thumb_footer_list;
	private Layout_Thumb_Adapter_Poase adapter;
	final View layout;
	HorizontalListView hlistView;
	private StuffClickListner stuffListner;
	/**
	 * shop_listhumb, shop_listsrc and thumbname are parallel: index i in each comes from the same
	 * PackComponents. They stay null until onImageDownloadComplete first runs.
	 */
	ArrayList<String> shop_listhumb;
	ArrayList<String> shop_listsrc;
	ArrayList<String> thumbname;
	private HorizontalListView horizontalListView;
	CartApiLandlingHandler cartApiLandlingHandler;
	int stuffpositio;
	private ImageView imgViewForHideList;
	private HorizontalListView listviewForPack;
	private FrameLayout frameLayout;
	ShopingCartApiHandle shopingCartApiHandle;
	PackAdapter packAdapter;
	GetFilePacksDownloaded getFilePacksDownloaded;
	List<Pack> pack;

	public ManDressPopup(Context context) {
		this.context = new WeakReference<>(context);
		menuoption = new PopupWindow(context);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once and reused as the popup content each time it is shown.
		layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);
		FrameLayout frameLayout2 = (FrameLayout) layout.findViewById(R.id.frameLayout);
		frameLayout2.setBackgroundResource(R.drawable.default_clothes);

		hlistView = (HorizontalListView) layout.findViewById(R.id.listview);

		ImageView back = (ImageView) layout.findViewById(R.id.backbutton_id);
		back.setBackgroundResource(R.drawable.selfie_back_clothes);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menuoption.dismiss();
				// Position -1 with the "back" tag tells the listener that the popup was closed,
				// not that an item was chosen.
				stuffListner.onChooseStuff(0, -1, "back", true);

			}
		});

		  shopingCartApiHandle = new ShopingCartApiHandle(context);
		packAdapter = new PackAdapter(context);

		getFilePacksDownloaded = new GetFilePacksDownloaded(context,this);

		adapter = new Layout_Thumb_Adapter_Poase(context);
		// Throws ClassCastException unless the context implements StuffClickListner.
		setStuffClickListener((StuffClickListner) context);
		hlistView.setAdapter(adapter);
		imgViewForHideList = (ImageView) layout.findViewById(R.id.imgViewForHideList);
		listviewForPack = (HorizontalListView) layout.findViewById(R.id.listviewForPack);
		frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);

		try {
			// A SQLException is only printed, so the pose adapter is left without pack thumbnails.
			getFilePacksDownloaded.getAllDownloadedFilePacks("Poses", "Man");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The pose list counts as shown only when its visibility is VISIBLE (value 0). INVISIBLE
		// and GONE both take the else branch, which shows the pose list again.
		frameLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// toggles between the pose list and the pack list
				if(hlistView.getVisibility()==0)
				{
					hlistView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					System.out.println("othershapecollage...1 tom ");
				}
				else{
					hlistView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
					System.out.println("othershapecollage...2 tom");
				}
			}
		});
		// Has to run after listviewForPack is looked up, since getPackList attaches the pack
		// adapter to it.
		init1();
		hlistView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					String s = "man";
					// The tapped pose position is reported with the "man" tag and false as the
					// last argument, unlike the back button's true.
					stuffListner.onChooseStuff(0, position,s, false);
				
			}

		});

	}

	public PopupWindow showHorizontalWindow(ViewGroup v) {

		LinearLayout layout2 = (LinearLayout) layout.findViewById(R.id.ModesList);
		// The animation and its empty listener are never attached; the popup's enter and exit come
		// from the AnimationPopup style.
		Animation animataion = AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);
		AnimationListener ac = new AnimationListener() {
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

		// Neither focusable nor dismissed by outside touches, so taps still reach the screen
		// behind it.
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);
		menuoption.setWidth(LayoutParams.MATCH_PARENT);

		Window win = ((Marquee) context.get()).getWindow();
		int maxHeight = win.getWindowManager().getDefaultDisplay().getHeight();
		// Integer division: for a 1920 px display, 1920/6 - 1920/15 = 320 - 128 = 192 px, about a
		// tenth of the screen height.
		menuoption.setHeight(maxHeight / 6 - maxHeight / 15);
		menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(v);
		isModeVisible = true;
		return menuoption;

	}

	/**
	 * Closes the popup and clears isModeVisible.
	 */
	public void dismissMode() {
		menuoption.dismiss();
		isModeVisible = false;
	}

	private void setStuffClickListener(StuffClickListner stuffClickListener) {
		this.stuffListner = stuffClickListener;

	}

	@SuppressWarnings("deprecation")
	public void init1() {
		getPackList();

	}

	private void getPackList() {

		try {
			// If this query throws, the pack list is never given an adapter. The adapter is
			// attached before its list is set, so getCount must not run before setlist.
			List<FilePack> list = shopingCartApiHandle.getFilePackByCatagoryName(100, "Poses", "Man");
			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows each FilePack's name and thumbnail. Tapping a pack opens its detail through
	 * CartApiLandlingHandler and closes the popup. setlist must be called before the list is
	 * drawn, since getCount reads list.size().
	 */
	class PackAdapter extends BaseAdapter {

		private Context context;
		List<FilePack> list;

		public class ViewHolder {

			public FrameLayout relative;
			public ImageView image;
			public ImageView unframeimage;
			public ImageView unfrmaepack;
			public TextView packnam;

		}

		private LayoutInflater inflater;

		public PackAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);

			// Sets up the shared ImageLoader only once, because http thumbnails in getView are
			// loaded through it.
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ViewHolder holder;

			if (convertView == null) {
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
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows are recycled, so the current position is stored in the tag and read back when
			// the row is clicked.
			holder.relative.setTag(position);
			holder.relative.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int postions = (Integer) v.getTag();
					System.out.println("<<< position is  " + postions);
					System.out.println("<<< id is   " + list.get(postions).getId());
					System.out.println("<<< category name is " + list.get(postions).getCatName());
					System.out.println("<<< sub category is  " + list.get(postions).getSubCatName());
					System.out.println("<<< pack name is   " + list.get(postions).getName());
					System.out.println("<<< url is  " + list.get(postions).getThumb());
					System.out.println("<<< url is  " + String.valueOf(list.get(postions)));
					System.out.println("<<< description is   " + list.get(postions).getDescription());

				
					// Created on the first pack click and reused for later ones; the field belongs
					// to the outer popup.
					if (cartApiLandlingHandler == null) {
						cartApiLandlingHandler = new CartApiLandlingHandler(context);

					}
					try {
						// The pack id is turned into a string and then parsed as an int. Each of
						// the three caught exceptions is only printed, and the popup is dismissed
						// either way.
						cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(list.get(postions).getPackId() + ""), list.get(postions).getThumb(), list.get(postions).getName());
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
			// else is treated as a local file path and decoded at full size on this thread. If the
			// file is missing, the image view keeps whatever it showed before.
			if (url.startsWith("http")) {

				ImageLoader.getInstance().displayImage(url, holder.image);
			}

			else {

				File file = new File(url);

				if (file.exists()) {

					Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					holder.image.setImageBitmap(bitmap);
				
				}

				System.out.println("<<< path is " + url);

			}

			return convertView;
		}

		public void setlist(List<FilePack> list) {
			this.list = list;

		}

	}

	public void init() {
		getPackList();
	}

	@Override
	public void onImageDownloadComplete(List<Pack> pack2) {
		
		shop_listhumb = new ArrayList<String>();
		shop_listsrc = new ArrayList<String>();
		thumbname = new ArrayList<String>();
		pack=new ArrayList<>();
		if (pack2 != null && pack2.size() > 0) {
			shop_listhumb.clear();
			shop_listsrc.clear();
			thumbname.clear();
			pack.addAll(pack2);
			setlistpack();
		}
		imagegetthumb();

	}

	/**
	 * Appends each component of each pack, in order, to the three parallel lists. For example,
	 * packs with 3 and 2 components give 5 entries in each list.
	 */
	public void setlistpack()
	{
		for(Pack packs:pack)
		{
     Collection<PackComponents> packComponents	=packs.getList();	
      for(PackComponents packComponents2:packComponents)
      {
    	  
    	  shop_listsrc.add(packComponents2.getLargeimageUrl());
    	  shop_listhumb.add(packComponents2.getThumb());
    	  thumbname.add(packComponents2.getName());
      }
      System.out.println("happy new year 2015=="+shop_listhumb.size());
		}
	}
	

	/**
	 * Status 1 returns the thumbnails, 2 the large image URLs and 3 the names. Any other value
	 * returns null.
	 */
	public ArrayList<String> getLListPack(int status) {

		ArrayList<String> arrayList = null;
		switch (status) {
		case 1:
			arrayList = shop_listhumb;
			break;
		case 2:
			arrayList = shop_listsrc;
			break;
		case 3:
			arrayList = thumbname;
			break;
		}

		return arrayList;
	}

	/**
	 * Gives the pose adapter the built-in drawable ids plus the downloaded thumbnails and names,
	 * then refreshes the list.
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
	
	
	// ui controller to load stuffs in list
	class StuffAdapter extends BaseAdapter {

		int[] images;
		private LayoutInflater inflate;

		/**
		 * The context argument is ignored; the inflater is fetched in getView through the outer
		 * weak reference.
		 */
		public StuffAdapter(Context applicationContext, int[] images) {
			this.images = images;

		}

		@Override
		public int getCount() {

			return images.length;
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
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			if (convertView == null) {

				holder = new ViewHolder();

				inflate = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflate.inflate(R.layout.modeadapter, null);
				holder.image = (ImageView) convertView.findViewById(R.id.ivModeAdapter);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			try {
				// An id that fails to resolve is swallowed, and the image view keeps its previous
				// drawable.
				Drawable backgroudDrawable = context.get().getResources().getDrawable(images[position]);
				holder.image.setImageDrawable(backgroudDrawable);

			} catch (Exception e) {
			}

			return convertView;
		}

	}

	/**
	 * Holder used by StuffAdapter. PackAdapter declares its own ViewHolder, which hides this one
	 * inside that adapter.
	 */
	static class ViewHolder {
		ImageView image;
	}

}
