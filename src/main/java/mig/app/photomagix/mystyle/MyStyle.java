/*
 * Lets the user place clip-art images over a background photo in an AndEngine scene, then drag,
 * pinch, rotate or delete each one and save the captured result. onCreateEngineOptions decodes the
 * background and sizes the camera to it. onSetContentView lays the Android overlay (thumbnail
 * strip, preview button, title) over the render surface. onCreateResources loads the control
 * textures, and onCreateScene builds the scene and posts the message that applies any preselected
 * effect. applyClipArt turns a bundled resource or a downloaded image into a sprite through
 * loadNewTexture and createSprites. Sprites, their source bitmaps and their atlases are kept in
 * lists that share indices; Getter_Setter holds their geometry while textures are unloaded for
 * pause or preview.
 */
package mig.app.photomagix.mystyle;

import android.app.Activity;
import android.app.Dialog;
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
import com.fenririx.Engine.ActivityTransit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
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
 * Serves both as the engine activity and as the HeaderMaster.Action whose apply and cancel handle
 * saving and leaving; touches on the scene's control sprites and background arrive through
 * onAreaTouched.
 */
@SuppressWarnings("deprecation")
public class MyStyle extends SimpleBaseGameActivity implements IOnAreaTouchListener, HeaderMaster.Action {

	ActivityTransit activityTR;
	/**
	 * Dialog id handled by onCreateDialog.
	 */
	private static final int DIALOG_PROGRESS = 1;
	private HorizontalListView horizontalListView;
	/**
	 * thumb_footer_list holds the bundled thumbnail resource ids as strings followed by server
	 * image names; a clicked position indexes into it, and positions below ResourceLoader's
	 * src_arr length resolve to bundled resources.
	 */
	private ArrayList<String> thumb_footer_list, selectedServerThumbList;
	/**
	 * Nine x-positions filled in onCreateResources; createSprites picks one with getRandom(0, 7),
	 * so only the first eight are chosen there.
	 */
	private float[] spritePosX;
	private Camera mCamera;
	private Scene mScene;
	private Sprite bgSprite;
	/**
	 * The scene rectangle equals the camera; move events only act when their y lies strictly
	 * inside it, and apply captures exactly this area.
	 */
	private int sceneX, sceneY, sceneWidth, sceneHeight;

	private ScreenCapture screenCapture;
	/**
	 * One atlas per clip-art sprite, appended by loadNewTexture in the same order as mainSprite.
	 */
	private ArrayList<BitmapTextureAtlas> mMainBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
	private BitmapTextureAtlas mControlBitmapTextureAtlas, mBgTextureAtlas;
	private ITiledTextureRegion mRotateTextureRegion, mCloseTextureRegion;
	private ITextureRegion mTransTextureRegion;
	/**
	 * Last touch point seen while dragging; Drag moves by the difference from it and then
	 * overwrites it.
	 */
	private PointF start = new PointF();
	private Sprite transSprite;
	private TiledSprite rotateSprite, closeSprite;
	/**
	 * Index i here, in bitmapsList and in mMainBitmapTextureAtlas refers to the same clip art;
	 * removals must keep mainSprite and bitmapsList aligned.
	 */
	private ArrayList<Sprite> mainSprite = new ArrayList<Sprite>();
	/**
	 * Set to true by apply and never reset in this class.
	 */
	public static boolean isSaved = false;
	private ArrayList<Bitmap> bitmapsList = new ArrayList<Bitmap>();
	/**
	 * Keyed by the Bitmap object; each entry collects String[]{x, y, scale, rotation} snapshots,
	 * the first taken when the sprite is created and more on each touch release.
	 */
	private Map<Bitmap, UndoRedoCounter> undoRedoMap = new HashMap<Bitmap, UndoRedoCounter>();

	/**
	 * indexOfSelectedSprite is -1 when nothing is selected; after createSprites both values equal
	 * mainSprite.size() - 1.
	 */
	private int indexOfSelectedSprite, indexOfLastSprite;
	/**
	 * Read from the "AutoEffect" extra; -1 means nothing to apply on start, any other value is
	 * used as a thumbnail position by the handler and also changes where createSprites places
	 * sprites.
	 */
	private int SELECTED_EFFECT_ID;

	/**
	 * oldDist and d hold the previous finger distance and angle between move events so
	 * scale_Rotate can apply the change since the last event.
	 */
	private float scale = 1.0f, oldDist = 1f, d = 0f, newRot = 0f;
	private float centerX, centerY;
	/**
	 * The camera defaults are replaced in onCreateEngineOptions; mode 0 is idle, 1 is dragging and
	 * 2 is scaling/rotating.
	 */
	private int camera_Width = 480, camera_Height = 800, mode = 0;
	/**
	 * isFirst stays true until the first createSprites call builds the frame and the rotate and
	 * close sprites; isPause marks that textures were released and must be rebuilt in onResume.
	 */
	private boolean isPointerOnSprite, isPause = false, isFirst = true;
	private boolean isSceneDown, isControlSel, isSpriteSel, isResetClicked,
			isAddShowing;
	private int selecteIndex = -1;
	private boolean empty_check_serverImage = false, isAddShownAlready = false;
	private LinearLayout mainlinearLayout;
	private Layout_Thumb_Adapter adapter;
	private ImageView imageView, button_preview;
	private TextView textView;
	private int[] mystyle;
	private Bitmap bgBitmap;
	private View vv;
	private DisplayMetrics dm;
	private String URI;
	private ImageView[] mystyleThumbs;
	private DisplayImageOptions options;
	private Button btn_more;
	private HeaderMaster headerMaster;
	/**
	 * Handles message 0 from onCreateScene: when an effect id was passed in, it is applied as a
	 * thumbnail position under the engine lock, since applyClipArt changes the scene from the UI
	 * thread while the engine may be updating it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (SELECTED_EFFECT_ID == -1) {
					return;
				} else {
					getEngine().getEngineLock().lock();
					try {
						applyClipArt(SELECTED_EFFECT_ID);
					} finally {
						getEngine().getEngineLock().unlock();
					}

					// The preview button is dimmed whenever there is no clip art to hide; setAlpha
					// on a View needs API 11.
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
			}
		}
	};

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Base location of the module's source images; options and applyClipArt append the image
		// name to it.
		URI = ServerDataHandler.BASEURL + ModuleManager.getInstance().getModule() + "/" + ModuleManager.getInstance().getSubModule() + "/src-s/";
		if (!ImageLoader.getInstance().isInited())
			ImageLoaderNew.initImageLoader(MyStyle.this);
		// The custom displayer never shows the image in the ImageView: it turns the decoded bitmap
		// into a new sprite, records its first undo snapshot and returns null, so the downloaded
		// image appears only in the scene.
		options = new DisplayImageOptions.Builder()
				.extraForDownloader(new DbImageLoader.ExtraObject(DbImageLoader.Type.SOURCE, URI, ResourceLoader.getInstance().getModule(), ResourceLoader.getInstance().getSubModule())).cacheInMemory().cacheOnDisc()
				.displayer(new BitmapDisplayer() {

					@Override
					public Bitmap display(Bitmap bitmap, ImageView imageView) {
						if (bitmap != null) {
							loadNewTexture(bitmap);
							// Downloaded clip art starts at 0.3 scale, bundled clip art in
							// applyClipArt at 0.5.
							mainSprite.get(indexOfLastSprite).setScale(.3f);
							String[] str = { "" + mainSprite.get(indexOfLastSprite).getX(), "" + mainSprite.get(indexOfLastSprite).getY(),
									"" + mainSprite.get(indexOfLastSprite).getScaleX(), "" + mainSprite.get(indexOfLastSprite).getRotation() };
							UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
							undoRedoMap.put(bitmap, undoRedoCounter);
							undoRedoCounter.undoList.add(str);
							bitmapsList.add(bitmap);
							mainSprite.get(indexOfLastSprite).setTag(0);
							// progressHUD was shown by applyClipArt before the download started,
							// so this closes it once the sprite exists.
							progressHUD.cancel();
						}
						return null;
					}
				}).bitmapConfig(Bitmap.Config.RGB_565).build();
		activityTR = new ActivityTransit();
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The engine asks for its options before the content view is set, which is why the
		// no-title feature can still be requested here.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display d = getWindowManager().getDefaultDisplay();
		dm = new DisplayMetrics();
		d.getMetrics(dm);

		int statusbarheight = Utility.getStatusBarHeight(this);
		int actionbarheight = (int) getResources().getDimension(R.dimen.actionbarheight);

		// Vertical space kept for the status bar, the action bar and 100 dp of controls; what
		// remains limits the camera height.
		int pix = statusbarheight + actionbarheight + (int) Utility.convertDpToPixel(100, this);

		int widthPixels = dm.widthPixels;

		try {
			// The edited image wins over the original; any failure while decoding or scaling falls
			// back to the bundled default image.
			if (BitmapUri.getmEditedPath() != null) {
				bgBitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())), this);
			} else {
				bgBitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())), this);
			}
		} catch (Exception e) {
			bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
		}

		// Example: a 1280 px tall screen with 300 px reserved leaves 980; an 800 px tall bitmap
		// gives a camera height of 800, a 1200 px one gives 980, and the width is always the
		// bitmap width.
		int avi = dm.heightPixels - pix;
		if (avi > bgBitmap.getHeight()) {
			camera_Height = bgBitmap.getHeight();
		} else {
			camera_Height = avi;
		}
		camera_Width = bgBitmap.getWidth();

		mCamera = new Camera(0, 0, camera_Width, camera_Height);
		// The surface renders at exactly the camera size, so scene units match the scaled bitmap's
		// pixels.
		FixedResolutionPolicy ratioPolicy = new FixedResolutionPolicy(camera_Width, camera_Height);

		final EngineOptions engineOptions = new EngineOptions(false, ScreenOrientation.PORTRAIT_FIXED, ratioPolicy, mCamera);
		// Multi-touch is required for two-finger pinch and rotate.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getRenderOptions().setDithering(true);

		return engineOptions;
	}

	@Override
	protected void onSetContentView() {
		super.onSetContentView();

		System.out.println("onSetContentView()");
		// The activity's content becomes a RelativeLayout holding a new render surface bound to
		// the engine, centred, with the inflated overlay added after it so it draws on top.
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		vv = inflater.inflate(R.layout.base_layout, null);
		vv.bringToFront();

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);

		final android.widget.RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(SimpleBaseGameActivity.createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		surfaceViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		relativeLayout.addView(vv, this.createAdViewLayoutParams());
		relativeLayout.setBackgroundColor(getResources().getColor(R.color.menubgcolor));
		this.setContentView(relativeLayout, frameLayoutLayoutParams);

		// The overlay's header is driven by HeaderMaster with this activity passed in; apply and
		// cancel below are its actions.
		headerMaster = new HeaderMaster(this);
		mainlinearLayout = (LinearLayout) vv.findViewById(R.id.callout_linearLayout);
		mainlinearLayout.setBackgroundResource(R.drawable.transp);

		textView = (TextView) vv.findViewById(R.id.name_of_effect);
		imageView = (ImageView) vv.findViewById(R.id.gift_imageview);
		button_preview = (ImageView) vv.findViewById(R.id.button_preview);
		// Nothing has been placed yet, so the preview toggle starts dimmed and released.
		if (mainSprite.isEmpty()) {
			if (Build.VERSION.SDK_INT >= 11) {
				button_preview.setAlpha(.4f);
			}
			button_preview.setPressed(false);
		}
		// The preview button toggles between showing and hiding the clip art; its pressed state
		// means hidden. When hiding, geometry is saved and every sprite and atlas is released
		// while bitmapsList is kept; when showing, each bitmap is turned back into a sprite and
		// its saved geometry restored.
		button_preview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:

						if (button_preview.isPressed() || mainSprite.isEmpty()) {
							isSpriteSel = true;
							button_preview.setPressed(false);
							int i = 0;

							// loadNewTexture appends sprite i at index i, so getGetterSetter(i)
							// reads the geometry stored for bitmapsList.get(i) and applies it to
							// the matching sprite.
							for (Bitmap bitmap : bitmapsList) {
								loadNewTexture(bitmap);
								getGetterSetter(i);
								i++;
							}
							break;

						} else {
							isSpriteSel = false;
							button_preview.setPressed(true);
							setGetterSetter();
							for (Sprite sprite : mainSprite) {
								// unloadTexture sets indexOfSelectedSprite again at its end, so it
								// is reset to -1 before every call; that keeps unloadTexture from
								// removing bitmaps from bitmapsList.
								indexOfSelectedSprite = -1;
								unloadTexture(sprite);
							}

							for (BitmapTextureAtlas bitmapTextureAtlas : mMainBitmapTextureAtlas) {
								bitmapTextureAtlas.clearTextureAtlasSources();
								bitmapTextureAtlas.unload();
							}
							mMainBitmapTextureAtlas.clear();

							mainSprite.clear();

						}
				}

				return true;
			}
		});

		// Both extras must exist: SELETED_SUBMODULE is a string resource id for the title, and
		// getInt returns 0 for a missing AutoEffect.
		if (getIntent() != null)
			textView.setText(getResources().getString(getIntent().getExtras().getInt("SELETED_SUBMODULE")));

		if (getIntent() != null) {
			SELECTED_EFFECT_ID = getIntent().getExtras().getInt("AutoEffect");
		}
		adapter = new Layout_Thumb_Adapter(this);

		horizontalListView = (HorizontalListView) vv.findViewById(R.id.listview);
		btn_more = (Button) vv.findViewById(R.id.button_more);
		btn_more.setVisibility(View.GONE);

		horizontalListView.setAdapter(adapter);
		// A thumbnail click first brings back clip art hidden by preview, so the new sprite is
		// appended after the restored ones and the index lists stay aligned, then adds the chosen
		// clip art under the engine lock.
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				getEngine().getEngineLock().lock();
				try {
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
				// Remembered only for the analytics event sent by apply.
				selecteIndex = position;
				applyClipArt(position);
				} finally {
					getEngine().getEngineLock().unlock();
				}
				if (mainSprite.isEmpty()) {
					if (Build.VERSION.SDK_INT >= 11)
						button_preview.setAlpha(.4f);
				} else {
					if (Build.VERSION.SDK_INT >= 11)
						button_preview.setAlpha(1f);
				}

			}
		});

		// Fills the thumbnail strip; the adapter was created above and must exist before init
		// runs.
		init();
	}

	/**
	 * Shows a progress HUD, highlights the clicked thumbnail and adds one clip-art sprite.
	 * Example: with ten bundled sources, position 3 decodes src_arr[3] at once, while position 12
	 * downloads the server image named thumb_footer_list.get(12) and the displayer in options adds
	 * it later.
	 */
	private void applyClipArt(int position) {
		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@hello");
		progressHUD = ProgressHUD.show(MyStyle.this, "Please wait ...", true, true);
		adapter.setposition(position);
		adapter.notifyDataSetChanged();
		new String(ServerDataHandler.BASEURL + ModuleManager.getInstance().getModule() + "/" + ModuleManager.getInstance().getSubModule() + "/src-s/"
				+ thumb_footer_list.get(position) + ".png");
		// Bundled positions assume thumb_arr and src_arr are in the same order, since
		// thumb_footer_list starts with thumb_arr's entries.
		if (position < ResourceLoader.getInstance().src_arr.length) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ResourceLoader.getInstance().src_arr[position]);
			if (bitmap != null) {
				loadNewTexture(bitmap);
				mainSprite.get(indexOfLastSprite).setScale(.5f);
				String[] str = { "" + mainSprite.get(indexOfLastSprite).getX(), "" + mainSprite.get(indexOfLastSprite).getY(), "" + mainSprite.get(indexOfLastSprite).getScaleX(),
						"" + mainSprite.get(indexOfLastSprite).getRotation() };
				UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
				undoRedoMap.put(bitmap, undoRedoCounter);
				undoRedoCounter.undoList.add(str);
				bitmapsList.add(bitmap);
				mainSprite.get(indexOfLastSprite).setTag(0);
			}
			// The HUD is closed here even when decoding gave null and no sprite was added.
			progressHUD.cancel();
		} else {
			// headerMaster receives the context and HUD used by its loading listener for the
			// download started below.
			headerMaster.setMyContext(MyStyle.this);
			headerMaster.setProgressHUD(progressHUD);
			ImageLoader.getInstance()
					.displayImage("db://" + URI + thumb_footer_list.get(position), imageView, options, headerMaster.imageLoadingListener);
		}

	}

	/**
	 * Full-size, centred params so the overlay covers the render surface.
	 */
	private ViewGroup.LayoutParams createAdViewLayoutParams() {
		final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		return adViewLayoutParams;
	}

	/**
	 * Rebuilds the thumbnail list: bundled thumbnail ids first, then the selected server images,
	 * so bundled positions come first. Called on start and again when a child activity returns
	 * RESULT_OK.
	 */
	private void init() {
		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList = new ArrayList<String>();

		for (int i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++) {
			thumb_footer_list.add(String.valueOf(ResourceLoader.getInstance().thumb_arr[i]));
		}

		// If the call throws, the empty list assigned above stays in place and the loop below adds
		// nothing.
		try {
			selectedServerThumbList = ServerImageCountManager.getInstance().getSelectedServerImageList();
		} catch (Exception e) {
		}
		if (selectedServerThumbList != null || ServerImageCountManager.getInstance().getSelectedServerImageList() != null) {
			empty_check_serverImage = true;
			for (int i = 0; i < selectedServerThumbList.size(); i++) {
				thumb_footer_list.add(selectedServerThumbList.get(i));
			}
		}
		adapter.setlist(thumb_footer_list);
		adapter.notifyDataSetChanged();
	}

	/* Stores the sprites' X, Y, scale and rotation so they can be restored later. */
	public void setGetterSetter() {

		// Cleared first so values of clip art that was removed do not remain; only indices present
		// in both lists are stored.
		Getter_Setter.resetSpritesProperties();

		if (mainSprite.size() > 0) {
			for (int i = 0; i <= indexOfLastSprite; i++) {
				if (bitmapsList.size() > i && mainSprite.size() > i) {
					Getter_Setter.setSprite_X(bitmapsList.get(i), mainSprite.get(i).getX() + "");
					Getter_Setter.setSprite_Y(bitmapsList.get(i), mainSprite.get(i).getY() + "");
					Getter_Setter.setSprite_Rotation(bitmapsList.get(i), mainSprite.get(i).getRotation() + "");
					Getter_Setter.setSprite_Scale(bitmapsList.get(i), mainSprite.get(i).getScaleX() + "");
				}
			}
		}
	}

	/**
	 * Restores sprite i from the strings saved by setGetterSetter; sprite i must already exist and
	 * values must be stored for bitmapsList.get(i), otherwise Float.parseFloat receives null and
	 * throws.
	 */
	public void getGetterSetter(int i) {

		mainSprite.get(i).setX(Float.parseFloat(Getter_Setter.getSprite_X().get(bitmapsList.get(i))));
		mainSprite.get(i).setY(Float.parseFloat(Getter_Setter.getSprite_Y().get(bitmapsList.get(i))));
		mainSprite.get(i).setRotation(Float.parseFloat(Getter_Setter.getSprite_Rotation().get(bitmapsList.get(i))));
		mainSprite.get(i).setScale(Float.parseFloat(Getter_Setter.getSprite_Scale().get(bitmapsList.get(i))));
	}

	@Override
	protected synchronized void onResume() {
		try {
			AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
		} catch (Exception e) {
		}
		System.out.println("MyStyle.onResume()");
		super.onResume();
		// The engine is stopped in callOnPause and restarted here.
		this.mEngine.start();

		if (isPause) {
			loadBgTexture(bgBitmap);
			int i = 0;
			for (Bitmap bitmap : bitmapsList) {
				loadNewTexture(bitmap);
				getGetterSetter(i);
				i++;
			}
			isPause = false;
		}
		System.out.println("isAddShownAlready=" + isAddShownAlready);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// If the clip art was hidden by preview, it is reloaded first so callOnPause saves and
		// releases a complete set and the restored screen shows it again.
		if (button_preview.isPressed()) {
			button_preview.setPressed(false);
			if (Build.VERSION.SDK_INT >= 11)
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

	/**
	 * Runs at most once per pause: saves geometry, releases every clip-art sprite and atlas, and
	 * removes the background sprite and its texture, keeping bitmapsList for onResume; the engine
	 * is stopped every time it is running.
	 */
	private void callOnPause() {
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
			mBgTextureAtlas.unload();
			isPause = true;
		}
		if (this.mEngine != null && this.mEngine.isRunning()) {
			this.mEngine.stop();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked; any RESULT_OK return reloads the thumbnail list.
		switch (resultCode) {
		case Activity.RESULT_OK:
			init();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the activity directly and reports the key as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onCreateResources() {

		System.out.println("onCreateResources()");

		// All three control images share one 256x512 atlas: the rotate and close images are
		// two-frame strips at x 0 and x 81, and the selection frame starts at y 41.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mControlBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 256, 512, TextureOptions.BILINEAR);
		mRotateTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mControlBitmapTextureAtlas, this, "rotate_sprite.png", 0, 0, 2, 1);
		mCloseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mControlBitmapTextureAtlas, this, "cancel_sprite.png", 81, 0, 2, 1);
		mTransTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mControlBitmapTextureAtlas, this, "photo_frame_default.9.png", 0, 41);
		mControlBitmapTextureAtlas.load();

		// Example: for a 480-wide camera the entries are 0, 60, 120, 180, 240, 300, 360, 420 and
		// 480 - 256 - 20 = 204.
		spritePosX = new float[] { 0, camera_Width / 8, camera_Width / 4, camera_Width * 3 / 8, camera_Width / 2, camera_Width * 5 / 8, camera_Width * 3 / 4, camera_Width * 7 / 8,
				(camera_Width - mControlBitmapTextureAtlas.getWidth() - 20) };
	}

	/**
	 * Creates a new atlas each time, sized with Utility.largestPowerOf2 of the bitmap's
	 * dimensions; callOnPause releases the previous one before onResume calls this again.
	 */
	public void loadBgTexture(Bitmap bitmap) {
		mBgTextureAtlas = new BitmapTextureAtlas(getTextureManager(), Utility.largestPowerOf2(bitmap.getWidth()), Utility.largestPowerOf2(bitmap.getHeight()), TextureOptions.BILINEAR);
		Bitmap_To_Texture mMainTextureSource = new Bitmap_To_Texture(this, bitmap, bitmap.getWidth(), bitmap.getHeight());
		ITextureRegion mMainTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mBgTextureAtlas, mMainTextureSource, 0, 0);
		mBgTextureAtlas.load();
		createBgSprite(mMainTextureRegion);
	}

	@Override
	public Scene onCreateScene() {
		System.out.println("onCreateScene()");

		this.mEngine.registerUpdateHandler(new FPSLogger());
		mScene = new Scene();
		screenCapture = new ScreenCapture();
		sceneX = 0;
		sceneY = 0;
		sceneHeight = camera_Height;
		sceneWidth = camera_Width;
		loadBgTexture(bgBitmap);

		// The screen capture entity must be in the scene for apply to save the rendered image;
		// this activity receives touches on the registered control and background areas.
		mScene.attachChild(screenCapture);
		mScene.setOnAreaTouchListener(this);
		// The time is an absolute uptime in milliseconds.
		handler.sendEmptyMessageAtTime(0, 1000);

		return mScene;
	}

	public void createBgSprite(ITextureRegion mMainTextureRegion) {
		// The background sprite is stretched to fill the whole scene rectangle.
		bgSprite = new Sprite(sceneX, sceneY, sceneWidth, sceneHeight, mMainTextureRegion, this.getVertexBufferObjectManager());
		mScene.setBackground(new org.andengine.entity.scene.background.Background(183f, 183f, 183f));
		mScene.attachChild(bgSprite);
	}

	/**
	 * Wraps the bitmap in its own atlas, appended to mMainBitmapTextureAtlas, and creates the
	 * sprite, which createSprites appends to mainSprite at the same index.
	 */
	public void loadNewTexture(Bitmap bitmap) {

		BitmapTextureAtlas mainBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), Utility.largestPowerOf2(bitmap.getWidth()),
				Utility.largestPowerOf2(bitmap.getHeight()), TextureOptions.BILINEAR);
		mMainBitmapTextureAtlas.add(mainBitmapTextureAtlas);
		Bitmap_To_Texture mMainTextureSource = new Bitmap_To_Texture(this, bitmap, bitmap.getWidth(), bitmap.getHeight());
		ITextureRegion mMainTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mainBitmapTextureAtlas, mMainTextureSource, 0, 0);
		mainBitmapTextureAtlas.load();
		createSprites(mMainTextureRegion);
	}

	/**
	 * Removes one sprite from the scene and from touch handling. When indexOfSelectedSprite is
	 * set, that entry of bitmapsList is removed as well and its stored geometry cleared; the close
	 * button relies on this after removing the same index from mainSprite. indexOfLastSprite then
	 * drops by one, but not below 0, becomes the selection, and the control sprites are detached.
	 */
	public void unloadTexture(Sprite sprite) {
		sprite.dispose();
		mScene.detachChild(sprite);
		sprite.detachSelf();
		mScene.unregisterTouchArea(sprite);

		if (bitmapsList.size() > 0 && indexOfSelectedSprite != -1)
			Getter_Setter.clearSprite_Bitmap(bitmapsList.remove(indexOfSelectedSprite));
		isControlSel = false;
		isSpriteSel = false;
		isSceneDown = false;
		isPointerOnSprite = false;
		if (indexOfLastSprite > 0)
			indexOfLastSprite--;
		indexOfSelectedSprite = indexOfLastSprite;
		mScene.detachChild(rotateSprite);
		rotateSprite.detachSelf();
		mScene.detachChild(closeSprite);
		closeSprite.detachSelf();
	}

	/**
	 * Creates one clip-art sprite at a computed position and wires it into the scene. The first
	 * call also builds the selection frame and the rotate and close controls. Later sprites go
	 * near the bottom edge, 50 units up. Example: with a 480x800 camera and a 200x100 image, the
	 * first sprite without an effect lands at x 140, y 650.
	 */
	public void createSprites(ITextureRegion mMainTextureRegion) {
		final int x = 0;
		final int X;

		if (this.isFirst) {
			this.centerX = (this.camera_Width - mMainTextureRegion.getWidth()) / 2;
			this.centerY = (this.camera_Height - mMainTextureRegion.getHeight()) / 2;

			this.rotateSprite = new TiledSprite(this.centerX - mMainTextureRegion.getWidth() / 2, this.centerY - mMainTextureRegion.getHeight() / 2, this.mRotateTextureRegion,
					this.getVertexBufferObjectManager());
			this.closeSprite = new TiledSprite(this.centerX + mMainTextureRegion.getWidth() / 2, this.centerY + mMainTextureRegion.getHeight() / 2, this.mCloseTextureRegion,
					this.getVertexBufferObjectManager());

			rotateSprite.setCurrentTileIndex(0);
			closeSprite.setCurrentTileIndex(0);

			// Control size follows the screen width in pixels: 0.7 up to 320, 1.3 up to 480, 1.5
			// up to 768 and 2.5 above.
			if (dm.widthPixels <= 320) {
				rotateSprite.setScale(0.7f);
				closeSprite.setScale(0.7f);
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

			// Each frame the controls follow the frame: rotate is centred on its local corner
			// (width, height) and close on (0, 0), both in scene coordinates, so they track the
			// selected sprite's moves, scale and rotation; visibility follows isSpriteSel.
			transSprite = new Sprite(this.centerX, this.centerY, mMainTextureRegion.getWidth(), mMainTextureRegion.getHeight(), this.mTransTextureRegion, this.getVertexBufferObjectManager()) {
				@Override
				protected void onManagedUpdate(final float pSecondsElapsed) {
					super.onManagedUpdate(pSecondsElapsed);

					float[] rotateCoordinates = this.convertLocalToSceneCoordinates(getWidth(), getHeight());
					float rotateX = rotateCoordinates[0];
					float rotateY = rotateCoordinates[1];
					MyStyle.this.rotateSprite.setPosition(rotateX - MyStyle.this.rotateSprite.getWidth() / 2, rotateY - MyStyle.this.rotateSprite.getHeight() / 2);

					float[] closeCoordinates = this.convertLocalToSceneCoordinates(0, 0);
					float closeX = closeCoordinates[0];
					float closeY = closeCoordinates[1];
					MyStyle.this.closeSprite.setPosition(closeX - MyStyle.this.closeSprite.getWidth() / 2, closeY - MyStyle.this.closeSprite.getHeight() / 2);
					if (isSpriteSel)
						setControlSpriteVisibility(true);
					else
						setControlSpriteVisibility(false);
				}
			};
		}
		setControlSpriteVisibility(isSpriteSel);
		// The frame takes the size of the newest texture; updateSpriteLayers resizes it again when
		// the selection changes.
		transSprite.setWidth(mMainTextureRegion.getWidth());
		transSprite.setHeight(mMainTextureRegion.getHeight());

		// Without an effect the first sprite is centred horizontally; with one, the first sits at
		// the right edge, the second is centred, and later ones go to a random column of
		// spritePosX.
		if (this.SELECTED_EFFECT_ID == -1) {
			if (mainSprite.size() == 0) {
				this.centerX = (this.camera_Width - mMainTextureRegion.getWidth()) / 2;
				this.centerY = this.camera_Height - mMainTextureRegion.getHeight() - 50;

			}

			else {
				X = getRandom(x, 7);
				System.out.println(">>>centerX=" + X);
				this.centerX = spritePosX[X];
				System.out.println(">>>centerX=" + this.centerX);
				this.centerY = this.camera_Height - mMainTextureRegion.getHeight() - 50;
			}
		} else {
			if (mainSprite.size() == 0) {
				System.out.println("size is zero");
				this.centerX = this.camera_Width - mMainTextureRegion.getWidth();
				this.centerY = (this.camera_Height) - mMainTextureRegion.getHeight() - 50;

			} else {
				if (mainSprite.size() == 1) {
					this.centerX = (this.camera_Width - mMainTextureRegion.getWidth()) / 2;
					this.centerY = this.camera_Height - mMainTextureRegion.getHeight() - 50;
				} else {
					X = getRandom(x, 7);
					System.out.println(">>>centerX=" + X);
					this.centerX = spritePosX[X];
					System.out.println(">>>centerX=" + this.centerX);
					this.centerY = this.camera_Height - mMainTextureRegion.getHeight() - 50;
				}
			}

		}

		// Each clip-art sprite handles its own touches: down selects it and brings it to the
		// front, clears its redo list and starts a drag; up records an undo snapshot; move drags
		// in mode 1 or scales and rotates in mode 2.
		mainSprite.add(new Sprite(this.centerX, this.centerY, mMainTextureRegion, this.mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:

					int lastIndex = indexOfSelectedSprite;
					indexOfSelectedSprite = mainSprite.indexOf(this);
					updateSpriteLayers(lastIndex, indexOfSelectedSprite);
					if (!isControlSel) {
						start.set(event.getX(), event.getY());
						isSpriteSel = true;
						isPointerOnSprite = true;
						mode = 1;
						// Redo history is cleared only when the sprite itself is grabbed; a rotate
						// handle already in use skips this.
						undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).redoList.clear();
					}
					pointerDown(event);
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:

					rotateSprite.setCurrentTileIndex(0);
					closeSprite.setCurrentTileIndex(0);
					indexOfSelectedSprite = mainSprite.indexOf(this);
					String[] str = { "" + this.getX(), "" + this.getY(), "" + this.getScaleX(), "" + this.getRotation() };
					undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).undoList.add(str);

					// The gesture ends only when the last finger lifts; lifting one of two fingers
					// keeps the mode.
					if (event.getMotionEvent().getPointerCount() <= 1) {
						isControlSel = false;
						mode = 0;
					}

					break;

				case MotionEvent.ACTION_MOVE:
					if (event.getY() > sceneY && event.getY() < sceneY + sceneHeight) {
						if (mode == 1) {
							Drag(event, mainSprite.get(indexOfSelectedSprite));
						} else if (mode == 2 && (isControlSel || (event.getMotionEvent().getPointerCount() > 1 && isPointerOnSprite))) {
							scale_Rotate(event, mainSprite.get(indexOfSelectedSprite));
						}

						isPointerOnSprite = true;
					}
				}
				return true;
			}
		});

		// The new sprite becomes both the last and the selected one.
		indexOfSelectedSprite = indexOfLastSprite = mainSprite.size() - 1;

		// All clip-art sprites are unregistered and then registered again from newest to oldest,
		// rebuilding the touch-area order each time a sprite is added.
		for (int i = indexOfLastSprite; i >= 0; i--) {
			mScene.unregisterTouchArea(mainSprite.get(i));
		}

		for (int i = indexOfLastSprite; i >= 0; i--) {
			mScene.registerTouchArea(mainSprite.get(i));
		}

		mScene.attachChild(mainSprite.get(indexOfLastSprite));

		// On later calls the background is registered again after the sprites, and the frame moves
		// from the previous sprite to the new one. On the first call the frame is attached to the
		// new sprite and the controls and background get the ids onAreaTouched reads: 0 rotate, 1
		// close, 3 background.
		if (!isFirst) {
			mScene.unregisterTouchArea(bgSprite);
			bgSprite.setUserData(3);
			mScene.registerTouchArea(bgSprite);
			if (indexOfLastSprite > 0) {
				updateSpriteLayers(indexOfLastSprite - 1, indexOfSelectedSprite);
			}
		}

		else {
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
	 * Any control that has not been built yet is skipped.
	 */
	private void setControlSpriteVisibility(boolean visible) {

		try {
			if (transSprite != null) {
				transSprite.setVisible(visible);
			}
			if (rotateSprite != null) {
				rotateSprite.setVisible(visible);
			}
			if (closeSprite != null) {
				closeSprite.setVisible(visible);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Both bounds are inclusive: getRandom(0, 7) calls nextInt(8) and returns 0 to 7.
	 */
	private int getRandom(int min, int max) {
		Random random = new Random();
		return random.nextInt((max - min) + 1) + min;
	}

	/* This method will add the transparent frame to Sprite and maintains Layer arrangement . */
	public void updateSpriteLayers(int lastindex, int currentIndex) {
		// Both indices must be valid in mainSprite. Detaching and reattaching the current sprite
		// moves it to the end of the scene's children, so it draws above the other clip art, and
		// the controls reattached after it draw above it.
		transSprite.setWidth(mainSprite.get(currentIndex).getWidth());
		transSprite.setHeight(mainSprite.get(currentIndex).getHeight());

		mScene.detachChild(rotateSprite);
		rotateSprite.detachSelf();
		mScene.detachChild(closeSprite);
		closeSprite.detachSelf();
		mainSprite.get(lastindex).detachChild(transSprite);
		transSprite.detachSelf();
		mainSprite.get(currentIndex).detachSelf();
		mScene.attachChild(mainSprite.get(currentIndex));
		mainSprite.get(currentIndex).attachChild(transSprite);
		mScene.attachChild(rotateSprite);
		mScene.attachChild(closeSprite);
	}

	/**
	 * Decides whether a down event starts a scale/rotate (mode 2). With the rotate handle held,
	 * the distance is taken from the selected sprite's centre to the touch, or between two fingers
	 * when there are two pointers and pointer 0 went down. Otherwise only a two-finger touch
	 * counts. A distance of 2 or less leaves the mode unchanged.
	 */
	public void pointerDown(TouchEvent event) {
		if (isControlSel) {
			if (event.getMotionEvent().getPointerCount() == 2) {
				if (event.getPointerID() == 0) {
					this.oldDist = spacing(event.getMotionEvent());
					d = rotation(event.getMotionEvent());
					if (this.oldDist > 2f) {
						mode = 2;
					}
				}
			} else {
				this.oldDist = spacing(event);
				d = rotation(event);
				if (this.oldDist > 2f) {
					mode = 2;
				}
			}
		} else {
			if (event.getMotionEvent().getPointerCount() == 2) {
				this.oldDist = spacing(event.getMotionEvent());
				d = rotation(event.getMotionEvent());
				if (this.oldDist > 2f) {
					mode = 2;
				}
			}
		}
	}

	/**
	 * Moves by the change since the previous event. Example: start (100, 100), touch now at (110,
	 * 95) moves the sprite by (10, -5), and start becomes (110, 95).
	 */
	public void Drag(TouchEvent event, Sprite sprite) {
		final float dx = event.getX() - start.x;
		final float dy = event.getY() - start.y;
		sprite.setPosition(sprite.getX() + dx, sprite.getY() + dy);
		start.set(event.getX(), event.getY());
	}

	/**
	 * Scale grows by the relative change in distance, clamped to 0.2..5. Example: scale 1, old
	 * distance 100, new 120 gives 1 + 20/120 ≈ 1.17. Rotation adds the change in angle since the
	 * last event, measured between two fingers or from the sprite's centre to the handle.
	 */
	public void scale_Rotate(TouchEvent event, Sprite sprite) {
		float newDist;
		if (event.getMotionEvent().getPointerCount() == 2 && !isControlSel)
			newDist = spacing(event.getMotionEvent());
		else
			newDist = spacing(event);

		if (newDist > 2f) {
			scale = sprite.getScaleX() + (newDist - this.oldDist) / newDist;
			scale = Math.max(0.2f, Math.min(scale, 5.0f));
			sprite.setScale(scale);
			oldDist = newDist;
		}

		if (event.getMotionEvent().getPointerCount() == 2 && !isControlSel)
			newRot = rotation(event.getMotionEvent());
		else
			newRot = rotation(event);

		final float r = newRot - d;
		d = newRot;
		sprite.setRotation(sprite.getRotation() + r);
	}

	/**
	 * Distance from the selected sprite's centre, its position plus half its unscaled size, to the
	 * touch point; used when one finger drags the rotate handle.
	 */
	private float spacing(TouchEvent event) {
		float x = mainSprite.get(indexOfSelectedSprite).getX() + mainSprite.get(indexOfSelectedSprite).getWidth() / 2 - event.getX();
		float y = mainSprite.get(indexOfSelectedSprite).getY() + mainSprite.get(indexOfSelectedSprite).getHeight() / 2 - event.getY();
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Distance between the first two pointers of a pinch.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Angle in degrees from the touch point to the selected sprite's centre, via atan2, in the
	 * range -180 to 180.
	 */
	private float rotation(TouchEvent event) {
		double delta_x = (mainSprite.get(indexOfSelectedSprite).getX() + mainSprite.get(indexOfSelectedSprite).getWidth() / 2) - event.getX();
		double delta_y = (mainSprite.get(indexOfSelectedSprite).getY() + mainSprite.get(indexOfSelectedSprite).getHeight() / 2) - event.getY();
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Angle in degrees of the line between the first two pointers.
	 */
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		Integer id = (Integer) ((Sprite) pTouchArea).getUserData();

		switch (event.getAction() & MotionEvent.ACTION_MASK) { // masked so multi-touch pointer actions are recognised

		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:

			// Grabbing the rotate handle clears the selected sprite's redo list and enters mode 2
			// once the touch is more than 2 units from the sprite's centre.
			if (id.intValue() == 0) { // 0- rotate button;
				if (!(mainSprite.isEmpty())) {
					rotateSprite.setCurrentTileIndex(1);
					undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).redoList.clear();
					isControlSel = true;
					mode = 0;
					this.oldDist = spacing(event);
					d = rotation(event);
					if (this.oldDist > 2f) {
						mode = 2;
					}
				}
			} else if (id.intValue() == 1) { // 1- close button;
				closeSprite.setCurrentTileIndex(1);
			}

			else if (id.intValue() == 3) { // Scene
				isSceneDown = true;
				pointerDown(event);
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:

			rotateSprite.setCurrentTileIndex(0);
			closeSprite.setCurrentTileIndex(0);
			if (!(mainSprite.isEmpty())) {
				// A snapshot is recorded after a handle turn, or after a background release while
				// a sprite is selected.
				if ((id.intValue() == 0) || (id.intValue() == 3 && isSpriteSel)) {
					String[] str = { "" + mainSprite.get(indexOfSelectedSprite).getX(), "" + mainSprite.get(indexOfSelectedSprite).getY(),
							"" + mainSprite.get(indexOfSelectedSprite).getScaleX(), "" + mainSprite.get(indexOfSelectedSprite).getRotation() };
					undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).undoList.add(str);
				}
			}

			if (event.getMotionEvent().getPointerCount() <= 1) {
				if (id.intValue() == 0) {
					isControlSel = false;
					rotateSprite.setCurrentTileIndex(0);
				}

				else if (id.intValue() == 1) {
					// With no clip art left, the preview button is reset on the UI thread, since
					// this handler runs on the engine thread.
					if (mainSprite.isEmpty()) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (Build.VERSION.SDK_INT >= 11) {
									button_preview.setAlpha(.4f);
								}
								button_preview.setPressed(false);
							}
						});
					} else {
						isControlSel = false;

						closeSprite.setCurrentTileIndex(0);
						// The sprite is removed from mainSprite first; unloadTexture then removes
						// the bitmap at the same still-selected index, keeping the lists aligned.
						unloadTexture(mainSprite.remove(indexOfSelectedSprite));
						break;
					}

				}

				else if (id.intValue() == 3) {
					// Tapping the background after a down on it deselects the sprite and hides the
					// frame and controls.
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
			if (event.getY() > sceneY && event.getY() < sceneY + sceneHeight) {
				if (mode == 1) {
					// In mode 1 a drag on the background moves the selected sprite only while one
					// is selected.
					if (id.intValue() == 3 && isSpriteSel) {
						Drag(event, mainSprite.get(indexOfSelectedSprite));
					}
				}

				else if (mode == 2 && (isControlSel || (event.getMotionEvent().getPointerCount() > 1 && isPointerOnSprite))) {
					if (((id.intValue() == 3 && (isSpriteSel || isControlSel)) || (id.intValue() == 0))) {
						scale_Rotate(event, mainSprite.get(indexOfSelectedSprite));
					}
				}
				// Cleared on each background move so two-finger scaling through the background
				// needs a sprite's own move handler to set it again.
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
		switch (id) {
		case DIALOG_PROGRESS:
			// Uses the older managed-dialog API: showDialog(DIALOG_PROGRESS) gets this HUD, which
			// cannot be cancelled.
			dialog = ProgressHUD.show(MyStyle.this, "Please wait ....", true, false);
			return dialog;
		default:
			return null;
		}
	}

	/* Progress dialog created in onCreateDialog. */
	public ProgressHUD dialog = null;

	private ProgressHUD progressHUD;

	/**
	 * Releases every clip-art sprite and atlas, empties bitmapsList and removes the background
	 * sprite; setting -1 before each unloadTexture keeps it from removing bitmaps one by one.
	 */
	private void doResetAction() {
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
		bitmapsList.clear();
		bgSprite.dispose();
		mScene.detachChild(bgSprite);
		bgSprite.detachSelf();
		mScene.unregisterTouchArea(bgSprite);
		mBgTextureAtlas.clearTextureAtlasSources();
	}

	@Override
	public void cancel() {
		// Leaves without saving.
		System.out.println("ClipArt.cancel()");
		finish();
	}

	@Override
	public void apply() {
		// Logs the effect use, the auto-effect mode when one was passed in, and the last clicked
		// thumbnail, then saves a capture of the scene rectangle through headerMaster.
		AppAnalytics.sendSingleLogEvent(this, "Effects", "Clip Art",
				getResources().getString(getIntent().getExtras().getInt("SELETED_SUBMODULE")));
		isSaved = true;

		try {
			if (getIntent().getExtras().getInt("AutoEffect") != -1) {
				AppAnalytics.sendSingleLogEvent(this, "Auto Magix",
						"Edit",
						getResources().getString(getIntent().getExtras().getInt("SELETED_SUBMODULE")) + " via " + headerMaster.preference.getAutoEffectMode());
			}
		} catch (Exception ignore) {
		}

		if (selecteIndex != -1) {
			AppAnalytics.sendSingleLogEvent(this, "Clip Art Used",
					getResources().getString(getIntent().getExtras().getInt("SELETED_SUBMODULE")), "" + selecteIndex);
		}

		mControlBitmapTextureAtlas.clearTextureAtlasSources();
		headerMaster.saveCaptureScene(mScene, screenCapture, sceneX, sceneY, sceneWidth, sceneHeight);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Opened here and closed in onStop, so each visible period is one analytics session.
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}

}
