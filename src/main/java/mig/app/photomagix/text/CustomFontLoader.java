/*
 * Hands out one shared loader for four bundled font paths, indexed by the FONT_NAME constants 0 to
 * 3. Each getTypeface call reloads all four paths through Typefaces.get with the caller's context,
 * then returns the entry at the requested index, so an identifier must stay below
 * getTypefaceCount.
 */
package mig.app.photomagix.text;

import android.content.Context;
import android.graphics.Typeface;

import mig.app.photomagix.Typefaces;

public class CustomFontLoader {

    /**
     * Each identifier indexes both fonts and fontPath, so FONT_NAME_n maps to the nth path below.
     */
    public static final int FONT_NAME_1 = 0;
    public static final int FONT_NAME_2 = 1;
    public static final int FONT_NAME_3 = 2;
    public static final int FONT_NAME_4 = 3;
    private static final int NUM_OF_CUSTOM_FONTS = 4;
    private static CustomFontLoader instance = null;
    private static Context context = null;

    private static Typeface[] fonts = new Typeface[NUM_OF_CUSTOM_FONTS];

    private static String[] fontPath = {
    		"fonts/galette_medium.ttf",
            "fonts/heartbreaker_0.ttf", 
            "fonts/kids_0.ttf",
            "fonts/KRONIKA_0.ttf"
           };

    /**
     * Only the first caller's context is stored; later calls return the same instance and ignore
     * their argument.
     */
    public static CustomFontLoader getInstance(Context appContext) {
        synchronized (CustomFontLoader.class) {
            if (instance == null) {
                instance = new CustomFontLoader();
                context = appContext;
            }

            return instance;
        }
    }
    
    /**
     * Returns a loaded custom font based on its identifier.
     * 
     * @param context - the current context
     * @param fontIdentifier - the identifier of the requested font
     * 
     * @return Typeface object of the requested font.
     */
    public Typeface getTypeface(Context context, int fontIdentifier) {
    	loadFonts(context);
    	return fonts[fontIdentifier];
    }

    public static int getTypefaceCount() {
        return NUM_OF_CUSTOM_FONTS;
    }

    /**
     * Fills fonts in fontPath order; both arrays are NUM_OF_CUSTOM_FONTS long.
     */
    private static void loadFonts(Context context) {
        for (int i = 0; i < NUM_OF_CUSTOM_FONTS; ++i) {
            fonts[i] = Typefaces.get(context, fontPath[i]);
        }
    }
}
