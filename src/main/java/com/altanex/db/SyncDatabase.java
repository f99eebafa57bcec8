package com.altanex.db;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altanex.util.CartConstant;
import com.altanex.util.MyVolley;
import com.altanex.view.ConstantUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncDatabase {
    Context mContext;
    // Request queue to manage network responses
    RequestQueue queue;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public SyncDatabase(Context context) {
        this.mContext = context;
        // Always initialize volley before using it
        MyVolley.init(mContext.getApplicationContext());
        // Get the request queue to managet he request
        queue = MyVolley.getRequestQueue();
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        editor = preferences.edit();
    }

    public void startSync() {
        // Call to check for whether any new data is available over the server
        getServiceUniqueId();
    }

    /**
     * This function will be call on app opening to detect whether any new data is available over the server
     */
    private void getServiceUniqueId() {
        System.out.println("Inside syncing =  service unique");
        // Prepare params for the request
        final Map<String, String> values = new HashMap<String, String>();
        values.put(CartConstant.OSID_KEY, "" + CartConstant.OSID);
        // Request for the service based on unique identifier
        StringRequest myReq = new StringRequest(Request.Method.POST,
                ConstantUrl.SERVICE_UNIQUE_LINK,
                createMyReqSuccessListener(),
                createMyReqErrorListener()) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                return values;
            }
        };
        queue.add(myReq);
    }

    /**
     * @return Listener that will responsible for the success of the service
     */
    private Response.Listener<String> createMyReqSuccessListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("response = " + response);
                if (response != null) {

                    try {
                        // get the unique ID
                        String id = new JSONObject(response).getString("uniqueId");
                        String preID = getUniqueID();
                        System.out.println("Service Sync Id  " + response + "====" + id + "===" + id + "===" + preID);
                        if (!id.equalsIgnoreCase(preID)) {
                            System.out.println("Service Sync Hitting ");
                            // Call to start the service to get the different contents of app over the serevr;
                            // it sets the current unique ID once they are stored
                            Intent intent1 = new Intent(mContext, SyncService.class);
                            intent1.putExtra("uniqueID", id);

                            mContext.startService(intent1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        System.out.println("Error here at syncdb =  " + e.getMessage());
                    }
                }
            }

        };
    }

    /**
     * @return The Erro listner for the service
     */
    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    System.out.println("response = " + error);
                } catch (Exception ex) {

                }


            }
        };
    }

    /**
     * @return Get the previously fetched unique ID for the latest data
     */
    public String getUniqueID() {
        return preferences.getString("uniqueID", "NA");
    }

    /**
     * @param id Set the current unique ID after getting the data
     */
    public void setUniqueID(String id) {
        editor.putString("uniqueID", id);
        editor.commit();
    }
}
