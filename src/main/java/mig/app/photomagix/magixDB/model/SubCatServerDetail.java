/*
 * Holds, for one subcategory on the server, its id, a total count, a downloaded count and a file
 * extension string, all set by the constructor and changeable through setters. toString joins the
 * four values into one tab-separated line.
 */
package mig.app.photomagix.magixDB.model;

public class SubCatServerDetail {
	
	private int subcatServerID;
	private int totalCount;
	private int downloaded;
	private String extention;
	
	public SubCatServerDetail(int subcatServerID, int totalCount, int downloaded, String extention) {
		super();
		this.subcatServerID = subcatServerID;
		this.totalCount = totalCount;
		this.downloaded = downloaded;
		this.extention = extention;
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public int getDownloaded() {
		return downloaded;
	}
	public void setDownloaded(int downloaded) {
		this.downloaded = downloaded;
	}
	public String getExtention() {
		return extention;
	}
	public void setExtention(String extention) {
		this.extention = extention;
	}
	public int getSubcatServerID() {
		return subcatServerID;
	}
	public void setSubcatServerID(int subcatServerID) {
		this.subcatServerID = subcatServerID;
	}
	
	@Override
	public String toString() {
		// For example, 7, 20, 5 and "png" give "subcatServerID=7\t totalCount=20\t downloaded=5\t
		// ext=png".
		return "subcatServerID=" +getSubcatServerID() + "\t totalCount=" +getTotalCount() + "\t downloaded=" + getDownloaded() +"\t ext=" +getExtention();
		
	}	
}
