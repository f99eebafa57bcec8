package mig.app.photomagix.smoothprogressbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SmoothProgressBar extends ProgressBar {

	public SmoothProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setIndeterminate(true);
		setBackgroundDrawable(SmoothProgressBarUtils.generateDrawableWithColors(
				new int[] { Color.parseColor("#33b5e5"), Color.parseColor("#99cc00"),
						Color.parseColor("#ffbb33"), Color.parseColor("#ff4444") },
				4 * context.getResources().getDisplayMetrics().density));
	}
}
