// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter): the brightness filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
	private float mBrightness;

	public GPUImageBrightnessFilter(final float brightness) {
		mBrightness = brightness;
	}

	public void setBrightness(final float brightness) {
		mBrightness = brightness;
	}
}
