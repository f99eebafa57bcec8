package mig.app.photomagix.mainmenu.flickr.request;

import java.io.IOException;
import java.net.URL;

import mig.app.photomagix.mainmenu.download.DownloadUtils;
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
			byte[] body = DownloadUtils.fetchFromWeb(new URL(url));
			if (body == null) {
				throw new IOException("Could not fetch " + url);
			}
			data = new String(body, "UTF-8");
			cache.put(url, data);
		}
		return data;
	}
}
