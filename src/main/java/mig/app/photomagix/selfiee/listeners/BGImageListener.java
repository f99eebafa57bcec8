/*
 * Callback for clicking a background image by position, with a visibility flag.
 */
package mig.app.photomagix.selfiee.listeners;

public interface BGImageListener {
	public void onImageClick(int pos , boolean isVisible);
}
