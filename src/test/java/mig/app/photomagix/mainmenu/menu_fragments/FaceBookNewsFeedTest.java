package mig.app.photomagix.mainmenu.menu_fragments;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.facebook.Session;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.MainMenuPages;
import mig.app.photomagix.mainmenu.facebook.SessionLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceBookNewsFeedTest {

	@Test
	public void loggedInOnTheFirstPageTheNewsFeedAutoMagixListAsksTheGraph() throws Exception {
		Session.setActiveSession(null);
		InternetSectionFragment.CURRENT_FRAGMENT = InternetSectionFragment.FACEBOOK;
		MainMenuPages pages = MainMenuPages.open(2);
		SessionLoginFragment login = (SessionLoginFragment) pages.menu.getSupportFragmentManager().findFragmentById(R.id.internet_content);
		// back on the first page, the sign-in answers there: SessionLoginFragment loads the news feed list
		((ViewPager) pages.menu.findViewById(R.id.pager)).setCurrentItem(0);
		login.getView().findViewById(R.id.button_more).performClick();
		ModuleJobs.idle();

		Fragment feed = pages.menu.getSupportFragmentManager().findFragmentById(R.id.auto_content);
		assertTrue(feed instanceof FaceBookNewsFeedFragment);
		// the stand-in's news feed has no photos, so no effect previews are made
		assertTrue(((FaceBookNewsFeedFragment) feed).getNewsFeedList().isEmpty());
	}
}
