/*
 * Holds static parallel tables that describe collage grid layouts, and builds thumbnail lists and
 * ColageRect layout objects from them. Every builder loops over the first co_item_count entries,
 * so each table needs at least that many. Built rects are appended to static lists shared across
 * the process. getColageRect and getColagegridnew read colagegrid by index, so setColagegrid or
 * setColageRect must fill it first.
 */
package mig.app.photomagix.collage.Grid;

import java.util.ArrayList;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.rectui.ColageRect;

public class BottomList {

	/**
	 * There is one layout now; raising this without extending every table makes the builders throw
	 * index errors.
	 */
	public static int co_item_count = 1;

	public static final int[] column_no = { 2};
	public static final int[] collage_thumb = { R.drawable.grid_t1 };
	private static final int[] row = { 2};

	/**
	 * Entry i goes with row[i] and weights[i]. The arrays are handed to rects by reference, so
	 * every rect built for layout i shares them.
	 */
	private static final ArrayList<int[]> columns = new ArrayList<int[]>() {

		{

			add(0, new int[] { 1, 1 });

		}

	};

	@SuppressWarnings("serial")
	private static ArrayList<String[]> weights = new ArrayList<String[]>() {

		{

			add(0, new String[] { "1", "1" });

		}

	};

	@SuppressWarnings("serial")
	private static final ArrayList<ArrayList<int[]>> subColums = new ArrayList<ArrayList<int[]>>() {

		{

			add(0, new ArrayList<int[]>() {

				{

					add(0, new int[] { 0 });

					add(1, new int[] { 0 });
				}
			});

		}

	};

	public static ArrayList<ColageRect> colagegridnew = new ArrayList<ColageRect>();

	public static ArrayList<ColageRect> colagegrid = new ArrayList<ColageRect>();

	public static ArrayList<Integer> getCollageListNew() {
		ArrayList<Integer> co_list = new ArrayList<Integer>();
		for (int i = 0; i < co_item_count; i++) {
			co_list.add(collage_thumb[i]);
		}
		return co_list;
	}
	public static class CollageColumnthumb {

		public int column_no, rowm;

		public int item;

	}

	
	public static ArrayList<CollageColumnthumb> getCollageList() {
		ArrayList<CollageColumnthumb> co_list = new ArrayList<CollageColumnthumb>();
		for (int i = 0; i < co_item_count; i++) {
			CollageColumnthumb col = new CollageColumnthumb();
			col.column_no = column_no[i];
			col.item = collage_thumb[i];
			col.rowm = row[i];
			co_list.add(col);
		}
		return co_list;
	}

	/**
	 * Appends on every call and never clears, so two calls leave two rects per layout in
	 * colagegridnew.
	 */
	public static ArrayList<ColageRect> setColageRectnew() {
		for (int i = 0; i < co_item_count; i++) {

			ColageRect colageRect = new ColageRect();

			colageRect.row = row[i];

			colageRect.column = columns.get(i);

			colageRect.weight = weights.get(i);

			colageRect.subcolumn = subColums.get(i);

			colagegridnew.add(colageRect);

		}

		return colagegridnew;

	}

	public static ArrayList<ColageRect> setColagegrid() {
		for (int i = 0; i < co_item_count; i++) {

			ColageRect colageRect = new ColageRect();

			colageRect.row = row[i];

			colageRect.column = columns.get(i);

			colageRect.weight = weights.get(i);

			colageRect.subcolumn = subColums.get(i);

			colagegrid.add(colageRect);

		}

		return colagegrid;

	}

	public static ArrayList<Integer> getCollageListt() {
		ArrayList<Integer> co_list = new ArrayList<Integer>();
		for (int i = 0; i < co_item_count; i++) {
			co_list.add(collage_thumb[i]);
			
		}
		return co_list;
	}

	/**
	 * Reads colagegrid, not colagegridnew, and the index must be below its current size.
	 */
	public static ColageRect getColagegridnew(int index) {
		System.out.println("index number"+index);
		return colagegrid.get(index);

	}
	public static ArrayList<ColageRect> setColageRect() {

		for (int i = 0; i < co_item_count; i++) {

			ColageRect colageRect = new ColageRect();

			colageRect.row = row[i];

			colageRect.column = columns.get(i);

			colageRect.weight = weights.get(i);

			colageRect.subcolumn = subColums.get(i);

			colagegrid.add(colageRect);

		}

		return colagegrid;

	}
	public static ColageRect getColageRect(int index) {

		return colagegrid.get(index);

	}
	
}
