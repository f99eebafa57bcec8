package mig.app.photomagix.collage.gallery_internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Pinterest-like list: the adapter's views in columns, each item in the
 * shortest column, under a pull-to-refresh header (position 0).
 */
public class MultiColumnPullToRefreshListView extends PLA_AdapterView<ListAdapter> {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int COLUMNS = 2;
	private ListAdapter mAdapter;
	private OnRefreshListener mOnRefreshListener;
	private TextView mHeader;
	private int mContentHeight;
	private float mDownY, mDownScroll;
	private boolean mDragging, mRefreshing;
	private final int mTouchSlop;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}
	};

	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		mHeader.setPadding(0, pad, 0, pad);
		mHeader.setText("Pull to refresh");
		fillItems();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		scrollTo(0, 0);
		fillItems();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setText("Pull to refresh");
		scrollTo(0, 0);
	}

	private void fillItems() {
		removeAllViewsInLayout();
		addViewInLayout(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int columnSpec = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), unspecified);
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).measure(columnSpec, unspecified);
		}
		setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int columnWidth = (r - l) / COLUMNS;
		int[] bottoms = new int[COLUMNS];
		mHeader.layout(0, -mHeader.getMeasuredHeight(), r - l, 0);
		for (int i = 1; i < getChildCount(); i++) {
			int column = 0;
			for (int c = 1; c < COLUMNS; c++) {
				if (bottoms[c] < bottoms[column]) {
					column = c;
				}
			}
			View child = getChildAt(i);
			int left = column * columnWidth;
			child.layout(left, bottoms[column], left + columnWidth, bottoms[column] + child.getMeasuredHeight());
			bottoms[column] += child.getMeasuredHeight();
		}
		mContentHeight = 0;
		for (int bottom : bottoms) {
			mContentHeight = Math.max(mContentHeight, bottom);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startTouch(ev);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				int maxScroll = Math.max(0, mContentHeight - getHeight());
				int y = (int) Math.min(maxScroll, mDownScroll + mDownY - ev.getY());
				scrollTo(0, Math.max(-2 * mHeader.getHeight(), y));
				if (!mRefreshing) {
					mHeader.setText(getScrollY() <= -mHeader.getHeight() ? "Release to refresh" : "Pull to refresh");
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				releaseDrag();
			} else {
				clickAt((int) ev.getX(), (int) ev.getY() + getScrollY());
			}
			mDragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			releaseDrag();
			return true;
		}
		return false;
	}

	private void startTouch(MotionEvent ev) {
		mDownY = ev.getY();
		mDownScroll = getScrollY();
		mDragging = false;
	}

	private void releaseDrag() {
		if (!mRefreshing && mOnRefreshListener != null && getScrollY() <= -mHeader.getHeight()) {
			mRefreshing = true;
			mHeader.setText("Loading...");
			scrollTo(0, -mHeader.getHeight());
			mOnRefreshListener.onRefresh();
		} else if (getScrollY() < 0 && !mRefreshing) {
			scrollTo(0, 0);
		}
	}

	private void clickAt(int x, int y) {
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				performItemClick(child, i, mAdapter.getItemId(i - 1));
				return;
			}
		}
	}
}
