/*
 * Presents a finite set of items as an endless list by reporting Integer.MAX_VALUE items and
 * folding each position back with modulo.
 */
package mig.app.photomagix.autoscrolllist;

import android.widget.BaseAdapter;

public abstract class CircularLoopAdapter extends BaseAdapter {

    private static final String TAG = CircularLoopAdapter.class.getSimpleName();

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With 5 items, position 12 maps to 2; a circular count of zero throws ArithmeticException.
     */
    public int getCircularPosition(int position) {
        return position % getCircularCount();
    }

    protected abstract int getCircularCount();
}
