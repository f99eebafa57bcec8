/*
 * Holds static collage layout tables indexed by layout number: row count, column counts, weight
 * strings, sub-column arrays and a thumbnail drawable, with one layout (three columns weighted
 * "1:1:1") defined. The set methods turn layout indexes into ColageRect objects kept in two static
 * lists, and the matching get methods read those lists by position, so a set call must come first.
 * getCollageList and getCollageListNew hand out the thumbnails, bounded by co_item_count.
 */
package mig.app.photomagix.collage.facebook;

import java.util.ArrayList;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.rectui.ColageRect;

public class BottomList {	
	/**
	 * Bounds every loop over the tables; it must not exceed their length, which is one here, or
	 * indexing throws.
	 */
	public static int co_item_count=1;
	public static int co_item_countnew=28;
	public static final int[] column_no=new int[]{3};
	public static final int[] collage_thumb=new int[]{R.drawable.co_rect1};
	
	private static final int[]row=new int[]{1};


	private static final ArrayList<int[]> columns=new ArrayList<int[]>(){{add(0,new int[]{3});}};
	private static  ArrayList<String[]> weights=new ArrayList<String[]>(){{add(0,new String[]{"1:1:1"});}};
	private static final ArrayList<ArrayList<int[]>> subColums=new ArrayList<ArrayList<int[]>>(){{add(0,new ArrayList<int[]>(){{add(0,new int[]{0,0,0});}});}};
	private static ArrayList<ColageRect> colageRects=new ArrayList<ColageRect>();
	private static ArrayList<ColageRect> colageRectsnew=new ArrayList<ColageRect>();
	public static class CollageColumnthumb {
		public int column_no;
		public int item;
		public int rowm;
	}
	 public static ArrayList<Integer> getCollageListNew(){
		ArrayList<Integer> co_list=new ArrayList<Integer>();
		for(int i = 0; i < co_item_count; ++i) 
		{
			co_list.add(collage_thumb[i]);
		}
		return co_list;
	 }
	
	 public static ArrayList<CollageColumnthumb> getCollageList(){
			ArrayList<CollageColumnthumb> co_list=new ArrayList<CollageColumnthumb>();
			for(int i = 0; i < co_item_count; ++i) 
			{
				CollageColumnthumb col= new CollageColumnthumb();
				col.column_no=column_no[i];
				col.item=collage_thumb[i];
				col.rowm=row[i];
				co_list.add(col);
			}
			return co_list;
		 }
	
	 /**
	  * Clears the shared static list, so making an instance drops rects built by an earlier
	  * setColageRect.
	  */
	 public BottomList(){
		 	colageRects.clear();
	 }

	/**
	 * Refills and returns the same static list, so a list returned by an earlier call changes too;
	 * indexes must be non-empty because element 0 is printed, and each value must be a table
	 * index.
	 */
	public static ArrayList<ColageRect> setColageRect(int[] indexes){
		colageRects.clear();
		System.out.println("<<<<<<<<<<"+indexes[0]);
		for (int i=0; i<indexes.length; i++) {
			int j=indexes[i];
			ColageRect colageRect=new ColageRect();
			colageRect.row=row[j];
			colageRect.column=columns.get(j);
			colageRect.weight=weights.get(j);
			colageRect.subcolumn=subColums.get(j);
			colageRects.add(colageRect);
		}
		return colageRects;
	}
	public static ColageRect getColageRect(int index){
		System.out.println("index number" +index);
		return colageRects.get(index);
	}
	
	/**
	 * Builds rects for layouts 0 to co_item_count-1 into a list kept apart from the one
	 * setColageRect fills.
	 */
	public static ArrayList<ColageRect> setColageRectnew(){
		colageRectsnew.clear();
		for (int i=0; i<co_item_count; i++) {
			ColageRect colageRect=new ColageRect();
			colageRect.row=row[i];
			colageRect.column=columns.get(i);
			colageRect.weight=weights.get(i);
			colageRect.subcolumn=subColums.get(i);
			colageRectsnew.add(colageRect);
		}
		return colageRectsnew;
	}
	public static ColageRect getColageRectnew(int index){
		System.out.println("index number" +index);
		return colageRectsnew.get(index);
	}
}
