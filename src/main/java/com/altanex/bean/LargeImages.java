package com.altanex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "largeimages")
public class LargeImages {

	@DatabaseField(generatedId = true)
	private int id;
}
