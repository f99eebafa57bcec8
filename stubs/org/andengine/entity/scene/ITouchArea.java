// Stand-in for AndEngine GLES2 (org.andengine.entity.scene.ITouchArea): an area of the scene that takes touches.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	public boolean contains(float pX, float pY);

	public float[] convertSceneToLocalCoordinates(float pX, float pY);

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
