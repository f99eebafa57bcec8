package mig.app.photomagix;

import android.os.Environment;

public class ApplicationConstant {
	public static final String PHOTO_MAGIC_ROOT = Environment.getExternalStorageDirectory() + "/PhotoMagix";
	public static final String PHOTO_MAGIC_TEMP = Environment.getExternalStorageDirectory() + "/.PhotoMagixTemp";
	public static final String[] Permission = { "user_photos", "friends_photos", "read_stream" };
}
