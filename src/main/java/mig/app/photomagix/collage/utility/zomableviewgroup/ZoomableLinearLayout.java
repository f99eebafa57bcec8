/*
 * Linear layout that draws its children scaled by a pinch gesture. Every touch, including ones
 * headed for children, is fed to a ScaleGestureDetector. Its listener multiplies a scale factor
 * clamped to 0.6–2.5, pivots on the point where the pinch began, and calls scale, after which
 * dispatchDraw applies the result. When the pinch ends, restore sets the factor back to 1, so the
 * zoom lasts only while fingers are down.
 */
package mig.app.photomagix.collage.utility.zomableviewgroup;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.LinearLayout;

public class ZoomableLinearLayout extends LinearLayout {

	float mScaleFactor = 1.0f;
	float mPivotX = 3.0f;
	float mPivotY;
	private ScaleGestureDetector mScaleDetector;

	public ZoomableLinearLayout(Context context) {
		super(context);
		mScaleDetector = new ScaleGestureDetector(context,
				new OnPinchListener());
	}

	public ZoomableLinearLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		mScaleDetector = new ScaleGestureDetector(context,
				new OnPinchListener());
	}

	public ZoomableLinearLayout(Context context, AttributeSet attributeSet,
			int defStyle) {
		super(context, attributeSet, defStyle);
		mScaleDetector = new ScaleGestureDetector(context,
				new OnPinchListener());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		// Only the drawing is scaled; child positions and touch coordinates keep their unscaled
		// layout values.
		canvas.scale(mScaleFactor, mScaleFactor, mPivotX, mPivotY);
		super.dispatchDraw(canvas);
		// Restoring undoes the scale, so it affects only the children drawn in between.
		canvas.restore();
	}

	public void scale(float scaleFactor, float pivotX, float pivotY) {
		mScaleFactor = scaleFactor;
		mPivotX = pivotX;
		mPivotY = pivotY;
		// Calling invalidate schedules a redraw so dispatchDraw picks up the new values.
		invalidate();
	}

	public void restore() {
		// The pivot is left as it was, which does not matter because a factor of 1 draws the same
		// around any pivot.
		mScaleFactor = 1.0f;
		refreshDrawableState();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Let the ScaleGestureDetector inspect all events.
		mScaleDetector.onTouchEvent(event);
		// Returning true keeps this view receiving the rest of the gesture's events.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Feeding the detector here lets pinches that start over children still be seen. The call
		// then returns the base result, so children keep receiving their events.
		onTouchEvent(ev);
		this.postInvalidate();
		return super.onInterceptTouchEvent(ev);
	}

	private class OnPinchListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		float startingSpan;
		float endSpan;
		float startFocusX;
		float startFocusY;

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			startingSpan = detector.getCurrentSpan();
			startFocusX = detector.getFocusX();
			startFocusY = detector.getFocusY();
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// The detector reports a per-event ratio, so the factor accumulates. For example, 2.2
			// multiplied by 1.2 gives 2.64, which is then clamped to 2.5.
			mScaleFactor *= detector.getScaleFactor();

			// Don't let the object get too small or too large.
			mScaleFactor = Math.max(0.6f, Math.min(mScaleFactor, 2.5f));

			System.out.println("<<<startx=" + startFocusX);
			System.out.println("<<<startY=" + startFocusY);
			// The pivot stays at the starting focus rather than following the fingers, so the zoom
			// centre does not drift during the pinch.
			scale(mScaleFactor, startFocusX, startFocusY);
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			restore();
		}
	}
}
