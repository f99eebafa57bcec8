/*
 * Holds one Facebook album's id, name and cover photo id, which AlbumDisplayFragment fills from
 * FQL rows for the user's own albums.
 */
package mig.app.photomagix.mainmenu.facebook;

public class Album {
	
	private String album_id;
	private String cover_photo_id;
	private String name;
	
	public String getAlbum_id() {
		return album_id;
	}
	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}
	public String getCover_photo_id() {
		return cover_photo_id;
	}
	public void setCover_photo_id(String cover_photo_id) {
		this.cover_photo_id = cover_photo_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	/**
	 * Joins id, name and cover id into one line for printing.
	 */
	public String toString() {
		return(" id="+this.getAlbum_id()+"  name="+this.getName()+" cover_pic_id="+this.getCover_photo_id()); 
	}
	

}
