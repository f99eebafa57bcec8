/*
 * Hosts an AndEngine scene where decoded photos become sprites that can be selected, dragged,
 * pinch-scaled, rotated and removed over a recolourable background. createDeepBitmap decodes a
 * file and records its size, loadNewTexture uploads the bitmap into its own atlas, and
 * createSprites wraps it in a CustomSprite. The first sprite also builds one shared frame and
 * rotate and close controls, which then follow whichever sprite is selected. Touches on a sprite
 * go to that sprite's own handler, and touches on the controls and background go to onAreaTouched.
 * Both handlers share the mode, start point, distance and angle fields, so a gesture begun in one
 * can continue in the other.
 */
package mig.app.photomagix.collage.blank;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;

import java.io.File;
import java.util.ArrayList;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.BlankCollageSetting;
import mig.app.photomagix.collage.utility.Utility;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FixedResolutionPolicy;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.color.ColorUtils;

public class ShapeCollage extends SimpleBaseGameActivity implements IOnAreaTouchListener  {
	
	protected Sprite bgSprite;
	
	private int camera_Width = 480;
	private int camera_Height = 800;
	protected int sceneX = 0;
	protected int sceneY = 0;
	protected int sceneWidth;
	protected int sceneHeight;
	
	protected BitmapTextureAtlas mBgTextureAtlas, mControlBitmapTextureAtlas;
	protected BitmapTextureAtlas mControlBitmapTextureAtlas_back;
	/**
	 * One atlas per loaded photo, appended in loadNewTexture; unloadTexture unloads a sprite's
	 * texture only if it is still in this list.
	 */
	protected ArrayList<BitmapTextureAtlas> mMainBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
	private ITextureRegion mBgTextureRegion;
	private ITiledTextureRegion mCloseTextureRegion;
	private ITiledTextureRegion mRotateTextureRegion;
	private ITextureRegion mTransTextureRegion;
	private ITextureRegion mTransTextureRegion_back;
	
	private float scale = 1f;
	private float oldDist = 1f;
	private float d = 0f;
	private float newRot = 0f;
	/**
	 * Photo sprites in load order; indexOfSelectedSprite, indexOfLastSprite and han messages are
	 * indices into this list.
	 */
	protected ArrayList<CustomSprite> mainSprite = new ArrayList<CustomSprite>();
	
	protected Scene mScene;
	protected ScreenCapture screenCapture;
	/**
	 * isControlSel holds while the rotate control is pressed; isSpriteSel drives the visibility of
	 * the frame and both controls on every frame update.
	 */
	private boolean isControlSel, isSpriteSel;
	public boolean isPause = false;
	/**
	 * Stays true until the first sprite is created; that call builds the shared frame and controls
	 * and registers the background as a touch area.
	 */
	private boolean isFirst = true;
	private Sprite transSprite;
	protected TiledSprite closeSprite;
	protected TiledSprite rotateSprite;
	
	private BoundCamera mCamera;
	private SpriteBackground spriteBackground ;
	
	
	/**
	 * Gesture state: 0 idle, 1 dragging relative to start, 2 scaling and rotating relative to
	 * oldDist and d.
	 */
	private int mode = 0;
	private PointF start = new PointF();
	private boolean isSceneDown, isPointerOnSprite;
	
	private DoubleTabListiner doubleTabListiner;
	
	

	public interface DoubleTabListiner{
		void doubleTab();
	}
	
	protected int indexOfSelectedSprite;
	protected int indexOfLastSprite;
	protected ArrayList<Bitmap> myBitmap = new ArrayList<Bitmap>();

	
	private float centerX, centerY;
	private DisplayMetrics dm;
	
	/**
	 * Decoded size of each photo by load position, appended in createDeepBitmap and read back by
	 * loadNewTexture to size that photo's atlas.
	 */
	public ArrayList<Integer> collageWidth =  new ArrayList<Integer>();
	public ArrayList<Integer> collageHeight = new ArrayList<Integer>();	
	public int resolution = 100;
	int userHeight =0, userWidth =0;
	public boolean b = true;
	
	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		// The cast below requires the running activity to implement DoubleTabListiner; otherwise a
		// ClassCastException is thrown during onCreate.
		super.onCreate(pSavedInstanceState);
		
		BaseGameActivity.isScreenCapture = false;
		setDoubleTablistner((DoubleTabListiner) this);
	}
	
	private void setDoubleTablistner(DoubleTabListiner doubleTabListiner){
		this.doubleTabListiner = doubleTabListiner;
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	public EngineOptions onCreateEngineOptions() {
		
		Display d = getWindowManager().getDefaultDisplay();
		dm = new DisplayMetrics();
		d.getMetrics(dm);
		
		int avilableHeight = d.getHeight();
		int avilableWidth = d.getWidth();
		CollageCanvasVariable canvasVariable = CollageCanvasVariable.getCollageCanvasVariableInstanse();
		String s ="A";
		// The intent must carry a "name" extra, since toString is called on it; "A" selects the
		// full display size, any other value the size held by CollageCanvasVariable.
		String name =  getIntent().getStringExtra("name").toString();
		System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<name"+name);
		if (s.equalsIgnoreCase(name)) {
			userHeight = d.getHeight();
			userWidth = d.getWidth();
		
		} else {
			userHeight = canvasVariable.getHeight();
			userWidth = canvasVariable.getWidth();
					
		}
		
		// Example: on a 720x1280 display with name "A", userHeight 1280 is not above 1280, so the
		// height is 1270; userWidth 720 >= 720 keeps width 720. A 600x900 canvas gives 590x890.
		if (userHeight > avilableHeight) {
			camera_Height = avilableHeight -10;

		} else {
			camera_Height = userHeight - 10;
		}

		if (userWidth >= avilableWidth) {
			camera_Width = avilableWidth;
		} else {
			camera_Width = userWidth - 10;
		}
		
		mCamera = new BoundCamera(0, 0, camera_Width, camera_Height);	
		FixedResolutionPolicy ratioPolicy = new FixedResolutionPolicy(camera_Width,camera_Height);
		EngineOptions engineOptions =  new EngineOptions(false, ScreenOrientation.PORTRAIT_FIXED,ratioPolicy, mCamera);
		// Multitouch is required for the two-finger pinch handled in pointerDown and scale_Rotate.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getRenderOptions().setDithering(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() {
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mBgTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 512, 1024,
		 TextureOptions.BILINEAR);
		 createBackRegion("bg_frame.png");

		 mControlBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 256, 512,
		 TextureOptions.BILINEAR);
		 
		 mControlBitmapTextureAtlas_back = new BitmapTextureAtlas(getTextureManager(), 256, 512,
		 TextureOptions.BILINEAR);
		 // Both control sheets hold two tiles; tile 0 is shown normally and tile 1 while the
		 // control is pressed, as set in the touch handlers.
		 mRotateTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mControlBitmapTextureAtlas, this, "rotate_sprite.png", 0, 0, 2, 1);
		 mCloseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mControlBitmapTextureAtlas, this, "cancel_sprite.png", 81, 0, 2, 1);
		 mTransTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mControlBitmapTextureAtlas, this, "photo_frame_default.9.png", 0, 41);
		 mTransTextureRegion_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mControlBitmapTextureAtlas_back, this, "photo_frame_back.9.png", 0, 41);
		 		 
		 mControlBitmapTextureAtlas.load();
		 mControlBitmapTextureAtlas_back.load();
		 mBgTextureAtlas.load();
	}

	@Override
	protected Scene onCreateScene() {
		System.out.println("<<<in scene");
		mEngine.registerUpdateHandler(new FPSLogger());
		mScene = new Scene();
		screenCapture = new ScreenCapture();
		sceneX = 0;
		sceneY = 0;
		// The scene rectangle matches the camera, so the background sprite fills the whole view.
		sceneHeight = camera_Height;
		sceneWidth = camera_Width;
		createBackGround();
		spriteBackground.setColor(org.andengine.util.color.Color.WHITE);
		mScene.setBackground(spriteBackground);
		mScene.setOnAreaTouchListener(this);
	
		return mScene;
	}
	
	protected void createBackRegion(String imagename){	
		// Clearing the sources first lets a new background image replace the old one at the same
		// 0,0 slot.
		mBgTextureAtlas.clearTextureAtlasSources();
		mBgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBgTextureAtlas, this, imagename, 0, 0);	
	}
	
	protected void createBackGround(){
		// Any previous background is disposed, detached and unregistered before the new sprite
		// takes its place.
		if(bgSprite != null && !bgSprite.isDisposed()){
			bgSprite.dispose();
			mScene.detachChild(bgSprite);
			bgSprite.detachSelf();
			mScene.unregisterTouchArea(bgSprite);
		}
		bgSprite = new Sprite(sceneX, sceneY, sceneWidth, sceneHeight, mBgTextureRegion, getVertexBufferObjectManager());
		spriteBackground = new SpriteBackground(bgSprite);
		
		// On the first build the background touch area is registered later, in createSprites, once
		// the controls exist.
		if(!isFirst){
			mScene.registerTouchArea(bgSprite);bgSprite.setUserData(3);
		}
	}
	
	protected void setBackColor(float h, float s, float v){
		// The HSV colour tints the background sprite; the background is set again so the scene
		// uses the current SpriteBackground.
		Color m  = ColorUtils.convertHSVToColor(h, s, v);
		spriteBackground.setColor(m);
		mScene.setBackground(spriteBackground);
		
	}
	 
	@Override
	protected synchronized void onResume() {
		super.onResume();
		if (mEngine.isRunning() == false) {
			mEngine.start();
		}		
	}
	   
	/**
	 * A null bitmap does nothing; pos must index an entry already added to collageWidth and
	 * collageHeight by createDeepBitmap.
	 */
	protected void loadNewTexture(Bitmap bitmap, int pos , int rotation) {
		if(bitmap != null) {
			    	
			BitmapTextureAtlas mainBitmapTextureAtlas = new BitmapTextureAtlas(
					getTextureManager(),
					Utility.largestPowerOf2(collageWidth.get(pos)),
					Utility.largestPowerOf2(collageHeight.get(pos)),
					TextureOptions.BILINEAR);

			BitmapTextureAtlasSource source = new BitmapTextureAtlasSource(
					bitmap);

			mainBitmapTextureAtlas.addTextureAtlasSource(source, 0, 0);
			mainBitmapTextureAtlas.load();
			mMainBitmapTextureAtlas.add(mainBitmapTextureAtlas);

			ITextureRegion mMainTextureRegion = BitmapTextureAtlasTextureRegionFactory
					.createFromSource(mainBitmapTextureAtlas, source, 0, 0);

			// The region covers the bitmap from 0,0 with its own size, so the new sprite has the
			// photo's decoded dimensions.
			createSprites(mMainTextureRegion, rotation);
		}	
	}
	
	public void createSprites(ITextureRegion mMainTextureRegion, int rotation) {
		
		if(isFirst){
			
			try{
			// Example: camera width 720 and region width 400 give centerX 160. These centre values
			// are computed only on the first call, so later photos are placed at the same point.
			centerX = (camera_Width - mMainTextureRegion.getWidth()) / 2;
			centerY = (camera_Height - mMainTextureRegion.getHeight()) / 2;
		
			rotateSprite = new TiledSprite(centerX- mMainTextureRegion.getWidth()/2, centerY- mMainTextureRegion.getHeight()/2, mRotateTextureRegion, getVertexBufferObjectManager());
			closeSprite = new TiledSprite(centerX+ mMainTextureRegion.getWidth()/2, centerY+ mMainTextureRegion.getHeight()/2, mCloseTextureRegion, getVertexBufferObjectManager());
				
				rotateSprite.setCurrentTileIndex(0);
				closeSprite.setCurrentTileIndex(0);
				// Control scale grows with screen width: 320 px or less gives 0.7, up to 480 gives
				// 1.3, up to 768 gives 1.5, wider gives 2.5.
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
			
				// The frame is attached as a child of the selected sprite, so it inherits its
				// position, scale and rotation; its update moves the two controls to its top
				// corners in scene coordinates.
				transSprite = new Sprite(centerX, centerY, mMainTextureRegion.getWidth(), mMainTextureRegion.getHeight(), mTransTextureRegion, getVertexBufferObjectManager()) {
					@Override
					protected void onManagedUpdate(float pSecondsElapsed) {
						super.onManagedUpdate(pSecondsElapsed);
					
						// keep the rotate and close controls on the frame's top corners
						float[] coordinates=this.convertLocalToSceneCoordinates(0, 0);
						float x1 = coordinates[0], y1 = coordinates[1];
						rotateSprite.setPosition(x1 - rotateSprite.getWidth()/2, y1-rotateSprite.getHeight()/2);
					
						coordinates = this.convertLocalToSceneCoordinates(this.getWidth(), 0);
						x1 = coordinates[0];y1 = coordinates[1];
						closeSprite.setPosition(x1 - closeSprite.getWidth()/2, y1-closeSprite.getHeight()/2);
						
						setSpritesVisibility(isSpriteSel);
						
					}

				};
			}catch(Exception e){}
		}
		
		// Every photo sprite starts at the shared centre point and uses the back frame region
		// supplied here.
		mainSprite.add(new CustomSprite(centerX, centerY, mMainTextureRegion,mTransTextureRegion_back,  mEngine.getVertexBufferObjectManager(), rotation) {
		
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case TouchEvent.ACTION_DOWN:
						// A second down between 100 and 300 ms after the previous one counts as a
						// double tap; the flag is then cleared, so a third quick tap starts a new
						// pair.
						if(firstTouch && System.currentTimeMillis() - time <= 300
								&& System.currentTimeMillis() - time >= 100){
							
							System.out.println("<<<in double touch");
							if(doubleTabListiner != null){
								doubleTabListiner.doubleTab();
							}
							firstTouch = false;
							
						}else{
							firstTouch = true;
							time = System.currentTimeMillis();
						}
						// a down also selects this sprite
					case MotionEvent.ACTION_POINTER_DOWN:

						int lastIndex = indexOfSelectedSprite;
						indexOfSelectedSprite = mainSprite.indexOf(this);

						System.out.println("<<< in main sprite");
						
						// Bringing the touched sprite to the top also moves the frame and controls
						// onto it.
						updateSpriteLayers(lastIndex, indexOfSelectedSprite);
						
						// While the rotate control is held, a new finger on the sprite does not
						// restart a drag.
						if (!isControlSel) {
							start.set(event.getX(), event.getY());
							isSpriteSel = true;
							isPointerOnSprite = true;
							mode = 1;
						}

						pointerDown(event);
						break;

					case MotionEvent.ACTION_POINTER_UP:
					case TouchEvent.ACTION_UP:
						rotateSprite.setCurrentTileIndex(0);
						closeSprite.setCurrentTileIndex(0);
						indexOfSelectedSprite = mainSprite.indexOf(this);

						// Control and mode state reset only when the last finger lifts, so lifting
						// one finger of a pinch keeps the gesture state.
						if (event.getMotionEvent().getPointerCount() <= 1) {
							isControlSel = false;
							mode = 0;

						}
				
						break;

					case TouchEvent.ACTION_MOVE:

						// Moves outside the vertical scene band are ignored.
						if(event.getY() > sceneY && event.getY() < (sceneY+ sceneHeight)){
							
						if (mode == 1) {
							Drag(event,	mainSprite.get(indexOfSelectedSprite));
						} else if (mode == 2) {

							if (isControlSel || (event.getMotionEvent().getPointerCount() > 1 && isPointerOnSprite)) {
								scale_Rotate(event, mainSprite.get(indexOfSelectedSprite));
							}
						}
							isPointerOnSprite = true;
						}
						break;
				}
				return true;
			}
		});
		

		// The new sprite becomes both the last and the selected one.
		indexOfLastSprite = indexOfSelectedSprite = mainSprite.size()-1;
		System.out.println("<<<main sprite="+ indexOfLastSprite);
		// Unregistering and re-registering all sprites leaves each one listed once, newest first.
		for (int i = indexOfLastSprite; i >= 0; i--) {
			mScene.unregisterTouchArea(mainSprite.get(i));
		}

		for (int i = indexOfLastSprite; i >= 0; i--) {
			mScene.registerTouchArea(mainSprite.get(i));
		}

		mScene.attachChild(mainSprite.get(indexOfLastSprite));

		// user data: 0 = rotate control, 1 = close control, 3 = background
		if (!isFirst) {
			mScene.unregisterTouchArea(bgSprite);
			bgSprite.setUserData(3);
			mScene.registerTouchArea(bgSprite);
			// Moves the frame from the previous last sprite onto the new one and lifts the
			// controls above it.
			if(indexOfLastSprite > 0){
				updateSpriteLayers(indexOfLastSprite-1, indexOfSelectedSprite);
			}
		} else {
			isFirst = false;
			transSprite.setPosition(0, 0);
			// The frame is attached at 0,0 inside the first sprite so it covers that sprite
			// exactly.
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

	public void setSpritesVisibility(boolean isSpriteSel){
		transSprite.setVisible(isSpriteSel);
		rotateSprite.setVisible(isSpriteSel);
		closeSprite.setVisible(isSpriteSel);
	}
	
	public void updateSpriteLayers(int lastindex, int currentIndex) {
		
		// Posts the index so the settings widgets are refreshed on the UI thread by han.
		han.sendEmptyMessage(currentIndex);
		
		// The frame takes the unscaled size, since as a child it is already scaled and rotated
		// with the sprite.
		transSprite.setWidth(mainSprite.get(currentIndex).getWidth());
		transSprite.setHeight(mainSprite.get(currentIndex).getHeight());
		
		mScene.detachChild(rotateSprite);
		rotateSprite.detachSelf();
		mScene.detachChild(closeSprite);
		closeSprite.detachSelf();
		// The frame is removed from the previous sprite before it is attached to the current one.
		mainSprite.get(lastindex).detachChild(transSprite);
		transSprite.detachSelf();

		mainSprite.get(currentIndex).detachSelf();
		// Re-attaching the sprite appends it to the scene's children, so it is drawn above the
		// others; the controls are then attached after it to stay on top.
		mScene.attachChild(mainSprite.get(currentIndex));

		mainSprite.get(currentIndex).attachChild(transSprite);
		
		mScene.attachChild(rotateSprite);
		mScene.attachChild(closeSprite);			
	}
	
	public void pointerDown(TouchEvent event) {
		// With the rotate control held and two fingers down, only pointer 0 resets the baseline;
		// with one finger the baseline is measured from the selected sprite's centre.
		if (isControlSel) {
			if (event.getMotionEvent().getPointerCount() == 2) {
				if (event.getPointerID() == 0) {

					oldDist = spacing(event.getMotionEvent());
					d = rotation(event.getMotionEvent());

					// Scale and rotate mode starts only when the baseline distance exceeds 10 px,
					// which avoids dividing by a tiny distance later.
					if (oldDist > 10f) {
						mode = 2;
					}

				}
			} else {
				oldDist = spacing(event);
				d = rotation(event);

				if (oldDist > 10f) {
					mode = 2;
				}
			}
		} else if (event.getMotionEvent().getPointerCount() == 2) {
			oldDist = spacing(event.getMotionEvent());
			d = rotation(event.getMotionEvent());

			if (oldDist > 10f) {
				mode = 2;
			}
		}
	}

	public void Drag(TouchEvent event,Sprite sprite) {
		
		// Example: start 100,200 and a move to 110,195 shift the sprite by +10,-5; start then
		// becomes 110,195 so each move applies only its own delta.
		float dx = event.getX() - start.x;
		float dy = event.getY() - start.y;

		sprite.setPosition(sprite.getX() + dx, sprite.getY() + dy);
		start.set(event.getX(), event.getY());

	}
	
	public void scale_Rotate(TouchEvent event,Sprite sprite) {
		float newDist;

		// A pinch measures between the two fingers; the rotate control measures from the sprite's
		// centre to the finger.
		if (event.getMotionEvent().getPointerCount() == 2 && !isControlSel) {
			newDist = spacing(event.getMotionEvent());
			newRot = rotation(event.getMotionEvent());
		} else {
			newRot = rotation(event);
			newDist = spacing(event);
		}
		
		// Moves closer than 40 px are ignored, leaving scale, rotation and baselines unchanged.
		if (newDist > 40f) {
			// Example: scale 1.0, oldDist 100 and newDist 120 give 1 + 20/120, about 1.17; the
			// result is clamped to the range 0.2 to 5.0.
			scale = sprite.getScaleX() + (newDist - oldDist) / newDist;
			scale = Math.max(0.2f, Math.min(scale, 5.0f));
			sprite.setScale(scale, scale);
			oldDist = newDist;
			// Rotation adds the change in angle since the last move, for example d 30 and newRot
			// 45 turn the sprite by 15 degrees.
			float r = newRot - d;
			d = newRot;
			sprite.setRotation(sprite.getRotation() + r);
		}
	}
	
	private float spacing(TouchEvent event) {
		// The centre is the sprite's position plus half its unscaled size.
		float x = (mainSprite.get(indexOfSelectedSprite).getX()
				+ (mainSprite.get(indexOfSelectedSprite).getWidth() / 2) - event
				.getX());

		float y = (mainSprite.get(indexOfSelectedSprite).getY()
				+ (mainSprite.get(indexOfSelectedSprite).getHeight() / 2) - event
				.getY());

		return (float) Math.sqrt(x * x + y * y);
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);

		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Angle in degrees of the vector from the touch point to the selected sprite's centre, as
	 * returned by atan2 in the range -180 to 180.
	 */
	private float rotation(TouchEvent event) {
		float x = (mainSprite.get(indexOfSelectedSprite).getX()
				+ (mainSprite.get(indexOfSelectedSprite).getWidth() / 2) - event
				.getX());

		float y = (mainSprite.get(indexOfSelectedSprite).getY()
				+ (mainSprite.get(indexOfSelectedSprite).getHeight() / 2) - event
				.getY());
		double delta_x = x;
		double delta_y = y;
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Angle in degrees of the line from the second pointer to the first.
	 */
	private float rotation(MotionEvent event) {

		double delta_x = event.getX(0) - event.getX(1);
		double delta_y = event.getY(0) - event.getY(1);
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Timing state for double-tap detection on the background and controls.
	 */
	boolean firstTouch = false;
	long time = 0;
	@Override
	public boolean onAreaTouched(TouchEvent event, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		System.out.println("<<<in area touch");
		// Every registered touch area that reaches here must be a Sprite whose user data is an
		// Integer.
		Integer id=(Integer)((Sprite)pTouchArea).getUserData();
		System.out.println("<<id in area touch"+ id);
		
	
		switch(event.getAction() & MotionEvent.ACTION_MASK) {
			case TouchEvent.ACTION_DOWN:
				if(firstTouch && System.currentTimeMillis() - time <= 300
						&& System.currentTimeMillis() - time >= 100){
					
					System.out.println("<<<in double touch");
					if(doubleTabListiner != null){
						doubleTabListiner.doubleTab();
					}
					firstTouch = false;
					
				}else{
					firstTouch = true;
					time = System.currentTimeMillis();
				}
				// a down is also handled like a pointer down
			case MotionEvent.ACTION_POINTER_DOWN:
				// Pressing rotate enters scale and rotate mode only when the finger is more than
				// 40 px from the sprite's centre, matching the threshold in scale_Rotate.
				if(id == 0){
					if(!mainSprite.isEmpty()){
						rotateSprite.setCurrentTileIndex(1);
						isControlSel = true;
						mode = 0;
						oldDist=spacing(event);
						d=rotation(event);
						if(oldDist > 40f){
							mode=2;
						}
					}
				}else if(id == 1){
					
					closeSprite.setCurrentTileIndex(1);
					
				}else if(id == 3){
					isSceneDown = true;
					pointerDown(event);
				}
				break;
			
			case MotionEvent.ACTION_POINTER_UP:
			case TouchEvent.ACTION_UP:
				rotateSprite.setCurrentTileIndex(0);
				closeSprite.setCurrentTileIndex(0);
				if(id ==0 ){
						
				}else if(id ==1 ){
						
				}else if(id ==3 && isSpriteSel){
				}
				
						if(event.getMotionEvent().getPointerCount() <= 1){
							if (id == 0) {
								isControlSel = false;
								rotateSprite.setCurrentTileIndex(0);
								
							}else if (id == 1) {
								if(!mainSprite.isEmpty()){
									isControlSel = false;
									closeSprite.setCurrentTileIndex(0);
									// The selected sprite is taken out of the list first;
									// unloadTexture then disposes it and updates the indices.
									unloadTexture(mainSprite.remove(indexOfSelectedSprite));
								}
								
							}else if (id == 3) {
								// Deselection requires that the same finger went down on the
								// background, so a gesture begun on a sprite and ending over the
								// background keeps the selection.
								if(isSceneDown){
									isSceneDown = false;
									isSpriteSel = false;
									
									transSprite.setVisible(false);
									rotateSprite.setVisible(false);
									closeSprite.setVisible(false);
									mode=0;
								}
								isControlSel = false;
							}	
						}
				   break; 
			
			case TouchEvent.ACTION_MOVE:
				
				if(event.getY() > sceneY && event.getY() < (sceneY+ sceneHeight)){
				
					if(mode==1){
						
						// A drag started on a sprite keeps working after the finger leaves it,
						// because the background receives the moves.
						if(id == 3 && isSpriteSel){							
							Drag(event, mainSprite.get(indexOfSelectedSprite));
							System.out.println("<<<in drag");
						}
						
					}else if(mode==2 ){
						
						if(isControlSel || (event.getMotionEvent().getPointerCount() > 1 && isPointerOnSprite)){
						
						System.out.println("scene>>>>"+id+"isSpriteSel"+isSpriteSel+"isControlSel"+isControlSel);
						
							if(id == 3 && (isSpriteSel || isControlSel) || id == 0){
								scale_Rotate(event, mainSprite.get(indexOfSelectedSprite));
							}
							
						}
						
					}
					
					// Moves over the background clear the on-sprite flag, which a sprite's own
					// handler sets again.
					if(id == 3){
						isPointerOnSprite = false;
					}
					
				}
				break;
		}
		return true;
	}
	
	/**
	 * Callers remove the sprite from mainSprite themselves; this method only releases it from the
	 * scene and resets the selection state.
	 */
	public void unloadTexture(Sprite sprite) {
		
		sprite.dispose();
		mScene.detachChild(sprite);
		sprite.detachSelf();
		mScene.unregisterTouchArea(sprite);
		ITexture texture = sprite.getTextureRegion().getTexture();
		if (mMainBitmapTextureAtlas.remove(texture)) {
			texture.unload();
		}
	
		isControlSel = false;
		isSpriteSel = false;
		isSceneDown = false;
		isPointerOnSprite = false;
		// The last index never drops below 0, and the last sprite becomes the selected one.
		if(indexOfLastSprite > 0)indexOfLastSprite --;
		indexOfSelectedSprite =  indexOfLastSprite;
		// The controls stay detached until updateSpriteLayers attaches them again.
		mScene.detachChild(rotateSprite);
		rotateSprite.detachSelf();
		mScene.detachChild(closeSprite);
		closeSprite.detachSelf();
	}
	
	protected Bitmap createDeepBitmap(String path) {
		
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		File f = new File(path);
		
		// The decoded size is recorded only on success, so positions in collageWidth and
		// collageHeight follow the successfully decoded photos.
		Bitmap bitmap = Utility.decodeFileForBlank(f, camera_Width , camera_Height);
		if (bitmap != null) {
			collageWidth.add(bitmap.getWidth());
			collageHeight.add(bitmap.getHeight());
		}
		return bitmap;

	}
	
	private int getBitmapHeight(int org_width, int org_height) {
		int h = camera_Width * org_width / org_height;
		return h;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The engine is stopped here and started again in onResume if it is not running.
		if (mEngine != null && mEngine.isRunning()) {
			mEngine.stop();
		}
	}
	
	/**
	 * While true, onDestroyCustom releases nothing.
	 */
	protected boolean isLoading = false;
	
	Handler han =  new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			// msg.what is a mainSprite index sent by updateSpriteLayers.
			CustomSprite sprite = mainSprite.get(msg.what);
		if(BlankBootomAdapter.blunding_seek !=null){
			BlankBootomAdapter.blunding_seek.setSelection(sprite.getBlundint_pos());
			BlankBootomAdapter.border_button.setBackgroundColor(sprite.getBorder_color_footer());
		}
		if(BlankCollageSetting.border_setting != null){
		
			if(BlankCollage.item_value.equalsIgnoreCase("OPACITY")){					
				BlankCollageSetting.border_setting.setMax(256);
				BlankCollageSetting.setSettingName(R.string.transparency);
				BlankCollageSetting.border_setting.setProgress(sprite.getOpacity());
				// The opacity bar runs to 256; for example 128 shows "50%" from 128*100/256.
				BlankCollageSetting.setSettingValue((sprite.getOpacity()*100)/256 +"%");
			}else if(BlankCollage.item_value.equalsIgnoreCase("BORDER")){
				BlankCollageSetting.border_setting.setMax(10);
				BlankCollageSetting.setSettingName(R.string.border_setting_name);
				// The border bar runs to 10; for example a stored 0.2 gives progress 10.
				int progress = (int) (sprite.getProgress() *50);
				System.out.println("<<<progress="+progress);
				BlankCollageSetting.border_setting.setProgress(progress);
				BlankCollageSetting.setSettingValue("");
			}
		}
			
		}
	};

	protected void onDestroyCustom() {
		if(!isLoading){
			System.out.println("<<<hear in shape pause");
			if(mainSprite!=null){
				// Each sprite is unloaded in place, and the list is cleared afterwards.
				for (int i = 0; i < mainSprite.size(); i++) {
					if(mainSprite.get(i)!=null){
						unloadTexture(mainSprite.get(i));
					}
				}
				mainSprite.clear();
				// Bitmaps that are still live are recycled before the list is cleared.
				for (int i = 0; i < myBitmap.size(); i++) {
					Bitmap b = myBitmap.get(i);
					if(b!=null && !b.isRecycled()){
						b.recycle();
					}
				}
				bgSprite.dispose();
				mScene.detachChild(bgSprite);
				bgSprite.detachSelf();
				mScene.unregisterTouchArea(bgSprite);
				myBitmap.clear();
				collageHeight.clear();
				collageWidth.clear();		
				mMainBitmapTextureAtlas.clear();
			}
		}
	}
}
