// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter): the contrast filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
	private float mContrast;

	public GPUImageContrastFilter() {
		this(1.2f);
	}

	public GPUImageContrastFilter(final float contrast) {
		mContrast = contrast;
	}

	public void setContrast(final float contrast) {
		mContrast = contrast;
	}
}
