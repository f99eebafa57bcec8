// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter): the gamma filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGammaFilter extends GPUImageFilter {
	public GPUImageGammaFilter(final float gamma) {
	}

	public void setGamma(final float gamma) {
	}
}
