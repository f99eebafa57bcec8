// Stand-in for AndEngine GLES2 (org.andengine.util.color.Color): an RGBA colour with channels from 0 to 1.
package org.andengine.util.color;

public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);

	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private final float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
		this.mAlpha = pAlpha;
	}

	public int getARGBPackedInt() {
		return android.graphics.Color.argb(channel(this.mAlpha), channel(this.mRed), channel(this.mGreen), channel(this.mBlue));
	}

	private static int channel(final float pValue) {
		return (int) (Math.max(0, Math.min(1, pValue)) * 255);
	}
}
