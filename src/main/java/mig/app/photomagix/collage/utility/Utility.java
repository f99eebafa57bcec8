package mig.app.photomagix.collage.utility;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Environment;
import android.os.StatFs;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.DbHandler.DbConstant;
import mig.app.photomagix.collage.gallery.MediaThumb;

public class Utility {
	public static Set<MediaThumb> bottom_list = new LinkedHashSet<MediaThumb>();
	private static Random random = new Random();

	public static Bitmap getBitmap(String path) {
		return MyUtils.decodeFile_(new File(path), 256);
	}

	public static Bitmap blendimage(String mode, Bitmap b1, Bitmap b2) {
		Bitmap result = b1.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(mode.startsWith("Nature")
				? PorterDuff.Mode.SCREEN : PorterDuff.Mode.MULTIPLY));
		paint.setShader(new BitmapShader(b2, Shader.TileMode.MIRROR,
				Shader.TileMode.MIRROR));
		new Canvas(result).drawRect(0F, 0F, b1.getWidth(), b1.getHeight(), paint);
		return result;
	}

	public static Bitmap colorCorrection(Bitmap bitmap, int type) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		if (type == 2) {
			int[] in = new int[w * h], out = new int[w * h];
			bitmap.getPixels(in, 0, w, 0, 0, w, h);
			for (int i = 0; i < in.length; i++)
				in[i] = (Color.red(in[i]) * 30 + Color.green(in[i]) * 59 + Color.blue(in[i]) * 11) / 100;
			for (int y = 1; y < h - 1; y++)
				for (int x = 1; x < w - 1; x++) {
					int p = y * w + x;
					int gx = in[p - w + 1] + 2 * in[p + 1] + in[p + w + 1] - in[p - w - 1] - 2 * in[p - 1] - in[p + w - 1];
					int gy = in[p + w - 1] + 2 * in[p + w] + in[p + w + 1] - in[p - w - 1] - 2 * in[p - w] - in[p - w + 1];
					int g = Math.min(255, (int) Math.sqrt(gx * gx + gy * gy));
					out[p] = Color.rgb(g, g, g);
				}
			result.setPixels(out, 0, w, 0, 0, w, h);
			return result;
		}
		ColorMatrix matrix = new ColorMatrix();
		if (type == 0) {
			matrix.setSaturation(0);
			ColorMatrix sepia = new ColorMatrix();
			sepia.setScale(1f, .95f, .82f, 1f);
			matrix.postConcat(sepia);
		} else {
			float c = 1.3f, t = 128 * (1 - c);
			matrix.set(new float[] { c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0 });
		}
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}

	public static Bitmap MaskBitmap(String path, Resources res, Bitmap mask,
			int width, int height) {
		Bitmap bitmap = getBitmap(path);
		return bitmap == null ? null : MaskBitmap(bitmap, res, mask, width, height);
	}

	public static Bitmap MaskBitmap(Bitmap bitmap, Resources res, Bitmap mask,
			int width, int height) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true), 0, 0, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		canvas.drawBitmap(Bitmap.createScaledBitmap(mask, width, height, true), 0, 0, paint);
		return result;
	}

	public static Bitmap addWhiteBorder(Bitmap bmp, int borderSize) {
		Bitmap result = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2,
				bmp.getHeight() + borderSize * 2, bmp.getConfig());
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bmp, borderSize, borderSize, null);
		return result;
	}

	public static Bitmap decodeFileForBlank(File f, int width, int height) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), o);
		int scale = 1;
		while (o.outWidth / scale / 2 >= width || o.outHeight / scale / 2 >= height)
			scale *= 2;
		o = new BitmapFactory.Options();
		o.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getAbsolutePath(), o);
	}

	public static int largestPowerOf2(int n) {
		int p = 1;
		while (p < n)
			p <<= 1;
		return p;
	}

	public static float convertDpToPixel(float dp, Context context) {
		return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
	}

	public static int getStatusBarHeight(Context context) {
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	public static double getPixelFromValue(Context context, String unit, double value) {
		float dpi = context.getResources().getDisplayMetrics().xdpi;
		if (unit.equalsIgnoreCase("CM"))
			return value * dpi / 2.54;
		if (unit.equalsIgnoreCase("MM"))
			return value * dpi / 25.4;
		if (unit.equalsIgnoreCase("Inch"))
			return value * dpi;
		return value;
	}

	public static double get_CM_in_Pixel(Context context, double pixel) {
		return pixel * 2.54 / context.getResources().getDisplayMetrics().xdpi;
	}

	public static double get_MM_in_Pixel(Context context, double pixel) {
		return pixel * 25.4 / context.getResources().getDisplayMetrics().xdpi;
	}

	public static double get_Inches_in_Pixel(Context context, double pixel) {
		return pixel / context.getResources().getDisplayMetrics().xdpi;
	}

	public static int setBackColor(int h, float s, float v) {
		return Color.HSVToColor(new float[] { h, s, v });
	}

	public static void showPrompt(Context context, int resId) {
		new AlertDialog.Builder(context).setMessage(resId)
				.setPositiveButton("OK", null).show();
	}

	public static void createFolder() {
		String[] folders = { "/.Gallery/", "/.FaceBook/", "/.FaceBookEffect/" };
		for (String folder : folders)
			MyUtils.createFolder(DbConstant.folderPath + folder);
	}

	public static void deleteFolder(String path) {
		File file = new File(path);
		if (file.exists())
			MyUtils.DeleteRecursive(file);
	}

	public static long getAvailableExternalMemorySize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return (long) stat.getAvailableBlocks() * stat.getBlockSize() / (1024 * 1024);
	}

	public static long getDirectorySize(File dir) {
		return getBytes(dir) / (1024 * 1024);
	}

	private static long getBytes(File dir) {
		long size = 0;
		for (File file : dir.listFiles())
			size += file.isDirectory() ? getBytes(file) : file.length();
		return size;
	}

	public static String getExternalMounts() {
		String path = System.getenv("SECONDARY_STORAGE");
		return path == null ? "" : path.split(":")[0];
	}

	public static boolean getExternalSDCardStatus(String path) {
		File file = new File(path);
		return file.exists() && file.canWrite();
	}

	public static long DayStart(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTimeInMillis();
	}

	public static void setAlarmForConfigApps(Context context, long time,
			boolean enable, int id) {
		Intent intent = new Intent();
		intent.setClassName(context, id == 10
				? "mig.app.photomagix.mainmenu.AutoEffectReciver"
				: "mig.app.photomagix.mainmenu.AutoReciverGallery");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		if (enable)
			alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
	}

	public static int getNumber(int max, int previous) {
		int number;
		do {
			number = random.nextInt(max + 1);
		} while (number == previous);
		return number;
	}

	private static void maintainCount(PhotoMagicSharedPreference pref, String module) {
		pref.setCount(module, pref.getCount(module) + 1);
	}

	public static void maintainCollageCount(PhotoMagicSharedPreference pref, Context context) {
		maintainCount(pref, "Collage");
	}

	public static void maintainOutlineCount(PhotoMagicSharedPreference pref, Context context) {
		maintainCount(pref, "Outline");
	}

	public static void maintainGreetingCount(PhotoMagicSharedPreference pref, Context context) {
		maintainCount(pref, "Greeting");
	}

	public static void maintainTextCount(PhotoMagicSharedPreference pref, Context context) {
		maintainCount(pref, "Text");
	}

	public static void maintainEffectCounter(PhotoMagicSharedPreference pref, Context context) {
		maintainCount(pref, "Effect");
	}

	public static void maintainStyelCounter(PhotoMagicSharedPreference pref, Context context) {
		maintainCount(pref, "Style");
	}

	public static void maintainClipArtCounter(PhotoMagicSharedPreference pref, Context context) {
		maintainCount(pref, "ClipArt");
	}

	public static void maintainArtisticCounter(PhotoMagicSharedPreference pref, Context context) {
		maintainCount(pref, "Artistic");
	}

	public static void maintainEditingCounter(PhotoMagicSharedPreference pref, Context context) {
		maintainCount(pref, "Editing");
	}

	public static void maintainEnhanceCounter(PhotoMagicSharedPreference pref, Context context) {
		maintainCount(pref, "Enhance");
	}

	public static void maintainEditArtisticCounter(PhotoMagicSharedPreference pref, Context context) {
		maintainCount(pref, "EditArtistic");
	}
}
