// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter): the highlights and shadows filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {
	private float mShadows;
	private float mHighlights;

	public GPUImageHighlightShadowFilter(final float shadows, final float highlights) {
		mShadows = shadows;
		mHighlights = highlights;
	}

	public void setShadows(final float shadows) {
		mShadows = shadows;
	}

	public void setHighlights(final float highlights) {
		mHighlights = highlights;
	}
}
