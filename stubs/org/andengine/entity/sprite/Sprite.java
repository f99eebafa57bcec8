// Stand-in for AndEngine GLES2 (org.andengine.entity.sprite.Sprite): a rectangle showing a texture region; a touch area; the blend function is kept, not applied.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.opengl.GLES20;

public class Sprite extends Entity implements ITouchArea {
	private final ITextureRegion mTextureRegion;
	private float mWidth;
	private float mHeight;
	private int mBlendFunctionSource = GLES20.GL_SRC_ALPHA;
	private int mBlendFunctionDestination = GLES20.GL_ONE_MINUS_SRC_ALPHA;

	public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureRegion = pTextureRegion;
	}

	public ITextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public int getBlendFunctionSource() {
		return this.mBlendFunctionSource;
	}

	public int getBlendFunctionDestination() {
		return this.mBlendFunctionDestination;
	}

	public void setBlendFunctionSource(final int pBlendFunctionSource) {
		this.mBlendFunctionSource = pBlendFunctionSource;
	}

	public void setBlendFunctionDestination(final int pBlendFunctionDestination) {
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		this.mBlendFunctionSource = pBlendFunctionSource;
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}

	public void setBlendingEnabled(final boolean pBlendingEnabled) {
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	protected int getTileIndex() {
		return 0;
	}

	@Override
	protected void onDraw(final Canvas pCanvas, final Paint pPaint) {
		if (this.getColor() != Color.WHITE) {
			pPaint.setColorFilter(new PorterDuffColorFilter(this.getColor().getARGBPackedInt(), PorterDuff.Mode.MULTIPLY));
		}
		this.mTextureRegion.draw(pCanvas, this.getTileIndex(), new RectF(0, 0, this.mWidth, this.mHeight), pPaint);
	}
}
