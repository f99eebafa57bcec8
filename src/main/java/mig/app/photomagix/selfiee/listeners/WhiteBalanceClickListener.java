/*
 * Callback with a white balance position and whether white balance is available.
 */
package mig.app.photomagix.selfiee.listeners;

public interface WhiteBalanceClickListener {
	public void onWhiteBalanceClick(int pos, boolean isWhiteBalanceAvailable);
}
