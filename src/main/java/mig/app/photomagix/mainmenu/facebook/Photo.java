/*
 * Holds one album photo: its numeric object id, used by AlbumPhotosDisplayFragment in its FQL
 * query for the large image, and its image URL.
 */
package mig.app.photomagix.mainmenu.facebook;

class Photo {

	private String pic_url;
	private long pic_id;

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_id(long pic_id) {
		this.pic_id = pic_id;
	}

	public long getPic_id() {
		return pic_id;
	}

	@Override
	public String toString() {
		return "pic id=" + getPic_id() + " url=" + getPic_url();
	}
}
