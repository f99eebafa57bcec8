// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup): a chain of filters, held; nothing is drawn.
package jp.co.cyberagent.android.gpuimage;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
	private final List<GPUImageFilter> mFilters;

	public GPUImageFilterGroup(final List<GPUImageFilter> filters) {
		mFilters = filters;
	}
}
