// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter): the posterize filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePosterizeFilter extends GPUImageFilter {
	private int mColorLevels = 10;

	public void setColorLevels(final int colorLevels) {
		mColorLevels = colorLevels;
	}
}
