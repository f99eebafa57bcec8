package mig.app.photomagix.collage.blank;

import android.graphics.Bitmap;

import mig.app.photomagix.effects.ghost_effects.Bitmap_To_Texture;

public class BitmapTextureAtlasSource extends Bitmap_To_Texture {

	public BitmapTextureAtlasSource(Bitmap bitmap) {
		super(null, bitmap);
	}
}
