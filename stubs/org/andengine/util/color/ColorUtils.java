// Stand-in for AndEngine GLES2 (org.andengine.util.color.ColorUtils): colour conversions.
package org.andengine.util.color;

public final class ColorUtils {
	public static Color convertHSVToColor(final float pHue, final float pSaturation, final float pValue) {
		final int argb = android.graphics.Color.HSVToColor(new float[] { pHue, pSaturation, pValue });
		return new Color(android.graphics.Color.red(argb) / 255f, android.graphics.Color.green(argb) / 255f, android.graphics.Color.blue(argb) / 255f, android.graphics.Color.alpha(argb) / 255f);
	}
}
