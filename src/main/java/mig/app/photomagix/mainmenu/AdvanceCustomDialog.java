/*
 * Dialog on an Activity that inflates advance_support, moves the linearLayout1 view into the
 * relative container at full width and wrapped height, then hides the mewards_benefits text.
 */
package mig.app.photomagix.mainmenu;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mig.app.photomagix.R;

public class AdvanceCustomDialog extends Dialog {

	Activity context;
	String calledfrom;
	private LinearLayout relative;
	private LinearLayout linearLayout;
	TextView tv1,tv2;
	Button b1;
	public AdvanceCustomDialog(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.advance_support);

		linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		relative = (LinearLayout) findViewById(R.id.relative);
	
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// A view may have only one parent, and addView throws IllegalStateException if
		// linearLayout is still attached, so it is first detached from its current parent.
		if (linearLayout.getParent() != null) {
			((ViewGroup) linearLayout.getParent()).removeView(linearLayout);
		}
		relative.addView(linearLayout);
		
		tv1=(TextView)findViewById(R.id.textMewards);
		tv2=(TextView)findViewById(R.id.mewards_benefits);
			System.out.println(">>>> inside else case");
			// INVISIBLE keeps the text's space in the layout, unlike GONE.
			tv2.setVisibility(View.INVISIBLE);
	}
}
