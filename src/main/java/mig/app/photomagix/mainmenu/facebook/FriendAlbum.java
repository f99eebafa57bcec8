/*
 * Plain holder for one album of another user: its album id, cover id, owner id and owner name, and
 * the cover image source URL. All are strings, null until set. FriendAlbumGridViewAdopter reads
 * the owner name and cover source. toString joins every field except the owner name into one line.
 */
package mig.app.photomagix.mainmenu.facebook;

public class FriendAlbum {

	private String album_id, album_cover_id, owner_id, cover_src;
	private String owner_name;

	public String getAlbum_id() {
		return album_id;
	}

	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}

	public String getAlbum_cover_id() {
		return album_cover_id;
	}

	public void setAlbum_cover_id(String album_cover_id) {
		this.album_cover_id = album_cover_id;
	}

	public String getOwner_id() {
		return owner_id;
	}

	public void setOwner_id(String owner_id) {
		this.owner_id = owner_id;
	}

	public void setCover_src(String cover_src) {
		this.cover_src = cover_src;
	}

	public String getCover_src() {
		return cover_src;
	}

	@Override
	public String toString() {
		String s = "owner/uid " + getOwner_id() + " album_id=" + getAlbum_id()
				+ " album_cover_id=" + getAlbum_cover_id() + " album cover src="
				+ getCover_src();
		return s;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public String getOwner_name() {
		return owner_name;
	}
}
