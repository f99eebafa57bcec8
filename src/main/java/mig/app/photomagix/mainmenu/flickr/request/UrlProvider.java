package mig.app.photomagix.mainmenu.flickr.request;

/**
 * Interface for a class that can generate a url.
 * 
 */
public interface UrlProvider {

	/**
	 * Returns the url
	 * 
	 * @return the url
	 */
	public String getUrl();
}
