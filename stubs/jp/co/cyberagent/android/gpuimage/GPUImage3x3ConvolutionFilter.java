// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter): the a 3x3 convolution filter's settings, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {
	private float[] mConvolutionKernel = new float[] { 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f };

	public void setConvolutionKernel(final float[] convolutionKernel) {
		mConvolutionKernel = convolutionKernel;
	}
}
