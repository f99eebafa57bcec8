package mig.app.photomagix.drawit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mig.app.photomagix.R;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog;
import mig.app.photomagix.effects.color_effect.BlurView;
import mig.app.photomagix.utility.HeaderMaster;

public class Draw_It_Activity extends Activity implements HeaderMaster.Action,
		View.OnClickListener, DrawitSetting.MySeekChange {

	public static boolean isSaved = false;
	public static Map<Path, Paint> path2paintMap = new HashMap<Path, Paint>();
	public static List<Path> undoListPath = new ArrayList<Path>();
	public static List<Path> redoListPath = new ArrayList<Path>();

	private HeaderMaster headerMaster;
	private DrawitSetting drawitSetting;
	private DrawView drawView;
	private View contentLayout;
	private boolean isEraser = false;
	private int color = Color.RED;
	private int brushSize = 5, eraserSize = 5, blur = 0, opacity = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawit);
		headerMaster = new HeaderMaster(this);

		int subModule = R.string.onphoto;
		try {
			subModule = getIntent().getExtras().getInt("SELETED_SUBMODULE");
		} catch (Exception e) {
		}
		((TextView) findViewById(R.id.name_of_effect)).setText(subModule);

		Bitmap background;
		if (subModule == R.string.oncanvas) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			background = Bitmap.createBitmap(metrics.widthPixels, metrics.widthPixels,
					Bitmap.Config.ARGB_8888);
			background.eraseColor(Color.WHITE);
		} else {
			background = BlurView.loadTarget(this);
		}
		drawView = new DrawView(this, background);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(background.getWidth(),
				background.getHeight());
		params.gravity = Gravity.CENTER;
		((FrameLayout) findViewById(R.id.drawit_frame)).addView(drawView, params);

		contentLayout = findViewById(R.id.contentLayout);
		drawitSetting = new DrawitSetting(this);
		drawitSetting.setMySeekChange(this);
		drawitSetting.hideEraser();

		int[] buttons = { R.id.drawit_brush, R.id.drawit_eraser, R.id.drawit_color,
				R.id.drawit_undo, R.id.drawit_redo, R.id.drawit_setting };
		for (int id : buttons)
			findViewById(id).setOnClickListener(this);
		findViewById(R.id.drawit_brush).setSelected(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drawit_brush:
		case R.id.drawit_eraser:
			isEraser = v.getId() == R.id.drawit_eraser;
			findViewById(R.id.drawit_brush).setSelected(!isEraser);
			findViewById(R.id.drawit_eraser).setSelected(isEraser);
			if (isEraser)
				drawitSetting.ShowEraser();
			else
				drawitSetting.hideEraser();
			break;
		case R.id.drawit_color:
			new AmbilWarnaDialog(this, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
				@Override
				public void onOk(AmbilWarnaDialog dialog, int newColor) {
					color = newColor;
				}

				@Override
				public void onCancel(AmbilWarnaDialog dialog) {
				}
			}).show();
			break;
		case R.id.drawit_undo:
			if (!undoListPath.isEmpty())
				redoListPath.add(undoListPath.remove(undoListPath.size() - 1));
			drawView.invalidate();
			break;
		case R.id.drawit_redo:
			if (!redoListPath.isEmpty())
				undoListPath.add(redoListPath.remove(redoListPath.size() - 1));
			drawView.invalidate();
			break;
		case R.id.drawit_setting:
			contentLayout.setVisibility(contentLayout.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			break;
		}
	}

	@Override
	public void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser, String id, View view) {
		if (id.equals(DrawitSetting.BRUSH_ID)) {
			brushSize = progress;
			((TextView) view).setText("Brush Size " + progress + "%");
		} else if (id.equals(DrawitSetting.BLUR_ID)) {
			blur = progress;
			((TextView) view).setText("Blur " + progress + "%");
		} else if (id.equals(DrawitSetting.OPACITY_ID)) {
			opacity = progress;
			((TextView) view).setText("Transparency " + progress + "%");
		} else if (id.equals(DrawitSetting.ERASER_ID)) {
			eraserSize = progress;
			((TextView) view).setText("Eraser " + progress + "%");
		}
	}

	@Override
	public void onSeekStart(SeekBar seekBar) {
	}

	// the paint of a new stroke, from the current settings
	private Paint newPaint() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		float density = getResources().getDisplayMetrics().density;
		if (isEraser) {
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			paint.setStrokeWidth((eraserSize + 1) * density);
		} else {
			paint.setColor(color);
			paint.setAlpha(255 * (100 - opacity) / 100);
			paint.setStrokeWidth((brushSize + 1) * density / 2);
			if (blur > 0)
				paint.setMaskFilter(new BlurMaskFilter(blur * density / 4,
						BlurMaskFilter.Blur.NORMAL));
		}
		return paint;
	}

	private class DrawView extends View {
		private Bitmap background, strokes;
		private Canvas strokeCanvas;
		private Path path;
		private float lastX, lastY;

		public DrawView(Context context, Bitmap background) {
			super(context);
			this.background = background;
			strokes = Bitmap.createBitmap(background.getWidth(), background.getHeight(),
					Bitmap.Config.ARGB_8888);
			strokeCanvas = new Canvas(strokes);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			strokes.eraseColor(Color.TRANSPARENT);
			for (Path p : undoListPath)
				strokeCanvas.drawPath(p, path2paintMap.get(p));
			canvas.drawBitmap(background, 0, 0, null);
			canvas.drawBitmap(strokes, 0, 0, null);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX(), y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				path = new Path();
				path.moveTo(x, y);
				path2paintMap.put(path, newPaint());
				undoListPath.add(path);
				redoListPath.clear();
				break;
			case MotionEvent.ACTION_MOVE:
				path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
				break;
			case MotionEvent.ACTION_UP:
				path.lineTo(x, y);
				break;
			}
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		}

		Bitmap getResult() {
			Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(),
					Bitmap.Config.ARGB_8888);
			onDraw(new Canvas(result));
			return result;
		}
	}

	@Override
	public void cancel() {
		finish();
	}

	@Override
	public void apply() {
		isSaved = true;
		Bitmap temp = drawView.getResult();
		headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());
	}

	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}
}
