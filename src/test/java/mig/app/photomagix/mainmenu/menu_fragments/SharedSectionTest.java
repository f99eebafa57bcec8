package mig.app.photomagix.mainmenu.menu_fragments;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery_internal.MultiColumnPullToRefreshListView;
import mig.app.photomagix.mainmenu.MainMenuPages;
import mig.app.photomagix.mainmenu.shared.SharedPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SharedSectionTest {

	// waits until the grid lists the photos of these small pictures, laid out
	private static void listed(final MultiColumnPullToRefreshListView grid, final String... small) throws Exception {
		assertTrue(ModuleJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<String> shown = new ArrayList<String>();
				for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++)
					shown.add(((SharedPhoto) grid.getAdapter().getItem(i)).getSrcSmall());
				return shown.equals(Arrays.asList(small)) && grid.getVisibility() == View.VISIBLE && grid.getChildAt(small.length).getHeight() > 0;
			}
		}));
	}

	@Test
	public void myUploadsShowAfterLoginAndTheFriendsTabShowsTheirsThatOpenInTheEditingHub() throws Exception {
		String base = TestServer.start().base();
		Session.setActiveSession(null);
		MainMenuPages pages = MainMenuPages.open(3);
		pages.menu.getSupportFragmentManager().findFragmentById(R.id.sharedContent).getView().findViewById(R.id.button_more).performClick();

		// my "Photo magix Photos" album, then my friends' ones (Max, a friend of a friend, is not listed)
		View page = SharedSectionFragment.getInstance().getView();
		MultiColumnPullToRefreshListView grid = (MultiColumnPullToRefreshListView) page.findViewById(R.id.gridView1);
		listed(grid, base + "fbcdn/8005_s.png", base + "fbcdn/8006_s.png");
		ModuleJobs.tap(page.findViewById(R.id.first_tab));
		listed(grid, base + "fbcdn/8103_s.png", base + "fbcdn/8203_s.png");

		MainMenuPages.tap(grid, 2);
		InternetSectionTest.assertOpensInHub(pages.nextStarted(), base + "fbcdn/8203_b.png");
	}
}
