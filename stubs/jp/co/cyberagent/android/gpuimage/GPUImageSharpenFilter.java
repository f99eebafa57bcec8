// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter): the sharpen filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
	private float mSharpness = 0.0f;

	public void setSharpness(final float sharpness) {
		mSharpness = sharpness;
	}
}
