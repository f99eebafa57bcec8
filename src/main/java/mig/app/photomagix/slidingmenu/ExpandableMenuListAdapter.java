/*
 * Supplies a two-level menu: groups are Modules values and children are each group's subModules
 * array. setList picks the group array from the SlidingContent.Menu value, with CREATE, PLAY and
 * ARTIST each mapping to a fixed set, and every getter indexes that array, so after setList the
 * list has to be notified for the new menu to show. Group rows show the module's icon, its name
 * and an arrow reflecting expansion; child rows show the submodule's icon and name with an
 * entrance animation.
 */
package mig.app.photomagix.slidingmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mig.app.photomagix.OpenSans;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.Utility;

public class ExpandableMenuListAdapter extends BaseExpandableListAdapter {

	
	/**
	 * Starts with the CREATE set, which stays in place if the constructor's menu value matches
	 * none of the branches.
	 */
	private Modules[] MODULEGROUPS = {Modules.COLLAGE, Modules.BORDERnFRAMES, Modules.GREETINGS};
	private final Context mContext;
	private Animation loadAnimation;
	
	private OpenSans openSans;
	private SlidingContent.Menu menu;

	public ExpandableMenuListAdapter(final Context pContext, SlidingContent.Menu menu) {
		super();
		this.mContext = pContext;
		openSans = OpenSans.getInstance(mContext);
		
		this.menu = menu;
		setList(this.menu);
	}
	
	/**
	 * Any other Menu value, null included, leaves the current groups unchanged.
	 */
	public void setList(SlidingContent.Menu menu){
		System.out.println("ExpandableMenuListAdapter.setList()"+menu);
		if(menu==SlidingContent.Menu.CREATE){
			MODULEGROUPS = new Modules[]{Modules.COLLAGE, Modules.BORDERnFRAMES, Modules.GREETINGS};
		}else if(menu==SlidingContent.Menu.PLAY){
			MODULEGROUPS = new Modules[]{Modules.EFFECTS, Modules.MYSTYLE, Modules.CLIPART, Modules.ARTISIC};
		}else if(menu==SlidingContent.Menu.ARTIST){
			MODULEGROUPS = new Modules[]{Modules.EDITING, Modules.ENHANCE, Modules.DRAWIT, Modules.TEXT};
		}
	}

	@Override
	public SubModules getChild(final int pGroupPosition, final int pChildPosition) {
		// Both indexes come from the list widget, which keeps them within getGroupCount and
		// getChildrenCount.
		return this.MODULEGROUPS[pGroupPosition].subModules[pChildPosition];
	}

	@Override
	public long getChildId(final int pGroupPosition, final int pChildPosition) {
		return pChildPosition;
	}

	@Override
	public int getChildrenCount(final int pGroupPosition) {
		return this.MODULEGROUPS[pGroupPosition].subModules.length;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getChildView(final int pGroupPosition, final int pChildPosition, final boolean pIsLastChild,
			final View pConvertView, final ViewGroup pParent) {
		final View result;
		if (pConvertView != null) {
			result = pConvertView;
		} else {
			result = LayoutInflater.from(this.mContext).inflate(R.layout.listrow_menu, null);
		}

		// Loaded again on every bind, so each child row, recycled or new, replays the push-down
		// entrance.
		loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);
		final TextView tvLeft = (TextView) result.findViewById(R.id.tv_left);
		tvLeft.setVisibility(View.VISIBLE);

		Drawable img = mContext.getResources().getDrawable(getGroup(pGroupPosition).subModules[pChildPosition].ICONRESID);
		// setCompoundDrawables uses the drawable's bounds as given, so intrinsic bounds are set
		// first to draw the icon at its natural size.
		img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
		tvLeft.setCompoundDrawables(img, null, null, null);
		// A 10dp gap converted to pixels for the device density.
		tvLeft.setCompoundDrawablePadding((int)Utility.convertDpToPixel(10, mContext));
		tvLeft.setText(getChild(pGroupPosition, pChildPosition).NAMERESID);
		tvLeft.setTypeface(openSans.getMenuFont());
		tvLeft.setAnimation(loadAnimation);


		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getGroupView(final int pGroupPosition, final boolean pIsExpanded, final View pConvertView,
			final ViewGroup pParent) {
		final View result;
		if (pConvertView != null) {
			result = pConvertView;
		} else {
			result = LayoutInflater.from(this.mContext).inflate(R.layout.listrow_menugroup, null);
			
		}
		TextView tvGroup = (TextView) result.findViewById(R.id.remove_adsTextview);
		Drawable img = mContext.getResources().getDrawable(getGroup(pGroupPosition).mIconResourceID);
		img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
		tvGroup.setCompoundDrawables(img, null, null, null);
		// The group icon gets a smaller 5dp gap than the 10dp used for children.
		tvGroup.setCompoundDrawablePadding((int)Utility.convertDpToPixel(5, mContext));
		tvGroup.setText(getGroup(pGroupPosition).mNameResourceID);
		tvGroup.setTypeface(openSans.getGelleteTypeFace());
		
		ImageView preview=(ImageView)result.findViewById(R.id.button_preview);
		// A collapsed group shows the down arrow and an expanded one the up arrow; rebinding on
		// expand or collapse keeps it current.
		if(!pIsExpanded){
			preview.setBackgroundResource(R.drawable.icon_arrow_donw);
		} else{
			preview.setBackgroundResource(R.drawable.icon_arrow_up);
		}
		return result;
	}
	@Override
	public Modules getGroup(final int pGroupPosition) {
		return this.MODULEGROUPS[pGroupPosition];
	}

	@Override
	public int getGroupCount() {
		// Three groups for CREATE, four for PLAY or ARTIST.
		return MODULEGROUPS.length;
	}

	@Override
	public long getGroupId(final int pGroupPosition) {
		return pGroupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(final int pGroupPosition, final int pChildPosition) {
		return true;
	}

}
