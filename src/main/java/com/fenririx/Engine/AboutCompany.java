package com.fenririx.Engine;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AboutCompany extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mig.app.photomagix.R.string.about_company);
		TextView textView = new TextView(this);
		textView.setPadding(20, 20, 20, 20);
		textView.setText(mig.app.photomagix.R.string.about_company_text);
		setContentView(textView);
	}
}
