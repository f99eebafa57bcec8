package com.altanex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

@DatabaseTable(tableName = "pack")
public class Pack {

	@DatabaseField(id = true, columnName = "packId")
	private String packId;
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "catName")
	private String catName;
	@DatabaseField(columnName = "subCatName")
	private String subCatName;
	@DatabaseField(columnName = "description")
	private String description;
	@DatabaseField(columnName = "thumb")
	private String thumb;
	@DatabaseField(columnName = "credit")
	private String credit;
	@DatabaseField(columnName = "price")
	private String price;
	@DatabaseField(columnName = "langicon")
	private String langicon;
	@DatabaseField(columnName = "label")
	private String label;
	@ForeignCollectionField(eager = true)
	private Collection<PackComponents> list;

	public Pack() {
	}

	public String getPackId() {
		return packId;
	}

	public void setPackId(String packId) {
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setLangicon(String langicon) {
		this.langicon = langicon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Collection<PackComponents> getList() {
		return list;
	}

	public void setList(Collection<PackComponents> list) {
		this.list = list;
	}
}
