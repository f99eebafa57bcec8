// Stand-in for AndEngine GLES2 (org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource): a source that loads as a Bitmap.
package org.andengine.opengl.texture.atlas.bitmap.source;

import org.andengine.opengl.texture.atlas.source.ITextureAtlasSource;

import android.graphics.Bitmap;

public interface IBitmapTextureAtlasSource extends ITextureAtlasSource {
	public IBitmapTextureAtlasSource deepCopy();

	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
