/*
 * Runs the spot-removal screen, where a SpotRemoverView is shown at the pixel size of
 * SpotRemoverView.getOriginal() and centred in its frame. An ImageView beside it holds the
 * starting image: the edited path if one is set, otherwise the original path, or a bundled default
 * drawable if loading throws. The arrow button switches which of the two views is visible. Through
 * HeaderMaster.Action, apply() hands the edit view's drawing cache to HeaderMaster.saveBitmap, and
 * cancel() just closes the screen.
 */
package mig.app.photomagix.editing.enhance.manual;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;
import com.facebook.AppEventsLogger;

import java.io.File;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.R;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;

public class SpotRemover extends Activity implements HeaderMaster.Action {
	SpotRemoverView relative;
	private String[] name_arrays;
	/**
	 * True while the edit view is showing and the preview image is hidden; each press of the arrow
	 * button flips it.
	 */
	private boolean flag = true;
	private Bitmap finalBitmap;
	private ImageView orgiImage;
	HeaderMaster headerMaster;
	private ImageButton preview;
	/**
	 * Static, so other classes can read it without a reference to this activity; apply() sets it
	 * to true and nothing here resets it.
	 */
	public static boolean isSaved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spot_remover);

		relative = (SpotRemoverView) findViewById(R.id.spotRemover);
		relative.setVisibility(View.VISIBLE);

		// The cache is switched on here so that apply() can later read the rendered edit view back
		// as a bitmap.
		relative.setDrawingCacheEnabled(true);
		relative.buildDrawingCache();
		headerMaster = new HeaderMaster(this);

		// getOriginal() must already return a bitmap at this point, since its width and height
		// become the fixed size of the edit view.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				SpotRemoverView.getOriginal().getWidth(),
				SpotRemoverView.getOriginal().getHeight());
		// This will be relative to the frame parent
		params.gravity = Gravity.CENTER;
		orgiImage = (ImageView) findViewById(R.id.imageViewOrigi);
		preview = (ImageButton) findViewById(R.id.spotremoverarrowbutton);
		name_arrays = getResources().getStringArray(R.array.name_array);
		TextView txtView = (TextView) findViewById(R.id.name_of_effect);
		// Index 15 of name_array is the title shown for this tool.
		txtView.setText(name_arrays[15]);
		preview.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View arg0) {
				// toggles between the edited view and the original image
				if (flag) {
					relative.setVisibility(View.GONE);

					orgiImage.setVisibility(View.VISIBLE);

					flag = false;
				} else {
					orgiImage.setVisibility(View.GONE);
					relative.setVisibility(View.VISIBLE);
					flag = true;
				}

			}
		});

		// The sized, centred params are applied only after the listener is set; requestLayout
		// makes the new size take effect.
		relative.setLayoutParams(params);
		relative.requestLayout();

		Bitmap targetBitmap;
		// Any exception on either branch, such as a null original path or a failed decode, falls
		// through to the default image.
		try {
			if (BitmapUri.getmEditedPath() != null) {

				targetBitmap = MyUtils.scaleImage(
						MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())), this);

			} else {

				targetBitmap = MyUtils.scaleImage(
						MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())), this);
			}

		} catch (Exception e) {
			targetBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_image);
		}

		orgiImage.setImageBitmap(targetBitmap);

	}

	private void applyEffect(int i) {

	}

	private void applyEffect() {

	}

	public void cancel() {
		finish();
	}

	public void apply() {

		isSaved = true;
		// The cache holds what the edit view currently draws, spots removed included; it can be
		// null, hence the check below.
		finalBitmap = relative.getDrawingCache();
		System.out.println("<<< bitmap is  " + finalBitmap);
		Bitmap temp = finalBitmap;

		if (temp != null) {
			// The bitmap is saved at the cache's own size, so its output matches the on-screen
			// view.
			headerMaster.saveBitmap(temp,temp.getWidth(),temp.getHeight());
		}

	}

	public void onStart() {
		super.onStart();
		// The analytics session opened here is closed in onStop, bracketing the time the screen is
		// visible.
		AppAnalytics.startSession(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}
	@Override
	protected void onResume() {
		super.onResume();
		try {
			AppEventsLogger.activateApp(this,getResources().getString(R.string.applicationId));
		} catch (Exception e) {
			// analytics failures are ignored
		}
	}
}
