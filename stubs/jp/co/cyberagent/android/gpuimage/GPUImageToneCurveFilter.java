// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter): the tone curve filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageToneCurveFilter extends GPUImageFilter {
	public void setRgbCompositeControlPoints(final PointF[] rgbCompositeControlPoints) {
	}
}
