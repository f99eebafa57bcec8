/*
 * Callbacks for choosing a collage layout, with its list of rectangles, and for toggling
 * auto-shoot.
 */
package mig.app.photomagix.selfiee.listeners;

import java.util.ArrayList;

import mig.app.photomagix.collage.utility.rectui.ColageRectNew;

public interface CollageListeners {
	public void onCollageClick(int pos, boolean isVisible,ArrayList<ColageRectNew> list);
	public void onAutoShootClick(boolean isAutoShot);

}
