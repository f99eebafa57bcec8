// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter): the colour inversion filter; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorInvertFilter extends GPUImageFilter {
}
