// Replacement for the Google Maps add-on's GeoPoint (not served): a point in microdegrees, printed "lat,lon".
package com.google.android.maps;

public class GeoPoint {

	private final int mLatitudeE6;
	private final int mLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		mLatitudeE6 = latitudeE6;
		mLongitudeE6 = longitudeE6;
	}

	@Override
	public String toString() {
		return mLatitudeE6 + "," + mLongitudeE6;
	}
}
