/*
 * Fills the four text views of the feedback ID layout with fixed strings in onCreate; nothing here
 * changes them afterwards.
 */
package com.fenririx.Engine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ViewIDs extends Activity {

	private TextView txtViewForFBShareID,txtViewForFBLikeID,txtViewForFlurryID,GooglePlausId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.engine_feedback_id);
		txtViewForFBShareID = (TextView) findViewById(R.id.txtViewForFBShareID);
		txtViewForFBLikeID  = (TextView) findViewById(R.id.txtViewForFBLikeID);
		txtViewForFlurryID  = (TextView) findViewById(R.id.txtViewForFlurryID); 
		GooglePlausId       = (TextView) findViewById(R.id.textGooglePlusID);
		
		// The share and like views both show the same string; the Flurry and Google views each get
		// their own.
		txtViewForFBShareID.setText("YOUR_FACEBOOK_APP_ID"); 
		txtViewForFBLikeID.setText("YOUR_FACEBOOK_APP_ID");
		txtViewForFlurryID .setText("YOUR_FLURRY_API_KEY");
		GooglePlausId      .setText("YOUR_GA_TRACKING_ID");
		
	}
}
