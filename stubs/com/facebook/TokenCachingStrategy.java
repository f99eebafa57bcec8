// Stand-in for the Facebook Android SDK 3.x (sign-in service): a token cache (the Session keeps its own in preferences).
package com.facebook;

public abstract class TokenCachingStrategy {
}
