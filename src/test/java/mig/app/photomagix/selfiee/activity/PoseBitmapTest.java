package mig.app.photomagix.selfiee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PoseBitmapTest {

	// nothing in the app starts the preview: it is started with the extras it reads
	@Test
	public void sharesThePreviewAndGoesBackToTheCameraOnSave() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoseBitmap.class);
		intent.putExtra("cameraid", "0");
		intent.putExtra("normal", true);
		PoseBitmap preview = Robolectric.buildActivity(PoseBitmap.class, intent).setup().get();
		preview.findViewById(R.id.ivShare).performClick();
		assertEquals("com.app.sharedialog.ShareDialog", shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
		preview.findViewById(R.id.ivSave).performClick();
		assertEquals(MySelfie.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
		assertTrue(preview.isFinishing());
	}
}
