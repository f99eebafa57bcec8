package mig.app.photomagix.greetings;

import static mig.app.photomagix.ModuleJobs.apply;
import static mig.app.photomagix.ModuleJobs.art;
import static mig.app.photomagix.ModuleJobs.near;
import static mig.app.photomagix.ModuleJobs.open;
import static mig.app.photomagix.ModuleJobs.photo;
import static mig.app.photomagix.ModuleJobs.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SubModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GreetingsJobsTest {

	@Before
	public void setUp() throws Exception {
		photo();
	}

	@Test
	public void aGreetingCardInEachOfTheElevenCategories() throws Exception {
		assertEquals(11, Modules.GREETINGS.subModules.length);
		List<Integer> edges = new ArrayList<Integer>();
		for (SubModules category : Modules.GREETINGS.subModules) {
			GreetingsActivity card = open(Modules.GREETINGS, category);
			pick(card, 0);
			Bitmap saved = apply(card);
			// the card keeps the 240x180 photo's proportions: the photo (red) fills it, the card's edge lies over the photo's
			assertEquals(category.name(), saved.getWidth() * 3 / 4f, saved.getHeight(), 1);
			assertTrue(category.name(), near(saved, saved.getWidth() / 2, saved.getHeight() / 2, Color.RED));
			assertTrue(category.name(), near(saved, 2, saved.getHeight() / 2, art(0, 0.5f)));
			// and each category's card looks unlike the others
			for (int other : edges)
				assertFalse(category.name(), near(saved, 2, saved.getHeight() / 2, other));
			edges.add(saved.getPixel(2, saved.getHeight() / 2));
		}
	}
}
