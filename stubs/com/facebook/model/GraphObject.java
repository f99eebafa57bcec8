// Stand-in for the Facebook Android SDK 3.x (sign-in service): a Graph API result object.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {

	JSONObject getInnerJSONObject();
}
