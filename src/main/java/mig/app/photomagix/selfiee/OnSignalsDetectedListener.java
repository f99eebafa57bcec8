/*
 * Callback contract with one no-argument method, onWhistleDetected, for implementers to react.
 */
package mig.app.photomagix.selfiee;

public interface OnSignalsDetectedListener
{
    public void onWhistleDetected();
}
