package mig.app.photomagix.collage.utility.DragAndDrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class DragView extends View {
	private Bitmap mBitmap;
	private Paint mPaint = new Paint();
	private int mRegistrationX, mRegistrationY;

	public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY) {
		super(context);
		mBitmap = bitmap;
		mRegistrationX = registrationX;
		mRegistrationY = registrationY;
		mPaint.setAlpha(160);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, 0, 0, mPaint);
	}

	// x, y: touch point on the screen
	public void move(int x, int y) {
		int[] loc = new int[2];
		((View) getParent()).getLocationOnScreen(loc);
		setTranslationX(x - loc[0] - mRegistrationX);
		setTranslationY(y - loc[1] - mRegistrationY);
	}
}
