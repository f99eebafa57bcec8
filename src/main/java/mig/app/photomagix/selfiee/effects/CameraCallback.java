/*
 * Camera event callbacks for the shutter, raw, JPEG and preview frame data, plus supplying a video
 * filename.
 */
package mig.app.photomagix.selfiee.effects;

import android.hardware.Camera;

public interface CameraCallback {
	void onShutter();
	void onRawPictureTaken(byte[] data, Camera camera);
	void onJpegPictureTaken(byte[] data, Camera camera);
	void onPreviewFrame(byte[] data, Camera camera);
	String onGetVideoFilename();
}
