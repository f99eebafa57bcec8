/*
 * Callback for a clothing item click with position, path and visibility flag.
 */
package mig.app.photomagix.selfiee.listeners;

public interface ClothListener {
	public void onClothClick(int pos, String path, boolean isVisible);
}
