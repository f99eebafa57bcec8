// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter): the tone curve filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageToneCurveFilter extends GPUImageFilter {
	private PointF[] mRgbCompositeControlPoints = new PointF[] { new PointF(0.0f, 0.0f), new PointF(0.5f, 0.5f), new PointF(1.0f, 1.0f) };

	public void setRgbCompositeControlPoints(final PointF[] rgbCompositeControlPoints) {
		mRgbCompositeControlPoints = rgbCompositeControlPoints;
	}
}
