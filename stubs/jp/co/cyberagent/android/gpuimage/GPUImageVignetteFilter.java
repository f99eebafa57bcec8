// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter): the vignette filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
	public GPUImageVignetteFilter(final PointF vignetteCenter, final float[] vignetteColor, final float vignetteStart, final float vignetteEnd) {
	}

	public void setVignetteStart(final float vignetteStart) {
	}
}
