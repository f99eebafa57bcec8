package mig.app.photomagix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ScrollView;
import android.widget.TextView;

import mig.app.photomagix.mainmenu.explist.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	private String shown(Item item) {
		Help help = Robolectric.buildActivity(Help.class, new Intent(RuntimeEnvironment.getApplication(), Help.class)
				.putExtra("help", item.ordinal())).setup().get();
		assertEquals(help.getString(item.NAMERESID), help.getTitle().toString());
		return ((TextView) ((ScrollView) shadowOf(help).getContentView()).getChildAt(0)).getText().toString();
	}

	@Test
	public void helpAndCreditsItemsShowTheirOwnText() {
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.help_text), shown(Item.HELP));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.credits_text), shown(Item.CREDITS));
	}
}
