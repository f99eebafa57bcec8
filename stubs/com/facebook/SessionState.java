// Stand-in for the Facebook Android SDK 3.x (sign-in service): the states a Session goes through.
package com.facebook;

public enum SessionState {
	CREATED, CREATED_TOKEN_LOADED, OPENED, CLOSED_LOGIN_FAILED, CLOSED
}
