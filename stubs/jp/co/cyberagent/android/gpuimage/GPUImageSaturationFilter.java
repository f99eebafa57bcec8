// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter): the saturation filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
	public GPUImageSaturationFilter(final float saturation) {
	}

	public void setSaturation(final float saturation) {
	}
}
