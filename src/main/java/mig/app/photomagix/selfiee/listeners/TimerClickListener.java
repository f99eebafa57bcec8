/*
 * Callbacks for a timer choice by position and for a colour effect code.
 */
package mig.app.photomagix.selfiee.listeners;

public interface TimerClickListener {
	public void onTimerClick(int pos, boolean isVisible);
	public void onColorEffect(int effect);
}
