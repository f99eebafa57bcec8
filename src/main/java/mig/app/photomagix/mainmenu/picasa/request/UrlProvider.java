/*
 * Declares one method that returns a URL string for a request.
 */
package mig.app.photomagix.mainmenu.picasa.request;

public interface UrlProvider {

	public String getUrl();
	
}
