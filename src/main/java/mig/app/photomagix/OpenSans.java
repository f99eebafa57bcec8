package mig.app.photomagix;

import android.content.Context;
import android.graphics.Typeface;

public class OpenSans {
	private static OpenSans openSans;
	private Typeface galleteTypeFace;

	private OpenSans(Context context) {
		galleteTypeFace = Typefaces.get(context, "fonts/galette_medium.ttf");
	}

	public static OpenSans getInstance(Context context) {
		if (openSans == null)
			openSans = new OpenSans(context.getApplicationContext());
		return openSans;
	}

	public Typeface getGelleteTypeFace() {
		return galleteTypeFace;
	}

	public Typeface getMenuFont() {
		return Typeface.SANS_SERIF;
	}
}
