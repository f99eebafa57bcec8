/*
 * Runs a black-and-white splash editing screen that stacks a ColorToBlack layer, a BWErasor layer
 * and a swappable container over the source photo, all sized to ColorToBlack's original bitmap.
 * Brush and eraser taps call applyEffect, which snapshots the current result into the static
 * finalBitmap and puts a new ColorToBlack or BWErasor into the container. The preview button
 * toggles between the decoded photo and the edited layers. apply saves the whole frame through
 * HeaderMaster, and onDestroy resets the static state for the next opening.
 */
package mig.app.photomagix.effects.color_effect;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;
import com.facebook.AppEventsLogger;

import java.io.File;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.R;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;

public class BW_Splash extends Activity implements HeaderMaster.Action {

	private ColorToBlack color;
	private FrameLayout frameLayout;
	/**
	 * Static, so it can be read through getFinalBitmap without an instance. It holds the drawing
	 * cache that applyEffect captured last and is cleared in onDestroy.
	 */
	static Bitmap finalBitmap;
	/**
	 * Shared by all instances. True until the first brush or eraser tap, which tells applyEffect
	 * to capture from the layout's color view instead of from relativeLayout. onDestroy sets it
	 * back to true.
	 */
	private static boolean isFirstEffect = true;
	ImageView brush, eraser;
	private int[] array = {
			R.drawable.brush, R.drawable.eraser
	};
	private FrameAdapterColorEffectNew adapter;
	private String[] name_arrays;
	ImageView originalImage;
	ImageButton preview;
	/**
	 * True when the next preview tap should show the photo, false while the photo is showing.
	 */
	private boolean isPreviewClicked = true;
	private RelativeLayout relativeLayout;
	private BWErasor ersor;
	/**
	 * 0 means brush and 1 means eraser. The preview toggle reads it to decide which layer to show
	 * again.
	 */
	private int selectedargument = 0;
	public static boolean isSaved = false;

	HeaderMaster headerMaster;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		color = (ColorToBlack) findViewById(R.id.relative);
		name_arrays = getResources().getStringArray(R.array.name_array);
		TextView txtView = (TextView) findViewById(R.id.name_of_effect);
		txtView.setText(name_arrays[10]);
		color.setVisibility(View.VISIBLE);
		// Drawing caches are enabled on each layer so that applyEffect and apply can read their
		// current pixels as bitmaps.
		color.setDrawingCacheEnabled(true);
		color.buildDrawingCache();
		ersor = (BWErasor) findViewById(R.id.ersor);
		ersor.setDrawingCacheEnabled(true);
		ersor.buildDrawingCache();

		adapter = new FrameAdapterColorEffectNew(this, array);
		headerMaster = new HeaderMaster(this);
		// ColorToBlack.getOriginal() must already return a bitmap here, because its width and
		// height are read directly. Both layers take that size and are centered, so they line up
		// pixel for pixel.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ColorToBlack.getOriginal().getWidth(), ColorToBlack.getOriginal()
				.getHeight());
		params.gravity = Gravity.CENTER;
		color.setLayoutParams(params);
		color.requestLayout();
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ColorToBlack.getOriginal().getWidth(), ColorToBlack.getOriginal()
				.getHeight());
		params1.gravity = Gravity.CENTER;
		ersor.setLayoutParams(params1);
		ersor.requestLayout();
		
		relativeLayout = (RelativeLayout) findViewById(R.id.eraserelative);
		frameLayout = (FrameLayout) findViewById(R.id.bwlayout);
		frameLayout.setDrawingCacheEnabled(true);
		frameLayout.buildDrawingCache();
		relativeLayout.setDrawingCacheEnabled(true);
		relativeLayout.buildDrawingCache();
		// relativeLayout reuses params1, so the views that applyEffect adds to it share the same
		// size and position as the layers.
		relativeLayout.setLayoutParams(params1);
		relativeLayout.requestLayout();
		brush = (ImageView) findViewById(R.id.pxBrush);
		brush.setImageResource(R.drawable.brushs);
		eraser = (ImageView) findViewById(R.id.pxEraser);
		brush.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				brush.setImageResource(R.drawable.brushs);
				eraser.setImageResource(R.drawable.eraser);
				selectedargument = 0;
				// The layer is rebuilt first. If the photo was being previewed, the preview is
				// then closed and relativeLayout is shown again.
				applyEffect(0);
				if (preview.isSelected()) {
					preview.setSelected(false);
					isPreviewClicked = true;
					relativeLayout.setVisibility(View.VISIBLE);
					originalImage.setVisibility(View.GONE);
				}
			}
		});
		eraser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				eraser.setImageResource(R.drawable.erasers);
				brush.setImageResource(R.drawable.brush);
				selectedargument = 1;
				applyEffect(1);
				if (preview.isSelected()) {
					preview.setSelected(false);
					isPreviewClicked = true;
					relativeLayout.setVisibility(View.VISIBLE);
					originalImage.setVisibility(View.GONE);
				}
			}
		});
		originalImage = (ImageView) findViewById(R.id.bw_original);
		preview = (ImageButton) findViewById(R.id.bwarrowbutton1);
		preview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Bitmap targetBitmap;
				try {
					// The photo is decoded again on every tap. The edited path is used when it is
					// set, otherwise the original path, and any failure falls back to the bundled
					// default image.
					if (BitmapUri.getmEditedPath() != null) {

						targetBitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())),
								BW_Splash.this);
					} else
						targetBitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())),
								BW_Splash.this);
				} catch (Exception e) {
					targetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
				}
				originalImage.setImageBitmap(targetBitmap);
				// The first tap hides every layer, shows the photo and resets both tool icons to
				// unselected. The next tap reverses this.
				if (isPreviewClicked) {
					preview.setSelected(true);
					color.setVisibility(View.GONE);
					ersor.setVisibility(View.GONE);
					relativeLayout.setVisibility(View.GONE);
					originalImage.setVisibility(View.VISIBLE);
					brush.setImageResource(R.drawable.brush);
					eraser.setImageResource(R.drawable.eraser);
					isPreviewClicked = false;
				} else {
					preview.setSelected(false);
					// Only the layer that matches the last chosen tool is restored.
					if (selectedargument == 0) {
						color.setVisibility(View.VISIBLE);
						ersor.setVisibility(View.GONE);
					} else {
						color.setVisibility(View.GONE);
						ersor.setVisibility(View.VISIBLE);
					}

					relativeLayout.setVisibility(View.VISIBLE);
					originalImage.setVisibility(View.GONE);
					isPreviewClicked = true;

				}
			}
		});

	}

	/**
	 * Snapshots the current result into finalBitmap, then empties relativeLayout and adds a new
	 * ColorToBlack for 0 or BWErasor for 1. On the first call the snapshot comes from the color
	 * view. Later calls take it from relativeLayout, which by then holds the view added last time.
	 * Any value other than 0 or 1 only hides color.
	 */
	private void applyEffect(int effect) {
		color.setVisibility(View.GONE);
		if (effect == 0) {
			if (isFirstEffect) {
				relativeLayout.setVisibility(View.GONE);
				finalBitmap = color.getDrawingCache();
				setFinalBitmap(color.getDrawingCache());
				ColorToBlack colorToBlack = new ColorToBlack(this);
				relativeLayout.removeAllViews();
				relativeLayout.addView(colorToBlack);
				originalImage.setVisibility(View.GONE);
				relativeLayout.setVisibility(View.VISIBLE);

				isFirstEffect = false;
			} else {
				relativeLayout.setVisibility(View.GONE);
				finalBitmap = relativeLayout.getDrawingCache();
				setFinalBitmap(relativeLayout.getDrawingCache());
				ColorToBlack colorToBlack = new ColorToBlack(this);
				relativeLayout.removeAllViews();
				relativeLayout.addView(colorToBlack);
				originalImage.setVisibility(View.GONE);
				relativeLayout.setVisibility(View.VISIBLE);
			}
		}
		if (effect == 1) {
			ersor.setVisibility(View.GONE);
			if (isFirstEffect) {
				finalBitmap = color.getDrawingCache();
				setFinalBitmap(color.getDrawingCache());
				color.setVisibility(View.GONE);
				BWErasor colorErasor = new BWErasor(this);
				relativeLayout.removeAllViews();
				relativeLayout.addView(colorErasor);

				relativeLayout.setVisibility(View.VISIBLE);
				isFirstEffect = false;
			} else {
				relativeLayout.setVisibility(View.GONE);
				finalBitmap = relativeLayout.getDrawingCache();
				setFinalBitmap(relativeLayout.getDrawingCache());
				BWErasor colorErasor = new BWErasor(this);
				relativeLayout.removeAllViews();
				relativeLayout.addView(colorErasor);
				relativeLayout.setVisibility(View.VISIBLE);

			}
		}

	}

	@Override
	public void cancel() {

		finish();

	}

	@Override
	public void apply() {
		try {
			isSaved = true;
			// frameLayout's cache covers every layer inside it and is saved at its own width and
			// height. isSaved is set before the save is attempted, and any exception is ignored.
			Bitmap temp = frameLayout.getDrawingCache();
			System.out.println("<<<<<<<<<<<<<<<<<<frameLayout.getDrawingCache()" + frameLayout.getDrawingCache());
		headerMaster.saveBitmap(temp,temp.getWidth(),temp.getHeight());
		} catch (Exception e) {
		}
	}

	public static Bitmap getFinalBitmap() {
		return finalBitmap;
	}

	public void setFinalBitmap(Bitmap finalBitmap) {
		BW_Splash.finalBitmap = finalBitmap;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The analytics session runs from onStart until onStop.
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
	protected void onDestroy() {
		// Resetting the statics makes the next opening of this screen start from the color view
		// with no stored snapshot.
		isFirstEffect = true;
		finalBitmap = null;
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// App event logging is activated with the applicationId string resource, and any
			// failure is ignored.
			AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
		} catch (Exception e) {
		}

	}
}
