/*
 * Sliding drawer that lets the base class intercept a touch only when it falls inside a band
 * around the handle. Touches anywhere else return false, so the drawer's content receives them.
 * The drawer is unlocked on every intercepted event.
 */
package mig.app.photomagix.collage.utility.zomableviewgroup;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

public class MigSlideingDrawer extends SlidingDrawer {
	public MigSlideingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MigSlideingDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	// Only touches on the handle row are passed on to the drawer
	@Override
	 public boolean onInterceptTouchEvent(MotionEvent event){
	   // The handle must be an ImageView, or this cast throws ClassCastException.
	   ImageView eh = (ImageView)this.getHandle();
	   // The band takes its left and right edges from the handle and its top and bottom from the
	   // handle's parent, so it covers the whole row containing the handle.
	   Rect rect = new Rect(eh.getLeft(),((View)eh.getParent()).getTop(),eh.getRight(),((View)eh.getParent()).getBottom() );
	   if(rect.contains((int)event.getX(), (int)event.getY())){
	     this.unlock();
	     // The drawer is unlocked before delegating, so the base class can start a drag from the
	     // handle.
	     return super.onInterceptTouchEvent(event);
	   }else{
	     if(event.getAction() == MotionEvent.ACTION_UP){
	    	 this.unlock();
	     }else{
	    	 this.unlock();
	     }
	     // Returning false lets child views keep handling touches outside the handle band.
	     return false;
	   }
	 }
}
