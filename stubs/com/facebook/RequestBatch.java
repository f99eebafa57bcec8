// Stand-in for the Facebook Android SDK 3.x (sign-in service): Graph requests sent together.
package com.facebook;

import java.util.Arrays;
import java.util.List;

public class RequestBatch {

	final List<Request> requests;

	public RequestBatch(Request... requests) {
		this.requests = Arrays.asList(requests);
	}

	public void setTimeout(int timeoutInMilliseconds) {
	}
}
