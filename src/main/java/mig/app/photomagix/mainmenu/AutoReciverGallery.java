/*
 * Gallery counterpart of AutoEffectReciver. Each broadcast starts AutoEffectServiceGallery. When
 * the main menu is not running and the gallery count flag is 0, the flag is set to 1, and an alarm
 * under gallery_id is set for the time DayStart derives from today and the stored gallery setting.
 */
package mig.app.photomagix.mainmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.collage.utility.Utility;

public class AutoReciverGallery extends BroadcastReceiver {
	private PhotoMagicSharedPreference photoMagicSharedPreference;
	@Override
	public void onReceive(Context context, Intent intent) {
		startMyServiceGallery(context);
		System.out.println("<<<in reciver 1");
		photoMagicSharedPreference=new PhotoMagicSharedPreference(context);
		if(!MainMenu.mainMenuStarted && photoMagicSharedPreference.getGallerySettingValueCount()==0){
			System.out.println("<<<in reciver 2");
			// The flag is set before the alarm is scheduled, so later broadcasts skip scheduling
			// until the flag is back to 0.
			photoMagicSharedPreference.setGalleryAutoSettingCount(1);
			int val1=photoMagicSharedPreference.getGallerySettingValue();
			long time1=Utility.DayStart(new Date(), val1);
			Utility.setAlarmForConfigApps(context.getApplicationContext(), time1,true,AutoEffectReciver.gallery_id);
		}
	}
	public void startMyServiceGallery(Context context)
	{
		Intent intent = new Intent(context, AutoEffectServiceGallery.class);
		context.startService(intent); // service start
	}

	
}
