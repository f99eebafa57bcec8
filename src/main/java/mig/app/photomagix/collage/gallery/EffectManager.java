/*
 * Turns device photos and feed image URLs into pre-rendered "auto effect" previews, cached on
 * external storage and indexed in PhotoDB. MediaStore readers supply MediaData or MediaThumb
 * lists. A list builder walks each list, picks an effect for each item from the rotating
 * effect_manager table and takes getEffectImageCount neighbouring images; the update variants then
 * dispatch by effect name to a renderer. Each renderer loads bitmaps (decodeFile or
 * Utility.getBitmap for gallery paths, downloadfile for URLs), composes them with a combine or
 * blend helper, and hands the result to saveImageInSDCache, which writes a file and a DB row. The
 * cache_path argument, galleryPath or facebookPath, decides both how sources are loaded and which
 * DB type the row is filed under.
 */
package mig.app.photomagix.collage.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import mig.app.photomagix.DbHandler.AutoEffect;
import mig.app.photomagix.DbHandler.DbConstant;
import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.utility.ScalingUtilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EffectManager {

	/**
	 * Resolved once, when the class is first loaded, to the absolute path of the primary external
	 * storage directory.
	 */
	public static String INTERNALSDCARDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Cache folders under DbConstant.folderPath. The trailing slash matters because
	 * saveImageInSDCache appends a bare file name to the folder string. The renderers compare
	 * their cache_path argument case-insensitively against galleryPath and facebookPath, so
	 * callers must pass these exact constants to get local loading or URL downloading.
	 */
	public static final String galleryPath = DbConstant.folderPath + "/.Gallery/";
	public static final String facebookPath = DbConstant.folderPath + "/.FaceBook/";
	/**
	 * Raw downloaded bitmaps land here from saveInSdCache, named by the URL's hash code, apart
	 * from the rendered results kept in facebookPath.
	 */
	public static final String facebookPatheffect = DbConstant.folderPath +"/.FaceBookEffect/";

	// Free-space check; both outcomes keep the default limits below.
	static {
		if (getFreeSize() > 500 || getFreeSize() <= 400) {
		}
	}

	/**
	 * Caps the rows read by getImageList(Context) and onFolderImage; each stops after 40 rows even
	 * when the cursor holds more.
	 */
	public static int IMAGE_LIMIT = 40;
	public static int MIN_IMAGE_LIMIT = 20;
	/**
	 * Does three jobs. It is the wrap point for the effect_manager slot index, so slots run 0 to
	 * 39 and it must not exceed that table's 40 entries. It is the cache size at which
	 * deleteFromSdCache and deleteFromSdCacheFacebook evict. It also caps the distinct URLs
	 * collected from the feed.
	 */
	public static int SDCACHE_IMAGE_LIMIT = 40;
	/**
	 * Caps getRecentGalleryData; with 300 images on the device it returns the 105 newest.
	 */
	public static int RECENT_IMAGE_LIMIT = 105;

	/**
	 * Effect names, where a name's position is its effect id. getEffectId, effect_module,
	 * getEffectImageCount and the renderer dispatch chains all compare against fixed positions, so
	 * reordering entries changes what every effect_manager slot produces. The last three names are
	 * identical, so any lookup by name resolves to the first of them, position 18.
	 */
	public static String[] auto_effect_name = new String[] { "Color",
			"Stardom", "Nature", "Paper", "Ghost", "Border", "Frame",
			"Facebook Collage", "selfie_shape_back Collage", "Greeting - Love",
			"Greeting - Thank you", "Clip Art - Birthday", "Clip Art - Funny",
			"Clip Art - Monsters", "Clip Art - Music", "Clip Art - Sport",
			"Clip Art - Travel", "Magix Grid", "Magix Mix", "Magix Mix",
			"Magix Mix"

	};

	/**
	 * Holds 21 values, one per auto_effect_name entry.
	 */
	public static int [] sub_module={0,1,2,3,4,0,1,3,2,13,17,2,4,5,6,9,10,0,1,1,1};
	/**
	 * Overlay drawables for "Stardom", indexed by the sub position from effect_manager. The slots
	 * that use Stardom ask for positions 1, 7, 8, 2 and 11, all within these 12 entries.
	 */
	public static int [] fun_effect={R.drawable.effect_ghost_0,R.drawable.effect_ghost_0,R.drawable.effect_ghost_0,R.drawable.effect_ghost_0,R.drawable.effect_ghost_0,R.drawable.effect_ghost_0,R.drawable.effect_ghost_0,R.drawable.effect_ghost_0,R.drawable.effect_ghost_0,R.drawable.effect_ghost_0,R.drawable.effect_ghost_0,R.drawable.effect_ghost_0};

	/**
	 * Overlay drawables for "Ghost"; the slots naming Ghost use sub positions 0 and 1.
	 */
	public static int[] ghost_effect = {         
		R.drawable.effect_ghost_0,
		R.drawable.effect_ghost_0

	};

	/**
	 * Textures for "Paper", decoded by sub position and handed to Utility.blendimage. The slots
	 * naming Paper use positions 0 and 1.
	 */
	public static int[] paper_effect = { R.drawable.effect_paper_0,
			R.drawable.effect_ghost_0, R.drawable.effect_ghost_0
	};
	/**
	 * Textures for "Nature", indexed by the sub position of whichever effect_manager slot names
	 * Nature.
	 */
	public static int[] nature_effect ={
		R.drawable.effect_nature_0,
		R.drawable.effect_ghost_0, R.drawable.effect_ghost_0	
		
	};

	/**
	 * Passed as the effect argument to the Facebook Collage and Magix Grid renderers.
	 */
	public static int[] collage_effect = { 4, 4, 4, 4, 4 };

	/**
	 * Overlays for "Border" and, below, "Frame". setEffect selects one by sub position and
	 * stretches it over the whole photo.
	 */
	public static int[] border = { R.drawable.effect_ghost_0,
			R.drawable.effect_ghost_0 };

	public static int[] frame = { R.drawable.effect_ghost_0,
			R.drawable.effect_ghost_0 };

	/**
	 * Overlays for "Greeting - Love" (greating1) and "Greeting - Thank you" (greating2), drawn
	 * over the whole photo by setEffect.
	 */
	public static int[] greating1 = { R.drawable.greeting_love_0,
			R.drawable.greeting_love_0 };
	public static int[] greating2 = { R.drawable.greeting_thankyou_0,
			R.drawable.greeting_thankyou_0 };

	/**
	 * Clip-art stickers, one array per Clip Art name in auto_effect_name order. setEffectClip
	 * draws the chosen sticker unscaled in the photo's bottom-right corner. The exception is
	 * clip_art2 ("Funny"), which goes through setEffect and is stretched over the whole photo.
	 */
	public static int[] clip_art1 = { R.drawable.effect_ghost_0 };
	public static int[] clip_art2 = { R.drawable.effect_ghost_0 };
	public static int[] clip_art3 = { R.drawable.effect_ghost_0,
			R.drawable.effect_ghost_0 };
	public static int[] clip_art4 = { R.drawable.effect_ghost_0,
			R.drawable.effect_ghost_0 };
	public static int[] clip_art5 = { R.drawable.effect_ghost_0 };
	public static int[] clip_art6 = { R.drawable.effect_ghost_0 };

	/**
	 * Masks for the "selfie_shape_back Collage" effect; shapeCollage cuts each source image to the
	 * chosen mask.
	 */
	public static int[] shape_collage_effect = { R.drawable.effect_ghost_0,
			R.drawable.effect_ghost_0, R.drawable.effect_ghost_0 };

	/**
	 * Frame overlays for the three "Magix Mix" names, drawn over the grid that combineImageIntoOne
	 * builds.
	 */
	public static int[] mix_collage = { R.drawable.effect_ghost_0,
			R.drawable.effect_ghost_0, R.drawable.effect_ghost_0 };

	// Each entry: { index into auto_effect_name, sub effect position }
	private static ArrayList<int[]> effect_manager = new ArrayList<int[]>() {
		{
			// Slot order is the rotation order. A list builder advances its slot index once per
			// item and wraps after slot 39, so with an empty cache item N gets slot N mod 40. For
			// example, slot 15 {17, 0} is "Magix Grid" at sub position 0, for which
			// getEffectImageCount asks 2 images, and slot 30 {19, 2} is "Magix Mix" with 4 images.
			add(0, new int[] { 1, 1 });
			add(1, new int[] { 3, 0 });// paper
			add(2, new int[] { 4, 0 });
			add(3, new int[] { 13, 0 });
			add(4, new int[] { 16, 0 });
			add(5, new int[] { 0, 0 });// color
			add(6, new int[] { 2, 0 });
			add(7, new int[] { 5, 0 });
			add(8, new int[] { 6, 0 });
			add(9, new int[] { 7, 0 });
			add(10, new int[] { 8, 0 });
			add(11, new int[] { 0, 18 });// color corrections
			add(12, new int[] { 9, 0 });
			add(13, new int[] { 11, 0 });
			add(14, new int[] { 15, 0 });
			add(15, new int[] { 17, 0 });
			add(16, new int[] { 20, 0 });
			// Slot 17 pairs "Stardom" with fun_effect position 7; Stardom renders through
			// setEffectFun from a single image.
			add(17, new int[] { 1, 7 });
			add(18, new int[] { 3, 1 });
			add(19, new int[] { 4, 1 });
			add(20, new int[] { 7, 1 });
			add(21, new int[] { 0, 4 });
			add(22, new int[] { 14, 0 });
			add(23, new int[] { 2, 1 });
			add(24, new int[] { 5, 1 });
			add(25, new int[] { 6, 1 });
			add(26, new int[] { 1, 8 });
			add(27, new int[] { 12, 0 });
			add(28, new int[] { 2, 2 });
			add(29, new int[] { 18, 1 });
			add(30, new int[] { 19, 2 });
			add(31, new int[] { 1, 2 });
			add(32, new int[] { 2, 3 });
			add(33, new int[] { 10, 0 });
			add(34, new int[] { 13, 1 });
			add(35, new int[] { 14, 1 });
			// Slot 36 pairs "Stardom" with position 11, the last fun_effect entry. Slot 37 passes
			// the same 11 to Utility.colorCorrection as a "Color" mode, not as a drawable index.
			add(36, new int[] { 1, 11 });
			add(37, new int[] { 0, 11 });
			add(38, new int[] { 8, 1 });
			// Slot 39 is the last one reachable, because the slot index resets to 0 once it
			// reaches SDCACHE_IMAGE_LIMIT - 1. It gives "Magix Grid" sub position 4, which
			// getEffectImageCount maps to 3 images.
			add(39, new int[] { 17, 4 });
		}
	};

	/**
	 * Column order is part of the contract, since every reader fetches by position: 0 is the row
	 * id, 1 the display name, 2 the file path, 3 the date taken, 5 the bucket id and 6 the bucket
	 * name. Inserting or reordering columns shifts every field read in this class.
	 */
	public static String[] projectionImage = new String[] {
			MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME,
			MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN,
			MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.BUCKET_ID,
			MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME

	};
	
	/**
	 * Feed image URLs, cleared and refilled by the feed response parser and read by UpdateFaceBook
	 * through this one shared static reference.
	 */
	private static ArrayList<String> downloadlist=new ArrayList<String>();

	/**
	 * Returns up to RECENT_IMAGE_LIMIT images, newest first by date taken. key_id is the row's
	 * position in the result, so it runs from 0 to count - 1. If reading fails partway, the catch
	 * falls through and the entries read so far are returned.
	 */
	public static List<MediaData> getRecentGalleryData(Context context) {
		System.out.println("<<<::EffectManger::getRecenGalleryData");
		List<MediaData> gallerydata = new ArrayList<MediaData>();
		Cursor galCursor = null;
		try {
			// The sort string names the DATE_TAKEN column directly, so rows arrive newest first.
			galCursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage,
					null, null, "datetaken DESC");

			System.out.println("<<<::EffectManagerCursor " + galCursor.toString());

			if (galCursor != null) {
				System.out.println("<<<::EffectManager::ifCoursorisNotNull");
				int count = 0;
				// Taking the smaller of the row count and the cap keeps the loop inside the
				// cursor, so moveToNext's result never needs checking.
				if (galCursor.getCount() > RECENT_IMAGE_LIMIT) {
					count = RECENT_IMAGE_LIMIT;
				} else {
					count = galCursor.getCount();
				}
				// The cursor starts before the first row; without this move the first getString
				// would throw.
				galCursor.moveToFirst();
				for (int i = 0; i < count; i++) {
					MediaData galData = new MediaData();
					galData.setKey_id(i);
					galData.setId(galCursor.getString(0));
					galData.setName(galCursor.getString(1));
					galData.setPath(galCursor.getString(2));
					galData.setDate(galCursor.getString(3));
					gallerydata.add(galData);
					galCursor.moveToNext();
				}
			}
			return gallerydata;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the cursor on every path, including the return inside the
			// try.
			if (galCursor != null)
				galCursor.close();
		}
		return gallerydata;
	}
	
	
	/**
	 * Lists images whose bucket display name is PhotoMagix, highest row id first, with no cap on
	 * the count. The bucket name is a literal inside the selection, so no selection arguments are
	 * passed.
	 */
	public static List<MediaData> getAppEditedImages(Context context) {
		List<MediaData> gallerydata = new ArrayList<MediaData>();
		Cursor galCursor = null;
		try {

			galCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					EffectManager.projectionImage, "bucket_display_name=" + "'PhotoMagix'", null, MediaStore.Images.ImageColumns._ID + " DESC");

			if (galCursor != null) {
				galCursor.moveToFirst();
				int i = 0;
				for (i = 0; i < galCursor.getCount(); i++) {
					MediaData galData = new MediaData();
					galData.setKey_id(i);
					galData.setId(galCursor.getString(0));
					galData.setName(galCursor.getString(1));
					galData.setPath(galCursor.getString(2));
					galData.setDate(galCursor.getString(3));
					gallerydata.add(galData);
					galCursor.moveToNext();
				}
			}
			return gallerydata;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (galCursor != null)
				galCursor.close();
		}
		return gallerydata;
	}

	/**
	 * Returns one entry per image bucket, each with an image path and id plus the bucket id and
	 * name that onFolderClick later takes. A failure returns what was read so far.
	 */
	public static List<MediaData> getGalleryFolderData(Context context) {
		List<MediaData> gallerydata = new ArrayList<MediaData>();
		Cursor galCursor = null;
		try {

			// always-true condition, then group the rows by bucket
			String where = "0"+"=="+"0" ;

			  where += ") GROUP BY (" + MediaStore.Images.ImageColumns.BUCKET_ID;

			// The selection text closes a parenthesis and opens a new one. The parentheses only
			// balance if the provider wraps the selection in parentheses when it builds its SQL,
			// which is how the GROUP BY reaches the query.
			galCursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage,
					where, null, "datetaken DESC");

			if (galCursor != null) {
				galCursor.moveToFirst();
				
				for (int i = 0; i <galCursor.getCount(); i++) {
					MediaData galData = new MediaData();
					galData.setKey_id(i);
					galData.setId(galCursor.getString(0));
					galData.setName(galCursor.getString(1));
					galData.setPath(galCursor.getString(2));
					galData.setDate(galCursor.getString(3));
					galData.setBucket_id(galCursor.getString(5));
					galData.setBucket_name(galCursor.getString(6));
					gallerydata.add(galData);
					galCursor.moveToNext();
				}
			}
			return gallerydata;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (galCursor != null)
				galCursor.close();
		}
		return gallerydata;
	}

	/**
	 * Lists every image in one bucket, newest first, binding the bucket id through a selection
	 * argument rather than pasting it into the SQL. Any exception, including a null cursor,
	 * returns the list built so far, which is empty if nothing was read. The finally still closes
	 * the cursor.
	 */
	public static List<MediaData> onFolderClick(Context context,
			String bucketid) {
		List<MediaData> gallerydata = new ArrayList<MediaData>();
		Cursor galCursor = null;
		try {

			galCursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage,
					MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", new String[] { bucketid },
					MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

			
				galCursor.moveToFirst();
				System.out.println("<<cursor count1=" + galCursor.getCount());

				for (int i = 0; i < galCursor.getCount(); i++) {
					MediaData galData = new MediaData();
					galData.setKey_id(i);
					galData.setId(galCursor.getString(0));
					galData.setName(galCursor.getString(1));
					galData.setPath(galCursor.getString(2));
					galData.setDate(galCursor.getString(3));
					gallerydata.add(galData);
					galCursor.moveToNext();
				}
		
			return gallerydata;
		} catch (Exception e) {
			return gallerydata;
		} finally {
			if (galCursor != null)
				galCursor.close();
		}
	}

	/**
	 * Works like onFolderClick but builds MediaThumb entries with an integer id and stops after
	 * IMAGE_LIMIT rows. It backs getImageList when a folder is chosen.
	 */
	private static List<MediaThumb> onFolderImage(Context context,
			String bucketid) {
		List<MediaThumb> gallerydata = new ArrayList<MediaThumb>();

		Cursor galCursor = null;
		try {

		galCursor=	context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage,
					MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", new String[] { bucketid },
					MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

			if (galCursor != null) {
				galCursor.moveToFirst();

				int count = 0;
				if (galCursor.getCount() > IMAGE_LIMIT) {
					count = IMAGE_LIMIT;
				} else {
					count = galCursor.getCount();
				}

				for (int i = 0; i < count; i++) {
					MediaThumb mediaThumb = new MediaThumb();
					mediaThumb.setId(galCursor.getInt(0));
					mediaThumb.setName(galCursor.getString(1));
					mediaThumb.setPath(galCursor.getString(2));
					gallerydata.add(mediaThumb);
					galCursor.moveToNext();
				}

			}
			return gallerydata;
		} catch (Exception e) {
			return gallerydata;
		} finally {
			if (galCursor != null)
				galCursor.close();

		}
	}

	/**
	 * Reads the newest IMAGE_LIMIT images across all buckets as MediaThumb entries; getImageList
	 * comes here for its "File" choice.
	 */
	private static List<MediaThumb> getImageList(Context context) {
		List<MediaThumb> list = new ArrayList<MediaThumb>();
		Cursor galCursor = null;
		try {

			galCursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage,
					null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

			if (galCursor != null) {
				galCursor.moveToFirst();
				int count = 0;
				if (galCursor.getCount() > IMAGE_LIMIT) {
					count = IMAGE_LIMIT;
				} else {
					count = galCursor.getCount();
				}

				for (int i = 0; i < count; i++) {
					MediaThumb mediaThumb = new MediaThumb();
					mediaThumb.setId(galCursor.getInt(0));
					mediaThumb.setName(galCursor.getString(1));
					mediaThumb.setPath(galCursor.getString(2));
					list.add(mediaThumb);
					galCursor.moveToNext();
				}

			}
			return list;
		} catch (Exception e) {
			return list;
		} finally {
			if (galCursor != null)
				galCursor.close();
		}
	}

	/**
	 * Lists every image on the device, newest first and with no cap; the MIME type column is read
	 * only for logging.
	 */
	public static List<MediaData> getGalleryData(Context context) {
		List<MediaData> gallerydata = new ArrayList<MediaData>();
		Cursor galCursor = null;
		try {
			
			galCursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage,
					null, null, "datetaken DESC");

			if (galCursor != null) {
				System.out.println("<<<::" + galCursor.getCount());
				galCursor.moveToFirst();
				for (int i = 0; i <galCursor.getCount(); i++) {
					MediaData galData = new MediaData();
					galData.setKey_id(i);
					galData.setId(galCursor.getString(0));
					galData.setName(galCursor.getString(1));
					galData.setPath(galCursor.getString(2));
					galData.setDate(galCursor.getString(3));
				
					 System.out.println("<<<::galCursor.getString(4)"+galCursor.getString(4));

					try {
						System.out.println("EffectManager.getGalleryData");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					
					System.out.println("EffectManager.getGalleryData");
					gallerydata.add(galData);
					
					galCursor.moveToNext();
				}
			}
			return gallerydata;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (galCursor != null)
				galCursor.close();
		}
		return gallerydata;
	}

	/**
	 * Picks the source list for the effect builders. "File", in any letter case, selects the
	 * newest images across the device; any other value selects the newest images of bucketid. A
	 * null check_button throws NullPointerException.
	 */
	public static List<MediaThumb> getImageList(Context context,
			String check_button, String bucketid) {
		List<MediaThumb> mediathumb;
		if (check_button.equalsIgnoreCase("File")) {
			mediathumb = getImageList(context);
		} else {
			mediathumb = onFolderImage(context, bucketid);
		}
		return mediathumb;
	}

	/**
	 * Builds the gallery effect list without rendering anything. Images already in the gallery
	 * cache reuse their stored effect; other images get the next effect_manager slot and a path
	 * string of the images they would combine. The slot counter starts at the cache size minus
	 * one. With 5 cached entries the first image is assigned slot 5, a "Color" effect; with an
	 * empty cache it gets slot 0.
	 */
	public static ArrayList<EfffectData> getAutoEffectList(Context context,
			PhotoDB db, List<MediaThumb> imagelist) {

		ArrayList<EfffectData> list = new ArrayList<EfffectData>();
		LinkedHashMap<String, AutoEffect> sdmap = getDataFromDB(db, "gallery");

		if (sdmap != null) {
			// When the cache holds more entries than there are source images, the folder is wiped
			// and recreated and the map is emptied before building.
			if (sdmap.size() > imagelist.size()) {
				Utility.deleteFolder(galleryPath);
				sdmap.clear();
				Utility.createFolder();
			}
		}

		int k_id = sdmap.size() - 1;
		int k_id1 = 0;
		for (int i = 0; i < imagelist.size(); i++) {

			// The slot advances for every image, cached or not, and wraps from 39 back to 0.
			if (k_id >= (SDCACHE_IMAGE_LIMIT - 1)) {
				k_id = 0;
			} else {
				k_id++;
			}
			// Eviction runs once for each uncached image and removes at most one entry each time.
			if ((!isExitInSdCache(sdmap, imagelist.get(i).getPath()))) {
				// delete operation
				deleteFromSdCache(sdmap, db);
				// effect implementation start
				int[] m_efffect = effect_manager.get(k_id);
				int val = m_efffect[0];
				int effect_sub_pos = m_efffect[1];
				String name = auto_effect_name[val];
				int image_count = getEffectImageCount(effect_sub_pos, name);

				EfffectData efffectData = new EfffectData();
				String path_string = "";

				ArrayList<MediaThumb> effect_image_list = new ArrayList<MediaThumb>();
				for (int j = 0; j < image_count; j++) {

					// Neighbours are taken backwards from the current image by |i - j|. With
					// image_count 3, image 5 uses images 5, 4 and 3, while image 0 uses 0, 1 and 2
					// because the absolute value reflects negative offsets. imagelist must hold at
					// least image_count entries, or get throws.
					effect_image_list.add(imagelist.get(Math.abs(i - j)));
					path_string += imagelist.get(Math.abs(i - j)).getPath()+ ";";
				}
				// key_id counts only newly described entries (0, 1, 2, ...); cached entries leave
				// it unset.
				efffectData.setKey_id(k_id1);
				efffectData.setEffect_id(val);
				efffectData.setEffect_name(name);
				efffectData.setEffect_sub_id(effect_sub_pos);
				efffectData.setImage_count(image_count);
				efffectData.setList(effect_image_list);
				efffectData.setModule(effect_module(name));
				efffectData.setEffect_path_string(path_string);
				// A new entry's description is the source path string, because no rendered file
				// exists for it yet.
				efffectData.setEffect_description(path_string);
				list.add(efffectData);
				k_id1++;
			} else {

				// entry is already there in db. Now copy in the new data
				// structure
				// get the corresponding entry & add that in list
				AutoEffect efAutoEffect = sdmap.get(imagelist.get(i)
						.getPath());
				EfffectData efffectData = new EfffectData();
				ArrayList<MediaThumb> effect_image_list = new ArrayList<MediaThumb>();
				// The stored previous path is split only to learn how many images the effect used.
				// The images themselves are picked again from the current list with the same |i -
				// j| rule.
				String[] pathlist = pathlist(efAutoEffect.getPrevious_path());
				String path_string = "";
				for (int j = 0; j < pathlist.length; j++) {
					effect_image_list.add(imagelist.get(Math
							.abs(i - j)));
					path_string  += imagelist.get(Math.abs(i - j))
							.getPath()+ ";";
				}
				efffectData.setImage_count(pathlist.length);
				efffectData.setList(effect_image_list);
				efffectData.setEffect_name(efAutoEffect.getEffect_name());
				efffectData
						.setEffect_id(getEffectId(efAutoEffect.getEffect_name()));
				// A cached entry's description is the rendered file's path, and its sub id comes
				// from the effect id stored with that file.
				efffectData.setEffect_description(efAutoEffect.getNew_path());
				efffectData.setEffect_sub_id(efAutoEffect.getEffect_id());
				efffectData
						.setModule(effect_module(efAutoEffect.getEffect_name()));
				efffectData.setEffect_path_string(path_string);
				list.add(efffectData);
			}
		}

		return list;

	}

	/**
	 * Follows the same walk as getAutoEffectList, but first empties the gallery cache folder and
	 * map, so every image counts as new and is rendered and saved. With the map empty the slot
	 * counter starts at -1, so image i gets slot i mod 40. For example, image 41 gets slot 1,
	 * "Paper" at sub position 0.
	 */
	public static ArrayList<EfffectData> updateAutoEffectList(Context context,
			PhotoDB db, List<MediaThumb> imagelist) {

		ArrayList<EfffectData> list = new ArrayList<EfffectData>();
		LinkedHashMap<String, AutoEffect> sdmap = getDataFromDB(db, "gallery");

		if (sdmap != null) {
			sdmap.clear();
			Utility.deleteFolder(galleryPath);
			Utility.createFolder();
		}

		int k_id = sdmap.size() - 1;
		int k_id1 = 0;
		for (int i = 0; i < imagelist.size(); i++) {

			if (k_id >= (SDCACHE_IMAGE_LIMIT - 1)) {
				k_id = 0;
			} else {
				k_id++;
			}
			if ((!isExitInSdCache(sdmap, imagelist.get(i).getPath()))) {
				// delete operation
				deleteFromSdCache(sdmap, db);
				// effect implementation start
				int[] m_efffect = effect_manager.get(k_id);
				int val = m_efffect[0];
				int effect_sub_pos = m_efffect[1];
				String name = auto_effect_name[val];
				int image_count = getEffectImageCount(effect_sub_pos, name);

				EfffectData efffectData = new EfffectData();
				String path_string = "";

				ArrayList<MediaThumb> effect_image_list = new ArrayList<MediaThumb>();
				for (int j = 0; j < image_count; j++) {

					effect_image_list.add(imagelist.get(Math.abs(i - j)));
					path_string += imagelist.get(Math.abs(i - j)).getPath()
							+ ";";
				}
				efffectData.setKey_id(k_id1);
				efffectData.setEffect_id(val);
				efffectData.setEffect_name(name);
				efffectData.setEffect_sub_id(effect_sub_pos);
				efffectData.setImage_count(image_count);
				efffectData.setList(effect_image_list);
				efffectData.setModule(effect_module(name));
				efffectData.setEffect_path_string(path_string);
				efffectData.setEffect_description(path_string);
				list.add(efffectData);
				k_id1++;

				// Dispatches by name to a renderer. Single-image effects get the first image,
				// which is the current one because j = 0 gives |i - 0| = i; collage effects get
				// the whole ';'-joined path string. Each renderer catches its own errors, so a
				// failed render writes no file and no DB row, but the entry stays in the returned
				// list.
				if (name.equalsIgnoreCase(auto_effect_name[3])) {
					setPaperORNatureEffect(context,
							effect_image_list.get(0).getPath(),
							effect_sub_pos, paper_effect, name, galleryPath, db);

				} else if (name.equalsIgnoreCase(auto_effect_name[2])) {
					setPaperORNatureEffect(context,
							effect_image_list.get(0).getPath(),
							effect_sub_pos, nature_effect, name, galleryPath, db);

				} else if (name.equalsIgnoreCase(auto_effect_name[0])) {
					getColorEffect(effect_image_list.get(0).getPath(),
							effect_sub_pos, name, galleryPath, db);
				}

				else if (name.equalsIgnoreCase(auto_effect_name[1])) {
					setEffectFun(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, fun_effect, name, galleryPath, db);
				}

				else if (name.equalsIgnoreCase(auto_effect_name[4])) {
					setEffect(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, ghost_effect, name, galleryPath, db);

				} else if (name.equalsIgnoreCase(auto_effect_name[5])) {

					setEffect(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, border, name, galleryPath, db);
				} else if (name.equalsIgnoreCase(auto_effect_name[6])) {

					setEffect(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, frame, name, galleryPath, db);
				} else if (name.equalsIgnoreCase(auto_effect_name[7])) {

					// setFBCollageEffect here, and setGridCollageEffect further down, draw without
					// reading the effect array; the sub position is still saved as the effect id.
					setFBCollageEffect(context, path_string, effect_sub_pos,
							collage_effect, name, galleryPath, db);
				} else if (name.equalsIgnoreCase(auto_effect_name[8])) {
					setShapeCollageEffect(context, path_string, effect_sub_pos,
							shape_collage_effect, name, galleryPath, db);
				} else if (name.equalsIgnoreCase(auto_effect_name[9])) {
					setEffect(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, greating1, name, galleryPath, db);
				} else if (name.equalsIgnoreCase(auto_effect_name[10])) {
					setEffect(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, greating2, name, galleryPath, db);

				}

				else if (name.equalsIgnoreCase(auto_effect_name[12])) {
					// The Clip Art branches are tested out of order, but each of those names
					// matches exactly one branch, so the order does not change which renderer
					// runs.
					setEffect(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, clip_art2, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[11])) {
					setEffectClip(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, clip_art1, name, galleryPath, db);
				}

				else if (name.equalsIgnoreCase(auto_effect_name[13])) {
					setEffectClip(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, clip_art3, name, galleryPath, db);

				} else if (name.equalsIgnoreCase(auto_effect_name[14])) {
					setEffectClip(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, clip_art4, name, galleryPath, db);

				}

				else if (name.equalsIgnoreCase(auto_effect_name[16])) {
					setEffectClip(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, clip_art6, name, galleryPath, db);

				}

				else if (name.equalsIgnoreCase(auto_effect_name[15])) {
					setEffectClip(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, clip_art5, name, galleryPath, db);

				} else if (name.equalsIgnoreCase(auto_effect_name[17])) {
					setGridCollageEffect(context, path_string, effect_sub_pos,
							collage_effect, name, galleryPath, db);
				}

				else if (name.equalsIgnoreCase(auto_effect_name[18])) {
					// The three Magix Mix names are the same string, so this test catches all of
					// them, and every one renders with mix_collage at the slot's sub position.
					setEffectMagixMix(context, path_string, effect_sub_pos,
							mix_collage, name, galleryPath, db);
				} else if (name.equalsIgnoreCase(auto_effect_name[19])) {
					setEffectMagixMix(context, path_string, effect_sub_pos,
							mix_collage, name, galleryPath, db);
				} else if (name.equalsIgnoreCase(auto_effect_name[20])) {
					setEffectMagixMix(context, path_string, effect_sub_pos,
							mix_collage, name, galleryPath, db);
				}

			} else {

				// entry is already there in db. Now copy in the new data
				// structure
				// get the corresponding entry & add that in list
				AutoEffect efAutoEffect = sdmap.get(imagelist.get(i)
						.getPath());
				EfffectData efffectData = new EfffectData();
				ArrayList<MediaThumb> effect_image_list = new ArrayList<MediaThumb>();
				String[] pathlist = pathlist(efAutoEffect.getPrevious_path());
				String path_string = "";
				for (int j = 0; j < pathlist.length; j++) {
					effect_image_list.add(imagelist.get(Math.abs(i - j)));
					path_string += imagelist.get(Math.abs(i - j)).getPath()
							+ ";";
				}
				efffectData.setImage_count(pathlist.length);
				efffectData.setList(effect_image_list);
				efffectData.setEffect_name(efAutoEffect.getEffect_name());
				efffectData
						.setEffect_id(getEffectId(efAutoEffect.getEffect_name()));
				efffectData.setEffect_description(efAutoEffect.getNew_path());
				efffectData.setEffect_sub_id(efAutoEffect.getEffect_id());
				efffectData
						.setModule(effect_module(efAutoEffect.getEffect_name()));
				efffectData.setEffect_path_string(path_string);
				list.add(efffectData);
			}
		}

		return list;

	}

	/*
	 * CODE FOR THE EFFECT IMPLEMENTATION
	 */

	public static String[] pathlist(String path) {
		// Splits a ';'-joined path string. String.split drops trailing empty pieces, so "a;b;"
		// yields two paths, while an empty string yields one empty path.
		String[] pathstring = path.split(";");
		return pathstring;
	}

	/**
	 * True only when the map is non-null and holds the path as a key; a null map counts as an
	 * empty cache.
	 */
	private static boolean isExitInSdCache(
			LinkedHashMap<String, AutoEffect> sdmap, String path) {
		boolean bool = false;
		if (sdmap != null) {
			if (sdmap.containsKey(path)) {
				bool = true;
			}
		}
		return bool;
	}

	/*
	 * delete operation
	 */
	public static void deleteFromSdCache(
			LinkedHashMap<String, AutoEffect> sdmap, PhotoDB db) {
		// Evicts one entry once the map holds SDCACHE_IMAGE_LIMIT (40) or more. The first key in
		// the map's iteration order is removed, along with its rendered file and its "gallery" DB
		// row, both located by the rendered path. Because at most one entry goes per call, a map
		// well over the limit shrinks by one per new image.
		if (sdmap.size() > SDCACHE_IMAGE_LIMIT - 1) {
			String myKey = (String) sdmap.keySet().toArray()[0];
			AutoEffect efAutoEffect = sdmap.get(myKey);
			sdmap.remove(myKey);
			deleteFileFromSDCache(efAutoEffect.getNew_path());
			db.deleteVlaue(efAutoEffect.getNew_path(), "gallery");
		}
	}

	/**
	 * Thin wrapper over PhotoDB; the type "gallery" or "facebook" selects which cache's entries
	 * are loaded.
	 */
	public static LinkedHashMap<String, AutoEffect> getDataFromDB(
			PhotoDB db, String type) {
		LinkedHashMap<String, AutoEffect> map = db.getAutoEffectData(type);
		return map;
	}

	/**
	 * Removes a rendered file if it exists; a missing file is ignored and the result of delete is
	 * not checked.
	 */
	private static void deleteFileFromSDCache(String path) {
		File f = new File(path);
		if (f != null) {
			if (f.exists()) {
				f.delete();
			}
		}
	}

	/**
	 * Adds the free external storage reported by Utility to the current size of the gallery cache
	 * folder, so space the cache already uses counts as available. The unit is whatever those
	 * helpers return. The static initializer calls this as well, so it runs when the class loads.
	 */
	public static long getFreeSize() {
		long ext_size = Utility.getAvailableExternalMemorySize();
		long fld_size = 0;
		long total_size;
		File f = new File(galleryPath);
		if (f.exists()) {
			fld_size = Utility.getDirectorySize(f);
		}
		total_size = ext_size + fld_size;

		return total_size;
	}


	/**
	 * Maps an effect name and sub position to a number of source images. Facebook Collage and the
	 * shape collage take 3 at position 0 and 4 otherwise. Magix Grid takes 2 at position 0 and 3
	 * otherwise. Magix Mix takes 3 at 0, 2 at 1 and 4 otherwise. Every other name takes 1. For
	 * example, slot 29 {18, 1} needs 2 images and slot 39 {17, 4} needs 3; the initial 2 is always
	 * overwritten.
	 */
	private static int getEffectImageCount(int child, String effect) {
		int image_count = 2;
		if (effect.equalsIgnoreCase(auto_effect_name[7])
				|| effect.equalsIgnoreCase(auto_effect_name[8])) {
			if (child == 0) {
				image_count = 3;
			} else if (child == 1) {
				image_count = 4;
			} else {
				image_count = 4;
			}
		}

		else if (effect.equalsIgnoreCase(auto_effect_name[17])) {
			if (child == 0) {
				image_count = 2;
			} else {
				image_count = 3;
			}
		} else if (effect.equalsIgnoreCase(auto_effect_name[18])
				|| effect.equalsIgnoreCase(auto_effect_name[19])
				|| effect.equalsIgnoreCase(auto_effect_name[20])) {
			if (child == 0) {
				image_count = 3;
			} else if (child == 1) {
				image_count = 2;
			} else {
				image_count = 4;
			}
		}

		else {
			image_count = 1;
		}

		return image_count;
	}

	/**
	 * Returns the first position whose name matches ignoring case, so "Magix Mix" gives 18. An
	 * unknown name returns 0, the same id as "Color".
	 */
	public static int getEffectId(String effect_name) {
		int i = 0;
		for (i = 0; i < auto_effect_name.length; i++) {
			if (effect_name.equalsIgnoreCase(auto_effect_name[i])) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Groups an effect name into the module string stored on EfffectData: effect, border, collage,
	 * clipart or greeting. Unknown names give "NA".
	 */
	public static String effect_module(String name) {
		String temp;
		if (name.equalsIgnoreCase(auto_effect_name[0])
				|| name.equalsIgnoreCase(auto_effect_name[1])
				|| name.equalsIgnoreCase(auto_effect_name[2])
				|| name.equalsIgnoreCase(auto_effect_name[3])
				|| name.equalsIgnoreCase(auto_effect_name[4])) {
			temp = "effect";
		} else if (name.equalsIgnoreCase(auto_effect_name[5])
				|| name.equalsIgnoreCase(auto_effect_name[6])) {
			temp = "border";
		} else if (name.equalsIgnoreCase(auto_effect_name[7])
				|| name.equalsIgnoreCase(auto_effect_name[8])
				|| name.equalsIgnoreCase(auto_effect_name[17])
				|| name.equalsIgnoreCase(auto_effect_name[18])
				|| name.equalsIgnoreCase(auto_effect_name[19])
				|| name.equalsIgnoreCase(auto_effect_name[20])) {
			temp = "collage";
		} else if (name.equalsIgnoreCase(auto_effect_name[11])
				|| name.equalsIgnoreCase(auto_effect_name[12])
				|| name.equalsIgnoreCase(auto_effect_name[13])
				|| name.equalsIgnoreCase(auto_effect_name[14])
				|| name.equalsIgnoreCase(auto_effect_name[15])
				|| name.equalsIgnoreCase(auto_effect_name[16])) {
			temp = "clipart";
		} else if (name.equalsIgnoreCase(auto_effect_name[9])
				|| name.equalsIgnoreCase(auto_effect_name[10])) {
			temp = "greeting";
		} else {
			temp = "NA";
		}
		return temp;
	}

	/**
	 * Blends a texture into one image. The source is loaded through getBitmap (local decode or
	 * download, chosen by cache_path), effect[pos] is decoded, Utility.blendimage combines the two
	 * and the result is saved. A null source saves nothing, and any Throwable, including
	 * OutOfMemoryError, is caught and dropped.
	 */
	public static void setPaperORNatureEffect(Context context, String path,
			int pos, int[] effect, String effect_name, String cache_path,
			PhotoDB db) {

		Bitmap bitmapOrg;

		try {
			bitmapOrg = getBitmap(path,cache_path);
			if (bitmapOrg != null) {
				Bitmap reBitmap = BitmapFactory
						.decodeResource(context.getResources(), effect[pos]);

				bitmapOrg = Utility.blendimage(effect_name, bitmapOrg, reBitmap);
				saveImageInSDCache(bitmapOrg, path,
						pos, effect_name,cache_path,db);
			}
		} catch (Throwable ex) {
			if (ex instanceof OutOfMemoryError) {
			}
		}

		return;

	}

	/**
	 * Stretches effect[position] over the whole source image and saves the result. Gallery sources
	 * come from Utility.getBitmap and anything else from downloadfile. Errors such as an
	 * out-of-range position or a null source end in the catch, and nothing is saved.
	 */
	public static void setEffect(Context context, String path, int position,
			int[] effect, String effect_name, String cache_path, PhotoDB db) {
		try {
			Bitmap bitmapContent;
			if (cache_path.equalsIgnoreCase(galleryPath)) {
				bitmapContent = Utility.getBitmap(path);
			} else {
				bitmapContent = downloadfile(path);
			}

			Bitmap combo = combineImages(BitmapFactory.decodeResource(
					context.getResources(), effect[position]), bitmapContent);
			saveImageInSDCache(combo, path, position, effect_name,cache_path,db);
		} catch (Throwable ex) {
			if (ex instanceof OutOfMemoryError) {
			}
		}
	}

	/**
	 * Follows the same flow as setEffect, but combineImagesclip keeps the sticker at its own size
	 * in the source's bottom-right corner.
	 */
	public static void setEffectClip(Context context, String path,
			int position, int[] effect, String effect_name, String cache_path,
			PhotoDB db) {

		try {
			Bitmap bitmapContent;
			if (cache_path.equalsIgnoreCase(galleryPath)) {
				bitmapContent = Utility.getBitmap(path);
			} else {
				bitmapContent = downloadfile(path);
			}

			Bitmap combo = combineImagesclip(BitmapFactory.decodeResource(
					context.getResources(), effect[position]), bitmapContent);
			saveImageInSDCache(combo, path, position, effect_name,cache_path,db);
		} catch (Throwable ex) {
			if (ex instanceof OutOfMemoryError) {
			}
		}
	}

	/**
	 * path is a ';'-joined list. Each image is loaded, locally for galleryPath or by download for
	 * facebookPath, and combineImageIntoOne lays them out under the frame effect[position]. With
	 * any other cache_path the list stays empty, get(0) throws inside combineImageIntoOne, and the
	 * catch leaves nothing saved. The saved previous path is the whole joined string.
	 */
	public static void setEffectMagixMix(Context context, String path,
			int position, int[] effect, String effect_name, String cache_path,
			PhotoDB db) {

		try {
			ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
			String[] pathlist = pathlist(path);
			Bitmap bitmap;
			for (int i = 0; i < pathlist.length; i++) {

				if (cache_path.equalsIgnoreCase(galleryPath)) {
					bitmap = Utility.getBitmap(pathlist[i]);
					bitmap_list.add(bitmap);
				} else if (cache_path.equalsIgnoreCase(facebookPath)) {
					bitmap = downloadfile(pathlist[i]);
					bitmap_list.add(bitmap);

				}
			}

			Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(),
					effect[position]);
			Bitmap combo = combineImageIntoOne(bitmap_list, bitmap1);
			saveImageInSDCache(combo, path, position, effect_name,cache_path,db);
		}  catch (Throwable ex) {
			if (ex instanceof OutOfMemoryError) {
			}
		}

	}

	/**
	 * Scales source and overlay to the overlay's aspect ratio through combineImagesMagixMix before
	 * saving, so the output's shape follows the drawable rather than the photo.
	 */
	public static void setEffectFun(Context context, String path, int i,
			int[] fun_effect2, String effectname, String cache_path, PhotoDB db) {

		try {
			Bitmap bitmapContent;
			if (cache_path.equalsIgnoreCase(galleryPath)) {
				bitmapContent = Utility.getBitmap(path);
			} else {
				bitmapContent = downloadfile(path);
			}

			Bitmap combo = combineImagesMagixMix(BitmapFactory.decodeResource(
					context.getResources(), fun_effect2[i]), bitmapContent);

			saveImageInSDCache(combo, path, i, effectname,cache_path,db);
		} catch (Throwable ex) {
			if (ex instanceof OutOfMemoryError) {
			}
		}

		return;

	}

	/**
	 * Applies Utility.colorCorrection with pos as its mode, for example 18 for slot 11, and saves
	 * the result; the effect id stored with it is that same mode number.
	 */
	public static void getColorEffect(String path, int pos, String effect_name,
			String cache_path, PhotoDB db) {
		Bitmap bitmap;

		try {
			if (cache_path.equalsIgnoreCase(galleryPath)) {
				bitmap = Utility.getBitmap(path);
			} else {
				bitmap = downloadfile(path);
			}

			if (bitmap != null) {
				bitmap = Utility.colorCorrection(bitmap, pos);
				saveImageInSDCache(bitmap, path, pos, effect_name,cache_path,db);

			}
		} catch (Throwable ex) {
			if (ex instanceof OutOfMemoryError) {
			}
		}

	}

	/**
	 * Lays 3 or 4 images side by side through combineImageIntoOne12 and saves the strip. Sources
	 * whose cache_path is neither cache constant are left out, and every error is absorbed.
	 */
	private static void setFBCollageEffect(Context context, String path,
			int position, int[] effect, String effect_name, String cache_path,
			PhotoDB db) {

		try {
			ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
			String[] pathlist = pathlist(path);
			for (int i = 0; i < pathlist.length; i++) {
				Bitmap bitmap;
				if (cache_path.equalsIgnoreCase(galleryPath)) {
					bitmap = Utility.getBitmap(pathlist[i]);
					bitmap_list.add(bitmap);
				} else if (cache_path.equalsIgnoreCase(facebookPath)) {
					bitmap = downloadfile(pathlist[i]);
					bitmap_list.add(bitmap);

				}
			}

			if (bitmap_list != null) {
				Bitmap combo = combineImageIntoOne12(bitmap_list);
				saveImageInSDCache(combo, path, position, effect_name,cache_path,db);
			}

		} catch (Throwable e) {

		}

	}

	/**
	 * Stacks the images top to bottom in a square through combineImageIntoOne13 and saves the
	 * result under the grid's name.
	 */
	private static void setGridCollageEffect(Context context, String path,
			int position, int[] effect, String effect_name, String cache_path,
			PhotoDB db) {
		try {
			ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
			String[] pathlist = pathlist(path);
			Bitmap bitmap;
			for (int i = 0; i < pathlist.length; i++) {

				if (cache_path.equalsIgnoreCase(galleryPath)) {
					bitmap = Utility.getBitmap(pathlist[i]);
					bitmap_list.add(bitmap);
				} else if (cache_path.equalsIgnoreCase(facebookPath)) {
					bitmap = downloadfile(pathlist[i]);
					bitmap_list.add(bitmap);

				}
			}
			if (bitmap_list != null) {
				Bitmap combo = combineImageIntoOne13(bitmap_list);
				saveImageInSDCache(combo, path, position, effect_name,cache_path,db);
			}
		} catch (Throwable e) {

		}

	}

	/**
	 * Gallery sources are loaded as thumbnails through MyThumbNailUtil rather than decoded in
	 * full; shapeCollage then cuts each to the mask effect[position].
	 */
	private static void setShapeCollageEffect(Context context, String path,
			int position, int[] effect, String effect_name, String cache_path,
			PhotoDB db) {
		try {
			ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
			String[] pathlist = pathlist(path);
			// The mask is decoded once and reused for every source image.
			Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(),
					effect[position]);
			for (int i = 0; i < pathlist.length; i++) {
				Bitmap bitmap;

				if (cache_path.equalsIgnoreCase(galleryPath)) {
					bitmap = MyThumbNailUtil.createImageThumbnail(pathlist[i],
							3);
					bitmap_list.add(bitmap);
				} else if (cache_path.equalsIgnoreCase(facebookPath)) {
					bitmap = downloadfile(pathlist[i]);
					bitmap_list.add(bitmap);

				}
			}
			if (bitmap_list != null) {

				Bitmap combo = shapeCollage(context, bitmap_list, bitmap1);
				saveImageInSDCache(combo, path, position, effect_name,cache_path,db);
			}

		} catch (Throwable e) {

		}

	}

	/**
	 * Writes the bitmap as a PNG into cache_path under a millisecond-timestamp name, then records
	 * the new path, source path, effect id and name in PhotoDB. The whole image is compressed in
	 * memory before the file is opened. The DB row is typed "gallery" only for galleryPath and
	 * "facebook" for any other folder. Returns true after the insert call, or false when writing
	 * or inserting throws. A null bitmap throws before the try and reaches the caller.
	 */
	public static boolean saveImageInSDCache(Bitmap bitmap,
			String previous_path, int effect_id, String effect_name,
			String cache_path, PhotoDB db) {
		// use System.currentTimeMillis() to have a unique ID for the picture
		String tmpImg = String.valueOf(System.currentTimeMillis()) + ".jpg";
		boolean flag;
		String new_path = cache_path + tmpImg;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		try {

			OutputStream os = new FileOutputStream(new_path);
			if (os != null) {

				os.write(baos.toByteArray());
				os.flush();
				os.close();

			}

			if (cache_path.equalsIgnoreCase(galleryPath)) {
				// gallery
				db.insertAutoEffectValue(new_path, previous_path, effect_id,
						effect_name, "gallery");
				flag = true;
			} else {

				// fb
				db.insertAutoEffectValue(new_path, previous_path, effect_id,
						effect_name, "facebook");
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;

	}

	/***
	 * Loads the bitmap from a local file for the gallery cache, otherwise
	 * downloads it from the given url
	 */
	public static Bitmap getBitmap(String url, String cache_path) {

		Bitmap b = null;
		try {

			// Any Throwable from either branch, including OutOfMemoryError, is logged and becomes
			// a null return.
			if (cache_path.equalsIgnoreCase(galleryPath)) {
				File f = new File(url);
				b = decodeFile(f);
			} else {
				b = downloadfile(url);
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return b;
	}

	/**
	 * Decodes in two passes: the first reads only the bounds, then a power-of-two sample size is
	 * chosen, the image is decoded, rotated by its EXIF tag and scaled to half the display width.
	 * A missing file returns null silently; other I/O errors are logged and also return null.
	 */
	private static Bitmap decodeFile(File f) {
		try {
			try {
				// Decode image size
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				FileInputStream stream1 = new FileInputStream(f);
				BitmapFactory.decodeStream(stream1, null, o);

				stream1.close();

				// Find the correct scale value. It should be the power of 2.
				final int REQUIRED_SIZE = 70;
				int width_tmp = o.outWidth, height_tmp = o.outHeight;
				int scale = 1;
				// Halves while both halves stay at 70 pixels or more. For a 4000x3000 photo the
				// loop reaches scale 32 at 125x93 and stops, because the next halving would give
				// 62.
				while (true) {
					if (width_tmp / 2 < REQUIRED_SIZE
							|| height_tmp / 2 < REQUIRED_SIZE) {
						break;
					}
					width_tmp /= 2;
					height_tmp /= 2;

					scale *= 2;
				}

				// Backing off one power of two, here from 32 to 16, gives about 250x187 after
				// decoding, so the image stays larger than the loop's stopping size.
				if (scale >= 2) {
					scale = scale / 2;
				}

				// Decode with inSampleSize
				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				FileInputStream stream2 = new FileInputStream(f);
				Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
				stream2.close();

				// rotate according to the EXIF orientation
				ExifInterface exif = new ExifInterface(f.getPath());
				String orientString = exif
						.getAttribute(android.media.ExifInterface.TAG_ORIENTATION);
				// A missing orientation tag counts as normal, meaning no rotation. Only the three
				// rotate values change the angle, so other orientation values are drawn unrotated.
				int orientation = orientString != null ? Integer
						.parseInt(orientString)
						: android.media.ExifInterface.ORIENTATION_NORMAL;

				int rotationAngle = 0;
				if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_90)
					rotationAngle = 90;
				if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_180)
					rotationAngle = 180;
				if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_270)
					rotationAngle = 270;

				Matrix matrix = new Matrix();
				matrix.setRotate(rotationAngle, (float) bitmap.getWidth() / 2,
						(float) bitmap.getHeight() / 2);

				// The decode filled o2 with the sampled size, which matches the bitmap.
				// createBitmap applies the rotation matrix, which swaps width and height for 90
				// and 270 degrees.
				int height = o2.outHeight;
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, o2.outWidth, height,
						matrix, true);

				// The target width is half the display width and the height keeps the aspect
				// ratio. With a display width of 1080, a 250x187 bitmap becomes 540 wide and
				// 540*187/250 = 403 high after integer division.
				int destheight = getHeight(bitmap.getWidth(),
						bitmap.getHeight());
				bitmap = ScalingUtilities.createScaledBitmap(bitmap,
						MainMenu.display_width / 2, destheight,
						ScalingUtilities.ScalingLogic.FIT);

				return bitmap;
			} catch (FileNotFoundException e) {
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Multiplies before dividing so integer division loses little; a zero width throws
	 * ArithmeticException.
	 */
	private static int getHeight(int width, int height) {
		int value = ((MainMenu.display_width / 2) * (height)) / (width);
		return value;
	}

	/**
	 * c is the overlay and s the content. The output takes s's size, s is drawn first, and c is
	 * stretched to the same size and drawn on top, so only c's transparent parts let the photo
	 * show.
	 */
	public static Bitmap combineImages(Bitmap c, Bitmap s) {
		Bitmap cs = null;
		cs = Bitmap.createBitmap(s.getWidth(), s.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(cs);
		Bitmap bitmap = Bitmap.createScaledBitmap(c, s.getWidth(),
				s.getHeight(), true);
		comboImage.drawBitmap(s, new Matrix(), null);
		comboImage.drawBitmap(bitmap, new Matrix(), null);
		return cs;
	}

	/**
	 * The sticker c keeps its size and is drawn at (sWidth - cWidth, sHeight - cHeight); on a
	 * 540x400 photo, a 100x80 sticker lands at (440, 320). A sticker larger than the photo gets
	 * negative offsets, and its top-left part falls off the canvas.
	 */
	public static Bitmap combineImagesclip(Bitmap c, Bitmap s) {
		Bitmap cs = null;
		cs = Bitmap.createBitmap(s.getWidth(), s.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(cs);

		comboImage.drawBitmap(s, new Matrix(), null);
		comboImage.drawBitmap(c, s.getWidth() - c.getWidth(), s.getHeight()
				- c.getHeight(), null);
		return cs;
	}

	/**
	 * The output takes s's width and a height derived from c's aspect ratio, and both images are
	 * stretched to it with the overlay on top. For a 540-wide photo and a 400x600 overlay, the
	 * height is 540*600/400 = 810.
	 */
	public static Bitmap combineImagesMagixMix(Bitmap c, Bitmap s) {
		Bitmap cs = null;
		int height = getHeightMix(c.getWidth(), c.getHeight(), s.getWidth());
		cs = Bitmap.createBitmap(s.getWidth(), height, Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(cs);
		Bitmap bitmap = Bitmap.createScaledBitmap(c, s.getWidth(), height, true);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(s, s.getWidth(),
				height, true), new Matrix(), null);
		comboImage.drawBitmap(bitmap, new Matrix(), null);
		return cs;
	}

	/**
	 * Scales the height to keep the aspect ratio at new_width, multiplying first in integer math;
	 * a zero original width throws ArithmeticException.
	 */
	private static int getHeightMix(int orinal_width, int orignal_height,
			int new_width) {
		int height = (new_width * orignal_height) / (orinal_width);
		return height;
	}

	/**
	 * Builds a grid as wide as the first image and as tall as the frame s's aspect ratio implies,
	 * then draws the frame over it. Two images stack as halves. Three give two quarters in the top
	 * row and a full-width bottom half. Four fill the quadrants in the order top-left,
	 * bottom-left, bottom-right, top-right, because left only moves for indices 2 and 3. Any other
	 * count draws just the frame. The frame is redrawn after every image, so the final draw puts
	 * it on top of everything.
	 */
	public static Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmap, Bitmap s) {
		int height = getHeightMix(s.getWidth(), s.getHeight(), bitmap.get(0)
				.getWidth());
		Bitmap temp = Bitmap.createBitmap(bitmap.get(0).getWidth(), height,
				Bitmap.Config.ARGB_8888);
		int top = 0, left = 0;

		Bitmap bitmap2;
		Canvas canvas = new Canvas(temp);
		for (int i = 0; i < bitmap.size(); i++) {
			bitmap2 = bitmap.get(i);
			if (bitmap.size() == 2) {
				bitmap2 = Bitmap.createScaledBitmap(bitmap2, temp.getWidth(),
						temp.getHeight() / 2, true);

				canvas.drawBitmap(bitmap2, left, top, null);
				top += (temp.getHeight() / 2);

			} else if (bitmap.size() == 3) {
				if (i == 0 || i == 1) {
					bitmap2 = Bitmap.createScaledBitmap(bitmap2,
							temp.getWidth() / 2, temp.getHeight() / 2, true);
					canvas.drawBitmap(bitmap2, left, 0, null);
					left = temp.getWidth() / 2;
				} else {
					bitmap2 = Bitmap.createScaledBitmap(bitmap2,
							temp.getWidth(), temp.getHeight() / 2, true);
					canvas.drawBitmap(bitmap2, 0, temp.getHeight() / 2, null);
				}

			} else if (bitmap.size() == 4) {
				if (i == 0 || i == 3) {
					if (i == 3) {
						left = temp.getWidth() / 2;
					}
					bitmap2 = Bitmap.createScaledBitmap(bitmap2,
							temp.getWidth() / 2, temp.getHeight() / 2, true);
					canvas.drawBitmap(bitmap2, left, 0, null);
				} else {

					if (i == 2) {
						left = temp.getWidth() / 2;
					}
					bitmap2 = Bitmap.createScaledBitmap(bitmap2,
							temp.getWidth() / 2, temp.getHeight() / 2, true);
					canvas.drawBitmap(bitmap2, left, temp.getHeight() / 2, null);
				}

			}
			s = Bitmap.createScaledBitmap(s, temp.getWidth(), temp.getHeight(),
					true);
			canvas.drawBitmap(s, 0, 0, null);
		}
		return temp;
	}

	/**
	 * Builds a strip half the display width wide and a quarter high, filled with columns from left
	 * to right. Each image first gets a white border of size 4 through Utility.addWhiteBorder.
	 * With more than 3 images each column is an eighth of the display width, so 4 columns fill the
	 * strip. Otherwise each column is a sixth of it, so 3 fill the strip, and each column gets a
	 * second border. With a display width of 1080 the strip is 540x270 and the columns are 135 or
	 * 180 wide.
	 */
	public static Bitmap combineImageIntoOne12(ArrayList<Bitmap> bitmap) {
		Bitmap temp = Bitmap.createBitmap(MainMenu.display_width / 2,
				MainMenu.display_width / 4, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(temp);
		int left = 0;
		Bitmap bitmap2;
		for (int i = 0; i < bitmap.size(); i++) {

			bitmap2 = Utility.addWhiteBorder(bitmap.get(i), 4);
			if (bitmap.size() > 3) {
				if (bitmap2.getWidth() > (MainMenu.display_width / 8)
						&& bitmap2.getHeight() > (MainMenu.display_width / 4)) {
					// Large images are cropped to the column, starting a quarter of the display
					// width across (a third in the branch below) and spanning the full strip
					// height. Smaller images are stretched to the column instead.
					bitmap2 = Bitmap.createBitmap(bitmap2,
							MainMenu.display_width / 4, 0,
							MainMenu.display_width / 8,
							MainMenu.display_width / 4);
				} else {

					bitmap2 = Bitmap.createScaledBitmap(bitmap2,
							MainMenu.display_width / 8,
							MainMenu.display_width / 4, true);
				}
				canvas.drawBitmap(bitmap2, left, 0, null);
				left += (MainMenu.display_width / 8);
			} else {
				if (bitmap2.getWidth() > (MainMenu.display_width / 6)
						&& bitmap2.getHeight() > (MainMenu.display_width / 4)) {

					bitmap2 = Bitmap.createBitmap(bitmap2,
							MainMenu.display_width / 3, 0,
							MainMenu.display_width / 6,
							MainMenu.display_width / 4);
				} else {

					bitmap2 = Bitmap.createScaledBitmap(bitmap2,
							MainMenu.display_width / 6,
							MainMenu.display_width / 4, true);
				}

				bitmap2 = Utility.addWhiteBorder(bitmap2, 4);
				canvas.drawBitmap(bitmap2, left, 0, null);
				left += (MainMenu.display_width / 6);
			}

		}
		return temp;
	}

	/**
	 * Fills a square half the display width on each side, top to bottom. More than 2 images use
	 * rows a sixth of the display width high, so 3 rows fill the square; 1 or 2 images use rows a
	 * quarter high, so 2 fill it. Each image is bordered first, then cropped from its top-left
	 * corner if large enough, or stretched otherwise.
	 */
	public static Bitmap combineImageIntoOne13(ArrayList<Bitmap> bitmap) {
		Bitmap temp = Bitmap.createBitmap(MainMenu.display_width / 2,
				MainMenu.display_width / 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(temp);
		int top = 0;
		Bitmap bitmap2;

		for (int i = 0; i < bitmap.size(); i++) {
			if (bitmap.size() > 2) {
				bitmap2 = Utility.addWhiteBorder(bitmap.get(i), 4);
				if (bitmap2.getWidth() > (MainMenu.display_width / 2)
						&& bitmap2.getHeight() > (MainMenu.display_width / 6)) {
					bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0,
							MainMenu.display_width / 2,
							MainMenu.display_width / 6);
				} else {

					bitmap2 = Bitmap.createScaledBitmap(bitmap2,
							MainMenu.display_width / 2,
							MainMenu.display_width / 6, true);
				}
				canvas.drawBitmap(bitmap2, 0, top, null);
				top += (MainMenu.display_width / 6);
			} else {
				bitmap2 = Utility.addWhiteBorder(bitmap.get(i), 4);
				if (bitmap2.getWidth() > (MainMenu.display_width / 2)
						&& bitmap2.getHeight() > (MainMenu.display_width / 4)) {
					bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0,
							MainMenu.display_width / 2,
							MainMenu.display_width / 4);
				} else {

					bitmap2 = Bitmap.createScaledBitmap(bitmap2,
							MainMenu.display_width / 2,
							MainMenu.display_width / 4, true);
				}

				canvas.drawBitmap(bitmap2, 0, top, null);
				top += (MainMenu.display_width / 4);

			}

		}
		return temp;
	}

	/**
	 * Masks each image to a square a quarter of the display width wide with Utility.MaskBitmap and
	 * draws them on a square canvas half the display width wide. The offsets are fixed pixels and
	 * do not scale with the display. Each step changes one coordinate after drawing, so images 0
	 * to 3 land at (0,70), (30,70), (30,30) and (60,30), and a fifth would land at (60,100).
	 */
	public static Bitmap shapeCollage(Context context, ArrayList<Bitmap> list,
			Bitmap mask) {

		Bitmap combinaImage = Bitmap.createBitmap(MainMenu.display_width / 2,
				MainMenu.display_width / 2, Bitmap.Config.ARGB_8888);
		int left = 0;
		int top = 70;
		Canvas canvas = new Canvas(combinaImage);
		for (int i = 0; i < list.size(); i++) {
			Bitmap bitmap = Utility.MaskBitmap(list.get(i),
					context.getResources(), mask,
					MainMenu.display_width / 4, MainMenu.display_width / 4);
			canvas.drawBitmap(bitmap, left, top, null);

			if (i == 0) {
				left = 30;
			} else if (i == 2) {
				left = 60;
			} else if (i == 1) {
				top = 30;
			} else if (i == 3) {
				top = 100;
			}
		}

		return combinaImage;
	}

	/**
	 * Fetches a URL and decodes it in one pass. Only a response with a positive Content-Length is
	 * decoded, so an unknown length (-1) returns null. The full-size decode is saved under
	 * facebookPatheffect before being scaled to half the display width. A malformed URL leaves
	 * myfileurl null; openConnection then throws NullPointerException, which is not an IOException
	 * and so reaches the caller.
	 */
	private static Bitmap downloadfile(String fileurl) {
		Bitmap bitmap = null;
		URL myfileurl = null;
		try {
			myfileurl = new URL(fileurl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myfileurl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			int length = conn.getContentLength();

			if (length > 0) {

				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				saveInSdCache(bitmap, fileurl);

				int destheight = getHeight(bitmap.getWidth(),
						bitmap.getHeight());
				bitmap = ScalingUtilities.createScaledBitmap(bitmap,
						MainMenu.display_width / 2, destheight,
						ScalingUtilities.ScalingLogic.FIT);

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Names the file after the URL's String.hashCode, a decimal int that may be negative; two URLs
	 * with the same hash share one file. Errors are only printed.
	 */
	private static void saveInSdCache(Bitmap bitmap, String path) {

		String newpath = facebookPatheffect + path.hashCode();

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

	/**
	 * Sends an FQL query to the Graph "/fql" endpoint using the active session, or a cached
	 * session if none is active. executeBatchAndWait performs the request on the calling thread
	 * and blocks until it completes or the 5000 ms timeout ends it, so callers must be off the
	 * main thread. The callback extracts image URLs and passes them to
	 * updateAutoEffectListFacebook, which downloads and renders them.
	 */
	private static void downLoadFacebookNewsFeed(final Context context,
			String query) {

		Bundle params = new Bundle();
		params.putString("q", query);

		Session session = Session.getActiveSession();
		if (session == null) {
			session = Session.openActiveSessionFromCache(context);
		}
		System.out.println("session==/" + session);

		Request request = new Request(session, "/fql", params, HttpMethod.GET,
				new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						// Any failure here is logged as no response and leaves downloadlist
						// unchanged.
						try {
							System.out.println("<<response="
									+ response.toString());

							GraphObject graphObject = response.getGraphObject();
							if (graphObject != null) {
								JSONObject jsonObject = graphObject
										.getInnerJSONObject();
								try {
									parseJsonResponse(jsonObject);
								} catch (JSONException e) {
									System.out.println("<<<in parse errer");
									e.printStackTrace();
								}
							} else {
								System.out.println("<<<no response");
							}
						} catch (Exception e) {
							System.out.println("<<<no response");
						}
					}

					// Walks data[i].attachment.media[0].src, replaces every "_s" in each URL with
					// "_n", and keeps distinct URLs in first-seen order. Items missing any of
					// those fields are skipped by the empty catch. The size check runs before each
					// add, so collection stops at 40 URLs: once the set holds 40, the next item
					// breaks the loop.
					private void parseJsonResponse(JSONObject resObject)
							throws JSONException {

						JSONArray jsonArray = resObject.getJSONArray("data");
						System.out.println("input is here " + resObject);
						JSONObject jsonObject;
						Set<String> srcset = new LinkedHashSet<String>();
						
						for (int i = 0; i < jsonArray.length(); i++) {
							try {
								jsonObject = jsonArray.getJSONObject(i)
										.getJSONObject("attachment")
										.getJSONArray("media").getJSONObject(0);
								
								System.out.println("json objecr is "
										+ jsonObject);

								 String src = jsonObject.getString("src").replace("_s", "_n");

								if (srcset.size() > SDCACHE_IMAGE_LIMIT - 1) {

									break;
								} else {
									srcset.add(src);
								}

							} catch (Exception e) {
							}
						}
						
						// Replaces the shared list's contents rather than the list object, so
						// readers holding the same reference, such as UpdateFaceBook, see the new
						// URLs.
						downloadlist.clear();
						downloadlist.addAll(srcset);
						
						updateAutoEffectListFacebook(context, downloadlist);
					}

				});

		RequestBatch requestBatch = new RequestBatch(request);
		requestBatch.setTimeout(5000);
		Request.executeBatchAndWait(requestBatch);
	}

	/**
	 * Feed counterpart of updateAutoEffectList: items are URLs, the "facebook" cache is not
	 * cleared first, and renders go to facebookPath, so sources are downloaded. Cached URLs keep
	 * their stored effect. Other URLs take the next slot, evict one entry if the cache is full,
	 * and are rendered. Every MediaThumb built for item i carries id i, whichever URL it holds.
	 * downloadlist must hold at least image_count URLs for the |i - j| picks.
	 */
	public static ArrayList<EfffectData> updateAutoEffectListFacebook(
			Context context, ArrayList<String> downloadlist) {

		ArrayList<EfffectData> list = new ArrayList<EfffectData>();
		PhotoDB db = PhotoDB.getInstanse(context);
		LinkedHashMap<String, AutoEffect> sdmap = getDataFromDB(db, "facebook");
		// With N cached entries and N below 40, the first URL takes slot N, the same continuation
		// rule as getAutoEffectList.
		int k_id = sdmap.size() - 1;
		int k_id1 = 0;
		for (int i = 0; i < downloadlist.size(); i++) {

			if (k_id >= (SDCACHE_IMAGE_LIMIT - 1)) {
				k_id = 0;
			} else {
				k_id++;
			}
			if ((!isExitInSdCache(sdmap, downloadlist.get(i)))) {
				// delete operation
				deleteFromSdCacheFacebook(sdmap, db);
				// effect implementation start
				int[] m_efffect = effect_manager.get(k_id);
				int val = m_efffect[0];
				int effect_sub_pos = m_efffect[1];
				String name = auto_effect_name[val];
				int image_count = getEffectImageCount(effect_sub_pos, name);

				EfffectData efffectData = new EfffectData();
				String path_string = "";

				ArrayList<MediaThumb> effect_image_list = new ArrayList<MediaThumb>();
				for (int j = 0; j < image_count; j++) {
					MediaThumb mThumb = new MediaThumb();
					mThumb.setId(i);
					mThumb.setPath(downloadlist.get(Math.abs(i - j)));
					effect_image_list.add(mThumb);
					path_string += downloadlist.get(Math.abs(i - j)) + ";";
				}
				efffectData.setKey_id(k_id1);
				efffectData.setEffect_id(val);
				efffectData.setEffect_name(name);
				efffectData.setEffect_sub_id(effect_sub_pos);
				efffectData.setImage_count(image_count);
				efffectData.setList(effect_image_list);
				efffectData.setModule(effect_module(name));
				efffectData.setEffect_path_string(path_string);
				efffectData.setEffect_description(path_string);
				list.add(efffectData);
				k_id1++;

				// The dispatch matches updateAutoEffectList, but every renderer receives
				// facebookPath. That routes loading through downloadfile and files each DB row
				// under "facebook".
				if (name.equalsIgnoreCase(auto_effect_name[3])) {
					setPaperORNatureEffect(context,
							effect_image_list.get(0).getPath(),
							effect_sub_pos, paper_effect, name, facebookPath, db);

				} else if (name.equalsIgnoreCase(auto_effect_name[2])) {
					setPaperORNatureEffect(context,
							effect_image_list.get(0).getPath(),
							effect_sub_pos, nature_effect, name, facebookPath, db);

				} else if (name.equalsIgnoreCase(auto_effect_name[0])) {
					getColorEffect(effect_image_list.get(0).getPath(),
							effect_sub_pos, name, facebookPath, db);
				}

				else if (name.equalsIgnoreCase(auto_effect_name[1])) {
					setEffectFun(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, fun_effect, name, facebookPath, db);
				}

				else if (name.equalsIgnoreCase(auto_effect_name[4])) {
					setEffect(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, ghost_effect, name, facebookPath, db);

				} else if (name.equalsIgnoreCase(auto_effect_name[5])) {

					setEffect(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, border, name, facebookPath, db);
				} else if (name.equalsIgnoreCase(auto_effect_name[6])) {

					setEffect(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, frame, name, facebookPath, db);
				} else if (name.equalsIgnoreCase(auto_effect_name[7])) {

					setFBCollageEffect(context, path_string, effect_sub_pos,
							collage_effect, name, facebookPath, db);
				} else if (name.equalsIgnoreCase(auto_effect_name[8])) {
					setShapeCollageEffect(context, path_string, effect_sub_pos,
							shape_collage_effect, name, facebookPath, db);
				} else if (name.equalsIgnoreCase(auto_effect_name[9])) {
					setEffect(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, greating1, name, facebookPath, db);
				} else if (name.equalsIgnoreCase(auto_effect_name[10])) {
					setEffect(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, greating2, name, facebookPath, db);

				}

				else if (name.equalsIgnoreCase(auto_effect_name[12])) {
					setEffectClip(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, clip_art2, name, facebookPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[11])) {
					setEffectClip(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, clip_art1, name, facebookPath, db);
				}

				else if (name.equalsIgnoreCase(auto_effect_name[13])) {
					setEffectClip(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, clip_art3, name, facebookPath, db);

				} else if (name.equalsIgnoreCase(auto_effect_name[14])) {
					setEffectClip(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, clip_art4, name, facebookPath, db);

				}

				else if (name.equalsIgnoreCase(auto_effect_name[16])) {
					setEffectClip(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, clip_art6, name, facebookPath, db);

				}

				else if (name.equalsIgnoreCase(auto_effect_name[15])) {
					setEffectClip(context, effect_image_list.get(0).getPath(),
							effect_sub_pos, clip_art5, name, facebookPath, db);

				} else if (name.equalsIgnoreCase(auto_effect_name[17])) {
					setGridCollageEffect(context, path_string, effect_sub_pos,
							collage_effect, name, facebookPath, db);
				}

				else if (name.equalsIgnoreCase(auto_effect_name[18])) {
					setEffectMagixMix(context, path_string, effect_sub_pos,
							mix_collage, name, facebookPath, db);
				} else if (name.equalsIgnoreCase(auto_effect_name[19])) {
					setEffectMagixMix(context, path_string, effect_sub_pos,
							mix_collage, name, facebookPath, db);
				} else if (name.equalsIgnoreCase(auto_effect_name[20])) {
					setEffectMagixMix(context, path_string, effect_sub_pos,
							mix_collage, name, facebookPath, db);
				}

			} else {

				// entry is already there in db. Now copy in the new data
				// structure
				// get the corresponding entry & add that in list
				AutoEffect efAutoEffect = sdmap.get(downloadlist.get(i));
				EfffectData efffectData = new EfffectData();
				ArrayList<MediaThumb> effect_image_list = new ArrayList<MediaThumb>();
				String[] pathlist = pathlist(efAutoEffect.getPrevious_path());
				String path_string = "";
				for (int j = 0; j < pathlist.length; j++) {
					MediaThumb mThumb = new MediaThumb();
					mThumb.setId(i);
					mThumb.setPath(downloadlist.get(Math.abs(i - j)));
					effect_image_list.add(mThumb);
					path_string += downloadlist.get(Math.abs(i - j)) + ";";
				}
				efffectData.setImage_count(pathlist.length);
				efffectData.setList(effect_image_list);
				efffectData.setEffect_name(efAutoEffect.getEffect_name());
				efffectData
						.setEffect_id(getEffectId(efAutoEffect.getEffect_name()));
				efffectData.setEffect_description(efAutoEffect.getNew_path());
				efffectData.setEffect_sub_id(efAutoEffect.getEffect_id());
				efffectData
						.setModule(effect_module(efAutoEffect.getEffect_name()));
				efffectData.setEffect_path_string(path_string);
				list.add(efffectData);
			}
		}
		return list;
	}

	/**
	 * Queries the feed only when the stored preference reports an open session. The query selects
	 * attachments from the user's stream filters, newest first.
	 */
	public static void updateFacebookList(Context context, PhotoDB db) {

		PhotoMagicSharedPreference sharedPreference = new PhotoMagicSharedPreference(
				context);
		if (sharedPreference.getFacebook_Session_Status()) {
			System.out.println("<<<in value");
			downLoadFacebookNewsFeed(
					context,
					"SELECT attachment FROM stream WHERE filter_key IN ("
							+ " SELECT filter_key FROM stream_filter WHERE uid = me()"
							+ ") ORDER BY created_time DESC");
		} else {
			System.out.println("<<<session is null");
		}

	}

	/**
	 * Same as deleteFromSdCache, except that the DB row removed is the "facebook" one.
	 */
	public static void deleteFromSdCacheFacebook(
			LinkedHashMap<String, AutoEffect> sdmap, PhotoDB db) {
		if (sdmap.size() > SDCACHE_IMAGE_LIMIT - 1) {
			String myKey = (String) sdmap.keySet().toArray()[0];
			AutoEffect efAutoEffect = sdmap.get(myKey);
			sdmap.remove(myKey);
			deleteFileFromSDCache(efAutoEffect.getNew_path());
			db.deleteVlaue(efAutoEffect.getNew_path(), "facebook");
		}
	}

	/**
	 * Describes feed items without rendering, caching or touching the DB. The slot is read before
	 * the counter advances, so item i uses slot i mod 40, starting from slot 0. Neighbours use i +
	 * j when i - j is negative and i - j otherwise. For example, item 0 with 3 images takes URLs
	 * 0, 1 and 2, and item 1 with 4 images takes 1, 0, 3 and 4. key_id is the item's position.
	 */
	public static ArrayList<EfffectData> getFacebookNewsFeed(Context context,
			ArrayList<String> downloadlist) {

		ArrayList<EfffectData> list = new ArrayList<EfffectData>();
		int k_id = 0;
		for (int i = 0; i < downloadlist.size(); i++) {

			int[] m_efffect = effect_manager.get(k_id);
			int val = m_efffect[0];
			int effect_sub_pos = m_efffect[1];
			if (k_id >= (SDCACHE_IMAGE_LIMIT - 1)) {
				k_id = 0;
			} else {
				k_id++;
			}

			String name = auto_effect_name[val];
			int image_count = getEffectImageCount(effect_sub_pos, name);

			EfffectData efffectData = new EfffectData();
			String path_string = "";

			ArrayList<MediaThumb> effect_image_list = new ArrayList<MediaThumb>();
			for (int j = 0; j < image_count; j++) {
				MediaThumb mThumb = new MediaThumb();
				mThumb.setId(i);
				if ((i - j) < 0) {
					mThumb.setPath(downloadlist.get(i + j));

					effect_image_list.add(mThumb);
					path_string += downloadlist.get(i + j) + ";";
				} else {
					mThumb.setPath(downloadlist.get(Math.abs(i - j)));
					effect_image_list.add(mThumb);
					path_string += downloadlist.get(Math.abs(i - j)) + ";";
				}

			}
			efffectData.setKey_id(i);
			efffectData.setEffect_id(val);
			efffectData.setEffect_name(name);
			efffectData.setEffect_sub_id(effect_sub_pos);
			efffectData.setImage_count(image_count);
			efffectData.setList(effect_image_list);
			efffectData.setModule(effect_module(name));
			efffectData.setEffect_path_string(path_string);
			efffectData.setEffect_description(path_string);
			list.add(efffectData);

		}

		return list;
	}

	

	/**
	 * Runs updateAutoEffectListFacebook, which downloads and renders, off the main thread. It uses
	 * the first Context passed to execute and the shared downloadlist, and does not keep the
	 * returned list.
	 */
	static 	class UpdateFaceBook extends AsyncTask<Context, Void, Void> {

		@Override
		protected Void doInBackground(Context... context) {
			updateAutoEffectListFacebook(context[0], downloadlist);

			return null;
		}

	}

}
