/*
 * Backs a two-level main menu: group rows come from the fixed Group array, and child rows come
 * from each group's Item list. Touches on a child's text views are reported to the hosting Context
 * through ExpListAction, which the constructor requires that Context to implement. getGroupView
 * and getChildView reuse a recycled row when given one and otherwise inflate a layout. They then
 * rebind icon, text, typeface and visibility on every call, so a recycled row does not keep
 * content from another position.
 */
package mig.app.photomagix.mainmenu.explist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import mig.app.photomagix.mainmenu.MainMenu;

public class ExpMainmenuListAdapter extends BaseExpandableListAdapter {

    /**
     * Callback for child-row touches; where is LEFT when the touch ended on the left text view and
     * RIGHT when it ended on the right one, so one row can carry two actions.
     */
    public interface ExpListAction {
        public static final int LEFT = 10;
        public static final int RIGHT = 15;
        public void onItemClicked(Item item, int where);
    }

    private final Context mContext;
    private Animation loadAnimation;
    /**
     * Group position indexes this array, so getGroup, getChildrenCount and getChild all depend on
     * its order; the shown code never replaces its entries, which is what lets hasStableIds return
     * true.
     */
    private static final Group[] groups = {Group.SELECTPICS, Group.MORE};
    private OpenSans openSans;
    private ExpListAction listAction;

    public ExpMainmenuListAdapter(Context pContext) {
        mContext = pContext;
        openSans = OpenSans.getInstance(mContext);
        // Throws ClassCastException at construction unless the Context implements ExpListAction.
        listAction = (ExpListAction) pContext;

    }

    @Override
    public Group getGroup(int groupPosition) {
        return groups[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Item getChild(int groupPosition, int childPosition) {
        return groups[groupPosition].item[childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups[groupPosition].item.length;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View view, ViewGroup parent) {
        View v = null;
        if (view != null) {
            v = view;
        } else {
            v = LayoutInflater.from(mContext).inflate(R.layout.listrow_menugroup, null);
        }

        TextView textView = (TextView)v.findViewById(R.id.remove_adsTextview);
        Drawable d = mContext.getResources().getDrawable(getGroup(groupPosition).mGroupIconResourceID);
        // A compound drawable draws nothing until its bounds are set; intrinsic bounds draw the
        // icon at its natural size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        textView.setCompoundDrawables(d, null, null, null);
        textView.setCompoundDrawablePadding((int) Utility.convertDpToPixel(5, mContext));
        textView.setText(getGroup(groupPosition).mGroupNameResourceID);
        textView.setTypeface(openSans.getGelleteTypeFace());

        ImageView imgview = (ImageView)v.findViewById(R.id.button_preview);

        // Set on every call because a recycled group row may still show the other arrow.
        if (!isExpanded) {
            imgview.setBackgroundResource(R.drawable.icon_arrow_donw);

        } else {
            imgview.setBackgroundResource(R.drawable.icon_arrow_up);
        }
        return v;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = null;
        if (convertView != null) {
            v = convertView;
        } else {
            v = LayoutInflater.from(mContext).inflate(R.layout.listrow_menu, null);

        }
        // A new Animation is loaded on each bind and attached to the left label, so rows do not
        // share one instance.
        loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);

        TextView textView = (TextView)v.findViewById(R.id.tv_left1);
        final TextView leftview = (TextView)v.findViewById(R.id.tv_left);
        final TextView rightView = (TextView)v.findViewById(R.id.tv_right);
        Drawable d=null;
        String name;

        View deliverRef = v ;

        // LIKE shows all three text views with a fixed icon and an empty label. ADVANCESETTINGS,
        // while MainMenu.remoteInstalled is set, hides all three. Every other item shows only the
        // left view with its own icon and name.
        if (getChild(groupPosition, childPosition) == Item.LIKE) {

            rightView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            leftview.setVisibility(View.VISIBLE);
            rightView.setPadding(0, 0, 0, 0);
            d  = mContext.getResources().getDrawable(R.drawable.icon_menu_gplus);

               name = "";
        } else if (getChild(groupPosition, childPosition) == Item.ADVANCESETTINGS && MainMenu.remoteInstalled) {
            rightView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            leftview.setVisibility(View.GONE);

             d  = mContext.getResources().getDrawable(R.drawable.icon_menu_gplus);
             name = "";
             } else {
            d  = mContext.getResources().getDrawable(getGroup(groupPosition).item[childPosition].ICONRESID);
            name = mContext.getResources().getString(getChild(groupPosition, childPosition).NAMERESID);
            rightView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            leftview.setVisibility(View.VISIBLE);
            rightView.setPadding(1, 0, 0, 0);
            deliverRef.setClickable(true);
        }

        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        leftview.setCompoundDrawables(d, null, null, null);

        leftview.setCompoundDrawablePadding((int) Utility.convertDpToPixel(10, mContext));
        leftview.setText(name);
        leftview.setTypeface(openSans.getMenuFont());
        leftview.setAnimation(loadAnimation);

        // Final copy of the row for the anonymous listeners, so a touch on a text view can
        // highlight the whole row.
        final View view = deliverRef;
        // Returning true consumes the gesture, so the view's own click handling does not run.
        // ACTION_UP alone fires the callback, and the pressed highlight is toggled for every item
        // except LIKE.
        leftview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if(getChild(groupPosition, childPosition) != Item.LIKE) {
                            view.setPressed(true);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        if(getChild(groupPosition, childPosition) != Item.LIKE) {
                            view.setPressed(false);
                        }
                        listAction.onItemClicked(getChild(groupPosition, childPosition), ExpMainmenuListAdapter.ExpListAction.LEFT);
                    }
                    break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Same handling as the left view but reports RIGHT; only the LIKE branch makes this view
        // visible.
        rightView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if(getChild(groupPosition, childPosition) != Item.LIKE) {
                            view.setPressed(true);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_UP: {
                        if(getChild(groupPosition, childPosition) != Item.LIKE) {
                            view.setPressed(false);
                        }
                        listAction.onItemClicked(getChild(groupPosition, childPosition), ExpMainmenuListAdapter.ExpListAction.RIGHT);
                    }
                    break;
                    default:
                        break;
                }
                return true;
            }
        });
         return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
