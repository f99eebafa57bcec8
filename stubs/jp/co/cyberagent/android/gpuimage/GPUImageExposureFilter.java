// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter): the exposure filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageExposureFilter extends GPUImageFilter {
	public GPUImageExposureFilter(final float exposure) {
	}

	public void setExposure(final float exposure) {
	}
}
