/*
 * Shows the bitmap in Crop_Activity.targetBitmap inside a CropImageView and returns the user's
 * crop to the calling screen as an activity result. A touch on the rotate_clockwise view
 * highlights the OK button. When the touch is released it starts DoCrop, which shows a progress
 * dialog, compresses the cropped region to JPEG bytes under the "byteArray" extra, sets RESULT_OK
 * and finishes. Releasing rotate_anticlockwise, or pressing back, sets RESULT_CANCELED instead.
 */
package mig.app.photomagix.editing.freeCrop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import java.io.ByteArrayOutputStream;

import mig.app.photomagix.R;
import mig.app.photomagix.editing.Crop_Activity;
import mig.app.photomagix.editing.cropper.CropImageView;

public class Free_Crop_Activity extends Activity {

	private CropImageView cropImageView;

	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView; requesting it after
		// content is set makes the platform throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.x_editing_free_crop);

		cropImageView = (CropImageView) findViewById(R.id.cropImageView1);

		// Reads a static bitmap that Crop_Activity has to set before this screen starts.
		cropImageView.setImageBitmap(Crop_Activity.targetBitmap);

		final ImageButton button_cancel = (ImageButton) findViewById(R.id.button_cancel);
		final ImageButton button_ok = (ImageButton) findViewById(R.id.button_ok);

		findViewById(R.id.rotate_clockwise).setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Returning true below consumes ACTION_DOWN, and that is what lets the
						// matching ACTION_UP reach this listener; button_ok only mirrors the
						// pressed state.
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							button_ok.setPressed(true);
							break;
						case MotionEvent.ACTION_UP:
							button_ok.setPressed(false);
							 try {
							 // The crop runs on a background thread, so this catch only sees
							 // errors raised while starting the task, not errors inside
							 // doInBackground.
							 new DoCrop().execute();
							 } catch (Exception e) {
							 System.out.println("Exception in croping image " + e);
							 }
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
							button_cancel.setPressed(true);
							break;
						case MotionEvent.ACTION_UP:
							button_cancel.setPressed(false);
							// cancel crop
							Intent intent = new Intent(Free_Crop_Activity.this,
									Crop_Activity.class);
							// setResult has to come before finish() so that the result is
							// delivered with it.
							setResult(RESULT_CANCELED, intent);
							finish();
							break;
						}
						return true;
					}
				});

	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
				switch (v.getId()) {
				case R.id.button_cancel:
					// cancel crop
					System.out.println("cancel crop");
					Intent intent = new Intent(Free_Crop_Activity.this,
							Crop_Activity.class);
					setResult(RESULT_CANCELED, intent);
					finish();

					break;
				case R.id.button_ok:
					// do crop
					System.out.println("do crop");
					try {
						new DoCrop().execute();
					} catch (Exception e) {
						System.out.println("Exception in croping image " + e);
					}
					break;
				default:
					break;
				}
		}
	};
	

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Free_Crop_Activity.this, Crop_Activity.class);
		setResult(RESULT_CANCELED, intent);
		// Same rule as above: the result is set before super.onBackPressed() finishes the
		// activity.
		super.onBackPressed();
	}

	class DoCrop extends AsyncTask<Void, Void, Boolean> {

		Intent intent;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created on the first crop and reused by later ones.
			if (dialog == null)
				dialog = new ProgressDialog(Free_Crop_Activity.this);

			dialog.setMessage("Please wait ...");
			dialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			 Bitmap mBitmap = cropImageView.getCroppedImage();

			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			// Quality 100 is the highest JPEG setting, and the whole byte array travels inside the
			// result Intent.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs);

			intent = new Intent(Free_Crop_Activity.this, Crop_Activity.class);
			intent.putExtra("byteArray", bs.toByteArray());

			 // The result is only delivered when onPostExecute calls finish().
			 setResult(RESULT_OK, intent);

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (dialog != null)
				dialog.cancel();

			 finish();
		}
	}
}
