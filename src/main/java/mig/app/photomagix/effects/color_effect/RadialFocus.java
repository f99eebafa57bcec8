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

public class RadialFocus extends View implements View.OnTouchListener {
	public static Paint paint1 = new Paint();
	private static Bitmap original;
	private Bitmap blurred;
	private Paint sharp = new Paint();
	private int X, Y, radius;

	public RadialFocus(Context context) {
		super(context);
		init(context);
	}

	public RadialFocus(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		original = BlurView.loadTarget(context);
		blurred = BlurView.createBlur(original, 8);
		X = original.getWidth() / 2;
		Y = original.getHeight() / 2;
		radius = Math.min(X, Y) / 2;
		sharp.setAntiAlias(true);
		sharp.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint1.setColor(Color.WHITE);
		paint1.setStyle(Paint.Style.STROKE);
		paint1.setStrokeWidth(2);
		paint1.setAntiAlias(true);
		setOnTouchListener(this);
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(blurred, 0, 0, null);
		canvas.drawCircle(X, Y, radius, sharp);
		canvas.drawCircle(X, Y, radius, paint1);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		X = (int) event.getX();
		Y = (int) event.getY();
		invalidate();
		return true;
	}

	public static Bitmap getOriginal() {
		return original;
	}
}
