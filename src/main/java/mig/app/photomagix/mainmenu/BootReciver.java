/*
 * Receiver that, for any broadcast it gets, schedules both auto-effect alarms again: face_id from
 * the Facebook setting and gallery_id from the gallery setting. It then resets both count flags to
 * 0, so the other two receivers may schedule once more.
 */
package mig.app.photomagix.mainmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.collage.utility.Utility;

public class BootReciver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		startAutoService(context);

	}

	private void startAutoService(Context context) {
		// Each DayStart call uses the current date, so both alarm times are computed from the
		// moment of this broadcast.
		int val = new PhotoMagicSharedPreference(context)
				.getFacebookSettingValue();
		long time = Utility.DayStart(new Date(), val); // will take alarm time
		Utility.setAlarmForConfigApps(context.getApplicationContext(), time,
				true, AutoEffectReciver.face_id);
		int val1 = new PhotoMagicSharedPreference(context)
				.getGallerySettingValue();
		long time1 = Utility.DayStart(new Date(), val1);// will give alarm time
		Utility.setAlarmForConfigApps(context.getApplicationContext(), time1,
				true, AutoEffectReciver.gallery_id);
		new PhotoMagicSharedPreference(context).setAutoFaceBookSettingCount(0);
		new PhotoMagicSharedPreference(context).setGalleryAutoSettingCount(0);
	}

}
