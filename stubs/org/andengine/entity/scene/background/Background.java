// Stand-in for AndEngine GLES2 (org.andengine.entity.scene.background.Background): a plain colour behind the scene.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

import android.graphics.Canvas;

public class Background {
	private Color mColor;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this(new Color(pRed, pGreen, pBlue));
	}

	public Background(final Color pColor) {
		this.mColor = pColor;
	}

	public void setColor(final Color pColor) {
		this.mColor = pColor;
	}

	public void draw(final Canvas pCanvas) {
		pCanvas.drawColor(this.mColor.getARGBPackedInt());
	}
}
