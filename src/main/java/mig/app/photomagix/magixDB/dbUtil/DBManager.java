/*
 * Wraps one writable SQLite database holding categories, subcategories, per-subcategory server
 * counts and stored item images. Inserts use insertOrThrow and mostly catch and ignore the
 * SQLException a rejected row raises. Adding server details falls back to refreshing the total
 * count, and adding an item recomputes that subcategory's downloaded count from the item table.
 * Name lookups chain: a category name gives its id, that id plus a subcategory name gives a
 * subcategory, and its id keys both the server row and the item rows. Several methods only print
 * table contents to standard output.
 */
package mig.app.photomagix.magixDB.dbUtil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.magixDB.model.Category;
import mig.app.photomagix.magixDB.model.SubCatItemDetail;
import mig.app.photomagix.magixDB.model.SubCatServerDetail;
import mig.app.photomagix.magixDB.model.SubCategory;

public class DBManager {

	private static final String DEL_OLD_ENTRIES_SUBCATITEMDETAILS = "DELETE FROM"
			+ " TABLE subcateitemdetail_new WHERE itemID LIKE ' 30 %' ";
	private static final String DEL_OLD_ENTRIES_SUBCAT_SERVER = "DELETE FROM TABLE "
			+ "subcatserver WHERE subcatID LIKE ' 30 %' ";
	/**
	 * Opened writable in the constructor and used by every method without further checks, until
	 * closeDB closes it.
	 */
	private SQLiteDatabase db;
	private DBHandler dbHandler;
	/**
	 * Holds the most recent instance built by getDbmanager.
	 */
	private static DBManager dbManager = null;

	/**
	 * Opening the database here means any instance is ready for queries as soon as it is built.
	 */
	private DBManager(Context mContext) {
		dbHandler = DBHandler.getInstance(mContext);
		db = dbHandler.getWritableDatabase();
	}

	public void addCategories(Category category) {
		try {
			ContentValues values = new ContentValues();
			values.put("catID", category.getCatID());
			values.put("catName", category.getCatName());
			// If the insert is rejected, the SQLException is caught and ignored, so the table is
			// left unchanged and the caller is not told.
			db.insertOrThrow("category", null, values);
		} catch (SQLException m) {
		}

	}
	
	
	
	// Removes the entries whose ids start with 30 from the server and item detail tables
	public void deleteGreetingCategries(){
		// LIKE compares the ids as text, so an id such as 3012 is removed while 130 is kept; c and
		// d are the numbers of rows deleted from each table.
		int c = db.delete("subcatserver", "subcatID LIKE  '30%' ", null);
		int d = db.delete("subcateitemdetail_new", "itemID LIKE  '30%' ", null);
		System.out.println("DBManager.deleteGreetingCategries() c = "+ c+"\t d = "+d);
		
				
	}

	public boolean isTableExists(String tableName) {
		Cursor cursor = null;
		try {
			String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";

			// The table name is bound as a parameter rather than pasted into the SQL.
			cursor = db.rawQuery(query, new String[] { tableName });
			if (cursor != null) {
				// Any returned row means the name exists; a null cursor or zero rows falls through
				// to false, and any exception also yields false.
				if (cursor.getCount() > 0) {
					System.out.println("table found");
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			return false;
		} finally {
			System.out.println("finally");
			// The finally block runs even after the returns above, so the cursor is closed on
			// every path.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	public void deleteAllSubCategories() {
		System.out.println("### DBManager.deleteAllSubCategories() " +
				"all row deleted !");
		// A null where clause deletes every row of the table.
		db.delete("subcategory", null, null);
	}
	


	public void addSubCategories(SubCategory subCategory) {
		try {
			ContentValues values = new ContentValues();
			values.put("subcatID", subCategory.getSubcatID());
			values.put("parentID",
					subCategory.getParentID());
			values.put("subcatName",
					subCategory.getSubcatName());
			long id = db.insertOrThrow("subcategory", null,
					values);
			System.out.println("DBManager.addSubCategories()\n " + subCategory+ " id"+id);
		} catch (SQLException m) {
		}
	}

	public void addSubCatServerDetails(SubCatServerDetail catServerDetail) {
		try {
			ContentValues values = new ContentValues();
			values.put("subcatID",
					catServerDetail.getSubcatServerID());
			values.put("totalCount",
					catServerDetail.getTotalCount());
			values.put("downloaded",
					catServerDetail.getDownloaded());
			// The extension is stored with a leading dot, so "jpg" becomes ".jpg".
			values.put("extention", "."
					+ catServerDetail.getExtention());
			db.insertOrThrow("subcatserver", null, values);
		} catch (SQLException m) {
			// the row already exists, so only its total count is refreshed
			try {
				 // The nested try keeps a failing update from escaping, so this method never
				 // throws to its caller.
				 updateSubCatTotalDownloadColumn(db, catServerDetail.getSubcatServerID(), catServerDetail.getTotalCount());
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Only totalCount is changed, on the subcatserver row whose subcatID equals the given id;
	 * downloaded and extention keep their values.
	 */
	private void updateSubCatTotalDownloadColumn(SQLiteDatabase db, int itemID, int total_count) {
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("totalCount", total_count);
        int updatedRow = db.update("subcatserver",contentValues , "subcatID=" + itemID, null);
        System.out.println("Row updated successfully " + updatedRow);
	}

	public void addSubCatItemDetails(SubCatItemDetail itemDetail) {
		try {
			ContentValues values = new ContentValues();
			values.put("itemID",
					itemDetail.getItemID());
			values.put("itemName",
					itemDetail.getItemName());
			values.put("imageThumb",
					itemDetail.getImageThumb());
			values.put("imageSrc",
					itemDetail.getImageSrc());
			values.put("downloadStatus",
					itemDetail.getDownloadStatus());
			db.insertOrThrow("subcateitemdetail_new", null,
					values);
			
			// Reached only when the insert succeeded, so a rejected item leaves the downloaded
			// count as it was.
			updateSubCatServerDownloadColumn(db, itemDetail.getItemID());
			
			
		} catch (SQLException m) {
			 m.printStackTrace();
		}
	}
	
	/**
	 * The id is used both to count item rows and to pick the subcatserver row. For example, after
	 * a third row with itemID 3001 is inserted, the count is 3 and the row with subcatID 3001 gets
	 * downloaded = 3.
	 */
	private void updateSubCatServerDownloadColumn(SQLiteDatabase db, int itemID) {
		
		int count = getSubCatDownloaded(itemID);
		System.out.println("downloaded item found ="+ count);
				
				ContentValues contentValues = new ContentValues();
				contentValues.put("downloaded", count);
		        int updatedRow = db.update("subcatserver",contentValues , "subcatID=" + itemID, null);
		        System.out.println("Row updated successfully " + updatedRow);
	}

	public void getSubCatServerDetails() {
		Cursor c = null;
		try {
			String fetchQuery = "SELECT * FROM  subcatserver";
			c = db.rawQuery(fetchQuery, null);
			// Columns are read by position, so the output follows the table's declared column
			// order.
			if (c.moveToFirst()) {
				do {
					System.out.println(c.getInt(0) + "\t" + c.getInt(1)
							+ "\t" + c.getInt(2) + "\t" + c.getString(3));
				} while (c.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}
		System.out.println("-------------------------------------------------------------------------------");

	}
	
	
	public void closeDB() {
		// Closing only an open database lets this be called more than once without error.
		if(db!=null && db.isOpen())
		db.close();
		
	}

	public void getCategories() {
		Cursor c = null;
		try {
			String fetchQuery = "SELECT * FROM  category";
			 c = db.rawQuery(fetchQuery, null);
			if (c.moveToFirst()) {
				do {
					System.out.println("###" + c.getInt(0) + "\t"
							+ c.getString(1));
				} while (c.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}
	}
	
	
	/**
	 * When several rows share the name, the loop keeps the last one; null is returned when none
	 * match or the query fails.
	 */
	public synchronized Category getCategoriesByName(String catName) {
		Category category = null;
		Cursor c = null;
		try {
			String fetchQuery = "SELECT * FROM  category WHERE catName= ? ";
			 c = db.rawQuery(fetchQuery, new String[] { catName });
			if (c.moveToFirst()) {
				do {
					category = new Category(c.getInt(0), c.getString(1));
				} while (c.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}

		return category;
	}

	public void getSubCategories() {
		Cursor c = null;
		try {
			String fetchQuery = "SELECT * FROM  subcategory";
			 c = db.rawQuery(fetchQuery, null);
			if (c.moveToFirst()) {
				do {
					System.out.println("###" + c.getInt(0) + "\t"
							+ c.getInt(1) + "\t" + c.getString(2));
				} while (c.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}
	}
	
	
	public List<SubCategory> getSubCategories(int catID) {
		
		List<SubCategory> subCategoriesList = new ArrayList<SubCategory>();
		Cursor c = null;
		try {
			// The id is an int joined into the SQL; an id with no children yields an empty list,
			// never null.
			String fetchQuery = "SELECT * FROM  subcategory WHERE parentID =" + catID;
			 c = db.rawQuery(fetchQuery, null);
			if (c.moveToFirst()) {
				do {
					subCategoriesList.add(new SubCategory(c.getInt(0), c.getInt(1), c.getString(2)));
				} while (c.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}
		
		return subCategoriesList;
	}
	
	
	public SubCategory getSubCategoryByName(String subcatName, int ParentID) {
		SubCategory subCategory = null;
		Cursor c = null;
		try {
			// The name is bound as a parameter while the parent id is joined into the SQL as a
			// number.
			String fetchQuery = "SELECT * FROM  subcategory WHERE subcatName= ?  AND parentID="
					+ ParentID;
			 c = db.rawQuery(fetchQuery, new String[] { subcatName });
			if (c.moveToFirst()) {
				do {
					subCategory = new SubCategory(c.getInt(0), c.getInt(1), c.getString(2));
				} while (c.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}
		return subCategory;
	}
	
	public SubCatServerDetail getSubCatServerDetailsByName(String subcatName, String parentName) {
		// An unknown category name ends the chain early with null.
		Category category = getCategoriesByName(parentName);
		if (category == null)
			return null;
		SubCategory subCategory = getSubCategoryByName(subcatName, category.getCatID());
		SubCatServerDetail subCatServerDetail = null;
		Cursor c = null;
		try {
			// If no subcategory matched, the exception thrown while building this query is caught,
			// and the method returns null.
			String fetchQuery = "SELECT * FROM  subcatserver WHERE subcatID= " + subCategory.getSubcatID();
			 c = db.rawQuery(fetchQuery, null);
			if (c.moveToFirst()) {
				do {
					subCatServerDetail = new SubCatServerDetail(c.getInt(0), c.getInt(1), c.getInt(2),
							c.getString(3));
				} while (c.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}
		return subCatServerDetail;
	}

	public int getSubCatDownloaded(int subCatID) {
		int count = 0;
		Cursor c = null;
		try {
			// COUNT(*) always yields one row, so the result is 0 when no item carries this id.
			String fetchQuery = "SELECT COUNT(*) FROM  subcateitemdetail_new WHERE itemID =" + subCatID;
			 c = db.rawQuery(fetchQuery, null);
			if (c.moveToFirst()) {
				do {
					count = c.getInt(0);
				} while (c.moveToNext());
			}
		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}
		return count ;
	}
	
	
	public SubCatItemDetail getSubCatItemDetails(int subCatID) {
		// When no row matches, this default object is returned rather than null; otherwise the
		// last matching row wins.
		SubCatItemDetail subCatItemDetails = new SubCatItemDetail();
		Cursor c = null;
		try {
			String fetchQuery = "SELECT * FROM  subcateitemdetail_new WHERE itemID =" + subCatID;
			 c = db.rawQuery(fetchQuery, null);
			if (c.moveToFirst()) {
				do {
					subCatItemDetails = new SubCatItemDetail(c.getInt(0),
							c.getInt(1), c.getBlob(2), c.getBlob(3),
							c.getString(4));
					System.out.println(subCatItemDetails);
				} while (c.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}
		return subCatItemDetails;
	}
	
	public List<SubCatItemDetail> getSubCatItemDetailsByName(String subcatName, String parentID) {
		Category category = getCategoriesByName(parentID);
		if (category == null)
			return new ArrayList<SubCatItemDetail>();
		SubCategory subCategory = getSubCategoryByName(subcatName, category.getCatID());
		List<SubCatItemDetail> subCatItemDetails = new ArrayList<SubCatItemDetail>();
		Cursor c = null;
		try {
			String fetchQuery = "SELECT * FROM  subcateitemdetail_new WHERE itemID =" + subCategory.getSubcatID() ;
			 c = db.rawQuery(fetchQuery, null);
			if (c.moveToFirst()) {
				do {
					subCatItemDetails.add(new SubCatItemDetail(c.getInt(0),
							c.getInt(1), c.getBlob(2), c.getBlob(3),
							c.getString(4)));
				} while (c.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}
		System.out.println(subCatItemDetails);
		return subCatItemDetails;
	}

	public void getAllSubCatItemDetails() {
		Cursor c = null;
		try {
			String fetchQuery = "SELECT * FROM  subcateitemdetail_new";
			 c = db.rawQuery(fetchQuery, null);
			if (c.moveToFirst()) {
				do {
					System.out.println(c.getInt(0) + "\t" + c.getInt(1)
							+ "\t" + c.getBlob(2) + "\t" + c.getBlob(3)
							+ "\t" + c.getString(4));
				} while (c.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}
	}
	
	public byte[] getThumbImageByName(String subcatName, String catName, int imgName) {
		Category category = getCategoriesByName(catName);
		if (category == null)
			return null;
		SubCategory subCategory = getSubCategoryByName(subcatName, category.getCatID());
		byte[] imgThumb = null;
		Cursor c = null;
		try {
			// The int image name is compared as quoted text: imgName 7 matches itemName '7'.
			String fetchQuery = "SELECT imageThumb FROM  subcateitemdetail_new  WHERE itemID="
					+ subCategory.getSubcatID() + " AND itemName= '" + imgName +"'";
			 c = db.rawQuery(fetchQuery, null);
			if (c.moveToFirst()) {
				do {
					imgThumb = c.getBlob(0);
				} while (c.moveToNext());
			}

		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
		}
		System.out.println("fetch thumb="+imgThumb);
		return imgThumb;
	}
	
	public byte[] getSourceImageByName(String subcatName, String catName, int imgName) {
		Category category = getCategoriesByName(catName);
		if (category == null)
			return null;
		SubCategory subCategory = getSubCategoryByName(subcatName, category.getCatID());
		byte[] imgSrc = null;
		Cursor c = null;
		try {
			String fetchQuery = "SELECT imageSrc FROM  subcateitemdetail_new  WHERE itemID="
					+ subCategory.getSubcatID() + " AND itemName= '" + imgName +"'";
			 c = db.rawQuery(fetchQuery, null);
			if (c.moveToFirst()) {
				do {
					imgSrc = c.getBlob(0);
				} while (c.moveToNext());
			}
			System.out.println("fetch imgSrc="+imgSrc);

		} catch (Exception e) {
			// Returns whatever blob was read before the failure, or null if none was read.
			return imgSrc;
		} finally {
			if (c != null)
				c.close();
		}
		return imgSrc;
	}
	

	public static DBManager getDbmanager(Context context) {
		// Each call runs the constructor again and replaces the static field, so earlier callers
		// keep their own instance.
		DBManager.dbManager = new DBManager(context);
		return dbManager;
	}

}
