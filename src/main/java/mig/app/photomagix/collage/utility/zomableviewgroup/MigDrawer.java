package mig.app.photomagix.collage.utility.zomableviewgroup;

import android.content.Context;
import android.util.AttributeSet;

public class MigDrawer extends MigSlideingDrawer {
	public interface OnDrawerScrollListener extends MigSlideingDrawer.OnDrawerScrollListener {
	}

	public MigDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
