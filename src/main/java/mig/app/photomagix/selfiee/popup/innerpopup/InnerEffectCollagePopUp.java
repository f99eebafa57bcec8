/*
 * Builds a bottom popup strip for the selfie screen that offers collage grids and collage packs.
 * The constructor inflates the layout and wires the back, auto-shoot and list-toggle views. It
 * queries downloaded file packs with this object as the OnImageDownloadComplete listener, and
 * fills the pack list through init. When onImageDownloadComplete delivers packs, each component's
 * thumbnail, large image URL, name and coordinate JSON are gathered, and the JSON becomes
 * ColageRectNew entries. init1 then fills the grid list with built-in resources followed by the
 * downloaded thumbnails, and clicks go to the hosting context, which must implement
 * CollageListeners and, for showHorizontal, be a MySelfie.
 */
package mig.app.photomagix.selfiee.popup.innerpopup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import mig.app.photomagix.collage.Grid.BottomList;
import mig.app.photomagix.collage.utility.rectui.ColageRectNew;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.CollageListeners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InnerEffectCollagePopUp implements OnImageDownloadComplete {

	WeakReference<Context> context;
	/**
	 * Static, so every instance shares one PopupWindow; each constructor call replaces it, and
	 * dismissCollage and the pack click act on whichever one was created last.
	 */
	private static PopupWindow menuoption;
	private HorizontalListView horizontalListView;
	final View layout;
	LayoutInflater layoutInflater;
	private ImageView ivAutoShoot;

	private CollageListeners collageListeners;
	BottomListAdapter bottomListAdapter;
	private int selecteIndex = -1;

	public boolean isCollageVisible = false;

	/**
	 * Auto-shoot state toggled by ivAutoShoot; both adapters also read it and disable their item
	 * images while it is true.
	 */
	private boolean flag = false;
	/**
	 * Collage rects parsed from downloaded pack components, in the order setlistpack meets them;
	 * it is never cleared here, so repeated download callbacks keep appending to it.
	 */
	public ArrayList<ColageRectNew> colageRectsnew = new ArrayList<ColageRectNew>();

	CartApiLandlingHandler cartApiLandlingHandler;
	ShopingCartApiHandle shopingCartApiHandle;
	List<Pack> pack;
	PackAdapter packAdapter;
	GetFilePacksDownloaded getFilePacksDownloaded;
	private ImageView imgViewForHideList;
	private HorizontalListView listviewForPack;
	FrameLayout group;

	private FrameLayout frameLayout;

	public InnerEffectCollagePopUp(Context mContext) {
		// Held weakly, so context.get() in showHorizontal returns null once the context has been
		// garbage collected.
		this.context = new WeakReference<Context>(mContext);

		menuoption = new PopupWindow(mContext);
		layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layout = layoutInflater.inflate(mig.app.photomagix.R.layout.selfie_bottom_collage_shop,
				null);
		horizontalListView = (HorizontalListView) layout
				.findViewById(mig.app.photomagix.R.id.listview);

		ImageView back = (ImageView) layout.findViewById(mig.app.photomagix.R.id.backbutton_id);
		back.setBackgroundResource(mig.app.photomagix.R.drawable.selfie_back_collage);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuoption.dismiss();
				// Index -1 with true reports that the back button closed the collage strip; no
				// rect list is sent.
				collageListeners.onCollageClick(-1, true, null);
			}
		});
		ivAutoShoot = (ImageView) layout.findViewById(mig.app.photomagix.R.id.ivAutoShoot);
		ivAutoShoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener receives the state before the toggle: on the first click flag is
				// false, so onAutoShootClick(false) is sent, the icon is selected and flag becomes
				// true.
				if (flag) {
					ivAutoShoot.setSelected(false);
					collageListeners.onAutoShootClick(flag);
					flag = false;
				} else {
					ivAutoShoot.setSelected(true);

					collageListeners.onAutoShootClick(flag);
					flag = true;
				}

			}
		});
		// Both setters write the same collageListeners field, and each cast throws
		// ClassCastException if the context does not implement CollageListeners.
		setOnCollageClickListeners((CollageListeners) mContext);
		setOnAutoShootClickListener((CollageListeners) mContext);
		bottomListAdapter = new BottomListAdapter(mContext);
		shopingCartApiHandle = new ShopingCartApiHandle(mContext);
		packAdapter = new PackAdapter(mContext);

		// Passing this registers onImageDownloadComplete as the callback that fills the collage
		// grid through init1.
		getFilePacksDownloaded = new GetFilePacksDownloaded(mContext, this);

		imgViewForHideList = (ImageView) layout.findViewById(mig.app.photomagix.R.id.imgViewForHideList);
		listviewForPack = (HorizontalListView) layout.findViewById(mig.app.photomagix.R.id.listviewForPack);
		frameLayout =(FrameLayout) layout.findViewById(mig.app.photomagix.R.id.frameLayout);
		try {
			getFilePacksDownloaded.getAllDownloadedFilePacks("Collages",
					"Magix Grid");
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Toggles between the collage grid list and the pack list
		frameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View nav_rootv) {
				if (horizontalListView.getVisibility() == View.VISIBLE) {
					horizontalListView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					System.out.println("othershapecollage...1 sam ");
				}

				else {
					horizontalListView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
					System.out.println("othershapecollage...2 sam");
				}
			}
		});

		init();

		horizontalListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// A fresh 100-slot array clears the previous mark so only one item is
						// selected; a position of 100 or more throws
						// ArrayIndexOutOfBoundsException.
						bottomListAdapter.selection = new boolean[100];
						bottomListAdapter.selection[position] = true;
						selecteIndex = position;
						collageListeners.onCollageClick(position, false,
								colageRectsnew);
						bottomListAdapter.notifyDataSetChanged();
					}
				});
	}

	private void setOnCollageClickListeners(
			CollageListeners onFavouriteCheckListener) {
		this.collageListeners = onFavouriteCheckListener;
	}

	private void setOnAutoShootClickListener(
			CollageListeners onFavouriteCheckListener) {
		this.collageListeners = onFavouriteCheckListener;
	}

	public PopupWindow showHorizontal(ViewGroup view) {
		LinearLayout upperbar = (LinearLayout) layout
				.findViewById(R.id.collageList);

		AnimationUtils.loadAnimation(context.get(),
				R.anim.engine_push_left);
		new Animation.AnimationListener() {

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
		// Neither focusable nor outside-touchable, so touches outside the strip go to the window
		// beneath it.
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);
		// The context must be a MySelfie or this cast throws ClassCastException.
		Window window = ((MySelfie) context.get()).getWindow();
		int windowHeight = window.getWindowManager().getDefaultDisplay()
				.getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		// Integer math: for a 1920-pixel display the height is 320 - 128 = 192 pixels, about a
		// tenth of the screen.
		menuoption.setHeight(windowHeight / 6 - windowHeight / 15);

		menuoption.setBackgroundDrawable(context.get().getResources()
				.getDrawable(R.drawable.popupbackground));
		// Anchored below the given view; isCollageVisible is set only once the popup has been
		// shown.
		menuoption.showAsDropDown(view);
		isCollageVisible = true;
		return menuoption;
	}

	public static void dismissCollage() {
		try {
			// Any exception, including a NullPointerException when no instance has created the
			// popup yet, is swallowed, so callers need no checks.
			if (menuoption.isShowing()) {
				menuoption.dismiss();
			}
		} catch (Exception e) {
		}
	}

	private void getPackList() {
		try {
			// The result goes to PackAdapter.setlist; its getCount reads that list, so it must be
			// set before the pack list view lays out.
			List<FilePack> list=shopingCartApiHandle.getFilePackByCatagoryName(100,
					"Collages", "Magix Grid");
			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void init() {
		getPackList();
	}

	public void init1() {
		horizontalListView.setAdapter(bottomListAdapter);
		// Built-in collage resource ids come first, then setThumb_List appends the downloaded
		// thumbnail paths; when called from onImageDownloadComplete, getLListPack(1) is non-null
		// because shop_listhumb was just created.
		bottomListAdapter.setList(BottomList.getCollageListt());
		BottomList.setColagegrid();

		bottomListAdapter.setThumb_List(getLListPack(1));

		bottomListAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows built-in grids and downloaded collage thumbnails in one list: mix_list1 holds each
	 * resource id as a string followed by each thumbnail path, positions below co_list.size() are
	 * drawn from resources, and the rest are decoded from files.
	 */
	public class BottomListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * One flag per position marking the chosen item; resized by setList and setThumb_List and
		 * replaced by a 100-slot array on item click.
		 */
		public boolean selection[];
		private ArrayList<String> thumb_list;
		private List<Integer> co_list = null;
		private ArrayList<Integer> mix_list = new ArrayList<Integer>();
		private ArrayList<Integer> list1 = new ArrayList<Integer>();
		private ArrayList<String> mix_list1 = new ArrayList<String>();

		public BottomListAdapter(Context c) {
			mInflater = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			// Example: 3 built-in ids and 2 thumbnails give a mix_list1 of 5 entries and a count
			// of 5; before setThumb_List only co_list counts, so co_list must already be set.
			return (thumb_list != null) ? mix_list1.size() : co_list.size();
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
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater
						.inflate(mig.app.photomagix.R.layout.selfee_gridco_item, null);
				holder.background = (LinearLayout) convertView
						.findViewById(mig.app.photomagix.R.id.background);
				holder.upperbg = (LinearLayout) convertView
						.findViewById(mig.app.photomagix.R.id.upperbackground);
				holder.imageView = (ImageView) convertView
						.findViewById(mig.app.photomagix.R.id.image);

				holder.upperbg
						.setBackgroundResource(mig.app.photomagix.R.drawable.transp);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// While auto-shoot is on, item images are disabled.
			if (flag) {
				holder.imageView.setEnabled(false);
			} else {
				holder.imageView.setEnabled(true);
			}
			// With 3 built-ins, positions 0 to 2 take this branch, and position 4 reads the second
			// thumbnail path from mix_list1.
			if (position < co_list.size()) {
				if (selection[position]) {
					holder.background
							.setBackgroundResource(mig.app.photomagix.R.drawable.grid_sel);
					holder.upperbg
							.setBackgroundResource(mig.app.photomagix.R.drawable.transp);
				} else {
					holder.background
							.setBackgroundResource(mig.app.photomagix.R.drawable.transp);
					holder.upperbg
							.setBackgroundResource(mig.app.photomagix.R.drawable.transp);
				}
				holder.imageView
						.setBackgroundResource(co_list.get(position));
				holder.upperbg
						.setBackgroundResource(mig.app.photomagix.R.drawable.transp);
			} else {
				// Downloaded collage thumbnails follow the built-in resources
				if (selection[position]) {
					holder.upperbg
							.setBackgroundResource(mig.app.photomagix.R.drawable.footer_frames);
				} else {
					holder.upperbg
							.setBackgroundResource(mig.app.photomagix.R.drawable.transp);
				}
				holder.imageView.setBackgroundResource(mig.app.photomagix.R.drawable.transp);
				// The thumbnail is decoded from its file path each time the row is bound;
				// BitmapFactory.decodeFile returns null when the file cannot be decoded.
				Bitmap bm = BitmapFactory.decodeFile(mix_list1.get(position));
				BitmapDrawable bd = new BitmapDrawable(bm);
				holder.background.setBackground(bd);

			}

			return convertView;
		}

		public void setList(ArrayList<Integer> list) {
			co_list = list;
			// mix_list and mix_list1 are appended to, not cleared, so each call adds the ids again
			// after any earlier entries.
			mix_list.addAll(list);
			for (int i = 0; i < mix_list.size(); i++) {
				mix_list1.add(String.valueOf(mix_list.get(i)));
			}
			// Sized for built-ins only; setThumb_List later resizes it to cover the appended
			// thumbnails.
			selection = new boolean[list.size()];
		}

		public void setThumb_List(ArrayList<String> list) {
			thumb_list = list;
			// A null list throws here, and the new selection array drops any earlier mark.
			mix_list1.addAll(thumb_list);
			System.out.println("<<<checking  " + mix_list1.size());
			selection = new boolean[mix_list1.size()];
		}

	}

	static class ViewHolder {
		ImageView imageView ;
		LinearLayout upperbg;
		LinearLayout background;
	}

	@Override
	public void onImageDownloadComplete(List<Pack> packs) {

		// All four lists are replaced on every callback, so the results of earlier callbacks are
		// dropped, while colageRectsnew keeps growing.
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

		// init1 runs even for a null or empty pack list, which leaves only the built-in grids and
		// an empty thumbnail list.
		init1();

	}

	/**
	 * Parallel lists filled by setlistpack: the same index gives one component's thumbnail, large
	 * image URL and name.
	 */
	ArrayList<String> shop_listhumb, shop_listsrc, thumbname;

	public void setlistpack() {
		// Every component adds one entry to each of the three lists, but a rect is added only when
		// parseJson succeeds, so after a JSON failure colageRectsnew has fewer entries than the
		// lists.
		for (Pack packs : pack) {
			Collection<PackComponents> packComponents = packs.getList();
			for (PackComponents packComponents2 : packComponents) {
				shop_listsrc.add(packComponents2.getLargeimageUrl());
				shop_listhumb.add(packComponents2.getThumb());
				thumbname.add(packComponents2.getName());
				String cords = packComponents2.getImage_Cordinates();
				try {
					parseJson(cords);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			System.out.println("happy new year 2015=="
					+ shop_listhumb.size());

		}
	}

	/**
	 * 1 returns thumbnails, 2 large image URLs and 3 names; any other id returns null. The live
	 * list is returned, not a copy.
	 */
	public ArrayList<String> getLListPack(int id) {
		ArrayList<String> AList;

		switch (id) {

		case 1:
			AList = shop_listhumb;
			break;
		case 2:
			AList = shop_listsrc;
			break;
		case 3:
			AList = thumbname;
			break;

		default:
			AList = null;
			break;
		}
		return AList;
	}

	/**
	 * The string argument is parsed as JSON text itself. It reads the keys column_no, row,
	 * columns, weights and subColums; a missing key or a wrong type raises JSONException, which is
	 * printed, and then no rect is added.
	 */
	public void parseJson(String filePath) throws Exception {

		try {
			ColageRectNew colageRect = new ColageRectNew();
			JSONObject Jobject = new JSONObject(filePath);
			// column_no []

			JSONArray json_array = Jobject.getJSONArray("column_no");
			int[] l1 = new int[json_array.length()];
			int i;
			for (i = 0; i < json_array.length(); i++) {
				l1[i] = json_array.getInt(i);

			}
			// row int

			JSONArray json_array1 = Jobject.getJSONArray("row");
			for (i = 0; i < json_array1.length(); i++) {
				// setRow is called once per entry, in array order.
				colageRect.setRow(json_array1.getInt(i));

			}
			// columns [][]
			JSONArray json_array2 = Jobject.getJSONArray("columns");
			for (i = 0; i < json_array2.length(); i++) {

				JSONArray sarra2 = json_array2.getJSONArray(i);

				int[] l3 = new int[sarra2.length()];
				for (int j = 0; j < sarra2.length(); j++) {
					l3[j] = sarra2.getInt(j);

					// setColumn gets the same array after each element, so its last call for a row
					// sees that row fully filled; an empty row never calls it.
					colageRect.setColumn(l3);
				}
			}
			// weights [][]
			JSONArray json_array3 = Jobject.getJSONArray("weights");
			for (i = 0; i < json_array3.length(); i++) {
				JSONArray sarra3 = json_array3.getJSONArray(i);
				String[] l4 = new String[sarra3.length()];
				for (int j = 0; j < sarra3.length(); j++) {
					l4[j] = sarra3.getString(j);

					// As with columns, setWeight receives the same array after each element, with
					// the values kept as strings.
					colageRect.setWeight(l4);
				}

			}
			// sub_columns [][][]
			JSONArray subcolumn = Jobject.getJSONArray("subColums");
			// One list serves all groups: every innermost array from every group is flattened into
			// al5, and the same list object is passed to setSubcolumn each time. Example:
			// [[[1,2]],[[3],[4]]] yields three arrays.
			ArrayList<int[]> al5 = new ArrayList<int[]>();

			for (i = 0; i < subcolumn.length(); i++) {

				JSONArray sarra4 = subcolumn.getJSONArray(i);
				for (int j = 0; j < sarra4.length(); j++) {
					int[] l5;
					JSONArray ssarra1 = sarra4.getJSONArray(j);

					l5 = new int[ssarra1.length()];

					for (int k = 0; k < ssarra1.length(); k++) {
						l5[k] = ssarra1.getInt(k);
					}

					al5.add(l5);
					colageRect.setSubcolumn(al5);

				}

			}

			colageRectsnew.add(colageRect);

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Indexes only the downloaded rects; a pos outside 0 to size-1 throws
	 * IndexOutOfBoundsException.
	 */
	public ColageRectNew getColageanil(int pos) {

		return colageRectsnew.get(pos);

	}

	/**
	 * Lists the file packs from getPackList; tapping a row opens that pack's detail and closes the
	 * popup.
	 */
	class PackAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		List<FilePack> list;

		public PackAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			// The shared ImageLoader is initialised once, before any http thumbnail is requested.
			if (!ImageLoader.getInstance().isInited()) {
				ImageLoaderNew
						.initImageLoader(context);
			}
		}

		@Override
		public int getCount() {
			// Throws NullPointerException until setlist has supplied a list.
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
			public ImageView image, unfrmaepack, unframeimage;
			public FrameLayout  relative;
			public TextView packnam;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.selfee_gallery_row, null);
				viewHolder.relative = (FrameLayout) convertView
						.findViewById(R.id.relative);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.gift_imageview);
				viewHolder.unframeimage = (ImageView) convertView
						.findViewById(R.id.unframeimage);
				viewHolder.unfrmaepack = (ImageView) convertView
						.findViewById(R.id.unframepack);
				viewHolder.unfrmaepack.setVisibility(View.VISIBLE);
				viewHolder.packnam = (TextView) convertView
						.findViewById(R.id.unframetext);
				viewHolder.packnam.setVisibility(View.VISIBLE);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
				if (flag) {
					viewHolder.unframeimage.setEnabled(false);
				} else {
					viewHolder.unframeimage.setEnabled(true);
				}
			// The position is stored on the recycled view, so the click handler reads the row
			// currently bound and not the one first bound.
			viewHolder.relative.setTag(position);	
			viewHolder.relative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					// Created on the first tap with the adapter's context, then reused.
					if (cartApiLandlingHandler == null) {
						cartApiLandlingHandler = new CartApiLandlingHandler(context);
					}
					try {
						// The pack id is turned into its string form and parsed back to an int.
						cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(""+list.get(
			                    position).getPackId()) ,
			                    list.get(position).getThumb(), list.get(
			                                    position).getName());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					} catch (SQLException e) {
						e.printStackTrace();
					}
					// These lines run even when the detail call failed, since each exception is
					// caught above.
					MySelfie.isPopupVisible = true;
			        	menuoption.dismiss();
			        	isCollageVisible = false;
				}
			});
			viewHolder.unframeimage.setBackgroundResource(mig.app.photomagix.R.drawable.
					footer_frame);
			viewHolder.unfrmaepack.setBackgroundResource(mig.app.photomagix.R.drawable.
					downloadpack);
			viewHolder.packnam.setText(list.get(position).getName());
			String path = list.get(position).getThumb();
			// Remote thumbnails load through ImageLoader; any other value is treated as a local
			// file path, and the image is left unset when the file is absent.
			if (path.startsWith("http")) {
				ImageLoader.getInstance().displayImage(path,
						viewHolder.image);
			} else {

				File file = new File(path);
				Bitmap bitmap;
				if (file.exists()) {

					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
					viewHolder.image.setImageBitmap(bitmap);

				}
				System.out.println("<<< path is " + path);
			}
			return convertView;

		}

		public void setlist(List<FilePack> packlist) {
			this.list = packlist;
		}

	}

}
