/*
 * Builds a bottom popup for picking girl pose items, holding two horizontal lists inside a frame:
 * one shows item thumbnails and one shows packs read from the shopping cart database. The
 * constructor inflates the layout and wires the back button and the frame toggle. It registers
 * this popup as the OnImageDownloadComplete callback of a downloaded-pack query for
 * "Poses"/"Girl", and fills the pack list through getPackList. When pack data reaches
 * onImageDownloadComplete, the components are flattened into three parallel lists (thumbnail,
 * large image, name), which imagegetthumb hands to the item adapter along with the built-in
 * drawable ids. Item taps and the back button report to the hosting context, which must implement
 * StuffClickListner, and showHorizontalWindow also requires that context to be a Marquee.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.dressPopup;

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
import mig.app.photomagix.selfiee.activity.Marquee;
import mig.app.photomagix.selfiee.listeners.StuffClickListner;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter_Poase;

public class GirlDressPopup implements OnImageDownloadComplete {
    /**
     * Created on the first pack tap in PackAdapter and reused for every later tap.
     */
    CartApiLandlingHandler cartApiLandlingHandler;

    /**
     * Set true by showHorizontalWindow and false by dismissMode; the back button and pack taps
     * dismiss the window directly without touching this flag.
     */
    public boolean isModeVisible = false;
    /**
     * Held weakly, so every context.get() below relies on the hosting activity still being alive.
     */
    private WeakReference<Context> context;
    private PopupWindow menuoption;
    LayoutInflater layoutInflater;
    final View layout;

    private StuffClickListner stuffListner;
    /**
     * Built-in item drawables; imagegetthumb turns each id into its decimal string for the item
     * adapter.
     */
    private int[] images = { R.drawable.selfie_g_p1_t_dress1 };

    HorizontalListView hlistView;
    ShopingCartApiHandle shopingCartApiHandle;
    PackAdapter packAdapter;
    GetFilePacksDownloaded getFilePacksDownloaded;

    /**
     * Parallel lists filled by setlistpack, where index i in each describes the same pack
     * component; they stay null until onImageDownloadComplete first runs.
     */
    ArrayList<String> shop_listhumb, shop_listsrc, thumbname;
    List<Pack> pack;
    private ArrayList<String> thumb_footer_list;
    private Layout_Thumb_Adapter_Poase adapter;
    int stuffpositio;
    private ImageView imgViewForHideList;
    private HorizontalListView listviewForPack;
    private FrameLayout frameLayout;

    /**
     * Builds the view tree once, so later show and dismiss calls reuse the same layout and
     * adapters.
     */
    public GirlDressPopup(Context context) {
        this.context = new WeakReference<Context>(context);
        menuoption = new PopupWindow(context);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);

        frameLayout = (FrameLayout) layout
                .findViewById(R.id.frameLayout);
        frameLayout.setBackgroundResource(R.drawable.default_clothes);
        hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
        ImageView back = (ImageView) layout.findViewById(R.id.backbutton_id);
        back.setBackgroundResource(R.drawable.selfie_back_clothes);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menuoption.dismiss();
                // Reports a back action as position -1 with tag "back" and flag true, unlike item
                // taps, which pass the tapped position and false.
                stuffListner.onChooseStuff(0, -1, "back",true);

            }
        });

        shopingCartApiHandle = new ShopingCartApiHandle(context);
        packAdapter = new PackAdapter(context);

        getFilePacksDownloaded = new GetFilePacksDownloaded(context, this);

        adapter = new Layout_Thumb_Adapter_Poase(context);

        // The context is cast to StuffClickListner, so a host that does not implement it throws
        // ClassCastException here, before any click handler can run.
        setStuffClickListener((StuffClickListner) context);
        hlistView.setAdapter(adapter);
        imgViewForHideList = (ImageView) layout
                .findViewById(R.id.imgViewForHideList);
        listviewForPack = (HorizontalListView) layout
                .findViewById(R.id.listviewForPack);
        frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);
        // A database failure is only logged, so construction continues and the popup still opens.
        try {
            getFilePacksDownloaded.getAllDownloadedFilePacks("Poses", "Girl");
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Tapping the frame toggles between the item list and the pack list
        frameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Exactly one of the two lists is shown at a time; the hide image follows the item
                // list's visibility.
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
        // Must run after listviewForPack and packAdapter are assigned, since getPackList attaches
        // the adapter to that view.
        init1();
        hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                String place ="girl";

                // The position indexes the item adapter fed by imagegetthumb, and the place tag
                // "girl" marks where the choice came from.
                stuffListner.onChooseStuff(0, position, place,false);

            }
        });

    }

    /**
     * Reconfigures the popup on every call, then anchors it below the given view and returns the
     * same PopupWindow instance each time.
     */
    public PopupWindow showHorizontalWindow(ViewGroup v) {

        LinearLayout layout = (LinearLayout) this.layout
                .findViewById(R.id.ModesList);
        Animation animLeft = AnimationUtils.loadAnimation(context.get(),
                R.anim.engine_push_left);

        Animation.AnimationListener animLftListner = new Animation.AnimationListener() {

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
        menuoption.setContentView(this.layout);
        menuoption.setWidth(ViewGroup.LayoutParams.FILL_PARENT);

        // Requires the host context to be a Marquee activity; any other type throws
        // ClassCastException.
        Window window = ((Marquee) context.get()).getWindow();
        int windowHeight = window.getWindowManager().getDefaultDisplay()
                .getHeight();
        // Integer division gives about a tenth of the screen height; for a 1920 px display, 1920/6
        // = 320 and 1920/15 = 128, so the popup is 192 px tall.
        menuoption.setHeight((windowHeight / 6) - (windowHeight / 15));
        menuoption.setBackgroundDrawable(context.get().getResources()
                .getDrawable(R.drawable.popupbackground));
        // Shown below the anchor view; with focusable and outside-touch both off, touches outside
        // do not close it.
        menuoption.showAsDropDown(v);
        isModeVisible = true;
        return this.menuoption;
    }

    /**
     * Use this rather than dismissing directly so isModeVisible stays in step with the window.
     */
    public void dismissMode() {
        menuoption.dismiss();
        isModeVisible = false;
    }

    private void setStuffClickListener(StuffClickListner stuffListner) {
        this.stuffListner = stuffListner;
    }

    /**
     * Adapter over an array of drawable resource ids, one row per entry, reusing rows through the
     * shared ViewHolder tag.
     */
    class StuffAdapter extends BaseAdapter {

        int[] images;
        private LayoutInflater inflate;

        public StuffAdapter(Context context, int[] images) {
            this.images = images;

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
        public View getView(int position, View row, ViewGroup parent) {

            ViewHolder holder;
            if (row == null) {
                holder = new ViewHolder();
                // The inflater is fetched only when a new row must be created; recycled rows reuse
                // the tagged holder.
                inflate = (LayoutInflater) context.get().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                row = inflate.inflate(R.layout.modeadapter, null);
                holder.image = (ImageView) row.findViewById(R.id.ivModeAdapter);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }
            try {
                holder.image.setImageDrawable(context.get().getResources()
                        .getDrawable(images[position]));
            } catch (Exception e) {
            }
            return row;
        }
    }

    static class ViewHolder {
        ImageView image;

    }

    /**
     * Same effect as init; both reload the pack list from the database.
     */
    public void init1() {
        getPackList();

    }

    /**
     * Reads file packs for category "Poses" and subcategory "Girl" and installs them in the pack
     * list; on SQLException the adapter keeps whatever list it held before.
     */
    private void getPackList() {

        List<FilePack> list = null;

        try {
            list = shopingCartApiHandle.getFilePackByCatagoryName(100,
                    "Poses", "Girl");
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
     * Shows each pack's thumbnail and name; tapping a pack opens its detail through
     * CartApiLandlingHandler and closes the popup.
     */
    class PackAdapter extends BaseAdapter {
        List<FilePack> list;

        private Context context;

        private LayoutInflater inflater;

        public PackAdapter(Context context) {

            this.context = context;
            inflater = LayoutInflater.from(context);
            // Initialises the shared ImageLoader only once, because displayImage for http
            // thumbnails needs it ready.
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoaderNew.initImageLoader(context);
            }

        }

        @Override
        public int getCount() {

            // setlist must have been given a non-null list before the list view asks for the
            // count.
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

            ViewHolder gift = null;
            if (convertView == null) {
                gift = new ViewHolder();
                convertView = inflater.inflate(R.layout.selfee_gallery_row,
                        null);

                gift.relative = (FrameLayout) convertView
                        .findViewById(R.id.relative);
                gift.image = (ImageView) convertView
                        .findViewById(R.id.gift_imageview);
                gift.unframeimage = (ImageView) convertView
                        .findViewById(R.id.unframeimage);
                gift.unfrmaepack = (ImageView) convertView
                        .findViewById(R.id.unframepack);
                gift.unfrmaepack.setVisibility(View.VISIBLE);
                gift.packnam = (TextView) convertView
                        .findViewById(R.id.unframetext);
                gift.packnam.setVisibility(View.VISIBLE);
                convertView.setTag(gift);

            } else {
                gift = (ViewHolder) convertView.getTag();
            }

            // A recycled row keeps its old listener object, so the current position is stored on
            // the view and read back at click time instead of being captured.
            gift.relative.setTag(position);
            gift.relative.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // This local shadows the getView parameter and holds the position of the row
                    // as last bound.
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

                    if (cartApiLandlingHandler == null) {
                        cartApiLandlingHandler = new CartApiLandlingHandler(
                                context);
                    }

                    try {
                        // The pack id is turned into a string and parsed back to int, so a
                        // non-numeric id lands in the NumberFormatException branch.
                        cartApiLandlingHandler.invokesPackDetail(
                                Integer.parseInt(""
                                        + list.get(position).getPackId()),
                                list.get(position).getThumb(), list
                                        .get(position).getName());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException ex) {

                        ex.printStackTrace();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not the detail call succeeded, so any failure still closes
                    // the popup.
                    menuoption.dismiss();

                }
            });

            gift.unframeimage
                    .setBackgroundResource(R.drawable.footer_frame);
            gift.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
            gift.packnam.setText(list.get(position).getName());
            String url = list.get(position).getThumb();

            // Remote thumbnails load asynchronously through ImageLoader; anything else is treated
            // as a local file path and decoded on the UI thread.
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, gift.image);
            } else {
                File file = new File(url);

                // If the file is missing, a recycled row keeps the image from its previous
                // binding.
                if (file.exists()) {
                    Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());
                    gift.image.setImageBitmap(b);
                }

                System.out.println("<<< path is " + url);
            }

            return convertView;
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
     * Each call replaces all three lists with fresh ones, so earlier results are dropped; null or
     * empty input leaves them empty, and the item adapter is refreshed either way.
     */
    @Override
    public void onImageDownloadComplete(List<Pack> packss) {
        shop_listhumb = new ArrayList<String>();
        shop_listsrc = new ArrayList<String>();
        thumbname = new ArrayList<String>();

        pack = new ArrayList<Pack>();

        if (packss != null && packss.size() > 0) {
            shop_listhumb.clear();
            shop_listsrc.clear();
            thumbname.clear();
            pack.addAll(packss);
            setlistpack();

        }
        imagegetthumb();
    }

    /**
     * Appends, pack by pack and component by component, the large image URL, thumbnail and name;
     * for example, two packs with 3 and 2 components yield three lists of 5 entries each.
     */
    public void setlistpack() {
        for (Pack perpack : pack) {

            Collection<PackComponents> listpckcomp = perpack.getList();
            for (PackComponents perpackcomp : listpckcomp) {
                shop_listsrc.add(perpackcomp.getLargeimageUrl());
                shop_listhumb.add(perpackcomp.getThumb());
                thumbname.add(perpackcomp.getName());
            }
            System.out.println("happy new year 2015==" + shop_listhumb.size());
        }

    }

    /**
     * Type 1 returns thumbnails, 2 returns large image URLs and 3 returns names; any other value
     * returns null.
     */
    public ArrayList<String> getLListPack(int type) {
        switch (type) {
        case 1:
            return shop_listhumb;
        case 2:
            return shop_listsrc;
        case 3:
            return thumbname;

        }
        return null;
    }

    /**
     * Rebuilds the footer list from the built-in drawables, then passes the current thumbnail and
     * name lists to the item adapter; notifyDataSetChanged makes hlistView redraw with them.
     */
    private void imagegetthumb() {
        thumb_footer_list = new ArrayList<String>();
        // With one built-in drawable, the footer list always holds one entry, followed by whatever
        // downloaded thumbnails the adapter was given.
        for (int i = 0; i < images.length; i++) {
            thumb_footer_list.add(String.valueOf(images[i]));
        }
        adapter.setlist(thumb_footer_list);
        adapter.setThumb_List(getLListPack(1));
        adapter.setName(getLListPack(3));
        adapter.notifyDataSetChanged();
    }

}
