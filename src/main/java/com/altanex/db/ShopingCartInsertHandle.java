/*
 * Writes catalog data into the local ORMLite database through one DatabaseHelper per handle, which
 * is created only after an access check on the caller's context. The bulk methods replace rows
 * instead of appending them. Categories are all deleted and then re-added. Subcategories and file
 * packs are deleted for the category, or the category and subcategory, of the first list element.
 * A pack's components are deleted by pack id before being recreated. File pack refreshes carry
 * each stored downloaded flag over by PackId, and updateFilePackDownloadStatus changes only that
 * flag.
 */
package com.altanex.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.meltetec.appdbinitator.AuthorizedAccessSpecifier;
import com.meltetec.appdbinitator.UnauthorizedException;
import com.altanex.bean.Category;
import com.altanex.bean.FilePack;
import com.altanex.bean.Pack;
import com.altanex.bean.PackComponents;
import com.altanex.bean.SubCategory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ShopingCartInsertHandle {

    private DatabaseHelper databaseHelper;

    public ShopingCartInsertHandle(Context ctx) throws UnauthorizedException {
        // Check access here first
        AuthorizedAccessSpecifier check = new AuthorizedAccessSpecifier();
        // The check receives the string form of the Package of the context's class; on failure no
        // helper is created and the constructor throws, so a handle never exists without its
        // helper.
        if (check.isAccesValid(ctx.getClass().getPackage().toString())) {
            databaseHelper = new DatabaseHelper(ctx);
        } else {
            throw new UnauthorizedException("Access Denied");
        }
    }

    /**
     * Insert different Catagories
     * @param _catagory This parameter will contain the catagory name
     * @throws SQLException I will throw the sql exception on occurance of any database error
     */
    public void insertCatagories(Category _catagory) throws SQLException {
        databaseHelper.catagoryDao.create(_catagory);
    }

    /**
     * The unfiltered query and delete clear the whole table first, so an empty list leaves no
     * categories stored, and categories missing from the list are removed.
     */
    public void insertAllCatagories(final ArrayList<Category> _catagories) throws Exception {
        // Replace all stored categories in one batch
        databaseHelper.catagoryDao.callBatchTasks(
                new Callable<Void>() {
                    public Void call() throws Exception {
                        QueryBuilder<Category, Integer> statementBuilder = databaseHelper.getCatagoryDao().queryBuilder();
                        List<Category> subcat = databaseHelper.getCatagoryDao().query(statementBuilder.prepare());
                        databaseHelper.getCatagoryDao().delete(subcat);
                        for (Category catagory: _catagories) {

                            System.out.println("Going to add 1 "+catagory.getCategoryName());
                            System.out.println("Going to add 2 "+catagory.getId());
                            // createOrUpdate matches by id; since the table was just emptied,
                            // entries are created, and a repeated id later in the list updates the
                            // row written earlier.
                            Dao.CreateOrUpdateStatus value= databaseHelper.catagoryDao.createOrUpdate(catagory);
                            System.out.println("file pack created 123 Category ==="+value.isCreated()+"=="+value.isUpdated());
                        }
                        return null;

                    }

                });
    }


    /**
     * Insert different Sub Catagories
     * @param _sub_catagory This parameter will contain the Sub Catogary pojo object
     * @throws SQLException  I will throw the sql exception on occurance of any database error
     */
    public void insertSubCatagories(SubCategory _sub_catagory) throws SQLException {
        databaseHelper.subCatagoryDao.create(_sub_catagory);
    }

    public void insertFilePacks(final ArrayList<FilePack> _filePacks, boolean first) throws Exception {

        // A null or empty list leaves the table untouched, which also keeps get(0) below from
        // failing.
        if (_filePacks != null && _filePacks.size() > 0) {
            // This pass must run before the delete below: it copies the stored downloaded flag
            // onto each incoming pack with the same PackId, so a refresh keeps the download state
            // already recorded.
            for (FilePack _pack : _filePacks) {
                QueryBuilder<FilePack, Integer> statementBuilder = databaseHelper.getFilePackDao().queryBuilder();
                statementBuilder.where().eq("PackId", _pack.getPackId());
                FilePack filePack = databaseHelper.getFilePackDao().queryForFirst(statementBuilder.prepare());
                if (filePack != null) {
                    _pack.setDownloaded(filePack.isDownloaded());
                }
            }
            // Every row matching the first element's catName and subCatName is removed, so the
            // list should hold packs of one category and subcategory pair; stored packs of that
            // pair absent from the list are dropped.
            if (first) {
                QueryBuilder<FilePack, Integer> statementBuilder = databaseHelper.getFilePackDao().queryBuilder();
                statementBuilder.where().eq("catName", _filePacks.get(0).getCatName()).and().eq("subCatName", _filePacks.get(0).getSubCatName());
                List<FilePack> filePack = databaseHelper.getFilePackDao().query(statementBuilder.prepare());
                databaseHelper.getFilePackDao().delete(filePack);
            }
            for (FilePack _pack : _filePacks) {
                databaseHelper.filepackDao.createOrUpdate(_pack);
            }
        }
    }

    /**
     * Sets isDownloaded on every row whose PackId equals the given id; if no row matches, nothing
     * changes and no error is raised.
     */
    public void updateFilePackDownloadStatus(boolean _downloaded, String _packid) throws SQLException {
        UpdateBuilder<FilePack, Integer> updateBuilder = databaseHelper.filepackDao.updateBuilder();
        updateBuilder.where().eq("PackId", _packid);
        updateBuilder.updateColumnValue("isDownloaded", _downloaded);
        updateBuilder.update();
    }

    public void inserPack(final Pack _pack) throws Exception {
        if (databaseHelper.packDao == null){
            databaseHelper.packDao = databaseHelper.getPackDao();
        }

        Dao.CreateOrUpdateStatus value= databaseHelper.packDao.createOrUpdate(_pack);
        System.out.println("file pack created 123 packs==="+value.isCreated()+"=="+value.isUpdated());

        databaseHelper.packDao.queryForAll();


        // Old components are deleted by packId before the new ones are created, so a resync
        // replaces the component list instead of duplicating it; this delete runs before and
        // outside the batch below.
        DeleteBuilder<PackComponents, Integer> statementBuilder3 = databaseHelper.getPackComponentDao().deleteBuilder();
        statementBuilder3.where().eq("packId", _pack.getPackId());
        databaseHelper.getPackComponentDao().delete(statementBuilder3.prepare());

        databaseHelper.packDao.callBatchTasks(new Callable<Void>() {
            public Void call() throws Exception {
                // Get all the pack components to be inserted
                for (PackComponents _packcomp : _pack.getList()) {
                    // Linking each component to the pack before create makes its stored row refer
                    // to this pack; getList() must not return null, since it is iterated directly.
                    _packcomp.setPack(_pack);
                    databaseHelper.packcomponentDao.create(_packcomp);
                }
                return null;

            }

        });

        databaseHelper.packDao.queryForAll();
    }
    public void insertAllSubCatagories(final ArrayList<SubCategory> _subcatagories) throws Exception {

        System.out.println("1325 Subdirectory value obtained is "+ _subcatagories.size());
        System.out.println("1325 Subdirectory value obtained is "+ databaseHelper.subCatagoryDao);
        // Replace the subcategories of this category in one batch
        databaseHelper.subCatagoryDao.callBatchTasks(
                new Callable<Void>() {
                    public Void call() throws Exception {
                        QueryBuilder<SubCategory, Integer> statementBuilder = databaseHelper.getSubcatagoryDao().queryBuilder();
                        // The list must be non-empty: get(0) supplies the category whose
                        // subcategories are deleted, and an empty list throws
                        // IndexOutOfBoundsException from inside the batch.
                        statementBuilder.where().eq("catagoryId",_subcatagories.get(0).getCatagoryId());
                        List<SubCategory> subcat = databaseHelper.getSubcatagoryDao().query(statementBuilder.prepare());
                        databaseHelper.getSubcatagoryDao().delete(subcat);
                        for (SubCategory catagory : _subcatagories) {

                            System.out.println("value obtined is "+ catagory.getId());
                            System.out.println("value obtined is "+ catagory.getIcon());
                            databaseHelper.subCatagoryDao.createOrUpdate(catagory);
                        }
                        return null;

                    }

                });
    }

}
