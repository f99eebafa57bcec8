// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImageView, modified fork with getGpuImage()): an ImageView showing its GPUImage's image; the filter is held, not drawn.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {
	private final GPUImage mGPUImage;

	public GPUImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		mGPUImage = new GPUImage(context);
	}

	public GPUImage getGpuImage() {
		return mGPUImage;
	}

	public void setFilter(final GPUImageFilter filter) {
		mGPUImage.setFilter(filter);
		requestRender();
	}

	public void setImage(final Bitmap bitmap) {
		mGPUImage.setImage(bitmap);
		setImageBitmap(bitmap);
	}

	public void requestRender() {
		invalidate();
	}
}
