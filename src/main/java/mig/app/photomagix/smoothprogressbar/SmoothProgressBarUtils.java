package mig.app.photomagix.smoothprogressbar;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;

public final class SmoothProgressBarUtils {
	
	/**
     * Utility classes should not have public constructors
     */
    private SmoothProgressBarUtils() {
    }
    
    /**
     * @param colors
     * @param strokeWidth
     * @return A Drawable drawing the given colors, or null if no colors are given
     */
    public static Drawable generateDrawableWithColors(int[] colors,float strokeWidth) {
        // Null or empty colors return null instead of a drawable, so callers must handle a null
        // result.
        if (colors == null || colors.length == 0) {
            return null;
        }
        // Stroke width comes first and the colors array second in the ColorsShape constructor.
        ShapeDrawable drawable = new ShapeDrawable(new ColorsShape(strokeWidth,colors));

        return drawable;
    }
}
