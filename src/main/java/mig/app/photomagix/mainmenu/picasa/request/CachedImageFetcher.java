package mig.app.photomagix.mainmenu.picasa.request;

import mig.app.photomagix.mainmenu.picasa.data.FileSystemImageCache;

public class CachedImageFetcher extends mig.app.photomagix.mainmenu.flickr.request.CachedImageFetcher {

	public CachedImageFetcher(FileSystemImageCache cache) {
		super(cache);
	}
}
