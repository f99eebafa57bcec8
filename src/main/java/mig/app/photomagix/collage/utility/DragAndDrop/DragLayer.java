package mig.app.photomagix.collage.utility.DragAndDrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class DragLayer extends FrameLayout implements DragController.DragListener {
	private DragController mDragController;
	private ArrayList<ImageCell> mDropList;

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragController(DragController controller) {
		mDragController = controller;
	}

	public void setDropList(ArrayList<ImageCell> list) {
		mDropList = list;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mDragController.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mDragController.onTouchEvent(ev);
	}

	@Override
	public void onDragStart(DragSource source, Object info, DragView dragView) {
		if (mDropList != null)
			for (ImageCell cell : mDropList)
				mDragController.addDropTarget(cell);
		addView(dragView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onDragEnd(DragView dragView) {
		removeView(dragView);
		mDragController.removeAllDropTargets();
	}
}
