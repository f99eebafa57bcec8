// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter): the emboss filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageEmbossFilter extends GPUImageFilter {
	private float mIntensity = 1.0f;

	public void setIntensity(final float intensity) {
		mIntensity = intensity;
	}
}
