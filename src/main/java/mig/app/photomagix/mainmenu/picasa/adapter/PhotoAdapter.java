package mig.app.photomagix.mainmenu.picasa.adapter;

import android.support.v4.app.Fragment;

import java.util.List;

import mig.app.photomagix.mainmenu.picasa.data.Photo;
import mig.app.photomagix.mainmenu.picasa.request.CachedImageFetcher;

public class PhotoAdapter extends mig.app.photomagix.mainmenu.flickr.adapter.PhotoAdapter {

	public PhotoAdapter(Fragment fragment, List<Photo> photos, CachedImageFetcher imageFetcher) {
		super(fragment, photos, imageFetcher);
	}
}
