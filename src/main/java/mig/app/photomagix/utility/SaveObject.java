package mig.app.photomagix.utility;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;

import android.graphics.Bitmap;

public class SaveObject {
	public Bitmap bitmap;
	public ScreenCapture screenCapture;
	public int x, y, width, height;
	public int saveType, effectType;
	public String formatType = "png";

	public SaveObject(Bitmap bitmap, int width, int height, int saveType,
			int effectType) {
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
		this.saveType = saveType;
		this.effectType = effectType;
	}

	public SaveObject(Bitmap bitmap, int width, int height, int saveType,
			int effectType, String formatType) {
		this(bitmap, width, height, saveType, effectType);
		this.formatType = formatType;
	}

	public SaveObject(Scene scene, ScreenCapture screenCapture, int x, int y,
			int width, int height, int saveType, int effectType) {
		this.screenCapture = screenCapture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.saveType = saveType;
		this.effectType = effectType;
	}
}
