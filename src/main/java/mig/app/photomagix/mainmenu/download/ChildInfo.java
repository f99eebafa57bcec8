/*
 * Holds the mutable state of one row beneath a group in the effect download list. The adapter
 * resolves its name, reads its progress-bar visibility and status, and marks it FINISHED once
 * nothing remains to download. The host activity uses the group and child positions to find the
 * row again.
 */
package mig.app.photomagix.mainmenu.download;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.magixDB.model.SubCatServerDetail;

public class ChildInfo {
	private String id;
	/**
	 * Holds a string resource id rather than text; the adapter resolves it with
	 * getResources().getString before database lookups and display.
	 */
	private int name;
	private SubCatServerDetail catServerDetail;
	/**
	 * Passed straight to View.setVisibility by the adapter, so it must hold a visibility constant
	 * such as View.VISIBLE or View.GONE.
	 */
	private int progressbarStatus;
	private int groupPosition;
	private int childPositon;
	private ImageDownloadAdapter.DownloadStatus status;
	private int progress;
	private ImageDownloadManagerActivity.DownloadType downloadType;
	/**
	 * Created once and never replaced, so getSelectedList always hands out this same list
	 * instance, and callers may change it directly.
	 */
	private List<String> selectedList=new ArrayList<String>();
	private boolean isCancelled;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public SubCatServerDetail getCatServerDetail() {
		return catServerDetail;
	}

	public void setCatServerDetail(SubCatServerDetail catServerDetail) {
		this.catServerDetail = catServerDetail;
	}

	public int getProgressbarStatus() {
		return progressbarStatus;
	}

	public void setProgressbarStatus(int progressbarStatus) {
		this.progressbarStatus = progressbarStatus;
	}

	public int getGroupPosition() {
		return groupPosition;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	public int getChildPositon() {
		return childPositon;
	}

	public void setChildPositon(int childPositon) {
		this.childPositon = childPositon;
	}

	public ImageDownloadAdapter.DownloadStatus getStatus() {
		return status;
	}

	public void setStatus(ImageDownloadAdapter.DownloadStatus status) {
		this.status = status;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public ImageDownloadManagerActivity.DownloadType getDownloadType() {
		return downloadType;
	}

	public void setDownloadType(ImageDownloadManagerActivity.DownloadType downloadType) {
		this.downloadType = downloadType;
	}

	public List<String> getSelectedList() {
		return selectedList;
	}

	/**
	 * Copies the given elements into the owned list instead of keeping the caller's reference, so
	 * later changes to the argument do not show up here.
	 */
	public void setSelectedList(List<String> selectedList) {
		if(!this.selectedList.isEmpty()){
			this.selectedList.clear();
		}
		
		this.selectedList.addAll(selectedList);
	}

	public boolean isCancelled() {
		return isCancelled;
	}

	public void setCancelled(boolean isCancelled) {
		this.isCancelled = isCancelled;
	}
}
