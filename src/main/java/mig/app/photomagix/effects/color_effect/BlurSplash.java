/*
 * Runs an editing screen where the user switches between a brush tool and an eraser tool over an
 * image, toggles a preview of the unedited picture, and saves the result. Tapping a tool starts a
 * short AsyncTask whose background step posts a message to the main-thread handler. The handler
 * snapshots a drawing cache into the static finalBitmap and swaps a fresh BlurView or BlurEraser
 * into relativeLayout, so each pass starts from the previous result. The static firstApply flag
 * picks which view is snapshotted; it is reset, together with finalBitmap, in onDestroy.
 */
package mig.app.photomagix.effects.color_effect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;
import com.facebook.AppEventsLogger;

import java.io.File;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;

/**
 * HeaderMaster.Action supplies the cancel and apply callbacks; View.OnClickListener handles the
 * brush, eraser and preview buttons.
 */
public class BlurSplash extends Activity implements HeaderMaster.Action, View.OnClickListener {

	BlurView blur;

	Bitmap temp;;
	HeaderMaster headerMaster;

	/**
	 * Static, so it is shared by every instance; true until the first tool pass, and set back to
	 * true in onDestroy.
	 */
	private static boolean firstApply = true;
	/**
	 * Set by apply and never cleared in this class.
	 */
	public static boolean isSaved = false;

	/**
	 * Static so getFinalBitmap can return it without a reference to this activity; null again
	 * after onDestroy.
	 */
	private static Bitmap finalBitmap;
	private int[] array = { R.drawable.brush, R.drawable.eraser };
	private String[] name_arrays;
	ImageView eraser, brush, originalImage;

	/**
	 * True means the next preview tap shows the original image; false means it returns to the tool
	 * view.
	 */
	private boolean isPreviewClicked = true;

	ImageButton preview;
	private RelativeLayout relativeLayout;
	private FrameLayout frameLayout;
	private BlurEraser ersor;

	/**
	 * 0 for brush, 1 for eraser; used to bring back the matching view when the preview is closed.
	 */
	private int selectedargument = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Android requires this call before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.blur_splash);

		blur = (BlurView) findViewById(R.id.Blur_splash);
		name_arrays = getResources().getStringArray(R.array.name_array);
		TextView txtView = (TextView) findViewById(R.id.name_of_effect);
		// Uses entry 13 of name_array as the screen title.
		txtView.setText(name_arrays[13]);

		blur.setVisibility(View.VISIBLE);
		// The cache is built now so the handler and apply can read getDrawingCache later.
		blur.setDrawingCacheEnabled(true);
		blur.buildDrawingCache();

		ersor = (BlurEraser) findViewById(R.id.ersor);
		ersor.setDrawingCacheEnabled(true);
		ersor.buildDrawingCache();

		headerMaster = new HeaderMaster(this);

		// Every layer is sized to BlurView.getOriginal() and centred so they line up; a 600x400
		// original gives 600x400 layers.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				BlurView.getOriginal().getWidth(), BlurView.getOriginal()
						.getHeight());

		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		blur.setLayoutParams(params);
		blur.requestLayout();

		// This second params object is shared by ersor, frameLayout and relativeLayout.
		params = new FrameLayout.LayoutParams(BlurView.getOriginal()
				.getWidth(), BlurView.getOriginal().getHeight());

		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		ersor.setLayoutParams(params);
		ersor.requestLayout();

		relativeLayout = (RelativeLayout) findViewById(R.id.eraserelative);
		frameLayout = (FrameLayout) findViewById(R.id.frameirfan);
		frameLayout.setDrawingCacheEnabled(true);
		frameLayout.buildDrawingCache();
		frameLayout.setLayoutParams(params);
		frameLayout.requestLayout();

		relativeLayout.setDrawingCacheEnabled(true);
		relativeLayout.buildDrawingCache();
		relativeLayout.setLayoutParams(params);
		relativeLayout.requestLayout();

		brush = (ImageView) findViewById(R.id.pxBrush);
		eraser = (ImageView) findViewById(R.id.pxEraser);

		// The brush starts highlighted to match selectedargument = 0.
		brush.setImageResource(R.drawable.brushs);

		brush.setOnClickListener(this);
		eraser.setOnClickListener(this);

		originalImage = (ImageView) findViewById(R.id.originalImageBlur);
		preview = (ImageButton) findViewById(R.id.blurarrowbutton1);
		preview.setOnClickListener(this);
	}

	/**
	 * Built on the main thread, so handleMessage runs on the UI thread even though messages come
	 * from doInBackground.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The first pass reads the blur view's cache; later passes read relativeLayout,
				// which by then holds the view added by the previous pass.
				if (firstApply) {
					blur.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.GONE);
					finalBitmap = blur.
					getDrawingCache();
					// The snapshot is stored in the static field before the replacement view is
					// created and added.
					setFinalBitmap(finalBitmap);
					BlurView pixelatedView = new BlurView(BlurSplash.this);
					// Removing the old children keeps exactly one tool view inside relativeLayout.
					relativeLayout.removeAllViews();
					relativeLayout.addView(pixelatedView);
					originalImage.setVisibility(View.GONE);
					firstApply = false;
				} else {
					blur.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.GONE);
					finalBitmap =  relativeLayout.getDrawingCache();
					setFinalBitmap(finalBitmap);
					BlurView pixelatedView = new BlurView(BlurSplash.this);
					relativeLayout.removeAllViews();
					relativeLayout.addView(pixelatedView);
					originalImage.setVisibility(View.GONE);
				}
				break;

			// Same steps as case 0, but it also hides ersor and installs a BlurEraser.
			case 1:
				if (firstApply) {
					blur.setVisibility(View.GONE);
					ersor.setVisibility(View.GONE);
					finalBitmap = blur
							.getDrawingCache();
					setFinalBitmap(finalBitmap);
					blur.setVisibility(View.GONE);
					BlurEraser pixelatedErasor = new BlurEraser(
							BlurSplash.this);
					relativeLayout.removeAllViews();
					relativeLayout.addView(pixelatedErasor);
					originalImage.setVisibility(View.GONE);
					firstApply = false;
				} else {
					blur.setVisibility(View.GONE);
					ersor.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.GONE);
					finalBitmap =  relativeLayout.getDrawingCache();
					setFinalBitmap(finalBitmap);
					BlurEraser pixelatedErasor = new BlurEraser(
							BlurSplash.this);
					relativeLayout.removeAllViews();
					relativeLayout.addView(pixelatedErasor);
					originalImage.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Only 0 and 1 start a task; any other value does nothing.
	 */
	private void applyEffect(int effect) {

		if (effect == 0)
			new BrushTask().execute();
		if (effect == 1) {
			new ErasorTask().execute();
		}
	}

	/**
	 * Shows a progress HUD, posts message 0 from the background, then dismisses the HUD and shows
	 * relativeLayout again after the handler hid it.
	 */
	private class BrushTask extends AsyncTask<Void, Void, Boolean> {

		private ProgressHUD progressHUD;

		@Override
		protected void onPreExecute() {

			progressHUD = ProgressHUD.show(BlurSplash.this, "Please wait ...",
					false, false);

			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			handler.sendEmptyMessage(0);

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Any exception while dismissing is ignored, so relativeLayout is still made visible.
			try {
				if (progressHUD != null) {
					if (progressHUD.isShowing())
						progressHUD.dismiss();
				}
			} catch (Exception e) {
			}
			relativeLayout.setVisibility(View.VISIBLE);
			super.onPostExecute(result);

		}
	}

	/**
	 * Mirrors BrushTask but posts message 1, which installs the eraser view.
	 */
	private class ErasorTask extends AsyncTask<Void, Void, Boolean> {

		private ProgressHUD progressHUD;

		@Override
		protected void onPreExecute() {

			progressHUD = ProgressHUD.show(BlurSplash.this, "Please wait ...",
					false, false);

			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			handler.sendEmptyMessage(1);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			try {
				if (progressHUD != null) {
					if (progressHUD.isShowing())
						progressHUD.dismiss();
				}
			} catch (Exception e) {
			}
			relativeLayout.setVisibility(View.VISIBLE);
			super.onPostExecute(result);

		}
	}

	@Override
	public void cancel() {
		finish();
	}

	/**
	 * Captures frameLayout's drawing cache and passes it, with its width and height, to
	 * headerMaster.saveBitmap; any exception, including one from a null cache, is swallowed.
	 */
	@Override
	public void apply() {
		try {
			isSaved = true;
			finalBitmap = frameLayout
					.getDrawingCache();
			System.out.println("<<< bitmap is  " + finalBitmap);

			Bitmap temp = finalBitmap;

			headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());
		} catch (Exception e) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(this);
	}

	public static Bitmap getFinalBitmap() {
		return finalBitmap;
	}

	public void setFinalBitmap(Bitmap finalBitmap) {
		BlurSplash.finalBitmap = finalBitmap;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try{
			AppEventsLogger.activateApp(this,getResources().getString(R.string.applicationId));
		}catch(Exception e){}
	}

	@Override
	protected void onDestroy() {
		// Resets the static state so the next launch starts again with a first pass from the blur
		// view.
		firstApply = true;
		finalBitmap = null;
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == brush) {

			eraser.setImageResource(R.drawable.eraser);
			brush.setImageResource(R.drawable.brushs);
			selectedargument = 0;
			applyEffect(0);
			// Choosing a tool while the preview is shown also closes the preview and restores the
			// tool layer.
			if (preview.isSelected()) {
				preview.setSelected(false);
				isPreviewClicked = true;
				relativeLayout.setVisibility(View.VISIBLE);
				originalImage.setVisibility(View.GONE);
			}
		} else if (v == eraser) {
			brush.setImageResource(R.drawable.brush);
			eraser.setImageResource(R.drawable.erasers);
			selectedargument = 1;
			applyEffect(1);

			if (preview.isSelected()) {
				preview.setSelected(false);
				isPreviewClicked = true;
				relativeLayout.setVisibility(View.VISIBLE);
				originalImage.setVisibility(View.GONE);
			}
		} else if (v == preview) {
			// Decodes the edited path if one is set, otherwise the original path, scaled by
			// MyUtils; any exception falls back to default_image.
			Bitmap targetBitmap;
			try {
				if (BitmapUri.getmEditedPath() != null) {
					targetBitmap = MyUtils.scaleImage(MyUtils
							.decodeFile(new File(BitmapUri.getmEditedPath())),
							BlurSplash.this);
				} else {
					targetBitmap = MyUtils.scaleImage(MyUtils
							.decodeFile(new File(BitmapUri.getmOrigPath())),
							BlurSplash.this);
				}
			} catch (Exception ex) {
				targetBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_image);
			}
			originalImage.setImageBitmap(targetBitmap);

			// First tap hides every tool layer and both highlights; second tap restores the layer
			// that selectedargument names.
			if (isPreviewClicked) {
				preview.setSelected(true);
				blur.setVisibility(View.GONE);
				ersor.setVisibility(View.GONE);
				relativeLayout.setVisibility(View.GONE);
				originalImage.setVisibility(View.VISIBLE);
				brush.setImageResource(R.drawable.brush);
				eraser.setImageResource(R.drawable.eraser);
				isPreviewClicked = false;

			} else {
				preview.setSelected(false);

				if (selectedargument == 0) {
					blur.setVisibility(View.VISIBLE);
					ersor.setVisibility(View.GONE);
				} else {
					blur.setVisibility(View.GONE);
					ersor.setVisibility(View.VISIBLE);
				}
				relativeLayout.setVisibility(View.VISIBLE);
				originalImage.setVisibility(View.GONE);
				isPreviewClicked = true;
			}
		}
	}
}
