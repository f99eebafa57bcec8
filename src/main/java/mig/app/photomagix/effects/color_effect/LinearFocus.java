package mig.app.photomagix.effects.color_effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LinearFocus extends View implements View.OnTouchListener {
	public static Paint paint1 = new Paint();
	private static Bitmap original;
	private Bitmap blurred;
	private Paint sharp = new Paint();
	private int Y, band;

	public LinearFocus(Context context) {
		super(context);
		init(context);
	}

	public LinearFocus(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		original = BlurView.loadTarget(context);
		blurred = BlurView.createBlur(original, 8);
		Y = original.getHeight() / 2;
		band = original.getHeight() / 8;
		sharp.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint1.setColor(Color.WHITE);
		paint1.setStrokeWidth(2);
		setOnTouchListener(this);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width = original.getWidth();
		canvas.drawBitmap(blurred, 0, 0, null);
		canvas.drawRect(0, Y - band, width, Y + band, sharp);
		canvas.drawLine(0, Y - band, width, Y - band, paint1);
		canvas.drawLine(0, Y + band, width, Y + band, paint1);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Y = (int) event.getY();
		invalidate();
		return true;
	}

	public static Bitmap getOriginal() {
		return original;
	}
}
