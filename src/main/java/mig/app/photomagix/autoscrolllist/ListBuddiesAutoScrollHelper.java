/*
 * Wraps the support library's list auto-scroll helper and filters which touch events reach it,
 * based on an auto-scroll flag that can be changed at runtime.
 */
package mig.app.photomagix.autoscrolllist;

import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ListViewAutoScrollHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class ListBuddiesAutoScrollHelper extends ListViewAutoScrollHelper {

    private static final String TAG = ListBuddiesAutoScrollHelper.class.getSimpleName();
    private boolean                       isAutoScroll;

    public ListBuddiesAutoScrollHelper(boolean isAutoScroll, ListView target) {
        super(target);
        this.isAutoScroll = isAutoScroll;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isConsused = false;
        final int action = MotionEventCompat.getActionMasked(event);
        // With auto-scroll on, release and cancel are held back from the superclass, so it never
        // sees the gesture end; all other events pass through.
        if (isAutoScroll) {
            switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return false;
            default:
                break;
            }
        } else {
            // With auto-scroll off, up, move and cancel are held back, so only down and the
            // remaining actions reach the superclass; held-back events return false, unconsumed.
            switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                return false;
            }
        }
        isConsused = super.onTouch(v, event);

        return isConsused;
    }

    public boolean isAutoScroll() {
        return isAutoScroll;
    }

    public void setAutoScroll(boolean isAutoScroll) {
        this.isAutoScroll = isAutoScroll;
    }

}
