// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter): the posterize filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePosterizeFilter extends GPUImageFilter {
	public void setColorLevels(final int colorLevels) {
	}
}
