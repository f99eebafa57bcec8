// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter): the white balance filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
	public GPUImageWhiteBalanceFilter(final float temperature, final float tint) {
	}

	public void setTemperature(final float temperature) {
	}
}
