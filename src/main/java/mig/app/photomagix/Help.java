package mig.app.photomagix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import mig.app.photomagix.mainmenu.explist.Item;

public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Item item = Item.values()[getIntent().getIntExtra("help", Item.HELP.ordinal())];
		setTitle(item.NAMERESID);
		TextView textView = new TextView(this);
		textView.setPadding(20, 20, 20, 20);
		textView.setText(item == Item.CREDITS ? R.string.credits_text : R.string.help_text);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(textView);
		setContentView(scrollView);
	}
}
