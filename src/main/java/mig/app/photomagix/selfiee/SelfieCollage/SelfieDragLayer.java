package mig.app.photomagix.selfiee.SelfieCollage;

import android.content.Context;
import android.util.AttributeSet;

import mig.app.photomagix.collage.utility.DragAndDrop.DragLayer;

public class SelfieDragLayer extends DragLayer {

	public SelfieDragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
