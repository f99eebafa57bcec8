// Stand-in for AndEngine GLES2 (org.andengine.engine.Engine): holds the options, camera and scene; a touch on the surface goes to the scene, then one update runs; the started engine's scene is what is on screen.
package org.andengine.engine;

import java.util.concurrent.locks.ReentrantLock;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.view.MotionEvent;
import android.view.View;

public class Engine implements View.OnTouchListener {
	private static Engine sRunningEngine;

	private final EngineOptions mEngineOptions;
	private final ReentrantLock mEngineLock = new ReentrantLock();
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private Scene mScene;
	private boolean mRunning;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public static Scene getSceneOnScreen() {
		return sRunningEngine == null ? null : sRunningEngine.mScene;
	}

	public ReentrantLock getEngineLock() {
		return this.mEngineLock;
	}

	public void start() {
		this.mRunning = true;
		sRunningEngine = this;
	}

	public void stop() {
		this.mRunning = false;
		if (sRunningEngine == this) {
			sRunningEngine = null;
		}
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		if (!this.mRunning || this.mScene == null) {
			return false;
		}
		boolean handled = false;
		final int action = pEvent.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < pEvent.getPointerCount(); i++) {
				handled |= this.fireTouchEvent(pView, pEvent, i, TouchEvent.ACTION_MOVE);
			}
		} else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			handled = this.fireTouchEvent(pView, pEvent, pEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
			handled = this.fireTouchEvent(pView, pEvent, pEvent.getActionIndex(), TouchEvent.ACTION_UP);
		}
		this.mScene.onUpdate(0);
		return handled;
	}

	private boolean fireTouchEvent(final View pView, final MotionEvent pEvent, final int pPointerIndex, final int pAction) {
		if (pPointerIndex > 0 && !this.mEngineOptions.getTouchOptions().needsMultiTouch()) {
			return false;
		}
		final Camera camera = this.mEngineOptions.getCamera();
		final float surfaceWidth = pView.getWidth() > 0 ? pView.getWidth() : camera.getWidth();
		final float surfaceHeight = pView.getHeight() > 0 ? pView.getHeight() : camera.getHeight();
		final float x = camera.getXMin() + pEvent.getX(pPointerIndex) * camera.getWidth() / surfaceWidth;
		final float y = camera.getYMin() + pEvent.getY(pPointerIndex) * camera.getHeight() / surfaceHeight;
		return this.mScene.onSceneTouchEvent(TouchEvent.obtain(x, y, pAction, pEvent.getPointerId(pPointerIndex), pEvent));
	}
}
