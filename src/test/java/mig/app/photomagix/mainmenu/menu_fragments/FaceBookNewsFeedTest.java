package mig.app.photomagix.mainmenu.menu_fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.Session;

import java.net.URL;
import java.util.concurrent.Callable;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.gallery.EfffectData;
import mig.app.photomagix.mainmenu.MainMenuPages;
import mig.app.photomagix.mainmenu.menu_adapters.MyFBCircularAdapter;
import mig.app.photomagix.utility.BitmapUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FaceBookNewsFeedTest {

	// an effect preview of a feed photo: the photo inside the effect's edge; the photo's colour
	public static int assertPreviewOf(String photo, Bitmap preview) throws Exception {
		int colour = BitmapFactory.decodeStream(new URL(photo).openStream()).getPixel(0, 0);
		assertEquals(colour, preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));
		assertTrue(preview.getPixel(0, 0) != colour);
		return colour;
	}

	@Test
	public void onceSignedInTheAutoMagixPageShowsEffectPreviewsOfNewsFeedPhotosThatOpenTheirModule() throws Exception {
		String base = TestServer.start().base();
		Session.setActiveSession(null);
		InternetSectionFragment.CURRENT_FRAGMENT = InternetSectionFragment.FACEBOOK;
		MainMenuPages pages = MainMenuPages.open(2);
		pages.menu.getSupportFragmentManager().findFragmentById(R.id.internet_content).getView().findViewById(R.id.button_more).performClick();
		((ViewPager) pages.menu.findViewById(R.id.pager)).setCurrentItem(1);
		ModuleJobs.idle();

		// on the Auto-Magix page, the news feed's newest photo first: Sam's, with the first of the Auto-Magix effects
		FaceBookNewsFeedFragment feed = (FaceBookNewsFeedFragment) pages.menu.getSupportFragmentManager().findFragmentById(R.id.auto_content);
		View autoMagix = null;
		for (Fragment page : pages.menu.getSupportFragmentManager().getFragments())
			if (page instanceof ListBuddiesFragment)
				autoMagix = page.getView();
		assertSame(autoMagix.findViewById(R.id.auto_content), feed.getView().getParent());
		final ListView left = (ListView) ((ViewGroup) feed.getView().findViewById(R.id.listbuddies)).getChildAt(0);
		assertTrue(ModuleJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return left.getChildCount() > 0 && ((MyFBCircularAdapter.ViewHolder) left.getChildAt(0).getTag()).effect_name.getVisibility() == View.VISIBLE;
			}
		}));
		MyFBCircularAdapter.ViewHolder row = (MyFBCircularAdapter.ViewHolder) left.getChildAt(0).getTag();
		EfffectData effect = (EfffectData) left.getAdapter().getItem(left.getFirstVisiblePosition());
		String photo = base + "fbcdn/8103_n.png";
		assertEquals(photo, effect.getList().get(0).getPath());
		int colour = assertPreviewOf(photo, ((BitmapDrawable) row.effect_image.getDrawable()).getBitmap());

		// a tap opens the effect's module on the downloaded photo
		row.effect_image.performClick();
		Intent module = pages.nextStarted();
		assertEquals(effect.getEffect_sub_id(), module.getIntExtra("AutoEffect", -1));
		assertTrue(module.getIntExtra("SELETED_SUBMODULE", 0) != 0);
		assertEquals(EffectManager.facebookPatheffect + photo.hashCode(), BitmapUri.getmEditedPath());
		Bitmap edited = BitmapFactory.decodeFile(BitmapUri.getmEditedPath());
		assertEquals(colour, edited.getPixel(edited.getWidth() / 2, edited.getHeight() / 2));
	}
}
