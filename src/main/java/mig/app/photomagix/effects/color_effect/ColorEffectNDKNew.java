/*
 * Lets the user pick a color effect from a horizontal thumbnail list, shows the result in two
 * overlapping GPUImageView instances, and saves the rendered bitmap. onCreate loads the edited
 * image, or else the original, or else a bundled default. It gives that image to both views and
 * applies the effect passed in the "AutoEffect" extra. A list click and the auto effect both go
 * through applyEffect, which records the index, marks an effect as applied and asks showimageView
 * to redraw. The preview button swaps which view is visible, and apply() reads the filtered bitmap
 * from the view that the preview state has on screen and hands it to HeaderMaster to save.
 */
package mig.app.photomagix.effects.color_effect;

import android.annotation.SuppressLint;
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

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;

public class ColorEffectNDKNew extends Activity implements HeaderMaster.Action {

	private GPUImageView mainimage;
	private GPUImageView showimageView;
	Bitmap newbp;
	private SeekBar seekBar;
	private MigDrawer drawer_handle;
	private FrameAdapterColorEffectNew adapter;

	private ImageButton button_preview;
	/**
	 * Thumbnail resources for the list, alternating two drawables. Its length of 12 also sizes the
	 * adapter's selection array in applyEffect, so any list position must be below 12.
	 */
	private int[] array = { R.drawable.seven_sepia,R.drawable.twentytwo_tonecurve,
			R.drawable.seven_sepia,R.drawable.twentytwo_tonecurve,
			R.drawable.seven_sepia,R.drawable.twentytwo_tonecurve,
			R.drawable.seven_sepia,R.drawable.twentytwo_tonecurve,
			R.drawable.seven_sepia,R.drawable.twentytwo_tonecurve,
			R.drawable.seven_sepia,R.drawable.twentytwo_tonecurve,
			
			};
	HorizontalListView horizontalListView;
	private String[] name_arrays;
	/**
	 * Set by applyEffect and never cleared in this class. Until it is true, the preview button
	 * cannot show mainimage and the drawer stays hidden.
	 */
	private boolean isEffectApplied;
	private HeaderMaster headerMaster;
	private Bitmap mOrigBitmap;
	
	
	/**
	 * Effect index from the launching intent. When the extras hold no "AutoEffect" key, getInt
	 * returns 0, so only an explicit -1 skips the automatic effect. If getExtras() is null, the
	 * exception is caught and the field keeps its default of 0.
	 */
	private int SELECTED_EFFECT_ID;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView, which the framework enforces.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.coloreffect_ndk);

		drawer_handle = (MigDrawer) findViewById(R.id.slidingDrawer);
		headerMaster = new HeaderMaster(ColorEffectNDKNew.this);
		
		Button button_more = (Button) findViewById(R.id.button_more);
		button_more.setVisibility(View.GONE);
		
		mainimage = (GPUImageView) findViewById(R.id.mainimage);
		showimageView = (GPUImageView) findViewById(R.id.showimageView);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		seekBar.setVisibility(View.GONE);
		filterList = GPUImageFilterTools.initializFilters();
		
		try {
            if (getIntent() != null) {
            	SELECTED_EFFECT_ID = getIntent().getExtras().getInt("AutoEffect");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		
		 
		horizontalListView = (HorizontalListView) findViewById(R.id.listview);

		
		adapter = new FrameAdapterColorEffectNew(this, array);
		horizontalListView.setAdapter(adapter);

		button_preview = (ImageButton) findViewById(R.id.arrowbutton1);
		name_arrays = getResources().getStringArray(R.array.name_array);
		TextView txtView=(TextView) findViewById(R.id.name_of_effect);
		// The label always shows the fixed entry name_arrays[7], whichever thumbnail is picked.
		txtView.setText(name_arrays[7]);
		
		horizontalListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Opening the drawer and releasing a held preview makes the newly chosen
						// effect visible in showimageView.
						if (!drawer_handle.isOpened()) {
							drawer_handle.open();
						}
						if (button_preview.isPressed()) {
							button_preview.setPressed(false);
							showimageView.setVisibility(View.VISIBLE);
							mainimage.setVisibility(View.INVISIBLE);
						}
						// View.setAlpha exists only from API 11, hence the version check.
						if (Build.VERSION.SDK_INT >= 11) {
							button_preview.setAlpha(1f);
						}
						
						
						// selecteIndex feeds only the analytics in apply(); applyEffect sets the
						// separate selectedIndex, which decides drawer visibility.
						selecteIndex = position;
						applyEffect(position);

					}
				});
		// Pressing the preview button toggles between the filtered and the original image
		button_preview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN toggles. Returning true consumes every event, so the button's
				// own touch handling never clears the pressed state on release, and the toggle
				// stays latched between touches.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Example: after the effect at index 4 is applied, the first press shows
					// mainimage and hides the drawer. The next press shows showimageView again
					// and, since 4 is not 1, 5, 9 or 10, makes the drawer visible.
					if (!button_preview.isPressed() && isEffectApplied) {
						button_preview.setPressed(true);
						showimageView.setVisibility(View.INVISIBLE);
						drawer_handle.setVisibility(View.INVISIBLE);
						mainimage.setVisibility(View.VISIBLE);
					} else {
						button_preview.setPressed(false);
						showimageView.setVisibility(View.VISIBLE);
						if (selectedIndex == 9 || selectedIndex == 5
								|| selectedIndex == 10 || selectedIndex == 1)
							drawer_handle.setVisibility(View.INVISIBLE);
						else
							drawer_handle.setVisibility(View.VISIBLE);
						mainimage.setVisibility(View.INVISIBLE);

					}
					// Without an applied effect, a press leaves showimageView visible and the
					// drawer hidden.
					if (!isEffectApplied) {
						drawer_handle.setVisibility(View.INVISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:

					break;
				default:
					break;
				}
				return true;
			}

		});



		// The edited path is preferred over the original path; any decoding or scaling exception
		// falls back to the bundled default image.
		Bitmap target = null;
try {
	
		
		if(BitmapUri.getmEditedPath()!=null)
		{
		target = MyUtils.scaleImage(
				MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())), this);
		}else
		{
			target = MyUtils.scaleImage(
					MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())), this);
		
		}
} catch (Exception e) {
	target = BitmapFactory.decodeResource(getResources(),
			R.drawable.default_image);
}
		mOrigBitmap = target;

		// Both views share one centered LayoutParams sized in pixels to the bitmap, so they
		// overlap exactly and swapping them does not shift the image.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				mOrigBitmap.getWidth(), mOrigBitmap.getHeight());
		params.gravity = Gravity.CENTER;

		mainimage.setLayoutParams(params);
		mainimage.requestLayout();
		showimageView.setLayoutParams(params);
		showimageView.requestLayout();
		showimageView.setImage(mOrigBitmap);
		mainimage.setImage(mOrigBitmap);
		
		// This matches the list-click path but does not open the drawer. selecteIndex stays -1, so
		// apply() sends no "Effects Used" event for an auto effect.
		if (SELECTED_EFFECT_ID != -1) {
			applyEffect(SELECTED_EFFECT_ID);
			if (Build.VERSION.SDK_INT >= 11) {
				button_preview.setAlpha(1f);
			}
		}
	}

	

	private int selecteIndex=-1;

	private void filterNew(final int progress) {

	}

	
	private int selectedIndex=-1;

	private GPUImageFilterTools.FilterList filterList;

	/**
	 * index must lie inside array's range, or the selection assignment throws. The adapter's
	 * static selection array is replaced with a fresh all-false array, leaving only this position
	 * marked.
	 */
	private void applyEffect(int index) {
		selectedIndex = index;
		isEffectApplied = true;
		showimageView.requestRender();
		FrameAdapterColorEffectNew.selection = new boolean[array.length];
		FrameAdapterColorEffectNew.selection[index] = true;

	}

	/**
	 * Multiplies by the display density and rounds; for example, 10 dp at density 1.5 gives 15 px.
	 */
	private int dpToPx(int dp) {
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		return Math.round((float) dp * density);
	}

	/**
	 * On completion this repeats the end of onCreate: the new bitmap replaces mOrigBitmap, both
	 * views are resized to it and given it, and the auto effect is applied again. A failed load
	 * only prints a message.
	 */
	private LoadImage loadImage = new LoadImage(ColorEffectNDKNew.this,
			new LoadImage.ImageLoadCallback() {
				@Override
				public void onLoadFailed(String msg) {
					System.out.println("ColorEffectNDK.enclosing_method()");

				}

				@Override
				public void onLoadComplete(Bitmap bitmap) {

					System.out
							.println("ColorEffectNDK.loadImage.new ImageLoadCallback() {...}.onLoadComplete()");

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
					System.out.println("SELECTED_EFFECT_ID="+SELECTED_EFFECT_ID);
					if (SELECTED_EFFECT_ID != -1) {
						applyEffect(SELECTED_EFFECT_ID);
						System.out.println("<<<<<<<<<<<<<<<<<"+SELECTED_EFFECT_ID+"<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
						if (Build.VERSION.SDK_INT >= 11) {
							button_preview.setAlpha(1f);
						}
					}
				}
			});



	public void cancel() {
		finish();
	}



	/**
	 * Always logs an "Effects" event with name_arrays[3]. It adds an "Auto Magix" event when
	 * SELECTED_EFFECT_ID is not -1, and an "Effects Used" event with the list position when the
	 * user picked one.
	 */
	public void apply() {
		AppAnalytics.sendSingleLogEvent(this, "Effects", "Effects", name_arrays[3]	);
    	
    	if (SELECTED_EFFECT_ID != -1) {
			AppAnalytics.sendSingleLogEvent(
					this,
					"Auto Magix",
					"Edit",
					name_arrays[3] + " via "
							+ headerMaster.preference
									.getAutoEffectMode());
		}
    	if (selecteIndex != -1) {
			
			AppAnalytics.sendSingleLogEvent(this, "Effects Used",
					name_arrays[3], "" + selecteIndex);
		}
		Bitmap temp;

		// Reads from showimageView normally and from mainimage while the preview button is latched
		// pressed.
		if (!button_preview.isPressed()) {
			temp = showimageView.getGpuImage().getBitmapWithFilterApplied();
		} else {
			temp = mainimage.getGpuImage().getBitmapWithFilterApplied();
		}

		// The bitmap is recycled right after this call, so saveBitmap must be done with its pixels
		// before it returns.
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
		// Releases a latched preview so the button is not left pressed on return; afterwards
		// mainimage is visible and showimageView hidden.
		if (button_preview.isPressed()) {
			button_preview.setPressed(false);
			if (Build.VERSION.SDK_INT >= 11) {
				button_preview.setAlpha(1f);
			}
			mainimage.setVisibility(View.VISIBLE);
			showimageView.setVisibility(View.INVISIBLE);
		}
	};
	
	@Override
	public void onStop() {
		// Paired with startSession in onStart.
		AppAnalytics.stopSession(this);
		super.onStop();
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	 // Any exception from the app-activation logging is swallowed so onResume carries on.
    	 try {
 			AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
 		} catch (Exception e) {
 		}
	}
}
