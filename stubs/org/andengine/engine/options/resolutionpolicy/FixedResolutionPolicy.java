// Stand-in for AndEngine GLES2 (org.andengine.engine.options.resolutionpolicy.FixedResolutionPolicy): the surface takes the given size.
package org.andengine.engine.options.resolutionpolicy;

import org.andengine.opengl.view.RenderSurfaceView;

public class FixedResolutionPolicy implements IResolutionPolicy {
	private final int mWidth;
	private final int mHeight;

	public FixedResolutionPolicy(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public void onMeasure(final RenderSurfaceView pRenderSurfaceView, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		pRenderSurfaceView.setMeasuredDimensionProxy(this.mWidth, this.mHeight);
	}
}
