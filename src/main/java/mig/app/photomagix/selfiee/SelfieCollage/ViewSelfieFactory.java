package mig.app.photomagix.selfiee.SelfieCollage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import java.util.ArrayList;

public abstract class ViewSelfieFactory {
	private String[] weight_column;

	/**
	 * Creates a view container in which rows with specific column counts and weights are added
	 * 
	 * @param collargeRow builder of the rows
	 * @param context
	 * @param row number of rows
	 * @param column number of columns per row
	 * @param weight column weights per row, separated by ':'
	 * @param subcolumn per row, which columns hold a nested layout (0 = none)
	 * @param height(available) in px
	 * @param width (available) in px
	 * @param margin_add if true, every row gets padding, otherwise only the first one
	 * @return
	 */
	public static ViewGroup addNewView( SelfieCollageRow collargeRow, Context context,int row,
			int column[],String []  weight,ArrayList<int[]> subcolumn, 
			int height, int width,boolean margin_add) {

		TableLayout tableLayout = new TableLayout(context);
		tableLayout.setBackgroundColor(Color.WHITE);
		tableLayout.setShrinkAllColumns(true);
		

		for (int i = 0; i < row; i++) {
			// "1:2" becomes {1, 2}. column[i] must be at least the number of parts, and each part
			// must parse as an int. Missing parts stay 0.
			String []weight_column= weight[i].split(":");
			
			int []col_weight = new int[column[i]];
			for(int j=0;j<weight_column.length;j++)
			{
				col_weight[j]=Integer.parseInt(weight_column[j]);
			}
			// Every row gets the full height and width; the table divides them by row weight.
			// subcolumn needs an entry for each row.
			View v  = collargeRow.createRow(column[i], col_weight, subcolumn.get(i), height, width);
			// With margin_add, the first row gets 2 px of top padding and later rows 1 px. Without
			// it, only the first row is padded.
			if(margin_add)
			{
				if(i == 0)
				{											
					v.setPadding(1, 2,1,2);
				}else if(i>=1){
					v.setPadding(1, 1,1,2);
				}
				
			}
			else{
				if(i==0){										
					v.setPadding(1, 1,1,2);}}		
			tableLayout.addView(v);
		}

		

		return tableLayout;
	}

	
}
