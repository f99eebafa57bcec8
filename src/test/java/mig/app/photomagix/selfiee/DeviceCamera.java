package mig.app.photomagix.selfiee;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

// the phone's cameras: Robolectric's shadow camera, a back and a front one that report the choices a phone
// reports and, like a phone, hand the JPEG taken (a picture made here) to the main thread
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
	public static Camera.Parameters current;
	private static byte[] picture;

	@RealObject
	private Camera camera;

	public static void install() {
		ShadowCamera.clearCameraInfo();
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		front.orientation = 270;
		ShadowCamera.addCameraInfo(1, front);
		Bitmap shot = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.YELLOW);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		picture = out.toByteArray();
	}

	@Implementation
	protected Camera.Parameters getParameters() {
		Camera.Parameters p = super.getParameters();
		if (p.get("scene-mode-values") == null) {
			p.set("scene-mode-values", "auto,night,beach");
			p.set("whitebalance-values", "auto,daylight,cloudy-daylight,fluorescent");
			p.set("effect-values", "none,mono,sepia");
			p.set("exposure-compensation", 0);
			p.set("max-exposure-compensation", 2);
			p.set("min-exposure-compensation", -2);
			p.set("preview-size", "320x240");
			p.set("preview-size-values", "320x240");
			p.set("picture-size", "320x240");
			p.set("picture-size-values", "320x240,640x480");
			p.set("focus-mode-values", "auto");
			p.set("flash-mode", "off");
			p.set("flash-mode-values", "off,on");
		}
		current = p;
		return p;
	}

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, final Camera.PictureCallback jpeg) {
		if (shutter != null)
			shutter.onShutter();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				jpeg.onPictureTaken(picture, camera);
			}
		});
	}
}
