package mig.app.photomagix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressHUD extends Dialog {

	private ProgressHUD(Context context) {
		super(context);
	}

	public static ProgressHUD show(Context context, String message,
			boolean indeterminate, boolean cancelable) {
		ProgressHUD dialog = new ProgressHUD(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(30, 30, 30, 30);
		ProgressBar spinner = new ProgressBar(context);
		spinner.setIndeterminate(indeterminate);
		layout.addView(spinner);
		TextView text = new TextView(context);
		text.setText(message);
		text.setTextColor(Color.WHITE);
		layout.addView(text);
		dialog.setContentView(layout);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.argb(180, 0, 0, 0)));
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}
