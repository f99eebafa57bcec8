/*
 * Reads image rows from the device MediaStore into MediaData lists and builds an auto-effect feed
 * from recent gallery images and from photo URLs found in the user's Facebook news feed. For each
 * source it picks an effect, renders it onto a downscaled copy, writes the result into a hidden
 * cache folder and records it in PhotoDB. Rendered results already in PhotoDB are reused, and once
 * the stored map holds IMAGE_LIMIT entries the first entry's file and row are removed before a new
 * image is processed. The cache_path argument decides whether a source is decoded from a local
 * file or downloaded over HTTP, and whether the result is filed under the "gallery" or "facebook"
 * type. All work is synchronous, and the feed request uses executeBatchAndWait, which blocks the
 * calling thread.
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
import android.provider.MediaStore.Images.ImageColumns;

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

/**
 * Declared abstract and holding only static members, so it cannot be instantiated and is used
 * purely through its static methods.
 */
public abstract class GalleryDataManager {

	/**
	 * Absolute path of the external storage root, read once when the class is initialised.
	 */
	public static String INTERNALSDCARDPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Hidden cache folder for effects rendered from local gallery images; every helper compares
	 * its cache_path argument to this value with equalsIgnoreCase to choose between local decoding
	 * and HTTP download, so callers must pass one of these constants exactly.
	 */
	public static final String galleryPath = DbConstant.folderPath
			+ "/.Gallery/";
	/**
	 * Cache folder passed as cache_path for feed images; any value other than galleryPath makes
	 * the helpers download the source and file the DB row under "facebook".
	 */
	public static final String facebookPath = DbConstant.folderPath
			+ "/.FaceBook/";
	/**
	 * Folder where downloadfile keeps a full-size copy of each downloaded image, named by the
	 * URL's hash code.
	 */
	public static final String facebookPatheffect = DbConstant.folderPath
			+ "/.FaceBookEffect/";

	/**
	 * Maximum number of rows the capped queries read and the size at which the DB cache starts
	 * evicting; getFreeSize is called up to twice at class load, and both upper branches yield 60,
	 * so the result is 60 when the free size exceeds 400 and 20 otherwise, in whatever unit
	 * Utility reports.
	 */
	public static int IMAGE_LIMIT = (getFreeSize() > 500 ? 60
			: (getFreeSize() > 400 ? 60 : 20));
	/**
	 * Upper bound used by getRandamList: effects are rendered only while the loaded cache map is
	 * smaller than this and only for the first this-many rows.
	 */
	public static int MIN_IMAGE_LIMIT = 20;
	/**
	 * Effect category names; their index is the effect id stored in MediaData, getEffectId maps a
	 * name back to that index, and the branch chains in the list builders match on these exact
	 * strings, so "Borders & Frames" has no branch and renders nothing.
	 */
	public static String auto_effect_name[] = { "Fun Effects",
			"Paper Effects", "Ghost Effects", "Color Correction",
			"Nature Effects", "Borders & Frames" };

	/**
	 * Read with the same index as auto_effect_name, so both arrays must keep the same length and
	 * order.
	 */
	public static String auto_effect_description[] = {
			"Make the best profile pic with theses amazing Fun Effects.",
			"Use this fabulous Paper Effect to have a look back to your life's Nostalgic Pics in a new way",
			"Don't believe in Ghosts? After seeing this effect, you definitely will!",
			"Cherish your memories forever &amp; keep them protected in these beautiful frames.",
			"Make your Pics colorful with these amazing Color effects.",
			"Look deep into nature and experience its pleasing beauty in your Pics." };

	/**
	 * Columns requested by every query here; getGalleryFolderData reads all seven, the other
	 * readers use only the first four.
	 */
	public static String projectionImage[] = { MediaStore.Images.ImageColumns._ID,
			MediaStore.Images.ImageColumns.DISPLAY_NAME,
			MediaStore.Images.ImageColumns.DATA,
			MediaStore.Images.ImageColumns.DATE_TAKEN,
			MediaStore.Images.ImageColumns.MIME_TYPE,
			MediaStore.Images.ImageColumns.BUCKET_ID,
			MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};

	/**
	 * Overlay resources indexed by getEffectPosition, which returns 0, 1 or 2, so each of these
	 * arrays needs at least three entries.
	 */
	private static int [] fun_effect={R.drawable.effect_ghost_0,R.drawable.effect_ghost_0,R.drawable.effect_ghost_0};
	private static int [] ghost_effect={R.drawable.effect_ghost_0,R.drawable.effect_ghost_0,R.drawable.effect_ghost_0};
    private static int [] paper_effect={R.drawable.effect_paper_0,R.drawable.effect_ghost_0,R.drawable.effect_ghost_0};
    private static int [] nature_effect={R.drawable.effect_nature_0,R.drawable.effect_ghost_0,R.drawable.effect_nature_2};
    private static int [] color_effect={R.drawable.one_contrast,R.drawable.two_invert,R.drawable.three_pixelation};
    /**
     * Shared list of feed image URLs; parseJsonResponse replaces its contents and both updateList
     * callers here pass this same instance.
     */
    private static ArrayList<String> downloadlist = new ArrayList<String>();


	/**
	 * Returns one MediaData per image bucket (folder), including bucket id and name, ordered by
	 * date taken, newest first; an empty list comes back if the query fails or returns nothing.
	 */
	public static List<MediaData> getGalleryFolderData(Context context) {

		List<MediaData> gallerydata = new ArrayList<MediaData>();
		Cursor galCursor = null;
		try {

			// The condition is always true, so every image is a candidate and only the grouping
			// that follows limits the rows.
			String where ="0==0";
			// closes the provider's parenthesis so results are grouped per folder
			where+=")"+" GROUP BY ("+ImageColumns.BUCKET_ID;
			galCursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projectionImage, where, null, ImageColumns.DATE_TAKEN + " DESC");

			if (galCursor != null) {
				// On an empty cursor moveToFirst returns false, but getCount is then zero and the
				// loop body never runs.
				galCursor.moveToFirst();
				for (int i = 0; i < galCursor.getCount(); i++) {
					MediaData galData = new MediaData();
					// key_id is just the row position in this result, not a MediaStore id.
					galData.setKey_id(i);
					galData.setId(galCursor.getString(galCursor
							.getColumnIndex(ImageColumns._ID)));
					galData.setName(galCursor.getString(galCursor
							.getColumnIndex(ImageColumns.DISPLAY_NAME)));
					galData.setPath(galCursor.getString(galCursor
							.getColumnIndex(ImageColumns.DATA)));
					galData.setDate(galCursor.getString(galCursor
							.getColumnIndex(ImageColumns.DATE_TAKEN)));
					galData.setBucket_id((galCursor.getString(galCursor
							.getColumnIndex(ImageColumns.BUCKET_ID))));
					galData.setBucket_name((galCursor.getString(galCursor
							.getColumnIndex(ImageColumns.BUCKET_DISPLAY_NAME))));
					
					gallerydata.add(galData);
					galCursor.moveToNext();
					System.out.println("<<<id="+ galCursor.getString(galCursor
							.getColumnIndex(ImageColumns.BUCKET_ID)));
				}
			}
		} catch (Exception e) {
			// Errors are only logged; the rows read before the failure are still returned.
			e.printStackTrace();
		} finally {
			if (galCursor != null)
				galCursor.close();
		}
		return gallerydata;
	}
	
	/**
	 * Returns every image in the given bucket, newest first, without bucket fields; the id is
	 * passed as a bound argument rather than concatenated into the SQL.
	 */
	public static List<MediaData> onFolderClick(Context context,String bucketid){
		
		List<MediaData> gallerydata = new ArrayList<MediaData>();
		Cursor galCursor = null;
		try{
			galCursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projectionImage, ImageColumns.BUCKET_ID+" = ?", new String[] { bucketid }, ImageColumns.DATE_TAKEN + " DESC");
			// There is no null check here; a null cursor or any read error falls into the empty
			// catch below and the rows gathered so far are returned.
			galCursor.moveToFirst();
			System.out.println("<<cursor count1="+galCursor.getCount());
			for (int i = 0; i < galCursor.getCount(); i++) {
				MediaData galData = new MediaData();
				galData.setKey_id(i);
				galData.setId(galCursor.getString(galCursor
						.getColumnIndex(ImageColumns._ID)));
				galData.setName(galCursor.getString(galCursor
						.getColumnIndex(ImageColumns.DISPLAY_NAME)));
				galData.setPath(galCursor.getString(galCursor
						.getColumnIndex(ImageColumns.DATA)));
				galData.setDate(galCursor.getString(galCursor
						.getColumnIndex(ImageColumns.DATE_TAKEN)));
				gallerydata.add(galData);
				galCursor.moveToNext();
				
			}
			
		}catch(Exception e){
			
		}finally {
			if (galCursor != null)
				galCursor.close();
		}
		
		
		return gallerydata;
	}

	/**
	 * Returns every external image, newest first, with id, name, path and date filled in; no cap
	 * is applied.
	 */
	public static List<MediaData> getGalleryData(Context context) {

		List<MediaData> gallerydata = new ArrayList<MediaData>();
		Cursor galCursor = null;
		try {

			galCursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projectionImage, null, null, ImageColumns.DATE_TAKEN + " DESC");

			if (galCursor != null) {
				galCursor.moveToFirst();
				for (int i = 0; i < galCursor.getCount(); i++) {
					MediaData galData = new MediaData();
					galData.setKey_id(i);
					galData.setId(galCursor.getString(galCursor
							.getColumnIndex(ImageColumns._ID)));
					galData.setName(galCursor.getString(galCursor
							.getColumnIndex(ImageColumns.DISPLAY_NAME)));
					galData.setPath(galCursor.getString(galCursor
							.getColumnIndex(ImageColumns.DATA)));
					galData.setDate(galCursor.getString(galCursor
							.getColumnIndex(ImageColumns.DATE_TAKEN)));
					gallerydata.add(galData);
					galCursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (galCursor != null)
				galCursor.close();
		}
		return gallerydata;
	}

/**
 * Returns the images in the bucket whose display name equals the quoted literal in the selection,
 * ordered by _ID descending so the most recently inserted rows come first.
 */
public static List<MediaData> getAppEditedImages(Context context){
		
		Cursor imagecursor=null;
		List<MediaData> gallerydata = new ArrayList<MediaData>();
								try{
								
								imagecursor = context.getContentResolver().query(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										projectionImage,MediaStore.Images.Media.BUCKET_DISPLAY_NAME+"='PhotoMagix'", null,
										MediaStore.Images.ImageColumns._ID+ " DESC");

								if(imagecursor!=null)
								{
									imagecursor.moveToFirst();
									int count = imagecursor.getCount();
									
									for (int i = 0; i < count; i++) {
									
										MediaData galData = new MediaData();
										galData.setKey_id(i);
										galData.setId(imagecursor.getString(imagecursor
												.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
										galData.setName(imagecursor.getString(imagecursor
												.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)));
										galData.setPath(imagecursor.getString(imagecursor
												.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
										galData.setDate(imagecursor.getString(imagecursor
												.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)));
										gallerydata.add(galData);
										imagecursor.moveToNext();
									}	
								}
								}catch(Exception e)
								{
									e.printStackTrace();
								}finally{
									if(imagecursor!=null)
									{
										imagecursor.close();
									}
								}
				
		return gallerydata;
	}
	
	/**
	 * Same as getGalleryData but reads at most IMAGE_LIMIT rows, e.g. 60 of 500 images.
	 */
	public static List<MediaData> getRecentGalleryData(Context context){

		   List<MediaData> gallerydata = new ArrayList<MediaData>();
		   Cursor galCursor = null;
		   try {
		    
		    galCursor = context.getContentResolver().query(
		      MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		      projectionImage, null, null, ImageColumns.DATE_TAKEN + " DESC");

		    
		    if(galCursor!=null)
		   {
		    int count;
		    // Counting is capped here instead of in the query, so the provider still returns the
		    // full result and the loop simply stops early.
		    if(galCursor.getCount() > IMAGE_LIMIT ){
		     count =  IMAGE_LIMIT;
		    }else {
		     count =  galCursor.getCount();
		    }
		           
		    
		    galCursor.moveToFirst();
		    for (int i = 0; i < count; i++) {

		     MediaData galData = new MediaData();
		     galData.setKey_id(i);
		     galData.setId(galCursor.getString(galCursor
		       .getColumnIndex(ImageColumns._ID)));
		     galData.setName(galCursor.getString(galCursor
		       .getColumnIndex(ImageColumns.DISPLAY_NAME)));
		     galData.setPath(galCursor.getString(galCursor
		       .getColumnIndex(ImageColumns.DATA)));
		     galData.setDate(galCursor.getString(galCursor
		       .getColumnIndex(ImageColumns.DATE_TAKEN)));
		     gallerydata.add(galData);

		     galCursor.moveToNext();
		    }    
		   
		    }

		   } catch (Exception e) {
		    e.printStackTrace();
		   } finally {
			   
		    if (galCursor != null)
		     galCursor.close();
		   }
		   return gallerydata;

		  }

	
	
	/**
	 * Builds the gallery auto-effect list from the newest IMAGE_LIMIT images. Each image already
	 * recorded in PhotoDB under "gallery" is reported with its stored effect; each new image gets
	 * a chosen effect and, while few results are cached, is rendered and saved. Cached rows are
	 * never re-rendered here.
	 */
	public static List<MediaData> getRandamList(Context context,PhotoDB db) {

		List<MediaData> gallerydata = new ArrayList<MediaData>();
		Cursor galCursor = null;
		try {
			
			galCursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projectionImage, null, null, ImageColumns.DATE_TAKEN + " DESC");
	
			// Carries the previous pick into Utility.getNumber so each choice can depend on the
			// one before it.
			int pre=0;
			
			if(galCursor!=null)
			{
			int count;
			if(galCursor.getCount() > IMAGE_LIMIT ){
				count =  IMAGE_LIMIT;
			}else {
				count =  galCursor.getCount();
			}
					
			galCursor.moveToFirst();
			// Snapshot of the "gallery" cache rows; it is not updated when new renders are saved,
			// so its size only reflects rows loaded now minus evictions made in this loop.
			LinkedHashMap<String,AutoEffect> sdmap=getDataFromDB(db,"gallery");
			for (int i = 0; i < count; i++) {
			
				MediaData galData = new MediaData();
				// An image counts as cached when its MediaStore DATA path is a key of the stored
				// map.
				if(!sdmap.containsKey(galCursor
						.getString(galCursor
						.getColumnIndex(ImageColumns.DATA)))){
					// Once the map holds IMAGE_LIMIT or more entries, the first entry in iteration
					// order is dropped from the map, its rendered file deleted and its DB row
					// removed, before a new image is processed.
					if(sdmap.size()>IMAGE_LIMIT-1)
					{
						// LinkedHashMap iteration follows insertion order, so index 0 is the entry
						// the DB returned first.
						String myKey =(String) sdmap.keySet().toArray()[0];
						AutoEffect efAutoEffect=sdmap.get(myKey);
						sdmap.remove(myKey);
						deleteFileFromSDCache(efAutoEffect.getNew_path());
						db.deleteVlaue(efAutoEffect.getNew_path(), "gallery");
					}
				
				
				galData.setKey_id(i);
				galData.setId(galCursor.getString(galCursor
						.getColumnIndex(ImageColumns._ID)));
				galData.setName(galCursor.getString(galCursor
						.getColumnIndex(ImageColumns.DISPLAY_NAME)));
				galData.setPath(galCursor.getString(galCursor
						.getColumnIndex(ImageColumns.DATA)));
				galData.setDate(galCursor.getString(galCursor
						.getColumnIndex(ImageColumns.DATE_TAKEN)));
				// The result indexes both name and description arrays, so it must stay within
				// their length.
				pre=Utility.getNumber(4,pre);
				galData.setEffect_id(pre);
				final String name=auto_effect_name[pre];
				galData.setEffect_name(name);
				galData.setEffect_description(auto_effect_description[pre]);
				// Sub-effect chosen by row position, e.g. row 0 gives 0, row 3 gives 1, row 5
				// gives 2.
				int effect_sub_pos=getEffectPosition(i);
				galData.setEffect_sub_id(effect_sub_pos);
				
				
				// Rendering runs only while the snapshot holds fewer than MIN_IMAGE_LIMIT entries
				// and only for the first MIN_IMAGE_LIMIT rows; otherwise the MediaData still
				// carries the chosen effect but no file is produced.
				if(sdmap!=null && sdmap.size() < MIN_IMAGE_LIMIT  && i < MIN_IMAGE_LIMIT ){
					// Paper and nature blend a resource over the image, colour correction filters
					// it, and fun and ghost overlay a resource on top; each helper saves its own
					// result and DB row.
					if(name.equalsIgnoreCase("Paper Effects"))
					{
						setPaperORNatureEffect(context,galCursor.getString(galCursor
								.getColumnIndex(ImageColumns.DATA)),effect_sub_pos,
								paper_effect,name,galleryPath,db);
					}else if(name.equalsIgnoreCase("Nature Effects"))
					{
						setPaperORNatureEffect(context,galCursor.getString(galCursor
								.getColumnIndex(ImageColumns.DATA)),effect_sub_pos,
								nature_effect,name,galleryPath,db);
					}else if(name.equalsIgnoreCase("Color Correction"))
					{
						getColorEffect(galCursor.getString(galCursor
								.getColumnIndex(ImageColumns.DATA)),effect_sub_pos,
								name,galleryPath,db);
					}
					else if(name.equalsIgnoreCase("Fun Effects"))
					{
						setEffect(context,galCursor.getString(galCursor
								.getColumnIndex(ImageColumns.DATA)),effect_sub_pos,
								fun_effect,name,galleryPath,db);
					}
					else if(name.equalsIgnoreCase("Ghost Effects"))
					{
						setEffect(context,galCursor.getString(galCursor
								.getColumnIndex(ImageColumns.DATA)),effect_sub_pos,
								ghost_effect,name,galleryPath,db);
					}
				}
				}else{
					// Cached entries take path, effect name and sub-effect from the stored
					// AutoEffect, and the effect id is recovered from the name.
					AutoEffect effect=sdmap.get(galCursor
							.getString(galCursor
									.getColumnIndex(ImageColumns.DATA)));
					galData.setPath(effect.getPrevious_path());
					galData.setEffect_name(effect.getEffect_name());
					galData.setEffect_id(getEffectId(effect.getEffect_name()));
					// In this branch the description field holds the rendered file's path instead
					// of description text.
					galData.setEffect_description(effect.getNew_path());
					galData.setEffect_sub_id(effect.getEffect_id());
					
				}
				
				// Every row up to the cap is added whether or not rendering ran or succeeded.
				gallerydata.add(galData);
				galCursor.moveToNext();
				
				
				
			}
			    
			
			}

			} catch (Exception e) {
			e.printStackTrace();
			} finally {
				 
			 if (galCursor != null)
			  galCursor.close();
			}
		
		
		
		return gallerydata;

	}
	
	
	
	/**
	 * Same flow as getRandamList except that every uncached image among the newest IMAGE_LIMIT is
	 * rendered, with no MIN_IMAGE_LIMIT gate, and cached rows keep no description.
	 */
	public static List<MediaData> updateRandomList(Context context,PhotoDB db){
		
			List<MediaData> gallerydata = new ArrayList<MediaData>();
			Cursor galCursor = null;
			try {
			
			galCursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projectionImage, null, null, ImageColumns.DATE_TAKEN + " DESC");
	
			int pre=0;
			if(galCursor!=null)
			{
			int count;
			if(galCursor.getCount() > IMAGE_LIMIT ){
				count =  IMAGE_LIMIT;
			}else {
				count =  galCursor.getCount();
			}
					
			galCursor.moveToFirst();
			LinkedHashMap<String,AutoEffect> sdmap=getDataFromDB(db,"gallery");
			for (int i = 0; i < count; i++) {
			
				MediaData galData = new MediaData();
				if(!sdmap.containsKey(galCursor
						.getString(galCursor
						.getColumnIndex(ImageColumns.DATA)))){
				if(sdmap.size()>IMAGE_LIMIT-1)
				{
					String myKey =(String) sdmap.keySet().toArray()[0];
					AutoEffect efAutoEffect=sdmap.get(myKey);
					sdmap.remove(myKey);
					deleteFileFromSDCache(efAutoEffect.getNew_path());
					db.deleteVlaue(efAutoEffect.getNew_path(), "gallery");
				}
				galData.setKey_id(i);
				galData.setId(galCursor.getString(galCursor
						.getColumnIndex(ImageColumns._ID)));
				galData.setName(galCursor.getString(galCursor
						.getColumnIndex(ImageColumns.DISPLAY_NAME)));
				galData.setPath(galCursor.getString(galCursor
						.getColumnIndex(ImageColumns.DATA)));
				galData.setDate(galCursor.getString(galCursor
						.getColumnIndex(ImageColumns.DATE_TAKEN)));
				pre=Utility.getNumber(4,pre);
				galData.setEffect_id(pre);
				final String name=auto_effect_name[pre];
				galData.setEffect_name(name);
				galData.setEffect_description(auto_effect_description[pre]);
				
				int effect_sub_pos=getEffectPosition(i);
				galData.setEffect_sub_id(effect_sub_pos);
				
				
				// With no gate, a call over 60 uncached images renders up to 60 effects
				// synchronously.
				if(name.equalsIgnoreCase("Paper Effects"))
					{
						setPaperORNatureEffect(context,galCursor.getString(galCursor
								.getColumnIndex(ImageColumns.DATA)),effect_sub_pos,
								paper_effect,name,galleryPath,db);
					}else if(name.equalsIgnoreCase("Nature Effects"))
					{
						setPaperORNatureEffect(context,galCursor.getString(galCursor
								.getColumnIndex(ImageColumns.DATA)),effect_sub_pos,
								nature_effect,name,galleryPath,db);
					}else if(name.equalsIgnoreCase("Color Correction"))
					{
						getColorEffect(galCursor.getString(galCursor
								.getColumnIndex(ImageColumns.DATA)),effect_sub_pos,
								name,galleryPath,db);
					}
					else if(name.equalsIgnoreCase("Fun Effects"))
					{
						setEffect(context,galCursor.getString(galCursor
								.getColumnIndex(ImageColumns.DATA)),effect_sub_pos,
								fun_effect,name,galleryPath,db);
					}
					else if(name.equalsIgnoreCase("Ghost Effects"))
					{
						setEffect(context,galCursor.getString(galCursor
								.getColumnIndex(ImageColumns.DATA)),effect_sub_pos,
								ghost_effect,name,galleryPath,db);
					}
			}else
			{
				AutoEffect effect=sdmap.get(galCursor
						.getString(galCursor
								.getColumnIndex(ImageColumns.DATA)));
				// The cached branch fills path, name, id and sub-effect from the stored row but
				// leaves effect_description unset.
				galData.setPath(effect.getPrevious_path());
				galData.setEffect_name(effect.getEffect_name());
				galData.setEffect_id(getEffectId(effect.getEffect_name()));
				galData.setEffect_sub_id(effect.getEffect_id());
				
				
			}
			
				gallerydata.add(galData);
				galCursor.moveToNext();
			}
			
			    
			}	
			
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				 
				if (galCursor != null)
					galCursor.close();
			}
			
		return gallerydata;
		
	}
	
	
	
	
	/**
	 * Removes a rendered cache file if it exists; a failed delete is ignored and the DB row is
	 * removed separately by the caller.
	 */
	private static void deleteFileFromSDCache(String path){
		File f=new File(path);
		if(f!=null){
			if(f.exists()){
			f.delete();
			}
		}
	}
	
	
	/**
	 * Returns the stored auto-effect rows of one type ("gallery" or "facebook") as
	 * PhotoDB.getAutoEffectData builds them.
	 */
	public static LinkedHashMap<String,AutoEffect> getDataFromDB(PhotoDB db,String type){
		
		LinkedHashMap<String,AutoEffect> map=db.getAutoEffectData(type);
		return map;
	}
	
	/**
	 * Case-insensitive linear search over auto_effect_name; an unknown name returns 0, the index
	 * of "Fun Effects".
	 */
	public static int getEffectId(String effect_name){
		
		int val=0;
		for(int i=0;i<auto_effect_name.length;i++)
		{
			if(effect_name.equalsIgnoreCase(auto_effect_name[i]))
			{
				val=i;
				break;
			}
		}
		return val;
	}
	
	
	/**
	 * Decodes or downloads the source through getBitmap, blends the effect resource at pos onto it
	 * via Utility.blendimage and saves the result with its DB row. A null source bitmap skips the
	 * work.
	 */
	public static void setPaperORNatureEffect(Context context,String path,int pos,int []effect ,String effect_name,String cache_path,PhotoDB db)
	{
		try{
			Bitmap bitmap=getBitmap(path,cache_path);
			
			if(bitmap!=null){
			// pos comes from getEffectPosition, so it is 0, 1 or 2 and must be a valid index into
			// the passed array.
			Bitmap reBitmap=BitmapFactory.decodeResource(context.getResources(), effect[pos]);
			bitmap=Utility.blendimage(effect_name,bitmap, reBitmap);
			saveImageInSDCache(bitmap,path,pos,effect_name,cache_path,db);
			}
		}catch(Throwable ex)
		{
			// Any Throwable, OutOfMemoryError included, is caught and dropped, so a failed image
			// produces no file or row and the caller's loop continues.
			if(ex instanceof OutOfMemoryError)
			{
			}
		}
	}
	
	
/**
 * Loads the source (local file through Utility.getBitmap for the gallery path, HTTP download
 * otherwise), stretches the overlay resource to its size, draws the overlay on top and saves the
 * result.
 */
public static void setEffect(Context context,String path,int position,int []effect,String effect_name,String cache_path,PhotoDB db)
{
	try{
		Bitmap bitmap ;
		// The path string is treated as a file path when cache_path is galleryPath and as a URL
		// otherwise.
		if(cache_path.equalsIgnoreCase(galleryPath)){
		 bitmap=Utility.getBitmap(path);
		}else
		{
		 bitmap=downloadfile(path);	
		}
		Bitmap bitmap2=BitmapFactory.decodeResource(context.getResources(),effect[position]);
		// The resource is the first argument, so it is drawn over the photo rather than under it.
		Bitmap combo=combineImages(bitmap2,bitmap);
		saveImageInSDCache(combo,path,position,effect_name,cache_path,db);
		
	}catch(Throwable ex)
	{
		if(ex instanceof OutOfMemoryError)
		{
		}
	}
}
	
/**
 * Loads the source like setEffect and applies Utility.colorCorrection, passing pos as the
 * correction variant instead of indexing color_effect; a null bitmap skips saving.
 */
public static void getColorEffect(String path,int pos,String effect_name,String cache_path,PhotoDB db)
{
	try
	{
		Bitmap bitmap;
		if(cache_path.equalsIgnoreCase(galleryPath))
			{
			 bitmap=Utility.getBitmap(path);
		}else
		{
		 bitmap=downloadfile(path);
		}
		
			if(bitmap!=null)
		{
			bitmap=Utility.colorCorrection(bitmap, pos);
			saveImageInSDCache(bitmap,path,pos,effect_name,cache_path,db);
		}
	}catch(Throwable ex)
	{
		if(ex instanceof OutOfMemoryError)
		{
		}
	}
}
	
	
	
	/**
	 * Writes the bitmap into cache_path under a time-based name and records new path, source path,
	 * sub-effect id and name in PhotoDB. Returns true only when both the file write and the DB
	 * insert finish without an exception.
	 */
	public static boolean saveImageInSDCache(Bitmap bitmap,String previous_path,int effect_id,String effect_name,String cache_path,PhotoDB db) {

		// Names come from the current time in milliseconds, e.g. "1700000000000.jpg".
		String tmpImg = String.valueOf(System.currentTimeMillis()) + ".jpg";
		
		boolean errorFlag = false; 
		String new_path=cache_path+tmpImg;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The whole image is encoded in memory first; PNG is lossless, so the quality value of 100
		// has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		try {
			OutputStream os = new FileOutputStream(new_path);
			if (os != null) {
				os.write(baos.toByteArray());
				os.flush();
				os.close();
			}
			// The DB type is chosen by the same galleryPath comparison the loaders use, so rows
			// land under "gallery" or "facebook".
			if(cache_path.equalsIgnoreCase(galleryPath)){
				db.insertAutoEffectValue(new_path,
					previous_path,
					effect_id,
					effect_name,"gallery");
			}else{
				db.insertAutoEffectValue(new_path,
						previous_path,
						effect_id,
						effect_name,"facebook");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			errorFlag = true;
		}
		
		// errorFlag is inverted here so the returned value means success: an exception leaves
		// false, a clean run leaves true.
		if(errorFlag){
			errorFlag = false;
		}else{
			errorFlag = true;
		}
		
		

		return errorFlag;
	}

	
	
	
	
	/**
	 * Returns a downscaled bitmap, decoding the local file at url for the gallery cache and
	 * downloading it otherwise; any Throwable is logged and null is returned.
	 */
	public static Bitmap getBitmap(String url,String cache_path) {

		Bitmap bitmap = null;
		try {

			if(cache_path.equalsIgnoreCase(galleryPath)){
			File f=new File(url);
			bitmap = decodeFile(f);
		}else{
		bitmap=downloadfile(url);
		System.out.println("<<<bitmap="+bitmap);
		}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
			return bitmap;

	}

	
	/**
	 * Decodes the image downsampled, applies its EXIF rotation and scales it
	 * to half the display width.
	 */
	private static Bitmap decodeFile(File f) {
	
		Bitmap b = null;
		try {

			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the dimensions, so no pixel memory is allocated for the
			// full image.
			o.inJustDecodeBounds = true;

			FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();

			int IMAGE_MAX_SIZE = 70;

			// Doubles the sample factor while both halved sides stay at least 70, e.g. 4000x3000
			// halves to 125x93 with scale 32 before 62 falls below 70.
			int scale = 1;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			while (true) {
				if (width_tmp / 2 >= IMAGE_MAX_SIZE
						&& height_tmp / 2 >= IMAGE_MAX_SIZE) {
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				} else {
					break;
				}
			}
			// The factor is then halved, so the 4000x3000 example decodes at inSampleSize 16,
			// roughly 250x187, a little larger than the loop's target.
			if (scale >= 2)
				scale = scale / 2;

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			// The stream is reopened because the bounds pass has already consumed the first one.
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeStream(fis, null, o2);
			fis.close();

			ExifInterface exif = new ExifInterface(f.getPath());
			String orientString = exif
					.getAttribute(ExifInterface.TAG_ORIENTATION);
			// Only the three pure rotations are handled; a missing tag counts as normal, and other
			// values such as mirrored orientations leave the angle at 0.
			int orientation = orientString != null ? Integer
					.parseInt(orientString)
					: ExifInterface.ORIENTATION_NORMAL;
			int rotationAngle = 0;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
				rotationAngle = 90;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
				rotationAngle = 180;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
				rotationAngle = 270;
			Matrix matrix = new Matrix();
			// Rotation is about the bitmap centre; createBitmap then recomputes the bounds, so a
			// 90 degree turn swaps width and height.
			matrix.setRotate(rotationAngle, (float) b.getWidth() / 2,
					(float) b.getHeight() / 2);

			// o2.outWidth and o2.outHeight are the decoded size, matching b's dimensions at this
			// point.
			b = Bitmap.createBitmap(b, 0, 0, o2.outWidth, o2.outHeight,
					matrix, true);
			// The target keeps the aspect ratio at half the display width, then ScalingUtilities
			// fits the bitmap into that box.
			int destheight=getHeight(b.getWidth(),b.getHeight());
			b = ScalingUtilities.createScaledBitmap(b,
					MainMenu.display_width/2,destheight,
					ScalingUtilities.ScalingLogic.FIT);
			return b;

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after an IOException or a FileNotFoundException, which is swallowed without
		// logging.
		return null;
	}
	
	/**
	 * Height that keeps the aspect ratio at half the display width; multiplying before dividing
	 * keeps integer precision, e.g. display width 720 and a 250x187 bitmap give 360*187/250 = 269.
	 * A zero width would throw ArithmeticException.
	 */
	private static int getHeight(int width,int height)
	{
		return ((MainMenu.display_width/2) * height)/width;
	}

	
	
	/**
	 * Returns a new ARGB_8888 bitmap the size of s with s drawn first and c, stretched to the same
	 * size, drawn over it at the origin.
	 */
	public static Bitmap combineImages(Bitmap c, Bitmap s) { 
	    Bitmap cs = Bitmap.createBitmap(s.getWidth(), s.getHeight(), Bitmap.Config.ARGB_8888); 
	    Canvas comboImage = new Canvas(cs); 
	   Bitmap bitmap= Bitmap.createScaledBitmap(c, s.getWidth(), s.getHeight(),
	    		  true);
	    comboImage.drawBitmap(s,new Matrix(), null); 
	    comboImage.drawBitmap(bitmap, new Matrix(), null); 
	    return cs; 
	} 
	
	
/**
 * Downloads an image over HTTP, keeps a full-size copy via saveInSdCache and returns it scaled to
 * half the display width. Returns null on an I/O failure or when the server reports no positive
 * content length.
 */
private static Bitmap downloadfile(String fileurl){

		System.out.println("<<in download file");
		URL myfileurl = null;
		Bitmap bitmap=null;
		try {
			myfileurl =new URL(fileurl);
			System.out.println("<<<in myfileurl"+myfileurl);
		} catch (MalformedURLException e) 
		{
			e.printStackTrace();
			System.out.println("<<<in file");
		}
		try 
		{
			HttpURLConnection conn =(HttpURLConnection)myfileurl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			int length = conn.getContentLength();
			System.out.println("<<<length="+length);
			// getContentLength is -1 when the server sends no length, so such responses are
			// skipped and null is returned.
			if(length>0){
			InputStream is = conn.getInputStream();
			 bitmap = BitmapFactory.decodeStream(is);
			System.out.println("<<<bitmap="+bitmap);
			// The copy is written before scaling, so the cached file keeps the downloaded
			// resolution.
			saveInSdCache(bitmap,fileurl);
			int destheight=getHeight(bitmap.getWidth(),bitmap.getHeight());
			bitmap = ScalingUtilities.createScaledBitmap(bitmap,
					MainMenu.display_width/2,destheight,
					ScalingUtilities.ScalingLogic.FIT);
			System.out.println("<<<bitmap="+bitmap);
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			System.out.println("<<<in file 2");
		}
		return bitmap;
	}
	
/**
 * Stores a PNG copy of a downloaded bitmap in facebookPatheffect; write failures are only printed.
 */
private static void saveInSdCache(Bitmap bitmap,String path) {

		// The file name is the URL's String.hashCode with no extension, so the same URL always
		// overwrites the same file and the name can start with a minus sign.
		String newpath=facebookPatheffect+path.hashCode();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

		try {
			System.out.println("<<<new path="+newpath);
			OutputStream os = new FileOutputStream(newpath);
			if (os != null) {
				os.write(baos.toByteArray());
				os.flush();
				os.close();
			}
			
		} catch (Exception e) {
			System.out.println(">>>>>in svae in sd error"+e);
			
		}

	}

/**
 * Starts the feed refresh only when the stored preference says a Facebook session is active; the
 * FQL text is sent unchanged as the query.
 */
public static void updateFacebookList(Context context,PhotoDB db){
	
	PhotoMagicSharedPreference sharedPreference=new PhotoMagicSharedPreference(context);
	if(sharedPreference.getFacebook_Session_Status()){
		System.out.println("<<<in value");
		downLoadFacebookNewsFeed(context,"SELECT attachment FROM stream WHERE filter_key IN ( SELECT filter_key FROM stream_filter WHERE uid = me()) ORDER BY created_time DESC");
	}else{
		System.out.println("<<<session is null");
	}
}

	
/**
 * Renders effects for the given feed URLs, skipping URLs already stored under "facebook" and
 * evicting the first stored entry whenever the map has reached IMAGE_LIMIT, the same policy as the
 * gallery builders.
 */
public static void updateList(Context context,ArrayList<String> downloadlist){
	
	// Opens PhotoDB itself instead of taking it as a parameter, so the background task only needs
	// a Context.
	PhotoDB db = PhotoDB.getInstanse(context);
	LinkedHashMap<String,AutoEffect> sdmap=getDataFromDB(db,"facebook");
	System.out.println("<<<size of download list"+downloadlist.size());
	int pre=0;
	for(int i=0;i<downloadlist.size();i++){
		
		// URLs already present as keys of the stored map are left alone, so a repeated refresh
		// only renders new photos.
		if(sdmap!=null && sdmap.containsKey(downloadlist.get(i))){
			
		}
		else{
			// The eviction happens once per new URL, so with 60 stored entries and 5 new URLs the
			// 5 first-inserted entries are removed.
			if(sdmap.size()>IMAGE_LIMIT-1)
			{
				System.out.println("<<<in this block");
				String myKey =(String) sdmap.keySet().toArray()[0];
				AutoEffect efAutoEffect=sdmap.get(myKey);
				sdmap.remove(myKey);
				deleteFileFromSDCache(efAutoEffect.getNew_path());
				db.deleteVlaue(efAutoEffect.getNew_path(), "facebook");
			}
			System.out.println("<<<in effect set");
			pre=Utility.getNumber(4,pre);
			final String name=auto_effect_name[pre];
			System.out.println("<<<effect_name="+name);
			System.out.println("<<<path="+downloadlist.get(i));
		
		// The sub-effect depends on the URL's position in the list, using the same 0, 1, 2 pattern
		// as the gallery rows.
		int effect_sub_pos=getEffectPosition(i);
			
		
	        if(name.equalsIgnoreCase("Paper Effects"))
			{
				setPaperORNatureEffect(context,downloadlist.get(i),effect_sub_pos,
						paper_effect,name,facebookPath,db);
			}else if(name.equalsIgnoreCase("Nature Effects"))
			{
				setPaperORNatureEffect(context,downloadlist.get(i),effect_sub_pos,
						nature_effect,name,facebookPath,db);
			}else if(name.equalsIgnoreCase("Color Correction"))
			{
				getColorEffect(downloadlist.get(i),effect_sub_pos,
						name,facebookPath,db);
			}else if(name.equalsIgnoreCase("Fun Effects"))
			{
				setEffect(context,downloadlist.get(i),effect_sub_pos,
						fun_effect,name,facebookPath,db);
			}
			else if(name.equalsIgnoreCase("Ghost Effects"))
			{
				setEffect(context,downloadlist.get(i),effect_sub_pos,
						ghost_effect,name,facebookPath,db);
			}
		}
	}
}
	
	/**
	 * Sends the query as a GET to the /fql Graph endpoint and, inside the callback, parses the
	 * response, refills downloadlist and calls updateList, so all rendering runs inside the
	 * callback on the waiting thread.
	 */
	private static void downLoadFacebookNewsFeed(final Context context, final String query) {

		Bundle params = new Bundle();
		params.putString("q", query);
		 // When no session is active it tries the one cached on the device; either may still be
		 // unusable, and the response then carries no GraphObject.
		 Session session = Session.getActiveSession();
			if (session == null) 
			{
				session = Session.openActiveSessionFromCache(context);
			}
			System.out.println("session==/"+session);
			// The query travels in the "q" parameter of a single-request batch.
			RequestBatch requestBatch = new RequestBatch(new Request(session,"/fql",
					params,HttpMethod.GET,new Request.Callback() {
						@Override
						public void onCompleted(Response response) {
							try{
							System.out.println("<<response="+ response.toString());
							GraphObject graphObject = response.getGraphObject();
							if (graphObject != null) 
							{
								JSONObject jsonObject = graphObject.getInnerJSONObject();
								
								try {
									parseJsonResponse(jsonObject);
								} catch (JSONException e) {
									System.out.println("<<<in parse errer");
									e.printStackTrace();
								}
							} 
							else 
							{
								System.out.println("<<<no response");
							}
						}catch(Exception e){
							System.out.println("<<<no response");
						}
					}

						// Collects one image URL per feed item from
						// data[i].attachment.media[0].src; items missing any part of that path
						// throw inside the inner try and are skipped.
						private void parseJsonResponse(JSONObject resObject) throws JSONException {
							
							JSONArray jsonArray = resObject.getJSONArray("data");
							System.out.println("input is here "+resObject);
							Set<String> myset=new LinkedHashSet<String>();
							
							String src;
							
								for(int i=0;i<jsonArray.length();i++)
								{
									try
									{
										JSONObject jsonObject=jsonArray.getJSONObject(i).getJSONObject("attachment").getJSONArray("media").getJSONObject(0);
										System.out.println("json objecr is "+jsonObject);
										src=jsonObject.getString("src");
										// Every occurrence of "_s" in the URL is replaced with
										// "_n" before it is stored.
										src=src.replace("_s","_n");
										// The LinkedHashSet drops repeated URLs while keeping feed
										// order.
										myset.add(src);
									
								}catch(Exception e){
								}
								
								
							}
								
							// The shared list is replaced wholesale, so URLs from an earlier
							// refresh are dropped before updateList runs.
							downloadlist.clear();
							downloadlist.addAll(myset);
							updateList(context,downloadlist);
						}
					}));
				// Limits the batch to 5000 ms.
				requestBatch.setTimeout(5000);
				// Blocks until the callback has finished, including all downloads and rendering
				// done by updateList.
				Request.executeBatchAndWait(requestBatch);
			}


		/**
		 * Runs updateList on a background thread with the first Context argument and whatever URLs
		 * the last feed parse left in downloadlist; an empty list does nothing.
		 */
		static class UpdateFaceBook extends AsyncTask<Context, Void, Void>
		{
			@Override
			protected Void doInBackground(Context... context) 
			{
				updateList(context[0],downloadlist);
				return null;
			}
		}

 
	/**
	 * Sums the available external storage reported by Utility with the current size of the gallery
	 * cache folder, treating cached renders as space that can be reclaimed; a missing folder
	 * counts as 0.
	 */
	public static long getFreeSize(){
		
		long ext_size = Utility.getAvailableExternalMemorySize(); 
		long fld_size = 0;
		File f = new File(galleryPath);
		if(f.exists()) fld_size = Utility.getDirectorySize(f);
		
		long total_size = ext_size+fld_size;
		return total_size;
	}
	
	/**
	 * Even positions give 0, odd multiples of 3 give 1 and all other odd positions give 2, e.g. 0
	 * gives 0, 1 gives 2, 3 gives 1, 4 gives 0, 9 gives 1.
	 */
	private static int getEffectPosition(int child)
	{
		return child%2==0?0:(child%3==0?1:2);
	}
	
}// end of class
