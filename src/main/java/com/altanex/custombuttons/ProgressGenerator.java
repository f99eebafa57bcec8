/*
 * Drives a ProcessButton's progress from a Handler. After a 200 ms wait, each tick adds 2 to the
 * shared counter and pushes it to the button. Ticks repeat every 100 ms until the value reaches
 * 100, and then the listener is told once.
 */
package com.altanex.custombuttons;

import android.os.Handler;

import java.util.Random;

public class ProgressGenerator {

	 private OnCompleteListener mListener;
	 private int mProgress = 0;
	 private Random random = new Random();

	    public ProgressGenerator(OnCompleteListener listener) {
	        mListener = listener;
	    }

	    public int getmProgress() {
	        return mProgress;
	    }

	    public void setmProgress(int mProgress) {
	        this.mProgress = mProgress;
	    }

	    public interface OnCompleteListener {

	        public void onComplete();
	    }

	    public void start(final ProcessButton button) {
	        // The no-argument Handler binds to the calling thread's Looper, so start must be
	        // called on a thread that has one, such as the main thread.
	        final Handler handler = new Handler();
	        handler.postDelayed(new Runnable() {

	            @Override
	            public void run() {
	                // Starting from 0, fifty ticks reach exactly 100, which takes about 200 + 49 ×
	                // 100 ms. The check uses the value after it has been increased.
	                mProgress += 2;
	                button.setProgress(mProgress);
	                if (mProgress < 100) {
	                    handler.postDelayed(this, 100L);
	                } else {
	                    mListener.onComplete();
	                }
	            }
	        }, 200L);
	    }

	    private int generateDelay() {
	        return random.nextInt(1000);
	    }
	
}
