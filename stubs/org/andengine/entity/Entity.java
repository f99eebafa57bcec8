// Stand-in for AndEngine GLES2 (org.andengine.entity.Entity): a node of the scene tree with position, rotation, scale, colour and children; draws onto a Canvas for screen captures.
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.util.color.Color;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Entity {
	private float mX;
	private float mY;
	private float mRotation;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mAlpha = 1;
	private Color mColor = Color.WHITE;
	private boolean mVisible = true;
	private boolean mDisposed;
	private int mTag;
	private Object mUserData;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setX(final float pX) {
		this.mX = pX;
	}

	public void setY(final float pY) {
		this.mY = pY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return 0;
	}

	public float getHeight() {
		return 0;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public Color getColor() {
		return this.mColor;
	}

	public void setColor(final Color pColor) {
		this.mColor = pColor;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public int getTag() {
		return this.mTag;
	}

	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	public Object getUserData() {
		return this.mUserData;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	public boolean isDisposed() {
		return this.mDisposed;
	}

	public void dispose() {
		this.mDisposed = true;
	}

	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		this.mChildren.add(pEntity);
		pEntity.mParent = this;
	}

	public boolean detachChild(final Entity pEntity) {
		if (!this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.mParent = null;
		return true;
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.mChildren.size(); i++) {
			this.mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}

	/* scale, then rotation about the centre, then translation: as upstream */
	protected Matrix getLocalToParentMatrix() {
		final Matrix matrix = new Matrix();
		matrix.postScale(this.mScaleX, this.mScaleY, this.getWidth() / 2, this.getHeight() / 2);
		matrix.postRotate(this.mRotation, this.getWidth() / 2, this.getHeight() / 2);
		matrix.postTranslate(this.mX, this.mY);
		return matrix;
	}

	protected Matrix getLocalToSceneMatrix() {
		final Matrix matrix = this.getLocalToParentMatrix();
		for (Entity parent = this.mParent; parent != null; parent = parent.mParent) {
			matrix.postConcat(parent.getLocalToParentMatrix());
		}
		return matrix;
	}

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] point = { pX, pY };
		this.getLocalToSceneMatrix().mapPoints(point);
		return point;
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = { pX, pY };
		final Matrix inverse = new Matrix();
		this.getLocalToSceneMatrix().invert(inverse);
		inverse.mapPoints(point);
		return point;
	}

	public void draw(final Canvas pCanvas) {
		if (!this.mVisible) {
			return;
		}
		pCanvas.save();
		pCanvas.concat(this.getLocalToParentMatrix());
		final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAlpha((int) (Math.max(0, Math.min(1, this.mAlpha)) * 255));
		this.onDraw(pCanvas, paint);
		for (int i = 0; i < this.mChildren.size(); i++) {
			this.mChildren.get(i).draw(pCanvas);
		}
		pCanvas.restore();
	}

	protected void onDraw(final Canvas pCanvas, final Paint pPaint) {
	}
}
