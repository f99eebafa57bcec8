package mig.app.photomagix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.ExpandableListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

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

// Drives a module the way the editing hub (SlidingContent) opens it and takes its result back.
public class ModuleJobs {

	// a photo on the sdcard, as the hub's gallery pick leaves it
	public static File photo() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Bitmap bitmap = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		BitmapUri.setmOrigPath(file.getPath());
		BitmapUri.setmEditedPath(file.getPath());
		MyUtils.orig_path = file.getPath();
		return file;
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
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (intent != null && !intent.getComponent().getClassName().equals(menu.CLASS.getName()))
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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

	public static void touch(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x + 20, y + 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x + 20, y + 10, 0));
		idle();
	}

	// presses the header's apply button; the module saves its picture and reopens the hub with it
	public static Bitmap apply(Activity module) {
		module.findViewById(R.id.apply_action).performClick();
		return handedBack(module);
	}

	private static Bitmap handedBack(Activity module) {
		idle();
		Intent hub = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (hub != null && hub.getComponent() != null
				&& !hub.getComponent().getClassName().endsWith(".SlidingContent"))
			hub = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("mig.app.photomagix.slidingmenu.SlidingContent", hub.getComponent().getClassName());
		assertEquals(115, hub.getByteExtra("intent_type", (byte) 0));
		String path = hub.getStringExtra("target_bmp");
		assertEquals(path, BitmapUri.getmEditedPath());
		assertTrue(path, path.endsWith("/.PhotoMagixTemp/temp_bmp.png"));
		assertTrue(module.isFinishing());
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertTrue(saved.getWidth() > 0 && saved.getHeight() > 0);
		return saved;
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
