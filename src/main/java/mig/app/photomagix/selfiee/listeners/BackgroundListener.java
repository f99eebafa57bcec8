/*
 * Callback reporting the position of a clicked background item.
 */
package mig.app.photomagix.selfiee.listeners;

public interface BackgroundListener {
	public void onBackGroundClick(int pos);
}
