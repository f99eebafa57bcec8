// Stand-in for the Facebook Android SDK 3.x (sign-in service): Graph requests, sent with their path, parameters and the session's token to GRAPH_URL (a run points it at the replacement server); an error without an open session.
package com.facebook;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	public static String GRAPH_URL = "https://graph.facebook.com/";

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.callback = callback;
	}

	private static GraphUser user(final JSONObject json) {
		return new GraphUser() {
			@Override
			public String getId() {
				return json.optString("id", null);
			}

			@Override
			public String getName() {
				return json.optString("name", null);
			}

			@Override
			public JSONObject getInnerJSONObject() {
				return json;
			}
		};
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, null, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted(response.getGraphObject() == null ? null : user(response.getGraphObject().getInnerJSONObject()), response);
			}
		});
	}

	public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
		return new Request(session, "me/friends", null, null, new Callback() {
			@Override
			public void onCompleted(Response response) {
				List<GraphUser> users = response.getGraphObject() == null ? null : new ArrayList<GraphUser>();
				JSONArray data = users == null ? null : response.getGraphObject().getInnerJSONObject().optJSONArray("data");
				for (int i = 0; data != null && i < data.length(); i++)
					users.add(user(data.optJSONObject(i)));
				callback.onCompleted(users, response);
			}
		});
	}

	public static Request newUploadPhotoRequest(Session session, File file, Callback callback) throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		return new Request(session, "me/photos", null, null, callback);
	}

	public static void executeBatchAsync(Request... requests) {
		executeBatchAsync(Arrays.asList(requests));
	}

	// sent in the background, answered on the main thread
	public static void executeBatchAsync(final Collection<Request> requests) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final List<Response> responses = new ArrayList<Response>();
				for (Request request : requests)
					responses.add(request.answer());
				main.post(new Runnable() {
					@Override
					public void run() {
						int i = 0;
						for (Request request : requests)
							request.callback.onCompleted(responses.get(i++));
					}
				});
			}
		}.start();
	}

	public static void executeBatchAndWait(RequestBatch requests) {
		execute(requests.requests);
	}

	private static void execute(Collection<Request> requests) {
		for (Request request : requests) {
			request.callback.onCompleted(request.answer());
		}
	}

	private Response answer() {
		if (session == null || !session.isOpened()) {
			return new Response(null, "{errorType: OAuthException, errorMessage: An active access token must be used}");
		}
		try {
			StringBuilder url = new StringBuilder(GRAPH_URL + graphPath.replaceFirst("^/", "") + "?format=json&access_token=" + URLEncoder.encode(session.getAccessToken(), "UTF-8"));
			for (String key : parameters.keySet())
				url.append('&').append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
			Scanner body = new Scanner(new URL(url.toString()).openStream(), "UTF-8").useDelimiter("\\A");
			JSONObject json = new JSONObject(body.next());
			body.close();
			JSONObject error = json.optJSONObject("error");
			return error == null ? new Response(json, null) : new Response(null, "{errorType: " + error.optString("type") + ", errorMessage: " + error.optString("message") + "}");
		} catch (Exception e) {
			return new Response(null, "{errorType: " + e.getClass().getSimpleName() + ", errorMessage: " + e.getMessage() + "}");
		}
	}
}
