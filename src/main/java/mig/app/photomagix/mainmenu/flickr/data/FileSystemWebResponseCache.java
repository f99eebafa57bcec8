package mig.app.photomagix.mainmenu.flickr.data;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the answers of web requests as files, one per url.
 */
public class FileSystemWebResponseCache {

	private final File dir;

	public FileSystemWebResponseCache() {
		dir = new File(Environment.getExternalStorageDirectory(), ".PhotoMagixCache/web");
	}

	public String get(String url) {
		File file = new File(dir, String.valueOf(url.hashCode()));
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			in.close();
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public void put(String url, String data) {
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, String.valueOf(url.hashCode())));
			out.write(data.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
