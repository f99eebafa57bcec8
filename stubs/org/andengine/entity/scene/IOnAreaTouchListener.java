// Stand-in for AndEngine GLES2 (org.andengine.entity.scene.IOnAreaTouchListener): gets the touches a touch area leaves unhandled.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnAreaTouchListener {
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
