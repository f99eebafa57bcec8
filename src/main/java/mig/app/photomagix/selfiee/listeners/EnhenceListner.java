/*
 * Three callbacks, one for each enhancement mode: normal, Magix and HD.
 */
package mig.app.photomagix.selfiee.listeners;

public interface EnhenceListner {
	
	public void enhanceNormal();
	public void enhanceMagix();
	public void enhanceHD();
}
