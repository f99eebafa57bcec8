/*
 * Lets the user choose a new pixel size for the image at BitmapUri.getmEditedPath() and writes the
 * resized copy. LoadImage loads a preview, and its callback reads the file's real dimensions into
 * the static OrigImageW and OrigImageH. That pair is the working target size: the seek bar and the
 * ResizeSetting preset buttons scale from it, and the percentage or pixel prompt in
 * ScalePromptActivity rewrites it. Seek bar and preset changes only zoom the PhotoView; a prompt
 * result replaces the shown bitmap with a rescaled copy. apply() commits the previewed size and
 * starts SaveImageToActualSizeOnSdCard, which decodes the file, saves it through ResizeUtil at
 * OrigImageW by OrigImageH, and opens SlidingContent.
 */
package mig.app.photomagix.editing.resize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.slidingmenu.SlidingContent;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;
import mig.app.photomagix.utility.ScalingUtilities;
import mig.my.photoview.PhotoView;

@SuppressWarnings("deprecation")
public class ResizeActivity extends Activity implements HeaderMaster.Action {

	/**
	 * Smallest width the seek bar can select; progress values below it are raised to it.
	 */
	private static final int MIN = 20;

	private int display_width = 0;
	/**
	 * Working target size, kept static so the save task reads it. It starts as the file's real
	 * dimensions and is replaced after each prompt and on apply().
	 */
	public static int OrigImageW;

	public static int OrigImageH;

	/**
	 * Mode of the prompt that is open; reset to NONE once a prompt returns.
	 */
	public static byte scaleSelectionStatus = -1;
	public static final byte PERCENTAGE_SCALE = 1;

	public static final byte PIXCEL_SCALE = 2;

	public static final byte NONE = -1;
	public static boolean isSaved = false;

	public static final String TargetScaleWidth = "scale_width";

	public static final String TargetScaleHeight = "scale_height";
	public static final int SCALE_REQUEST = 25;

	private Bitmap mOrgBitmap;

	private HeaderMaster headerMaster;

	private TextView textView;

	private ResizeSetting resizeSetting;
	/**
	 * Values returned by ScalePromptActivity: percentages in percentage mode, pixels in pixel
	 * mode.
	 */
	private int scaledHeight;

	private int scaledWidth;

	public static boolean isResized;

	/**
	 * Previewed height and width in pixels; they are floats so the scale factor keeps fractions.
	 */
	private float height;
	private float current_width;

	private ImageButton pixcelScaleButton;

	private ImageButton percentageScaleButton;

	private TextView pixcelScaleTextView;

	private TextView percentageScaleTextView;

	private PhotoView imageView;

	private ProgressHUD progressHUD;

	private LoadImage loadImage = new LoadImage(this, new LoadImage.ImageLoadCallback() {

		@Override
		public void onLoadFailed(String message) {
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onLoadComplete(Bitmap bitmap) {
			mOrgBitmap = bitmap;
			imageView.setImageBitmap(mOrgBitmap);

			// read only the original dimensions of the edited file
			BitmapFactory.Options o = new BitmapFactory.Options();
			// Only the bounds are decoded, so outWidth and outHeight give the file's full size
			// without allocating its pixels.
			o.inJustDecodeBounds = true;
			try {
				BitmapFactory.decodeStream(
						new FileInputStream(new File(BitmapUri.getmEditedPath())), null, o);
				final int width_tmp = o.outWidth, height_tmp = o.outHeight;
				OrigImageW = width_tmp;
				current_width = width_tmp;
				OrigImageH = height_tmp;
				height = height_tmp;
				// Fills the seek bar and label with the real width now that it is known.
				setPixelResize();
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	});

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editing_scale);

		Display display = getWindowManager().getDefaultDisplay();
		// In the code here this value is only passed to ResizeUtil.setMaxProgress, as the seek bar
		// maximum.
		display_width = (int) Utility.convertDpToPixel(display.getWidth(), this);

		textView = (TextView) findViewById(R.id.pixel_value);
		headerMaster = new HeaderMaster(this);
		resizeSetting = new ResizeSetting(this);
		isResized = false;
		imageView = (PhotoView) findViewById(R.id.imageView_scale);
		imageView.setMinimumScale(0.2f);
		loadImage.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);

		percentageScaleButton = (ImageButton) findViewById(R.id.imageButton_percentage_scale);
		percentageScalelayout = (LinearLayout) findViewById(R.id.layout_per);
		percentageScalelayout.setOnClickListener(onClickListener);
		pixcelScaleButton = (ImageButton) findViewById(R.id.imageButton_pixcel_scale);

		pixcelScalelayout = (LinearLayout) findViewById(R.id.layout_pix);
		pixcelScalelayout.setOnClickListener(onClickListener);

		TextView name_of_effect = (TextView) findViewById(R.id.name_of_effect);
		name_of_effect.setText(getResources().getString(R.string.resize));

		percentageScaleTextView = (TextView) findViewById(R.id.textView_percentage_scale);
		pixcelScaleTextView = (TextView) findViewById(R.id.textView_pixcel_scale);

		resizeSetting.setMySeekChange(new ResizeSetting.MySeekChange() {

			@Override
			public void onSeekStart(SeekBar seekBar) {

			}

			@Override
			public void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser) {
				// Example: with OrigImageW 1000, OrigImageH 750 and progress 500, scaleing is 0.5,
				// height is 375 and the label reads "500 x 375". Progress 10 is raised to MIN,
				// giving 20 x 15.
				if (seekBar.getProgress() < 20) {
					current_width = MIN;

				} else {
					current_width = seekBar.getProgress();

				}
				// current_width is a float, so this division keeps fractions even though
				// OrigImageW is an int.
				float scaleing = current_width / OrigImageW;
				height = OrigImageH * scaleing;
				imageView.setScale(scaleing);
				textView.setText((int) current_width + " x " + (int) height);
			}
		});

		resizeSetting.setMyClickChange(new ResizeSetting.MyClickChange() {

			@Override
			public void OnclickChange(int value) {
				// Preset widths arrive here from ResizeSetting's buttons.
				setWidthHeight(value);
			}
		});
	}

	private void setWidthHeight(int width) {
		// The cast avoids integer division: width 640 over OrigImageW 1280 gives 0.5 instead of 0.
		float scaleing = (float) width / OrigImageW;

		current_width = width;
		System.out.println("<<<scaling = " + scaleing);
		// Height is cut to whole pixels here, unlike on the seek bar path.
		height = (int) (OrigImageH * scaleing);
		imageView.setScale(scaleing);
		// When the progress changes, moving the seek bar also calls OnSeekChange, which then
		// recomputes current_width and height from the bar's progress.
		resizeSetting.resize.setProgress(width);
		textView.setText((int) current_width + " x " + (int) height);

	}

	private LinearLayout percentageScalelayout;

	private LinearLayout pixcelScalelayout;

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.layout_per) {
				// The previewed size becomes the base that the prompt's result is applied to.
				OrigImageW = (int) current_width;
				OrigImageH = (int) height;
				setSelectionScale(PERCENTAGE_SCALE);
				Intent intent = new Intent(ResizeActivity.this, ScalePromptActivity.class);
				// Percentage mode opens the prompt at 100 percent; pixel mode opens it at the
				// current pixel size.
				intent.putExtra("Width", 100);
				intent.putExtra("Height", 100);

				startActivityForResult(intent, SCALE_REQUEST);
			} else if (v.getId() == R.id.layout_pix) {

				OrigImageW = (int) current_width;
				OrigImageH = (int) height;

				setSelectionScale(PIXCEL_SCALE);
				Intent intent = new Intent(ResizeActivity.this, ScalePromptActivity.class);
				intent.putExtra("Width", OrigImageW);
				intent.putExtra("Height", OrigImageH);

				startActivityForResult(intent, SCALE_REQUEST);
			}

		}
	};

	/**
	 * Highlights the chosen mode's button and label in blue and the other in white. NONE whitens
	 * both, and any other value changes nothing.
	 */
	public void setSelectionScale(int scaletype) {
		if (scaletype == PERCENTAGE_SCALE) {
			scaleSelectionStatus = PERCENTAGE_SCALE;
			percentageScaleButton.setBackgroundResource(R.drawable.precentage_scale_s);
			pixcelScaleButton.setBackgroundResource(R.drawable.pixel_scale);

			percentageScaleTextView.setTextColor(getResources().getColor(R.color.blue));
			pixcelScaleTextView.setTextColor(getResources().getColor(R.color.white));

		} else if (scaletype == PIXCEL_SCALE) {
			scaleSelectionStatus = PIXCEL_SCALE;
			percentageScaleButton.setBackgroundResource(R.drawable.precentage_scale);
			pixcelScaleButton.setBackgroundResource(R.drawable.pixel_scale_s);

			percentageScaleTextView.setTextColor(getResources().getColor(R.color.white));
			pixcelScaleTextView.setTextColor(getResources().getColor(R.color.blue));
		} else if (scaletype == NONE) {
			scaleSelectionStatus = NONE;
			percentageScaleButton.setBackgroundResource(R.drawable.precentage_scale);
			pixcelScaleButton.setBackgroundResource(R.drawable.pixel_scale);

			percentageScaleTextView.setTextColor(getResources().getColor(R.color.white));
			pixcelScaleTextView.setTextColor(getResources().getColor(R.color.white));
		}

	}

	private void setPixelResize() {
		// The maximum is set before the progress because a SeekBar clamps progress to its current
		// maximum. A changed progress also reaches OnSeekChange, which realigns current_width and
		// height with OrigImageW.
		resizeSetting.resize.setMax(ResizeUtil.setMaxProgress(OrigImageW, display_width));
		resizeSetting.resize.setProgress(OrigImageW);

		textView.setText(OrigImageW + " x " + OrigImageH);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the idle state is redrawn on resume, so a selected mode keeps its highlight.
		if (scaleSelectionStatus == NONE) {
			setSelectionScale(NONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap orig, temp;
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == SCALE_REQUEST && data != null) {

				// 5 is used when the prompt leaves out an extra.
				setScaledWidth(data.getIntExtra(TargetScaleWidth, 5));
				setScaledHeight(data.getIntExtra(TargetScaleHeight, 5));

				/** Apply scaling to selected image **/
				if (scaleSelectionStatus == PERCENTAGE_SCALE) {

					try {
						// Scales the bitmap currently shown, not the file. The copy on screen is
						// then fitted within the destination_width and destination_height
						// dimensions.
						orig = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
						temp = ResizeUtil.getPercentageScaledBitmap(getScaledWidth(), getScaledHeight(),
								orig);
						
						final Bitmap bitmap = ScalingUtilities.createScaledBitmap(temp, 
								getResources().getDimensionPixelSize(R.dimen.destination_width), 
								getResources().getDimensionPixelSize(R.dimen.destination_height), ScalingUtilities.ScalingLogic.FIT);
						
						imageView.setImageBitmap(bitmap);
						// Shrinks or grows the working size by the same percentages.
						calculateChangeInOrgWH(getScaledWidth(), getScaledHeight());
						if (!temp.isRecycled()) {
							temp.recycle();
							temp = null;
						}
					}

					catch (OutOfMemoryError outOfMemoryError) {
						// On OutOfMemoryError nothing has been replaced yet, so the old preview
						// and size stay; other exceptions are ignored the same way.
						outOfMemoryError.printStackTrace();
						System.gc();

					} catch (Exception e) {
					}

				} else if (scaleSelectionStatus == PIXCEL_SCALE) {
					try {
						temp = ResizeUtil.getPixcelScaledBitmap(getScaledWidth(), getScaledHeight(),
								((BitmapDrawable) imageView.getDrawable()).getBitmap());
						
						final Bitmap bitmap = ScalingUtilities.createScaledBitmap(temp, 
								getResources().getDimensionPixelSize(R.dimen.destination_width), 
								getResources().getDimensionPixelSize(R.dimen.destination_height), ScalingUtilities.ScalingLogic.FIT);
						
						imageView.setImageBitmap(bitmap);
						// In pixel mode the prompt's values are themselves the new size.
						OrigImageW = getScaledWidth();
						OrigImageH = getScaledHeight();

						setPixelResize();
						if (!temp.isRecycled()) {
							temp.recycle();
							temp = null;
						}
					} catch (OutOfMemoryError outOfMemoryError) {
						outOfMemoryError.printStackTrace();
						System.gc();

					}

					catch (Exception e) {
					}
				} else if (scaleSelectionStatus == NONE) {

				}
				// The mode resets after every accepted prompt, whatever was applied.
				scaleSelectionStatus = -1;
				setSelectionScale(scaleSelectionStatus);
			}
			break;
		case RESULT_CANCELED:
			// -1 equals NONE, so both buttons return to their idle look.
			setSelectionScale(-1);
			break;
		default:
			break;
		}
	}

	private void calculateChangeInOrgWH(int requiredW, int requiredH) {
		// Multiplying before dividing keeps integer precision: 800 at 50 percent gives 40000 / 100
		// = 400, whereas dividing 50 / 100 first would give 0.
		OrigImageW = ((OrigImageW * requiredW) / 100);
		OrigImageH = ((OrigImageH * requiredH) / 100);
		setPixelResize();
	}

	public int getScaledHeight() {
		return scaledHeight;
	}

	public void setScaledHeight(int scaledHeight) {
		this.scaledHeight = scaledHeight;
	}

	public int getScaledWidth() {
		return scaledWidth;
	}

	public void setScaledWidth(int scaledWidth) {
		this.scaledWidth = scaledWidth;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private static final int DIALOG_PROGRESS = 1;

	/**
	 * Created by onCreateDialog; it is separate from progressHUD, which the save task uses.
	 */
	public ProgressHUD dialog = null;

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_PROGRESS:
			// Built only for DIALOG_PROGRESS; any other id returns null.
			dialog = ProgressHUD.show(this, "Please wait ....", true, false);
			return dialog;

		default:
			return null;
		}
	}

	@Override
	public void cancel() {
			// Leaves without saving; the static sizes keep whatever values they last had.
			finish();

	}

	@Override
	public void apply() {
				AppAnalytics.sendSingleLogEvent(this, "Edit", "Editing", "Resize");
				isSaved = true;
				// Commits the previewed size so the save task writes that size.
				OrigImageW = (int) current_width;
				OrigImageH = (int) height;
				// The task decodes the edited file again, so the saved image is built from the
				// file rather than from the scaled preview.
				new SaveImageToActualSizeOnSdCard().execute(new File(BitmapUri.getmEditedPath()));
				// Set as soon as the task starts, before the save has finished.
				isResized = true;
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

	private class SaveImageToActualSizeOnSdCard extends AsyncTask<File, Void, Boolean> {

		protected void onPreExecute() {
			progressHUD = ProgressHUD.show(ResizeActivity.this, "Please wait ...", false, false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(File... params) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			File f = params[0];
			Bitmap selectedBitmap = null;
			try {
				// Decodes the whole file at full size. Any Throwable, including OutOfMemoryError,
				// makes the task return false.
				selectedBitmap = BitmapFactory.decodeStream(new FileInputStream(f));
				ResizeUtil.saveImageToSD(selectedBitmap, OrigImageW, OrigImageH);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} catch (Throwable t) {
				t.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (progressHUD != null) {
				if (progressHUD.isShowing()) {
					progressHUD.dismiss();
				}
			}
			// This runs whether or not the save succeeded, and opens SlidingContent with the
			// edited path.
			Intent intent = new Intent(ResizeActivity.this, SlidingContent.class);
			intent.putExtra("target_bmp", BitmapUri.getmEditedPath());
			intent.putExtra("intent_type", (byte) 115);
			startActivity(intent);
			finish();
			try {
				// Finishes the SlidingContent instance that getInstatnce returns; any exception
				// raised there is ignored.
				SlidingContent.getInstatnce().finish();
			} catch (Exception e) {
			}
		}
	}
}
