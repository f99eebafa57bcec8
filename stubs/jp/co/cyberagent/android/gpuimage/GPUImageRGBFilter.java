// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter): the RGB channel levels filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageRGBFilter extends GPUImageFilter {
	private float mRed;
	private float mGreen;
	private float mBlue;

	public GPUImageRGBFilter(final float red, final float green, final float blue) {
		mRed = red;
		mGreen = green;
		mBlue = blue;
	}

	public void setRed(final float red) {
		mRed = red;
	}
}
