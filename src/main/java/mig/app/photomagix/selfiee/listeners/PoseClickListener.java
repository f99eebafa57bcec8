/*
 * Pose selection callbacks, one per category, each with a position and an image path.
 */
package mig.app.photomagix.selfiee.listeners;

public interface PoseClickListener {
	public void onGentsClick(int pos, String path);
	public void onLadyClick(int pos, String path);
	public void onGirlClick(int pos, String path);
	public void onBoyClick(int pos, String path);

}
