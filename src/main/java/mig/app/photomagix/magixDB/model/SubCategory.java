/*
 * Value holder for a subcategory: its own id, its parent's id and its name, all set by the
 * constructor and changeable by setters; toString prints them tab-separated.
 */
package mig.app.photomagix.magixDB.model;

public class SubCategory {
	/**
	 * parentID points to the parent by number only; no parent object is kept here.
	 */
	private int subcatID,parentID;
	private String subcatName;
	public SubCategory(int subcatID, int parentID, String subcatName) {
		super();
		this.subcatID = subcatID;
		this.parentID = parentID;
		this.subcatName = subcatName;
	}
	public int getSubcatID() {
		return subcatID;
	}
	public void setSubcatID(int subcatID) {
		this.subcatID = subcatID;
	}
	public int getParentID() {
		return parentID;
	}
	public void setParentID(int parentID) {
		this.parentID = parentID;
	}
	public String getSubcatName() {
		return subcatName;
	}
	public void setSubcatName(String subcatName) {
		this.subcatName = subcatName;
	}
	
	@Override
	public String toString() {
		return "subcatID=" +getSubcatID() + "\t parentID=" +getParentID() + "\tsubcatName=" + getSubcatName();
		
	}
	
	

}
