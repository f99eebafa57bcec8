package mig.app.photomagix.utility;

/**
 * Interface to perform on click event on header buttons
 */
public interface HeaderAction {
	/**
	 * Callback on applying changes to edited image
	 */
	public void save();

	/**
	 * The remaining header buttons call these; each implementing screen decides what they do.
	 */
	public void redo();

	public void undo();

	public void reset();

	public void share();
	
	public void none();
}
