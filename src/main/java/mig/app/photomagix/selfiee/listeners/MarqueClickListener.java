/*
 * Two no-argument callbacks, one for a colour click and one for a Google search click.
 */
package mig.app.photomagix.selfiee.listeners;

public interface MarqueClickListener {
	public void onColorClick();
	public void onGoogleSearchClick();
}
