package com.meltetec.appdbinitator;

public class AuthorizedAccessSpecifier {

	private static final String[] APP_PACKAGES = { "com.altanex", "mig.app.photomagix" };
	// the app's own application context (android.app.Application)
	private static final String APPLICATION_PACKAGE = "android.app";

	public boolean isAccesValid(String packageInfo) {
		if (packageInfo == null || !packageInfo.startsWith("package ")) {
			return false;
		}
		String name = packageInfo.substring(8).split(",")[0].trim();
		if (name.equals(APPLICATION_PACKAGE)) {
			return true;
		}
		for (String app : APP_PACKAGES) {
			if (name.equals(app) || name.startsWith(app + ".")) {
				return true;
			}
		}
		return false;
	}
}
