package mig.app.photomagix.mainmenu.picasa.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Photo extends mig.app.photomagix.mainmenu.flickr.data.Photo {

	public Photo(String thumbnailUrl, String fullImageUrl) {
		super(thumbnailUrl, fullImageUrl);
	}

	private Photo(Parcel in) {
		super(in);
	}

	/**
	 * Reads the entries of a Picasa Web Albums photo feed (alt=json).
	 */
	public static ArrayList<Photo> parseFromPicasaJson(String json) {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		try {
			JSONArray entries = new JSONObject(json).getJSONObject("feed").optJSONArray("entry");
			for (int i = 0; entries != null && i < entries.length(); i++) {
				JSONObject media = entries.getJSONObject(i).getJSONObject("media$group");
				photos.add(new Photo(
						media.getJSONArray("media$thumbnail").getJSONObject(0).getString("url"),
						media.getJSONArray("media$content").getJSONObject(0).getString("url")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return photos;
	}

	public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
		public Photo createFromParcel(Parcel in) {
			return new Photo(in);
		}

		public Photo[] newArray(int size) {
			return new Photo[size];
		}
	};
}
