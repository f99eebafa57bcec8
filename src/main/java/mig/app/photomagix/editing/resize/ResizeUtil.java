/*
 * Resizes bitmaps for the resize screen and saves the result. Two methods build a scaled copy
 * through a scale Matrix: one takes percentages and one takes target pixel sizes. Another picks a
 * slider maximum from the image and display widths. The save method rescales to exact pixels,
 * writes a PNG into a temp folder on external storage, and records that file in
 * SaveBitmap.fileToShare and BitmapUri's edited path, so later code that reads those finds the new
 * file.
 */
package mig.app.photomagix.editing.resize;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.SaveBitmap;

public class ResizeUtil {

	public static Bitmap getPercentageScaledBitmap( int percentW, int percentH,
			Bitmap originalImage )
			throws OutOfMemoryError
	{
		Bitmap bit1;
		Matrix matrix1 = new Matrix();

		int origwidth = originalImage.getWidth();
		int origheight = originalImage.getHeight();

		System.out.println( ">>>origwidth" + origwidth );
		System.out.println( ">>>origheight" + origheight );

		// Integer math, multiplying before dividing, so the result truncates. For example, a
		// 640-wide image at 50% gives 640*50/100 = 320, and 3*50/100 gives 1.
		int scalling_Width = ( origwidth * percentW/100  );
		int scalling_height = ( origheight * percentH/100 );

		System.out.println( ">>>perwidth" + scalling_Width );
		System.out.println( ">>>perheight" + scalling_height );

		// Converts the target size back to a ratio for the Matrix, e.g. 320/640 = 0.5.
		float scalex1 = (float) scalling_Width / origwidth;
		float scaley1 = (float) scalling_height / origheight;

		matrix1.postScale( scalex1, scaley1 );

		// The source rectangle is the whole image, and filter true smooths the pixels while
		// scaling.
		bit1 = Bitmap.createBitmap( originalImage, 0, 0, origwidth, origheight,
				matrix1, true );
		return bit1;
	}

	public static Bitmap getPixcelScaledBitmap( int pixW, int pixH,
			Bitmap originalImage )
			throws OutOfMemoryError
	{
		Bitmap bit1;
		Matrix matrix1 = new Matrix();

		int origwidth = originalImage.getWidth();
		int origheight = originalImage.getHeight();

		System.out.println( "origwidth" + origwidth );
		System.out.println( "origheight" + origheight );

		int scalling_Width = pixW ;
		int scalling_height = pixH;

		System.out.println( "perwitdh" + scalling_Width );
		System.out.println( "perheight" + scalling_height );

		// The scale is the target size over the original, e.g. 800/400 = 2.0 doubles the width.
		float scalex1 = (float) scalling_Width / origwidth;
		float scaley1 = (float) scalling_height / origheight;

		matrix1.postScale( scalex1, scaley1 );

		bit1 = Bitmap.createBitmap( originalImage, 0, 0, origwidth, origheight,
				matrix1, true );
		return bit1;
	}

	// Upper bound for the size slider: the image width, or twice it when the
	// image is not wider than two display widths.
	public static int setMaxProgress(int image_width,int displaywidth){

		int max_progress;

		// With a 720 display, a 1500-wide image gives 1500 because it exceeds 1440, while a
		// 1000-wide image gives 2000.
		if(image_width > displaywidth*2){
			max_progress = image_width ;
		}
		else{
			max_progress = image_width*2;
		}

		return max_progress ;
	}

	public static boolean saveImageToSD( Bitmap bitmapToSave, int W, int H )
			throws OutOfMemoryError
	{
		boolean res = false;
		if ( MyUtils.isSdCardPresent() )
		{
			File mFile = MyUtils.createFolder( ApplicationConstant.PHOTO_MAGIC_TEMP );
			
			// Saving Temp image on sd card
			File mTempFile = new File( mFile, "temp_bmp.png" );
			// This is set before the write, so it points at the temp file even when the write
			// below fails.
			SaveBitmap.fileToShare = mTempFile;
			// Stretches to exactly W by H with no filtering, whatever the source's aspect ratio.
			Bitmap out = Bitmap.createScaledBitmap( bitmapToSave, W, H, false );
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect.
			out.compress( Bitmap.CompressFormat.PNG, 100, baos );
			try
			{
				FileOutputStream fileOutputStream = new FileOutputStream( mTempFile );
				if( fileOutputStream != null )
				{
					fileOutputStream.write( baos.toByteArray() );
					fileOutputStream.flush();
					fileOutputStream.close();
				}
				// Reached only after the bytes are written, and res true reports this to the
				// caller.
				BitmapUri.setmEditedPath( mTempFile.getPath() );
				res = true;
			}
			catch ( Exception e )
			{
				System.out.println( "exception in saving " + e );
			}
		}
		else
		{
			System.out.println( "Insert memory card to save drawing" );
		}
		return res;
	}
	
}
