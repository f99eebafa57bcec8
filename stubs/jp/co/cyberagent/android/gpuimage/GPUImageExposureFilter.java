// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter): the exposure filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageExposureFilter extends GPUImageFilter {
	private float mExposure;

	public GPUImageExposureFilter(final float exposure) {
		mExposure = exposure;
	}

	public void setExposure(final float exposure) {
		mExposure = exposure;
	}
}
