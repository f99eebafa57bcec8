/*
 * Callback reporting the position of a selected mode.
 */
package mig.app.photomagix.selfiee.listeners;

public interface ModeClickListener {
	public void onModeClick(int pos);
}
