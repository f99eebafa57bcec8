package mig.app.photomagix.mainmenu.download;

import java.util.List;

public class GroupInfo {
	private int name;
	private List<ChildInfo> childs;

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public List<ChildInfo> getChilds() {
		return childs;
	}

	public void setChilds(List<ChildInfo> childs) {
		this.childs = childs;
	}
}
