package mig.app.photomagix;

import java.util.Hashtable;

import android.content.Context;
import android.graphics.Typeface;

public class Typefaces {
	private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

	public static Typeface get(Context c, String assetPath) {
		synchronized (cache) {
			if (!cache.containsKey(assetPath)) {
				try {
					cache.put(assetPath,
							Typeface.createFromAsset(c.getAssets(), assetPath));
				} catch (Exception e) {
					System.out.println("Could not get typeface '" + assetPath
							+ "' because " + e.getMessage());
					return null;
				}
			}
			return cache.get(assetPath);
		}
	}
}
