/*
 * Lets the user frame an image inside a chosen shape, recolour the shape, and return the framed
 * result to the crop screen. The shape index arrives as an intent extra, and that shape is scaled
 * to the destination size and set as the background of a zoomable image view showing the current
 * crop target. Confirming captures what the view draws, scales it to the destination size, stores
 * it back in the crop screen's static target and brings that screen forward; cancelling resets the
 * crop selection and finishes. A colour dialog recolours both the small swatch and the shape.
 */
package mig.app.photomagix.editing.shapeCrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import mig.app.photomagix.R;
import mig.app.photomagix.editing.Crop_Activity;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog.OnAmbilWarnaListener;
import mig.app.photomagix.editing.misc.TouchImageView;
import mig.app.photomagix.utility.ScalingUtilities;
import mig.app.photomagix.utility.ScalingUtilities.ScalingLogic;

public class ShapeCroppingActivity extends Activity {

	private Bitmap colorBitmap;

	private TouchImageView touchImageView;
	private ShapeCroppingActivity shapeCroppingActivity;
	private int selectedShapeIdx;
	private Bitmap selectedShape;

	private static final int[] SHAPE_DRAWABLES = new int[] { R.drawable.shape_0,
		R.drawable.shape_1, R.drawable.shape_2, R.drawable.shape_3,
		R.drawable.shape_4, R.drawable.shape_5, R.drawable.shape_6,
		R.drawable.shape_7, R.drawable.shape_8, R.drawable.shape_9,
		R.drawable.shape_10, R.drawable.shape_11 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.x_editing_shape_crop);
		shapeCroppingActivity = this;

		try {
			// Any failure reading the extra, such as no extras or a missing key, falls back to the
			// first shape; the value must lie in 0..11 to index the shape list.
			selectedShapeIdx = (Integer) getIntent().getExtras().get(
					"selected shape");
		} catch (Exception ex) {
			selectedShapeIdx = 0;
		}

		System.out.println("selectedShapeIdx =" + selectedShapeIdx);

		selectedShape = BitmapFactory.decodeResource(getResources(),
				SHAPE_DRAWABLES[selectedShapeIdx]);
		// Scaled to the same destination size that the confirmed result is scaled to.
		selectedShape = Bitmap.createScaledBitmap(selectedShape,
				getResources().getDimensionPixelSize(
						R.dimen.destination_width),getResources().getDimensionPixelSize(
								R.dimen.destination_height), false);

		ImageButton button_cancel = (ImageButton) findViewById(R.id.button_cancel);
		final ImageButton button_ok = (ImageButton) findViewById(R.id.button_ok);
		// The view with this id acts as the confirm control: press shows the OK button pressed,
		// release captures and returns the framed image.
		findViewById(R.id.rotate_clockwise).setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							button_ok.setPressed(true);
							break;
						case MotionEvent.ACTION_UP:

							try {
								button_ok.setPressed(false);
								touchImageView.buildDrawingCache();

								touchImageView.setDrawingCacheEnabled(true);
								touchImageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

								// The capture includes the shape background and the zoomed image
								// as drawn, so the result is exactly what the user sees.
								Bitmap temp = Bitmap.createBitmap(
										touchImageView.getDrawingCache());

								// FIT scaling to the destination dimensions, after which the
								// result replaces the crop screen's shared target bitmap.
								Bitmap bitmap = ScalingUtilities
										.createScaledBitmap(
												temp,
												getResources()
												.getDimensionPixelSize(
														R.dimen.destination_width),
														getResources()
														.getDimensionPixelSize(
																R.dimen.destination_height),
																ScalingLogic.FIT);
								Crop_Activity.targetBitmap = bitmap;
								if (!temp.isRecycled())
									temp.recycle();
								touchImageView
								.setDrawingCacheEnabled(false);
								touchImageView.destroyDrawingCache();

								Intent intent = new Intent(
										ShapeCroppingActivity.this,
										Crop_Activity.class);
								// Clears activities above the existing crop screen so it is reused
								// rather than stacked again.
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								ShapeCroppingActivity.this
										.startActivity(intent);
							} catch (Exception e) {

							}
							break;
						}
						return true;
					}
				});

		// The view with this id acts as cancel: release sets the crop selection to -1 and closes
		// the screen without touching the target bitmap.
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
							Crop_Activity.cropSelection = -1;
							ShapeCroppingActivity.this.finish();
							break;

						default:
							break;
						}
						return true;
					}
				});

		button_colorselect = (ImageView) findViewById(R.id.Button_colorselect);
		button_colorselect.setOnClickListener(onClickListener);
		colorBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.color_frame);
		// Shows the starting colour on the swatch before any choice is made.
		button_colorselect.setImageBitmap(setBackgroundcolor(currentColor,
				colorBitmap));

		touchImageView = (TouchImageView) findViewById(R.id.imageView_touch);
		touchImageView.setImageBitmap(Crop_Activity.targetBitmap);

		Drawable background = new BitmapDrawable(getResources(), selectedShape);
		touchImageView.setBackgroundDrawable(background);
		// Lets the user zoom the image up to five times inside the shape.
		touchImageView.setMaxZoom(5.0f);
	}

	/**
	 * Same confirm and cancel logic as the touch handlers, plus opening the colour dialog for the
	 * swatch, chosen by the clicked view's id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent intent;
			switch (v.getId()) {

			case R.id.button_cancel:
				Crop_Activity.cropSelection = -1;
				ShapeCroppingActivity.this.finish();
				break;

			case R.id.button_ok:
				touchImageView.buildDrawingCache();

				touchImageView.setDrawingCacheEnabled(true);
				touchImageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

				Bitmap temp = Bitmap.createBitmap(touchImageView
						.getDrawingCache());

				Bitmap bitmap = ScalingUtilities.createScaledBitmap(
						temp,
						(getResources().getDimensionPixelSize(
								R.dimen.destination_width)),
								(getResources().getDimensionPixelSize(
										R.dimen.destination_height)),
										ScalingLogic.FIT);

				Crop_Activity.targetBitmap = bitmap;

				touchImageView.setDrawingCacheEnabled(false);
				touchImageView.destroyDrawingCache();

				intent = new Intent(ShapeCroppingActivity.this,
						Crop_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				ShapeCroppingActivity.this.startActivity(intent);
				break;
			case R.id.Button_colorselect:
				ShowColorDialog();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Parses the hex string as a base-16 RGB value and paints every pixel that is not fully
	 * transparent in that colour at full opacity, writing back into the given bitmap and returning
	 * that same object.
	 */
	public Bitmap imagColorChange(Bitmap bitmap, String hexColor) {

		int pich = bitmap.getHeight();
		int picw = bitmap.getWidth();

		int pix[] = new int[pich * picw];
		// Example: "FF0000" parses to 0xFF0000, and each painted pixel becomes 0xFFFF0000.
		int p = Integer.valueOf(hexColor, 16);

		bitmap.getPixels(pix, 0, picw, 0, 0, picw, pich);

		for (int i = 0; i < pix.length; i++) {

			if (pix[i] != 0) {
				pix[i] = p & 0xFFFFFF | pix[i] & 0xFF000000;
				pix[i] = p | 0xFF000000;
			}
		}

		try {
			// setPixels requires a mutable bitmap; a failure is only printed and the bitmap is
			// returned as it was.
			bitmap.setPixels(pix, 0, picw, 0, 0, picw, pich);
		} catch (Exception e) {
			System.out.println("exception :::::::::" + e);
		}

		return bitmap;

	}

	/**
	 * Opaque ARGB colour shared by the swatch and the dialog's starting colour.
	 */
	private int currentColor = 0xff09050b;

	private ImageView button_colorselect;

	/**
	 * On OK, stores the chosen colour, then recolours the swatch and the shape and installs the
	 * shape as the view's new background.
	 */
	private void ShowColorDialog() {
		AmbilWarnaDialog d = new AmbilWarnaDialog(this, currentColor,
				new OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						System.out.println("1111111111Color is :" + color);

						currentColor = color;

						// Keeps only the low 24 RGB bits and drops alpha, for example 0xff09050b
						// becomes "#09050B" and then "09050B" after the leading '#' is removed.
						String hexColor = String.format("#%06X",
								(0xFFFFFF & currentColor));
						System.out.println("hexColor=" + hexColor);

						final String hex_col = hexColor.substring(1,
								hexColor.length());

						System.out.println("hex_col=after " + hex_col);

						shapeCroppingActivity.runOnUiThread(new Runnable() {
							public void run() {

								button_colorselect
										.setImageBitmap(setBackgroundcolor(
												currentColor, colorBitmap));
								Bitmap coloredBitmap = imagColorChange(selectedShape, hex_col);
								touchImageView.setBackgroundDrawable(
										new BitmapDrawable(getResources(), coloredBitmap));
								
							}
						});

					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});

		d.show();
	}

	/**
	 * Returns a new ARGB_8888 bitmap of the same size in which every pixel except opaque white,
	 * whose int value is -1, is replaced by the colour; the source bitmap is left unchanged.
	 */
	private Bitmap setBackgroundcolor(int color, Bitmap bitmap) {
		Bitmap bm = bitmap;
		int width = bm.getWidth();
		int height = bm.getHeight();

		Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		// PixelColor
		int[] pixels = new int[width * height];
		bm.getPixels(pixels, 0, width, 0, 0, width, height);
		// Image and Color Change
		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] != -1)
				pixels[i] = color;
		}
		dest.setPixels(pixels, 0, width, 0, 0, width, height);

		return dest;

	}
	
	
    /**
     * A BitmapDrawable yields its own bitmap; any other drawable is rendered into a new ARGB_8888
     * bitmap at its intrinsic size.
     */
    public static Bitmap drawableToBitmap (Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }

        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas before drawing, or the drawable would paint at whatever
        // bounds it already had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }
	

}
