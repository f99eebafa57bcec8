/*
 * Keeps the original and edited image paths in static fields shared by the whole process, so a
 * path set from one screen is what LoadImage later reads; toString reports both.
 */
package mig.app.photomagix.utility;

public class BitmapUri {
	private static String mEditedPath;
	private static String mOrigPath;


	public static String getmOrigPath() {
		return mOrigPath;
	}

	public static void setmOrigPath(String mOrigPath) {
		BitmapUri.mOrigPath = mOrigPath;
	}

	public static String getmEditedPath() {
		return mEditedPath;
	}

	public static void setmEditedPath(String mEditedPath) {
		BitmapUri.mEditedPath = mEditedPath;
		System.out.println("<<< path is   "+mEditedPath);
	}
	
	public String toString() {
		return "Edited URI=" + mEditedPath + "Original URI=" + mOrigPath;
	}

}
