// Stand-in for AndEngine GLES2 (org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas): an atlas of bitmap sources; load() loads each source's bitmap, unload() drops them; cleared, it holds none (its regions draw nothing).
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import android.graphics.Bitmap;

public class BitmapTextureAtlas implements ITexture {
	private final int mWidth;
	private final ArrayList<IBitmapTextureAtlasSource> mSources = new ArrayList<IBitmapTextureAtlasSource>();
	private final HashMap<IBitmapTextureAtlasSource, Bitmap> mBitmaps = new HashMap<IBitmapTextureAtlasSource, Bitmap>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pX, final int pY) {
		this.mSources.add(pSource);
	}

	public void clearTextureAtlasSources() {
		this.mSources.clear();
		this.mBitmaps.clear();
	}

	public void load() {
		for (IBitmapTextureAtlasSource source : this.mSources) {
			if (!this.mBitmaps.containsKey(source)) {
				this.mBitmaps.put(source, source.onLoadBitmap(Bitmap.Config.ARGB_8888));
			}
		}
	}

	@Override
	public void unload() {
		this.mBitmaps.clear();
	}

	public Bitmap getBitmap(final IBitmapTextureAtlasSource pSource) {
		return this.mBitmaps.get(pSource);
	}
}
