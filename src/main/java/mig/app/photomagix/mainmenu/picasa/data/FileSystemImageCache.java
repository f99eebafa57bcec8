package mig.app.photomagix.mainmenu.picasa.data;

public class FileSystemImageCache extends mig.app.photomagix.mainmenu.flickr.data.FileSystemImageCache {
}
