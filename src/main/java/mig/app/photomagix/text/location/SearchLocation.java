/*
 * Finds the device location, looks up nearby parks in a background task and reports the collected
 * place names to a listener. startSearch stores the context and listener, then getLocation tries
 * each provider's last known fix, and the first non-null fix starts a LoadPlaces task at once.
 * Without any fix it may offer the location settings and asks the network provider for one update,
 * whose arrival starts the task. LoadPlaces appends names to the shared place_list, and
 * onPostExecute passes that list to the listener's success or failed.
 */
package mig.app.photomagix.text.location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class SearchLocation {

	private SearchListener listener;
	private ArrayList<String> place_list;
	private Context context;
	private double radius;
	private LocationManager locationManager;
	Location location;

	public SearchLocation() {
		// Created once and only appended to, so names from earlier searches on the same instance
		// stay in it.
		place_list = new ArrayList<String>();
		radius = 1000;
		location = null;
	}

	public void startSearch(final Context context, final double radius,
			final SearchListener listener) {
		this.context = context;
		this.listener = listener;
		// The radius can only grow: with 1000 stored, a request of 500 keeps 1000 while 2000
		// replaces it, and later searches keep the larger value.
		if(radius>this.radius)
		this.radius = radius;
		getLocation();
	}

	/**
	 * Returns the same list the task appends to.
	 */
	public ArrayList<String> getSearchLocation11() {
		return place_list;
	}

	private void getLocation() {
		System.out.println("SearchLocation.getLocation()");
		if (locationManager == null) {
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
		}
		List<String> providers = locationManager.getAllProviders();
		System.out.println("SearchLocation.getLocation() providers "+providers);
		for (String provider : providers) {
			// A provider that throws, for example without location permission, is logged and the
			// next provider is tried.
			try {
				Location lastKnownLocation = locationManager
						.getLastKnownLocation(provider);
				location = lastKnownLocation;

				// Providers without a cached fix are skipped; the method returns after starting a
				// search from the first provider that has one.
				if (location == null) {
					continue;
				}
				Log.v(">>>>>>>>>>", "current location is" + location);
				LoadPlaces loadplaces = new LoadPlaces();
				if (loadplaces.getStatus() == AsyncTask.Status.RUNNING)
					continue;
				loadplaces.execute();
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// If there is no location then request for update
		if (!locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// The dialog only offers the settings page; the network update request below is made
			// either way.
			showLocationSetting();

		}
		// Minimum time 0 and minimum distance 10; the listener unregisters itself on the first
		// fix, so only one search follows.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 10,
				new LocationListener() {

					@Override
					public void onStatusChanged(String provider, int status,
							Bundle extras) {
					}

					@Override
					public void onProviderEnabled(String provider) {
					}

					@Override
					public void onProviderDisabled(String provider) {

					}

					@Override
					public void onLocationChanged(Location ll) {

						location = ll;
						locationManager.removeUpdates(this);
						LoadPlaces loadplaces = new LoadPlaces();
						if (!(loadplaces.getStatus() == AsyncTask.Status.RUNNING))
							loadplaces.execute();
					}
				});

	}

	public void showLocationSetting() {

		AlertDialog SettingAlert = new AlertDialog.Builder(context).create();
		SettingAlert.setTitle("Location Settings are disabled");
		SettingAlert.setMessage("Wanna Go to Settings Page");

		SettingAlert.setButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				Intent newIntent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				context.startActivity(newIntent);

			}
		});

		SettingAlert.setButton2("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});

		SettingAlert.show();
	}

	private class LoadPlaces  extends AsyncTask<String, String, ArrayList<String>> {

		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<String> doInBackground(String... args) {
			GooglePlaces googlePlaces = new GooglePlaces();
			ArrayList<String> places=new ArrayList<String>();
			try {
				// Pipe-separated place types passed to the search.
				String place_type = "amusement_park|park";

				if (location != null) {
				
					String search_result = googlePlaces.search(
							location.getLatitude(), location.getLongitude(),
							radius, place_type);
					Log.v(">>>>>>>>>>", "search result of location"
							+ search_result);
					org.json.JSONObject object = new org.json.JSONObject(
							search_result);
					String status = object.getString("status");
					// Any status other than OK returns an empty list and leaves place_list
					// unchanged.
					if (status.equals("OK")) {
						org.json.JSONArray array = object
								.getJSONArray("results");
						if (array != null)
						
							for (int i = 0; i < array.length(); i++) {
								Place place = new Place();
								org.json.JSONObject place_object = array
										.getJSONObject(i);
								org.json.JSONObject geo = place_object
										.getJSONObject("geometry").getJSONObject(
												"location");
								
								Double lat = geo.getDouble("lat");
								Double lng = geo.getDouble("lng");
								// GeoPoint takes microdegrees, so a latitude of 12.345678 becomes
								// 12345678.
								place.geoPoint = new GeoPoint((int) (lat * 1E6),(int) (lng * 1E6));
								place.vicinity = place_object.getString("vicinity");
								place.reference = place_object.getString("reference");
								place.name = place_object.getString("name");
								// Names go into the shared list that onPostExecute reports; the
								// JSON strings collected in places are returned but not read
								// there.
								place_list.add(place.name);
								
								// convert object to string.
								String placeInfo = place.toString();
								
								places.add(placeInfo);
							}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return places;

		}

		@Override
		protected void onPostExecute(ArrayList<String> places) {
			// The check uses the shared list, so names from an earlier search make an empty later
			// search report success.
			if (place_list.size() <= 0) {
				listener.failed();
			} else {
				listener.success(place_list);
			}
			
		}

	}

	/**
	 * Both callbacks run on the UI thread, from onPostExecute.
	 */
	public interface SearchListener {
		public void success(ArrayList<String> place_list);

		public void failed();
	}
}
