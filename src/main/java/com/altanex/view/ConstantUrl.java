/*
 * Endpoint addresses for the catalog service; MAINPAGELINK1 is the category POST target and the
 * base of CategoryFragment's cache key.
 */
package com.altanex.view;

public class ConstantUrl {

	public static String MAINPAGELINK1 = "http://catalog.example/Services/shop/android.php";
	public static String UNIQUE_VERSION_LINK = "http://catalog.example/Services/shop/checkpackid.php";
	public static String SERVICE_UNIQUE_LINK ="http://catalog.example/Services/shop/android.php?view=uniqueid";
	
}
