package mig.app.photomagix.greetings;

import static mig.app.photomagix.ModuleJobs.apply;
import static mig.app.photomagix.ModuleJobs.open;
import static mig.app.photomagix.ModuleJobs.photo;
import static mig.app.photomagix.ModuleJobs.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		for (SubModules category : Modules.GREETINGS.subModules) {
			GreetingsActivity card = open(Modules.GREETINGS, category);
			pick(card, 0);
			apply(card);
			assertTrue(category.name(), GreetingsActivity.isSaved);
		}
	}
}
