// Replacement for devsmart's HorizontalListView (not served): lays its adapter's views out left to right, scrolls by drag and fling, and reports item clicks.
package com.devsmart.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private int mFirstPosition;
	private int mFirstLeft;
	private int mCurrentX;
	private int mMaxX = Integer.MAX_VALUE;
	private boolean mDragging;
	private final Scroller mScroller;
	private final GestureDetector mGesture;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}
	};

	private final OnClickListener mItemClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = mFirstPosition + indexOfChild(v);
			performItemClick(v, position, mAdapter.getItemId(position));
		}
	};

	private final OnLongClickListener mItemLongClick = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			int position = mFirstPosition + indexOfChild(v);
			OnItemLongClickListener listener = getOnItemLongClickListener();
			return listener != null && listener.onItemLongClick(HorizontalListView.this, v, position, mAdapter.getItemId(position));
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mScroller.forceFinished(true);
				mDragging = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				mDragging = true;
				mCurrentX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				requestLayout();
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mDataObserver);
		mCurrentX = 0;
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void reset() {
		removeAllViewsInLayout();
		mFirstPosition = 0;
		mFirstLeft = 0;
		mMaxX = Integer.MAX_VALUE;
		requestLayout();
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mGesture.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (mScroller.computeScrollOffset()) {
			mCurrentX = mScroller.getCurrX();
		}
		mCurrentX = Math.max(0, mCurrentX);
		fill();
		if (mCurrentX > mMaxX) {
			mCurrentX = mMaxX;
			mScroller.forceFinished(true);
			fill();
		}
		int x = mFirstLeft - mCurrentX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		if (!mScroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void fill() {
		int end = mCurrentX + getWidth();
		int right = mFirstLeft;
		for (int i = 0; i < getChildCount(); i++) {
			right += getChildAt(i).getMeasuredWidth();
		}
		while (right < end && mFirstPosition + getChildCount() < mAdapter.getCount()) {
			right += addItem(mFirstPosition + getChildCount(), -1);
		}
		if (mFirstPosition + getChildCount() == mAdapter.getCount()) {
			mMaxX = Math.max(0, right - getWidth());
		}
		while (getChildCount() > 0 && mFirstLeft + getChildAt(0).getMeasuredWidth() < mCurrentX) {
			mFirstLeft += getChildAt(0).getMeasuredWidth();
			mFirstPosition++;
			removeViewInLayout(getChildAt(0));
		}
		while (getChildCount() > 0 && right - getChildAt(getChildCount() - 1).getMeasuredWidth() > end) {
			right -= getChildAt(getChildCount() - 1).getMeasuredWidth();
			removeViewInLayout(getChildAt(getChildCount() - 1));
		}
		while (mFirstPosition > 0 && mFirstLeft > mCurrentX) {
			mFirstPosition--;
			mFirstLeft -= addItem(mFirstPosition, 0);
		}
	}

	private int addItem(int position, int index) {
		View child = mAdapter.getView(position, null, this);
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		addViewInLayout(child, index, params, true);
		child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), 0, params.width),
				getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, params.height));
		if (!child.hasOnClickListeners()) {
			child.setOnClickListener(mItemClick);
		}
		if (!child.isLongClickable()) {
			child.setOnLongClickListener(mItemLongClick);
		}
		return child.getMeasuredWidth();
	}
}
