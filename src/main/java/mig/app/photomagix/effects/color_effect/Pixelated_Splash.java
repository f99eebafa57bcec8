/*
 * Hosts the pixelation editor: an inflated PixelatedView and PixelatedEraser sized to the photo, a
 * container that receives fresh tool views, and a preview of the unedited photo. Choosing the
 * brush or the eraser runs a task that shows a progress dialog and posts a message. The handler,
 * on the main thread, snapshots the current drawing as finalBitmap and swaps in a new tool view,
 * so each switch continues from the latest result. Applying saves a snapshot of the frame layout.
 * finalBitmap and firstRun are static and are reset when the activity is destroyed.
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

public class Pixelated_Splash extends Activity implements HeaderMaster.Action,
		View.OnClickListener {
	HeaderMaster headerMaster;
	ImageView brush;
	ImageView eraser;
	ImageView originalImage;
	private Pixelated_SplashframeAdapter adapter;
	ImageButton preview;
	private int[] array = { R.drawable.brush, R.drawable.eraser };
	private String[] name_arrays;
	static Bitmap finalBitmap;
	private FrameLayout frameLayout;
	public static boolean isSaved = false;
	PixelatedView pixelated;
	private PixelatedEraser ersor;
	private RelativeLayout relativeLayout;
	private boolean isPreviewClicked = true;

	/**
	 * Static, so it outlives this instance until onDestroy resets it. While it is true, the next
	 * tool switch takes its snapshot from the inflated PixelatedView rather than from the
	 * container.
	 */
	private static boolean firstRun = true;
	private int selectedargument = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Inflating the layout runs the PixelatedView constructor, which sets the shared photo
		// that the sizes below read, so this call must come first.
		setContentView(R.layout.pixelated_splash);
		pixelated = (PixelatedView) findViewById(R.id.pixelated_splash);
		brush = (ImageView) findViewById(R.id.pxBrush);
		eraser = (ImageView) findViewById(R.id.pxEraser);
		brush.setImageResource(R.drawable.brushs);
		brush.setOnClickListener(this);
		eraser.setOnClickListener(this);

		originalImage = (ImageView) findViewById(R.id.pixel_original);

		preview = (ImageButton) findViewById(R.id.pixelarrowbutton1);
		preview.setOnClickListener(this);

		name_arrays = getResources().getStringArray(R.array.name_array);
		TextView txtView = (TextView) findViewById(R.id.name_of_effect);
		// Needs the name array to hold at least 13 entries.
		txtView.setText(name_arrays[12]);
		pixelated.setVisibility(View.VISIBLE);
		pixelated.setDrawingCacheEnabled(true);
		pixelated.buildDrawingCache();
		ersor = (PixelatedEraser) findViewById(R.id.ersor);
		ersor.setDrawingCacheEnabled(true);
		ersor.buildDrawingCache();

		adapter = new Pixelated_SplashframeAdapter(this, array);
		headerMaster = new HeaderMaster(this);

		// The editor views and both containers all get the photo's size and are centred, so the
		// overlays line up with one another.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				PixelatedView.getOriginal().getWidth(), PixelatedView
						.getOriginal().getHeight());
		params.gravity = Gravity.CENTER;
		pixelated.setLayoutParams(params);
		pixelated.requestLayout();

		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
				PixelatedView.getOriginal().getWidth(), PixelatedView
						.getOriginal().getHeight());
		params1.gravity = Gravity.CENTER;
		ersor.setLayoutParams(params1);
		ersor.requestLayout();

		relativeLayout = (RelativeLayout) findViewById(R.id.eraserelative);
		frameLayout = (FrameLayout) findViewById(R.id.frameirfan);
		frameLayout.setDrawingCacheEnabled(true);
		frameLayout.buildDrawingCache();
		frameLayout.setLayoutParams(params1);
		frameLayout.requestLayout();
		relativeLayout.setDrawingCacheEnabled(true);
		relativeLayout.buildDrawingCache();
		relativeLayout.setLayoutParams(params1);
		relativeLayout.requestLayout();

	}

	private class BrushTask extends AsyncTask<Void, Void, Boolean> {
		private ProgressHUD progressHUD;

		@Override
		protected void onPreExecute() {
			progressHUD = ProgressHUD.show(Pixelated_Splash.this,
					"Please wait ...", false, false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(final Void... params) {

			// Only posts a message, which is handled on the main thread. The message is queued
			// before the task's result, so the view swap runs before the dialog is dismissed.
			handler.sendEmptyMessage(0);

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
			relativeLayout.setVisibility(View.VISIBLE);
			super.onPostExecute(result);
		}
	}

	private class ErasorTask extends AsyncTask<Void, Void, Boolean> {
		private ProgressHUD progressHUD;

		@Override
		protected void onPreExecute() {
			progressHUD = ProgressHUD.show(Pixelated_Splash.this,
					"Please wait ...", false, false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(final Void... params) {
			// Same as the brush task, but posts message 1 for the eraser.
			handler.sendEmptyMessage(1);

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
			relativeLayout.setVisibility(View.VISIBLE);
			super.onPostExecute(result);
		}
	}

	/**
	 * Starts the brush or the eraser task.
	 * 
	 * @param select
	 *            0 for the brush, 1 for the eraser
	 */
	private void applyEffect(int select) {

		// Values other than 0 and 1 start no task.
		if (select == 0) {
			new BrushTask().execute();
		}

		if (select == 1) {
			new ErasorTask().execute();
		}
	}

	@Override
	public void cancel() {
		finish();
	}

	@Override
	public void apply() {

		try {
			// Set before the capture, so it stays true even when the capture or save throws, since
			// any exception is swallowed here.
			isSaved = true;
			// Snapshot of what the frame layout last drew, also kept in the static field for later
			// readers; it is saved at its own width and height.
			finalBitmap = frameLayout.getDrawingCache();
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
		try {
			AppEventsLogger.activateApp(this, getResources().getString(
					R.string.applicationId));
		} catch (Exception e) {
		}
	}

	public static Bitmap getFinalBitmap() {
		return finalBitmap;
	}

	public static void setFinalBitmap(Bitmap finalBitmap) {
		Pixelated_Splash.finalBitmap = finalBitmap;
	}

	@Override
	public void onBackPressed() {
		// Clearing the saved result makes the next PixelatedView start from the photo instead of
		// continuing from a snapshot.
		finalBitmap = null;
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Reset so the next editor session starts fresh: the first snapshot comes from the
		// inflated view, and new views start from the photo.
		firstRun = true;
		finalBitmap = null;
		try {
			this.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Brush and eraser clicks swap the icons and record the tool for the preview toggle, then
		// start the tool swap. If preview was on, they also leave preview mode.
		if (v == brush) {
			eraser.setImageResource(R.drawable.eraser);
			brush.setImageResource(R.drawable.brushs);
			selectedargument = 0;
			applyEffect(0);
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

			// The photo is decoded again on every preview click. The edited image is preferred,
			// and any error falls back to the default image.
			Bitmap targetBitmap;
			try {
				if (BitmapUri.getmEditedPath() != null)
					targetBitmap = MyUtils.scaleImage(MyUtils
							.decodeFile(new File(BitmapUri.getmEditedPath())),
							this);
				else
					targetBitmap = MyUtils.scaleImage(MyUtils
							.decodeFile(new File(BitmapUri.getmOrigPath())),
							this);

			} catch (Exception e) {
				targetBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_image);
			}

			originalImage.setImageBitmap(targetBitmap);

			// When isPreviewClicked is true, this click enters preview: the editor views hide and
			// the photo shows. Otherwise it leaves preview and reshows the inflated view matching
			// the last tool, where 0 means the brush.
			if (isPreviewClicked) {
				preview.setSelected(true);
				pixelated.setVisibility(View.GONE);
				ersor.setVisibility(View.GONE);
				relativeLayout.setVisibility(View.VISIBLE);
				originalImage.setVisibility(View.VISIBLE);
				brush.setImageResource(R.drawable.brush);
				eraser.setImageResource(R.drawable.eraser);
				isPreviewClicked = false;
			} else {
				preview.setSelected(false);
				if (selectedargument == 0) {
					pixelated.setVisibility(View.VISIBLE);
					ersor.setVisibility(View.GONE);
				} else {
					pixelated.setVisibility(View.GONE);
					ersor.setVisibility(View.VISIBLE);
				}

				relativeLayout.setVisibility(View.VISIBLE);
				originalImage.setVisibility(View.GONE);
				isPreviewClicked = true;
			}
		}

	}

	/**
	 * Created on the main thread along with the activity, so messages are handled there. Message 0
	 * installs a new PixelatedView and 1 a new PixelatedEraser; other values do nothing.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {

				// On the first swap the snapshot comes from the inflated view, and afterwards from
				// the container holding the previous tool view. The snapshot is stored before the
				// new view is built because the one-argument PixelatedView constructor draws
				// getFinalBitmap() into its overlay.
				if (firstRun) {
					pixelated.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.GONE);
					finalBitmap = pixelated.getDrawingCache();
					setFinalBitmap(finalBitmap);
					PixelatedView pixelatedView = new PixelatedView(
							Pixelated_Splash.this);
					// Removing the old tool view first keeps a single tool view in the container.
					relativeLayout.removeAllViews();
					relativeLayout.addView(pixelatedView);
					originalImage.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.VISIBLE);

					firstRun = false;

				} else {

					relativeLayout.setVisibility(View.GONE);
					pixelated.setVisibility(View.GONE);
					finalBitmap = relativeLayout.getDrawingCache();
					setFinalBitmap(finalBitmap);

					PixelatedView pixelatedView = new PixelatedView(
							Pixelated_Splash.this);
					relativeLayout.removeAllViews();
					relativeLayout.addView(pixelatedView);
					originalImage.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.VISIBLE);
				}

			}

				break;
			case 1: {
				// Same flow as case 0, but the new view is an eraser and the inflated eraser is
				// hidden.
				if (firstRun) {
					pixelated.setVisibility(View.GONE);

					finalBitmap = pixelated.getDrawingCache();
					setFinalBitmap(finalBitmap);
					pixelated.setVisibility(View.GONE);

					PixelatedEraser erasor = new PixelatedEraser(
							Pixelated_Splash.this);

					relativeLayout.removeAllViews();
					relativeLayout.addView(erasor);
					ersor.setVisibility(View.GONE);
					originalImage.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.VISIBLE);

					firstRun = false;

				} else {

					pixelated.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.GONE);

					finalBitmap = relativeLayout.getDrawingCache();
					setFinalBitmap(finalBitmap);

					PixelatedEraser erasor = new PixelatedEraser(
							Pixelated_Splash.this);

					relativeLayout.removeAllViews();
					relativeLayout.addView(erasor);
					ersor.setVisibility(View.GONE);
					originalImage.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.VISIBLE);

				}

			}
				break;

			default:
				break;
			}
		}
	};

}
