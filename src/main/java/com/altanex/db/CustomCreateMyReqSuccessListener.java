/*
 * A Volley string listener whose onResponse ignores the response.
 */
package com.altanex.db;

import com.android.volley.Response;

public class CustomCreateMyReqSuccessListener implements Response.Listener<String> {
	
	String tag;

	@Override
	public void onResponse(String response) {
	}
	
}
