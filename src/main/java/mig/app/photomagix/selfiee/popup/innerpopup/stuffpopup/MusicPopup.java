/*
 * Shows a Music clip-art strip as a popup under the selfie screen and lets the user switch between
 * item thumbnails and downloadable packs. The constructor inflates the layout and wires the click
 * handlers. It then asks GetFilePacksDownloaded for the downloaded "Clip Arts"/"Music" packs,
 * which report back through onImageDownloadComplete, and it fills the pack strip from
 * ShopingCartApiHandle. onImageDownloadComplete flattens the pack components into three static
 * parallel lists that getLListPack exposes, and init1 passes bundled thumbnails and those lists to
 * the item adapter. The static PopupWindow and lists are shared by all instances, so dismissMode
 * acts on whichever instance was built last.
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

public class MusicPopup implements OnImageDownloadComplete {
	private WeakReference<Context> context;
	private StuffClickListner stuffListner;
	/**
	 * Static, so each new MusicPopup replaces the window that the static dismissMode closes.
	 */
	private static PopupWindow menuoption;
	String text[] = { "Bow", "Glares", "Hat", "Cap", "Mask" };
	LayoutInflater layoutInflater;
	final View layout;
	HorizontalListView hlistView;
	private Selfee_Layout_thumb_Adapter adapter;
	private ArrayList<String> thumb_footer_list;
	private ArrayList<String> selectedServerThumbList;
	private boolean empty_check_serverImage = false;
	public boolean isMusicVisible = false;
	private ImageView imgViewForHideList;
	private  FrameLayout frameLayout;

	/***************************** Shopfile **********************/
	private HorizontalListView horizontalListView;
	PackAdapter packAdapter;
	List<Pack> pack;
	GetFilePacksDownloaded getFilePacksDownloaded;
	ShopingCartApiHandle shopingCartApiHandle;
	CartApiLandlingHandler cartApiLandlingHandler;
	private HorizontalListView listviewForPack;
	/**
	 * Parallel to shop_listhumb and thumbname: the same index refers to the same pack component
	 * across all three lists.
	 */
	static ArrayList<String> shop_listsrc;
	static ArrayList<String> shop_listhumb;
	static ArrayList<String> thumbname;
	int stuffpositio;

	/**
	 * The context must be a StuffClickListner (cast below), and showHorizontalWindow later casts
	 * it to MySelfie, so any other context fails with ClassCastException.
	 */
	public MusicPopup(Context context) {
		this.context = new WeakReference<Context>(context);
		menuoption = new PopupWindow(context);
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);
		((FrameLayout) layout.findViewById(R.id.frameLayout)).setBackgroundResource(R.drawable.clipart_music);
		hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
		adapter = new Selfee_Layout_thumb_Adapter(context);
		setStuffClickListener((StuffClickListner) context);
		hlistView.setAdapter(adapter);
		ImageView back = (ImageView) layout.findViewById(R.id.backbutton_id);
		back.setImageResource(R.drawable.selfie_music_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes the window and clears the shared pack lists before telling the listener;
				// position -1 with the "back" tag and true marks a back action rather than an item
				// choice.
				MusicPopup.dismissMode();
				isMusicVisible = false;
				stuffListner.onChooseStuff(0, -1, "back", true);

			}
		});
		shopingCartApiHandle = new ShopingCartApiHandle(context);
		packAdapter = new PackAdapter(context);
		getFilePacksDownloaded = new GetFilePacksDownloaded(context, this);
		imgViewForHideList = (ImageView) layout
				.findViewById(R.id.imgViewForHideList);
		listviewForPack = (HorizontalListView) layout
				.findViewById(R.id.listviewForPack);
		frameLayout = (FrameLayout) layout
				.findViewById(R.id.frameLayout);
		// The downloaded packs arrive through onImageDownloadComplete, which fills the static
		// lists and the item adapter; a database error is only printed, so the strip then keeps
		// its initial state.
		try {
			getFilePacksDownloaded.getAllDownloadedFilePacks("Clip Arts",
					"Music");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Tapping the frame toggles between two states: the item strip with its hide image, or the
		// pack strip; exactly one strip is visible after each tap.
		frameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hlistView.getVisibility() == View.VISIBLE) {
					hlistView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					System.out.println("othershapecollage...1 tarun ");
				} else {
					hlistView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
					System.out.println("othershapecollage...2 tarun");
				}
			}
		});
		// Fills the pack strip from the database before the item click handler is attached.
		init();
		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				
				// Reports the tapped item index under the "Music" tag, then tells the adapter
				// which position to mark so it redraws.
				stuffListner.onChooseStuff(0, pos, "Music", false);
				adapter.setposition(pos);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Shows the popup anchored below v at full width and sets isMusicVisible; the layout lookup
	 * and push animation are prepared here but not applied to the window.
	 */
	public PopupWindow showHorizontalWindow(ViewGroup v) {
		LinearLayout layout = (LinearLayout) this.layout
				.findViewById(R.id.ModesList);
		Animation push = AnimationUtils.loadAnimation(context.get(),
				R.anim.engine_push_left);
		Animation.AnimationListener listener = new Animation.AnimationListener() {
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
		menuoption.setContentView(this.layout);
		menuoption.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		Window window = ((MySelfie) context.get()).getWindow();
		Display display = window.getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// Height is a sixth minus a fifteenth of the screen, in integer pixels; for a 1920 px
		// display that is 320 - 128 = 192 px.
		menuoption.setHeight((height / 6) - (height / 15));
		menuoption.setBackgroundDrawable(context.get().getResources()
				.getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(v);
		isMusicVisible = true;
		return menuoption;
	}

	/**
	 * Any exception is swallowed, for example a NullPointerException when no popup has been built
	 * yet or the static lists were never created because no download callback has run.
	 */
	public static void dismissMode() {
		try {
		if (menuoption.isShowing()) {
			menuoption.dismiss();
		}
		// Clearing empties the same list objects that getLListPack returned, so adapters still
		// holding them see empty lists.
		shop_listhumb.clear();
		shop_listsrc.clear();
		thumbname.clear();
		}catch (Exception e) {
		}
	}

	static class ViewHolder {
		LinearLayout ll, ll_sticker_view;
		ImageButton img;
		ImageButton arrow;

	}

	private void setStuffClickListener(StuffClickListner stuffListner) {
		this.stuffListner = stuffListner;
	}

	/**
	 * Inflates a row only when no recycled view is given and sets its image from the images array;
	 * the name array only sets the count, and a recycled view is returned unchanged.
	 */
	class StuffAdapter extends BaseAdapter {

		String[] effectslist;
		private LayoutInflater inflate;
		int images[];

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			if (convertView == null) {
				inflate = (LayoutInflater) context.get().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				view = inflate.inflate(R.layout.modeadapter, null);
				ImageView image = (ImageView) view
						.findViewById(R.id.ivModeAdapter);
				TextView view1 = (TextView) view
						.findViewById(R.id.tvModeAdpater);
				try {
					image.setImageDrawable(context.get().getResources()
							.getDrawable(images[position]));

				} catch (Exception e) {

				}

			}

			return view;
		}
	}

	/**
	 * Loads up to 100 "Music" clip-art packs and hands them to the pack adapter; on SQLException
	 * the adapter is attached but keeps no list.
	 */
	private void getPackList() {
		try {
			List<FilePack> list = shopingCartApiHandle
					.getFilePackByCatagoryName(100, "Clip Arts", "Music");
			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void init() {
		getPackList();
	}

	class PackAdapter extends BaseAdapter {
		List<FilePack> list;
		private LayoutInflater inflater;
		private Context context;

		/**
		 * Initialises the shared ImageLoader once, because getView uses it for thumbnails given as
		 * http URLs.
		 */
		public PackAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoaderNew.initImageLoader(context);
			}
		}

		@Override
		public int getCount() {
			// Requires setlist to have been called first; getPackList does so straight after
			// attaching the adapter.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.selfee_gallery_row,
						null);
				
				viewHolder.relative = (FrameLayout) convertView.findViewById(R.id.relative);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.gift_imageview);;
				viewHolder.unframeimage = (ImageView) convertView.findViewById(R.id.unframeimage);
				viewHolder.unfrmaepack = (ImageView) convertView.findViewById(R.id.unframepack);
				viewHolder.unfrmaepack.setVisibility(View.VISIBLE);
				viewHolder.packnam = (TextView) convertView.findViewById(R.id.unframetext);
				viewHolder.packnam.setVisibility(View.VISIBLE);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The current position is stored in the tag so the click handler reads the row the
			// recycled view now shows, not the row it was created for.
			viewHolder.relative.setTag(position);
			viewHolder.relative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					System.out.println("<<< position is  " + position);
					System.out.println("<<< id is   " + list.get(position).getId());
					System.out.println("<<< category name is " + list.get(position).getCatName());
					System.out.println("<<< sub category is  " + list.get(position).getSubCatName());
					System.out.println("<<< pack name is   " + list.get(position).getName());
					System.out.println("<<< url is  " + list.get(position).getThumb());
					System.out.println("<<< url is  " + String.valueOf(list.get(position)));
					System.out.println("<<< description is   " + list.get(position).getDescription());
					// Created lazily on the first pack tap and then reused for later taps.
					if (cartApiLandlingHandler == null) 
					{
						cartApiLandlingHandler = new CartApiLandlingHandler(context);
					}
					try {
						// The pack id is turned into a string and parsed back, so any id type
						// whose string form is an integer works; parse, activity and database
						// errors are only printed, and the popup is dismissed either way.
						cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(list.get(position).getPackId() + ""), list.get(position).getThumb(), list.get(position).getName());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					menuoption.dismiss();
					isMusicVisible=false;
					// Flags the screen that another popup, the pack detail, is expected to be
					// showing.
					MySelfie.isPopupVisible=true;
				}
			});
			viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			viewHolder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
			viewHolder.packnam.setText(list.get(position).getName());
			String path = list.get(position).getThumb();
			// Remote thumbnails load asynchronously through ImageLoader; other paths are treated
			// as local files and decoded at full size on the UI thread only if the file exists.
			if (path.startsWith("http")) {
				ImageLoader.getInstance().displayImage(path, viewHolder.image);
				
			} else {
				File file = new File(path);
				if (file.exists()) {
					Bitmap myBitmap = BitmapFactory.decodeFile(file
							.getAbsolutePath());
					viewHolder.image.setImageBitmap(myBitmap);
				}
				System.out.println("<<< path is " + path);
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

	@Override
	public void onImageDownloadComplete(List<Pack> listPack) {
		shop_listhumb = new ArrayList<String>();
		shop_listsrc = new ArrayList<String>();
		thumbname = new ArrayList<String>();
		pack = new ArrayList<Pack>();
		if (listPack != null && listPack.size() > 0) {
			shop_listhumb.clear();
			shop_listsrc.clear();
			thumbname.clear();
			pack.addAll(listPack);
			setlistpack();
		}
		init1();
	}

	/**
	 * Flattens every component of every pack, in pack order, into the three static lists; for two
	 * packs with 3 and 2 components, each list ends with 5 entries in matching order.
	 */
	public void setlistpack() {
		for (Pack packs : pack) {
			Collection<PackComponents> packComponents = packs.getList();
			Iterator<PackComponents> iterator = packComponents.iterator();
			while (iterator.hasNext()) {
				PackComponents components = iterator.next();
				shop_listsrc.add(components.getLargeimageUrl());
				shop_listhumb.add(components.getThumb());
				thumbname.add(components.getName());
			}
			System.out.println("happy new year 2015=="+shop_listhumb.size());
		}

	}

	/**
	 * Selector 1 returns thumbnails, 2 large-image URLs and 3 names; any other value gives null.
	 */
	public static ArrayList<String> getLListPack(int i) {
		switch (i) {
		case 1:
			return shop_listhumb;
		case 2:
			return shop_listsrc;
		case 3:
			return thumbname;
		}
		return null;
	}
	private void init1() {
		// setModule and setSubModule must be called before loadResource, since thumb_arr is read
		// right after and reflects the selected module.
		ResourceLoader rlLoader = ResourceLoader.getInstance();
		rlLoader.setModule(R.string.clipart);
		rlLoader.setSubModule(R.string.music);
		rlLoader.loadResource();
		/**
		 * For the Footer
		 */
		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList = new ArrayList<String>();
		
		// Bundled thumbnails come first in the footer list, each converted to its string form.
		for (int i = 0; i < rlLoader.thumb_arr.length; i++) {
			thumb_footer_list.add(String.valueOf(rlLoader.thumb_arr[i]));
		}
		if (selectedServerThumbList != null
				|| ServerImageCountManager.getInstance()
						.getSelectedServerImageList() != null) {
			empty_check_serverImage = true;
			for (int i = 0; i < selectedServerThumbList.size(); i++) {
				thumb_footer_list.add(selectedServerThumbList.get(i));
			}
		}
		// The bundled list and the downloaded thumbnail and name lists are set separately, so the
		// adapter receives both sources.
		adapter.setlist(thumb_footer_list);
		adapter.setThumb_List(MusicPopup.getLListPack(1));
		adapter.setName(MusicPopup.getLListPack(3));
		adapter.notifyDataSetChanged();
	}
}
