// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageFilter): the base of the filters; the plain filter leaves the image as it is.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
