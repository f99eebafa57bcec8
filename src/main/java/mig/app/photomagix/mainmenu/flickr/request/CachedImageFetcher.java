package mig.app.photomagix.mainmenu.flickr.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import mig.app.photomagix.mainmenu.flickr.data.FileSystemImageCache;

/**
 * Fetches an image, from the cache when it has been fetched before.
 */
public class CachedImageFetcher {

	private final FileSystemImageCache cache;

	public CachedImageFetcher(FileSystemImageCache cache) {
		this.cache = cache;
	}

	public Bitmap cachedFetchImage(String url) {
		Bitmap bitmap = cache.get(url);
		if (bitmap == null) {
			try {
				InputStream in = new URL(url).openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				return null;
			}
			if (bitmap != null) {
				cache.put(url, bitmap);
			}
		}
		return bitmap;
	}
}
