package com.app.analytics;

import java.io.Serializable;
import java.util.Map;

public class AnalyticsData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String eventName;
	private boolean flury;
	private Map<String, String> logMap;

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setFlury(boolean flury) {
		this.flury = flury;
	}

	public void setLogMap(Map<String, String> logMap) {
		this.logMap = logMap;
	}
}
