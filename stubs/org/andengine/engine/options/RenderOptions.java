// Stand-in for AndEngine GLES2 (org.andengine.engine.options.RenderOptions): the render settings; nothing is rendered, so they are not kept.
package org.andengine.engine.options;

public class RenderOptions {
	public void setDithering(final boolean pDithering) {
	}
}
