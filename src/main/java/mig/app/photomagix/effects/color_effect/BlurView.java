package mig.app.photomagix.effects.color_effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.R;
import mig.app.photomagix.utility.BitmapUri;

public class BlurView extends View implements View.OnTouchListener {
	int X = -100;
	int Y = -100;
	private static Bitmap original;
	private Bitmap transparent, blurred;
	private boolean isTouched = false;
	Canvas myCanvas;
	Paint paint = new Paint();

	public BlurView(Context context) {
		super(context);
		init(context);
	}

	public BlurView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOriginal(loadTarget(context));
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnTouchListener(this);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		transparent = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels,
				Bitmap.Config.ARGB_8888);
		blurred = createBlur(original, 8);

		// the sharp picture lies on top; the brush wipes it away to show the blurred one
		myCanvas = new Canvas(transparent);
		myCanvas.drawBitmap(BlurSplash.getFinalBitmap() == null ? original
				: BlurSplash.getFinalBitmap(), 0, 0, paint);
		paint.setAlpha(0);
		paint.setStyle(Paint.Style.FILL);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		paint.setAntiAlias(true);
		paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
	}

	public static Bitmap loadTarget(Context context) {
		try {
			if (BitmapUri.getmEditedPath() != null)
				return MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())),
						context);
			return MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())),
					context);
		} catch (Exception e) {
			return BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image);
		}
	}

	public static Bitmap createBlur(Bitmap src, int amount) {
		Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / amount),
				Math.max(1, src.getHeight() / amount), true);
		return Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		myCanvas.drawCircle(X, Y, 50, paint);
		if (isTouched)
			canvas.drawBitmap(blurred, 0, 0, null);
		canvas.drawBitmap(transparent, 0, 0, null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		isTouched = true;
		X = (int) event.getX();
		Y = (int) event.getY();
		invalidate();
		return true;
	}

	public static Bitmap getOriginal() {
		return original;
	}

	public static void setOriginal(Bitmap original) {
		BlurView.original = original;
	}
}
