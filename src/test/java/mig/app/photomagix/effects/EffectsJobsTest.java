package mig.app.photomagix.effects;

import static mig.app.photomagix.ModuleJobs.apply;
import static mig.app.photomagix.ModuleJobs.art;
import static mig.app.photomagix.ModuleJobs.idle;
import static mig.app.photomagix.ModuleJobs.near;
import static mig.app.photomagix.ModuleJobs.open;
import static mig.app.photomagix.ModuleJobs.paint;
import static mig.app.photomagix.ModuleJobs.photo;
import static mig.app.photomagix.ModuleJobs.pick;
import static mig.app.photomagix.ModuleJobs.share;
import static mig.app.photomagix.ModuleJobs.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.SeekBar;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import mig.app.photomagix.ModuleJobs;
import mig.app.photomagix.R;
import mig.app.photomagix.effects.border_paper_nature_effects.BorderFramEffect;
import mig.app.photomagix.effects.border_paper_nature_effects.Effect_Activity_PBN;
import mig.app.photomagix.effects.border_paper_nature_effects.Effect_Activity_PBNGradient;
import mig.app.photomagix.effects.color_effect.Auto_effect;
import mig.app.photomagix.effects.color_effect.BW_Splash;
import mig.app.photomagix.effects.color_effect.BlurSplash;
import mig.app.photomagix.effects.color_effect.ColorEffectManualNDK;
import mig.app.photomagix.effects.color_effect.ColorEffectNDK;
import mig.app.photomagix.effects.color_effect.Color_splash;
import mig.app.photomagix.effects.color_effect.FocusSplash;
import mig.app.photomagix.effects.color_effect.MirrorImage;
import mig.app.photomagix.effects.color_effect.Pixelated_Splash;
import mig.app.photomagix.effects.fun_effect.FunEffect;
import mig.app.photomagix.effects.ghost_effects.GhostEffectActivity;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SubModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EffectsJobsTest {

	@Before
	public void setUp() throws Exception {
		photo();
	}

	private static GPUImageFilter filterOf(Activity module) {
		GPUImageView view = (GPUImageView) module.findViewById(R.id.showimageView);
		return ReflectionHelpers.getField(view.getGpuImage(), "mFilter");
	}

	// the tool (brush or eraser), then a stroke on the view the tool put up; it ends 20, 10 further
	private static void stroke(Activity module, int tool, float x, float y) {
		module.findViewById(tool).performClick();
		idle();
		ViewGroup layer = (ViewGroup) module.findViewById(R.id.eraserelative);
		touch(layer.getChildAt(0), x, y);
	}

	// paints the 240x180 photo blue from left to right
	private static void blue(int left, int right) throws Exception {
		paint(Color.BLUE, left, 0, right, 180);
	}

	private static String size(Bitmap picture) {
		return picture.getWidth() + "x" + picture.getHeight();
	}

	@Test
	public void colourCorrectionAppliesTheChosenFilterAndSaves() throws Exception {
		ColorEffectNDK colour = open(Modules.EFFECTS, SubModules.COLOREFFECT);
		pick(colour, 0);
		GPUImageFilter sepia = filterOf(colour);
		assertTrue(sepia instanceof GPUImageSepiaFilter);
		// the slider starts at 50, shifted by 10, on a 0..2 intensity range
		assertEquals(1.2f, (Float) ReflectionHelpers.getField(sepia, "mIntensity"), 0.001f);
		// filters are not drawn (a stand-in): the photo is saved
		assertTrue(near(apply(colour), 120, 90, Color.RED));
	}

	@Test
	public void colourCorrectionStartsEachFilterAtItsOwnStrength() throws Exception {
		ColorEffectNDK colour = open(Modules.EFFECTS, SubModules.COLOREFFECT);
		// posterize's slider is shorter (40); sepia's starts at 50 again, shifted by 10
		pick(colour, 11);
		pick(colour, 0);
		assertEquals(1.2f, (Float) ReflectionHelpers.getField(filterOf(colour), "mIntensity"), 0.001f);
	}

	@Test
	public void mirrorPutsTheMirroredTwinBesideThePictureAndSaves() throws Exception {
		blue(120, 240);
		MirrorImage mirror = open(Modules.ARTISIC, SubModules.MIRRORIMAGE);
		mirror.findViewById(R.id.horizontalMirror).performClick();
		Bitmap saved = apply(mirror);
		// red, blue, then the twin: blue, red; in the photo's size
		assertEquals("240x180", size(saved));
		assertTrue(near(saved, 30, 90, Color.RED));
		assertTrue(near(saved, 120, 90, Color.BLUE));
		assertTrue(near(saved, 210, 90, Color.RED));
	}

	@Test
	public void blackAndWhiteSplashTurnsTheBrushedSpotGrey() throws Exception {
		BW_Splash splash = open(Modules.ARTISIC, SubModules.BWSPLASH);
		stroke(splash, R.id.pxBrush, 60, 60);
		Bitmap saved = apply(splash);
		assertEquals("240x180", size(saved));
		// the code's grey takes the red channel: this red turns white
		assertTrue(near(saved, 80, 70, Color.WHITE));
		assertTrue(near(saved, 200, 150, Color.RED));
	}

	@Test
	public void colourSplashBringsTheColourBackWhereBrushed() throws Exception {
		Color_splash splash = open(Modules.ARTISIC, SubModules.COLORSPLASH);
		stroke(splash, R.id.pxBrush, 60, 60);
		Bitmap saved = apply(splash);
		assertEquals("240x180", size(saved));
		assertTrue(near(saved, 80, 70, Color.RED));
		assertTrue(near(saved, 200, 150, Color.WHITE));
	}

	// a blue stripe down the red photo: where the job works on it, it is no longer blue
	@Test
	public void pixelateBrushBreaksTheStripeWhereBrushed() throws Exception {
		blue(124, 132);
		Pixelated_Splash splash = open(Modules.ARTISIC, SubModules.PIXELATED);
		stroke(splash, R.id.pxBrush, 108, 20);
		Bitmap saved = apply(splash);
		assertFalse(near(saved, 128, 45, Color.BLUE));
		assertTrue(near(saved, 128, 150, Color.BLUE));
		assertTrue(near(saved, 30, 90, Color.RED));
		// each block the brush covers takes one colour: the stripe is gone all down the brushed spot
		for (int y = 10; y < 50; y += 5)
			assertFalse("y " + y, near(saved, 128, y, Color.BLUE));
	}

	@Test
	public void blurBrushThenEraserKeepsTheBlurWhereBrushed() throws Exception {
		blue(124, 132);
		BlurSplash blur = open(Modules.ARTISIC, SubModules.BLUR);
		stroke(blur, R.id.pxBrush, 108, 20);
		stroke(blur, R.id.pxEraser, 108, 130);
		Bitmap saved = apply(blur);
		assertFalse(near(saved, 128, 30, Color.BLUE));
		assertTrue(near(saved, 128, 150, Color.BLUE));
		assertTrue(near(saved, 30, 90, Color.RED));
	}

	@Test
	public void radialFocusKeepsItsCircleSharpAndSavesWithoutTheGuideLine() throws Exception {
		blue(124, 132);
		FocusSplash focus = open(Modules.ARTISIC, SubModules.FOCUS);
		focus.findViewById(R.id.focusRadial).performClick();
		idle();
		// the circle (radius 45) moves to 128, 30
		touch(((ViewGroup) focus.findViewById(R.id.focus_linear_layout)).getChildAt(0), 108, 20);
		Bitmap saved = apply(focus);
		assertTrue(near(saved, 128, 30, Color.BLUE));
		assertFalse(near(saved, 128, 150, Color.BLUE));
		assertTrue(near(saved, 172, 30, Color.RED));
	}

	@Test
	public void autoEnhanceAppliesAPresetAndSaves() throws Exception {
		Auto_effect auto = open(Modules.ENHANCE, SubModules.AUTO);
		pick(auto, 2);
		assertTrue(filterOf(auto) instanceof GPUImageBrightnessFilter);
		assertTrue(near(apply(auto), 120, 90, Color.RED));
	}

	@Test
	public void manualEnhanceFollowsTheSliderAndSaves() throws Exception {
		ColorEffectManualNDK manual = open(Modules.ENHANCE, SubModules.MANUAL);
		pick(manual, 1);
		GPUImageFilter brightness = filterOf(manual);
		assertTrue(brightness instanceof GPUImageBrightnessFilter);
		((SeekBar) manual.findViewById(R.id.seekBar)).setProgress(65);
		// 65 + 10 on a -1..1 range
		assertEquals(0.5f, (Float) ReflectionHelpers.getField(brightness, "mBrightness"), 0.001f);
		assertTrue(near(apply(manual), 120, 90, Color.RED));
	}

	@Test
	public void stardomPutsThePhotoIntoTheTemplateAndSaves() throws Exception {
		FunEffect fun = open(Modules.EFFECTS, SubModules.FUNEFFECT);
		pick(fun, 0);
		idle();
		Bitmap saved = apply(fun);
		// the template's edge, the photo in its middle
		assertTrue(near(saved, 2, 2, art(0, 0)));
		assertTrue(near(saved, saved.getWidth() / 2, saved.getHeight() / 2, Color.RED));
	}

	@Test
	public void paperAndNatureTexturesBlendIntoThePhotoAndSave() throws Exception {
		SubModules[] textures = { SubModules.PAPEREFFECT, SubModules.NATUREEFFECT };
		for (int i = 0; i < textures.length; i++) {
			Effect_Activity_PBN effect = open(Modules.EFFECTS, textures[i]);
			pick(effect, 0);
			Bitmap saved = apply(effect);
			// the art multiplies the red photo (paper) or screens it (nature)
			int texture = art(0.5f, 0.5f);
			int[] blends = { Color.rgb(Color.red(texture), 0, 0), Color.rgb(255, Color.green(texture), Color.blue(texture)) };
			// the picture keeps the 240x180 photo's proportions
			assertEquals(size(saved), 240f / 180, (float) saved.getWidth() / saved.getHeight(), 0.02f);
			assertTrue(near(saved, saved.getWidth() / 2, saved.getHeight() / 2, blends[i]));
		}
	}

	@Test
	@Config(shadows = ModuleJobs.DeviceSpinner.class)
	public void ghostOverlayIsCapturedFromTheSceneAndSaved() throws Exception {
		GhostEffectActivity ghost = open(Modules.EFFECTS, SubModules.GHOSTEFFECT);
		pick(ghost, 0);
		Bitmap saved = apply(ghost);
		// the ghost (edged art) over the middle of the photo, which shows through it; the ghost is drawn 77 of 255 opaque over the red photo
		assertTrue(near(saved, 5, 5, Color.RED));
		assertTrue(near(saved, saved.getWidth() / 2, saved.getHeight() / 2, Color.RED));
		int edge = art(0, 0.5f);
		int ghostly = Color.rgb((Color.red(edge) * 77 + 255 * 178) / 255, Color.green(edge) * 77 / 255, Color.blue(edge) * 77 / 255);
		assertTrue(share(Bitmap.createBitmap(saved, 0, saved.getHeight() / 2, saved.getWidth(), 1), ghostly) > 0);
	}

	@Test
	public void popArtGradientSaves() throws Exception {
		Effect_Activity_PBNGradient popArt = open(Modules.EFFECTS, SubModules.GRADIENTEFFECT);
		pick(popArt, 0);
		Bitmap saved = apply(popArt);
		assertEquals(size(saved), 240f / 180, (float) saved.getWidth() / saved.getHeight(), 0.02f);
		// the art screens the red photo
		int texture = art(0.5f, 0.5f);
		assertTrue(near(saved, saved.getWidth() / 2, saved.getHeight() / 2, Color.rgb(255, Color.green(texture), Color.blue(texture))));
	}

	@Test
	public void bordersAndFramesGoAroundThePhotoAndSave() throws Exception {
		for (SubModules border : Modules.BORDERnFRAMES.subModules) {
			BorderFramEffect frame = open(Modules.BORDERnFRAMES, border);
			pick(frame, 0);
			Bitmap saved = apply(frame);
			// the frame's edge lies over the picture's, the photo fills the middle
			assertTrue(near(saved, saved.getWidth() / 2, 2, art(0.5f, 0)));
			assertTrue(near(saved, 2, saved.getHeight() / 2, art(0, 0.5f)));
			assertTrue(near(saved, saved.getWidth() / 2, saved.getHeight() / 2, Color.RED));
		}
	}
}
