package mig.app.photomagix.autoscrolllist;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

public class ListBuddiesLayout extends LinearLayout {
	private static final long SCROLL_DELAY = 30;
	private ListView mListViewLeft, mListViewRight;
	private ListBuddiesAutoScrollHelper mScrollHelperLeft, mScrollHelperRight;
	private int mSpeed;
	private boolean isAutoScroll;
	private OnBuddyItemClickListener mItemClickListener;
	private final Handler mHandler = new Handler();

	public interface OnBuddyItemClickListener {
		public void onBuddyItemClicked(AdapterView<?> parent, View view, int buddy, int position, long id);
	}

	public interface onFlipClickListner {
		public void onFlipClick(AdapterView<?> parent, View view, int buddy, int position, long id);
	}

	public interface onShareClickListner {
		public void onShareClick(AdapterView<?> parent, View view, int buddy, int position, long id);
	}

	public ListBuddiesLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mListViewLeft = createList(context, ScrollConfigOptions.LEFT);
		mListViewRight = createList(context, ScrollConfigOptions.RIGHT);
		mScrollHelperLeft = new ListBuddiesAutoScrollHelper(false, mListViewLeft);
		mScrollHelperRight = new ListBuddiesAutoScrollHelper(false, mListViewRight);
		mListViewLeft.setOnTouchListener(mScrollHelperLeft);
		mListViewRight.setOnTouchListener(mScrollHelperRight);
	}

	private ListView createList(Context context, final ScrollConfigOptions buddy) {
		ListView listView = new ListView(context);
		listView.setVerticalScrollBarEnabled(false);
		listView.setDivider(null);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mItemClickListener != null)
					mItemClickListener.onBuddyItemClicked(parent, view, buddy.ordinal(),
							((CircularLoopAdapter) parent.getAdapter()).getCircularPosition(position), id);
			}
		});
		addView(listView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return listView;
	}

	public void setAdapters(CircularLoopAdapter adapterLeft, CircularLoopAdapter adapterRight) {
		mListViewLeft.setAdapter(adapterLeft);
		mListViewRight.setAdapter(adapterRight);
		mListViewLeft.setSelection(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % adapterLeft.getCircularCount());
		mListViewRight.setSelection(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % adapterRight.getCircularCount());
		forceScroll();
	}

	public void setSpeed(int speed) {
		mSpeed = speed;
	}

	public void AutoScroll(boolean autoScroll) {
		isAutoScroll = autoScroll;
		mScrollHelperLeft.setAutoScroll(autoScroll);
		mScrollHelperRight.setAutoScroll(autoScroll);
		if (!autoScroll)
			mHandler.removeCallbacks(mScroller);
	}

	public void forceScroll() {
		mHandler.removeCallbacks(mScroller);
		if (isAutoScroll)
			mHandler.postDelayed(mScroller, SCROLL_DELAY);
	}

	public void setOnItemClickListener(OnBuddyItemClickListener listener) {
		mItemClickListener = listener;
	}

	// the rows' own flip and share buttons answer their clicks (MYCircularAdapter, MyFBCircularAdapter)
	public void setOnFlipClick(onFlipClickListner listener) {
	}

	public void setOnShareClick(onShareClickListner listener) {
	}

	private final Runnable mScroller = new Runnable() {

		@Override
		public void run() {
			if (mSpeed > 0 && mListViewLeft.getChildCount() > 0 && mListViewRight.getChildCount() > 0) {
				mScrollHelperLeft.scrollTargetBy(0, mSpeed);
				mScrollHelperRight.scrollTargetBy(0, -mSpeed);
			}
			if (isAutoScroll)
				mHandler.postDelayed(this, SCROLL_DELAY);
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mScroller);
		super.onDetachedFromWindow();
	}
}
