// Stand-in for AndEngine GLES2 (org.andengine.entity.util.ScreenCapture): draws the scene on screen (the started engine's; blank if none) into a bitmap of the asked area, saves it as PNG and calls back.
package org.andengine.entity.util;

import java.io.FileOutputStream;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ScreenCapture extends Entity {
	public interface IScreenCaptureCallback {
		public void onScreenCaptured(String pFilePath);

		public void onScreenCaptureFailed(String pFilePath, Exception pException);
	}

	public void capture(final int pCaptureX, final int pCaptureY, final int pCaptureWidth, final int pCaptureHeight, final String pFilePath, final IScreenCaptureCallback pScreenCaptureCallback) {
		try {
			final Bitmap bitmap = Bitmap.createBitmap(pCaptureWidth, pCaptureHeight, Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(bitmap);
			canvas.translate(-pCaptureX, -pCaptureY);
			final Scene scene = Engine.getSceneOnScreen();
			if (scene != null) {
				scene.draw(canvas);
			}
			final FileOutputStream out = new FileOutputStream(pFilePath);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			pScreenCaptureCallback.onScreenCaptured(pFilePath);
		} catch (final Exception e) {
			pScreenCaptureCallback.onScreenCaptureFailed(pFilePath, e);
		}
	}
}
