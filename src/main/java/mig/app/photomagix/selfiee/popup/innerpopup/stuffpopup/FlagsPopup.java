/*
 * Shows a bottom popup for picking flag clip art and flag packs inside the selfie screen. The
 * constructor inflates the layout, wires the click handlers and asks GetFilePacksDownloaded for
 * the downloaded "Clip Arts"/"Flags" packs. When that lookup answers through
 * onImageDownloadComplete, the pack components are flattened into three static lists, and init1
 * combines them with the bundled flag thumbnails in the thumbnail adapter. Tapping the frame swaps
 * between that thumbnail strip and a strip of packs from the shopping-cart database. Picks and the
 * back button are reported to the hosting context as a StuffClickListner, and showHorizontalWindow
 * must run before the popup is visible.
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
import java.util.Iterator;
import java.util.List;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.StuffClickListner;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.Selfee_Layout_thumb_Adapter;

public class FlagsPopup implements OnImageDownloadComplete {

	private WeakReference<Context> context;
	/**
	 * Static, so each new FlagsPopup replaces the window that the static dismissMode acts on;
	 * dismissMode always closes the most recently constructed popup.
	 */
	private static PopupWindow menuoption;
	/**
	 * Set by showHorizontalWindow and cleared by the back button and by a pack tap; callers read
	 * it to know whether the popup is showing.
	 */
	public boolean isFlagVisible = false;
	LayoutInflater layoutInflater;
	String[] text = { "Bow", "Glares", "Hat", "Cap", "Mask" };
	final View layout;
	private StuffClickListner stuffListner;
	int stuffpositio;
	HorizontalListView hlistView;
	private Selfee_Layout_thumb_Adapter adapter;
	List<Pack> pack;
	private ArrayList<String> thumb_footer_list;
	private ArrayList<String> selectedServerThumbList;
	private boolean empty_check_serverImage = false;
	private ImageView imgViewForHideList;

	private HorizontalListView listviewForPack;
	private FrameLayout frameLayout;
	ShopingCartApiHandle shopingCartApiHandle;
	PackAdapter packAdapter;
	GetFilePacksDownloaded getFilePacksDownloaded;
	CartApiLandlingHandler cartApiLandlingHandler;
	/**
	 * Static lists filled by setlistpack, kept index-aligned: entry i of the thumb, large-image
	 * and name lists all describe the same pack component. They stay null until
	 * onImageDownloadComplete runs, and getLListPack hands them to other classes.
	 */
	static ArrayList<String> shop_listhumb;
	static ArrayList<String> shop_listsrc;
	static ArrayList<String> thumbname;

	/**
	 * The context must be the MySelfie activity: it is cast to StuffClickListner here and to
	 * MySelfie in showHorizontalWindow, and any other type fails with ClassCastException.
	 */
	public FlagsPopup(Context context) {
		this.context = new WeakReference<Context>(context);
		menuoption = new PopupWindow(context);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);
		FrameLayout frame = (FrameLayout) layout.findViewById(R.id.frameLayout);
		frame.setBackgroundResource(R.drawable.clipart_flags);
		hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
		ImageView back = (ImageView) layout.findViewById(R.id.backbutton_id);
		back.setImageResource(R.drawable.selfie_flag_back);
		// Back closes the popup and reports position -1 with the tag "back" so the listener can
		// leave the flags picker.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlagsPopup.dismissMode();
				isFlagVisible = false;
				stuffListner.onChooseStuff(0, -1, "back",true);

			}
		});
		adapter = new Selfee_Layout_thumb_Adapter(context);
		setStuffClickListener((StuffClickListner) context);
		hlistView.setAdapter(adapter);
		shopingCartApiHandle = new ShopingCartApiHandle(context);
		packAdapter = new PackAdapter(context);
		getFilePacksDownloaded = new GetFilePacksDownloaded(context, this);
		imgViewForHideList = (ImageView) layout.findViewById(R.id.imgViewForHideList);
		listviewForPack = (HorizontalListView) layout.findViewById(R.id.listviewForPack);
		frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);
		// The result of this lookup arrives through onImageDownloadComplete on this object, which
		// fills the static lists and the thumbnail adapter. A SQLException is only printed, which
		// leaves the strip without pack items.
		try {
			getFilePacksDownloaded.getAllDownloadedFilePacks("Clip Arts", "Flags");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Switches between the flag thumbnails and the pack list
		frameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Zero is View.VISIBLE, so a tap while the flag thumbnails are showing hides them
				// along with imgViewForHideList and shows the pack list; the next tap reverses
				// this.
				if (hlistView.getVisibility() == 0) {
					hlistView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					System.out.println("othershapecollage...1 omar ");
				} else {
					hlistView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
					System.out.println("othershapecollage...2 omar");
				}
			}
		});

		// Loads the pack list from the database into listviewForPack, separately from the
		// thumbnail data above.
		init();

		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				String s = "Flags";
				// Reports the tapped thumbnail position with the tag "Flags"; the adapter then
				// records the position and redraws, so the chosen item can be marked.
				stuffListner.onChooseStuff(0, pos, s,false);
				adapter.setposition(pos);
				adapter.notifyDataSetChanged();

			}
		});

	}

	/**
	 * Configures the shared window with this layout and shows it under the given view. The window
	 * is not focusable and ignores outside touches, so it stays open until dismissMode, the back
	 * button or a pack tap closes it.
	 */
	public PopupWindow showHorizontalWindow(ViewGroup v) {
		LinearLayout layout = (LinearLayout) this.layout.findViewById(R.id.ModesList);
		final Animation slide_in = AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);

		new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {

			}
		};
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(this.layout);
		menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		Window window = ((MySelfie) context.get()).getWindow();
		int height = window.getWindowManager().getDefaultDisplay().getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The height is a sixth of the display minus a fifteenth; for a display 1920 pixels high
		// this gives 320 - 128 = 192 pixels.
		menuoption.setHeight(((height / 6) - (height / 15)));
		menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(v);
		isFlagVisible = true;
		return menuoption;

	}

	/**
	 * Closes the shared window if it is showing and empties the three static pack lists. Before
	 * onImageDownloadComplete has run those lists are null; the resulting exception is caught and
	 * ignored, and the window has already been dismissed by then.
	 */
	public static void dismissMode() {
		try {
			if(menuoption.isShowing()){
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

	/**
	 * Adapter over parallel name and drawable arrays; each row is filled only when a new row view
	 * is inflated, and a recycled row is returned as it is.
	 */
	class StuffAdapter extends BaseAdapter {

		int[] images;
		String[] effectslist;
		private LayoutInflater inflate;

		public StuffAdapter(Context applicationContext, String[] text, int[] images) {

			this.effectslist = text;
			this.images = images;
		}

		public int getCount() {

			return effectslist.length;
		}

		public Object getItem(int arg0) {
			return arg0;
		}

		public long getItemId(int arg0) {

			return arg0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final int pos = position;
			View v = convertView;
			if (convertView == null) {
				inflate = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflate.inflate(R.layout.modeadapter, null);

				ImageView iv = (ImageView) v.findViewById(R.id.ivModeAdapter);
				TextView tv = (TextView) v.findViewById(R.id.tvModeAdpater);

				try {
					iv.setImageDrawable(context.get().getResources().getDrawable(images[pos]));
				} catch (Exception e) {

				}
			}
			return v;
		}

	}

	static class ViewHolder {
		ImageButton img;
		ImageButton arrow;
		LinearLayout ll;
		LinearLayout ll_sticker_view;

	}

	/**
	 * Reads up to 100 file packs for "Clip Arts"/"Flags" from the shopping-cart database and shows
	 * them in the pack strip; a SQLException is printed and leaves the strip without items.
	 */
	private void getPackList() {
		List<FilePack> list;
		try {
			list = shopingCartApiHandle.getFilePackByCatagoryName(100, "Clip Arts", "Flags");

			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adapter for the pack strip. Each row shows a pack's thumbnail and name, and tapping a row
	 * opens that pack's detail screen through CartApiLandlingHandler.
	 */
	class PackAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		List<FilePack> list;

		public PackAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			// Universal Image Loader must be initialised once before displayImage is called in
			// getView.
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoaderNew.initImageLoader(context);
			}
		}

		@Override
		public int getCount() {
			// The list comes from setlist, so getCount relies on setlist having been called first.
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

			ViewHolder viewHolder;

			// Standard view-holder reuse: a new row is inflated and its child views are cached in
			// the tag, while a recycled row takes its holder back from the tag.
			if (convertView == null) {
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
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The position goes in the clickable frame's tag on every bind, so the handler reads
			// the row's current position even after the row view has been recycled for another
			// item.
			viewHolder.relative.setTag(Integer.valueOf(position));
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
					System.out.println("<<< url is  " + list.get(position));
					System.out.println("<<< description is   " + list.get(position).getDescription());

					if (cartApiLandlingHandler == null) {
						cartApiLandlingHandler = new CartApiLandlingHandler(context);
					}

					try {
						// The pack id is turned into a string and parsed back to an int; a
						// NumberFormatException, a missing activity or a SQLException is printed
						// and the popup still closes.
						cartApiLandlingHandler.invokesPackDetail(Integer.parseInt("" + list.get(position).getPackId()),
								list.get(position).getThumb(), list.get(position).getName());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					// Closing the popup after opening pack details marks the flags picker as
					// hidden and tells MySelfie through its static flag that a popup is in use.
					menuoption.dismiss();
					isFlagVisible = false;
					MySelfie.isPopupVisible = true;
				}
			});
			viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			viewHolder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
			viewHolder.packnam.setText(list.get(position).getName());

			// A thumb starting with "http" is loaded asynchronously by Universal Image Loader. Any
			// other value is treated as a local file path and decoded on the calling thread. If
			// that file is missing, the row's image is left unchanged.
			String url = list.get(position).getThumb();
			if (url.startsWith("http")) {
				ImageLoader.getInstance().displayImage(url, viewHolder.image);
			} else {
				File file = new File(url);
				if (file.exists()) {

					Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					viewHolder.image.setImageBitmap(bitmap);
				}
				System.out.println("<<< path is " + url);
			}
			return convertView;
		}

		/**
		 * Replaces the backing list without notifying observers; getPackList sets it right after
		 * attaching the adapter.
		 */
		public void setlist(List<FilePack> list) {
			this.list = list;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageView unframeimage;
			public ImageView unfrmaepack;
			public TextView packnam;
			public FrameLayout relative;
		}

	}

	public void init() {
		getPackList();
	}

	/**
	 * Recreates the static lists and the pack list on each call, so earlier results are dropped.
	 * For a null or empty result the lists stay empty, and init1 still refreshes the thumbnail
	 * strip.
	 */
	@Override
	public void onImageDownloadComplete(List<Pack> filepacklist) {
		shop_listhumb = new ArrayList<String>();
		shop_listsrc = new ArrayList<String>();
		thumbname = new ArrayList<String>();
		pack = new ArrayList<Pack>();
		if (filepacklist != null && filepacklist.size() > 0) {
			shop_listhumb.clear();
			shop_listsrc.clear();
			thumbname.clear();
			pack.addAll(filepacklist);

			setlistpack();

		}
		init1();
	}

	/**
	 * Flattens every component of every pack into the three static lists in the same order. For
	 * example, two packs with 3 and 2 components give five entries in each list.
	 */
	public void setlistpack() {
		Collection<PackComponents> components;

		for (Iterator iterator = pack.iterator(); iterator.hasNext();) {
			Pack packs = (Pack) iterator.next();
			components = packs.getList();
			for (Iterator iterator2 = components.iterator(); iterator2.hasNext();) {
				PackComponents packComponents = (PackComponents) iterator2.next();
				shop_listsrc.add(packComponents.getLargeimageUrl());
				shop_listhumb.add(packComponents.getThumb());
				thumbname.add(packComponents.getName());
			}
			System.out.println("happy new year 2015==" + shop_listhumb.size());
		}

	}

	/**
	 * Selects a static list by type: 1 gives thumbnails, 2 gives large-image URLs and 3 gives
	 * names; any other value returns null. The lists are shared across instances and are null
	 * until the first download callback.
	 */
	public static ArrayList<String> getLListPack(int imagetype) {
		ArrayList<String> value = null;
		switch (imagetype) {
		case 1:
			value = shop_listhumb;
			break;
		case 2:
			value = shop_listsrc;
			break;
		case 3:
			value = thumbname;
			break;
		}
		return value;
	}

	/**
	 * Loads the bundled flag resources and turns each thumbnail id into a string in
	 * thumb_footer_list. selectedServerThumbList is created empty just above, so its loop adds
	 * nothing.
	 */
	private void init1() {
		ResourceLoader rlLoader = ResourceLoader.getInstance();
		rlLoader.setModule(R.string.clipart);
		rlLoader.setSubModule(R.string.flag);
		rlLoader.loadResource();

		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList = new ArrayList<String>();
		for (int i = 0; i < rlLoader.thumb_arr.length; i++) {
			thumb_footer_list.add(String.valueOf(rlLoader.thumb_arr[i]));
		}

		if ((selectedServerThumbList != null) || (ServerImageCountManager.getInstance().getSelectedServerImageList() != null)) {
			empty_check_serverImage = true;

			for (int i = 0; i < selectedServerThumbList.size(); i++) {
				thumb_footer_list.add(selectedServerThumbList.get(i));
			}

		}

		// The adapter gets the bundled thumbnail list plus the downloaded thumbnails and names
		// from the static lists, then redraws.
		adapter.setlist(thumb_footer_list);
		adapter.setThumb_List(FlagsPopup.getLListPack(1));
		adapter.setName(FlagsPopup.getLListPack(3));
		adapter.notifyDataSetChanged();
	}

}
