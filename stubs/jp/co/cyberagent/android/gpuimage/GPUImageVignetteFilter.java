// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter): the vignette filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
	private PointF mVignetteCenter;
	private float[] mVignetteColor;
	private float mVignetteStart;
	private float mVignetteEnd;

	public GPUImageVignetteFilter(final PointF vignetteCenter, final float[] vignetteColor, final float vignetteStart, final float vignetteEnd) {
		mVignetteCenter = vignetteCenter;
		mVignetteColor = vignetteColor;
		mVignetteStart = vignetteStart;
		mVignetteEnd = vignetteEnd;
	}

	public void setVignetteStart(final float vignetteStart) {
		mVignetteStart = vignetteStart;
	}
}
