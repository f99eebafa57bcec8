// Stand-in for AndEngine GLES2 (org.andengine.engine.handler.IUpdateHandler): called on each engine update.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
