package mig.my.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import mig.my.photoview.gestures.GestureDetector;
import mig.my.photoview.gestures.OnGestureListener;

public class PhotoView extends ImageView implements OnGestureListener {
	private static int selectedIndex;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private ScaleType scaleType = ScaleType.FIT_CENTER;
	private float minScale = 1f, maxScale = 3f;
	private boolean dragable, clickAble;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setScaleType(ScaleType.MATRIX);
		gestureDetector = new ScaleDragDetector(context);
		gestureDetector.setOnGestureListener(this);
	}

	public static int getSelectedIndex() {
		return selectedIndex;
	}

	public void DragableEnable() {
		dragable = true;
	}

	public void allowClickAble() {
		clickAble = true;
	}

	public void dissableClickAble() {
		clickAble = false;
	}

	public boolean isClickAble() {
		return clickAble;
	}

	public void setMinimumScale(float minimumScale) {
		minScale = minimumScale;
	}

	public float getScale() {
		suppMatrix.getValues(values);
		return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
				+ values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
	}

	public void setScale(float scale) {
		suppMatrix.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
		applyMatrix();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType != ScaleType.MATRIX) {
			this.scaleType = scaleType;
			updateBaseMatrix();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	private void updateBaseMatrix() {
		Drawable d = getDrawable();
		if (d == null || baseMatrix == null)
			return;
		float viewWidth = getWidth(), viewHeight = getHeight();
		int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		baseMatrix.reset();
		float widthScale = viewWidth / dw, heightScale = viewHeight / dh;
		if (scaleType == ScaleType.CENTER) {
			baseMatrix.postTranslate((viewWidth - dw) / 2f, (viewHeight - dh) / 2f);
		} else if (scaleType == ScaleType.CENTER_CROP || scaleType == ScaleType.CENTER_INSIDE) {
			float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(widthScale, heightScale)
					: Math.min(1f, Math.min(widthScale, heightScale));
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
		} else {
			RectF src = new RectF(0, 0, dw, dh), dst = new RectF(0, 0, viewWidth, viewHeight);
			Matrix.ScaleToFit fit = scaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL
					: scaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
					: scaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
			baseMatrix.setRectToRect(src, dst, fit);
		}
		applyMatrix();
	}

	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		if (!dragable && getDrawable() != null) {
			RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(),
					getDrawable().getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float dx = 0, dy = 0;
			if (rect.width() <= getWidth())
				dx = (getWidth() - rect.width()) / 2 - rect.left;
			else if (rect.left > 0)
				dx = -rect.left;
			else if (rect.right < getWidth())
				dx = getWidth() - rect.right;
			if (rect.height() <= getHeight())
				dy = (getHeight() - rect.height()) / 2 - rect.top;
			else if (rect.top > 0)
				dy = -rect.top;
			else if (rect.bottom < getHeight())
				dy = getHeight() - rect.bottom;
			suppMatrix.postTranslate(dx, dy);
			drawMatrix.postTranslate(dx, dy);
		}
		setImageMatrix(drawMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			selectedIndex = getId();
		if (clickAble || getDrawable() == null)
			return super.onTouchEvent(event);
		getParent().requestDisallowInterceptTouchEvent(true);
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onDrag(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		onDrag(velocityX / 20f, velocityY / 20f);
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale() * scaleFactor;
		if (scale >= minScale && scale <= maxScale) {
			suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			applyMatrix();
		}
	}

	private static class ScaleDragDetector implements GestureDetector {
		private final ScaleGestureDetector scaleDetector;
		private OnGestureListener listener;
		private float lastX, lastY, velocityX, velocityY;
		private long lastTime;
		private boolean dragging;

		ScaleDragDetector(Context context) {
			scaleDetector = new ScaleGestureDetector(context,
					new ScaleGestureDetector.SimpleOnScaleGestureListener() {

						@Override
						public boolean onScale(ScaleGestureDetector detector) {
							listener.onScale(detector.getScaleFactor(),
									detector.getFocusX(), detector.getFocusY());
							return true;
						}
					});
		}

		@Override
		public boolean isScaling() {
			return scaleDetector.isInProgress();
		}

		@Override
		public void setOnGestureListener(OnGestureListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			scaleDetector.onTouchEvent(ev);
			float x = ev.getX(), y = ev.getY();
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				velocityX = velocityY = 0;
				dragging = true;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragging && !isScaling()) {
					long dt = Math.max(1, ev.getEventTime() - lastTime);
					velocityX = (x - lastX) * 1000f / dt;
					velocityY = (y - lastY) * 1000f / dt;
					listener.onDrag(x - lastX, y - lastY);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging && (Math.abs(velocityX) > 1000 || Math.abs(velocityY) > 1000))
					listener.onFling(x, y, velocityX, velocityY);
				break;
			}
			lastX = x;
			lastY = y;
			lastTime = ev.getEventTime();
			return true;
		}
	}
}
