package mig.app.photomagix.editing.enhance.manual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import mig.app.photomagix.effects.color_effect.BlurView;

public class SpotRemoverView extends View implements View.OnTouchListener {
	private static final int RADIUS = 12;
	private static Bitmap original;
	private Bitmap edited;
	private Canvas myCanvas;
	private Paint paint = new Paint();

	public SpotRemoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		original = BlurView.loadTarget(context);
		edited = original.copy(Bitmap.Config.ARGB_8888, true);
		myCanvas = new Canvas(edited);
		paint.setAntiAlias(true);
		paint.setMaskFilter(new BlurMaskFilter(RADIUS / 2, BlurMaskFilter.Blur.NORMAL));
		setOnTouchListener(this);
	}

	// covers the spot with the mean colour of the skin around it
	private void removeSpot(int x, int y) {
		int r = 0, g = 0, b = 0, n = 0;
		for (int i = -2 * RADIUS; i <= 2 * RADIUS; i += 2) {
			int[][] ring = { { x + i, y - 2 * RADIUS }, { x + i, y + 2 * RADIUS },
					{ x - 2 * RADIUS, y + i }, { x + 2 * RADIUS, y + i } };
			for (int[] p : ring) {
				if (p[0] >= 0 && p[1] >= 0 && p[0] < edited.getWidth() && p[1] < edited.getHeight()) {
					int c = edited.getPixel(p[0], p[1]);
					r += Color.red(c);
					g += Color.green(c);
					b += Color.blue(c);
					n++;
				}
			}
		}
		if (n == 0)
			return;
		paint.setColor(Color.rgb(r / n, g / n, b / n));
		myCanvas.drawCircle(x, y, RADIUS, paint);
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawBitmap(edited, 0, 0, null);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			removeSpot((int) event.getX(), (int) event.getY());
			invalidate();
		}
		return true;
	}

	public static Bitmap getOriginal() {
		return original;
	}
}
