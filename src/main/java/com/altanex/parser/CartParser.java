/*
 * Turns server JSON strings into shopping-cart beans (version flags, file packs, categories,
 * subcategories and a detailed pack) and can also save the parsed result through
 * ShopingCartInsertHandle. Each parse method builds its result on the calling thread. When its
 * insert flag is set, it then starts one of the inner AsyncTasks, which calls the shared
 * cartInsertHandle from a background thread. A JSONException stops parsing where it happened, so
 * the caller gets whatever was built up to that point. By default AsyncTask runs tasks one at a
 * time in the order they were started, so queued inserts reach the database in call order.
 */
package com.altanex.parser;

import android.content.Context;
import android.os.AsyncTask;

import com.meltetec.appdbinitator.UnauthorizedException;
import com.altanex.bean.Category;
import com.altanex.bean.FilePack;
import com.altanex.bean.Pack;
import com.altanex.bean.PackComponents;
import com.altanex.bean.SubCategory;
import com.altanex.db.ShopingCartInsertHandle;
import com.altanex.util.VersionPreferences;
import com.altanex.view.TopFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartParser {

    /**
     * Shared by all four save tasks; it stays null if the constructor caught
     * UnauthorizedException.
     */
    ShopingCartInsertHandle cartInsertHandle;

    public CartParser(Context ctx) {
        try {
            cartInsertHandle = new ShopingCartInsertHandle(ctx);
        } catch (UnauthorizedException e) {
            System.out.println("1111exception" + e);
            e.printStackTrace();
        }
    }

    /**
     * Expects an object with "free", "top" and "new" keys. optString returns an empty string for a
     * missing key, so that preference is overwritten with an empty string. Malformed JSON leaves
     * all three preferences unchanged.
     */
    public void setVersionData(String strJSON, VersionPreferences versionPreferences) {
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            versionPreferences.setFreePreference(jsonObject.optString("free"));
            versionPreferences.setTopPreference(jsonObject.optString("top"));
            versionPreferences.setNewPreference(jsonObject.optString("new"));
            System.out.println("1234refernce values free = " + versionPreferences.getFreePreference() + "  new " + versionPreferences.getNewPreference() + "  top " + versionPreferences.getTopPreference());
        } catch (JSONException e) {
            System.out.println("1234 GOt exception version is " + e);
            e.printStackTrace();
        }
    }

    /**
     * Expects {"url": base, "data": [items]}, where each item has all eight keys read below. For
     * example, a base of "imgs/" and a thumb of "a.png" store "imgs/a.png". A non-numeric "id"
     * throws NumberFormatException, which is not caught here and reaches the caller.
     */
    public ArrayList<FilePack> getFilePacks(String strJSON, boolean isToInsert, boolean isFree) {
        System.out.println("172 sixe obtained is " + strJSON);
        ArrayList<FilePack> listPack = new ArrayList<FilePack>();
        FilePack myClass = null;
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            String common_url = jsonObject.getString("url");
            for (int i = 0; i < jsonArray.length(); i++) {
                myClass = new FilePack();
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                myClass.setPackId(Integer.parseInt(jsonObj.getString("id")));
                myClass.setName(jsonObj.getString("name"));
                myClass.setCatName(jsonObj.getString("catName"));
                myClass.setSubCatName(jsonObj.getString("subCatName"));
                myClass.setThumb(common_url + jsonObj.getString("thumb"));
                myClass.setDescription(jsonObj.getString("description"));
                myClass.setPrice(jsonObj.getString("price"));
                myClass.setCredit(jsonObj.getString("credit"));
                listPack.add(myClass);
            }
        } catch (JSONException e) {
            System.out.println("172 GOt exception is " + e);
            e.printStackTrace();
        }
        // Runs even when parsing failed partway, so any items read before the error are still
        // saved. An empty list still starts a task.
        if (isToInsert)
            try {
                new SaveFilePackToDB(listPack, isFree).execute();
            } catch (Exception e) {
                System.out.println("Got exception is 1 filepacks insert " + e);
                e.printStackTrace();
            }
        return listPack;
    }

    /**
     * Same parsing as the three-argument overload, except that it also copies the response's
     * "islast" integer into the fragment's isLastResponse.
     */
    public ArrayList<FilePack> getFilePacks(String strJSON, boolean isToInsert, boolean isFree, TopFragment topFragment) {
        System.out.println("172 sixe obtained is " + strJSON);
        ArrayList<FilePack> listPack = new ArrayList<FilePack>();
        FilePack myClass = null;
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            String common_url = jsonObject.getString("url");
            // Read before the loop, so a response without "islast" throws before any item is
            // parsed and returns an empty list.
            topFragment.isLastResponse = jsonObject.getInt("islast");

            for (int i = 0; i < jsonArray.length(); i++) {
                myClass = new FilePack();
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                myClass.setPackId(Integer.parseInt(jsonObj.getString("id")));
                myClass.setName(jsonObj.getString("name"));
                myClass.setCatName(jsonObj.getString("catName"));
                myClass.setSubCatName(jsonObj.getString("subCatName"));
                myClass.setThumb(common_url + jsonObj.getString("thumb"));
                myClass.setDescription(jsonObj.getString("description"));
                myClass.setPrice(jsonObj.getString("price"));
                myClass.setCredit(jsonObj.getString("credit"));
                listPack.add(myClass);
            }
        } catch (JSONException e) {
            System.out.println("172 GOt exception is " + e);
            e.printStackTrace();
        }
        if (isToInsert)
            try {
                new SaveFilePackToDB(listPack, isFree).execute();
            } catch (Exception e) {
                System.out.println("Got exception is 1 filepacks insert " + e);
                e.printStackTrace();
            }
        return listPack;
    }


    /**
     * Expects {"catId", "url", "data": [items]}. The single top-level catId is stamped on every
     * subcategory, and each icon path is prefixed with the shared url.
     */
    public ArrayList<SubCategory> getSubCatogary(String strJSON, boolean isToInsert) {
        System.out.println("172 sixe obtained is " + strJSON);
        ArrayList<SubCategory> listPack = new ArrayList<SubCategory>();
        SubCategory myClass = null;
        try {
            JSONObject jsonObject = new JSONObject(strJSON);
            String categoryId = jsonObject.getString("catId");
            String common_url = jsonObject.getString("url");
            JSONArray json = jsonObject.getJSONArray("data");
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObj = json.getJSONObject(i);
                myClass = new SubCategory();
                myClass.setId(Integer.parseInt(jsonObj.getString("id")));
                myClass.setSubCategoryName(jsonObj.getString("subCategory"));
                myClass.setIcon(common_url + jsonObj.getString("icon"));
                myClass.setCatagoryId(categoryId);
                listPack.add(myClass);
            }
        } catch (JSONException e) {
            System.out.println("172 GOt exception is " + e);
            e.printStackTrace();
        }
        if (isToInsert)
            try {
                new SaveSubCategoryToDB(listPack).execute();
            } catch (Exception e) {
                System.out.println("Got exception is 2 " + e);
                e.printStackTrace();
            }
        return listPack;
    }

    /**
     * Unlike the other parsers, the payload here is a bare JSON array of {"id", "category"}
     * objects with no base url.
     */
    public ArrayList<Category> getCatogary(String strJSON, boolean isToInsert) {
        System.out.println("172 sixe obtained is " + strJSON);
        ArrayList<Category> listPack = new ArrayList<Category>();
        Category category = null;
        try {
            JSONArray json = new JSONArray(strJSON);
            for (int i = 0; i < json.length(); i++) {
                JSONObject jsonObj = json.getJSONObject(i);
                category = new Category();
                category.setId(Integer.parseInt(jsonObj.getString("id")));
                category.setCategoryName(jsonObj.getString("category"));
                listPack.add(category);

            }

        } catch (JSONException e) {
            System.out.println("172 GOt exception is " + e);
            e.printStackTrace();
        }
        System.out.println("sixe obtained is " + listPack.size());
        if (isToInsert)
            try {
                new SaveCategoryToDB(listPack).execute();
            } catch (Exception e) {
                System.out.println("Got exception is 3 " + e);
                e.printStackTrace();
            }
        return listPack;
    }

    /**
     * Header fields are read with optString, so missing ones become empty strings. "data" and its
     * "items" array are required, and every item must have all the keys read with getString. If
     * any of these fail, the pack keeps its header fields but setList is never called.
     */
    public Pack getGridCatogary(String result, boolean async) {
        System.out.println("172 obtained is " + result);
        Pack pack = new Pack();
        PackComponents components;
        try {
            JSONObject obj = new JSONObject(result);
            String imageUrl = obj.optString("url");
            pack.setPackId(obj.optString("id"));
            pack.setName(obj.optString("name"));
            pack.setCatName(obj.optString("catName"));
            pack.setSubCatName(obj.optString("subCatName"));
            pack.setDescription(obj.optString("description"));
            pack.setThumb(obj.optString("thumb"));
            pack.setCredit(obj.optString("credit"));
            pack.setPrice(obj.optString("price"));
            pack.setLangicon(obj.optString("langIcon"));
            pack.setLabel(obj.optString("lable"));
            JSONObject obj2 = obj.getJSONObject("data");
            JSONArray obj3 = obj2.getJSONArray("items");
            int lengh = obj3.length();
            ArrayList<PackComponents> listComp = new ArrayList<PackComponents>();

            for (int i = 0; i < lengh; i++) {
                JSONObject obj4 = obj3.getJSONObject(i);
                components = new PackComponents(imageUrl);
                components.setName(obj4.getString("name"));
                components.setSdescp(obj4.getString("shortDes"));
                // Item thumbnails get the base url prepended, while the pack's own thumb above is
                // stored exactly as received.
                components.setThumb(imageUrl + obj4.getString("thumb"));
                components.setLdescp(obj4.getString("longDes"));
                components.setLangicon(obj4.getString("langIcon"));
                components.setLabel(obj4.getString("label"));

                // Uses optString, so a missing "images_cordinated" becomes an empty string and
                // does not abort the parse.
                components.setImage_Cordinates(obj4.optString("images_cordinated").toString());
                JSONArray urlJSonArray = obj4.getJSONArray("images");
                // Only the first entry of "images" is used. An empty array makes getString(0)
                // throw, which abandons the whole component list.
                components.setLargeimageUrl(imageUrl + urlJSonArray.getString(0).toString());
                listComp.add(components);
            }
            pack.setList(listComp);
            System.out.println("sixe obtained is 4 components " + listComp.size());
            // Sits inside the try block, so the pack is saved only when every component parsed
            // without a JSONException.
            if (async)
                try {
                    new SavePackToDB(pack).execute();
                } catch (Exception e) {
                    System.out.println("Got exception is 1 " + e);
                    e.printStackTrace();
                }
        } catch (JSONException e) {
            System.out.println("172 GOt exception is " + e);
            e.printStackTrace();
        }
        return pack;
    }

    /**
     * Saves a list of subcategories off the UI thread. The constructor copies the caller's list
     * into mEntries, so later additions to or removals from that list do not change what gets
     * inserted.
     */
    private class SaveSubCategoryToDB extends AsyncTask<Void, Void, ArrayList<SubCategory>> {

        ArrayList<SubCategory> mEntries = new ArrayList<SubCategory>();

        private SaveSubCategoryToDB(ArrayList<SubCategory> entries) {
            mEntries.addAll(entries);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<SubCategory> doInBackground(Void... params) {
            try {
                cartInsertHandle.insertAllSubCatagories(mEntries);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mEntries;
        }

        @Override
        protected void onPostExecute(ArrayList<SubCategory> result) {

        }
    }


    /**
     * Counterpart of SaveSubCategoryToDB for top-level categories; it copies the list the same way
     * and ignores its result.
     */
    private class SaveCategoryToDB extends AsyncTask<Void, Void, ArrayList<Category>> {

        ArrayList<Category> mEntries = new ArrayList<Category>();

        private SaveCategoryToDB(ArrayList<Category> entries) {
            mEntries.addAll(entries);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<Category> doInBackground(Void... params) {
            try {
                cartInsertHandle.insertAllCatagories(mEntries);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mEntries;
        }

        @Override
        protected void onPostExecute(ArrayList<Category> result) {
        }
    }


    /**
     * Unlike the list tasks, it keeps a reference to the caller's Pack rather than a copy. Changes
     * made to the pack before doInBackground runs are therefore what gets saved.
     */
    private class SavePackToDB extends AsyncTask<Void, Void, Pack> {

        Pack pack;

        private SavePackToDB(Pack mpack) {
            pack = mpack;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Pack doInBackground(Void... params) {
            try {
                cartInsertHandle.inserPack(pack);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pack;
        }

        @Override
        protected void onPostExecute(Pack result) {
        }
    }

    /**
     * Saves file packs together with the isFree flag. The flag is stored at construction and
     * passed unchanged to insertFilePacks.
     */
    private class SaveFilePackToDB extends AsyncTask<Void, Void, ArrayList<FilePack>> {

        ArrayList<FilePack> mEntries = new ArrayList<FilePack>();
        boolean flag = false;

        private SaveFilePackToDB(ArrayList<FilePack> entries, boolean isFree) {
            mEntries.addAll(entries);
            this.flag = isFree;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<FilePack> doInBackground(Void... params) {
            try {
                cartInsertHandle.insertFilePacks(mEntries, flag);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return mEntries;
        }

        @Override
        protected void onPostExecute(ArrayList<FilePack> result) {
        }
    }

}
