/*
 * Decodes the original or edited image from the paths in BitmapUri on a worker thread, scales it
 * for the screen and passes the result to an ImageLoadCallback. A progress HUD is shown in
 * onPreExecute and dismissed in onPostExecute before the callback runs. The first execute argument
 * picks the source: EDITED, ORIGINAL, or any other value for a camera image.
 */
package mig.app.photomagix.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;

/**
 * Load image in a background thread
 */
public class LoadImage extends AsyncTask<Integer, Void, Bitmap> {
    private String uri;
    private final ImageLoadCallback loadCallback;
    private final Context context;
    private ProgressHUD progressHUD;

    public LoadImage(Context context, ImageLoadCallback loadCallback) {
	this.loadCallback = loadCallback;
	this.context = context;

    }

    @Override
    protected void onPreExecute() {
	super.onPreExecute();

	try {
	    progressHUD = ProgressHUD.show(context, "Please wait ...", false,
		    false);
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    /**
     * @param params bitmap type to load
     * @return the loaded Bitmap
     */
    @Override
    protected Bitmap doInBackground(Integer... params) {
	// execute must be given at least one argument; only the first is read.
	int bitmapType = params[0];
	Bitmap myBitmap = null;
	try {
	    Thread.sleep(100);
	} catch (InterruptedException e1) {
	    e1.printStackTrace();
	}
	
	try {
		if (bitmapType == ImageLoadCallback.EDITED) {
			System.out.println("LoadImage.doInBackground()  EDITED "+BitmapUri.getmEditedPath());
			myBitmap = MyUtils.decodeFile(new File(BitmapUri
				.getmEditedPath()));

			if (myBitmap != null) {
				myBitmap = MyUtils.scaleImage(myBitmap, context);
			}

		}

		else if (bitmapType == ImageLoadCallback.ORIGINAL) {
			System.out.println("LoadImage.doInBackground() ORIGINAL "+BitmapUri.getmOrigPath());
			myBitmap = MyUtils.decodeFile(new File(BitmapUri
					.getmOrigPath()));
	
			if (myBitmap != null) {
				myBitmap = MyUtils.scaleImage(myBitmap, context);
				BitmapUri.setmOrigPath(BitmapUri.getmOrigPath());
			} 
		}

		else {
			// Any type other than EDITED or ORIGINAL, CAMERA included, decodes the original path
			// as a camera image and on success makes it the edited path too.
			System.out.println("LoadImage.doInBackground() CAMERA "+BitmapUri.getmOrigPath());
			myBitmap = MyUtils.decodeCameraImage(new File(BitmapUri
					.getmOrigPath()));
	
			if (myBitmap != null) {
				myBitmap = MyUtils.scaleImage(myBitmap, context);
				BitmapUri.setmEditedPath(BitmapUri.getmOrigPath());
			} 
	
		}
	} catch (Exception e) {
	}

	// Null when decoding fails or throws, which onPostExecute reports through onLoadFailed.
	return myBitmap;
	
	
}

    @Override
    protected void onPostExecute(final Bitmap result) {
	super.onPostExecute(result);
	try {
	    if (progressHUD != null && progressHUD.isShowing())
		progressHUD.dismiss();// stop progress bar
	} catch (Exception e) {

	}

	if (result != null) {
	   
	    loadCallback.onLoadComplete(result);
	} else
	{
	   
	    loadCallback.onLoadFailed("Image Not Found at " + uri);
	}
    }

    /**
     * Interface for callback functions
     */

    public interface ImageLoadCallback {
	public void onLoadComplete(Bitmap bitmap);

	public void onLoadFailed(String error);

	/**
	 * Type codes passed as the first execute argument.
	 */
	public static final int ORIGINAL = 12;
	public static final int EDITED = 15;
	public static final int CAMERA = 16;
    }
}
