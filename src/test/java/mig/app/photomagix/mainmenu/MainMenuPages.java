package mig.app.photomagix.mainmenu;

import static mig.app.photomagix.ModuleJobs.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Callable;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery_internal.MultiColumnPullToRefreshListView;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;
import mig.app.photomagix.mainmenu.menu_fragments.RecentImageSection;
import mig.app.photomagix.mainmenu.menu_fragments.SharedSectionFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubserver.TestServer;

// the main menu with one of its pages shown, as the user reaches it
public class MainMenuPages {

	public final ActivityController<MainMenu> controller;
	public final MainMenu menu;

	// the pages are process-wide singletons (the app exits with its main menu): a new menu gets new ones
	public MainMenuPages() {
		TestServer.start();
		ReflectionHelpers.setStaticField(RecentImageSection.class, "recentImageSection", null);
		ReflectionHelpers.setStaticField(InternetSectionFragment.class, "internetSectionFragment", null);
		SharedSectionFragment.sharedLoginFragment = null;
		controller = Robolectric.buildActivity(MainMenu.class).setup();
		menu = controller.get();
	}

	// swipes to the page; its fragment sets its content when the menu comes back to the front
	public static MainMenuPages open(int page) {
		MainMenuPages pages = new MainMenuPages();
		((ViewPager) pages.menu.findViewById(R.id.pager)).setCurrentItem(page);
		pages.controller.pause().resume();
		idle();
		return pages;
	}

	// the list's item at position (0 is the pull-to-refresh header), tapped with a finger
	public static void tap(MultiColumnPullToRefreshListView list, int position) {
		View item = list.getChildAt(position);
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f - list.getScrollY();
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	// drags the list down from its top by twice its refresh header's height and lets go
	public static void pull(MultiColumnPullToRefreshListView list) {
		long now = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = 1, distance = 2 * list.getChildAt(0).getHeight();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x, y + i * distance / 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, y + distance, 0));
	}

	// the screen started next, once started (some start when an answer comes in)
	public Intent nextStarted() throws Exception {
		final Intent[] started = new Intent[1];
		ModuleJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return (started[0] = shadowOf(menu).getNextStartedActivity()) != null;
			}
		});
		return started[0];
	}
}
