/*
 * Opens an OrmLite-managed SQLite database whose file name is shoppingcart.db, prefixed with the
 * folder from CartConstant.getDbFolder. It hands out one cached DAO per entity type. Each getter
 * creates its DAO on the first call and returns the cached instance afterwards. If creation
 * throws, the getter prints the error and returns the still-null field, so the next call tries
 * again. onCreate builds the six tables when the database is first created, and onUpgrade leaves
 * the schema unchanged.
 */
package com.altanex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.altanex.bean.Category;
import com.altanex.bean.FilePack;
import com.altanex.bean.LargeImages;
import com.altanex.bean.Pack;
import com.altanex.bean.PackComponents;
import com.altanex.bean.SubCategory;
import com.altanex.util.CartConstant;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "shoppingcart.db";
	private static final int DATABASE_VERSION = 1;
	Dao<Category, Integer> catagoryDao = null;
	Dao<SubCategory, Integer> subCatagoryDao = null;
	Dao<FilePack, Integer> filepackDao = null;
	Dao<Pack, Integer> packDao = null;
	Dao<PackComponents, Integer> packcomponentDao = null;
	Dao<LargeImages, Integer> largeImages = null;

	public DatabaseHelper(Context context) {

		super(context, CartConstant.getDbFolder(context) + DATABASE_NAME, null, DATABASE_VERSION);
		// Five DAOs are built eagerly here; the LargeImages DAO is built only on the first call to
		// getLargeImagesDao.
		getCatagoryDao();
		getSubcatagoryDao();
		getFilePackDao();
		getPackDao();
		getPackComponentDao();

	}

	public Dao<Category, Integer> getCatagoryDao() {
		try {
			if (catagoryDao == null) {
				catagoryDao = getDao(Category.class);
			}
		} catch (Exception e) {
			System.out.println("exception goes here us 4");
		}
		return catagoryDao;
	}

	public Dao<SubCategory, Integer> getSubcatagoryDao() {
		try {
			if (subCatagoryDao == null)
				subCatagoryDao = getDao(SubCategory.class);
		} catch (Exception exception) {
			System.out.println("exception goes here us 1" + exception);
		}
		return subCatagoryDao;
	}

	public Dao<FilePack, Integer> getFilePackDao() {
		try {
			if (filepackDao == null)
				filepackDao = getDao(FilePack.class);
		} catch (Exception exception) {
			System.out.println("exception goes here us 2" + exception);
		}
		return filepackDao;
	}

	public Dao<Pack, Integer> getPackDao() {
		try {
			if (packDao == null)
				packDao = getDao(Pack.class);

			// Printed on every call, including calls that only return the cached DAO.
			System.out.println("PackDao obj = " + packDao);
		} catch (Exception exception) {
			System.out.println("exception goes here us 3" + exception);
		}
		return packDao;
	}

	public Dao<PackComponents, Integer> getPackComponentDao() {
		try {
			if (packcomponentDao == null)
				packcomponentDao = getDao(PackComponents.class);
		} catch (Exception exception) {
			System.out.println("exception goes here us component class " + exception);
		}
		return packcomponentDao;
	}

	public Dao<LargeImages, Integer> getLargeImagesDao() {
		try {
			if (largeImages == null)
				largeImages = getDao(LargeImages.class);
		} catch (Exception exception) {
			System.out.println("exception goes here us component class " + exception);
		}
		return largeImages;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {

		// The tables are created in this order. Any SQLException is logged and rethrown unchecked,
		// so opening the database fails instead of continuing without tables.
		try {
			TableUtils.createTable(connectionSource, Category.class);
			TableUtils.createTable(connectionSource, SubCategory.class);
			TableUtils.createTable(connectionSource, FilePack.class);
			TableUtils.createTable(connectionSource, Pack.class);
			TableUtils.createTable(connectionSource, PackComponents.class);
			TableUtils.createTable(connectionSource, LargeImages.class);
			System.out.println("successfully created table ");
		} catch (SQLException e) {
			Log.e(ShopingCartApiHandle.class.getName(), "Can't create database", e);
			e.printStackTrace();
			System.out.println("exception occure in created table " + e);
			throw new RuntimeException(e);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {

	}

	@Override
	public void close() {
		super.close();
	}

}
