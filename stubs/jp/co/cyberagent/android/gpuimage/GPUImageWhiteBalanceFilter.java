// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter): the white balance filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
	private float mTemperature;
	private float mTint;

	public GPUImageWhiteBalanceFilter(final float temperature, final float tint) {
		mTemperature = temperature;
		mTint = tint;
	}

	public void setTemperature(final float temperature) {
		mTemperature = temperature;
	}
}
