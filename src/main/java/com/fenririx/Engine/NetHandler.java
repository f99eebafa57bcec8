package com.fenririx.Engine;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class NetHandler {

	public NetHandler(Context context) {
	}

	// the body of a GET, or null when the request fails
	public String getDataFrmUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			return read(connection);
		} catch (Exception e) {
			System.out.println("NetHandler.getDataFrmUrl " + e);
			return null;
		}
	}

	// saves the file at url to the root of the SD card, where the install intent looks for it
	public boolean DownloadFromUrl(String url, String fileName) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), fileName));
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			System.out.println("NetHandler.DownloadFromUrl " + e);
			return false;
		}
	}

	public String postFeedBackData(String url, String desc, String sub, String sub2, String version,
			String model, String country, String appVersion) {
		try {
			String body = "desc=" + URLEncoder.encode(desc, "UTF-8") + "&sub=" + URLEncoder.encode(sub, "UTF-8")
					+ "&sub2=" + URLEncoder.encode(sub2, "UTF-8") + "&version=" + URLEncoder.encode(version, "UTF-8")
					+ "&model=" + URLEncoder.encode(model, "UTF-8") + "&country=" + URLEncoder.encode(country, "UTF-8")
					+ "&appversion=" + URLEncoder.encode(appVersion, "UTF-8");
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			return read(connection);
		} catch (Exception e) {
			System.out.println("NetHandler.postFeedBackData " + e);
			return null;
		}
	}

	private String read(HttpURLConnection connection) throws Exception {
		InputStream in = connection.getInputStream();
		StringBuilder builder = new StringBuilder();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			builder.append(new String(buffer, 0, n, "UTF-8"));
		}
		in.close();
		return builder.toString().trim();
	}
}
