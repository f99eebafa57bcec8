// Stand-in for the Facebook Android SDK 3.x (sign-in service): a session that opens at once (no login UI, no network), keeps a "token cached" flag in preferences and posts its state changes to its callbacks on the main thread.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

public class Session {

	private static final String TOKEN_CACHE = "com.facebook.SharedPreferencesTokenCachingStrategy.DEFAULT_KEY";
	private static final String TOKEN_KEY = "com.facebook.TokenCachingStrategy.Token";
	private static final String SAVE_KEY = "com.facebook.sdk.Session.saveSessionKey";
	private static Session activeSession;

	private final SharedPreferences tokenCache;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class OpenRequest {
		private StatusCallback callback;

		public OpenRequest(Fragment fragment) {
		}

		public final OpenRequest setCallback(StatusCallback statusCallback) {
			this.callback = statusCallback;
			return this;
		}

		public final OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
			return this;
		}

		public final OpenRequest setPermissions(List<String> permissions) {
			return this;
		}
	}

	public Session(Context context) {
		tokenCache = context.getSharedPreferences(TOKEN_CACHE, Context.MODE_PRIVATE);
		state = tokenCache.contains(TOKEN_KEY) ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		setActiveSession(session);
		session.addCallback(callback);
		session.open();
		return session;
	}

	public static Session openActiveSessionFromCache(Context context) {
		Session session = new Session(context);
		if (session.state != SessionState.CREATED_TOKEN_LOADED) {
			return null;
		}
		setActiveSession(session);
		session.open();
		return session;
	}

	public static Session restoreSession(Context context, TokenCachingStrategy cachingStrategy, StatusCallback callback, Bundle bundle) {
		SessionState saved = (SessionState) bundle.getSerializable(SAVE_KEY);
		if (saved == null) {
			return null;
		}
		Session session = new Session(context);
		session.state = saved;
		session.addCallback(callback);
		return session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		if (session != null) {
			bundle.putSerializable(SAVE_KEY, session.state);
		}
	}

	public final void openForRead(OpenRequest openRequest) {
		addCallback(openRequest.callback);
		open();
	}

	private void open() {
		tokenCache.edit().putString(TOKEN_KEY, "stand-in").commit();
		setState(SessionState.OPENED);
	}

	public final void closeAndClearTokenInformation() {
		tokenCache.edit().remove(TOKEN_KEY).commit();
		setState(SessionState.CLOSED);
	}

	private void setState(final SessionState newState) {
		state = newState;
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.call(Session.this, newState, null);
				}
			});
		}
	}

	public final SessionState getState() {
		return state;
	}

	public final String getAccessToken() {
		return tokenCache.getString(TOKEN_KEY, null);
	}

	public final boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public final boolean isClosed() {
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}

	public final void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public final void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public String toString() {
		return "{Session state:" + state + "}";
	}
}
