/*
 * Declares a weakly held Context and a PopupWindow; neither is read or written here.
 */
package mig.app.photomagix;

import android.content.Context;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

public class SetUpPopUp {

	private WeakReference<Context> context;
	private PopupWindow menuoption;
	
}
