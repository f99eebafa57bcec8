package mig.app.photomagix.mainmenu.flickr.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Photo implements Parcelable {

	private final String thumbnailUrl;
	private final String fullImageUrl;

	public Photo(String thumbnailUrl, String fullImageUrl) {
		this.thumbnailUrl = thumbnailUrl;
		this.fullImageUrl = fullImageUrl;
	}

	protected Photo(Parcel in) {
		this(in.readString(), in.readString());
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getFullImageUrl() {
		return fullImageUrl;
	}

	/**
	 * Reads the photos of a flickr.people.getPublicPhotos answer (asked with extras url_t,url_m,url_l).
	 */
	public static List<Photo> parseFromFlickrJson(String json) {
		List<Photo> photos = new ArrayList<Photo>();
		try {
			JSONArray array = new JSONObject(json).getJSONObject("photos").getJSONArray("photo");
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				String medium = item.optString("url_m", item.optString("url_t"));
				photos.add(new Photo(medium, item.optString("url_l", medium)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return photos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(thumbnailUrl);
		dest.writeString(fullImageUrl);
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
