/*
 * Contract for drag-origin views: whether dragging is allowed, the controller to use, and the
 * drop's outcome.
 */
package mig.app.photomagix.collage.utility.DragAndDrop;

import android.view.View;

public interface DragSource {
	public boolean allowDrag();
	public void setDragController(DragController dragger);
	public void onDropCompleted(View target, boolean success);

}
