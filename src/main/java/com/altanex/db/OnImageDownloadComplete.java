/*
 * Callback that receives the list of downloaded packs once loading finishes.
 */
package com.altanex.db;

import com.altanex.bean.Pack;

import java.util.List;

public interface OnImageDownloadComplete {

	public void onImageDownloadComplete(List<Pack> alldownloadedpacks) ;
}
