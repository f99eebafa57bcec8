package mig.app.photomagix.mainmenu.menu_fragments;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery_internal.MultiColumnPullToRefreshListView;
import mig.app.photomagix.mainmenu.MainMenuPages;
import mig.app.photomagix.mainmenu.shared.SharedLoginFragment;
import mig.app.photomagix.mainmenu.shared.SharedPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SharedSectionTest {

	private static SharedPhoto photo(String base, int id) {
		SharedPhoto photo = new SharedPhoto();
		photo.setOwner(1);
		photo.setAlbumObjectId(2);
		photo.setSrcSmall(base + "photos/" + id + "_t.png");
		photo.setSrcBig(base + "photos/" + id + "_l.png");
		return photo;
	}

	@Test
	public void sharedPhotosShowAfterLoginAndOneOpensInTheEditingHub() throws Exception {
		String base = TestServer.start().base();
		Session.setActiveSession(null);
		MainMenuPages pages = MainMenuPages.open(3);
		Fragment login = pages.menu.getSupportFragmentManager().findFragmentById(R.id.sharedContent);
		assertTrue(login instanceof SharedLoginFragment);
		login.getView().findViewById(R.id.button_more).performClick();
		ModuleJobs.idle();
		assertTrue(login.isHidden());
		assertTrue(new PhotoMagicSharedPreference(pages.menu).getFacebook_Session_Status());

		// the sign-in stand-in's Graph answers no photos; these are what the FQL answer carries, handed over as SharedLoginFragment does
		List<SharedPhoto> shared = new ArrayList<SharedPhoto>();
		shared.add(photo(base, 5001));
		shared.add(photo(base, 5002));
		SharedSectionFragment.getInstance().onLoadComplete(shared);
		final View page = SharedSectionFragment.getInstance().getView();
		final MultiColumnPullToRefreshListView grid = (MultiColumnPullToRefreshListView) page.findViewById(R.id.gridView1);
		assertTrue(ModuleJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getVisibility() == View.VISIBLE && grid.getChildCount() == 3 && grid.getChildAt(2).getHeight() > 0;
			}
		}));

		MainMenuPages.tap(grid, 2);
		InternetSectionTest.assertOpensInHub(pages.nextStarted(), base + "photos/5002_l.png");
	}
}
