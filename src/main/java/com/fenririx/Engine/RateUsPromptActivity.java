package com.fenririx.Engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;

public class RateUsPromptActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(mig.app.photomagix.R.layout.rateus);
		final RatingBar ratingBar = (RatingBar) findViewById(mig.app.photomagix.R.id.ratingBar1);
		findViewById(mig.app.photomagix.R.id.submitlinear).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((int) ratingBar.getRating() <= 3)
					startActivity(new Intent(RateUsPromptActivity.this, FeedBackForm.class));
				else
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&reviewId=0")));
				finish();
			}
		});
		findViewById(mig.app.photomagix.R.id.remindlinear).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
