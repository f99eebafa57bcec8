// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter): the monochrome tint filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageMonochromeFilter extends GPUImageFilter {
	public GPUImageMonochromeFilter(final float intensity, final float[] color) {
	}

	public void setIntensity(final float intensity) {
	}
}
