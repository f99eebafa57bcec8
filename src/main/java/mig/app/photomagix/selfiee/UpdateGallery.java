/*
 * Records a saved image in MediaStore's external images table. It queries for rows whose DATA
 * column equals the given URI's string form. If any exist, it updates their DATE_TAKEN to now and
 * sets a fixed DESCRIPTION; otherwise it inserts a new row with those values plus DATA.
 */
package mig.app.photomagix.selfiee;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UpdateGallery {
	
	 public void updateGalleryData(Uri uri,Context upContext)
	 {
	 String[] columns = { MediaStore.Images.Media._ID,
			 MediaStore.Images.Media.DATA,
			 MediaStore.Images.Media.TITLE,
			 MediaStore.Images.Media.DATE_TAKEN,
			 MediaStore.Images.Media.DATE_MODIFIED,
			 MediaStore.Images.ImageColumns.DESCRIPTION,
			 MediaStore.Images.Media.DISPLAY_NAME};
	 
	 Cursor c = null; 
	 try{
		 c =  upContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				 				   columns,
				 				   MediaStore.Images.Media.DATA+"=?",
				 				   new String[]{uri.toString()},null);
			
		 ContentValues cm = new ContentValues();
		 cm.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		 cm.put(MediaStore.Images.ImageColumns.DESCRIPTION,"Edited by PhotoMagix");
		 // A null cursor makes this throw, and the exception is caught below.
		 if(c.getCount()>0){
			 upContext.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						 			   cm,
						 			   MediaStore.Images.Media.DATA+"=?",
						 			   new String[]{uri.toString()});
		 }
		 else
		 {
			 cm.put(MediaStore.Images.Media.DATA, uri.toString());
			 upContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,cm);
		 }
		
	 }catch(Exception e){
		 // Any failure is only printed; the finally block still closes the cursor when one was
		 // returned.
		 e.printStackTrace();
	 }finally{
		 if(c!=null)
			 c.close();
	 }
	}
}
