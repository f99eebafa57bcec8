package com.altanex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "packcomponents")
public class PackComponents {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(foreign = true, columnName = "packId")
	private Pack pack;
	@DatabaseField(columnName = "baseImageUrl")
	private String baseImageUrl;
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "thumb")
	private String thumb;
	@DatabaseField(columnName = "largeimageUrl")
	private String largeimageUrl;
	@DatabaseField(columnName = "image_Cordinates")
	private String image_Cordinates;
	@DatabaseField(columnName = "sdescp")
	private String sdescp;
	@DatabaseField(columnName = "ldescp")
	private String ldescp;
	@DatabaseField(columnName = "langicon")
	private String langicon;
	@DatabaseField(columnName = "label")
	private String label;

	public PackComponents() {
	}

	public PackComponents(String baseImageUrl) {
		this.baseImageUrl = baseImageUrl;
	}

	public void setPack(Pack pack) {
		this.pack = pack;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getLargeimageUrl() {
		return largeimageUrl;
	}

	public void setLargeimageUrl(String largeimageUrl) {
		this.largeimageUrl = largeimageUrl;
	}

	public String getImage_Cordinates() {
		return image_Cordinates;
	}

	public void setImage_Cordinates(String image_Cordinates) {
		this.image_Cordinates = image_Cordinates;
	}

	public void setSdescp(String sdescp) {
		this.sdescp = sdescp;
	}

	public void setLdescp(String ldescp) {
		this.ldescp = ldescp;
	}

	public void setLangicon(String langicon) {
		this.langicon = langicon;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
