package mig.app.photomagix.collage.utility.uitouch;

import android.content.Context;
import android.graphics.Matrix;

public abstract class TouchActivity implements Custom {
	protected Matrix matrix = new Matrix();

	public TouchActivity(Context context, float scaleX, float scaleY) {
		matrix.setScale(scaleX, scaleY);
	}
}
