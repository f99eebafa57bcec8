/*
 * Reads a catalog of categories, subcategories, file packs and packs through an ORMLite
 * DatabaseHelper and hands back beans whose image paths point at local files when copies exist on
 * external storage. Most queries build a where clause on a DAO's QueryBuilder, run it, and pass
 * the results through a checkForLocalSaved... helper that swaps a remote-looking thumb, icon or
 * large-image path for an absolute local path. Lookups by name first resolve a category id with
 * getCatagoryId, and sometimes a subcategory id, so they chain several queries. Pack detail
 * methods refresh every component row before remapping component images, and showPackDetail opens
 * FilePacksDetailActivity with the chosen pack's strings as extras.
 */
package com.altanex.db;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.j256.ormlite.stmt.QueryBuilder;
import com.altanex.bean.Category;
import com.altanex.bean.FilePack;
import com.altanex.bean.Pack;
import com.altanex.bean.PackComponents;
import com.altanex.bean.SubCategory;
import com.altanex.util.CartConstant;
import com.altanex.view.FilePacksDetailActivity;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShopingCartApiHandle {
	/**
	 * Shared by every query method; getFilePackDetailById and getFilePackDetailById_new replace it
	 * with a new DatabaseHelper, so later calls on this handle use that newer instance.
	 */
	DatabaseHelper databaseHelper;
	Context context;
	/**
	 * Directories searched for locally saved images; a local copy is named by the last segment of
	 * the remote path with a leading dot.
	 */
	String pathAllPacks, pathSubCategory;

	public ShopingCartApiHandle(Context context) {
		this.context = context;
		pathAllPacks = CartConstant.getMainFolder(context);
		pathSubCategory = CartConstant.getSubCategoryPath(context);
		// This overwrites the main-folder value set two lines above, so pathAllPacks holds the
		// all-packs path from here on.
		pathAllPacks = CartConstant.getAllPacksPath(context);
		databaseHelper = new DatabaseHelper(context);
	}

	private List<SubCategory> checkForLocalSavedSubCategoryImages(
			List<SubCategory> filePacks1) {

		for (int i = 0; i < filePacks1.size(); i++) {
			SubCategory filePack = new SubCategory();
			filePack = filePacks1.get(i);
			if (filePack.getIcon() != null) {
				String[] split = filePack.getIcon().split("/");
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// check from sd card if file is availble
					File imgFile = new File(pathSubCategory + "/."
							+ split[split.length - 1]);
					if (imgFile.exists() && imgFile.length() > 0) {
						filePack.setIcon(imgFile.getAbsolutePath().toString());

					}

				}
				filePacks1.set(i, filePack);
			}

		}
		return filePacks1;
	}

	/**
	 * Reloads pathSubCategory from CartConstant on each call, updating the shared field, then
	 * applies the same dot-prefixed lookup as the list version. A null argument is printed and
	 * then throws NullPointerException at getIcon, which is what callers passing a queryForFirst
	 * result with no match will get.
	 */
	private SubCategory checkForLocalSavedSubCategoryImages(SubCategory filePack) {
		System.out.println("SubCat = " + filePack);
		pathSubCategory = CartConstant.getSubCategoryPath(context);
		if (filePack.getIcon() != null) {
			String[] split = filePack.getIcon().split("/");
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// check from sd card if file is availble
				File imgFile = new File(pathSubCategory + "/."
						+ split[split.length - 1]);
				if (imgFile.exists() && imgFile.length() > 0) {
					filePack.setIcon(imgFile.getAbsolutePath().toString());

				}

			}

		}

		return filePack;

	}

	/**
	 * Same scheme as the subcategory version but on the FilePack thumb and under pathAllPacks;
	 * e.g. thumb ".../t/p1.jpg" becomes pathAllPacks/.p1.jpg when that file is present and
	 * non-empty. Items with a null thumb are left untouched.
	 */
	private List<FilePack> checkForLocalSavedFilePackImages(
			List<FilePack> filePacks1) {

		for (int i = 0; i < filePacks1.size(); i++) {
			FilePack filePack = new FilePack();
			filePack = filePacks1.get(i);
			if (filePack.getThumb() != null) {
				String[] split = filePack.getThumb().split("/");
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// check from sd card if file is availble
					File imgFile = new File(pathAllPacks + "/."
							+ split[split.length - 1]);
					if (imgFile.exists() && imgFile.length() > 0) {
						filePack.setThumb(imgFile.getAbsolutePath().toString());

					}

				}
				filePacks1.set(i, filePack);
			}

		}
		return filePacks1;
	}

	/**
	 * Single-item form of the thumb remap; getFilePackById checks for null before calling it,
	 * since getThumb on a null pack would throw.
	 */
	private FilePack checkForLocalSavedFilePackImages(FilePack filePack) {
		if (filePack.getThumb() != null) {
			String[] split = filePack.getThumb().split("/");
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// check from sd card if file is availble
				File imgFile = new File(pathAllPacks + "/."
						+ split[split.length - 1]);
				if (imgFile.exists() && imgFile.length() > 0) {
					filePack.setThumb(imgFile.getAbsolutePath().toString());

				}

			}

		}

		return filePack;

	}

	private Pack checkForLocalSavedPackComponentImages(Pack filePack,
			String fold_name) {

		// The components are changed in place, so setList below writes the same collection back
		// onto the pack.
		Collection<PackComponents> order = filePack.getList();
		if (order.size() > 0) {
			Collection<PackComponents> order2 = new ArrayList<PackComponents>();
			for (PackComponents packComponents : order) {
				String fill_thum_name = packComponents.getThumb().toString();
				String fold_thum_name = CartConstant.getMainFolder(context)
						+ "/";
				String[] sp = fill_thum_name.split("://");
				String spp = sp[1];
				String[] folder_name = spp.split("/");

				// mirror the remote path (from the fourth segment on) under the main folder
				for (int z = 3; z < folder_name.length - 1; z++) {
					fold_thum_name = fold_thum_name + folder_name[z] + "/";
				}
				// Callers pass the pack's own name, so each pack's images sit in a subfolder named
				// after it.
				fold_thum_name = fold_thum_name + fold_name + "/";

				File imgFile = new File(fold_thum_name + "."
						+ folder_name[folder_name.length - 1]);

				if (packComponents.getThumb().toString() != null) {
					// Only existence is checked here, so unlike the list helpers an empty file
					// still replaces the thumb path.
					if (imgFile.exists()) {
						packComponents.setThumb(imgFile.getAbsolutePath()
								.toString());

					}

				}

				// The large image reuses the folder worked out from the thumb URL and takes only
				// its own last segment, without a dot prefix; e.g. large URL ".../big/e_l.png"
				// maps to main/c/d/fold_name/e_l.png.
				fill_thum_name = packComponents.getLargeimageUrl();
				if (fill_thum_name != null) {
					folder_name = fill_thum_name.split("/");

					File imgFIle = new File(fold_thum_name
							+ folder_name[folder_name.length - 1]);
					if (imgFIle.exists()) {
						packComponents.setLargeimageUrl(imgFIle
								.getAbsolutePath().toString());

					}
				}

			}
		}

		filePack.setList(order);

		return filePack;

	}

	/**
	 * Builds the same folder and the same dot-prefixed thumb path as
	 * checkForLocalSavedPackComponentImages, since the "/." suffix here equals "/" plus the later
	 * "."; it remaps only thumbs and leaves every large image URL as stored.
	 */
	private Pack checkForLocalSavedPackComponentImages_new(Pack filePack,
			String fold_name) {

		Collection<PackComponents> order = filePack.getList();
		if (order.size() > 0) {
			Collection<PackComponents> order2 = new ArrayList<PackComponents>();
			for (PackComponents packComponents : order) {
				String fill_thum_name = packComponents.getThumb().toString();
				String fold_thum_name = CartConstant.getMainFolder(context)
						+ "/";
				String[] sp = fill_thum_name.split("://");
				String spp = sp[1];
				String[] folder_name = spp.split("/");

				// mirror the remote path (from the fourth segment on) under the main folder
				for (int z = 3; z < folder_name.length - 1; z++) {
					fold_thum_name = fold_thum_name + folder_name[z] + "/";
				}
				fold_thum_name = fold_thum_name + fold_name + "/.";

				File imgFile = new File(fold_thum_name
						+ folder_name[folder_name.length - 1]);

				if (packComponents.getThumb().toString() != null) {
					if (imgFile.exists()) {
						packComponents.setThumb(imgFile.getAbsolutePath()
								.toString());

					}

				}
			}
		}

		filePack.setList(order);

		return filePack;

	}

	public List<Category> getAllCatagory() throws SQLException {
		// Returns every Category row without any image remapping.
		return databaseHelper.getCatagoryDao().queryForAll();
	}
	
	/**
	 * Takes the first Category whose categoryName equals catName; with no match, queryForFirst
	 * yields null and getId throws NullPointerException, so every by-name method built on this
	 * needs an existing name.
	 */
	public int getCatagoryId(String catName) throws SQLException {
		QueryBuilder<Category, Integer> queryBuilder = databaseHelper
				.getCatagoryDao().queryBuilder();
		queryBuilder.where().eq("categoryName", catName);
		return  databaseHelper.getCatagoryDao().queryForFirst(queryBuilder.prepare())
				.getId();
	}

	/**
	 * subList(0, i) throws IndexOutOfBoundsException when i is negative or larger than the row
	 * count, and the catch then runs the query again and returns all rows; e.g. 5 categories with
	 * i = 10 gives all 5, while i = 0 gives an empty list.
	 */
	public List<Category> getAllCatagory(int i) throws SQLException {
		try {
			return databaseHelper.getCatagoryDao().queryForAll().subList(0, i);
		} catch (IndexOutOfBoundsException e) {
			return databaseHelper.getCatagoryDao().queryForAll();
		}
	}

	public int getTotalCatagoriesCount() throws SQLException {
		// Counts by loading every row into memory.
		return databaseHelper.getCatagoryDao().queryForAll().size();
	}

	/**
	 * Returns null when no category has that name, unlike getCatagoryId, which throws.
	 */
	public Category getCatagoriyByName(String catagory_name)
			throws SQLException {
		QueryBuilder<Category, Integer> queryBuilder = databaseHelper
				.getCatagoryDao().queryBuilder();
		queryBuilder.where().eq("categoryName", catagory_name);
		return databaseHelper.getCatagoryDao().queryForFirst(
				queryBuilder.prepare());

	}

	public Category getCatagoriyById(int catagory_id) throws SQLException {
		QueryBuilder<Category, Integer> queryBuilder = databaseHelper
				.getCatagoryDao().queryBuilder();
		queryBuilder.where().eq("id", catagory_id);
		return databaseHelper.getCatagoryDao().queryForFirst(
				queryBuilder.prepare());

	}

	/**
	 * Filters subcategories on the catagoryId column and resolves their icons to local copies
	 * where present.
	 */
	public List<SubCategory> getAllSubCatagoryByCatId(int catagory_id)
			throws SQLException {

		QueryBuilder<SubCategory, Integer> queryBuilder = databaseHelper
				.getSubcatagoryDao().queryBuilder();
		queryBuilder.where().eq("catagoryId", catagory_id);
		List<SubCategory> subcat = databaseHelper.getSubcatagoryDao().query(
				queryBuilder.prepare());

		System.out.println("catname   subcat size = " + subcat.size());

		return checkForLocalSavedSubCategoryImages(subcat);

	}
	
	public List<SubCategory> getAllSubCatagoryByCatName(String cat) throws SQLException {
		
		int catagory_id=getCatagoryId(cat);
		return getAllSubCatagoryByCatId(catagory_id);
	}

	/**
	 * Any exception from the limited query, including subList bounds, sends control to the catch,
	 * which re-runs the query without a limit; e.g. 2 matching rows with i = 3 returns both. An
	 * SQLException raised by the second query still propagates.
	 */
	public List<SubCategory> getSubCatagoryByCatId(int catagory_id, int i)
			throws SQLException {

		QueryBuilder<SubCategory, Integer> queryBuilder = databaseHelper
				.getSubcatagoryDao().queryBuilder();
		queryBuilder.where().eq("catagoryId", catagory_id);
		List<SubCategory> subcat;
		try {
			subcat = databaseHelper.getSubcatagoryDao().query(
					queryBuilder.prepare()).subList(0, i);
			return checkForLocalSavedSubCategoryImages(subcat);
		} catch (Exception e) {

			subcat = databaseHelper.getSubcatagoryDao().query(
					queryBuilder.prepare());

			return checkForLocalSavedSubCategoryImages(subcat);
		}

	}

	public List<SubCategory> getSubCatagoryByCatName(String cat_name, int i)
			throws SQLException {
		int catagory_id=getCatagoryId(cat_name);
		return getSubCatagoryByCatId(catagory_id,i);
	}
	/**
	 * Costs three queries: category id by name, subcategory id by that category and name, then the
	 * row for both ids. A missing category or subcategory name throws NullPointerException inside
	 * the id lookups before the final query runs.
	 */
	public SubCategory getSubCatagoryByName(String catagory_name,
			String subCatName) throws SQLException {
		int catagory_id = getCatagoryId(catagory_name);
		int sub_cat_Id = getSubCatagoryId(catagory_id, subCatName);
		QueryBuilder<SubCategory, Integer> queryBuilder = databaseHelper
				.getSubcatagoryDao().queryBuilder();
		queryBuilder.where().eq("catagoryId", catagory_id).and()
				.eq("id",sub_cat_Id);
		

		
		return checkForLocalSavedSubCategoryImages (databaseHelper.getSubcatagoryDao().queryForFirst(
				queryBuilder.prepare()));


	}
	/**
	 * No matching row passes null into the icon helper, which prints it and then throws.
	 */
	public SubCategory getSubCatagoryById(int catagory_id,
			int subCatId) throws SQLException {
		
		QueryBuilder<SubCategory, Integer> queryBuilder = databaseHelper
				.getSubcatagoryDao().queryBuilder();
		queryBuilder.where().eq("catagoryId", catagory_id).and()
				.eq("id",subCatId);
		

		
		SubCategory subCategory = databaseHelper.getSubcatagoryDao().queryForFirst(
				queryBuilder.prepare());
		
		System.out.println("subcategory = "+subCategory );

		return checkForLocalSavedSubCategoryImages (subCategory);


	}

	/**
	 * Returns the id of the first subcategory matching both the category id and the name; no match
	 * throws NullPointerException at getId.
	 */
	public int getSubCatagoryId(int catagory_id, String subCatName)
			throws SQLException {

		QueryBuilder<SubCategory, Integer> queryBuilder = databaseHelper
				.getSubcatagoryDao().queryBuilder();
		queryBuilder.where().eq("catagoryId", catagory_id).and()
				.eq("subcategoryName", subCatName);

		return databaseHelper.getSubcatagoryDao()
				.queryForFirst(queryBuilder.prepare()).getId();

	}
	public int getSubCatagoryId(String catagory_name,
			String subCatName) throws SQLException {
		int catagory_id=getCatagoryId(catagory_name);
		return getSubCatagoryId(catagory_id,subCatName);
		
	}

	/**
	 * Looks up the row by the very name given and returns the name as stored, so it answers only
	 * for an existing subcategory and throws when none matches.
	 */
	public String getSubCatagoryName(int catagory_id, String subCatName)
			throws SQLException {
		QueryBuilder<SubCategory, Integer> queryBuilder = databaseHelper
				.getSubcatagoryDao().queryBuilder();
		queryBuilder.where().eq("catagoryId", catagory_id).and()
				.eq("subcategoryName", subCatName);

		return databaseHelper.getSubcatagoryDao()
				.queryForFirst(queryBuilder.prepare()).getSubCategoryName();

	}
	public String getSubCatagoryName(String catagory_name,
			String subCatName) throws SQLException {
		int catagory_id=getCatagoryId(catagory_name);
		return getSubCatagoryName(catagory_id,subCatName);
		
		
	}

	/**
	 * Counts all subcategories by loading every row.
	 */
	public int getTotalSubCatagoriesCount() throws SQLException {
		List<SubCategory> subcatagories = databaseHelper.getSubcatagoryDao()
				.queryForAll();
		return subcatagories.size();

	}

	public FilePack getFilePack(Integer subcatagoryId) throws SQLException {

		// The argument is used as the FilePack primary key; returns null when absent and leaves
		// the thumb unmapped.
		return databaseHelper.getFilePackDao().queryForId(subcatagoryId);
	}
	/**
	 * Throws NullPointerException when no FilePack has this primary key; getFilePackPrice below
	 * behaves the same.
	 */
	public String getFilePackName(int subcatagoryId) throws SQLException {

		return databaseHelper.getFilePackDao().queryForId(subcatagoryId).getName();
	}
	public String getFilePackPrice(int subcatagoryId) throws SQLException {

		return databaseHelper.getFilePackDao().queryForId(subcatagoryId).getPrice();
	}
	/**
	 * Matches the packId column, not the Pack primary key that getPackComponent uses, and throws
	 * when no row matches.
	 */
	public String getPackName(int packId) throws SQLException {
		QueryBuilder<Pack, Integer> queryBuilder = databaseHelper.getPackDao()
				.queryBuilder();
		queryBuilder.where().eq("packId", packId);

		return databaseHelper.getPackDao()
				.queryForFirst(queryBuilder.prepare()).getName();
	}
	/**
	 * Returns the number of components in the Pack loaded by primary key.
	 */
	public int getPackComponent(int packId) throws SQLException {

		return databaseHelper.getPackDao().queryForId(packId).getList().size();
	}
	private List<FilePack> getAllFilePackBySubCatagoryName(String subCatName)
			throws SQLException {

		QueryBuilder<FilePack, Integer> queryBuilder = databaseHelper
				.getFilePackDao().queryBuilder();
		queryBuilder.where().eq("subCatName", subCatName);
		List<FilePack> filePacks = databaseHelper.getFilePackDao().query(
				queryBuilder.prepare());
		System.out.println("<<<<<<size = " + filePacks.size()
				+ "   subcatname = " + subCatName);

		return checkForLocalSavedFilePackImages(filePacks);

	}

	/**
	 * Returns at most i packs of the subcategory; when i exceeds the row count, subList throws and
	 * the catch returns every matching row.
	 */
	private List<FilePack> getFilePackBySubCatagoryName(int i, String subCatName)
			throws SQLException {

		QueryBuilder<FilePack, Integer> queryBuilder = databaseHelper
				.getFilePackDao().queryBuilder();
		queryBuilder.where().eq("subCatName", subCatName);
		List<FilePack> filePacks;
		try {
			filePacks = databaseHelper.getFilePackDao().query(
					queryBuilder.prepare())
					.subList(0, i);
			filePacks = checkForLocalSavedFilePackImages(filePacks);
		} catch (IndexOutOfBoundsException e) {
			filePacks = databaseHelper.getFilePackDao().query(
					queryBuilder.prepare());
			filePacks = checkForLocalSavedFilePackImages(filePacks);
		}

		return filePacks;

	}
	private List<FilePack> getAllFilePackByCatagoryName(String catName)
			throws SQLException {

		QueryBuilder<FilePack, Integer> queryBuilder = databaseHelper
				.getFilePackDao().queryBuilder();
		queryBuilder.where().eq("catName", catName);
		List<FilePack> filePacks = databaseHelper.getFilePackDao().query(
				queryBuilder.prepare());
		System.out.println("<<<<<<size = " + filePacks.size()
				+ "   subcatname = " + catName);

		return checkForLocalSavedFilePackImages(filePacks);

	}

	/**
	 * Selects FilePack rows whose catName matches and resolves their thumbnails to local copies
	 * where present.
	 */
	private List<FilePack> getFilePackByCatagoryName(int i, String catName)
			throws SQLException {

		QueryBuilder<FilePack, Integer> queryBuilder = databaseHelper
				.getFilePackDao().queryBuilder();
		queryBuilder.where().eq("catName", catName);
		List<FilePack> filePacks;
		try {
			filePacks = databaseHelper.getFilePackDao().query(
					queryBuilder.prepare());
			filePacks = checkForLocalSavedFilePackImages(filePacks);
		} catch (IndexOutOfBoundsException e) {

			filePacks = databaseHelper.getFilePackDao().query(
					queryBuilder.prepare())
					.subList(0, i);
			filePacks = checkForLocalSavedFilePackImages(filePacks);
		}

		return filePacks;

	}

	/**
	 * Matches the "Name" column; the thumb helper is applied to the result, which needs the row to
	 * exist.
	 */
	public FilePack getFilePackByName(String filePackName) throws SQLException {

		QueryBuilder<FilePack, Integer> queryBuilder = databaseHelper
				.getFilePackDao().queryBuilder();
		queryBuilder.where().eq("Name", filePackName);
		FilePack filePack = databaseHelper.getFilePackDao().queryForFirst(
				queryBuilder.prepare());
		return checkForLocalSavedFilePackImages(filePack);
	}
	/**
	 * Reports isDownloaded of the first FilePack with this PackId, and false when none exists, so
	 * an unknown id reads as not downloaded.
	 */
	public boolean getFilePackStatusById(int packId) throws SQLException {

		QueryBuilder<FilePack, Integer> queryBuilder = databaseHelper
				.getFilePackDao().queryBuilder();
		queryBuilder.where().eq("PackId", packId);
		FilePack filePack = databaseHelper.getFilePackDao().queryForFirst(
				queryBuilder.prepare());
		if (filePack!=null) {
		return filePack.isDownloaded();
		}
		return false;
	}
	/**
	 * The null check keeps a missing id from reaching the thumb helper, so callers get null
	 * instead of an exception.
	 */
	public FilePack getFilePackById(int packId) throws SQLException {

		QueryBuilder<FilePack, Integer> queryBuilder = databaseHelper
				.getFilePackDao().queryBuilder();
		queryBuilder.where().eq("PackId", packId);
		FilePack filePack = databaseHelper.getFilePackDao().queryForFirst(
				queryBuilder.prepare());
		if (filePack == null) {
			return null;
		}
		return checkForLocalSavedFilePackImages(filePack);
	}

	/**
	 * Selects not-yet-downloaded packs of one category and subcategory. i below 1 means no limit;
	 * otherwise the first i rows, with the catch returning all rows when i exceeds the count.
	 * Examples with 5 rows: i = 0 gives 5, i = 3 gives 3, i = 8 gives 5.
	 */
	public List<FilePack> getFilePackByCatagoryName(int i, String catName,
			String subCatName) throws SQLException {
		QueryBuilder<FilePack, Integer> queryBuilder = databaseHelper
				.getFilePackDao().queryBuilder();
		queryBuilder.where().eq("catName", catName).and()
				.eq("subCatName", subCatName).and().eq("isDownloaded", false);
		List<FilePack> filePacks;

		try {
			if (i<1) {
				filePacks = databaseHelper.getFilePackDao().query(
						queryBuilder.prepare());
				
			}else{
				filePacks = databaseHelper.getFilePackDao().query(
						queryBuilder.prepare()).subList(0, i);
				
			}
			System.out.println("File pack size = " + filePacks.size());
			filePacks = checkForLocalSavedFilePackImages(filePacks);
			System.out
					.println("after fetchin images  File pack size = " + filePacks.size());
		} catch (IndexOutOfBoundsException e) {

			filePacks = databaseHelper.getFilePackDao().query(
					queryBuilder.prepare());
			filePacks = checkForLocalSavedFilePackImages(filePacks);
		}

		return filePacks;
	}
	/**
	 * Same filters as the limited variant above, with no limit.
	 */
	public List<FilePack> getAllFilePackByCatagoryName(String catName,
			String subCatName) throws SQLException {
		QueryBuilder<FilePack, Integer> queryBuilder = databaseHelper
				.getFilePackDao().queryBuilder();
		queryBuilder.where().eq("catName", catName).and()
				.eq("subCatName", subCatName).and().eq("isDownloaded", false);
		
		List<FilePack> filePacks = databaseHelper.getFilePackDao().query(
				queryBuilder.prepare());
		System.out.println("<<<<<<size = " + filePacks.size()
				+ "   subcatname = " + catName);

		return checkForLocalSavedFilePackImages(filePacks);
	}
	/**
	 * First FilePack matching category, subcategory and name; its thumb is then remapped, so the
	 * row must exist.
	 */
	public FilePack getFilePackByName(String catName,
			String subCatName, String filepackName) throws SQLException {
		QueryBuilder<FilePack, Integer> queryBuilder = databaseHelper
				.getFilePackDao().queryBuilder();
		queryBuilder.where().eq("catName", catName).and()
				.eq("subCatName", subCatName).and().eq("Name", filepackName);
		
		FilePack filePacks = databaseHelper.getFilePackDao().queryForFirst(
				queryBuilder.prepare());

		return checkForLocalSavedFilePackImages(filePacks);
		
	}
	/**
	 * Same as the overload above but keyed on the PackId column instead of the name.
	 */
	public FilePack getFilePackByName(String catName,
			String subCatName, int filepackId) throws SQLException {
		QueryBuilder<FilePack, Integer> queryBuilder = databaseHelper
				.getFilePackDao().queryBuilder();
		queryBuilder.where().eq("catName", catName).and()
				.eq("subCatName", subCatName).and().eq("PackId", filepackId);
		FilePack filePacks = databaseHelper.getFilePackDao().queryForFirst(
				queryBuilder.prepare());

		return checkForLocalSavedFilePackImages(filePacks);
		
	}

	/**
	 * Compares the argument with the subCatName column and counts by loading all matching rows.
	 */
	public int getFilePackSizeByCatagoryName(String catName)
			throws SQLException {
		QueryBuilder<FilePack, Integer> queryBuilder = databaseHelper
				.getFilePackDao().queryBuilder();
		queryBuilder.where().eq("subCatName", catName);
		List<FilePack> filePacks = databaseHelper.getFilePackDao().query(
				queryBuilder.prepare());
		return filePacks.size();
	}

	/**
	 * Selects already-downloaded packs of one category and subcategory with no limit, then remaps
	 * their thumbs.
	 */
	public List<FilePack> getAllDownLoadedFilePackByCatagoryName(String catName,
			String subCatName) throws SQLException {
		

		QueryBuilder<FilePack, Integer> queryBuilder = databaseHelper
				.getFilePackDao().queryBuilder();
		queryBuilder.where().eq("catName", catName).and()
				.eq("subCatName", subCatName).and().eq("isDownloaded", true);
		
		List<FilePack> filePacks;
		try {
			filePacks = databaseHelper.getFilePackDao().query(
					queryBuilder.prepare());

			System.out.println("File pack size = " + filePacks.size());

			filePacks = checkForLocalSavedFilePackImages(filePacks);
		} catch (IndexOutOfBoundsException e) {

			filePacks = databaseHelper.getFilePackDao().query(
					queryBuilder.prepare());
			filePacks = checkForLocalSavedFilePackImages(filePacks);
		}

		return filePacks;

	}
	/**
	 * Downloaded counterpart of the limited not-downloaded query: i below 1 returns all rows, and
	 * an i above the row count falls back to all rows.
	 */
	public List<FilePack> getDownLoadedFilePackByCatagoryName(int i,String catName,
			String subCatName) throws SQLException {
		

		QueryBuilder<FilePack, Integer> queryBuilder = databaseHelper
				.getFilePackDao().queryBuilder();
		queryBuilder.where().eq("catName", catName).and()
				.eq("subCatName", subCatName).and().eq("isDownloaded", true);
		
		List<FilePack> filePacks;
		try {
			if (i<1) {
				filePacks = databaseHelper.getFilePackDao().query(
						queryBuilder.prepare());
			}else{
				filePacks = databaseHelper.getFilePackDao().query(
						queryBuilder.prepare()).subList(0, i);
			}

			System.out.println("File pack size = " + filePacks.size());
			filePacks = checkForLocalSavedFilePackImages(filePacks);
		} catch (IndexOutOfBoundsException e) {
			filePacks = databaseHelper.getFilePackDao().query(
					queryBuilder.prepare());
			filePacks = checkForLocalSavedFilePackImages(filePacks);
		}

		return filePacks;

	}

	/**
	 * Replaces the shared databaseHelper, fetches the Pack by its packId column, and refreshes
	 * each component so its fields are reloaded from the component DAO before thumbs and large
	 * images are remapped under a folder named after the pack. Returns null when no pack matches.
	 */
	public Pack getFilePackDetailById(int fillpack_id) throws SQLException {
		databaseHelper = new DatabaseHelper(context);

		QueryBuilder<Pack, Integer> queryBuilder = databaseHelper.getPackDao()
				.queryBuilder();
		queryBuilder.where().eq("packId", fillpack_id);
		Pack filePack = databaseHelper.getPackDao()
				.queryForFirst(queryBuilder.prepare());
		if (filePack != null) {
			Collection<PackComponents> order = filePack.getList();
			for (PackComponents packComponents : order) {
				databaseHelper.getPackComponentDao().refresh(packComponents);

			}
			filePack = checkForLocalSavedPackComponentImages(filePack,
					filePack.getName());
		}
		return filePack;

	}

	/**
	 * Same as getFilePackDetailById, but remaps only component thumbs, through
	 * checkForLocalSavedPackComponentImages_new.
	 */
	public Pack getFilePackDetailById_new(int fillpack_id) throws SQLException {
		databaseHelper = new DatabaseHelper(context);

		QueryBuilder<Pack, Integer> queryBuilder = databaseHelper.getPackDao()
				.queryBuilder();
		queryBuilder.where().eq("packId", fillpack_id);
		Pack filePack = databaseHelper.getPackDao()
				.queryForFirst(queryBuilder.prepare());
		if (filePack != null) {
			Collection<PackComponents> order = filePack.getList();
			for (PackComponents packComponents : order) {
				databaseHelper.getPackComponentDao().refresh(packComponents);

			}
			filePack = checkForLocalSavedPackComponentImages_new(filePack,
					filePack.getName());
		}
		return filePack;

	}

	/**
	 * Matches name, subCatName and catName; a matching row is required, since order.getName() is
	 * called on the result before remapping.
	 */
	public Pack getFilePackDetailByName(String catName, String subCatName,
			String fillpack_name) throws SQLException {

		QueryBuilder<Pack, Integer> queryBuilder = databaseHelper.getPackDao()
				.queryBuilder();
		queryBuilder.where().eq("name", fillpack_name).and()
				.eq("subCatName", subCatName).and().eq("catName", catName);
		Pack order = databaseHelper.getPackDao().queryForFirst(
				queryBuilder.prepare());
		return checkForLocalSavedPackComponentImages(order, order.getName());
		
		 

	}

	/**
	 * Builds an Intent for FilePacksDetailActivity carrying the six strings under the keys shown
	 * and starts it from the stored context.
	 */
	public void showPackDetail(String id, String getcat, String getsubcat,
			String getname,String getthum,String getdescip) {
		Intent min = new Intent(context, FilePacksDetailActivity.class);
		min.putExtra("id", id);
		min.putExtra("getcat", getcat);
		min.putExtra("getsubcat", getsubcat);
		min.putExtra("getname", getname);
		min.putExtra("getThumb", getthum);
		min.putExtra("getdescrip", getdescip);
		context.startActivity(min);

	}

	/**
	 * For every downloaded FilePack of the category and subcategory, loads its Pack detail by
	 * packId and keeps only those found; each lookup builds a new DatabaseHelper.
	 */
	public List<Pack> getAllDownloadedFilePacks(String catName,
			String subCatName) throws SQLException {
		List<Pack> filePacks = new ArrayList<Pack>();
		List<FilePack> filePacks2 = getAllDownLoadedFilePackByCatagoryName(
				catName, subCatName);
		for (FilePack fillpack : filePacks2) {

			Pack pack = getFilePackDetailById(fillpack.getPackId());
			if (pack != null) {
				filePacks.add(pack);

			}
		}
		return filePacks;
	}

	/**
	 * Like the overload above, but size limits the FilePacks first, with size below 1 meaning no
	 * limit.
	 */
	public List<Pack> getAllDownloadedFilePacks(int size, String catName,
			String subCatName) throws SQLException {
		List<Pack> filePacks = new ArrayList<Pack>();

		List<FilePack> filePacks2 = getDownLoadedFilePackByCatagoryName(size,catName,
				subCatName);
		for (FilePack fillpack : filePacks2) {
			Pack pack = getFilePackDetailById(fillpack.getPackId());
			if (pack != null) {
				filePacks.add(pack);

			}
		}
		return filePacks;
	}

}
