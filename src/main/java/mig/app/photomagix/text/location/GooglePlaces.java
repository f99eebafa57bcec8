package mig.app.photomagix.text.location;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class GooglePlaces {

	private static final String API_KEY = "YOUR_PLACES_API_KEY";

	public static String PLACES_SEARCH_URL = "https://maps.googleapis.com/maps/api/place/search/json?";

	// raw JSON of the places of the given types within radius metres
	public String search(double latitude, double longitude, double radius, String types)
			throws Exception {
		String url = PLACES_SEARCH_URL + "key=" + API_KEY + "&location=" + latitude + ","
				+ longitude + "&radius=" + radius + "&sensor=false";
		if (types != null)
			url += "&types=" + URLEncoder.encode(types, "UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder result = new StringBuilder();
			for (String line; (line = reader.readLine()) != null;)
				result.append(line);
			reader.close();
			return result.toString();
		} finally {
			connection.disconnect();
		}
	}
}
