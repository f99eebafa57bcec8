// Stand-in for AndEngine GLES2 (org.andengine.opengl.texture.region.ITextureRegion): a part of a texture atlas with its size.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface ITextureRegion {
	public float getWidth();

	public float getHeight();

	public ITexture getTexture();

	public void draw(Canvas pCanvas, int pTileIndex, RectF pDestination, Paint pPaint);
}
