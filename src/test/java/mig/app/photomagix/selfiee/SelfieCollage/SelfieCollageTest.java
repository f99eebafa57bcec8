package mig.app.photomagix.selfiee.SelfieCollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.Collages;
import mig.app.photomagix.selfiee.DeviceCamera;
import mig.app.photomagix.selfiee.MagixCamTest;
import mig.app.photomagix.selfiee.MySelfie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class)
public class SelfieCollageTest {

	@Test
	public void fillsTheCollageWithTheCamerasShotsThenSharesAndSavesIt() throws Exception {
		MySelfie cam = MagixCamTest.open();
		cam.findViewById(R.id.ivEffects).performClick();
		MagixCamTest.inPopup(R.id.ivCollage).performClick();
		MagixCamTest.chooseInPopup(R.id.listview, 0);
		MagixCamTest.shoot(cam);
		MagixCamTest.shoot(cam);
		SelfieCollageActivity collage = ModuleJobs.follow(SelfieCollageActivity.class);
		assertTrue(cam.isFinishing());
		Collages.settle();
		collage.findViewById(R.id.ivCollageShare).performClick();
		assertEquals("com.app.sharedialog.ShareDialog", shadowOf(collage).getNextStartedActivity().getComponent().getClassName());
		collage.findViewById(R.id.ivCollageSave).performClick();
		Collages.settle();
		assertEquals(1, MagixCamTest.saved().length);
		assertEquals(MySelfie.class.getName(), shadowOf(collage).getNextStartedActivity().getComponent().getClassName());
	}
}
