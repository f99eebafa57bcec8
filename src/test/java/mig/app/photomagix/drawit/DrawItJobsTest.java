package mig.app.photomagix.drawit;

import static mig.app.photomagix.ModuleJobs.apply;
import static mig.app.photomagix.ModuleJobs.open;
import static mig.app.photomagix.ModuleJobs.photo;
import static mig.app.photomagix.ModuleJobs.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import mig.app.photomagix.R;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SubModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawItJobsTest {

	@Before
	public void setUp() throws Exception {
		photo();
	}

	private static View canvas(Draw_It_Activity draw) {
		ViewGroup frame = (ViewGroup) draw.findViewById(R.id.drawit_frame);
		return frame.getChildAt(frame.getChildCount() - 1);
	}

	@Test
	public void drawingOnThePhotoSavesThePhotoSizedPicture() throws Exception {
		Draw_It_Activity draw = open(Modules.DRAWIT, SubModules.ONPHOTO);
		draw.findViewById(R.id.drawit_setting).performClick();
		((SeekBar) draw.findViewById(R.id.seekBar_brush)).setProgress(40);
		assertEquals("Brush Size 40%", ((TextView) draw.findViewById(R.id.setting_text)).getText().toString());
		touch(canvas(draw), 30, 30);
		assertEquals(1, Draw_It_Activity.undoListPath.size());
		Bitmap saved = apply(draw);
		assertTrue(Draw_It_Activity.isSaved);
		assertEquals(240, saved.getWidth());
		assertEquals(180, saved.getHeight());
	}

	@Test
	public void drawingOnABlankCanvasSavesAScreenWideSquare() throws Exception {
		Draw_It_Activity draw = open(Modules.DRAWIT, SubModules.ONCANVAS);
		touch(canvas(draw), 30, 30);
		Bitmap saved = apply(draw);
		assertEquals(draw.getResources().getDisplayMetrics().widthPixels, saved.getWidth());
		assertEquals(saved.getWidth(), saved.getHeight());
	}

	@Test
	public void undoAndRedoMoveStrokesBetweenTheListsAndANewStrokeDropsTheRedos() throws Exception {
		Draw_It_Activity draw = open(Modules.DRAWIT, SubModules.ONPHOTO);
		touch(canvas(draw), 30, 30);
		touch(canvas(draw), 60, 60);
		draw.findViewById(R.id.drawit_undo).performClick();
		draw.findViewById(R.id.drawit_undo).performClick();
		draw.findViewById(R.id.drawit_undo).performClick();
		assertEquals(0, Draw_It_Activity.undoListPath.size());
		assertEquals(2, Draw_It_Activity.redoListPath.size());
		draw.findViewById(R.id.drawit_redo).performClick();
		assertEquals(1, Draw_It_Activity.undoListPath.size());
		draw.findViewById(R.id.drawit_eraser).performClick();
		assertEquals(View.VISIBLE, draw.findViewById(R.id.seekBar_eraser).getVisibility());
		touch(canvas(draw), 90, 90);
		assertEquals(2, Draw_It_Activity.undoListPath.size());
		assertEquals(0, Draw_It_Activity.redoListPath.size());
	}
}
