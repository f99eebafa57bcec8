package mig.app.photomagix.mainmenu.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.facebook.Session;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.MainMenuPages;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookAlbumsTest {

	@Test
	public void loginOnTheInternetPageOpensTheAlbumScreen() throws Exception {
		Session.setActiveSession(null);
		InternetSectionFragment.CURRENT_FRAGMENT = InternetSectionFragment.FACEBOOK;
		MainMenuPages pages = MainMenuPages.open(2);
		Fragment login = pages.menu.getSupportFragmentManager().findFragmentById(R.id.internet_content);
		assertTrue(login instanceof SessionLoginFragment);

		login.getView().findViewById(R.id.button_more).performClick();
		ModuleJobs.idle();
		assertTrue(new PhotoMagicSharedPreference(pages.menu).getFacebook_Session_Status());
		Fragment albums = pages.menu.getSupportFragmentManager().findFragmentById(R.id.internet_content);
		assertTrue(albums instanceof AlbumDisplayFragment);

		// the sign-in stand-in's Graph has no albums: "my pics" says so, "friends" shows an empty grid
		View screen = albums.getView();
		screen.findViewById(R.id.button_mypic).performClick();
		ModuleJobs.idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.noresponsetv).getVisibility());
		screen.findViewById(R.id.button_friends_pic).performClick();
		ModuleJobs.idle();
		GridView grid = (GridView) screen.findViewById(R.id.gridView_album);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(0, grid.getAdapter().getCount());
	}
}
