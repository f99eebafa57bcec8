/*
 * Callback interface whose one method receives the view that was clicked.
 */
package mig.app.photomagix.collage.facebook;

import android.view.View;

public interface MyClick {
	public void Pickclick(View v);
}
