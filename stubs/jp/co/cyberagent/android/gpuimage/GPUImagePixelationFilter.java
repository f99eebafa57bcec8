// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter): the pixelation filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePixelationFilter extends GPUImageFilter {
	private float mPixel = 1.0f;

	public void setPixel(final float pixel) {
		mPixel = pixel;
	}
}
