// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter): the sharpen filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
	public void setSharpness(final float sharpness) {
	}
}
