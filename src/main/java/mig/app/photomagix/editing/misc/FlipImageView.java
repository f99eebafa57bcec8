package mig.app.photomagix.editing.misc;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class FlipImageView extends ImageView {
	private Drawable mDrawable, mFlippedDrawable;
	private boolean mIsFlipped;
	private boolean mRotationXEnabled, mRotationYEnabled, mRotationZEnabled;
	private FlipAnimator mAnimation = new FlipAnimator();

	public FlipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawable(Drawable drawable) {
		mDrawable = drawable;
		if (!mIsFlipped)
			setImageDrawable(drawable);
	}

	public void setFlippedDrawable(Drawable flippedDrawable) {
		mFlippedDrawable = flippedDrawable;
		if (mIsFlipped)
			setImageDrawable(flippedDrawable);
	}

	public boolean isFlipped() {
		return mIsFlipped;
	}

	public void setRotationXEnabled(boolean enabled) {
		mRotationXEnabled = enabled;
	}

	public void setRotationYEnabled(boolean enabled) {
		mRotationYEnabled = enabled;
	}

	public void setRotationZEnabled(boolean enabled) {
		mRotationZEnabled = enabled;
	}

	public void setDuration(int duration) {
		mAnimation.setDuration(duration);
	}

	public void setInterpolator(Interpolator interpolator) {
		mAnimation.setInterpolator(interpolator);
	}

	// shows the other side at once and turns it in from edge-on
	public void toggleFlip() {
		mIsFlipped = !mIsFlipped;
		setImageDrawable(mIsFlipped ? mFlippedDrawable : mDrawable);
		startAnimation(mAnimation);
	}

	private class FlipAnimator extends Animation {
		private float centerX, centerY;

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			centerX = width / 2f;
			centerY = height / 2f;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			float turn = (float) Math.cos(Math.PI / 2 * (1 - interpolatedTime));
			Matrix matrix = t.getMatrix();
			matrix.setScale(mRotationYEnabled ? turn : 1, mRotationXEnabled ? turn : 1, centerX,
					centerY);
			if (mRotationZEnabled)
				matrix.postRotate(180 * (1 - interpolatedTime), centerX, centerY);
		}
	}
}
