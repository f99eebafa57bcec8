/*
 * Builds effect previews of gallery or network photos off the UI thread and shows them in list
 * image views. DisplayImage serves a bitmap from the in-memory LruCache when it can; otherwise it
 * shows a placeholder and queues a PhotoToLoad on a list shared with one PhotosLoader worker
 * thread. The worker takes the oldest request, picks an effect builder by matching the effect name
 * against EffectManager.auto_effect_name, caches the result in memory and posts a BitmapDisplayer
 * to the UI thread. Each builder first looks in sdCache, a map from source path to a saved result
 * file loaded from PhotoDB by setCache. On a miss it loads the source from a local file or a URL,
 * depending on cache_path, composes the effect and saves it through saveImageInSDCache, which also
 * records and trims the disk cache.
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

public class AutoEffectLoader {
	
	/**
	 * Shared instance handed out by getInstance; stopThread sets it back to null so the next
	 * getInstance call builds a fresh loader with a new worker thread.
	 */
	public static AutoEffectLoader paperNatureLoader = null;
	/**
	 * A single worker serves all requests; it is started lazily by the first queuePhoto call.
	 */
	PhotosLoader photoLoaderThread = new PhotosLoader();
	int count = 0;
	PhotosQueue photosQueue = new PhotosQueue();
	/**
	 * In-memory results keyed by the request id, which is the same string DisplayImage receives as
	 * url.
	 */
	private LruCache lruCache;
	/**
	 * Held weakly; the builders dereference it with get() each time they decode an effect
	 * resource.
	 */
	private WeakReference<Context> mcontext;
	/**
	 * Maps a source path, or a whole collage id, to the file that holds its saved result; it is
	 * replaced by setCache and updated by saveImageInSDCache.
	 */
	private LinkedHashMap<String,String> sdCache;
	/**
	 * Placeholder bitmap; the builders compare against it by reference so that a placeholder-based
	 * result is never written to the disk cache.
	 */
	final Bitmap defaultimage3;
	final int stub_id1 = R.drawable.transp;
	/**
	 * Alpha animation length in milliseconds used by both display paths.
	 */
	final int duration = 4000;
	private PhotoDB db;
	private String cache_path = "";
	/**
	 * Resolved colour for the label background, read once so the UI thread does not need
	 * resources.
	 */
	private int transColor ;

	/**
	 * The constructor decodes the placeholder and loads sdCache immediately, so db and path must
	 * be usable before construction finishes.
	 */
	public AutoEffectLoader(Context context,PhotoDB db,String path) {

		mcontext = new WeakReference<Context>(context);
		defaultimage3 = BitmapFactory.decodeResource(context.getResources(),stub_id1);
		
		transColor = context.getResources().getColor(R.color.transparent);
		lruCache = new LruCache(context);
		this.db = db;
		cache_path = path;
		setCache();
	}
	
	/**
	 * Changing the path does not reload sdCache; call setCache afterwards so lookups match the new
	 * source.
	 */
	public void setCachePath(String path){
		cache_path = path;
	}
	
	public void setDB(PhotoDB db){
		this.db = db;
	}
	
	/**
	 * Replaces sdCache with the database snapshot for the source matching cache_path. A path
	 * matching neither gallery nor facebook leaves the previous map in place, which is null if no
	 * earlier call succeeded.
	 */
	public void setCache(){
		
		if(cache_path.equalsIgnoreCase(EffectManager.galleryPath)){
			if(sdCache != null)
				sdCache.clear();
			sdCache = db.getSDCache("gallery");
		}else if(cache_path.equalsIgnoreCase(EffectManager.facebookPath)){
			if(sdCache != null)
				sdCache.clear();
			sdCache =db.getSDCache("facebook");
		}
	}

	/**
	 * Arguments only matter on the first call; later calls return the existing loader unchanged,
	 * whatever context, db or path they pass.
	 */
	public static AutoEffectLoader getInstance(Context context,PhotoDB db,String path) {
		if (paperNatureLoader == null) {
			paperNatureLoader = new AutoEffectLoader(context,db,path);
		}
		return paperNatureLoader;
	}

	/**
	 * Keeps the first bitmap stored for a url; a later result for the same url is dropped rather
	 * than replacing it.
	 */
	private void addBitmapToMemoryCache(String url, Bitmap bitmap) {
		
		if (getBitmapFromMemCache(url) == null) {
			lruCache.set(url, bitmap);
		}

	}

	private Bitmap getBitmapFromMemCache(String url) {
		return lruCache.get(url);
	}


	/**
	 * Memory hit: the bitmap is shown at once and the label and flip button are revealed. Miss:
	 * the request is queued and the view gets the placeholder with its label hidden until
	 * BitmapDisplayer runs. The caller is expected to tag imageView with url, because the worker
	 * only delivers a result when the tag still equals the id.
	 */
	public void DisplayImage(String url, Context activity, ImageView imageView,
			int position,String effect_name, int[] effect,ImageButton flip_button,TextView text_name) {


		if (getBitmapFromMemCache(url) != null){		
			
			imageView.setImageBitmap(getBitmapFromMemCache(url));
			// Ghost Effects fades the view in from 0.1 to 0.7 alpha over four seconds. The other
			// branch animates a constant 1.0, which restores full opacity on a recycled view that
			// last showed a ghost preview.
			if(effect_name.equalsIgnoreCase("Ghost Effects")){
				ObjectAnimator ani = ObjectAnimator.ofFloat(imageView, "alpha", 0.1f,0.3f,0.7f);
				ani.setDuration(duration);
				ani.start();
			}else{
				ObjectAnimator ani = ObjectAnimator.ofFloat(imageView, "alpha", 1.0f,1.0f,1.0f);
				ani.setDuration(duration);
				ani.start();
			}
			
			flip_button.setVisibility(View.VISIBLE);
			text_name.setVisibility(View.VISIBLE);
			text_name.setText(effect_name);
			text_name.setBackgroundColor(transColor);
			
		}
		else{

			// The request is queued before the placeholder is set; the flip button keeps whatever
			// visibility it had.
			queuePhoto(url, activity, position, effect_name, effect,imageView, flip_button,text_name);
			imageView.setImageBitmap(defaultimage3);
			text_name.setText("");
			text_name.setVisibility(View.INVISIBLE);
		
		}

	}


	private void queuePhoto(String url, Context activity,
			int position,String effect_name, int[] effect,ImageView imageView,ImageButton flip_button,TextView text_name) {
		// Dropping older pending requests for the same view means a recycled row only loads the
		// image it now shows.
		photosQueue.Clean(imageView);
		PhotoToLoad p = new PhotoToLoad(url, position, effect_name, effect,imageView,flip_button,text_name);
		
		// Adding and notifying under the list's monitor wakes the worker if it is blocked in
		// wait().
		synchronized (photosQueue.photosToLoad) {
			photosQueue.photosToLoad.add(p);
			photosQueue.photosToLoad.notifyAll();
		}

		// start thread if it's not started yet
		if (photoLoaderThread.getState() == Thread.State.NEW)
			photoLoaderThread.start();
	}

	

	/**
	 * Empties the queue and memory cache and interrupts the worker, which leaves its loop. Because
	 * a finished Thread cannot be restarted, the singleton is cleared so the next getInstance
	 * builds a new loader.
	 */
	public void stopThread(){
		
		photosQueue.photosToLoad.clear();
		lruCache.clear();
		
		photoLoaderThread.interrupt();
		paperNatureLoader = null;
	}
	
	/**
	 * Pending requests are discarded only when the memory cache held something; with an empty
	 * cache the queue is left alone.
	 */
	public void clearCache(){
		if(lruCache.size()>0){
		lruCache.evictAll();
		photosQueue.photosToLoad.clear();
		}
	}
	

	/**
	 * Single-image blend used for two effect names. The source comes from getBitmap, which reads a
	 * file or downloads by cache_path; effect[pos] is decoded as the overlay, and
	 * Utility.blendimage merges the two. A null blend becomes the placeholder. Any Throwable
	 * yields null, and an OutOfMemoryError also empties the memory cache to free space for later
	 * requests.
	 */
	private Bitmap setPaperORNatureEffect(String id, int pos, int[] effect,String effect_name) {

		Bitmap newbitmap = null;
		try {
			Bitmap Bitmap = null;
			Bitmap secBitmap = null;
			
			if(sdCache.containsKey(id)){
				String newpath = sdCache.get(id);
				File f = new File(newpath);
				newbitmap = getBitmapFromSDCache(f);
				
			}else{
			   
			    Bitmap = getBitmap(id);
			    
			    if(Bitmap != null){
				
				secBitmap = BitmapFactory.decodeResource(mcontext.get()
						.getResources(), effect[pos]);
				newbitmap = Utility.blendimage(effect_name,Bitmap, secBitmap);
				
				if(newbitmap == null)
					newbitmap = defaultimage3;
				
				// A failed download returns the placeholder itself, so this identity check keeps
				// placeholder-based output out of the disk cache.
				if(newbitmap != null && Bitmap != defaultimage3){
					saveImageInSDCache(newbitmap,id,pos,effect_name);	
				}
			   }
			}
		} catch (Throwable ex) {

			if (ex instanceof OutOfMemoryError) {
				lruCache.clear();
			}
			newbitmap = null;

		}
		return newbitmap;
	}
	
	
	/**
	 * Colour correction with no overlay resource. The request position is passed straight to
	 * Utility.colorCorrection as i, so each list row gets a different correction. A missing source
	 * is replaced by the placeholder, which is still corrected and returned but not saved.
	 */
	private Bitmap getColorEffect(String id, int i, String effect_name){
		 
		Bitmap newbitmap = null;
		try{
			Bitmap Bitmap = null;		
			if(sdCache.containsKey(id)){
				String newpath = sdCache.get(id);
				File f = new File(newpath);
				newbitmap = getBitmapFromSDCache(f);
				
			}else{
				if(cache_path.equalsIgnoreCase(EffectManager.galleryPath))
					Bitmap = Utility.getBitmap(id);
				else if(cache_path.equalsIgnoreCase(EffectManager.facebookPath))
					Bitmap = downloadfile(id);
				
				if(Bitmap == null)
					Bitmap = defaultimage3;
				
				if(Bitmap != null){
				    newbitmap = Utility.colorCorrection(Bitmap, i);
				    if(newbitmap != null && Bitmap != defaultimage3){
				    	saveImageInSDCache(newbitmap,id,i,effect_name);	
				    }
				}
			}
		   
		}catch (Throwable ex) {

			if (ex instanceof OutOfMemoryError) {
				lruCache.clear();
			}
			newbitmap = null;

		}
		return newbitmap;
	}
	
	/**
	 * Overlay effect shared by four effect names. The source comes from a file or URL as
	 * cache_path dictates, and effect[position] is combined with it by
	 * EffectManager.combineImages. An OutOfMemoryError clears the memory cache and returns the
	 * placeholder. Other throwables leave newbitmap as it was, normally null, so nothing is cached
	 * or shown.
	 */
	private Bitmap setEffect(String id, int position, int[] effect, String effect_name){
		
		 Bitmap newbitmap = null;
		 try{
			 if(sdCache.containsKey(id)){
					String newpath = sdCache.get(id);
					File f = new File(newpath);
					newbitmap = getBitmapFromSDCache(f);
					
				}else{
						Bitmap secBitmap;
						if(cache_path.equalsIgnoreCase(EffectManager.galleryPath))
							secBitmap = Utility.getBitmap(id);
						else if(cache_path.equalsIgnoreCase(EffectManager.facebookPath))
							secBitmap = downloadfile(id);
						else secBitmap = null;
				
				Bitmap effectbitmap = BitmapFactory.decodeResource(mcontext.get().getResources(),
						effect[position]);
					
					// After this substitution secBitmap is never null, so the combine always runs;
					// the save is skipped only for the placeholder.
					if(secBitmap == null)
						secBitmap = defaultimage3;
					
					if(secBitmap != null){
				      newbitmap = EffectManager.combineImages(effectbitmap, secBitmap);
				      if(secBitmap != defaultimage3) saveImageInSDCache(newbitmap,id,position,effect_name);
					}
				}
		 }catch (Throwable ex) {

				if (ex instanceof OutOfMemoryError) {
					lruCache.clear();
					newbitmap = defaultimage3;
				}

			}
		return newbitmap;
		
	}

	/**
	 * Same flow as setEffect, but it composes with EffectManager.combineImagesclip. It serves
	 * several effect names, and the result is saved under the single source path.
	 */
	private Bitmap setEffectClip(String id, int position, int[] effect, String effect_name){

		 Bitmap newbitmap = null;
		 try{
			 if(sdCache.containsKey(id)){
					String newpath = sdCache.get(id);
					File f = new File(newpath);
					newbitmap = getBitmapFromSDCache(f);
					
				}else{
						Bitmap secBitmap;
						if(cache_path.equalsIgnoreCase(EffectManager.galleryPath))
							secBitmap = Utility.getBitmap(id);
						else if(cache_path.equalsIgnoreCase(EffectManager.facebookPath))
							secBitmap = downloadfile(id);
						else secBitmap = null;
				
				Bitmap effectbitmap = BitmapFactory.decodeResource(mcontext.get().getResources(),
						effect[position]);
					
					if(secBitmap == null)
						secBitmap = defaultimage3;
					if(secBitmap != null){
				  newbitmap = EffectManager.combineImagesclip(effectbitmap, secBitmap);
				  if(secBitmap != defaultimage3) saveImageInSDCache(newbitmap,id,position,effect_name);
					}
				}
		 }catch (Throwable ex) {

				if (ex instanceof OutOfMemoryError) {
					lruCache.clear();
					newbitmap = defaultimage3;
				}

			}
		return newbitmap;
		
	}


	/**
	 * Multi-photo effect: the id is split by EffectManager.pathlist, each part is loaded from a
	 * file or downloaded, and the bitmaps are combined with the mask decoded from
	 * effect[position]. The cache key is the whole id, not one path, so the result is found again
	 * only for the same set of photos.
	 */
	private Bitmap setEffectMagixMix(String id, int position, int[] effect, String effect_name) {
		
		Bitmap newbitmap = null;
		 try{
			 if(sdCache.containsKey(id)){
					String newpath = sdCache.get(id);
					File f = new File(newpath);
					newbitmap = getBitmapFromSDCache(f);
				}
			 else{

		 ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
		 String[] pathlist = EffectManager.pathlist(id);
		 Bitmap collageimg = null;
		 // The list is filled only when cache_path matches gallery or facebook; under any other
		 // path it stays empty before the combine.
		 for (int i = 0; i < pathlist.length; i++) {
			 
			 if(cache_path.equalsIgnoreCase(EffectManager.galleryPath)){
				 Bitmap bitmap = Utility.getBitmap(pathlist[i]);
				 bitmap_list.add(bitmap);
			 	}
			 else if(cache_path.equalsIgnoreCase(EffectManager.facebookPath)){
				 Bitmap bitmap = downloadfile(pathlist[i]);
				 bitmap_list.add(bitmap);
			 	}

		}
		
		Bitmap maskbitmap = BitmapFactory.decodeResource(
				mcontext.get().getResources(), effect[position]);

		if (bitmap_list != null) {			
			collageimg = EffectManager.combineImageIntoOne(bitmap_list,maskbitmap);
			newbitmap = collageimg;
			// Unlike the single-image builders, this save has no placeholder check, so a collage
			// built partly from failed downloads is still written to disk.
			saveImageInSDCache(newbitmap,id,position,effect_name);
		}
		}
	}catch (Throwable ex) {
			if (ex instanceof OutOfMemoryError) {
				lruCache.clear();
				newbitmap = defaultimage3;
			}
		}
		return newbitmap;
	} 
	
	/**
	 * Same flow as setEffect, except the composition uses EffectManager.combineImagesMagixMix; it
	 * serves the effect at index 1 of the name table.
	 */
	private Bitmap setEffectFun(String id, int position, int[] effect, String effect_name){
		
		 Bitmap newbitmap = null;
		 try{
			 if(sdCache.containsKey(id)){
					String newpath = sdCache.get(id);
					File f = new File(newpath);
					newbitmap = getBitmapFromSDCache(f);
					
				}else{
						Bitmap secBitmap;
						if(cache_path.equalsIgnoreCase(EffectManager.galleryPath))
							secBitmap = Utility.getBitmap(id);
						else if(cache_path.equalsIgnoreCase(EffectManager.facebookPath))
							secBitmap = downloadfile(id);
						else secBitmap = null;
				
				Bitmap effectbitmap = BitmapFactory.decodeResource(mcontext.get().getResources(),
						effect[position]);
					
				if(secBitmap == null)
					secBitmap = defaultimage3;
				if(secBitmap != null){
				  newbitmap = EffectManager.combineImagesMagixMix(effectbitmap, secBitmap);
				  if(secBitmap != defaultimage3) saveImageInSDCache(newbitmap,id,position,effect_name);
				}
				}
		 }catch (Throwable ex) {

				if (ex instanceof OutOfMemoryError) {
					lruCache.clear();
					newbitmap = defaultimage3;
				}

			}
		return newbitmap;
		
	}
	
	
	/**
	 * Collage of all photos in the id, combined by EffectManager.combineImageIntoOne12 with no
	 * mask resource; effect is accepted but not read. The result is cached on disk under the full
	 * id.
	 */
	private Bitmap setFBCollageEffect(String id, int position, int[] effect, String effect_name) {
		
		Bitmap newbitmap = null;
		 try{
			 if(sdCache.containsKey(id)){
					String newpath = sdCache.get(id);
					File f = new File(newpath);
					newbitmap = getBitmapFromSDCache(f);
				}
			 else{

		 ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
		 String[] pathlist = EffectManager.pathlist(id);
		 Bitmap collageimg = null;
		 for (int i = 0; i < pathlist.length; i++) {
			 
			 if(cache_path.equalsIgnoreCase(EffectManager.galleryPath)){
				 Bitmap bitmap = Utility.getBitmap(pathlist[i]);
				 bitmap_list.add(bitmap);
			 	}
			 else if(cache_path.equalsIgnoreCase(EffectManager.facebookPath)){
				 Bitmap bitmap = downloadfile(pathlist[i]);
				 bitmap_list.add(bitmap);
			 	}

		}
		

		if (bitmap_list != null) {			
			collageimg = EffectManager.combineImageIntoOne12(bitmap_list);
			newbitmap = collageimg;
			saveImageInSDCache(newbitmap,id,position,effect_name);
		}
		}
	}catch (Throwable ex) {
			if (ex instanceof OutOfMemoryError) {
				lruCache.clear();
				newbitmap = defaultimage3;
			}
		}
		return newbitmap;
	}
	
	/**
	 * Grid collage built like setFBCollageEffect, but with EffectManager.combineImageIntoOne13.
	 */
	private Bitmap setGridCollageEffect(String id, int position, int[] effect, String effect_name) {
		
		Bitmap newbitmap = null;
		 try{
			 if(sdCache.containsKey(id)){
					String newpath = sdCache.get(id);
					File f = new File(newpath);
					newbitmap = getBitmapFromSDCache(f);
				}
			 else{

		 ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
		 String[] pathlist = EffectManager.pathlist(id);
		 Bitmap collageimg = null;
		 for (int i = 0; i < pathlist.length; i++) {
			 
			 if(cache_path.equalsIgnoreCase(EffectManager.galleryPath)){
				 Bitmap bitmap = Utility.getBitmap(pathlist[i]);
				 bitmap_list.add(bitmap);
			 	}
			 else if(cache_path.equalsIgnoreCase(EffectManager.facebookPath)){
				 Bitmap bitmap = downloadfile(pathlist[i]);
				 bitmap_list.add(bitmap);
			 	}

		}
		

		if (bitmap_list != null) {			
			collageimg = EffectManager.combineImageIntoOne13(bitmap_list);
			newbitmap = collageimg;
			saveImageInSDCache(newbitmap,id,position,effect_name);
		}
		}
	}catch (Throwable ex) {
			if (ex instanceof OutOfMemoryError) {
				lruCache.clear();
				newbitmap = defaultimage3;
			}
		}
		return newbitmap;
	}
	
	/**
	 * Shape collage: gallery photos are loaded through MyThumbNailUtil.createImageThumbnail rather
	 * than Utility.getBitmap, then masked by effect[position] inside EffectManager.shapeCollage.
	 * The mask is decoded before the loop, so a missing context fails before any photo is read.
	 */
	private Bitmap setShapeCollageEffect(String id, int position, int[] effect, String effect_name) {
		
		Bitmap newbitmap = null;
		 try{
			 if(sdCache.containsKey(id)){
					String newpath = sdCache.get(id);
					File f = new File(newpath);
					newbitmap = getBitmapFromSDCache(f);
				}
			 else{

		 ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
		 String[] pathlist = EffectManager.pathlist(id);
		 Bitmap collageimg = null;
		 Bitmap maskbitmap = BitmapFactory.decodeResource(
				 mcontext.get().getResources(), effect[position]);

		 
		 for (int i = 0; i < pathlist.length; i++) {
			 
			 if(cache_path.equalsIgnoreCase(EffectManager.galleryPath)){
				 
				 Bitmap bitmap = MyThumbNailUtil.createImageThumbnail(pathlist[i],3);
				 bitmap_list.add(bitmap);
			 	}
			 else if(cache_path.equalsIgnoreCase(EffectManager.facebookPath)){
				 Bitmap bitmap = downloadfile(pathlist[i]);
				 bitmap_list.add(bitmap);
			 	}

		}
		
		if (bitmap_list != null) {			
			collageimg = EffectManager.shapeCollage(mcontext.get(), bitmap_list,maskbitmap);
			newbitmap = collageimg;
			saveImageInSDCache(newbitmap,id,position,effect_name);
		}
		}
	}catch (Throwable ex) {
			if (ex instanceof OutOfMemoryError) {
				lruCache.clear();
				newbitmap = defaultimage3;
			}
		}
		return newbitmap;
	}
	
	// TASK FOR LOAD IMAGES IN ANOTHER THREAD
	class PhotosQueue {

		/**
		 * The monitor of this list guards adds, removals and the worker's wait/notify handshake.
		 */
		private ArrayList<PhotoToLoad> photosToLoad = new ArrayList<PhotoToLoad>();

		/**
		 * The index advances only when nothing is removed, because removal shifts the next element
		 * into slot j. Example: [A(v1), B(v1), C(v2)] cleaned for v1 removes at j=0 twice, then
		 * keeps C.
		 */
		public void Clean(ImageView view) {
			try {
				synchronized (photosToLoad) {
				if (photosToLoad.size() > 0) {
					for (int j = 0; j < photosToLoad.size();) {
						if (photosToLoad.get(j).imageView == view)
							photosToLoad.remove(j);
						else
							++j;
					}
				}
				}
			}

			catch (Exception ex) {

			}
		}
	}

	class PhotosLoader extends Thread {
		public void run() {
			while (true) {
				try {

					// The worker sleeps until queuePhoto notifies. The size is re-checked
					// afterwards because the list may still be empty, for example after
					// clearCache.
					if (photosQueue.photosToLoad.size() == 0)
						synchronized (photosQueue.photosToLoad) {
							photosQueue.photosToLoad.wait();
						}

					if (photosQueue.photosToLoad.size() != 0) {

						PhotoToLoad photoToLoad;
						Bitmap bmp = null;
						
						// Requests are taken from the head, so they are served in the order
						// queued.
						synchronized (photosQueue.photosToLoad) {
							photoToLoad = photosQueue.photosToLoad.get(0);
							photosQueue.photosToLoad.remove(0);
						}
						
						  // Single-image effects receive only the first path, while collage
						  // effects receive the full id; the memory cache is always keyed by the
						  // full id.
						  String[] pathlist = EffectManager.pathlist(photoToLoad.id);
						  
						  // Names at indexes 2 and 3 share the blend path. If no name matches, bmp
						  // stays null, nothing is cached, and the displayer shows the transparent
						  // resource.
						  if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[3]) || photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[2])){
						 		bmp = setPaperORNatureEffect(pathlist[0], photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);			  
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[0])){
						    	  
						    	  bmp = getColorEffect(pathlist[0],photoToLoad.position,photoToLoad.effect_name); 
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[1])){
						    	  bmp = setEffectFun(pathlist[0], photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[4])){
						    	  
						    	  bmp = setEffectClip(pathlist[0], photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[5])){
						    	  
						    	  bmp = setEffect(pathlist[0], photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[6])){
						    	  
						    	  bmp = setEffect(pathlist[0], photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[7])){
						    	  
						    	  bmp = setFBCollageEffect(photoToLoad.id, photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[8])){
						    	  
						    	  bmp = setShapeCollageEffect(photoToLoad.id, photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[9])){
						    	  
						    	  bmp = setEffect(pathlist[0], photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[10])){
						    	  
						    	  bmp = setEffect(pathlist[0], photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[12])){
						    	  
						    	  bmp = setEffectClip(pathlist[0], photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[11])){
						    	  
						    	  bmp = setEffectClip(pathlist[0], photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[13])){
						    	  
						    	  bmp = setEffectClip(pathlist[0], photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[14])){
						    	  
						    	  bmp = setEffectClip(pathlist[0], photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[16])){
						    	  
						    	  bmp = setEffectClip(pathlist[0], photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[15])){
						    	  
						    	  bmp = setEffectClip(pathlist[0], photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[17])){
						    	  
						    	  bmp = setGridCollageEffect(photoToLoad.id, photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[18])){
						    	  
						    	  bmp = setEffectMagixMix(photoToLoad.id, photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[19])){
						    	  
						    	  bmp = setEffectMagixMix(photoToLoad.id, photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }else if(photoToLoad.effect_name.equalsIgnoreCase(EffectManager.auto_effect_name[20])){
						    	  
						    	  bmp = setEffectMagixMix(photoToLoad.id, photoToLoad.position, photoToLoad.effect,photoToLoad.effect_name);
						    	  
						      }
						   						  
						  if (bmp != null) {

							// Only non-null results go into memory, so a failed request is retried
							// the next time DisplayImage sees that id.
							addBitmapToMemoryCache(photoToLoad.id, bmp);
						
						}					
						
						// When the tag no longer matches, the view has been rebound to another
						// item while this request ran, so the result is cached but not shown.
						if (((String) photoToLoad.imageView.getTag())
								.equals(photoToLoad.id)) {
							BitmapDisplayer bd = new BitmapDisplayer(bmp,
									photoToLoad.imageView,photoToLoad.flip_button, photoToLoad.effect_name, photoToLoad.text_name);
							// The view's context must be an Activity, because runOnUiThread is the
							// only way this thread hands the bitmap back for display.
							Activity a = (Activity) photoToLoad.imageView
									.getContext();
							a.runOnUiThread(bd);
						}

					}

					// Checked after each request so an interrupt between waits ends the loop; an
					// interrupt during wait() arrives as InterruptedException and also ends it.
					if (Thread.interrupted())
						break;
				} catch (InterruptedException e) {
					// Other exceptions are swallowed so that one bad request does not kill the
					// shared worker.
					break;
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Holds one request's arguments from DisplayImage until the worker processes it; the views are
	 * kept so the result can be posted back to them.
	 */
	private class PhotoToLoad {
		public String id;
		public ImageView imageView;
		public int position;
		public ImageButton flip_button;
		public int[] effect;
		public String effect_name;
		public TextView text_name;

		public PhotoToLoad(String ids, int pos, String e_name,
				int[] effect_array,ImageView img,ImageButton btn,TextView text) {
			this.id = ids;
			this.imageView = img;
			this.position = pos;
			this.effect_name = e_name;
			this.effect = effect_array;
			this.flip_button = btn;
			this.text_name = text;
		}
	}

	// Used to display bitmap in the UI thread
	class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView imageView;
		ImageButton flip_button;
		String effect_name;
		TextView text_name;
		
		public BitmapDisplayer(Bitmap b, ImageView i,ImageButton flip,String effect_name,TextView text_name) {
			bitmap = b;
			imageView = i;
			flip_button = flip;
			this.effect_name =effect_name;
			this.text_name = text_name;
		}

		public void run() {

			// A null bitmap shows the transparent drawable and leaves the label and flip button in
			// the state DisplayImage set on the miss.
			if (bitmap != null){
				imageView.setImageBitmap(bitmap);
				if(effect_name.equalsIgnoreCase("Ghost Effects")){
					ObjectAnimator ani = ObjectAnimator.ofFloat(imageView, "alpha", 0.1f,0.3f,0.7f);
					ani.setDuration(duration);
					ani.start();
				}
				else{
					ObjectAnimator ani = ObjectAnimator.ofFloat(imageView, "alpha", 1.0f,1.0f,1.0f);
					ani.setDuration(duration);
					ani.start();
				}
					
				text_name.setVisibility(View.VISIBLE);
				text_name.setText(effect_name);
				text_name.setBackgroundColor(transColor);
				flip_button.setVisibility(View.VISIBLE);
			 }
			else
				imageView.setImageResource(R.drawable.transp);
		}
	}

	
    // for getting bitmap from a file path or url
	public Bitmap getBitmap(String url) {
	    try 
	    {
	    	Bitmap bitmap;
	    	 if(cache_path.equalsIgnoreCase(EffectManager.galleryPath)){
	    		 File f = new File(url);
	    		 bitmap = decodeFile(f);
	    	 }else{
	    	    bitmap = downloadfile(url);
	    	 }
	    	if(bitmap == null)
	    		bitmap = null;
	    	
	       return bitmap;
	    } 
	    catch (Throwable ex){
	       ex.printStackTrace();
	       if(ex instanceof OutOfMemoryError)
	           lruCache.clear();
	    return null;
	    }
		
	}

	/**
	 * Downloads and decodes the image, then stores the full-size copy through saveInSdCache before
	 * scaling it to half the display width with the aspect ratio kept. A non-positive content
	 * length, for instance when the server omits it, and an IOException both produce the
	 * placeholder.
	 */
	private Bitmap downloadfile(String fileurl){
		
		URL myfileurl = null;
		try {
			myfileurl = new URL(fileurl);
		} catch (MalformedURLException e) {

			e.printStackTrace();
			System.out.println("<<<in file");
		}
		Bitmap bitmap = null;
		try {

			HttpURLConnection conn = (HttpURLConnection) myfileurl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			int length = conn.getContentLength();
			if(length>0){
			InputStream is = conn.getInputStream();

			bitmap = BitmapFactory.decodeStream(is);
			
			saveInSdCache(bitmap, fileurl);
			
			int destheight = getHeight(bitmap.getWidth(),
					bitmap.getHeight());

			bitmap = ScalingUtilities.createScaledBitmap(bitmap,
					MainMenu.display_width / 2, destheight, ScalingUtilities.ScalingLogic.FIT);
			return bitmap;
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("<<<in file 2");
		}
		bitmap = defaultimage3;
		return bitmap;
	}

	
	/**
	 * Two-pass decode: bounds only first, then a subsampled decode, an EXIF rotation and a final
	 * scale to half the display width. A missing file or read error returns null.
	 */
	private Bitmap decodeFile(File f) {
		try {
			 Bitmap destbitmap = null;
			//decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();

			//Find the correct scale value. It should be the power of 2.
			// Set width/height of recreated image
			final int REQUIRED_SIZE = 70;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Halves while both halves stay at or above 70, then backs off one step. Example:
			// 1000x800 halves to 500x400, 250x200 and 125x100 (scale 8); 62 would fall below 70,
			// so the loop stops and scale drops to 4, decoding about 250x200.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			if (scale >= 2) {
				scale = scale / 2;
			}

			//decode with current scale values
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);
			Bitmap bi = BitmapFactory.decodeStream(stream2, null, o2);
			stream2.close();

			ExifInterface exif = new ExifInterface(f.getPath());
			String orientString = exif
					.getAttribute(ExifInterface.TAG_ORIENTATION);
			int orientation = orientString != null ? Integer
					.parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL;

			int rotationAngle = 0;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
				rotationAngle = 90;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
				rotationAngle = 180;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
				rotationAngle = 270;
			// Matrix used to rotate the bitmap
			Matrix matrix = new Matrix();
			// Rotation is about the centre; angle 0 gives an identity matrix, so unrotated photos
			// just pass through createBitmap.
			matrix.setRotate(rotationAngle, bi.getWidth() / 2.0f,
					bi.getHeight() / 2.0f);

			// Recreate the bitmap with the correct rotation
			bi = Bitmap.createBitmap(bi, 0, 0, o2.outWidth, o2.outHeight,
					matrix, true);
			
			int destheight = getHeight(bi.getWidth(), bi.getHeight());	
			destbitmap= ScalingUtilities.createScaledBitmap(bi,
					MainMenu.display_width / 2, destheight, ScalingUtilities.ScalingLogic.FIT);
			
			return destbitmap;

		}

		catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	
	
	/**
	 * Height that keeps the aspect ratio at half the display width, in integer arithmetic.
	 * Example: a display width of 720 gives 360, and a 250x200 bitmap gives 360*200/250 = 288.
	 */
	private int getHeight(int bitmapWidth, int bitmapHeight) {
		
				int width = MainMenu.display_width / 2;
				int destheight = (width * bitmapHeight) / bitmapWidth;
				
				return destheight;
			}
	
	
/**
 * Writes the bitmap under cache_path with a millisecond timestamp file name, records it in the
 * database for the current source, and maps previous_path to the new file. Once the map already
 * holds SDCACHE_IMAGE_LIMIT entries, one entry is evicted first, deleting its file and database
 * row, so the size stays at the limit. Returns true only when every step ran without an exception.
 */
private boolean saveImageInSDCache(Bitmap bitmap, String previous_path,int effect_id, String effect_name){

boolean success = false;
String tmpImg = String.valueOf(System.currentTimeMillis()) + ".jpg";
String new_path = cache_path+tmpImg;
ByteArrayOutputStream baos = new ByteArrayOutputStream();

bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

try {
	
	OutputStream os = new FileOutputStream(new_path);
    
	if(os != null){
		os.write(baos.toByteArray());
		os.flush();
		os.close();
	 }
	
	if(cache_path.equalsIgnoreCase(EffectManager.galleryPath)){

	   db.insertAutoEffectValue(new_path, previous_path, effect_id, effect_name,"gallery");
	   if(sdCache.size() > EffectManager.SDCACHE_IMAGE_LIMIT-1){		 
		 // Gallery eviction takes the first key in the map's iteration order.
		 String myKey = (String)sdCache.keySet().toArray()[0];
		 String newpath = sdCache.get(myKey);
		 sdCache.remove(myKey);
		 deleteFileFromSDCache(newpath);
		 db.deleteVlaue(newpath,"gallery");
	   }
	   sdCache.put(previous_path, new_path);
      }
	
	 else{		
		db.insertAutoEffectValue(new_path,previous_path, effect_id, effect_name,"facebook");	
		if(sdCache.size() > EffectManager.SDCACHE_IMAGE_LIMIT-1){		 
			 // Facebook eviction takes the last key in the map's iteration order instead.
			 String myKey = (String)sdCache.keySet().toArray()[sdCache.size()-1];
			 String newpath = sdCache.get(myKey);
			 sdCache.remove(myKey);
			 deleteFileFromSDCache(newpath);
			 db.deleteVlaue(newpath,"facebook");
		   }
		sdCache.put(previous_path, new_path);	
	        }
	success = true;
			 
} catch (Exception e) {
	
	e.printStackTrace();
}

return success;
}

/**
 * Decodes a saved result at full size with no sampling. It returns null when the file is missing
 * or unreadable, which the builders pass on as a failed request.
 */
private Bitmap getBitmapFromSDCache(File f){
	Bitmap b = null;
try {
	FileInputStream stream2 = new FileInputStream(f);
	b = BitmapFactory.decodeStream(stream2, null, null);
	stream2.close();
} catch (Exception e) {
	e.printStackTrace();
}	
return b;
}

private void deleteFileFromSDCache(String path){

	File f = new File(path);

	if(f != null){
	   if(f.exists())
		f.delete();
	}
}

/**
 * Stores the full downloaded image under a name derived from the URL's hashCode, so downloading
 * the same URL again overwrites the same file. Errors are only printed.
 */
private static void saveInSdCache(Bitmap bitmap,String path) {
	String newpath = "";	
	newpath =  EffectManager.facebookPatheffect +   path.hashCode();
	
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
