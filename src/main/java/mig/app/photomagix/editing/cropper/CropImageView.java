package mig.app.photomagix.editing.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
	private static final float HANDLE = 40f;
	private Bitmap mBitmap;
	private RectF mCropRect;
	private Paint mBorderPaint = new Paint();
	private int mHandle;
	private float mLastX, mLastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		mBorderPaint.setColor(Color.WHITE);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(3);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		mBitmap = bm;
		mCropRect = null;
		super.setImageBitmap(bm);
	}

	// the picture as it lies on the screen
	private RectF getBitmapRect() {
		RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		getImageMatrix().mapRect(rect);
		rect.offset(getPaddingLeft(), getPaddingTop());
		return rect;
	}

	private RectF getCropRect() {
		if (mCropRect == null) {
			mCropRect = getBitmapRect();
			mCropRect.inset(mCropRect.width() / 10, mCropRect.height() / 10);
		}
		return mCropRect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null)
			canvas.drawRect(getCropRect(), mBorderPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mBitmap == null)
			return false;
		RectF crop = getCropRect();
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 1 left-top, 2 right-top, 3 left-bottom, 4 right-bottom, 5 move
			boolean left = Math.abs(x - crop.left) < HANDLE, right = Math.abs(x - crop.right) < HANDLE;
			boolean top = Math.abs(y - crop.top) < HANDLE, bottom = Math.abs(y - crop.bottom) < HANDLE;
			mHandle = left && top ? 1 : right && top ? 2 : left && bottom ? 3 : right && bottom ? 4
					: crop.contains(x, y) ? 5 : 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = x - mLastX, dy = y - mLastY;
			RectF bounds = getBitmapRect();
			if (mHandle == 5) {
				dx = Math.max(bounds.left - crop.left, Math.min(bounds.right - crop.right, dx));
				dy = Math.max(bounds.top - crop.top, Math.min(bounds.bottom - crop.bottom, dy));
				crop.offset(dx, dy);
			} else if (mHandle != 0) {
				if (mHandle == 1 || mHandle == 3)
					crop.left = Math.max(bounds.left, Math.min(crop.right - HANDLE, x));
				else
					crop.right = Math.min(bounds.right, Math.max(crop.left + HANDLE, x));
				if (mHandle == 1 || mHandle == 2)
					crop.top = Math.max(bounds.top, Math.min(crop.bottom - HANDLE, y));
				else
					crop.bottom = Math.min(bounds.bottom, Math.max(crop.top + HANDLE, y));
			}
			invalidate();
			break;
		}
		mLastX = x;
		mLastY = y;
		return true;
	}

	public Bitmap getCroppedImage() {
		RectF rect = new RectF(getCropRect());
		rect.offset(-getPaddingLeft(), -getPaddingTop());
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		inverse.mapRect(rect);
		Rect r = new Rect();
		rect.round(r);
		r.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		return Bitmap.createBitmap(mBitmap, r.left, r.top, Math.max(1, r.width()),
				Math.max(1, r.height()));
	}
}
