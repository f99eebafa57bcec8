package mig.app.photomagix.collage.utility.DragAndDrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DragController {
	public static final int DRAG_ACTION_MOVE = 0;

	public interface DragListener {
		void onDragStart(DragSource source, Object info, DragView dragView);

		void onDragEnd(DragView dragView);
	}

	private Context mContext;
	private DragListener mListener;
	private ArrayList<DropTarget> mDropTargets = new ArrayList<DropTarget>();
	private boolean mDragging;
	private DragSource mDragSource;
	private Object mDragInfo;
	private DragView mDragView;
	private DropTarget mLastDropTarget;
	private float mMotionDownX, mMotionDownY;
	private int[] mCoordinates = new int[2];
	private Rect mRect = new Rect();

	public DragController(Context context) {
		mContext = context;
	}

	public void setDragListener(DragListener l) {
		mListener = l;
	}

	public void addDropTarget(DropTarget target) {
		mDropTargets.add(target);
	}

	public void removeAllDropTargets() {
		mDropTargets.clear();
	}

	public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
		if (!source.allowDrag() || v.getWidth() == 0 || v.getHeight() == 0)
			return;
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		v.getLocationOnScreen(mCoordinates);
		mDragging = true;
		mDragSource = source;
		mDragInfo = dragInfo;
		mLastDropTarget = null;
		mDragView = new DragView(mContext, b, (int) mMotionDownX - mCoordinates[0], (int) mMotionDownY - mCoordinates[1]);
		if (mListener != null)
			mListener.onDragStart(source, dragInfo, mDragView);
		mDragView.move((int) mMotionDownX, (int) mMotionDownY);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mMotionDownX = ev.getRawX();
			mMotionDownY = ev.getRawY();
		}
		return mDragging;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (!mDragging)
			return false;
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			mDragView.move(x, y);
			DropTarget target = findDropTarget(x, y);
			if (mLastDropTarget != null && mLastDropTarget != target)
				mLastDropTarget.onDragExit(mDragSource, x, y, 0, 0, mDragView, mDragInfo);
			if (target != null) {
				if (mLastDropTarget != target)
					target.onDragEnter(mDragSource, x, y, 0, 0, mDragView, mDragInfo);
				target.onDragOver(mDragSource, x, y, 0, 0, mDragView, mDragInfo);
			}
			mLastDropTarget = target;
			break;
		case MotionEvent.ACTION_UP:
			drop(x, y);
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		}
		return true;
	}

	private void drop(int x, int y) {
		DropTarget target = findDropTarget(x, y);
		if (target != null) {
			int lx = x - mCoordinates[0], ly = y - mCoordinates[1];
			target.onDragExit(mDragSource, lx, ly, 0, 0, mDragView, mDragInfo);
			if (target.acceptDrop(mDragSource, lx, ly, 0, 0, mDragView, mDragInfo)) {
				target.onDrop(mDragSource, lx, ly, 0, 0, mDragView, mDragInfo);
				mDragSource.onDropCompleted((View) target, true);
				return;
			}
		}
		mDragSource.onDropCompleted((View) target, false);
	}

	private void endDrag() {
		mDragging = false;
		if (mListener != null)
			mListener.onDragEnd(mDragView);
		mDragView = null;
	}

	private DropTarget findDropTarget(int x, int y) {
		for (int i = mDropTargets.size() - 1; i >= 0; i--) {
			View target = (View) mDropTargets.get(i);
			if (target.getVisibility() != View.VISIBLE)
				continue;
			target.getLocationOnScreen(mCoordinates);
			mRect.set(mCoordinates[0], mCoordinates[1], mCoordinates[0] + target.getWidth(), mCoordinates[1] + target.getHeight());
			if (mRect.contains(x, y))
				return mDropTargets.get(i);
		}
		return null;
	}
}
