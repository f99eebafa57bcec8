/*
 * Builds and runs a bottom popup for choosing borders on the selfie screen. One frame holds two
 * horizontal lists: border thumbnails, and a row of border packs read from the shopping-cart
 * database. The constructor inflates the layout, wires the listeners and asks
 * GetFilePacksDownloaded for downloaded packs. Its callback, onImageDownloadComplete, flattens
 * those packs into three static parallel lists and refills the thumbnail adapter. Tapping the
 * frame swaps the visible list. Picking a thumbnail or pressing back reports to the host through
 * StuffClickListner, while tapping a pack opens its detail screen and closes the popup.
 */
package mig.app.photomagix.selfiee.popup.innerpopup;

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

/**
 * Acts as the downloaded-pack callback. The host context passed in must implement
 * StuffClickListner, because the constructor casts it.
 */
public class InnerEffectBorderPopup implements OnImageDownloadComplete {

	/**
	 * Static so that the static dismissBorder and the pack row click handler can close it; each
	 * new instance replaces it.
	 */
	private static PopupWindow menuoption;
	/**
	 * Held weakly, but showHorizontalWindow and StuffAdapter call context.get() without a null
	 * check, so they assume the context is still alive.
	 */
	private WeakReference<Context> context;

	final View layout;
	LayoutInflater layoutInflater;

	String[] text = { "Pack1", "Pack2", "Pack3", "Pack4", "Pack5", "Pack6",
			"Pack7", "Pack8" };

	List<String> list = new ArrayList<String>();
	int[] images = { R.drawable.action, R.drawable.action, R.drawable.action,
			R.drawable.action, R.drawable.action, R.drawable.action,
			R.drawable.action, R.drawable.action };
	ShopingCartApiHandle shopingCartApiHandle;

	HorizontalListView hlistView;

	CartApiLandlingHandler cartApiLandlingHandler;
	ViewGroup viewGroup;
	private HorizontalListView horizontalListView;
	private Selfee_Layout_thumb_Adapter phadapter;
	private StuffClickListner stuffListner;
	private boolean empty_check_serverImage = false;
	private ArrayList<String> thumb_footer_list;
	private ArrayList<String> selectedServerThumbList;

	GetFilePacksDownloaded getFilePacksDownloaded;
	PackAdapter packAdapter;
	int stuffpositio;
	private ImageView imgViewForHideList;
	private HorizontalListView listviewForPack;
	private FrameLayout frameLayout;;

	/**
	 * Order matters: phadapter and the listener are set before the pack query, so a callback
	 * arriving during getAllDownloadedFilePacks can already refill the adapter.
	 */
	public InnerEffectBorderPopup(Context context1) {
		this.context = new WeakReference<Context>(context1);
		menuoption = new PopupWindow(context1);
		layoutInflater = (LayoutInflater) context1
				.getSystemService(context1.LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);
		FrameLayout fram = (FrameLayout) layout.findViewById(R.id.frameLayout);

		fram.setBackgroundResource(R.drawable.selfie_borderaa);
		hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
		ImageView back = (ImageView) layout.findViewById(R.id.backbutton_id);
		back.setBackgroundResource(R.drawable.selfie_border_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is set and the popup dismissed, with its lists cleared, before the host
				// hears position -1 with the back flag set to true.
				effectselected = true;
				dismissBorder();
				stuffListner.onChooseBorder(-1, "back", true);
			}
		});

		phadapter = new Selfee_Layout_thumb_Adapter(context1);
		// Throws ClassCastException if the context does not implement StuffClickListner.
		setStuffClickListener((StuffClickListner) context1);
		hlistView.setAdapter(phadapter);

		shopingCartApiHandle = new ShopingCartApiHandle(context1);
		packAdapter = new PackAdapter(context1);
		// Passing this makes onImageDownloadComplete the receiver of the downloaded packs.
		getFilePacksDownloaded = new GetFilePacksDownloaded(context1, this);
		imgViewForHideList = (ImageView) layout
				.findViewById(R.id.imgViewForHideList);
		listviewForPack = (HorizontalListView) layout
				.findViewById(R.id.listviewForPack);

		frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);
		try {
			getFilePacksDownloaded.getAllDownloadedFilePacks(
					"Borders and Frames", "Borders");
		} catch (SQLException e1) {
			// An SQLException is only printed, and construction goes on.
			e1.printStackTrace();
		}
		init();

		// Toggles between two states: thumbnails and the hide image shown with packs gone, or the
		// reverse.
		frameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hlistView.getVisibility() == v.VISIBLE) {
					hlistView.setVisibility(v.GONE);
					imgViewForHideList.setVisibility(v.GONE);
					listviewForPack.setVisibility(v.VISIBLE);
					System.out.println("othershapecollage...1 jdoe ");
				} else {
					hlistView.setVisibility(v.VISIBLE);
					imgViewForHideList.setVisibility(v.VISIBLE);
					listviewForPack.setVisibility(v.GONE);
					System.out.println("othershapecollage...2 jdoe");
				}

			}
		});

		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				String name = "Accesories";
				// The fixed name and the false flag set a thumbnail pick apart from the back
				// button's -1 with "back" and true.
				stuffListner.onChooseBorder(pos, name, false);
				// Records the chosen index in the adapter, then redraws so the selection shows.
				phadapter.setposition(pos);
				phadapter.notifyDataSetChanged();
			}
		});
	}

	public PopupWindow showHorizontalWindow(ViewGroup v) {
		LinearLayout l = (LinearLayout) layout.findViewById(R.id.ModesList);

		Animation in = AnimationUtils.loadAnimation(context.get(),
				R.anim.engine_push_left);
		Animation.AnimationListener animation_listener = new Animation.AnimationListener() {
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

		// Not focusable and not outside-touchable, so the popup stays open until code dismisses
		// it.
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);

		menuoption.setContentView(layout);
		// Needs the context to be a MySelfie, or this cast throws.
		Window window = ((MySelfie) context.get()).getWindow();
		int screenHeight = window.getWindowManager().getDefaultDisplay()
				.getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// Integer division: on a 1920-pixel-high display this gives 1920/6 - 1920/15 = 320 - 128 =
		// 192 pixels.
		menuoption
				.setHeight(screenHeight / 6 - (screenHeight / 15));

		menuoption.setBackgroundDrawable(context.get().getResources()
				.getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(v);
		isBorderVisible = true;
		return menuoption;
	}

	/**
	 * Static so it can be called without an instance. Any exception is swallowed, including the
	 * case where the lists were never created because no callback has run yet.
	 */
	public static void dismissBorder() {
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

	public boolean isBorderVisible = false;

	private void setStuffClickListener(StuffClickListner stuffClickListner) {
		this.stuffListner = stuffClickListner;
	}

	/**
	 * Static flag set only by the back button in the shown code.
	 */
	public static boolean effectselected = false;

	static class ViewHolder {
		ImageButton img, arrow;
		LinearLayout ll, ll_sticker_view;
	}

	/**
	 * Lists effect names with icons from parallel arrays, so both arrays must be at least as long
	 * as the names array.
	 */
	class StuffAdapter extends BaseAdapter {
		int[] images;
		String[] effectslist;
		private LayoutInflater inflate;;

		public StuffAdapter(Context applicationContext, String[] gallery,
				int[] img) {
			effectslist = gallery;
			images = img;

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
			View v = convertView;
			// Text and icon are bound only when a new row is inflated; a recycled convertView is
			// returned unchanged.
			if (v == null) {
				inflate = (LayoutInflater) context
						.get()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflate.inflate(R.layout.modeadapter, null);

				ImageView itemImg = (ImageView) v
						.findViewById(R.id.ivModeAdapter);
				TextView tv = (TextView) v.findViewById(R.id.tvModeAdpater);
				tv.setText(effectslist[position]);

				try {

					itemImg.setImageDrawable(context.get().getResources()
							.getDrawable(images[position]));
				} catch (Exception e) {
				}

			}
			return v;
		}

		/**
		 * Compares names case-insensitively, so "SEPIA" maps to the landscape drawable and any
		 * unlisted name gets the effect drawable.
		 */
		private int getEffectImage(int pos) {
			int image = R.drawable.action;

			if (effectslist[pos].equalsIgnoreCase("none")) {
				image = R.drawable.action;
			} else if (effectslist[pos].equalsIgnoreCase("mono")) {
				image = R.drawable.portrait;
			} else if (effectslist[pos].equalsIgnoreCase("sepia")) {
				image = R.drawable.landscape;
			} else if (effectslist[pos].equalsIgnoreCase("negative")) {
				image = R.drawable.night;
			} else if (effectslist[pos].equalsIgnoreCase("aqua")) {
				image = R.drawable.night;
			} else if (effectslist[pos].equalsIgnoreCase("blackboard")) {
				image = R.drawable.theater;
			} else if (effectslist[pos].equalsIgnoreCase("whiteboard")) {
				image = R.drawable.beach;
			} else if (effectslist[pos].equalsIgnoreCase("sepiablue")) {
				image = R.drawable.action;
			} else if (effectslist[pos].equalsIgnoreCase("solarize")) {
				image = R.drawable.action;
			} else if (effectslist[pos].equalsIgnoreCase("posterize")) {
				image = R.drawable.sunset;
			} else {
				image = R.drawable.effect;
			}

			return image;
		}
	}

	/**
	 * Fetches packs of the "Borders and Frames"/"Borders" category. An SQLException is printed and
	 * leaves the pack adapter without a new list.
	 */
	private void getPackList() {
		try {
			List<FilePack> filePacks = shopingCartApiHandle
					.getFilePackByCatagoryName(100, "Borders and Frames",
							"Borders");

			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(filePacks);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows one row per FilePack. Tapping a row opens that pack's detail through
	 * CartApiLandlingHandler.
	 */
	class PackAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		List<FilePack> list;

		public PackAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			// Sets up the shared ImageLoader singleton only once, since the first adapter's setup
			// marks it as inited.
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoaderNew.initImageLoader(context);
			}

		}

		@Override
		public int getCount() {
			// list stays null until setlist, so the list view must not ask for its size before
			// getPackList supplies packs.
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

		class ViewHolder {

			public FrameLayout relative;
			public ImageView image;
			public TextView packnam;
			public ImageView unframeimage;
			public ImageView unfrmaepack;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.selfee_gallery_row, null);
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
			// The position is stored on the view and read back on click, so a recycled row opens
			// the pack it now shows.
			holder.relative.setTag(position);
			holder.relative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					// Created lazily on the first click and then kept in the outer field.
					if (cartApiLandlingHandler == null) {
						cartApiLandlingHandler = new CartApiLandlingHandler(
								context);
					}
					try {
						// getPackId() + "" turns the id into text before parsing. Parse, activity
						// and SQL failures are only printed, and the popup is still dismissed.
						cartApiLandlingHandler.invokesPackDetail(
								Integer.parseInt(list.get(position)
										.getPackId() + ""), list.get(position)
										.getThumb(), list.get(position)
										.getName());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (SQLException e) {
						e.printStackTrace();
					}

					MySelfie.isPopupVisible = true;
					// Closes the popup directly rather than through dismissBorder, so the static
					// lists are kept.
					menuoption.dismiss();
					isBorderVisible = false;

				}
			});

			holder.unframeimage
					.setBackgroundResource(R.drawable.footer_frame);
			holder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);

			holder.packnam.setText(list.get(position).getName());
			String path = list.get(position).getThumb();
			// Remote thumbnails load through ImageLoader; any other path is treated as a local
			// file.
			if (path.startsWith("http")) {

				ImageLoader.getInstance().displayImage(path, holder.image);

			} else {
				File imgFile = new File(path);
				// If the file is missing, the image is left as it was, so a recycled row keeps its
				// earlier picture.
				if (imgFile.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(imgFile
							.getAbsolutePath());
					holder.image.setImageBitmap(bitmap);
				}

				System.out.println("<<< path is " + path);
			}

			return convertView;
		}

		public void setlist(List<FilePack> filePacks) {
			list = filePacks;
		}

	}

	public void init() {
		getPackList();
	}

	List<Pack> pack;
	/**
	 * Static parallel lists: index i in each one describes the same pack component.
	 */
	static ArrayList<String> shop_listhumb, shop_listsrc, thumbname;

	@Override
	public void onImageDownloadComplete(List<Pack> pack) {
		shop_listhumb = new ArrayList<String>();
		shop_listsrc = new ArrayList<String>();
		thumbname = new ArrayList<String>();
		this.pack = new ArrayList<Pack>();

		// A null or empty result leaves the new lists empty.
		if (pack != null && pack.size() > 0) {
			shop_listhumb.clear();
			shop_listsrc.clear();
			thumbname.clear();
			this.pack.addAll(pack);
			setlistpack();
		}

		// Runs even when no packs came back, so the thumbnail adapter is always refilled.
		init1();

	}

	/**
	 * Appends each component's large image URL, thumb and name in one step, keeping the three
	 * lists aligned. Two packs of three components give lists of six.
	 */
	public void setlistpack() {

		for (Pack packs : this.pack) {

			Collection<PackComponents> packc = packs.getList();
			for (PackComponents packComponents : packc) {
				shop_listsrc.add(packComponents.getLargeimageUrl());
				shop_listhumb.add(packComponents.getThumb());
				thumbname.add(packComponents.getName());
			}
			System.out.println("happy new year 2015==" + shop_listhumb.size());
		}

	}

	/**
	 * Selector 1 gives thumbs, 2 large image URLs and 3 names; any other value returns null.
	 */
	public static ArrayList<String> getLListPack(int header) {
		ArrayList<String> rlist = null;
		switch (header) {
		case 1:
			rlist = shop_listhumb;
			break;
		case 2:
			rlist = shop_listsrc;
			break;
		case 3:
			rlist = thumbname;
			break;

		default:
			break;
		}

		return rlist;
	}

	/**
	 * Rebuilds the thumbnail adapter from the built-in border resources plus the downloaded-pack
	 * thumbs and names.
	 */
	private void init1() {

		ResourceLoader rl = ResourceLoader.getInstance();
		// Module and submodule must be set before loadResource, which fills thumb_arr for this
		// category.
		rl.setModule(R.string.bordernframes);
		rl.setSubModule(R.string.border1);
		rl.loadResource();
		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList = new ArrayList<String>();

		for (int i = 0; i < rl.thumb_arr.length; i++) {
			// String.valueOf turns each thumb_arr entry into the string form the footer list
			// holds.
			thumb_footer_list.add(String.valueOf(rl.thumb_arr[i]));
		}

		if (selectedServerThumbList != null
				|| ServerImageCountManager.getInstance()
						.getSelectedServerImageList() != null) {
			empty_check_serverImage = true;
			for (int j = 0; j < selectedServerThumbList.size(); j++) {
				thumb_footer_list.add(selectedServerThumbList.get(j));
			}
		}
		phadapter.setlist(thumb_footer_list);
		// Hands over the static lists, which may be null if no download callback has run yet.
		phadapter.setThumb_List(getLListPack(1));
		phadapter.setName(getLListPack(3));
		phadapter.notifyDataSetChanged();
	}

}
