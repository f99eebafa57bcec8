/*
 * Builds and shows a bottom popup strip for cloth clip art. Its main list combines local accessory
 * thumbnails with items from downloaded shop packs, and a second list shows shop packs. Tapping a
 * frame switches between the two lists. The constructor keeps a weak reference to the context,
 * which must implement ClothListener; showHorizontalWindow also needs that context to be a Marquee
 * activity. showHorizontalWindow inflates a fresh layout, fills the local list through init1 and
 * the pack list through init and getPackList, routes taps to clothListener, and shows the popup
 * below the given anchor. dismissCloth hides the popup and clears isClothVisible.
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
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;

/**
 * One PopupWindow is kept for the object's lifetime, and each showHorizontalWindow call replaces
 * its content view. The view fields below refer to the most recently inflated layout.
 */
public class InnerMarqueeCloth {

    /**
     * A weak reference keeps the popup from holding the activity alive. Each context.get() assumes
     * the activity is still reachable: if it is not, get() returns null and the next call on it
     * throws NullPointerException.
     */
    private WeakReference<Context> context;
    private PopupWindow menuoption;
    LayoutInflater layoutInflater;
    HorizontalListView hlistView;
    private Layout_Thumb_Adapter adapter;
    /**
     * Assigned in the constructor from the context cast. The back button and main-list taps both
     * report through it.
     */
    public ClothListener clothListener;
    /**
     * Changed only by showHorizontalWindow (set true) and dismissCloth (set false).
     */
    public boolean isClothVisible = false;
    /**
     * Inflated in the constructor. showHorizontalWindow inflates its own local layout, which
     * shadows this field, and re-points hlistView to the list in that new layout.
     */
    View layout;
    ShopingCartApiHandle shopingCartApiHandle;
    PackAdapter packAdapter;
    /**
     * Created on the first pack tap and reused for later taps.
     */
    CartApiLandlingHandler cartApiLandlingHandler;

    private ImageView imgViewForHideList;
    /**
     * Stays null until showHorizontalWindow looks it up, so calling init() before then throws
     * NullPointerException inside getPackList.
     */
    private HorizontalListView listviewForPack;
    private FrameLayout frameLayout;

    String text[] = {"Bow", "Glares", "Hat", "Cap", "Mask"};
    /**
     * Each dress array below holds a single entry, the same accessory drawable id.
     */
    int dressGirl0[] = {R.drawable.clipart_accessories_t_0};
    int dressGirl[] = {R.drawable.clipart_accessories_t_0};
    int dressGirl2[] = {R.drawable.clipart_accessories_t_0};
    int dressGirl3[] = {R.drawable.clipart_accessories_t_0};
    int dressGirl4[] = {R.drawable.clipart_accessories_t_0};
    int dressMan0[] = {R.drawable.clipart_accessories_t_0};
    int dressMan1[] = {R.drawable.clipart_accessories_t_0};
    int dressMan2[] = {R.drawable.clipart_accessories_t_0};
    int dressMan3[] = {R.drawable.clipart_accessories_t_0};
    public int dressMan4[] = {R.drawable.clipart_accessories_t_0};

    public int dressLady0[] = {R.drawable.clipart_accessories_t_0};
    public int dressLady1[] = {R.drawable.clipart_accessories_t_0};
    public int dressLady2[] = {R.drawable.clipart_accessories_t_0};
    public int dressLady3[] = {R.drawable.clipart_accessories_t_0};
    public int dressLady4[] = {R.drawable.clipart_accessories_t_0};


    public int dressBoy0[] = {R.drawable.clipart_accessories_t_0};
    public int dressBoy1[] = {R.drawable.clipart_accessories_t_0};
    public int dressBoy2[] = {R.drawable.clipart_accessories_t_0};
    public int dressBoy3[] = {R.drawable.clipart_accessories_t_0};
    public int dressBoy4[] = {R.drawable.clipart_accessories_t_0};


    /**
     * Holds the local accessory resource ids as strings, built fresh by init1 on every show.
     */
    private ArrayList<String> thumb_footer_list;
    private ArrayList<String> selectedServerThumbList;
    private boolean empty_check_serverImage = false;

    /**
     * If con does not implement ClothListener, the cast throws ClassCastException. Both adapters
     * are created here once and reused on every later show.
     */
    public InnerMarqueeCloth(Context con) {
        super();
        context = new WeakReference<Context>(con);
        menuoption = new PopupWindow(con);
        setOnClothClickListener((ClothListener) con);
        layoutInflater = (LayoutInflater) con.getSystemService(con.LAYOUT_INFLATER_SERVICE);
        adapter = new Layout_Thumb_Adapter(con);
        layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);
        hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
        shopingCartApiHandle = new ShopingCartApiHandle(con);
        packAdapter = new PackAdapter(con);
    }

    /**
     * Order matters here: the local adapter is attached before init1 fills it, and init runs only
     * after listviewForPack has been looked up. The method casts the context to Marquee to read
     * the display height.
     */
    public PopupWindow showHorizontalWindow(ViewGroup view) {
        LayoutInflater li = (LayoutInflater) context.get().getSystemService(context.get().LAYOUT_INFLATER_SERVICE);
        View layout = li.inflate(R.layout.selfieebottom_shop, null);
        hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
        hlistView.setAdapter(adapter);
        ImageView back = (ImageView) layout.findViewById(R.id.backbutton_id);
        back.setBackgroundResource(R.drawable.selfie_back_clothes);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuoption.dismiss();
                // The back button reports position -1, the string "null" and true. Item taps
                // always pass false, so the listener can tell the two apart.
                clothListener.onClothClick(-1, "null", true);
            }
        });
        imgViewForHideList = (ImageView) layout.findViewById(R.id.imgViewForHideList);
        listviewForPack = (HorizontalListView) layout.findViewById(R.id.listviewForPack);
        frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);
        init1();

        // Toggles between the local thumbnail list and the shop pack list
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hide image follows the main list's visibility, and the pack list always
                // takes the opposite state.
                if (hlistView.getVisibility() == View.VISIBLE) {
                    hlistView.setVisibility(View.GONE);
                    imgViewForHideList.setVisibility(View.GONE);
                    listviewForPack.setVisibility(View.VISIBLE);
                } else {
                    hlistView.setVisibility(View.VISIBLE);
                    imgViewForHideList.setVisibility(View.VISIBLE);
                    listviewForPack.setVisibility(View.GONE);
                }
            }
        });

        // Has to come after listviewForPack is assigned above, because getPackList attaches its
        // adapter to that view.
        init();

        hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Every tap reports "girl". The position indexes the adapter's combined list.
                String s = "girl";
                clothListener.onClothClick(position, s, false);
            }
        });
        Animation animation = AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);
        Animation.AnimationListener l = new Animation.AnimationListener() {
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

        // The popup is neither focusable nor closed by outside touches, so the activity keeps
        // receiving input. The popup closes only through the back button or dismissCloth.
        menuoption.setFocusable(false);
        menuoption.setOutsideTouchable(false);
        menuoption.setContentView(layout);
        Window win = ((Marquee) context.get()).getWindow();
        Display display = win.getWindowManager().getDefaultDisplay();

        int height = display.getHeight();
        menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses integer division. For example, a 1920 px tall display gives 1920/6 = 320 and
        // 1920/30 = 64, so the height is 256 px.
        menuoption.setHeight((height / 6) - (height / 30));
        menuoption
                .setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
        menuoption.showAsDropDown(view);
        isClothVisible = true;
        return menuoption;

    }

    public void setOnClothClickListener(ClothListener listener) {
        clothListener = listener;
    }

    /**
     * The adapter is attached before the query result is set. On SQLException only the stack trace
     * is printed, and the adapter keeps whatever list it held before.
     */
    private void getPackList() {
        try {
            List<FilePack> file = shopingCartApiHandle.getFilePackByCatagoryName(4, "Clip Art", "Cloth");
            listviewForPack.setAdapter(packAdapter);
            packAdapter.setlist(file);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void init() {
        getPackList();
    }

    // listtype: 1 = thumbnails, 2 = large images, anything else = names
    public ArrayList<String> getLListPack(int listtype) {
        ArrayList<String> shop_listhumb = new ArrayList<String>();
        ArrayList<String> shop_listsrc = new ArrayList<String>();
        ArrayList<String> thumbname = new ArrayList<String>();

        try {
            List<Pack> pack = shopingCartApiHandle.getAllDownloadedFilePacks("Clip Art", "Cloth");
            System.out.println("<<< size packsize " + pack);
            System.out.println("<<< size packsize " + pack.size());
            for (Pack packes : pack) {

                Collection<PackComponents> packcomponents = packes.getList();
                System.out.println("<<< size packcomponenetsize" + packcomponents.size());
                for (PackComponents temp : packcomponents) {
                    shop_listsrc.add(temp.getLargeimageUrl());
                    shop_listhumb.add(temp.getThumb());
                    thumbname.add(temp.getName());
                }

            }

            System.out.println("<<< size of smallimage" + shop_listhumb);
            System.out.println("<<< size of largeimage" + shop_listsrc);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // init1 passes 1 to get thumbnails and 3 to get names.
        if (listtype == 1) {
            shop_listhumb = shop_listhumb;
        } else if (listtype == 2) {
            shop_listhumb = shop_listsrc;
        } else {
            shop_listhumb = thumbname;
        }
        return shop_listhumb;
    }

    /**
     * The ResourceLoader singleton is set to the clipart module and accessories submodule before
     * loadResource, and only then is its thumb_arr read. Each resource id becomes a string entry.
     */
    private void init1() {

        ResourceLoader rloader = ResourceLoader.getInstance();
        rloader.setModule(R.string.clipart);
        rloader.setSubModule(R.string.accessories);
        rloader.loadResource();
        thumb_footer_list = new ArrayList<String>();
        selectedServerThumbList = new ArrayList<String>();
        for (int i = 0; i < rloader.thumb_arr.length; i++) {
            thumb_footer_list.add(String.valueOf(rloader.thumb_arr[i]));
        }
        // selectedServerThumbList was just created empty, so this condition holds and the flag is
        // set, but the loop appends nothing.
        if (selectedServerThumbList != null
                || ServerImageCountManager.getInstance()
                .getSelectedServerImageList() != null) {
            empty_check_serverImage = true;
            for (int j = 0; j < selectedServerThumbList.size(); j++) {
                thumb_footer_list.add(selectedServerThumbList.get(j));
            }

        }

        // The adapter gets three lists: local ids, shop thumbnails and shop names. Each
        // getLListPack call runs the database query again.
        adapter.setlist(thumb_footer_list);
        adapter.setThumb_List(getLListPack(1));
        adapter.setName(getLListPack(3));
        adapter.notifyDataSetChanged();


    }

    /**
     * Closes the popup and marks the strip as hidden.
     */
    public void dismissCloth() {
        menuoption.dismiss();
        isClothVisible = false;

    }

    /**
     * Lists FilePack thumbnails for the shop strip. setlist must run before the list view asks for
     * a count, because getCount dereferences list. The shared ImageLoader is initialised here if
     * it has not been already.
     */
    class PackAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        List<FilePack> list;

        public PackAdapter(Context con) {
            context = con;
            inflater = LayoutInflater.from(con);
            if (ImageLoader.getInstance().isInited() == false) {
                ImageLoaderNew.initImageLoader(con);
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the FilePack.
            return position;

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public ImageView image;
            public FrameLayout relative;
            public ImageView unframeimage;
        }

        /**
         * Rows are recycled through a ViewHolder kept in the view tag. The current position is
         * stored on the row's frame so that a recycled row's click handler reads the right index.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.gallery_row, null);
                holder.relative = (FrameLayout) convertView.findViewById(R.id.relative);
                holder.image = (ImageView) convertView.findViewById(R.id.gift_imageview);
                holder.unframeimage = (ImageView) convertView.findViewById(R.id.unframeimage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.relative.setTag(position);
            holder.relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (Integer) view.getTag();
                    System.out.println("<<< position is  " + pos);
                    System.out.println("<<< id is   " + list.get(pos).getId());
                    System.out.println("<<< category name is " + list.get(pos).getCatName());
                    System.out.println("<<< sub category is  " + list.get(pos).getSubCatName());
                    System.out.println("<<< pack name is   " + list.get(pos).getName());
                    System.out.println("<<< url is  " + list.get(pos).getThumb());
                    System.out.println("<<< url is  " + list.get(pos));
                    System.out.println("<<< description is   " + list.get(pos).getDescription());
                    // The handler is created on first use and stored in the outer field, so later
                    // taps in any row share it.
                    if (cartApiLandlingHandler == null) {
                        cartApiLandlingHandler = new CartApiLandlingHandler(context);
                    }
                    try {
                        // The pack id is turned into a string and parsed as an int, so a
                        // non-numeric id throws NumberFormatException. That exception, a missing
                        // activity and SQLException are all caught, and each only prints its stack
                        // trace.
                        cartApiLandlingHandler.invokesPackDetail(Integer.parseInt("" + list.get(pos).getPackId()), list.get(pos).getThumb(), list.get(pos).getName());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
            String path = list.get(position).getThumb();
            // Only thumbnails whose path contains "http" are loaded. For any other path, the path
            // is printed and the ImageView is left as it was.
            if (path.contains("http")) {
                ImageLoader.getInstance().displayImage(path, holder.image);
            } else {
                System.out.println("<<< path is " + path);
            }
            return convertView;
        }

        public void setlist(List<FilePack> list) {
            this.list = list;
        }
    }

    /**
     * Serves five identical action drawables. It uses the outer class's weak context for
     * inflation.
     */
    class ClothAdapter extends BaseAdapter {
        int[] images = {R.drawable.action, R.drawable.action,
                R.drawable.action, R.drawable.action, R.drawable.action};
        private LayoutInflater inflate;

        public ClothAdapter(Context ctx) {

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
            View v = convertView;
            // The image is set only when a new row is inflated, so a recycled row is returned
            // unchanged.
            if (convertView == null) {
                inflate = (LayoutInflater) context.get().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                v = inflate.inflate(R.layout.poseadapter, null);
                ImageView image = (ImageView) v
                        .findViewById(R.id.ivPoseAdapter);
                image.setBackgroundResource(images[position]);
            }
            return v;

        }

    }
}
