/*
 * Builds effect-preview thumbnails for image views off the UI thread, keeping results in an
 * in-memory LRU cache and in a disk cache that the database indexes. DisplayImage shows a memory
 * hit at once; otherwise it shows a transparent placeholder and queues a request. The background
 * thread takes requests in order and picks a builder by effect name. Each builder reads a
 * disk-cached result, or loads the source images from local files or over HTTP, composes them with
 * an effect resource and saves the result. A finished bitmap is posted back to the UI thread only
 * if the view's tag still equals the request id. cache_path selects gallery or facebook behaviour
 * throughout, and setCache must run after it changes, because setCache picks which database cache
 * is loaded.
 */
package mig.app.photomagix.collage.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.utility.ScalingUtilities;

/**
 * One instance is shared through getInstance; each instance owns its own request queue, loader
 * thread and memory cache.
 */
public class FBAutoEffectLoader {

	private PhotoDB db;
	/**
	 * Starts as the facebook path but is replaced by the constructor argument. It is compared
	 * without case to galleryPath and facebookPath to choose file decoding or downloading, the
	 * database category, and the directory new cache files go in.
	 */
	private String cache_path = EffectManager.facebookPath;
	/**
	 * Maps a source key (a single path or a whole request id) to the file holding its saved effect
	 * result; saveImageInSDCache evicts the first key in iteration order when the map is full.
	 */
	private LinkedHashMap<String, String> sdCache;
	/**
	 * Held weakly; the builders dereference it each time they decode an effect resource.
	 */
	private WeakReference<Context> mcontext;
	private LruCache lruCache;
	private int transColor;
	/**
	 * Set by getInstance and reset to null by stopThread, so the next getInstance builds a fresh
	 * loader with a new thread.
	 */
	public static FBAutoEffectLoader paperNatureLoader = null;
	/**
	 * Placeholder bitmap. Builders compare against it by reference (!=) to tell a real load from a
	 * fallback, so results built on the placeholder are not saved.
	 */
	final Bitmap defaultimage3;
	final int stub_id1 = R.drawable.transp;
	/**
	 * Length of the alpha animation, in milliseconds.
	 */
	final int duration = 4000;

	/**
	 * setCache runs last because it needs both db and cache_path to be assigned.
	 */
	public FBAutoEffectLoader(Context context, PhotoDB db2, String path) {
		mcontext = new WeakReference<Context>(context);
		defaultimage3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.transp);
		transColor = context.getResources().getColor(R.color.transparent);
		lruCache = new LruCache(context);
		this.db = db2;
		cache_path = path;
		setCache();
	}

	/**
	 * Changing the path does not reload sdCache; call setCache afterwards to switch to the
	 * matching disk-cache map.
	 */
	public void setCachePath(String path) {
		cache_path = path;
	}

	public void setDB(PhotoDB db2) {
		this.db = db2;
	}

	/**
	 * Clears the old map before replacing it. If cache_path matches neither known path, sdCache is
	 * left as it was, which is null on first construction.
	 */
	public void setCache() {
		if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {
			if (sdCache != null) {
				sdCache.clear();
			}
			sdCache = db.getSDCache("gallery");
		} else if (cache_path.equalsIgnoreCase(EffectManager.facebookPath)) {
			if (sdCache != null) {
				sdCache.clear();
			}
			sdCache = db.getSDCache("facebook");
			System.out.println("sdcache size=" + sdCache.size());
		}
	}

	/**
	 * Once an instance exists, the arguments are ignored and the existing loader is returned;
	 * retarget it with setCachePath, setDB and setCache.
	 */
	public static FBAutoEffectLoader getInstance(Context context, PhotoDB db2, String path) {
		if (paperNatureLoader == null)
			paperNatureLoader = new FBAutoEffectLoader(context, db2, path);
		return paperNatureLoader;
	}

	/**
	 * An entry already stored for the key is kept, so a second result for the same id does not
	 * replace the first.
	 */
	private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (getBitmapFromMemCache(key) == null) {
			lruCache.set(key, bitmap);
		}
	}

	private Bitmap getBitmapFromMemCache(String key) {
		return lruCache.get(key);
	}

	int count = 0;
	/*********** Image Loader ******************/

	public void DisplayImage(String id, Context context, ImageView imageView, int position, String effect_name,
			int[] effect, ImageButton flip_button, TextView text_name) {
		// The id doubles as the view's tag value, because the loader thread shows a result only
		// when the view's tag equals the request id. A hit is looked up twice: once to test and
		// once to display.
		if (getBitmapFromMemCache(id) != null) {// image is available in memory
												// cache
			imageView.setImageBitmap(getBitmapFromMemCache(id));

			// Ghost Effects fades alpha through .1, .3 and .7 over four seconds. Every other
			// effect animates to fully opaque, which also restores a recycled view that last
			// showed a ghost effect.
			if (effect_name.equalsIgnoreCase("Ghost Effects")) {
				ObjectAnimator.ofFloat(imageView, "alpha", new float[] { .1f, .3f, .7f }).setDuration(duration)
						.start();
			} else {
				ObjectAnimator.ofFloat(imageView, "alpha", new float[] { 1f, 1f, 1f }).setDuration(duration).start();
			}

			flip_button.setVisibility(View.VISIBLE);
			text_name.setVisibility(View.VISIBLE);
			text_name.setText(effect_name);
			text_name.setBackgroundColor(transColor);

		} else {
			// On a miss the request is queued first and the placeholder shown. The flip button
			// keeps whatever visibility it already had.
			queuePhoto(id, context, position, effect_name, effect, imageView, flip_button, text_name);
			imageView.setImageBitmap(defaultimage3);
			text_name.setText("");
			text_name.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Removing earlier pending requests for the same view means a recycled view only loads its
	 * latest id. notifyAll wakes the loader if it is waiting on the list.
	 */
	private void queuePhoto(String id, Context context, int position, String effect_name, int[] effect,
			ImageView imageView, ImageButton flip_button, TextView text_name) {
		photosQueue.Clean(imageView);
		PhotoToLoad p = new PhotoToLoad(id, position, effect_name, effect, imageView, flip_button, text_name);
		synchronized (photosQueue.photosToLoad) {
			photosQueue.photosToLoad.add(p);
			photosQueue.photosToLoad.notifyAll();
		}

		// start thread if it's not started yet
		if (photoLoaderThread.getState() == Thread.State.NEW) {
			// The thread is started only while its state is NEW, so only the first queued request
			// starts it.
			photoLoaderThread.start();
		}
	}

	PhotosQueue photosQueue = new PhotosQueue();
	PhotosLoader photoLoaderThread = new PhotosLoader();

	/**
	 * The list itself is the monitor used for every locked access to pending requests.
	 */
	class PhotosQueue {
		private ArrayList<PhotoToLoad> photosToLoad;

		public PhotosQueue() {
			this.photosToLoad = new ArrayList<PhotoToLoad>();
		}

		/**
		 * The index advances only when nothing is removed, because remove shifts later items down.
		 * For example, with [A,B,A] and view A: index 0 is removed giving [B,A]; B is kept and j
		 * becomes 1; A is removed, leaving [B].
		 */
		public void Clean(ImageView image) {
			synchronized (photosToLoad) {
			if (photosToLoad.size() > 0) {
				for (int j = 0; j < photosToLoad.size();) {
					if (photosToLoad.get(j).imageView == image) {
						photosToLoad.remove(j);
					} else {
						++j;
					}

				}
			}
			}
		}
	}

	/**
	 * Carries everything the loader and the displayer need for one request, including the views to
	 * update afterwards.
	 */
	private class PhotoToLoad {
		public String id;
		public ImageView imageView;
		public int position;
		public String effect_name;
		public int[] effect;
		public ImageButton flip_button;
		public TextView text_name;

		public PhotoToLoad(String ids, int pos, String e_name, int[] effect_array, ImageView img, ImageButton btn,
				TextView text) {
			id = ids;
			imageView = img;
			position = pos;
			effect_name = e_name;
			effect = effect_array;
			flip_button = btn;
			text_name = text;
		}
	}

	/**
	 * Runs until interrupted, handling one request per loop pass.
	 */
	class PhotosLoader extends Thread {
		public void run() {

			while (true) {
				try {

					// thread waits until there are images in the

					// loader queue

					if (photosQueue.photosToLoad.size() == 0)

						synchronized (photosQueue.photosToLoad) {

							// Blocks on the list's monitor until queuePhoto calls notifyAll. An
							// interrupt during the wait throws InterruptedException, which ends
							// the loop.
							photosQueue.photosToLoad.wait();

						}

					if (photosQueue.photosToLoad.size() != 0)

					{

						PhotoToLoad photoToLoad;

						synchronized (photosQueue.photosToLoad) {

							// Taking index 0 serves requests oldest first.
							photoToLoad = photosQueue.photosToLoad.get(0);

							photosQueue.photosToLoad.remove(0);

						}

						Bitmap bmp = null;

						// The id is split into source paths; single-image effects use only the
						// first one.
						String[] pathlist = EffectManager.pathlist(photoToLoad.id);

						// Effect names at indexes 2 and 3 go to setPaperORNatureEffect. The others
						// are matched one by one, and a name that matches none leaves bmp null.
						if (!(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[3]))
								&& !(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[2]))) {

							if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[0])) {

								bmp = getColorEffect(pathlist[0], photoToLoad.position, photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[1])) {

								bmp = setEffectFun(pathlist[0], photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[4])) {

								bmp = setEffectClip(pathlist[0], photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[5])) {

								bmp = setEffect(pathlist[0], photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[6])) {

								bmp = setEffect(pathlist[0], photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[7])) {

								// Multi-image builders get the whole id, because they split it
								// themselves and key the disk cache by the full id.
								bmp = setFBCollageEffect(photoToLoad.id, photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[8])) {

								bmp = setShapeCollageEffect(photoToLoad.id, photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[9])) {

								bmp = setEffect(pathlist[0], photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[10])) {

								bmp = setEffect(pathlist[0], photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[12])) {

								bmp = setEffectClip(pathlist[0], photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[11])) {

								bmp = setEffectClip(pathlist[0], photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[13])) {

								bmp = setEffectClip(pathlist[0], photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[14])) {

								bmp = setEffectClip(pathlist[0], photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[16])) {

								bmp = setEffectClip(pathlist[0], photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[15])) {

								bmp = setEffectClip(pathlist[0], photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[17])) {

								bmp = setGridCollageEffect(photoToLoad.id, photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[18])) {

								bmp = setEffectMagixMix(photoToLoad.id, photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[19])) {

								bmp = setEffectMagixMix(photoToLoad.id, photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							} else if (photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[20])) {

								bmp = setEffectMagixMix(photoToLoad.id, photoToLoad.position, photoToLoad.effect,

								photoToLoad.effect_name);

							}

						} else {

							bmp = setPaperORNatureEffect(pathlist[0], photoToLoad.position, photoToLoad.effect,

							photoToLoad.effect_name);

						}

						// Only non-null results enter the memory cache; a null result is not
						// stored, so the next DisplayImage for that id queues a new request.
						if (bmp != null)

							addBitmapToMemoryCache(photoToLoad.id, bmp);

						// The view may have been rebound to another id while this one loaded. A
						// stale result is then cached but not shown. The view's context is cast to
						// Activity so the update can be posted to the UI thread.
						if (((String) photoToLoad.imageView.getTag()).equals(photoToLoad.id)) {

							BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad.imageView, photoToLoad.flip_button,

							photoToLoad.effect_name, photoToLoad.text_name);

							Activity a =

							(Activity) photoToLoad.imageView.getContext();

							a.runOnUiThread(bd);

						}

					}

					// interrupted() also clears the flag; an interrupt that arrives outside wait
					// ends the loop here.
					if (Thread.interrupted()) break;

				} catch (InterruptedException e) {
					// Other exceptions are swallowed, so one failing request does not stop the
					// thread.
					break;
				} catch (Exception e) {

				}

			}

		}

	}

	// Used to display bitmap in the UI thread

	class BitmapDisplayer implements Runnable

	{

		/**
		 * Runs on the UI thread; it gets its values from the loader thread through the
		 * constructor.
		 */
		Bitmap bitmap;

		ImageView imageView;

		ImageButton flip_button;

		String effect_name;

		TextView text_name;

		public BitmapDisplayer(Bitmap b, ImageView i, ImageButton flip, String effect_name, TextView text_name) {

			bitmap = b;

			imageView = i;

			flip_button = flip;

			this.effect_name = effect_name;
			this.text_name = text_name;
		}

		public void run() {

			// A null result shows the transparent resource and leaves the label and flip button as
			// DisplayImage set them.
			if (bitmap != null) {

				imageView.setImageBitmap(bitmap);

				if (effect_name.equalsIgnoreCase("Ghost Effects")) {
					ObjectAnimator.ofFloat(imageView, "alpha", new float[] { .1f, .3f, .7f }).setDuration(duration)
							.start();
				} else {
					ObjectAnimator.ofFloat(imageView, "alpha", new float[] { 1f, 1f, 1f }).setDuration(duration).start();
				}

				text_name.setVisibility(View.VISIBLE);
				text_name.setText(effect_name);
				text_name.setBackgroundColor(transColor);

				flip_button.setVisibility(View.VISIBLE);

			} else {

				imageView.setImageResource(stub_id1);

			}

		}

	}

	/**
	 * Clears pending requests and the memory cache, interrupts the loader, and drops the shared
	 * instance; the disk cache and its database rows stay.
	 */
	public void stopThread()

	{

		photosQueue.photosToLoad.clear();

		lruCache.clear();

		photoLoaderThread.interrupt();

		paperNatureLoader = null;

	}

	/**
	 * Pending requests are dropped only when the memory cache holds something; with an empty cache
	 * this does nothing.
	 */
	public void clearCache()

	{

		if (lruCache.size() > 0) {

			lruCache.evictAll();

			photosQueue.photosToLoad.clear();

		}

	}

	/*********************** Auto Paper ORNature Effect ****************/

	private Bitmap setPaperORNatureEffect(String path, int pos, int[] effect, String effect_name) {

		// A saved result for the path is decoded from its file when present. Otherwise getBitmap
		// loads the source, the result is blended with the effect resource at pos, and it is
		// saved. Any throwable returns null, and an OutOfMemoryError also empties the memory
		// cache.
		try {

			Bitmap bitmap = null;

			if (sdCache.containsKey(path)) {
				System.out.println("path=" + path);
				String newpath = sdCache.get(path);

				File f = new File(newpath);
				bitmap = getBitmapFromSDCache(f);

			} else {

				bitmap = getBitmap(path);

				// A placeholder from a download that had no content length skips blending and is
				// returned unchanged.
				if (bitmap != null && bitmap != defaultimage3) {
					Bitmap reBitmap = BitmapFactory.decodeResource(mcontext.get().getResources(), effect[pos]);
					bitmap = Utility.blendimage(effect_name, bitmap, reBitmap);
					if (bitmap == null) bitmap = defaultimage3;
					if (bitmap != null) {

						saveImageInSDCache(bitmap, path, pos, effect_name);

					}

				}

			}

			return bitmap;

		} catch (Throwable ex) {

			if (ex instanceof OutOfMemoryError)

				lruCache.clear(); // clear cache when out of memory occured

			return null;

		}

	}

	/*********************************** ColorFX**************************************/

	private Bitmap getColorEffect(String path, int pos, String effect_name) {

		// Same cache-or-build flow, but the effect is Utility.colorCorrection with pos as its
		// argument, and no effect resource is decoded.
		try {

			Bitmap bitmap = null;

			if (sdCache.containsKey(path)) {

				System.out.println("path=" + path);

				String newpath = sdCache.get(path);

				File f = new File(newpath);

				bitmap = getBitmapFromSDCache(f);

			} else {

				if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {

					bitmap = Utility.getBitmap(path);

				} else if (cache_path.equalsIgnoreCase(EffectManager.facebookPath)) {

					bitmap = downloadfile(path);

				}

				// A source that failed to load becomes the placeholder, which is returned without
				// being colour-corrected or saved.
				if (bitmap == null) bitmap = defaultimage3;
				if (bitmap != null && bitmap != defaultimage3) {

					bitmap = Utility.colorCorrection(bitmap, pos);

					if (bitmap != null) saveImageInSDCache(bitmap, path, pos, effect_name);

				}

			}

			return bitmap;

		} catch (Throwable ex) {

			if (ex instanceof OutOfMemoryError)

				lruCache.clear(); // clear cache when out of memory occured

			return null;

		}

	}

	/**
	 * Overlays the effect resource at position on the source with combineImages. The result is
	 * saved only when the source really loaded. On OutOfMemoryError the placeholder is returned;
	 * another throwable leaves combo as it was when it failed, null if nothing was built yet.
	 */
	private Bitmap setEffect(String path, int position, int[] effect, String effect_name) {

		Bitmap combo = null;

		try {

			if (sdCache.containsKey(path)) {
				System.out.println("path=" + path);
				String newpath = sdCache.get(path);

				File f = new File(newpath);
				combo = getBitmapFromSDCache(f);

			} else {
				Bitmap bitmap1 = defaultimage3;
				bitmap1 = null;
				if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {
					bitmap1 = Utility.getBitmap(path);
				} else if (cache_path.equalsIgnoreCase(EffectManager.facebookPath)) {
					bitmap1 = downloadfile(path);
				}

				Bitmap bitmap2 = BitmapFactory.decodeResource(mcontext.get().getResources(), effect[position]);

				if (bitmap1 == null) bitmap1 = defaultimage3;
				if (bitmap1 != null) {
					combo = EffectManager.combineImages(bitmap2, bitmap1);
					// Skipping the save for a placeholder source lets a later request retry the
					// load instead of reusing a blank result.
					if (bitmap1 != defaultimage3) saveImageInSDCache(combo, path, position, effect_name);
				}
			}

		} catch (Throwable ex) {

			if (ex instanceof OutOfMemoryError) {

				lruCache.clear(); // clear cache when out of memory occured
				combo = defaultimage3;
			}

		}

		return combo;

	}

	/**
	 * Same flow as setEffect, but it composes with combineImagesclip.
	 */
	private Bitmap setEffectClip(String path, int position, int[] effect, String effect_name) {

		Bitmap combo = null;

		try {

			if (sdCache.containsKey(path)) {
				System.out.println("path=" + path);
				String newpath = sdCache.get(path);

				File f = new File(newpath);
				combo = getBitmapFromSDCache(f);

			} else {
				Bitmap bitmap1 = defaultimage3;
				bitmap1 = null;
				if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {
					bitmap1 = Utility.getBitmap(path);
				} else if (cache_path.equalsIgnoreCase(EffectManager.facebookPath)) {
					bitmap1 = downloadfile(path);
				}

				Bitmap bitmap2 = BitmapFactory.decodeResource(mcontext.get().getResources(), effect[position]);

				if (bitmap1 == null) bitmap1 = defaultimage3;
				if (bitmap1 != null) {
					combo = EffectManager.combineImagesclip(bitmap2, bitmap1);
					if (bitmap1 != defaultimage3) saveImageInSDCache(combo, path, position, effect_name);
				}
			}

		} catch (Throwable ex) {

			if (ex instanceof OutOfMemoryError) {

				lruCache.clear(); // clear cache when out of memory occured
				combo = defaultimage3;
			}

		}

		return combo;

	}

	/**
	 * path is the full request id. Every source path is loaded in order and added to the list,
	 * including any null results or placeholders. The list is then merged with the effect resource
	 * by combineImageIntoOne, and the result is saved whatever the sources were.
	 */
	private Bitmap setEffectMagixMix(String path, int position, int[] effect, String effect_name) {

		Bitmap combo = null;

		try {

			if (sdCache.containsKey(path)) {

				String newpath = sdCache.get(path);

				File f = new File(newpath);
				combo = getBitmapFromSDCache(f);

			} else {
				ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
				Bitmap bitmap1 = null;
				String[] pathlist = EffectManager.pathlist(path);

				for (int i = 0; i < pathlist.length; i++) {
					if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {
						bitmap1 = Utility.getBitmap(pathlist[i]);
						bitmap_list.add(bitmap1);
					} else if (cache_path.equalsIgnoreCase(EffectManager.facebookPath)) {
						bitmap1 = downloadfile(pathlist[i]);
						bitmap_list.add(bitmap1);
					}
				}
				Bitmap bitmap2 = BitmapFactory.decodeResource(mcontext.get().getResources(), effect[position]);
				if (bitmap_list != null) {
					combo = EffectManager.combineImageIntoOne(bitmap_list, bitmap2);
					saveImageInSDCache(combo, path, position, effect_name);
				}

			}

		} catch (Throwable ex) {

			if (ex instanceof OutOfMemoryError) {

				lruCache.clear(); // clear cache when out of memory occured
				combo = defaultimage3;
			}

		}

		return combo;

	}

	/**
	 * Same flow as setEffect, but it composes with combineImagesMagixMix.
	 */
	private Bitmap setEffectFun(String path, int position, int[] effect, String effect_name) {

		Bitmap combo = null;

		try {

			if (sdCache.containsKey(path)) {
				System.out.println("path=" + path);
				String newpath = sdCache.get(path);

				File f = new File(newpath);
				combo = getBitmapFromSDCache(f);

			} else {
				Bitmap bitmap1 = defaultimage3;
				bitmap1 = null;
				if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {
					bitmap1 = Utility.getBitmap(path);
				} else if (cache_path.equalsIgnoreCase(EffectManager.facebookPath)) {
					bitmap1 = downloadfile(path);
				}

				Bitmap bitmap2 = BitmapFactory.decodeResource(mcontext.get().getResources(), effect[position]);

				if (bitmap1 == null) bitmap1 = defaultimage3;
				if (bitmap1 != null) {
					combo = EffectManager.combineImagesMagixMix(bitmap2, bitmap1);
					if (bitmap1 != defaultimage3) saveImageInSDCache(combo, path, position, effect_name);
				}
			}

		} catch (Throwable ex) {

			if (ex instanceof OutOfMemoryError) {

				lruCache.clear(); // clear cache when out of memory occured
				combo = defaultimage3;
			}

		}

		return combo;

	}

	/**
	 * Builds a collage from every source in the id without an effect resource. Gallery sources are
	 * read through MyThumbNailUtil.createImageThumbnail with argument 3, and Facebook sources are
	 * downloaded; combineImageIntoOne12 merges them.
	 */
	private Bitmap setFBCollageEffect(String path, int position, int[] effect, String effect_name) {
		Bitmap combo = null;
		try {

			if (sdCache.containsKey(path)) {
				System.out.println("path=" + path);
				String newpath = sdCache.get(path);

				File f = new File(newpath);
				combo = getBitmapFromSDCache(f);

			} else {

				ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
				Bitmap bitmap1 = null;
				String[] pathlist = EffectManager.pathlist(path);

				for (int i = 0; i < pathlist.length; i++) {

					if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {

						bitmap1 = MyThumbNailUtil.createImageThumbnail(pathlist[i], 3);
						bitmap_list.add(bitmap1);
					} else if (cache_path.equalsIgnoreCase(EffectManager.facebookPath)) {
						bitmap1 = downloadfile(pathlist[i]);
						bitmap_list.add(bitmap1);
					}

				}

				if (bitmap_list != null) {
					combo = EffectManager.combineImageIntoOne12(bitmap_list);
					saveImageInSDCache(combo, path, position, effect_name);
				}

			}

		} catch (Throwable ex) {

			if (ex instanceof OutOfMemoryError) {

				lruCache.clear(); // clear cache when out of memory occured
				combo = defaultimage3;
			}

		}

		return combo;

	}

	/**
	 * Same flow as setFBCollageEffect, but merged with combineImageIntoOne13.
	 */
	private Bitmap setGridCollageEffect(String path, int position, int[] effect, String effect_name) {
		Bitmap combo = null;
		try {

			if (sdCache.containsKey(path)) {
				System.out.println("path=" + path);
				String newpath = sdCache.get(path);

				File f = new File(newpath);
				combo = getBitmapFromSDCache(f);

			} else {

				ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
				Bitmap bitmap1 = null;
				String[] pathlist = EffectManager.pathlist(path);

				for (int i = 0; i < pathlist.length; i++) {

					if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {

						bitmap1 = MyThumbNailUtil.createImageThumbnail(pathlist[i], 3);
						bitmap_list.add(bitmap1);
					} else if (cache_path.equalsIgnoreCase(EffectManager.facebookPath)) {
						bitmap1 = downloadfile(pathlist[i]);
						bitmap_list.add(bitmap1);
					}

				}

				if (bitmap_list != null) {
					combo = EffectManager.combineImageIntoOne13(bitmap_list);
					saveImageInSDCache(combo, path, position, effect_name);
				}

			}

		} catch (Throwable ex) {

			if (ex instanceof OutOfMemoryError) {

				lruCache.clear(); // clear cache when out of memory occured
				combo = defaultimage3;
			}

		}

		return combo;
	}

	/**
	 * The mask is decoded from the effect resource before the sources load. It is then passed to
	 * shapeCollage together with the list and the context.
	 */
	private Bitmap setShapeCollageEffect(String path, int position, int[] effect, String effect_name) {

		Bitmap combo = null;
		try {

			if (sdCache.containsKey(path)) {
				System.out.println("path=" + path);
				String newpath = sdCache.get(path);

				File f = new File(newpath);
				combo = getBitmapFromSDCache(f);

			} else {

				ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
				Bitmap bitmap1 = null;
				String[] pathlist = EffectManager.pathlist(path);

				Bitmap mask = BitmapFactory.decodeResource(mcontext.get().getResources(), effect[position]);

				for (int i = 0; i < pathlist.length; i++) {

					if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {

						bitmap1 = MyThumbNailUtil.createImageThumbnail(pathlist[i], 3);

						bitmap_list.add(bitmap1);
					} else if (cache_path.equalsIgnoreCase(EffectManager.facebookPath)) {
						bitmap1 = downloadfile(pathlist[i]);
						bitmap_list.add(bitmap1);
					}

				}

				if (bitmap_list != null) {

					combo = EffectManager.shapeCollage(mcontext.get(), bitmap_list, mask);

					saveImageInSDCache(combo, path, position, effect_name);
				}

			}

		} catch (Throwable ex) {

			if (ex instanceof OutOfMemoryError) {

				lruCache.clear(); // clear cache when out of memory occured
				combo = defaultimage3;
			}

		}

		return combo;

	}

	/**
	 * Gallery paths are decoded from disk and anything else is downloaded. Failures return null,
	 * and an OutOfMemoryError also empties the memory cache.
	 */
	public Bitmap getBitmap(String url) {

		try {

			Bitmap bitmap = null;

			if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {

				File f = new File(url);
				bitmap = decodeFile(f);

			} else {
				bitmap = downloadfile(url);
			}

			if (bitmap == null) {
				return null;
			} else {
				return bitmap;
			}

		} catch (Throwable ex) {

			ex.printStackTrace();

			if (ex instanceof OutOfMemoryError) {

				lruCache.clear(); // clear cache when out of memory occured
			}

			return null;

		}

	}

	/**
	 * Downloads and decodes the URL. It stores an unscaled PNG copy through saveInSdCache, then
	 * scales the image to half the display width, keeping the aspect ratio. A content length of
	 * zero or less, including -1 for unknown, returns the placeholder, as does an IOException.
	 */
	private Bitmap downloadfile(String fileurl) {
		URL myfileurl = null;
		System.out.println("url=" + fileurl);
		try {
			myfileurl = new URL(fileurl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			System.out.println("<<<in file");
		}

		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) myfileurl.openConnection();
			conn.setDoInput(true);
			conn.connect();

			int length = conn.getContentLength();

			if (length > 0) {

				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				saveInSdCache(bitmap, fileurl);
				// Example: an 800x600 download with a display width of 720 is scaled to 360 wide
				// and 360*600/800 = 270 high.
				int destheight = getHeight(bitmap.getWidth(), bitmap.getHeight());
				bitmap = ScalingUtilities.createScaledBitmap(bitmap, MainMenu.display_width / 2, destheight,
						ScalingUtilities.ScalingLogic.FIT);

				return bitmap;
			} else
				return defaultimage3;

		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("<<<in file 2");
			return defaultimage3;
		}

	}

	private Bitmap decodeFile(File f) {
		try {
			try {
				// decode image size

				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				FileInputStream stream1 = new FileInputStream(f);
				BitmapFactory.decodeStream(stream1, null, o);
				stream1.close();

				// Find the correct scale value

				int width_tmp = o.outWidth, height_tmp = o.outHeight;
				// The image is halved while both halves stay at least 70 px. For example, 1000x800
				// goes to 500x400 (scale 2), then 250x200 (4), then 125x100 (8); 62 is below 70,
				// so the loop stops at scale 8.
				int scale = 1;
				while (true) {
					if (width_tmp / 2 < 70 || height_tmp / 2 < 70) break;
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}

				// Backing off one step decodes one size larger than the loop reached; in the
				// example, scale 8 becomes 4, so the image decodes at about 250x200.
				if (scale >= 2) scale /= 2;
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				FileInputStream stream2 = new FileInputStream(f);
				Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
				stream2.close();
				int ori;
				// Only EXIF rotations of 90, 180 and 270 turn the image. A missing tag counts as
				// normal, and other values, such as flips, give angle 0.
				ExifInterface exif = new ExifInterface(f.getPath());
				String s = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
				if (s != null) ori = Integer.parseInt(s);
				else
					ori = ExifInterface.ORIENTATION_NORMAL;
				int angle = 0;
				if (ori == ExifInterface.ORIENTATION_ROTATE_90) angle = 90;
				if (ori == ExifInterface.ORIENTATION_ROTATE_180) angle = 180;
				if (ori == ExifInterface.ORIENTATION_ROTATE_270) angle = 270;

				Matrix mat = new Matrix();
				mat.setRotate(angle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
				// o2.outWidth and o2.outHeight hold the sampled size filled in by the second
				// decode, so the whole decoded image is rotated about its centre.
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, o2.outWidth, o2.outHeight, mat, true);
				int destheight = getHeight(bitmap.getWidth(), bitmap.getHeight());
				bitmap = ScalingUtilities.createScaledBitmap(bitmap, MainMenu.display_width / 2, destheight,
						ScalingUtilities.ScalingLogic.FIT);
				return bitmap;
			} catch (FileNotFoundException e) {
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * The target width is half the display width, and the height keeps the source aspect ratio.
	 * Multiplying before dividing keeps integer precision: w=800, h=600 with a display width of
	 * 720 gives 360*600/800 = 270.
	 */
	private int getHeight(int w, int h) {
		int height = MainMenu.display_width / 2;
		height = (height * h) / w;
		return height;
	}

	private boolean saveImageInSDCache(Bitmap bitmap, String path, int pos, String effect_name) {
		boolean saved = false;
		// The file name is taken from the current time in milliseconds, so each save writes a new
		// file.
		String tmpImg = String.valueOf(System.currentTimeMillis()) + ".jpg";
		String newpath = cache_path + tmpImg;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Compression runs outside the try, so a failure here goes to the calling builder's
		// Throwable handler instead of returning false.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		try {

			OutputStream os = new FileOutputStream(newpath);
			if (os != null) {
				os.write(baos.toByteArray());
				os.flush();
				os.close();
			}

			if (cache_path.equalsIgnoreCase(EffectManager.galleryPath)) {

				// The database row is written before eviction, so the row and the map both gain
				// the new entry.
				db.insertAutoEffectValue(newpath, path, pos, effect_name, "gallery");

				// The test is size >= limit. For example, with a limit of 50 and 50 entries, the
				// first key's file and row are deleted before the new key is added, keeping 50
				// entries.
				if (sdCache.size() > EffectManager.SDCACHE_IMAGE_LIMIT - 1) {
					// The first key in the map's iteration order is the one evicted.
					String myKey = (String) sdCache.keySet().toArray()[0];
					String newpath1 = sdCache.get(myKey);
					sdCache.remove(myKey);
					deleteFileFromSDCache(newpath1);
					db.deleteVlaue(newpath1, "gallery");
				}
				sdCache.put(path, newpath);

			} else {
				db.insertAutoEffectValue(newpath, path, pos, effect_name, "facebook");

				if (sdCache.size() > EffectManager.SDCACHE_IMAGE_LIMIT - 1) {
					String myKey = (String) sdCache.keySet().toArray()[0];
					String newpath1 = sdCache.get(myKey);
					sdCache.remove(myKey);
					deleteFileFromSDCache(newpath1);
					db.deleteVlaue(newpath1, "facebook");
				}
				sdCache.put(path, newpath);
			}

			// true only when the file write, the database update and the map update all finished.
			saved = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return saved;
	}

	/**
	 * Decodes the whole saved file without sampling options and returns null if reading or
	 * decoding fails.
	 */
	private Bitmap getBitmapFromSDCache(File f) {
		Bitmap retrievedBitmap = null;
		try {
			FileInputStream stream2 = new FileInputStream(f);
			retrievedBitmap = BitmapFactory.decodeStream(stream2, null, null);
			stream2.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retrievedBitmap;

	}

	/**
	 * Deletes only an existing file; a missing one is ignored.
	 */
	private void deleteFileFromSDCache(String path) {
		File f = new File(path);
		if (f != null) {
			if (f.exists()) f.delete();
		}
	}

	/**
	 * The file name comes from the URL's hashCode, so downloading the same URL again overwrites
	 * the same file. Write errors are only printed.
	 */
	private static void saveInSdCache(Bitmap bitmap, String path) {
		String newpath = EffectManager.facebookPatheffect + path.hashCode();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		try {
			OutputStream os = new FileOutputStream(newpath);
			if (os != null) {
				os.write(baos.toByteArray());
				os.flush();
				os.close();
			}
		} catch (Exception e) {
			System.out.println(">>>>>in svae in sd error" + e);

		}

	}

}
