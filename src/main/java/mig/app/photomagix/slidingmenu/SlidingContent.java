/*
 * Hosts the main photo screen. It takes an image from the gallery, the camera, a share intent, a
 * web URL or a file path, as the launching intent chooses, and shows it in a central ImageView.
 * Three tabs fill a sliding panel with module lists, and tapping a module sets up ResourceLoader
 * and DBHandler and starts that module's activity. Each module class exposes a static isSaved
 * flag: when any flag is true, back asks through ExportOptionDialog, and reset, save and discard
 * clear all of them. Image paths pass through the static BitmapUri holder, and originalbitmap
 * holds the image a reset restores.
 */
package mig.app.photomagix.slidingmenu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;
import com.app.analytics.AppAnalytics;
import com.app.analytics.AppEventID;
import com.app.sharedialog.ShareDialog;
import com.facebook.AppEventsLogger;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.fenririx.Engine.ActivityTransit;
import com.fenririx.Engine.EngineIO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.altanex.apilanding.CartApiLandlingHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.clipart.ClipArt;
import mig.app.photomagix.collage.Grid.GridActivity;
import mig.app.photomagix.collage.MagixMix.MagixGrid;
import mig.app.photomagix.collage.blank.BlankCollage;
import mig.app.photomagix.collage.facebook.CollargeActivity;
import mig.app.photomagix.collage.othercollage.OtherCollage;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.drawit.Draw_It_Activity;
import mig.app.photomagix.editing.Crop_Activity;
import mig.app.photomagix.editing.enhance.manual.SpotRemover;
import mig.app.photomagix.editing.flip.Flip_Activity;
import mig.app.photomagix.editing.resize.ResizeActivity;
import mig.app.photomagix.editing.rotate.Rotate_Activity;
import mig.app.photomagix.effects.border_paper_nature_effects.BorderFramEffect;
import mig.app.photomagix.effects.border_paper_nature_effects.Effect_Activity_PBN;
import mig.app.photomagix.effects.border_paper_nature_effects.Effect_Activity_PBNGradient;
import mig.app.photomagix.effects.color_effect.BW_Splash;
import mig.app.photomagix.effects.color_effect.BlurSplash;
import mig.app.photomagix.effects.color_effect.ColorEffectNDK;
import mig.app.photomagix.effects.color_effect.Color_splash;
import mig.app.photomagix.effects.color_effect.FocusSplash;
import mig.app.photomagix.effects.color_effect.MirrorImage;
import mig.app.photomagix.effects.color_effect.Pixelated_Splash;
import mig.app.photomagix.effects.fun_effect.FunEffect;
import mig.app.photomagix.effects.ghost_effects.GhostEffectActivity;
import mig.app.photomagix.greetings.GreetingsActivity;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mystyle.MyStyle;
import mig.app.photomagix.server.DBHandler;
import mig.app.photomagix.text.Text_AndEngine;
import mig.app.photomagix.text.Text_Edit;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.LoadImage;
import mig.app.photomagix.utility.SaveBitmap;
import mig.app.photomagix.utility.SaveObject;
import mig.app.photomagix.utility.ScalingUtilities;

/**
 * The activity is also the ExportOptionDialog listener: the dialog that showDialog opens calls
 * back into onSaveWithoutSharing, onBack, onReset and onCancel at the end of the class.
 */
public class SlidingContent extends FragmentActivity implements
		ExportOptionDialog.MyDialogListener {

	/**
	 * Log tag, used only by getLastImageId.
	 */
	private static final String TAG = SlidingContent.class.getSimpleName();
	private static final String viaInnerMenu = " via Inner Menu";

	/**
	 * Request codes for startActivityForResult. onActivityResult compares them with the int it
	 * receives, and 125 and 120 widen from byte unchanged.
	 */
	public static final byte IMAGE_REQUEST_CODE = 125;
	public static final byte PICK_IMAGE_FROM_GALLERY = 120;

	/**
	 * Message codes read by recentImagehHandler; the shared image-load callback also writes
	 * OUTOFMEMORY into a Message.
	 */
	private static final int NULLPOINTEREXP = 1;
	private static final int OUTOFMEMORY = 0;

	/**
	 * Passed to ExportOptionDialog through showDialog. It also forms the fragment tag, so BACK
	 * gives "BACK DialogFragment".
	 */
	public enum Action {
		SAVE, SHARE, RESET, BACK
	};

	/**
	 * The three tabs of the menu bar; NONE means no tab is highlighted and no list is chosen for
	 * the panel.
	 */
	public enum Menu {
		CREATE, PLAY, ARTIST, NONE
	}
	
	/**
	 * Sliding content setup
	 */
	private static final int SLIDING_LAYER_OPENING_DELAY = 500;
	/**
	 * initSlider assigns fixed values to these three before reading them, so only the
	 * right-aligned layout, with no shadow and no offset, is ever built.
	 */
	private boolean mShowShadow;
	private boolean mShowOffset;
	private String mStickContainerToRightLeftOrMiddle;
	private SlidingLayer mSlidingLayer;
	private ImageButton fxButton;

	private ExpandableListView expandableListView;
	private ExpandableMenuListAdapter listAdapter;
	/**
	 * Static, so it outlives this activity. onCreate resets it to NONE before openSelectedModule
	 * runs, and intent type 113 then switches it to CREATE.
	 */
	public static Menu selectedMenu = Menu.NONE;
	/**
	 * Camera target file. CaptureImage creates it, and onActivityResult and saveInfoTask read it,
	 * so both need CaptureImage to have run first in this instance.
	 */
	private File capturedImgFile;
	/**
	 * Id of the newest Camera-bucket row, read just before the camera starts. -1 means it could
	 * not be read, and then RemoveDuplicateImage deletes nothing.
	 */
	private int lastImageIdBeforeCapture = -1;
	/**
	 * Capture time string. It names the camera file and becomes the media TITLE in saveImageInfo.
	 */
	private String timeStamp;
	private String img_path;

	private ImageView imageView;
	private ImageView im;
	private FrameLayout fm;
	private ImageButton button_reset;
	/**
	 * Set to true just before a reset runs, both from the alert and from the dialog callback.
	 */
	public static boolean isEditedImage = false;
	/**
	 * The image shown after a load. ResetClicked writes it to the temp file and puts it back on
	 * screen, so it is the state a reset returns to.
	 */
	public static Bitmap originalbitmap;
	private DisplayImageOptions options;
	private int selectCount;
	// For Tile AD
	private LinearLayout tileLayout;
	/**
	 * Static, so code outside this instance can reach the tile views once intializeTileView has
	 * bound them.
	 */
	public static ImageView tileImageView;
	public static TextView tileTextView;

	// For Shop
	private LinearLayout shop_layout;

	public class LayoutHolder {
		TextView textView;
		ImageView imageView;
	}

	private LinearLayout create_layout;
	private LinearLayout play_layout;
	private LinearLayout artist_layout;

	private ImageView createImageView;
	private ImageView playImageView;
	private ImageView artistImageView;

	private TextView createTextView;
	private TextView playTextView;
	private TextView artistTextView;

	/**
	 * Set in onCreate and returned by getInstatnce. It holds the most recently created instance
	 * and is null before any onCreate.
	 */
	private static SlidingContent self;
	private ProgressHUD progressHUD;
	/**
	 * Dialog id handled by onCreateDialog.
	 */
	private static final int DIALOG_PROGRESS = 12;

	CartApiLandlingHandler cartApiLandlingHandler;
	/**
	 * Progress HUD that onCreateDialog builds for DIALOG_PROGRESS.
	 */
	private ProgressHUD dialog;

	/**
	 * Through shouldShowWaitTimer, decides whether an ActivityTransit screen follows a panel
	 * toggle, a tab opening or a module launch.
	 */
	ActivityTransit activityTR;

	public static SlidingContent getInstatnce() {
		return self;
	}
	
	/**************************************************************************************************************************************************************************************************************************
	 * Tile Ads
	 * *************************************************************************************************************************************************************************************************************************
	 */

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable hands back its own bitmap. Any other drawable is drawn onto a new
		// ARGB_8888 bitmap of its intrinsic size, so it must report a positive width and height or
		// createBitmap throws.
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Bounds are set to the full canvas so the drawable fills the new bitmap instead of
			// drawing at whatever bounds it had before.
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * Listener for the URL load that fetchImageFromInternetSourceURI starts. A progress HUD covers
	 * the load, a failure closes the screen, and a success shows a scaled copy and saves the
	 * full-size image.
	 */
	ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			progressHUD = ProgressHUD.show(SlidingContent.this,
					"Please wait ...", true, false);
			progressHUD.setCanceledOnTouchOutside(false);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			// With no image there is nothing to edit, so the screen closes.
			progressHUD.cancel();
			finish();
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (progressHUD != null && progressHUD.isShowing()) {
				progressHUD.cancel();
			}
			if (loadedImage != null) {
				// The loaded image is scaled into the destination_width by destination_height box
				// with FIT. The scaled copy becomes both the displayed image and originalbitmap,
				// so a reset restores this size, not the download's.
				Bitmap bitmapNew = ScalingUtilities.createScaledBitmap(
						loadedImage,
						getResources().getDimensionPixelSize(
								R.dimen.destination_width),
						getResources().getDimensionPixelSize(
								R.dimen.destination_height),
						ScalingUtilities.ScalingLogic.FIT);

				imageView.setImageBitmap(bitmapNew);
				originalbitmap = bitmapNew;
			}
			if (loadedImage != null) {
				// The unscaled loadedImage, not the display copy, is the one handed to SaveBitmap.
				SaveObject saveObject = new SaveObject(loadedImage,
						loadedImage.getWidth(), loadedImage.getHeight(), 1,
						18);
				new SaveBitmap(SlidingContent.this, new SaveBitmap.SaveAction() {
					@Override
					public void onSave(String imgfilePath) {
						Message msg = new Message();
						msg.what = 0;
					}
				}).execute(saveObject);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			if (progressHUD != null && progressHUD.isShowing()) {
				progressHUD.cancel();
			}
		}
	};

	private void intializeTileView() {
		tileLayout = (LinearLayout) findViewById(R.id.tile_layout);
		tileImageView = (ImageView) findViewById(R.id.tile_imageView);
		tileTextView = (TextView) findViewById(R.id.tile_text);
		// Selecting the TextView lets a marquee ellipsize scroll, since a marquee only runs while
		// its view is selected or focused.
		tileTextView.setSelected(true);
	}

	/**
	 * Setup order matters here. The content view must be set before any findViewById. imageView
	 * and options must exist before openSelectedModule starts a load that writes into them. The
	 * ImageLoader must be initialised before a URL is displayed. engineIO is created last, and
	 * isShowBox depends on it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView; the framework rejects it
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// self is published first, so getInstatnce returns this activity for the rest of setup.
		self = this;
		this.sharedPreference = new PhotoMagicSharedPreference(this);

		setContentView(R.layout.menu_default);

		final ImageButton shopButton = (ImageButton) findViewById(R.id.shop_button);
		shop_layout = (LinearLayout) findViewById(R.id.shop_layout);
		shop_layout.setVisibility(View.VISIBLE);

		// Returning true consumes the gesture, so the later ACTION_UP reaches this listener and
		// releases the pressed look set on ACTION_DOWN. The in-app flow starts on the down event.
		shop_layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					shopButton.setPressed(true);
					AppEventID.startInApp(SlidingContent.this);
					break;

				case MotionEvent.ACTION_UP:
					shopButton.setPressed(false);
					break;
				}
				AppAnalytics.sendSingleLogEventNew("Main Menu Info", "Click",
						"Shop");
				return true;
			}
		});

		activityTR = new ActivityTransit();

		initSlider();

		initalizedExpList();

		intializeTileView();

		// Every bar button and tab shares onClickListener, which dispatches on the view id.
		findViewById(R.id.button_fx).setOnClickListener(onClickListener);

		///reset
		button_reset = (ImageButton) findViewById(R.id.button_reset);
		button_reset.setOnClickListener(onClickListener);
		// The reset button appears only when BitmapUri already holds an original path from an
		// earlier load.
		if (BitmapUri.getmOrigPath() == null) {
			button_reset.setVisibility(View.GONE);
		} else {
			button_reset.setVisibility(View.VISIBLE);
		}

		findViewById(R.id.button_save).setOnClickListener(onClickListener);
		findViewById(R.id.button_share).setOnClickListener(onClickListener);
		findViewById(R.id.button_back).setOnClickListener(onClickListener);
		imageView = (ImageView) findViewById(R.id.default_image_container);
		im = (ImageView) findViewById(R.id.default_image_container1);
		// im stays invisible except during the snapshot taken in onSave and onSaveWithoutSharing.
		im.setVisibility(View.INVISIBLE);

		create_layout = (LinearLayout) findViewById(R.id.create_layout);
		play_layout = (LinearLayout) findViewById(R.id.play_layout);
		artist_layout = (LinearLayout) findViewById(R.id.artist_layout);

		create_layout.setOnClickListener(onClickListener);
		createImageView = (ImageView) create_layout
				.findViewById(R.id.button_preview);
		createTextView = (TextView) create_layout
				.findViewById(R.id.effect_avail);

		play_layout.setOnClickListener(onClickListener);
		playImageView = (ImageView) play_layout.findViewById(R.id.div);
		playTextView = (TextView) play_layout.findViewById(R.id.textView3);

		artist_layout.setOnClickListener(onClickListener);
		artistImageView = (ImageView) artist_layout
				.findViewById(R.id.imageView3);
		artistTextView = (TextView) artist_layout.findViewById(R.id.textView4);

		// Fades the image in from 10% to full opacity over 1200 ms.
		ObjectAnimator anim = ObjectAnimator.ofFloat(imageView, "alpha",
				new float[] { 0.1f, 0.3f, 0.7f, 1.0f }).setDuration(1200);
		anim.start();

		// The loader singleton is initialised once per process; later instances skip this.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderNew.initImageLoader(this);
		}

		// The stub, empty-URI and failure images are all trans_image, and loaded images are cached
		// in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.trans_image)
				.showImageForEmptyUri(R.drawable.trans_image)
				.showImageOnFail(R.drawable.trans_image).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.ARGB_8888).build();

		// Reset here because selectedMenu is static and may still hold an earlier screen's tab.
		selectedMenu = Menu.NONE;

		openSelectedModule();
		getImageFromOutSide();

		engineIO = new EngineIO(this);
		// Records a start time 90 000 ms, that is 90 s, before now.
		TILE_ADS_INIT_TIME = System.currentTimeMillis() - 90000;

	}

	/**
	 * Check whether device is online or not
	 * 
	 * @return
	 */
	public boolean isOnline() {
		// Returns true only when an active network exists and is connected or connecting; with no
		// active network it returns false.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	public void clickOnShop() {
		// A new cart handler is created on every call and kept in cartApiLandlingHandler.
		this.cartApiLandlingHandler = new CartApiLandlingHandler(
				SlidingContent.this);
		this.cartApiLandlingHandler.invokeShopingCart();
	}

	/**
	 * Step 1: open selected module of menu
	 */
	private void openSelectedModule() {
		// The launching intent must carry extras, because getExtras() is dereferenced here. A
		// missing intent_type reads as 0 and falls through to the default branch, which loads
		// nothing.
		byte INTENT_TYPE = getIntent().getExtras().getByte("intent_type");
		System.out.println("INTENT_TYPE=" + INTENT_TYPE);

		// Each intent type selects an image source: 111 opens the gallery picker, 112 the camera,
		// 113 a file path from target_bmp_uri, 114 a URL from target_bmp, 115 reloads the
		// BitmapUri path, and 116 does nothing.
		switch (INTENT_TYPE) {
		case 111:
			pickImageFromGallery();

			break;
		case 112:
			try {
				// Camera failures become a toast, and the screen stays open without an image.
				CaptureImage();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Please try later!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 113:
			try {
				String PATH = "";

				// The same path becomes both original and edited path. selectedMenu is set to
				// CREATE without calling doMenuAction, so the tab is not highlighted until the
				// next menu action.
				PATH = getIntent().getExtras().getString("target_bmp_uri");

				BitmapUri.setmOrigPath(PATH);
				BitmapUri.setmEditedPath(PATH);

				SlidingContent.selectedMenu = Menu.CREATE;

				loadImage.execute(16);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 114:
			fetchImageFromInternetSourceURI();

			break;
		case 115:
			// Uses its own LoadImage, whose callback also refreshes the tab bar. It passes 15 when
			// an edited path exists and 12 otherwise. Since onCreate has just reset selectedMenu
			// to NONE, doMenuAction changes nothing unless a tab was picked during the load.
			LoadImage loadImage2 = new LoadImage(this, new LoadImage.ImageLoadCallback() {

				@Override
				public void onLoadFailed(String message) {
					System.out.println(">>" + message);

				}

				@Override
				public void onLoadComplete(Bitmap bitmap) {
					imageView.setImageBitmap(bitmap);
					System.out.println(selectedMenu);
					doMenuAction(selectedMenu);
				}
			});
			loadImage2.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);
			break;
		case 116:
			System.out.println("SlidingContent.onCreate() ON_CANCEL");
			break;

		default:
			break;
		}
	}

	/**
	 * Set icons and background color on selection menu icons-bar
	 * 
	 * @param menu
	 */
	private void doMenuAction(Menu menu) {

		// Highlights one tab with its _s icon and blue text, sets the other two to _un icons and
		// white text, and then reloads the panel list. NONE matches no branch and leaves
		// everything as it is. The adapter gets the static selectedMenu rather than menu; every
		// caller passes that field, so the two agree.
		if (menu == Menu.CREATE) {
			createImageView.setImageResource(R.drawable.create_s);
			createTextView.setTextColor(getResources().getColor(R.color.blue));

			playImageView.setImageResource(R.drawable.play_un);
			playTextView
					.setTextColor(getResources().getColor(R.color.white));

			artistImageView.setImageResource(R.drawable.artist_un);
			artistTextView.setTextColor(getResources().getColor(
					R.color.white));

			listAdapter.setList(selectedMenu);
			listAdapter.notifyDataSetChanged();

		} else if (menu == Menu.PLAY) {

			createImageView.setImageResource(R.drawable.create_un);
			createTextView
					.setTextColor(getResources().getColor(R.color.white));

			playImageView.setImageResource(R.drawable.play_s);
			playTextView.setTextColor(getResources().getColor(R.color.blue));

			artistImageView.setImageResource(R.drawable.artist_un);
			artistTextView.setTextColor(getResources().getColor(
					R.color.white));

			listAdapter.setList(selectedMenu);
			listAdapter.notifyDataSetChanged();

		} else if (menu == Menu.ARTIST) {

			createImageView.setImageResource(R.drawable.create_un);
			createTextView
					.setTextColor(getResources().getColor(R.color.white));

			playImageView.setImageResource(R.drawable.play_un);
			playTextView
					.setTextColor(getResources().getColor(R.color.white));

			artistImageView.setImageResource(R.drawable.artist_s);
			artistTextView.setTextColor(getResources().getColor(R.color.blue));

			listAdapter.setList(selectedMenu);
			listAdapter.notifyDataSetChanged();
		}

	}
	
	/**
	 * Onclick Listener for base click
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		// Dispatches every bar button and tab by view id; ids not listed here are ignored.
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.button_fx:

				// With no tab chosen, fx falls back to PLAY, so the panel it opens has a list to
				// show.
				if (selectedMenu == Menu.NONE) {
					selectedMenu = Menu.PLAY;
				}
				doMenuAction(selectedMenu);

				clickOnFx();
				
				// After the toggle, ActivityTransit may show its screen. The same check follows
				// each tab opening and each module launch.
				if (activityTR.shouldShowWaitTimer(getApplicationContext())) {
					Intent interstialStartACT = new Intent(getApplicationContext(), 
							ActivityTransit.class);
					startActivity(interstialStartACT);
				}

				break;
			case R.id.button_back:
				System.out.println("<<<<ButtonBackPressed");
				System.out.println("<<< " + FunEffect.isSaved);
				// Back first closes an open panel; only with the panel already closed does it
				// leave the screen.
				if (mSlidingLayer.isOpened()) {
					mSlidingLayer.closeLayer(true);
				} else {
					// When getDontShowStatus returns true, the screen closes without asking.
					// Otherwise the BACK dialog appears if any module flag is set, and the screen
					// closes if none is. Every flagged branch makes the same call, so their order
					// has no effect. These 28 flags match the lists cleared in ResetClicked,
					// onSaveClicked, onBack and onSaveWithoutSharing.
					if (sharedPreference.getDontShowStatus()) {
						finish();
					} else {
						if (FunEffect.isSaved) {
							showDialog(Action.BACK);
						} else if (ColorEffectNDK.isSaved) {
							showDialog(Action.BACK);
						} else if (BorderFramEffect.isSaved) {
							showDialog(Action.BACK);
						} else if (Effect_Activity_PBN.isSaved) {
							showDialog(Action.BACK);
						} else if (GhostEffectActivity.isSaved) {
							showDialog(Action.BACK);
						} else if (MyStyle.isSaved) {
							showDialog(Action.BACK);
						} else if (ClipArt.isSaved) {
							showDialog(Action.BACK);
						} else if (Rotate_Activity.isSaved) {
							showDialog(Action.BACK);
						} else if (Flip_Activity.isSaved) {
							showDialog(Action.BACK);
						} else if (ResizeActivity.isSaved) {
							showDialog(Action.BACK);
						} else if (Crop_Activity.isSaved) {
							showDialog(Action.BACK);
						} else if (CollargeActivity.isSaved) {
							showDialog(Action.BACK);
						} else if (SpotRemover.isSaved) {
							showDialog(Action.BACK);
						} else if (Draw_It_Activity.isSaved) {
							showDialog(Action.BACK);
						} else if (Text_AndEngine.isSaved) {
							showDialog(Action.BACK);
						} else if (Text_Edit.isSaved) {
							showDialog(Action.BACK);
						} else if (GreetingsActivity.isSaved) {
							showDialog(Action.BACK);
						} else if (MirrorImage.isSaved) {
							showDialog(Action.BACK);
						} else if (OtherCollage.isSaved) {
							showDialog(Action.BACK);
						} else if (GridActivity.isSaved) {
							showDialog(Action.BACK);
						} else if (MagixGrid.isSaved) {
							showDialog(Action.BACK);
						} else if (BW_Splash.isSaved) {
							showDialog(Action.BACK);
						} else if (Color_splash.isSaved) {
							showDialog(Action.BACK);
						} else if (Pixelated_Splash.isSaved) {
							showDialog(Action.BACK);
						} else if (BlurSplash.isSaved) {
							showDialog(Action.BACK);
						} else if (BlankCollage.isSaved) {
							showDialog(Action.BACK);
						} else if (Effect_Activity_PBNGradient.isSaved) {
							showDialog(Action.BACK);
						} else if (FocusSplash.isSaved) {
							showDialog(Action.BACK);
						}
						else {
							finish();
						}
					}
				}
				break;
		 /**
				 * Menu and submenu
				 */
			case R.id.play_layout:

				// Tapping the active tab toggles it off: the panel closes, highlights are cleared
				// and selectedMenu returns to NONE. Tapping another tab selects it, refills the
				// list, opens the panel and sends an analytics event.
				if (selectedMenu == Menu.PLAY) {
					if (mSlidingLayer.isOpened()) {
						mSlidingLayer.closeLayer(true);
					}
					unSelectAllMenus();
					selectedMenu = Menu.NONE;

				} else {
					selectedMenu = Menu.PLAY;
					doMenuAction(selectedMenu);

					if (!mSlidingLayer.isOpened()) {
						mSlidingLayer.openLayer(true);
					}
					AppAnalytics.sendSingleLogEvent(SlidingContent.this,
							"Effect Choosen", "Click", "Effects"
									+ viaInnerMenu);
					
					if (activityTR.shouldShowWaitTimer(getApplicationContext())) {
						Intent interstialStartACT = new Intent(getApplicationContext(), 
								ActivityTransit.class);
						startActivity(interstialStartACT);
					}					
				}

				break;

			case R.id.artist_layout:

				// Same toggle rule as the PLAY tab, for ARTIST with an Edit analytics label.
				if (selectedMenu == Menu.ARTIST) {
					if (mSlidingLayer.isOpened()) {
						mSlidingLayer.closeLayer(true);
					}
					unSelectAllMenus();
					selectedMenu = Menu.NONE;

				} else {

					selectedMenu = Menu.ARTIST;
					doMenuAction(selectedMenu);
					if (!mSlidingLayer.isOpened()) {

						mSlidingLayer.openLayer(true);

					}
					AppAnalytics.sendSingleLogEvent(SlidingContent.this,
							"Effect Choosen", "Click", "Edit" + viaInnerMenu);
					
					if (activityTR.shouldShowWaitTimer(getApplicationContext())) {
						Intent interstialStartACT = new Intent(getApplicationContext(), 
								ActivityTransit.class);
						startActivity(interstialStartACT);
					}					
				}

				break;

			case R.id.create_layout:
				// Same toggle rule as the PLAY tab, for CREATE with a Grid analytics label.
				if (selectedMenu == Menu.CREATE) {
					if (mSlidingLayer.isOpened()) {
						mSlidingLayer.closeLayer(true);
					}
					unSelectAllMenus();
					selectedMenu = Menu.NONE;

				} else {
					selectedMenu = Menu.CREATE;
					doMenuAction(selectedMenu);
					if (!mSlidingLayer.isOpened()) {
						mSlidingLayer.openLayer(true);
					}
					AppAnalytics.sendSingleLogEvent(SlidingContent.this,
							"Effect Choosen", "Click", "Grid" + viaInnerMenu);
					
					if (activityTR.shouldShowWaitTimer(getApplicationContext())) {
						Intent interstialStartACT = new Intent(getApplicationContext(), 
								ActivityTransit.class);
						startActivity(interstialStartACT);
					}					
				}
				break;

			case R.id.button_reset:
				System.out.println("<<<::btnresetclicked");
				// Reset goes through ExportOptionDialog, and its confirmation arrives in onReset.
				showDialog(Action.RESET);
				break;

			case R.id.button_share:
				onShareClicked();
				break;

			case R.id.button_save:
				// Save goes straight to onSaveClicked, without a dialog.
				onSaveClicked();
				break;

			}
		}
	};

	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

		// Handles a module tap in the sliding list. It configures ResourceLoader for the chosen
		// group and child, sends an analytics event, prepares DBHandler lists and starts the
		// child's activity. It always returns true, so the list treats the click as handled even
		// when the launch failed.
		@Override
		public boolean onChildClick(ExpandableListView pParent, View pV,
				int pGroupPosition, int pChildPosition, long pId) {
			String str = "parent=" + pParent + "v=" + pV + "groupPosition="
					+ pGroupPosition + "childPosition=" + pChildPosition
					+ "id=" + pId;
			System.out.println(str);
			// Child and group come from the adapter's current list, which depends on selectedMenu.
			SubModules menu = listAdapter.getChild(pGroupPosition,
					pChildPosition);
			Modules module = listAdapter.getGroup(pGroupPosition);

			// ResourceLoader is configured and loaded before startActivity runs below.
			ResourceLoader.getInstance().setModule(module.mNameResourceID);
			ResourceLoader.getInstance().setSubModule(menu.NAMERESID);
			ResourceLoader.getInstance().loadResource();

			// /catigories layers
			if (selectedMenu == Menu.CREATE) {

				// Event labels are chosen by position only, so they stay correct only while the
				// adapter keeps its groups and children in this order. For example, group 2, child
				// 3 under CREATE logs "Friendship".
				if (pGroupPosition == 0) {
					if (pChildPosition == 0) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Collage", "Magix Grid");
					}
					if (pChildPosition == 1) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Collage", "Magix Mix");
					}
					if (pChildPosition == 2) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Collage", "Shape Collage");
					}
					if (pChildPosition == 3) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Collage", "Facebook Collage");
					}
					if (pChildPosition == 4) {
						AppAnalytics
								.sendSingleLogEventNew("Grid Info", "Collage",
										"My Collage");
					}
				}
				if (pGroupPosition == 1) {
					if (pChildPosition == 0) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Outline", "Borders");
					}
					if (pChildPosition == 1) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Outline", "Frames");
					}
				}
				if (pGroupPosition == 2) {
					if (pChildPosition == 0) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Greetings", "Birthday");
					}
					if (pChildPosition == 1) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Greetings", "Congratulations");
					}
					if (pChildPosition == 2) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Greetings", "Festivals");
					}
					if (pChildPosition == 3) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Greetings", "Friendship");
					}
					if (pChildPosition == 4) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Greetings", "Get Well Soon");
					}
					if (pChildPosition == 5) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Greetings", "Greet Phrases");
					}
					if (pChildPosition == 6) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Greetings", "Love");
					}
					if (pChildPosition == 7) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Greetings", "Sorry");
					}
					if (pChildPosition == 8) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Greetings", "Thank You");
					}
					if (pChildPosition == 9) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Greetings", "Wedding");
					}
					if (pChildPosition == 10) {
						AppAnalytics.sendSingleLogEventNew("Grid Info",
								"Greetings", "Wedding Anniversary");
					}
				}

			} else if (selectedMenu == Menu.PLAY) {

				// The PLAY lists map the same way; for example, group 3, child 1 logs "B&W".
				if (pGroupPosition == 0) {
					if (pChildPosition == 0) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Effects", "Color");
					}
					if (pChildPosition == 1) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Effects", "Stardom");
					}
					if (pChildPosition == 2) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Effects", "Nature");
					}
					if (pChildPosition == 3) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Effects", "Paper");
					}
					if (pChildPosition == 4) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Effects", "Ghost");
					}
					if (pChildPosition == 5) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Effects", "Pop Arts");
					}
				}
				if (pGroupPosition == 1) {
					if (pChildPosition == 0) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"My Styles", "Jewelry");
					}
					if (pChildPosition == 1) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"My Styles", "Tattoo");
					}
					if (pChildPosition == 2) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"My Styles", "Hair");
					}
				}
				if (pGroupPosition == 2) {
					if (pChildPosition == 0) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Clip Art", "Accessories");
					}
					if (pChildPosition == 1) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Clip Art", "Baby");
					}
					if (pChildPosition == 2) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Clip Art", "Birthday");
					}
					if (pChildPosition == 3) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Clip Art", "Flags");
					}
					if (pChildPosition == 4) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Clip Art", "Funny");
					}
					if (pChildPosition == 5) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Clip Art", "Meme faces");
					}
					if (pChildPosition == 6) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Clip Art", "Monsters");
					}
					if (pChildPosition == 7) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Clip Art", "Music");
					}
					if (pChildPosition == 8) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Clip Art", "Nature");
					}
					if (pChildPosition == 9) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Clip Art", "Shapes");
					}
					if (pChildPosition == 10) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Clip Art", "Sports");
					}
					if (pChildPosition == 11) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Clip Art", "Travel");
					}
				}
				if (pGroupPosition == 3) {
					if (pChildPosition == 0) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Artistic", "Mirror");
					}
					if (pChildPosition == 1) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Artistic", "B&W");
					}
					if (pChildPosition == 2) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Artistic", "Color");
					}
					if (pChildPosition == 3) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Artistic", "Pixel");
					}
					if (pChildPosition == 4) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Artistic", "Blur");
					}
					if (pChildPosition == 5) {
						AppAnalytics.sendSingleLogEventNew("Effects Info",
								"Artistic", "Focus");
					}
				}

			} else if (selectedMenu == Menu.ARTIST) {

				// For ARTIST, group 1, child 2 logs "Spot Remover".
				if (pGroupPosition == 0) {
					if (pChildPosition == 0) {
						AppAnalytics.sendSingleLogEventNew("Edit Info",
								"Editing", "Rotate");
					}
					if (pChildPosition == 1) {
						AppAnalytics.sendSingleLogEventNew("Edit Info",
								"Editing", "Flip");
					}
					if (pChildPosition == 2) {
						AppAnalytics.sendSingleLogEventNew("Edit Info",
								"Editing", "Resize");
					}
					if (pChildPosition == 3) {
						AppAnalytics.sendSingleLogEventNew("Edit Info",
								"Editing", "Crop");
					}
				}
				if (pGroupPosition == 1) {
					if (pChildPosition == 0) {
						AppAnalytics.sendSingleLogEventNew("Edit Info",
								"Enhance", "Auto");
					}
					if (pChildPosition == 1) {
						AppAnalytics.sendSingleLogEventNew("Edit Info",
								"Enhance", "Mannual");
					}
					if (pChildPosition == 2) {
						AppAnalytics.sendSingleLogEventNew("Edit Info",
								"Enhance", "Spot Remover");
					}
				}
				if (pGroupPosition == 2) {
					if (pChildPosition == 0) {
						AppAnalytics.sendSingleLogEventNew("Edit Info",
								"Artist", "On Photo");
					}
					if (pChildPosition == 1) {
						AppAnalytics.sendSingleLogEventNew("Edit Info",
								"Artist", "On Canvas");
					}
				}
				if (pGroupPosition == 3) {
					if (pChildPosition == 0) {
						AppAnalytics.sendSingleLogEventNew("Edit Info", "Text",
								"Dialogue Bubble");
					}
					if (pChildPosition == 1) {
						AppAnalytics.sendSingleLogEventNew("Edit Info", "Text",
								"Text Field");
					}
				}
			}

			try {

				// menu.CLASS is the activity to start, and AutoEffect is always -1 from here.
				// isTextCallout is added only for the text-field submodule (false) and the
				// text-callout submodule (true).
				Intent intent = new Intent(SlidingContent.this, menu.CLASS);
				intent.putExtra("SELETED_SUBMODULE", menu.NAMERESID);
				intent.putExtra("AutoEffect", -1);
				if (menu.NAMERESID == R.string.textfield) {
					intent.putExtra("isTextCallout", false);
				} else if (menu.NAMERESID == R.string.textcallout) {
					intent.putExtra("isTextCallout", true);
				}
				// Highlights are cleared, but selectedMenu and the panel state are kept.
				unSelectAllMenus();
				// The lists are reset on every launch. Only modules outside the six listed are
				// refilled from the database, keyed by the submodule and module names.
				DBHandler.resetLists();
				if (module == Modules.COLLAGE || module == Modules.TEXT
						|| module == Modules.EDITING
						|| module == Modules.DRAWIT
						|| module == Modules.ENHANCE
						|| module == Modules.ARTISIC) {
					// these modules don't load their lists from the database
				} else {
					DBHandler.initializedListFromDb(SlidingContent.this,
							getResources().getString(menu.NAMERESID),
							getResources().getString(module.mNameResourceID));
				}

				startActivity(intent);
				System.out
						.println("SlidingContent.childClickL$$$$$$$$$$$$is showFullAds)");

				if (activityTR.shouldShowWaitTimer(getApplicationContext())) {
					Intent interstialStartACT = new Intent(getApplicationContext(), 
							ActivityTransit.class);
					startActivity(interstialStartACT);
				}
				
			} catch (Exception e) {
			}
			return true;
		}
	};

	/**
	 * Shared loader for the camera, gallery, file-path and share-intent sources. On success the
	 * bitmap is shown and also becomes originalbitmap, the reset baseline.
	 */
	private LoadImage loadImage = new LoadImage(this,
			new LoadImage.ImageLoadCallback() {

				@Override
				public void onLoadFailed(String message) {
					System.out.println(">>" + message);

				}

				@Override
				public void onLoadComplete(Bitmap bitmap) {
					imageView.setImageBitmap(bitmap);
					originalbitmap = bitmap;
					Message msg = new Message();
					msg.what = OUTOFMEMORY;
				}
			});

	private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Yes marks the image as edited and runs the reset, while No only dismisses. This
			// listener serves the alert that showResetAlert builds.
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// Yes button clicked
				isEditedImage = true;
				onResetClicked();
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				// No button clicked
				dialog.dismiss();
				break;
			}
		}
	};

	private void showResetAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}

	/* RESET */

	public void onResetClicked() {
		// Starts a new ResetClicked task on each call.
		new ResetClicked().execute();
	}

	/**
	 * Rewrites originalbitmap as temp_bmp.png in the temp folder and makes that file the original
	 * path. Then, on the UI thread, it clears every module's isSaved flag and shows originalbitmap
	 * again.
	 */
	private class ResetClicked extends AsyncTask<Void, Void, Boolean> {

		private ProgressHUD progressHUD;

		@Override
		protected void onPreExecute() {
			progressHUD = ProgressHUD.show(SlidingContent.this,
					"Please wait ...", false, false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... args) {

			try {

				File mFolder = MyUtils.createFolder(ApplicationConstant.PHOTO_MAGIC_TEMP);

				File myPath = new File(mFolder, "temp_bmp.png");

				System.out
						.println("SaveBitmap.saveImageToSD() Bitmap forward action is called");
				// The copy keeps originalbitmap's own width and height, so its pixels are
				// unchanged. A null originalbitmap throws here, and the outer catch swallows it.
				Bitmap out = Bitmap.createScaledBitmap(originalbitmap,
						originalbitmap.getWidth(), originalbitmap.getHeight(),
						false);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 100 has no effect.
				out.compress(Bitmap.CompressFormat.PNG, 100, baos);

				try {
					FileOutputStream fileOutputStream = new FileOutputStream(
							myPath);
					if (fileOutputStream != null) {
						fileOutputStream.write((baos).toByteArray());
						fileOutputStream.flush();
						fileOutputStream.close();
					}
					System.out.println("SaveBitmap.saveImageToSD() getPath"
							+ myPath.getPath());

					// The original path moves to the temp file only after the write succeeded.
					BitmapUri.setmOrigPath(myPath.getPath());

					return true;
				} catch (Exception exception) {
					System.out.println("exception in saving " + exception);

				}

			} catch (Exception e) {
			}
			// A failure also returns true, so onPostExecute runs the same cleanup whatever
			// happened in the background.
			return true;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			// These 28 flags are the ones the back handlers test. A new module flag therefore has
			// to be added here, in onSaveClicked, onBack, onSaveWithoutSharing and both back
			// checks.
			FunEffect.isSaved = false;
			ColorEffectNDK.isSaved = false;
			BorderFramEffect.isSaved = false;
			Effect_Activity_PBN.isSaved = false;
			GhostEffectActivity.isSaved = false;
			MyStyle.isSaved = false;
			ClipArt.isSaved = false;
			Rotate_Activity.isSaved = false;
			Flip_Activity.isSaved = false;
			ResizeActivity.isSaved = false;
			Crop_Activity.isSaved = false;
			CollargeActivity.isSaved = false;
			SpotRemover.isSaved = false;
			Draw_It_Activity.isSaved = false;
			Text_AndEngine.isSaved = false;
			Text_Edit.isSaved = false;
			GreetingsActivity.isSaved = false;
			MirrorImage.isSaved = false;
			OtherCollage.isSaved = false;
			GridActivity.isSaved = false;
			MagixGrid.isSaved = false;
			BW_Splash.isSaved = false;
			Color_splash.isSaved = false;
			Pixelated_Splash.isSaved = false;
			BlurSplash.isSaved = false;
			BlankCollage.isSaved = false;
			Effect_Activity_PBNGradient.isSaved = false;
			FocusSplash.isSaved = false;

			try {
				// An exception while dismissing is ignored, so the button and image below are
				// still reset.
				if (progressHUD != null && progressHUD.isShowing()) {
					progressHUD.dismiss();
				}
			} catch (Exception e) {
			}
			// The reset hides its own button. onCreate shows it again only when BitmapUri holds an
			// original path.
			button_reset.setVisibility(View.GONE);
			imageView.setImageBitmap(originalbitmap);

			super.onPostExecute(result);
		}
	}

	/* SAVE */

	public void onSaveClicked() {
		// All flags are cleared before saving, so a back press after this tap closes without the
		// dialog. The save itself runs through onSave with no sharing and PNG format.
		System.out.println("<<<<onSaveWithoutSharing");
		System.out.println("<<< onSavedClicked" + FunEffect.isSaved);
		FunEffect.isSaved = false;
		ColorEffectNDK.isSaved = false;
		BorderFramEffect.isSaved = false;
		Effect_Activity_PBN.isSaved = false;
		GhostEffectActivity.isSaved = false;
		MyStyle.isSaved = false;
		ClipArt.isSaved = false;
		Rotate_Activity.isSaved = false;
		Flip_Activity.isSaved = false;
		ResizeActivity.isSaved = false;
		Crop_Activity.isSaved = false;
		SpotRemover.isSaved = false;
		Draw_It_Activity.isSaved = false;
		GridActivity.isSaved = false;
		Text_AndEngine.isSaved = false;
		CollargeActivity.isSaved = false;
		Text_Edit.isSaved = false;
		GreetingsActivity.isSaved = false;
		MirrorImage.isSaved = false;
		OtherCollage.isSaved = false;
		BW_Splash.isSaved = false;
		Color_splash.isSaved = false;
		Pixelated_Splash.isSaved = false;
		BlurSplash.isSaved = false;
		MagixGrid.isSaved = false;
		BlankCollage.isSaved = false;
		Effect_Activity_PBNGradient.isSaved = false;
		FocusSplash.isSaved = false;

		onSave(false, "png");
	}

	/* SHARE */

	public void onShareClicked() {
		// Shares whatever bitmap imageView currently shows. Any failure, such as a drawable that
		// is not a BitmapDrawable, is swallowed and no dialog appears.
		try {

			BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView
					.getDrawable();
			Bitmap temp = bitmapDrawable.getBitmap();
			System.out.println("<<<::BitMap " + temp.toString());
			System.out.println("<<<::BitMap " + temp);
			if (temp != null) {
				ShareDialog.openshareImageDialog(this, temp);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Get image from gallery
	 */
	private void pickImageFromGallery() {
		// The picked image comes back to onActivityResult under PICK_IMAGE_FROM_GALLERY.
		Intent galleryIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		galleryIntent.setType("image/*");
		startActivityForResult(galleryIntent, PICK_IMAGE_FROM_GALLERY);
	}

	/**
	 * Fetch image from Internet URI like PICASA, FACEBOOK OR FLICKR
	 */
	private void fetchImageFromInternetSourceURI() {

		System.out.println("FETCH_IMAGE_FROM_INTERNET_FACEBOOKorPICASAorFLICKR");
		// The URL comes from the target_bmp extra and is also set as imageView's tag.
		// imageLoadingListener handles the start, failure and completion of the load.
		String pic_url = getIntent().getExtras().getString("target_bmp");
		imageView.setTag(pic_url);
		ImageLoader.getInstance().displayImage(pic_url, imageView, options,
				imageLoadingListener);

	}

	/**
	 * Create Image through Camera
	 */
	public void CaptureImage() {
		try {

			// Prepares the output file and the duplicate baseline before the camera starts;
			// onActivityResult continues under IMAGE_REQUEST_CODE.
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// Names follow IMG_ plus the pattern yyyyMMdd_HHmmss, so a shot at 14:05:09 ends in
			// _140509.jpg. Two captures within the same second get the same name.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			timeStamp = sdf.format(new Date());

			capturedImgFile = MyUtils.createFolder(ApplicationConstant.PHOTO_MAGIC_ROOT);
			capturedImgFile = new File(capturedImgFile, "IMG_" + timeStamp
					+ ".jpg");
			img_path = capturedImgFile.getAbsolutePath();
			// The original path is recorded before the camera runs, and onActivityResult sets it
			// again once the result arrives.
			BitmapUri.setmOrigPath(img_path);
			MyUtils.orig_path = img_path;
			try {
				// If the media query fails, the baseline stays -1 and no duplicate is removed
				// later.
				lastImageIdBeforeCapture = getLastImageId();
			} catch (Exception e) {
				lastImageIdBeforeCapture = -1;
			}
			Uri uriSavedImage = Uri.fromFile(capturedImgFile);
			// EXTRA_OUTPUT makes the camera write the full image to capturedImgFile instead of
			// returning a thumbnail in the result.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
			startActivityForResult(camera, IMAGE_REQUEST_CODE);
		} catch (Exception e) {
			System.out.println("SlidingContent.CaptureImage()" + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println(" requestCode=" + requestCode + " resultCode="
				+ resultCode + " data =" + data);
		// Switches on the result first. A successful camera or gallery result loads the image. A
		// cancel from either closes the screen, since there is no image to work on. Other result
		// codes are ignored.
		switch (resultCode) {
		case RESULT_OK:

			if (requestCode == IMAGE_REQUEST_CODE) { // camera opened from this app
				try {
					// Duplicate removal runs in the background while the captured file loads, with
					// both paths pointing at that file.
					RemoveDuplicateImage removeDuplicateImage = new RemoveDuplicateImage();
					removeDuplicateImage.execute();

					BitmapUri.setmEditedPath(capturedImgFile.getAbsolutePath());
					BitmapUri.setmOrigPath(capturedImgFile.getAbsolutePath());

					loadImage.execute(16);

				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("SlidingContent.onActivityResult() "
							+ e.getMessage());
				}
			} else if (requestCode == PICK_IMAGE_FROM_GALLERY) {// pick value from gallery
				// The chosen content URI is resolved to a file path. If resolving or loading
				// throws, the screen closes with a toast.
				Uri selectedImage = data.getData();
				System.out
						.println("SlidingContent.onActivityResult() selectedImage ="
								+ selectedImage);
				try {
					File imageFile = new File(getRealPathFromURI(selectedImage));

					MyUtils.orig_path = imageFile.getAbsolutePath();

					BitmapUri.setmOrigPath(imageFile.getAbsolutePath());

					BitmapUri.setmEditedPath(imageFile.getAbsolutePath());
					loadImage.execute(BitmapUri.getmEditedPath() != null
							? 15
							: 12);
				} catch (Exception e) {
					finish();
					Toast.makeText(getApplicationContext(),
							"Please choose another image !", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		case RESULT_CANCELED:
			if (requestCode == IMAGE_REQUEST_CODE
					|| requestCode == PICK_IMAGE_FROM_GALLERY) {
				finish();
			}
			break;

		default:
			break;
		}
	}

	private String getRealPathFromURI(Uri contentURI) {
		// With no cursor, the URI's own path is returned; otherwise the DATA column of the first
		// row is. A missing DATA column gives index -1 and getString throws, which the gallery
		// branch of onActivityResult turns into a toast and finish.
		Cursor cursor = getContentResolver()
				.query(contentURI, null, null, null, null);
		String result;
		if (cursor == null) { // no provider row, use the raw uri path
			result = contentURI.getPath();
		} else {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			result = cursor.getString(idx);
			cursor.close();
		}
		return result;
	}

	private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {

		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(getContentResolver().openInputStream(
				selectedImage), null, o);

		// Find the correct scale value. It should be the power of 2.
		final int REQUIRED_SIZE = 400;
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		// Halving continues while both halves stay at or above 400. A 1600x1200 image stops at
		// 800x600 with scale 2, because halving again would make the height 300; an image under
		// 800 on either side keeps scale 1.
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeStream(getContentResolver().openInputStream(
				selectedImage), null, o2);
	}

	private int getLastImageId() {
		// Reads the newest row of the Camera bucket by descending _ID and returns 0 when the
		// bucket is empty. Both callers catch the exception a query failure raises.
		final String[] imageColumns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA };
		final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
		final String imageWhere = MediaStore.Images.Media.BUCKET_DISPLAY_NAME
				+ "='Camera'";
		final Cursor imageCursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
				imageWhere, null, imageOrderBy);
		if (imageCursor.moveToFirst()) {
			int id = imageCursor.getInt(imageCursor
					.getColumnIndex(MediaStore.Images.Media._ID));
			String fullPath = imageCursor.getString(imageCursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			Log.d(TAG, "getLastImageId::id " + id);
			Log.d(TAG, "getLastImageId::path " + fullPath);
			imageCursor.close();
			return id;
		} else {
			return 0;
		}
	}

	@Override
	public void onBackPressed() {

		// Same rules as the back button in onClickListener, except that when getDontShowStatus is
		// true the default back handling runs instead of finish().
		if (mSlidingLayer.isOpened()) {
			mSlidingLayer.closeLayer(true);
		} else {
			if (sharedPreference.getDontShowStatus()) {
				super.onBackPressed();
			} else {
				if (FunEffect.isSaved) {
					showDialog(Action.BACK);
				} else if (BorderFramEffect.isSaved) {
					showDialog(Action.BACK);
				} else if (ColorEffectNDK.isSaved) {
					showDialog(Action.BACK);
				} else if (Effect_Activity_PBN.isSaved) {
					showDialog(Action.BACK);
				} else if (GhostEffectActivity.isSaved) {
					showDialog(Action.BACK);
				} else if (MyStyle.isSaved) {
					showDialog(Action.BACK);
				} else if (ClipArt.isSaved) {
					showDialog(Action.BACK);
				} else if (Rotate_Activity.isSaved) {
					showDialog(Action.BACK);
				} else if (Flip_Activity.isSaved) {
					showDialog(Action.BACK);
				} else if (ResizeActivity.isSaved) {
					showDialog(Action.BACK);
				} else if (Effect_Activity_PBNGradient.isSaved) {
					showDialog(Action.BACK);
				} else if (Crop_Activity.isSaved) {
					showDialog(Action.BACK);
				} else if (SpotRemover.isSaved) {
					showDialog(Action.BACK);
				} else if (Draw_It_Activity.isSaved) {
					showDialog(Action.BACK);
				} else if (Text_AndEngine.isSaved) {
					showDialog(Action.BACK);
				} else if (Text_Edit.isSaved) {
					showDialog(Action.BACK);
				} else if (GreetingsActivity.isSaved) {
					showDialog(Action.BACK);
				} else if (MirrorImage.isSaved) {
					showDialog(Action.BACK);
				} else if (BW_Splash.isSaved) {
					showDialog(Action.BACK);
				} else if (GridActivity.isSaved) {
					showDialog(Action.BACK);
				} else if (Color_splash.isSaved) {
					showDialog(Action.BACK);
				} else if (CollargeActivity.isSaved) {
					showDialog(Action.BACK);
				} else if (OtherCollage.isSaved) {
					showDialog(Action.BACK);
				} else if (MagixGrid.isSaved) {
					showDialog(Action.BACK);
				} else if (Pixelated_Splash.isSaved) {
					showDialog(Action.BACK);
				}  else if (BlurSplash.isSaved) {
					showDialog(Action.BACK);
				}  else if (BlankCollage.isSaved) {
					showDialog(Action.BACK);
				} else if (FocusSplash.isSaved) {
					showDialog(Action.BACK);
				}
				else {
					finish();
				}
			}
		}
	}

	private Handler recentImagehHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// OUTOFMEMORY maps to a retry toast, and NULLPOINTEREXP to a not-found toast followed
			// by finish. Both close the HUD first if it is showing.
			switch (msg.what) {
			case OUTOFMEMORY:
				if (progressHUD != null && progressHUD.isShowing()) {
					progressHUD.cancel();
				}
				Toast.makeText(SlidingContent.this, "Please try again ",
						Toast.LENGTH_SHORT).show();
				break;
			case NULLPOINTEREXP:
				if (progressHUD != null && progressHUD.isShowing()) {
					progressHUD.cancel();
				}
				Toast.makeText(SlidingContent.this, "Image not found.",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		};
	};

	private void removeImage(int id) {
		System.out.println("MainActivity.removeImage()");
		ContentResolver cr = getContentResolver();
		// Deletes the MediaStore row whose _ID matches, with the id bound as a selection argument.
		cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Images.Media._ID + "=?",
				new String[] { Long.toString(id) });
	}

	private void saveImageInfo() {
		// Updates or inserts the MediaStore row for img_path. An existing row gets its date taken,
		// title and description updated; otherwise a new row is inserted with the path added.
		// Errors are logged, and the cursor is closed in finally either way.
		Cursor cursor = null;
		final String[] mediaColumns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
				MediaStore.Images.Media.DATE_TAKEN,
				MediaStore.Images.Media.DATE_MODIFIED,
				MediaStore.Images.Media.DESCRIPTION,
				MediaStore.Images.Media.DISPLAY_NAME };

		try {
			System.out.println("File issss going to save 2");
			// Find the file we just saved
			cursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaColumns,
					MediaStore.Images.Media.DATA + "=?",
					new String[] { img_path }, null);

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATE_TAKEN,
					System.currentTimeMillis());
			values.put(MediaStore.Images.Media.TITLE, timeStamp);
			values.put(MediaStore.Images.Media.DESCRIPTION,
					"Captured by PhotoMagix");

			System.out.println("File issss " + img_path);

			if (cursor.getCount() > 0) {

				System.out.println("File issss update");
				// File image already exists in the media table, update row

				getContentResolver().update(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
						MediaStore.Images.Media.DATA + "=?",
						new String[] { img_path });
			} else {

				System.out.println("File issss insert");
				// File was not found in the media table, insert its information

				values.put(MediaStore.Images.Media.DATA, img_path);

				getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				// insert the image into the android MediaStore Images table
			}
		} catch (Exception e) {
			System.out.println("File issss failed to move exception!" + e);
			e.printStackTrace();
		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Registers the captured file in MediaStore in the background, but only when given
	 * IMAGE_REQUEST_CODE. Then, on the UI thread, it removes the camera duplicate and loads the
	 * captured image, as onActivityResult does. capturedImgFile must already be set.
	 */
	class saveInfoTask extends AsyncTask<Integer, Boolean, Void> {

		@Override
		protected Void doInBackground(Integer... args) {
			System.out.println("<<< save info for " + args[0]);
			if (args[0] == IMAGE_REQUEST_CODE) {
				System.out.println("File issss going to save 1");
				saveImageInfo();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressHUD != null) {
				progressHUD.cancel();
			}

			RemoveDuplicateImage removeDuplicateImage = new RemoveDuplicateImage();
			removeDuplicateImage.execute();

			BitmapUri.setmEditedPath(capturedImgFile.getAbsolutePath());
			BitmapUri.setmOrigPath(capturedImgFile.getAbsolutePath());
			loadImage.execute(16);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The HUD is stored in the activity's progressHUD field, which onPostExecute cancels.
			progressHUD = ProgressHUD.show(SlidingContent.this,
					"Please wait ...", true, false);
		}

	}

	/**
	 * Deletes the newest Camera-bucket row when it differs from the baseline taken in
	 * CaptureImage, and deletes nothing when the baseline is -1. For example, baseline 40 and
	 * newest 41 deletes row 41, while a newest of 40 means no new row appeared.
	 */
	public class RemoveDuplicateImage extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			try {
				int lastId = getLastImageId();
				if (lastImageIdBeforeCapture != -1
						&& lastId != lastImageIdBeforeCapture) {
					removeImage(lastId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the displayed bitmap from the view when the activity is destroyed.
		imageView.setImageBitmap(null);
	}

	/*******************************************************************************
	 * Tile click
	 */

	// Tile Ads
	long TILE_ADS_INIT_TIME = 0;
	int TILE_ADS_REFERESH_TIME = 10;

	@Override
	protected void onPause() {
		super.onPause();
		// Logs whether the tile ad was tapped. onResume resets that flag to false, so the value
		// covers only taps made since this screen last resumed.
		AppAnalytics.sendSingleLogEvent(SlidingContent.this, "TileAd", "Click",
				MainMenu.isTileAdClicked + "");
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DIALOG_PROGRESS builds a dialog, which is also kept in this.dialog; any other id
		// returns null.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_PROGRESS:
			this.dialog = ProgressHUD.show(this, "Please wait ....", true,
					false);
			dialog = this.dialog;
			break;

		default:
			break;
		}
		return dialog;
	}

	public void clickOnFx() {
		// Toggles the panel: opens it when closed and closes it when open.
		if (!mSlidingLayer.isOpened()) {
			mSlidingLayer.openLayer(true);
		} else {
			mSlidingLayer.closeLayer(true);
		}
	}

	public void closeIFOpen(View v) {
		// The View argument is ignored; it gives the method the signature of a layout onClick
		// handler.
		if (mSlidingLayer.isOpened()) {
			mSlidingLayer.closeLayer(true);
		}
	}

	private void openIFClose() {
		if (!mSlidingLayer.isOpened()) {
			mSlidingLayer.openLayer(true);
		}
	}

	private void initSlider() {
		// These fixed values mean only the "right" branch below runs. The top and bottom branches
		// would also resize the layer.
		mShowShadow = false;
		mShowOffset = false;
		mStickContainerToRightLeftOrMiddle = "right";

		fxButton = (ImageButton) findViewById(R.id.button_fx);
		mSlidingLayer = (SlidingLayer) findViewById(R.id.slidingLayer1);
		// Opening events show the fx_s icon. Closing events show fx_us and clear the tab
		// highlights but leave selectedMenu unchanged.
		mSlidingLayer
				.setOnInteractListener(new SlidingLayer.OnInteractListener() {

					@Override
					public void onOpened() {
						fxButton.setImageBitmap(BitmapFactory.decodeResource(
								SlidingContent.this.getResources(),
								R.drawable.fx_s));
					}

					@Override
					public void onOpen() {
						fxButton.setImageBitmap(BitmapFactory.decodeResource(
								SlidingContent.this.getResources(),
								R.drawable.fx_s));
					}

					@Override
					public void onClosed() {
						fxButton.setImageBitmap(BitmapFactory.decodeResource(
								SlidingContent.this.getResources(),
								R.drawable.fx_us));
						unSelectAllMenus();
					}

					@Override
					public void onClose() {
						fxButton.setImageBitmap(BitmapFactory.decodeResource(
								SlidingContent.this.getResources(),
								R.drawable.fx_us));
						unSelectAllMenus();
					}
				});

		// The layer must sit in a RelativeLayout, since its layout params are cast to
		// RelativeLayout.LayoutParams.
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mSlidingLayer
				.getLayoutParams();

		if (mStickContainerToRightLeftOrMiddle.equals("right")) {
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else if (mStickContainerToRightLeftOrMiddle.equals("left")) {
			rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else if (mStickContainerToRightLeftOrMiddle.equals("top")) {
			mSlidingLayer.setStickTo(-4);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlp.width = RelativeLayout.LayoutParams.FILL_PARENT;
			rlp.height = getResources().getDimensionPixelSize(
					R.dimen.layer_width);
		} else if (mStickContainerToRightLeftOrMiddle.equals("bottom")) {
			mSlidingLayer.setStickTo(-5);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlp.width = RelativeLayout.LayoutParams.FILL_PARENT;
			rlp.height = getResources().getDimensionPixelSize(
					R.dimen.layer_width);
		} else {
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlp.width = RelativeLayout.LayoutParams.FILL_PARENT;
		}

		mSlidingLayer.setLayoutParams(rlp);

		// With shadow and offset both off, the layer gets zero shadow and offset width and no
		// shadow drawable.
		if (mShowShadow) {
			mSlidingLayer.setShadowWidthRes(R.dimen.shadow_width);
			mSlidingLayer.setShadowDrawable(R.drawable.sidebar_shadow);
		} else {
			mSlidingLayer.setShadowWidth(0);
			mSlidingLayer.setShadowDrawable(null);
		}

		if (mShowOffset) {
			mSlidingLayer.setOffsetWidth(getResources().getDimensionPixelOffset(
					R.dimen.offset_width));
		} else {
			mSlidingLayer.setOffsetWidth(0);
		}
	}

	private void initalizedExpList() {
		expandableListView = (ExpandableListView) findViewById(R.id.exp_list);
		// Group indicators are hidden, and the adapter starts with the current selectedMenu.
		expandableListView.setGroupIndicator(null);
		listAdapter = new ExpandableMenuListAdapter(SlidingContent.this,
				selectedMenu);
		expandableListView.setAdapter(listAdapter);
		expandableListView.setOnChildClickListener(childClickListener);
		expandableListView
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

					@Override
					public void onGroupExpand(int groupPosition) {
						// Expanding one group collapses all the others, so at most one stays open.
						int len = listAdapter.getGroupCount();

						for (int i = 0; i < len; i++) {
							if (i != groupPosition) {
								expandableListView.collapseGroup(i);
							}
						}
						// setSelection is posted to expListHandler 250 ms later, after this
						// callback has returned, so the list moves to the expanded group.
						Message message = new Message();
						Bundle data = new Bundle();
						data.putInt("groupPosition", groupPosition);
						message.setData(data);
						expListHandler.sendMessageDelayed(message, 250);
						// Sends analytics events and updates the Utility usage counters for the
						// current tab. Groups are matched by index: 0 to 2 for CREATE, and 0 to 3
						// for ARTIST and PLAY.
						for (int i = 0; i < len; i++) {
							if (selectedMenu == Menu.CREATE) {
								if (i == 0) {
									AppAnalytics.sendSingleLogEventNew(
											"Grid Info", "Click", "Collage");
									Utility.maintainCollageCount(
											sharedPreference,
											SlidingContent.this);
								}
								if (i == 1) {
									AppAnalytics.sendSingleLogEventNew(
											"Grid Info", "Click",
											"Borders & Frames");
									Utility.maintainOutlineCount(
											sharedPreference,
											SlidingContent.this);
								}
								if (i == 2) {
									AppAnalytics.sendSingleLogEventNew(
											"Grid Info", "Click", "Outline");
									Utility.maintainGreetingCount(
											sharedPreference,
											SlidingContent.this);
								}
							}

							if (selectedMenu == Menu.ARTIST) {
								if (i == 0) {
									AppAnalytics.sendSingleLogEventNew(
											"Edit Info", "Click", "Editing");
									Utility.maintainEditingCounter(
											sharedPreference,
											SlidingContent.this);
								}
								if (i == 1) {
									AppAnalytics.sendSingleLogEventNew(
											"Edit Info", "Click", "Enhance");
									Utility.maintainEnhanceCounter(
											sharedPreference,
											SlidingContent.this);
								}
								if (i == 2) {
									AppAnalytics.sendSingleLogEventNew(
											"Edit Info", "Click", "Artist");
									Utility.maintainEditArtisticCounter(
											sharedPreference,
											SlidingContent.this);
								}
								if (i == 3) {
									AppAnalytics.sendSingleLogEventNew(
											"Edit Info", "Click", "Text");
									Utility.maintainTextCount(sharedPreference,
											SlidingContent.this);
								}
							}

							if (selectedMenu == Menu.PLAY) {
								if (i == 0) {
									AppAnalytics.sendSingleLogEventNew(
											"Effects Info", "Click", "Effects");
									Utility.maintainEffectCounter(
											sharedPreference,
											SlidingContent.this);
								}
								if (i == 1) {
									AppAnalytics.sendSingleLogEventNew(
											"Effects Info", "Click",
											"My Style");
									Utility.maintainStyelCounter(
											sharedPreference,
											SlidingContent.this);
								}
								if (i == 2) {
									AppAnalytics.sendSingleLogEventNew(
											"Effects Info", "Click", "Clip Art");
									Utility.maintainClipArtCounter(
											sharedPreference,
											SlidingContent.this);
								}
								if (i == 3) {
									AppAnalytics.sendSingleLogEventNew(
											"Effects Info", "Click", "Artistic");
									Utility.maintainArtisticCounter(
											sharedPreference,
											SlidingContent.this);
								}
							}
						}
					}
				});
	}

	private Handler expListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A missing groupPosition key reads as 0, the first group.
			expandableListView.setSelection(msg.getData().getInt(
					"groupPosition"));
		}
	};

	private void unSelectAllMenus() {
		// Visual only: all three tabs show unselected icons and white text, while selectedMenu
		// stays unchanged.
		createImageView.setImageResource(R.drawable.create_un);
		createTextView.setTextColor(getResources().getColor(R.color.white));

		playImageView.setImageResource(R.drawable.play_un);
		playTextView.setTextColor(getResources().getColor(R.color.white));

		artistImageView.setImageResource(R.drawable.artist_un);
		artistTextView
				.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * ShowDialog
	 * 
	 * @param action
	 */

	public void showDialog(Action action) {
		System.out.println("<<<::insideShowDialog");
		// Overloads the framework's showDialog(int). The action goes to ExportOptionDialog, whose
		// choices return through the listener callbacks in this class.
		ExportOptionDialog dialog = new ExportOptionDialog();
		dialog.setAction(action);

		dialog.show(getSupportFragmentManager(), action + " DialogFragment");
	}

	public void onSave(final boolean isChecked, String formatType) {
		// im is made visible only while content_frame1's drawing cache is built, so it appears in
		// the snapshot but not on screen afterwards.
		im.setVisibility(View.VISIBLE);
		fm = (FrameLayout) findViewById(R.id.content_frame1);
		fm.setDrawingCacheEnabled(true);
		fm.buildDrawingCache();
		Bitmap temp = fm.getDrawingCache();
		im.setVisibility(View.INVISIBLE);

		SaveObject saveObject;
		// After a resize, the saved size is the one ResizeActivity recorded, and isResized is
		// cleared so only this save uses it.
		if (!ResizeActivity.isResized) {
			saveObject = new SaveObject(temp, temp.getWidth(), temp.getHeight(),
					1, 15, formatType);
		} else {
			ResizeActivity.isResized = false;
			saveObject = new SaveObject(temp, ResizeActivity.OrigImageW,
					ResizeActivity.OrigImageH, 1, 15, formatType);
		}
		System.out.println("<<<<<<<<<<onSave Wihout");
		new SaveBitmap(this, new SaveBitmap.SaveAction() {
			@Override
			public void onSave(String imgfilePath) {
				// The upload runs with the saved file's path, and only when isChecked is true.
				if (isChecked) {
					shareOnFacebook(imgfilePath);
				}
			}
		}).execute(saveObject);
	}

	@Override
	public void onCancel(DialogFragment dialog) {
		dialog.dismiss();
	}

	private void shareOnFacebook(final String uri) {
		System.out
				.println("SlidingContent.onSave(...).new SaveAction() {...}.shareOnFacebook()");
		// A stored session status of true uploads straight away. Otherwise a FacebookShareDialog
		// is shown, and the upload starts once its login completes, closing that dialog.
		if (this.sharedPreference.getFacebook_Session_Status()) {
			this.updateView(uri);
		} else {
			FacebookShareDialog shareDialog = new FacebookShareDialog();
			shareDialog.setListener(new FacebookShareDialog.LoginListener() {

				@Override
				public void onLoginComplete(FacebookShareDialog shareDialog) {
					updateView(uri);
					shareDialog.dismiss();
				}
			});
			shareDialog.show(getSupportFragmentManager(), "FacebookShareDialog");
		}
	}

	private void updateView(final String uri) {
		System.out.println("SlidingContent.updateView() uri =" + uri);
		try {
			// Uploads the saved file as a photo with the active session, asynchronously. The
			// response is only logged, and a missing file is logged as well.
			Request request = Request.newUploadPhotoRequest(
					Session.getActiveSession(), new File(uri),
					new Request.Callback() {

						@Override
						public void onCompleted(Response response) {
							System.out.println("response graph object="
									+ response.getGraphObject());
						}
					});
			Request.executeBatchAsync(request);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBack(DialogFragment dialog, boolean checkStatus) {
		System.out
				.println("<<<<onBack(DialogFragment dialog,boolean checkStatus");
		System.out.println("<<<<onBack_dialog+checkstatus: " + checkStatus);
		// Discards the changes: all 28 flags are cleared so nothing asks again, then the dialog
		// and the screen close.
		FunEffect.isSaved = false;
		ColorEffectNDK.isSaved = false;
		BorderFramEffect.isSaved = false;
		Effect_Activity_PBN.isSaved = false;
		GhostEffectActivity.isSaved = false;
		MyStyle.isSaved = false;
		ClipArt.isSaved = false;
		Rotate_Activity.isSaved = false;
		Flip_Activity.isSaved = false;
		ResizeActivity.isSaved = false;
		BlankCollage.isSaved = false;
		Crop_Activity.isSaved = false;
		SpotRemover.isSaved = false;
		Effect_Activity_PBNGradient.isSaved = false;
		Draw_It_Activity.isSaved = false;
		Text_AndEngine.isSaved = false;
		Text_Edit.isSaved = false;
		GridActivity.isSaved = false;
		MagixGrid.isSaved = false;
		GreetingsActivity.isSaved = false;
		CollargeActivity.isSaved = false;
		OtherCollage.isSaved = false;
		MirrorImage.isSaved = false;
		BW_Splash.isSaved = false;
		Color_splash.isSaved = false;
		Pixelated_Splash.isSaved = false;
		BlurSplash.isSaved = false;
		FocusSplash.isSaved = false;
		dialog.dismiss();
		finish();
	}

	@Override
	public void onReset(DialogFragment dialog) {
		// The reset runs only after the dialog is dismissed and the image is marked as edited.
		dialog.dismiss();
		isEditedImage = true;
		onResetClicked();
	}

	private PhotoMagicSharedPreference sharedPreference;
	EngineIO engineIO;

	@Override
	public void onStart() {
		super.onStart();
		System.out.println("SlidingContent.onStart()");
		// The analytics session opens here and closes in onStop, matching the visible lifetime of
		// the screen.
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		System.out.println("SlidingContent.onStop()");
		AppAnalytics.stopSession(this);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Once everything is purchased the shop entry is hidden; the layout is looked up again if
		// the field is still null.
		if (AppEventID.getIsAllPurchased(this)) {
			if (shop_layout != null) {
				shop_layout.setVisibility(View.GONE);
			} else {
				shop_layout = (LinearLayout) findViewById(R.id.shop_layout);
				shop_layout.setVisibility(View.GONE);
			}
		}

		MainMenu.isTileAdClicked = false;
		System.out.println("SlidingContent.onResume()");
		try {
			// Failures from the app-events logger are ignored, so they never block resuming.
			AppEventsLogger.activateApp(this, getResources()
					.getString(R.string.applicationId));
		} catch (Exception e) {
		}
	}

	public boolean isShowBox(String in_appDigidayStr) {
		// Null, empty or "NA" gives false. Otherwise the text is parsed as a day count and
		// compared with engineIO.getDiffInDays(), so "3" with a difference of 5 gives true.
		// Non-numeric text makes Long.parseLong throw NumberFormatException to the caller.
		boolean isShow = false;
		if (in_appDigidayStr != null && in_appDigidayStr.length() > 0
				&& !in_appDigidayStr.equals("") && !in_appDigidayStr.equals("NA")) {

			long in_appDigiday = Long.parseLong(in_appDigidayStr);

			if (engineIO.getDiffInDays() >= in_appDigiday) {
				isShow = true;
				System.out.println("migital>>>>>>show gift box>>>>>>");
			}
		}
		return isShow;
	}

	/**
	 * when image from outside is called 
	 */
	private void getImageFromOutSide() {

		// Handles a share intent. An ACTION_SEND with an EXTRA_STREAM URI is resolved to a path,
		// which becomes both original and edited path before the shared loader runs; any other
		// intent is left to openSelectedModule.
		Intent receivedIntent = this.getIntent();
		Bundle bundle = receivedIntent.getExtras();
		String actionStr = receivedIntent.getAction();

		if (Intent.ACTION_SEND.equals(actionStr)
				&& bundle.containsKey(Intent.EXTRA_STREAM)) {
			Uri imageUri = (Uri) bundle.getParcelable(Intent.EXTRA_STREAM);
			String uriPath = this.parseUriToFilename(imageUri);
			if (uriPath != null) {
				MyUtils.orig_path = uriPath;
				BitmapUri.setmOrigPath(uriPath);
				BitmapUri.setmEditedPath(uriPath);
				loadImage.execute(BitmapUri.getmEditedPath() != null
						? 15
						: 12);
			}
		}
	}

	public String parseUriToFilename(Uri uri) {
		// Prefers the MediaStore DATA column of the URI's first row and falls back to the URI's
		// own path. It returns null only when both are missing.
		String selectedImagePath = null;

		String filemanagerPath = uri.getPath();

		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null,
				null);

		if (cursor != null) {
			int column_index = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst()) {
				selectedImagePath = cursor.getString(column_index);
			}
		}

		if (selectedImagePath != null) {
			return selectedImagePath;

		} else if (filemanagerPath != null) {
			return filemanagerPath;
		}
		return null;
	}

	@Override
	public void onSaveWithoutSharing(DialogFragment dialog, String formatType) {
		// Uses the same snapshot and resize rule as onSave, but the save callback closes the
		// activity.
		im.setVisibility(View.VISIBLE);
		fm = (FrameLayout) findViewById(R.id.content_frame1);
		fm.setDrawingCacheEnabled(true);
		fm.buildDrawingCache();
		Bitmap temp = fm.getDrawingCache();
		im.setVisibility(View.INVISIBLE);
		System.out.println("<<<in save click");

		SaveObject saveObject;
		if (!ResizeActivity.isResized) {
			saveObject = new SaveObject(temp, temp.getWidth(), temp.getHeight(),
					1, 15, formatType);
		} else {
			ResizeActivity.isResized = false;
			saveObject = new SaveObject(temp, ResizeActivity.OrigImageW,
					ResizeActivity.OrigImageH, 1, 15, formatType);
		}

		new SaveBitmap(this, new SaveBitmap.SaveAction() {

			@Override
			public void onSave(String uri) {

				finish();
			}
		}).execute(saveObject);
		// Flags are cleared and the dialog dismissed right away, before the background save
		// finishes.
		FunEffect.isSaved = false;
		ColorEffectNDK.isSaved = false;
		BorderFramEffect.isSaved = false;
		Effect_Activity_PBN.isSaved = false;
		GhostEffectActivity.isSaved = false;
		MyStyle.isSaved = false;
		ClipArt.isSaved = false;
		Rotate_Activity.isSaved = false;
		Flip_Activity.isSaved = false;
		ResizeActivity.isSaved = false;
		Crop_Activity.isSaved = false;
		MagixGrid.isSaved = false;
		SpotRemover.isSaved = false;
		OtherCollage.isSaved = false;
		Draw_It_Activity.isSaved = false;
		Text_AndEngine.isSaved = false;
		Text_Edit.isSaved = false;
		GreetingsActivity.isSaved = false;
		CollargeActivity.isSaved = false;
		Effect_Activity_PBNGradient.isSaved = false;
		MirrorImage.isSaved = false;
		BlankCollage.isSaved = false;
		GridActivity.isSaved = false;
		BW_Splash.isSaved = false;
		Color_splash.isSaved = false;
		Pixelated_Splash.isSaved = false;
		BlurSplash.isSaved = false;
		FocusSplash.isSaved = false;
		dialog.dismiss();
	}

}
