package mig.app.photomagix.mainmenu.menu_adapters;

import java.util.HashMap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

public class ThumbNailLoder {
	private final HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private Activity activity;

	public ThumbNailLoder(Activity activity) {
		this.activity = activity;
	}

	public void DisplayImage(final String id, Activity activity, final ImageView imageView) {
		Bitmap bitmap = cache.get(id);
		imageView.setImageBitmap(bitmap);
		if (bitmap != null)
			return;
		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				return MediaStore.Images.Thumbnails.getThumbnail(
						ThumbNailLoder.this.activity.getContentResolver(), Long.parseLong(id),
						MediaStore.Images.Thumbnails.MINI_KIND, null);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				if (result == null)
					return;
				cache.put(id, result);
				if (id.equals(imageView.getTag()))
					imageView.setImageBitmap(result);
			}
		}.execute();
	}
}
