// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter): the contrast filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
	public GPUImageContrastFilter() {
	}

	public GPUImageContrastFilter(final float contrast) {
	}

	public void setContrast(final float contrast) {
	}
}
