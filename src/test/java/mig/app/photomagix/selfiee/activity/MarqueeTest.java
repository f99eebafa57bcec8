package mig.app.photomagix.selfiee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import mig.app.photomagix.ModuleJobs;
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
		// the shot, cut to the pose, on the background, with the clothes inside it
		Bitmap saved = BitmapFactory.decodeFile(MagixCamTest.saved()[0].getPath());
		int w = saved.getWidth(), h = saved.getHeight();
		assertTrue(ModuleJobs.share(saved, Color.YELLOW) > 0.5f);
		assertTrue(ModuleJobs.near(saved, 1, h / 2, ModuleJobs.art(R.drawable.selfie_bg_0, 0.5f, 0.5f)));
		assertTrue(ModuleJobs.share(Bitmap.createBitmap(saved, w / 4, h / 8, w / 2, h * 3 / 4), ModuleJobs.art(R.drawable.selfie_m_p1_blazer, 0.5f, 0.5f)) > 0.03f);
		assertEquals(MySelfie.class.getName(), shadowOf(marquee).getNextStartedActivity().getComponent().getClassName());
		assertTrue(marquee.isFinishing());
	}
}
