// Stand-in for the Facebook Android SDK 3.x (sign-in service): how a session asks for login (no login UI here).
package com.facebook;

public enum SessionLoginBehavior {
	SUPPRESS_SSO
}
