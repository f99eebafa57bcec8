// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter): the saturation filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
	private float mSaturation;

	public GPUImageSaturationFilter(final float saturation) {
		mSaturation = saturation;
	}

	public void setSaturation(final float saturation) {
		mSaturation = saturation;
	}
}
