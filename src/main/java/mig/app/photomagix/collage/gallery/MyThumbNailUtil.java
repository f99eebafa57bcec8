package mig.app.photomagix.collage.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class MyThumbNailUtil {
	private static final int TARGET_SIZE_MINI_THUMBNAIL = 320;
	private static final int TARGET_SIZE_MICRO_THUMBNAIL = 96;

	// kind: MediaStore.Images.Thumbnails.MINI_KIND or MICRO_KIND
	public static Bitmap createImageThumbnail(String path, int kind) {
		int target = kind == MediaStore.Images.Thumbnails.MICRO_KIND ? TARGET_SIZE_MICRO_THUMBNAIL
				: TARGET_SIZE_MINI_THUMBNAIL;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		int sample = 1;
		while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= target)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null && kind == MediaStore.Images.Thumbnails.MICRO_KIND)
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, target, target, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
}
