/*
 * An Android screen that loads a photo and lets the user pick a colour filter from a horizontal
 * thumbnail strip, tune it with a slider, and save the result. The image is decoded from the
 * edited path, or else the original path, or else a bundled default, and is set on two overlapping
 * GPU image views. showimageView carries the chosen filter, and mainimage is shown instead while
 * the preview button is held down. applyEffect installs the filter through switchFilterTo, resets
 * the slider, and then calls onProgressChanged so the FilterAdjuster receives a starting value.
 * The header's apply action reads the bitmap from whichever view is showing and hands it to
 * HeaderMaster for saving.
 */
package mig.app.photomagix.effects.color_effect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;
import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;

/**
 * HeaderMaster.Action supplies the header's cancel and apply callbacks, and the seek bar listener
 * feeds slider values into the current filter.
 */
public class ColorEffectNDK extends Activity implements HeaderMaster.Action, SeekBar.OnSeekBarChangeListener {

	private Bitmap mOrigBitmap;
	public static boolean isSaved = false;
	private HeaderMaster headerMaster;
	private SeekBar seekBar;
	private int seekBarDefaultMax;
	private GPUImageFilterTools.FilterList filterList;
	private GPUImageFilter mFilter;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
	private GPUImageView mainimage;
	private GPUImageView showimageView;
	HorizontalListView horizontalListView;
	/**
	 * Thumbnails for the strip, 13 in all; a list position is used directly as the index into
	 * filterList.filters and into the adapter's selection array.
	 */
	private int array[] = { R.drawable.seven_sepia,
			R.drawable.twentytwo_tonecurve,
			R.drawable.ten_sobel_edge_detection,
			R.drawable.eleven_3x3_convolution, R.drawable.twelve_emboss,
			R.drawable.eight_grayscale, R.drawable.eighteen_monochrome,
			R.drawable.nineteen_rgb_red_eye, R.drawable.twentyone_vignette,
			R.drawable.two_invert, R.drawable.forteen_grouped_filter,
			R.drawable.thrteen_posterize, R.drawable.three_pixelation,
	};
	private String[] name_arrays;
	/**
	 * Set only by a user click in the strip and used for analytics; -1 means no thumbnail was
	 * clicked.
	 */
	private int selecteIndex = -1;
	private MigDrawer drawer_handle;

	private ImageButton button_preview;

	private boolean isEffectApplied;

	/**
	 * Set by every applyEffect call; it decides drawer visibility and how slider values are
	 * remapped.
	 */
	private int selectedIndex = -1;
	private FrameAdapterColorEffect adapter;
	/**
	 * If the intent has no extras, the exception is caught and the field keeps 0, so the check at
	 * 188 still passes and effect 0 is applied on start.
	 */
	private int SELECTED_EFFECT_ID;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coloreffect_ndk);

		drawer_handle = (MigDrawer) findViewById(R.id.slidingDrawer);
		headerMaster = new HeaderMaster(this);

		Button button_more = (Button) findViewById(R.id.button_more);
		button_more.setVisibility(View.GONE);

		mainimage = (GPUImageView) findViewById(R.id.mainimage);
		showimageView = (GPUImageView) findViewById(R.id.showimageView);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(this);
		// Captured from the layout so applyEffect can restore it after effects 8, 11 and 12 lower
		// the maximum to 70 or 40.
		seekBarDefaultMax = seekBar.getMax();

		filterList = GPUImageFilterTools.initializFilters();
		try {

			if (getIntent() != null) {
				// Bundle.getInt returns 0 when the key is absent, so a missing AutoEffect also
				// selects effect 0.
				SELECTED_EFFECT_ID = getIntent().getExtras().getInt("AutoEffect");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		horizontalListView = (HorizontalListView) findViewById(R.id.listview);
		adapter = new FrameAdapterColorEffect(this, array);
		horizontalListView.setAdapter(adapter);

		button_preview = (ImageButton) findViewById(R.id.arrowbutton1);

		name_arrays = getResources().getStringArray(R.array.name_array);
		TextView txtView = (TextView) findViewById(R.id.name_of_effect);
		// Entry 3 of the name array is used both as the title and as the analytics label in apply.
		txtView.setText(name_arrays[3]);

		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (!drawer_handle.isOpened())
					drawer_handle.open();
				// The preview button's pressed state serves as the toggle flag, so a click while
				// previewing the original switches back to the filtered view.
				if (button_preview.isPressed()) {
					button_preview.setPressed(false);
					showimageView.setVisibility(View.VISIBLE);
					mainimage.setVisibility(View.INVISIBLE);
				} else {
					drawer_handle.setVisibility(View.VISIBLE);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					button_preview.setAlpha(1f);
				selecteIndex = position;
				applyEffect(position);
			}
		});

		// Pressing the preview button toggles between the original and the filtered image
		button_preview.setOnTouchListener(new View.OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN toggles, so each new touch flips the view once.
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					if (!button_preview.isPressed() && isEffectApplied) {
						button_preview.setPressed(true);
						showimageView.setVisibility(View.INVISIBLE);
						drawer_handle.setVisibility(View.INVISIBLE);
						mainimage.setVisibility(View.VISIBLE);
					} else {
						button_preview.setPressed(false);
						showimageView.setVisibility(View.VISIBLE);
						// These indices match the ones for which applyEffect removes the drawer.
						if (selectedIndex == 9 || selectedIndex == 5 || selectedIndex == 3 || selectedIndex == 10 || selectedIndex == 1)
							drawer_handle.setVisibility(View.INVISIBLE);
						else
							drawer_handle.setVisibility(View.VISIBLE);
						mainimage.setVisibility(View.INVISIBLE);
					}
					// Until an effect is applied, the drawer stays hidden whichever branch ran.
					if (!isEffectApplied) {
						drawer_handle.setVisibility(View.INVISIBLE);
					}
					break;
				default:
					break;
				}
				// Consuming every event keeps the button's own touch handling from resetting the
				// pressed state used as the toggle.
				return true;
			}
		});

		Bitmap targetBitmap;
		try {
			// Any failure while decoding or scaling falls through to the bundled default image.
			if (BitmapUri.getmEditedPath() != null) {
				targetBitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())), this);
			} else {
				targetBitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())), this);
			}
		} catch (Exception e) {
			targetBitmap = BitmapFactory.decodeResource(ColorEffectNDK.this.getResources(), R.drawable.default_image);
		}
		mOrigBitmap = targetBitmap;

		// Both views share params sized to the bitmap's pixel dimensions and centred, so the
		// original and filtered images overlap exactly.
		FrameLayout.LayoutParams imageViewlayoutParams = new FrameLayout.LayoutParams(mOrigBitmap.getWidth(), mOrigBitmap
				.getHeight());
		imageViewlayoutParams.gravity = Gravity.CENTER;
		mainimage.setLayoutParams(imageViewlayoutParams);
		mainimage.requestLayout();
		showimageView.setLayoutParams(imageViewlayoutParams);
		showimageView.requestLayout();
		showimageView.setImage(mOrigBitmap);
		mainimage.setImage(mOrigBitmap);

		if (SELECTED_EFFECT_ID != -1) {
			applyEffect(SELECTED_EFFECT_ID);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				button_preview.setAlpha(1f);
		}

	}

	/**
	 * The index must lie between 0 and 12, because both filterList.filters and the 13-entry
	 * selection array are indexed with it.
	 */
	private void applyEffect(int index) {
		selectedIndex = index;
		// Effects without an adjustable parameter hide the slider drawer
		if (selectedIndex == 0 || selectedIndex == 2 || selectedIndex == 4 || selectedIndex == 6 || selectedIndex == 7 || selectedIndex == 8 || selectedIndex == 11 || selectedIndex == 12 || selectedIndex == 13) {
			drawer_handle.setVisibility(View.VISIBLE);
		} else {
			// Indices 1, 3, 5, 9 and 10 remove the drawer with GONE; every other index leaves it
			// visible.
			if (selectedIndex == 1 || selectedIndex == 5 || selectedIndex == 9 || selectedIndex == 10 || selectedIndex == 3) {
				drawer_handle.setVisibility(View.GONE);
			} else
				drawer_handle.setVisibility(View.VISIBLE);
		}

		isEffectApplied = true;
		System.out.println("filterList==========" + index);

		// A new filter instance is built each time, but switchFilterTo keeps the current one if it
		// is of the same class.
		switchFilterTo(GPUImageFilterTools.createFilterForType(this, filterList.filters.get(index)));
		showimageView.requestRender();
		// Replacing the adapter's static array clears the previous mark, so only one thumbnail is
		// highlighted.
		FrameAdapterColorEffect.selection = new boolean[array.length];
		FrameAdapterColorEffect.selection[index] = true;

		seekBar.setMax(seekBarDefaultMax);
		switch (selectedIndex) {
		case 0:
			seekBar.setProgress(50);
			break;
		case 2:
			seekBar.setProgress(20);
			break;
		case 4:
			seekBar.setProgress(25);
			break;
		case 6:
			seekBar.setProgress(100);
			break;
		case 7:
			seekBar.setProgress(70);
			break;
		case 8:
			// For effect 8 the slider runs from 0 to 70 and starts at 60, which onProgressChanged
			// inverts to 70 - 60 = 10.
			seekBar.setMax(70);
			seekBar.setProgress(60);
			break;
		case 11:
			seekBar.setMax(40);
			seekBar.setProgress(2);
			break;
		case 12:
			seekBar.setMax(40);
			seekBar.setProgress(2);
			break;
		default:
			break;
		}
		// Pushes the starting progress through the same remapping a drag would use, so the filter
		// is rendered with its default strength at once.
		onProgressChanged(seekBar, seekBar.getProgress(), false);
		adapter.notifyDataSetChanged();

	}

	/**
	 * The filter is replaced only when none is set or the new one is of a different class; a null
	 * argument is ignored once a filter exists. The adjuster is rebuilt only together with the
	 * filter.
	 */
	private void switchFilterTo(final GPUImageFilter filter) {
		if (mFilter == null || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
			mFilter = filter;
			showimageView.setFilter(mFilter);
			System.out.println("filterList==========" + mFilter);
			mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);

		}
	}

	/**
	 * Rounds dp times screen density; for example, 10 dp at density 1.5 gives 15 px.
	 */
	private int dpToPx(int dp) {
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		return Math.round((float) dp * density);
	}

	@Override
	public void cancel() {
		finish();
	}

	/**
	 * Logs analytics, sets the static isSaved flag, and saves the bitmap from the view currently
	 * on screen.
	 */
	@Override
	public void apply() {

		AppAnalytics.sendSingleLogEvent(ColorEffectNDK.this, "Effects", "Effects", name_arrays[3]);
		if (SELECTED_EFFECT_ID != -1)
			AppAnalytics.sendSingleLogEvent(ColorEffectNDK.this, "Auto Magix", "Edit", name_arrays[3] + " via " + headerMaster.preference.getAutoEffectMode());
		if (selecteIndex != -1)
			AppAnalytics.sendSingleLogEvent(ColorEffectNDK.this, "Effects Used", name_arrays[3], selecteIndex + "");

		isSaved = true;
		Bitmap temp;
		if (!button_preview.isPressed()) {
			temp = showimageView.getGpuImage().getBitmapWithFilterApplied();
		} else {
			temp = mainimage.getGpuImage().getBitmapWithFilterApplied();
		}
		if (temp == null)
			System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<temp");
		headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());
		// The bitmap is recycled only after saveBitmap returns, so it must not be kept by the
		// saver.
		if (temp != null)
			temp.recycle();

	}

	/**
	 * Remaps the raw slider value per effect before passing it to the adjuster. Effects 0, 1 and
	 * 12 add 10, so effect 0's start of 50 becomes 60. Effect 13 adds 30, and effect 8 is inverted
	 * against 70.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Shift the slider value into the range the selected filter expects
		if (selectedIndex == 0 || selectedIndex == 1 || selectedIndex == 12)
			progress = progress + 10;
		if (selectedIndex == 13)
			progress = progress + 30;
		if (selectedIndex == 8)
			progress = 70 - progress;
		System.out.println(progress);
		// Before any filter is installed there is no adjuster, so only a re-render is requested.
		if (mFilterAdjuster != null) {
			System.out.println(">>>>>>>>>>onProgressChanged>>>>>>>>>>");
			mFilterAdjuster.adjust(progress);
		}
		showimageView.requestRender();

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Callback path that repeats the onCreate image setup when an asynchronous load completes,
	 * reapplying the selected effect.
	 */
	private LoadImage loadImage = new LoadImage(this, new LoadImage.ImageLoadCallback() {

		@SuppressWarnings("deprecation")
		@Override
		public void onLoadFailed(String error_message) {

		}

		@Override
		public void onLoadComplete(Bitmap bitmap) {
			mOrigBitmap = bitmap;
			FrameLayout.LayoutParams imageViewlayoutParams = new FrameLayout.LayoutParams(mOrigBitmap.getWidth(), mOrigBitmap.getHeight());
			imageViewlayoutParams.gravity = Gravity.CENTER;
			mainimage.setLayoutParams(imageViewlayoutParams);
			mainimage.requestLayout();
			showimageView.setLayoutParams(imageViewlayoutParams);
			showimageView.requestLayout();
			showimageView.setImage(mOrigBitmap);
			mainimage.setImage(mOrigBitmap);
			if (SELECTED_EFFECT_ID != -1) {
				applyEffect(SELECTED_EFFECT_ID);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					button_preview.setAlpha(1f);
			}

		}
	});

	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen while preview is held clears the pressed flag and restores the
		// button's alpha.
		if (button_preview.isPressed()) {
			button_preview.setPressed(false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				button_preview.setAlpha(1f);
			mainimage.setVisibility(View.VISIBLE);
			showimageView.setVisibility(View.INVISIBLE);
		}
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
			// Any failure while activating the Facebook event logger is swallowed, so resuming the
			// screen never fails because of it.
			AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
		} catch (Exception e) {
		}
	}

}
