package mig.app.photomagix.smoothprogressbar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

public class ColorsShape extends Shape {
	private float mStrokeWidth;
	private int[] mColors;

	public ColorsShape(float strokeWidth, int[] colors) {
		mStrokeWidth = strokeWidth;
		mColors = colors;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		float ratio = 1f / mColors.length;
		int i = 0;
		paint.setStrokeWidth(mStrokeWidth);
		for (int color : mColors) {
			paint.setColor(color);
			canvas.drawLine(i * ratio * getWidth(), getHeight() / 2,
					++i * ratio * getWidth(), getHeight() / 2, paint);
		}
	}
}
