/*
 * Holds a single public static request code, 12, read by name elsewhere.
 */
package com.fenririx.Engine;

public class VservManager {

	public static int REQUEST_CODE = 12;
}
