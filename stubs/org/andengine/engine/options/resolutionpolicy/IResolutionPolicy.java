// Stand-in for AndEngine GLES2 (org.andengine.engine.options.resolutionpolicy.IResolutionPolicy): sizes the render surface.
package org.andengine.engine.options.resolutionpolicy;

import org.andengine.opengl.view.RenderSurfaceView;

public interface IResolutionPolicy {
	public void onMeasure(RenderSurfaceView pRenderSurfaceView, int pWidthMeasureSpec, int pHeightMeasureSpec);
}
