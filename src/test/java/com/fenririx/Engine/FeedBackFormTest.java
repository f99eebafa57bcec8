package com.fenririx.Engine;

import static mig.app.photomagix.ModuleJobs.idle;
import static mig.app.photomagix.ModuleJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackFormTest {

	private FeedBackForm open(String email, String text) {
		FeedBackForm form = Robolectric.buildActivity(FeedBackForm.class,
				new Intent(RuntimeEnvironment.getApplication(), FeedBackForm.class)).setup().get();
		((EditText) form.findViewById(R.id.EditText_feedback_email)).setText(email);
		((EditText) form.findViewById(R.id.EditText_feedback_text)).setText(text);
		form.findViewById(R.id.postBtn).performClick();
		return form;
	}

	private AlertDialog prompt() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
				return shown != null && !(shown instanceof ProgressDialog);
			}
		}, 100);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void postedFeedbackIsThankedAndClosesTheForm() throws Exception {
		TestServer.start();
		FeedBackForm form = open("user@mail.example", "Nice app");
		AlertDialog thanks = prompt();
		assertEquals("Thanks for your valuable feedback", shadowOf(thanks).getMessage());
		thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(form.isFinishing());
	}

	@Test
	public void invalidEmailOrEmptyTextIsRefusedBeforeAnythingIsSent() throws Exception {
		AppConstants.FEEDBACK_URL = "http://127.0.0.1:1/";
		FeedBackForm form = open("user@mail", "Nice app");
		assertEquals(form.getString(R.string.Please_enter_valid_email_id), shadowOf(prompt()).getMessage());
		ShadowAlertDialog.reset();
		form = open("user@mail.example", "");
		assertEquals(form.getString(R.string.write_feedback), shadowOf(prompt()).getMessage());
	}
}
