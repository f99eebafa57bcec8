/*
 * Shows the current photo in two GPUImageViews and lets the user try one of four auto-correction
 * filters from a horizontal strip. Tapping an item builds that position's filter through Auto and
 * sets it on showimageView only, so mainimage, which is never given a filter here, still shows the
 * plain bitmap. The item is then marked in the adapter's shared selection. The preview button
 * swaps which of the two views is visible. apply() sends analytics events, takes the rendered
 * bitmap from whichever view is visible, and passes it to HeaderMaster to save, while cancel()
 * just finishes.
 */
package mig.app.photomagix.effects.color_effect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;
import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.R;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;

public class Auto_effect extends Activity implements HeaderMaster.Action {
	private GPUImageFilter mFilter;
	private Bitmap mOrigBitmap;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
	private GPUImageView mainimage;
	private GPUImageView showimageView;
	private Auto.FilterList filterList;
	/**
	 * Set by applyEffect. It is separate from selecteIndex below, which is the value read by
	 * apply().
	 */
	private int selectedIndex = -1;
	private AutoFrameAdapterColorEffect adapter;
	private HeaderMaster headerMaster;
	private ImageButton button_preview;
	private String name_arrays[];
	private boolean isEffectApplied;
	/**
	 * Bundle.getInt returns 0 when the "AutoEffect" key is absent. If there are no extras, the
	 * exception is caught and the field also stays 0.
	 */
	private int SELECTED_EFFECT_ID;
	HorizontalListView horizontalListView;
	/**
	 * Four drawables, so the strip has four items. A tapped position indexes both this array and
	 * filterList.filters.
	 */
	private int[] array = { R.drawable.auto_fix, R.drawable.auto_contrast,
			R.drawable.auto_brightness, R.drawable.auto_sharp,

	};
	/**
	 * Stays -1 until an item is tapped. apply() sends the "Effects Used" event only after a tap.
	 */
	private int selecteIndex=-1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call has
		// to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coloreffect_ndk);

		headerMaster = new HeaderMaster(this);
		((Button) findViewById(R.id.button_more)).setVisibility(View.GONE);
		mainimage = (GPUImageView) findViewById(R.id.mainimage);
		showimageView = (GPUImageView) findViewById(R.id.showimageView);

		filterList = Auto.initializFilters();
		
		try {
			if (getIntent() != null) {
				SELECTED_EFFECT_ID = getIntent().getExtras().getInt("AutoEffect");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		horizontalListView = (HorizontalListView) findViewById(R.id.listview);
		adapter = new AutoFrameAdapterColorEffect(Auto_effect.this, array);
		horizontalListView.setAdapter(adapter);

		button_preview = (ImageButton) findViewById(R.id.arrowbutton1);

		name_arrays = getResources().getStringArray(R.array.name_array);

		TextView txtView = (TextView) findViewById(R.id.name_of_effect);
		// The label is a fixed entry of the name_array resource, not something derived from the
		// intent.
		txtView.setText(name_arrays[6]);

		horizontalListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// If the user is viewing mainimage, leave that mode so the newly filtered
						// showimageView becomes visible.
						if (button_preview.isSelected()) {

							button_preview.setSelected(false);
							showimageView.setVisibility(View.VISIBLE);
							mainimage.setVisibility(View.INVISIBLE);
						}
						
						selecteIndex=arg2;

						isEffectApplied = true;
						applyEffect(arg2);

					}
				});

		button_preview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The button's selected state is the only record of which view is shown: selected
				// means mainimage, unselected means showimageView.
				if (!button_preview.isSelected()) {
					button_preview.setSelected(true);
					showimageView.setVisibility(View.INVISIBLE);
					mainimage.setVisibility(View.VISIBLE);
				} else {
					button_preview.setSelected(false);
					showimageView.setVisibility(View.VISIBLE);
					mainimage.setVisibility(View.INVISIBLE);
				}
			}
		});

		Bitmap targetBitmap;
		// The edited path takes priority over the original path. Any exception during decoding or
		// scaling falls back to the bundled default drawable, so mOrigBitmap is assigned on every
		// path.
		try {
			if (BitmapUri.getmEditedPath() != null)
				targetBitmap = MyUtils.scaleImage(
						MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())),
						this);
			else
				targetBitmap = MyUtils.scaleImage(
						MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())),
						this);
		} catch (Exception e) {

			targetBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_image);
		}
		mOrigBitmap = targetBitmap;
		// Both views get the bitmap's exact pixel size, centred, through one shared LayoutParams
		// object, so they overlap exactly when the preview toggles.
		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(mOrigBitmap.getWidth(),
				mOrigBitmap.getHeight());
		layoutParam.gravity = Gravity.CENTER;
		mainimage.setLayoutParams(layoutParam);
		mainimage.requestLayout();

		showimageView.setLayoutParams(layoutParam);
		showimageView.requestLayout();
		showimageView.setImage(mOrigBitmap);
		mainimage.setImage(mOrigBitmap);
	}

	/**
	 * When a LoadImage run completes, the callback replaces mOrigBitmap and repeats the sizing and
	 * setImage steps from onCreate.
	 */
	private LoadImage loadImage = new LoadImage(this, new LoadImage.ImageLoadCallback() {
		@Override
		public void onLoadFailed(String errorMessage) {
			System.out.println("ColorEffectNDK.enclosing_method()");
		}

		@Override
		public void onLoadComplete(Bitmap loadedBitmap) {
			System.out
					.println("ColorEffectNDK.loadImage.new ImageLoadCallback() {...}.onLoadComplete()");
			mOrigBitmap = loadedBitmap;

			FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(mOrigBitmap.getWidth(),
					mOrigBitmap.getHeight());
			layoutParam.gravity = Gravity.CENTER;
			mainimage.setLayoutParams(layoutParam);
			mainimage.requestLayout();

			showimageView.setLayoutParams(layoutParam);
			showimageView.requestLayout();
			showimageView.setImage(mOrigBitmap);
			mainimage.setImage(mOrigBitmap);
			System.out.println("SELECTED_EFFECT_ID=" + SELECTED_EFFECT_ID);
			
			
			
		}
	});

	/**
	 * arg2 is a strip position and must be a valid index into filterList.filters.
	 */
	private void applyEffect(int arg2) {

		selectedIndex = arg2;
		if (selectedIndex == 9 || selectedIndex == 5 || selectedIndex == 10
				|| selectedIndex == 1) {
			System.out.println(filterList);

		}
		switchFilterTo(Auto.createFilterForType(Auto_effect.this,
				filterList.filters.get(arg2)));

		showimageView.requestRender();

		// A fresh array clears the previous mark. For example, tapping position 2 yields {false,
		// false, true, false}, and only that cell gets the selected overlay.
		AutoFrameAdapterColorEffect.selection = new boolean[array.length];
		AutoFrameAdapterColorEffect.selection[arg2] = true;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Swaps filters only when none is set yet or the new filter's class differs. Re-tapping an
	 * item whose filter has the same class keeps the current filter instance. While mFilter is
	 * null, the argument is taken as is.
	 */
	private void switchFilterTo(final GPUImageFilter filter) {
System.out.println(">>>>>>>>>>>>>>>>>"+filter);
		if (mFilter == null
				|| (filter != null && !mFilter.getClass().equals(filter.getClass()))) 
		{
			mFilter = filter;
			showimageView.setFilter(mFilter);
			// A new adjuster is built for each new filter so it always targets the filter now on
			// showimageView.
			mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
		}
	}

	/**
	 * Converts dp to pixels with the screen density, rounded. For example, 24dp at density 2.0
	 * gives 48.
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

	@Override
	public void apply() {
		AppAnalytics.sendSingleLogEvent(Auto_effect.this, "Effects", "Effects",
				name_arrays[3]);

		// Because a missing extra leaves the ID at 0, this event is sent unless the intent
		// explicitly passed -1.
		if (SELECTED_EFFECT_ID != -1) {
			AppAnalytics.sendSingleLogEvent(Auto_effect.this, "Auto Magix",
					"Edit", name_arrays[3] + " via "
							+ headerMaster.preference.getAutoEffectMode());
		}
		
		if(selecteIndex!=-1){
			AppAnalytics.sendSingleLogEvent(Auto_effect.this, "Effects Used", name_arrays[3],""+selecteIndex);
		}
		
		Bitmap temp;
		// Saves from whichever view is visible. Unselected means showimageView with the chosen
		// filter, selected means mainimage.
		if (!button_preview.isSelected()) {
			temp = showimageView.getGpuImage().getBitmapWithFilterApplied();
			
		} else {
			temp = mainimage.getGpuImage().getBitmapWithFilterApplied();

		}
		
		// The bitmap is recycled right after saving, so it must not be used after this call.
		headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());
		if (temp != null) {
			temp.recycle();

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
		// Clears the preview toggle whenever the activity pauses.
		if (button_preview.isSelected()) {
			button_preview.setSelected(false);
			mainimage.setVisibility(View.VISIBLE);
			showimageView.setVisibility(View.INVISIBLE);
		}
	}

	

	@Override
	public void onStop() {
		// The analytics session is stopped before super.onStop, mirroring startSession in onStart.
		AppAnalytics.stopSession(this);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
        try {
            // Any exception from registering the app event is swallowed, so onResume never fails
            // here.
            AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
          } catch (Exception e){}
	}

	
}
