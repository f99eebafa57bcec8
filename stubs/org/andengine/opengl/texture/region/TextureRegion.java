// Stand-in for AndEngine GLES2 (org.andengine.opengl.texture.region.TextureRegion): the region of an atlas filled by one source; draws that source's loaded bitmap.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class TextureRegion implements ITextureRegion {
	private final BitmapTextureAtlas mTexture;
	private final IBitmapTextureAtlasSource mSource;

	public TextureRegion(final BitmapTextureAtlas pTexture, final IBitmapTextureAtlasSource pSource) {
		this.mTexture = pTexture;
		this.mSource = pSource;
	}

	@Override
	public float getWidth() {
		return this.mSource.getTextureWidth();
	}

	@Override
	public float getHeight() {
		return this.mSource.getTextureHeight();
	}

	@Override
	public BitmapTextureAtlas getTexture() {
		return this.mTexture;
	}

	protected Rect getTileRect(final Bitmap pBitmap, final int pTileIndex) {
		return new Rect(0, 0, pBitmap.getWidth(), pBitmap.getHeight());
	}

	@Override
	public void draw(final Canvas pCanvas, final int pTileIndex, final RectF pDestination, final Paint pPaint) {
		final Bitmap bitmap = this.mTexture.getBitmap(this.mSource);
		if (bitmap != null) {
			pCanvas.drawBitmap(bitmap, this.getTileRect(bitmap, pTileIndex), pDestination, pPaint);
		}
	}
}
