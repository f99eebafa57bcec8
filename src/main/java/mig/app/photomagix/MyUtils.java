package mig.app.photomagix;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

public class MyUtils {
	public static String orig_path;
	private static MyUtils myUtils;

	public static MyUtils getInstance() {
		if (myUtils == null)
			myUtils = new MyUtils();
		return myUtils;
	}

	public NetworkInfo getActiveNetwork(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info : null;
	}

	public boolean isOnline(Activity activity) {
		return getActiveNetwork(activity) != null;
	}

	public void showAlert(Activity activity, String title, String msg) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
				.setPositiveButton("OK", null).show();
	}

	public static File createFolder(String path) {
		File folder = new File(path);
		if (!folder.exists())
			folder.mkdirs();
		return folder;
	}

	public static void DeleteRecursive(File file) {
		if (file.isDirectory())
			for (File child : file.listFiles())
				DeleteRecursive(child);
		file.delete();
	}

	public static boolean isSdCardPresent() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	public static Bitmap decodeFile(File f) {
		return decodeFile_(f, 1024);
	}

	public static Bitmap decodeFile_(File f, int size) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(f), null, o);
			int scale = 1;
			while (o.outWidth / scale / 2 >= size && o.outHeight / scale / 2 >= size)
				scale *= 2;
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Bitmap decodeCameraImage(File f) {
		Bitmap bitmap = decodeFile(f);
		if (bitmap == null)
			return null;
		int degree = 0;
		try {
			switch (new ExifInterface(f.getAbsolutePath()).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (Exception e) {
		}
		if (degree == 0)
			return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	public static Bitmap scaleImage(Bitmap bitmap, Context context) {
		if (bitmap == null)
			return null;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float scale = Math.min((float) dm.widthPixels / bitmap.getWidth(),
				(float) dm.heightPixels / bitmap.getHeight());
		if (scale >= 1)
			return bitmap;
		return Bitmap.createScaledBitmap(bitmap,
				Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void generateKeyHash(Activity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (Exception e) {
		}
	}
}
