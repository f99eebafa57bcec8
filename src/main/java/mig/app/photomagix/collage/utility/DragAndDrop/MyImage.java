package mig.app.photomagix.collage.utility.DragAndDrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MyImage extends ImageView implements DragSource {
	public boolean mEmpty = true;

	public MyImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean allowDrag() {
		return !mEmpty;
	}

	public void setDragController(DragController dragger) {
	}

	// the thumbnail keeps its picture; it can be dragged again after the next long click
	public void onDropCompleted(View target, boolean success) {
		mEmpty = true;
	}
}
