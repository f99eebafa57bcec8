package mig.app.photomagix.mainmenu;

import static mig.app.photomagix.ModuleJobs.idle;
import static mig.app.photomagix.ModuleJobs.started;
import static mig.app.photomagix.ModuleJobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import mig.app.photomagix.Help;
import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.EfffectData;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.gallery.Photos;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.explist.ExpMainmenuListAdapter;
import mig.app.photomagix.mainmenu.explist.Item;
import mig.app.photomagix.mainmenu.explist.RootActivity;
import mig.app.photomagix.mainmenu.menu_adapters.MYCircularAdapter;
import mig.app.photomagix.mainmenu.menu_fragments.RecentImageSection;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.slidingmenu.ExpandableMenuListAdapter;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SlidingContent;
import mig.app.photomagix.slidingmenu.SubModules;
import mig.app.photomagix.utility.BitmapUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private MainMenu open() {
		MainMenu menu = new MainMenuPages().menu;
		idle();
		return menu;
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	// taps a row of the left drawer's MORE group as the adapter wires it
	private void tapMenuItem(MainMenu menu, Item item) {
		int group = 1;
		ExpMainmenuListAdapter adapter = (ExpMainmenuListAdapter) ((ExpandableListView) menu.findViewById(R.id.menu_exp_list))
				.getExpandableListAdapter();
		int child = 0;
		while (adapter.getChild(group, child) != item)
			child++;
		View row = adapter.getChildView(group, child, false, null, null);
		tap(row.findViewById(R.id.tv_left));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void mainMenuShowsItsPagesArmsTheAutoEffectAlarmsAndAddsTheMagixCamShortcutOnce() {
		MainMenu menu = open();
		ViewPager pager = (ViewPager) menu.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(menu.getSupportFragmentManager().getFragments().contains(RecentImageSection.getInstance()));
		TextView empty = (TextView) RecentImageSection.getInstance().getView().findViewById(R.id.textviewid);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("No pictures yet", empty.getText().toString());
		assertTrue(MainMenu.mainMenuStarted);

		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		Intent shortcut = null;
		for (Intent intent : broadcasts)
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction()))
				shortcut = intent;
		assertEquals("MagixCam", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals(MySelfie.class.getName(),
				((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());

		assertEquals(Utility.DayStart(new Date(), 1), AutoEffectAlarmsTest.alarmFor(AutoReciverGallery.class).triggerAtTime);
		assertEquals(Utility.DayStart(new Date(), 1), AutoEffectAlarmsTest.alarmFor(AutoEffectReciver.class).triggerAtTime);

		shadowOf(app).clearBroadcastIntents();
		open();
		for (Intent intent : shadowOf(app).getBroadcastIntents())
			assertTrue(!"com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction()));
	}

	@Test
	public void recentPictureTapOpensItInTheEditingHub() throws Exception {
		Photos.install();
		String photo = Photos.add("DCIM", "photo.jpg", Color.RED, 120, 90);
		open();
		ListView list = (ListView) RecentImageSection.getInstance().getView().findViewById(R.id.list);
		tap(list.findViewWithTag(photo));
		Intent hub = started(SlidingContent.class.getName());
		assertEquals(113, hub.getByteExtra("intent_type", (byte) 0));
		assertEquals(photo, hub.getStringExtra("target_bmp_uri"));
	}

	@Test
	public void autoMagixSuggestionOnGalleryPhotosOpensItsModuleWithTheEffect() throws Exception {
		Photos.install();
		final String photo = Photos.add("DCIM", "photo.jpg", Color.RED, 120, 90);
		Photos.add("DCIM", "photo2.jpg", Color.BLUE, 120, 90);
		MainMenuPages pages = MainMenuPages.open(1);
		final ListView left = (ListView) ((ViewGroup) pages.menu.findViewById(R.id.listbuddies)).getChildAt(0);
		assertTrue(ModuleJobs.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return left.getChildCount() > 0;
			}
		}));
		View row = left.getChildAt(0);
		EfffectData effect = (EfffectData) left.getAdapter().getItem(left.getFirstVisiblePosition());
		((MYCircularAdapter.ViewHolder) row.getTag()).effect_image.performClick();
		Intent module = null, intent;
		while ((intent = nextStarted()) != null)
			if (intent.hasExtra("AutoEffect"))
				module = intent;
		assertEquals(effect.getEffect_sub_id(), module.getIntExtra("AutoEffect", -1));
		assertEquals(((MediaThumb) effect.getList().get(0)).getPath(), BitmapUri.getmEditedPath());
		assertTrue(module.getIntExtra("SELETED_SUBMODULE", 0) != 0);
	}

	@Test
	public void playPanelModuleAsksForAPictureThenOpensTheModuleWithIt() throws Exception {
		File photo = ModuleJobs.photo();
		BitmapUri.setmEditedPath(null);
		MainMenu menu = open();
		tapMirrorInPlayPanel(menu);

		android.support.v4.app.DialogFragment select = (android.support.v4.app.DialogFragment)
				menu.getSupportFragmentManager().findFragmentByTag(" SelectDialog");
		select.getDialog().findViewById(R.id.btn_cancell).performClick();
		Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		idle();

		Intent module = started(SubModules.MIRRORIMAGE.CLASS.getName());
		assertEquals(SubModules.MIRRORIMAGE.NAMERESID, module.getIntExtra("SELETED_SUBMODULE", 0));
		assertEquals(-1, module.getIntExtra("AutoEffect", 0));
		assertEquals(photo.getPath(), BitmapUri.getmEditedPath());
	}

	// opens the play panel and taps the mirror module in its list
	private static void tapMirrorInPlayPanel(MainMenu menu) {
		menu.findViewById(R.id.play_layout).performClick();
		ExpandableListView modules = (ExpandableListView) menu.findViewById(R.id.exp_list);
		ExpandableMenuListAdapter adapter = (ExpandableMenuListAdapter) modules.getExpandableListAdapter();
		int group = 0, child = 0;
		while (adapter.getGroup(group) != Modules.ARTISIC)
			group++;
		while (adapter.getChild(group, child) != SubModules.MIRRORIMAGE)
			child++;
		modules.expandGroup(group);
		int flat = modules.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		modules.performItemClick(null, flat, 0);
		idle();
	}

	// the device's pictures, as a phone's media store answers the scan of a new file
	public static class CameraRoll extends Photos {
		// the scan of the file handed to the camera app (arg): the file stays as it is
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
	}

	@Test
	public void aPhotoTakenForAModuleOpensItEvenIfTheMenuWasRecreatedAndTheCameraRollKeepsItsPhotos() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Photos.install();
		Robolectric.setupContentProvider(CameraRoll.class, MediaStore.AUTHORITY);
		Photos.add("Camera", "IMG_mine.jpg", Color.BLUE, 120, 90);
		MainMenuPages pages = new MainMenuPages();
		idle();
		tapMirrorInPlayPanel(pages.menu);
		((android.support.v4.app.DialogFragment) pages.menu.getSupportFragmentManager().findFragmentByTag(" SelectDialog"))
				.getDialog().findViewById(R.id.btn_save).performClick();
		Intent capture = shadowOf(pages.menu).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

		// the camera app writes the photo only to the file it was given; meanwhile the system ends the app, short of memory
		Bundle state = new Bundle();
		pages.controller.pause().stop().saveInstanceState(state);
		String taken = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(taken);
		photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup(state).get();
		shadowOf(menu).callOnActivityResult(ReflectionHelpers.<Integer>getStaticField(RootActivity.class, "PICK_IMAGE_FROM_CAMERA"),
				Activity.RESULT_OK, null);
		idle();

		Intent module = started(SubModules.MIRRORIMAGE.CLASS.getName());
		assertEquals(SubModules.MIRRORIMAGE.NAMERESID, module.getIntExtra("SELETED_SUBMODULE", 0));
		assertEquals(taken, BitmapUri.getmEditedPath());
		assertTrue(Photos.deleted.isEmpty());
	}

	@Test
	public void moreMenuOpensHelpTheLinksAndSharesTheApp() {
		MainMenu menu = open();
		tapMenuItem(menu, Item.HELP);
		Intent help = started(Help.class.getName());
		assertEquals(Item.HELP.ordinal(), help.getIntExtra("help", -1));

		tapMenuItem(menu, Item.PRIVACYPOLICY);
		assertEquals("http://www.vendor.example/privacy-policy/PhotoMagix.html", firstView().getDataString());

		tapMenuItem(menu, Item.SHARE);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", text.getType());
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=mig.app.photomagix"));
	}

	private Intent firstView() {
		Intent intent;
		while ((intent = nextStarted()) != null)
			if (Intent.ACTION_VIEW.equals(intent.getAction()))
				return intent;
		return null;
	}
}
