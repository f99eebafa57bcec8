package mig.app.photomagix.mainmenu.shared;

public class SharedPhoto {

	private long owner;
	private long albumObjectId;
	private String srcSmall;
	private String srcBig;

	public SharedPhoto() {
	}

	public void setOwner(long owner) {
		this.owner = owner;
	}

	public void setAlbumObjectId(long albumObjectId) {
		this.albumObjectId = albumObjectId;
	}

	public String getSrcSmall() {
		return srcSmall;
	}

	public void setSrcSmall(String srcSmall) {
		this.srcSmall = srcSmall;
	}

	public String getSrcBig() {
		return srcBig;
	}

	public void setSrcBig(String srcBig) {
		this.srcBig = srcBig;
	}

	@Override
	public String toString() {
		return "owner=" + owner + " album=" + albumObjectId + " src_small=" + srcSmall + " src_big=" + srcBig;
	}
}
