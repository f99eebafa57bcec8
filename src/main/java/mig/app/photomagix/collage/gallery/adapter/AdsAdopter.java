package mig.app.photomagix.collage.gallery.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;

public class AdsAdopter extends WithoutTileAdopter {

	public AdsAdopter(Context context, Fragment fragment) {
		super(context, fragment);
	}

	public interface ImageSelection {
		public void onImageClick(int position, String imagePath);
	}
}
