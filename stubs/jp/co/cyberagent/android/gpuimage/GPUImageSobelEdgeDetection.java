// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection): the Sobel edge detection filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSobelEdgeDetection extends GPUImageFilter {
	public void setLineSize(final float lineSize) {
	}
}
