/*
 * Runs a selfie camera screen: GPUImage draws the live preview onto a GL surface, and toolbar
 * popups call back into this activity to change camera parameters or to lay overlays (pose, clip
 * art, border, collage grid) over the preview. The nested CameraLoader owns the open Camera. Each
 * time it sets one up, it copies that camera's supported scene, white-balance and color lists into
 * the popups and fills the shared parameters field. takePicture writes the JPEG to a fixed file,
 * decodes it, then branches on shared flags in a fixed order (collage mode, then pose marquee,
 * then Magix, then HD, else normal). Those branches fill collage cells, start another activity, or
 * merge the photo with the overlay container and save it. Static fields (bit, valuepass,
 * collageListLength, collagearray, isCollageResume) keep collage progress across activity restarts
 * so onResume can rebuild the grid.
 */
package mig.app.photomagix.selfiee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.Grid.BottomList;
import mig.app.photomagix.collage.othercollage.PhotoSortrView;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.collage.utility.rectui.ColageRect;
import mig.app.photomagix.collage.utility.rectui.ColageRectNew;
import mig.app.photomagix.selfiee.SelfieCollage.SelfieCollageActivity;
import mig.app.photomagix.selfiee.SelfieCollage.SelfieCollageRow;
import mig.app.photomagix.selfiee.SelfieCollage.ViewSelfieFactory;
import mig.app.photomagix.selfiee.activity.Marquee;
import mig.app.photomagix.selfiee.effects.CameraCallback;
import mig.app.photomagix.selfiee.listeners.CameraListener;
import mig.app.photomagix.selfiee.listeners.CollageListeners;
import mig.app.photomagix.selfiee.listeners.EnhenceListner;
import mig.app.photomagix.selfiee.listeners.ExposureClickListener;
import mig.app.photomagix.selfiee.listeners.ModeClickListener;
import mig.app.photomagix.selfiee.listeners.PoseClickListener;
import mig.app.photomagix.selfiee.listeners.StuffClickListner;
import mig.app.photomagix.selfiee.listeners.TimerClickListener;
import mig.app.photomagix.selfiee.listeners.WhiteBalanceClickListener;
import mig.app.photomagix.selfiee.popup.EffectPopUp;
import mig.app.photomagix.selfiee.popup.EnhancePopUp;
import mig.app.photomagix.selfiee.popup.LightPopUp;
import mig.app.photomagix.selfiee.popup.ModesPopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.InnerEffectBorderPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.InnerEffectColoPopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.InnerEffectTimerPopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.InnerLightExposurePopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.InnerWhiteBalancePopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.AccesoriesPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.BabyPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.BirthdayPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.FlagsPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.MonstersPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.MusicPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.NaturePopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.ShapesPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.SportsPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.TravelPopup;
import mig.app.photomagix.selfiee.touchfoucs.DrawingView;
import mig.app.photomagix.utility.ScalingUtilities;
import mig.my.photoview.PhotoView;

/**
 * One object serves as the click, touch and seek-bar listener and as the callback target for every
 * popup created in initialize, so popup choices land directly in the methods below and share this
 * activity's fields.
 */
public class MySelfie extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        OnSignalsDetectedListener, CameraCallback, ModeClickListener, WhiteBalanceClickListener, ExposureClickListener,
        TimerClickListener, EnhenceListner, CollageListeners, PoseClickListener, StuffClickListner, CameraListener,
        View.OnTouchListener {

    private class CleanupTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            handler.sendEmptyMessage(2);
            return true;
        }
    }

    /**
     * Wraps the single open Camera and the index of the camera in use; the outer activity reads
     * mCameraInstance and mCurrentCameraId directly, so those fields must be current before any
     * popup callback or capture runs.
     */
    private class CameraLoader {
        private int mCurrentCameraId = 0;
        private Camera mCameraInstance;

        /**
         * Called from the activity's onResume, and from the capture callback right after a shot,
         * to reopen the current camera and reattach it to GPUImage.
         */
        public void onResume() {
            setUpCamera(mCurrentCameraId);
        }

        /**
         * Called from the activity's onPause and after each capture, so the hardware is free
         * before it is reopened.
         */
        public void onPause() {
            releaseCamera();
        }

        public void switchCamera() {
            releaseCamera();
            // The modulo cycles through every camera the helper reports; with two cameras the id
            // goes 0 to 1 and then (1 + 1) % 2 back to 0.
            mCurrentCameraId = (mCurrentCameraId + 1) % mCameraHelper.getNumberOfCameras();
            setUpCamera(mCurrentCameraId);
        }

        public int getCameraId() {
            return mCurrentCameraId;
        }

        /**
         * Opens camera id, copies its capabilities into outer fields and popups, turns on
         * continuous-picture focus when offered, applies the parameters and hands the camera to
         * GPUImage with its display rotation and a mirror flag. Any exception inside the try
         * abandons the rest of setup silently, but the switch button is re-enabled after the try
         * either way, which undoes the disable done in onClick.
         */
        private void setUpCamera(final int id) {
            try {
                mCameraInstance = getCameraInstance(id);
                // This parameters object is the shared one that onResume, the flash button and the
                // auto-shoot flash code later modify and reapply, so it has to belong to the
                // camera opened here.
                parameters = mCameraInstance.getParameters();
                Scene = mCameraInstance.getParameters().getSupportedSceneModes();
                whiteBalances = mCameraInstance.getParameters().getSupportedWhiteBalance();
                exposure = mCameraInstance.getParameters().getExposureCompensation();

                // mCamera is this same loader, so the test reads the id just opened; size1 is
                // static and so survives activity restarts in the same process.
                if (mCamera.getCameraId() == 0) {
                    size1 = mCameraInstance.getParameters().getPreviewSize();
                } else if (getCameraId() == 1) {
                    // The front camera reuses the preview size recorded from the back camera
                    parameters.setPreviewSize(size1.width, size1.height);
                    System.out.println("<<<::cameSize:width " + size1.width + " :height " + size1.height);
                }
                // Picture size of the newly opened camera; its height and width are copied into
                // locals below.
                size = mCameraInstance.getParameters().getPictureSize();
                color = mCameraInstance.getParameters().getSupportedColorEffects();
                {

                    int height = size.height;
                    int width = size.width;
                    // Builds one label per supported picture size in the form index, height,
                    // width, and records the first entry's height and width in h1/w1 and the last
                    // entry's in h2/w2.
                    listSupportedPictureSizes = mCameraInstance.getParameters().getSupportedPictureSizes();
                    listStrSupportedPictureSizes = new ArrayList<String>();

                    for (int i = 0; i < listSupportedPictureSizes.size(); i++) {
                        strSize = String.valueOf(i) + " : " + String.valueOf(listSupportedPictureSizes.get(i).height)
                                + " x " + String.valueOf(listSupportedPictureSizes.get(i).width);
                        listStrSupportedPictureSizes.add(strSize);
                        listStrSupportedPictureSizes.add(strSize);
                        // Example: sizes listed as 4000x3000 then 640x480 give h1 = 3000, w1 =
                        // 4000, h2 = 480, w2 = 640, and the first label is "0 : 3000 x 4000".
                        if (i == 0) {
                            h1 = listSupportedPictureSizes.get(i).height;
                            w1 = listSupportedPictureSizes.get(i).width;
                        }
                        if (i == listSupportedPictureSizes.size() - 1) {
                            h2 = listSupportedPictureSizes.get(i).height;
                            w2 = listSupportedPictureSizes.get(i).width;
                        }
                    }
                }
                mSupportpreviewSizes = mCameraInstance.getParameters().getSupportedPreviewSizes();

                // getSupportedSceneModes returns null when the camera offers no scene modes; in
                // that case supportedScene and the modes popup are left as they were.
                if (Scene != null) {
                    supportedScene = new String[Scene.size()];
                    Scene.toArray(supportedScene);
                    popupmode.setList(getSupportedScene());
                }

                if (whiteBalances != null) {
                    supportedWhiteBalances = new String[whiteBalances.size()];
                    whiteBalances.toArray(supportedWhiteBalances);
                    popuplight.setSupporrtedWhite(supportedWhiteBalances);
                }

                // Stores the camera's current exposure-compensation value; a value of zero leaves
                // supportedExposure at whatever it already held.
                if (exposure != 0) {
                    supportedExposure = exposure;
                }

                if (listStrSupportedPictureSizes != null) {
                    listStrSupportedPictureSizes.toArray();
                }
                if (color != null) {
                    supportedColor = new String[color.size()];
                    color.toArray(supportedColor);
                    popupEffect.setColorList(supportedColor);
                }

                // Reads the preview size back from parameters (for the front camera, the size just
                // copied from size1) and writes it again before the whole object is applied.
                Camera.Size size = parameters.getPreviewSize();
                parameters.setPreviewSize(size.width, size.height);

                // Continuous-picture focus is set only when the camera lists it; otherwise the
                // camera keeps its default focus mode.
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {

                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }

                // Parameters are applied before the rotation is set; the fixed 90 degrees matches
                // a portrait screen.
                mCameraInstance.setParameters(parameters);
                mCameraInstance.setDisplayOrientation(90);
                boolean flipHorizontal = false;
                // The helper's orientation and the front-facing flag (which mirrors the image) are
                // passed to GPUImage, which renders the preview on the GL surface given in
                // onCreate.
                int orientation = mCameraHelper.getCameraDisplayOrientation(MySelfie.this, mCurrentCameraId);
                CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
                mCameraHelper.getCameraInfo(mCurrentCameraId, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    flipHorizontal = true;
                }
                mGPUImage.setUpCamera(mCameraInstance, orientation, flipHorizontal, false);
            } catch (Exception e) {
            }
            ivSwitchCamera.setEnabled(true);
        }

        /**
         * Fires when a touch-focus pass started in doTouchFocus finishes; on success,
         * cancelAutoFocus takes the camera out of its auto-focus state so later focus calls start
         * fresh.
         */
        Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {

            @Override
            public void onAutoFocus(boolean success, Camera arg1) {
                if (success) {
                    mCameraInstance.cancelAutoFocus();
                }
            }
        };

        /**
         * tfocusRect must already be in the camera's -1000..1000 coordinate space (onTouch does
         * that mapping). The same single area is used for focus and metering, then an auto-focus
         * pass starts. A rectangle the camera refuses, or a missing camera, ends in the catch with
         * a printed trace.
         */
        public void doTouchFocus(final Rect tfocusRect) {
            try {
                List<Camera.Area> focusList = new ArrayList<Camera.Area>();
                // 1000 is the largest weight a Camera.Area accepts; with one area in the list the
                // weight only has to lie in the allowed range.
                Camera.Area focusArea = new Camera.Area(tfocusRect, 1000);
                focusList.add(focusArea);

                Camera.Parameters para = mCameraInstance.getParameters();
                para.setFocusAreas(focusList);
                para.setMeteringAreas(focusList);
                mCameraInstance.setParameters(para);
                mCameraInstance.autoFocus(myAutoFocusCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns null when the helper throws while opening; setUpCamera then fails on
         * getParameters, and its catch swallows the error.
         */
        private Camera getCameraInstance(final int id) {
            Camera c = null;
            try {
                c = mCameraHelper.openCamera(id); // attempt to get a Camera instance
            } catch (Exception e) {
                e.printStackTrace();
            }
            return c; // returns null if camera is unavailable
        }

        /**
         * The null check makes releasing twice harmless, which matters because capture calls
         * onPause and onResume back to back.
         */
        private void releaseCamera() {
            if (mCameraInstance == null) {
                return;
            }
            // The preview callback is cleared before release so no frame is delivered to a camera
            // object that is being discarded.
            mCameraInstance.setPreviewCallback(null);
            mCameraInstance.release(); // release the camera for other applications
            mCameraInstance = null;
        }
    }

    public final static int DETECT_NONE = 0;
    public final static int DETECT_WHISTLE = 1;
    public static int selectedDetection = DETECT_NONE;

    public final static int WIDTH = 400;
    public final static int HEIGHT = 400;

    /**
     * Public static switches set from outside this class: isCollageResume makes the next onResume
     * rebuild the collage grid from the static state, and isCollageResumeSave makes it clear the
     * grid; onResume resets both after acting.
     */
    public static boolean isCollageResume = false;
    public static boolean isCollageResumeSave = false;

    /**
     * Custom collage layouts passed in by the last onCollageClick; onResume indexes it with
     * valuepass minus the number of built-in layouts, so it must still hold that list when the
     * activity comes back.
     */
    public static ArrayList<ColageRectNew> collagearray;

    /**
     * Captured collage photos in capture order; photo i goes into grid cell i. Being static, the
     * list outlives the activity. It is cleared by the back button, by choosing clip art and by
     * clearCollageAndStuff.
     */
    public static ArrayList<Bitmap> bit = new ArrayList<Bitmap>();
    /**
     * When set, onResume deselects the effects button and clears the flag.
     */
    public static boolean isPopupVisible = false;
    /**
     * Name of the enhance mode used for the last saved capture ("Magix", "HD" or "Normal"),
     * written after each save.
     */
    public static String enhance="Normal";
    /**
     * Captured photo with the pose outline cut out, built just before the Marquee activity starts.
     */
    public static Bitmap marquee;
    /**
     * Number of collage photos when the grid was handed off; onResume refills collageListLength -
     * 1 cells, so with 4 photos it fills cells 0, 1 and 2.
     */
    private static int collageListLength = 0;
    /**
     * Set by the back button; the next onCreate hides both collage views and clears it.
     */
    private static boolean isCollage = false;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Preview size recorded from camera 0; static so the front camera can reuse it after the
     * activity is recreated.
     */
    static Camera.Size size1 = null;
    private final int SPEECHTOTEXT = 1;
    private ArrayList<String> text;
    private int passposition;
    /**
     * While true, each collage capture that leaves empty cells posts the next capture 3 seconds
     * later; it is cleared when the grid is full or auto-shoot is stopped.
     */
    public boolean isAutoshoot = false;
    /**
     * Set by the pose callbacks; takePicture checks it after collage mode and before the enhance
     * flags, so a chosen pose takes precedence over enhance.
     */
    public boolean isMarquee = false;
    private boolean isPose = false;
    /**
     * The four pose arrays have five drawables each; the pose callbacks index them with the
     * popup's position, so positions run from 0 to 4.
     */
    public int[] imagegents = { R.drawable.selfee_pose_m_0, R.drawable.selfee_pose_m_1, R.drawable.selfee_pose_m_2,
            R.drawable.selfee_pose_m_3, R.drawable.selfee_pose_m_4, };
    public int[] imageboys = { R.drawable.selfie_pose_b_0, R.drawable.selfie_pose_b_1, R.drawable.selfie_pose_b_2,
            R.drawable.selfie_pose_b_3, R.drawable.selfie_pose_b_4, };
    public int[] imagelady = { R.drawable.selfee_pose_l_1, R.drawable.selfee_pose_l_2, R.drawable.selfee_pose_l_3,
            R.drawable.selfee_pose_l_4, R.drawable.selfee_pose_l_5, };
    public int[] imagegirl = { R.drawable.selfie_pose_g_0, R.drawable.selfie_pose_g_1, R.drawable.selfie_pose_g_2,
            R.drawable.pose_g_3, R.drawable.selfie_pose_g_4, };
    /**
     * Pose index and clothing type from the last pose choice; both are put into the Marquee intent
     * when clothtype is not null.
     */
    private static int posePosition;
    private String clothtype;
    private GPUImage mGPUImage;

    private Handler mHandler;

    /**
     * True while the collage grid is collecting photos; takePicture then places the next photo
     * into the next empty cell instead of saving a file.
     */
    boolean isCollageMode = false;
    private boolean drawingViewSet;

    /**
     * Capture step posted through mHandler by auto-shoot to take the next collage photo after a
     * delay.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            takePicture();
        }
    };

    /**
     * Empty shutter callback handed to Camera.takePicture.
     */
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {

        @Override
        public void onShutter() {
        }
    };

    private List<Camera.Size> mSupportpreviewSizes = null;

    List<String> Scene;

    private DrawingView drawingView;
    private RelativeLayout bottomRelativeLayout, threePairImagesLayout;
    private ImageView ivModes, ivCamera, ivLight, ivEnhance, ivEffects, ivExposure, ivFlash, ivTimer, ivGeoLocation,
            ivAutoShoot, ivSwitchCamera;
    private EffectPopUp popupEffect;
    private LightPopUp popuplight;
    private EnhancePopUp popupEnhance;
    private String[] supportedWhiteBalances = null;
    private int supportedExposure;
    private String[] supportedColor = null;
    /**
     * Current choices stored as positions in the supported arrays (exposure stores the
     * compensation value itself); they are updated by the popup callbacks and read back through
     * the getters below.
     */
    private int currentColor = 0;
    private InnerLightExposurePopUp popupExposure;
    private InnerWhiteBalancePopUp balancePopUp;
    private InnerEffectTimerPopUp popupTimer;
    private InnerEffectColoPopUp coloEffect;
    private String[] supportedScene = null;
    FrameLayout captureFrameLayout;
    FrameLayout frameCapture;
    private int currentScene = 0;

    private int currentExposure = 0;

    private int position = 0, counter = 5;
    /**
     * Flips on each camera switch; it decides which tap-focus toast is shown and whether the zoom
     * bar is visible. It starts false, so the first switch hides the bar.
     */
    private boolean isSecondaryCamera = false;
    private int currentWhiteBalance = 0;

    /**
     * Set by the flash button; in collage mode the capture callback uses it to put the flash back
     * to "on" between shots.
     */
    private boolean isFlashOn = false;

    /**
     * Seconds left in the self-timer; the capture callback also checks it to hide the countdown
     * text once it reaches zero.
     */
    private int timerCounter;
    private boolean isTimerOn = false;
    Camera.Parameters parameters;
    Camera.Parameters params;
    Camera.Size size;
    List<Camera.Size> listSupportedPictureSizes;
    List<String> listStrSupportedPictureSizes;
    String strSize;
    List<String> color;

    public int h1;
    public int h2;
    public int w1;
    public int w2;
    private ImageView previewImage;
    private CameraHelper mCameraHelper;
    private CameraLoader mCamera;
    private OnSignalsDetectedListener onSignalsDetectedListener;
    private SurfaceView surfaceView;
    private FrameLayout container;
    private Bitmap continerBitmap;
    private GPUImageFilter mFilter;
    private PhotoView photoView;

    private Bitmap bitmap, mask;
    PhotoSortrView photoSorter;
    ImageView borderView;
    VerticalSeekBar bar;

    private LinearLayout photosorterLayout;
    TableLayout collageTable;
    LinearLayout collageLinear;

    String thumbFilePath;

    private Uri savedUri;
    private String passedUri;

    private int screenWidth;
    private int screenHeight;

    private boolean isFramesVisible = false;
    private boolean isStuffVisible = false;
    /**
     * True until the first clip art is placed; after that, setView adds further clip art onto the
     * same PhotoSortrView instead of creating a new one.
     */
    private boolean loadImage = true;

    private FrameLayout timerframelayout;
    private TextView timerTextView;

    private mig.app.photomagix.effects.color_effect.GPUImageFilterTools.FilterAdjuster mFilterAdjuster;

    /**
     * Created once per process by getColageRow; its selfiedroplist maps cell index to ImageView
     * for whichever grid ViewSelfieFactory built last.
     */
    private static SelfieCollageRow collargeRow;

    private ResourceLoader rlLoader;

    private Timer timer;

    /** Create a file for saving an image or video */
    private static File getOutputMediaFile(final int type) {
        // Image captures go to the fixed name IMG.jpg in the app's root folder, so every shot
        // overwrites the previous temporary file; videos get a timestamped name. Returns null for
        // any other type or when the folder neither exists nor can be created.
        File mediaStorageDir = new File(ApplicationConstant.PHOTO_MAGIC_ROOT);
        File mediaFile = null;
        // Create the storage directory if it does not exist
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {

            // Create a media file name
            final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            if (type == MEDIA_TYPE_IMAGE) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG.jpg");
            } else if (type == MEDIA_TYPE_VIDEO) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
            } else {
                return null;
            }
        } else {
            Log.d("MyCameraApp", "failed to create directory");
            return null;
        }
        return mediaFile;
    }

    /**
     * Lazily creates the shared collage row holder; once it exists, later calls ignore the context
     * argument and return the same object.
     */
    public static SelfieCollageRow getColageRow(final Context context) {

        if (collargeRow == null) {
            collargeRow = new SelfieCollageRow(context);
        }
        return collargeRow;
    }

    /**
     * Window flags and the no-title feature are set before setContentView because window features
     * have to be requested before content is added. initialize must run before the isCollage
     * check, which reads collageLinear. The camera helper and loader are created last, before
     * onResume needs them.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature is only accepted before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.newselfie);

        photosorterLayout = (LinearLayout) findViewById(R.id.photoSorterLayout);
        photosorterLayout.setVisibility(View.VISIBLE);
        borderView = (ImageView) findViewById(R.id.bordeimage);
        borderView.setVisibility(View.VISIBLE);
        // Prepares the built-in collage layouts that BottomList.getColageRect returns in
        // onCollageClick and onResume.
        BottomList.setColageRect();
        rlLoader = ResourceLoader.getInstance();
        // Makes sure collargeRow exists before any popup callback or onResume touches
        // selfiedroplist.
        getColageRow(this);

        initialize();

        // A back press in the previous instance set isCollage, so the collage views start hidden
        // and the flag is cleared.
        if (isCollage) {
            collageLinear.setVisibility(View.GONE);
            collageTable.setVisibility(View.GONE);
            isCollage = false;
        }

        // Screen size in pixels is used to scale merged captures and to map touch points into
        // focus coordinates.
        final Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        // GPUImage renders the camera preview onto this GL surface; CameraLoader.setUpCamera later
        // attaches each opened camera to it.
        mGPUImage = new GPUImage(this);
        mGPUImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.surfaceView));

        bar = (VerticalSeekBar) findViewById(R.id.zoom_seek);
        // Zoom bar: the slider position is used directly as the camera's zoom index, and the
        // change is applied at once.
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {

            }

            // Parameters are fetched fresh from the open camera on each move; a camera that cannot
            // zoom, or a value it refuses, ends in the empty catch and the zoom stays unchanged.
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                try {
                    mCamera.mCameraInstance.getParameters();
                    Camera.Parameters parameters = mCamera.mCameraInstance.getParameters();
                    parameters.setZoom(progress);
                    mCamera.mCameraInstance.setParameters(parameters);
                } catch (Exception e) {

                }
            }
        });

        // The helper opens cameras and reports their count, orientation and facing for
        // CameraLoader.
        mCameraHelper = new CameraHelper(this);

        mCamera = new CameraLoader();
        final Map<Integer, ImageView> selfiedroplist = collargeRow.selfiedroplist;
        new ArrayList<>(Utility.bottom_list);
    }

    /**
     * Finds the views, registers this activity as their click or touch listener, and creates the
     * popups. setUpCamera pushes scene, white-balance and color lists into the popups, so this has
     * to run before the first onResume.
     */
    private void initialize() {
        /**
         * RelativeLayout Defined Here
         */
        bottomRelativeLayout = (RelativeLayout) findViewById(R.id.bottomRelativeLayout);
        /**
         * ImageView Defined Here
         */
        ivModes = (ImageView) findViewById(R.id.ivModes);
        ivLight = (ImageView) findViewById(R.id.ivLight);
        ivCamera = (ImageView) findViewById(R.id.ivCamera);
        ivEnhance = (ImageView) findViewById(R.id.ivEnhance);
        ivEffects = (ImageView) findViewById(R.id.ivEffects);
        // Here Timer is not a ImageView it is TextView for displaying Time
        timerTextView = (TextView) findViewById(R.id.timerTextView);
        ivTimer = (ImageView) findViewById(R.id.ivTimer);
        ivExposure = (ImageView) findViewById(R.id.ivExposure);
        frameCapture = (FrameLayout) findViewById(R.id.frameCapture);
        ivSwitchCamera = (ImageView) findViewById(R.id.ivSwitchCamera);
        ivFlash = (ImageView) findViewById(R.id.ivFlash);
        ivGeoLocation = (ImageView) findViewById(R.id.ivGeoLocation);
        /**
         * FrameLayout Defined Here
         */
        container = (FrameLayout) findViewById(R.id.selfie_container);
        // With the drawing cache enabled, getDrawingCache on the container can produce a bitmap of
        // its overlays, which takePicture merges over each capture.
        container.setDrawingCacheEnabled(true);

        /**
         * Linear Layout Defined Here
         */
        collageLinear = (LinearLayout) findViewById(R.id.llCollageView);
        collageTable = (TableLayout) findViewById(R.id.tlCollageView);
        /**
         * RelativeLayout Defined Here
         */
        threePairImagesLayout = (RelativeLayout) findViewById(R.id.relPairImages);
        /**
         * SurfaceView Defined Here
         */
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        photoView = (PhotoView) findViewById(R.id.photoView);
        captureFrameLayout = (FrameLayout) findViewById(R.id.frameCapture);
        captureFrameLayout.invalidate();
        drawingView = (DrawingView) findViewById(R.id.drawing_surface);
        /**
         * Frame Layout Defined here for Timer Set
         */
        timerframelayout = (FrameLayout) findViewById(R.id.frameTimerView);
        /**
         * ImageView Defined Here
         */
        ivAutoShoot = (ImageView) findViewById(R.id.ivAutoShoot);
        /**
         * ImageView Defined having Last Image that captured
         */
        previewImage = (ImageView) findViewById(R.id.camera_thumb);

        mHandler = new Handler();
        // Timer for the self-timer countdown; onPause replaces it after cancelling because a
        // cancelled java.util.Timer cannot schedule again.
        timerTimer = new Timer();
        /**
         * setOnClickListeners defined Here
         */
        ivModes.setOnClickListener(this);
        ivLight.setOnClickListener(this);
        ivCamera.setOnClickListener(this);
        ivEnhance.setOnClickListener(this);
        ivEffects.setOnClickListener(this);
        ivSwitchCamera.setOnClickListener(this);
        ivFlash.setOnClickListener(this);
        ivGeoLocation.setOnClickListener(this);
        // Touches on the preview go to onTouch for tap-to-focus and for toggling the pair-images
        // strip.
        surfaceView.setOnTouchListener(this);
        previewImage.setOnClickListener(this);
        /**
         * Pop up variable initialize
         * 
         */
        popupEffect = new EffectPopUp(this);
        popupEnhance = new EnhancePopUp(this);
        popuplight = new LightPopUp(this);
        popupTimer = new InnerEffectTimerPopUp(this);
        popupExposure = new InnerLightExposurePopUp(this);
        popupmode = new ModesPopUp(this);
        balancePopUp = new InnerWhiteBalancePopUp(this);
    }

    /**
     * Created in initialize; setUpCamera fills it with the camera's scene list, and onModeClick
     * receives its selections.
     */
    private ModesPopUp popupmode;

    /**
     * These getters let the popups read the current selections and the camera's supported lists
     * when they display.
     */
    public int getCurrentWhiteBalance() {
        return currentWhiteBalance;
    }

    public int getCurrentScene() {
        return currentScene;
    }

    public int getCurrentExposure() {
        return currentExposure;
    }

    public int getCurrentColor() {
        return currentColor;
    }

    public String[] getSupportedScene() {
        return supportedScene;
    }

    public String[] getSupportedWhiteBalances() {
        return supportedWhiteBalances;
    }

    public int getSupportedExposure() {
        return supportedExposure;
    }

    public String[] getSupportedColor() {
        return supportedColor;
    }

    /**
     * Closes whichever of the four main popups is open and deselects its button; each button calls
     * this before opening its own popup, so only one is open at a time.
     */
    private void cleanup() {
        if (popupEffect.isEffectVisible) {
            popupEffect.dismissEffect();
            ivEffects.setSelected(false);
        }
        if (popupEnhance.isEnhanceVisible) {
            popupEnhance.dismissEnhance();
            ivEnhance.setSelected(false);
        }
        if (popuplight.isLightVisible) {
            popuplight.dismissLight();
            ivLight.setSelected(false);
        }
        if (popupmode.isModeVisible) {
            popupmode.dismissMode();
            ivModes.setSelected(false);
        }
    }

    /**
     * pos indexes supportedScene as filled by setUpCamera; fresh parameters are read from the
     * camera, changed and applied at once.
     */
    @Override
    public void onModeClick(final int pos) {

        final android.hardware.Camera.Parameters parameters = mCamera.mCameraInstance.getParameters();
        parameters.setSceneMode(supportedScene[pos]);
        mCamera.mCameraInstance.setParameters(parameters);
        currentScene = pos;
    }

    /**
     * isback closes the light popup and deselects its button, but the white balance at pos is
     * still applied afterwards.
     */
    @Override
    public void onWhiteBalanceClick(final int pos, final boolean isback) {
        if (isback) {
            ivLight.setSelected(false);
            popuplight.dismissLight();

        }
        final android.hardware.Camera.Parameters parameters = mCamera.mCameraInstance.getParameters();
        parameters.setWhiteBalance(supportedWhiteBalances[pos]);
        mCamera.mCameraInstance.setParameters(parameters);
        currentWhiteBalance = pos;
    }

    /**
     * effect is passed straight to setExposureCompensation, so it must lie in the camera's
     * compensation range or setParameters rejects it.
     */
    @Override
    public void onSetExposure(final int effect, final boolean isback) {
        if (isback) {
            ivLight.setSelected(false);
            popuplight.dismissLight();

        }
        final android.hardware.Camera.Parameters parameters = mCamera.mCameraInstance.getParameters();
        parameters.setExposureCompensation(effect);
        mCamera.mCameraInstance.setParameters(parameters);
        currentExposure = effect;
    }

    /**
     * Starts the self-timer: controls are disabled and MyTimerTas ticks once a second after a
     * one-second delay. isback instead hides the countdown and closes the effects popup.
     */
    @Override
    public void onTimerClick(final int pos, final boolean isback) {
        System.out.print("<<<<<<<<<<OnChoose:timer");
        clearCollageAndStuff();
        if (isback) {
            ivEffects.setSelected(false);
            timerTextView.setVisibility(View.GONE);
            popupEffect.dismissEffect();
        } else {

            dismissAllViews();
            timerTextView.setVisibility(View.VISIBLE);

            // pos is zero-based, so picking pos 2 gives 3 ticks: the display shows 2, then 1, and
            // the third tick (about 3 seconds in) takes the picture.
            timerCounter = (pos + 1);
            isTimerOn = true;
            isCollageMode = false;
            collageLinear.setVisibility(View.GONE);
            timerframelayout.setVisibility(View.VISIBLE);
            // Scheduling on a Timer that onPause has cancelled would throw, which is why onPause
            // installs a new Timer.
            timerTimer.schedule(new MyTimerTas(), 1000, 1000);
        }

    }

    /**
     * pos indexes supportedColor, which setUpCamera fills from the camera's color effects.
     */
    @Override
    public void onColorEffect(final int pos) {
        final android.hardware.Camera.Parameters parameters = mCamera.mCameraInstance.getParameters();
        parameters.setColorEffect(supportedColor[pos]);
        mCamera.mCameraInstance.setParameters(parameters);
        currentColor = pos;
    }

    /**
     * Builds a collage grid for layout pos. Positions below the built-in count use BottomList
     * layouts, and higher ones select colageitem[pos - built-in count]. The grid is rebuilt into
     * collageLinear and already captured photos are copied into its cells. If there are already at
     * least as many photos as cells, the activity hands off to SelfieCollageActivity at once.
     */
    @Override
    public void onCollageClick(final int pos, final boolean isback, final ArrayList<ColageRectNew> colageitem) {
        previewImage.setVisibility(View.GONE);
        // Reset to an empty list here; only the custom-layout branch replaces it, which is the
        // branch whose index onResume later looks up in it.
        collagearray = new ArrayList<ColageRectNew>();
        if (photosorterLayout.getChildCount() > 0) {
            photosorterLayout.removeAllViews();
        }

        if (isback) {
            ivEffects.setSelected(false);
            popupEffect.dismissEffect();

        } else {
            // valueenter stores pos in the static valuepass so the capture callback and onResume
            // know which layout is active.
            if (pos < BottomList.collage_thumb.length) {
                isCollageMode = true;
                valueenter(pos);
                isMarquee = false;
                isFramesVisible = false;
                isStuffVisible = false;
                photoView.setVisibility(View.GONE);
                borderView.setVisibility(View.GONE);
                photosorterLayout.setVisibility(View.GONE);
                collageLinear.setVisibility(View.VISIBLE);
                collargeRow.selfiedroplist.clear();
                // Row height passed to the factory is getHeight() / row, so a 3-row layout gets
                // 150 / 3 = 50 px rows; selfiedroplist is cleared first so the factory fills it
                // with the new grid's cells.
                final ColageRect colageRect = BottomList.getColageRect(pos);
                final int row = colageRect.row;
                System.out.println("<<<::row " + row);
                collageTable = (TableLayout) ViewSelfieFactory.addNewView(collargeRow, this, row, colageRect.column,
                        colageRect.weight, colageRect.subcolumn, getHeight() / row, 200, false);
                if (collageLinear != null && collageLinear.getChildCount() > 0) {
                    collageLinear.removeAllViews();
                }
                collageLinear.addView(collageTable);
                removeImageAddButton();

                // Copies earlier photos into matching cells; in this built-in branch the loop
                // stops before filling anything when pos is less than the number of photos.
                for (int i = 0; i < bit.size(); i++) {
                    final Map<Integer, ImageView> list = collargeRow.selfiedroplist;
                    final ImageView imageView = list.get(i);
                    final Drawable d = new BitmapDrawable(getResources(), bit.get(i));

                    if (pos < bit.size()) {
                        break;
                    } else {
                        imageView.setImageDrawable(d);
                    }
                }

                // Enough photos already exist to fill every cell, so no further captures are
                // needed; auto-shoot is switched off and the collage activity receives the layout
                // position.
                if (collargeRow.selfiedroplist.size() <= bit.size()) {
                    valuepass = collargeRow.selfiedroplist.size();
                    isCollageMode = false;
                    final Intent intent = new Intent(this, SelfieCollageActivity.class);
                    collageListLength = bit.size();
                    intent.putExtra("passposition", pos);
                    if (isAutoshoot) {
                        isAutoshoot = false;
                    }
                    // finish comes before startActivity, so this camera screen does not stay on
                    // the back stack under the collage screen.
                    finish();
                    startActivity(intent);
                }
            } else {
                // Example: with 5 built-in layouts, pos 7 gives n = 2, the third custom layout in
                // colageitem.
                final int n = pos - BottomList.collage_thumb.length;
                isCollageMode = true;
                valueenter(pos);
                isMarquee = false;
                isFramesVisible = false;
                isStuffVisible = false;
                photoView.setVisibility(View.GONE);
                borderView.setVisibility(View.GONE);
                photosorterLayout.setVisibility(View.GONE);
                collageLinear.setVisibility(View.VISIBLE);

                collargeRow.selfiedroplist.clear();
                collagearray = colageitem;
                final ColageRectNew colageRect = colageitem.get(n);
                final int row = colageRect.row;
                collageTable = (TableLayout) ViewSelfieFactory.addNewView(collargeRow, this, row, colageRect.column,
                        colageRect.weight, colageRect.subcolumn, getHeight() / row, 200, false);
                if (collageLinear != null && collageLinear.getChildCount() > 0) {
                    collageLinear.removeAllViews();
                }
                collageLinear.addView(collageTable);
                removeImageAddButton();
                // Unlike the built-in branch, every captured photo is copied into its cell here,
                // which needs the grid to have at least as many cells as photos.
                for (int i = 0; i < bit.size(); i++) {
                    final Map<Integer, ImageView> list = collargeRow.selfiedroplist;
                    final ImageView imageView = list.get(i);
                    final Drawable d = new BitmapDrawable(getResources(), bit.get(i));
                    imageView.setImageDrawable(d);
                }
                if (collargeRow.selfiedroplist.size() <= bit.size()) {
                    isCollageMode = false;
                    final Intent in = new Intent(this, SelfieCollageActivity.class);
                    collageListLength = bit.size();
                    valuepass = collargeRow.selfiedroplist.size();
                    in.putExtra("passposition", pos);
                    if (isAutoshoot) {
                        isAutoshoot = false;
                    }
                    finish();
                    startActivity(in);
                }
            }
        }
    }

    /**
     * status true stops auto-shoot and re-enables the controls; false starts it, disables the
     * controls and the shutter button, and takes the first shot. Later shots are chained from the
     * capture callback every 3 seconds until the grid is full.
     */
    @Override
    public void onAutoShootClick(final boolean status) {
        if (status) {
            isAutoshoot = false;
            ivCamera.setEnabled(true);
            enableAllViewsForCollage();

        } else {
            isAutoshoot = true;
            ivCamera.setEnabled(false);
            dismissAllViewsForCollage();
            takePicture();
        }
    }

    /**
     * Places clip art over the preview. The collage photos are discarded, the clip art layer is
     * shown and the other overlays are hidden, then the category picks a resource set. The chosen
     * image goes into mask, and setView adds it to the draggable layer. isback only closes the
     * effects popup.
     */
    @Override
    public void onChooseStuff(final int groupp, final int pos, final String category, final boolean isback) {

        if (bit.size() > 0) {
            bit.clear();
        }
        if (isback) {
            ivEffects.setSelected(false);
            popupEffect.dismissEffect();
        } else {
            isStuffVisible = true;
            isCollageMode = false;
            isMarquee = false;
            isFramesVisible = false;

            photosorterLayout.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            borderView.setVisibility(View.GONE);
            collageLinear.setVisibility(View.GONE);

            // Each category builds one list of built-in resource ids, turned into strings,
            // followed by the downloaded pack file paths, so list positions match the popup's pos.
            // A pos within the built-ins decodes a resource, and a higher pos decodes the file at
            // that list index.
            if (category.equalsIgnoreCase("accesories")) {
                final ArrayList<String> mix_list = new ArrayList<String>();
                rlLoader.setModule(R.string.clipart);
                rlLoader.setSubModule(R.string.accessories);
                rlLoader.loadResource();
                final int[] temp_arr = rlLoader.src_arr;
                for (int i = 0; i < temp_arr.length; i++) {
                    mix_list.add(String.valueOf(temp_arr[i]));
                }
                mix_list.addAll(AccesoriesPopup.getLListPack(2));
                // Example: 12 built-in items and pos 14 decode mix_list.get(14), the third
                // downloaded file (index 14 - 12 = 2).
                if (pos < rlLoader.src_arr.length) {
                    mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);

                } else {
                    mask = BitmapFactory.decodeFile(mix_list.get(pos));

                }
            }
            // shapes
            if (category.equalsIgnoreCase("Shapes")) {
                // Same lookup as the accessories case, using the shapes sub-module and the shapes
                // pack list.
                final ArrayList<String> mix_listsh = new ArrayList<String>();
                rlLoader.setModule(R.string.clipart);
                rlLoader.setSubModule(R.string.shapes);
                rlLoader.loadResource();
                final int[] temp_arr = rlLoader.src_arr;
                for (int i = 0; i < temp_arr.length; i++) {
                    mix_listsh.add(String.valueOf(temp_arr[i]));
                }
                mix_listsh.addAll(ShapesPopup.getLListPack(2));
                if (pos < rlLoader.src_arr.length) {
                    mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);

                } else {
                    mask = BitmapFactory.decodeFile(mix_listsh.get(pos));

                }
            }
            // baby
            if (category.equalsIgnoreCase("baby")) {
                // Same lookup using the baby sub-module and pack list.
                final ArrayList<String> mix_listbaby = new ArrayList<String>();
                rlLoader.setModule(R.string.clipart);
                rlLoader.setSubModule(R.string.baby);
                rlLoader.loadResource();
                final int[] temp_arr = rlLoader.src_arr;
                for (int i = 0; i < temp_arr.length; i++) {
                    mix_listbaby.add(String.valueOf(temp_arr[i]));
                }

                mix_listbaby.addAll(BabyPopup.getLListPack(2));
                if (pos < rlLoader.src_arr.length) {
                    mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
                } else {
                    mask = BitmapFactory.decodeFile(mix_listbaby.get(pos));
                }
            }
            // nature
            if (category.equalsIgnoreCase("Nature")) {
                // Same lookup using the nature sub-module and pack list.
                final ArrayList<String> mix_listnatu = new ArrayList<String>();
                rlLoader.setModule(R.string.clipart);
                rlLoader.setSubModule(R.string.nature);
                rlLoader.loadResource();
                final int[] temp_arr = rlLoader.src_arr;
                for (int i = 0; i < temp_arr.length; i++) {
                    mix_listnatu.add(String.valueOf(temp_arr[i]));
                }

                mix_listnatu.addAll(NaturePopup.getLListPack(2));
                if (pos < rlLoader.src_arr.length) {
                    mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
                } else {
                    mask = BitmapFactory.decodeFile(mix_listnatu.get(pos));
                }
            }
            // birthday
            if (category.equalsIgnoreCase("Birthday")) {
                // Same lookup using the birthday sub-module and pack list.
                final ArrayList<String> mix_listbi = new ArrayList<String>();
                rlLoader.setModule(R.string.clipart);
                rlLoader.setSubModule(R.string.birthday);
                rlLoader.loadResource();
                final int[] temp_arr = rlLoader.src_arr;
                for (int i = 0; i < temp_arr.length; i++) {
                    mix_listbi.add(String.valueOf(temp_arr[i]));
                }

                mix_listbi.addAll(BirthdayPopup.getLListPack(2));
                if (pos < rlLoader.src_arr.length) {
                    mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
                } else {
                    mask = BitmapFactory.decodeFile(mix_listbi.get(pos));
                }
            }
            // flags
            if (category.equalsIgnoreCase("Flags")) {
                // Same lookup using the flag sub-module and pack list.
                final ArrayList<String> mix_listfl = new ArrayList<String>();
                rlLoader.setModule(R.string.clipart);
                rlLoader.setSubModule(R.string.flag);
                rlLoader.loadResource();
                final int[] temp_arr = rlLoader.src_arr;
                for (int i = 0; i < temp_arr.length; i++) {
                    mix_listfl.add(String.valueOf(temp_arr[i]));
                }

                mix_listfl.addAll(FlagsPopup.getLListPack(2));
                if (pos < rlLoader.src_arr.length) {
                    mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
                } else {
                    mask = BitmapFactory.decodeFile(mix_listfl.get(pos));
                }
            }
            // monster
            if (category.equalsIgnoreCase("Monsters")) {
                // Same lookup using the monster sub-module and pack list.
                final ArrayList<String> mix_listmn = new ArrayList<String>();
                rlLoader.setModule(R.string.clipart);
                rlLoader.setSubModule(R.string.monster);
                rlLoader.loadResource();
                final int[] temp_arr = rlLoader.src_arr;
                for (int i = 0; i < temp_arr.length; i++) {
                    mix_listmn.add(String.valueOf(temp_arr[i]));
                }

                mix_listmn.addAll(MonstersPopup.getLListPack(2));
                if (pos < rlLoader.src_arr.length) {
                    mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
                } else {
                    mask = BitmapFactory.decodeFile(mix_listmn.get(pos));
                }
            }
            // music
            if (category.equalsIgnoreCase("Music")) {
                // Same lookup using the music sub-module and pack list.
                final ArrayList<String> mix_listmu = new ArrayList<String>();
                rlLoader.setModule(R.string.clipart);
                rlLoader.setSubModule(R.string.music);
                rlLoader.loadResource();
                final int[] temp_arr = rlLoader.src_arr;
                for (int i = 0; i < temp_arr.length; i++) {
                    mix_listmu.add(String.valueOf(temp_arr[i]));
                }

                mix_listmu.addAll(MusicPopup.getLListPack(2));
                if (pos < rlLoader.src_arr.length) {
                    mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
                } else {
                    mask = BitmapFactory.decodeFile(mix_listmu.get(pos));
                }
            }
            // sports
            if (category.equalsIgnoreCase("Sports")) {
                // Same lookup using the sports sub-module and pack list.
                final ArrayList<String> mix_listspo = new ArrayList<String>();
                rlLoader.setModule(R.string.clipart);
                rlLoader.setSubModule(R.string.sports);
                rlLoader.loadResource();
                final int[] temp_arr = rlLoader.src_arr;
                for (int i = 0; i < temp_arr.length; i++) {
                    mix_listspo.add(String.valueOf(temp_arr[i]));
                }

                mix_listspo.addAll(SportsPopup.getLListPack(2));
                if (pos < rlLoader.src_arr.length) {
                    mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
                } else {
                    mask = BitmapFactory.decodeFile(mix_listspo.get(pos));
                }
            }

            // travel
            if (category.equalsIgnoreCase("Travel")) {
                // Same lookup using the travel sub-module and pack list. A category matching none
                // of these names leaves mask holding the previous clip art.
                final ArrayList<String> mix_listtra = new ArrayList<String>();
                rlLoader.setModule(R.string.clipart);
                rlLoader.setSubModule(R.string.travel);
                rlLoader.loadResource();
                final int[] temp_arr = rlLoader.src_arr;
                for (int i = 0; i < temp_arr.length; i++) {
                    mix_listtra.add(String.valueOf(temp_arr[i]));
                }

                mix_listtra.addAll(TravelPopup.getLListPack(2));
                if (pos < rlLoader.src_arr.length) {
                    mask = BitmapFactory.decodeResource(getResources(), rlLoader.src_arr[pos]);
                } else {
                    mask = BitmapFactory.decodeFile(mix_listtra.get(pos));
                }

            }

            if (isPose) {
                photosorterLayout.setVisibility(View.VISIBLE);
            }
            // Adds the decoded mask to the clip art layer; if mask is still null, the scaling in
            // setView fails.
            setView(pos);
        }

    }

    /**
     * On the first call, creates the draggable PhotoSortrView with the mask scaled to fit 400 x
     * 400. On later calls, re-adds the existing sorter to the layout and adds the unscaled mask
     * onto it, so earlier clip art stays.
     */
    private void setView(final int pos) {
        final ArrayList<Bitmap> list = new ArrayList<>();
        final Bitmap bitmap = ScalingUtilities.createScaledBitmap(mask, HEIGHT, WIDTH, ScalingUtilities.ScalingLogic.FIT);
        list.add(bitmap);

        // The sorter is detached before it is added again, since a view can have only one parent.
        if (photoSorter != null) {
            if (photosorterLayout.getChildCount() > 0) {
                photosorterLayout.removeAllViews();
            }
        }

        if (loadImage) {
            photoSorter = new PhotoSortrView(this, list);
            photosorterLayout.addView(photoSorter);
            photoSorter.setBackGround(0);
            photoSorter.loadImages(this);
        } else {
            // photoSorter was created by an earlier call, because loadImage turns false only after
            // the first one.
            photosorterLayout.addView(photoSorter);
            photoSorter.setBackGround(0);

            photoSorter.loadImages(this);
            photoSorter.addImage(mask, this);
        }
        loadImage = false;
    }

    private Bitmap intArrayToBitmap(final int ids[]) {

        for (int i = 0; i < borders.length; i++) {
            Bitmap bit = BitmapFactory.decodeResource(getResources(), borders[i]);
            arrayList.add(bit);
        }

        return mask;

    }

    /**
     * Shows a border stretched over the preview. Built-in positions load a drawable from the
     * border1 set, and higher positions decode a downloaded file from the same combined list used
     * for clip art.
     */
    @Override
    public void onChooseBorder(final int pos, final String category, final boolean isback) {

        clearCollageAndStuff();
        if (isback) {
            ivEffects.setSelected(false);
            popupEffect.dismissEffect();
        } else {
            isFramesVisible = true;
            isCollageMode = false;
            isMarquee = false;
            isStuffVisible = false;
            photoView.setVisibility(View.GONE);
            photosorterLayout.setVisibility(View.GONE);
            collageLinear.setVisibility(View.GONE);

            final ArrayList<String> mix_listbr = new ArrayList<String>();
            rlLoader.setModule(R.string.bordernframes);
            rlLoader.setSubModule(R.string.border1);
            rlLoader.loadResource();
            final int[] temp_arr = rlLoader.src_arr;
            for (int i = 0; i < temp_arr.length; i++) {
                mix_listbr.add(String.valueOf(temp_arr[i]));
            }
            mix_listbr.addAll(InnerEffectBorderPopup.getLListPack(2));

            if (pos < rlLoader.src_arr.length) {
                borderView.setImageDrawable(getResources().getDrawable(rlLoader.src_arr[pos]));
                borderView.setVisibility(View.VISIBLE);
                borderView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {

                // Positions past the built-ins index into mix_listbr, where downloaded paths
                // follow the stringified built-in ids.
                final Bitmap bm = BitmapFactory.decodeFile(mix_listbr.get(pos));
                final BitmapDrawable dr = new BitmapDrawable(bm);
                borderView.setImageDrawable(dr);
                borderView.setVisibility(View.VISIBLE);

                borderView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }

    /**
     * At most one of these is true, since each enhance callback sets its own flag and clears the
     * other two; takePicture checks Magix before HD and resets the flag it used after saving.
     */
    private boolean isEnhanceNormal = false;
    private boolean isEnhanceMagix = false;
    private boolean isEnhanceHD = false;

    @Override
    public void enhanceNormal() {

        isEnhanceNormal = true;
        isEnhanceMagix = false;
        isEnhanceHD = false;
    }

    @Override
    public void enhanceMagix() {
        isEnhanceMagix = true;
        isEnhanceNormal = false;
        isEnhanceHD = false;
    }

    @Override
    public void enhanceHD() {
        isEnhanceHD = true;
        isEnhanceNormal = false;
        isEnhanceMagix = false;
    }

    int[] borders = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5,
            R.drawable.frame6, R.drawable.frame7, R.drawable.frame8 };

    ArrayList<Bitmap> arrayList = new ArrayList<Bitmap>();

    /**
     * Selects a pose: the next capture goes down the marquee branch, and the pose drawable becomes
     * the PhotoView background that takePicture cuts out of the photo. pos must be 0 to 4 for the
     * five-entry array.
     */
    @Override
    public void onGirlClick(final int pos, final String type) {
        clearCollageAndStuff();

        isPose = true;
        isMarquee = true;
        isCollageMode = false;
        isFramesVisible = false;
        isStuffVisible = false;
        posePosition = pos;
        clothtype = type;
        photoView.setVisibility(View.VISIBLE);
        borderView.setVisibility(View.GONE);
        photosorterLayout.setVisibility(View.GONE);
        collageLinear.setVisibility(View.GONE);
        photoView.setBackground(getApplicationContext().getResources().getDrawable(imagegirl[pos]));

    }

    /**
     * Same as the girl pose, using the boys array.
     */
    @Override
    public void onBoyClick(final int pos, final String type) {
        clearCollageAndStuff();

        isPose = true;
        isMarquee = true;
        isCollageMode = false;
        isFramesVisible = false;
        isStuffVisible = false;
        posePosition = pos;
        clothtype = type;
        photoView.setVisibility(View.VISIBLE);
        borderView.setVisibility(View.GONE);
        photosorterLayout.setVisibility(View.GONE);
        collageLinear.setVisibility(View.GONE);
        photoView.setBackground(getApplicationContext().getResources().getDrawable(imageboys[pos]));
    }

    /**
     * Same as the girl pose, using the lady array.
     */
    @Override
    public void onLadyClick(final int pos, final String type) {
        clearCollageAndStuff();

        isPose = true;
        isMarquee = true;
        isCollageMode = false;
        isFramesVisible = false;
        isStuffVisible = false;
        clothtype = type;
        posePosition = pos;
        photoView.setVisibility(View.VISIBLE);
        borderView.setVisibility(View.GONE);
        photosorterLayout.setVisibility(View.GONE);
        collageLinear.setVisibility(View.GONE);
        photoView.setBackground(getApplicationContext().getResources().getDrawable(imagelady[pos]));
    }

    /**
     * Same as the girl pose, using the gents array.
     */
    @Override
    public void onGentsClick(final int pos, final String type) {
        clearCollageAndStuff();

        isPose = true;
        isMarquee = true;
        isCollageMode = false;
        isFramesVisible = false;
        isStuffVisible = false;
        photoView.setVisibility(View.VISIBLE);
        borderView.setVisibility(View.GONE);
        photosorterLayout.setVisibility(View.GONE);
        collageLinear.setVisibility(View.GONE);
        clothtype = type;
        posePosition = pos;
        photoView.setBackground(getApplicationContext().getResources().getDrawable(imagegents[pos]));
    }

    /**
     * Marks isCollage so the next onCreate starts with the collage hidden, and drops the captured
     * photos so a new collage starts empty.
     */
    @Override
    public void onBackPressed() {
        isCollage = true;
        finish();
        bit.clear();
        super.onBackPressed();

    }

    /**
     * Puts the capture frame background back to the camera background color when its animation
     * ends.
     */
    @Override
    public void onAnimationEnd() {
        frameCapture.setBackgroundColor(getResources().getColor(R.color.magix_camera_background));
    }

    /**
     * Index of the active collage layout; built-in layouts come first, and custom ones start at
     * the built-in count.
     */
    static int valuepass;

    private List<String> whiteBalances;

    int exposure;

    /**
     * Drops the captured collage photos and removes the clip art layer's views; the PhotoSortrView
     * object itself is kept for setView to re-add.
     */
    public void clearCollageAndStuff() {
        if (bit.size() > 0) {
            bit.clear();
        }
        if (photosorterLayout.getChildCount() > 0) {
            photosorterLayout.removeAllViews();
        }

    }

    /**
     * Records the chosen layout in the static valuepass.
     */
    public void valueenter(final int n) {
        valuepass = n;

    }

    /**
     * The camera is reopened before anything else because the flash reset at the end uses the
     * parameters field that setUpCamera fills. When a collage is being resumed, the grid for
     * valuepass is rebuilt and refilled from the static photos.
     */
    @Override
    protected void onResume() {

        super.onResume();
        if (isPopupVisible) {
            ivEffects.setSelected(false);
            isPopupVisible = false;

        }

        // Reopens the camera released in onPause and reattaches it to GPUImage.
        mCamera.onResume();

        if (isCollageResume) {

            isCollageResume = false;
            if (collageLinear != null && collageLinear.getChildCount() > 0) {
                collageLinear.removeAllViews();
            }
            isCollageMode = true;
            collargeRow.selfiedroplist.clear();

            // Built-in layouts come from BottomList; a higher valuepass selects from collagearray,
            // so that list must still hold the custom layouts.
            if (valuepass < BottomList.collage_thumb.length) {

                final ColageRect colageRect = BottomList.getColageRect(valuepass);
                final int row = colageRect.row;
                collageTable = (TableLayout) ViewSelfieFactory.addNewView(collargeRow, this, row, colageRect.column,
                        colageRect.weight, colageRect.subcolumn, getHeight() / row, 200, false);
                if (collageLinear != null && collageLinear.getChildCount() > 0) {
                    collageLinear.removeAllViews();
                }
            } else {
                final int n = valuepass - BottomList.collage_thumb.length;
                final ColageRectNew colageRect = collagearray.get(n);
                final int row = colageRect.row;
                collageTable = (TableLayout) ViewSelfieFactory.addNewView(collargeRow, this, row, colageRect.column,
                        colageRect.weight, colageRect.subcolumn, getHeight() / row, 200, false);
                if (collageLinear != null && collageLinear.getChildCount() > 0) {
                    collageLinear.removeAllViews();
                }
            }

            try {
                collageLinear.addView(collageTable);
                // Fills cells 0 to collageListLength - 2 from bit; a missing cell or photo throws
                // into the empty catch, which also skips making the grid visible.
                for (int i = 0; i < collageListLength - 1; i++) {
                    final Map<Integer, ImageView> list = collargeRow.selfiedroplist;
                    final ImageView imageView = list.get(i);
                    final Drawable d = new BitmapDrawable(getResources(), bit.get(i));
                    imageView.setImageDrawable(d);
                }
                collageLinear.setVisibility(View.VISIBLE);
                collageTable.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
        // Clears the grid and its table when a save was signalled, then resets the flag.
        if (isCollageResumeSave) {
            if (collageLinear != null && collageLinear.getChildCount() > 0) {
                collageLinear.removeAllViews();
                collageTable.removeAllViews();
            }
            isCollageResumeSave = false;
        }
        // Each resume starts with flash off: the shared parameters are set to "off", applied and
        // the preview restarted. Cameras without flash report a null mode and are skipped.
        if (parameters.getFlashMode() != null) {
            parameters.setFlashMode("off");
            ivFlash.setImageResource(R.drawable.flashoff);
            mCamera.mCameraInstance.setParameters(parameters);
            mCamera.mCameraInstance.startPreview();
        }
    }

    /**
     * The camera is released first so other apps can use it. A running countdown is cancelled and
     * its UI reset, and the Timer is replaced because a cancelled one cannot schedule the next
     * countdown.
     */
    @Override
    protected void onPause() {
        mCamera.onPause();
        super.onPause();
        if (isTimerOn) {

            timerCounter = 0;
            timerTimer.cancel();
            timerTextView.setText("");
            ivEffects.setSelected(false);
            enableAllViews();
            timerframelayout.setVisibility(View.GONE);
            isTimerOn = false;
            timerTimer = new Timer();
        }
    }

    /**
     * Re-enables the toolbar but leaves the shutter button alone, so an auto-shoot run keeps it
     * disabled between chained captures.
     */
    private void enableAllViewsForCollage() {
        surfaceView.setEnabled(true);
        bottomRelativeLayout.setEnabled(true);
        ivModes.setEnabled(true);
        ivLight.setEnabled(true);
        ivEnhance.setEnabled(true);
        ivEffects.setEnabled(true);
        threePairImagesLayout.setVisibility(View.GONE);
        threePairImagesLayout.setEnabled(true);
    }

    /**
     * Same as enableAllViewsForCollage but also re-enables the shutter button.
     */
    private void enableAllViews() {
        surfaceView.setEnabled(true);
        bottomRelativeLayout.setEnabled(true);
        ivModes.setEnabled(true);
        ivLight.setEnabled(true);
        ivCamera.setEnabled(true);
        ivEnhance.setEnabled(true);
        ivEffects.setEnabled(true);
        threePairImagesLayout.setVisibility(View.GONE);
        threePairImagesLayout.setEnabled(true);
    }

    /**
     * Disables the toolbar and closes all four popups, leaving the shutter button as it is.
     */
    private void dismissAllViewsForCollage() {
        bottomRelativeLayout.setEnabled(false);
        ivModes.setEnabled(false);
        ivLight.setEnabled(false);
        ivEnhance.setEnabled(false);
        ivEffects.setEnabled(false);
        popupmode.dismissMode();
        popuplight.dismissLight();
        popupEnhance.dismissEnhance();
        popupEffect.dismissEffect();
        threePairImagesLayout.setVisibility(View.GONE);
        threePairImagesLayout.setEnabled(false);

    }

    /**
     * Same as dismissAllViewsForCollage but also disables the shutter button, as needed while the
     * self-timer counts down.
     */
    private void dismissAllViews() {
        bottomRelativeLayout.setEnabled(false);
        ivModes.setEnabled(false);
        ivLight.setEnabled(false);
        ivCamera.setEnabled(false);
        ivEnhance.setEnabled(false);
        ivEffects.setEnabled(false);
        popupmode.dismissMode();
        popuplight.dismissLight();
        popupEnhance.dismissEnhance();
        popupEffect.dismissEffect();
        threePairImagesLayout.setVisibility(View.GONE);
        threePairImagesLayout.setEnabled(false);

    }

    /**
     * Dispatches toolbar clicks by view id; the mode, light, enhance and effects buttons toggle
     * their popup and log an analytics event.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            // The thumbnail opens the last saved image in a viewer. The image is decoded first
            // only to check that it can still be read. A null savedUri, a deleted file or any
            // other failure shows the same toast.
            case R.id.camera_thumb:

                try {
                    InputStream ios=getContentResolver().openInputStream(savedUri);
                    Bitmap bitmap=BitmapFactory.decodeStream(ios);
                    if (bitmap!=null){
                        startActivity(new Intent(Intent.ACTION_VIEW, this.savedUri));
                    }else {
                        Toast.makeText(getApplicationContext(), "Image Does Not Exist", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Image Does Not Exist", Toast.LENGTH_SHORT).show();
                }

                break;
            // The switch button stays disabled until setUpCamera re-enables it. Zoom is reset to 0
            // and the flash icon shows off, because the newly opened camera starts without them.
            case R.id.ivSwitchCamera:
                ivSwitchCamera.setEnabled(false);
                ivModes.setSelected(false);
                popupmode.dismissMode();
                bar.setProgress(0);
                ivFlash.setImageResource(R.drawable.flashoff);
                mCamera.switchCamera();

                params = mCamera.mCameraInstance.getParameters();
                size = params.getPreviewSize();
                params.setPictureSize(size.width, size.height);
                // isSecondaryCamera flips on each switch; the zoom bar is hidden on the odd
                // switches and shown again on the even ones.
                if (isSecondaryCamera) {
                    Toast.makeText(this, "Tap Focus Enabled", Toast.LENGTH_SHORT).show();

                    bar.setVisibility(View.VISIBLE);
                    ivSwitchCamera.setSelected(false);
                    isSecondaryCamera = false;
                } else {
                    Toast.makeText(this, "Tap Focus Disabled", Toast.LENGTH_SHORT).show();
                    bar.setVisibility(View.GONE);
                    ivSwitchCamera.setSelected(true);
                    isSecondaryCamera = true;

                }

                break;
            // Toggles the shared parameters between "off" and "on", applies them and restarts the
            // preview; a camera with no flash reports null and nothing changes except isFlashOn.
            case R.id.ivFlash:
                bar.setProgress(0);
                isFlashOn = true;

                if (parameters.getFlashMode() != null) {
                    if (parameters.getFlashMode().equals("off")) {
                        parameters.setFlashMode("on");
                        ivFlash.setImageResource(R.drawable.flashon);
                    } else {
                        parameters.setFlashMode("off");
                        ivFlash.setImageResource(R.drawable.flashoff);
                    }
                    mCamera.mCameraInstance.setParameters(parameters);
                    mCamera.mCameraInstance.startPreview();
                }
                break;
            case R.id.ivModes:
                // Camera id 1 only gets a toast; the modes popup opens only for camera 0.
                if (mCamera.mCurrentCameraId == 1) {
                    Toast.makeText(this, "No Mode Support", Toast.LENGTH_SHORT).show();
                } else {
                    if (popupmode.isModeVisible) {
                        popupmode.dismissMode();
                        ivModes.setSelected(false);
                    } else {
                        cleanup();
                        ivModes.setSelected(true);
                        popupmode.showHorizontalWindow(bottomRelativeLayout);
                        frameCapture.removeAllViews();
                        frameCapture.addView(ivCamera);
                        captureFrameLayout.bringToFront();
                        captureFrameLayout.invalidate();

                    }
                    ivCamera.setImageResource(R.drawable.captureselector);
                }
                AppAnalytics.sendSingleLogEventNew("Camera Info", "Click", "Modes");
                break;
            case R.id.ivLight:
                if (popuplight.isLightVisible) {
                    popuplight.dismissLight();
                    ivLight.setSelected(false);
                } else {
                    cleanup();
                    ivLight.setSelected(true);
                    popuplight.showHorizontalWindow(bottomRelativeLayout);
                }
                AppAnalytics.sendSingleLogEventNew("Camera Info", "Click", "Light");
                break;
            // The shutter button is disabled until the capture callback or a save callback enables
            // it again, which blocks a second capture while one is in progress.
            case R.id.ivCamera:
                ivCamera.setEnabled(false);
                takePicture();
                break;
            case R.id.ivEnhance:
                if (popupEnhance.isEnhanceVisible) {
                    popupEnhance.dismissEnhance();
                    ivEnhance.setSelected(false);
                } else {
                    cleanup();
                    ivEnhance.setSelected(true);
                    popupEnhance.showHorizontalWindow(bottomRelativeLayout);
                }
                AppAnalytics.sendSingleLogEventNew("Camera Info", "Click", "Enhance");
                break;
            case R.id.ivEffects:
                if (popupEffect.isEffectVisible) {
                    popupEffect.dismissEffect();
                    ivEffects.setSelected(false);
                } else {
                    cleanup();
                    ivEffects.setSelected(true);
                    popupEffect.showHorizontalWindow(bottomRelativeLayout);
                }
                AppAnalytics.sendSingleLogEventNew("Camera Info", "Click", "Effects");
                break;

            default:
                break;
        }
    }

    /**
     * Vibrates for 100 ms, sets the picture size to the preview size and a rotation of 90, then
     * captures a JPEG. The callback writes and decodes the shot and routes it by the mode flags.
     * Any exception before the capture starts is printed to standard output.
     */
    private void takePicture() {
        try {
            final Vibrator vibe = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibe.vibrate(100);

            params = mCamera.mCameraInstance.getParameters();
            size = params.getPreviewSize();
            params.setPictureSize(size.width, size.height);
            // setRotation asks the camera to rotate the JPEG 90 degrees to match the portrait
            // display.
            params.setRotation(90);

            mCamera.mCameraInstance.setParameters(params);

            // Only the JPEG callback is given; the raw callback is null.
            mCamera.mCameraInstance.takePicture(shutterCallback, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, final Camera camera) {
                    // The camera is reopened right after the shot, which restarts the preview and
                    // reconnects GPUImage, because the preview stops after takePicture.
                    mCamera.onPause();
                    mCamera.onResume();

                    // The JPEG bytes go to the fixed IMG.jpg file and are decoded back from it; if
                    // the file cannot be created, the callback returns and nothing further happens
                    // for this shot.
                    final File pictureFile = getOutputMediaFile(MEDIA_TYPE_IMAGE);

                    if (pictureFile == null) {
                        Log.d("ASDF", "Error creating media file, check storage permissions");
                        return;
                    }

                    try {
                        final FileOutputStream fos = new FileOutputStream(pictureFile);

                        fos.write(data);
                        fos.close();
                    } catch (final FileNotFoundException e) {
                        Log.d("ASDF", "File not found: " + e.getMessage());
                    } catch (final IOException e) {
                        Log.d("ASDF", "Error accessing file: " + e.getMessage());
                    }
                    bitmap = MyUtils.decodeFile(new File(pictureFile.getAbsolutePath()));
                    previewImage.setVisibility(View.GONE);
                    ivModes.setEnabled(true);

                    // Hides the countdown text once the self-timer has run out.
                    if (timerCounter == 0) {
                        timerTextView.setVisibility(View.GONE);
                    }

                    // Collage branch: the photo fills the next empty cell, whose index equals the
                    // number of photos so far. The front camera's photo is turned 180 degrees
                    // first.
                    if (isCollageMode) {
                        isMarquee = false;
                        isFramesVisible = false;
                        isStuffVisible = false;
                        photoView.setVisibility(View.GONE);
                        borderView.setVisibility(View.GONE);
                        photosorterLayout.setVisibility(View.GONE);
                        collageLinear.setVisibility(View.VISIBLE);
                        if (collargeRow.selfiedroplist != null) {
                            final Map<Integer, ImageView> list = collargeRow.selfiedroplist;

                            if (mCamera.mCurrentCameraId == 1) {
                                final Matrix matrix = new Matrix();
                                matrix.postRotate(180);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                        matrix, true);
                                // Example: with 2 photos in bit, this shot goes into cell 2 and
                                // becomes bit[2].
                                final ImageView imageView = list.get(bit.size());
                                final Drawable d = new BitmapDrawable(getResources(), bitmap);
                                imageView.setImageDrawable(d);
                                bit.add(bitmap);
                            } else {

                                final ImageView imageView = list.get(bit.size());
                                final Drawable d = new BitmapDrawable(getResources(), bitmap);
                                imageView.setImageDrawable(d);
                                bit.add(bitmap);
                            }

                            // When the number of photos equals the number of cells, the grid is
                            // complete. Example: the fourth shot into a 4-cell grid hands off to
                            // SelfieCollageActivity with valuepass as the layout position.
                            if (collargeRow.selfiedroplist.size() == bit.size()) {
                                System.out.println("<<<:: droplist == bit");

                                isCollageMode = false;

                                final Intent intent = new Intent(MySelfie.this, SelfieCollageActivity.class);
                                collageListLength = bit.size();
                                intent.putExtra("passposition", valuepass);

                                if (isAutoshoot) {
                                    isAutoshoot = false;
                                    isFlashOn = false;
                                }
                                finish();
                                startActivity(intent);
                            } else {
                                // Auto-shoot: if the flash was switched on it is forced to "on"
                                // again (the camera was just reopened) and the flash button is
                                // hidden. The next capture is then posted 3 seconds later, and the
                                // loop body runs once.
                                if (isAutoshoot) {
                                    for (int i = 1; i <= 1; i++) {
                                        if (parameters.getFlashMode() != null) {
                                            if (isFlashOn) {
                                                parameters.setFlashMode("on");
                                                ivFlash.setVisibility(View.GONE);
                                                mCamera.mCameraInstance.setParameters(parameters);
                                            }
                                        }
                                        mHandler.postDelayed(runnable, 3000);
                                    }
                                } else {
                                    // Manual collage capture: the flash is restored to "on" for
                                    // the next shot when the user had switched it on.
                                    if (parameters.getFlashMode() != null) {
                                        if (isFlashOn) {
                                            parameters.setFlashMode("on");
                                            ivFlash.setImageResource(R.drawable.flashon);
                                            mCamera.mCameraInstance.setParameters(parameters);
                                        }
                                    }
                                }
                            }
                        }
                        ivCamera.setEnabled(true);
                    } else if (isMarquee) {
                        if (mCamera.mCurrentCameraId == 1) {
                            final Matrix matrix = new Matrix();
                            matrix.postRotate(180);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                                    true);
                        }
                        // The PhotoView's drawing cache holds the pose drawable set as its
                        // background, which serves as the cut-out mask.
                        photoView.buildDrawingCache();
                        marquee = getMarqueBitmap(bitmap, photoView.getDrawingCache());
                        continerBitmap = marquee;
                        previewImage.setImageBitmap(continerBitmap);
                        previewImage.setVisibility(View.VISIBLE);
                        final Intent intent = new Intent(MySelfie.this, Marquee.class);
                        if (mCamera.mCurrentCameraId == 1) {
                            intent.putExtra("cameraid", "1");
                        } else {
                            intent.putExtra("cameraid", "0");
                        }

                        // Pose details are added only after a pose was chosen, since clothtype
                        // stays null until then.
                        if (clothtype != null) {
                            intent.putExtra("clothtype", clothtype);
                            intent.putExtra("posePosition", posePosition);
                        }

                        finish();
                        startActivity(intent);
                        ivCamera.setEnabled(true);
                    } else if (isEnhanceMagix) {
                        continerBitmap = getMergedBitmap(bitmap, container.getDrawingCache());

                        // The merged bitmap is screenWidth x screenHeight, so this createBitmap
                        // covers it completely while turning it 180 degrees for the front camera.
                        if (mCamera.mCurrentCameraId == 1) {
                            final Matrix matrix = new Matrix();
                            matrix.postRotate(180);
                            final Bitmap temp = Bitmap.createBitmap(continerBitmap, 0, 0, screenWidth, screenHeight,
                                    matrix, true);
                            previewImage.setImageBitmap(temp);
                            previewImage.setVisibility(View.VISIBLE);
                            // When saving finishes, the callback stores the uri for the thumbnail
                            // click, re-enables the shutter button and asks UpdateGallery to
                            // register the file.
                            mGPUImage.saveToPictures(temp, "PhotoMagix", System.currentTimeMillis() + ".jpg",
                                    "Magix", new GPUImage.OnPictureSavedListener() {

                                        @Override
                                        public void onPictureSaved(final Uri uri) {
                                            savedUri = uri;
                                            MySelfie.this.passedUri=uri.toString();
                                            ivCamera.setEnabled(true);
                                            new UpdateGallery().updateGalleryData(uri, MySelfie.this);
                                        }
                                    });
                        } else {
                            previewImage.setImageBitmap(continerBitmap);
                            previewImage.setVisibility(View.VISIBLE);

                            mGPUImage.saveToPictures(continerBitmap, "PhotoMagix", System.currentTimeMillis() + ".jpg",
                                    "Magix", new GPUImage.OnPictureSavedListener() {

                                        @Override
                                        public void onPictureSaved(final Uri uri) {
                                            savedUri = uri;
                                            ivCamera.setEnabled(true);
                                            new UpdateGallery().updateGalleryData(uri, MySelfie.this);
                                        }
                                    });
                        }
                        // Records the mode label and clears the flag, so the next capture goes
                        // down the normal branch unless Magix is chosen again.
                        enhance="Magix";
                        isEnhanceMagix = false;
                    } else if (isEnhanceHD) {
                        continerBitmap = getMergedBitmap(bitmap, container.getDrawingCache());

                        if (mCamera.mCurrentCameraId == 1) {
                            final Matrix matrix = new Matrix();
                            matrix.postRotate(180);
                            final Bitmap temp = Bitmap.createBitmap(continerBitmap, 0, 0, screenWidth, screenHeight,
                                    matrix, true);
                            previewImage.setImageBitmap(temp);
                            previewImage.setVisibility(View.VISIBLE);
                            mGPUImage.saveToPictures(temp, "PhotoMagix", System.currentTimeMillis() + ".jpg",
                                    "HD", new GPUImage.OnPictureSavedListener() {

                                        @Override
                                        public void onPictureSaved(final Uri uri) {
                                            savedUri = uri;
                                            MySelfie.this.passedUri=uri.toString();
                                            System.out.println("<<<::uri "+uri);
                                            System.out.println("<<<::passeduri "+MySelfie.this.passedUri);
                                            ivCamera.setEnabled(true);
                                            new UpdateGallery().updateGalleryData(uri, MySelfie.this);
                                        }
                                    });
                        } else {
                            previewImage.setImageBitmap(continerBitmap);
                            previewImage.setVisibility(View.VISIBLE);

                            mGPUImage.saveToPictures(continerBitmap, "PhotoMagix", System.currentTimeMillis() + ".jpg",
                                    "HD", new GPUImage.OnPictureSavedListener() {

                                        @Override
                                        public void onPictureSaved(final Uri uri) {
                                            savedUri = uri;
                                            ivCamera.setEnabled(true);

                                            new UpdateGallery().updateGalleryData(uri, MySelfie.this);
                                        }
                                    });
                        }
                        enhance="HD";
                        isEnhanceHD = false;
                    } else {
                        container.buildDrawingCache();
                        continerBitmap = getMergedBitmap(bitmap, container.getDrawingCache());

                        if (mCamera.mCurrentCameraId == 1) {
                            final Matrix matrix = new Matrix();
                            matrix.postRotate(180);
                            final Bitmap temp = Bitmap.createBitmap(continerBitmap, 0, 0, screenWidth, screenHeight,
                                    matrix, true);
                            previewImage.setImageBitmap(temp);
                            previewImage.setVisibility(View.VISIBLE);
                            mGPUImage.saveToPictures(temp, "PhotoMagix", System.currentTimeMillis() + ".jpg",
                                    "Normal", new GPUImage.OnPictureSavedListener() {

                                        @Override
                                        public void onPictureSaved(final Uri uri) {
                                            savedUri = uri;
                                            MySelfie.this.passedUri=uri.toString();
                                            System.out.println("<<<::uri "+uri);
                                            System.out.println("<<<::passeduri "+MySelfie.this.passedUri);
                                            ivCamera.setEnabled(true);

                                            new UpdateGallery().updateGalleryData(uri, MySelfie.this);

                                        }
                                    });

                        } else {

                            System.out.println("<<<:: saveImge");
                            previewImage.setImageBitmap(continerBitmap);
                            previewImage.setVisibility(View.VISIBLE);
                            mGPUImage.saveToPictures(continerBitmap, "PhotoMagix", System.currentTimeMillis() + ".jpg",
                                    "Normal", new GPUImage.OnPictureSavedListener() {

                                        @Override
                                        public void onPictureSaved(final Uri uri) {
                                            savedUri = uri;
                                            MySelfie.this.passedUri=uri.toString();
                                            ivCamera.setEnabled(true);
                                        }
                                    });
                        }
                        enhance="Normal";
                        isEnhanceNormal = false;
                    }

                }
            });
        } catch (final Exception e) {
            System.out.println("<<<::Exception::takePicture "+e);
        }

    }

    /**
     * Request SPEECHTOTEXT stores the recognizer's result strings in text when the result is OK
     * and data is present.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SPEECHTOTEXT:
                if (resultCode == RESULT_OK && null != data) {

                    text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    for (int i = 0; i < text.size(); i++) {
                    }
                }
                break;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
    }

    @Override
    public void onRawPictureTaken(final byte[] data, final Camera camera) {
    }

    @Override
    public void onShutter() {
    }

    /**
     * Writes the JPEG bytes to a file named by the current milliseconds in the external storage
     * root; write errors only print a stack trace.
     */
    @Override
    public void onJpegPictureTaken(final byte[] data, final Camera camera) {
        try {
            final FileOutputStream outStream = new FileOutputStream(String.format("/sdcard/%d.jpg",
                    System.currentTimeMillis()));
            outStream.write(data);
            outStream.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a 3gp file path named by the current milliseconds.
     */
    @Override
    public String onGetVideoFilename() {
        final String filename = String.format("/sdcard/%d.3gp", System.currentTimeMillis());
        return filename;
    }

    /**
     * Replaces the GPUImage filter only when none is set yet or the new filter is of a different
     * class; choosing the same class again keeps the current filter and its adjuster.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null || filter != null && !mFilter.getClass().equals(filter.getClass())) {
            mFilter = filter;
            mGPUImage.setFilter(mFilter);
            mFilterAdjuster = new mig.app.photomagix.effects.color_effect.GPUImageFilterTools.FilterAdjuster(mFilter);
        }
    }

    /**
     * Forwards slider movement to the adjuster of the current filter, if one has been set.
     */
    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (mFilterAdjuster != null) {
            mFilterAdjuster.adjust(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }

    /**
     * Stores the listener for whistle detection signals.
     */
    public void setOnSignalsDetectedListener(final OnSignalsDetectedListener listener) {
        onSignalsDetectedListener = listener;
    }

    /**
     * A detected whistle triggers a capture, the same as pressing the shutter.
     */
    @Override
    public void onWhistleDetected() {
        takePicture();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each touch event flips the pair-images strip between visible and invisible using flag. On
     * ACTION_DOWN with camera 0, a 100 px square around the touch becomes a focus and metering
     * area, and its outline is shown for one second. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (flag) {
            threePairImagesLayout.setVisibility(View.INVISIBLE);
            flag = false;

        } else {
            threePairImagesLayout.setVisibility(View.VISIBLE);
            flag = true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Tap-to-focus is done only for camera 0, matching the "Tap Focus Disabled" toast
                // shown after a switch.
                if (mCamera.mCurrentCameraId == 0) {
                    drawingViewSet = true;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        final float x = event.getX();
                        final float y = event.getY();
                        final float touchMajor = 100;
                        final float touchMinor = 100;
                        final Rect touchRect = new Rect((int) (x - touchMajor / 2), (int) (y - touchMinor / 2),
                                (int) (x + touchMajor / 2), (int) (y + touchMinor / 2));
                        // Map the touch area into the camera's -1000..1000 focus coordinate space; with the preview
                        // turned 90 degrees, the sensor's x runs down the screen and its y from right to left
                        final Rect targetFocusRect = new Rect(touchRect.top * 2000 / screenHeight - 1000,
                                1000 - touchRect.right * 2000 / screenWidth, touchRect.bottom * 2000 / screenHeight - 1000,
                                1000 - touchRect.left * 2000 / screenWidth);
                        // Example on a 1080 x 1920 screen: a touch at (540, 960) gives touchRect
                        // (490, 910, 590, 1010) and focus rect (-53, -92, 52, 93). A touch within
                        // 50 px of an edge gives values beyond ±1000, which the camera refuses
                        // inside doTouchFocus's catch.
                        mCamera.doTouchFocus(targetFocusRect);
                        if (drawingViewSet) {
                            drawingView.setHaveTouch(true, touchRect);
                            drawingView.invalidate();
                            final Handler handler = new Handler();
                            // After one second the drawn square is cleared and drawingViewSet
                            // reset, so the outline only briefly shows where focus was requested.
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    drawingView.setHaveTouch(false, new Rect(0, 0, 0, 0));
                                    drawingView.invalidate();
                                    drawingViewSet = false;
                                }
                            }, 1000);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void saveCameraImage(final String path, final Bitmap b, final int quality) {
        try {
            final File temp = new File(path);
            final FileOutputStream fileOutputStream = new FileOutputStream(temp);
            @SuppressWarnings("unused")
            final
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            final Bitmap out = b;
            out.compress(Bitmap.CompressFormat.PNG, quality, fileOutputStream);

        } catch (final Exception e) {

        }
    }

    /**
     * Self-timer Timer; onTimerClick schedules MyTimerTas on it, and onPause cancels and replaces
     * it.
     */
    Timer timerTimer;

    /**
     * Merges the capture with an overlay: both are scaled to screen size with CROP, the photo is
     * copied into a new screen-sized bitmap, and the overlay is drawn on top with a default paint,
     * so opaque overlay pixels cover the photo. If any step throws, the method returns bmOverlay
     * as it stood, which is null when the failure comes before it is created.
     */
    private Bitmap getMergedBitmap(Bitmap source, Bitmap mask) {
        int widthsrc = 0, widthmask = 0;
        int heightsrc = 0, heightmask = 0;
        @SuppressWarnings("unused")
        int c = 0, ct = 0;

        Bitmap red = null;
        Bitmap bmOverlay = null;
        Bitmap bitmap;
        boolean flag;
        try {
            widthsrc = source.getWidth();
            widthmask = mask.getWidth();
            flag = widthsrc > widthmask;

            c = flag ? widthsrc : widthmask;

            heightsrc = source.getHeight();
            heightmask = mask.getHeight();
            flag = heightsrc > heightmask;
            ct = flag ? heightsrc : heightmask;

            bitmap = jp.co.cyberagent.android.gpuimage.ScalingUtilities.createScaledBitmap(source, screenWidth,
                    screenHeight, jp.co.cyberagent.android.gpuimage.ScalingUtilities.ScalingLogic.CROP);

            red = bitmap;

            Bitmap bitmap1 = jp.co.cyberagent.android.gpuimage.ScalingUtilities.createScaledBitmap(mask, screenWidth,
                    screenHeight, jp.co.cyberagent.android.gpuimage.ScalingUtilities.ScalingLogic.CROP);

            // createScaledBitmap provides a separate screen-sized bitmap for the Canvas to draw
            // on, so the overlay is painted onto this copy.
            bmOverlay = Bitmap.createScaledBitmap(red, screenWidth, screenHeight, false);
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(bitmap1, 0, 0, null);

        } catch (Exception ignored) {

        }
        return bmOverlay;
    }

    /**
     * Same scaling as getMergedBitmap, but the mask is drawn with DST_OUT, which removes photo
     * pixels where the mask is opaque. A fully opaque mask pixel makes the result transparent, a
     * transparent one leaves the photo pixel unchanged, and half alpha halves the photo's alpha.
     */
    private Bitmap getMarqueBitmap(Bitmap source, Bitmap mask) {
        int widthsrc = 0, widthmask = 0;
        int heightsrc = 0, heightmask = 0;
        @SuppressWarnings("unused")
        int c = 0, ct = 0;

        Bitmap red = null;
        Bitmap bmOverlay = null;
        Bitmap bitmap;
        boolean flag;
        try {
            widthsrc = source.getWidth();
            widthmask = mask.getWidth();
            flag = widthsrc > widthmask;

            c = flag ? widthsrc : widthmask;

            heightsrc = source.getHeight();
            heightmask = mask.getHeight();
            flag = heightsrc > heightmask;
            ct = flag ? heightsrc : heightmask;

            bitmap = jp.co.cyberagent.android.gpuimage.ScalingUtilities.createScaledBitmap(source, screenWidth,
                    screenHeight, jp.co.cyberagent.android.gpuimage.ScalingUtilities.ScalingLogic.CROP);

            red = bitmap;

            Bitmap bitmap1 = jp.co.cyberagent.android.gpuimage.ScalingUtilities.createScaledBitmap(mask, screenWidth,
                    screenHeight, jp.co.cyberagent.android.gpuimage.ScalingUtilities.ScalingLogic.CROP);

            bmOverlay = Bitmap.createScaledBitmap(red, screenWidth, screenHeight, false);
            Canvas canvas = new Canvas(bmOverlay);

            // Cut the pose outline out of the captured photo
            Paint paint = new Paint();
            // DST_OUT keeps the destination scaled by (1 - source alpha), so the pose drawable's
            // shape becomes a transparent hole in the photo.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(bitmap1, 0, 0, paint);

        } catch (Exception ignored) {

        }
        return bmOverlay;
    }

    /**
     * Fixed 150 px total grid height; callers divide it by the layout's row count to get each
     * row's height.
     */
    private int getHeight() {
        return 150;
    }

    /**
     * Visibility state for the pair-images strip, flipped by every call to onTouch.
     */
    private boolean flag = false;

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            counter--;
            if (counter >= 0) {
                // Update the countdown display
                handler.sendEmptyMessage(0);
            }
            if (counter == 0) {
                handler.sendEmptyMessage(1);
                // Capture Image Here
                takePicture();

            }
        }
    }

    /**
     * Self-timer tick, run on the Timer's thread once a second. Display updates go through the
     * handler so views are changed on the main thread. At zero it ends the countdown UI, captures
     * and cancels itself.
     */
    class MyTimerTas extends TimerTask {

        @Override
        public void run() {
            // Example: starting from 3, ticks give 2 and 1 (shown), then 0, where message 0 is
            // ignored because the handler only shows positive values, and the capture runs.
            timerCounter--;
            if (timerCounter >= 0) {
                // Update the countdown display
                System.out.print("<<<<<<<<<<OnChoose:MyTask0");
                handler.sendEmptyMessage(0);

            }
            if (timerCounter == 0) {

                handler.sendEmptyMessage(1);
                // Capture Image Here
                System.out.print("<<<<<<<<<<OnChoose:Border1");
                takePicture();
                // Cancelling the task stops further ticks; the Timer itself stays usable for the
                // next countdown.
                cancel();

            }
        }
    }

    /**
     * Created on the main thread when the activity is built, so messages run there. Message 0
     * shows the remaining seconds, 1 ends the countdown and re-enables the toolbar, and 2 closes
     * the open popups.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    // Zero is not shown, so the display goes from 1 straight to hidden when the
                    // countdown ends.
                    if (timerCounter > 0) {
                        timerTextView.setText(timerCounter + "");
                    }

                    break;
                case 1:
                    isTimerOn = false;
                    timerframelayout.setVisibility(View.GONE);
                    enableAllViewsForCollage();
                    break;
                case 2:
                    cleanup();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Hides the add button in every cell of the current grid, because the cells are filled from
     * camera captures; it reads cells by keys 0 to size - 1, so the factory's map must use those
     * keys.
     */
    public void removeImageAddButton() {

        for (int i = 0; i < collargeRow.selfiedroplist.size(); i++) {
            // Each cell's tag is the SelfieCollageRow.ViewHolder that holds its add button.
            final SelfieCollageRow.ViewHolder viHolder = (SelfieCollageRow.ViewHolder) collargeRow.selfiedroplist
                    .get(i).getTag();
            viHolder.add_button.setVisibility(View.GONE);

        }

    }

}
