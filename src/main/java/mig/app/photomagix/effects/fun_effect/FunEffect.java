/*
 * Builds a photo-collage effect screen: a template's layout arrays place draggable, zoomable
 * PhotoView slots, a frame image and per-slot add and delete buttons into one FrameLayout. The
 * first slot gets the loaded source photo; the user fills the other slots from the gallery, clears
 * them, and zooms the selected one from a seek bar in the sliding drawer. Templates come either
 * from the bundled FunEffectList (getFunEffect, addImageViewParam) or from server pack data in
 * co_ordinate (getFunEffectFromserver, addImageViewParam1). The bitmap array and the image_ref
 * list are rebuilt together for each template and share one index, which is also each slot's view
 * id. apply() renders the FrameLayout's drawing cache into the saved image.
 */
package mig.app.photomagix.effects.fun_effect;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.app.analytics.AppAnalytics;
import com.facebook.AppEventsLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import it.sephiroth.android.library.widget.ExpandableHListView;

import java.io.File;
import java.util.ArrayList;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.LoadImage;
import mig.my.photoview.PhotoView;

public class FunEffect extends FunEffetctFooterListView implements AdapterView.OnItemClickListener {

    /**
     * Request code passed to startActivityForResult; onActivityResult only handles a picked image
     * when the result carries this code.
     */
    private static final int PICK_IMAGE = 10;
    /**
     * Static, so it outlives this activity: when true, onCreate skips loading the source image.
     * onItemClick sets it back to false.
     */
    public static boolean isFlag = false;
    /**
     * Static flag that onItemClick sets to true on every footer click.
     */
    public static boolean isConnectFound = true;
    /**
     * Static flag set to true once apply() runs.
     */
    public static boolean isSaved = false;
    private ImageView background;
    private FrameLayout layout;
    /**
     * Bundled resource ids as strings, followed by the file paths of one server pack. An index
     * equal to the bundled count plus a child position therefore lands on that pack's entry.
     */
    ArrayList<String> mix_list;
    private DisplayImageOptions options;
    protected ProgressHUD progressHUD_fun;
    /**
     * Screen size in pixels, read in onCreate. getWidth and getHeight turn template percentages
     * into pixels with it.
     */
    private int screen_width = 0, screen_height = 0;
    /**
     * One holder per slot of the current template; list index equals slot index and view id. It is
     * cleared and refilled each time a template is built.
     */
    private ArrayList<ViewHolder> image_ref = new ArrayList<ViewHolder>();
    /**
     * Slot waiting for a gallery result, set from the clicked add button's id before the picker
     * starts.
     */
    private int pos = 0;
    /**
     * Per-slot photos, reallocated to the template's slot count on each rebuild with only index 0
     * carried over. So slot 0 always holds the source photo.
     */
    public Bitmap[] bitmap;
    /**
     * Index of the last bundled template chosen in onItemClick, used only for analytics in
     * apply(); -1 until one is chosen.
     */
    private int selecteIndex = -1;

    MigDrawer.OnDrawerOpenListener onDrawerOpenListener = new MigDrawer.OnDrawerOpenListener() {
        // Turns the selected PhotoView's scale back into a seek position, the reverse of
        // OnSeekChange (progress = scale × 3). Scale 1.0 gives (int)9 / 3 = 3; scale 1.5 gives
        // (int)13.5 = 13, 13 / 3 = 4. That maps back to 1.33, so the round trip is not exact.
        @Override
        public void onDrawerOpened() {
            int value = (int) (image_ref.get(PhotoView.getSelectedIndex()).imageView.getScale() * 9) / 3;
            funEffectSetting.zoom_setting.setProgress(value);
        }
    };

    MigDrawer.OnDrawerCloseListener onDrawerCloseListener = new MigDrawer.OnDrawerCloseListener() {
        // Closing the drawer needs no action; the listener is set so both drawer events are wired.
        @Override
        public void onDrawerClosed() {
        }
    };
    /**
     * Handler used to load image
     */
    private LoadImage loadImage = new LoadImage(this, new LoadImage.ImageLoadCallback() {

        // A failed load leaves the screen unchanged; no template is built.
        @Override
        public void onLoadFailed(final String message) {
        }

        // Builds the template for the preselected effect, or template 0 when SELECTED_EFFECT_ID is
        // -1. It then puts that template's bundled frame image from src_arr on the freshly created
        // background view. The order matters: getFunEffect replaces the background field, so the
        // frame must be set afterwards.
        @Override
        public void onLoadComplete(final Bitmap bitmap) {
            if (SELECTED_EFFECT_ID != -1) {
                getFunEffect(SELECTED_EFFECT_ID, bitmap);
                background.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), ResourceLoader.getInstance().src_arr[SELECTED_EFFECT_ID])));
            } else {
                getFunEffect(0, bitmap);
                background.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), ResourceLoader.getInstance().src_arr[0])));
            }
        }
    });
    private boolean isPause = false;


    /**
     * Inflates the effect layout into the stub first, because the template builders look up
     * R.id.backlayout inside it. Screen size is read before the asynchronous load starts, so the
     * percentage sizing is ready when the callback builds the first template.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewStub stub = (ViewStub) findViewById(R.id.viewStub1);
        stub.setLayoutResource(R.layout.funeffect_main);
        stub.inflate();

        Display display = getWindowManager().getDefaultDisplay();
        screen_height = display.getHeight();
        screen_width = display.getWidth();

        // When loading, the execute argument depends only on whether BitmapUri holds an edited
        // path.
        if (!isFlag) {
            // Load image, decode it to Bitmap and return Bitmap to callback
            loadImage.execute(new Integer[]{BitmapUri.getmEditedPath() != null ? 15 : 12});
        }

        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderNew.initImageLoader(this);
        }
        // Custom displayer: a server frame image goes onto the target's background instead of its
        // image content, so any slot photos it overlays stay in place. The progress dialog is
        // cancelled once a non-null bitmap arrives. Images are cached on disc and decoded as
        // RGB_565, two bytes per pixel.
        options = new DisplayImageOptions.Builder().displayer(new BitmapDisplayer() {
            @Override
            public Bitmap display(final Bitmap bitmap, final ImageView imageView) {
                if (bitmap != null) {
                    imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                    progressHUD_fun.cancel();
                }
                return null;
            }
        })
                .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
        listview.setOnItemClickListener(this);
        horizontalListViewdown.setOnChildClickListener(new ExpandableHListView.OnChildClickListener() {
            // A child click in the expandable pack list applies the server template at that group
            // and child. Returning true marks the click as consumed.
            @Override
            public boolean onChildClick(ExpandableHListView parent, View v, int groupPosition, int childPosition, long id) {

                applyforfolder(groupPosition, childPosition);
                return true;
            }
        });
        funEffectSetting.setMySeekChange(new FunEffectSetting.MySeekChange() {

            // No action is needed when a drag starts; only progress changes rescale.
            public void onSeekStart(SeekBar seekBar) {
            }

            // Maps seek progress to scale as progress × 3 / 9: progress 3 gives 1.0 and progress 6
            // gives 2.0. The result goes to the PhotoView whose index PhotoView.getSelectedIndex()
            // reports, which must be a valid index into image_ref.
            @Override
            public void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser) {
                int count = 0;
                count = seekBar.getProgress();
                float scaleing = (count * 3) / 9.0f;
                image_ref.get(PhotoView.getSelectedIndex()).imageView.setScale(scaleing);
            }
        });

        slidingDrawer.setOnDrawerOpenListener(onDrawerOpenListener);
        slidingDrawer.setOnDrawerCloseListener(onDrawerCloseListener);


    }

    /**
     * Applies a server pack template, then sets the frame decoded from the pack's file. Example:
     * with 10 bundled effects and childp 2, n is 12, the pack's third path. bitmap must already
     * hold the source photo in slot 0, because it is passed on as the new template's first image.
     */
    private void applyforfolder(int groupp, int childp) {
        mix_list = new ArrayList<String>();
        int[] temp_arr = ResourceLoader.getInstance().src_arr;
        for (int i = 0; i < temp_arr.length; i++) {
            mix_list.add(String.valueOf(temp_arr[i]));
        }
        mix_list.addAll(arrayList_forpackssrc.get(groupp));
        // The dialog is shown and dismissed within this same synchronous call.
        progressHUD_fun = ProgressHUD.show(this, "Please wait ...", true, false);
        int n = temp_arr.length + childp;
        // Highlights the chosen child in the pack list.
        expListAdapter.setposition(childp);
        expListAdapter.notifyDataSetChanged();
        // The new template adds all its views to this same layout. Without clearing first, the old
        // slots and buttons would stay stacked under the new ones.
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        getFunEffectFromserver(groupp, childp, bitmap[0]);
        Bitmap bm = BitmapFactory.decodeFile(mix_list.get(n));
        // The bundled effect_fun_0 frame is decoded only for its size; the pack frame is resized
        // to that size times screen density.
        Bitmap b = BitmapFactory.decodeResource(this.getResources(), R.drawable.effect_fun_0);
        int bw = b.getWidth();
        int bh = b.getHeight();
        int w = 0;
        int h = 0;
        // Example: a 300 px wide reference at density 2.0 gives a 600 px frame width.
        w = (int) getScaledValue(bw);
        h = (int) getScaledValue(bh);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, w, h, false);
        BitmapDrawable dr = new BitmapDrawable(resizedBitmap);
        background.setBackgroundDrawable(dr);
        progressHUD_fun.dismiss();
    }

    /**
     * Multiplies by the display density factor, e.g. 1.5 × 100 = 150. The value is printed to
     * standard output on each call.
     */
    private float getScaledValue(float value) {
        float density = this.getResources().getDisplayMetrics().density;
        System.out.println("density is = " + density);
        return value * density;
    }

    /**
     * Same rebuild as getFunEffect, but the template comes from the server list for group gpos at
     * index pos, and the bundled adapter selection is not moved. The template must have at least
     * one slot, since slot 0 is always written.
     */
    private void getFunEffectFromserver(int gpos, int pos, Bitmap mybitmap) {
        adapter.notifyDataSetChanged();
        slidingDrawer.close();
        image_ref.clear();
        // param length from model class
        ArrayList<FunEffectDataJsonNew> setco = new ArrayList<FunEffectDataJsonNew>();
        setco.addAll(co_ordinate.get(gpos));

        FunEffectDataJsonNew fundata = setco.get(pos);
        int effect_count = fundata.effect_count;
        int[] left = fundata.Left;
        int[] top = fundata.Top;
        int[] right = fundata.Right;
        int[] bottom = fundata.Bottom;
        int[] width = fundata.Width;
        int[] height = fundata.Height;
        int[] delete_right = fundata.delete_right_margin;
        int[] delete_bottom = fundata.delete_bottom_margin;
        int[] delete_top = fundata.delete_top_margin;
        int[] gravity = fundata.Gravity;
        int[] gravity_delete_button = fundata.Gravity_delete;
        int[] add_button_right = fundata.add_button_Right;
        int[] add_button_bottom = fundata.add_button_Bottom;
        int[] add_button_top = fundata.add_button_Top;
        int[] add_button_left = fundata.add_button_Left;
        int[] add_button_gravity = fundata.add_button_Gravity;
        // A fresh array drops every gallery photo from the old template; only the passed source
        // bitmap survives, in slot 0.
        bitmap = new Bitmap[effect_count];
        bitmap[0] = mybitmap;
        float[] scaling = fundata.scale;
        // A new background view is created on each rebuild; the caller has already removed the
        // previous one from the layout.
        background = new ImageView(this);
        layout = (FrameLayout) findViewById(R.id.backlayout);
        addImageViewParam1(width, height, gravity, left, top, right, bottom,
                gravity_delete_button, delete_right, delete_bottom,
                delete_top, add_button_right, add_button_bottom, add_button_top,
                add_button_left, add_button_gravity, effect_count, scaling);
    }

    /**
     * Creates three views per slot, builds the server template with the same layout rules as
     * addImageViewParam, and also prints each slot's starting scale. All arrays must have at least
     * effect_count entries.
     */
    private void addImageViewParam1(int[] width, int[] height, int[] gravity,
                                    int[] m_left, int[] m_top, int[] m_right, int[] m_bottom,
                                    int[] gravity_delete, int[] delete_right, int[] delete_bottom,
                                    int[] delete_top, int[] add_button_right, int[] add_button_bottom,
                                    int[] add_button_top, int[] add_button_left, int[] add_button_gravity,
                                    int effect_count, float[] scaling) {
        // Slot size is a percentage of the screen; margins are dp converted to pixels. Each
        // PhotoView is draggable, crops to fill, may zoom down to half size and starts at the
        // template's scale.
        for (int i = 0; i < effect_count; i++) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imageView = new PhotoView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = getWidth(width[i]);
            params.height = getHeight(height[i]);
            params.gravity = gravity[i];
            params.leftMargin = (int) convertDpToPixel(m_left[i], this);
            params.rightMargin = (int) convertDpToPixel(m_right[i], this);
            params.topMargin = (int) convertDpToPixel(m_top[i], this);
            params.bottomMargin = (int) convertDpToPixel(m_bottom[i], this);
            viewHolder.imageView.setLayoutParams(params);
            // The same id i goes on the slot's PhotoView, add button and delete button. The click
            // handlers read it back as the index into image_ref and bitmap.
            viewHolder.imageView.setId(i);
            viewHolder.imageView.DragableEnable();
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(viewHolder.imageView);
            viewHolder.imageView.setMinimumScale(0.5f);
            viewHolder.imageView.setScale(scaling[i]);
            System.out.println("<<<<<<<<<<<<<<<" + scaling[i]);
            viewHolder.add_image = new ImageButton(this);
            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params3.gravity = add_button_gravity[i];
            params3.leftMargin = (int) convertDpToPixel(add_button_left[i], this);
            params3.rightMargin = (int) convertDpToPixel(add_button_right[i], this);
            params3.topMargin = (int) convertDpToPixel(add_button_top[i], this);
            params3.bottomMargin = (int) convertDpToPixel(add_button_bottom[i], this);
            viewHolder.add_image.setLayoutParams(params3);
            viewHolder.add_image.setId(i);
            viewHolder.add_image.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            viewHolder.add_image.setImageResource(R.drawable.add_image_button);
            viewHolder.add_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Remembers the slot before the picker opens; setImageFromGallery writes into
                    // bitmap[pos] when the result returns.
                    pos = v.getId();
                    pickImageFromGallery();
                }

            });
            viewHolder.imageButton = new ImageButton(this);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.gravity = gravity_delete[i];
            // The delete button's right and bottom margins are screen percentages, while its top
            // margin is used as raw pixels.
            params1.rightMargin = getWidth(delete_right[i]);
            params1.bottomMargin = getHeight(delete_bottom[i]);
            params1.topMargin = delete_top[i];
            viewHolder.imageButton.setLayoutParams(params1);
            viewHolder.imageButton.setId(i);
            viewHolder.imageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clears the slot's picture, makes the view clickable again and swaps the
                    // delete button for the add button.
                    ViewHolder vHolder = image_ref.get(v.getId());
                    vHolder.imageView.setImageBitmap(null);
                    vHolder.imageView.allowClickAble();
                    vHolder.add_image.setVisibility(View.VISIBLE);
                    vHolder.imageButton.setVisibility(View.GONE);
                }
            });
            viewHolder.imageButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            viewHolder.imageButton.setImageResource(R.drawable.cross_button);
            // Only slot 0 starts filled, so it shows the delete button. Empty slots are clickable
            // and show the add button.
            if (bitmap[i] != null) {
                viewHolder.imageButton.setVisibility(View.VISIBLE);
                viewHolder.add_image.setVisibility(View.GONE);
                viewHolder.imageView.setImageBitmap(bitmap[i]);
            } else {
                viewHolder.imageView.allowClickAble();
                viewHolder.imageButton.setVisibility(View.GONE);
                viewHolder.add_image.setVisibility(View.VISIBLE);
            }
            image_ref.add(viewHolder);

        }
        // Children of a FrameLayout draw in insertion order. The photos are added first, the frame
        // next and the buttons last, so the frame covers the photos and the buttons stay on top.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        background.setLayoutParams(params2);
        layout.addView(background);
        for (int i = 0; i < effect_count; i++) {
            layout.addView(image_ref.get(i).imageButton);
            layout.addView(image_ref.get(i).add_image);
        }
    }

    /**
     * Rebuilds the screen for bundled template pos: it marks that item in the footer adapter,
     * closes the drawer and resets the slot list. The new bitmap array keeps only mybitmap in slot
     * 0. The caller must clear the layout first and set the frame on the new background
     * afterwards.
     */
    private void getFunEffect(int pos, Bitmap mybitmap) {
        adapter.setposition(pos);
        adapter.notifyDataSetChanged();
        slidingDrawer.close();
        image_ref.clear();
        // param length from model class
        FunEffectData fundata = FunEffectList.getFunEffect(pos);
        int effect_count = fundata.effect_count;
        int[] left = fundata.Left;
        int[] top = fundata.Top;
        int[] right = fundata.Right;
        int[] bottom = fundata.Bottom;
        int[] width = fundata.Width;
        int[] height = fundata.Height;
        int[] delete_right = fundata.delete_right_margin;
        int[] delete_bottom = fundata.delete_bottom_margin;
        int[] delete_top = fundata.delete_top_margin;
        int[] gravity = fundata.Gravity;
        int[] gravity_delete_button = fundata.Gravity_delete;
        int[] add_button_right = fundata.add_button_Right;
        int[] add_button_bottom = fundata.add_button_Bottom;
        int[] add_button_top = fundata.add_button_Top;
        int[] add_button_left = fundata.add_button_Left;
        int[] add_button_gravity = fundata.add_button_Gravity;
        bitmap = new Bitmap[effect_count];
        bitmap[0] = mybitmap;
        float[] scaling = fundata.scale;
        background = new ImageView(this);
        layout = (FrameLayout) findViewById(R.id.backlayout);
        addImageViewParam(width, height, gravity, left, top, right, bottom,
                gravity_delete_button, delete_right, delete_bottom,
                delete_top, add_button_right, add_button_bottom, add_button_top,
                add_button_left, add_button_gravity, effect_count, scaling);
    }


    /**
     * For Converting Dp to pixel
     *
     * @param dp      value
     * @param context
     * @return pixel value
     */
    public static float convertDpToPixel(float dp, Context context) {
        // Scales by densityDpi / 160, the baseline density: at 320 dpi, 10 dp becomes 20 px.
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Creates three views per slot and builds the bundled template. Every layout array must have
     * at least effect_count entries.
     */
    private void addImageViewParam(int[] width, int[] height, int[] gravity,
                                   int[] m_left, int[] m_top, int[] m_right, int[] m_bottom,
                                   int[] gravity_delete, int[] delete_right, int[] delete_bottom,
                                   int[] delete_top, int[] add_button_right, int[] add_button_bottom,
                                   int[] add_button_top, int[] add_button_left, int[] add_button_gravity,
                                   int effect_count, float[] scaling) {
        // Slot size comes from screen percentages and margins from dp. The view is made draggable,
        // crop-scaled, given a 0.5 minimum zoom and set to its template scale.
        for (int i = 0; i < effect_count; i++) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imageView = new PhotoView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = getWidth(width[i]);
            params.height = getHeight(height[i]);
            params.gravity = gravity[i];
            params.leftMargin = (int) convertDpToPixel(m_left[i], this);
            params.rightMargin = (int) convertDpToPixel(m_right[i], this);
            params.topMargin = (int) convertDpToPixel(m_top[i], this);
            params.bottomMargin = (int) convertDpToPixel(m_bottom[i], this);
            viewHolder.imageView.setLayoutParams(params);
            // The shared id i lets the add and delete handlers find this slot in image_ref and
            // bitmap.
            viewHolder.imageView.setId(i);
            viewHolder.imageView.DragableEnable();
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(viewHolder.imageView);
            viewHolder.imageView.setMinimumScale(0.5f);
            viewHolder.imageView.setScale(scaling[i]);
            viewHolder.add_image = new ImageButton(this);
            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params3.gravity = add_button_gravity[i];
            params3.leftMargin = (int) convertDpToPixel(add_button_left[i], this);
            params3.rightMargin = (int) convertDpToPixel(add_button_right[i], this);
            params3.topMargin = (int) convertDpToPixel(add_button_top[i], this);
            params3.bottomMargin = (int) convertDpToPixel(add_button_bottom[i], this);
            viewHolder.add_image.setLayoutParams(params3);
            viewHolder.add_image.setId(i);
            viewHolder.add_image.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            viewHolder.add_image.setImageResource(R.drawable.add_image_button);
            viewHolder.add_image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Records which slot the picked image is for, read in setImageFromGallery.
                    pos = v.getId();
                    pickImageFromGallery();
                }

            });
            viewHolder.imageButton = new ImageButton(this);
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.gravity = gravity_delete[i];
            // Right and bottom margins are screen percentages; the top margin is taken as raw
            // pixels.
            params1.rightMargin = getWidth(delete_right[i]);
            params1.bottomMargin = getHeight(delete_bottom[i]);
            params1.topMargin = delete_top[i];
            viewHolder.imageButton.setLayoutParams(params1);
            viewHolder.imageButton.setId(i);
            viewHolder.imageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Resets the slot to empty: no picture, clickable, add button shown and delete
                    // button hidden.
                    ViewHolder vHolder = image_ref.get(v.getId());
                    vHolder.imageView.setImageBitmap(null);
                    vHolder.imageView.allowClickAble();
                    vHolder.add_image.setVisibility(View.VISIBLE);
                    vHolder.imageButton.setVisibility(View.GONE);
                }
            });
            viewHolder.imageButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            viewHolder.imageButton.setImageResource(R.drawable.cross_button);
            // A slot with a bitmap (slot 0 on a fresh build) shows it with a delete button; the
            // others wait for a pick.
            if (bitmap[i] != null) {
                viewHolder.imageButton.setVisibility(View.VISIBLE);
                viewHolder.add_image.setVisibility(View.GONE);
                viewHolder.imageView.setImageBitmap(bitmap[i]);
            } else {
                viewHolder.imageView.allowClickAble();
                viewHolder.imageButton.setVisibility(View.GONE);
                viewHolder.add_image.setVisibility(View.VISIBLE);
            }
            image_ref.add(viewHolder);
        }
        // The frame is centred at full width and added after the photos, so it draws over them.
        // The buttons are added last so they stay tappable above it.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        background.setLayoutParams(params2);
        layout.addView(background);
        for (int i = 0; i < effect_count; i++) {
            layout.addView(image_ref.get(i).imageButton);
            layout.addView(image_ref.get(i).add_image);
        }
    }

    /**
     * Opens the media store image picker; the answer returns to onActivityResult with PICK_IMAGE.
     */
    private void pickImageFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, PICK_IMAGE);
    }

    /**
     * Resolves the returned content URI to a file path through the MediaStore DATA column. It
     * recycles the slot's previous bitmap, decodes the new file and shows it. The slot is then
     * made non-clickable, with the delete button shown instead of add.
     */
    private void setImageFromGallery(final Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[1]);
        String path = cursor.getString(columnIndex);
        cursor.close();
        if (bitmap[pos] != null && !bitmap[pos].isRecycled())
            bitmap[pos].recycle();
        bitmap[pos] = getBitmap(path, 0, 0);
        ViewHolder vHolder = image_ref.get(pos);
        vHolder.imageView.setImageBitmap(bitmap[pos]);
        vHolder.imageView.dissableClickAble();
        vHolder.add_image.setVisibility(View.GONE);
        vHolder.imageButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled; a cancelled pick leaves the slot as it was.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == PICK_IMAGE) {
                    setImageFromGallery(data);
                }
                break;

        }
    }

    /**
     * Decodes through MyUtils.decodeFile_ and returns null if it throws.
     */
    Bitmap getBitmap(final String path, final int width, final int height) {
        Bitmap bitmap = null;
        try {
            bitmap = MyUtils.decodeFile_(new File(path), 32);
        } catch (final Exception ex) {
        }
        return bitmap;
    }


    /**
     * The three views of one slot: the zoomable photo, its delete button and its add button.
     */
    static class ViewHolder {
        public PhotoView imageView;
        public ImageButton imageButton;
        public ImageButton add_image;
    }


    /**
     * Converts a percentage of screen width to pixels: 50 on a 720 px screen gives 360.
     */
    private int getWidth(int width) {
        return (screen_width * width) / 100;
    }

    /**
     * Converts a percentage of screen height to pixels: 25 on a 1280 px screen gives 320.
     */
    private int getHeight(int height) {
        return (screen_height * height) / 100;
    }

    /**
     * Handles what happens after the user presses cancel button
     */
    @Override
    public void cancel() {
        // Closes the screen without saving.
        finish();
    }

    /**
     * Handles what happens after the user presses apply button
     */
    @Override
    public void apply() {
        // Logs analytics, then hides the delete buttons so they are not captured. It renders the
        // whole FrameLayout from its drawing cache and hands the bitmap to header.saveBitmap with
        // its own size. The cache is disabled and destroyed afterwards and the rendered bitmap
        // recycled. Any exception is swallowed.
        try {
            AppAnalytics.sendSingleLogEvent(this, "Effects", "Effects", "Stardom");
            if (SELECTED_EFFECT_ID != -1) {
                AppAnalytics.sendSingleLogEvent(this, "Auto Magix", "Edit", "Stardom via " + header.preference.getAutoEffectMode());
            }
            if (selecteIndex != -1) {
                AppAnalytics.sendSingleLogEvent(this, "Effects Used", "Stardom", "" + selecteIndex);
            }
            isSaved = true;
            // INVISIBLE keeps the buttons' space, so the layout does not reflow before the
            // capture.
            deleteButttonInvisible();
            layout.buildDrawingCache();
            layout.setDrawingCacheEnabled(true);
            layout.setDrawingCacheQuality(1024 * 1024);
            Bitmap temp = layout.getDrawingCache();
            header.saveBitmap(temp, temp.getWidth(), temp.getHeight());
            layout.setDrawingCacheEnabled(false);
            layout.destroyDrawingCache();
            if (temp != null) {
                temp.recycle();
            }
        } catch (Exception e) {
        } finally {
            // Runs whether saving succeeded or threw, setting every slot's delete button to
            // VISIBLE.
            deleteButttonVisible();
        }

    }


    /**
     * Hides each slot's delete button for the capture in apply().
     */
    private void deleteButttonInvisible() {
        for (int i = 0; i < image_ref.size(); i++) {
            image_ref.get(i).imageButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows each slot's delete button again after the capture.
     */
    private void deleteButttonVisible() {
        for (int i = 0; i < image_ref.size(); i++) {
            image_ref.get(i).imageButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Activates the Facebook event logger, ignoring any failure. When isPause is set, it builds
     * and notifies a new PackAdapter, then clears the flag.
     */
    @Override
    protected void onResume() {
        try {
            AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
        } catch (Exception ex) {
        }
        if (isPause) {
            PackAdapter adapter = new PackAdapter(this);
            adapter.notifyDataSetChanged();
            isPause = false;
        }
        System.out.println("anilpankajmethod....onresume()FunEffect");
        super.onResume();
    }

    @Override
    public void onStart() {
        // Opens the analytics session; onStop closes it.
        super.onStart();
        AppAnalytics.startSession(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the analytics session opened in onStart.
        AppAnalytics.stopSession(this);
    }

    /**
     * Handles a click on a footer list item: applies a bundled effect or loads a server effect image
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Positions below the bundled count rebuild the screen from that bundled template. Any
        // other position loads a frame image from the server into the current background; the
        // dialog stays up until the displayer or loading listener closes it.
        progressHUD_fun = ProgressHUD.show(this, "Please wait ...", true, false);
        isFlag = false;
        mix_list = null;
        adapter.setposition(position);
        try {
            // The layout is cleared only when a bundled template will rebuild it. Server frames
            // are swapped onto the existing background, keeping the current slots and photos.
            if (layout.getChildCount() != 0 && position < ResourceLoader.getInstance().src_arr.length) {
                if (layout.getChildCount() > 0) {
                    layout.removeAllViews();
                }
            }
            isConnectFound = true;
            if (position < ResourceLoader.getInstance().src_arr.length) {
                selecteIndex = position;
                // Reuses the current source photo in slot 0 for the new template.
                getFunEffect(position, bitmap[0]);
                background.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), ResourceLoader.getInstance().src_arr[position])));
                System.out.println("<<< size of......................src_length..." + background);
                progressHUD_fun.dismiss();
            } else if (mix_list != null && position < mix_list.size()) {
                progressHUD_fun.dismiss();
            } else {
                // Builds the server image URL from the base URL, the current module and submodule,
                // and the thumbnail name at this footer position, with a .png suffix.
                String url = new String(ServerDataHandler.BASEURL + ModuleManager.getInstance().getModule() + "/" + ModuleManager.getInstance().getSubModule() + "/src-s/" + thumb_footer_list.get(position) + ".png");
                header.setMyContext(this);
                header.setProgressHUD(progressHUD_fun);
                ImageLoader.getInstance().displayImage(url, background, options, header.imageLoadingListener);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // On any failure the dialog is dismissed so the screen does not stay blocked.
            progressHUD_fun.dismiss();
        }
    }

}
