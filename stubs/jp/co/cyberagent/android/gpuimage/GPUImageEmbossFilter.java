// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter): the emboss filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageEmbossFilter extends GPUImageFilter {
	public void setIntensity(final float intensity) {
	}
}
