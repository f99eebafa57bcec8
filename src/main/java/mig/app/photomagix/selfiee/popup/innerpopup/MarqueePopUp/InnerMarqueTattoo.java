/*
 * Builds and shows a bottom popup strip of tattoo choices over the Marquee activity, with a second
 * list of downloaded tattoo packs. The constructor creates the popup window and adapters.
 * showHorizontalWindow inflates the layout and fills the thumbnail adapter from bundled resources
 * plus the components of downloaded packs. It then loads pack rows from the shopping-cart database
 * for "My Styles"/"Tattoo" and shows the window below the anchor. Item and back taps go to the
 * ClothListener, while pack taps open the pack detail screen. isClothVisible is set true on show
 * and false by dismissTattoo.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.MarqueePopUp;

import android.content.ActivityNotFoundException;
import android.content.Context;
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

/**
 * Keeps one PopupWindow and its two lists for the life of the object. init must only run after
 * showHorizontalWindow has assigned listviewForPack, since getPackList sets its adapter.
 */
public class InnerMarqueTattoo {
    /**
     * Set from the constructor's context. It gets item taps as (position, "tatto", false) and the
     * back button as (-1, "back", true).
     */
    public ClothListener clothListener;
    /**
     * Becomes true at the end of showHorizontalWindow and false in dismissTattoo.
     */
    public boolean isClothVisible = false;
    String[] text = {"Bow", "Glares", "Hat", "Cap", "Mask"};
    int[] images = {R.drawable.clipart_accessories_t_0};
    View layout;
    LayoutInflater layoutInflater;
    HorizontalListView hlistView;
    /**
     * Every use calls get() and dereferences the result directly, so these paths assume the
     * context is still reachable.
     */
    private WeakReference<Context> context;
    /**
     * Created once in the constructor and reused by every showHorizontalWindow call, which sets
     * its content view each time.
     */
    private PopupWindow menuoption;
    private ImageView imgViewForHideList;
    private FrameLayout frameLayout;
    private HorizontalListView listviewForPack;
    /**
     * Rebuilt in init1 on each show from the resource loader's thumb ids, held as strings.
     */
    private ArrayList<String> thumb_footer_list;
    private ArrayList<String> selectedServerThumbList;
    private boolean empty_check_serverImage = false;
    /**
     * Backs hlistView; its main list, pack thumbs and names are set in init1.
     */
    private Selfee_Layout_thumb_Adapter adapter;
    /**
     * Backs listviewForPack with FilePack rows loaded in getPackList.
     */
    PackAdapter packAdapter;
    ShopingCartApiHandle shopingCartApiHandle;
    /**
     * Created on the first pack tap and reused for later taps.
     */
    CartApiLandlingHandler cartApiLandlingHandler;
    /**
     * The context must implement ClothListener or the cast below throws ClassCastException. The
     * layout inflated here is not the one shown, because showHorizontalWindow inflates its own and
     * reassigns hlistView.
     */
    public InnerMarqueTattoo(Context context) {
        this.context = new WeakReference<Context>(context);
        menuoption = new PopupWindow(context);
        setOnClothClickListener((ClothListener) context);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = new Selfee_Layout_thumb_Adapter(context);
        layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);
        FrameLayout frame = (FrameLayout) layout.findViewById(R.id.frameLayout);
        frame.setBackgroundResource(R.drawable.tattoo);

        hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
        shopingCartApiHandle = new ShopingCartApiHandle(context);
        packAdapter = new PackAdapter(context);
    }

    /**
     * Order matters: views are found first, init1 fills the adapter already attached to hlistView,
     * and init loads packs only after listviewForPack is assigned. Only then is the popup
     * configured and shown. Returns the same popup held in menuoption.
     */
    public PopupWindow showHorizontalWindow(ViewGroup anchor) {
        LayoutInflater layoutInflater = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);
        FrameLayout frame = (FrameLayout) layout.findViewById(R.id.frameLayout);
        frame.setBackgroundResource(R.drawable.tattoo);
        hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
        hlistView.setAdapter(adapter);
        ImageView gift_imageview = (ImageView) layout.findViewById(R.id.backbutton_id);
        gift_imageview.setBackgroundResource(R.drawable.selfie_back_tattoo);
        gift_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener sees the strip already closed; -1
                // marks a back action rather than an item position.
                menuoption.dismiss();
                clothListener.onClothClick(-1, "back", true);

            }
        });
        imgViewForHideList = (ImageView) layout.findViewById(R.id.imgViewForHideList);
        listviewForPack = (HorizontalListView) layout.findViewById(R.id.listviewForPack);
        frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);
        init1();
        // toggles between the item list and the pack list
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hide-list image always follows the item list's visibility, and the pack list
                // takes the opposite state.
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
        // Must come after listviewForPack is found above, since getPackList sets its adapter.
        init();
        hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the thumbnail adapter's list, which starts with the resource
                // thumbs.
                clothListener.onClothClick(position, "tatto", false);
            }
        });
        AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);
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
        // Not focusable and not outside-touchable, so the activity underneath keeps input focus
        // while the strip is open.
        menuoption.setFocusable(false);
        menuoption.setOutsideTouchable(false);
        menuoption.setContentView(layout);
        // The context must be a Marquee activity for this cast to succeed.
        Window window = ((Marquee) context.get()).getWindow();

        // Holds the display height despite its name; it sizes the popup's height below.
        int screenwidth = window.getWindowManager().getDefaultDisplay().getHeight();
        menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Each term uses integer division, e.g. 1920 gives 320 - 128 = 192 pixels.
        menuoption.setHeight(screenwidth / 6 - screenwidth / 15);
        menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
        menuoption.showAsDropDown(anchor);
        isClothVisible = true;
        return menuoption;
    }


    public void setOnClothClickListener(ClothListener clothListener) {
        this.clothListener = clothListener;
    }


    /**
     * Queries up to 10 file packs for the module/submodule pair. The adapter is attached and then
     * given the list. If the query throws, neither step happens and the pack list keeps no
     * adapter.
     */
    private void getPackList() {
        try {
            String submodule_name = "Tattoo";

            String module_name = "My Styles";
            List<FilePack> list = shopingCartApiHandle.getFilePackByCatagoryName(10, module_name, submodule_name);
            listviewForPack.setAdapter(packAdapter);
            packAdapter.setlist(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void init() {
        getPackList();
    }

    /**
     * Flattens the components of every downloaded pack into three parallel lists in the same
     * order. Listype 1 returns thumbs, 2 returns large image URLs, and any other value returns
     * names. E.g. packs with 3 and 2 components give 5 entries in each list. Each call queries the
     * database again.
     */
    public ArrayList<String> getLListPack(int Listype) {
        ArrayList<String> shop_listhumb = new ArrayList<String>();
        ArrayList<String> shop_listsrc = new ArrayList<String>();
        ArrayList<String> thumbname = new ArrayList<String>();
        try {
            String submodule_name = "Tattoo";
            String module_name = "My Styles";
            List<Pack> pack = shopingCartApiHandle.getAllDownloadedFilePacks(module_name, submodule_name);
            System.out.println("<<< size packsize " + pack);
            System.out.println("<<< size packsize " + pack.size());
            for (Pack packs : pack) {
                Collection<PackComponents> packComponents = packs.getList();
                System.out.println("<<< size packcomponenetsize" + packComponents.size());
                for (PackComponents packComponents2 : packComponents) {
                    shop_listsrc.add(packComponents2.getLargeimageUrl());
                    shop_listhumb.add(packComponents2.getThumb());
                    thumbname.add(packComponents2.getName());
                }
            }
            System.out.println("<<< size of smallimage" + shop_listhumb);
            System.out.println("<<< size of largeimage" + shop_listsrc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (Listype == 1) {
            return shop_listhumb;
        } else if (Listype == 2) {
            return shop_listsrc;
        } else {
            return thumbname;
        }

    }

    /**
     * Points the shared ResourceLoader at the My Styles / Tattoo resources before loading. Because
     * the loader is a singleton, its module settings persist for later users.
     */
    private void init1() {
        ResourceLoader rlLoader = ResourceLoader.getInstance();
        rlLoader.setModule(R.string.mystyle);
        rlLoader.setSubModule(R.string.tattoo);
        rlLoader.loadResource();
        thumb_footer_list = new ArrayList<String>();
        selectedServerThumbList = new ArrayList<String>();

        for (int i = 0; i < rlLoader.thumb_arr.length; i++) {

            // Each resource id is stored as its decimal string, so the adapter receives ids rather
            // than paths here.
            thumb_footer_list.add(String.valueOf(rlLoader.thumb_arr[i]));
        }
        if (selectedServerThumbList != null || ServerImageCountManager.getInstance().getSelectedServerImageList() != null) {
            empty_check_serverImage = true;
            for (int i = 0; i < selectedServerThumbList.size(); i++) {
                thumb_footer_list.add(selectedServerThumbList.get(i));
            }
        }
        // The resource thumbs form the main list, while downloaded pack thumbs and names go in
        // through separate setters. notifyDataSetChanged redraws hlistView, which already has this
        // adapter.
        adapter.setlist(thumb_footer_list);
        adapter.setThumb_List(getLListPack(1));
        adapter.setName(getLListPack(3));
        adapter.notifyDataSetChanged();


    }

    /**
     * Only this path resets isClothVisible; the back button dismisses the popup without changing
     * it.
     */
    public void dismissTattoo() {
        menuoption.dismiss();
        isClothVisible = false;
    }

    /**
     * Serves five identical placeholder images. An image is set only when a row is first inflated,
     * and recycled views are returned unchanged.
     */
    class ClothAdapter extends BaseAdapter {
        private LayoutInflater inflate;
        int[] images = new int[]{R.drawable.action, R.drawable.action, R.drawable.action, R.drawable.action, R.drawable.action};

        public ClothAdapter(Context applicationContext) {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = null;
            if (convertView == null) {
                inflate = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflate.inflate(R.layout.poseadapter, null);
                image = (ImageView) convertView.findViewById(R.id.ivPoseAdapter);
                image.setBackgroundResource(images[position]);
            }

            return convertView;
        }

    }


    /**
     * Renders FilePack rows with a name label and download badge. getCount reads list directly, so
     * setlist must run before the list view asks for rows.
     */
    class PackAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        List<FilePack> list;

        public PackAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // Starts the global image loader once if nothing has started it yet.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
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

            // The position is rewritten on every bind because recycled rows move, and the shared
            // onClick reads it back from this tag.
            holder.relative.setTag(Integer.valueOf(position));
            holder.relative.setOnClickListener(onClick);

            holder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
            holder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
            holder.packnam.setText(list.get(position).getName());
            String url = list.get(position).getThumb();
            // Only thumbs whose string contains "http" are loaded. Others are just logged, so a
            // recycled row keeps whatever image it showed before.
            if (url.contains("http")) {
                ImageLoader.getInstance().displayImage(url, holder.image);
            } else {

                System.out.println("<<< path is " + url);
            }


            return convertView;
        }

        // opens the pack detail screen for the tapped pack
        View.OnClickListener onClick = new View.OnClickListener() {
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
                    cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(list.get(position).getPackId() + ""), list.get(position).getThumb(), list.get(position).getName());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                menuoption.dismiss();
            }
        };

        /**
         * Replaces the list reference without notifying; getPackList calls this right after
         * attaching the adapter.
         */
        public void setlist(List<FilePack> list) {
            this.list = list;
        }

        /**
         * Cached in each row's tag so recycled rows skip the findViewById lookups.
         */
        public class ViewHolder {
            public ImageView image;
            public ImageView unframeimage;
            public ImageView unfrmaepack;
            public FrameLayout relative;
            public TextView packnam;
        }
    }

}
