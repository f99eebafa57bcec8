/*
 * Callback passing an exposure value and whether compensation is available.
 */
package mig.app.photomagix.selfiee.listeners;

public interface ExposureClickListener {
	public void onSetExposure(int val, boolean isCompensationAvailable);
}
