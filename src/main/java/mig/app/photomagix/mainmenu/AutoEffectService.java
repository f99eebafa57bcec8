/*
 * IntentService that creates the gallery and Facebook folders from EffectManager when it is
 * created. Then, for each intent handled while the main menu is not started, it records the screen
 * width in MainMenu if that is still 0 and asks EffectManager to update the Facebook list with the
 * PhotoDB instance.
 */
package mig.app.photomagix.mainmenu;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;

import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.collage.gallery.EffectManager;

public class AutoEffectService extends IntentService{
	
	private PhotoDB db;
	public AutoEffectService() {
		super("Ankur");
	}
	@Override
	public void onCreate() 
	{
		super.onCreate();
		File f=new File(EffectManager.galleryPath);
		if(!f.exists()){
			f.mkdirs();
		}
		File f1=new File(EffectManager.facebookPath);
		if(!f1.exists()){
			f1.mkdirs();
		}
		File f2=new File(EffectManager.facebookPatheffect);
		if(!f2.exists()){
			f2.mkdirs();
		}
		
	}
	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
	private void setEffectOnRecentImage()
	{
		System.out.println("<<<in sevices");
		 WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		 Display display = wm.getDefaultDisplay();
		 // display_width is only filled while it is 0, so a width already stored is kept.
		 if (MainMenu.display_width == 0) MainMenu.display_width = display.getWidth();
		 
		 
		db=PhotoDB.getInstanse(getApplicationContext());
		
		
		EffectManager.updateFacebookList(getApplicationContext(),db);
		
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		if(!MainMenu.mainMenuStarted)
		setEffectOnRecentImage();
		
	}

}
