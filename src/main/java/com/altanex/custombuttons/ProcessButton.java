package com.altanex.custombuttons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

public class ProcessButton extends Button {

	private int mProgress;
	private Paint mProgressPaint = new Paint();

	public ProcessButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mProgressPaint.setColor(Color.argb(96, 255, 255, 255));
	}

	public void setProgress(int progress) {
		mProgress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mProgress > 0 && mProgress < 100) {
			canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mProgressPaint);
		}
		super.onDraw(canvas);
	}
}
