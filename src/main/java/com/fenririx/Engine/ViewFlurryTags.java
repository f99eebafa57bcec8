/*
 * Reads the flurry_tag string array and adds one inflated row per entry, in array order, to a
 * vertical container of the feedback layout.
 */
package com.fenririx.Engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewFlurryTags extends Activity {

	LinearLayout linearLayout;
	String[] flurry_tag ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.engine_feedback);
		
		flurry_tag = getResources().getStringArray(R.array.flurry_tag);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayoutForItem);
		for(int i =0 ;i < flurry_tag.length ;i++){
			// A new row is inflated for each tag because one view cannot be added to a parent
			// twice. With a null root, the row's own XML layout params are not applied on inflate.
			View v = getLayoutInflater().inflate(R.layout.engine_feedback_flurry_tag, null);
			TextView txtViewForFeedbackFlurryTag = (TextView) v.findViewById(R.id.txtViewForFeedbackFlurryTag);
			txtViewForFeedbackFlurryTag.setText(flurry_tag[i]);
			linearLayout.addView(v);
		}
		
	}
}
