// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage.GPUImage, modified fork with a 5-argument saveToPictures): holds the image and the filter (not drawn); saves JPEGs to the Pictures folder.
package jp.co.cyberagent.android.gpuimage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

public class GPUImage {
	public interface OnPictureSavedListener {
		void onPictureSaved(Uri uri);
	}

	private final Context mContext;
	private GPUImageFilter mFilter = new GPUImageFilter();
	private Bitmap mCurrentBitmap;

	public GPUImage(final Context context) {
		mContext = context;
	}

	public void setGLSurfaceView(final GLSurfaceView view) {
	}

	public void setUpCamera(final Camera camera, final int degrees, final boolean flipHorizontal, final boolean flipVertical) {
		camera.startPreview();
	}

	public void setFilter(final GPUImageFilter filter) {
		mFilter = filter;
	}

	public void setImage(final Bitmap bitmap) {
		mCurrentBitmap = bitmap;
	}

	public Bitmap getBitmapWithFilterApplied() {
		return mCurrentBitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	public void saveToPictures(final Bitmap bitmap, final String folderName, final String fileName, final String enhance,
			final OnPictureSavedListener listener) {
		new AsyncTask<Void, Void, Uri>() {
			@Override
			protected Uri doInBackground(final Void... params) {
				File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName + "/" + fileName);
				file.getParentFile().mkdirs();
				try {
					FileOutputStream out = new FileOutputStream(file);
					try {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
					} finally {
						out.close();
					}
				} catch (IOException e) {
					Log.e("GPUImage", "saving " + file + " failed", e);
					return null;
				}
				MediaScannerConnection.scanFile(mContext, new String[] { file.toString() }, null, null);
				return Uri.fromFile(file);
			}

			@Override
			protected void onPostExecute(final Uri uri) {
				if (uri != null && listener != null) {
					listener.onPictureSaved(uri);
				}
			}
		}.execute();
	}
}
