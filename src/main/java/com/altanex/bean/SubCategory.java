package com.altanex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "subcategory")
public class SubCategory {

	@DatabaseField(id = true, columnName = "id")
	private int id;
	@DatabaseField(columnName = "catagoryId")
	private String catagoryId;
	@DatabaseField(columnName = "subcategoryName")
	private String subCategoryName;
	@DatabaseField(columnName = "icon")
	private String icon;

	public SubCategory() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCatagoryId() {
		return catagoryId;
	}

	public void setCatagoryId(String catagoryId) {
		this.catagoryId = catagoryId;
	}

	public String getSubCategoryName() {
		return subCategoryName;
	}

	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
