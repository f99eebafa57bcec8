/*
 * Holds two public lists of string-array entries, one for undo and one for redo.
 */
package mig.app.photomagix.effects.ghost_effects;

import java.util.ArrayList;

public class UndoRedoCounter {

	public ArrayList<String[]> undoList = new ArrayList<String[]>();
	public ArrayList<String[]> redoList = new ArrayList<String[]>();
}
