/*
 * Shows one large image named by intent extras. If a copy already exists on disk under a folder
 * derived from the URL path and the pack name, it is decoded directly; otherwise Universal Image
 * Loader fetches it, with the launcher icon as placeholder. startDownloadImage derives the same
 * path and hands a download to MyImageDownloader when the file is missing or empty.
 */
package com.altanex.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.ImageView;

import com.example.shopingcart.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.altanex.downloadmgr.MyImageDownloader;
import com.altanex.util.CartConstant;

import java.io.File;

public class ShowGridThumbImages extends Activity {
	String urlImages;
	// variables
	String packname;
	// Image loader and options
	ImageLoader imageLoader;
	DisplayImageOptions options;
	int id_2;
	ImageView gImage;
	String cat,sub;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shoping_thumbgridlayout);
		// The launcher icon stands in while loading, for an empty URI and on failure; images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.shoplauncher)
				.showImageForEmptyUri(R.drawable.shoplauncher)
				.showImageOnFail(R.drawable.shoplauncher).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.ARGB_8888).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		gImage = (ImageView) findViewById(R.id.showgridlistimage);
		urlImages = getIntent().getExtras()
				.getString("largeImage");
		id_2 = getIntent().getIntExtra("getthumbid", 0);
		// The packname extra is required: if it is missing, toString throws here, outside the try
		// blocks.
		packname = getIntent().getStringExtra("packname")
				.toString();
		try {
			if (urlImages != null) {
				try {
					System.out.println("<<<<<<<<grideeee" + urlImages
							+ "  position = " + id_2);
					String url = urlImages;
					String foldername = CartConstant.MAIN_FOLDER + "/";
					String databaseId = url.split("://")[1];
					String[] separated = databaseId.split("/");
					for (int z = 3; z < separated.length - 1; z++)
						foldername = foldername + separated[z] + "/";
					foldername = foldername + packname;
					System.out.println("foldername = " + foldername);
					File f = new File(foldername + "/"
							+ separated[separated.length - 1]);

					// A local copy is decoded straight from disk and bypasses the image loader and
					// its caches.
					if (f.exists()) {
						Bitmap b = BitmapFactory
								.decodeFile(f.getAbsolutePath());
						gImage.setImageBitmap(b);
						System.out.println("<<<<File Exists FilePackDetailLarge");
					} else {

						imageLoader.displayImage(urlImages, gImage, options);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else
				gImage.setImageResource(R.drawable.shoplauncher);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void startDownloadImage() {
		// Does nothing unless external storage is mounted and a URL was supplied.
		if (urlImages != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String fileExt = CartConstant.MAIN_FOLDER + "/";
			String url = urlImages;
			String foldername = CartConstant.MAIN_FOLDER + "/";
			String databaseId = url.split("://")[1];
			String[] separated = databaseId.split("/");
			for (int z = 3; z < separated.length - 1; z++)
				foldername = foldername + separated[z] + "/";
			foldername = foldername + packname;
			System.out.println("foldername = " + foldername);
			File f = new File(foldername + "/"
					+ separated[separated.length - 1]);
			// The directory tree is created under the external storage root, with the derived
			// folder path appended.
			File direct = new File(Environment.getExternalStorageDirectory()
					+ foldername);
			if (!direct.exists()) {
				direct.mkdirs();
			}
			// A zero-length file is deleted so that the next check treats it as missing and
			// downloads it again.
			if(f.exists() && (f.length()<1)){

				f.delete();
			}
			if (!f.exists()) {

				// The downloader receives the folder, the URL and the last path segment as the
				// file name; the reference is not kept.
				MyImageDownloader downloader = new MyImageDownloader(
						foldername, url,
						separated[separated.length - 1], ShowGridThumbImages.this);
			}
		}
	}
}
