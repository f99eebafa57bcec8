package mig.app.photomagix.selfiee.touchfoucs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class DrawingView extends View {
	private boolean haveTouch = false;
	private Rect touchArea;
	private Paint paint = new Paint();

	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
	}

	public void setHaveTouch(boolean haveTouch, Rect touchArea) {
		this.haveTouch = haveTouch;
		this.touchArea = touchArea;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (haveTouch) {
			canvas.drawRect(touchArea, paint);
		}
	}
}
