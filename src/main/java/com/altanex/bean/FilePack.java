package com.altanex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "filepack")
public class FilePack {

	@DatabaseField(id = true, columnName = "PackId")
	private int packId;
	@DatabaseField(columnName = "Name")
	private String name;
	@DatabaseField(columnName = "catName")
	private String catName;
	@DatabaseField(columnName = "subCatName")
	private String subCatName;
	@DatabaseField(columnName = "Thumb")
	private String thumb;
	@DatabaseField(columnName = "Description")
	private String description;
	@DatabaseField(columnName = "Price")
	private String price;
	@DatabaseField(columnName = "Credit")
	private String credit;
	@DatabaseField(columnName = "isDownloaded")
	private boolean downloaded;

	public FilePack() {
	}

	public int getId() {
		return packId;
	}

	public int getPackId() {
		return packId;
	}

	public void setPackId(int packId) {
		this.packId = packId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public String getSubCatName() {
		return subCatName;
	}

	public void setSubCatName(String subCatName) {
		this.subCatName = subCatName;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
}
