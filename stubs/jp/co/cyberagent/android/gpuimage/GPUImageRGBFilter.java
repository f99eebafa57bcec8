// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter): the RGB channel levels filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageRGBFilter extends GPUImageFilter {
	public GPUImageRGBFilter(final float red, final float green, final float blue) {
	}

	public void setRed(final float red) {
	}
}
