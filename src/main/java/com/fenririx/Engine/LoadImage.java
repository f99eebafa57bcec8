/*
 * Saves, loads and deletes bitmaps as files in the app's private file storage, addressed by file
 * name.
 */
package com.fenririx.Engine;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.ByteArrayBuffer;

public class LoadImage {


	/**
	 * Reads every byte of the private file into a growable buffer, then decodes the bytes as an
	 * image; returns null if the file can't be opened or read, or the data doesn't decode.
	 */
	public static Bitmap loadFromFile1(Context context, String filename) {
		Bitmap bitmap = null;
		try {
			FileInputStream inputstream;
			inputstream = new ContextWrapper(context).openFileInput(filename);
			System.out.println("<<inputstream="+inputstream);
			BufferedInputStream bis = new BufferedInputStream(inputstream, 1024);
	        ByteArrayBuffer baf = new ByteArrayBuffer(1024);
	        int current = 0;
	        while ((current = bis.read()) != -1) {

	                baf.append((byte) current);

	        }
	        bis.close();

	        ByteArrayInputStream imagestream = new ByteArrayInputStream(baf.toByteArray());
	        System.out.println("<<<imagestream="+imagestream);
			bitmap = BitmapFactory.decodeStream(imagestream);
			System.out.println("<<bitmap="+bitmap);
			
		} catch (Exception e) 
		{
		}
		return bitmap;
	}

	public static void saveToFile(Context mcontext,String filename, Bitmap bmp) {
    	try {
            // Mode 0 creates or overwrites a private file; the bitmap is stored as JPEG at quality
            // 80, so transparency is lost.
            FileOutputStream out = mcontext.openFileOutput(filename, 0);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // Any failure is only printed, so callers are not told whether the save worked.
            System.out.println("Eror 11: " + e.getMessage());
        }
	}
	
	public static void deleteFile(Context c,String name){
	File file = new File(c.getFileStreamPath(name).toString());
	// Deletes only if the file exists and prints whether the delete succeeded.
	if (file.exists()) {
	 boolean deleted = file.delete();
	 System.out.println("file path is: "+c.getFileStreamPath(name).toString()+" file deleted: " +deleted);
	}
	}
	
	
	
}
