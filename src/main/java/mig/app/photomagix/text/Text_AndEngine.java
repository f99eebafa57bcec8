/*
 * Hosts an AndEngine scene where text or callout bitmaps sit over a photo and are dragged,
 * pinched, rotated or removed by touch, and the result is then captured. The background bitmap
 * loaded in onCreateEngineOptions sets the camera size. onCreateScene builds a background sprite
 * and one sprite per entry of the static bitmapsList, and one shared frame with rotate and close
 * handles follows whichever sprite is selected. Touches go either to each callout sprite's own
 * handler or to the scene listener, and both share the selection index, mode and flags. Sprite
 * placements are saved to Getter_Setter before textures are unloaded on pause or preview, and are
 * restored from it when they are reloaded.
 */
package mig.app.photomagix.text;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;
import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.blank.BitmapTextureAtlasSource;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.effects.ghost_effects.Bitmap_To_Texture;
import mig.app.photomagix.effects.ghost_effects.Getter_Setter;
import mig.app.photomagix.effects.ghost_effects.UndoRedoCounter;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FixedResolutionPolicy;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

public class Text_AndEngine extends SimpleBaseGameActivity implements IOnAreaTouchListener, HeaderMaster.Action {

    /**
     * Dialog id handled by onCreateDialog, which shows a ProgressHUD for it.
     */
    private static final int DIALOG_PROGRESS = 1;
    private BitmapTextureAtlas mControlBitmapTextureAtlas;

    private ITiledTextureRegion mCloseTextureRegion;
    private ITiledTextureRegion mRotateTextureRegion;
    private ITextureRegion mTransTextureRegion;
    private Sprite transSprite;
    /**
     * Last touch point seen while dragging; Drag moves the sprite by the offset from here and then
     * resets it to the new point.
     */
    private PointF start = new PointF();
    /**
     * Callout sprites in the same order as bitmapsList and mMainBitmapTextureAtlas, so index i in
     * each list refers to the same callout; close and unloadTexture remove the same index from
     * both lists.
     */
    private ArrayList<Sprite> mainSprite = new ArrayList<Sprite>();
    private int sceneX;
    private int sceneY;
    private int sceneWidth;
    private int sceneHeight;
    private Sprite bgSprite;
    private Scene mScene;
    private float centerX;
    private float centerY;
    private BitmapTextureAtlas mBgTextureAtlas;
    /**
     * Index into mainSprite and bitmapsList of the sprite that touches act on; -1 tells
     * unloadTexture not to remove the bitmap.
     */
    private int indexOfSelectedSprite;
    private TiledSprite rotateSprite;
    private TiledSprite closeSprite;
    private float scale = 1.0f;
    private float oldDist = 1f;
    private float d = 0f;
    private float newRot = 0f;
    private boolean isControlSel;
    private boolean isSpriteSel;
    private boolean isPointerOnSprite;
    private boolean isSceneDown;
    /**
     * Index of the topmost callout sprite; setGetterSetter saves entries 0 through this index.
     */
    private int indexOfLastSprite;
    private int camera_Width = 480;
    private int camera_Height = 800;
    private HeaderMaster headerMaster;
    private ScreenCapture screenCapture;
    /**
     * Touch mode shared by both touch handlers: 1 drags the selected sprite, 2 scales and rotates
     * it, 0 does nothing on move.
     */
    private int mode = 0;//0-none 1-drag 2-zoom
    private DisplayMetrics dm;
    private Camera mCamera;
    /**
     * Set once callOnPause has unloaded the textures; it stops a second unload and tells onResume
     * to rebuild the scene.
     */
    private boolean isPause = false;
    /**
     * True until createSprites has built the frame and the rotate and close handles, which are
     * created once and reused for every callout.
     */
    private boolean isFirst = true;
    /**
     * Per-callout history of placement snapshots (x, y, scale, rotation as strings), keyed by the
     * bitmap itself rather than by index, so keys stay valid when indices shift.
     */
    private Map<Bitmap, UndoRedoCounter> undoRedoMap = new HashMap<Bitmap, UndoRedoCounter>();
    private int[] callouts;
    private Bitmap bgBitmap;
    /**
     * Thumbnail position last picked from the callout strip, or -1 if none; apply reports it to
     * analytics.
     */
    public static int selecteIndex = -1;
    private ArrayList<BitmapTextureAtlas> mMainBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
    /**
     * Static list of callout bitmaps, filled in onCreateResources from
     * Getter_Setter.getCalloutBitmaps; each entry becomes one sprite in loadTextureFromSource.
     */
    public static ArrayList<Bitmap> bitmapsList = new ArrayList<Bitmap>();
    private TextView textView;
    private ImageView[] calloutsThumbs;
    private LinearLayout mainlinearLayout;
    private View vv;
    private ImageView imageView;
    private boolean isTextCallout;
    private String selectedSubModule;
    private ImageView button_preview;
    /**
     * Set by apply when the scene is captured.
     */
    public static boolean isSaved = false;
    private boolean isComingFromMenu123 = true;
    private LinearLayout addImageViewInLinearLAyout;

    private HorizontalListView horizontalListView;
    /**
     * Message 0, sent 500 ms after the callout strip is set up, clears the highlighted thumbnail
     * in the adapter.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                adapter.setposition(-1);
                adapter.notifyDataSetChanged();
            }
        }

        ;
    };

    private Layout_Thumb_Adapter adapter;
    private ArrayList<String> selectedServerThumbList;
    private ProgressHUD progressHUD;
    private boolean empty_check_serverImage = false;
    public ProgressHUD dialog = null;
    private ArrayList<String> thumb_footer_list;
    private Button btn_more1;

    @Override
    public void onCreate(Bundle pSavedInstanceState) {

        super.onCreate(pSavedInstanceState);

    }
    @Override
    public EngineOptions onCreateEngineOptions() {

        // requestWindowFeature only takes effect before a content view is set, so it goes here
        // rather than in onSetContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Display d = getWindowManager().getDefaultDisplay();
        dm = new DisplayMetrics();
          d.getMetrics(dm);
        int statusbarheight = Utility.getStatusBarHeight(this);
        int actionbarheight =(int) getResources().getDimension(R.dimen.actionbarheight);
        // get the height in pixel that you want to remove from the full screen height
        // plus a constant padding for the text menu buttons
        int pix = statusbarheight + actionbarheight + (int)Utility.convertDpToPixel(100, this);


        int heightpix= dm.heightPixels;
        int widthPixels = dm.widthPixels;

        // Uses the edited image if there is one, otherwise the original; on any decode failure the
        // bundled default image is used instead, so bgBitmap is set past this block.
        try {

            if(BitmapUri.getmEditedPath()!=null)
            {
                bgBitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())),this);

            }
            else
            {
                bgBitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())),this);

            }



        } catch (Exception e) {
            bgBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.default_image);

        }

        // Height left for the scene once the bars and the 100 dp padding are taken off. For
        // example, a 1280 px screen with a 50 px status bar, a 96 px action bar and 200 px of
        // padding gives 934; a 720x1000 bitmap then gets a 720x934 camera, and a 720x600 bitmap
        // keeps its height of 600.
        int avi = heightpix - pix;

        if(avi>bgBitmap.getHeight())
        {
            camera_Height = bgBitmap.getHeight();
        }
        else
        {
            camera_Height = avi;
        }
        // The camera width is taken from the bitmap and is not clamped to the screen width;
        // FixedResolutionPolicy then renders at exactly this size.
        camera_Width=bgBitmap.getWidth();

        mCamera = new Camera(0, 0, camera_Width,
                camera_Height);
        FixedResolutionPolicy ratioPolicy = new FixedResolutionPolicy(
                camera_Width, camera_Height);
        final EngineOptions engineOptions = new EngineOptions(false,
                ScreenOrientation.PORTRAIT_FIXED, ratioPolicy, mCamera);
        // Multi-touch is needed for the two-finger pinch and rotate in pointerDown and
        // scale_Rotate.
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        engineOptions.getRenderOptions().setDithering(true);
        return engineOptions;
    }
    @Override
    protected void onSetContentView() {

        super.onSetContentView();

        System.out.println("mainSprite " +mainSprite);
        System.out.println("bitmapsList " +bitmapsList);

        // Mode 11 is stored in the shared Getter_Setter state for other screens to read; its
        // meaning is not defined here.
        Getter_Setter.setMode((byte) 11);

        final RelativeLayout relativeLayout = new RelativeLayout(this);
        final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Overlay layout with the header, title, preview button and callout strip; it is added
        // over the render surface and fills the parent.
        vv = vi.inflate(R.layout.base_layoutbubble, null);
        vv.bringToFront();

        // Replaces the surface set up by the base class so that it can sit inside this
        // RelativeLayout under the overlay.
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);

        final android.view.ViewGroup.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(SimpleBaseGameActivity.createSurfaceViewLayoutParams());

        ((RelativeLayout.LayoutParams) surfaceViewLayoutParams).height = RelativeLayout.LayoutParams.FILL_PARENT;
        ((RelativeLayout.LayoutParams) surfaceViewLayoutParams).width = RelativeLayout.LayoutParams.FILL_PARENT;
        ((RelativeLayout.LayoutParams) surfaceViewLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);

        relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

        relativeLayout.addView(vv, this.createAdViewLayoutParams());

        relativeLayout.setBackgroundColor(getResources().getColor(R.color.menubgcolor));
        this.setContentView(relativeLayout, frameLayoutLayoutParams);

        headerMaster = new HeaderMaster(this);

        mainlinearLayout = (LinearLayout) vv.findViewById(R.id.callout_linearLayout);
        mainlinearLayout.setBackgroundResource(R.drawable.transp);

        textView = (TextView) vv.findViewById(R.id.name_of_effect);
        imageView = (ImageView) vv.findViewById(R.id.gift_imageview);
        button_preview = (ImageView) vv.findViewById(R.id.button_preview);

        // The preview button is dimmed when there are no callouts; View.setAlpha exists only from
        // API 11, hence the version checks.
        if (bitmapsList.isEmpty()) {
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                button_preview.setAlpha(.4f);
            }
            button_preview.setPressed(false);
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                button_preview.setAlpha(1f);
            }
        }
        // Toggles preview on touch down: the first press hides every callout by saving placements
        // and unloading textures, and the next press rebuilds them from bitmapsList and the saved
        // placements.
        button_preview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // The scene, sprites and textures are changed here on the UI thread, so
                        // the engine lock keeps the update thread from running at the same time.
                        mEngine.getEngineLock().lock();
                        try {
                            // setGetterSetter must run before the unload loop, because
                            // unloadTexture lowers indexOfLastSprite, which bounds what gets
                            // saved.
                            if (!button_preview.isPressed() && !mainSprite.isEmpty()) {
                                isSpriteSel = false;
                                button_preview.setPressed(true);
                                setGetterSetter();
                                // indexOfSelectedSprite is reset to -1 before each call because
                                // unloadTexture sets it back to a real index at the end; with -1,
                                // bitmapsList keeps its entries so they can be reloaded.
                                for (Sprite sprite : mainSprite) {
                                    indexOfSelectedSprite = -1;
                                    unloadTexture(sprite);
                                }
                                for (BitmapTextureAtlas bitmapTextureAtlas : mMainBitmapTextureAtlas) {
                                    bitmapTextureAtlas.clearTextureAtlasSources();
                                    bitmapTextureAtlas.unload();
                                }
                                mMainBitmapTextureAtlas.clear();
                                mainSprite.clear();

                            } else {// NORMAL BUTTON
                                // Also reached when there are no callouts; loadTextureFromSource
                                // then finds an empty bitmapsList and builds nothing.
                                isSpriteSel = true;
                                button_preview.setPressed(false);
                                loadTextureFromSource();
                            }
                        } finally {
                            mEngine.getEngineLock().unlock();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        try {
            if (getIntent() != null) {
                // Any missing extra or bad resource id throws and is caught below, leaving
                // isTextCallout false and the plain text-field title.
                isTextCallout = getIntent().getExtras().getBoolean("isTextCallout");
                selectedSubModule = getResources().getString(getIntent().getExtras().getInt("SELETED_SUBMODULE"));
                textView.setText(selectedSubModule);
                System.out.println("TextAndEngine isTextCallout=" + isTextCallout);
                // bitmapsList is refilled from Getter_Setter in onCreateResources.
                if (bitmapsList.size() > 0) {
                    bitmapsList.clear();
                }
            } else {
                System.out.println(">>>> Text_AndEngine.onSetContentView()intent is null");
            }
        }catch (Exception e){
            System.out.println(" >>>> TextAndEngine Going i n exp ");
        }
        View buttonLayout=vv.findViewById(R.id.layoutview);
        // Only callout mode shows the thumbnail strip; picking a thumbnail opens Text_Edit, which
        // gives back the bitmap to add.
        if (isTextCallout) {

            textView.setText(getResources().getString(R.string.text_callouts));

            buttonLayout.setVisibility(View.VISIBLE);

            adapter =new Layout_Thumb_Adapter(this);
            horizontalListView =(HorizontalListView)  vv.findViewById(R.id.listview);
            horizontalListView.setAdapter(adapter);
            // Marks the picked thumbnail, resets Text_Edit's static flip, rotation and angle,
            // saves the current placements and starts Text_Edit with the position and the
            // thumbnail entry.
            horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    isSpriteSel = true;
                    adapter.setposition(position);
                    adapter.notifyDataSetChanged();

                    Intent cameraIntent = new Intent(Text_AndEngine.this,Text_Edit.class);
                    cameraIntent.putExtra("sel_Callout", position);
                    // The value from thumb_footer_list is either a local thumbnail number from
                    // thumb_arr or a server image entry added after them in init.
                    String valuse = thumb_footer_list.get(position);

                    cameraIntent.putExtra("thumb_sel_idx", valuse);
                    cameraIntent.putExtra("checkrequest", true);
                    cameraIntent.putExtra("isTextCallout", true);
                    Text_Edit.checkflip=false;
                    Text_Edit.checkRotation=false;
                    Text_Edit.angle=0;
                    selecteIndex = position;
                    // Placements are saved before leaving so that the next reload can put the
                    // existing callouts back where they were.
                    setGetterSetter();

                    startActivity(cameraIntent);
                    // This runs right after startActivity, so it reflects the callouts that exist
                    // before Text_Edit returns.
                    if (mainSprite.isEmpty()) {
                        if (Build.VERSION.SDK_INT >= 11) {
                            button_preview.setAlpha(.4f);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 11) {
                            button_preview.setAlpha(1f);
                        }
                    }

                }

            });
            init();

            // Clears the thumbnail highlight half a second after the strip is set up.
            handler.sendEmptyMessageDelayed(0,500);
        } else {
            textView.setText(getResources().getString(R.string.textfield));
        }

    }
    private ViewGroup.LayoutParams createAdViewLayoutParams() {
        final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        return adViewLayoutParams;
    }
    /**
     * Saves x, y, rotation and scale of sprites 0 through indexOfLastSprite into Getter_Setter as
     * strings, keyed by the matching bitmap; getGetterSetter reads them back. Earlier values are
     * reset first, so only callouts present now stay saved.
     */
    public void setGetterSetter() {
        Getter_Setter.resetSpritesProperties();
        if (mainSprite.size() > 0)
            for (int i = 0; i <= indexOfLastSprite; i++) {
                // Skips any index that either list does not reach, as happens after callouts have
                // been removed.
                if (bitmapsList.size() > i && mainSprite.size() > i) {
                    Getter_Setter.setSprite_X(bitmapsList.get(i), mainSprite.get(i).getX()+"");
                    Getter_Setter.setSprite_Y(bitmapsList.get(i), mainSprite.get(i).getY()+"");
                    Getter_Setter.setSprite_Rotation(bitmapsList.get(i), mainSprite.get(i).getRotation()+"");
                    Getter_Setter.setSprite_Scale(bitmapsList.get(i), mainSprite.get(i).getScaleX()+"");
                }
            }
    }

    /**
     * Restores sprite i from the strings saved by setGetterSetter; all four maps must already hold
     * an entry for bitmapsList.get(i) or Float.parseFloat fails.
     */
    public void getGetterSetter(int i) {
        mainSprite.get(i).setX(Float.parseFloat(Getter_Setter.getSprite_X().get(bitmapsList.get(i))));
        mainSprite.get(i).setY(Float.parseFloat(Getter_Setter.getSprite_Y().get(bitmapsList.get(i))));
        mainSprite.get(i).setRotation(Float.parseFloat(Getter_Setter.getSprite_Rotation().get(bitmapsList.get(i))));
        mainSprite.get(i).setScale(Float.parseFloat(Getter_Setter.getSprite_Scale().get(bitmapsList.get(i))));
    }

    /**
     * Rebuilds the thumbnail list for the callout strip: first the numbers in ResourceLoader's
     * thumb_arr as strings, then any selected server images, then hands the list to the adapter.
     * Any exception leaves the adapter with its previous list.
     */
    private void init() {
        try {

            thumb_footer_list = new ArrayList<String>();
            selectedServerThumbList = new ArrayList<String>();

            for (int ia = 0; ia < ResourceLoader.getInstance().thumb_arr.length; ia++) {
                thumb_footer_list.add(  String.valueOf(ResourceLoader.getInstance().thumb_arr[ia]));
            }

            try {
                selectedServerThumbList = ServerImageCountManager.getInstance().getSelectedServerImageList();

            } catch (Exception e) {
            }
            // If getSelectedServerImageList threw above, selectedServerThumbList keeps the empty
            // list made at the start of this method.
            if (selectedServerThumbList != null  || ServerImageCountManager.getInstance().getSelectedServerImageList() != null) {
                empty_check_serverImage = true;

                for (int j = 0; j < selectedServerThumbList.size(); j++){
                    thumb_footer_list.add( selectedServerThumbList.get(j));

                }

            }



            adapter.setlist(thumb_footer_list);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {


        }


    }

    /**
     * Any OK result from a launched activity refreshes the thumbnail list; the request code is not
     * checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch(resultCode) {
            case RESULT_OK:

                init();

                break;
        }

    }
        /**
         * If callOnPause unloaded the scene, the background and callout sprites are rebuilt under
         * the engine lock after the engine restarts. Callout placements come back from
         * Getter_Setter.
         */
        @Override
    protected synchronized void onResume() {
        try {
            AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
        }catch (Exception e){
        }
        super.onResume();
        this.mEngine.start();
        if (isPause) {

            mEngine.getEngineLock().lock();
            try {
                loadBgTexture(bgBitmap);
                loadTextureFromSource();
            } finally {
                mEngine.getEngineLock().unlock();
            }
            isPause = false;
        }

    }

    /**
     * A pressed preview button is undone first, so that callOnPause saves and unloads a full set
     * of callouts rather than none.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (button_preview.isPressed()) {
            button_preview.setPressed(false);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                button_preview.setAlpha(1f);
            }
            loadTextureFromSource();
        }
        try {

            callOnPause();

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Saves placements, unloads every callout sprite and its atlas, removes the background sprite
     * and clears its atlas sources, and marks isPause so that onResume reloads them. It then stops
     * the engine if it is running.
     */
    private void callOnPause() {
        // isPause keeps a second pause without a resume from touching sprites and atlases that are
        // already unloaded.
        if (!isPause) {
            setGetterSetter();
            for (Sprite sprite : mainSprite) {
                indexOfSelectedSprite = -1;
                unloadTexture(sprite);
            }
            for (BitmapTextureAtlas bitmapTextureAtlas : mMainBitmapTextureAtlas) {
                bitmapTextureAtlas.clearTextureAtlasSources();
                bitmapTextureAtlas.unload();
            }
            mMainBitmapTextureAtlas.clear();
            mainSprite.clear();
            bgSprite.dispose();
            mScene.detachChild(bgSprite);
            bgSprite.detachSelf();
            mScene.unregisterTouchArea(bgSprite);
            mBgTextureAtlas.clearTextureAtlasSources();
            isPause = true;
        }
        if (this.mEngine != null) {
            if (this.mEngine.isRunning()) {
                this.mEngine.stop();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back clears the shared Getter_Setter state and closes the screen without saving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Getter_Setter.resetGetterSetter();
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ================= Scene ===============================================================//
    @Override
    public void onCreateResources() {
        // The control images below are read from assets under gfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Placeholder background atlas; loadBgTexture unloads it and replaces it with one sized to
        // the photo.
        this.mBgTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(),
                1024, 1024, TextureOptions.BILINEAR);
        this.mBgTextureAtlas.load();

        bitmapsList = Getter_Setter.getCalloutBitmaps();
        // Starts with the last callout as both the top sprite and the selected one; for an empty
        // list both are -1.
        indexOfLastSprite = indexOfSelectedSprite = bitmapsList.size() - 1;
        this.mControlBitmapTextureAtlas = new BitmapTextureAtlas(
                this.getTextureManager(), 256, 512, TextureOptions.BILINEAR);

        // Special Sprites
        this.mRotateTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(this.mControlBitmapTextureAtlas, this,
                        "rotate_sprite.png", 0, 0, 2, 1);
        // The rotate and close images each hold two frames side by side (2 columns, 1 row); tile 0
        // is drawn normally and tile 1 while pressed. They are placed at x 0 and x 81 in the
        // 256x512 atlas, with the frame image at y 41.
        this.mCloseTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(this.mControlBitmapTextureAtlas, this,
                        "cancel_sprite.png", 81, 0, 2, 1);
        this.mTransTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mControlBitmapTextureAtlas, this,
                        "photo_frame_default.9.png", 0, 41);
        this.mControlBitmapTextureAtlas.load();

    }

    /**
     * Builds the background texture from the bitmap and calls createBgSprite; mScene must exist,
     * so it runs from onCreateScene or onResume.
     */
    public void loadBgTexture(Bitmap bitmap) {
        mBgTextureAtlas.unload();
        // The atlas size comes from Utility.largestPowerOf2 of each bitmap dimension, and the
        // bitmap is placed at its origin.
        mBgTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(),
                Utility.largestPowerOf2(bitmap.getWidth()),
                Utility.largestPowerOf2(bitmap.getHeight()),
                TextureOptions.BILINEAR);
        BitmapTextureAtlasSource source = new BitmapTextureAtlasSource(bitmap);
        final ITextureRegion mMainTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromSource(mBgTextureAtlas, source, 0, 0);
        mBgTextureAtlas.load();
        createBgSprite(mMainTextureRegion);
    }

    public void createBgSprite(ITextureRegion mMainTextureRegion) {

        // Stretched to the scene rectangle set in onCreateScene, which is the camera size,
        // whatever the texture size is.
        bgSprite = new Sprite(sceneX, sceneY, sceneWidth, sceneHeight,
                mMainTextureRegion, this.getVertexBufferObjectManager());
        mScene.setBackground(new Background(Color.WHITE));
        mScene.attachChild(bgSprite);
    }

    /**
     * Creates one atlas, texture region and sprite per bitmap in bitmapsList, in order, so
     * mainSprite.get(i) matches bitmapsList.get(i). Each callout's first undo entry is its default
     * position, and every callout but the last is then moved to its saved placement. The last one
     * stays where createSprites put it.
     */
    public void loadTextureFromSource() {
        // The list is cleared so that index i counts from zero along with the loop;
        // mMainBitmapTextureAtlas is not cleared and keeps growing until an unload clears it.
        mainSprite.clear();
        int i = 0;
        System.out.println("Text_AndEngine.loadTextureFromSource()" + "bitmapsList "
                + bitmapsList);
        for (Bitmap bitmap : bitmapsList) {
            System.out.println("Text_AndEngine.loadTextureFromSource()" + bitmap);

            BitmapTextureAtlas mainBitmapTextureAtlas = new BitmapTextureAtlas(
                    this.getTextureManager(),
                    Utility.largestPowerOf2(bitmap.getWidth()),
                    Utility.largestPowerOf2(bitmap.getHeight()), TextureOptions.BILINEAR);
            mMainBitmapTextureAtlas.add(mainBitmapTextureAtlas);
            // Bitmap_To_Texture feeds the bitmap to the atlas at its own size; the region at 0,0
            // covers just the bitmap inside the power-of-two atlas.
            Bitmap_To_Texture source = new Bitmap_To_Texture(this, bitmap,
                    bitmap.getWidth(), bitmap.getHeight());
            final ITextureRegion mMainTextureRegion = BitmapTextureAtlasTextureRegionFactory
                    .createFromSource(mainBitmapTextureAtlas, source, 0, 0);
            mainBitmapTextureAtlas.load();
            createSprites(mMainTextureRegion);
            // Snapshot of the default placement, taken before getGetterSetter, so that undo can
            // return to it.
            String[] str = { mainSprite.get(i).getX()+"", mainSprite.get(i).getY()+"",
                    mainSprite.get(i).getScaleX()+"", mainSprite.get(i).getRotation()+"" };
            UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
            undoRedoMap.put(bitmapsList.get(i), undoRedoCounter);
            undoRedoCounter.undoList.add(str);

            // The last bitmap gets no saved placement restored, so it keeps its default position.
            if (i != bitmapsList.size() - 1)
                getGetterSetter(i);
            i++;
        }

    }

    /**
     * Removes one sprite from the scene and its touch areas, resets every selection flag and
     * detaches the rotate and close handles. It also removes the bitmap at indexOfSelectedSprite
     * from bitmapsList and Getter_Setter unless that index is -1; callers must remove the sprite
     * from mainSprite themselves.
     */
    public void unloadTexture(Sprite sprite) {
        sprite.dispose();
        mScene.detachChild(sprite);
        sprite.detachSelf();
        mScene.unregisterTouchArea(sprite);
        if (bitmapsList.size() > 0&&indexOfSelectedSprite != -1)
            Getter_Setter.clearSprite_Bitmap(bitmapsList
                    .remove(indexOfSelectedSprite));
        isControlSel = false;
        isSpriteSel = false;
        isSceneDown = false;
        isPointerOnSprite = false;

        // indexOfLastSprite does not go below 0; selection then moves to the new top sprite.
        if (indexOfLastSprite > 0)
            indexOfLastSprite--;
        indexOfSelectedSprite = indexOfLastSprite;

        mScene.detachChild(rotateSprite);
        rotateSprite.detachSelf();
        mScene.detachChild(closeSprite);
        closeSprite.detachSelf();

    }

    /**
     * Creates a callout sprite from the region and makes it the selected top sprite. The first
     * call also builds the frame and the two handles and registers the background as a touch area
     * with user data 3. Later calls only move the frame to the new sprite.
     */
    public void createSprites(ITextureRegion mMainTextureRegion) {
        if (isFirst) {

            // Top-left position that centres the region in the camera, computed only for the first
            // region; later sprites are placed at the same point whatever their size. A 200x100
            // region in a 480x700 camera gives 140,300.
            centerX = (camera_Width - mMainTextureRegion
                    .getWidth()) / 2;
            centerY = (camera_Height - mMainTextureRegion
                    .getHeight()) / 2;
            // These starting positions are replaced on the first frame, because the frame's
            // onManagedUpdate moves the handles.
            rotateSprite = new TiledSprite(centerX - mMainTextureRegion.getWidth() / 2, centerY - mMainTextureRegion.getHeight() / 2, mRotateTextureRegion, this.getVertexBufferObjectManager());
            closeSprite = new TiledSprite(centerX + mMainTextureRegion.getWidth() / 2, centerY + mMainTextureRegion.getHeight() / 2, mCloseTextureRegion, this.getVertexBufferObjectManager());


            rotateSprite.setCurrentTileIndex(0);
            closeSprite.setCurrentTileIndex(0);
            // Handle size follows screen width: up to 320 px it is 0.7, up to 480 it is 1.3, up to
            // 768 it is 1.5, and wider screens get 2.5.
            if (dm.widthPixels <= 320) {
                rotateSprite.setScale(.7f);
                closeSprite.setScale(.7f);
            } else if (dm.widthPixels <= 480) {
                rotateSprite.setScale(1.3f);
                closeSprite.setScale(1.3f);
            } else if (dm.widthPixels > 480 && dm.widthPixels <= 768) {
                rotateSprite.setScale(1.5f);
                closeSprite.setScale(1.5f);
            } else if (dm.widthPixels > 768) {

                rotateSprite.setScale(2.5f);
                closeSprite.setScale(2.5f);
            }
            // The frame is a child of the selected sprite, so it moves, scales and rotates with
            // it.
            transSprite = new Sprite(centerX, centerY,
                    mMainTextureRegion.getWidth(),
                    mMainTextureRegion.getHeight(), mTransTextureRegion,
                    this.getVertexBufferObjectManager()) {
                @Override
                protected void onManagedUpdate(final float pSecondsElapsed) {
                    super.onManagedUpdate(pSecondsElapsed);
                    // Each frame centres the rotate handle on the frame's far corner (width,
                    // height) and the close handle on its local origin, converted to scene
                    // coordinates so that they follow the sprite's rotation and scale.
                    float rotateX = convertLocalToSceneCoordinates(getWidth(),
                            getHeight())[0];
                    float rotateY = convertLocalToSceneCoordinates(getWidth(),
                            getHeight())[1];
                    rotateSprite.setPosition(
                            rotateX - rotateSprite.getWidth() / 2, rotateY - rotateSprite.getHeight() / 2);

                    float closeX = convertLocalToSceneCoordinates(0, 0)[0];
                    float closeY = convertLocalToSceneCoordinates(0, 0)[1];
                    closeSprite.setPosition(
                            closeX - closeSprite.getWidth() / 2, closeY - closeSprite.getHeight() / 2);
                    // Visibility is reapplied every frame from isSpriteSel, so code only has to
                    // set the flag.
                    if (isSpriteSel)
                        setControlSpriteVisibility(true);
                    else
                        setControlSpriteVisibility(false);
                }

            };
        }
        // The frame takes the new region's size, since it will wrap this sprite.
        setControlSpriteVisibility(isSpriteSel);
        transSprite.setWidth(mMainTextureRegion.getWidth());
        transSprite.setHeight(mMainTextureRegion.getHeight());
        // Each callout handles its own touches: down selects it and raises it, up records an undo
        // snapshot, and move drags or scales it. It returns true in every case.
        mainSprite.add(new Sprite(centerX, centerY, mMainTextureRegion,
                mEngine.getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(TouchEvent event,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case TouchEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:

                        // The previous selection is passed to updateSpriteLayers, so the frame can
                        // be taken off that sprite.
                        int lastIndex = indexOfSelectedSprite;
                        indexOfSelectedSprite = mainSprite.indexOf(this);
                        updateSpriteLayers(lastIndex, indexOfSelectedSprite);
                        // When a handle is already held, the start point and mode are left as they
                        // are, so this touch only adds a second pointer.
                        if (!isControlSel) {
                            start.set(event.getX(), event.getY());
                            isSpriteSel = true;
                            isPointerOnSprite = true;
                            mode = 1;
                            // A new gesture on this callout drops its redo history.
                            undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).redoList
                                    .clear();
                        }
                        // A second finger on the sprite can switch to pinch mode here.
                        pointerDown(event);
                        break;
                    case TouchEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                        rotateSprite.setCurrentTileIndex(0);
                        closeSprite.setCurrentTileIndex(0);
                        indexOfSelectedSprite = mainSprite.indexOf(this);
                        String[] str = { getX()+"", getY()+"", getScaleX()+"",
                                getRotation()+"" };
                        undoRedoMap.get(
                                bitmapsList.get(indexOfSelectedSprite)).undoList.add(str);
                        // Selection and mode are kept while another finger is still down, so a
                        // pinch does not reset when one finger lifts.
                        if (event.getMotionEvent().getPointerCount() <= 1) {
                            isControlSel = false;
                            mode = 0;
                        }
                        break;
                    case TouchEvent.ACTION_MOVE:
                        // Moves outside the scene's vertical range are ignored.
                        if (event.getY() > sceneY
                                && event.getY() < sceneY + sceneHeight) {
                            if (mode == 1)
                                Drag(event, mainSprite.get(indexOfSelectedSprite));
                            else if (mode == 2) {
                                // Pinch runs if a handle is held, or if two fingers are down and
                                // isPointerOnSprite is set.
                                if (isControlSel
                                        || (event.getMotionEvent()
                                        .getPointerCount() > 1 && isPointerOnSprite))
                                    scale_Rotate(event,
                                            mainSprite.get(indexOfSelectedSprite));
                            }
                            isPointerOnSprite = true;
                        }
                        break;
                }
                return true;
            }

        });
        // The new sprite is the last in mainSprite and becomes both the top sprite and the
        // selected one.
        indexOfLastSprite = indexOfSelectedSprite = mainSprite.size() - 1;
        /*register all sprites on top layer*/
        for (int i = indexOfLastSprite; i >= 0; i--) {
            // Unregistering every sprite first keeps each one listed once in the scene's touch
            // areas; the next loop registers them again from newest to oldest.
            mScene.unregisterTouchArea(mainSprite.get(i));
        }
        for (int i = indexOfLastSprite; i >= 0; i--) {
            mScene.registerTouchArea(mainSprite.get(i));
        }
        // Only the new sprite is attached here; the earlier ones are already in the scene.
        mScene.attachChild(mainSprite.get(indexOfLastSprite));
        // Later calls re-register the background so that it comes after the callouts in the
        // touch-area list.
        if (!isFirst) {
            mScene.unregisterTouchArea(bgSprite);
            bgSprite.setUserData(3);
            mScene.registerTouchArea(bgSprite);
            if (indexOfLastSprite > 0) {
                // Moves the frame from the previous top sprite onto the new one and brings the
                // handles above it.
                updateSpriteLayers(indexOfLastSprite - 1, indexOfSelectedSprite);
            }

        } else {
            isFirst = false;
            // The frame is placed at the sprite's local origin, so it covers the sprite exactly.
            // The user data values 0, 1 and 3 are what the scene listener uses to tell the rotate
            // handle, the close handle and the background apart.
            transSprite.setPosition(0, 0);
            mainSprite.get(indexOfLastSprite).attachChild(transSprite);
            rotateSprite.setUserData(0);
            mScene.registerTouchArea(rotateSprite);
            mScene.attachChild(rotateSprite);
            closeSprite.setUserData(1);
            mScene.registerTouchArea(closeSprite);
            mScene.attachChild(closeSprite);
            bgSprite.setUserData(3);
            mScene.registerTouchArea(bgSprite);
        }

    }

    /**
     * The catch only prints the stack trace, so this call does not throw.
     */
    public void setControlSpriteVisibility(boolean visible) {
        try {
            if (transSprite != null)
                transSprite.setVisible(visible);
            if (rotateSprite != null)
                rotateSprite.setVisible(visible);
            if (closeSprite != null)
                closeSprite.setVisible(visible);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Sets the scene area to the full camera, loads the background and then the callouts. The
     * capture entity is attached after them, and the activity becomes the scene's area-touch
     * listener.
     */
    @Override
    public Scene onCreateScene() {
        mEngine.registerUpdateHandler(new FPSLogger());
        mScene = new Scene();

        screenCapture = new ScreenCapture();
        sceneX = 0;
        sceneY = 0;
        sceneHeight = camera_Height;
        sceneWidth = camera_Width;

        loadBgTexture(bgBitmap);
        loadTextureFromSource();
        // saveCaptureScene in apply uses this ScreenCapture entity.
        mScene.attachChild(screenCapture);
        mScene.setOnAreaTouchListener(this);
        return mScene;
    }
    /**
     * Raises sprite currentIndex to the top of the drawing order and moves the frame onto it. The
     * frame is sized to the sprite's unscaled size, taken off lastindex, and the handles are
     * detached and attached again so they are drawn over the sprite. Both indices must be valid in
     * mainSprite.
     */
    public void updateSpriteLayers(int lastindex, int currentIndex) {
        transSprite.setWidth(mainSprite.get(currentIndex).getWidth());
        transSprite.setHeight(mainSprite.get(currentIndex).getHeight());
        mScene.detachChild(rotateSprite);
        rotateSprite.detachSelf();
        mScene.detachChild(closeSprite);
        closeSprite.detachSelf();
        mainSprite.get(lastindex).detachChild(transSprite);
        transSprite.detachSelf();
        // Detaching and attaching again puts this sprite last among the scene's children, so it is
        // drawn above the others.
        mainSprite.get(currentIndex).detachSelf();
        mScene.attachChild(mainSprite.get(currentIndex));
        mainSprite.get(currentIndex).attachChild(transSprite);
        mScene.attachChild(rotateSprite);
        mScene.attachChild(closeSprite);
    }
    /**
     * Decides whether a pointer-down starts pinch mode, and records the starting distance and
     * angle that scale_Rotate then changes. With a handle held, one finger is measured against the
     * sprite's centre; otherwise two fingers are needed and are measured against each other. A
     * distance of 10 px or less does not start pinch mode.
     */
    public void pointerDown(TouchEvent event) {
        if (isControlSel) {
            if (event.getMotionEvent().getPointerCount() == 2) {
                // With two fingers down while a handle is held, only the event for pointer 0
                // resets the reference.
                if (event.getPointerID() == 0) {
                    oldDist = spacing(event.getMotionEvent());
                    d = rotation(event.getMotionEvent());
                    if (oldDist > 10f)
                        mode = 2;
                }
            } else {
                oldDist = spacing(event);
                d = rotation(event);
                if (oldDist > 10f)
                    mode = 2;
            }
        } else {
            if (event.getMotionEvent().getPointerCount() == 2) {
                oldDist = spacing(event.getMotionEvent());
                d = rotation(event.getMotionEvent());
                if (oldDist > 10f)
                    mode = 2;

            }
        }
    }

    /**
     * Moves the sprite by the offset since the last move and stores the new point, so each step
     * adds only its own offset. From 100,100 to 110,95 the sprite moves by +10,-5.
     */
    public void Drag(TouchEvent event, Sprite sprite) {
        float dx = event.getX() - start.x;
        float dy = event.getY() - start.y;
        sprite.setPosition(sprite.getX() + dx, sprite.getY() + dy);
        start.set(event.getX(), event.getY());
    }

    /**
     * Scales and rotates the sprite from the change since the last event. Scale grows by (newDist
     * - oldDist) / newDist, clamped to 0.5-5.0, so scale 1 with oldDist 100 and newDist 120
     * becomes 1.167. The change in angle since the last event is added to the rotation, so from 30
     * to 45 degrees it turns by 15.
     */
    public void scale_Rotate(TouchEvent event, Sprite sprite) {
        float newDist;
        // Two free fingers are measured against each other; a held handle or a single finger is
        // measured against the sprite's centre.
        if (event.getMotionEvent().getPointerCount() == 2 && !isControlSel)
            newDist = spacing(event.getMotionEvent());
        else
            newDist = spacing(event);
        if (newDist > 10f) {
            scale = sprite.getScaleX() + (newDist - oldDist) / newDist;
            // Clamping only applies when newDist is above 10; oldDist is updated only then as
            // well.
            scale = Math.max(0.5f, Math.min(scale, 5.0f));
            sprite.setScale(scale);
            oldDist = newDist;
        }
        if (event.getMotionEvent().getPointerCount() == 2 && !isControlSel)
            newRot = rotation(event.getMotionEvent());
        else
            newRot = rotation(event);
        // d is moved forward each step, so r is the angle change since the last event, not since
        // the gesture began.
        float r = newRot - d;
        d = newRot;
        sprite.setRotation(sprite.getRotation() + r);
    }

    // Distance between the touch point and the center of the selected sprite
    private float spacing(TouchEvent event) {
        // The centre uses getWidth and getHeight without scale. For a sprite at 100,200 of size
        // 80x40 the centre is 140,220, and a touch at 170,260 gives a distance of 50.
        float x = mainSprite.get(indexOfSelectedSprite).getX();
        float x1 = x
                + mainSprite.get(indexOfSelectedSprite).getWidth() / 2
                - event.getX();
        float y = mainSprite.get(indexOfSelectedSprite).getY();
        float y1 = y
                + mainSprite.get(indexOfSelectedSprite).getHeight() / 2
                - event.getY();
        return (float) Math.sqrt(x1 * x1 + y1 * y1);
    }

    // Determine the space between the first two fingers
    private float spacing(MotionEvent event) {
        // Needs at least two pointers on the MotionEvent.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // Calculate the degree to be rotated
    private float rotation(TouchEvent event) {
        float x = mainSprite.get(indexOfSelectedSprite).getX();
        double delta_x = x + mainSprite.get(indexOfSelectedSprite).getWidth() / 2
                - event.getX();

        float y = mainSprite.get(indexOfSelectedSprite).getY();
        double delta_y = y + mainSprite.get(indexOfSelectedSprite).getHeight()
                / 2 - event.getY();

        // atan2 gives the angle of the line from the touch point to the sprite centre, from -180
        // to 180 degrees.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    private float rotation(MotionEvent event) {
        // Angle of the line between the first two fingers, from -180 to 180 degrees.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Handles touches on the rotate handle (0), the close handle (1) and the background (3), told
     * apart by the user data set in createSprites. It returns true in every case.
     */
    @Override
    public boolean onAreaTouched(TouchEvent event, ITouchArea pTouchArea,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {
        Integer id = (Integer) ((Sprite) pTouchArea).getUserData();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case TouchEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Holding the rotate handle puts the selected callout into pinch mode measured
                // from its centre, so one finger can scale and rotate it.
                if (id == 0/*rotatedSprite*/) {
                    if (!mainSprite.isEmpty()) {
                        rotateSprite.setCurrentTileIndex(1);
                        // Starting a handle gesture drops the selected callout's redo history.
                        undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).redoList.clear();
                        isControlSel = true;
                        mode = 0;
                        oldDist = spacing(event);
                        d = rotation(event);
                        if (oldDist > 10f)
                            mode = 2;

                    }

                } else if (id == 1) {
                    // Close only shows its pressed tile on down; the removal happens on release
                    // below.
                    closeSprite.setCurrentTileIndex(1);

                } else if (id == 3) {
                    // The down is marked so that the matching release clears the selection. A
                    // second finger on the background may also start pinch mode.
                    isSceneDown = true;

                    pointerDown(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Handle tiles go back to normal on any release.
                rotateSprite.setCurrentTileIndex(0);
                closeSprite.setCurrentTileIndex(0);
                if (!mainSprite.isEmpty()) {
                    // A release on the rotate handle, or on the background while a callout is
                    // selected, records an undo snapshot of the selected callout.
                    if (id == 0 || (id == 3 && isSpriteSel)) {
                        String[] str = { mainSprite.get(indexOfSelectedSprite).getX()+"",
                                mainSprite.get(indexOfSelectedSprite).getY()+"",
                                mainSprite.get(indexOfSelectedSprite).getScaleX()+"",
                                mainSprite.get(indexOfSelectedSprite).getRotation()+"" };
                        undoRedoMap.get(
                                bitmapsList.get(indexOfSelectedSprite)).undoList.add(str);
                    }
                }
                // Release actions wait until at most one pointer is left.
                if (event.getMotionEvent().getPointerCount() <= 1) {
                    if (id == 0) {
                        isControlSel = false;
                        rotateSprite.setCurrentTileIndex(0);

                    } else if (id == 1) {
                        // Views may only be changed on the UI thread, so dimming the preview
                        // button is posted there.
                        if (mainSprite.isEmpty()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (android.os.Build.VERSION.SDK_INT >= 11) {
                                        button_preview.setAlpha(.4f);
                                    }
                                    button_preview.setPressed(false);
                                }
                            });
                        } else {
                            // The sprite is removed from mainSprite first, and unloadTexture then
                            // removes the bitmap at the same index, which keeps the two lists
                            // aligned.
                            isControlSel = false;
                            closeSprite.setCurrentTileIndex(0);
                            unloadTexture(mainSprite.remove(indexOfSelectedSprite));
                        }

                    } else if (id == 3) {
                        // A tap that started on the background deselects the callout and hides the
                        // frame and handles.
                        if (isSceneDown) {
                            isSceneDown = false;
                            isSpriteSel = false;
                            transSprite.setVisible(false);
                            rotateSprite.setVisible(false);
                            closeSprite.setVisible(false);
                            mode = 0;
                        }
                        isControlSel = false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() > sceneY
                        && event.getY() < sceneY + sceneHeight) {
                    if (mode == 1) {
                        // With one finger on the background, an already selected callout is still
                        // dragged.
                        if (id == 3 && isSpriteSel)
                            Drag(event, mainSprite.get(indexOfSelectedSprite));
                    } else if (mode == 2) {
                        if (isControlSel
                                || (event.getMotionEvent().getPointerCount() > 1 && isPointerOnSprite)) {
                            System.out.println("scene>>>>" + id + "isSpriteSel"
                                    + isSpriteSel + "isControlSel" + isControlSel);
                            // The scale and rotate step runs only for the rotate handle, or for
                            // the background while something is selected or a handle is held.
                            if (((id == 3 && (isSpriteSel || isControlSel)) || id == 0))
                                scale_Rotate(event,
                                        mainSprite.get(indexOfSelectedSprite));
                        }
                    }
                    // Background moves clear isPointerOnSprite and callout moves set it, so a
                    // two-finger pinch depends on which area got the latest move.
                    if(id==3)
                        isPointerOnSprite = false;
                }
                break;
        }
        return true;
    }

    /**
     * Legacy managed dialog: DIALOG_PROGRESS shows a ProgressHUD and also keeps it in the dialog
     * field; other ids return null.
     */
    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DIALOG_PROGRESS:
                dialog = this.dialog = ProgressHUD
                        .show(this, "Please wait ....", true, false);
                break;

        }
        return dialog;
    }
    /**
     * Unloads every callout while keeping bitmapsList during the loop by passing -1, clears the
     * atlas sources, then empties mainSprite and bitmapsList and removes the background sprite.
     */
    private void doResetAction() {

        for (Sprite sprite : mainSprite) {
            indexOfSelectedSprite = -1;
            unloadTexture(sprite);
        }
        for (BitmapTextureAtlas bitmapTextureAtlas : mMainBitmapTextureAtlas) {
            bitmapTextureAtlas.clearTextureAtlasSources();
        }
        mainSprite.clear();
        bitmapsList.clear();
        bgSprite.dispose();
        mScene.detachChild(bgSprite);
        bgSprite.detachSelf();
        mScene.unregisterTouchArea(bgSprite);
        mBgTextureAtlas.clearTextureAtlasSources();

    }

    /**
     * Header cancel closes the screen without saving.
     */
    @Override
    public void cancel() {
        Text_AndEngine.this.finish();

    }
    /**
     * Header apply marks the result as saved here and in Text_Edit, logs which tool was used, and
     * asks HeaderMaster to capture the scene area set in onCreateScene.
     */
    @Override
    public void apply() {
        isSaved = true;
        Text_Edit.isSaved = true;
        if (isTextCallout) {
            AppAnalytics.sendSingleLogEvent(Text_AndEngine.this,"Effects","Text","Dialogue Bubble");

            if (selecteIndex != -1) {
                AppAnalytics.sendSingleLogEvent(Text_AndEngine.this,"Text Used","Dialogue Bubble",selecteIndex+"");
            }
        } else {
            AppAnalytics.sendSingleLogEvent(Text_AndEngine.this,"Effects","Text","Text Field");
        }
        mControlBitmapTextureAtlas.clearTextureAtlasSources();
        headerMaster.saveCaptureScene(mScene, screenCapture, sceneX, sceneY,sceneWidth, sceneHeight);


    }
    /**
     * Analytics sessions begin in onStart and end in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        AppAnalytics.startSession(this);
    }

    @Override
    public void onStop() {
        AppAnalytics.stopSession(this);
        super.onStop();
    }
}
