package mig.app.photomagix.magixDB.model;

public class SubCatItemDetail {
	private int itemID, itemName;
	private byte[] imageThumb, imageSrc;
	private String downloadStatus;

	public SubCatItemDetail() {
	}

	public SubCatItemDetail(int itemID, int itemName, byte[] imageThumb, byte[] imageSrc, String downloadStatus) {
		this.itemID = itemID;
		this.itemName = itemName;
		this.imageThumb = imageThumb;
		this.imageSrc = imageSrc;
		this.downloadStatus = downloadStatus;
	}

	public int getItemID() {
		return itemID;
	}

	public int getItemName() {
		return itemName;
	}

	public byte[] getImageThumb() {
		return imageThumb;
	}

	public byte[] getImageSrc() {
		return imageSrc;
	}

	public String getDownloadStatus() {
		return downloadStatus;
	}
}
