package mig.app.photomagix.text;

import static mig.app.photomagix.ModuleJobs.apply;
import static mig.app.photomagix.ModuleJobs.art;
import static mig.app.photomagix.ModuleJobs.follow;
import static mig.app.photomagix.ModuleJobs.idle;
import static mig.app.photomagix.ModuleJobs.open;
import static mig.app.photomagix.ModuleJobs.photo;
import static mig.app.photomagix.ModuleJobs.pick;
import static mig.app.photomagix.ModuleJobs.share;
import static mig.app.photomagix.ModuleJobs.tap;
import static mig.app.photomagix.ModuleJobs.touch;
import static mig.app.photomagix.ModuleJobs.where;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.Photos;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SubModules;
import mig.app.photomagix.utility.BitmapUri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class TextJobsTest {

	@Before
	public void setUp() throws Exception {
		photo();
		Text_Edit.editableText = "";
	}

	// next, then next again to confirm: the text goes onto the photo as a sprite
	private static Text_AndEngine place(Text_Edit edit) {
		touch(edit.findViewById(R.id.rotate_anticlockwise), 5, 5);
		touch(edit.findViewById(R.id.rotate_anticlockwise), 5, 5);
		assertTrue(edit.isFinishing());
		return follow(Text_AndEngine.class);
	}

	// the device's last known place, with the places server on this machine
	private static void standAt(double latitude, double longitude) {
		TestServer.start();
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
	}

	@Test
	public void speechBubbleWithANearbyPlaceGoesOnThePhotoAndIsSaved() throws Exception {
		standAt(37.42, -122.08);
		Text_AndEngine bubbles = open(Modules.TEXT, SubModules.TEXTCALLOUT);
		pick(bubbles, 0);
		Text_Edit edit = follow(Text_Edit.class);
		edit.findViewById(R.id.addProperty_imageView).performClick();
		Text_Template phrases = follow(Text_Template.class);
		phrases.findViewById(R.id.location_TextView).performClick();
		idle();
		ListView places = (ListView) phrases.findViewById(R.id.template_listView);
		View nearest = places.getAdapter().getView(0, null, places);
		assertEquals("Shoreline Park", ((TextView) nearest.findViewById(R.id.template_textView)).getText()
				.toString());
		nearest.findViewById(R.id.click_LinearLayout2).performClick();
		touch(phrases.findViewById(R.id.rotate_anticlockwise), 5, 5);
		Text_Edit named = follow(Text_Edit.class);
		assertEquals("Shoreline Park", ((EditText) named.findViewById(R.id.editText)).getText().toString());
		// the text sits in the middle of the bubble, on the photo
		Bitmap saved = apply(place(named));
		Rect text = where(saved, Color.BLACK), bubble = where(saved, art(R.drawable.text_textcallout_0, 0.5f, 0.5f));
		assertTrue(bubble.contains(text));
		assertEquals(bubble.centerY(), text.centerY(), 6);
		assertTrue(share(saved, Color.RED) > 0.8f);
	}

	@Test
	public void plainTextInAPickedColourGoesOnThePhotoAndIsSaved() throws Exception {
		Text_Edit edit = open(Modules.TEXT, SubModules.TEXTFIELD);
		((EditText) edit.findViewById(R.id.editText)).setText("Hello");
		touch(edit.findViewById(R.id.rotate_anticlockwise), 5, 5);
		edit.findViewById(R.id.ImageView1).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		TextView callout = (TextView) edit.findViewById(R.id.callout_textView);
		assertEquals("Hello", callout.getText().toString());
		touch(edit.findViewById(R.id.rotate_anticlockwise), 5, 5);
		Text_AndEngine text = follow(Text_AndEngine.class);
		assertFalse(text.getIntent().getBooleanExtra("isTextCallout", true));
		// the text alone goes on the photo, no box around it
		Bitmap saved = apply(text);
		assertTrue(share(saved, Color.BLACK) > 0.001f);
		assertEquals(0f, share(saved, art(R.drawable.text_textcallout_0, 0.5f, 0.5f)), 0f);
	}

	@Test
	public void boldOrItalicTurnedOffAgainLeavesThePlainText() throws Exception {
		Text_Edit edit = open(Modules.TEXT, SubModules.TEXTFIELD);
		((EditText) edit.findViewById(R.id.editText)).setText("Hello");
		touch(edit.findViewById(R.id.rotate_anticlockwise), 5, 5);
		TextView callout = (TextView) edit.findViewById(R.id.callout_textView);
		edit.findViewById(R.id.bold_Button).performClick();
		assertTrue(callout.getTypeface().isBold());
		edit.findViewById(R.id.bold_Button).performClick();
		assertFalse(callout.getTypeface().isBold());
		edit.findViewById(R.id.italic_Button).performClick();
		assertTrue(callout.getTypeface().isItalic());
		edit.findViewById(R.id.italic_Button).performClick();
		assertFalse(callout.getTypeface().isItalic());
	}

	@Test
	public void noPlaceNearbyOffersARetryThatFindsThePlacesOnceThereAreSome() throws Exception {
		standAt(0, 0);
		Text_Edit edit = open(Modules.TEXT, SubModules.TEXTFIELD);
		edit.findViewById(R.id.addProperty_imageView).performClick();
		Text_Template phrases = follow(Text_Template.class);
		phrases.findViewById(R.id.location_TextView).performClick();
		idle();
		assertEquals("No Location Found ! ", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, phrases.findViewById(R.id.refreshlayout).getVisibility());
		standAt(51.507, -0.16);
		phrases.findViewById(R.id.refreshlayout).performClick();
		idle();
		ListView places = (ListView) phrases.findViewById(R.id.template_listView);
		assertEquals(View.VISIBLE, places.getVisibility());
		assertEquals(1, places.getAdapter().getCount());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void onADenseScreenATallPhotoGetsAllTheHeightLeftUnderTheBarsAndTheMenu() throws Exception {
		BitmapUri.setmOrigPath(Photos.add("DCIM", "tall.jpg", Color.RED, 240, 960));
		Text_Edit edit = open(Modules.TEXT, SubModules.TEXTFIELD);
		((EditText) edit.findViewById(R.id.editText)).setText("Hello");
		Text_AndEngine text = place(edit);
		// the bars are in pixels already; the text menu buttons take 100dp
		Resources res = text.getResources();
		int free = res.getDisplayMetrics().heightPixels - Utility.getStatusBarHeight(text)
				- res.getDimensionPixelSize(R.dimen.actionbarheight) - Math.round(100 * res.getDisplayMetrics().density);
		assertEquals(free, text.getEngine().getEngineOptions().getCamera().getHeight(), 0);
	}

	@Test
	public void turningThePreviewOffAndOnAgainKeepsOneTextureForEachText() throws Exception {
		Text_Edit edit = open(Modules.TEXT, SubModules.TEXTFIELD);
		((EditText) edit.findViewById(R.id.editText)).setText("Hello");
		Text_AndEngine text = place(edit);
		for (int i = 0; i < 6; i++)
			tap(text.findViewById(R.id.button_preview));
		List<?> textures = ReflectionHelpers.getField(text, "mMainBitmapTextureAtlas");
		List<?> sprites = ReflectionHelpers.getField(text, "mainSprite");
		assertEquals(1, sprites.size());
		assertEquals(sprites.size(), textures.size());
	}
}
