/*
 * Spinner adapter that shows a fixed string array. It inflates one layout for the closed spinner
 * and another for each drop-down row, and both read the same array by position.
 */
package mig.app.photomagix.collage.utility.zomableviewgroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import mig.app.photomagix.R;

public class CustomSpinnerAdaptor extends ArrayAdapter {

	private String item[];
	private Context context;

	public CustomSpinnerAdaptor(Context context, int textViewResourceId,
			String item[]) {
		// The base adapter is given no items, so getCount and both view methods read the item
		// array instead of the adapter's own list.
		super(context, textViewResourceId);
		this.context = context;
		this.item = item;
	}

	public int getCount() {

		// The item array must not be null, or this throws.
		return item.length;
	}

	/**
	 * This method is using for getting drop down menu item list
	 */
	public View getDropDownView(int position, View convertVie, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout;
		// A fresh row is inflated on every call and convertVie is never reused.
		layout = inflater.inflate(R.layout.custom, null);
		TextView v = (TextView) layout.findViewById(R.id.tv);
		// Prefixing an empty string turns a null entry into the text "null" rather than throwing.
		v.setText("" + this.item[position]);
		return layout;
	}
	/**
	 * This method is using for showing the selected item
	 * in the custom Spinner
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout;
		// The closed spinner uses its own layout and TextView id, separate from the drop-down
		// rows.
		layout = inflater.inflate(R.layout.customspinnerparent, null);
		TextView v = (TextView) layout.findViewById(R.id.ptv);
		v.setText("" + this.item[position]);
		return layout;
	}
}
