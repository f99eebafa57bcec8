/*
 * Holds one cover image URL; toString puts cover_url directly before the URL with no separator.
 */
package mig.app.photomagix.mainmenu.facebook;

class CoverPhoto {

	private String photo_scr_url;

	public String getPhoto_scr_url() {
		return photo_scr_url;
	}

	public void setPhoto_scr_url(String photo_scr_url) {
		this.photo_scr_url = photo_scr_url;
	}

	@Override
	public String toString() {
		String s = "cover_url" + getPhoto_scr_url();
		return s;
	}
}
