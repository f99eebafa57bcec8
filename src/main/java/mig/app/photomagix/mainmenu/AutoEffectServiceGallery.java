/*
 * IntentService that creates the three EffectManager folders when it is created. For each intent
 * handled while the main menu is not started, it records the screen width and passes an image list
 * to EffectManager.updateAutoEffectList. The stored auto-effect choice picks the source: "gallery"
 * loads with "File" and id "0", and any other value loads the folder whose id is stored in
 * preferences.
 */
package mig.app.photomagix.mainmenu;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.util.List;

import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.gallery.MediaThumb;

public class AutoEffectServiceGallery extends IntentService{
	
	private PhotoDB db;
	public AutoEffectServiceGallery() {
		super("name");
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
		System.out.println("<<<in sevices gallery");
		 WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		 Display display = wm.getDefaultDisplay();
		 if (MainMenu.display_width == 0) MainMenu.display_width = display.getWidth();
		 
		db=PhotoDB.getInstanse(getApplicationContext());
		
		List<MediaThumb> imagelist;
		// With equalsIgnoreCase, "Gallery" or "GALLERY" also take the whole-gallery branch.
		if(new PhotoMagicSharedPreference(getBaseContext()).getAutoEffectFileORFolder().equalsIgnoreCase("gallery"))
		{
			imagelist=EffectManager.getImageList(getApplicationContext(), "File","0");
		}
		else
		{
			// The folder id is read as a string and passed on unchanged as the id for the "Folder"
			// query.
			String fld_id=new PhotoMagicSharedPreference(getBaseContext()).getAutoEffectFolder();
			imagelist=EffectManager.getImageList(getApplicationContext(), "Folder",fld_id);
		}
		EffectManager.updateAutoEffectList(getApplicationContext(),db,imagelist);
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		// While MainMenu is started, the intent is dropped and no work is done.
		if(!MainMenu.mainMenuStarted)
		setEffectOnRecentImage();
		
	}

}
