// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter): the sepia filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {
	private float mIntensity = 1.0f;

	public void setIntensity(final float intensity) {
		mIntensity = intensity;
	}
}
