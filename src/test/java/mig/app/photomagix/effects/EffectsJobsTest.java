package mig.app.photomagix.effects;

import static mig.app.photomagix.ModuleJobs.apply;
import static mig.app.photomagix.ModuleJobs.idle;
import static mig.app.photomagix.ModuleJobs.open;
import static mig.app.photomagix.ModuleJobs.photo;
import static mig.app.photomagix.ModuleJobs.pick;
import static mig.app.photomagix.ModuleJobs.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import mig.app.photomagix.effects.color_effect.LinearFocus;
import mig.app.photomagix.effects.color_effect.MirrorImage;
import mig.app.photomagix.effects.color_effect.Pixelated_Splash;
import mig.app.photomagix.effects.color_effect.RadialFocus;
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

	// brush, then a stroke on the view the brush put up
	private static void brushStroke(Activity module) {
		module.findViewById(R.id.pxBrush).performClick();
		idle();
		ViewGroup layer = (ViewGroup) module.findViewById(R.id.eraserelative);
		touch(layer.getChildAt(0), 60, 60);
	}

	@Test
	public void colourCorrectionAppliesTheChosenFilterAndSaves() throws Exception {
		ColorEffectNDK colour = open(Modules.EFFECTS, SubModules.COLOREFFECT);
		pick(colour, 0);
		GPUImageFilter sepia = filterOf(colour);
		assertTrue(sepia instanceof GPUImageSepiaFilter);
		// the slider starts at 50, shifted by 10, on a 0..2 intensity range
		assertEquals(1.2f, (Float) ReflectionHelpers.getField(sepia, "mIntensity"), 0.001f);
		apply(colour);
		assertTrue(ColorEffectNDK.isSaved);
	}

	@Test
	public void mirrorPutsTheMirroredTwinBesideThePictureAndSaves() throws Exception {
		MirrorImage mirror = open(Modules.ARTISIC, SubModules.MIRRORIMAGE);
		ImageView shown = (ImageView) mirror.findViewById(R.id.imageshowmirrior);
		int width = ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth();
		mirror.findViewById(R.id.horizontalMirror).performClick();
		assertEquals(2 * width, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
		apply(mirror);
		assertTrue(MirrorImage.isSaved);
	}

	@Test
	public void blackAndWhiteSplashSaves() throws Exception {
		BW_Splash splash = open(Modules.ARTISIC, SubModules.BWSPLASH);
		brushStroke(splash);
		apply(splash);
		assertTrue(BW_Splash.isSaved);
	}

	@Test
	public void colourSplashSaves() throws Exception {
		Color_splash splash = open(Modules.ARTISIC, SubModules.COLORSPLASH);
		brushStroke(splash);
		apply(splash);
		assertTrue(Color_splash.isSaved);
	}

	@Test
	public void pixelateBrushSaves() throws Exception {
		Pixelated_Splash splash = open(Modules.ARTISIC, SubModules.PIXELATED);
		brushStroke(splash);
		apply(splash);
		assertTrue(Pixelated_Splash.isSaved);
	}

	@Test
	public void blurBrushThenEraserSaves() throws Exception {
		BlurSplash blur = open(Modules.ARTISIC, SubModules.BLUR);
		brushStroke(blur);
		assertTrue(BlurSplash.getFinalBitmap() != null);
		blur.findViewById(R.id.pxEraser).performClick();
		idle();
		touch(((ViewGroup) blur.findViewById(R.id.eraserelative)).getChildAt(0), 80, 80);
		apply(blur);
		assertTrue(BlurSplash.isSaved);
	}

	@Test
	public void focusLinearAndRadialSaveWithoutTheirGuideLines() throws Exception {
		FocusSplash focus = open(Modules.ARTISIC, SubModules.FOCUS);
		focus.findViewById(R.id.focusLinear).performClick();
		idle();
		ViewGroup layer = (ViewGroup) focus.findViewById(R.id.focus_linear_layout);
		assertTrue(layer.getChildAt(0) instanceof LinearFocus);
		focus.findViewById(R.id.focusRadial).performClick();
		idle();
		assertTrue(layer.getChildAt(0) instanceof RadialFocus);
		touch(layer.getChildAt(0), 100, 70);
		apply(focus);
		assertTrue(FocusSplash.isSaved);
		assertEquals(0, RadialFocus.paint1.getColor());
	}

	@Test
	public void autoEnhanceAppliesAPresetAndSaves() throws Exception {
		Auto_effect auto = open(Modules.ENHANCE, SubModules.AUTO);
		pick(auto, 2);
		assertTrue(filterOf(auto) instanceof GPUImageBrightnessFilter);
		apply(auto);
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
		apply(manual);
	}

	@Test
	public void stardomPutsThePhotoIntoTheTemplateAndSaves() throws Exception {
		FunEffect fun = open(Modules.EFFECTS, SubModules.FUNEFFECT);
		pick(fun, 0);
		apply(fun);
		assertTrue(FunEffect.isSaved);
	}

	@Test
	public void paperAndNatureTexturesBlendIntoThePhotoAndSave() throws Exception {
		for (SubModules texture : new SubModules[] { SubModules.PAPEREFFECT, SubModules.NATUREEFFECT }) {
			Effect_Activity_PBN effect = open(Modules.EFFECTS, texture);
			ImageView main = (ImageView) effect.findViewById(R.id.mainimage);
			pick(effect, 0);
			assertTrue(main.getBackground() instanceof BitmapDrawable);
			apply(effect);
		}
	}

	@Test
	@Config(shadows = ModuleJobs.DeviceSpinner.class)
	public void ghostOverlayIsCapturedFromTheSceneAndSaved() throws Exception {
		GhostEffectActivity ghost = open(Modules.EFFECTS, SubModules.GHOSTEFFECT);
		pick(ghost, 0);
		apply(ghost);
		assertTrue(GhostEffectActivity.isSaved);
	}

	@Test
	public void popArtGradientSaves() throws Exception {
		Effect_Activity_PBNGradient popArt = open(Modules.EFFECTS, SubModules.GRADIENTEFFECT);
		pick(popArt, 0);
		apply(popArt);
		assertTrue(Effect_Activity_PBNGradient.isSaved);
	}

	@Test
	public void bordersAndFramesGoAroundThePhotoAndSave() throws Exception {
		for (SubModules border : Modules.BORDERnFRAMES.subModules) {
			BorderFramEffect frame = open(Modules.BORDERnFRAMES, border);
			pick(frame, 0);
			apply(frame);
			assertTrue(BorderFramEffect.isSaved);
		}
	}
}
