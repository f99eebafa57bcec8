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
	private int X = -100;
	private int Y = -100;
	private static Bitmap original;
	private Bitmap transparent, revealed;
	private boolean isTouched = false;
	private Canvas myCanvas;
	private Paint paint = new Paint();

	public BlurView(Context context) {
		this(context, null);
	}

	public BlurView(Context context, AttributeSet attrs) {
		this(context, attrs, false);
	}

	// the brush lays the sharp picture on top and wipes it away to show the blurred one;
	// the eraser (BlurEraser) lays the blurred one on top and wipes it away to show the sharp one
	BlurView(Context context, AttributeSet attrs, boolean eraser) {
		super(context, attrs);
		original = loadTarget(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnTouchListener(this);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		transparent = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels,
				Bitmap.Config.ARGB_8888);
		Bitmap blurred = createBlur(original, 8);
		revealed = eraser ? original : blurred;

		myCanvas = new Canvas(transparent);
		myCanvas.drawBitmap(BlurSplash.getFinalBitmap() != null ? BlurSplash.getFinalBitmap()
				: eraser ? blurred : original, 0, 0, paint);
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
			canvas.drawBitmap(revealed, 0, 0, null);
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
}
