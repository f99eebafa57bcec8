// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.ScalingUtilities, shipped in the modified fork): Sony's ScalingUtilities, crop-to-fill scaling.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ScalingUtilities {
	public static enum ScalingLogic {
		CROP
	}

	public static Bitmap createScaledBitmap(final Bitmap unscaledBitmap, final int dstWidth, final int dstHeight, final ScalingLogic scalingLogic) {
		final int srcWidth = unscaledBitmap.getWidth();
		final int srcHeight = unscaledBitmap.getHeight();
		final float dstAspect = (float) dstWidth / (float) dstHeight;
		final Rect srcRect;
		if ((float) srcWidth / (float) srcHeight > dstAspect) {
			final int srcRectWidth = (int) (srcHeight * dstAspect);
			final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
			srcRect = new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, srcHeight);
		} else {
			final int srcRectHeight = (int) (srcWidth / dstAspect);
			final int srcRectTop = (srcHeight - srcRectHeight) / 2;
			srcRect = new Rect(0, srcRectTop, srcWidth, srcRectTop + srcRectHeight);
		}
		final Bitmap scaledBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
		new Canvas(scaledBitmap).drawBitmap(unscaledBitmap, srcRect, new Rect(0, 0, dstWidth, dstHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaledBitmap;
	}
}
