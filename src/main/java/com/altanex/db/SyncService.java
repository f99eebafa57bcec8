package com.altanex.db;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.toolbox.StringRequest;
import com.altanex.bean.Category;
import com.altanex.bean.FilePack;
import com.altanex.bean.Pack;
import com.altanex.bean.SubCategory;
import com.altanex.parser.CartParser;
import com.altanex.util.CartConstant;
import com.altanex.view.ConstantUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SyncService extends IntentService {

    private static final int GROUP_TYPE_CATEGORY = 1;
    private static final int GROUP_TYPE_SUBCATEGORY = 2;
    private static final int GROUP_TYPE_FilePACK = 3;
    private static final int GROUP_TYPE_PACK = 4;
    StringRequest myReq;
    // Width of the display
    private int screenWidth;
    // Height of the display
    private int screenHeight;
    // set when a request of this sync fails
    private boolean syncFailed;

    public SyncService() {
        super("SyncService");
        System.out.println("Inside sysncing service 111");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        System.out.println("Inside sysncing service 2222");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("Inside sysncing service 3333");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();  // deprecated
        screenHeight = display.getHeight();  // deprecated
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestForCategory();
                // the new unique ID is kept only once the contents are stored, so a failed sync runs again at the next start
                if (!syncFailed)
                    new SyncDatabase(getApplicationContext()).setUniqueID(intent.getStringExtra("uniqueID"));
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * Key value pair for tha different service
     *
     * @param type This parameter is used for identifying the different service.
     * @param catId CategoryID
     * @param subCatId SubCategory ID
     * @param packId PackId
     * @return Request parameters for the given service type
     */
    private Map<String, String> getKeyPair(String type, String catId, String subCatId, String packId) {
        // Prepare params for the request
        Map<String, String> values = new HashMap<String, String>();
        values.clear();
        // Parse the type value
        Integer tag = Integer.parseInt(type);
        switch (tag) {

            case GROUP_TYPE_CATEGORY:
                values.put(CartConstant.OSID_KEY, "" + CartConstant.OSID);
                values.put(CartConstant.PID_KEY, "" + CartConstant.PID);
                values.put(CartConstant.VIEW_KEY, CartConstant.VIEW_CATEGORY);
                break;
            case GROUP_TYPE_SUBCATEGORY:
                values.put(CartConstant.CAT_ID_KEY, "" + catId);
                values.put(CartConstant.OSID_KEY, "" + CartConstant.OSID);
                values.put(CartConstant.PID_KEY, "" + CartConstant.PID);
                values.put(CartConstant.VIEW_KEY, CartConstant.VIEW_SUBCATEGORY);
                break;
            case GROUP_TYPE_FilePACK:
                values.put(CartConstant.OSID_KEY, "" + CartConstant.OSID);
                values.put(CartConstant.CAT_ID_KEY, catId);
                values.put(CartConstant.SUBCAT_ID_KEY, subCatId);
                values.put(CartConstant.PID_KEY, "" + CartConstant.PID);
                values.put(CartConstant.LANG_KEY, "15");
                values.put(CartConstant.LOWERLIMIT_KEY, "0");
                values.put(CartConstant.UPPERLIMIT_KEY, "20");
                values.put(CartConstant.VIEW_KEY, CartConstant.VIEW_PACK);
                System.out.println("Params Subcategory" + values.toString());
                break;
            case GROUP_TYPE_PACK:
                values.put(CartConstant.OSID_KEY, "" + CartConstant.OSID);
                values.put(CartConstant.PID_KEY, "" + CartConstant.PID);
                values.put(CartConstant.LANG_KEY, "15");
                values.put(CartConstant.PACKDETAIL_ID_KEY, packId);
                values.put(CartConstant.VIEW_KEY, CartConstant.VIEW_PACKDETAIL);
                values.put(CartConstant.WIDTH_KEY, "" + screenWidth);
                values.put(CartConstant.HEIGHT_KEY, "" + screenHeight);
                break;
        }
        return values;
    }


    private void getJsonResponseCategory(String obj) {
        System.out.println("response for the category is =====  " + obj);
        CartParser parser = new CartParser(getApplicationContext());
        ArrayList<Category> mEntries = new ArrayList<>();
        mEntries = parser.getCatogary(obj, false);
        System.out.println("Category  SIze obtained is " + mEntries.size());
        try {
            // Instantiate the entry handle to insert the entris for home page
            ShopingCartInsertHandle insertHandle = new ShopingCartInsertHandle(getApplicationContext());
            insertHandle.insertAllCatagories(mEntries);
            for (Category wtd : mEntries) {
                // Once we have categories then request for the next level subcategories
                requestForSubCategory("" + wtd.getId());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Error on insterion = " + ex.getMessage());
        }
    }


    private void getJsonResponseFilePack(String obj) {
        CartParser parser = new CartParser(getApplicationContext());
        ArrayList<FilePack> mEntries = new ArrayList<>();
        System.out.println("response for the file packs is =====  " + obj);
        mEntries = parser.getFilePacks(obj, false, true);
        try {
                // Instantiate the entry handle to insert the entris for home page
                ShopingCartInsertHandle insertHandle = new ShopingCartInsertHandle(getApplicationContext());
                insertHandle.insertFilePacks(mEntries, true);
                System.out.println("SIze obtained is " + mEntries.size() + "  name = " + mEntries.get(0).getName());
                for (FilePack _pack: mEntries) {
                    requestForPack(""+_pack.getPackId());
                }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Error on insterion = " + ex.getMessage());
        }
    }

    private void getJsonResponsePack(String obj) {
        System.out.println("response for the Pack is =====  " + obj);
        CartParser parser = new CartParser(getApplicationContext());
        Pack mEntries = parser.getGridCatogary(obj, false);
        System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<response for the Pack is ===== " + mEntries.getPackId() + " name = " + mEntries.getName() + " name = " + mEntries.getPrice());

        System.out.println("response for the Pack is ===== " + mEntries.getPackId() + " name = " + mEntries.getName());
        try {
            // Instantiate the entry handle to insert the entris for home page
            ShopingCartInsertHandle insertHandle = new ShopingCartInsertHandle(getApplicationContext());
            insertHandle.inserPack(mEntries);

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Error on insterion = " + ex.getMessage());
        }
    }


    private void getJsonResponseSubCategory(String obj) {
        CartParser parser = new CartParser(getApplicationContext());
        ArrayList<SubCategory> mEntries = new ArrayList<>();
        System.out.println("response for the Subcategory is =====  "+obj);
        mEntries = parser.getSubCatogary(obj, false);
        System.out.println("Sub Categeory SIze obtained is "+ mEntries.size());
        try
        {
            // Instantiate the entry handle to insert the entris for home page
            ShopingCartInsertHandle insertHandle=new ShopingCartInsertHandle(getApplicationContext());
            insertHandle.insertAllSubCatagories(mEntries);
            for(SubCategory wtd:mEntries) {
                System.out.println("Sub Categry response 11=== "+wtd.getCatagoryId()+"=="+wtd.getId());
                requestForFilePacks(""+wtd.getCatagoryId(), ""+wtd.getId());
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
            System.out.println("Error on insterion = "+ex.getMessage());
        }
    }

    /**
     * Get the all categories
     */
    private void requestForCategory() {
        System.out.println("Inside syncing =  category");
        Map<String, String> valuesCategory = getKeyPair("1", "0", "0", "0");
        postFeedBackData(ConstantUrl.MAINPAGELINK1, valuesCategory, 1);
    }

    /**
     * Get the current subcategory for the given category ID
     * @param categoryID
     */
    private void requestForSubCategory(String categoryID) {
        System.out.println("Inside syncing =  subcategory"+categoryID);
        Map<String, String> valuesSubCategory = getKeyPair("2", ""+categoryID, "0", "0");
        postFeedBackData(ConstantUrl.MAINPAGELINK1, valuesSubCategory, 2);
    }

    /**
     * Get the pack list content for the given category and subcategory ID
     * @param catId
     * @param subCatId
     */
    private void requestForFilePacks(String catId, String subCatId) {
        System.out.println("Inside syncing = file pack");
        Map<String, String> valuesFilePack = getKeyPair("3", catId, subCatId, "0");
        postFeedBackData(ConstantUrl.MAINPAGELINK1, valuesFilePack, 3);
    }

    /**
     * Get the pack detail content for the given Pack ID
     * @param packId
     */
    private void requestForPack(String packId) {
        System.out.println("Inside syncing =  pack");
        Map<String, String> valuesPack = getKeyPair("4", "0", "0", packId);
        postFeedBackData(ConstantUrl.MAINPAGELINK1, valuesPack, 4);
    }

    /**
     * @param url URL
     * @param valuesPack Key value pair for different service
     * @param type  Type for different service
     * @return  Response for different service
     */
    public synchronized String postFeedBackData(String url,
                                                Map<String, String> valuesPack, int type) {
        try {
            System.out.println("Url for type ==  " + type + "===" + url
                    + " = value pack = " + valuesPack.toString());

            HttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is
            // established.
            int timeoutConnection = 60000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 60000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            DefaultHttpClient hc = new DefaultHttpClient(httpParameters);
            ResponseHandler response = new BasicResponseHandler();
            HttpPost postMethod = new HttpPost(url);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            for (Map.Entry<String, String> entry : valuesPack.entrySet()) {
                nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry
                        .getValue()));
            }
            postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            String result = (String) hc.execute(postMethod, response);
            System.out.println("Response from server get data is = "
                    + result);
            onGetDataSuccess(result, "" + type);
            return result;
        } catch (Exception e) {
            syncFailed = true;
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param response Response data for the given service
     * @param tag Type of the service
     */
    public void onGetDataSuccess(String response, String tag) {

        System.out.println("Volley Success ==" + tag + "===" + response + "===" + tag.equals("1"));

        if (tag.equals("1"))
            getJsonResponseCategory(response);

        else if (tag.equals("3")) {
            getJsonResponseFilePack(response);
        } else if (tag.equals("2")) {
            getJsonResponseSubCategory(response);
        } else if (tag.equals("4")) {
            getJsonResponsePack(response);
        }
    }

}
