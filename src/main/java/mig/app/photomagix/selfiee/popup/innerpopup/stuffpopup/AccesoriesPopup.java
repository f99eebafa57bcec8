/*
 * Builds the accessories clip-art strip that pops up at the bottom of the selfie screen, using two
 * horizontal lists. The item list is fed from a resource loader plus pack thumbnails and names
 * that a download callback collects into three static lists; the pack list is filled from the
 * shopping-cart database. The constructor wires both lists, loads the pack list, then asks for
 * downloaded packs with this object as the callback, which rebuilds the static lists and refreshes
 * the item adapter. The popup window and the three lists are static, so the newest instance and
 * the static dismiss and getter methods all share them.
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

public class AccesoriesPopup implements OnImageDownloadComplete {
	LayoutInflater layoutInflater;
	public boolean isAccesoriesVisible = false;
	private WeakReference<Context> context;
	private StuffClickListner stuffListner;
	private Selfee_Layout_thumb_Adapter phadapter;
	private ArrayList<String> thumb_footer_list, selectedServerThumbList;
	/**
	 * Static, so each new instance replaces the window that dismissMode and the pack-row clicks
	 * act on.
	 */
	private static PopupWindow menuoption;
	final View layout;
	HorizontalListView hlistView;
	StuffAdapter adapter;
	private ImageView imgViewForHideList;
	private HorizontalListView listviewForPack;
	PackAdapter packAdapter;
	List<Pack> pack;
	/**
	 * These three lists stay index-aligned: entry i of each comes from the same pack component.
	 * They are null until the first download callback.
	 */
	static ArrayList<String> shop_listhumb;
	static ArrayList<String> shop_listsrc;
	static ArrayList<String> thumbname;
	GetFilePacksDownloaded getFilePacksDownloaded;
	ShopingCartApiHandle shopingCartApiHandle;
	private FrameLayout frameLayout;
	CartApiLandlingHandler cartApiLandlingHandler;
	int stuffpositio;
	/**
	 * Labels for StuffAdapter, paired by index with its image ids.
	 */
	String[] text = {"Bow", "Glares", "Hat", "Cap", "Mask"};
	private boolean empty_check_serverImage = false;

	/**
	 * The context must implement StuffClickListner, or the cast below throws ClassCastException;
	 * it is held weakly, so later get() calls may return null once the context is collected.
	 */
	public AccesoriesPopup(Context context) {
		this.context = new WeakReference<Context>(context);
		menuoption = new PopupWindow(context);
		layoutInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);
		frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);
		frameLayout.setBackgroundResource(R.drawable.clipart_accessories);
		hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
		setStuffClickListener((StuffClickListner) context);
		phadapter = new Selfee_Layout_thumb_Adapter(context);
		hlistView.setAdapter(phadapter);
		ImageView back = (ImageView) layout.findViewById(R.id.backbutton_id);
		back.setImageResource(R.drawable.selfie_accessories_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismissMode();
				isAccesoriesVisible = false;
				// Position -1 with the "back" tag tells the listener that the user left this strip
				// rather than picking an item.
				stuffListner.onChooseStuff(0, -1, "back", true);
			}
		});

		shopingCartApiHandle = new ShopingCartApiHandle(context);
		packAdapter = new PackAdapter(context);
		getFilePacksDownloaded = new GetFilePacksDownloaded(context, this);
		imgViewForHideList = (ImageView) layout.findViewById(R.id.imgViewForHideList);
		listviewForPack = (HorizontalListView) layout.findViewById(R.id.listviewForPack);
		frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);
		// Loads the database pack list before the download query so the pack strip has data even
		// if the callback brings nothing.
		init();
		try {

			// This instance is the completion callback, so onImageDownloadComplete runs with the
			// packs found for this category and sub-category.
			getFilePacksDownloaded.getAllDownloadedFilePacks(
					"Clip Arts", "Accessories");
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		// Toggles between the item list and the pack list
		frameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hlistView.getVisibility() == View.VISIBLE) {
					hlistView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					System.out.println("othershapecollage...1 jdoe ");
				} else {
					hlistView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
					System.out.println("othershapecollage...2 jdoe");
				}

			}
		});
		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String s = "Accesories";

				// Reports the tapped index with the "Accesories" tag, then marks the same index in
				// the thumbnail adapter so the selection is highlighted.
				stuffListner.onChooseStuff(0, position,
						s, false);
				phadapter.setposition(position);
				phadapter.notifyDataSetChanged();

			}
		});
	}

	/**
	 * The stored context must be a MySelfie, because its window supplies the screen height used to
	 * size the popup.
	 */
	public PopupWindow showHorizontalWindow(ViewGroup v) {
		LinearLayout layout = (LinearLayout) this.layout
				.findViewById(R.id.ModesList);

		Animation anim = AnimationUtils.loadAnimation(context.get(),
				R.anim.engine_push_left);
		anim.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
			}
		});

		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);

		menuoption.setContentView(this.layout);
		menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		Window window = ((MySelfie) context.get()).getWindow();
		int height = window.getWindowManager().getDefaultDisplay().getHeight();
		// Integer division gives about a tenth of the screen: for a height of 1920, 1920/6 = 320
		// and 1920/15 = 128, so the popup is 192 pixels tall.
		menuoption.setHeight((height / 6) - (height / 15));
		menuoption.setBackgroundDrawable(context.get().getResources()
				.getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown((View) v);
		isAccesoriesVisible = true;

		return menuoption;
	}

	/**
	 * Static so other screens can close the shared popup; it also empties the three shared pack
	 * lists, so getLListPack returns empty lists until the next download callback.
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

	private void setStuffClickListener(StuffClickListner stuffListner) {
		this.stuffListner = stuffListner;
	}

	static class ViewHolder {
		ImageButton img, arrow;
		LinearLayout ll;
		LinearLayout ll_sticker_view;
	}

	/**
	 * Pairs each label with the drawable at the same index; the row count comes from the label
	 * array, so the image array must be at least as long.
	 */
	class StuffAdapter extends BaseAdapter {

		int[] images;
		String[] effectslist;
		private LayoutInflater inflate;

		public StuffAdapter(Context applicationContext, String[] text,
							int[] images) {
			effectslist = text;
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
			// Text and image are set only when a row is inflated, so a recycled convertView keeps
			// the content it was first given.
			if (convertView == null) {
				inflate = (LayoutInflater) context.get().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflate.inflate(R.layout.poseadapter, null);
				ImageView image = (ImageView) convertView
						.findViewById(R.id.ivModeAdapter);

				TextView text = (TextView) convertView
						.findViewById(R.id.tvModeAdpater);
				text.setText(effectslist[position]);
				try {
					image.setImageDrawable(context.get().getResources()
							.getDrawable(images[position]));
				} catch (Exception e) {

				}
			}

			return convertView;
		}

	}

	/**
	 * Needs the three static lists to exist already; each component adds one entry to each list,
	 * which keeps them aligned by index.
	 */
	public void setlistpack() {
		for (Pack packs : pack) {
			Collection<PackComponents> packComponents = packs.getList();
			for (PackComponents packComponent : packComponents) {
				shop_listsrc.add(packComponent.getLargeimageUrl());
				shop_listhumb.add(packComponent.getThumb());
				thumbname.add(packComponent.getName());
			}
			System.out.println("happy new year 2015==" + shop_listhumb.size());
		}
	}

	/**
	 * Selector 1 returns thumbnails, 2 large-image URLs and 3 names; any other value returns null.
	 */
	public static ArrayList<String> getLListPack(int n) {
		ArrayList<String> list = null;
		switch (n) {
			case 1:
				list = shop_listhumb;
				break;
			case 2:
				list = shop_listsrc;
				break;
			case 3:
				list = thumbname;
				break;

		}
		return list;
	}

	@Override
	public void onImageDownloadComplete(List<Pack> packs) {
		shop_listhumb = new ArrayList<String>();
		shop_listsrc = new ArrayList<String>();
		thumbname = new ArrayList<String>();

		pack = new ArrayList<Pack>();
		if (packs != null && packs.size() > 0) {
			shop_listhumb.clear();
			shop_listsrc.clear();
			thumbname.clear();
			pack.addAll(packs);
			setlistpack();
		}

		init1();
	}

	public void init() {
		getPackList();
	}

	private void init1() {
		// The shared loader must get its module and sub-module before loadResource, which fills
		// thumb_arr for clip-art accessories.
		ResourceLoader rlLoader = ResourceLoader.getInstance();
		rlLoader.setModule(R.string.clipart);
		rlLoader.setSubModule(R.string.accessories);
		rlLoader.loadResource();
		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList = new ArrayList<String>();
		for (int i = 0; i < rlLoader.thumb_arr.length; i++) {
			// Each resource id is stored as its decimal string so it can share one String list
			// with server thumbnails.
			thumb_footer_list.add(String.valueOf(rlLoader.thumb_arr[i]));
		}
		if (selectedServerThumbList != null || ServerImageCountManager.getInstance().getSelectedServerImageList() != null) {
			empty_check_serverImage = true;
			for (int i = 0; i < selectedServerThumbList.size(); i++) {
				thumb_footer_list.add(selectedServerThumbList.get(i));
			}

		}

		// The adapter gets the local resource list plus the downloaded pack thumbnails (selector
		// 1) and names (selector 3).
		phadapter.setlist(thumb_footer_list);
		phadapter.setThumb_List(getLListPack(1));
		phadapter.setName(getLListPack(3));
		phadapter.notifyDataSetChanged();
	}

	/**
	 * Rows come from the list given to setlist; getCount reads that list directly, so setlist must
	 * run before the strip asks for rows.
	 */
	class PackAdapter extends BaseAdapter {
		List<FilePack> list;
		private LayoutInflater inflater;

		public PackAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			// The image loader is shared process-wide and is set up only if nothing has set it up
			// yet.
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoaderNew.initImageLoader(context);
			}
		}

		private Context context;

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
		public View getView(final int position, View view, ViewGroup parent) {
			// ViewHolder here resolves to PackAdapter.ViewHolder, which shadows the outer class
			// and has the fields used below.
			ViewHolder viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder();

				view = inflater.inflate(R.layout.selfee_gallery_row, null);
				viewHolder.relative = (FrameLayout) view
						.findViewById(R.id.relative);
				viewHolder.image = (ImageView) view
						.findViewById(R.id.gift_imageview);
				viewHolder.unframeimage = (ImageView) view
						.findViewById(R.id.unframeimage);
				viewHolder.unfrmaepack = (ImageView) view
						.findViewById(R.id.unframepack);
				viewHolder.unfrmaepack.setVisibility(View.VISIBLE);
				viewHolder.packnam = (TextView) view
						.findViewById(R.id.unframetext);
				viewHolder.packnam.setVisibility(View.VISIBLE);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Rows are recycled, so the current position goes in the tag and the click handler
			// reads it back instead of capturing a stale index.
			viewHolder.relative.setTag(Integer.valueOf(position));
			viewHolder.relative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = ((Integer) v.getTag()).intValue();

					if (cartApiLandlingHandler == null) {
						cartApiLandlingHandler = new CartApiLandlingHandler(
								context);
					}
					try {
						// The pack id is turned into a String and parsed back to int, so an id
						// that is not numeric text raises NumberFormatException, which is caught.
						cartApiLandlingHandler.invokesPackDetail(Integer
										.parseInt(list.get(position)
												.getPackId() + ""),
								list.get(position).getThumb(), list.get(position)
										.getName());

					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					// The popup closes and the flags change even if opening the pack detail
					// failed.
					menuoption.dismiss();
					isAccesoriesVisible = false;
					MySelfie.isPopupVisible = true;
				}
			});

			viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			viewHolder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
			viewHolder.packnam.setText(list.get(position).getName());

			String url = list.get(position).getThumb();
			// Remote thumbnails load through the image loader; anything else is treated as a local
			// file path and decoded on the calling thread.
			if (url.startsWith("http")) {
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.displayImage(url, viewHolder.image);
			} else {
				File file = new File(url);
				// If the file is missing the image is left unchanged, so a recycled row keeps its
				// old picture.
				if (file.exists()) {
					Bitmap eventBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					viewHolder.image.setImageBitmap(eventBitmap);
				}
				System.out.println("<<< path is " + url);

			}

			return view;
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
	 * Asks for up to 100 file packs in this category; on SQLException the pack strip keeps
	 * whatever list it had.
	 */
	private void getPackList() {
		try {
			List<FilePack> list = shopingCartApiHandle.getFilePackByCatagoryName(
					100, "Clip Arts", "Accessories");

			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(list);

		} catch (SQLException e) {

			e.printStackTrace();
		}

	}

}
