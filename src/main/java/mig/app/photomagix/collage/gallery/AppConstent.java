/*
 * Holds shared constants for the collage gallery: the view-type keys passed between screens, the
 * collage sizes, and storage paths worked out once when the class loads. Working out
 * ISEXTERNALSDCARD can swap the internal and external paths.
 */
package mig.app.photomagix.collage.gallery;

import android.os.Environment;

import mig.app.photomagix.collage.utility.Utility;

public class AppConstent {
	public static final int LIMIT_VALUE = 7;
	public static final int ACTION_PICK_VALUE = 1;
	public static final int ACTION_VIEW_VALUE = 0;
	public static final String VIEW_IMAGE = "gallery";
	public static final String VIEW_fOLDER = "folder";
	public static final String VIEW_fOLDER_CLICK = "folderclick";
	public static final int COLAGE_WIDTH = 851;
	public static final int COLAGE_HEIGHT = 315;

	public static final int SELFIE_COLAGE_WIDTH = 200;
	public static final int SELFIE_COLAGE_HEIGHT = 150;

	public static String INTERNALSDCARDPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public static final String MANUFRACTURE=android.os.Build.MANUFACTURER.toString();
	public static final int androidApi = android.os.Build.VERSION.SDK_INT;
	public static final boolean ISMICROMAX = MANUFRACTURE.equalsIgnoreCase("Micromax");
	public static String ext_path = Utility.getExternalMounts();
	/**
	 * This must stay below INTERNALSDCARDPATH, ISMICROMAX and ext_path. Static initializers run in
	 * source order, so if it were placed earlier, getMemoryCardStatus would read null paths and a
	 * false ISMICROMAX.
	 */
	public static final boolean ISEXTERNALSDCARD=AppConstent.getMemoryCardStatus();


	private static boolean getMemoryCardStatus() {

		// Micromax devices report internal and external storage the other way round
		if(ISMICROMAX){
			String temp;
			temp=ext_path;
			ext_path=INTERNALSDCARDPATH;
			INTERNALSDCARDPATH=temp;
		}

		return (ext_path!=null && !ext_path.equals("") && Utility.getExternalSDCardStatus(ext_path) && !ext_path.equals(INTERNALSDCARDPATH));
	}
}
