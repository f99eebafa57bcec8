/*
 * Callback with no arguments signalling that an animation has ended.
 */
package mig.app.photomagix.selfiee.listeners;

public interface CameraListener {
	public void onAnimationEnd();
}
