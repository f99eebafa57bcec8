package com.altanex.view;

import com.altanex.bean.FilePack;

import java.util.ArrayList;

/**
 * Callback that is handed a list of file packs.
 */
public interface ListData {
	/**
	 * Accepts an ArrayList of {@link FilePack}
	 * @param myFilePackList list of file packs
	 */
public  void getListData(ArrayList<FilePack> myFilePackList);
}
