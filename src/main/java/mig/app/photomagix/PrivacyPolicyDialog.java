package mig.app.photomagix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenririx.Engine.PrivacyPreference;

// answers mig.app.photomagix.PrivacyPolicyDialog.Action on the first start: records the acceptance, then opens the main menu
public class PrivacyPolicyDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_policy_dialog);
		findViewById(R.id.privacy_accept).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new PrivacyPreference(PrivacyPolicyDialog.this).setAccepted(true);
				startActivity(new Intent("mig.app.photomagix.mainmenu.MainMenu.Action"));
				finish();
			}
		});
	}
}
