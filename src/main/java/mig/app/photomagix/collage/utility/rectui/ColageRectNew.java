package mig.app.photomagix.collage.utility.rectui;

import java.util.ArrayList;

public class ColageRectNew extends ColageRect {

	public void setRow(int row) {
		this.row = row;
	}

	public void setColumn(int[] column) {
		this.column = column;
	}

	public void setWeight(String[] weight) {
		this.weight = weight;
	}

	public void setSubcolumn(ArrayList<int[]> subcolumn) {
		this.subcolumn = subcolumn;
	}
}
