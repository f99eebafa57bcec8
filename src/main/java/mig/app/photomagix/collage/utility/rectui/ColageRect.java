package mig.app.photomagix.collage.utility.rectui;

import java.util.ArrayList;

/**
 * Describes a collage layout by rows, per-row columns, weights and sub-column flags.
 */
public class ColageRect {
	public int row;	
	public int[] column;
	/**
	 * One entry per row, with column weights joined by ':', e.g. "1:2".
	 */
	public String[] weight;// in column separated by colone.
	public ArrayList<int[]> subcolumn;// Only set 0 or 1 on every column to idantify that
										// is it subcolumn or not.

}
