// Stand-in for AndEngine GLES2 (org.andengine.entity.util.FPSLogger): logs the update rate every few seconds.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

import android.util.Log;

public class FPSLogger implements IUpdateHandler {
	private float mSecondsElapsed;
	private int mFrames;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsed += pSecondsElapsed;
		this.mFrames++;
		if (this.mSecondsElapsed > 5) {
			Log.d("AndEngine", "FPS: " + this.mFrames / this.mSecondsElapsed);
			this.reset();
		}
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFrames = 0;
	}
}
