package mig.app.photomagix.editing;

import static mig.app.photomagix.ModuleJobs.apply;
import static mig.app.photomagix.ModuleJobs.follow;
import static mig.app.photomagix.ModuleJobs.idle;
import static mig.app.photomagix.ModuleJobs.near;
import static mig.app.photomagix.ModuleJobs.open;
import static mig.app.photomagix.ModuleJobs.paint;
import static mig.app.photomagix.ModuleJobs.photo;
import static mig.app.photomagix.ModuleJobs.share;
import static mig.app.photomagix.ModuleJobs.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import mig.app.photomagix.R;
import mig.app.photomagix.editing.enhance.manual.SpotRemover;
import mig.app.photomagix.editing.flip.Flip_Activity;
import mig.app.photomagix.editing.freeCrop.Free_Crop_Activity;
import mig.app.photomagix.editing.misc.FlipImageView;
import mig.app.photomagix.editing.resize.ResizeActivity;
import mig.app.photomagix.editing.resize.ScalePromptActivity;
import mig.app.photomagix.editing.rotate.Rotate_Activity;
import mig.app.photomagix.editing.shapeCrop.ShapeCropGridViewActivity;
import mig.app.photomagix.editing.shapeCrop.ShapeCroppingActivity;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SubModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EditingJobsTest {

	@Before
	public void setUp() throws Exception {
		photo();
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void rotateTurnsThePictureAQuarterAndSavesIt() throws Exception {
		Rotate_Activity rotate = open(Modules.EDITING, SubModules.ROTATE);
		FlipImageView view = (FlipImageView) rotate.findViewById(R.id.imageview_flip);
		int width = shown(view).getWidth(), height = shown(view).getHeight();
		touch(rotate.findViewById(R.id.rotate_clockwise), 5, 5);
		assertEquals(height, shown(view).getWidth());
		assertEquals(width, shown(view).getHeight());
		assertTrue(view.isFlipped());
		apply(rotate);
		assertTrue(Rotate_Activity.isSaved);
	}

	@Test
	public void flipMirrorsThePictureAndSavesIt() throws Exception {
		Flip_Activity flip = open(Modules.EDITING, SubModules.FLIP);
		FlipImageView view = (FlipImageView) flip.findViewById(R.id.imageview_flip);
		Bitmap before = shown(view);
		touch(flip.findViewById(R.id.rotate_clockwise), 5, 5);
		Bitmap after = shown(view);
		assertNotSame(before, after);
		assertTrue(view.isFlipped());
		assertEquals(before.getWidth(), after.getWidth());
		assertEquals(before.getHeight(), after.getHeight());
		apply(flip);
		assertTrue(Flip_Activity.isSaved);
	}

	// the scale prompt answers the resize screen; apply saves the photo at the new size
	private static Bitmap resize(int choice, String width, String height) throws Exception {
		ResizeActivity resize = open(Modules.EDITING, SubModules.RESIZE);
		resize.findViewById(choice).performClick();
		ShadowActivity.IntentForResult request = shadowOf(resize).getNextStartedActivityForResult();
		assertEquals(ScalePromptActivity.class.getName(), request.intent.getComponent().getClassName());
		ScalePromptActivity prompt = Robolectric.buildActivity(ScalePromptActivity.class, request.intent)
				.setup().get();
		((EditText) prompt.findViewById(R.id.editText1)).setText(width);
		((EditText) prompt.findViewById(R.id.editText2)).setText(height);
		prompt.findViewById(R.id.btn_Ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
		shadowOf(resize).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(prompt).getResultIntent());
		idle();
		return apply(resize);
	}

	@Test
	public void resizeByScaleAndByTypedSizeSavesThePictureAtThatSize() throws Exception {
		Bitmap half = resize(R.id.layout_per, "50", "50");
		assertEquals(120, half.getWidth());
		assertEquals(90, half.getHeight());
		Bitmap typed = resize(R.id.layout_pix, "100", "75");
		assertEquals(100, typed.getWidth());
		assertEquals(75, typed.getHeight());
	}

	@Test
	public void freeCropHandsTheCutBackToCropWhichSavesIt() throws Exception {
		Crop_Activity crop = open(Modules.EDITING, SubModules.CROP);
		touch(crop.findViewById(R.id.rotate_clockwise), 5, 5);
		ShadowActivity.IntentForResult request = shadowOf(crop).getNextStartedActivityForResult();
		assertEquals(Free_Crop_Activity.class.getName(), request.intent.getComponent().getClassName());
		Free_Crop_Activity free = Robolectric.buildActivity(Free_Crop_Activity.class, request.intent)
				.setup().get();
		touch(free.findViewById(R.id.rotate_clockwise), 5, 5);
		assertTrue(free.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(free).getResultCode());
		byte[] jpeg = shadowOf(free).getResultIntent().getByteArrayExtra("byteArray");
		Bitmap cut = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertTrue(cut.getWidth() < Crop_Activity.targetBitmap.getWidth());
		shadowOf(crop).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(free).getResultIntent());
		idle();
		apply(crop);
		assertTrue(Crop_Activity.isSaved);
	}

	@Test
	public void shapeCropPutsThePictureInTheChosenShapeAndCropSavesIt() throws Exception {
		Crop_Activity crop = open(Modules.EDITING, SubModules.CROP);
		touch(crop.findViewById(R.id.rotate_anticlockwise), 5, 5);
		Activity grid = follow(ShapeCropGridViewActivity.class);
		GridView shapes = (GridView) ((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(12, shapes.getAdapter().getCount());
		shapes.performItemClick(null, 3, 0);
		ShapeCroppingActivity cropping = follow(ShapeCroppingActivity.class);
		assertEquals(3, cropping.getIntent().getIntExtra("selected shape", -1));
		Bitmap before = Crop_Activity.targetBitmap;
		touch(cropping.findViewById(R.id.rotate_clockwise), 5, 5);
		Intent back = started();
		assertEquals(Crop_Activity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertNotSame(before, Crop_Activity.targetBitmap);
		Crop_Activity shaped = Robolectric.buildActivity(Crop_Activity.class, back).setup().get();
		assertEquals(Crop_Activity.targetBitmap, shown((ImageView) shaped.findViewById(R.id.imageView_crop)));
		// the photo shows in the middle of the shape and is cut off outside it, at the corner
		Bitmap saved = apply(shaped);
		assertTrue(share(saved, Color.RED) > 0.2f);
		assertTrue(near(saved, saved.getWidth() / 2, saved.getHeight() / 2, Color.RED));
		assertEquals(0f, share(Bitmap.createBitmap(saved, 0, 0, 8, 8), Color.RED), 0f);
	}

	@Test
	public void spotRemoverCoversATouchedSpotOnScreenAndSavesThePicture() throws Exception {
		paint(Color.BLACK, 115, 85, 125, 95);
		SpotRemover spot = open(Modules.ENHANCE, SubModules.SPOT_REMOVER);
		View canvas = spot.findViewById(R.id.spotRemover), window = spot.getWindow().getDecorView();
		int[] at = new int[2];
		canvas.getLocationInWindow(at);
		touch(window, at[0] + 120, at[1] + 90);
		// the screen shows the edit: the spot is gone from it and from the saved picture
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		screen = Bitmap.createBitmap(screen, at[0], at[1], 240, 180);
		assertEquals(0f, share(screen, Color.BLACK), 0f);
		Bitmap saved = apply(spot);
		assertEquals(0f, share(saved, Color.BLACK), 0f);
		assertTrue(share(saved, Color.RED) > 0.95f);
	}

	@Test
	public void spotRemoverTakesAQuickSecondTapOnApply() throws Exception {
		SpotRemover spot = open(Modules.ENHANCE, SubModules.SPOT_REMOVER);
		// the second tap comes while the screen still shows the picture it just saved
		spot.findViewById(R.id.apply_action).performClick();
		Bitmap saved = apply(spot);
		assertTrue(share(saved, Color.RED) > 0.95f);
	}
}
