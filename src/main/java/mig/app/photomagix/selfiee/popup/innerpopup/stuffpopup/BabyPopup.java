/*
 * Shows the baby clip-art picker as a popup strip that lets the user choose a bundled or
 * downloaded sticker, or open a downloaded pack's details. The constructor builds the views, asks
 * GetFilePacksDownloaded for the "Clip Arts"/"Baby" packs with this object as the callback, and
 * fills the pack list straight from ShopingCartApiHandle. When onImageDownloadComplete arrives,
 * the pack components are flattened into three static parallel lists, and init1 hands them, with
 * the ResourceLoader thumbnails, to the thumbnail adapter. Other classes read those lists through
 * getLListPack. Sticker taps and the back button are reported to the hosting context through
 * StuffClickListner.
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

public class BabyPopup implements OnImageDownloadComplete {

	/**
	 * True after showHorizontalWindow shows the popup; set back to false by the back button and by
	 * a tap on a pack.
	 */
	public boolean isBabyVisible = false;

	/**
	 * Weakly held; showHorizontalWindow and StuffAdapter call get() and assume the context is
	 * still alive.
	 */
	private WeakReference<Context> context;
	LayoutInflater layoutInflater;
	/**
	 * Static, so every instance and the static dismissMode share the popup from the most recently
	 * constructed BabyPopup.
	 */
	private static PopupWindow menuoption;
	private StuffClickListner stuffListner;
	final View layout;
	String[] text = { "Bow", "Glares", "Hat", "Cap", "Mask" };
	private Selfee_Layout_thumb_Adapter adapter;
	private ArrayList<String> thumb_footer_list;
	private ArrayList<String> selectedServerThumbList;
	private boolean empty_check_serverImage = false;
	ShopingCartApiHandle shopingCartApiHandle;

	HorizontalListView hlistView;
	private HorizontalListView listviewForPack;
	PackAdapter packAdapter;
	GetFilePacksDownloaded getFilePacksDownloaded;
	/**
	 * Static parallel lists: index i in shop_listhumb, shop_listsrc and thumbname all describe the
	 * same pack component. They are rebuilt by onImageDownloadComplete and read through
	 * getLListPack.
	 */
	static ArrayList<String> shop_listhumb;
	static ArrayList<String> shop_listsrc;
	static ArrayList<String> thumbname;
	List<Pack> pack;
	int stuffpositio;
	private ImageView imgViewForHideList;
	private FrameLayout frameLayout;
	CartApiLandlingHandler cartApiLandlingHandler;
	private HorizontalListView horizontalListView;

	@SuppressWarnings("deprecation")
	public BabyPopup(Context context) {
		this.context = new WeakReference<Context>(context);

		menuoption = new PopupWindow(context);
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);
		FrameLayout frameLayout2 = (FrameLayout) layout
				.findViewById(R.id.frameLayout);
		frameLayout2.setBackgroundResource(R.drawable.clipart_baby);
		layout.setPadding(0, 0, 0, 8);

		hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
		adapter = new Selfee_Layout_thumb_Adapter(context);
		// The context must implement StuffClickListner, or this cast throws ClassCastException;
		// showHorizontalWindow further requires it to be a MySelfie.
		setStuffClickListener((StuffClickListner) context);
		hlistView.setAdapter(adapter);

		ImageView back = (ImageView) layout.findViewById(R.id.backbutton_id);
		back.setImageResource(R.drawable.selfie_baby_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissMode();
				isBabyVisible = false;
				// Position -1 with the tag "back" tells the listener the popup was closed, not
				// that a sticker was chosen.
				stuffListner.onChooseStuff(0, -1, "back", true);
			}
		});

		shopingCartApiHandle = new ShopingCartApiHandle(context);
		packAdapter = new PackAdapter(context);
		getFilePacksDownloaded = new GetFilePacksDownloaded(context, this);

		listviewForPack = (HorizontalListView) layout
				.findViewById(R.id.listviewForPack);
		imgViewForHideList = (ImageView) layout
				.findViewById(R.id.imgViewForHideList);
		frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);

		try {
			// Registers this popup as the OnImageDownloadComplete receiver for the baby clip-art
			// packs; onImageDownloadComplete builds the footer lists from the returned packs. A
			// database failure is only printed.
			getFilePacksDownloaded.getAllDownloadedFilePacks("Clip Arts",
					"Baby");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// toggles between the clip art thumbnails and the pack list
		frameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Exactly one of the two strips is visible at a time: the thumbnail strip together
				// with its hide indicator, or the pack strip.
				if (hlistView.getVisibility() == View.VISIBLE) {
					hlistView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					System.out.println("othershapecollage...1 sam ");
				} else {
					hlistView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
					System.out.println("othershapecollage...2 sam");
				}
			}
		});
		// Must run after listviewForPack is found, because getPackList attaches the pack adapter
		// to it.
		init();
		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View v, int position,
					long id) {

				String stuttype = "Baby";

				// Reports the tapped index under the "Baby" type; the final false separates a real
				// choice from the back button's true.
				stuffListner.onChooseStuff(0, position, stuttype, false);
				// Marks the tapped item as selected, and notifyDataSetChanged redraws the strip so
				// the highlight moves.
				adapter.setposition(position);
				adapter.notifyDataSetChanged();
			}
		});
	}

	public PopupWindow showHorizontalWindow(ViewGroup v) {
		LinearLayout linearlayout = (LinearLayout) layout
				.findViewById(R.id.ModesList);

		Animation animationa = AnimationUtils.loadAnimation(context.get(),
				R.anim.engine_push_left);

		Animation.AnimationListener anima = new Animation.AnimationListener() {

			public void onAnimationEnd(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}

		};
		// Non-focusable and not dismissed by outside touches, so the popup stays open until
		// dismissMode or a pack tap closes it.
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);
		menuoption.setWidth(ViewGroup.LayoutParams.FILL_PARENT);

		Window window = ((MySelfie) context.get()).getWindow();
		int windowHeight = window.getWindowManager().getDefaultDisplay()
				.getHeight(); // full height

		// The height is the gap between one sixth and one fifteenth of the screen height. For a
		// 1920-pixel screen: 320 - 128 = 192 pixels.
		int menuoptionHeight = windowHeight / 6 - windowHeight / 15;
		menuoption.setHeight(menuoptionHeight);

		menuoption.setBackgroundDrawable(context.get().getResources()
				.getDrawable(R.drawable.popupbackground));
		// Anchors the popup just below the view passed in.
		menuoption.showAsDropDown(v);

		isBabyVisible = true;
		return menuoption;
	}

	/**
	 * Closes the shared popup and empties the static component lists. If the lists were never
	 * created, clear throws, and the exception is swallowed after the dismissal has already
	 * happened.
	 */
	public static void dismissMode() {
		try {
			if (menuoption.isShowing()) {
				menuoption.dismiss();
			}
			shop_listhumb.clear();
			shop_listsrc.clear();
			thumbname.clear();
		} catch (Exception e) {
		}

	}

	static class ViewHolder {
		LinearLayout ll;
		LinearLayout ll_sticker_view;
		ImageButton img;
		ImageButton arrow;
	}

	/**
	 * Shows one modeadapter row per entry of the text array, with the drawable at the same index
	 * of img; a failed drawable lookup leaves the image empty.
	 */
	class StuffAdapter extends BaseAdapter {
		String[] effectslist;
		int[] img;
		private LayoutInflater inflate;

		public StuffAdapter(Context applicationContext, String[] text, int[] img) {
			effectslist = text;
			this.img = img;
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
			// Only a newly inflated row gets its image set; a recycled convertView is returned as
			// it is.
			if (convertView == null) {
				inflate = (LayoutInflater) context.get().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);

				vi = inflate.inflate(R.layout.modeadapter, null);

				ImageView ShowModeImg = (ImageView) vi
						.findViewById(R.id.ivModeAdapter); // image

				TextView ShowModeText = (TextView) vi
						.findViewById(R.id.tvModeAdpater);
				try {
					ShowModeImg.setImageDrawable(context.get().getResources()
							.getDrawable(img[position]));
				} catch (Exception e) {

				}

			}
			return vi;
		}
	}

	private void setStuffClickListener(StuffClickListner stuffClickListener) {
		this.stuffListner = stuffClickListener;
	}

	/**
	 * Loads the downloaded packs of the "Clip Arts" / "Baby" category from
	 * the database into the pack list.
	 **/

	private void getPackList() {
		// The limit 100 and the category and subcategory names are passed to the cart database
		// query. On SQLException the adapter is neither attached nor given a list.
		try {
			List<FilePack> list = shopingCartApiHandle
					.getFilePackByCatagoryName(100, "Clip Arts", "Baby");

			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists downloaded packs by name and thumbnail; tapping one dismisses the popup and opens that
	 * pack's detail screen through CartApiLandlingHandler.
	 */
	class PackAdapter extends BaseAdapter {
		List<FilePack> list;
		private Context context;
		private LayoutInflater inflater;

		public PackAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			// The ImageLoader singleton must be initialised before getView calls displayImage for
			// http thumbnails.
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoaderNew.initImageLoader(context);
			}
		}

		public void setlist(List<FilePack> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// Requires setlist to have been called first; a null list throws here.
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

		public class ViewHolder {
			public FrameLayout relative;
			public ImageView image;
			public ImageView unframeimage;
			public ImageView unfrmaepack;
			public TextView packnam;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.selfee_gallery_row,
						null);
				holder.relative = (FrameLayout) convertView
						.findViewById(R.id.relative);
				holder.image = (ImageView) convertView
						.findViewById(R.id.gift_imageview);
				holder.unframeimage = (ImageView) convertView
						.findViewById(R.id.unframeimage);
				holder.unfrmaepack = (ImageView) convertView
						.findViewById(R.id.unframepack);
				holder.unfrmaepack.setVisibility(View.VISIBLE);
				holder.packnam = (TextView) convertView
						.findViewById(R.id.unframetext);
				holder.packnam.setVisibility(View.VISIBLE);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The position is stored on the view so that the click handler reads the row's current
			// position even after the row is recycled.
			holder.relative.setTag(position);
			holder.relative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					System.out.println("<<< position is  " + position);
					System.out.println("<<< id is   " + list.get(position).getId());
					System.out.println("<<< category name is " + list.get(position).getCatName());
					System.out.println("<<< sub category is  " + list.get(position).getSubCatName());
					System.out.println("<<< pack name is   " + list.get(position).getName());
					System.out.println("<<< url is  "+ list.get(position).getThumb());
					System.out.println("<<< url is  " + String.valueOf(list.get(position)));
					System.out.println("<<< description is   " + list.get(position).getDescription());
					
					// Created lazily on the first pack tap and reused for later taps.
					if (cartApiLandlingHandler == null) {
						cartApiLandlingHandler = new CartApiLandlingHandler(context);
					}
					try {
						// The pack id goes through a string concatenation and back to int; a
						// non-numeric id ends up in the NumberFormatException catch.
						cartApiLandlingHandler.invokesPackDetail(Integer.parseInt("" + list.get(position).getPackId()), list.get(position).getThumb(), list.get(position).getName());
						
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					// Runs whether or not opening the detail screen succeeded, so the popup closes
					// in every case.
					menuoption.dismiss();
					isBabyVisible=false;
					MySelfie.isPopupVisible = true;

				}

			});
			holder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			holder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);

			holder.packnam.setText(list.get(position).getName());

			String url = list.get(position).getThumb();
			// Thumbnails starting with "http" (https included) are loaded asynchronously by
			// ImageLoader. Anything else is treated as a local file path and decoded directly; if
			// the file is missing, no image is set.
			if (url.startsWith("http")) {
				ImageLoader.getInstance().displayImage(url, holder.image);
			} else {
				File filepath = new File(url);
				if (filepath.exists()) {
					Bitmap bmpthumb = BitmapFactory.decodeFile(filepath
							.getAbsolutePath());
					holder.image.setImageBitmap(bmpthumb);
				}
				System.out.println("<<< path is " + url);
			}
			return convertView;
		}

	}

	public void init() {
		getPackList();
	}

	@Override
	public void onImageDownloadComplete(List<Pack> list) {
		// Fresh lists are built on every callback, so getLListPack returns the newest packs. Lists
		// handed out earlier are not updated.
		shop_listhumb = new ArrayList<String>();
		shop_listsrc = new ArrayList<String>();
		thumbname = new ArrayList<String>();
		pack = new ArrayList<Pack>();
		// A null or empty pack list leaves all three lists empty, but init1 still runs so the
		// bundled thumbnails are shown.
		if (list != null && list.size() > 0) {
			shop_listhumb.clear();
			shop_listsrc.clear();
			thumbname.clear();
			pack.addAll(list);
			setlistpack();
		}
		/* SET LIST FOR GRID ADAPTER */

		init1();
	}

	public void setlistpack() {

		// Flattens every component of every pack in order. For example, packs with 3 and 2
		// components give three lists of 5 entries each.
		for (Pack pack : pack) {
			Collection<PackComponents> list = pack.getList();
			for (PackComponents pakc : list) {
				shop_listsrc.add(pakc.getLargeimageUrl());
				shop_listhumb.add(pakc.getThumb());
				thumbname.add(pakc.getName());
			}

			System.out.println("happy new year 2015==" + shop_listhumb.size());
		}
	}

	/**
	 * 1 returns the thumbnail list, 2 the large-image list, 3 the names; any other value returns
	 * null.
	 */
	public static ArrayList<String> getLListPack(int ver) { // fetch list, src, name
		ArrayList<String> pakList;
		switch (ver) {
		case 1:
			pakList = shop_listhumb;
			break;
		case 2:
			pakList = shop_listsrc;
			break;
		case 3:
			pakList = thumbname;
			break;
		default:
			pakList = null;
			break;
		}
		return pakList;
	}

	private void init1() {
		// Configures the shared ResourceLoader for the clipart/baby module before loadResource,
		// then turns each thumb_arr entry into a string with String.valueOf.
		ResourceLoader rsloader = ResourceLoader.getInstance();
		rsloader.setModule(R.string.clipart);
		rsloader.setSubModule(R.string.baby);
		rsloader.loadResource();
		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList = new ArrayList<String>();
		for (int i = 0; i < rsloader.thumb_arr.length; i++)
			thumb_footer_list.add(String.valueOf(rsloader.thumb_arr[i]));
		// for resourceloader
		if (selectedServerThumbList != null
				|| ServerImageCountManager.getInstance()
						.getSelectedServerImageList() != null) {
			empty_check_serverImage = true;
			for (int i = 0; i < selectedServerThumbList.size(); i++)
				thumb_footer_list.add(selectedServerThumbList.get(i));
		}
		// init1 runs only from onImageDownloadComplete, after the static lists exist, so
		// getLListPack(1) and getLListPack(3) are non-null here, though they may be empty.
		adapter.setlist(thumb_footer_list);
		adapter.setThumb_List(getLListPack(1));
		adapter.setName(getLListPack(3));
		adapter.notifyDataSetChanged();

	}

}
