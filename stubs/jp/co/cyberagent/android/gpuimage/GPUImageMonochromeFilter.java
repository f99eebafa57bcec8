// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter): the monochrome tint filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMonochromeFilter extends GPUImageFilter {
	private float mIntensity;
	private float[] mColor;

	public GPUImageMonochromeFilter(final float intensity, final float[] color) {
		mIntensity = intensity;
		mColor = color;
	}

	public void setIntensity(final float intensity) {
		mIntensity = intensity;
	}
}
