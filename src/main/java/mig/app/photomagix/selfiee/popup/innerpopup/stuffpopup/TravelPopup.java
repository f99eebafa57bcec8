/*
 * Builds the travel clip-art bar shown as a popup at the bottom of the selfie screen. It has two
 * horizontal lists: one with bundled travel thumbs plus data from downloaded packs, and one with
 * clip-art packs from the shopping-cart database. The constructor inflates the layout and wires
 * the click handlers. It then asks GetFilePacksDownloaded for the downloaded travel packs, whose
 * callback onImageDownloadComplete fills three static lists and loads the thumb adapter. Tapping
 * the frame swaps which list is visible. Choices go to the hosting context through
 * StuffClickListner. The PopupWindow and the three lists are static, so the newest instance and
 * the static getters share them.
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

public class TravelPopup implements OnImageDownloadComplete {

    /**
     * Inflated once in the constructor and reused as the popup content each time
     * showHorizontalWindow runs.
     */
    final View layout;
    private StuffClickListner stuffListner;
    /**
     * Held weakly, so the popup does not keep the screen alive; get() is called directly wherever
     * the context is needed.
     */
    private WeakReference<Context> context;
    int stuffpositio;
    private Selfee_Layout_thumb_Adapter adapter;

    LayoutInflater layoutInflater;
    ShopingCartApiHandle shopingCartApiHandle;
    PackAdapter packAdapter;
    GetFilePacksDownloaded getFilePacksDownloaded;
    CartApiLandlingHandler cartApiLandlingHandler;
    /**
     * Static, so each new TravelPopup replaces it, and the static dismissMode acts on whichever
     * instance was built last.
     */
    private static PopupWindow menuoption;
    private ImageView imgViewForHideList;
    private HorizontalListView listviewForPack;
    private FrameLayout frameLayout;
    /**
     * Set true when the popup is shown; set false by the back button and by opening a pack.
     */
    public boolean isTravelVisible = false;

    String text[] = {"Bow", "Glares", "Hat", "Cap", "Mask"};
    HorizontalListView hlistView;

    List<Pack> pack;

    private ArrayList<String> thumb_footer_list;
    private ArrayList<String> selectedServerThumbList;
    private boolean empty_check_serverImage = false;

    /**
     * Parallel lists filled by setlistpack: the same index in each refers to one pack component.
     * They stay null until the first onImageDownloadComplete call, and dismissMode empties them.
     */
    static ArrayList<String> shop_listhumb;
    static ArrayList<String> shop_listsrc;
    static ArrayList<String> thumbname;

    public TravelPopup(Context context) {

        this.context = new WeakReference(context);

        // Overwrites the static popup shared by all instances.
        menuoption = new PopupWindow(context);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = layoutInflater.inflate(R.layout.selfieebottom_shop, null);

        FrameLayout frm = (FrameLayout) layout.findViewById(R.id.frameLayout);
        frm.setBackgroundResource(R.drawable.clipart_travel);
        hlistView = (HorizontalListView) layout.findViewById(R.id.listview);
        adapter = new Selfee_Layout_thumb_Adapter(context);


        // The context must implement StuffClickListner, or this cast throws ClassCastException.
        setStuffClickListener((StuffClickListner) context);
        hlistView.setAdapter(adapter);
        ImageView imageview_back = (ImageView) layout.findViewById(R.id.backbutton_id);
        imageview_back.setImageResource(R.drawable.selfie_travel_back);
        imageview_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissMode();
                isTravelVisible = false;
                // Dismisses the popup first and clears the shared lists. It then reports the back
                // press with position -1 and the "back" label.
                stuffListner.onChooseStuff(0, -1, "back", true);
            }
        });

        shopingCartApiHandle = new ShopingCartApiHandle(context);
        packAdapter = new PackAdapter(context);
        // Passes this object as the OnImageDownloadComplete callback that receives the downloaded
        // travel packs.
        getFilePacksDownloaded = new GetFilePacksDownloaded(context, this);

        imgViewForHideList = (ImageView) layout.findViewById(R.id.imgViewForHideList);
        listviewForPack = (HorizontalListView) layout.findViewById(R.id.listviewForPack);
        // Same view id as frm above, so the toggle listener below is attached to the frame that
        // holds the travel background.
        frameLayout = (FrameLayout) layout.findViewById(R.id.frameLayout);

        try {
            // Requests the downloaded "Clip Arts"/"Travel" packs; they are delivered to
            // onImageDownloadComplete. On SQLException the trace is printed and construction
            // carries on.
            getFilePacksDownloaded.getAllDownloadedFilePacks("Clip Arts", "Travel");
        } catch (SQLException e) {
            e.printStackTrace();
        }


        // Toggles between the clipart thumbs and the downloadable packs
        frameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hiding the thumb list also hides imgViewForHideList and shows the pack list; the
                // else branch restores both.
                if (hlistView.getVisibility() == View.VISIBLE) {
                    hlistView.setVisibility(View.GONE);
                    imgViewForHideList.setVisibility(View.GONE);
                    listviewForPack.setVisibility(View.VISIBLE);
                    System.out.println("othershapecollage...1 jorin ");
                } else {
                    hlistView.setVisibility(View.VISIBLE);
                    imgViewForHideList.setVisibility(View.VISIBLE);
                    listviewForPack.setVisibility(View.GONE);
                    System.out.println("othershapecollage...2 jorin");
                }

            }
        });

        // Must run after listviewForPack is looked up, because getPackList sets its adapter.
        init();

        hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                String st = "Travel";
                // Reports the tapped index under the "Travel" label with false, unlike the back
                // button's true. The adapter then records the position and redraws.
                stuffListner.onChooseStuff(0, position, st, false);
                adapter.setposition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the bar anchored below v. It is not focusable and ignores outside touches, so it stays
     * until dismissed in code. The context must be a MySelfie for the window lookup. Height uses
     * integer division, so for a 1920-pixel display: 1920/6 - 1920/15 = 320 - 128 = 192 pixels.
     */
    public PopupWindow showHorizontalWindow(ViewGroup v) {

        LinearLayout l = (LinearLayout) layout.findViewById(R.id.ModesList);
        Animation animationItem = AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);
        menuoption.setFocusable(false);
        menuoption.setOutsideTouchable(false);
        menuoption.setContentView(layout);
        menuoption.setWidth(LinearLayout.LayoutParams.FILL_PARENT);

        MySelfie mySelfie = (MySelfie) this.context.get();
        Window window = mySelfie.getWindow();

        int height = window.getWindowManager().getDefaultDisplay().getHeight();

        menuoption.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        menuoption.setHeight(height / 6 - height / 15);
        menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
        menuoption.showAsDropDown(v);
        isTravelVisible = true;
        return menuoption;

    }

    /**
     * The popup is dismissed before the lists are cleared. If no download callback has run yet,
     * the lists are null and the NullPointerException is swallowed, but the dismiss has already
     * happened. A null popup likewise ends in the empty catch.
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

    /**
     * Loads the travel clip-art packs from the cart database, attaches packAdapter and gives it
     * the list. On SQLException the trace is printed and the adapter's list is left unset.
     */
    private void getPackList() {

        try {
            List<FilePack> myList = shopingCartApiHandle.getFilePackByCatagoryName(100, "Clip Arts", "Travel");
            listviewForPack.setAdapter(packAdapter);
            packAdapter.setlist(myList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void init() {
        getPackList();

    }

    @Override
    public void onImageDownloadComplete(List<Pack> list) {
        shop_listhumb = new ArrayList<String>();
        shop_listsrc = new ArrayList<String>();
        thumbname = new ArrayList<String>();
        pack = new ArrayList<Pack>();
        if (list != null) {

            if (list.size() > 0) {
                shop_listhumb.clear();
                shop_listsrc.clear();
                thumbname.clear();
                pack.addAll(list);
                setlistpack();
            }

        }
        init1();

    }


    /**
     * Flattens every component of every pack into the three lists in the same order. For example,
     * packs with 3 and 2 components give 5 entries in each list: the first pack's components at
     * indexes 0–2, the second's at 3–4.
     */
    public void setlistpack() {

        for (Pack packss : pack) {
            Collection<PackComponents> packcolletion = packss.getList();
            for (PackComponents packCompnentobj : packcolletion) {
                shop_listsrc.add(packCompnentobj.getLargeimageUrl());
                shop_listhumb.add(packCompnentobj.getThumb());
                thumbname.add(packCompnentobj.getName());

            }
            System.out.println("happy new year 2015==" + shop_listhumb.size());


        }

    }

    /**
     * Selector 1 returns the thumbs, 2 the large-image URLs and 3 the names. Any other value
     * returns null, as do all three before the first download callback.
     */
    public static ArrayList<String> getLListPack(int arraylist) {
        ArrayList<String> arll =null;

        switch (arraylist) {
            case 1:
                arll = shop_listhumb;
                break;
            case 2:
                arll = shop_listsrc;
                break;
            case 3:
                arll = thumbname;
                break;
            default:
                break;
        }
        return arll;
    }

    // Fills the thumb adapter with the bundled travel cliparts and the downloaded pack thumbs
    private void init1() {
        // The module and submodule must be set on the shared ResourceLoader before loadResource,
        // which then fills thumb_arr for travel clip art.
        ResourceLoader rlLoader = ResourceLoader.getInstance();
        rlLoader.setModule(R.string.clipart);
        rlLoader.setSubModule(R.string.travel);
        rlLoader.loadResource();
        thumb_footer_list = new ArrayList<String>();
        selectedServerThumbList = new ArrayList<String>();
        int i;
        // Each bundled entry is stored as its string form, so bundled and server entries can share
        // one String list.
        for (i = 0; i < rlLoader.thumb_arr.length; i++) {
            thumb_footer_list.add(String.valueOf(rlLoader.thumb_arr[i]));
        }
        if (selectedServerThumbList != null
                || ServerImageCountManager.getInstance().getSelectedServerImageList() != null) {
            empty_check_serverImage = true;
            for (i = 0; i < selectedServerThumbList.size(); i++) {
                thumb_footer_list.add(selectedServerThumbList.get(i));
            }
        }
        // The bundled list drives the adapter, while the downloaded pack thumbs and names are
        // handed over separately. Those two lists are the current static ones, so a later download
        // callback replaces them without updating the adapter until init1 runs again.
        adapter.setlist(thumb_footer_list);
        adapter.setThumb_List(getLListPack(1));
        adapter.setName(getLListPack(3));
        adapter.notifyDataSetChanged();
    }

    /**
     * Adapter with one row per label. It shows images[position] in the row's image view, and a
     * missing or invalid drawable is ignored by the empty catch.
     */
    class StuffAdapter extends BaseAdapter {

        private LayoutInflater inflate;
        String effectslist[];
        int images[];

        public StuffAdapter(Context effects, String[] text, int[] images) {
            this.effectslist = text;
            this.images = images;
        }

        @Override
        public int getCount() {
            // The row count comes from the label array, so images needs at least as many entries
            // as labels or the catch hides the failure.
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
            if (convertView == null) {
                inflate = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflate.inflate(R.layout.modeadapter, null);

                final ImageView image = (ImageView) v.findViewById(R.id.ivModeAdapter);
                final TextView tv = (TextView) v.findViewById(R.id.tvModeAdpater);

                try {
                    image.setImageDrawable(context.get().getResources().getDrawable(images[position]));
                } catch (Exception ex) {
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
     * Lists the travel FilePack entries. Tapping a row opens that pack's detail through
     * CartApiLandlingHandler and closes the popup.
     */
    class PackAdapter extends BaseAdapter {

        List<FilePack> list;
        private LayoutInflater inflater;
        private Context context;

        public PackAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // The shared universal ImageLoader must be initialized before displayImage is called
            // in getView, so this is done once here if needed.
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoaderNew.initImageLoader(context);
            }

        }

        public void setlist(List<FilePack> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // setlist must have been called with a non-null list before the list view asks for the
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

        public class ViewHolder {
            public FrameLayout relative;
            public ImageView image;
            public TextView packnam;
            public ImageView unframeimage;
            public ImageView unfrmaepack;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // View-holder pattern: new rows are inflated and their children cached in the tag, and
            // recycled rows reuse the cached children.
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

            // The row index is stored on the view, and the listener reads it back from the tag at
            // click time, so a recycled row always opens the pack it currently shows.
            viewHolder.relative.setTag(position);
            viewHolder.relative.setOnClickListener(new View.OnClickListener() {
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

                    // Created lazily on the outer popup and then reused for every later pack tap.
                    if(cartApiLandlingHandler==null){
                        cartApiLandlingHandler = new CartApiLandlingHandler(context);
                    }
                    try {
                        // The pack id goes through its string form to an int, so a non-numeric id
                        // raises NumberFormatException. That and the other two listed exceptions
                        // are only printed, and the popup is still closed below.
                        cartApiLandlingHandler.invokesPackDetail(Integer.parseInt("" + list.get(position).getPackId()), list.get(position).getThumb(),list.get(position).getName() );
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    // Closes the static popup and updates both visibility flags once the pack
                    // detail request has been made.
                    menuoption.dismiss();
                    isTravelVisible = false;
                    MySelfie.isPopupVisible = true;
                }
            });
            viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
            viewHolder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
            viewHolder.packnam.setText(list.get(position).getName());
            String path = list.get(position).getThumb();

            // Paths starting with "http" are loaded by ImageLoader. Anything else is read as a
            // local file and fully decoded with BitmapFactory. If that file does not exist, the
            // image view is left unchanged.
            if (path.startsWith("http")) {
                ImageLoader.getInstance().displayImage(path, viewHolder.image);
            } else {
                File file = new File(path);
                if (file.exists()) {

                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    viewHolder.image.setImageBitmap(bitmap);
                }
                System.out.println("<<< path is " + path);
            }

            return convertView;
        }
    }

}
