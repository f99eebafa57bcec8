// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter): the highlights and shadows filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {
	public GPUImageHighlightShadowFilter(final float shadows, final float highlights) {
	}

	public void setShadows(final float shadows) {
	}

	public void setHighlights(final float highlights) {
	}
}
