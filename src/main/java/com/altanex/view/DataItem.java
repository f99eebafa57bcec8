/*
 * A mutable holder for a single response string, with a getter and setter.
 */
package com.altanex.view;

public class DataItem {
	String Response;

	public String getResponse() {
		return Response;
	}

	public void setResponse(String response) {
		Response = response;
	}

	
}
