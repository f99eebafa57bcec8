/*
 * Shows the image being edited on a flip view and lets the user turn it by 90 degrees in either
 * direction, then save the result. A loader fills the view's front face in the background. Each
 * rotate tap builds a rotated copy of the current bitmap, places it on the face that is not
 * showing, and plays a flip animation to reveal it. Applying captures what the view currently
 * draws and hands it to the header helper for saving; cancelling just finishes.
 */
package mig.app.photomagix.editing.rotate;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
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

import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.editing.misc.FlipImageView;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;

public class Rotate_Activity extends Activity implements HeaderMaster.Action {

	private ImageButton rotate_clockwise_ImageButton, rotate_anticlockwise_ImageButton;
	private TextView rotate_clockwiseTextView, rotate_anticlockwiseTextView;
	private HeaderMaster headerMaster;
	private FlipImageView mFlipImageView;

	private static final int ROTATE_CLOCKWISE = 90;
	private static final int ROTATE_ANTICLOCKWISE = -90;
	private Bitmap mBitmap;
	/**
	 * Animation curves for the flip; both rotate paths use index 2, the accelerate-decelerate
	 * curve.
	 */
	private static final Interpolator[] fInterpolators = new Interpolator[] {
		new DecelerateInterpolator(),
		new AccelerateInterpolator(),
		new AccelerateDecelerateInterpolator(),
		new BounceInterpolator(),
		new OvershootInterpolator(),
		new AnticipateOvershootInterpolator()
	};
	
	
	/**
	 * Built when the activity is constructed, but only run at the end of onCreate, so the
	 * callbacks may use views looked up there.
	 */
	private LoadImage loadImage = new LoadImage(this, new LoadImage.ImageLoadCallback(){

		@Override
		public void onLoadFailed(String cause) {
			 System.out.println(">>" +cause);
		}

		@Override
		public void onLoadComplete(Bitmap bmp) {
			// The loaded bitmap becomes the front face; the flipped face stays empty until the
			// first rotation fills it.
			mFlipImageView.setDrawable(new BitmapDrawable(getResources(), bmp));
		}});

	/**
	 * Net rotation kept in the range -270..270, since Java's remainder keeps the sign of the left
	 * operand.
	 */
	private int mDegreesRotated = 0;

	/**
	 * Static, so it outlives this activity and can be read by other screens after apply() sets it.
	 */
	public static boolean isSaved=false;

	public Rotate_Activity() {
		super();
	}
	
	public ProgressHUD dialog=null;
	private static final int DIALOG_PROGRESS = 1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editing_rotation);

		headerMaster = new HeaderMaster(this);

		rotate_clockwise_ImageButton = (ImageButton) findViewById(R.id.imageButton_freecrop);
		rotate_anticlockwise_ImageButton = (ImageButton) findViewById(R.id.imageButton_crop_shape);
		
		rotate_clockwiseTextView = (TextView) findViewById(R.id.textView_clockwise);
		rotate_anticlockwiseTextView = (TextView) findViewById(R.id.textView_rotate_anticlockwise);

		
		// Press highlights the button and its label; release restores them and performs the
		// rotation, so a rotation happens once per lift of the finger.
		findViewById(R.id.rotate_clockwise).setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							rotate_clockwise_ImageButton.setPressed(true);
							rotate_clockwiseTextView.setTextColor(getResources().getColor(R.color.blue));
							break;
						case MotionEvent.ACTION_UP:
							rotate_clockwise_ImageButton.setPressed(false);
							rotate_clockwiseTextView.setTextColor(getResources().getColor(R.color.white));
							// The rotated bitmap must be placed on the hidden face before
							// toggleFlip, or the animation would reveal the old image.
							rotateImage(ROTATE_CLOCKWISE);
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

		findViewById(R.id.rotate_anticlockwise).setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							rotate_anticlockwise_ImageButton.setPressed(true);
							rotate_anticlockwiseTextView.setTextColor(getResources().getColor(R.color.blue));
							break;
						case MotionEvent.ACTION_UP:
							rotate_anticlockwise_ImageButton.setPressed(false);
							rotate_anticlockwiseTextView.setTextColor(getResources().getColor(R.color.white));
							
							rotateImage(ROTATE_ANTICLOCKWISE);
							mFlipImageView.setInterpolator(fInterpolators[2]);
							mFlipImageView.setRotationYEnabled(true);
							mFlipImageView.setDuration(500);
							mFlipImageView.toggleFlip();

							break;

						default:
							break;
						}
						return true;
					}
				});

		
		// Must be assigned before loadImage runs, because onLoadComplete writes to this view.
		mFlipImageView=(FlipImageView)findViewById(R.id.imageview_flip);
		
		TextView textView = (TextView) findViewById(R.id.name_of_effect);
		textView.setText(getResources().getString(R.string.rotate));
		
		// Passes one of two codes depending on whether an edited path is already set; the result
		// arrives in onLoadComplete.
		loadImage.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	}

	/**
	 * Marks one direction as selected by swapping both buttons' backgrounds and label colours;
	 * values other than plus or minus 90 change nothing.
	 */
	private void setRotationSelection(int rotate) {

		if (rotate == ROTATE_CLOCKWISE) {

			rotate_clockwise_ImageButton
					.setBackgroundResource(R.drawable.rotate_clockwise_s);
			rotate_anticlockwise_ImageButton
					.setBackgroundResource(R.drawable.rotate_anticlockwise);
			
			rotate_clockwiseTextView
			.setTextColor(getResources().getColor(R.color.blue));
			rotate_anticlockwiseTextView
			.setTextColor(getResources().getColor(R.color.white));

		} else if (rotate == ROTATE_ANTICLOCKWISE) {

			rotate_clockwise_ImageButton
					.setBackgroundResource(R.drawable.rotate_clockwise);
			rotate_anticlockwise_ImageButton
					.setBackgroundResource(R.drawable.rotate_anticlockwise_s);
			
			rotate_clockwiseTextView
			.setTextColor(getResources().getColor(R.color.white));
			rotate_anticlockwiseTextView
			.setTextColor(getResources().getColor(R.color.blue));

		}
	}
	
	/**
	 * Click-style entry that maps the tapped view's id to a direction and then runs the same
	 * rotate-and-flip sequence as the touch handlers; other ids skip the rotation but still flip.
	 */
	public void rotateImage(View v) {
    	if(v.getId() == R.id.rotate_clockwise) {
    		rotateImage(ROTATE_CLOCKWISE);

    		mFlipImageView.setRotationXEnabled(true);
    		mFlipImageView.setInterpolator(fInterpolators[2]);
		} else if (v.getId() == R.id.rotate_anticlockwise) {
			
			rotateImage(ROTATE_ANTICLOCKWISE);
			mFlipImageView.setInterpolator(fInterpolators[2]);
			mFlipImageView.setRotationYEnabled(true);
		}
    	
        
		mFlipImageView.setDuration(500);
		mFlipImageView.toggleFlip();
    }
	
	/**
	 * Reads the bitmap of the drawable the view reports, rotates it by the given degrees with
	 * filtering, and installs it on the face that will appear after the next flip.
	 */
	public void rotateImage(int degrees) {

		Matrix matrix = new Matrix();
		
		
		matrix.postRotate(degrees);
		
		mBitmap = ((BitmapDrawable)mFlipImageView.getDrawable()).getBitmap();

		// Rotating by 90 swaps width and height, for example a 400x300 bitmap becomes 300x400.
		mBitmap = Bitmap
				.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
		
		// When the back face is showing, the new image goes to the front, and the other way round,
		// so toggleFlip always reveals the freshly rotated bitmap.
		if(mFlipImageView.isFlipped()) {
			mFlipImageView.setDrawable(new BitmapDrawable(getResources(), mBitmap));
		} else {
			mFlipImageView.setFlippedDrawable(new BitmapDrawable(getResources(), mBitmap));
		}
		mFlipImageView.setAdjustViewBounds(true);
		mFlipImageView.invalidate();
		
		mDegreesRotated += degrees;
		// Example: three clockwise turns give 270, a fourth gives 360 % 360 = 0; one anticlockwise
		// turn from 0 gives -90.
		mDegreesRotated = mDegreesRotated % 360;
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Deprecated
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_PROGRESS:
			// Keeps the created HUD in the public field so other code can dismiss it later.
			dialog=ProgressHUD.show(this, "Please wait ....", true, false);
			
			return dialog;
		
		default:
			return null;
		}
	}

	@Override
	public void cancel() {
		finish();
	}

	@Override
	public void apply() {
		
		com.app.analytics.AppAnalytics.sendSingleLogEvent(this, "Edit", "Editing", "Rotate");
		isSaved=true;
	
		mFlipImageView.buildDrawingCache();
		
	 	 mFlipImageView.setDrawingCacheEnabled(true);
	 	 mFlipImageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			Bitmap mBitmapp=mFlipImageView.getDrawingCache();
			// Nothing is saved when the view yields no drawing cache.
			if(mBitmapp!=null)
				headerMaster.saveBitmap(mBitmapp, mBitmapp.getWidth(), mBitmapp.getHeight());
		
			mFlipImageView.setDrawingCacheEnabled(false);
		 	 mFlipImageView.destroyDrawingCache();
		 	 
   	   		// The snapshot is recycled only after saveBitmap has returned, so saving must finish
   	   		// with it before this point.
   	   		if(mBitmapp!=null)
   	   			 mBitmapp.recycle();
			
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Analytics session runs from start to stop; the stop call is made before super.onStop.
	    com.app.analytics.AppAnalytics.startSession(this);
	}
	@Override
	public void onStop() {
	    com.app.analytics.AppAnalytics.stopSession(this);
	    super.onStop();

	}
}
