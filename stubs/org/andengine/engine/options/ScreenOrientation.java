// Stand-in for AndEngine GLES2 (org.andengine.engine.options.ScreenOrientation): the orientation the activity is held in.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
