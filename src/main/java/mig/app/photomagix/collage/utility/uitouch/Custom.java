/*
 * Contract for reporting a minimum zoom scale and resetting an ImageView with a Drawable.
 */
package mig.app.photomagix.collage.utility.uitouch;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface Custom {
	public float getMinZoomScale();
	public void resetImage(ImageView img,Drawable draw);
	
}
