// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter): the pixelation filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePixelationFilter extends GPUImageFilter {
	public void setPixel(final float pixel) {
	}
}
