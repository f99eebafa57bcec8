/*
 * Contract for detectors that turn MotionEvents into calls on an OnGestureListener.
 */
package mig.my.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent ev);
}
