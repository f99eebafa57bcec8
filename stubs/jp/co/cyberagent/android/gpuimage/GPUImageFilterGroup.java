// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup): a chain of filters; nothing is drawn, so they are not kept.
package jp.co.cyberagent.android.gpuimage;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
	public GPUImageFilterGroup(final List<GPUImageFilter> filters) {
	}
}
