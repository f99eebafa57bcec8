// Stand-in for AndEngine GLES2 (org.andengine.engine.options.RenderOptions): the render settings, kept as given (nothing is rendered).
package org.andengine.engine.options;

public class RenderOptions {
	private boolean mDithering;

	public void setDithering(final boolean pDithering) {
		this.mDithering = pDithering;
	}
}
