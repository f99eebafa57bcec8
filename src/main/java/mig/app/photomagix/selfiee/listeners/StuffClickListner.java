/*
 * Callbacks for picking a stuff item by category and position, or a border by position.
 */
package mig.app.photomagix.selfiee.listeners;

public interface StuffClickListner {
	public void onChooseStuff(int cat,int pos, String path, boolean isVisible);
	public void onChooseBorder(int pos, String path, boolean isVisible);
}
