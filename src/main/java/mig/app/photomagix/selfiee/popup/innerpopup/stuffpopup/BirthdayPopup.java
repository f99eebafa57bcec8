/*
 * Builds the birthday clip-art popup for the selfie screen, which holds two horizontal lists in
 * one inflated layout: clip-art thumbnails and clip-art packs read from the cart database. The
 * constructor wires the listeners, asks GetFilePacksDownloaded for the downloaded Birthday packs
 * and fills the pack list through init. The onImageDownloadComplete callback flattens the pack
 * components into three static lists, and init1 then hands them, with the bundled thumbnails, to
 * the thumbnail adapter. Thumbnail taps and the back button are reported to the context as a
 * StuffClickListner, and tapping a pack opens its detail through CartApiLandlingHandler.
 * showHorizontalWindow shows the popup and dismissMode hides it and empties the static lists.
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

public class BirthdayPopup implements OnImageDownloadComplete{


	/**
	 * Static so that the static dismissMode can reach it; every new BirthdayPopup replaces the
	 * window that earlier instances created.
	 */
	private static PopupWindow menuoption;
	private StuffClickListner stuffListner;
	private WeakReference<Context> context;
	/**
	 * Set true by showHorizontalWindow and set false by the back button and by a pack tap.
	 */
	public boolean isBirthdayVisible=false;
	String[] text = new String[] { "Bow", "Glares", "Hat", "Cap", "Mask" };

	HorizontalListView hlistView;
	private HorizontalListView horizontalListView;

	private Selfee_Layout_thumb_Adapter adapter;
	private ArrayList<String> selectedServerThumbList;
	private ArrayList<String> thumb_footer_list;
	private boolean empty_check_serverImage = false;


	/**
	 * Parallel lists filled by setlistpack: index i of each list describes the same pack
	 * component. They are shared by every instance and read through getLListPack.
	 */
	static ArrayList<String> shop_listhumb;
	static ArrayList<String> shop_listsrc;
	static ArrayList<String> thumbname;
	List<Pack> pack;
	private HorizontalListView listviewForPack;
	ShopingCartApiHandle shopingCartApiHandle;
	PackAdapter packAdapter;
	LayoutInflater layoutInflater;
	final View layout;
	GetFilePacksDownloaded getFilePacksDownloaded;
	private ImageView imgViewForHideList;
	CartApiLandlingHandler cartApiLandlingHandler;
	private FrameLayout frameLayout;
	int stuffpositio;


	public BirthdayPopup(Context context) {
		this.context = new WeakReference<Context>(context);
		menuoption = new PopupWindow(context);

		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once here and reused as the popup content each time showHorizontalWindow runs.
		layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);

		FrameLayout framelatout=(FrameLayout)layout.findViewById(R.id.frameLayout);
		framelatout.setBackgroundResource(R.drawable.clipart_birthday);
		hlistView = (HorizontalListView) layout.findViewById(R.id.listview);

		ImageView imageview = (ImageView) layout.findViewById(R.id.backbutton_id);
		imageview.setImageResource(R.drawable.selfie_birthday_back);
		imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissMode();
				isBirthdayVisible=false;
				// Position -1 with the tag "back" and true tells the listener that the user left
				// the birthday set rather than picked an item.
				stuffListner.onChooseStuff(0, -1, "back", true);
			}
		});

		adapter = new Selfee_Layout_thumb_Adapter(context);
		// The context must implement StuffClickListner, otherwise this cast throws
		// ClassCastException while the popup is being built.
		setStuffClickListener((StuffClickListner)context);
		hlistView.setAdapter(adapter);


		shopingCartApiHandle = new ShopingCartApiHandle(context);
		packAdapter= new PackAdapter(context);
		// Passing this registers the popup as the OnImageDownloadComplete callback that receives
		// the downloaded packs.
		getFilePacksDownloaded = new GetFilePacksDownloaded(context, this);

		imgViewForHideList=(ImageView)layout.findViewById(R.id.imgViewForHideList);
		listviewForPack=(HorizontalListView)layout.findViewById(R.id.listviewForPack);
		frameLayout=(FrameLayout)layout.findViewById(R.id.frameLayout);
		try {
			// A SQLException is only printed, and the popup is still built without the downloaded
			// packs.
			getFilePacksDownloaded.getAllDownloadedFilePacks("Clip Arts", "Birthday");
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Switches between the clip art thumbnails and the pack list
		frameLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override 
			public void onClick(View v) {

				// The thumbnail list's visibility is the only toggle state: imgViewForHideList
				// always follows it and the pack list takes the opposite state.
				if (hlistView.getVisibility()==View.VISIBLE) {
					hlistView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					System.out.println("othershapecollage...1 jdoe ");
				}
				else {
					hlistView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
					System.out.println("othershapecollage...2 jdoe");
				}
			}
		});
		


		init();

		hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				String selectBrush = "Birthday";
				// The position indexes the adapter's list, which init1 builds with the bundled
				// thumbnails first and the server thumbnails after them.
				stuffListner.onChooseStuff(0, position, selectBrush, false);
				// The selected position is stored before notifyDataSetChanged so that the redraw
				// shows the new selection.
				adapter.setposition(position);
				adapter.notifyDataSetChanged();
			}
		});
	}

	public PopupWindow showHorizontalWindow(ViewGroup v) {

		AnimationUtils.loadAnimation(context.get(),
				R.anim.engine_push_left);
		new Animation.AnimationListener() {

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

		// Neither focusable nor outside-touchable, so touches outside the popup do not reach it
		// and do not close it.
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);
		menuoption.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// The context must be a MySelfie, because its window supplies the display height.
		Window window = ((MySelfie) context.get()).getWindow();
		int height = window.getWindowManager().getDefaultDisplay().getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// Integer division: on a 1920-pixel-high display this gives 320 - 128 = 192 pixels.
		menuoption.setHeight(height / 6 - height / 15);
		menuoption.setBackgroundDrawable(context.get().getResources()
				.getDrawable(R.drawable.popupbackground));
		// Anchored below the given view; the flag is set only after the show call.
		menuoption.showAsDropDown(v);
		isBirthdayVisible=true;
		return menuoption;
	}


	/**
	 * The static lists are null until a download callback has run. In that case clear throws, and
	 * the exception is swallowed after the popup has already been dismissed.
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


	private void getPackList() {
		List<FilePack> list;
		try {
			// The adapter is attached before its list is set; on SQLException the adapter keeps
			// whatever list it had, which is none on the first call.
			list = shopingCartApiHandle.getFilePackByCatagoryName(100, "Clip Arts", "Birthday");
			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void init() {
		getPackList();
	}

	@Override
	public void onImageDownloadComplete(List<Pack> packs)
	{

		// New list objects are made on every callback, so the contents of an earlier callback are
		// discarded rather than added to.
		shop_listhumb = new ArrayList<String>();
		shop_listsrc = new ArrayList<String>();
		thumbname = new ArrayList<String>();
		pack = new ArrayList<Pack>();


		// A null or empty result leaves the lists empty, but init1 still runs so the bundled
		// thumbnails are still shown.
		if(packs!=null && packs.size()>0)
		{


			shop_listhumb.clear();
			shop_listsrc.clear();
			thumbname.clear();
			pack.addAll(packs);
			setlistpack();
		}
		init1();

	}

	public void setlistpack() 
	{
		// All components of all packs are flattened in order; two packs with 3 and 4 components
		// give 7 entries in each list.
		for (Pack packs: pack) {
			Collection<PackComponents> packComponents=packs.getList();
			for (PackComponents packComponents2: packComponents) {
				shop_listsrc.add(packComponents2.getLargeimageUrl()); 
				shop_listhumb.add(packComponents2.getThumb());
				thumbname.add(packComponents2.getName());
			}


			System.out.println("happy new year 2015=="+shop_listhumb.size());



		}
	}

	/**
	 * Returns the live shared list and not a copy: 1 gives thumbnails, 2 gives large-image URLs, 3
	 * gives names, and any other value gives null.
	 */
	public static ArrayList<String> getLListPack(int arg) {
		ArrayList<String> array = null;
		switch (arg) {
		case 1:
			array = shop_listhumb;
			break;

		case 2:
			array = shop_listsrc;
			break;

		case 3:
			array = thumbname;
			break;

		default:
			break;
		}

		return array;

	}



	private void init1() {
		// The ResourceLoader singleton is configured with the module and submodule before
		// loadResource, so thumb_arr holds the set selected here.
		ResourceLoader rlLoader = ResourceLoader.getInstance();
		rlLoader.setModule(R.string.clipart);
		rlLoader.setSubModule(R.string.birthday);

		rlLoader.loadResource();


		thumb_footer_list = new ArrayList<String>();
		
		selectedServerThumbList = new ArrayList<String>();
		// Each bundled entry is turned into text with String.valueOf and placed at the front of
		// the footer list.
		for (int i = 0; i < rlLoader.thumb_arr.length; i++) {
			thumb_footer_list.add(String.valueOf(rlLoader.thumb_arr[i]));
		}


		if (!(selectedServerThumbList == null)
				|| !(ServerImageCountManager.getInstance()
						.getSelectedServerImageList() == null)) {
			empty_check_serverImage = true;
			for (int i = 0; i < selectedServerThumbList.size(); i++) {
				thumb_footer_list.add(selectedServerThumbList.get(i));
			}
		}

		// The adapter gets the combined footer list and, separately, the downloaded thumbnails and
		// names, in their shared order.
		adapter.setlist(thumb_footer_list);
		adapter.setThumb_List(getLListPack(1));
		adapter.setName(getLListPack(3));

		adapter.notifyDataSetChanged();
	}




	/**
	 * Shows the FilePack rows of the Birthday clip-art category. setlist must be called before the
	 * list view asks for getCount, because list starts as null.
	 */
	class PackAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		List<FilePack> list;




		public PackAdapter(Context context) {

			this.context = context;
			inflater = LayoutInflater.from(context);

			// The shared universal ImageLoader must be initialised before getView calls
			// displayImage for http thumbnails.
			if (!ImageLoader.getInstance().isInited())
				ImageLoaderNew.initImageLoader(context);

		}




		public class ViewHolder {
			public ImageView image;

			public FrameLayout relative;
			public ImageView unframeimage;
			public ImageView unfrmaepack;
			public TextView packnam;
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
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			// Row views are recycled. The ViewHolder lookups run only on first inflation, and
			// later binds reuse the views stored in the tag.
			if (convertView == null) {

				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.selfee_gallery_row,	null);
				viewHolder.relative = (FrameLayout) convertView.findViewById(R.id.relative);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.gift_imageview);

				viewHolder.unframeimage=(ImageView) convertView.findViewById(R.id.unframeimage);
				viewHolder.unfrmaepack=(ImageView) convertView.findViewById(R.id.unframepack);
				viewHolder.unfrmaepack.setVisibility(View.VISIBLE);
				viewHolder.packnam=(TextView) convertView.findViewById(R.id.unframetext);
				viewHolder.packnam.setVisibility(View.VISIBLE);
				convertView.setTag(viewHolder);
			} else {

				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The position is kept in the tag because a recycled row is rebound to new positions,
			// and the click handler reads the tag at click time.
			viewHolder.relative.setTag(position);
			viewHolder.relative.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					System.out.println("<<< position is  " + position);
					System.out.println("<<< id is   "
							+ list.get(position).getId());
					System.out.println("<<< category name is "
							+ list.get(position).getCatName());
					System.out.println("<<< sub category is  "
							+ list.get(position).getSubCatName());
					System.out.println("<<< pack name is   "
							+ list.get(position).getName());
					System.out.println("<<< url is  "
							+ list.get(position).getThumb());
					System.out.println("<<< url is  "
							+ String.valueOf(list.get(position)));
					System.out.println("<<< description is   "
							+ list.get(position).getDescription());

					if(cartApiLandlingHandler==null)
					{
						cartApiLandlingHandler = new CartApiLandlingHandler(context);
					}
					try {
						// The pack id is turned into a string and parsed again, so an id that is
						// not a plain integer string ends in a NumberFormatException, which is
						// printed.
						cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(list.get(position).getPackId()+""),list.get(position).getThumb(),list.get(position).getName());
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
					isBirthdayVisible=false;
					MySelfie.isPopupVisible=true;
				}
			});

			viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			viewHolder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
			viewHolder.packnam.setText(list.get(position).getName());

			String url = list.get(position).getThumb();
			// Thumbnails starting with "http" are loaded by ImageLoader. Anything else is treated
			// as a file path and decoded on this thread, and a missing file leaves the recycled
			// row's earlier image in place.
			if (url.startsWith("http"))
				ImageLoader.getInstance().displayImage(url,viewHolder.image);
			else
			{
				File thumbFile = new File(url);
				if (thumbFile.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(thumbFile.getAbsolutePath());
					viewHolder.image.setImageBitmap(bitmap);
				}
				System.out.println("<<< path is " + url);
			}

			return convertView;
		}


		public void setlist(List<FilePack> list)
		{
			this.list=list;
		}
	}

	static class ViewHolder {
		ImageButton img;
		ImageButton arrow;
		LinearLayout ll;
		LinearLayout ll_sticker_view;
	}

	/**
	 * Pairs the names with drawable ids by position; the count comes from the name array alone.
	 */
	class StuffAdapter extends BaseAdapter {
		String[] effectslist;
		int[] images;
		private LayoutInflater inflate;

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
			return (Integer) position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View gridView = convertView;
			if (convertView == null) {

				inflate = (LayoutInflater) context.get().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				gridView = inflate.inflate(R.layout.modeadapter, null);
				TextView tvModeAdpater;
				final ImageView ivModeAdapter;

				ivModeAdapter = (ImageView) gridView
						.findViewById(R.id.ivModeAdapter);
				tvModeAdpater = (TextView) gridView
						.findViewById(R.id.tvModeAdpater);

				// Any failure to load the drawable is ignored, for example when images is shorter
				// than the name array.
				try {
					ivModeAdapter.setImageDrawable(context.get().getResources()
							.getDrawable(images[position]));
				} catch (Exception e) {

				}
			}
			return gridView;
		}
	}
}
