/*
 * Mirrors the current image horizontally or vertically and animates the change in a FlipImageView.
 * A LoadImage task fills the front drawable: it passes 15 if an edited path exists and 12
 * otherwise. Each flip request first calls flipImage(int), which builds a mirrored copy of the
 * view's current bitmap and stores it on one face of the view, chosen by isFlipped(). It then sets
 * a 500 ms accelerate-decelerate animation and calls toggleFlip. Through HeaderMaster.Action,
 * apply() saves the view's drawing cache via HeaderMaster and then frees that cache.
 */
package mig.app.photomagix.editing.flip;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;

import java.io.FileNotFoundException;

import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.editing.misc.FlipImageView;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;

public class Flip_Activity extends Activity implements HeaderMaster.Action {
    /**
     * Dialog id that onCreateDialog maps to a ProgressHUD.
     */
    private static final int DIALOG_PROGRESS = 1;
    private Bitmap mBitmap;
    private ImageButton flip_hor_ImageButton, flip_ver_ImageButton;
    private TextView flip_hozTextView, rotate_verTextView;
    private HeaderMaster headerMaster;

    /* Flip Variables */
    private FlipImageView mFlipImageView;
    /**
     * Flip codes for flipImage(int); any value other than VERTICLE is treated as horizontal.
     */
    private static final int VERTICLE = 1;
    private static final int HORIZONTAL = 2;
    public static boolean isSaved = false;

    private int mDegreesRotated = 0;

    /* use Async Task to load the image */
    private LoadImage loadImage = new LoadImage(this, new LoadImage.ImageLoadCallback() {

        @Override
        public void onLoadFailed(String message) {
            System.out.println(">>" + message);
        }

        @Override
        public void onLoadComplete(Bitmap bitmap) {
            mFlipImageView.setDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    });

    /**
     * Shared by all instances; the handlers here use only index 2, the accelerate-decelerate
     * curve.
     */
    private static final Interpolator[] fInterpolators = {
            /* Deceleration */
            new DecelerateInterpolator(),

            /* Acceleration */
            new AccelerateInterpolator(),

            /**
             * Acceleration, followed by deceleration (the default Interpolator)
             */
            new AccelerateDecelerateInterpolator(),

            /* Elastic bounce off the finish */
            new BounceInterpolator(),

            /**
             * Similar to AccelerateInterpolator, but does a little bit of
             * overshoot (backwards acceleration) first
             */
            new OvershootInterpolator(),

            /* Gravitate toward the end, do a little overshoot, then bounce */

            new AnticipateOvershootInterpolator() };

    /**
     * Holds the last ProgressHUD built by onCreateDialog.
     */
    public ProgressHUD dialog = null;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate but still before setContentView, which is the order Android
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.editing_flip);
        headerMaster = new HeaderMaster(this);

        mFlipImageView = (FlipImageView) findViewById(R.id.imageview_flip);
        // Enables a high-quality drawing cache; apply() sets the same flags again before it reads
        // the cache.
        mFlipImageView.buildDrawingCache();
        mFlipImageView.setDrawingCacheEnabled(true);
        mFlipImageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        TextView txtView = (TextView) findViewById(R.id.name_of_effect);
        txtView.setText(getResources().getString(R.string.flip));

        flip_hor_ImageButton = (ImageButton) findViewById(R.id.imageButton_flip_horiz);
        flip_ver_ImageButton = (ImageButton) findViewById(R.id.imageButton_flip_verticle);
        flip_hozTextView = (TextView) findViewById(R.id.textView_crop_free);
        rotate_verTextView = (TextView) findViewById(R.id.textView_crop_shape);

        // On press, the horizontal button and its label are highlighted; on release, they are
        // reset and a horizontal flip runs. Returning true consumes the whole gesture, which is
        // what lets ACTION_UP reach this listener.
        findViewById(R.id.rotate_clockwise).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    flip_hor_ImageButton.setPressed(true);
                    flip_hozTextView.setTextColor(getResources().getColor(R.color.blue));
                    break;
                case MotionEvent.ACTION_UP:
                    flip_hor_ImageButton.setPressed(false);
                    flip_hozTextView.setTextColor(getResources().getColor(R.color.white));
                    flipImage(HORIZONTAL);
                    mFlipImageView.setRotationXEnabled(true);
                    mFlipImageView.setInterpolator(fInterpolators[2]);
                    mFlipImageView.setDuration(500);
                    mFlipImageView.toggleFlip();
                    break;

                default:

                    break;
                }
                return true;
            }
        });

        // Same press-and-release handling as above, but for the vertical button, label and flip.
        findViewById(R.id.rotate_anticlockwise).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    flip_ver_ImageButton.setPressed(true);
                    rotate_verTextView.setTextColor(getResources().getColor(R.color.blue));
                    break;
                case MotionEvent.ACTION_UP:
                    flip_ver_ImageButton.setPressed(false);
                    rotate_verTextView.setTextColor(getResources().getColor(R.color.white));
                    flipImage(VERTICLE);
                    mFlipImageView.setInterpolator(fInterpolators[2]);
                    mFlipImageView.setRotationZEnabled(true);
                    mFlipImageView.setDuration(500);
                    mFlipImageView.toggleFlip();
                    break;

                default:

                    break;
                }
                return true;
            }
        });

        // 15 loads the edited image, 12 the original one
        loadImage.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * preScale(-1,1) mirrors left to right and preScale(1,-1) mirrors top to bottom. For example,
     * in a 400-pixel-wide bitmap, a horizontal mirror moves the pixel at x=0 to x=399. The current
     * drawable must be a BitmapDrawable, or the cast throws.
     */
    public void flipImage(int flipType) {
        Matrix matrix = new Matrix();
        if (flipType == VERTICLE) {
            matrix.preScale(1.0f, -1.0f);
        } else {
            matrix.preScale(-1.0f, 1.0f);
        }

        mBitmap = ((BitmapDrawable) mFlipImageView.getDrawable()).getBitmap();
        // Creates a new bitmap of the same size with the matrix applied and filtering on; the
        // source bitmap is left as it was.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        // The mirrored copy goes to the face opposite the current flip state: the front drawable
        // when flipped, the flipped drawable otherwise. The caller then calls toggleFlip to switch
        // state.
        if (mFlipImageView.isFlipped()) {
            mFlipImageView.setDrawable(new BitmapDrawable(getResources(), mBitmap));
        } else {
            mFlipImageView.setFlippedDrawable(new BitmapDrawable(getResources(), mBitmap)); // this
            // is
            // going
            // to
            // be
            // our
            // flipped
            // drawable
        }
        mFlipImageView.setAdjustViewBounds(true);
        mFlipImageView.invalidate();
    }

    /**
     * Marks one of the two buttons as chosen with its _s drawable and a blue label, and resets the
     * other; any other value changes nothing.
     */
    private void setSelection(int i) {

        if (i == HORIZONTAL) {

            findViewById(R.id.imageButton_flip_horiz).setBackgroundResource(R.drawable.flip_horizontal_s);
            ((TextView) findViewById(R.id.textView_crop_free)).setTextColor(getResources().getColor(R.color.blue));

            findViewById(R.id.imageButton_flip_verticle).setBackgroundResource(R.drawable.flip_vertical);
            ((TextView) findViewById(R.id.textView_crop_shape)).setTextColor(getResources().getColor(R.color.white));

        } else if (i == VERTICLE) {

            findViewById(R.id.imageButton_flip_horiz).setBackgroundResource(R.drawable.flip_horizontal);
            ((TextView) findViewById(R.id.textView_crop_free)).setTextColor(getResources().getColor(R.color.white));

            findViewById(R.id.imageButton_flip_verticle).setBackgroundResource(R.drawable.flip_vertica_s);
            ((TextView) findViewById(R.id.textView_crop_shape)).setTextColor(getResources().getColor(R.color.blue));
        }

    }

    /**
     * Chooses the flip by view id; any other id skips flipImage but still sets the 500 ms duration
     * and toggles the flip.
     */
    public void flipImage(View v) {

        if (v.getId() == R.id.imageButton_flip_horiz) {
            flipImage(HORIZONTAL);
            mFlipImageView.setRotationXEnabled(true);
            mFlipImageView.setInterpolator(fInterpolators[2]);

        } else if (v.getId() == R.id.imageButton_flip_verticle) {
            flipImage(VERTICLE);
            mFlipImageView.setInterpolator(fInterpolators[2]);
            mFlipImageView.setRotationZEnabled(true);
        }

        mFlipImageView.setDuration(500);
        mFlipImageView.toggleFlip();
    }

    /**
     * Decodes in two passes. The first reads only the bounds; the second decodes at a power-of-two
     * sample size that keeps both sides at 400 px or more. For example, 1600x1200 halves once to
     * 800x600 (scale 2), then stops because 600/2=300 is below 400.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);

        final int REQUIRED_SIZE = 400;

        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            // Stops as soon as halving would push either side under REQUIRED_SIZE, so images under
            // 800 px on either side decode at full size.
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only DIALOG_PROGRESS yields a dialog, which is also kept in the field; every other id
     * returns null.
     */
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case DIALOG_PROGRESS:
            this.dialog = ProgressHUD.show(this, "Please wait ....", true, false);
            dialog = this.dialog;
            break;
        default:
            break;
        }
        return dialog;
    }

    public void cancel() {
        finish();
    }

    /**
     * Logs the event, sets isSaved, then captures the view as drawn at that moment. If the capture
     * exists, it is saved at its own size.
     */
    public void apply() {
        AppAnalytics.sendSingleLogEvent(this, "Edit", "Editing", "Flip");
        isSaved = true;

        mFlipImageView.buildDrawingCache();
        mFlipImageView.setDrawingCacheEnabled(true);
        mFlipImageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap temp = this.mFlipImageView.getDrawingCache();
        if (temp != null) {
            headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());
        }

        // The cache is turned off, destroyed and recycled only after saveBitmap returns, so saving
        // always works from a live bitmap.
        mFlipImageView.setDrawingCacheEnabled(false);
        mFlipImageView.destroyDrawingCache();
        if (temp != null) {
            temp.recycle();
        }
    }

    /**
     * Opens the analytics session that onStop closes.
     */
    public void onStart() {
        super.onStart();
        AppAnalytics.startSession(this);
    }

    public void onStop() {
        AppAnalytics.stopSession(this);
        super.onStop();
    }
}
