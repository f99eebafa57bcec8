// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection): the Sobel edge detection filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSobelEdgeDetection extends GPUImageFilter {
	private float mLineSize = 1.0f;

	public void setLineSize(final float lineSize) {
		mLineSize = lineSize;
	}
}
