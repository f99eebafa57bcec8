package mig.app.photomagix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import mig.app.photomagix.collage.gallery.Photos;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SlidingContent;
import mig.app.photomagix.slidingmenu.SubModules;
import mig.app.photomagix.utility.BitmapUri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

// Drives a module the way the editing hub (SlidingContent) opens it and takes its result back; and the steps all the tests share.
public class ModuleJobs {

	// a photo on the sdcard, as the hub's gallery pick leaves it
	public static File photo() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String path = Photos.add("DCIM", "photo.jpg", Color.RED, 240, 180);
		BitmapUri.setmOrigPath(path);
		BitmapUri.setmEditedPath(path);
		MyUtils.orig_path = path;
		return new File(path);
	}

	// paints a rectangle of the colour onto the photo on the sdcard
	public static void paint(int color, int left, int top, int right, int bottom) throws Exception {
		Bitmap photo = BitmapFactory.decodeFile(BitmapUri.getmOrigPath()).copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint();
		paint.setColor(color);
		new Canvas(photo).drawRect(left, top, right, bottom, paint);
		FileOutputStream out = new FileOutputStream(BitmapUri.getmOrigPath());
		photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
	}

	// the colour of the app's art at the fractions x, y of its width and height: the card's, border's or texture's own
	public static int art(int drawable, float x, float y) {
		Bitmap art = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable);
		return art.getPixel(Math.round(x * (art.getWidth() - 1)), Math.round(y * (art.getHeight() - 1)));
	}

	// the colour of the current module's first art at x, y, as above
	public static int art(float x, float y) {
		return art(ResourceLoader.getInstance().src_arr[0], x, y);
	}

	// whether the picture's pixel at x, y is opaque and near the colour (JPEG and scaling blur it a little)
	public static boolean near(Bitmap picture, int x, int y, int color) {
		int pixel = picture.getPixel(x, y);
		return Color.alpha(pixel) > 200 && Math.abs(Color.red(pixel) - Color.red(color)) < 50
				&& Math.abs(Color.green(pixel) - Color.green(color)) < 50 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 50;
	}

	// picks the submodule in the editing hub's Create / Play / Artist menu and starts what the hub starts
	public static <T extends Activity> T open(Modules module, SubModules menu) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SlidingContent.class);
		start.putExtra("intent_type", (byte) 113);
		start.putExtra("target_bmp_uri", BitmapUri.getmOrigPath());
		SlidingContent hub = Robolectric.buildActivity(SlidingContent.class, start).setup().get();
		idle();
		List<Modules> play = Arrays.asList(Modules.EFFECTS, Modules.MYSTYLE, Modules.CLIPART, Modules.ARTISIC);
		List<Modules> artist = Arrays.asList(Modules.EDITING, Modules.ENHANCE, Modules.DRAWIT, Modules.TEXT);
		View button = hub.findViewById(play.contains(module) ? R.id.play_layout
				: artist.contains(module) ? R.id.artist_layout : R.id.create_layout);
		button.performClick();
		// a click on the menu already open closes it
		if (SlidingContent.selectedMenu == SlidingContent.Menu.NONE)
			button.performClick();
		ExpandableListView list = (ExpandableListView) hub.findViewById(R.id.exp_list);
		int group = indexOf(list, module);
		list.expandGroup(group);
		idle();
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(
				group, Arrays.asList(module.subModules).indexOf(menu))), 0);
		Intent intent = started(menu.CLASS.getName());
		assertEquals(menu.NAMERESID, intent.getIntExtra("SELETED_SUBMODULE", 0));
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) menu.CLASS;
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	private static int indexOf(ExpandableListView list, Modules module) {
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++)
			if (list.getExpandableListAdapter().getGroup(i) == module)
				return i;
		return -1;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// idles the main looper until done, giving other threads time between tries; false if it never is
	public static boolean waitFor(Callable<Boolean> done) throws Exception {
		return waitFor(done, 300);
	}

	public static boolean waitFor(Callable<Boolean> done, int tries) throws Exception {
		for (int i = 0; i < tries; i++) {
			idle();
			if (done.call())
				return true;
			Thread.sleep(50);
		}
		return false;
	}

	// the next activity started of that class, passing over the ones started before it
	public static Intent started(String className) {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(className))
				return intent;
		return null;
	}

	// the screen started next, which must be of that type, as the system starts it
	public static <T extends Activity> T follow(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	// whether the manifest declares the receiver for the system broadcast
	public static boolean receives(Class<?> receiver, String action) {
		Application app = RuntimeEnvironment.getApplication();
		for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(new Intent(action).setPackage(app.getPackageName()), 0))
			if (info.activityInfo.name.equals(receiver.getName()))
				return true;
		return false;
	}

	// a finger's tap: down and up
	public static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	public static void touch(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + 20, y + 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + 20, y + 10, 0));
		idle();
	}

	// touches the item at position in the module's strip of effects, templates or stickers
	public static void pick(Activity module, int position) {
		((AdapterView<?>) module.findViewById(R.id.listview)).performItemClick(null, position, 0);
	}

	// presses the header's apply button; the module saves its picture and reopens the hub with it
	public static Bitmap apply(Activity module) throws Exception {
		module.findViewById(R.id.apply_action).performClick();
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return (started[0] = started(SlidingContent.class.getName())) != null;
			}
		});
		Intent hub = started[0];
		assertEquals(115, hub.getByteExtra("intent_type", (byte) 0));
		String path = hub.getStringExtra("target_bmp");
		assertEquals(path, BitmapUri.getmEditedPath());
		assertTrue(path, path.endsWith("/.PhotoMagixTemp/temp_bmp.png"));
		assertTrue(module.isFinishing());
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertTrue(saved.getWidth() > 0 && saved.getHeight() > 0);
		return saved;
	}

	// the share of the picture's pixels near the colour
	public static float share(Bitmap picture, int color) {
		int near = 0;
		for (int y = 0; y < picture.getHeight(); y++)
			for (int x = 0; x < picture.getWidth(); x++)
				if (near(picture, x, y, color))
					near++;
		return near / (float) (picture.getWidth() * picture.getHeight());
	}

	// the bounds of the picture's pixels near the colour
	public static Rect where(Bitmap picture, int color) {
		Rect bounds = new Rect();
		for (int y = 0; y < picture.getHeight(); y++)
			for (int x = 0; x < picture.getWidth(); x++)
				if (near(picture, x, y, color))
					bounds.union(x, y, x + 1, y + 1);
		return bounds;
	}

	// as on a device: a spinner tells its listener only when the selection changes
	@Implements(AbsSpinner.class)
	public static class DeviceSpinner extends ShadowAbsSpinner {
		@RealObject
		private AbsSpinner spinner;

		@Implementation
		public void setSelection(int position) {
			int old = spinner.getSelectedItemPosition();
			reflector(SpinnerReflector.class, spinner).setSelection(position);
			if (old != position && spinner.getOnItemSelectedListener() != null)
				spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position,
						spinner.getItemIdAtPosition(position));
		}
	}

	@ForType(AbsSpinner.class)
	interface SpinnerReflector {
		@Direct
		void setSelection(int position);
	}
}
