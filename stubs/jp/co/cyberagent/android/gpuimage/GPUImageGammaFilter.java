// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter): the gamma filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGammaFilter extends GPUImageFilter {
	private float mGamma;

	public GPUImageGammaFilter(final float gamma) {
		mGamma = gamma;
	}

	public void setGamma(final float gamma) {
		mGamma = gamma;
	}
}
