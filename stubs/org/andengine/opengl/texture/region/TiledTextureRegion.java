// Stand-in for AndEngine GLES2 (org.andengine.opengl.texture.region.TiledTextureRegion): a region cut into columns x rows tiles; its size is one tile's.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileColumns;
	private final int mTileRows;

	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final IBitmapTextureAtlasSource pSource, final int pTileColumns, final int pTileRows) {
		super(pTexture, pSource);
		this.mTileColumns = pTileColumns;
		this.mTileRows = pTileRows;
	}

	@Override
	public float getWidth() {
		return super.getWidth() / this.mTileColumns;
	}

	@Override
	public float getHeight() {
		return super.getHeight() / this.mTileRows;
	}

	@Override
	protected Rect getTileRect(final Bitmap pBitmap, final int pTileIndex) {
		final int tileWidth = pBitmap.getWidth() / this.mTileColumns;
		final int tileHeight = pBitmap.getHeight() / this.mTileRows;
		final int left = (pTileIndex % this.mTileColumns) * tileWidth;
		final int top = (pTileIndex / this.mTileColumns) * tileHeight;
		return new Rect(left, top, left + tileWidth, top + tileHeight);
	}
}
