/*
 * Receiver that starts AutoEffectService on each broadcast. If the main menu is not running and
 * the Facebook count flag in shared preferences is 0, it sets the flag to 1 and schedules an alarm
 * tagged face_id. face_id and gallery_id are the alarm ids shared with the gallery and boot
 * receivers.
 */
package mig.app.photomagix.mainmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.collage.utility.Utility;

public class AutoEffectReciver extends BroadcastReceiver {
	public static final int face_id=10;
	public static final int gallery_id=11;
	private PhotoMagicSharedPreference photoMagicSharedPreference;
	@Override
	public void onReceive(Context context, Intent intent) {
		startMyService(context);
		
		photoMagicSharedPreference=new PhotoMagicSharedPreference(context);
		// Once the flag is 1, later broadcasts skip scheduling until something resets it to 0.
		if(!MainMenu.mainMenuStarted && photoMagicSharedPreference.getFaceBookSettingValueCount()==0){
			
			photoMagicSharedPreference.setAutoFaceBookSettingCount(1);
			
			int val=photoMagicSharedPreference.getFacebookSettingValue();
			long time=Utility.DayStart(new Date(), val); // will take alarm time
			Utility.setAlarmForConfigApps(context.getApplicationContext(), time,true,face_id);
		}
		
	}
	public void startMyService(Context context)
	{
		Intent intent = new Intent(context, AutoEffectService.class);
		context.startService(intent); // service start
	}

}
