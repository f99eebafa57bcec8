/*
 * Builds effect-preview thumbnails for an image gallery and shows them in ImageViews. DisplayImage
 * shows a bitmap from the in-memory cache at once; on a miss it shows a transparent placeholder
 * and queues a request. A single background thread takes requests in FIFO order and builds each
 * bitmap by effect category (blend, color correction or overlay). It first reuses a processed file
 * recorded in the sdCache map, then posts the result to the UI thread only if the ImageView's tag
 * still equals the request id. Source images are read from local files or downloaded over HTTP
 * depending on cache_path. New results are saved under cache_path and recorded in both the
 * database and sdCache, and one shared instance lives in a static field until stopThread clears
 * it.
 */
package mig.app.photomagix.collage.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

public class PaperNatureLoader {
	  final int stub_id1 = R.drawable.transp;

	  /**
	   * Maps a source image path to the file holding its processed result; insertion order matters
	   * because saveImageInSDCache evicts by position in the key set.
	   */
	  private LinkedHashMap< String,String> sdCache;
	  private WeakReference<Context> mcontext;
	  private LruCache lruCache;
	  /**
	   * Shared instance created by getInstance and reset to null by stopThread.
	   */
	  public static PaperNatureLoader paperNatureLoader = null;
	  private int transColor;
	  private PhotoDB db;
	  private String cache_path ="";
	  /**
	   * Transparent placeholder decoded once; shown while a request is pending, and returned by
	   * downloadfile on empty content or IO failure and by setEffect on OutOfMemoryError.
	   */
	  final Bitmap defaultimage3;
	  /**
	   * Alpha animation length in milliseconds.
	   */
	  final int duration = 4000;

	  public PaperNatureLoader(Context context,PhotoDB db,String cache_path) {
	    mcontext = new WeakReference<Context>(context);
	    defaultimage3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.transp);
	    transColor = context.getResources().getColor(R.color.transparent);
	    lruCache = new LruCache(context);
	    this.db = db;
	    this.cache_path = cache_path;
	    // Runs last because it reads both cache_path and db, which must already be assigned.
	    setCache();  
	  }
	  /**
	   * Does not reload sdCache; call setCache afterwards to load the map matching the new path.
	   */
	  public void setCachePath(String cache_path){
			this.cache_path = cache_path;
			
	  }
	  public void setDB(PhotoDB db){
		  this.db = db;
	  }
	  /**
	   * Picks the "gallery" or "facebook" map by comparing cache_path case-insensitively with the
	   * GalleryDataManager paths; for any other path sdCache is left unchanged, which is null if
	   * it was never set.
	   */
	  public void setCache(){
		  if(cache_path.equalsIgnoreCase(GalleryDataManager.galleryPath)){
			  if(sdCache != null){
				  sdCache.clear();
			  }
			  sdCache = db.getSDCache("gallery");
			  System.out.println("<<<sdcache size="+sdCache.size());
		  }else if(cache_path.equalsIgnoreCase(GalleryDataManager.facebookPath)){
			  if(sdCache != null){
				  sdCache.clear();
			  }			  
			  sdCache = db.getSDCache("facebook");
			  System.out.println("<<<sdcache size in facebbok="+sdCache.size());
		  }
	  }
	  /**
	   * Only the first call constructs; later calls ignore their arguments and return the existing
	   * instance, so use setDB, setCachePath and setCache to change it.
	   */
	  public static PaperNatureLoader getInstance(Context mcontext,PhotoDB db,String cache_path){
		  if(paperNatureLoader == null){
			  System.out.println("<<<in new thread object");
			  paperNatureLoader = new PaperNatureLoader(mcontext, db,cache_path);
		  }
		  return paperNatureLoader;
	  }
	  /**
	   * Skips the insert when the key is already present, so an existing entry is never replaced.
	   */
	  private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		  if (getBitmapFromMemCache(key) == null) {
	            lruCache.set(key, bitmap);
	      }
	  }
	  private Bitmap getBitmapFromMemCache(String key) {
		  
	    return lruCache.get(key);
	  }
		/**
		 * The caller must set the ImageView's tag to id, because the worker compares the tag with
		 * id before displaying; id is also the memory-cache key.
		 */
		public void DisplayImage(String id, Context context, ImageView image, int position,
				String effect_name, int[] effect, ImageButton flip_button,
				TextView text_name) {
				if(getBitmapFromMemCache(id) != null) {
					image.setImageBitmap(getBitmapFromMemCache(id));
					if(effect_name.equalsIgnoreCase("Ghost Effects")){					    
						// Ghost previews fade from 0.1 through 0.3 to 0.7 alpha, so they stay
						// partly see-through; other effects animate a constant 1.0, which also
						// restores full opacity on a view that last showed a ghost preview.
						ObjectAnimator.ofFloat(image, "alpha", new float[] {0.1f, .3f,.7f}).setDuration(duration).start();;
					}else{
						ObjectAnimator.ofFloat(image, "alpha", new float[] {1.0f, 1.0f,1.0f}).setDuration(duration).start();
					 }
					flip_button.setVisibility(View.VISIBLE);
					text_name.setVisibility(View.VISIBLE);
					text_name.setText(effect_name);
					text_name.setBackgroundColor(transColor);
				}else{
					// On a miss the label is hidden; the flip button is left as it was.
					queuePhoto(id,context,position,effect_name,effect,image,flip_button,text_name);
					image.setImageBitmap(defaultimage3);
					text_name.setText("");
					text_name.setVisibility(View.INVISIBLE);
				}
			
		}
	  /**
	   * Single worker, started lazily by the first queuePhoto call.
	   */
	  PhotosLoader photoLoaderThread = new PhotosLoader();
	  int count=0;
	  
	  PhotosQueue photosQueue=new PhotosQueue();
	  /**
	   * Clean first drops any pending request for the same ImageView, so a reused view loads only
	   * its latest id. Adding and notifying under the list's lock wakes the worker blocked in
	   * wait().
	   */
	  private void queuePhoto(String id, Context applicationContext,
			int position, String effect_name, int[] effect, ImageView image,
			ImageButton flip_button, TextView text_name) {
		  photosQueue.Clean(image);
		  PhotoToLoad p=new PhotoToLoad(id,position,effect_name,effect,image,flip_button,text_name);
		  synchronized(photosQueue.photosToLoad){
			photosQueue.photosToLoad.add(p);
			photosQueue.photosToLoad.notifyAll();
		  }

		  // The thread starts only from the NEW state; once interrupted it ends and is never
		  // restarted, which is why stopThread also clears the shared instance.
		  if(photoLoaderThread.getState()==Thread.State.NEW){
			  photoLoaderThread.start();
		  }
			
	}
	/**
	 * Holds pending requests; the list doubles as the monitor for wait and notifyAll.
	 */
	class PhotosQueue
	{
	    private ArrayList<PhotoToLoad> photosToLoad=new ArrayList<PhotoToLoad>();

	  
	    //removes all instances of this ImageView
	    public void Clean(ImageView image)
	    {
	        synchronized(photosToLoad){
	        // The index advances only when nothing is removed, since remove shifts later items
	        // down into slot j.
	        for(int j=0 ;j<photosToLoad.size();){
	            if(photosToLoad.get(j).imageView==image)
	                photosToLoad.remove(j);
	            else j++;
	        }
	        }
	    }
	}
	  /**
	   * One pending request, carrying the views needed to display the result later.
	   */
	  private class PhotoToLoad {
		    public String id;
		    public ImageView imageView;
		    public int position;
		    public String effect_name;
		    public int[] effect;
		    public ImageButton flip_button;
		    public TextView text_name;

		    public PhotoToLoad(String ids, int pos, String e_name, int[] effect_array, ImageView img, ImageButton btn, TextView text) {
		      id = ids;
		      imageView = img;
		      position = pos;
		      effect_name = e_name;
		      effect = effect_array;
		      flip_button = btn;
		      text_name = text;
		    }
		  }
	  class PhotosLoader extends Thread {
		    public void run() {
		      try {
		    	  
		    	  do {
		    		  // thread waits until there are images in the
		    		  // queue to be retrieved
		    		  if (photosQueue.photosToLoad.size() == 0) {
		    			  synchronized (photosQueue.photosToLoad) {
		    				  // wait releases the lock until queuePhoto calls notifyAll; an
		    				  // interrupt here throws InterruptedException, which the outer catch
		    				  // absorbs, ending the thread.
		    				  photosQueue.photosToLoad.wait();
		    			  }
		    		  }
		    		  // When we have images to be loaded
		    		  
		    			  if (photosQueue.photosToLoad.size() != 0) {
		    				  Bitmap bmp = null;
		    				  // Here we download the images
		    				  PhotoToLoad photoToLoad;
		    				  synchronized (photosQueue.photosToLoad) {
		    					  // Removing the head under the lock processes requests in the
		    					  // order they were queued.
		    					  photoToLoad = photosQueue.photosToLoad.get(0);
		    					  photosQueue.photosToLoad.remove(0);
		    				  }
		    				  try {
		    				  // Fun, Ghost and Border effects all use the overlay path; an effect
		    				  // name matching no branch leaves bmp null.
		    				  if (photoToLoad.effect_name.equalsIgnoreCase("Paper Effects")|| photoToLoad.effect_name.equalsIgnoreCase("Nature Effects")) {
		    					  bmp = setPaperORNatureEffect(photoToLoad.id, photoToLoad.position, photoToLoad.effect, photoToLoad.effect_name);
		    				  }else if (photoToLoad.effect_name.equalsIgnoreCase("Color Correction")) {
		    					  bmp = getColorEffect(photoToLoad.id, photoToLoad.position, photoToLoad.effect_name);
		    				  }else if (photoToLoad.effect_name.equalsIgnoreCase("Fun Effects")) {
		    					  bmp = setEffect(photoToLoad.id, photoToLoad.position, photoToLoad.effect, photoToLoad.effect_name);
		    				  }else if (photoToLoad.effect_name.equalsIgnoreCase("Ghost Effects")) {
		    					  bmp = setEffect(photoToLoad.id, photoToLoad.position, photoToLoad.effect, photoToLoad.effect_name);
		    				  }else if (photoToLoad.effect_name.equalsIgnoreCase("Border & Frames")) {
		    					  bmp = setEffect(photoToLoad.id, photoToLoad.position, photoToLoad.effect, photoToLoad.effect_name);
		    				  }
		    				  if (bmp != null) {
		    		              // Cached under the source id alone, so a later DisplayImage for
		    		              // the same id hits the cache.
		    		              addBitmapToMemoryCache(photoToLoad.id, bmp);
		    		          }
		    				  String tag = (String) photoToLoad.imageView.getTag();
		    				  // Only if the ImageView was not told to load any other
		    				  // URL 
		    				  if (tag.equals(photoToLoad.id)) {
		    					  BitmapDisplayer bd = new BitmapDisplayer(bmp,photoToLoad.imageView,photoToLoad.flip_button,photoToLoad.effect_name,photoToLoad.text_name);
		    					  // runOnUiThread makes sure we work with the ImageView on the UI thread
		    					  Activity a = (Activity) photoToLoad.imageView.getContext();
		    	                  a.runOnUiThread(bd);
		    					  
		    				  }
		    				  } catch (Exception e) {
		    					  // A failing request is logged and the loop continues with the
		    					  // next one.
		    					  e.printStackTrace();
		    				  }
		    			  } // end of if statement
		    	  }
		    	  while(!Thread.interrupted());

		      } catch (Exception e) {}
		    }
		  }
	  /**
	   * Runs on the UI thread via runOnUiThread and applies the same display rules as a cache hit
	   * in DisplayImage.
	   */
	  class BitmapDisplayer implements Runnable {

		    Bitmap bitmap;
		    ImageView imageView;
		    ImageButton flip_button;
		    String effect_name;
		    TextView text_name;
		    public BitmapDisplayer(Bitmap btmp, ImageView i, ImageButton flip,String effect_name,TextView text_name) {
		      bitmap = btmp;
		      imageView = i;
		      flip_button = flip;
		      this.effect_name  = effect_name;
		      this.text_name = text_name;
		    }

		    // Displays bitmap in the UI	    
		    public void run() {
		    	if (bitmap != null) {
			            imageView.setImageBitmap(bitmap);
					    if(effect_name.equalsIgnoreCase("Ghost Effects")){					    
							ObjectAnimator.ofFloat(imageView, "alpha", new float[] {0.1f, .3f,.7f}).setDuration(duration).start();;
					    }else{
							ObjectAnimator.ofFloat(imageView, "alpha", new float[] {1.0f, 1.0f,1.0f}).setDuration(duration).start();
						 }
					    text_name.setVisibility(View.VISIBLE);
					    text_name.setText(effect_name);
					    text_name.setBackgroundColor(transColor);
					    flip_button.setVisibility(View.VISIBLE);
		        } else {
		        	// With no bitmap only the placeholder is shown; the label stays as
		        	// DisplayImage left it.
		        	imageView.setImageResource(R.drawable.transp);
		        }
		    }
		  }

		/**
		 * A path found in sdCache returns the saved file decoded as-is; otherwise the source is
		 * loaded, blended with drawable effect[pos] and saved. The disk cache is keyed by path
		 * alone, so pos and effect_name do not affect a hit. Any Throwable gives null, and
		 * OutOfMemoryError also empties the memory cache.
		 */
		private Bitmap setPaperORNatureEffect(String path, int pos,int[] effect,String effect_name) {

			Bitmap ground = null;
			

			try {
				if(sdCache.containsKey(path)){
					System.out.println("<<<pathin seteffectpapernature="+path);
					String newpath = sdCache.get(path);
					File f = new File(newpath);
					ground = getBitmapFromSDCache(f);
				}else{
					ground = getBitmap(path);
					if (ground != null) {
						Bitmap reBitmap = BitmapFactory.decodeResource(mcontext.get().getResources(), effect[pos]);
						ground = Utility.blendimage(effect_name,ground, reBitmap);
				        if(ground != null){
				        	saveImageInSDCache(ground,path,pos,effect_name);
				        }	
					}
				}	
			} catch (Throwable e) {
				if (e instanceof OutOfMemoryError) {
					lruCache.clear();
				}
				return null;
			}
			return ground;
		}
		/**
		 * The source is a local file for the gallery path or a download for the facebook path; any
		 * other cache_path leaves b null and the method returns null. pos selects the color
		 * correction applied.
		 */
		private Bitmap getColorEffect( String path, int pos,String effect_name) {
			
			Bitmap b = null;
			try {
				if(sdCache.containsKey(path)){
					System.out.println("<<<pathin seteffectcolor="+path);
					String newpath = sdCache.get(path);
					File f = new File(newpath);
					b = getBitmapFromSDCache(f);
				}else{
					if(cache_path.equalsIgnoreCase(GalleryDataManager.galleryPath)){
						b = Utility.getBitmap(path);
					}else{
						if(cache_path.equalsIgnoreCase(GalleryDataManager.facebookPath)){
							System.out.println("url123="+path);
							b = downloadfile(path);	
						}
					}	
					if (b != null){
						b = Utility.colorCorrection(b, pos);
						if(b != null){
				        	saveImageInSDCache(b,path,pos,effect_name);
				        }
					}
				} 						
			}catch (Throwable e) {
				if (e instanceof OutOfMemoryError) {
					lruCache.clear();
				}
					  return null;
				}
			
			return b;
				
		}

		/**
		 * Scales drawable effect[pos] over the source via combineImages. Here OutOfMemoryError
		 * returns the placeholder, while other failures return whatever combo held, normally null.
		 */
		private Bitmap setEffect(String path, int pos,
				int[]  effect,String effect_name) {
			Bitmap b = null;			
			Bitmap combo = null;
			try {
				if(sdCache.containsKey(path)){
					System.out.println("<<<pathin seteffect="+path);
					String newpath = sdCache.get(path);
					File f = new File(newpath);
					b = getBitmapFromSDCache(f);
					combo = b;
				}else{
					if(cache_path.equalsIgnoreCase(GalleryDataManager.galleryPath)){
						b = Utility.getBitmap(path);
					}else{
						if(cache_path.equalsIgnoreCase(GalleryDataManager.facebookPath)){
							System.out.println("url="+path);
							b = downloadfile(path);	
						}
					}	
					Bitmap back = BitmapFactory.decodeResource(mcontext.get().getResources(), effect[pos]);
					if (b != null) {
						combo = combineImages(back, b);
						saveImageInSDCache(combo,path,pos,effect_name);						
					}
				}		
			} catch (Throwable e) {
				if (e instanceof OutOfMemoryError) {
					lruCache.clear();
					combo = defaultimage3;	
				}
			}
			return combo;

		}
	  
		  /**
		   * The gallery path decodes a local file; every other cache_path downloads, so url must
		   * then be a URL. Failures return null.
		   */
		  public Bitmap getBitmap(String url) {
				Bitmap b = null;
				try {
					if(cache_path.equalsIgnoreCase(GalleryDataManager.galleryPath)){
						File f = new File(url);
						b = decodeFile(f);


					}else{
						b = downloadfile(url);
					}
					if (b != null) {
						return b;
					}
				} catch (Throwable e) {
					e.printStackTrace();
					if (e instanceof OutOfMemoryError) {
						lruCache.clear();
					}
				}
				return null;
			}
	  /**
	   * A non-positive Content-Length, including an unknown length, yields the placeholder. The
	   * unscaled download is written to disk before being scaled to half the display width.
	   */
	  private Bitmap downloadfile(String fileurl) {
		  URL myfileurl =null;	
		  
		  Bitmap bitmap;
		  try {
			  	myfileurl= new URL(fileurl);
			  
			 } catch (MalformedURLException e) {
				 e.printStackTrace();
				 System.out.println("<<<in file");
			 }
		  try {
			  	HttpURLConnection conn= (HttpURLConnection)myfileurl.openConnection();
				conn.setDoInput(true); 
				conn.connect(); 
				int length = conn.getContentLength(); 
				if(length>0){
					InputStream is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					saveInSdCache(bitmap,fileurl);
					// Height that keeps the aspect ratio at the target width.
					int destheight = getHeight(bitmap.getWidth(),bitmap.getHeight());
					bitmap = ScalingUtilities.createScaledBitmap(bitmap, MainMenu.display_width/2, destheight, ScalingUtilities.ScalingLogic.FIT);
				}else{
					bitmap =defaultimage3;
				}
			} catch (IOException e) {
				  e.printStackTrace();
				  System.out.println("<<<in file 2");
				  bitmap =defaultimage3;
			  }
		  
		  return bitmap;
	  }
		   /**
		    * Two passes: a bounds-only decode to pick inSampleSize, then a sampled decode, EXIF
		    * rotation and scaling to half the display width.
		    */
		   private Bitmap decodeFile(File f) {
			   try {			   
				   int inSampleSize = 1;
				   //Decode image size only
				   BitmapFactory.Options o = new BitmapFactory.Options();
				   o.inJustDecodeBounds = true;
				   FileInputStream stream1 = new FileInputStream(f);
				   BitmapFactory.decodeStream(stream1, null, o);
				   stream1.close();
				   final int REQUIRED_SIZE = 70;
				   int width_tmp = o.outWidth, height_tmp = o.outHeight;
				   int scale = inSampleSize;
				   // Halves both sides while each half stays at least 70. For 1000x800 the loop
				   // goes 500x400 (scale 2), 250x200 (4), 125x100 (8), then stops because 62 < 70;
				   // the step below brings the scale back to 4.
				   while (true) {
				      if (width_tmp / 2 < REQUIRED_SIZE
				         || height_tmp / 2 < REQUIRED_SIZE) {
				         break;
				      }
				      width_tmp /= 2;
				      height_tmp /= 2;
				      scale *= 2;
				   }
				   // Backs off one halving so the sampled decode stays at or above twice the
				   // minimum size.
				   if(scale >=2){
					  scale = scale/2;
				   }
				   // decode with inSampleSize
				   BitmapFactory.Options o2 = new BitmapFactory.Options();
				   o2.inSampleSize = scale;
				   FileInputStream stream2 = new FileInputStream(f);
				   Bitmap bitmap1 = BitmapFactory.decodeStream(stream2, null, o2);
				   stream2.close();
				   ExifInterface exif = new ExifInterface(f.getPath());
				   int orientation = 0;
				   String orientString = exif
				     .getAttribute(ExifInterface.TAG_ORIENTATION);
				   // A missing orientation tag is treated as normal, giving a rotation of 0.
				   orientation = orientString != null ? Integer.parseInt(orientString)
				     : ExifInterface.ORIENTATION_NORMAL;
		
		
				   int rotationAngle = 0;
				   if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
				    rotationAngle = 90;
				   if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
				    rotationAngle = 180;
				   if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
				    rotationAngle = 270;
		
					Matrix matrix = new Matrix();
					// Rotates about the centre; with angle 0 createBitmap returns an unrotated
					// copy. o2.outWidth and outHeight equal the decoded bitmap's size.
					matrix.setRotate(rotationAngle, (float) bitmap1.getWidth() / 2, (float) bitmap1.getHeight() / 2);
					bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, o2.outWidth, o2.outHeight, matrix, true);
					int destheight = getHeight(bitmap1.getWidth(),bitmap1.getHeight());
					bitmap1 = ScalingUtilities.createScaledBitmap(bitmap1, MainMenu.display_width/2, destheight, ScalingUtilities.ScalingLogic.FIT);	
					return bitmap1;
			   }catch (FileNotFoundException e) {
				 }catch (IOException e) { 
					 e.printStackTrace(); 
				 }
		   return null;
		 }	  
		/**
		 * Returns the height that keeps the aspect ratio at half the display width. With
		 * display_width 1080 and a 250x200 image: 540 * 200 / 250 = 432. Integer division
		 * truncates, and a width of 0 throws ArithmeticException.
		 */
		private int getHeight(int width, int height) {
				int value = 0;
				value =  (MainMenu.display_width/2 * height)/ width ;
				return value;
		}
		/**
		 * Empties the queue and memory cache, interrupts the worker and clears the shared
		 * instance, so the next getInstance builds a new loader with a new thread.
		 */
		public void stopThread() { 
			
			photosQueue.photosToLoad.clear();
			lruCache.clear();		
			photoLoaderThread.interrupt();
			paperNatureLoader = null;
		}
		/**
		 * Pending requests are dropped only when the memory cache held something.
		 */
		public void clearCache() {
			
			if(lruCache.size() > 0){
				lruCache.evictAll();
				photosQueue.photosToLoad.clear();
			}
		}
		/**
		 * Output takes s's size; c is stretched to that size and drawn after s, so only c's
		 * transparent areas show s beneath it.
		 */
		public Bitmap combineImages(Bitmap c, Bitmap s) { 	    
			 Bitmap cs = null; 	    
		     Canvas comboImage = null;
		     Bitmap  lastbitmap = null;
		     cs = Bitmap.createBitmap(s.getWidth(), s.getHeight(), Bitmap.Config.ARGB_8888); 	    
		     comboImage = new Canvas(cs);
		     lastbitmap = Bitmap.createScaledBitmap(c, s.getWidth(), s.getHeight(), true); 	        
		     comboImage.drawBitmap(s, new Matrix(), null); 	        
		     comboImage.drawBitmap(lastbitmap, new Matrix(), null); 	         
		     return cs; 	  
		}

		/**
		 * Writes PNG data under a time-based ".jpg" name, records it in the database, then evicts
		 * when the map already holds IMAGE_LIMIT or more entries. The gallery map evicts its
		 * first-inserted key and the facebook map its last-inserted key, deleting that file and
		 * its database row. Example: with a limit of 20 and 20 entries, one is evicted and the put
		 * brings the count back to 20. Returns false on any exception, even if the file was
		 * already written.
		 */
		private boolean saveImageInSDCache(Bitmap bitmap, String previous_path,int effect_id,String effect_name) {
			String new_path ="";
			System.out.println("image path wich save="+previous_path);
			boolean flag = true;
			String tmpImg = String.valueOf(System.currentTimeMillis()) + ".jpg";
			new_path = cache_path+tmpImg;		    
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Compresses to memory first so the file is written in a single call.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			try {
				OutputStream os = new FileOutputStream(new_path);
				if (os != null) {
					os.write(baos.toByteArray());
					os.flush();
					os.close();
				}
				if(cache_path.equalsIgnoreCase(GalleryDataManager.galleryPath)){
					db.insertAutoEffectValue(new_path,previous_path,effect_id, effect_name,"gallery");
					if(sdCache.size() > (GalleryDataManager.IMAGE_LIMIT-1) ){
						System.out.println("<<<in this block");
						String myKey = (String)sdCache.keySet().toArray()[0];
						System.out.println("<<<my key="+myKey);
						String newpath = sdCache.get(myKey);
						sdCache.remove(myKey);
						deleteFileFromSDCache(newpath);
						db.deleteVlaue(newpath,"gallery");
					}
					sdCache.put(previous_path,new_path);
				}else{
					db.insertAutoEffectValue(new_path,previous_path,effect_id, effect_name,"facebook");
					if(sdCache.size() > (GalleryDataManager.IMAGE_LIMIT-1) ){
						System.out.println("<<<in this block");
						String myKey = (String)sdCache.keySet().toArray()[ sdCache.size()- 1];
						String newpath = sdCache.get(myKey);
						sdCache.remove(myKey);
						deleteFileFromSDCache(newpath);
						db.deleteVlaue(newpath,"facebook");
					}
					sdCache.put(previous_path,new_path);
				}			 
			}catch (Exception e) {
				flag = false;
				e.printStackTrace();
				}			
		    return flag;
	}
		/**
		 * Decodes at full stored size with no sampling; returns null on failure.
		 */
		private Bitmap getBitmapFromSDCache(File f) {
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
		/**
		 * Deletes only an existing file; the result of delete is ignored.
		 */
		private void deleteFileFromSDCache(String path) {
			File f = new File(path);
			if(f != null){
				if(f.exists()){
					System.out.println("<<< file is delete");
					f.delete();					
				}	
			}
		}
		/**
		 * Saves the raw download under facebookPatheffect plus the URL's hashCode, so downloading
		 * the same URL again overwrites the same file. Errors are only printed.
		 */
		private static void saveInSdCache(Bitmap bitmap,String path ) {
	        String newpath = GalleryDataManager.facebookPatheffect+path.hashCode();      
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        bitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
	        try {
	            System.out.println("<<<new path="+newpath);	    		 
	        	OutputStream os = new FileOutputStream(newpath);
	            if(os != null){
	            os.write(baos.toByteArray());
	            os.flush();
	            os.close();
	           }
	        }catch(Exception  e) {
	           System.out.println(">>>>>in svae in sd error"+e);
	       }                    
		}
		/**
		 * Even numbers give 0 and odd multiples of 3 give 1; other odd numbers give 2. Evenness is
		 * checked first, so 6 gives 0, 9 gives 1 and 7 gives 2.
		 */
		private static int getEffectPosition(int child) {
			int i=0 ;
			  if((child%2)==0){
			   	   i =0;
			  }else{
				  if((child%3)==0){
					   i =1; 
				  }else{
					  i=2;
				  }
				   
			  }
			return i;
	}



}
