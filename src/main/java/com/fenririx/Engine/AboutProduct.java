package com.fenririx.Engine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AboutProduct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mig.app.photomagix.R.string.about_product);
		TextView textView = new TextView(this);
		textView.setPadding(20, 20, 20, 20);
		textView.setText(getString(mig.app.photomagix.R.string.about_product_text)
				+ "\n\nVersion " + AppConstants.APPLICATIN_VERSION + " (" + AppConstants.APPLICATIN_BUILD_NO + ")");
		setContentView(textView);
	}
}
