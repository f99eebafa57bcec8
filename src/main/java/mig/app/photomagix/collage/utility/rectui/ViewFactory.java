/*
 * Assembles a white TableLayout of collage rows. Each row's colon-separated weight string is
 * parsed into ints and passed, with that row's column count and sub-column flags, to a row
 * builder. The resulting row is then padded and added to the table. The two methods differ only in
 * the row builder they call, CollargeRow or SelfieCollageRow.
 */
package mig.app.photomagix.collage.utility.rectui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import java.util.ArrayList;

import mig.app.photomagix.selfiee.SelfieCollage.SelfieCollageRow;

public abstract class ViewFactory {
	/**
	 * Builds a TableLayout holding the given number of rows, each row created by collargeRow.
	 */
	public static ViewGroup addNewView(CollargeRow collargeRow,Context context, int row, int[] column,
			String[] weight, ArrayList<int[]> subcolumn, int min_height,
			int max_width,boolean margin_add) {
		TableLayout tableLayout = new TableLayout(context);
		tableLayout.setBackgroundColor(Color.WHITE);
		tableLayout.setShrinkAllColumns(true);		
		
		for (int i = 0; i < row; i++) {
			// For example, "1:2" with column[i] = 2 gives {1,2}. Fewer parts leave the trailing
			// weights at 0, more parts than column[i] throw ArrayIndexOutOfBoundsException, and a
			// non-numeric part throws NumberFormatException.
			String[] weight_column = weight[i].split(":");
			int[] col_weight = new int[column[i]];
			for (int j = 0; j < weight_column.length; j++) {
				col_weight[j] = Integer.parseInt(weight_column[j]);
	
			}
			System.out.println("<<<height" + min_height);
			View v = collargeRow.createRow(column[i], col_weight, subcolumn.get(i),
					min_height, max_width);
			// With margin_add, every row gets a 6 px bottom gap and the first row also gets 6 px
			// on top; without it, only the first row is padded.
			if(margin_add){
				if (i == 0) {
					v.setPadding(1, 6, 1, 6);
				} else if (i >= 1) {
					v.setPadding(1, 1, 1, 6);
				}
			}else{
				if (i == 0) {
					v.setPadding(1, 1, 1, 6);
				} 
			}
			tableLayout.addView(v);
		}
		return tableLayout;		
		
	}
	
	public static ViewGroup SelfieaddNewView(SelfieCollageRow collargeRow,Context context, int row, int[] column,
			String[] weight, ArrayList<int[]> subcolumn, int min_height,
			int max_width,boolean margin_add) {
		TableLayout tableLayout = new TableLayout(context);
		tableLayout.setBackgroundColor(Color.WHITE);
		tableLayout.setShrinkAllColumns(true);		
		
		for (int i = 0; i < row; i++) {
			String[] weight_column = weight[i].split(":");
			int[] col_weight = new int[column[i]];
			for (int j = 0; j < weight_column.length; j++) {
				col_weight[j] = Integer.parseInt(weight_column[j]);
	
			}
			System.out.println("<<<height" + min_height);
			View v = collargeRow.createRow(column[i], col_weight, subcolumn.get(i),
					min_height, max_width);
			if(margin_add){
				if (i == 0) {
					v.setPadding(1, 6, 1, 6);
				} else if (i >= 1) {
					v.setPadding(1, 1, 1, 6);
				}
			}else{
				if (i == 0) {
					v.setPadding(1, 1, 1, 6);
				} 
			}
			tableLayout.addView(v);
		}
		return tableLayout;		
		
	}
	
}
