/*
 * Loads the item names stored for a module and submodule into the shared selection list, and
 * resets editor and selection state held in static fields of several screens. The load goes
 * through DBManager into ServerImageCountManager, and the reset clears that same list along with
 * the server URL list.
 */
package mig.app.photomagix.server;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.drawit.Draw_It_Activity;
import mig.app.photomagix.editing.resize.ResizeActivity;
import mig.app.photomagix.effects.fun_effect.FunEffect;
import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.SubCatItemDetail;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;

public class DBHandler {

	/**
	 * Synchronized on the class, so two loads cannot interleave their writes to the shared
	 * selection list.
	 */
	public static synchronized void initializedListFromDb(Context context,
			String subModule, String module){
		
		ArrayList<String> temp = new ArrayList<String>();
		DBManager dbManager = DBManager.getDbmanager(context);
		
		List<SubCatItemDetail> subCatItemDetails = 
				dbManager.getSubCatItemDetailsByName(subModule, module);

		if (!subCatItemDetails.isEmpty()) {
			
			for (SubCatItemDetail subCatItemDetail : subCatItemDetails) {
				// Concatenating with an empty string turns a null item name into the text "null"
				// rather than adding a null entry.
				temp.add(subCatItemDetail.getItemName()+"");
			}
			ServerImageCountManager.getInstance().setSelectedServerImageList(temp);
		}
		else ServerImageCountManager.getInstance().setSelectedServerImageList(null);
		
		System.out.println("initializedListFromDb "+ServerImageCountManager.getInstance());
	}
	
	public static void resetLists(){
		if (ServerImageCountManager.getInstance().getSelectedServerImageList() != null)ServerImageCountManager.getInstance().getSelectedServerImageList().clear();
		if (Server_Image_Select_Activity.server_images_complete_urls != null) Server_Image_Select_Activity.server_images_complete_urls.clear();
		ServerImageCountManager.getInstance().setInitialized(false);
		if (Layout_Thumb_Adapter.position1 != -1) Layout_Thumb_Adapter.position1 = -1; 
		Draw_It_Activity.redoListPath.clear();
		Draw_It_Activity.undoListPath.clear();
		Draw_It_Activity.path2paintMap.clear();
		FunEffect.isFlag = false;
		ResizeActivity.isResized = false;
	}
}
