/*
 * Lets the user lay clip-art images over a background photo, move, scale and rotate them by touch,
 * and save the composed scene. onCreateEngineOptions decodes the background and sizes the camera
 * to it. onSetContentView lays the view overlay over the render surface and fills the footer,
 * store-pack and downloaded-pack lists. onCreateScene draws the background and posts the
 * auto-effect message. Each pick reaches applyClipArt, which decodes a bitmap and calls
 * loadNewTexture, and that ends in createSprites adding one sprite. mainSprite and bitmapsList are
 * kept in step by index, and Getter_Setter holds sprite transforms while textures are unloaded for
 * preview or pause.
 */
package mig.app.photomagix.clipart;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;
import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;
import com.fenririx.Engine.ActivityTransit;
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

import java.io.File;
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
import mig.app.photomagix.effects.ghost_effects.Bitmap_To_Texture;
import mig.app.photomagix.effects.ghost_effects.Getter_Setter;
import mig.app.photomagix.effects.ghost_effects.UndoRedoCounter;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.DbImageLoader;
import mig.app.photomagix.server.apdapter.ExpandableListviewAdapterPa;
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

/**
 * Serves three callback roles: the scene's area-touch listener for the handles and background,
 * HeaderMaster's cancel/apply actions, and the receiver of downloaded file packs.
 */
public class ClipArt extends SimpleBaseGameActivity implements
		IOnAreaTouchListener, mig.app.photomagix.utility.HeaderMaster.Action,
		OnImageDownloadComplete {

	/**
	 * Dialog id that onCreateDialog answers with a progress HUD.
	 */
	private static final int DIALOG_PROGRESS = 1;
	/**
	 * Decoded background photo. Its width becomes the camera width and its height caps the camera
	 * height, and onResume reloads it after a pause.
	 */
	private Bitmap bgBitmap;
	private Camera mCamera;
	/**
	 * Defaults only; onCreateEngineOptions replaces both before the camera is built.
	 */
	private int camera_Width = 480, camera_Height = 800;
	/**
	 * The control atlas holds the rotate, close and frame textures for the whole activity;
	 * loadBgTexture makes a fresh background atlas each time it runs.
	 */
	private BitmapTextureAtlas mControlBitmapTextureAtlas, mBgTextureAtlas;
	/**
	 * Two-tile regions: createSprites and the touch handlers use tile 0 as the idle look and tile
	 * 1 while the handle is pressed.
	 */
	private ITiledTextureRegion mRotateTextureRegion, mCloseTextureRegion;
	private ITextureRegion mTransTextureRegion;
	private Scene mScene;
	/**
	 * transSprite is the frame drawn as a child of the selected clip art, and its corners position
	 * the rotate and close handles every frame.
	 */
	private Sprite bgSprite, transSprite;
	private TiledSprite rotateSprite, closeSprite;
	/**
	 * One sprite per placed clip art, in placement order. Entry i belongs to bitmapsList entry i,
	 * and the touch code looks up undo history through that shared index.
	 */
	private ArrayList<Sprite> mainSprite = new ArrayList<Sprite>();
	/**
	 * Scene position of the next sprite, recomputed in createSprites for every placement.
	 */
	private float centerX, centerY;
	/**
	 * Nine x positions built in onCreateResources; random placement only draws indexes 0 to 7.
	 */
	private float spritePosX[];

	private ArrayList<Bitmap> bitmapsList = new ArrayList<Bitmap>();
	/**
	 * Per-bitmap history. Each undoList entry is a {x, y, scaleX, rotation} string array, added on
	 * placement and on every touch release; redoList is cleared when a new gesture starts.
	 */
	private Map<Bitmap, UndoRedoCounter> undoRedoMap = new HashMap<Bitmap, UndoRedoCounter>();
	private DisplayMetrics dm;
	/**
	 * isControlSel is true while the rotate handle is held; isSceneDown marks a press that began
	 * on the background, so its release deselects the sprite.
	 */
	private boolean isControlSel, isSceneDown;
	/**
	 * Last touch point; Drag moves the sprite by the change from it.
	 */
	private PointF start = new PointF();
	/**
	 * oldDist and d hold the previous finger distance and angle in degrees, so scale_Rotate
	 * applies only the change since the last move.
	 */
	private float scale = 1.0f, oldDist = 1f, d = 0f, newRot = 0f;
	private Button btn_more;
	private HeaderMaster headerMaster;
	/**
	 * Gesture state: 0 idle, 1 dragging, 2 scaling and rotating.
	 */
	private int mode = 0;
	private FrameLayout frameLayout,frameLayout1;
	private HorizontalListView horizontalListView, listviewForPack;
	ExpandableHListView horizontalListViewdown;
	private ImageView imageView, button_preview, imgViewForHideList;
	ImageView imgViewForHideListdown;
	private LinearLayout mainlinearLayout;
	/**
	 * Set once callOnPause has unloaded every texture; onResume reloads them only when it is set.
	 */
	private boolean isPause = false;
	/**
	 * True until the first createSprites call builds the handles and the frame.
	 */
	private boolean isFirst = true;
	/**
	 * indexOfLastSprite is the last index of mainSprite; indexOfSelectedSprite is the sprite that
	 * gestures act on, and -1 during bulk unloads tells unloadTexture to keep the bitmaps.
	 */
	private int indexOfLastSprite, indexOfSelectedSprite;
	ActivityTransit activityTR;
	/**
	 * The scene rectangle matches the camera; moves whose y falls outside it are ignored.
	 */
	private int sceneX, sceneY, sceneHeight, sceneWidth;
	/**
	 * isSpriteSel drives the handle visibility that transSprite applies each frame.
	 */
	private boolean isSpriteSel, isResetClicked;
	/**
	 * Set by touches on a clip-art sprite and cleared by moves on the background; a two-finger
	 * scale needs it set.
	 */
	private boolean isPointerOnSprite;
	private ScreenCapture screenCapture;
	private ProgressHUD progressHUD;
	/**
	 * Per downloaded pack, in the order of pack: thumbnails, names and source paths of its
	 * components.
	 */
	ArrayList<ArrayList<String>> arrayList_forpacks;
	ArrayList<ArrayList<String>> arrayList_forpacksname;
	ArrayList<ArrayList<String>> arrayList_forpackssrc;

	/**
	 * Value of the "AutoEffect" extra. -1 means none; any other value is applied as a footer
	 * position once the scene exists, and it changes where the first sprites land.
	 */
	private int SELECTED_EFFECT_ID;
	private TextView textView;
	private View vv;
	/**
	 * String resource id of the chosen sub-category; it picks the store query, the category names
	 * and the toggle images.
	 */
	private int SELETED_SUBMODE;

	private boolean isAddShowing;
	private ArrayList<BitmapTextureAtlas> mMainBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
	private Layout_Thumb_Adapter adapter;
	ExpandableListviewAdapterPa expListAdapter;
	List<String> groupList;
	ArrayList<String> groupListimage;
	List<String> childList;
	List<String> childListname;
	/**
	 * Pack name to component thumbnails, and the name variant to component names, both feeding the
	 * expandable downloaded-pack list.
	 */
	Map<String, List<String>> laptopCollection;
	Map<String, List<String>> laptopCollectionname;
	ArrayList<String> img;

	/**
	 * Server image names that init appends after the built-in thumbnails.
	 */
	private ArrayList<String> selectedServerThumbList;
	/**
	 * Set when apply runs.
	 */
	public static boolean isSaved = false;
	/**
	 * Footer entries: built-in thumbnail resource ids as strings, then server image names.
	 * applyClipArt reads a server name from here for any position past the built-in sources.
	 */
	private ArrayList<String> thumb_footer_list;
	private boolean empty_check_serverImage = false;
	private boolean isAddShownAlready = false;

	/**
	 * Last footer position picked; -1 means none was picked, and apply reports it only otherwise.
	 */
	private int selecteIndex = -1;

	private int[] clipArts;
	private ImageView[] clipArtsThumbs;
	
	ShopingCartApiHandle shopingCartApiHandle;
	
	private String  URI;
	/**
	 * Image-loader options whose displayer turns the loaded bitmap into a new sprite instead of
	 * drawing it into the view.
	 */
	private DisplayImageOptions options;
	 CartApiLandlingHandler cartApiLandlingHandler;
	/**
	 * Progress HUD made by onCreateDialog.
	 */
	public ProgressHUD dialog = null;

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// The path is the base URL, then the module and sub-module from ModuleManager, then
		// "/src-s/".
		URI = ServerDataHandler.BASEURL
				+ ModuleManager.getInstance().getModule() + "/"
				+ ModuleManager.getInstance().getSubModule() + "/src-s/";
		// The shared ImageLoader is set up once and reused on later launches.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderNew.initImageLoader(this);
		}

		// The extra tells DbImageLoader to fetch a source image from URI for the current module
		// pair. Results are cached in memory and on disk and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.extraForDownloader(
						new DbImageLoader.ExtraObject(DbImageLoader.Type.SOURCE, URI, ResourceLoader
								.getInstance().getModule(), ResourceLoader
								.getInstance().getSubModule()))
				.cacheInMemory().cacheOnDisc()
				.displayer(new BitmapDisplayer() {

					// Runs when a server clip art has loaded. It adds the bitmap as a sprite at
					// 0.3 scale, records its first undo snapshot, and closes the HUD that
					// applyClipArt opened.
					@Override
					public Bitmap display(Bitmap bitmap, ImageView imageView) {
						
						if (bitmap != null) {
							loadNewTexture(bitmap);
							mainSprite.get(indexOfLastSprite).setScale(0.3f);
							// Snapshot order is x, y, scaleX, rotation, the same layout every undo
							// entry uses.
							String[] str = { mainSprite.get(indexOfLastSprite)
									.getX() + "",
									mainSprite.get(indexOfLastSprite).getY()
											+ "",
									mainSprite.get(indexOfLastSprite)
											.getScaleX() + "",
									mainSprite.get(indexOfLastSprite)
											.getRotation()
											+ "" };
							UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
							undoRedoMap.put(bitmap, undoRedoCounter);
							undoRedoCounter.undoList.add(str);
							bitmapsList.add(bitmap);
							mainSprite.get(indexOfLastSprite).setTag(0);
							progressHUD.cancel();
						}
						return null;
					}
				}).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		activityTR = new ActivityTransit();
		
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Has to run before any content view is set, which is why it sits in engine setup.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display d = getWindowManager().getDefaultDisplay();
		/* create a new DisplayMetrics object */
		dm = new DisplayMetrics();
		/* fill the DisplayMetrics object with the information about your device display */
		d.getMetrics(dm);
		// Screen space the scene can't use: status bar, action bar and a 100 dp strip. On a 1920
		// px screen with a 75 px status bar, 168 px action bar and 300 px strip, avi becomes 1377.
		int statusbarheight=Utility.getStatusBarHeight(ClipArt.this);
		int actionbarheight = (int) getResources().getDimension(R.dimen.actionbarheight);
		int pix=statusbarheight+ actionbarheight + (int)Utility.convertDpToPixel(100, ClipArt.this);
		int widthPixels = dm.widthPixels;
		try {
			
			// The edited image is preferred over the original; any failure to decode or scale
			// either one falls back to the bundled default image.
			if (BitmapUri.getmEditedPath() != null) {
				bgBitmap = MyUtils.decodeFile(
						new File(BitmapUri.getmEditedPath()));
				bgBitmap = MyUtils.scaleImage(bgBitmap, ClipArt.this);
			} else {
				bgBitmap = MyUtils.decodeFile(
						new File(BitmapUri.getmOrigPath()));
				bgBitmap = MyUtils.scaleImage(bgBitmap, ClipArt.this);
			}

		} catch (Exception e) {
			bgBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_image);
		}

		
		int avi = dm.heightPixels-pix;
		
		// The camera height is the smaller of the free space and the bitmap height. For a 720x1280
		// bitmap with avi 1000 the camera is 720x1000, and the background sprite is stretched to
		// that size.
		if (avi > bgBitmap.getHeight()) {
			camera_Height = bgBitmap.getHeight();
		} else {
			camera_Height = avi;
		}

		camera_Width = bgBitmap.getWidth();

		mCamera = new Camera(0, 0, camera_Width, camera_Height);

		// Renders the surface at exactly the camera size, so scene and camera coordinates match
		// one to one.
		FixedResolutionPolicy ratioPolicy = new FixedResolutionPolicy(
				camera_Width, camera_Height);
		EngineOptions engineOptions = new EngineOptions(false,
				ScreenOrientation.PORTRAIT_FIXED, ratioPolicy, mCamera);

		// Multi-touch is needed for the two-finger pinch and rotate.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getRenderOptions().setDithering(true);

		return engineOptions;
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();

		// Passes this activity as the callback, so the downloaded packs come back through
		// onImageDownloadComplete.
		getFilePacksDownloaded = new GetFilePacksDownloaded(this, this);
		Getter_Setter.setMode((byte) 0);
		RelativeLayout relativeLayout = new RelativeLayout(this);
		
		FrameLayout.LayoutParams frameLayoutLayoutParams=new FrameLayout.LayoutParams(-1, -1);

		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		vv = li.inflate(R.layout.base_layout, null);
		vv.bringToFront();
		// The render surface is built here so it can share a RelativeLayout with the inflated
		// controls.
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);
		ViewGroup.LayoutParams surfaceViewLayoutParams =  new RelativeLayout.LayoutParams(createSurfaceViewLayoutParams());
		((RelativeLayout.LayoutParams) surfaceViewLayoutParams).height = RelativeLayout.LayoutParams.FILL_PARENT;
		((RelativeLayout.LayoutParams) surfaceViewLayoutParams).width = RelativeLayout.LayoutParams.FILL_PARENT;
		((RelativeLayout.LayoutParams) surfaceViewLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
		// The overlay is added after the surface, so it sits above the scene.
		relativeLayout.addView(vv, createAdViewLayoutParams());
		relativeLayout.setBackgroundColor(getResources().getColor(
				R.color.menubgcolor));
		this.setContentView(relativeLayout, frameLayoutLayoutParams);

	
		headerMaster = new HeaderMaster(this);
		mainlinearLayout = (LinearLayout) vv.findViewById(R.id.callout_linearLayout);
		btn_more = (Button) vv.findViewById(R.id.button_more);
		btn_more.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { headerMaster.onClick(v); } });
		// The more button is hidden in the mystyle module.
		if (ResourceLoader.getInstance().getModule() == R.string.mystyle)
			btn_more.setVisibility(View.GONE);
		mainlinearLayout.setBackgroundResource(R.drawable.transp);
		textView = (TextView) vv.findViewById(R.id.name_of_effect);
		imageView = (ImageView) vv.findViewById(R.id.gift_imageview);
		button_preview = (ImageView) vv.findViewById(R.id.button_preview);
		// The preview button starts dimmed while no clip art is placed; setAlpha needs API 11.
		if (mainSprite.isEmpty()) {
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				button_preview.setAlpha(0.4f);
			}
			button_preview.setPressed(false);
		}

		// Pressing the button toggles preview. Entering it saves the transforms and removes every
		// clip-art sprite and atlas; leaving it, or pressing with nothing placed, recreates a
		// sprite for each bitmap and restores its saved transform.
		button_preview.setOnTouchListener(new View.OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					if (button_preview.isPressed() || mainSprite.isEmpty()) {
						isSpriteSel = true;
						button_preview.setPressed(false);

						int i = 0;
						// loadNewTexture appends the sprite at index i, so getGetterSetter(i)
						// restores the transform saved for that same bitmap.
						for (Bitmap bitmap : bitmapsList) {
							loadNewTexture(bitmap);
							getGetterSetter(i);
							i++;
						}
					} else {
						isSpriteSel = false;
						button_preview.setPressed(true);
						setGetterSetter();
						// With the index at -1, unloadTexture leaves bitmapsList intact, so the
						// clip arts can come back when preview ends.
						for (Sprite sprite : mainSprite) {
							indexOfSelectedSprite = -1;
							unloadTexture(sprite);
						}
						// Atlases are freed here; loadNewTexture makes new ones when the sprites
						// return.
						for (BitmapTextureAtlas bitmapTextureAtlas : mMainBitmapTextureAtlas) {
							bitmapTextureAtlas.clearTextureAtlasSources();
							bitmapTextureAtlas.unload();
						}
						mMainBitmapTextureAtlas.clear();
						mainSprite.clear();
					}
					break;

				default:
					break;
				}

				return true;
			}
		});
		// SELETED_SUBMODULE is a string resource id used for the title and later lookups; it has
		// to be read before getPackList, which branches on it.
		if(getIntent()!=null)
		{
			textView.setText(getResources().getString(
					getIntent().getExtras().getInt("SELETED_SUBMODULE")));
			SELECTED_EFFECT_ID = getIntent().getExtras().getInt("AutoEffect");
			SELETED_SUBMODE=getIntent().getExtras().getInt("SELETED_SUBMODULE");
			
		}
	

		adapter = new Layout_Thumb_Adapter(this);
		horizontalListView = (HorizontalListView) findViewById(R.id.listview);
		horizontalListViewdown =  (ExpandableHListView) findViewById(R.id.listview1);
		listviewForPack=(HorizontalListView) findViewById(R.id.listviewForPack);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		imgViewForHideList = (ImageView) findViewById(R.id.imgViewForHideList);
		imgViewForHideListdown=(ImageView)findViewById(R.id.imgVForPackList);
		frameLayout1=(FrameLayout)findViewById(R.id.downloadimageframe);

		getPackList();
		
		// Switches between the footer clip-art list and the store-pack list. The downloaded-pack
		// toggle is shown only when packs have arrived.
		frameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 
				if (horizontalListView.getVisibility() == View.VISIBLE) {
					horizontalListView.setVisibility(View.GONE);
					imgViewForHideList.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.VISIBLE);
					if(pack!=null&&pack.size()>0)
					{
						frameLayout1.setVisibility(View.VISIBLE);
						
					}
					else
					{
						
						frameLayout1.setVisibility(View.GONE);
					}
				} else {
					horizontalListView.setVisibility(View.VISIBLE);
					imgViewForHideList.setVisibility(View.VISIBLE);
					horizontalListViewdown.setVisibility(View.GONE);
					listviewForPack.setVisibility(View.GONE);

					frameLayout1.setVisibility(View.GONE);
				}
			}
		});
		// Switches between the expandable list of downloaded packs and the store-pack list.
		frameLayout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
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

		defaultimage();
		
		
		// Fills the footer list; it runs again when packs arrive and when a started activity
		// returns RESULT_OK.
		init();
		horizontalListView.setAdapter(adapter);

		horizontalListViewdown
		.setOnChildClickListener(new ExpandableHListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableHListView parent,
					View v, int groupPosition, int childPosition,
					long id) {
				
				// Places the chosen component of the downloaded pack at that group position.
				applyforfolder(groupPosition, childPosition);
				return true;
			}
		});
		// A footer pick first ends preview mode by restoring the sprites. The sprite is then added
		// under the engine lock, so the update thread never sees the scene half changed.
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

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
				selecteIndex = position;
				mEngine.getEngineLock().lock();
				try {
					applyClipArt(position);
				} finally {
					mEngine.getEngineLock().unlock();
				}

				// The preview button is full strength only while at least one clip art is placed.
				if (mainSprite.isEmpty()) {
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						button_preview.setAlpha(0.4f);
					}
				} else {
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						button_preview.setAlpha(1.0f);
					}
				}

			}

		});

		// Asks for the packs already downloaded for this category and sub-category.
		try {
			getFilePacksDownloaded.getAllDownloadedFilePacks(effecCatgariesGetString(),getstring());
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Loads the store packs for the category and sub-category pair that matches SELETED_SUBMODE
	 * and binds them to listviewForPack. The pairs are the ones that effecCatgariesGetString and
	 * getstring return, and an id with no match leaves the list without an adapter.
	 */
	private void getPackList()
	{
		
		shopingCartApiHandle=new ShopingCartApiHandle(ClipArt.this);
		PackAdapter packAdapter=new PackAdapter(this);
		List<FilePack> list;
		try {
			if (SELETED_SUBMODE == R.string.accessories) {

				list = shopingCartApiHandle.getFilePackByCatagoryName(100, "Clip Arts", "Accessories");
				System.out.println("<<< size is  " + list.size());
				// setlist runs in the same pass right after setAdapter, so the list is in place
				// before the view first asks for a count.
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);


			}
			else if (SELETED_SUBMODE == R.string.baby) {

				list = shopingCartApiHandle.getFilePackByCatagoryName(100, "Clip Arts", "Baby");
				System.out.println("<<< size is  " + list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);


			}
			else if (SELETED_SUBMODE == R.string.birthday) {

				list = shopingCartApiHandle.getFilePackByCatagoryName(100,"Clip Arts", "Birthday");
				System.out.println("<<< size is  " + list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);


			}
			else if (SELETED_SUBMODE == R.string.flag) {

				list = shopingCartApiHandle.getFilePackByCatagoryName(100,"Clip Arts", "Flags");
				System.out.println("<<< size is  " + list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);


			}
			else if (SELETED_SUBMODE == R.string.funny) {

				list = shopingCartApiHandle.getFilePackByCatagoryName(100,"Clip Arts", "Funny");
				System.out.println("<<< size is  " + list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);

			}
			else if (SELETED_SUBMODE == R.string.monster) {

				list = shopingCartApiHandle.getFilePackByCatagoryName(100, "Clip Arts", "Monster");
				System.out.println("<<< size is  " + list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);


			}
			else if (SELETED_SUBMODE == R.string.music) {

				list = shopingCartApiHandle.getFilePackByCatagoryName(100,"Clip Arts", "Music");
				System.out.println("<<< size is  " + list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);


			}
			else if (SELETED_SUBMODE == R.string.shapes) {
				list = shopingCartApiHandle.getFilePackByCatagoryName(100, "Clip Arts", "Shapes");
				System.out.println("<<< size is  " + list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);



			}
			else if (SELETED_SUBMODE == R.string.sports) {

				list = shopingCartApiHandle.getFilePackByCatagoryName(100,"Clip Arts", "Sports");
				System.out.println("<<< size is  " + list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);


			}
			else if (SELETED_SUBMODE == R.string.travel) {

				list = shopingCartApiHandle.getFilePackByCatagoryName(100,"Clip Arts", "Travel");
				System.out.println("<<< size is  " + list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);


			}
			else if (SELETED_SUBMODE == R.string.meme) {
				
				list = shopingCartApiHandle.getFilePackByCatagoryName(100, "Clip Arts", "Meme Faces");
				System.out.println("<<< size is  " + list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);


			}
			else if (SELETED_SUBMODE == R.string.hair) {

				// Hair, jewellery and tattoo live under "My Styles"; every other sub-category is
				// under "Clip Arts".
				list = shopingCartApiHandle.getFilePackByCatagoryName(100,"My Styles", "Hair Styles");
				System.out.println("<<< size is  " + list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);


			}
			else if (SELETED_SUBMODE == R.string.jewellery) {

				list = shopingCartApiHandle.getFilePackByCatagoryName(100,"My Styles", "Jewellery");
				System.out.println("<<< size is  " + list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);


			}
			else if (SELETED_SUBMODE == R.string.tattoo) {

				list = shopingCartApiHandle.getFilePackByCatagoryName(100,"My Styles", "Tattoo");
				System.out.println("<<< size is  " + list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);


			}
			else if (SELETED_SUBMODE == R.string.nature) {

				list = shopingCartApiHandle.getFilePackByCatagoryName(100,"Clip Arts", "Nature");
				System.out.println("<<< size is  " + list.size());
				listviewForPack.setAdapter(packAdapter);
				packAdapter.setlist(list);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	
		
	}
	/**
	 * Maps SELETED_SUBMODE to the sub-category name used in pack queries; an id with no match
	 * returns null.
	 */
	public String getstring()
	{
		String strsubm=null;
		if (SELETED_SUBMODE == R.string.accessories) {

			strsubm = "Accessories";	
		}
		else if (SELETED_SUBMODE == R.string.baby) {

			strsubm = "Baby";
			
		}
		else if (SELETED_SUBMODE == R.string.birthday) {

			strsubm = "Birthday";
			
		}
		else if (SELETED_SUBMODE == R.string.flag) {

			strsubm = "Flags";
			
		}
		else if (SELETED_SUBMODE == R.string.funny) {

			strsubm = "Funny";
			
		}
		else if (SELETED_SUBMODE == R.string.monster) {

			strsubm = "Monster";
			
		}
		else if (SELETED_SUBMODE == R.string.music) {

			strsubm = "Music";
			
		}
		else if (SELETED_SUBMODE == R.string.shapes) {
			strsubm = "Shapes";
			
		}
		else if (SELETED_SUBMODE == R.string.sports) {

			strsubm = "Sports";
			
		}
		else if (SELETED_SUBMODE == R.string.travel) {

			strsubm = "Travel";
			
		}
		else if (SELETED_SUBMODE == R.string.meme) {

			strsubm = "Meme Faces";
			
		}
		else if (SELETED_SUBMODE == R.string.hair) {

			strsubm = "Hair Styles";
			
		}
		else if (SELETED_SUBMODE == R.string.jewellery) {

			strsubm = "Jewellery";
			
		}
		else if (SELETED_SUBMODE == R.string.tattoo) {

			strsubm = "Tattoo";
			
		}
		else if (SELETED_SUBMODE == R.string.nature) {

			strsubm = "Nature";
		}
		return strsubm;
		
		
	}
	/**
	 * Maps SELETED_SUBMODE to its category: "My Styles" for hair, jewellery and tattoo, "Clip
	 * Arts" for the rest, null for no match.
	 */
	public String effecCatgariesGetString()
	{
		String strsubm=null;
		if (SELETED_SUBMODE == R.string.accessories) {

			strsubm = "Clip Arts";	
		}
		else if (SELETED_SUBMODE == R.string.baby) {

			strsubm = "Clip Arts";
			
		}
		else if (SELETED_SUBMODE == R.string.birthday) {

			strsubm = "Clip Arts";
			
		}
		else if (SELETED_SUBMODE == R.string.flag) {

			strsubm = "Clip Arts";
			
		}
		else if (SELETED_SUBMODE == R.string.funny) {

			strsubm = "Clip Arts";
			
		}
		else if (SELETED_SUBMODE == R.string.monster) {

			strsubm = "Clip Arts";
			
		}
		else if (SELETED_SUBMODE == R.string.music) {

			strsubm = "Clip Arts";
			
		}
		else if (SELETED_SUBMODE == R.string.shapes) {
			strsubm = "Clip Arts";
			
		}
		else if (SELETED_SUBMODE == R.string.sports) {

			strsubm = "Clip Arts";
			
		}
		else if (SELETED_SUBMODE == R.string.travel) {

			strsubm = "Clip Arts";
			
		}
		else if (SELETED_SUBMODE == R.string.meme) {

			strsubm = "Clip Arts";
			
		}
		else if (SELETED_SUBMODE == R.string.hair) {

			strsubm = "My Styles";
			
		}
		else if (SELETED_SUBMODE == R.string.jewellery) {

			strsubm = "My Styles";
			
		}
		else if (SELETED_SUBMODE == R.string.tattoo) {

			strsubm = "My Styles";
			
		}
		else if (SELETED_SUBMODE == R.string.nature) {

			strsubm = "Clip Arts";
		}
		return strsubm;
		
		
	}
	GetFilePacksDownloaded getFilePacksDownloaded;

	/**
	 * Downloaded packs in delivery order; index i matches the arrayList_forpacks* lists and the
	 * group positions of the expandable list.
	 */
	List<Pack> pack;

	@Override
	public void onImageDownloadComplete(List<Pack> packs) {
		// Every delivery starts from empty per-pack lists, so a repeat call replaces the earlier
		// data instead of adding to it.
		arrayList_forpacks=new ArrayList<ArrayList<String>>();
		arrayList_forpacksname=new ArrayList<ArrayList<String>>();
		arrayList_forpackssrc=new ArrayList<ArrayList<String>>();
		pack = new ArrayList<Pack>();
		if (packs != null && packs.size() > 0) {
			pack.addAll(packs);
			setlistpack();
			
			
		}
		
		
		// The footer and the group lists are rebuilt even when no packs came back.
		init();
		
		createGroupList();
		
		if (packs != null && packs.size() > 0) {
			
			// The downloaded-pack toggle shows only while the footer list is hidden.
			if(horizontalListView.getVisibility()== View.VISIBLE)
			{
				frameLayout1.setVisibility(View.GONE);
			}
			else
			{
				
				frameLayout1.setVisibility(View.VISIBLE);

				defaulImageDown();
			}
			
			// Group i takes pack i's name and thumbnail. With packs A (3 items) and B (2 items),
			// groupList is [A, B] and arrayList_forpacks holds 3 and 2 thumbnails.
			for (int i = 0; i < packs.size(); i++) {
				groupList.add(packs.get(i).getName());
				groupListimage.add(packs.get(i).getThumb());
			}

			createCollection();
			expListAdapter = new ExpandableListviewAdapterPa(this);
		
			expListAdapter.setlistgroup(groupList);
			expListAdapter.setListParentImage(groupListimage);
			expListAdapter.setlistname(laptopCollectionname);
			expListAdapter.setlistpackthumb(laptopCollection);
			// setting list adapter
			horizontalListViewdown.setAdapter(expListAdapter);
			expListAdapter.notifyDataSetChanged();
			
		}
		
		
	}
	ArrayList<String> shop_listhumb;
	ArrayList<String> shop_listsrc;
	ArrayList<String> thumbname;
	/**
	 * For each pack, collects source path, thumbnail and name per component, in the order the
	 * component collection yields them. After the loop the shop_* fields refer to the last pack's
	 * lists.
	 */
	public void setlistpack()
	{
		for(int i=0;i<pack.size();i++)
		{
			shop_listhumb=new ArrayList<String>();
			thumbname=new ArrayList<String>();
			shop_listsrc=new ArrayList<String>();
			
		Pack packs=pack.get(i);
		Collection<PackComponents> packComponents=packs.getList();
		for(PackComponents packComponents2:packComponents)
		{
			shop_listsrc.add(packComponents2.getLargeimageUrl());
			shop_listhumb.add(packComponents2.getThumb());
			thumbname.add(packComponents2.getName());
		}
		arrayList_forpacks.add(shop_listhumb);
		arrayList_forpacksname.add(thumbname);
		arrayList_forpackssrc.add(shop_listsrc);
		}
	}
	/**
	 * Returns a list of the last pack that setlistpack processed: 1 for thumbnails, 2 for source
	 * paths, 3 for names; any other value gives null.
	 */
	public  ArrayList<String> getLListPack(int i)
	{
		ArrayList<String>  str=null;
		switch (i) {
		case 1:
			str=shop_listhumb;
			break;
		case 2:
			str=shop_listsrc;
			break;
		case 3:
			str=thumbname;
			break;
		
		}
		return str;
	}

	private void createGroupList() {

		groupList = new ArrayList<String>();
		groupListimage=new ArrayList<String>();
		
	}

	/**
	 * Maps each group name to its pack's thumbnails and names. put runs on every inner pass, but
	 * the last put for a name carries the lists of the last matching pack seen, so with groups [A,
	 * B] key B briefly holds A's list and ends with B's. If two packs share a name, the later
	 * one's items win.
	 */
	private void createCollection() {
		// preparing laptops collection(child)
		laptopCollection = new LinkedHashMap<String, List<String>>();
		laptopCollectionname=new LinkedHashMap<String, List<String>>();


		// groupList was filled from pack, so its size equals pack.size() and pack.get(i) stays in
		// range.
		for (String laptop : groupList) {
			for (int i = 0; i < groupList.size(); i++) {
				if (laptop.equals(pack.get(i).getName())) {

					loadChild(arrayList_forpacks.get(i));
					loadChildname(arrayList_forpacksname.get(i));

				}
				laptopCollection.put(laptop, childList);
				laptopCollectionname.put(laptop, childListname);

			}
		}
	}

	/**
	 * Copies the pack's thumbnails into a new childList, so each map value is its own list.
	 */
	private void loadChild(ArrayList<String> laptopModels) {
		childList = new ArrayList<String>();
		for (String model : laptopModels){
			
			childList.add(model);
		}
	}
	private void loadChildname(ArrayList<String> laptopModelsname) {
		childListname = new ArrayList<String>();
		for (String modelname : laptopModelsname)
			childListname.add(modelname);
	}
	ArrayList<String> mix_list;

	/**
	 * Builds mix_list as the built-in source ids followed by this pack's source paths, then calls
	 * applyClipArt with a position past the built-ins so the file branch decodes the pack item.
	 * With 20 built-in sources and childp 2, n is 22, which points to the pack's third source.
	 */
	private void applyforfolder(int groupp, int childp) {

		mix_list = new ArrayList<String>();

		int[] temp_arr = ResourceLoader.getInstance().src_arr;
		for (int i = 0; i < temp_arr.length; i++) {
			mix_list.add(String.valueOf(temp_arr[i]));
		}
		mix_list.addAll(arrayList_forpackssrc.get(groupp));

		int n = temp_arr.length + childp;
		// Highlights the chosen child in the expandable list.
		expListAdapter.setposition(childp);
		expListAdapter.notifyDataSetChanged();
	

		applyClipArt(n);
		// Reset so that later footer picks never take applyClipArt's file branch.
		mix_list = null;

	}
	
	/**
	 * Shows a progress HUD and picks the source by position. Positions inside src_arr decode a
	 * bundled resource at natural scale. A position inside mix_list decodes a file path at 0.3
	 * scale. Anything else asks ImageLoader for the server image, and the options displayer adds
	 * the sprite and closes the HUD later.
	 */
	private void applyClipArt(int position) {
		System.out.println("applyclipart..anil"+position);
		progressHUD = ProgressHUD.show(ClipArt.this, "Please wait ...", true,
				true);
		adapter.setposition(position);
		adapter.notifyDataSetChanged();
		System.out.println("applyclipart..anil"+mix_list);
	
		System.out.println("applyclipart..src.."+ResourceLoader.getInstance().src_arr.length);
		// With 20 built-in sources and mix_list null, position 23 skips both decode branches and
		// loads footer entry 23 from the server.
		if (position < ResourceLoader.getInstance().src_arr.length) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					ResourceLoader.getInstance().src_arr[position]);
			if (bitmap != null) {
				loadNewTexture(bitmap);
				// First undo entry for the new sprite: its starting x, y, scale and rotation.
				String[] str = { mainSprite.get(indexOfLastSprite).getX() + "",
						mainSprite.get(indexOfLastSprite).getY() + "",
						mainSprite.get(indexOfLastSprite).getScaleX() + "",
						mainSprite.get(indexOfLastSprite).getRotation() + "" };
				UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
				undoRedoMap.put(bitmap, undoRedoCounter);
				undoRedoCounter.undoList.add(str);
				bitmapsList.add(bitmap);
				mainSprite.get(indexOfLastSprite).setTag(0);
			}
			// The HUD is closed even when decoding returned null.
			progressHUD.cancel();
		} else if (mix_list != null && position < mix_list.size()) {
			Bitmap bitmap = BitmapFactory.decodeFile(mix_list.get(position));
			if (bitmap != null) {
				loadNewTexture(bitmap);
				mainSprite.get(indexOfLastSprite).setScale(0.3f);
				String[] str = { mainSprite.get(indexOfLastSprite).getX() + "",
						mainSprite.get(indexOfLastSprite).getY() + "",
						mainSprite.get(indexOfLastSprite).getScaleX() + "",
						mainSprite.get(indexOfLastSprite).getRotation() + "" };
				UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
				undoRedoMap.put(bitmap, undoRedoCounter);
				undoRedoCounter.undoList.add(str);
				bitmapsList.add(bitmap);
				mainSprite.get(indexOfLastSprite).setTag(0);
			}
			progressHUD.cancel();
		} else {
			
			// HeaderMaster gets this context and the HUD to go with the loading listener passed
			// below.
			headerMaster.setMyContext(ClipArt.this);
			headerMaster.setProgressHUD(progressHUD);
			// imageView is only a target for the loader; the custom displayer creates the sprite
			// and draws nothing into the view.
			ImageLoader.getInstance()
					.displayImage(
							"db://" + URI
									+ thumb_footer_list.get(position),
							imageView, options, headerMaster.imageLoadingListener);

		

		}

	}

	/**
	 * Layout for the overlay: fills the parent and is centred, so it covers the render surface.
	 */
	private ViewGroup.LayoutParams createAdViewLayoutParams() {
		ViewGroup.LayoutParams adViewLayoutParams=new RelativeLayout.LayoutParams(-1, -1);
		((RelativeLayout.LayoutParams) adViewLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
		
		return adViewLayoutParams;
	}

	/**
	 * Rebuilds the footer list from scratch: built-in thumbnail ids as strings first, then the
	 * server images chosen so far. It does so only when there are built-in thumbnails. Any
	 * exception is dropped, which leaves whatever part was built.
	 */
	private void init() {
		try {
			thumb_footer_list = new ArrayList<String>();
			selectedServerThumbList = new ArrayList<String>();

			if (ResourceLoader.getInstance().thumb_arr.length > 0) {

				for (int i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++) {
					thumb_footer_list.add(String.valueOf(ResourceLoader
							.getInstance().thumb_arr[i]));
				}

				selectedServerThumbList = ServerImageCountManager.getInstance()
						.getSelectedServerImageList();
				// Server entries come after the built-ins, so footer positions past the built-in
				// sources map to server images in applyClipArt.
				if (selectedServerThumbList != null
						|| ServerImageCountManager.getInstance()
								.getSelectedServerImageList() != null) {
					empty_check_serverImage = true;
					for (int i = 0; i < selectedServerThumbList.size(); i++) {
						thumb_footer_list.add(selectedServerThumbList.get(i));					}
				}
				adapter.setlist(thumb_footer_list);
				adapter.notifyDataSetChanged();

			}
		} catch (Exception e) {
		}
	}

	// ******************* GETTER SETTER IMPELMENTS*******************//
	public void setGetterSetter() {
		// Clears the shared store, then saves x, y, rotation and scale of each sprite up to
		// indexOfLastSprite, keyed by its bitmap. It has to run before sprites are unloaded so
		// getGetterSetter can put them back.
		Getter_Setter.resetSpritesProperties();
		if (mainSprite.size() > 0) {
			for (int i = 0; i <= indexOfLastSprite; i++) {
				// Only indexes present in both lists are saved, so a shorter list stops the copy
				// early instead of throwing.
				if(bitmapsList.size()>i && mainSprite.size()>i){
					Getter_Setter.setSprite_X(bitmapsList.get(i),
							mainSprite.get(i).getX() + "");
					Getter_Setter.setSprite_Y(bitmapsList.get(i),
							mainSprite.get(i).getY() + "");
					Getter_Setter.setSprite_Rotation(bitmapsList.get(i),
							mainSprite.get(i).getRotation() + "");
					Getter_Setter.setSprite_Scale(bitmapsList.get(i), mainSprite
							.get(i).getScaleX() + "");
				}
			}
		}
	}

	/**
	 * Restores sprite i from the values saved under bitmapsList entry i. setGetterSetter must have
	 * saved that bitmap first, because the values are parsed straight back into floats.
	 */
	public void getGetterSetter(int i) {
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
	}

	// ************FAcebook****************
	@Override
	protected synchronized void onResume() {

		// Errors from the event logger are ignored, so resume always goes on.
		try {
			AppEventsLogger.activateApp(this,getResources().getString(R.string.applicationId));

		} catch (Exception e) {
		}
		super.onResume();

		// The engine that callOnPause stopped is restarted here.
		mEngine.start();
		if (isPause) {

			// The background is loaded first, so its sprite is attached before the clip arts and
			// drawn under them.
			loadBgTexture(bgBitmap);

			int i = 0;
			for (Bitmap bitmap : bitmapsList) {
				loadNewTexture(bitmap);
				getGetterSetter(i);
				i++;
			}
			// Cleared so that a resume with no pause before it never reloads textures twice.
			isPause = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// In preview mode the sprites are gone but the bitmaps stay, so they are brought back
		// first; callOnPause can then save and unload every clip art, and onResume restores them
		// all.
		if (button_preview.isPressed()) {
			button_preview.setPressed(false);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				button_preview.setAlpha(1.0f);
			}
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

	/**
	 * The isPause guard makes the unload run once per pause. It saves transforms, unloads each
	 * sprite while keeping its bitmap, frees the clip-art atlases, removes the background sprite
	 * and its atlas, then stops the engine if it is running.
	 */
	private void callOnPause() {
		if (!isPause) {

			setGetterSetter();
			for (Sprite sprite : mainSprite) {
				// -1 tells unloadTexture to keep the bitmap, which onResume needs to rebuild the
				// sprite.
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
			mBgTextureAtlas.unload();
			isPause = true;
		}

		if (mEngine != null && mEngine.isRunning()) {
			mEngine.stop();

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK rebuilds the footer list; every other result code leaves state as it is.
		switch (resultCode) {
		case Activity.RESULT_OK:
			init();
			break;
		case Activity.RESULT_CANCELED:
			break;
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the activity directly and reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreateResources() {

		// Control textures come from the gfx/ asset folder: two-tile rotate and close strips at x
		// 0 and 81, and the frame image at (0, 41), all in one 256x512 atlas.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mControlBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 512, TextureOptions.BILINEAR);
		this.mRotateTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mControlBitmapTextureAtlas, this,
						"rotate_sprite.png", 0, 0, 2, 1);
		this.mCloseTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mControlBitmapTextureAtlas, this,
						"cancel_sprite.png", 81, 0, 2, 1);
		this.mTransTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mControlBitmapTextureAtlas, this,
						"photo_frame_default.9.png", 0, 41);
		mControlBitmapTextureAtlas.load();

		// Eighths of the camera width plus one slot that keeps the atlas width and 20 px clear of
		// the right edge. At width 720 the list is 0, 90, 180, 270, 360, 450, 540, 630, 444.
		spritePosX = new float[] {0, camera_Width / 8, camera_Width / 4,
				(camera_Width * 3) / 8, camera_Width / 2, (camera_Width * 5) / 8,
				(camera_Width * 3) / 4, (camera_Width * 7) / 8,
				camera_Width - mControlBitmapTextureAtlas.getWidth() - 20 };
	}

	/**
	 * Wraps the bitmap in a texture source on a new atlas sized by Utility.largestPowerOf2 of its
	 * dimensions, loads it, and builds the background sprite from the region.
	 */
	public void loadBgTexture(Bitmap bitmap) {
		mBgTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				Utility.largestPowerOf2(bitmap.getWidth()),
				Utility.largestPowerOf2(bitmap.getHeight()),
				TextureOptions.BILINEAR);

		Bitmap_To_Texture source = new Bitmap_To_Texture(this, bitmap,
				bitmap.getWidth(), bitmap.getHeight());
		ITextureRegion mMainTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mBgTextureAtlas, source, 0, 0);
		mBgTextureAtlas.load();

		createBgSprite(mMainTextureRegion);
	}

	@Override
	public Scene onCreateScene() {
		// Logs the frame rate through the engine's update handler.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		mScene = new Scene();

		screenCapture = new ScreenCapture();
		// The scene rectangle matches the camera, so it is what apply captures and what move
		// events are clipped to.
		sceneX = 0;
		sceneY = 0;
		sceneHeight =camera_Height;
		sceneWidth = camera_Width;
		loadBgTexture(bgBitmap);

		// The capture entity is attached after the background; apply passes it to HeaderMaster to
		// save the scene.
		mScene.attachChild(screenCapture);
		mScene.setOnAreaTouchListener(this);
		// Message 0 lets the handler apply the auto effect, if one is set, once the scene exists.
		handler.sendEmptyMessageAtTime(0, 1000);
		return mScene;
	}

	/**
	 * The background sprite is drawn at the full scene size whatever the size of its texture.
	 */
	public void createBgSprite(ITextureRegion mMainTextureRegion) {
		this.bgSprite = new Sprite(sceneX, sceneY, sceneWidth, sceneHeight,
				mMainTextureRegion, this.getVertexBufferObjectManager());
		mScene.setBackground(new Background(183f, 183f, 183f));
		mScene.attachChild(bgSprite);
	}

	/**
	 * Each clip art gets its own atlas, tracked in mMainBitmapTextureAtlas so pause and preview
	 * can free it. createSprites then appends exactly one sprite, which is why callers read
	 * mainSprite.get(indexOfLastSprite) right after.
	 */
	public void loadNewTexture(Bitmap bitmap) {
		BitmapTextureAtlas mainBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(),
				Utility.largestPowerOf2(bitmap.getWidth()),
				Utility.largestPowerOf2(bitmap.getHeight()),
				TextureOptions.BILINEAR);
		mMainBitmapTextureAtlas.add(mainBitmapTextureAtlas);
		Bitmap_To_Texture source = new Bitmap_To_Texture(this, bitmap,
				bitmap.getWidth(), bitmap.getHeight());

		ITextureRegion mMainTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mainBitmapTextureAtlas, source, 0, 0);

		mainBitmapTextureAtlas.load();

		createSprites(mMainTextureRegion);
	}

	/**
	 * Takes the sprite out of the scene and its touch areas. With a selected index, it also drops
	 * that bitmap from bitmapsList and from the saved transforms. The caller removes the sprite
	 * from mainSprite. Example: with 3 sprites and close pressed on index 1, both lists drop entry
	 * 1 and indexOfLastSprite goes from 2 to 1.
	 */
	public void unloadTexture(final Sprite sprite) {
		sprite.dispose();
		mScene.detachChild(sprite);
		sprite.detachSelf();
		mScene.unregisterTouchArea(sprite);
		if (bitmapsList.size() > 0 && indexOfSelectedSprite != -1) {
			Getter_Setter.clearSprite_Bitmap(bitmapsList
					.remove(indexOfSelectedSprite));
		}

		// Clears every gesture flag so no drag or rotate carries over to another sprite.
		isControlSel = isSpriteSel = isSceneDown = isPointerOnSprite = false;
		if(indexOfLastSprite>0)
		{
			indexOfLastSprite--;		
		}
		// The last remaining sprite becomes the selected one.
		indexOfSelectedSprite = indexOfLastSprite;
		// The handles are detached here; updateSpriteLayers or the next createSprites attaches
		// them again.
		mScene.detachChild(rotateSprite);
		rotateSprite.detachSelf();
		mScene.detachChild(closeSprite);
		closeSprite.detachSelf();

	}

	/**
	 * Adds one clip-art sprite for the texture region. The first call also builds the rotate and
	 * close handles and the frame sprite that follows the selection.
	 */
	public void createSprites(ITextureRegion mMainTextureRegion) {
		if (isFirst) {
			// Only used to give the handles a starting spot; the frame's onManagedUpdate
			// repositions them every frame.
			centerX = (camera_Width - mMainTextureRegion.getWidth()) / 2f;
			centerY = (camera_Height - mMainTextureRegion.getHeight()) / 2f;

			rotateSprite = new TiledSprite(centerX
					- mMainTextureRegion.getWidth() / 2f, centerY
					- mMainTextureRegion.getHeight() / 2f,
					this.mRotateTextureRegion, this.getVertexBufferObjectManager());

			closeSprite = new TiledSprite(centerX
					+ mMainTextureRegion.getWidth() / 2f, centerY
					+ mMainTextureRegion.getHeight() / 2f,
					this.mCloseTextureRegion, this.getVertexBufferObjectManager());

			rotateSprite.setCurrentTileIndex(0);
			closeSprite.setCurrentTileIndex(0);

			// Handle scale by screen width: up to 320 px 0.7, up to 480 px 1.3, up to 768 px 1.5,
			// wider 2.5.
			if (dm.widthPixels <= 320) {

				rotateSprite.setScale(.70f);
				closeSprite.setScale(.70f);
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

			// Frame sprite sized to the clip art. Its per-frame update pins the handles to its
			// corners in scene coordinates and shows them only while a sprite is selected.
			transSprite = new Sprite(centerX, centerY,
					mMainTextureRegion.getWidth(), mMainTextureRegion.getHeight(),
					this.mTransTextureRegion, this.getVertexBufferObjectManager()) {
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {
					super.onManagedUpdate(pSecondsElapsed);
					// keep the rotate handle on the bottom-right corner and the close handle on the top-left corner
					float[] rotateCoordinates = convertLocalToSceneCoordinates(
							getWidth(), getHeight());
					float rotateX = rotateCoordinates[0];
					float rotateY = rotateCoordinates[1];

					// Subtracting half the handle size centres the handle on the corner instead of
					// hanging it off it.
					rotateSprite.setPosition(rotateX - rotateSprite.getWidth()
							/ 2f, rotateY - rotateSprite.getHeight() / 2f);
					float[] closeCoordinates = convertLocalToSceneCoordinates(0, 0);
					float closeX = closeCoordinates[0];
					float closeY = closeCoordinates[1];

					closeSprite.setPosition(closeX - closeSprite.getWidth() / 2f,
							closeY - closeSprite.getHeight() / 2f);

					if (isSpriteSel) {

						setControlSpriteVisibility(true);
					} else {
						setControlSpriteVisibility(false);
					}
				}
			};

		}

		setControlSpriteVisibility(isSpriteSel);
		// The frame takes the new clip art's size, because the frame moves onto the newest sprite.
		transSprite.setWidth(mMainTextureRegion.getWidth());
		transSprite.setHeight(mMainTextureRegion.getHeight());

		// Without an auto effect, the first sprite is centred and later ones get a random x. With
		// one, the first sits at the right edge and the second is centred. Each sprite's bottom
		// sits 50 px above the scene bottom; a 200x150 region in a 720x1280 scene lands at x 260,
		// y 1080 when centred.
		if (SELECTED_EFFECT_ID == -1) {
			if (mainSprite.size() == 0) {
				centerX = (camera_Width - mMainTextureRegion.getWidth()) / 2f;
				centerY = camera_Height - mMainTextureRegion.getHeight() - 50f;
			} else {
				int random = getRandom(0,7);
				System.out.println(">>>centerX=" + random);
				centerX = spritePosX[random];
				System.out.println(">>>centerX=" + centerX);
				centerY = camera_Height - mMainTextureRegion.getHeight() - 50f;
			}
		} else {
			if (mainSprite.size() == 0) {
				System.out.println("size is zero");
				centerX = camera_Width - mMainTextureRegion.getWidth();
				centerY = camera_Height - mMainTextureRegion.getHeight() - 50f;
			} else if (mainSprite.size() == 1) {
				centerX = (camera_Width - mMainTextureRegion.getWidth()) / 2f;
				centerY = camera_Height - mMainTextureRegion.getHeight() - 50f;
			} else {
				int random = getRandom(0,7);
				System.out.println(">>>centerX=" + random);
				centerX = spritePosX[random];
				System.out.println(">>>centerX=" + centerX);
				centerY = camera_Height - mMainTextureRegion.getHeight() - 50f;
			}
		}

		// A clip art handles its own touches. Down selects it, lifts it to the top and starts a
		// drag unless the rotate handle is held. Up records an undo snapshot. Move drags it in
		// mode 1, or scales and rotates it in mode 2.
		mainSprite.add(new Sprite(centerX, centerY, mMainTextureRegion,
				mEngine.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Masking drops the pointer index, so presses and lifts of a second finger match
				// the pointer cases.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case TouchEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:

					int lastIndex = indexOfSelectedSprite;
					indexOfSelectedSprite = mainSprite.indexOf(this);
					// Moves the frame and handles onto this sprite and draws it above the others.
					updateSpriteLayers(lastIndex, indexOfSelectedSprite);

					if (!isControlSel) {
						start.set(event.getX(), event.getY());
						isSpriteSel = true;
						isPointerOnSprite = true;
						mode = 1;
						// A new gesture drops this bitmap's redo history.
						undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).redoList
								.clear();
					}
					pointerDown(event);
					break;
				case TouchEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					rotateSprite.setCurrentTileIndex(0);
					closeSprite.setCurrentTileIndex(0);
					indexOfSelectedSprite = mainSprite.indexOf(this);
					String[] str = { getX() + "", getY() + "", getScaleX() + "",
							getRotation() + "" };
					undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).undoList
							.add(str);
					// Gesture state resets only when the last finger lifts, so a two-finger
					// gesture can go on while one finger stays down.
					if (event.getMotionEvent().getPointerCount() <= 1) {
						isControlSel = false;
						mode = 0;
					}

					break;
				case TouchEvent.ACTION_MOVE:

					// Only moves inside the scene's vertical range act on the sprite.
					if ((event.getY() > sceneY)
							&& (event.getY() < sceneY + sceneHeight)) {
						if (mode == 1) {
							Drag(event, mainSprite.get(indexOfSelectedSprite));
						} else if (mode == 2
								&& (isControlSel || (event.getMotionEvent()
										.getPointerCount() > 1) && isPointerOnSprite)) {
							scale_Rotate(event, mainSprite.get(indexOfSelectedSprite));
						}
						isPointerOnSprite = true;
					}
					break;
				}
				return true;
			}
		});

		// The new sprite becomes both the selected and the last sprite.
		indexOfSelectedSprite = mainSprite.size() - 1;
		indexOfLastSprite = indexOfSelectedSprite;

		// Unregistering every sprite before registering them again, from the newest back to index
		// 0, keeps one touch area per sprite in that order.
		for (int i = indexOfLastSprite; i >= 0; i--) {
			mScene.unregisterTouchArea(mainSprite.get(i));
		}
		for (int i = indexOfLastSprite; i >= 0; i--) {
			mScene.registerTouchArea(mainSprite.get(i));
		}
		mScene.attachChild(mainSprite.get(indexOfLastSprite));

		// For later sprites the background is registered again so it comes after the new sprite
		// among the touch areas, and the frame moves off the previous newest sprite onto this one.
		if (!isFirst) {

			mScene.unregisterTouchArea(bgSprite);
			bgSprite.setUserData(3);
			mScene.registerTouchArea(bgSprite);

			if (indexOfLastSprite > 0)
				updateSpriteLayers(indexOfLastSprite - 1, indexOfSelectedSprite);

		} else {

			// On the first sprite the frame is attached to it, and the handles and background get
			// the user-data ids 0, 1 and 3 that onAreaTouched switches on.
			isFirst = false;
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
	 * The null checks are needed because the handles and frame exist only after the first
	 * createSprites call.
	 */
	private void setControlSpriteVisibility(boolean isVisisble) {
		try {
			if (transSprite != null) {
				transSprite.setVisible(isVisisble);
			}
			if (rotateSprite != null) {
				rotateSprite.setVisible(isVisisble);
			}
			if (closeSprite != null) {
				closeSprite.setVisible(isVisisble);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both bounds are included: getRandom(0, 7) calls nextInt(8) and returns 0 to 7.
	 */
	private int getRandom(int min, int max) {
		Random random = new Random();
		return random.nextInt((max - min) + 1) + min;
	}

	/**
	 * Gives the frame the current sprite's size and takes the frame and handles off. It then
	 * re-attaches the current sprite as the last scene child, so it draws on top, attaches the
	 * frame to it, and adds the handles above everything.
	 */
	public void updateSpriteLayers(int lastindex, int currentIndex) {
		transSprite.setWidth(mainSprite.get(currentIndex).getWidth());
		transSprite.setHeight(mainSprite.get(currentIndex).getHeight());

		mScene.detachChild(rotateSprite);
		rotateSprite.detachSelf();
		mScene.detachChild(closeSprite);
		closeSprite.detachSelf();
		// detachSelf right after covers a frame that was attached to another sprite than
		// lastindex.
		mainSprite.get(lastindex).detachChild(transSprite);
		transSprite.detachSelf();
		mainSprite.get(currentIndex).detachSelf();
		mScene.attachChild(mainSprite.get(currentIndex));
		mainSprite.get(currentIndex).attachChild(transSprite);
		mScene.attachChild(rotateSprite);
		mScene.attachChild(closeSprite);

	}

	/**
	 * Records the starting distance and angle for scale_Rotate. With the rotate handle held, a
	 * two-finger press measures between the fingers and a one-finger press measures from the touch
	 * to the sprite centre. Otherwise only a two-finger press counts. Mode 2 starts only when the
	 * distance is over 2 px.
	 */
	public void pointerDown(TouchEvent event) {

		if (isControlSel) {
			if (event.getMotionEvent().getPointerCount() == 2) {
				if (event.getPointerID() == 0) {
					oldDist = spacing(event.getMotionEvent());
					d = rotation(event.getMotionEvent());
					if (oldDist > 2f) {
						mode = 2;
					}
				}
			} else {
				oldDist = spacing(event);
				d = rotation(event);
				if (oldDist > 2f) {
					mode = 2;
				}
			}
		} else {
			if (event.getMotionEvent().getPointerCount() == 2) {
				oldDist = spacing(event.getMotionEvent());
				d = rotation(event.getMotionEvent());
				if (oldDist > 2f) {
					mode = 2;
				}
			}
		}
	}

	/**
	 * Moves the sprite by the change since the last point, then stores this point. From (100, 200)
	 * to (110, 195) the sprite moves 10 right and 5 up.
	 */
	public void Drag(TouchEvent event, Sprite sprite) {

		float dx = event.getX() - start.x;
		float dy = event.getY() - start.y;

		sprite.setPosition(sprite.getX() + dx, sprite.getY() + dy);

		start.set(event.getX(), event.getY());
	}

	/**
	 * Both distance and angle use the same source: finger to finger for a two-finger gesture
	 * without the handle, otherwise touch to sprite centre.
	 */
	public void scale_Rotate(TouchEvent event, Sprite sprite) {

		float newDist;
		if (event.getMotionEvent().getPointerCount() == 2 && !isControlSel) {
			newDist = spacing(event.getMotionEvent());
		} else {
			newDist = spacing(event);
		}

		if (newDist > 2f) {
			// Scale grows by the relative change in distance and is clamped to 0.2 to 5. Going
			// from 100 to 120 at scale 1 gives 1 + 20 / 120 ≈ 1.17.
			scale = sprite.getScaleX() + ((newDist - oldDist) / newDist);
			scale = Math.max(0.2f, Math.min(scale, 5.0f));
			sprite.setScale(scale);
			oldDist = newDist;
		}
		if (event.getMotionEvent().getPointerCount() == 2 && !isControlSel) {
			newRot = rotation(event.getMotionEvent());
		} else {
			newRot = rotation(event);
		}
		// Only the change in angle since the last move is added. From 30° to 45° the sprite turns
		// 15° more.
		float r = newRot - d;
		d = newRot;
		sprite.setRotation(sprite.getRotation() + r);
	}

	/**
	 * Distance from the touch to the selected sprite's centre, taken from its position and
	 * unscaled size. A 200x100 sprite at (100, 100) has its centre at (200, 150), and a touch at
	 * (230, 190) gives 50.
	 */
	private float spacing(TouchEvent event) {
		float x = mainSprite.get(indexOfSelectedSprite).getX()
				+ mainSprite.get(indexOfSelectedSprite).getWidth() / 2.0f
				- event.getX();
		float y = mainSprite.get(indexOfSelectedSprite).getY()
				+ mainSprite.get(indexOfSelectedSprite).getHeight() / 2.0f
				- event.getY();
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Distance between pointers 0 and 1, so the event needs at least two pointers.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Angle in degrees, −180 to 180, of the vector from the touch to the selected sprite's centre.
	 */
	private float rotation(TouchEvent event) {
		float x = mainSprite.get(indexOfSelectedSprite).getX()
				+ mainSprite.get(indexOfSelectedSprite).getWidth() / 2.0f
				- event.getX();
		double delta_x = x;
		float y = mainSprite.get(indexOfSelectedSprite).getY()
				+ mainSprite.get(indexOfSelectedSprite).getHeight() / 2.0f
				- event.getY();
		double delta_y = y;
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Angle in degrees of the vector from pointer 1 to pointer 0.
	 */
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	// user data ids: 0 = rotate handle, 1 = close handle, 3 = background
	@Override
	public boolean onAreaTouched(TouchEvent event, ITouchArea pTouchArea,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		// createSprites sets ids 0, 1 and 3 on the rotate handle, close handle and background, and
		// each branch below acts on one of them.
		Integer id = (Integer) ((Sprite) pTouchArea).getUserData();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case TouchEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:

			// Pressing the rotate handle measures from the touch to the sprite centre, so dragging
			// the handle scales and turns the sprite about its centre.
			if (id.intValue() == 0) {
				if (!mainSprite.isEmpty()) {
					rotateSprite.setCurrentTileIndex(1);
					undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).redoList
							.clear();
					isControlSel = true;
					mode = 0;
					oldDist = spacing(event);
					d = rotation(event);
					if (oldDist > 2f) {
						mode = 2;
					}
				}
			} else if (id.intValue() == 1) {
				// Close only shows its pressed tile here; the sprite is removed on release.
				closeSprite.setCurrentTileIndex(1);

			} else if (id.intValue() == 3) {
				// A background press is marked so that its release deselects; pointerDown still
				// lets a two-finger press start a pinch.
				isSceneDown = true;

				pointerDown(event);
			}
			break;
		case TouchEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			rotateSprite.setCurrentTileIndex(0);
			closeSprite.setCurrentTileIndex(0);
			if (!mainSprite.isEmpty()) {
				// A release of the rotate handle, or of the background while a sprite is selected,
				// records the sprite's state as a new undo entry.
				if (id.intValue() == 0 || (id.intValue() == 3 && isSpriteSel)) {
					String[] str = {
							mainSprite.get(indexOfSelectedSprite).getX() + "",
							mainSprite.get(indexOfSelectedSprite).getY() + "",
							mainSprite.get(indexOfSelectedSprite).getScaleX()
									+ "",
							mainSprite.get(indexOfSelectedSprite).getRotation()
									+ "" };
					undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).undoList
							.add(str);
				}
			}
			// All state changes below run only when the last finger lifts.
			if (event.getMotionEvent().getPointerCount() <= 1) {
				if (id.intValue() == 0) {
					isControlSel = false;
					rotateSprite.setCurrentTileIndex(0);
				} else if (id.intValue() == 1) {

					if (mainSprite.isEmpty()) {
						// View state has to be changed on the UI thread.
						this.runOnUiThread(new Runnable() {

							@SuppressWarnings("deprecation")
							@Override
							public void run() {

								if (android.os.Build.VERSION.SDK_INT >= 11) {
									button_preview.setAlpha(0.4f);
								}
								button_preview.setPressed(false);

							}
						});
					} else {
						isControlSel = false;
						closeSprite.setCurrentTileIndex(0);
						// The sprite is removed from mainSprite here, and unloadTexture drops the
						// bitmap at the same index, keeping the two lists in step.
						unloadTexture(mainSprite.remove(indexOfSelectedSprite));
					}
				} else if (id.intValue() == 3) {
					// Deselects only when the press also started on the background.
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
		case TouchEvent.ACTION_MOVE:

			if ((event.getY() > sceneY) && (event.getY() < sceneY + sceneHeight)) {
				// A drag that slides off the sprite onto the background keeps moving the selected
				// sprite.
				if (mode == 1) {
					if ((id.intValue() == 3) && isSpriteSel) {
						Drag(event, mainSprite.get(indexOfSelectedSprite));
					}
				} else if (mode == 2
						&& (isControlSel || (event.getMotionEvent()
								.getPointerCount() > 1) && isPointerOnSprite)
						&& (id.intValue() == 3 && (isSpriteSel || isControlSel) || id
								.intValue() == 0)) {
					scale_Rotate(event, mainSprite.get(indexOfSelectedSprite));

				}
				// Clearing the flag here means a two-finger gesture over the background needs a
				// touch on the sprite to carry on scaling.
				if (id.intValue() == 3) {
					isPointerOnSprite = false;
				}
			}
			break;
		}

		return true;
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		// Only DIALOG_PROGRESS makes a dialog, and it is also kept in the public field; other ids
		// return null.
		Dialog dialog = null;

		switch (id) {
		case DIALOG_PROGRESS:
			this.dialog = ProgressHUD.show(ClipArt.this, "Please wait ....", true,
					false);
			dialog = this.dialog;
			break;

		}
		return dialog;
	}

	/**
	 * Removes every clip-art sprite and its bitmap, then takes the background sprite out of the
	 * scene and clears the background atlas sources.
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

	@Override
	public void cancel() {

		// Leaves without saving anything.
		finish();

	}

	@Override
	public void apply() {

		// Logs the effect with the sub-category name. Auto-effect use is logged apart, with any
		// failure ignored, and the picked footer index only when there was a pick.
		AppAnalytics.sendSingleLogEvent(this, "Effects", "Clip Art",
				getResources().getString(
						getIntent().getExtras().getInt("SELETED_SUBMODULE")));

		isSaved = true;

		try {
			if (getIntent().getExtras().getInt("AutoEffect") != -1) {
				AppAnalytics.sendSingleLogEvent(
						this,
						"Auto Magix",
						"Edit",
						getResources().getString(
								getIntent().getExtras().getInt(
										"SELETED_SUBMODULE"))
								+ " via "
								+ headerMaster.preference.getAutoEffectMode());
			}
		} catch (Exception e) {
		}
		if (selecteIndex != -1) {
			AppAnalytics.sendSingleLogEvent(this, "Clip Art Used",
					getResources().getString(
							getIntent().getExtras().getInt("SELETED_SUBMODULE")),
					selecteIndex + "");
		}
		mControlBitmapTextureAtlas.clearTextureAtlasSources();
		// HeaderMaster captures and saves the scene rectangle through the capture entity attached
		// in onCreateScene.
		headerMaster.saveCaptureScene(mScene, screenCapture, sceneX, sceneY,
				sceneWidth, sceneHeight);
		
	}

	

	@Override
	public void onStart() {
		super.onStart();

		// Matched by stopSession in onStop.
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}

	/**
	 * Made during construction on the main thread, so its messages run on the UI thread, where the
	 * button views can be changed.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 && SELECTED_EFFECT_ID != -1) {
				// The auto-effect id is used as a footer position, so it goes through the same
				// three branches as a user pick.
				applyClipArt(SELECTED_EFFECT_ID);
				if (mainSprite.isEmpty()) {
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						button_preview.setAlpha(0.4f);
					}
				} else {
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						button_preview.setAlpha(1.0f);
					}
				}
			}
		}

	};
	/**
	 * Lists the store packs for the current sub-category. Each row shows the pack name and
	 * thumbnail, and a tap opens that pack's details through CartApiLandlingHandler.
	 */
	class PackAdapter extends BaseAdapter{


		public class ViewHolder {

			public FrameLayout relative;
			public ImageView image;
			public ImageView unframeimage;
			public ImageView unfrmaepack;
			public TextView packnam;
		}
		Context context;
		LayoutInflater inflater;
		List<FilePack> list;
		public PackAdapter(Context context)
		{
			this.context=context;
			inflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			// setlist must have been called before the list asks for its count.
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
			ViewHolder viewHolder = null;
			// Rows are inflated once and reuse their holder on later calls.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.gallery_row, null);
				viewHolder.relative = (FrameLayout) convertView.findViewById(R.id.relative);

				viewHolder.image = (ImageView) convertView.findViewById(R.id.gift_imageview);
				viewHolder.unframeimage=(ImageView) convertView.findViewById(R.id.unframeimage);

				viewHolder.unfrmaepack=(ImageView) convertView.findViewById(R.id.unframepack);
				viewHolder.unfrmaepack.setVisibility(View.VISIBLE);
				
				viewHolder.packnam=(TextView) convertView.findViewById(R.id.unframetext);
				viewHolder.packnam.setVisibility(View.VISIBLE);
			
				convertView.setTag(viewHolder);

			} else {

				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The position is kept in the view's tag, so a recycled row reports the pack it is
			// showing now.
			viewHolder.relative.setTag(position);
			viewHolder.relative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					 int position = (Integer) v.getTag();
					
						 if(cartApiLandlingHandler==null)
						 {
							 // The handler is created on the first tap and reused after that.
							 cartApiLandlingHandler=new CartApiLandlingHandler(ClipArt.this);
											
						 }
						try {
							// The pack id is turned into an int through its string form.
							cartApiLandlingHandler.invokesPackDetail(Integer.parseInt(""+list.get(position).getPackId()),list.get(position).getThumb(),list.get(position).getName());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					
					
				}
			});
			viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			viewHolder.unfrmaepack.setBackgroundResource(R.drawable.downloadpack);
			viewHolder.packnam.setText(list.get(position).getName());
		
			String url = list.get(position).getThumb();
			// Web thumbnails go through ImageLoader; any other value is taken as a local file path
			// and decoded only if the file exists.
			if (url.startsWith("http")) {
				
				ImageLoader.getInstance().displayImage(url, viewHolder.image);
			} else {
				
				File file = new File(url);
				if (file.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(file
							.getAbsolutePath());
					viewHolder.image.setImageBitmap(bitmap);
				}
				System.out.println("<<< path is " + url);
			}
	
			return convertView;
		}
		public void setlist(List<FilePack> list)
		{
			this.list=list;
		}

	}
     /**
      * Sets the footer toggle image for the current sub-category; an id with no match keeps the
      * existing background.
      */
     public void defaultimage()
     {
    	 if (SELETED_SUBMODE == R.string.accessories) {

				frameLayout.setBackgroundResource(R.drawable.clipart_accessories);

			}
			else if (SELETED_SUBMODE == R.string.baby) {

				frameLayout.setBackgroundResource(R.drawable.clipart_baby);

			}
			else if (SELETED_SUBMODE == R.string.birthday) {

				frameLayout.setBackgroundResource(R.drawable.clipart_birthday);

			}
			else if (SELETED_SUBMODE == R.string.flag) {

				frameLayout.setBackgroundResource(R.drawable.clipart_flags);

			}
			else if (SELETED_SUBMODE == R.string.funny) {

				frameLayout.setBackgroundResource(R.drawable.clipart_funny);

			}
			else if (SELETED_SUBMODE == R.string.monster) {

				frameLayout.setBackgroundResource(R.drawable.clipart_monster);

			}
			else if (SELETED_SUBMODE == R.string.music) {

				frameLayout.setBackgroundResource(R.drawable.clipart_music);

			}
		
			else if (SELETED_SUBMODE == R.string.nature) {

				frameLayout.setBackgroundResource(R.drawable.clipart_nature);

			

			}
			else if (SELETED_SUBMODE == R.string.shapes) {
				frameLayout.setBackgroundResource(R.drawable.clipart_shapes);

			}
			else if (SELETED_SUBMODE == R.string.sports) {

				frameLayout.setBackgroundResource(R.drawable.clipart_sports);

			}
			else if (SELETED_SUBMODE == R.string.travel) {

				frameLayout.setBackgroundResource(R.drawable.clipart_travel);

			}
			else if (SELETED_SUBMODE == R.string.meme) {

				frameLayout.setBackgroundResource(R.drawable.meme_faces);

			}
			else if (SELETED_SUBMODE == R.string.hair) {

				frameLayout.setBackgroundResource(R.drawable.hair_style);

			}
			else if (SELETED_SUBMODE == R.string.jewellery) {

				frameLayout.setBackgroundResource(R.drawable.jewellery);

			}
			else if (SELETED_SUBMODE == R.string.tattoo) {

				frameLayout.setBackgroundResource(R.drawable.tattoo);

			}
     }
     
     /**
      * Sets the downloaded-pack toggle image for the current sub-category; meme faces share the
      * footer toggle's drawable.
      */
     public void defaulImageDown()
     {
    	 if (SELETED_SUBMODE == R.string.accessories) {

				frameLayout1.setBackgroundResource(R.drawable.d_clipart_accessories);

			}
			else if (SELETED_SUBMODE == R.string.baby) {

				frameLayout1.setBackgroundResource(R.drawable.d_clipart_baby);

			}
			else if (SELETED_SUBMODE == R.string.birthday) {

				frameLayout1.setBackgroundResource(R.drawable.d_clipart_birthday);

			}
			else if (SELETED_SUBMODE == R.string.flag) {

				frameLayout1.setBackgroundResource(R.drawable.d_clipart_flags);

			}
			else if (SELETED_SUBMODE == R.string.funny) {

				frameLayout1.setBackgroundResource(R.drawable.d_clipart_funny);

			}
			else if (SELETED_SUBMODE == R.string.monster) {

				frameLayout1.setBackgroundResource(R.drawable.d_clipart_monster);

			}
			else if (SELETED_SUBMODE == R.string.music) {

				frameLayout1.setBackgroundResource(R.drawable.d_clipart_music);

			}
			else if (SELETED_SUBMODE == R.string.nature) {

				frameLayout1.setBackgroundResource(R.drawable.d_clipart_nature);

			}
			else if (SELETED_SUBMODE == R.string.shapes) {
				frameLayout1.setBackgroundResource(R.drawable.d_clipart_shapes);

			}
			else if (SELETED_SUBMODE == R.string.sports) {

				frameLayout1.setBackgroundResource(R.drawable.d_clipart_sports);

			}
			else if (SELETED_SUBMODE == R.string.travel) {

				frameLayout1.setBackgroundResource(R.drawable.d_clipart_travel);

			}
			else if (SELETED_SUBMODE == R.string.meme) {

				frameLayout1.setBackgroundResource(R.drawable.meme_faces);

			}
			else if (SELETED_SUBMODE == R.string.hair) {

				frameLayout1.setBackgroundResource(R.drawable.d_hair_style);

			}
			else if (SELETED_SUBMODE == R.string.jewellery) {

				frameLayout1.setBackgroundResource(R.drawable.d_jewellery);

			}
			else if (SELETED_SUBMODE == R.string.tattoo) {

				frameLayout1.setBackgroundResource(R.drawable.d_tattoo);

			}
     }
}
