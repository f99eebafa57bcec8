/*
 * Holds one process-wide instance with the list of selected item names and an initialized flag;
 * DBHandler fills and resets both through it.
 */
package mig.app.photomagix.server;

import java.util.ArrayList;

public class ServerImageCountManager {

	private static ServerImageCountManager self;
	private ArrayList<String>selectedServerImageList = new ArrayList<String>();
	
	private boolean isInitialized;

	public static ServerImageCountManager getInstance() {
		if (self == null) {
			self = new ServerImageCountManager();
		}
		return self;
	}
	
	public boolean isInitialized() {
		return isInitialized;
	}

	public void setInitialized(boolean isInitialized) {
		this.isInitialized = isInitialized;
	}

	/**
	 * Returns the live list, not a copy, so clearing it elsewhere empties this manager's state.
	 */
	public ArrayList<String> getSelectedServerImageList() {
		return selectedServerImageList;
	}

	/**
	 * Copies the given names into the existing list object, so references already handed out stay
	 * current; null leaves the list empty.
	 */
	public void setSelectedServerImageList(
			ArrayList<String> serverImageModuleAndSubModuleList) {
		
		if (!(selectedServerImageList.isEmpty())) {
			selectedServerImageList.clear();
		}
		
		if (serverImageModuleAndSubModuleList != null) {
			selectedServerImageList.addAll(serverImageModuleAndSubModuleList);
		}else {
			selectedServerImageList.clear();
		}
	}
	
	@Override
	public String toString() {
		return "getSelectedServerImageList="+getSelectedServerImageList()+"\t"+
				"isInitialized="+isInitialized();
	}
}
