package mig.app.photomagix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import mig.app.photomagix.selfiee.MySelfie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	// two widgets placed one after the other: a tap on either opens the camera
	@Test
	public void widgetTapOpensMagixCam() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		int first = widgets.createWidget(Widget.class, R.layout.widget);
		int second = widgets.createWidget(Widget.class, R.layout.widget);
		for (int id : new int[] { first, second }) {
			widgets.getViewFor(id).findViewById(R.id.linearLayoutForWidget).performClick();
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(MySelfie.class.getName(), started.getComponent().getClassName());
		}
	}
}
