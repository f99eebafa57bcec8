// Stand-in for AndEngine GLES2 (org.andengine.engine.camera.BoundCamera): a Camera (bounds are never set by the code).
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
