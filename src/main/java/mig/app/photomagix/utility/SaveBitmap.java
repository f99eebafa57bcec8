package mig.app.photomagix.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.andengine.entity.util.ScreenCapture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.widget.Toast;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;

public class SaveBitmap extends AsyncTask<SaveObject, Void, String> {
	// the callers' saveType and effectType numbers; any other effectType is an effect's save
	private static final int SAVE_SCENE = 2;
	private static final int FINAL_SAVE = 15, DOWNLOAD_SAVE = 18;
	public static File fileToShare;
	private Activity activity;
	private SaveAction saveAction;
	private SaveObject saveObject;
	private ProgressHUD progressHUD;

	public interface SaveAction {
		public void onSave(String savedFilePath);
	}

	public SaveBitmap(Activity activity) {
		this(activity, null);
	}

	public SaveBitmap(Activity activity, SaveAction saveAction) {
		this.activity = activity;
		this.saveAction = saveAction;
	}

	@Override
	protected void onPreExecute() {
		if (!activity.isFinishing())
			progressHUD = ProgressHUD.show(activity, "Saving ...", true, false);
	}

	private File getTargetFile() {
		switch (saveObject.effectType) {
		case FINAL_SAVE:
			return new File(MyUtils.createFolder(ApplicationConstant.PHOTO_MAGIC_ROOT),
					"IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
							+ "." + saveObject.formatType);
		case DOWNLOAD_SAVE:
			return new File(MyUtils.createFolder(ApplicationConstant.PHOTO_MAGIC_TEMP),
					"download_bmp.png");
		default:
			return new File(MyUtils.createFolder(ApplicationConstant.PHOTO_MAGIC_TEMP),
					"temp_bmp.png");
		}
	}

	@Override
	protected String doInBackground(SaveObject... params) {
		saveObject = params[0];
		File file = getTargetFile();
		if (saveObject.saveType == SAVE_SCENE)
			return file.getAbsolutePath();
		try {
			Bitmap out = Bitmap.createScaledBitmap(saveObject.bitmap,
					saveObject.width, saveObject.height, true);
			FileOutputStream fos = new FileOutputStream(file);
			if ("pdf".equals(saveObject.formatType)) {
				PdfDocument document = new PdfDocument();
				PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo
						.Builder(out.getWidth(), out.getHeight(), 1).create());
				page.getCanvas().drawBitmap(out, 0, 0, null);
				document.finishPage(page);
				document.writeTo(fos);
				document.close();
			} else {
				out.compress("jpg".equals(saveObject.formatType) ? Bitmap.CompressFormat.JPEG
						: Bitmap.CompressFormat.PNG, 100, fos);
			}
			fos.flush();
			fos.close();
			return file.getAbsolutePath();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(final String path) {
		if (path != null && saveObject.saveType == SAVE_SCENE) {
			saveObject.screenCapture.capture(saveObject.x, saveObject.y,
					saveObject.width, saveObject.height, path,
					new ScreenCapture.IScreenCaptureCallback() {

						@Override
						public void onScreenCaptured(final String filePath) {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onSaved(filePath);
								}
							});
						}

						@Override
						public void onScreenCaptureFailed(String filePath,
								Exception e) {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									onSaved(null);
								}
							});
						}
					});
			return;
		}
		onSaved(path);
	}

	private void onSaved(String path) {
		if (progressHUD != null && progressHUD.isShowing())
			progressHUD.dismiss();
		if (path == null) {
			Toast.makeText(activity, "Unable to save image !", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (saveObject.effectType) {
		case FINAL_SAVE:
			MediaScannerConnection.scanFile(activity, new String[] { path }, null, null);
			Toast.makeText(activity, "Image saved in " + ApplicationConstant.PHOTO_MAGIC_ROOT,
					Toast.LENGTH_SHORT).show();
			break;
		case DOWNLOAD_SAVE:
			MyUtils.orig_path = path;
			BitmapUri.setmOrigPath(path);
			BitmapUri.setmEditedPath(path);
			break;
		default:
			BitmapUri.setmEditedPath(path);
			Intent intent = new Intent();
			intent.setClassName(activity, "mig.app.photomagix.slidingmenu.SlidingContent");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("target_bmp", path);
			intent.putExtra("intent_type", (byte) 115);
			activity.startActivity(intent);
			activity.finish();
		}
		if (saveAction != null)
			saveAction.onSave(path);
	}
}
