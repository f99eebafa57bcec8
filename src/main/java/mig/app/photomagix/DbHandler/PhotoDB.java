/*
 * Keeps one shared handle to a prebuilt SQLite database in the hidden external folder, which links
 * an edited image path to its source path, effect id and effect name. The constructor checks
 * whether that file opens, copies it from the app assets if it does not, then opens it read-write
 * into db. Every data method then uses db. Each method picks its table from a type string:
 * "gallery" in any letter case selects auto_effect, and anything else selects
 * auto_effect_facebook. Read methods catch failures and return whatever they had collected so far.
 */
package mig.app.photomagix.DbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mig.app.photomagix.collage.gallery.EffectManager;

public class PhotoDB extends SQLiteOpenHelper {

	private SQLiteDatabase db;
	private Context context;
	private String DB_PATH;
	private static final String DB_NAME = "PhotoMagix";

	private static PhotoDB mInstance = null;

	/**
	 * Version 2 is passed to SQLiteOpenHelper, but onCreate and onUpgrade do nothing, so the
	 * schema comes only from the copied asset. An IOException from the copy is printed and skips
	 * openDB, leaving db null.
	 */
	public PhotoDB(Context context) {
		super(context, DB_NAME, null, 2);
		this.context = context;
		DB_PATH = DbConstant.folderPath + "/";
		try {
			createDB();
			openDB();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Builds the instance on the first call and ignores ctx after that. It keeps the application
	 * context, so no activity is held.
	 */
	public static PhotoDB getInstanse(Context ctx) {

		if (mInstance == null) {
			mInstance = new PhotoDB(ctx.getApplicationContext());
		}
		return mInstance;
	}

	/**
	 * Used To check whether DB is existing or not!
	 */

	private boolean DBExists() {
		SQLiteDatabase checkDB = null;

		try {
			// The database counts as present only if it opens read-write; any SQLiteException,
			// including one for a missing file, counts as absent. A probe handle that does open is
			// closed at once.
			checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
			// database doesn't exist yet.
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}

	public void openDB() throws SQLException {
		db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);
		if (db == null) {
			System.out.println("Database could not be opened.........................");
		}
	}

	/**
	 * Streams the asset named DB_NAME into DB_PATH + DB_NAME in 1024-byte chunks, overwriting any
	 * existing file there.
	 */
	private void copyDB() throws IOException {

		InputStream myInput = context.getAssets().open(DB_NAME);
		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		//Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	private void createDB() throws IOException {
		boolean dbExist = DBExists();
		if (dbExist) {
			System.out.println("There is no need to copy the database as it already exits");
		} else {
			// this will immediately get the data base object.
			this.getReadableDatabase();
			copyDB();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Adds one row, with effect_id stored as an integer. A null insert_type throws
	 * NullPointerException, because the comparison is called on it.
	 */
	public void insertAutoEffectValue(String new_path, String previous_path,int effect_id,String effect_name,String insert_type){

		ContentValues contentValues = new ContentValues();
		contentValues.put("new_path", new_path);
		contentValues.put("previous_path", previous_path);
		contentValues.put("effect_id", effect_id);
		contentValues.put("effect_name", effect_name);
		if(insert_type.equalsIgnoreCase("gallery")){
			db.insert(DbConstant.AUTO_EFFECT_TABLE, null, contentValues);
		}else{
			db.insert(DbConstant.AUTO_EFFECT_TABLE_FACEBOOK, null, contentValues);
		}
	}

	/**
	 * Returns all rows in whatever order SQLite yields them, since there is no ORDER BY. Columns
	 * are read by their position in AUTO_EFFECT_PROJECTION, and index 0 (_id) is skipped. A null
	 * path_save throws inside the try and yields an empty list.
	 */
	public List<AutoEffect> getAutoEffectList(String path_save){

		Cursor cursor = null;
		List<AutoEffect> list = new ArrayList<AutoEffect>();
		try {
			if(path_save.equalsIgnoreCase("gallery")){
				cursor = db.query(DbConstant.AUTO_EFFECT_TABLE, DbConstant.AUTO_EFFECT_PROJECTION, null, null, null, null, null);
			}else{
				cursor = db.query(DbConstant.AUTO_EFFECT_TABLE_FACEBOOK, DbConstant.AUTO_EFFECT_PROJECTION, null, null, null, null, null);
			}
			if(cursor!=null){
				cursor.moveToFirst();
				if(cursor.getCount()>0){
					for(int i=0;i<cursor.getCount();i++){
						AutoEffect autoEffect = new AutoEffect();
						autoEffect.setNew_path(cursor.getString(1));
						autoEffect.setPrevious_path(cursor.getString(2));
						autoEffect.setEffect_id(cursor.getInt(3));
						autoEffect.setEffect_name(cursor.getString(4));
						list.add(autoEffect);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			return list;
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return list;

	}

	/**
	 * Keys each row by the first element EffectManager.pathlist returns for previous_path. A
	 * repeated key replaces the value but keeps its first position: rows A, B, A2, where A2 has
	 * A's key, give entries A2, B.
	 */
	public LinkedHashMap<String,AutoEffect> getAutoEffectData(String path_save){

		Cursor cursor = null;
		LinkedHashMap<String,AutoEffect> map = new LinkedHashMap<String,AutoEffect>();
		try {
			if(path_save.equalsIgnoreCase("gallery")){
				cursor = db.query(DbConstant.AUTO_EFFECT_TABLE, DbConstant.AUTO_EFFECT_PROJECTION, null, null, null, null, null);
			}else{
				cursor = db.query(DbConstant.AUTO_EFFECT_TABLE_FACEBOOK, DbConstant.AUTO_EFFECT_PROJECTION, null, null, null, null, null);
			}
			if(cursor!=null){
				cursor.moveToFirst();
				if(cursor.getCount()>0){
					for(int i=0;i<cursor.getCount();i++){
						AutoEffect autoEffect = new AutoEffect();
						autoEffect.setNew_path(cursor.getString(1));
						autoEffect.setPrevious_path(cursor.getString(2));
						autoEffect.setEffect_id(cursor.getInt(3));
						autoEffect.setEffect_name(cursor.getString(4));
						map.put(EffectManager.pathlist(cursor.getString(2))[0],autoEffect);
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			return map;
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return map;

	}

	/**
	 * Maps previous_path to new_path; when a previous_path repeats, the later row's new_path wins.
	 */
	public LinkedHashMap<String, String> getSDCache(String path_save){

		Cursor cursor = null;
		LinkedHashMap<String, String> cache = new LinkedHashMap<String, String>();
		try {
			if(path_save.equalsIgnoreCase("gallery")){
				cursor = db.query(DbConstant.AUTO_EFFECT_TABLE, DbConstant.AUTO_EFFECT_PROJECTION, null, null, null, null, null);
			}else{
				cursor = db.query(DbConstant.AUTO_EFFECT_TABLE_FACEBOOK, DbConstant.AUTO_EFFECT_PROJECTION, null, null, null, null, null);
			}
			if(cursor!=null){
				cursor.moveToFirst();
				if(cursor.getCount()>0){
					for(int i=0;i<cursor.getCount();i++){
						cache.put(cursor.getString(2),cursor.getString(1));
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			return cache;
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return cache;

	}

	public String getSharePath(String path_save,String previous_path){

		Cursor cursor = null;
		String path = "";
		// String.valueOf turns a null previous_path into the text "null", which is then matched
		// literally.
		String[] args = new String[] { String.valueOf(previous_path) };
		try {
			if(path_save.equalsIgnoreCase("gallery")){
				cursor = db.query(DbConstant.AUTO_EFFECT_TABLE, DbConstant.AUTO_EFFECT_PROJECTION, 
						"previous_path"+"= ?", args, null, null, null);
			}else{
				cursor = db.query(DbConstant.AUTO_EFFECT_TABLE_FACEBOOK, DbConstant.AUTO_EFFECT_PROJECTION, 
						"previous_path"+"= ?", args, null, null, null);
			}
			if(cursor!=null){
				cursor.moveToFirst();
				if(cursor.getCount()>0){
					// The cursor never moves past the first row, so the result is the first
					// match's new_path, or "" when nothing matches or the query throws.
					for(int i=0;i<cursor.getCount();i++){
						path = cursor.getString(1);
					}
				}
			}
		} catch (Exception e) {
			return path;
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return path;

	}

	/**
	 * Removes every row in the chosen table whose new_path equals the argument; if nothing
	 * matches, the table is left unchanged.
	 */
	public void deleteVlaue(String new_path,String insert_type){

		String[] args = new String[] { String.valueOf(new_path) };
		if(insert_type.equalsIgnoreCase("gallery")){
			db.delete(DbConstant.AUTO_EFFECT_TABLE, "new_path"+"= ?", args);
		}else{
			db.delete(DbConstant.AUTO_EFFECT_TABLE_FACEBOOK, "new_path"+"= ?", args);
		}

	}
	
	/**
	 * Empties the facebook table; any SQL error is swallowed, so callers cannot tell whether rows
	 * were removed.
	 */
	public void deleteAllFaceBookData(){
		try 
    	{
			String query = "delete from "+DbConstant.AUTO_EFFECT_TABLE_FACEBOOK+"";
			db.execSQL(query);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same as above, for the gallery table.
	 */
	public void deleteAllGalleryData(){
		try 
    	{
			String query = "delete from "+DbConstant.AUTO_EFFECT_TABLE+"";
			db.execSQL(query);
		} catch (Exception e) {
		}
	}

}
