package mig.app.photomagix.collage.gallery;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache {
	private final LinkedHashMap<String, Bitmap> map = new LinkedHashMap<String, Bitmap>(0, 0.75f, true);
	private final int maxSize;
	private int size;

	// a seventh of the memory the system gives the app
	public LruCache(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		maxSize = am.getMemoryClass() * 1024 * 1024 / 7;
	}

	public synchronized Bitmap get(String key) {
		return map.get(key);
	}

	public synchronized void set(String key, Bitmap bitmap) {
		Bitmap previous = map.put(key, bitmap);
		size += bitmap.getRowBytes() * bitmap.getHeight();
		if (previous != null)
			size -= previous.getRowBytes() * previous.getHeight();
		trimToSize(maxSize);
	}

	private void trimToSize(int max) {
		Iterator<Map.Entry<String, Bitmap>> it = map.entrySet().iterator();
		while (size > max && it.hasNext()) {
			Bitmap b = it.next().getValue();
			size -= b.getRowBytes() * b.getHeight();
			it.remove();
		}
	}

	public synchronized int size() {
		return size;
	}

	public synchronized void evictAll() {
		trimToSize(-1);
	}

	public void clear() {
		evictAll();
	}
}
