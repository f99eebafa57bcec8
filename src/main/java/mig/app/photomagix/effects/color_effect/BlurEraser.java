package mig.app.photomagix.effects.color_effect;

import android.content.Context;
import android.util.AttributeSet;

public class BlurEraser extends BlurView {

	public BlurEraser(Context context) {
		super(context, null, true);
	}

	public BlurEraser(Context context, AttributeSet attrs) {
		super(context, attrs, true);
	}
}
