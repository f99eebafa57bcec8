/*
 * Horizontal scroll view whose measured width can be divided by a factor passed to
 * setScrollPosition. It never intercepts touches, so gestures go to its children first.
 */
package mig.app.photomagix.collage.utility.zomableviewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class HorizontalScroling extends HorizontalScrollView{

	private float left=0;
	private float top=0;
	
	public HorizontalScroling(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	     int width = 0;
	     if(left!=0){	    	
	    	 // The spec width is divided by left and truncated. For example, 1080 px with left 2
	    	 // gives exactly 540 px, and a left of 0 keeps the full width.
	    	 width = (int) (MeasureSpec.getSize(widthMeasureSpec)/left);
	     }else{
	    	 width = MeasureSpec.getSize(widthMeasureSpec);
	     }
	      super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
	        heightMeasureSpec);
	}
	
    public void setScrollPosition(float left,float top){
    	 // No layout is requested here, so a new factor only takes effect at the next measure
    	 // pass.
    	 this.left= left;
    	 this.top = top;
	}
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	// Returning false means this view never takes a gesture away from its children.
    	return false;
    }
}
