// Replacement for sephiroth's ExpandableHListView (not served), built on the HorizontalListView replacement: groups in a row, a tapped group opens or closes its children after it, a tapped child goes to the OnChildClickListener.
package it.sephiroth.android.library.widget;

import java.util.HashSet;
import java.util.Set;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;

import com.devsmart.android.ui.HorizontalListView;

public class ExpandableHListView extends HorizontalListView {

	private ExpandableListAdapter mExpandableAdapter;
	private final Set<Integer> mExpanded = new HashSet<Integer>();
	private OnChildClickListener mOnChildClickListener;

	private final DataSetObserver mGroupObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mFlatAdapter.notifyDataSetChanged();
		}
	};

	public interface OnChildClickListener {
		boolean onChildClick(ExpandableHListView parent, View v, int groupPosition, int childPosition, long id);
	}

	private final BaseAdapter mFlatAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			int count = 0;
			for (int group = 0; group < mExpandableAdapter.getGroupCount(); group++) {
				count += 1 + (mExpanded.contains(group) ? mExpandableAdapter.getChildrenCount(group) : 0);
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			int[] at = locate(position);
			return at[1] < 0 ? mExpandableAdapter.getGroup(at[0]) : mExpandableAdapter.getChild(at[0], at[1]);
		}

		@Override
		public long getItemId(int position) {
			int[] at = locate(position);
			return at[1] < 0 ? mExpandableAdapter.getGroupId(at[0]) : mExpandableAdapter.getChildId(at[0], at[1]);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int[] at = locate(position);
			if (at[1] < 0) {
				return mExpandableAdapter.getGroupView(at[0], mExpanded.contains(at[0]), convertView, parent);
			}
			boolean isLastChild = at[1] == mExpandableAdapter.getChildrenCount(at[0]) - 1;
			return mExpandableAdapter.getChildView(at[0], at[1], isLastChild, convertView, parent);
		}
	};

	public ExpandableHListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ExpandableListAdapter adapter) {
		if (mExpandableAdapter != null) {
			mExpandableAdapter.unregisterDataSetObserver(mGroupObserver);
		}
		mExpandableAdapter = adapter;
		mExpanded.clear();
		adapter.registerDataSetObserver(mGroupObserver);
		setAdapter(mFlatAdapter);
	}

	public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
		mOnChildClickListener = onChildClickListener;
	}

	@Override
	public boolean performItemClick(View v, int position, long id) {
		int[] at = locate(position);
		if (at[1] < 0) {
			if (!mExpanded.remove(at[0])) {
				mExpanded.add(at[0]);
			}
			mFlatAdapter.notifyDataSetChanged();
			return true;
		}
		return mOnChildClickListener != null && mOnChildClickListener.onChildClick(this, v, at[0], at[1], id);
	}

	private int[] locate(int position) {
		int group = 0;
		while (position > 0) {
			int children = mExpanded.contains(group) ? mExpandableAdapter.getChildrenCount(group) : 0;
			if (position <= children) {
				return new int[] { group, position - 1 };
			}
			position -= children + 1;
			group++;
		}
		return new int[] { group, -1 };
	}
}
