/*
 * Splash screen that routes on the stored privacy choice. If the choice was accepted, a timer
 * hands off to the main menu action after about a second; otherwise it opens the privacy policy
 * action at once and closes.
 */
package mig.app.photomagix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenririx.Engine.PrivacyPreference;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {

	int counter=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		System.out.println("<<<::Main::insidePerformTaskForMain "+System.currentTimeMillis());

		System.out.println("<<<::insidePerformingTaskForMain");
		PrivacyPreference privacy_pref=new PrivacyPreference(this);
		if(privacy_pref.getAccepted()==true)
		{
			
			final Timer timer=new Timer();

			//Set the schedule function and rate
			timer.scheduleAtFixedRate(new TimerTask() {

			    @Override
			    public void run() {

			    	counter++;

			        // The task runs at once and then every 1000 ms, so counter reaches 2 on the
			        // second run, about one second in, and that run launches the main menu on the
			        // timer's thread.
			        if(counter >1)
			        {
			        	System.out.println("<<<::Main::beforeMainMenuCalled "+System.currentTimeMillis());
			    		startActivity(new Intent("mig.app.photomagix.mainmenu.MainMenu.Action"));
			    		finish();
			    	    if(timer!=null)
			                timer.cancel();
			    		finish();
			        }

			    }

			}, 0, 1000);

		
		}
		else
		{
			startActivity(new Intent("mig.app.photomagix.PrivacyPolicyDialog.Action"));
            finish();
		}
	}
}
