package mig.app.photomagix.editing.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
	private Matrix matrix = new Matrix();
	private PointF last = new PointF();
	private float saveScale = 1f;
	private float maxScale = 3f;
	private ScaleGestureDetector mScaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float factor = detector.getScaleFactor();
						float origScale = saveScale;
						saveScale = Math.max(1f, Math.min(maxScale, saveScale * factor));
						factor = saveScale / origScale;
						matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mScaleDetector.onTouchEvent(event);
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					last.set(event.getX(), event.getY());
					break;
				case MotionEvent.ACTION_POINTER_UP:
					int rest = event.getActionIndex() == 0 ? 1 : 0;
					last.set(event.getX(rest), event.getY(rest));
					break;
				case MotionEvent.ACTION_MOVE:
					if (!mScaleDetector.isInProgress()) {
						matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
						last.set(event.getX(), event.getY());
					}
					break;
				}
				setImageMatrix(matrix);
				invalidate();
				return true;
			}
		});
	}

	public void setMaxZoom(float x) {
		maxScale = x;
	}

	// the picture starts fitted to the view, in its middle
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (getDrawable() != null) {
			matrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
					new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
			saveScale = 1f;
			setImageMatrix(matrix);
		}
	}

	// the picture is seen through the shape laid over it
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getBackground() != null)
			getBackground().draw(canvas);
	}
}
