// Stand-in for AndEngine GLES2 (org.andengine.entity.scene.background.SpriteBackground): a colour with a sprite drawn over it behind the scene.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

import android.graphics.Canvas;

public class SpriteBackground extends Background {
	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		super(new Color(0, 0, 0));
		this.mSprite = pSprite;
	}

	@Override
	public void draw(final Canvas pCanvas) {
		super.draw(pCanvas);
		this.mSprite.draw(pCanvas);
	}
}
