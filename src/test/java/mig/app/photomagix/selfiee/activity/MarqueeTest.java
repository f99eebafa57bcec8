package mig.app.photomagix.selfiee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.Collages;
import mig.app.photomagix.selfiee.DeviceCamera;
import mig.app.photomagix.selfiee.MagixCamTest;
import mig.app.photomagix.selfiee.MySelfie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceCamera.class)
public class MarqueeTest {

	@Test
	public void dressesUpThePosedShotAndSavesIt() throws Exception {
		MySelfie cam = MagixCamTest.open();
		cam.findViewById(R.id.ivEffects).performClick();
		MagixCamTest.inPopup(R.id.ivPose).performClick();
		Dialog poses = ShadowDialog.getLatestDialog();
		poses.findViewById(R.id.llGents).performClick();
		MagixCamTest.chooseInPopup(R.id.hListView_Poses_boys, 0);
		MagixCamTest.shoot(cam);
		Intent next = shadowOf(cam).getNextStartedActivity();
		assertEquals(Marquee.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("cameraid"));
		assertEquals("gents", next.getStringExtra("clothtype"));

		Marquee marquee = Robolectric.buildActivity(Marquee.class, next).setup().get();
		Collages.settle();
		marquee.findViewById(R.id.ivDressing).performClick();
		MagixCamTest.inPopup(R.id.ivClothes).performClick();
		MagixCamTest.chooseInPopup(R.id.listview, 0);
		marquee.findViewById(R.id.ivBackGround).performClick();
		MagixCamTest.inPopup(R.id.ivImage).performClick();
		MagixCamTest.chooseInPopup(R.id.listview, 0);
		marquee.findViewById(R.id.ivNext).performClick();
		Collages.settle();
		assertEquals(1, MagixCamTest.saved().length);
		assertEquals(MySelfie.class.getName(), shadowOf(marquee).getNextStartedActivity().getComponent().getClassName());
		assertTrue(marquee.isFinishing());
	}
}
