package mig.app.photomagix.collage.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;

// the device's pictures in the tests: JPEG files made here, and a MediaStore that answers for them
public class Photos extends ContentProvider {
	private static final List<String> COLUMNS = Arrays.asList(EffectManager.projectionImage);
	private static final List<String[]> rows = new ArrayList<String[]>();
	// the ids of the pictures the app deletes
	public static final List<String> deleted = new ArrayList<String>();

	public static void install() {
		rows.clear();
		deleted.clear();
		Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
	}

	// a width x height JPEG of one colour in folder bucket; the newest comes first in the gallery
	public static String add(String bucket, String name, int color, int width, int height) throws Exception {
		return add(bucket, name, color, color, width, height);
	}

	// the same with its middle (all but an eighth of each side) in another colour
	public static String add(String bucket, String name, int color, int middle, int width, int height) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), bucket);
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		Canvas canvas = new Canvas(bitmap);
		canvas.clipRect(width / 8, height / 8, width - width / 8, height - height / 8);
		canvas.drawColor(middle);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		rows.add(0, new String[] { "" + (rows.size() + 1), name, file.getPath(), "" + (1000 + rows.size()), "image/jpeg",
				bucket(bucket), bucket });
		return file.getPath();
	}

	public static String bucket(String name) {
		return "" + new File(Environment.getExternalStorageDirectory(), name).getPath().hashCode();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		Set<String> buckets = new HashSet<String>();
		for (String[] row : rows) {
			if (selectionArgs != null && !row[5].equals(selectionArgs[0]))
				continue;
			if (selection != null && selection.contains("GROUP BY") && !buckets.add(row[5]))
				continue;
			if (uri.getLastPathSegment().matches("\\d+") && !row[0].equals(uri.getLastPathSegment()))
				continue;
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++)
				values[i] = row[COLUMNS.indexOf(projection[i])];
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		deleted.add(selectionArgs[0]);
		return 1;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
