package com.meltetec.appdbinitator;

public class AuthorizedAccessSpecifier {

	private static final String[] APP_PACKAGES = { "com.altanex", "mig.app.photomagix" };

	public boolean isAccesValid(String packageInfo) {
		if (packageInfo == null || !packageInfo.startsWith("package ")) {
			return false;
		}
		String name = packageInfo.substring(8).split(",")[0].trim();
		for (String app : APP_PACKAGES) {
			if (name.equals(app) || name.startsWith(app + ".")) {
				return true;
			}
		}
		return false;
	}
}
