/*
 * Shared constants for the blank-collage screen: touch modes, sprite indices, and measurement unit
 * labels.
 */
package mig.app.photomagix.collage.blank;

public class ApplicationConstants {
    public static final byte NONE 				= 0;
	public static final byte DRAG 				= 1;
	public static final byte ZOOM 				= 2;
	public static final byte SCENE 				= 3;
	public static final byte MAIN_SPRITE 		= 4;
    /**
     * The sprite indices restart at 0, so they overlap the mode values and must not be compared
     * against them.
     */
    public static final byte TRANS_SPRITE 		= 2;
    public static final byte CLOSE_SPRITE 		= 1;
    public static final byte ROTATE_SPRITE 		= 0;

    public static final String[] dim = {"Pixels", "CM", "MM", "Inch"};    
}
