package mig.app.photomagix.collage.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.util.ArrayList;

import mig.app.photomagix.R;

public class ThumbNailLoder {
	public static ThumbNailLoder thumbNailLoder = null;
	private LruCache lruCache;
	private String thumbType = "fileview";

	private ThumbNailLoder(Context context) {
		lruCache = new LruCache(context);
	}

	public static ThumbNailLoder getInstance(Context context) {
		if (thumbNailLoder == null) {
			thumbNailLoder = new ThumbNailLoder(context);
		}
		return thumbNailLoder;
	}

	// "folderview": folder covers, larger thumbs; "fileview": picture grid, micro thumbs
	public void setThumbType(String thumbType) {
		this.thumbType = thumbType;
	}

	public void DisplayImage(String path, Context context, ImageView imageView) {
		Bitmap bitmap = lruCache.get(thumbType + path);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			queuePhoto(path, imageView);
			imageView.setImageResource(R.drawable.transp);
		}
	}

	public Bitmap getBitmap(String path) {
		int kind = thumbType.equalsIgnoreCase("folderview") ? MediaStore.Images.Thumbnails.MINI_KIND
				: MediaStore.Images.Thumbnails.MICRO_KIND;
		Bitmap bitmap = MyThumbNailUtil.createImageThumbnail(path, kind);
		if (bitmap != null)
			lruCache.set(thumbType + path, bitmap);
		return bitmap;
	}

	PhotosLoader photoLoaderThread = new PhotosLoader();
	PhotosQueue photosQueue = new PhotosQueue();

	private void queuePhoto(String path, ImageView imageView) {
		photosQueue.Clean(imageView);
		PhotoToLoad p = new PhotoToLoad(path, imageView);
		synchronized (photosQueue.photosToLoad) {
			photosQueue.photosToLoad.add(p);
			photosQueue.photosToLoad.notifyAll();
		}
		if (photoLoaderThread.getState() == Thread.State.NEW) {
			photoLoaderThread.start();
		}
	}

	class PhotosQueue {
		private ArrayList<PhotoToLoad> photosToLoad = new ArrayList<PhotoToLoad>();

		// removes all instances of this ImageView
		public void Clean(ImageView image) {
			synchronized (photosToLoad) {
				for (int j = 0; j < photosToLoad.size();) {
					if (photosToLoad.get(j).imageView == image)
						photosToLoad.remove(j);
					else
						j++;
				}
			}
		}
	}

	private class PhotoToLoad {
		public String path;
		public ImageView imageView;

		public PhotoToLoad(String path, ImageView imageView) {
			this.path = path;
			this.imageView = imageView;
		}
	}

	class PhotosLoader extends Thread {
		public void run() {
			try {
				while (!Thread.interrupted()) {
					PhotoToLoad photoToLoad;
					synchronized (photosQueue.photosToLoad) {
						while (photosQueue.photosToLoad.size() == 0)
							photosQueue.photosToLoad.wait();
						photoToLoad = photosQueue.photosToLoad.remove(0);
					}
					Bitmap bmp = getBitmap(photoToLoad.path);
					// only if the ImageView was not told to load another picture meanwhile
					if (photoToLoad.path.equals(photoToLoad.imageView.getTag())) {
						Activity a = (Activity) photoToLoad.imageView.getContext();
						a.runOnUiThread(new BitmapDisplayer(bmp, photoToLoad.imageView));
					}
				}
			} catch (InterruptedException e) {
			}
		}
	}

	class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView imageView;

		public BitmapDisplayer(Bitmap bitmap, ImageView imageView) {
			this.bitmap = bitmap;
			this.imageView = imageView;
		}

		public void run() {
			if (bitmap != null)
				imageView.setImageBitmap(bitmap);
			else
				imageView.setImageResource(R.drawable.transp);
		}
	}

	public void stopThread() {
		photosQueue.photosToLoad.clear();
		lruCache.clear();
		photoLoaderThread.interrupt();
		thumbNailLoder = null;
	}

	public void clearCache() {
		if (lruCache.size() > 0) {
			lruCache.evictAll();
			photosQueue.photosToLoad.clear();
		}
	}
}
