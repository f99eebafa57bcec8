// Stand-in for the Facebook Android SDK 3.x (sign-in service): Graph requests, answered here without network: an empty result ("data": []) on an open session, an error otherwise.
package com.facebook;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

public class Request {

	private final Session session;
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
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, null, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted(null, response);
			}
		});
	}

	public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
		return new Request(session, "me/friends", null, null, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted(response.getGraphObject() == null ? null : new ArrayList<GraphUser>(), response);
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

	public static void executeBatchAsync(final Collection<Request> requests) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				execute(requests);
			}
		});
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
		return new Response(new JSONObject(Collections.singletonMap("data", new JSONArray())), null);
	}
}
