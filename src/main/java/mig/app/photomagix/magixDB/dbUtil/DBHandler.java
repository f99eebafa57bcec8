/*
 * Provides a single SQLiteOpenHelper for the app's database file, with four tables: categories,
 * subcategories under a parent id, per-subcategory server counts with an extension, and item
 * details holding thumbnail and source blobs. onCreate builds all four tables on first open. When
 * the stored version is lower than DATABASE_VERSION, onUpgrade makes sure the item details table
 * exists and then deletes rows whose id starts with 30. getInstance creates the helper once and
 * returns that same instance after that.
 */
package mig.app.photomagix.magixDB.dbUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHandler extends SQLiteOpenHelper {

	/**
	 * Cached instance that getInstance fills on its first call.
	 */
	private static DBHandler dbHandler = null;
	public static final String _DB = "photo_magix.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on databases already stored at a
	 * lower version.
	 */
	public static final int DATABASE_VERSION = 2;

	/**
	 * The name, factory and version arguments are ignored; the helper always opens _DB with no
	 * cursor factory at DATABASE_VERSION.
	 */
	private DBHandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, _DB, null, DATABASE_VERSION);
	}

	public static final String TABLE_CATEGORIES = "category";
	public static final String CATEGORIES_COLUMN_CATID = "catID";
	public static final String CATEGORIES_COLUMN_CATNAME = "catName";

	public static final String TABLE_SUBCATEGORIES = "subcategory";
	public static final String SUBCATEGORIES_COLUMN_SUBCATID = "subcatID";
	public static final String SUBCATEGORIES_COLUMN_PARENTID = "parentID";
	public static final String SUBCATEGORIES_COLUMN_SUBCATNAME = "subcatName";

	public static final String TABLE_SUBCAT_SERVER = "subcatserver";
	public static final String SUBCATSERVERDETAILS_COLUMN_SUBCATSERVERID = "subcatID";
	public static final String SUBCATSERVERDETAILS_COLUMN_TOTALCOUNT = "totalCount";
	public static final String SUBCATSERVERDETAILS_COLUMN_DOWNLOADED = "downloaded";
	public static final String SUBCATSERVERDETAILS_COLUMN_EXTENTION = "extention";

	public static final String TABLE_SUBCATITEMDETAILS = "subcateitemdetail_new";
	public static final String SUBCATITEMDETAILS_COLUMN_ITEMID = "itemID";
	public static final String SUBCATITEMDETAILS_COLUMN_ITEMTNAME = "itemName";
	public static final String SUBCATITEMDETAILS_COLUMN_ITEMTHUMB = "imageThumb";
	public static final String SUBCATITEMDETAILS_COLUMN_ITEMSRC = "imageSrc";
	public static final String SUBCATITEMDETAILS_COLUMN_ITEMSDOWNLOADSTATUS = "downloadStatus";

	private static final String CREATE_TABLE_CATEGORIES = "CREATE TABLE IF NOT EXISTS  "
			+ TABLE_CATEGORIES
			+ "("
			+ CATEGORIES_COLUMN_CATID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ CATEGORIES_COLUMN_CATNAME
			+ " TEXT NOT NULL "
			+ ")";

	private static final String CREATE_TABLE_SUBCATEGORIES = "CREATE TABLE IF NOT EXISTS  "
			+ TABLE_SUBCATEGORIES
			+ "("
			+ SUBCATEGORIES_COLUMN_SUBCATID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ SUBCATEGORIES_COLUMN_PARENTID
			+ " INTEGER NOT NULL,"
			+ SUBCATEGORIES_COLUMN_SUBCATNAME
			+ " TEXT NOT NULL" + ")";

	private static final String CREATE_TABLE_SUBCAT_SERVER = "CREATE TABLE IF NOT EXISTS  "
			+ TABLE_SUBCAT_SERVER
			+ "("
			+ SUBCATSERVERDETAILS_COLUMN_SUBCATSERVERID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ SUBCATSERVERDETAILS_COLUMN_TOTALCOUNT
			+ " INTEGER NOT NULL,"
			+ SUBCATSERVERDETAILS_COLUMN_DOWNLOADED
			+ " INTEGER NOT NULL,"
			+ SUBCATSERVERDETAILS_COLUMN_EXTENTION + "" + " TEXT NOT NULL" + ")";

	/**
	 * The primary key spans itemID and itemName, so one itemID can appear under several names, but
	 * a repeated pair is rejected.
	 */
	private static final String CREATE_TABLE_SUBCATITEMDETAILS = "CREATE TABLE IF NOT EXISTS  "
			+ TABLE_SUBCATITEMDETAILS
			+ "("
			+ SUBCATITEMDETAILS_COLUMN_ITEMID
			+ " INTEGER NOT NULL,"
			+ SUBCATITEMDETAILS_COLUMN_ITEMTNAME
			+ " INTEGER NOT NULL ,"
			+ SUBCATITEMDETAILS_COLUMN_ITEMTHUMB
			+ " BLOB NOT NULL,"
			+ SUBCATITEMDETAILS_COLUMN_ITEMSRC
			+ " BLOB NOT NULL,"
			+ SUBCATITEMDETAILS_COLUMN_ITEMSDOWNLOADSTATUS
			+ " TEXT NOT NULL,"
			+ "PRIMARY KEY("
			+ SUBCATITEMDETAILS_COLUMN_ITEMID
			+ ","
			+ SUBCATITEMDETAILS_COLUMN_ITEMTNAME + ")" + ")";

	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("DBHandler.onCreate()");
		db.execSQL(CREATE_TABLE_CATEGORIES);
		db.execSQL(CREATE_TABLE_SUBCATEGORIES);
		db.execSQL(CREATE_TABLE_SUBCAT_SERVER);
		db.execSQL(CREATE_TABLE_SUBCATITEMDETAILS);
		System.out.println("DBHandler.onCreate() tables created successfully");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 System.out.println("DBHandler.onUpgrade()");
		// IF NOT EXISTS lets this run on databases created before the table existed, and do
		// nothing where it already exists.
		db.execSQL(CREATE_TABLE_SUBCATITEMDETAILS);
		// Any exception stops the remaining deletes and is dropped, so onUpgrade still returns
		// normally; for example, if the older table is missing, the delete on the current table
		// never runs.
		try {
			// LIKE compares the id as text, so ids 30, 301 and 3005 match but 130 does not.
			int c = db.delete(TABLE_SUBCAT_SERVER,
				SUBCATSERVERDETAILS_COLUMN_SUBCATSERVERID + " "
				+ "LIKE  '30%' ", null);
			// older item details table
			db.delete("subcateitemdetail",
					SUBCATITEMDETAILS_COLUMN_ITEMID + " " + "LIKE  '30%' ",
					null);
			int d = db.delete(TABLE_SUBCATITEMDETAILS,
					SUBCATITEMDETAILS_COLUMN_ITEMID + " " + "LIKE  '30%' ",
					null);
			System.out.println("DBManager.deleteGreetingCategries() c = " + c
					+ "\t d = " + d);
		} catch (Exception e) {}
	}

	public static DBHandler getInstance(Context context) {

		// Only the first caller's context is used; later contexts are ignored once the instance
		// exists.
		if (dbHandler == null) {

			dbHandler = new DBHandler(context, _DB, null, DATABASE_VERSION);
		}
		return dbHandler;
	}
}
