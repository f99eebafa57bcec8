/*
 * Holds one place from a nearby search as public fields and renders it as JSON text through
 * toString; id and icon are left out of that JSON.
 */
package mig.app.photomagix.text.location;

import com.google.android.maps.GeoPoint;

import java.io.Serializable;

import org.json.JSONObject;

public class Place implements Serializable{
	public String id;
	public String name;
	public String icon;
	public String vicinity;
	public GeoPoint geoPoint;
	public String reference;

	public Place()
	{
	}
    private String createJSON() {
      
        // Returned unchanged when building the JSON throws, so the caller gets the literal text
        // error instead of an exception.
        String json="error";
	try {
	JSONObject jo=new JSONObject();
	jo.put("name",name);
	jo.put("geoPoint",geoPoint);
	jo.put("vicinity",vicinity);
	jo.put("reference",reference);
	
	json=jo.toString();
	} 
	catch (Exception e) {
		
	}
        return json;
    
    }

    @Override
    public String toString() {
        return createJSON();
    }
}
