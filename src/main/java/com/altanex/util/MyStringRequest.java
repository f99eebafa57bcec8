/*
 * A Volley string request whose form parameters are a map fixed at construction; getParams
 * delegates to getPostParams, so whichever hook Volley calls, the same map is sent.
 */
package com.altanex.util;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class MyStringRequest extends StringRequest {
    private final Map<String, String> values;
    private Response.Listener<String> listener;
    private Response.ErrorListener errorListener;

    public MyStringRequest(int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, Map<String, String> values) {
        super(method, url, listener, errorListener);
        this.values = values;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    protected Map<String, String> getPostParams() throws AuthFailureError {
        // Logs the cat entry once per map entry, then returns the map as given, so later changes
        // the caller makes to it are still sent.
        for (int i = 0; i < values.size(); i++) {
            System.out.println("returned values = " + values.get(CartConstant.CAT_KEY));

        }
        return values;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return getPostParams();
    }

}
