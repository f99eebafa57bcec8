// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageHueFilter): the hue rotation filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {
	public GPUImageHueFilter(final float hue) {
	}

	public void setHue(final float hue) {
	}
}
