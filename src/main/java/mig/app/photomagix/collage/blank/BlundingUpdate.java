/*
 * Declares one callback that reports an int position for blending updates.
 */
package mig.app.photomagix.collage.blank;

public interface BlundingUpdate {

	public void blundingUpdate(int pos);
}
