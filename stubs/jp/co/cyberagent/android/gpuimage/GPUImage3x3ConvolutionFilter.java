// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter): the 3x3 convolution filter: nothing is drawn, so its settings are not kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {
	public void setConvolutionKernel(final float[] convolutionKernel) {
	}
}
