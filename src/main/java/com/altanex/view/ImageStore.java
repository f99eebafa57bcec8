package com.altanex.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Saves images to a folder and looks them up again.
 */
@SuppressLint("NewApi")
public class ImageStore {
	/**
	 * Save list of image to folder
	 * @param imageDetail  ArrayList<ImageDetail> to be saved 
	 * @param folderPath folder Path
	 * @return boolean true if got saved Bitamp
	 */
	public static boolean saveToSdCard( ArrayList<FilePacksDetailActivity.ImageDetail> imageDetail,String folderPath) {

		// Becomes true once any image is written. A later exception is only logged and does not
		// reset it, so true does not mean every image was saved. Null entries are skipped.
		boolean val=false;
		Environment.getExternalStorageDirectory();

		try {
			for(FilePacksDetailActivity.ImageDetail imgDetail:imageDetail){
				if (imgDetail != null) {
					System.out.println("Folder Path  11123== "+folderPath);
					File dirFile=new File(folderPath);
					if(!dirFile.exists()){
						dirFile.mkdirs();
					}
					System.out.println("Image Detail to save is = "+folderPath+"==="+imgDetail.name+"===" +imgDetail.bitmap.getByteCount());
					File file=new File(folderPath, imgDetail.name);
					
					try {
						file.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					
					if(file.exists()){

						System.out.println("File Doest not exitst"+file.getAbsolutePath()+" Write = "+file.canWrite());
						FileOutputStream out = new FileOutputStream(file.toString());

						// PNG is lossless, so the quality value 100 has no effect.
						imgDetail.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);


						out.flush();
						out.close();
						System.out.println("sucessfully saved");
						val=true;
					}else{
						// Stop at the first file that could not be created
						return val;
					}


				}
			}
		} catch (Exception e) {
			System.out.println("Exceptin on saving image = "+e.getMessage());
			e.printStackTrace();
		}

		return val;

	}

	/*
	 * @param folderPath Folder Path from where image is to be taken
	 * @param imagename
	 * @return File
	 */
	public static File getImage(String folderPath,String imagename) {

		File mediaImage=null;
		try {
			File myDir = new File(folderPath);
			if (!myDir.exists()){
				return null;
			}

			// A File is returned even when the image itself is missing; only a missing folder
			// gives null.
			mediaImage = new File(folderPath + "/"+ imagename);


		} catch (Exception e) {
			e.printStackTrace();
		}
		return mediaImage;
	}
	/**
	 * To check if this image is already downloaded or not
	 * @param imagename image name to be chacked for present or not
	 * @param folderPath folder in which the image is looked up
	 * @return boolen true if present 
	 */
	public static boolean checkifImageExists(String imagename,String folderPath) {
		Bitmap b = null;
		boolean val=false;
		File file = ImageStore.getImage(folderPath,imagename);

		if(file!=null){
			String path = file.getAbsolutePath();



			if (path != null){
				// A file that exists but does not decode as a bitmap counts as absent. The whole
				// image is decoded just to check.
				b = BitmapFactory.decodeFile(path);
			}
			if(b==null ||  b.equals("")){
				val=false;
			}
			else {
				val=true;
			}
		}

		return val;

	}

	/**
	 * To check if sdcard or Internal sdcard is present or not
	 * @return boolean if present
	 */
	
	
	public static boolean isSdCardPresent() {
		String  str=Environment.getExternalStorageState();
		boolean isMounted=false;
		if(str!=null){
			
			// Only MEDIA_MOUNTED counts; a read-only mount does not.
			isMounted= Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		
			
		}
		
		return isMounted;
	}

	
}
