package mig.app.photomagix.mainmenu.menu_fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.Session;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery_internal.MultiColumnPullToRefreshListView;
import mig.app.photomagix.mainmenu.MainMenuPages;
import mig.app.photomagix.mainmenu.facebook.AlbumDisplayFragment;
import mig.app.photomagix.mainmenu.facebook.AlbumGridViewAdopter;
import mig.app.photomagix.mainmenu.facebook.AlbumPhotosDisplayFragment;
import mig.app.photomagix.mainmenu.facebook.FriendAlbumGridViewAdopter;
import mig.app.photomagix.mainmenu.flickr.fragment.PhotoListFragment;
import mig.app.photomagix.mainmenu.picasa.fragments.AlbumListFragment;
import mig.app.photomagix.mainmenu.picasa.fragments.PicasaLoginFragment;
import mig.app.photomagix.slidingmenu.SlidingContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class InternetSectionTest {

	private static final int INTERNET_PAGE = 2;

	private static Fragment content(MainMenuPages pages) {
		return pages.menu.getSupportFragmentManager().findFragmentById(R.id.internet_content);
	}

	private static MultiColumnPullToRefreshListView shownList(final MainMenuPages pages, final Class<?> fragment, final int id, final int items) throws Exception {
		assertTrue(ModuleJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Fragment shown = content(pages);
				if (!fragment.isInstance(shown) || shown.getView() == null)
					return false;
				MultiColumnPullToRefreshListView list = (MultiColumnPullToRefreshListView) shown.getView().findViewById(id);
				return list.getAdapter() != null && list.getAdapter().getCount() == items && list.getChildAt(items).getHeight() > 0;
			}
		}));
		return (MultiColumnPullToRefreshListView) content(pages).getView().findViewById(id);
	}

	// the Facebook album grid once it shows that many albums of the kind
	private static GridView facebookAlbums(final MainMenuPages pages, final Class<?> adapter, final int albums) throws Exception {
		assertTrue(ModuleJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				GridView grid = content(pages) instanceof AlbumDisplayFragment ? (GridView) content(pages).getView().findViewById(R.id.gridView_album) : null;
				return grid != null && adapter.isInstance(grid.getAdapter()) && grid.getAdapter().getCount() == albums;
			}
		}));
		return (GridView) content(pages).getView().findViewById(R.id.gridView_album);
	}

	static void assertOpensInHub(Intent hub, String url) {
		assertEquals(SlidingContent.class.getName(), hub.getComponent().getClassName());
		assertEquals(114, hub.getByteExtra("intent_type", (byte) 0));
		assertEquals(url, hub.getStringExtra("target_bmp"));
	}

	@Test
	public void aFlickrUsersPublicPhotosOpenInTheEditingHub() throws Exception {
		String base = TestServer.start().base();
		// the Flickr account saved before (FlickrLoginFragment asks nothing) and Flickr as the last source
		new PhotoMagicSharedPreference(RuntimeEnvironment.getApplication()).setFlickr_Account_ID("12037949754@N01");
		InternetSectionFragment.CURRENT_FRAGMENT = InternetSectionFragment.FLICKR;
		MainMenuPages pages = MainMenuPages.open(INTERNET_PAGE);

		MultiColumnPullToRefreshListView photos = shownList(pages, PhotoListFragment.class, R.id.gridView_album, 3);
		MainMenuPages.pull(photos);
		assertTrue(InternetSectionFragment.isRefresing);
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertFalse(InternetSectionFragment.isRefresing);
		photos = shownList(pages, PhotoListFragment.class, R.id.gridView_album, 3);
		MainMenuPages.tap(photos, 2);
		assertOpensInHub(pages.nextStarted(), base + "photos/5002_l.png");
	}

	@Test
	public void picasaAlbumsOfATypedGoogleIdOpenTheirPhotosInTheEditingHub() throws Exception {
		String base = TestServer.start().base();
		// Picasa as the last source (its tab is hidden)
		InternetSectionFragment.CURRENT_FRAGMENT = InternetSectionFragment.PICASA;
		MainMenuPages pages = MainMenuPages.open(INTERNET_PAGE);
		android.view.View login = content(pages).getView();
		((EditText) login.findViewById(R.id.editText_google_id)).setText("jane.doe@example.com");
		login.findViewById(R.id.picasa_sign_in_button).performClick();

		MultiColumnPullToRefreshListView albums = shownList(pages, AlbumListFragment.class, R.id.gridView_album, 2);
		assertEquals("jane.doe@example.com", new PhotoMagicSharedPreference(pages.menu).getGoogle_Account_ID());
		MainMenuPages.tap(albums, 1);
		MultiColumnPullToRefreshListView photos = shownList(pages, mig.app.photomagix.mainmenu.picasa.fragments.PhotoListFragment.class, R.id.gridView_album, 2);
		MainMenuPages.tap(photos, 2);
		assertOpensInHub(pages.nextStarted(), base + "photos/7002_l.png");
	}

	@Test
	public void facebookAlbumsOfMineAndOfAFriendListTheirPhotosAndAPhotoOpensInTheEditingHub() throws Exception {
		String base = TestServer.start().base();
		Session.setActiveSession(null);
		InternetSectionFragment.CURRENT_FRAGMENT = InternetSectionFragment.FACEBOOK;
		MainMenuPages pages = MainMenuPages.open(INTERNET_PAGE);
		content(pages).getView().findViewById(R.id.button_more).performClick();

		// my albums that have a cover, the first drawn with its name and cover: Holidays is the second
		GridView albums = facebookAlbums(pages, AlbumGridViewAdopter.class, 4);
		android.view.View first = albums.getAdapter().getView(0, null, albums);
		assertEquals("Mobile Uploads", ((TextView) first.findViewById(R.id.txt_folder_name)).getText().toString());
		assertTrue(first.findViewWithTag(base + "fbcdn/8001_s.png") != null);
		albums.performItemClick(null, 1, 0);
		MultiColumnPullToRefreshListView photos = shownList(pages, AlbumPhotosDisplayFragment.class, R.id.gridView_album_pics, 2);
		MainMenuPages.tap(photos, 2);
		assertOpensInHub(pages.nextStarted(), base + "fbcdn/8004_b.png");

		// back to the albums: my friends' profile pictures, Sam's, then Ana's
		pages.menu.onBackPressed();
		ModuleJobs.idle();
		content(pages).getView().findViewById(R.id.button_friends_pic).performClick();
		albums = facebookAlbums(pages, FriendAlbumGridViewAdopter.class, 2);
		albums.performItemClick(null, 1, 0);
		photos = shownList(pages, AlbumPhotosDisplayFragment.class, R.id.gridView_album_pics, 2);
		MainMenuPages.tap(photos, 1);
		assertOpensInHub(pages.nextStarted(), base + "fbcdn/8201_b.png");
	}

	@Test
	public void aGoogleIdWithoutAlbumsLeadsBackToTheLoginAndIsNotKept() throws Exception {
		InternetSectionFragment.CURRENT_FRAGMENT = InternetSectionFragment.PICASA;
		final MainMenuPages pages = MainMenuPages.open(INTERNET_PAGE);
		final Fragment login = content(pages);
		((EditText) login.getView().findViewById(R.id.editText_google_id)).setText("nobody@example.com");
		login.getView().findViewById(R.id.picasa_sign_in_button).performClick();

		assertTrue(ModuleJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return content(pages) instanceof PicasaLoginFragment && content(pages) != login;
			}
		}));
		assertEquals("NULL", new PhotoMagicSharedPreference(pages.menu).getGoogle_Account_ID());
	}
}
