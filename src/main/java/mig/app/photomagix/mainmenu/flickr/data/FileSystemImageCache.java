package mig.app.photomagix.mainmenu.flickr.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps downloaded images as files, one per url.
 */
public class FileSystemImageCache {

	private final File dir;

	public FileSystemImageCache() {
		dir = new File(Environment.getExternalStorageDirectory(), ".PhotoMagixCache/images");
	}

	public Bitmap get(String url) {
		File file = new File(dir, String.valueOf(url.hashCode()));
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	public void put(String url, Bitmap bitmap) {
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, String.valueOf(url.hashCode())));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
