// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter): the greyscale filter; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
