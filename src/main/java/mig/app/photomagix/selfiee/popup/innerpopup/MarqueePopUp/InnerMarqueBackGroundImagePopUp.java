/*
 * Shows a bottom strip of background thumbnails for the Marquee screen and a second strip of
 * background packs from the shop database, and reports each tap to the hosting activity. The
 * constructor wires the adapters, the BGImageListener and the downloaded-pack loader, so it must
 * run before showHorizontalWindow, which builds the layout, asks for the downloaded "Backgrounds"
 * packs and fills the pack list. When the loader reports through onImageDownloadComplete, the pack
 * components are flattened into three parallel lists (thumbnails, large image URLs, names), which
 * init1 hands to the thumbnail adapter. The popup window is created once and shared by the show
 * and dismiss methods.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.MarqueePopUp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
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

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.activity.Marquee;
import mig.app.photomagix.selfiee.listeners.BGImageListener;
import mig.app.photomagix.server.apdapter.Selfee_Layout_thumb_Adapter;

/**
 * Receives the downloaded-pack result as the OnImageDownloadComplete callback passed to
 * GetFilePacksDownloaded in the constructor.
 */
public class InnerMarqueBackGroundImagePopUp implements
		OnImageDownloadComplete {

	/**
	 * Set true by showHorizontalWindow and false by dismissBackground; the back button and pack
	 * taps dismiss the window without clearing it.
	 */
	public boolean isImageVisible = false;
	private ImageLoader imageLoader;
	private ImageView imgViewForHideList;
	private HorizontalListView listviewForPack;
	private WeakReference<Context> context;
	PackAdapter packAdapter;
	CartApiLandlingHandler cartApiLandlingHandler;
	private PopupWindow menuoption;
	private Selfee_Layout_thumb_Adapter adapter;
	private FrameLayout frameLayout;
	HorizontalListView hlistView;
	/**
	 * Resource ids of the built-in backgrounds; init1 turns each one into a decimal string for the
	 * thumbnail adapter.
	 */
	int[] images = { R.drawable.selfie_bg_t_0, };
	private HorizontalListView horizontalListView;
	BGImageListener imageListener;
	private ArrayList<String> thumb_footer_list;
	private ArrayList<String> selectedServerThumbList;
	private boolean empty_check_serverImage = false;

	/**
	 * The context must be a BGImageListener, because the cast here throws ClassCastException
	 * otherwise. showHorizontalWindow later also casts it to Marquee.
	 */
	public InnerMarqueBackGroundImagePopUp(Context ctx) {
		context = new WeakReference<Context>(ctx);
		menuoption = new PopupWindow(ctx);
		adapter = new Selfee_Layout_thumb_Adapter(ctx);
		setOnImageClickListener((BGImageListener) ctx);
		shopingCartApiHandle = new ShopingCartApiHandle(ctx);
		packAdapter = new PackAdapter(ctx);
		getFilePacksDownloaded = new GetFilePacksDownloaded(ctx, this);

	}

	/**
	 * Each call inflates a fresh layout into the same PopupWindow and returns it.
	 */
	public PopupWindow showHorizontalWindow(ViewGroup view) {
		LayoutInflater layoutInflater = (LayoutInflater) context.get()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = layoutInflater.inflate(R.layout.selfieebottom_shop,
				null);
		FrameLayout poper_layout = (FrameLayout) layout
				.findViewById(R.id.frameLayout);
		// poper_layout and frameLayout are looked up by the same id, so they are one view.
		poper_layout.setBackgroundResource(R.drawable.default_background);

		hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
		hlistView.setAdapter(adapter);

		ImageView backbtn = (ImageView) layout.findViewById(R.id.backbutton_id);
		backbtn.setBackgroundResource(R.drawable.selfie_back_image);
		backbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				menuoption.dismiss();
				// A position of -1 with true tells the listener the strip was closed rather than a
				// thumbnail chosen.
				imageListener.onImageClick(-1, true);
			}
		});

		imgViewForHideList = (ImageView) layout
				.findViewById(R.id.imgViewForHideList);
		listviewForPack = (HorizontalListView) layout
				.findViewById(R.id.listviewForPack);

		frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);

		try {
			// Requests the downloaded background packs; the result comes back through
			// onImageDownloadComplete, which fills the thumbnail adapter. A SQLException is only
			// printed, so the strip then keeps whatever lists the adapter already held.
			getFilePacksDownloaded
					.getAllDownloadedFilePacks("Backgrounds", "Backgrounds");
		} catch (SQLException e) {

			e.printStackTrace();
		}

		// Toggles between the thumbnail list and the pack list
		frameLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The thumbnail strip and its hide image are shown together and the pack list
				// takes the other state, so exactly one of the two lists is visible after each
				// tap.
				if (hlistView.getVisibility() == View.VISIBLE) {
					hlistView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					System.out.println("othershapecollage...1 alex ");
				} else {
					hlistView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
					System.out.println("othershapecollage...2 alex");
				}

			}
		});

		// Fills listviewForPack from the database before the window is shown.
		init();

		hlistView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				imageListener.onImageClick(position, false);

				// Stores the tapped position in the adapter and redraws it, so the adapter can
				// mark the current selection.
				adapter.setposition(position);
				adapter.notifyDataSetChanged();
			}
		});

		AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);
		new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {

			}
		};

		menuoption.setAnimationStyle(R.style.AnimationPopup);
		menuoption.setFocusable(false);

		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);
		final Window activity = ((Marquee) context.get()).getWindow();
		Display display = activity.getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		menuoption.setWidth(LayoutParams.MATCH_PARENT);
		// Height is a sixth minus a fifteenth of the display height; for 1920 px that is 320 - 128
		// = 192 px.
		menuoption.setHeight((height / 6) - (height / 15) + 0);
		menuoption.setBackgroundDrawable(context.get().getResources()
				.getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(view);
		isImageVisible = true;

		return menuoption;
	}

	public void setOnImageClickListener(BGImageListener metteListener) {
		this.imageListener = metteListener;
	}

	private void getPackList() {

		try {
			// The cart handler is asked for "Backgrounds" packs with 100 as its first argument; on
			// SQLException the adapter gets no list.
			List<FilePack> packsList = shopingCartApiHandle
					.getFilePackByCatagoryName(100, "Backgrounds", "Backgrounds");
			listviewForPack.setAdapter(packAdapter);

			packAdapter.setlist(packsList);
		} catch (SQLException e) {

			e.printStackTrace();
		}

	}

	public void init() {
		getPackList();

	}

	/**
	 * Lists shop packs for the pack strip; tapping a row opens that pack's detail screen and
	 * closes the popup.
	 */
	class PackAdapter extends BaseAdapter {

		List<FilePack> list;
		private Context context;

		private LayoutInflater inflater;

		public PackAdapter(Context aContext) {
			context = aContext;
			inflater = LayoutInflater.from(context);
			// Sets the outer class's imageLoader to the library singleton, which getView uses for
			// remote thumbnails.
			imageLoader = ImageLoader.getInstance();
		}

		@Override
		public int getCount() {

			// Reads the list set by setlist, so setlist has to run before the list view asks for
			// rows.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the FilePack; click handling reads the pack from
			// list directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageView unfrmaepack;
			public TextView packnam;
			public FrameLayout relative;
			public ImageView unframeimage;

		}

		@Override
		public View getView(int position, View theLayout, ViewGroup parent) {

			ViewHolder viewHolder;
			if (theLayout == null) {
				viewHolder = new ViewHolder();
				theLayout = inflater.inflate(R.layout.selfee_gallery_row, null);
				viewHolder.relative = (FrameLayout) theLayout
						.findViewById(R.id.relative);
				viewHolder.image = (ImageView) theLayout
						.findViewById(R.id.gift_imageview);
				viewHolder.unframeimage = (ImageView) theLayout
						.findViewById(R.id.unframeimage);
				viewHolder.unfrmaepack = (ImageView) theLayout
						.findViewById(R.id.unframepack);
				viewHolder.unfrmaepack.setVisibility(View.VISIBLE);
				viewHolder.packnam = (TextView) theLayout
						.findViewById(R.id.unframetext);
				viewHolder.packnam.setVisibility(View.VISIBLE);
				theLayout.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) theLayout.getTag();
			}

			// The row position is stored on the view, so the click listener reads the row it is
			// attached to now, even after the view is reused.
			viewHolder.relative.setTag(position);

			// Opens the pack detail screen for the tapped pack
			viewHolder.relative.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					int pos = (Integer) v.getTag();
					// One CartApiLandlingHandler is created on the first tap and shared by all
					// rows.
					if (cartApiLandlingHandler == null) {
						cartApiLandlingHandler = new CartApiLandlingHandler(
								context);
					}
					try {
						// The pack id passes through string concatenation and parseInt, so an id
						// that is not a plain integer raises NumberFormatException, which is only
						// printed.
						cartApiLandlingHandler.invokesPackDetail(Integer
								.parseInt(list.get(pos).getPackId() + ""), list
								.get(pos).getThumb(), list.get(pos).getName());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (SQLException e) {
						e.printStackTrace();
					}

					// Runs after the try block, so the popup closes even when opening the detail
					// screen failed.
					menuoption.dismiss();

				}

			});

			viewHolder.unframeimage
					.setBackgroundResource(R.drawable.footer_frame);
			viewHolder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
			viewHolder.packnam.setText(list.get(position).getName());
			String imagePath = list.get(position).getThumb();
			// Thumbnails starting with "http" load through ImageLoader; any other value is treated
			// as a local file path and decoded only if the file exists, leaving the ImageView
			// unchanged otherwise.
			if (imagePath.startsWith("http")) {
				imageLoader.displayImage(imagePath, viewHolder.image);
			} else {
				final File imgFile = new File(imagePath);
				if (imgFile.exists()) {
					Bitmap bitMap = BitmapFactory.decodeFile(imgFile
							.getAbsolutePath());
					viewHolder.image.setImageBitmap(bitMap);
				}
				System.out.println("<<< path is " + imagePath);
			}
			return theLayout;
		}

		public void setlist(List<FilePack> packList) {
			this.list = packList;
		}

	}
	ShopingCartApiHandle shopingCartApiHandle;
	GetFilePacksDownloaded getFilePacksDownloaded;

	@Override
	public void onImageDownloadComplete(List<Pack> pack) {

		shop_listhumb = new ArrayList<String>();
		shop_listsrc = new ArrayList<String>();
		thumbname = new ArrayList<String>();
		this.pack = new ArrayList<Pack>();

		if (pack != null && pack.size() > 0) {

			shop_listhumb.clear();
			shop_listsrc.clear();
			thumbname.clear();

			this.pack.addAll(pack);

			setlistpack();
		}

		init1();

	}

	ArrayList<String> shop_listsrc;
	ArrayList<String> shop_listhumb;
	ArrayList<String> thumbname;
	List<Pack> pack;

	/**
	 * Expects pack and the three lists to be set up by onImageDownloadComplete. For every
	 * component of every pack it appends one entry to each list, keeping them index-aligned, so
	 * two packs with three components each give lists of six.
	 */
	public void setlistpack() {

		for (Pack p : pack) {
			Collection<PackComponents> compenent = p.getList();

			for (PackComponents pv : compenent) {
				shop_listsrc.add(pv.getLargeimageUrl());
				shop_listhumb.add(pv.getThumb());
				thumbname.add(pv.getName());

			}
			System.out.println("happy new year 2015==" + shop_listsrc.size());
		}
	}

	// 1: thumbnails, 2: large image urls, 3: names
	public ArrayList<String> getLListPack(int pos) {
		// Any other value returns null, as do 1 to 3 before onImageDownloadComplete has first run.
		ArrayList<String> listpack = null;
		switch (pos) {
		case 1:
			listpack = shop_listhumb;
			break;
		case 2:
			listpack = shop_listsrc;
			break;
		case 3:
			listpack = thumbname;
			break;

		default:
			break;
		}
		return listpack;

	}

	private void init1() {
		// With the single entry in images, thumb_footer_list holds one resource id string,
		// followed by the server thumbnails and names set next.
		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList = new ArrayList<String>();

		for (int i = 0; i < images.length; i++) {
			thumb_footer_list.add(String.valueOf(images[i]));
		}

		adapter.setlist(thumb_footer_list);
		adapter.setThumb_List(getLListPack(1));
		adapter.setName(getLListPack(3));
		adapter.notifyDataSetChanged();

	}

	/**
	 * Closes the window and clears isImageVisible, which the surrounding popup relies on when it
	 * calls this from dismissMode.
	 */
	public void dismissBackground() {
		menuoption.dismiss();
		isImageVisible = false;
	}

	/**
	 * Row count follows the images array and each row shows one of those drawables.
	 */
	private class AdapterImage extends BaseAdapter {

		private LayoutInflater inflate;

		public AdapterImage(Context applicationContext) {

		}

		@Override
		public int getCount() {

			return images.length;
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			if (convertView == null) {
				inflate = (LayoutInflater) context.get().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflate.inflate(R.layout.poseadapter, null);
				ImageView icon = (ImageView) convertView
						.findViewById(R.id.ivPoseAdapter);
				icon.setBackgroundResource(images[position]);
			}
			return convertView;
		}

	}

}
