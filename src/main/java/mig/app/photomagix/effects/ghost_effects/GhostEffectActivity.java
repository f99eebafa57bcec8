/*
 * Places semi-transparent overlay images over a photo in an AndEngine OpenGL scene, lets the user
 * drag, pinch, rotate, fade and blend each one, and hands the scene to HeaderMaster for capture.
 * onCreateEngineOptions decodes the photo and sizes the camera to it, and the photo becomes a
 * full-scene background sprite. Overlays come from bundled resources, downloaded pack files or the
 * server via ImageLoader, and those routes each end in loadNewTexture. mainSprite and bitmapsList
 * stay index-aligned, and Getter_Setter stores each layer's properties keyed by bitmap, so layers
 * can be rebuilt after their textures are dropped on pause or in preview mode.
 */
package mig.app.photomagix.effects.ghost_effects;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;
import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.altanex.apilanding.CartApiLandlingHandler;
import com.altanex.bean.FilePack;
import com.altanex.bean.Pack;
import com.altanex.bean.PackComponents;
import com.altanex.db.GetFilePacksDownloaded;
import com.altanex.db.OnImageDownloadComplete;
import com.altanex.db.ShopingCartApiHandle;

import it.sephiroth.android.library.widget.ExpandableHListView;
import it.sephiroth.android.library.widget.ExpandableHListView.OnChildClickListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer.OnDrawerScrollListener;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.DbImageLoader;
import mig.app.photomagix.server.apdapter.ExpandableListviewAdapterPa;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.ScalingUtilities;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FixedResolutionPolicy;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.modifier.IModifier;

/**
 * Acts as the engine activity, as the scene's area-touch listener for the control and background
 * sprites, as the header's save/cancel target, and as the callback that receives the list of
 * downloaded packs.
 */
public class GhostEffectActivity extends SimpleBaseGameActivity implements
		IOnAreaTouchListener, HeaderMaster.Action, OnImageDownloadComplete {

	/**************Variables *****************************/
	private TiledSprite rotateSprite;
	private ITiledTextureRegion mRotateTextureRegion;
	private TiledSprite closeSprite;
	private ITiledTextureRegion mCloseTextureRegion;
	private GhostEffectActivity self;
	/**
	 * Stays -1 until a thumbnail or pack item is applied; apply() logs the "Effects Used" event
	 * only when it holds a position.
	 */
	private int selecteIndex = -1;
	/**
	 * Candidate left edges for the third and later overlays, filled in onCreateResources once
	 * camera_Width is known.
	 */
	private float[] spritePosX;
	private static String[] sLabels;
	private TextView textView;
	/**
	 * Read from the "AutoEffect" extra; -1 means the user picks overlays by hand, any other value
	 * is applied by handler once the scene exists and also changes the default placement in
	 * createSprites.
	 */
	private int SELECTED_EFFECT_ID;
	private MigDrawer slidingDrawer;
	private ImageView imgViewForHideList;
	private HorizontalListView horizontalListView;
	private HorizontalListView listviewForPack;
      ExpandableHListView horizontalListViewdown;
	ImageView imgViewForHideListdown;
	private LinearLayout addImageViewInLinearLAyout;
	private Animation loadAnimation;
	private Spinner blendingSpinner;
	private TextView progressTextView;
	private RelativeLayout settingLayout;


	private Camera mCamera;
	private int camera_Width;
	private int camera_Height;

	/**
	 * Indexed by the mode argument of loadBlendTexture, so a valid mode is 0 to 15.
	 */
	private static final Xfermode[] sModes = { new PorterDuffXfermode(Mode.CLEAR),
			new PorterDuffXfermode(Mode.SRC),
			new PorterDuffXfermode(Mode.DST),
			new PorterDuffXfermode(Mode.SRC_OVER),
			new PorterDuffXfermode(Mode.DST_OVER),
			new PorterDuffXfermode(Mode.SRC_IN),
			new PorterDuffXfermode(Mode.DST_IN),
			new PorterDuffXfermode(Mode.SRC_OUT),
			new PorterDuffXfermode(Mode.DST_OUT),
			new PorterDuffXfermode(Mode.SRC_ATOP),
			new PorterDuffXfermode(Mode.DST_ATOP),
			new PorterDuffXfermode(Mode.XOR),
			new PorterDuffXfermode(Mode.DARKEN),
			new PorterDuffXfermode(Mode.LIGHTEN),
			new PorterDuffXfermode(Mode.MULTIPLY),
			new PorterDuffXfermode(Mode.SCREEN) };

	private Scene mScene;
	private ScreenCapture screenCapture;

	private Bitmap targetBitmap;
	private ITextureRegion mBgTextureRegion;
	private Sprite bgSprite;

	/**
	 * Index into both mainSprite and bitmapsList of the layer that the seek bar, spinner, drag and
	 * rotate handle act on. It is set to -1 only while every sprite is being unloaded, which tells
	 * unloadTexture to keep the bitmap for a later rebuild.
	 */
	private int indexOfSelectedSprite;
	private boolean isSpriteSel;
	private boolean isControlSel;

	private Sprite sprite;

	/**
	 * Index of the newest sprite: createSprites sets it to size - 1, and unloadTexture lowers it
	 * by one but never below 0.
	 */
	private int indexOfLastSprite;

	/**
	 * sceneX/Y/Width/Height describe the background rectangle in camera coordinates; move events
	 * whose y lies outside it are ignored, and it is the region passed to the capture call.
	 */
	private int sceneX;

	private int sceneY;

	private int sceneWidth;

	private int sceneHeight;

	/**
	 * Shared frame sprite drawn as a child of the selected overlay; onManagedUpdate uses its
	 * corners to place the rotate and close handles.
	 */
	private Sprite transSprite;
	private View vv;
	/**
	 * Static, so it outlives this activity; only apply() sets it, to true.
	 */
	public static boolean isSaved = false;

	/**
	 * Set when the background is pressed so that the matching release on the background clears the
	 * selection.
	 */
	private boolean isSceneDown;

	/**
	 * Set when a touch lands on or moves over an overlay and cleared on background moves;
	 * two-finger scaling needs it true.
	 */
	private boolean isPointerOnSprite;

	private BitmapTextureAtlas mControlBitmapTextureAtlas;

	private BitmapTextureAtlas mBgTextureAtlas;
	private ITextureRegion mTransTextureRegion;

	private LinearLayout mainlinearLayout;

	private HeaderMaster headerMaster;

	private float centerX;
	private float centerY;

	private String URI;
	private Layout_Thumb_Adapter adapter;

	private ArrayList<String> thumb_footer_list;
	private static final int DIALOG_PROGRESS = 1;

	private FrameLayout frameLayout,frameLayout1;

	private ImageView imageView;
	private ImageView button_preview;
	/*********Imageloader options**********/
	private DisplayImageOptions options;

	private ProgressHUD progressHUD;
    private ArrayList<String> selectedServerThumbList;
	private DisplayMetrics dm;

	/**
	 * mainSprite and bitmapsList are parallel: entry i of each describes the same layer, because
	 * every new sprite is appended while its bitmap is appended to bitmapsList, and rebuilds walk
	 * bitmapsList in order.
	 */
	private ArrayList<Sprite> mainSprite = new ArrayList<Sprite>();
	private ArrayList<Bitmap> bitmapsList = new ArrayList<Bitmap>();
	/**
	 * Per-layer history keyed by bitmap instance; each entry is a snapshot array of x, y, scale,
	 * rotation and alpha as strings.
	 */
	private Map<Bitmap, UndoRedoCounter> undoRedoMap = new HashMap<Bitmap, UndoRedoCounter>();
	private boolean empty_check_serverImage = false;
	CartApiLandlingHandler cartApiLandlingHandler;

	/**
	 * Guards against unloading twice: set once textures are unloaded in callOnPause and cleared
	 * after onResume reloads them.
	 */
	private boolean isPause = false;

	/**
	 * Every overlay atlas ever created, so pause, preview and reset can clear all of their sources
	 * in one pass.
	 */
	private ArrayList<BitmapTextureAtlas> mMainBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();

	/**
	 * True until the first overlay arrives; the rotate, close and frame sprites are built and
	 * registered only on that first createSprites call.
	 */
	private boolean isFirst = true;




	void checkForRegistration() {

	}

	/**************************** OVERRIDING METHODS************************/

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Blend-mode labels; the spinner adapter in onSetContentView loads the same array again.
		sLabels = getResources().getStringArray(R.array.blending_modes);

		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderNew.initImageLoader(this);
		}

		// Server folder for full-size sources of the current module and submodule; applyEffects
		// appends a thumbnail name to it for server-held overlays.
		URI = ServerDataHandler.BASEURL
		+ ModuleManager.getInstance().getModule() + "/"
		+ ModuleManager.getInstance().getSubModule() + "/src-s/";

		// These options route server images through DbImageLoader as SOURCE items, cache them in
		// memory and on disk, and replace the normal display step with the displayer below.
		options = new DisplayImageOptions.Builder()
		.extraForDownloader(
				new DbImageLoader.ExtraObject(
						DbImageLoader.Type.SOURCE, 
						URI,
						ResourceLoader.getInstance().getModule(),
						ResourceLoader.getInstance().getSubModule()))
		.cacheInMemory().cacheOnDisc()
		
		.displayer(new BitmapDisplayer() {
			
			@Override
			public Bitmap display(Bitmap bitmap, ImageView imageView) {
				// The loader hands the decoded image here; instead of showing it in the ImageView
				// it becomes a new overlay layer, mirroring the bundled-image branch of
				// applyEffects with an extra 0.3 scale.
				if (bitmap != null) {

					loadNewTexture(bitmap);
					// 77/255 is about 0.30, so a new layer starts mostly transparent;
					// updateSettingPanel then sets the seek bar to 77, which the label shows as
					// 77*100/256 = 30%.
					mainSprite.get(indexOfLastSprite).setAlpha(77 / 255f);
					mainSprite.get(indexOfLastSprite).setScale(0.3f);
					
					// First undo snapshot, recorded in the fixed order x, y, scale, rotation,
					// alpha that every snapshot in this class uses.
					String[] str = {
							mainSprite.get(indexOfLastSprite).getX()
									+ "",
									mainSprite.get(indexOfLastSprite).getY()
									+ "",
									mainSprite.get(indexOfLastSprite).getScaleX()
									+ "",
									mainSprite.get(indexOfLastSprite).getRotation()
									+ "",
									mainSprite.get(indexOfLastSprite).getAlpha()
									+ "" };

					UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
					undoRedoMap.put(bitmap, undoRedoCounter);
					undoRedoCounter.undoList.add(str);
					bitmapsList.add(bitmap);
					// Tag 0 marks blend spinner position 0, which updateSettingPanel selects and
					// which keeps the alpha controls visible.
					mainSprite.get(indexOfLastSprite).setTag(0);
					updateSettingPanel();
					// Closes the dialog that applyEffects opened before starting the server load.
					progressHUD.cancel();

				}
				// The ImageView is only a load target, so no bitmap is returned for it.
				return null;

			}
		})
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}




	@Override
	public EngineOptions onCreateEngineOptions() {
		// Must run before any content view is set, which happens later in onSetContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// get screen resolution
		 Display d = getWindowManager().getDefaultDisplay();
		 dm = new DisplayMetrics();
		 d.getMetrics(dm);
		 int statusbarheight=Utility.getStatusBarHeight(this);
		 int actionbarheight= (int) getResources().getDimension(R.dimen.actionbarheight);
		 // Height kept for status bar, action bar and a further 100 dp converted to pixels; the
		 // camera may only use what remains.
		 int pix=statusbarheight+actionbarheight+(int) Utility.convertDpToPixel(100,this);
		 int widthPixels = dm.widthPixels;
           /*getting target bitmap*/
		 
		   try {
			if (BitmapUri.getmEditedPath() != null) {
				   // An edited image is preferred over the original; any decode or scale failure
				   // falls back to the bundled default picture.
				   targetBitmap  = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())),this);
			   } else {
				   targetBitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(
						   BitmapUri.getmOrigPath())), this);
			   }
		} catch (Exception e) {
			targetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
		}
				// Camera height is the smaller of the space left and the photo height, e.g. 1280
				// px screen with 346 px reserved leaves 934, so a 960 px high photo gets a 934 px
				// camera.
				int avi=(dm.heightPixels-pix);
				if(avi >targetBitmap.getHeight()){
					camera_Height =targetBitmap.getHeight();
				}
				else
					camera_Height = avi;
          
			// Width always follows the photo, not the screen; spritePosX and the placement rules
			// in createSprites are derived from it.
			camera_Width =targetBitmap.getWidth();
			

		mCamera = new Camera(0, 0, camera_Width, camera_Height);

		// Renders at exactly camera_Width by camera_Height, so scene coordinates equal photo
		// pixels.
		FixedResolutionPolicy ratioPolicy = new FixedResolutionPolicy(
				camera_Width, camera_Height);
		EngineOptions engineOptions = new EngineOptions(false,
				ScreenOrientation.PORTRAIT_FIXED, ratioPolicy, mCamera);

		// Multi-touch is required for the two-finger pinch and rotate in pointerDown and
		// scale_Rotate.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getRenderOptions().setDithering(true);
		
		
		return engineOptions;
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		getFilePacksDownloaded=new GetFilePacksDownloaded(this, this);
         
		// The render surface fills a RelativeLayout and the inflated ghost_effect layout is added
		// after it, so the controls are drawn over the OpenGL view.
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		vv = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.ghost_effect, null);

		
		vv.bringToFront();

		// The surface view is built here and bound to the engine renderer before it is added to
		// the layout.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);

		@SuppressWarnings("deprecation")
		final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				SimpleBaseGameActivity.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.height = LayoutParams.FILL_PARENT;
		surfaceViewLayoutParams.width = LayoutParams.FILL_PARENT;
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(this.mRenderSurfaceView,
				surfaceViewLayoutParams);

		relativeLayout.addView(vv, createAdViewLayoutParams());
		relativeLayout.setBackgroundColor(getResources().getColor(R.color.menubgcolor));
		setContentView(relativeLayout, frameLayoutLayoutParams);
		headerMaster = new HeaderMaster(this);
		mainlinearLayout = (LinearLayout) vv.findViewById(R.id.mainLinearLayout);
		
		button_preview=(ImageView)vv.findViewById(R.id.button_preview);
		// With no overlays the preview button is dimmed; setAlpha on a View exists only from
		// Honeycomb on, hence the version check.
		if (mainSprite.isEmpty()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				button_preview.setAlpha(0.4f);
			}
			button_preview.setPressed(false);
		}
		  // The pressed state is the preview flag: a press with overlays present and not yet in
		  // preview hides every layer through PreviewSelected, any other press restores them
		  // through PreviewNotSelected.
		  button_preview.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (!button_preview.isPressed()&&!mainSprite.isEmpty()) {
				    	button_preview.setSelected(true);
						new PreviewSelected().execute();
					} else {
						button_preview.setSelected(false);
						new PreviewNotSelected().execute();
					}
                    break;

				default:
					// nothing
					break;
				}
				// Returning true stops the view's own touch handling, so its pressed state changes
				// only where this class sets it.
				return true;
			}
		});

		textView = (TextView) vv.findViewById(R.id.name_of_effect);
		imageView = (ImageView) vv.findViewById(R.id.gift_imageview);

		try {
			if (this.getIntent() != null) {
				// SELETED_SUBMODULE carries a string resource id used as the title; if extras are
				// missing, the exception is ignored and SELECTED_EFFECT_ID keeps its default 0.
				textView.setText(getResources().getString(
						this.getIntent().getExtras().getInt("SELETED_SUBMODULE")));

				SELECTED_EFFECT_ID = this.getIntent().getExtras().getInt("AutoEffect");
			} else {
				Toast.makeText(this, "submode is not set", Toast.LENGTH_SHORT)
				.show();
			}
		} catch (Exception e1) {
		}

		adapter = new Layout_Thumb_Adapter(this);
		horizontalListView = (HorizontalListView) findViewById(R.id.listview);
		horizontalListViewdown = (ExpandableHListView) findViewById(R.id.listview1);
		listviewForPack = (HorizontalListView) findViewById(R.id.listviewForPack);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		frameLayout.setBackgroundResource(R.drawable.ghost);
		imgViewForHideList = (ImageView) findViewById(R.id.imgViewForHideList);
		imgViewForHideListdown = (ImageView) findViewById(R.id.imgVForPackList);
		frameLayout1 = (FrameLayout) findViewById(R.id.downloadimageframe);
		
		// Fills the store pack strip from the local database before the toggles below can show it.
		getPackList();
		
		frameLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Switches between the built-in thumbnail strip and the pack strip; the
				// downloaded-packs button appears only when onImageDownloadComplete has filled
				// pack.
				if (horizontalListView.getVisibility() == View.VISIBLE) {
					horizontalListView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					if(pack != null && pack.size() > 0)
						
						frameLayout1.setVisibility(View.VISIBLE);
					else
						frameLayout1.setVisibility(View.GONE);
				} else {
					horizontalListView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					horizontalListViewdown.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.GONE);
					frameLayout1.setVisibility(View.GONE);
					
				}

			}
		});

		frameLayout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Switches between the expandable list of downloaded pack contents and the store
				// pack strip.
				if (horizontalListViewdown.getVisibility() == View.VISIBLE) {
					horizontalListViewdown.setVisibility(View.GONE);
					imgViewForHideListdown.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
				} else {
					horizontalListViewdown.setVisibility(View.VISIBLE);
					imgViewForHideListdown.setVisibility(View.VISIBLE);
					listviewForPack.setVisibility(View.GONE);
				}

			}
		});
		
		
		// init must fill the adapter's list before it is attached to the strip.
		init();
		horizontalListView.setAdapter(adapter);
		
		horizontalListViewdown.setOnChildClickListener(new OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableHListView parent, View v,int groupPosition, int childPosition, long id) {
				// Group is the pack, child the image within it; applyforfolder turns both into an
				// applyEffects position.
				applyforfolder(groupPosition,childPosition);
				return true;
			}
		});
		
		
		horizontalListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
			
			long arg3) {

              // When an item is picked in preview mode, the hidden layers are rebuilt first so the
              // new overlay is stacked on top of them.
              if (button_preview.isPressed()) {
				button_preview.setPressed(false);
				int i = 0;
				for (Bitmap bitmap : bitmapsList) {
					loadNewTexture(bitmap);
					getGetterSetter(i);
					i++;
				}
			 }
			isSpriteSel = true;
			// Kept only for the analytics event sent in apply().
			selecteIndex = pos;
			applyEffects(pos);
			 if (mainSprite.isEmpty()) {
				 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				 button_preview.setAlpha(0.4f);
				 }
				 } else {
				 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				 button_preview.setAlpha(1f);
				 }
				 }
			}
		 });
		
		try {
			// Results come back through onImageDownloadComplete, since this activity was passed as
			// the listener.
			getFilePacksDownloaded.getAllDownloadedFilePacks("Effects", "Ghost");
			
		} catch (SQLException e1) {
			
			e1.printStackTrace();
		}

		slidingDrawer = (MigDrawer) vv.findViewById(R.id.slidingDrawer);
		slidingDrawer.setOnDrawerScrollListener(new OnDrawerScrollListener() {

			@Override
			public void onScrollStarted() {
				
				// Re-syncs the seek bar and spinner to the selected layer whenever the drawer
				// starts moving.
				updateSettingPanel();
			}

			@Override
			public void onScrollEnded() {
			}
		});
		// Stays locked and hidden until an overlay exists; applyEffects and
		// updateSettingPanelShowOrHide open it again.
		slidingDrawer.lock();
		slidingDrawer.setVisibility(View.INVISIBLE);

		mainlinearLayout.setBackgroundResource(R.drawable.transp);

		
		progressTextView = (TextView) findViewById(R.id.progresstextview);
		progressTextView.setText(getResources().getString(R.string.transparent)+ " 0%");
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				if (mainSprite.size() != 0) {

					// The label divides by 256 while alpha divides by 255, e.g. progress 128 shows
					// 50% and sets alpha about 0.50.
					int alphavalue=256;
					
					progressTextView.setText(getResources().getString(R.string.transparent)
							+ " " + ((progress * 100) / alphavalue) + "%");
					sprite = mainSprite.get(indexOfSelectedSprite);

					// Progress 0 leaves the alpha as it was, so a layer cannot be faded to fully
					// invisible from the bar.
					if (progress > 0) {
						sprite.setAlpha(progress / 255f);
						mainSprite.get(indexOfSelectedSprite).setAlpha(progress / 255f);

					}

				}
			}
		});

		blendingSpinner = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_dropdown_item, sLabels = getResources().getStringArray(R.array.blending_modes));
		blendingSpinner.setAdapter(spinnerArrayAdapter);
		blendingSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				System.out.println("MainActivity.onSetContentView().new OnItemSelectedListener() {...}.onItemSelected() "+arg2);
				if (mainSprite.size() != 0) {

					sprite = mainSprite.get(indexOfSelectedSprite);

					sprite.setBlendingEnabled(true);
					// Each spinner position sets a fixed source/destination blend factor pair on
					// the selected sprite and stores the position as its tag, so setGetterSetter
					// can save it and updateSettingPanel can reselect it; other positions change
					// nothing but the blending flag.
					switch (arg2) {

					case 0:
						sprite.setBlendFunction(770, 771);
						sprite.setTag(arg2);
					break;

					case 1:
						sprite.setBlendFunction(774, 771);
						sprite.setTag(arg2);
						break;

					case 2:
						sprite.setBlendFunction(770, 1);
						sprite.setTag(arg2);
						break;

					case 3:
						sprite.setBlendFunction(771, 1);
						sprite.setTag(arg2);
						break;

					case 4:
						sprite.setBlendFunction(773, 771);
						sprite.setTag(arg2);
						break;

					case 5:
						sprite.setBlendFunction(769, 771);
						sprite.setTag(arg2);
						break;

					case 6:
						sprite.setBlendFunction(768, 771);
						sprite.setTag(arg2);
						break;

					case 7:
						sprite.setBlendFunction(769, 772);
						sprite.setTag(arg2);
						break;

					case 8:
						sprite.setBlendFunction(768, 769);
						sprite.setTag(arg2);
						break;
						
					case 9:
						sprite.setBlendFunction(1, 769);
						sprite.setTag(arg2);
						break;
						
					case 10:
						sprite.setBlendFunction(769,1);
						sprite.setTag(arg2);
						break;

					default:
					}
					// Refreshes the panel so positions above 6 hide the transparency controls.
					updateSettingPanel();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

}
	ArrayList<String> shop_listhumb;
	ArrayList<String> shop_listsrc;
	ArrayList<String> thumbname;
	ArrayList<ArrayList<String>> arrayList_forpacks;
	ArrayList<ArrayList<String>> arrayList_forpacksname;
	ArrayList<ArrayList<String>> arrayList_forpackssrc;
	ShopingCartApiHandle shopingCartApiHandle;
	
	/********** method for getting packs from database member*******/
	
	private void getPackList(){
		// Reads the stored packs of the Effects/Ghost category and hands them to a new PackAdapter
		// on the pack strip; SQL errors are only printed.
		shopingCartApiHandle=new ShopingCartApiHandle(this);
		 PackAdapter packAdapter=new PackAdapter(this);
		
		 try {
			List<FilePack> list=	shopingCartApiHandle.getFilePackByCatagoryName(100,"Effects","Ghost");
			listviewForPack.setAdapter(packAdapter);
			packAdapter.setlist(list);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		
		
	}
	
	
	
	GetFilePacksDownloaded getFilePacksDownloaded;
	   List<Pack> pack;
	@Override
	public void onImageDownloadComplete(List<Pack> packs) {
		// Rebuilds every pack structure from scratch on each callback, so an empty or null list
		// leaves them empty and the download button untouched.
		arrayList_forpacks = new ArrayList<ArrayList<String>>();
		arrayList_forpacksname = new ArrayList<ArrayList<String>>();
		arrayList_forpackssrc = new ArrayList<ArrayList<String>>();
		pack=new ArrayList<Pack>();
		  if(packs !=null && packs.size()>0){
			  
			  pack.addAll(packs);
			  // Fills the per-pack thumbnail, name and source lists that createCollection and
			  // applyforfolder read by pack index.
			  setlistpack();
		  }
		
		
		// Rebuilds the built-in thumbnail list, which may have changed with the server selection.
		init();
		
		createGroupList();
		
		if (packs != null && packs.size() > 0) {
			// The download button is shown only while the pack strip, not the built-in strip, is
			// on screen.
			if (horizontalListView.getVisibility() == View.VISIBLE) {
				frameLayout1.setVisibility(View.GONE);
			} else {
				frameLayout1.setVisibility(View.VISIBLE);
				frameLayout1.setBackgroundResource(R.drawable.d_ghost);
			}
		for(int i=0;i<packs.size();i++){
			groupList.add(packs.get(i).getName());
			groupListimage.add(packs.get(i).getThumb());
		}
		
		// Group names and thumbnails must be filled before createCollection, which loops over
		// groupList.
		createCollection();
		expListAdapter = new ExpandableListviewAdapterPa(this);
		expListAdapter.setlistgroup(groupList);
		expListAdapter.setListParentImage(groupListimage);
		expListAdapter.setlistname(laptopCollectionname);
		expListAdapter.setlistpackthumb(laptopCollection);
		horizontalListViewdown.setAdapter(expListAdapter);
		expListAdapter.notifyDataSetChanged();
		System.out.println("happy new year 2015==group"+groupList.size());
		  }
	}
	
	public void setlistpack(){
		// For each pack, builds three lists in component order (source URL, thumbnail, name) and
		// appends them, so index i of each outer list belongs to pack i.
		for(int i=0;i<pack.size();i++){
			
			shop_listhumb = new ArrayList<String>();
			thumbname = new ArrayList<String>();
			shop_listsrc = new ArrayList<String>();
			
			Pack packs= pack.get(i);
			
			Collection<PackComponents> packComponents= packs.getList();
			
			for(PackComponents packComponents2:packComponents){
				
				shop_listsrc.add(packComponents2.getLargeimageUrl());		
				shop_listhumb.add(packComponents2.getThumb());
				thumbname.add(packComponents2.getName());

				
			}
			
			arrayList_forpacks.add(shop_listhumb);
			arrayList_forpacksname.add(thumbname);
			arrayList_forpackssrc.add(shop_listsrc);
			
		}
	}
	
	public ArrayList<String> getLListPack(int g){
    
		// Returns a list from the last pack processed by setlistpack: 1 thumbnails, 2 sources, 3
		// names; any other code gives null.
		ArrayList<String> temp = null;
		
		         switch (g) {
				case 1:temp=shop_listhumb;
					break;

				case 2:temp=shop_listsrc;
				break;
					
				case 3:temp=thumbname;
					break;		
				}
		
		return temp;
	}
	ExpandableListviewAdapterPa expListAdapter;
	List<String> groupList;
	ArrayList<String> groupListimage;
	List<String> childList;
	Map<String, List<String>> laptopCollection;
    
	List<String> childListname;
	Map<String, List<String>> laptopCollectionname;
	
	
	
	/**
	 * Empties the group name and group thumbnail lists before onImageDownloadComplete refills
	 * them.
	 */
	private void createGroupList(){
		groupList = new ArrayList<String>();
		groupListimage=new ArrayList<String>();
		
		
	}
	
	
	private void createCollection(){
		// LinkedHashMap keeps groups in pack order for the expandable adapter.
		laptopCollection=new LinkedHashMap<String, List<String>>();
		laptopCollectionname=new LinkedHashMap<String, List<String>>();
		 
		
		// For each group name, the lists of the matching pack are copied into childList and
		// childListname and stored under that name; with duplicate names the last matching pack's
		// lists win.
		for (String laptop : groupList) {
			
			for(int i=0;i<groupList.size();i++){
			if(laptop.equals(pack.get(i).getName())){
				loadChild(arrayList_forpacks.get(i));
				loadChildname(arrayList_forpacksname.get(i));
			}
			laptopCollection.put(laptop, childList);
			laptopCollectionname.put(laptop, childListname);
		}
		}
	}
	
	/**
	 * Copies into a fresh list so each map entry owns its own list object.
	 */
	private void loadChild(ArrayList<String> laptopModels) {
		childList = new ArrayList<String>();
		for (String model : laptopModels)
			childList.add(model);
		}
	
	
	private void loadChildname(ArrayList<String> laptopModelsname) {
		childListname = new ArrayList<String>();
		for (String modelname : laptopModelsname)
			childListname.add(modelname);
	}
	
	ArrayList<String> mix_list;
	
	/**
	 * Builds a combined list of the bundled resource ids followed by the chosen pack's source
	 * paths, so the pack image lands past the bundled range and applyEffects takes its file
	 * branch.
	 */
	private void applyforfolder(int groupp, int childp) {
		
		
		mix_list = new ArrayList<String>();

		int temp_arr[] = ResourceLoader.getInstance().src_arr;
		int i;
		for (i = 0; i < temp_arr.length; i++) {
			mix_list.add("" + temp_arr[i]);
		}
		mix_list.addAll(arrayList_forpackssrc.get(groupp));
		// With 12 bundled sources and child 2, n = 14 and mix_list.get(14) is the pack's third
		// source.
		int n=childp+i;
		// Marks the picked child so the expandable list can highlight it.
		expListAdapter.setposition(childp);
		expListAdapter.notifyDataSetChanged();
		if (button_preview.isPressed()) {
			button_preview.setPressed(false);
			int ii = 0;
			for (Bitmap bitmap : bitmapsList) {
				loadNewTexture(bitmap);
				getGetterSetter(ii);
				ii++;
			}
		}
		isSpriteSel = true;
		selecteIndex = n;
		applyEffects(n);
		// Cleared right after use so later picks from the built-in strip never reach the file
		// branch of applyEffects.
		mix_list = null;
		 if (mainSprite.isEmpty()) {
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			 button_preview.setAlpha(0.4f);
			 }
			 } else {
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			 button_preview.setAlpha(1f);
			 }
			 }
		
	}
	
	private void init() {
		// The strip shows bundled thumbnail resource ids as strings, followed by any server image
		// names chosen elsewhere; applyEffects relies on this order to tell bundled positions from
		// server ones.
		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList= new ArrayList<String>();
		
		for (int i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++) {
			thumb_footer_list.add("" + ResourceLoader.getInstance().thumb_arr[i]);
		}
      try {
		  selectedServerThumbList = ServerImageCountManager.getInstance().getSelectedServerImageList();
		  } catch (Exception e) {
		  }
      
      // Server names are appended only when the list is non-null; empty_check_serverImage records
      // that this happened.
      if (selectedServerThumbList != null || ServerImageCountManager.getInstance().getSelectedServerImageList() != null ) {
    	  empty_check_serverImage=true;  
		  for(int i=0;i<selectedServerThumbList.size();i++){
			  thumb_footer_list.add(selectedServerThumbList.get(i));
		  }
		}
		  adapter.setlist(thumb_footer_list);
		  System.out.println("<<< wednesday...ghost"+thumb_footer_list);
		  adapter.notifyDataSetChanged();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		// Only a successful result rebuilds the thumbnail list; the request code is ignored.
		switch (resultCode) {
		case RESULT_OK: {
			init();
		}

			break;
		default:
			break;
		}
	}

	public void loadBlendTexture(final Bitmap bitmap, final int mode) {

		// Unlike loadNewTexture, this atlas is sized exactly to the bitmap, not by
		// Utility.largestPowerOf2.
		BitmapTextureAtlas clipartTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), bitmap.getWidth(), bitmap.getHeight(),
				TextureOptions.BILINEAR);
		mMainBitmapTextureAtlas.add(clipartTextureAtlas);

		final IBitmapTextureAtlasSource baseTextureSource = new EmptyBitmapTextureAtlasSource(
				bitmap.getWidth(), bitmap.getHeight());
		final IBitmapTextureAtlasSource decoratedTextureAtlasSource = new BaseBitmapTextureAtlasSourceDecorator(
				baseTextureSource) {

			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception {

				BitmapFactory.decodeStream(GhostEffectActivity.this.getAssets()
						.open("gfx/" + "image_bg.png"));
				
				// The bitmap is drawn onto the empty canvas through the chosen Porter-Duff mode,
				// then the paint's mode is reset.
				mPaint.setXfermode(sModes[mode]);
				pCanvas.drawBitmap(bitmap, 0, 0, mPaint);
				mPaint.setXfermode(null);
			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				// The decorated source cannot be copied, so AndEngine must not need a second copy
				// of this region.
				throw new IModifier.DeepCopyNotSupportedException();
			}
		};

		this.mDecoratedBalloonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(clipartTextureAtlas,
						decoratedTextureAtlasSource, 0, 0);
		clipartTextureAtlas.load();
	
		createSprites(mDecoratedBalloonTextureRegion);

	}

	/**
	 * Creates layout params for the overlay view
	 * */
	private RelativeLayout.LayoutParams createAdViewLayoutParams() {
		final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		return adViewLayoutParams;
	}

	@Override
	protected void onCreateResources() {

		// Asset names below are resolved under gfx/ in the assets folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		mControlBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 512, TextureOptions.BILINEAR);
		// Rotate and close handles are two-tile strips (normal and pressed), packed with the frame
		// image at fixed offsets in one 256x512 atlas.
		mRotateTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mControlBitmapTextureAtlas, this,
						"rotate_sprite.png", 0, 0, 2, 1);
		mCloseTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mControlBitmapTextureAtlas, this,
						"cancel_sprite.png", 81, 0, 2, 1);

		mTransTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mControlBitmapTextureAtlas, this,
						"photo_frame_default.9.png", 0, 41);

		mControlBitmapTextureAtlas.load();

		// For a 720 px camera the first eight entries are 0, 90, 180 ... 630; getRandom(0, 7)
		// picks among those indices.
		spritePosX = new float[] {
				0,
				camera_Width / 8,
				camera_Width / 4,
				camera_Width * 3 / 8,
				camera_Width / 2,
				camera_Width * 5 / 8,
				camera_Width * 3 / 4,
				camera_Width * 7 / 8,
				camera_Width - mControlBitmapTextureAtlas.getWidth() - 20 };
	}

	private ITextureRegion mDecoratedBalloonTextureRegion;
	public SeekBar seekBar;

	private int getRandom(int min, int max) {
		Random random = new Random();
		// nextInt is exclusive of its bound, so adding 1 makes max reachable: (0, 7) returns 0 to
		// 7.
		return random.nextInt(max - min + 1) + min;
	}

	public void loadTargetBitmap(Bitmap bitmap) {
		// Atlas dimensions come from Utility.largestPowerOf2 of the bitmap size, while the region
		// keeps the bitmap's own size.
		mBgTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
				Utility.largestPowerOf2(bitmap.getWidth()),
				Utility.largestPowerOf2(bitmap.getHeight()),
				TextureOptions.BILINEAR);
		Bitmap_To_Texture source = new Bitmap_To_Texture(this, bitmap,
				bitmap.getWidth(), bitmap.getHeight());

		mBgTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mBgTextureAtlas, source, 0, 0);

		mBgTextureAtlas.load();
	}

	/******** Method to restore sprite which is in HashMap ***/
	public void getGetterSetter(int i) {
		// Restores layer i from values setGetterSetter saved under bitmapsList.get(i); position,
		// rotation and scale were stored as strings and are parsed back, so a layer must have been
		// saved before it is restored.
		mainSprite.get(i).setX(
				Float.parseFloat(Getter_Setter.getSprite_X().get(
						bitmapsList.get(i))));
		mainSprite.get(i).setY(
				Float.parseFloat(Getter_Setter.getSprite_Y().get(
						bitmapsList.get(i))));
		mainSprite.get(i).setRotation(
				Float.parseFloat(Getter_Setter.getSprite_Rotation().get(
						bitmapsList.get(i))));
		mainSprite.get(i).setScale(
				Float.parseFloat(Getter_Setter.getSprite_Scale().get(
						bitmapsList.get(i))));

		mainSprite.get(i).setAlpha(
				Getter_Setter.getSprite_alpha().get(bitmapsList.get(i)));

		mainSprite.get(i).setBlendFunctionSource(
				Getter_Setter.getBlend_src().get(bitmapsList.get(i)));

		mainSprite.get(i).setBlendFunctionDestination(
				Getter_Setter.getBlend_dst().get(bitmapsList.get(i)));

		mainSprite.get(i).setTag(
				Getter_Setter.getBlend_mode().get(bitmapsList.get(i)));

	}

	@Override
	protected synchronized void onResume() {
		PackAdapter packAdapter=new PackAdapter(this);
		packAdapter.notifyDataSetChanged();
		try {
			AppEventsLogger.activateApp(this,
					getResources().getString(R.string.applicationId));
		} catch (Exception e) {

		}
		super.onResume();
		// The engine is restarted every resume because callOnPause stops it.
		mEngine.start();

		// Only after a real unload are the background and every layer rebuilt from bitmapsList and
		// Getter_Setter, and the drawer re-synced.
		if (isPause) {
			doLoadingTextures();
			updateSettingPanelShowOrHide();
			isPause = false;
		}
	}

	private void doLoadingTextures() {
		int i = 0;
		// Background first, so overlays attached afterwards are drawn above it.
		loadTargetBitmap(targetBitmap);
		createBackgroundSprite();
		for (Bitmap bitmap : bitmapsList) {
			loadNewTexture(bitmap);
			getGetterSetter(i);
			i++;
		}
	}

	/******** Method to store sprite properties in HashMap ***/
	public void setGetterSetter() {

		// The store is wiped first, so it reflects only the layers present now.
		Getter_Setter.resetSpritesProperties();
		
		if (mainSprite.size() > 0) {

			// Walks up to indexOfLastSprite inclusive, skipping any index that either list lacks.
			for (int i = 0; i <= indexOfLastSprite; i++) {
				
				if (bitmapsList.size() > i && mainSprite.size() > i) {

					Getter_Setter.setSprite_X(bitmapsList.get(i), mainSprite
							.get(i).getX()
							+ "");
					Getter_Setter.setSprite_Y(bitmapsList.get(i), mainSprite
							.get(i).getY()
							+ "");
					Getter_Setter.setSprite_Rotation(bitmapsList.get(i),
							mainSprite.get(i).getRotation() + "");
					Getter_Setter.setSprite_Scale(bitmapsList.get(i),
							mainSprite.get(i).getScaleX() + "");
					Getter_Setter.setSprite_alpha(bitmapsList.get(i),
							mainSprite.get(i).getAlpha());

					Getter_Setter.setBlend_src(bitmapsList.get(i),
							mainSprite.get(i).getBlendFunctionSource());

					Getter_Setter.setBlend_dst(bitmapsList.get(i),
							mainSprite.get(i).getBlendFunctionDestination());
					Getter_Setter.setBlend_mode(bitmapsList.get(i), mainSprite
							.get(i).getTag());
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// If pause hits during preview, the hidden layers are rebuilt so they are saved along with
		// the rest.
		if (button_preview.isPressed()) {
			button_preview.setPressed(false);
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			 button_preview.setAlpha(1f);
			int i = 0;
			for (Bitmap bitmap : bitmapsList) {
				loadNewTexture(bitmap);
				getGetterSetter(i);
				i++;
			}
		
		}
		try {
			callOnPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/****** Method Which is called when activity is onPause ****/
	private void callOnPause() {
		// Textures are unloaded at most once per pause; the engine is stopped whenever it is
		// running.
		if (!isPause) {
			doUnloadTextures();
			isPause = true;
		}
		if (mEngine != null) {
			if (mEngine.isRunning()) {
				mEngine.stop();
			}
		}
	}

	/****** Method Which is called to unload textures *********/

	private void doUnloadTextures() {
		// Properties must be saved before the sprites are disposed.
		setGetterSetter();
		for (Sprite sprite : mainSprite) {
			// -1 makes unloadTexture keep each bitmap, since onResume rebuilds layers from
			// bitmapsList.
			indexOfSelectedSprite = -1;
			unloadTexture(sprite);
		}

		for (BitmapTextureAtlas bitmap : mMainBitmapTextureAtlas) {
			bitmap.clearTextureAtlasSources();
		}
		mainSprite.clear();

		// The background goes too; doLoadingTextures recreates it from targetBitmap.
		bgSprite.dispose();
		mScene.detachChild(bgSprite);
		bgSprite.detachSelf();
		mScene.unregisterTouchArea(bgSprite);
		mBgTextureAtlas.clearTextureAtlasSources();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void loadNewTexture(Bitmap bitmap) {

		// The atlas is added to the activity-wide list so pause, preview and reset can clear it
		// later.
		BitmapTextureAtlas mMainBitmapTextureAtlas = new BitmapTextureAtlas(
				getTextureManager(), Utility.largestPowerOf2(bitmap
						.getWidth()), Utility.largestPowerOf2(bitmap
						.getHeight()), TextureOptions.BILINEAR);
		this.mMainBitmapTextureAtlas.add(mMainBitmapTextureAtlas);

		Bitmap_To_Texture source = new Bitmap_To_Texture(this, bitmap,
				bitmap.getWidth(), bitmap.getHeight());
		ITextureRegion mMainTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mMainBitmapTextureAtlas, source, 0, 0);

		mMainBitmapTextureAtlas.load();
		// The region keeps the bitmap's size, so the sprite shows the bitmap at 1:1 before
		// scaling.
		createSprites(mMainTextureRegion);

	}

	public void createSprites(final ITextureRegion mMainTextureRegion) {

		// The handles and frame are created once, on the first overlay; later calls reuse them.
		if(isFirst){
		
		centerX = (camera_Width - mMainTextureRegion.getWidth()) / 2;
		centerY = (camera_Height - mMainTextureRegion.getHeight()) / 2;
		
		rotateSprite = new TiledSprite(centerX - mMainTextureRegion.getWidth()
				/ 2, centerY - mMainTextureRegion.getHeight() / 2,
				mRotateTextureRegion, getVertexBufferObjectManager());
		closeSprite = new TiledSprite(centerX + mMainTextureRegion.getWidth()
				/ 2, centerY + mMainTextureRegion.getHeight() / 2,
				mCloseTextureRegion, getVertexBufferObjectManager());

		rotateSprite.setCurrentTileIndex(0);
		closeSprite.setCurrentTileIndex(0);
		
		// Handle scale by screen width: up to 320 px gives 0.7, up to 480 gives 1.3, up to 768
		// gives 1.5, wider gives 2.5.
		if (dm.widthPixels <= 320) {
			rotateSprite.setScale(0.7f);
			closeSprite.setScale(0.7f);
		}
		else if (dm.widthPixels > 320 && dm.widthPixels<=480) {
			rotateSprite.setScale(1.3f);
			closeSprite.setScale(1.3f);
		} else if (dm.widthPixels > 480 && dm.widthPixels<=768) {
			rotateSprite.setScale(1.5f);
			closeSprite.setScale(1.5f);
		}else if (dm.widthPixels > 768 ) {
			rotateSprite.setScale(2.5f);
			closeSprite.setScale(2.5f);
		}

		  
		transSprite = new Sprite(centerX, centerY,
				mMainTextureRegion.getWidth(), mMainTextureRegion.getHeight(),
				mTransTextureRegion, getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				float[] localCoordinates = convertLocalToSceneCoordinates(
						getWidth(), getHeight());
				float rotatex = localCoordinates[0];
				float rotatey = localCoordinates[1];
				rotateSprite.setPosition(rotatex - rotateSprite.getWidth() / 2,
						rotatey - rotateSprite.getHeight() / 2);

				float[] filpcoordinates = convertLocalToSceneCoordinates(0, 0);
				float flipx = filpcoordinates[0];
				float flipy = filpcoordinates[1];
				closeSprite.setPosition(flipx - closeSprite.getWidth() / 2,
						flipy - closeSprite.getHeight() / 2);
				if (isSpriteSel) {
					setControlSpriteVisibility(true);
				} else {
					setControlSpriteVisibility(false);
				}

			}
		};

		}//ends of is first if
		setControlSpriteVisibility(isSpriteSel);

		// The shared frame is resized to every new layer's texture.
		transSprite.setWidth(mMainTextureRegion.getWidth());
		transSprite.setHeight(mMainTextureRegion.getHeight());

		// Manual mode: the first layer is centred 50 px above the bottom, later ones take a random
		// spritePosX slot. Auto mode: the first sits at the right edge 10 px above the bottom, the
		// second centred, the rest random. E.g. 720x934 camera, 300x400 layer: centred x = 210, y
		// = 934-400-50 = 484.
		if (SELECTED_EFFECT_ID == -1) {

			if (mainSprite.size() == 0) {

				centerX = (camera_Width - mMainTextureRegion.getWidth()) / 2;
				centerY = camera_Height - mMainTextureRegion.getHeight() - 50;
			} else {
				int random = getRandom(0, 7);
				System.out.println(">>>centerX=" + random);
				centerX = spritePosX[random];
				System.out.println(">>>centerX=" + centerX);
				centerY = camera_Height - mMainTextureRegion.getHeight() - 50;
			}
		} else {
			if (mainSprite.size() == 0) {
				System.out.println("size is zero");
				centerX = (camera_Width - mMainTextureRegion.getWidth());
				centerY = camera_Height - mMainTextureRegion.getHeight() - 10;
			} else if (mainSprite.size() == 1) {
				centerX = (camera_Width - mMainTextureRegion.getWidth()) / 2;
				centerY = camera_Height - mMainTextureRegion.getHeight() - 50;
			} else {
				int random = getRandom(0, 7);
				System.out.println(">>>centerX=" + random);
				centerX = spritePosX[random];
				System.out.println(">>>centerX=" + centerX);
				centerY = camera_Height - mMainTextureRegion.getHeight() - 50;
			}
		}

		mainSprite.add(new Sprite(centerX, centerY, mMainTextureRegion,
				mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent event,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Each layer handles its own touches and returns true for every action.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					int lastIndex = indexOfSelectedSprite;
					// Touching a layer selects it, syncs the panel and lifts it to the top of the
					// scene with the frame and handles.
					indexOfSelectedSprite = mainSprite.indexOf(this);
					updateSettingPanel();
					updateSpriteLayers(lastIndex, indexOfSelectedSprite);
					// While the rotate handle holds the gesture, a touch on a layer does not start
					// a drag.
					if (!isControlSel) {
						start.set(event.getX(), event.getY());
						isSpriteSel = true;
						isPointerOnSprite = true;
						mode = DRAG;
						// Starting a new gesture clears the layer's redo history.
						undoRedoMap.get(
								bitmapsList.get(indexOfSelectedSprite)).redoList
								.clear();
					}
					pointerDown(event);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					rotateSprite.setCurrentTileIndex(0);
					closeSprite.setCurrentTileIndex(0);
					indexOfSelectedSprite = mainSprite.indexOf(this);

					// Every release records a snapshot in x, y, scale, rotation, alpha order.
					String[] str = { getX() + "", getY() + "",
							getScaleX() + "", getRotation() + "", getAlpha() + "" };
					undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).undoList
							.add(str);

					// The gesture ends only when the last finger lifts.
					if (event.getMotionEvent().getPointerCount() <= 1) {
						isControlSel = false;
						mode = NONE;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Moves are ignored when the finger is above or below the scene rectangle.
					if (event.getY() > sceneY
							&& event.getY() < (sceneY + sceneHeight)) {
						if (mode == DRAG) {
							Drag(event, mainSprite.get(indexOfSelectedSprite));
						} else if (mode == ZOOM) {
							if (isControlSel
									|| (event.getMotionEvent()
											.getPointerCount() > 1 && isPointerOnSprite)) {
								scale_Rotate(event,
										mainSprite.get(indexOfSelectedSprite));
							}
						}
						isPointerOnSprite = true;
					}
					break;
				}

				return true;
			}
		});

		// The new layer becomes both the newest and the selected one.
		indexOfLastSprite = indexOfSelectedSprite = mainSprite.size() - 1;
		// All layers are unregistered and re-registered with user data i + 4, so layer ids never
		// clash with the control ids 0, 1 and 3 read in onAreaTouched.
		for (int i = indexOfLastSprite; i >= 0; i--) {
			mScene.unregisterTouchArea(mainSprite.get(i));
		}

		for (int i = indexOfLastSprite; i >= 0; i--) {
			mainSprite.get(i).setUserData(i + 4);
			mScene.registerTouchArea(mainSprite.get(i));
		}

		mScene.attachChild(mainSprite.get(indexOfLastSprite));

		// After the first layer, the background is re-registered with id 3 and the frame and
		// handles move from the previous layer onto the new one.
		if (!isFirst) {
			mScene.unregisterTouchArea(bgSprite);
			bgSprite.setUserData(3); // bgSprite user data
			mScene.registerTouchArea(bgSprite);
			if (indexOfLastSprite > 0) {
				updateSpriteLayers(indexOfLastSprite - 1, indexOfSelectedSprite);
			} else {
				updateSpriteLayers(indexOfLastSprite, indexOfSelectedSprite);
			}
		} else {
			isFirst = false;

			// On the first layer, the frame becomes its child at (0, 0) and the handles get ids 0
			// (rotate) and 1 (close); the background gets id 3.
			transSprite.setPosition(0, 0);
			mainSprite.get(indexOfLastSprite).attachChild(transSprite);

			rotateSprite.setUserData(0); // rotate event sprite
			mScene.registerTouchArea(rotateSprite);
			mScene.attachChild(rotateSprite);

			closeSprite.setUserData(1); // close event sprite
			mScene.registerTouchArea(closeSprite);
			mScene.attachChild(closeSprite);

			bgSprite.setUserData(3); // bgSprite user data
			mScene.registerTouchArea(bgSprite);
		}
	}

	private void setControlSpriteVisibility(boolean isSpriteSel) {
		// Null checks allow this call before the handles are built.
		try {
			if (transSprite != null) {
				transSprite.setVisible(isSpriteSel);
			}
			if (rotateSprite != null) {
				rotateSprite.setVisible(isSpriteSel);
			}
			if (closeSprite != null) {
				closeSprite.setVisible(isSpriteSel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unloadTexture(Sprite sprite) {
		// Disposes the sprite and removes it from the scene and touch areas; the caller removes it
		// from mainSprite.
		sprite.dispose();
		mScene.detachChild(sprite);
		sprite.detachSelf();
		mScene.unregisterTouchArea(sprite);
		// With a valid selection the layer's bitmap and stored properties are dropped for good;
		// with -1 they are kept for a rebuild.
		if(bitmapsList.size() > 0 && indexOfSelectedSprite != -1)
			Getter_Setter.clearSprite_Bitmap(bitmapsList.remove(indexOfSelectedSprite));
		isControlSel = false;
		isSpriteSel = false;
		isSceneDown = false;
		isPointerOnSprite = false;
		// After removing one layer the selection falls back to the newest layer, e.g. three layers
		// (index 2) leave index 1 selected.
		if (indexOfLastSprite > 0)
			indexOfLastSprite = indexOfLastSprite - 1;
		indexOfSelectedSprite = indexOfLastSprite;
		// Handles are detached; updateSpriteLayers reattaches them.
		mScene.detachChild(rotateSprite);
		rotateSprite.detachSelf();
		mScene.detachChild(closeSprite);
		closeSprite.detachSelf();
	}

	/**
	 * Both indices must be valid positions in mainSprite: the frame leaves lastindex and the layer
	 * at currentIndex is moved to the top of the scene.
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

		// Detaching and re-attaching puts the layer last among the scene's children, so it draws
		// above the others; handles are attached after it to stay on top.
		mainSprite.get(currentIndex).detachSelf();
		mScene.attachChild(mainSprite.get(currentIndex));
		mainSprite.get(currentIndex).attachChild(transSprite);

		mScene.attachChild(rotateSprite);
		mScene.attachChild(closeSprite);
	}

	@Override
	protected Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		mScene = new Scene();

		// Create the bitmap texture atlas for the background image

		screenCapture = new ScreenCapture();
		loadTargetBitmap(targetBitmap);
		createBackgroundSprite();

		mScene.setOnAreaTouchListener(this);
		
		// This message makes handler apply the auto effect, if any, once the scene exists.
		handler.sendEmptyMessageAtTime(0, 1000);
		
		return mScene;
	}

	private void createBackgroundSprite() {
		// The scene rectangle always equals the camera, and the background is stretched to fill
		// it.
		sceneX = 0;
		sceneY = 0;
		sceneHeight = camera_Height;
		sceneWidth = camera_Width;
		bgSprite = new Sprite(sceneX,
				sceneY, sceneWidth, sceneHeight,
				mBgTextureRegion, getVertexBufferObjectManager());

		mScene.attachChild(bgSprite);
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, ITouchArea pTouchArea,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// The id comes from each sprite's user data: 0 rotate handle, 1 close handle, 3
		// background.
		Integer id = (Integer) ((Sprite) pTouchArea).getUserData();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			// Pressing the rotate handle records the distance and angle from the touch to the
			// selected layer's centre; ZOOM starts only if that distance is over 2 px.
			if (id == 0) // Rotate event sprite
			{
				if (!(mainSprite.isEmpty())) {
					rotateSprite.setCurrentTileIndex(1);
					undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).redoList
							.clear();
					isControlSel = true;
					mode = NONE;
					oldDist = spacing(event);
					d = rotation(event);
					if (oldDist > 2f) {
						mode = ZOOM;
					}
				}
			} else if (id == 1) // Close event sprite
			{
				closeSprite.setCurrentTileIndex(1);
			} else if (id == 3) // Scene down
			{
				// Pressing the background marks the scene as touched and checks for a second
				// finger.
				isSceneDown = true;
				pointerDown(event);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			rotateSprite.setCurrentTileIndex(0);
			closeSprite.setCurrentTileIndex(0);

			// A snapshot is recorded when a rotate gesture ends, or a background gesture ends
			// while a layer is selected.
			if (!mainSprite.isEmpty()
					&& (id == 0 || (id == 3 && isSpriteSel))) {
				String[] str = {
						mainSprite.get(indexOfSelectedSprite).getX() + "",
						mainSprite.get(indexOfSelectedSprite).getY() + "",
						mainSprite.get(indexOfSelectedSprite).getScaleX()
								+ "",
						mainSprite.get(indexOfSelectedSprite).getRotation()
								+ "",
						mainSprite.get(indexOfSelectedSprite).getAlpha()
								+ "" };
				undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).undoList
						.add(str);
			}

			if (event.getMotionEvent().getPointerCount() <= 1) {
				if (id == 0) {
					isControlSel = false;
					rotateSprite.setCurrentTileIndex(0);
				} else if (id == 1) {
					// With no layers the close handle only dims the preview button, on the UI
					// thread because this runs on the engine's touch thread.
					if (mainSprite.isEmpty()) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
									button_preview.setAlpha(0.4f);
								button_preview.setPressed(false);
							}
						});

					} else {
						isControlSel = false;
						closeSprite.setCurrentTileIndex(0);
						// Removes the selected layer from mainSprite; unloadTexture then drops its
						// bitmap and moves the selection to the newest remaining layer.
						unloadTexture(mainSprite.remove(indexOfSelectedSprite));
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								updateSettingPanelShowOrHide();
							}
						});
					}
				} else if (id == 3) {
					// A background tap (press then release) clears the selection and hides the
					// frame and handles.
					if (isSceneDown) {
						isSceneDown = false;
						isSpriteSel = false;
						transSprite.setVisible(false);
						rotateSprite.setVisible(false);
						closeSprite.setVisible(false);
						mode = NONE;
						updateSettingPanelShowOrHide();
					}
					isControlSel = false;
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (event.getY() > sceneY
					&& event.getY() < (sceneY + sceneHeight)) {
				if (mode == DRAG) // drag event sprite
				{
					// Dragging from the background moves the selected layer, so a layer can be
					// moved without touching it.
					if (id == 3 && isSpriteSel) {
						Drag(event, mainSprite.get(indexOfSelectedSprite));
					}
				} else if (mode == ZOOM) // scale and rotate event sprite
				{
					if (isControlSel
							|| (event.getMotionEvent().getPointerCount() > 1 && isPointerOnSprite)) {

						System.out.println("scene>>>>" + id + "isSpriteSel"
								+ isSpriteSel + "isControlSel" + isControlSel);

						// Scaling from the background needs a selection or held control; from the
						// rotate handle it always applies.
						if ((id == 3 && (isSpriteSel || isControlSel))
								|| (id == 0)) {
							scale_Rotate(event,
									mainSprite.get(indexOfSelectedSprite));
						}

					}
				}
				// A move over the background clears the on-layer flag that two-finger scaling
				// needs.
				if (id == 3) {
					isPointerOnSprite = false;
				}
			}
			break;
		}
		return true;
	}

	// --------------------------
	// For Control of Event Objects
	// --------------------------

	// States
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * Gesture state shared by both touch handlers: NONE, DRAG (one finger) or ZOOM (scale and
	 * rotate).
	 */
	private int mode = NONE;
	// Remember some things for zooming
	private PointF start = new PointF();
	private float oldDist = 1f;
	private float scale = 1.0f;
	private float d = 0f;
	private float newRot = 0f;

	// Starts zoom/rotate tracking when a control or second finger is down
	public void pointerDown(TouchEvent event) {
		// With the rotate handle held, a two-finger event measures between the fingers, but only
		// for pointer id 0; one finger measures from the touch to the selected layer's centre.
		// Without the handle, only two fingers start ZOOM.
		if (isControlSel) {
			if (event.getMotionEvent().getPointerCount() == 2) {
				if (event.getPointerID() == 0) {
					oldDist = spacing(event.getMotionEvent());
					d = rotation(event.getMotionEvent());
					if (oldDist > 2f) {
						mode = ZOOM;
					}
				}
			} else {
				oldDist = spacing(event);
				d = rotation(event);
				if (oldDist > 2f) {
					mode = ZOOM;
				}

			}

		} else {
			if (event.getMotionEvent().getPointerCount() == 2) {
				oldDist = spacing(event.getMotionEvent());
				d = rotation(event.getMotionEvent());
				if (oldDist > 2f) {
					mode = ZOOM;
				}

			}

		}
	}

	public void Drag(TouchEvent event, Sprite sprite) {
		// Moves by the change since the last event and resets the start point, e.g. start (100,
		// 200) and touch (110, 195) moves the layer by (+10, -5).
		float dx = event.getX() - start.x;
		float dy = event.getY() - start.y;
		sprite.setPosition(sprite.getX() + dx, sprite.getY() + dy);
		start.set(event.getX(), event.getY());

	}

	public void scale_Rotate(TouchEvent event, Sprite sprite) {
		float newDist;
		// Two fingers without the handle use finger spacing; otherwise the distance from the touch
		// to the layer centre.
		if (event.getMotionEvent().getPointerCount() == 2 && !isControlSel) {
			newDist = spacing(event.getMotionEvent());
		} else
			newDist = spacing(event);
		if (newDist > 2f) {
			// Scale grows by the relative change and is kept between 0.2 and 5, e.g. scale 1, old
			// 100, new 125 gives 1 + 25/125 = 1.2.
			scale = sprite.getScaleX()
					+ (newDist - oldDist) / newDist;
			scale = Math.max(0.2f, Math.min(scale, 5.0f));
			sprite.setScale(scale);
			oldDist = newDist;
		}
		if (event.getMotionEvent().getPointerCount() == 2 && !isControlSel) {
			newRot = rotation(event.getMotionEvent());
		} else
			newRot = rotation(event);
		// Rotation adds the change in angle since the last event, e.g. 30 to 45 degrees rotates
		// the layer by 15.
		float r = newRot - d;
		d = newRot;
		sprite.setRotation(sprite.getRotation() + r);

	}

	// Determine the distance between the touch and the selected sprite's center
	@SuppressWarnings("deprecation")
	private float spacing(TouchEvent event) {
		// Centre is the layer's position plus half its width and height.
		float x = mainSprite.get(indexOfSelectedSprite).getX();
		float new_x = x
				+ (mainSprite.get(indexOfSelectedSprite).getWidth() / 2)
				- event.getX();
		float y = mainSprite.get(indexOfSelectedSprite).getY();
		float new_y = y
				+ (mainSprite.get(indexOfSelectedSprite).getHeight() / 2)
				- event.getY();
		return FloatMath.sqrt(new_x * new_x + new_y * new_y);
	}

	// Determine the space between the first two fingers
	@SuppressWarnings({ "deprecation", "unused" })
	private float spacing(MotionEvent event) {
		// Uses the first two pointers, so it needs at least two on screen.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// Calculate the degree to be rotated by.
	private float rotation(TouchEvent event) {
		float x = mainSprite.get(indexOfSelectedSprite).getX();
		double new_x = x
				+ (mainSprite.get(indexOfSelectedSprite).getWidth() / 2)
				- event.getX();
		float y = mainSprite.get(indexOfSelectedSprite).getY();
		double new_y = y
				+ (mainSprite.get(indexOfSelectedSprite).getHeight() / 2)
				- event.getY();

		// atan2 gives the angle in radians from -pi to pi, converted to degrees for setRotation.
		double radians = Math.atan2(new_y, new_x);
		return (float) Math.toDegrees(radians);
	}

	// Calculate the degree to be rotated by.
	@SuppressWarnings({ "unused", "deprecation" })
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);

	}

	private void updateSettingPanel() {
		if (mainSprite.size() != 0) {
			// Alpha is mapped back to the 0-255 bar, e.g. alpha 0.30 gives progress 77.
			seekBar.setProgress((int) (mainSprite
					.get(indexOfSelectedSprite).getAlpha() * 255));
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// Blend positions above 6 hide the transparency label and bar; the spinner is
					// then set to the stored position.
					if (mainSprite.get(indexOfSelectedSprite).getTag() > 6) {
						progressTextView.setVisibility(View.GONE);
						seekBar.setVisibility(View.GONE);
					} else {
						progressTextView.setVisibility(View.VISIBLE);
						seekBar.setVisibility(View.VISIBLE);
					}

					blendingSpinner.setSelection(mainSprite.get(
							indexOfSelectedSprite).getTag());
				}
			});

		}
	}

	private void updateSettingPanelShowOrHide() {
		// No layers: drawer locked and hidden. Otherwise it is unlocked and shown; an open drawer
		// is always closed.
		if (mainSprite.isEmpty()) {
			slidingDrawer.lock();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					slidingDrawer.setVisibility(View.INVISIBLE);
				}
			});
			System.out.println("locked");
		} else {
			slidingDrawer.unlock();
			slidingDrawer.setVisibility(View.VISIBLE);
		}
		if (slidingDrawer.isOpened()) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					slidingDrawer.close();
				}
			});
		}
	}

	private void captureScene(Scene mScene, ScreenCapture sceneToCapture,
			int SceneX, int SceneY, int SceneW, int SceneH) {

		// Re-attaches the capture entity so it is the scene's last child.
		mScene.detachChild(sceneToCapture);
		mScene.attachChild(sceneToCapture);

	}
	
	@Deprecated
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressHUD mdialog = null;
		// Only DIALOG_PROGRESS builds a dialog, also kept in the dialog field; other ids return
		// null.
		switch (id) {
		case DIALOG_PROGRESS:
			dialog = ProgressHUD.show(this, "Please wait ....", true, false);
			mdialog = dialog;
			break;
		}
		return mdialog;
	}

	public ProgressHUD dialog = null;
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			// Message 0 applies the auto effect when one was requested, then sets the preview
			// button's dimming from whether a layer was added.
			if (msg.what == 0) {
				System.out.println("GhostEffectActivity.handler.new Handler() {...}.handleMessage()");
				
				if (SELECTED_EFFECT_ID != -1) {

					applyEffects(SELECTED_EFFECT_ID);
					if (mainSprite.isEmpty()) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							button_preview.setAlpha(0.4f);
						}
					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							button_preview.setAlpha(1f);
						}
					}
				
				
				 
				                     }
				
				}
		}
	};
	
	private void doResetAction() {
		// Same teardown as doUnloadTextures without saving properties, then bitmapsList is cleared
		// too, so no layer can be rebuilt.
		for (Sprite sprite : mainSprite) {
			indexOfSelectedSprite = -1;
			unloadTexture(sprite);
		}

		for (BitmapTextureAtlas bitmap : mMainBitmapTextureAtlas) {
			bitmap.clearTextureAtlasSources();
		}

		mainSprite.clear();
		bitmapsList.clear();
		bgSprite.dispose();
		mScene.detachChild(bgSprite);
		bgSprite.detachSelf();
		mScene.unregisterTouchArea(bgSprite);
		mBgTextureAtlas.clearTextureAtlasSources();

	}

	
	@Override
	public void cancel() {
		// Leaves without saving anything.
		finish();
	}


	
	@Override
	public void apply() {
		// Sends analytics events: one always, one for auto mode and one when a thumbnail was
		// applied.
		AppAnalytics.sendSingleLogEvent(this, "Effects", "Effects",getResources().getString(getIntent().getExtras().getInt("SELETED_SUBMODULE")));
		if (SELECTED_EFFECT_ID != -1) {
			AppAnalytics.sendSingleLogEvent(this, "Auto Magix", "Edit",getResources().getString(
							this.getIntent().getExtras().getInt("SELETED_SUBMODULE"))
							+" via "+ headerMaster.preference.getAutoEffectMode());
		}
		if (selecteIndex != -1) {
			AppAnalytics.sendSingleLogEvent(this, "Effects Used", getResources().getString(
					this.getIntent().getExtras().getInt("SELETED_SUBMODULE")),
					"" + selecteIndex);
		}
	    isSaved = true;
		// The handle atlas sources are cleared before the scene is captured.
		mControlBitmapTextureAtlas.clearTextureAtlasSources();

		headerMaster.saveCaptureScene(mScene, screenCapture, sceneX, sceneY,
				sceneWidth, sceneHeight);
	}
	
	///////////custom adapter for download packs///////////
	
	class PackAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		List<FilePack> list;
		/**
		 * Adapter for the store pack strip; setlist must be called before use because getCount
		 * reads the list size.
		 */
		public PackAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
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
			ViewHolder holder = null;
			
			if (convertView == null) {
				holder = new ViewHolder();
				
				
				convertView = inflater.inflate(R.layout.gallery_row, null);
				
				
				holder.relative = (FrameLayout) convertView.findViewById(R.id.relative);
				holder.image = (ImageView) convertView.findViewById(R.id.gift_imageview);
				holder.unframeimage = (ImageView) convertView.findViewById(R.id.unframeimage);
				holder.unfrmaepack=(ImageView) convertView.findViewById(R.id.unframepack);
				holder.unfrmaepack.setVisibility(View.VISIBLE);
				
				holder.packnam=(TextView) convertView.findViewById(R.id.unframetext);
				holder.packnam.setVisibility(View.VISIBLE);
				convertView.setTag(holder);


			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The row position is stored on the frame so the shared click listener knows which
			// pack was tapped.
			holder.relative.setTag(position);
			
			holder.relative.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					// The cart handler is created on first tap and reused; its errors are only
					// printed.
					if (cartApiLandlingHandler == null) {
						cartApiLandlingHandler = new CartApiLandlingHandler(
								GhostEffectActivity.this);
					}

					try {
						cartApiLandlingHandler.invokesPackDetail(
								Integer.parseInt(list.get(position).getPackId() + ""),
								list.get(position).getThumb(),
								list.get(position).getName());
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
			 holder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
			 holder.packnam.setText(list.get(position).getName());
			String url = list.get(position).getThumb();
			// Web thumbnails go through ImageLoader; anything else is treated as a local path and
			// decoded only if the file exists.
			if (url.startsWith("http")) {
				ImageLoader.getInstance().displayImage(url, holder.image);
			} else {
				File file = new File(url);
				if (file.exists()) {
					Bitmap bmp = BitmapFactory.decodeFile(file
							.getAbsolutePath());
					holder.image.setImageBitmap(bmp);
				}
				System.out.println("<<< path is " + url);
			}
			return convertView;
		}
		
		public void setlist(List<FilePack> list2) {
			list=list2;
		}
		
		public class ViewHolder {
			public FrameLayout relative;
			public ImageView image;
			public ImageView unframeimage;
			public TextView packnam;
			public ImageView unfrmaepack;
		}
	
	}
	
	
private void applyEffects(int position) {


// Shows the progress dialog, highlights the picked thumbnail and opens the drawer before loading
// the overlay.
progressHUD = ProgressHUD.show(this, "Please wait ...", true, false);
adapter.setposition(position);
adapter.notifyDataSetChanged();
slidingDrawer.setVisibility(View.VISIBLE);
slidingDrawer.unlock();
slidingDrawer.open();
System.out.println("applyclipart..anilghost" + mix_list);
// Three sources, tried in order: a bundled resource when the position is inside src_arr, a pack
// file path when applyforfolder has filled mix_list, otherwise a server image whose name sits at
// that position of thumb_footer_list.
if (position < ResourceLoader.getInstance().src_arr.length) {
	
	Bitmap bitmap = BitmapFactory.decodeResource(getResources(),ResourceLoader.getInstance().src_arr[position]);
	loadNewTexture(bitmap);
	// The new layer starts at 77/255 alpha, about 30%; the initial snapshot and tag 0 follow as in
	// the displayer.
	mainSprite.get(indexOfLastSprite).setAlpha(77 / 255f);
	String[] str = {
			mainSprite.get(indexOfLastSprite).getX()
					+ "",
			mainSprite.get(indexOfLastSprite).getY()
					+ "",
			mainSprite.get(indexOfLastSprite)
					.getScaleX()
					+ "",
			mainSprite.get(indexOfLastSprite)
					.getRotation() + "",
			mainSprite.get(indexOfLastSprite)
					.getAlpha() + "" };
	UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
	undoRedoMap.put(bitmap, undoRedoCounter);
	undoRedoCounter.undoList.add(str);
	bitmapsList.add(bitmap);
	mainSprite.get(indexOfLastSprite).setTag(0);
	updateSettingPanel();
	progressHUD.cancel();
} else if (mix_list != null && position < mix_list.size()) {

	// mix_list entries from this position on are pack file paths decoded from disk.
	Bitmap bitmap = BitmapFactory.decodeFile(mix_list.get(position));
	loadNewTexture(bitmap);			
	mainSprite.get(indexOfLastSprite).setAlpha(77 / 255f);
	String[] str = {
			mainSprite.get(indexOfLastSprite).getX()
					+ "",
			mainSprite.get(indexOfLastSprite).getY()
					+ "",
			mainSprite.get(indexOfLastSprite)
					.getScaleX()
					+ "",
			mainSprite.get(indexOfLastSprite)
					.getRotation() + "",
			mainSprite.get(indexOfLastSprite)
					.getAlpha() + "" };
	UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
	undoRedoMap.put(bitmap, undoRedoCounter);
	undoRedoCounter.undoList.add(str);
	bitmapsList.add(bitmap);
	mainSprite.get(indexOfLastSprite).setTag(0);
	updateSettingPanel();
	progressHUD.cancel();
} else {
	headerMaster.setMyContext(this);					
	// The dialog is passed to headerMaster so its loading listener can close it if the load fails.
	headerMaster.setProgressHUD(progressHUD); // Storing ProgressHUD dialog
	ImageLoader.getInstance().displayImage(
			"db://" + URI
					+ thumb_footer_list.get(position), //getting the source images
			imageView, options,
			headerMaster.imageLoadingListener);
}

}
	
	
	private class LoadResetImage extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			// Sending message 0 through handler applies the auto effect again, if one was set.
			handler.sendEmptyMessage(0);
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			
			try {
				// Brief pause before decoding the original image.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			System.out.println("Path is ="+MyUtils.orig_path);
			// Returns null when MyUtils.orig_path is unset; otherwise the original is scaled to
			// fit the destination size from resources.
			return MyUtils.orig_path != null ? (ScalingUtilities
					.createScaledBitmap(
							MyUtils.decodeFile(new File(MyUtils.orig_path)),
							getResources().getDimensionPixelSize(
									R.dimen.destination_width),
							getResources().getDimensionPixelSize(
									R.dimen.destination_height),
									ScalingUtilities.ScalingLogic.FIT))
									: null;

		}

		@Override
		protected void onPostExecute(Bitmap result) {

			// Requires DIALOG_PROGRESS to have been shown through showDialog.
			dismissDialog(DIALOG_PROGRESS);

			if (result != null) {
				// Clears every layer and texture, then rebuilds only the background from the
				// reloaded original.
				doResetAction(); // For resetting OpenGl data
				loadTargetBitmap(result);
				// For reset texture
				createBackgroundSprite();

			} else {
				Toast.makeText(GhostEffectActivity.this,
						"Error in fetching original image from uri",
						Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}
	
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
	
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

		
		public DownloadImageTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap image = null;
			try {
				// Downloads the first URL and decodes it; any failure is logged and leaves the
				// result null.
				URL url = new URL(params[0]);
				URLConnection conection = url.openConnection();
				conection.connect();
				InputStream input = new BufferedInputStream(url.openStream(),
						8192);
				image = BitmapFactory.decodeStream(input);
				input.close();
			} catch (Exception e) {
				Log.e("Error: ", e.getMessage());
			}
			return image;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			progressHUD.cancel();
			// A cancelled task never adds a layer.
			if(isCancelled()) result = null;
			
			
			if (result != null) {

				// Added at the default alpha of 1, unlike the applyEffects routes.
				loadNewTexture(result);

				String[] str = {
						mainSprite.get(indexOfLastSprite).getX() + "",
						mainSprite.get(indexOfLastSprite).getY() + "",
						mainSprite.get(indexOfLastSprite).getScaleX()
								+ "",
						mainSprite.get(indexOfLastSprite).getRotation()
								+ "",
						mainSprite.get(indexOfLastSprite).getAlpha()
								+ "" };

				UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
				undoRedoMap.put(result, undoRedoCounter);
				undoRedoCounter.undoList.add(str);
				bitmapsList.add(result);
				mainSprite.get(indexOfLastSprite).setTag(0);
				updateSettingPanel();

			} else

				Toast.makeText(getApplicationContext(),
						"Error while downloading the image!", Toast.LENGTH_LONG)
						.show();
		}
	}

	private class SaveScene extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Handles are hidden during the capture so they do not appear in the saved image.
			setControlSpriteVisibility(false);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			headerMaster.saveCaptureScene(mScene, screenCapture, sceneX,
					sceneY, sceneWidth, sceneHeight);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			setControlSpriteVisibility(true);
			super.onPostExecute(result);
		}
	}

	private class PreviewNotSelected extends AsyncTask<Void, Void, Boolean> {
        private ProgressHUD progressHUD;
		@Override
		protected void onPreExecute() {
			progressHUD = ProgressHUD.show(GhostEffectActivity.this,
					"Please wait ...", false, false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The work is posted to handler1, which runs it on the main thread where the handler
			// was created.
			handler1.sendEmptyMessage(1);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				if (progressHUD != null && progressHUD.isShowing()) {
					progressHUD.dismiss();
				}
			} catch (Exception e) {
			}
			updateSettingPanelShowOrHide();
			super.onPostExecute(result);
		}
	}

	/**
	 * Preview switch run on the main thread: message 0 saves and unloads every layer while keeping
	 * the bitmaps, message 1 rebuilds them from bitmapsList and Getter_Setter.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				isSpriteSel = false;
				// The pressed state records that preview mode is on, and the other handlers check
				// it.
				button_preview.setPressed(true);
				setGetterSetter();
				for (Sprite sprite : mainSprite) {
					// -1 tells unloadTexture to keep each bitmap for the rebuild in message 1.
					indexOfSelectedSprite = -1;
					unloadTexture(sprite);
				}
				
				  for (BitmapTextureAtlas bitmap : mMainBitmapTextureAtlas) {
					  bitmap.clearTextureAtlasSources();
				
				  }
				 
				mainSprite.clear();
				updateSettingPanelShowOrHide();
				break;
			case 1:
				// Leaving preview selects the layers again and clears the pressed state before
				// rebuilding.
				isSpriteSel = true;

				button_preview.setPressed(false);

				int i = 0;
				for (Bitmap bitmap : bitmapsList) {
					loadNewTexture(bitmap);
					getGetterSetter(i);
					i++;
				}

				updateSettingPanelShowOrHide();
				break;
			default:
				break;
			}
		}
	};

	private class PreviewSelected extends AsyncTask<Void, Void, Boolean> {
        private ProgressHUD progressHUD;
		@Override
		protected void onPreExecute() {
			progressHUD = ProgressHUD.show(GhostEffectActivity.this,
					"Please wait ...", false, false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Message 0 hides all layers so only the photo shows.
			handler1.sendEmptyMessage(0);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				if (progressHUD != null && progressHUD.isShowing()) {
					progressHUD.dismiss();
				}
			} catch (Exception e) {
			}
			updateSettingPanelShowOrHide();
			super.onPostExecute(result);
		}
	}


}
