package mig.app.photomagix.mainmenu.flickr.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mig.app.photomagix.mainmenu.flickr.data.FileSystemWebResponseCache;

/**
 * Fetches the answer of a url, from the cache unless a fresh copy is asked for.
 */
public class CachedWebRequestFetcher {

	private final FileSystemWebResponseCache cache;

	public CachedWebRequestFetcher(FileSystemWebResponseCache cache) {
		this.cache = cache;
	}

	public String fetch(String url, boolean forceFetchFromWeb) throws IOException {
		String data = forceFetchFromWeb ? null : cache.get(url);
		if (data == null) {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				in.close();
				data = out.toString("UTF-8");
			} finally {
				conn.disconnect();
			}
			cache.put(url, data);
		}
		return data;
	}
}
