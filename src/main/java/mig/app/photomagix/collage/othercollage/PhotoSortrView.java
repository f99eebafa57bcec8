package mig.app.photomagix.collage.othercollage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class PhotoSortrView extends View {
	private ArrayList<Bitmap> mBitmaps;
	private ArrayList<Img> mImages = new ArrayList<Img>();
	private Img mSelected;
	private Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Paint mBorderPaint = new Paint();
	private int mLastCount;
	private float mLastX, mLastY, mLastDist, mLastAngle;

	class Img {
		Bitmap bitmap;
		float x, y, scale, angle;

		Img(Bitmap bitmap, float x, float y, float scale) {
			this.bitmap = bitmap;
			this.x = x;
			this.y = y;
			this.scale = scale;
		}

		Matrix getMatrix() {
			Matrix m = new Matrix();
			m.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
			m.postScale(scale, scale);
			m.postRotate(angle);
			m.postTranslate(x, y);
			return m;
		}

		boolean contains(float px, float py) {
			Matrix inverse = new Matrix();
			getMatrix().invert(inverse);
			float[] p = { px, py };
			inverse.mapPoints(p);
			return p[0] >= 0 && p[1] >= 0 && p[0] < bitmap.getWidth() && p[1] < bitmap.getHeight();
		}
	}

	public PhotoSortrView(Context context, ArrayList<Bitmap> bitmaps) {
		super(context);
		mBitmaps = bitmaps;
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(Color.WHITE);
		mBorderPaint.setStrokeWidth(3);
	}

	public void loadImages(Context context) {
		mImages.clear();
		for (Bitmap bitmap : mBitmaps)
			place(bitmap, context);
		invalidate();
	}

	public void unloadImages() {
		mImages.clear();
		mSelected = null;
		invalidate();
	}

	public void addImage(Bitmap bitmap, Context context) {
		mBitmaps.add(bitmap);
		place(bitmap, context);
		invalidate();
	}

	// new photos go near the middle of the canvas (the layout this view fills), each a little lower and to the right of the last
	// as far as the canvas lets it start whole
	private void place(Bitmap bitmap, Context context) {
		View canvas = (View) getParent();
		float side = 0.7f * Math.min(canvas.getWidth(), canvas.getHeight());
		float scale = Math.min(1f, side / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		int n = mImages.size() % 5;
		mImages.add(new Img(bitmap, Math.min(canvas.getWidth() / 2f + 20 * n, canvas.getWidth() - side / 2f),
				Math.min(side / 2f + 20 * n, canvas.getHeight() - side / 2f), scale));
	}

	public void unselectedImage() {
		mSelected = null;
		invalidate();
	}

	// brings the bottom photo to the top and selects it
	public void trackballClicked() {
		if (mImages.size() > 0) {
			mSelected = mImages.remove(0);
			mImages.add(mSelected);
			invalidate();
		}
	}

	public void setBackGround(int color) {
		setBackgroundColor(color);
	}

	public void setBackGroundImage(int resId) {
		setBackgroundResource(resId);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Img img : mImages) {
			canvas.save();
			canvas.concat(img.getMatrix());
			canvas.drawBitmap(img.bitmap, 0, 0, mPaint);
			if (img == mSelected)
				canvas.drawRect(0, 0, img.bitmap.getWidth(), img.bitmap.getHeight(), mBorderPaint);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mSelected = null;
			for (int i = mImages.size() - 1; i >= 0; i--) {
				if (mImages.get(i).contains(ev.getX(), ev.getY())) {
					mSelected = mImages.remove(i);
					mImages.add(mSelected);
					break;
				}
			}
			invalidate();
		}
		if (mSelected == null)
			return false;
		int count = ev.getPointerCount();
		float x = ev.getX(0), y = ev.getY(0), dist = 0, angle = 0;
		if (ev.getPointerCount() >= 2) {
			float dx = ev.getX(1) - ev.getX(0), dy = ev.getY(1) - ev.getY(0);
			x += dx / 2;
			y += dy / 2;
			dist = (float) Math.sqrt(dx * dx + dy * dy);
			angle = (float) Math.toDegrees(Math.atan2(dy, dx));
		}
		if (action == MotionEvent.ACTION_MOVE && count == mLastCount) {
			mSelected.x += x - mLastX;
			mSelected.y += y - mLastY;
			if (count >= 2 && mLastDist > 0) {
				mSelected.scale *= dist / mLastDist;
				mSelected.angle += angle - mLastAngle;
			}
			invalidate();
		}
		// a finger put down or lifted only sets the new starting point
		mLastCount = action == MotionEvent.ACTION_MOVE ? count : -1;
		mLastX = x;
		mLastY = y;
		mLastDist = dist;
		mLastAngle = angle;
		return true;
	}
}
