package com.fenririx.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EngineScreensTest {

	private <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	private Intent rate(float stars) {
		RateUsPromptActivity prompt = start(RateUsPromptActivity.class);
		((RatingBar) prompt.findViewById(mig.app.photomagix.R.id.ratingBar1)).setRating(stars);
		prompt.findViewById(mig.app.photomagix.R.id.submitlinear).performClick();
		assertTrue(prompt.isFinishing());
		return shadowOf(prompt).getNextStartedActivity();
	}

	@Test
	public void aboutScreensShowTheCompanyAndTheProductVersion() {
		assertEquals(RuntimeEnvironment.getApplication().getString(mig.app.photomagix.R.string.about_company_text),
				((TextView) shadowOf(start(AboutCompany.class)).getContentView()).getText().toString());
		assertTrue(((TextView) shadowOf(start(AboutProduct.class)).getContentView()).getText().toString()
				.endsWith("Version " + AppConstants.APPLICATIN_VERSION + " (" + AppConstants.APPLICATIN_BUILD_NO + ")"));
	}

	@Test
	public void lowRatingOpensFeedbackHighRatingOpensTheStoreAndLaterJustCloses() {
		assertEquals(FeedBackForm.class.getName(), rate(3).getComponent().getClassName());
		Intent store = rate(4);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=mig.app.photomagix&reviewId=0", store.getDataString());
		RateUsPromptActivity prompt = start(RateUsPromptActivity.class);
		prompt.findViewById(mig.app.photomagix.R.id.remindlinear).performClick();
		assertTrue(prompt.isFinishing());
		assertEquals(null, shadowOf(prompt).getNextStartedActivity());
	}

	@Test
	public void debugScreensListTheIdsAndTheFlurryTags() {
		ViewIDs ids = start(ViewIDs.class);
		assertEquals("YOUR_FLURRY_API_KEY", ((TextView) ids.findViewById(R.id.txtViewForFlurryID)).getText().toString());
		ViewFlurryTags tags = start(ViewFlurryTags.class);
		String[] tag = tags.getResources().getStringArray(R.array.flurry_tag);
		LinearLayout list = (LinearLayout) tags.findViewById(R.id.linearLayoutForItem);
		assertEquals(tag.length, list.getChildCount());
		assertEquals(tag[tag.length - 1], ((TextView) list.getChildAt(tag.length - 1)
				.findViewById(R.id.txtViewForFeedbackFlurryTag)).getText().toString());
	}
}
