// Stand-in for the Facebook Android SDK 3.x (sign-in service): the answer to a Graph request; toString() has the SDK's form (AlbumPhotosDisplayFragment cuts its first 92 characters).
package com.facebook;

import org.json.JSONObject;

import com.facebook.model.GraphObject;

public class Response {

	private final GraphObject graphObject;
	private final String error;

	Response(final JSONObject json, String error) {
		this.error = error;
		this.graphObject = json == null ? null : new GraphObject() {
			@Override
			public JSONObject getInnerJSONObject() {
				return json;
			}

			@Override
			public String toString() {
				return "GraphObject{graphObjectClass=GraphObject, state=" + json + "}";
			}
		};
	}

	public final GraphObject getGraphObject() {
		return graphObject;
	}

	@Override
	public String toString() {
		return "{Response:  responseCode: " + (error == null ? 200 : 400) + ", graphObject: " + graphObject + ", error: " + error + ", isFromCache:false}";
	}
}
