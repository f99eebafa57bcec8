/*
 * Builds a photo collage screen: the user picks a layout template, bundled or from a downloaded
 * pack, and the code places one zoomable PhotoView per slot under a frame background, each slot
 * with an add button and a remove button. A template click sets SELECTED_EFFECT_ID. If it is the
 * first choice or no photos are selected yet, it opens the gallery; otherwise getFunEffect and
 * addImageViewParam rebuild the frame at once. Gallery results come back through onActivityResult,
 * which fills one slot or loads all selected photos through the LoadData task. The imagelist map,
 * keyed by slot index, is shared by the task, the slot buttons and onDestroy. apply hides the
 * buttons, snapshots the frame and hands the bitmap to header.saveBitmap.
 */
package mig.app.photomagix.collage.MagixMix;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;

import it.sephiroth.android.library.widget.ExpandableHListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.gallery.GalleryActivity;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.my.photoview.PhotoView;

/*
    ********************Important**********************
    Main Class to Load FunEffect and Start gallery

 */
public class MagixGrid extends MagixGridFooterListView implements AdapterView.OnItemClickListener {

    public static boolean isFlag =false;
    /**
     * Pack group index of the last chosen template; LoadData reuses it to rebuild the same layout
     * after photos load.
     */
    static int gr;
    private int screen_width = 0, screen_height = 0;
    /**
     * One ViewHolder per slot, in slot order, so a slot's view id is also its index here; cleared
     * on every rebuild.
     */
    private ArrayList<ViewHolder> image_ref = new ArrayList<ViewHolder>();
    /**
     * Slot index to decoded photo. Removing a photo stores null instead of deleting the key, so
     * size() still counts that slot and the "size() > index" checks keep working for keys 0..n-1.
     */
    public HashMap<Integer, Bitmap> imagelist = new HashMap<Integer, Bitmap>();
    /**
     * Slot waiting for a single gallery pick; the add button sets it before opening the gallery,
     * and setImageFromGallery reads it when the result arrives.
     */
    private int pos = 0;
    private FrameLayout layout;
    private LinearLayout background;
    private final static int DIALOG_PROGRESS = 1;
    /**
     * While true, the first template choice opens the gallery to select photos instead of building
     * an empty frame.
     */
    private boolean isFirstTime = true;
    protected ProgressHUD progressHUD_fun;
    private TextView selectCollage;
    public static boolean isConnectFound = true;
    public static boolean isSaved = false;
    private ProgressHUD dialog = null;


    int margin_left;
    /**
     * Background sources for the current pack: bundled resource ids as strings, followed by the
     * pack's file paths; addImageViewParam indexes it with SELECTED_EFFECT_ID.
     */
    ArrayList<String> mix_list;
    int effect_image_count;
    int n;

    MigDrawer.OnDrawerOpenListener onDrawerOpenListener = new MigDrawer.OnDrawerOpenListener() {

        @Override
        public void onDrawerOpened() {
                if (image_ref.size() > 0) {
                    // Maps the selected photo's scale to seek-bar progress as (int)(scale*9)/3.
                    // For example, scale 1.5 gives 13/3 = 4. Reading it back through the seek
                    // listener gives 4*3/9 ≈ 1.33, so the round trip is not exact.
                    int value = (int) (image_ref.get(PhotoView.getSelectedIndex()).imageView.getScale() * 9) / 3;
                    funEffectSetting.zoom_setting.setProgress(value);
                }
            }

    };

    MigDrawer.OnDrawerCloseListener onDrawerCloseListener = new MigDrawer.OnDrawerCloseListener() {

        @Override
        public void onDrawerClosed() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stub must be inflated before the findViewById calls below can reach views in
        // funeffect_main.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewStub1);
        viewStub.setLayoutResource(R.layout.funeffect_main);
        viewStub.inflate();

        // Screen size in pixels; getWidth and getHeight turn template percentages into pixels
        // against it.
        Display display = getWindowManager().getDefaultDisplay();
        screen_height = display.getHeight();
        screen_width = display.getWidth();
        selectCollage = (TextView) findViewById(R.id.selectcolagetext);
        selectCollage.setVisibility(View.VISIBLE);
        listview.setOnItemClickListener(this);
        // A child click in the pack list applies that pack template.
        horizontalListViewdown.setOnChildClickListener(new ExpandableHListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableHListView parent, View v, int groupPosition, int childPosition, long id) {
                applyforfolder(groupPosition, childPosition);
                return true;            }

        });

        funEffectSetting.setMySeekChange(new MagixGridSetting.MySeekChange() {

            @Override
            public void onSeekStart(SeekBar seekBar) {

            }

            @Override
            public void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser) {
                if (image_ref.size() > 0) {
                    int val = seekBar.getProgress();
                    // Inverse of the drawer mapping: scale = progress*3/9. For example, progress 3
                    // gives 1.0 and progress 6 gives 2.0. The scale is applied to the photo
                    // currently selected in PhotoView.
                    float scaleing = (val * 3) / 9.0F;
                    image_ref.get(PhotoView.getSelectedIndex()).imageView.setScale(scaleing);
                }
            }
        });
        slidingDrawer.setOnDrawerOpenListener(onDrawerOpenListener);
        slidingDrawer.setOnDrawerCloseListener(onDrawerCloseListener);

        // If an effect id is already set, photos load straight away instead of waiting for a
        // template click.
        startFromAutoEffect();

    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_PROGRESS:
                // The dialog is kept in a field as well as returned to the framework.
                this.dialog= ProgressHUD.show(this, "Please wait ....", true, false);
                return this.dialog;

            default:
                return null;
        }
    }

    /**
     * Reads a whole asset into a String. The buffer is sized with available(), and the bytes are
     * decoded with the platform default charset. On any IOException the result is an empty string.
     */
    @Override
    public String LoadData(String inFile) {
        String tContents = "";

        try {
            InputStream stream = getAssets().open(inFile);

            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            tContents = new String(buffer);
        } catch (IOException e) {
        }

        return tContents;

    }

    /**
     * Converts dp to pixels with the display density. For example, 100 at density 2.0 gives 200.
     */
    private float getScaledValue(float value) {
        final float density = getResources().getDisplayMetrics().density;
        System.out.println("density is = " + density);
        final float returnValue = value * density;
        return returnValue;
    }

    private void applyforfolder(int groupp, int childp) {

        // Rebuilt on every pack click: bundled resource ids first, then the paths of the clicked
        // pack group.
        mix_list = new ArrayList<String>();

        int[] temp_arr = ResourceLoader.getInstance().src_arr;

        for (int i = 0; i < temp_arr.length; i++) {
            mix_list.add(String.valueOf(temp_arr[i]));
        }

        mix_list.addAll(arrayList_forpackssrc.get(groupp));
        // The child position is shifted by one because ids below 1 mean bundled templates in
        // getFunEffect, which maps the id back with pos-1. For example, child 0 becomes id 1,
        // which is co_ordinate entry 0.
        int n = childp + 1;

        expListAdapter.setposition(childp);
        expListAdapter.notifyDataSetChanged();

        if (layout != null && layout.getChildCount() > 0)
            layout.removeAllViews();

        SELECTED_EFFECT_ID = n;
        gr = groupp;
        // Opens the gallery when no photos are selected yet; otherwise the frame is rebuilt with
        // the photos already in imagelist.
        if (isFirstTime || Utility.bottom_list.size() == 0) {
            isFirstTime = false;
            galleryStartActivity();
        } else {

            if (layout != null && layout.getChildCount() > 0)
                layout.removeAllViews();
            getFunEffect(n, groupp);
        }
    }

    /**
     * Picks the template data: pos below 1 uses the bundled MagixGridList entry, and higher ids
     * use entry pos-1 of pack group gpos in co_ordinate. Both branches unpack the same per-slot
     * arrays for addImageViewParam. image_ref is cleared first because slot indices are reused as
     * view ids.
     */
    private void getFunEffect(int pos, int gpos) {
        adapter.setposition(pos);
        adapter.notifyDataSetChanged();
        slidingDrawer.close();
        image_ref.clear();
        background = new LinearLayout(this);
        layout = (FrameLayout) findViewById(R.id.backlayout);
        if (pos < 1) {
            MagixGridData funEffectData = MagixGridList.getFunEffect(pos);

            int effect_count = funEffectData.effect_count;

            int[] left = funEffectData.Left;
            int[] top = funEffectData.Top;
            int[] right = funEffectData.Right;
            int[] bottom = funEffectData.Bottom;
            int[] width = funEffectData.Width;
            int[] height = funEffectData.Height;

            int[] delete_right = funEffectData.delete_right_margin;
            int[] delete_bottom = funEffectData.delete_bottom_margin;
            int[] delete_top = funEffectData.delete_top_margin;
            int[] gravity = funEffectData.Gravity;
            int[] gravity_delete_button = funEffectData.Gravity_delete;

            int[] add_button_right = funEffectData.add_button_Right;
            int[] add_button_bottom = funEffectData.add_button_Bottom;
            int[] add_button_top = funEffectData.add_button_Top;
            int[] add_button_left = funEffectData.add_button_Left;
            int[] add_button_gravity = funEffectData.add_button_Gravity;
            float[] scaling = funEffectData.scale;

            addImageViewParam(width, height, gravity, left, top, right, bottom, gravity_delete_button, delete_right, delete_bottom, delete_top, add_button_right, add_button_bottom, add_button_top, add_button_left, add_button_gravity, effect_count, scaling);
        } else {

            int n = pos - 1;

            // Copies the group's coordinate list before picking entry n.
            ArrayList<MagixGridDataJsonNew> setco=new ArrayList<MagixGridDataJsonNew>();
            setco.addAll(co_ordinate.get(gpos));

            MagixGridDataJsonNew funEffectData = setco.get(n);

            int effect_count = funEffectData.effect_count;

            int[] left = funEffectData.Left;
            int[] top = funEffectData.Top;
            int[] right = funEffectData.Right;
            int[] bottom = funEffectData.Bottom;
            int[] width = funEffectData.Width;
            int[] height = funEffectData.Height;

            int[] delete_right = funEffectData.delete_right_margin;
            int[] delete_bottom = funEffectData.delete_bottom_margin;
            int[] delete_top = funEffectData.delete_top_margin;
            int[] gravity = funEffectData.Gravity;
            int[] gravity_delete_button = funEffectData.Gravity_delete;

            int[] add_button_right = funEffectData.add_button_Right;
            int[] add_button_bottom = funEffectData.add_button_Bottom;
            int[] add_button_top = funEffectData.add_button_Top;
            int[] add_button_left = funEffectData.add_button_Left;
            int[] add_button_gravity = funEffectData.add_button_Gravity;
            float[] scaling = funEffectData.scale;

            addImageViewParam(width, height, gravity, left, top, right, bottom, gravity_delete_button, delete_right, delete_bottom, delete_top, add_button_right, add_button_bottom, add_button_top, add_button_left, add_button_gravity, effect_count, scaling);
        }
    }

    public static float convertDpToPixel(float dp, Context context) {
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        // dp to pixels as dp*densityDpi/160. For example, 10dp at 320 dpi gives 20px.
        final float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Creates the views for each slot i. The PhotoView is sized as a percentage of the screen and
     * offset by dp margins. Add-button margins are screen percentages. The delete button uses
     * percentages for its right and bottom margins and the raw template value for its top margin.
     * If imagelist already holds a live bitmap for i, it is shown with the delete button;
     * otherwise the add button is shown.
     */
    private void addImageViewParam(int[] width, int[] height, int[] gravity, int[] m_left, int[] m_top, int[] m_right, int[] m_bottom,
                                   int[] gravity_delete, int[] delete_right, int[] delete_bottom, int[] delete_top, int[] add_button_right,
                                   int[] add_button_bottom, int[] add_button_top, int[] add_button_left, int[] add_button_gravity, int effect_count,
                                   float[] scaling) {
        selectCollage.setVisibility(View.GONE);

        for (int i = 0; i < effect_count; i++) {
            ViewHolder viewHolder = new ViewHolder();

            /*******************
             * Photo View       *
             *******************/
            viewHolder.imageView = new PhotoView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Percent of screen. For example, width 50 on a 1080px screen gives 540px.
            params.width = getWidth(width[i]);
            params.height = getHeight(height[i]);
            params.gravity = gravity[i];

            params.leftMargin = (int) convertDpToPixel(m_left[i], this);
            params.rightMargin = (int) convertDpToPixel(m_right[i], this);
            params.topMargin = (int) convertDpToPixel(m_top[i], this);
            params.bottomMargin = (int) convertDpToPixel(m_bottom[i], this);

            viewHolder.imageView.setLayoutParams(params);
            // The same id i goes on all three of the slot's views, so click handlers find their
            // slot in image_ref.
            viewHolder.imageView.setId(i);
            viewHolder.imageView.DragableEnable();
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(viewHolder.imageView);
            viewHolder.imageView.setMinimumScale(0.5f);
            viewHolder.imageView.setScale(scaling[i]);

            /************************
             *   ImageButton for    *
             *    Add Button        *
             ************************/

            viewHolder.add_image = new ImageButton(this);

            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            params3.gravity = add_button_gravity[i];
            params3.leftMargin = getWidth(add_button_left[i]);
            params3.rightMargin = getWidth(add_button_right[i]);
            params3.topMargin = getHeight(add_button_top[i]);
            params3.bottomMargin = getHeight(add_button_bottom[i]);

            viewHolder.add_image.setLayoutParams(params3);
            viewHolder.add_image.setId(i);
            viewHolder.add_image.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            viewHolder.add_image.setImageResource(R.drawable.add_image_button);

            viewHolder.add_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Remembers which slot is being filled before the gallery opens.
                    pos = v.getId();
                    PickImageFromGallery();
                }
            });

            /************************
             * ImageButton for cancel
             ************************/
            viewHolder.imageButton = new ImageButton(this);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params1.gravity = gravity_delete[i];
            params1.rightMargin = getWidth(delete_right[i]);
            params1.bottomMargin = getHeight(delete_bottom[i]);
            params1.topMargin = delete_top[i];
            viewHolder.imageButton.setLayoutParams(params1);

            viewHolder.imageButton.setId(i);
            viewHolder.imageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewHolder vHolder;
                    // The view id equals the slot index in image_ref.
                    vHolder = image_ref.get(v.getId());
                    vHolder.imageView.setImageBitmap(null);
                    vHolder.imageView.allowClickAble();
                    vHolder.add_image.setVisibility(View.VISIBLE);
                    vHolder.imageButton.setVisibility(View.GONE);
                    // The bitmap is recycled and its entry set to null rather than removed, so
                    // other slots keep their indices.
                    if (imagelist.size() > v.getId() && imagelist.get(v.getId()) != null && !imagelist.get(v.getId()).isRecycled()) {
                        imagelist.get(v.getId()).recycle();
                        imagelist.put(v.getId(), null);
                    }

                }
            });

            viewHolder.imageButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            viewHolder.imageButton.setImageResource(R.drawable.cross_button);

            // Reuses a photo loaded earlier for this slot index, so switching templates keeps
            // photos in slot order.
            if (imagelist.size() > i && imagelist.get(i) != null && !imagelist.get(i).isRecycled()) {
                viewHolder.imageButton.setVisibility(View.VISIBLE);
                viewHolder.add_image.setVisibility(View.GONE);
                viewHolder.imageView.setImageBitmap(imagelist.get(i));
            } else {
                viewHolder.imageView.allowClickAble();
                viewHolder.imageButton.setVisibility(View.GONE);
                viewHolder.add_image.setVisibility(View.VISIBLE);
            }

            image_ref.add(viewHolder);
        }

        // The background is added after the photo views so FrameLayout draws the frame over them;
        // the buttons are added after it to stay on top.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params2.gravity = Gravity.CENTER;
        background.setLayoutParams(params2);
        layout.addView(background);

        for (int i = 0; i < effect_count; i++) {
            layout.addView(image_ref.get(i).imageButton);
            layout.addView(image_ref.get(i).add_image);
        }
        // Ids below 1 use a bundled resource as the background. Otherwise the file at mix_list[id]
        // is decoded and scaled to the size of the magix_mix_14 drawable times the density. For
        // example, a 300x400 drawable at density 2 gives 600x800.
        if (SELECTED_EFFECT_ID < 1) {
            background.setBackgroundResource(ResourceLoader.getInstance().src_arr[SELECTED_EFFECT_ID]);
            System.out.println("Thursday.....tomas=="+SELECTED_EFFECT_ID);

        } else {
            Bitmap bm = BitmapFactory.decodeFile(mix_list.get(SELECTED_EFFECT_ID));
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.magix_mix_14);
            int bw = b.getWidth();
            int bh = b.getHeight();

            int w = (int) getScaledValue(bw);
            int h = (int) getScaledValue(bh);
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, w, h, false);

            BitmapDrawable dr = new BitmapDrawable(resizedBitmap);
            background.setBackgroundDrawable(dr);
        }
    }

    /**
     * Recycles any previous photo in slot pos, decodes the new file and shows it only if decoding
     * produced a live bitmap; the slot then swaps its add button for the delete button and stops
     * taking clicks.
     */
    private void setImageFromGallery(String path) {
        if (imagelist.size() > pos && imagelist.get(pos) != null && !imagelist.get(pos).isRecycled()) {
            imagelist.get(pos).recycle();
            imagelist.put(pos, null);
        }

        imagelist.put(pos, getBitmap(path, 0, 0));
        ViewHolder vHolder;
        vHolder = image_ref.get(pos);

        if (imagelist.get(pos) != null && !imagelist.get(pos).isRecycled()) {

            vHolder.imageView.setImageBitmap(imagelist.get(pos));
            vHolder.imageView.dissableClickAble();
            vHolder.add_image.setVisibility(View.GONE);
            vHolder.imageButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The width and height arguments are ignored; decoding is left to MyUtils.decodeFile_ with 64.
     */
    Bitmap getBitmap(String path, int width, int height) {
        File f = new File(path);
        return MyUtils.decodeFile_(f,64);
    }

    private int getWidth(int width) {
        // Integer percent of the screen, truncated. For example, 33 on 1080px gives 35640/100 =
        // 356.
        return (screen_width * width / 100);
    }

    private int getHeight(int height) {
        return (screen_height * height / 100);
    }

    @Override
    public void cancel() {
        finish();
    }
    private int selecteIndex = -1;

    @Override
    public void apply() {
        isSaved = true;
        /********************************************************************************
         * Analytics
         *******************************************************************************/
        AppAnalytics.sendSingleLogEvent(this, "Grid", "Collage", "Magix Mix Collage");
        try {
            // A missing extras bundle throws here and is caught, so only the auto-effect event is
            // skipped.
            if (getIntent().getExtras().getInt("AutoEffect") != -1) {
                AppAnalytics.sendSingleLogEvent(this, "Auto Magix", "Edit", "Magix Mix Collage via " + header.preference.getAutoEffectMode());
            }
        } catch (Exception o) {
        }

        if (selecteIndex != -1) {
            AppAnalytics.sendSingleLogEvent(this, "Collage Used", "Magix Mix Collage", selecteIndex + "");
        }
        /********************************************************************************
         * Analytics End ...
         *******************************************************************************/
        try {
            addButttonInvisible();
            deleteButttonInvisible();
            layout.buildDrawingCache();
            layout.setDrawingCacheEnabled(true);
            layout.setDrawingCacheQuality(FrameLayout.DRAWING_CACHE_QUALITY_HIGH);
            Bitmap temp = layout.getDrawingCache();
            // The cache bitmap is saved before caching is disabled and the cache destroyed.
            header.saveBitmap(temp, temp.getWidth(), temp.getHeight());
            layout.setDrawingCacheEnabled(false);
            layout.destroyDrawingCache();
            if (temp != null) {
                temp.recycle();
                temp = null;
            }
        } catch (Exception e) {
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteButttonInvisible() {
        for (int i = 0; i < image_ref.size(); i++) {
            image_ref.get(i).imageButton.setVisibility(View.INVISIBLE);
        }
    }

    private void deleteButttonVisible() {
        for (int i = 0; i < image_ref.size(); i++) {
            image_ref.get(i).imageButton.setVisibility(View.VISIBLE);
        }
    }

    private void addButttonInvisible() {
        for (int i = 0; i < image_ref.size(); i++) {
            image_ref.get(i).add_image.setVisibility(View.INVISIBLE);
        }
    }

    private void addButttonVisible() {
        for (int i = 0; i < image_ref.size(); i++) {
            image_ref.get(i).add_image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 1 with FLAG 0 is the initial multi-photo selection; a cancel result for it
     * triggers LoadData.
     */
    private void galleryStartActivity() {
        Intent intent = new Intent(MagixGrid.this, GalleryActivity.class);
        intent.putExtra("viewType","folder");
        intent.putExtra("FLAG", 0);
        startActivityForResult(intent, 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }

    /**
     * Request code 2 with FLAG 1 fills the single slot stored in pos.
     */
    private void PickImageFromGallery() {
        Intent intent = new Intent(MagixGrid.this, GalleryActivity.class);
        intent.putExtra("viewType","folder");
        intent.putExtra("FLAG", 1);
        startActivityForResult(intent, 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the result code. Any OK result fills slot pos from the "send" extra,
        // whatever the request. A cancel for request 1 decodes the shared Utility.bottom_list in
        // the background.
        switch (resultCode) {
            case RESULT_OK:
                System.out.println("<<<in this value");
                String path = data.getExtras().getString("send");
                setImageFromGallery(path);
                break;
            case RESULT_CANCELED:
                if (requestCode == 1) {
                    ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(Utility.bottom_list);
                    new LoadData().execute(list.toArray(new MediaThumb[]{}));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }




    /**
     * Shows the progress dialog, decodes each selected photo into imagelist off the UI thread,
     * then rebuilds the current template on the UI thread.
     */
    class LoadData extends AsyncTask<MediaThumb, Void, HashMap<Integer, Bitmap>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(MagixGrid.DIALOG_PROGRESS);
        }

        @Override
        protected HashMap<Integer, Bitmap> doInBackground(MediaThumb... params) {
            int k = 0;
            for (MediaThumb mediaThumb : params) {
                Bitmap bitimage = getBitmap(mediaThumb.getPath(), 0, 0);
                // Photo k goes to slot k in selection order, written straight into the shared
                // imagelist.
                imagelist.put(k, bitimage);
                k++;
            }
            return imagelist;
        }

        @Override
        protected void onPostExecute(HashMap<Integer, Bitmap> result) {
            super.onPostExecute(result);
            dismissDialog(DIALOG_PROGRESS);

            // An id of -1 falls back to bundled template 0 of group 0 and records 0 as the
            // selection; any other id rebuilds its own template.
            if (SELECTED_EFFECT_ID < 3) {
                if (SELECTED_EFFECT_ID != -1) {
                    getFunEffect(SELECTED_EFFECT_ID,gr);
                } else {
                    getFunEffect(0,0);
                    SELECTED_EFFECT_ID = 0;
                }
            } else {

                if (SELECTED_EFFECT_ID != -1) {
                    getFunEffect(SELECTED_EFFECT_ID,gr);
                }
            }
        }
    }

    /**
     * Clears the shared static selection list and recycles every live bitmap for keys 0..size-1
     * before emptying the map.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utility.bottom_list.clear();
        for (int i = 0; i < imagelist.size(); i++) {
            if (imagelist.get(i) != null && !imagelist.get(i).isRecycled()) {
                imagelist.get(i).recycle();
            }
        }
        imagelist.clear();
    }

    /**
     * The three views of one slot; all carry the slot index as their id.
     */
    static class ViewHolder {
        public PhotoView imageView;
        public ImageButton imageButton;
        public ImageButton add_image;
    }

    private void startFromAutoEffect() {
        // An id already set when the screen opens means a template was chosen upfront, so the
        // gallery step is skipped and the selected photos load directly.
        if (this.SELECTED_EFFECT_ID != -1) {
            isFirstTime = false;
            adapter.setposition(this.SELECTED_EFFECT_ID);
            if (layout != null && layout.getChildCount() > 0)
                layout.removeAllViews();
            ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(Utility.bottom_list);
            new LoadData().execute(list.toArray(new MediaThumb[]{}));
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

     @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setposition(position);
        adapter.notifyDataSetChanged();

        // Positions inside src_arr are bundled templates of group 0. For later positions only the
        // id is recorded, and the layout is cleared without a rebuild when photos already exist.
        if (position < ResourceLoader.getInstance().src_arr.length) {
            if (layout != null && layout.getChildCount() > 0)
                layout.removeAllViews();
            gr = 0;
            selecteIndex = position;
            SELECTED_EFFECT_ID = position;
            if (isFirstTime || Utility.bottom_list.size() == 0) {
                isFirstTime = false;
                galleryStartActivity();
            } else {

                if (layout != null && layout.getChildCount() > 0)
                    layout.removeAllViews();
                 getFunEffect(position,0);
            }

        } else {

            if (layout != null && layout.getChildCount() > 0)
                layout.removeAllViews();
            selecteIndex = position;
            SELECTED_EFFECT_ID = position;
            if (isFirstTime || Utility.bottom_list.size() == 0) {
                isFirstTime = false;
                galleryStartActivity();
            } else {

                if (layout != null && layout.getChildCount() > 0)
                    layout.removeAllViews();

            }
        }
        adapter.notifyDataSetChanged();
    }
}
