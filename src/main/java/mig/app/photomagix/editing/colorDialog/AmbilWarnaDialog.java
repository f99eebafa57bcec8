package mig.app.photomagix.editing.colorDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class AmbilWarnaDialog {
	public interface OnAmbilWarnaListener {
		void onCancel(AmbilWarnaDialog dialog);

		void onOk(AmbilWarnaDialog dialog, int color);
	}

	final AlertDialog dialog;
	final OnAmbilWarnaListener listener;
	final float[] currentColorHsv = new float[3];
	final View viewSatVal, viewHue, viewNewColor;
	final Paint paint = new Paint();

	public AmbilWarnaDialog(final Context context, int color, OnAmbilWarnaListener listener) {
		this.listener = listener;
		Color.colorToHSV(color, currentColorHsv);
		int size = (int) (200 * context.getResources().getDisplayMetrics().density);

		// saturation grows to the right, value to the top
		viewSatVal = new View(context) {
			@Override
			protected void onDraw(Canvas canvas) {
				Shader val = new LinearGradient(0, 0, 0, getHeight(), Color.WHITE, Color.BLACK,
						Shader.TileMode.CLAMP);
				Shader sat = new LinearGradient(0, 0, getWidth(), 0, Color.WHITE,
						Color.HSVToColor(new float[] { getHue(), 1f, 1f }), Shader.TileMode.CLAMP);
				paint.setShader(new ComposeShader(val, sat, PorterDuff.Mode.MULTIPLY));
				canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			}
		};
		viewSatVal.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				currentColorHsv[1] = Math.max(0f, Math.min(1f, event.getX() / v.getWidth()));
				currentColorHsv[2] = Math.max(0f, Math.min(1f, 1f - event.getY() / v.getHeight()));
				viewNewColor.setBackgroundColor(getColor());
				return true;
			}
		});

		final int[] hues = new int[7];
		for (int i = 0; i < hues.length; i++)
			hues[i] = Color.HSVToColor(new float[] { 360f - i * 60f, 1f, 1f });
		viewHue = new View(context) {
			@Override
			protected void onDraw(Canvas canvas) {
				Paint huePaint = new Paint();
				huePaint.setShader(new LinearGradient(0, 0, 0, getHeight(), hues, null,
						Shader.TileMode.CLAMP));
				canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
			}
		};
		viewHue.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float y = Math.max(0f, Math.min(v.getHeight() - 0.001f, event.getY()));
				currentColorHsv[0] = 360f - 360f / v.getHeight() * y;
				viewSatVal.invalidate();
				viewNewColor.setBackgroundColor(getColor());
				return true;
			}
		});

		viewNewColor = new View(context);
		viewNewColor.setBackgroundColor(getColor());

		LinearLayout layout = new LinearLayout(context);
		layout.addView(viewSatVal, new LinearLayout.LayoutParams(size, size));
		layout.addView(viewHue, new LinearLayout.LayoutParams(size / 6, size));
		layout.addView(viewNewColor, new LinearLayout.LayoutParams(size / 4, size));

		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (AmbilWarnaDialog.this.listener != null)
							AmbilWarnaDialog.this.listener.onOk(AmbilWarnaDialog.this, getColor());
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (AmbilWarnaDialog.this.listener != null)
							AmbilWarnaDialog.this.listener.onCancel(AmbilWarnaDialog.this);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface paramDialogInterface) {
						if (AmbilWarnaDialog.this.listener != null)
							AmbilWarnaDialog.this.listener.onCancel(AmbilWarnaDialog.this);
					}
				}).create();
	}

	private int getColor() {
		return Color.HSVToColor(currentColorHsv);
	}

	public float getHue() {
		return currentColorHsv[0];
	}

	public float getSat() {
		return currentColorHsv[1];
	}

	public float getVal() {
		return currentColorHsv[2];
	}

	public void show() {
		dialog.show();
	}
}
