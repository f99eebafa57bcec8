/*
 * Builds and shows the bottom popup strip for hair styling, holding two horizontal lists: local
 * hair thumbnails plus thumbnails from downloaded hair packs, and a list of hair packs read from
 * the shop database. The constructor creates the popup, the thumbnail adapter, the pack adapter
 * and the database handle. showHorizontalWindow inflates a fresh layout, fills the thumbnail list
 * through init1 and the pack list through init, wires the click handlers, and shows the popup
 * below the anchor. Thumbnail taps and the back button are reported to the ClothListener, which is
 * the Context itself. The Context must also be a Marquee activity, because the popup height comes
 * from its window.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.MarqueePopUp;

import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.altanex.apilanding.CartApiLandlingHandler;
import com.altanex.bean.FilePack;
import com.altanex.bean.Pack;
import com.altanex.bean.PackComponents;
import com.altanex.db.ShopingCartApiHandle;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.selfiee.activity.Marquee;
import mig.app.photomagix.selfiee.listeners.ClothListener;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.Selfee_Layout_thumb_Adapter;

public class InnerMarqueeHair {
    ShopingCartApiHandle shopingCartApiHandle;
    private WeakReference<Context> context;
    private PopupWindow menuoption;
    LayoutInflater layoutInflater;
    private Selfee_Layout_thumb_Adapter adapter;
    /**
     * Set to true by showHorizontalWindow and back to false by dismissHair.
     */
    public boolean isClothVisible = false;
    public ClothListener clothListener;
    private FrameLayout frameLayout;
    private HorizontalListView horizontalListView;

    String[] text = {"Bow", "Glares", "Hat", "Cap", "Mask"};
    int[] images = new int[]{
            R.drawable.clipart_accessories_t_0,
    };
    private ImageView imgViewForHideList;

    /**
     * Holds the local resource ids as strings, built by init1, with any server thumbnails added
     * after them.
     */
    private ArrayList<String> thumb_footer_list;
    private ArrayList<String> selectedServerThumbList;
    private boolean empty_check_serverImage = false;
    View layout;
    HorizontalListView hlistView;

    /**
     * The Context is cast to ClothListener here, so a Context that does not implement it throws
     * ClassCastException at construction. The layout and list inflated here are replaced by the
     * ones that showHorizontalWindow inflates.
     */
    public InnerMarqueeHair(Context context) {
        this.context = new WeakReference<Context>(context);
        this.menuoption = new PopupWindow(context);
        setOnClothClickListener((ClothListener) context);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = new Selfee_Layout_thumb_Adapter(context);
        layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);
        hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
        shopingCartApiHandle = new ShopingCartApiHandle(context);
        packAdapter = new PackAdapter(context);

    }

    /**
     * Each call inflates a new layout, and the view fields are reassigned to it, so handlers and
     * later calls work on the most recently shown strip. The popup is anchored below v and
     * returned to the caller.
     */
    public PopupWindow showHorizontalWindow(ViewGroup v) {
        LayoutInflater inflater = (LayoutInflater) this.context.get()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.selfieebottom_shop, null);
        FrameLayout backgroundBg = (FrameLayout) layout.findViewById(R.id.frameLayout);
        backgroundBg.setBackgroundResource(R.drawable.hair_style);
        this.hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
        hlistView.setAdapter(adapter);
        ImageView backbtn = (ImageView) layout.findViewById(R.id.backbutton_id);
        backbtn.setBackgroundResource(R.drawable.selfie_back_hair);
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuoption.dismiss();
                // Position -1 with the "back" flag and true tells the listener that the strip was
                // closed rather than that an item was chosen.
                clothListener.onClothClick(-1, "back", true);
            }
        });

        imgViewForHideList = (ImageView) layout
                .findViewById(R.id.imgViewForHideList);

        // listviewForPack must be assigned before init runs, because getPackList attaches the pack
        // adapter to it.
        listviewForPack = (HorizontalListView) layout
                .findViewById(R.id.listviewForPack);
        frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);

        // Fills the thumbnail adapter before the frame handlers and the item click listener are
        // wired.
        init1();


        frameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap on the frame swaps which list is shown: the thumbnail list together
                // with imgViewForHideList, or the pack list alone.
                if (hlistView.getVisibility() == View.VISIBLE) {
                    hlistView.setVisibility(View.GONE);
                    imgViewForHideList.setVisibility(View.GONE);
                    listviewForPack.setVisibility(View.VISIBLE);
                    System.out.println("othershapecollage...1 tomas ");
                } else {
                    hlistView.setVisibility(View.VISIBLE);
                    imgViewForHideList.setVisibility(View.VISIBLE);
                    listviewForPack.setVisibility(View.GONE);
                    System.out.println("othershapecollage...2 tomas");
                }

            }
        });

        init();


        hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                String flag = "hair";
                // The tapped position is passed straight through with the "hair" flag and false,
                // so position i refers to entry i of the list built in init1.
                clothListener.onClothClick(position, flag, false);


            }
        });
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

        menuoption.setAnimationStyle(R.style.AnimationPopup);
        menuoption.setFocusable(false);
        menuoption.setOutsideTouchable(false);
        menuoption.setContentView(layout);
        // Casting to Marquee throws ClassCastException if the popup was created from any other
        // Context.
        Window window = ((Marquee) this.context.get()).getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        int deviceheight = display.getHeight();
        menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Integer division is applied to each term first, so for a display 1920 pixels high the
        // height is 320 - 128 = 192 pixels, about a tenth of the screen.
        menuoption.setHeight(deviceheight / 6 - deviceheight / 15);
        menuoption.setBackgroundDrawable(this.context.get().getResources()
                .getDrawable(R.drawable.popupbackground));
        menuoption.showAsDropDown(v);
        isClothVisible = true;
        return menuoption;
    }

    public void setOnClothClickListener(ClothListener listener) {
        this.clothListener = listener;
    }

    /**
     * Reports one row per entry of images, and uses the position as both item and id. The
     * constructor ignores its argument.
     */
    class ClothAdapter extends BaseAdapter {

        private LayoutInflater inflate;
        int[] images = new int[]{R.drawable.action, R.drawable.action,
                R.drawable.action, R.drawable.action, R.drawable.action,

        };

        public ClothAdapter(Context applicationContext) {
        }

        public int getCount() {
            return images.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // The drawable is set only when a row is inflated, not when a recycled view is handed
            // back.
            if (convertView == null) {
                inflate = (LayoutInflater) context.get().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                v = inflate.inflate(R.layout.poseadapter, null);
                ImageView imageview = (ImageView) v
                        .findViewById(R.id.ivPoseAdapter);
                imageview.setBackgroundResource(images[position]);
            }
            return v;
        }

    }


    PackAdapter packAdapter;
    private HorizontalListView listviewForPack;

    /**
     * Reads the file packs for the "My Styles" / "Hair Styles" category and hands them to the pack
     * adapter. If the query throws SQLException, the adapter is neither attached nor given a list,
     * and the exception is only printed.
     */
    private void getPackList() {
        List<FilePack> packForCollageGallArr=null;
        try {
            packForCollageGallArr = shopingCartApiHandle.getFilePackByCatagoryName(10, "My Styles", "Hair Styles");

            listviewForPack.setAdapter(packAdapter);
            packAdapter.setlist(packForCollageGallArr);
        } catch (SQLException e) {
            e.printStackTrace();
        }


    }


    public void init() {
        getPackList();
    }
    /**
     * Created on the first pack tap and reused for every later tap.
     */
    CartApiLandlingHandler cartApiLandlingHandler;


    class PackAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        List<FilePack> list;
        private Context context;

        public PackAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // The universal image loader singleton is set up only once, before any getView call
            // uses displayImage.
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoaderNew.initImageLoader(context);
            }
        }

        @Override
        public int getCount() {
            // list is null until setlist is called, so setlist must receive a non-null list before
            // the pack list asks for its count.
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


            // Uses the holder pattern: child views are looked up once per inflated row and reused
            // from the tag when Android recycles the row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = this.inflater.inflate(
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

                convertView
                        .setTag(viewHolder);
            } else {

                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The click listener is rebuilt on each bind, but the position it uses comes from this
            // tag, so a recycled row opens the pack it currently shows.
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
                    System.out.println("<<< url is  " + list.get(position));
                    System.out.println("<<< description is   " + list.get(position).getDescription());


                    if (cartApiLandlingHandler == null) {
                        cartApiLandlingHandler = new CartApiLandlingHandler(context);
                    }


                    try {
                        // The pack id is turned into a string and parsed back to an int for the
                        // detail call. Parse, missing-activity and SQL failures are printed, and
                        // the popup is dismissed in every case.
                        cartApiLandlingHandler.invokesPackDetail(Integer.parseInt("" + list.get(position).getPackId()), list.get(position).getThumb(), list.get(position).getName());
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
            viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
            viewHolder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);

            viewHolder.packnam.setText(list.get(position).getName());
            String strUrl = list.get(position).getThumb();
            // Only thumbs whose path contains "http" go to the image loader. Other paths are just
            // logged, so the image view keeps whatever it held before.
            if (strUrl.contains("http")) {
                ImageLoader.getInstance().displayImage(list.get(position).getThumb(), viewHolder.image);
            } else {

                System.out.println("<<< path is " + strUrl);
            }


            return convertView;
        }

        public void setlist(List<FilePack> listoffilter) {
            list = listoffilter;
        }

        public class ViewHolder {

            public ImageView image;
            public FrameLayout relative;
            public TextView packnam;
            public ImageView unframeimage;
            public ImageView unfrmaepack;
        }
    }

    /**
     * Configures the ResourceLoader singleton for the mystyle module and the hair submodule, then
     * loads it so that thumb_arr holds the local thumbnail resource ids.
     */
    private void init1() {


        ResourceLoader resourceLoader = ResourceLoader.getInstance();
        resourceLoader.setModule(R.string.mystyle);
        resourceLoader.setSubModule(R.string.hair);
        resourceLoader.loadResource();

        /**Resource image thumbs*/

        thumb_footer_list = new ArrayList<String>();
        selectedServerThumbList = new ArrayList<String>();

        for (int i = 0; i < resourceLoader.thumb_arr.length; i++) {
            // Each int resource id is stored as its decimal string, so local entries and URL
            // entries share one String list.
            thumb_footer_list.add(String.valueOf(resourceLoader.thumb_arr[i]));

        }
        /**Server Download Image*/
        if ((selectedServerThumbList != null) || (ServerImageCountManager.getInstance().getSelectedServerImageList() != null)) {
            empty_check_serverImage = true;
            for (int i = 0; i < selectedServerThumbList.size(); i++) {
                thumb_footer_list.add(selectedServerThumbList.get(i));
            }
        }

        // The adapter receives three inputs: local ids, then the downloaded pack thumbnails (val
        // 1) and component names (val 3). Both of those come from separate database reads made by
        // getLListPack.
        adapter.setlist(thumb_footer_list);
        adapter.setThumb_List(getLListPack(1));
        adapter.setName(getLListPack(3));
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks every downloaded pack in "My Styles" / "Hair Styles" and flattens their components in
     * order into three parallel lists. val 1 returns the thumbnails, 2 the large image URLs, and
     * any other value the names. For example, packs with 3 and 2 components give five entries per
     * list, where index i in each list describes the same component. On SQLException, whatever was
     * collected before the failure is returned, possibly empty.
     */
    public ArrayList<String> getLListPack(int val) {
        List<Pack> packs = null;
        ArrayList<String> shop_listhumb = new ArrayList<>();
        ArrayList<String> shop_listsrc = new ArrayList<>();
        ArrayList<String> thumbname = new ArrayList<>();
        try {
            String category = "My Styles";
            String subcategory = "Hair Styles";
            packs = shopingCartApiHandle.getAllDownloadedFilePacks(category, subcategory);

            System.out.println("<<< size packsize " + packs);
            System.out.println("<<< size packsize " + packs.size());
            Collection<PackComponents> packcomponent_list;
            for (Pack pack : packs) {
                packcomponent_list = pack.getList();
                System.out.println("<<< size packcomponenetsize" + packcomponent_list.size());
                for (PackComponents packcomponents : packcomponent_list) {

                    shop_listsrc.add(packcomponents.getLargeimageUrl());
                    shop_listhumb.add(packcomponents.getThumb());
                    thumbname.add(packcomponents.getName());

                }

            }
            System.out.println("<<< size of smallimage" + shop_listhumb);
            System.out.println("<<< size of largeimage" + shop_listsrc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (val == 1) {
            return shop_listhumb;
        } else if (val == 2) {
            return shop_listsrc;
        }
        return thumbname;
    }

    /**
     * Dismisses the hair popup.
     */
    public void dismissHair() {
        // Closes the popup and clears the visibility flag. The back button handler dismisses the
        // popup but does not touch the flag.
        menuoption.dismiss();
        isClothVisible = false;
    }
}
