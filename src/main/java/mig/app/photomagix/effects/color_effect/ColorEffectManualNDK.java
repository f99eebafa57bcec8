/*
 * Loads the edited photo, or else the original, scales it, and shows it in two GPUImageView
 * widgets sized to the bitmap. Tapping a thumbnail in the horizontal list calls applyEffect, which
 * sets a GPU filter on showimageView, presets the seek bar and pushes that value through
 * onProgressChanged to the filter's adjuster. mainimage only ever gets the unfiltered bitmap, and
 * the preview button swaps which of the two views is visible. selectedIndex, mFilter and
 * mFilterAdjuster are shared by these paths, and switchFilterTo must run before adjusting so the
 * adjuster matches the current filter.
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

public class ColorEffectManualNDK extends Activity implements HeaderMaster.Action,
		SeekBar.OnSeekBarChangeListener {
	private GPUImageFilterManualTools.FilterList filterList;
	private GPUImageFilter mFilter;
	private GPUImageFilterManualTools.FilterAdjuster mFilterAdjuster;
	private Bitmap mOrigBitmap;
	private GPUImageView mainimage, showimageView;
	private SeekBar seekBar;
	private FrameAdapterManualColorEffect adapter;
	HorizontalListView horizontalListView;
	/**
	 * Thumbnail drawables for the list; the length (9) also sizes the adapter's selection flags,
	 * so any effect index passed to applyEffect must be below 9.
	 */
	private int[] array = { R.drawable.one_contrast, R.drawable.six_brightness,
			R.drawable.nine_sharpness, R.drawable.fifteen_saturation,
			R.drawable.twenty_whitebalance, R.drawable.four_hue,
			R.drawable.five_gama, R.drawable.sixteen_exposure,
			R.drawable.seventeen_highlight_shadow };
	/**
	 * Set only by list taps and used only for analytics in apply(), unlike selectedIndex, which
	 * applyEffect sets and which drives seek-bar offsets and drawer visibility.
	 */
	private int selecteIndex = -1;
	private ImageButton button_preview;
	private String name_arrays[];
	private MigDrawer drawer_handle;
	private boolean isEffectApplied;
	private HeaderMaster headerMaster;
	private int selectedIndex = -1;
	/**
	 * Read from the "AutoEffect" extra; if there are no extras the exception is caught and the
	 * field keeps its default 0, which is not -1, so effect 0 is applied at start.
	 */
	private int SELECTED_EFFECT_ID;
	/**
	 * Max from the layout, restored at the start of each applyEffect so cases that set no max of
	 * their own use it.
	 */
	private int defaultSeekMax;
	/**
	 * Callback repeats the end of onCreate: it sizes both views to the loaded bitmap, shows it,
	 * and reapplies the incoming effect if there is one.
	 */
	private LoadImage loadImage = new LoadImage(this,
			new LoadImage.ImageLoadCallback() {
				@Override
				public void onLoadFailed(String message) {
					System.out.println("ColorEffectNDK.enclosing_method()");
				}

				@Override
				public void onLoadComplete(Bitmap bitmap) {
					System.out.println("ColorEffectNDK.loadImage.new ImageLoadCallback() {...}.onLoadComplete()");
					mOrigBitmap = bitmap;
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							mOrigBitmap.getWidth(), mOrigBitmap.getHeight());
					params.gravity = Gravity.CENTER;
					mainimage.setLayoutParams(params);
					mainimage.requestLayout();
					showimageView.setLayoutParams(params);
					showimageView.requestLayout();
					showimageView.setImage(mOrigBitmap);
					mainimage.setImage(mOrigBitmap);
					System.out.println("SELECTED_EFFECT_ID=" + SELECTED_EFFECT_ID);
					if (SELECTED_EFFECT_ID != -1) {
						applyEffect(SELECTED_EFFECT_ID);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
							button_preview.setAlpha(1f);
					}
				}
			});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coloreffect_ndk);
		drawer_handle = (MigDrawer) findViewById(R.id.slidingDrawer);
		headerMaster = new HeaderMaster(this);
		((Button) findViewById(R.id.button_more)).setVisibility(View.GONE);
		mainimage = (GPUImageView) this.findViewById(R.id.mainimage);
		showimageView = (GPUImageView) this.findViewById(R.id.showimageView);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		defaultSeekMax = seekBar.getMax();
		seekBar.setOnSeekBarChangeListener(this);
		filterList = GPUImageFilterManualTools.initializFilters();
		try {
			if (getIntent() != null) {
				SELECTED_EFFECT_ID = getIntent().getExtras().getInt("AutoEffect");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		horizontalListView = (HorizontalListView) findViewById(R.id.listview);
		adapter = new FrameAdapterManualColorEffect(ColorEffectManualNDK.this,
				array);
		horizontalListView.setAdapter(adapter);
		button_preview = (ImageButton) findViewById(R.id.arrowbutton1);
		name_arrays = getResources().getStringArray(R.array.name_array);
		TextView txtView = (TextView) findViewById(R.id.name_of_effect);
		// The label always shows entry 5 of the name array, the same entry apply() logs.
		txtView.setText(name_arrays[5]);
		horizontalListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> a, View v,
							int position, long id) {
						// A tap opens the drawer, leaves preview mode so the filtered view is
						// visible again, then applies the tapped effect.
						if (!(drawer_handle.isOpened()))
							drawer_handle.open();
						if (button_preview.isPressed()) {
							button_preview.setPressed(false);
							showimageView.setVisibility(View.VISIBLE);
							mainimage.setVisibility(View.INVISIBLE);
						}
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
							button_preview.setAlpha(1f);
						selecteIndex = position;
						applyEffect(position);
					}
				});
		button_preview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Each ACTION_DOWN toggles: the first press shows the unfiltered mainimage and
					// hides the drawer, the next press restores the filtered view. Returning true
					// consumes the touch.
					if (!button_preview.isPressed() && isEffectApplied) {
						button_preview.setPressed(true);
						showimageView.setVisibility(View.INVISIBLE);
						drawer_handle.setVisibility(View.INVISIBLE);
						mainimage.setVisibility(View.VISIBLE);
					} else {
						button_preview.setPressed(false);
						showimageView.setVisibility(View.VISIBLE);
						// For effect indices 18, 11, 19 and 0 the drawer stays hidden when leaving
						// preview.
						if(selectedIndex==18||selectedIndex==11||selectedIndex==19 ||selectedIndex ==0){
							drawer_handle.setVisibility(View.INVISIBLE);
						}else
						drawer_handle.setVisibility(View.VISIBLE);
						mainimage.setVisibility(View.INVISIBLE);
					}
					// Before any effect is applied the drawer is kept hidden whichever branch ran.
					if (isEffectApplied == false) {
						drawer_handle.setVisibility(View.INVISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
					break;

				}
				return true;
			}
		});

		Bitmap bitmap = null;
		try {
			// The edited path wins over the original path; any failure while decoding or scaling
			// falls back to the bundled default image.
			bitmap = (BitmapUri.getmEditedPath() != null) ? MyUtils
					.scaleImage(MyUtils.decodeFile(new File(BitmapUri
							.getmEditedPath())), this) : MyUtils
					.scaleImage(MyUtils.decodeFile(new File(BitmapUri
							.getmOrigPath())), this);

		} catch (Exception e) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_image);
		}
		mOrigBitmap = bitmap;

		// Both views get the bitmap's pixel size and are centred, so they overlap exactly.
		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
				mOrigBitmap.getWidth(), mOrigBitmap.getHeight());
		params.gravity = Gravity.CENTER;
		mainimage.setLayoutParams(params);
		mainimage.requestLayout();
		showimageView.setLayoutParams(params);
		showimageView.requestLayout();
		showimageView.setImage(mOrigBitmap);
		mainimage.setImage(mOrigBitmap);
		if (SELECTED_EFFECT_ID != -1) {
			applyEffect(SELECTED_EFFECT_ID);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
				button_preview.setAlpha(1f);
		}
	}

	private void applyEffect(final int index) {
		selectedIndex = index;
		// Effect indices 18, 11 and 19 hide the drawer; every other index shows it.
		if(selectedIndex==18||selectedIndex==11||selectedIndex==19)
			drawer_handle.setVisibility(View.INVISIBLE);
		else
		drawer_handle.setVisibility(View.VISIBLE);
		
		isEffectApplied = true;
		System.out.println(filterList);
			// The filter type is looked up by list position in filterList, so the index must be
			// within that list.
			switchFilterTo(GPUImageFilterManualTools.createFilterForType(
					ColorEffectManualNDK.this,
					filterList.filters.get(index)));

			showimageView.requestRender();
		// A fresh array each call leaves only the chosen thumbnail marked.
		FrameAdapterManualColorEffect.selection = new boolean[array.length];
		FrameAdapterManualColorEffect.selection[index] = true;
		seekBar.setMax(defaultSeekMax);
		// Presets per effect. For example, index 0 gives max 80 and progress 56, which
		// onProgressChanged raises to 66 before adjusting; index 7 gives 72 and then 102.
		switch (selectedIndex) {
		case 0:
			seekBar.setMax(80);
			seekBar.setProgress(56);
			break;
		case 1:
			seekBar.setMax(80);
			seekBar.setProgress(56);
			break;
		case 2:
			seekBar.setMax(80);
			seekBar.setProgress(44);
			break;
		case 3:
			seekBar.setProgress(70);
			break;
		case 4:
			seekBar.setProgress(100);
			break;
		case 5:
			seekBar.setProgress(10);
			break;
		case 6:
			seekBar.setProgress(80);
			break;
		case 7:
			seekBar.setMax(90);
			seekBar.setProgress(72);
			break;
		case 8:
			seekBar.setMax(60);
			seekBar.setProgress(36);
			break;
		case 9:
			seekBar.setProgress(70);
			break;

		default:
			break;
		}
		// Pushes the preset to the adjuster right away so the first render already uses it.
		onProgressChanged(seekBar, seekBar.getProgress(), false);
		adapter.notifyDataSetChanged();
	}

	private void switchFilterTo(final GPUImageFilter filter) {
		System.out.println(">>>>>>>>>>>>>>>>>" + filter);
		// A new filter and adjuster are installed only when none exists yet or the class differs.
		// A same-class or null filter keeps the current filter and adjuster.
		if (mFilter == null
				|| (filter != null && !mFilter.getClass().equals(
						filter.getClass()))) {
			mFilter = filter;
			showimageView.setFilter(mFilter);
			mFilterAdjuster = new GPUImageFilterManualTools.FilterAdjuster(mFilter);
		}
	}

	private int dpToPx(int dp) {
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		// For example, 10 dp at density 1.5 becomes 15 px.
		return Math.round((float) dp * density);
	}

	@Override
	public void cancel() {
		finish();
	}

	@Override
	public void apply() {

		AppAnalytics.sendSingleLogEvent(this, "Effects",
				"Effects", name_arrays[5]);
		// The extra event is logged only when the screen was opened with an effect id.
		if (SELECTED_EFFECT_ID != -1) {
			AppAnalytics.sendSingleLogEvent(this, "Auto Magix",
					"Edit",
					(name_arrays[5] + " via " + headerMaster.preference.getAutoEffectMode()));
		}
		if (selecteIndex != -1) {
			AppAnalytics.sendSingleLogEvent(this,
					"Effects Used", name_arrays[5],
					selecteIndex + "");
		}
		Bitmap temp = null;
		// Saves from the filtered view unless preview is held, in which case the unfiltered
		// mainimage is read.
		if (!button_preview.isPressed())
			temp = showimageView.getGpuImage().getBitmapWithFilterApplied();
		else
			temp = mainimage.getGpuImage().getBitmapWithFilterApplied();
		headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());
		// Recycled only after saveBitmap has used it.
		if (temp != null)
			temp.recycle();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Maps slider position to adjuster input: indices 0, 1, 6 and 9 add 10, index 7 adds 30,
		// and index 17 mirrors around 70, so 20 becomes 50.
		if (selectedIndex == 0 || selectedIndex == 1 || selectedIndex == 9
				|| selectedIndex == 6) {
			progress += 10;
		}
		if (selectedIndex == 7) {
			progress += 30;
		}
		if(selectedIndex ==17){
			progress =70-progress;
		}
		System.out.println(progress);
		// The adjuster is null until the first filter is installed, so early slider events only
		// trigger a render.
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
	@Override
	public void onStart() {
		super.onStart();
		// Opens the analytics session that onStop closes.
		AppAnalytics.startSession(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// On pause a held preview is released, leaving mainimage visible and showimageView hidden.
		if (button_preview.isPressed()) {
			button_preview.setPressed(false);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
				button_preview.setAlpha(1f);
			mainimage.setVisibility(View.VISIBLE);
			showimageView.setVisibility(View.INVISIBLE);
		}
	};
	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Reports app activation to Facebook with the app id from resources, ignoring any
			// failure.
			AppEventsLogger.activateApp(this,
					getResources().getString(R.string.applicationId));
		} catch (Exception e) {
		}

	}
}
