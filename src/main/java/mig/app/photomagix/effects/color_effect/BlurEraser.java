package mig.app.photomagix.effects.color_effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class BlurEraser extends View implements View.OnTouchListener {
	int X = -100;
	int Y = -100;
	private Bitmap original, transparent;
	private boolean isTouched = false;
	Canvas myCanvas;
	Paint paint = new Paint();

	public BlurEraser(Context context) {
		super(context);
		init(context);
	}

	public BlurEraser(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		original = BlurView.loadTarget(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setOnTouchListener(this);

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		transparent = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels,
				Bitmap.Config.ARGB_8888);

		// the blurred picture lies on top; the eraser wipes it away to show the sharp one
		myCanvas = new Canvas(transparent);
		myCanvas.drawBitmap(BlurSplash.getFinalBitmap() == null ? BlurView.createBlur(original, 8)
				: BlurSplash.getFinalBitmap(), 0, 0, paint);
		paint.setAlpha(0);
		paint.setStyle(Paint.Style.FILL);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		paint.setAntiAlias(true);
		paint.setMaskFilter(new BlurMaskFilter(40, BlurMaskFilter.Blur.NORMAL));
	}

	@Override
	public void onDraw(Canvas canvas) {
		myCanvas.drawCircle(X, Y, 50, paint);
		if (isTouched)
			canvas.drawBitmap(original, 0, 0, null);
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
}
