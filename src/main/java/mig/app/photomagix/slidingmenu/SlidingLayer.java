package mig.app.photomagix.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingLayer extends FrameLayout {
	// the caller sticks the layer to the right (the default), the top or the bottom
	private static final int STICK_TO_TOP = -4, STICK_TO_BOTTOM = -5;
	private int stickTo;
	private int offsetWidth, shadowWidth;
	private Drawable shadowDrawable;
	private boolean opened;
	private OnInteractListener onInteractListener;

	public interface OnInteractListener {
		public void onOpen();

		public void onClose();

		public void onOpened();

		public void onClosed();
	}

	public SlidingLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setVisibility(INVISIBLE);
	}

	public void setOnInteractListener(OnInteractListener listener) {
		onInteractListener = listener;
	}

	public boolean isOpened() {
		return opened;
	}

	public void setStickTo(int stickTo) {
		this.stickTo = stickTo;
	}

	public void setOffsetWidth(int offsetWidth) {
		this.offsetWidth = offsetWidth;
	}

	public void setShadowWidth(int shadowWidth) {
		this.shadowWidth = shadowWidth;
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		setShadowWidth(getResources().getDimensionPixelSize(resId));
	}

	public void setShadowDrawable(int resId) {
		setShadowDrawable(getResources().getDrawable(resId));
	}

	public void setShadowDrawable(Drawable drawable) {
		shadowDrawable = drawable;
		invalidate();
	}

	private float closedOffset(boolean vertical) {
		float size = vertical ? getHeight() : getWidth();
		float distance = size - offsetWidth;
		return stickTo == STICK_TO_TOP ? -distance : distance;
	}

	public void openLayer(boolean smoothAnim) {
		slide(true, smoothAnim);
	}

	public void closeLayer(boolean smoothAnim) {
		slide(false, smoothAnim);
	}

	private void slide(final boolean open, boolean smoothAnim) {
		if (opened == open)
			return;
		opened = open;
		boolean vertical = stickTo == STICK_TO_TOP || stickTo == STICK_TO_BOTTOM;
		if (onInteractListener != null) {
			if (open)
				onInteractListener.onOpen();
			else
				onInteractListener.onClose();
		}
		if (open) {
			if (vertical)
				setTranslationY(closedOffset(true));
			else
				setTranslationX(closedOffset(false));
			setVisibility(VISIBLE);
		}
		float target = open ? 0 : closedOffset(vertical);
		(vertical ? animate().translationY(target) : animate().translationX(target))
				.setDuration(smoothAnim ? 300 : 0).withEndAction(new Runnable() {

					@Override
					public void run() {
						if (!open && offsetWidth == 0)
							setVisibility(INVISIBLE);
						if (onInteractListener != null) {
							if (open)
								onInteractListener.onOpened();
							else
								onInteractListener.onClosed();
						}
					}
				});
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadowDrawable != null && shadowWidth > 0) {
			shadowDrawable.setBounds(0, 0, shadowWidth, getHeight());
			shadowDrawable.draw(canvas);
		}
	}
}
