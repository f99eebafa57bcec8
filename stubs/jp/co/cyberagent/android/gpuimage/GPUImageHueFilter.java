// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageHueFilter): the hue rotation filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {
	private float mHue;

	public GPUImageHueFilter(final float hue) {
		mHue = hue;
	}

	public void setHue(final float hue) {
		mHue = hue;
	}
}
