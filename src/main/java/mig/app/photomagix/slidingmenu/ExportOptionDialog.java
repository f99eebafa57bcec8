/*
 * Shows a modal prompt whose layout and buttons depend on the SlidingContent.Action set before
 * display. SAVE offers a format choice and a checkbox, BACK asks whether to leave and carries a
 * don't-show preference, and RESET asks for confirmation. setAction must be called before the
 * dialog is created, because onCreateDialog reads it to choose the layout and wiring. All button
 * presses go to one shared click listener, which reports to the hosting activity through the
 * MyDialogListener obtained in onAttach, while checkbox changes are written straight to
 * PhotoMagicSharedPreference.
 */
package mig.app.photomagix.slidingmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;

public class ExportOptionDialog extends DialogFragment{


	private MyDialogListener mListener;
	private RadioButton jpg,pdf,png;
	private RadioGroup imageFormat;
	/**
	 * Id of the checked format radio button, read when save is pressed.
	 */
	private int formatID;
	private TextView textView,title;
	private CheckBox checkBox;
	private ImageButton ok,cancel;
	private LinearLayout linearLayout;
	/**
	 * Defaults to jpg; it keeps that value when no radio id matches, and the BACK save path reuses
	 * it.
	 */
	String formatType="jpg";
	private SlidingContent.Action action;

	private PhotoMagicSharedPreference sharedPreference;
	/**
	 * The activity that creates an instance of this dialog fragment must
	 * implement this interface in order to receive event callbacks. Each method passes the DialogFragment in case the host needs to query it.
	 */
	public interface MyDialogListener {

		public void onSaveWithoutSharing(DialogFragment dialog,String type);
		public void onBack(DialogFragment dialog,boolean isChecked);

		public void onReset(DialogFragment dialog);
		public void onCancel(DialogFragment dialog);

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		sharedPreference=new PhotoMagicSharedPreference(getActivity());

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();

		View view = null;

		// BACK and RESET share one layout; initBackDialog then sets its text and buttons for the
		// specific action.
		if (action == SlidingContent.Action.SAVE) {
			view =inflater.inflate(R.layout.save_prompt, null);
		}else if (action == SlidingContent.Action.BACK||action==SlidingContent.Action.RESET) {
			view =inflater.inflate(R.layout.back_prompt, null);

		}


		builder.setView(view);

		AlertDialog d = builder.create();

		if (action == SlidingContent.Action.SAVE) {

			initSaveDialogUi(view);

		}else if (action == SlidingContent.Action.BACK||action==SlidingContent.Action.RESET) {

			initBackDialog(view);

		}


		return d;


	}

	
	
	private void initBackDialog(View view){

		linearLayout=(LinearLayout) view.findViewById(R.id.checkbox_layout);
		ok=(ImageButton) view.findViewById(R.id.btn_save);
		cancel=(ImageButton) view.findViewById(R.id.btn_cancell);
		// A tap on the checkbox row toggles the checkbox through the shared click listener.
		linearLayout.setOnClickListener(clickListener);			

		checkBox=(CheckBox) view.findViewById(R.id.checkBox1);
		textView=(TextView) view.findViewById(R.id.textView1);
		title=(TextView) view.findViewById(R.id.noresponsetv);

		// For BACK the cancel button becomes discard and ok becomes save.
		if(action==SlidingContent.Action.BACK){

			cancel.setImageDrawable(getResources().getDrawable(R.drawable.discard_btn));
			ok.setImageDrawable(getResources().getDrawable(R.drawable.prompt_save_btn));
			title.setText("Note");
			linearLayout.setVisibility(View.GONE);
			textView.setText(getResources().getString(R.string.really_wanna_go_back_));
			// Restores the stored don't-show status so the checkbox reflects the earlier choice.
			checkBox.setChecked(sharedPreference.getDontShowStatus());

			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

					System.out.println(isChecked + " is saved");
					// Stored on every change, whichever button later closes the dialog.
					sharedPreference.setDontShowStatus(isChecked);
				}
			});

		}else if(action==SlidingContent.Action.RESET){

			// For RESET the buttons are relabelled cancel and back, and the checkbox row stays
			// hidden.
			cancel.setImageDrawable(getResources().getDrawable(R.drawable.prompt__cancel_btn));
			ok.setImageDrawable(getResources().getDrawable(R.drawable.prompt_back_btn));
			title.setText("Reset");
			textView.setText(getResources().getString(R.string.are_you_sure));
			linearLayout.setVisibility(View.GONE);
		}

		view.findViewById(R.id.btn_cancell).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_save).setOnClickListener(clickListener);


	}


	private void initSaveDialogUi(View view) {

		checkBox=(CheckBox) view.findViewById(R.id.checkBox1);
		imageFormat = (RadioGroup) view.findViewById(R.id.RadioGroup);

		png = (RadioButton) view.findViewById(R.id.pngb);
		jpg = (RadioButton) view.findViewById(R.id.jpgb);
		// jpg is preselected, so a save without touching the group yields "jpg".
		imageFormat.check(R.id.jpgb);

		pdf = (RadioButton) view.findViewById(R.id.pdfb);

		// Runs only the first time a save prompt opens: it marks the preference as initialized and
		// stores an unchecked state, so later openings skip it.
		if (!sharedPreference.getCheckboxSavedStatus()) {
			sharedPreference.setCheckboxSavedStatus(true);
			sharedPreference.setCheckBoxStatus(false);
		}

		// The checkbox always opens unchecked, whatever status is stored.
		checkBox.setChecked(false);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

				System.out.println(isChecked + " is saved");
				sharedPreference.setCheckBoxStatus(isChecked);
			}
		});


		view.findViewById(R.id.btn_cancell).setOnClickListener(clickListener);
		view.findViewById(R.id.btn_save).setOnClickListener(clickListener);

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.checkbox_layout:

				// Toggling fires the checkbox listener, so the new value is stored as well.
				checkBox.setChecked(!checkBox.isChecked());
				break;

			// For BACK this button is discard and passes the checkbox state; for SAVE and RESET it
			// is a plain cancel.
			case R.id.btn_cancell:
				
				if(action==SlidingContent.Action.BACK){
					mListener.onBack(ExportOptionDialog.this,checkBox.isChecked());
				}else if(action==SlidingContent.Action.RESET||action==SlidingContent.Action.SAVE){
					mListener.onCancel(ExportOptionDialog.this);
				}
				
				break;

			case R.id.btn_save:
				if (action == SlidingContent.Action.SAVE) {

					System.out.println("<<< action is   " + String.valueOf(action));

					// Maps the checked radio id to a format string; with pdfb checked the host
					// receives "pdf".
					formatID = imageFormat.getCheckedRadioButtonId();

					if (formatID == png.getId()) { // save as PNG
						formatType = "png";

					} else if (formatID == jpg.getId()) {// save as JPG
						formatType = "jpg";
					} else if (formatID == pdf.getId()) {// save as PDF

						formatType = "pdf";
					}
					mListener.onSaveWithoutSharing(ExportOptionDialog.this, formatType);

				} else if(action==SlidingContent.Action.BACK){
					System.out.println("<<< action is   " + String.valueOf(action));
					// formatType still holds its default "jpg" here unless this instance earlier
					// handled a SAVE press.
					mListener.onSaveWithoutSharing(ExportOptionDialog.this, formatType);

				} else if (action == SlidingContent.Action.RESET) {
					mListener.onReset(ExportOptionDialog.this);
				}

			// The save case runs on into default, which only breaks.
			default:
				break;
			}
		}
	};

	// Override the Fragment.onAttach() method to instantiate the
	// NoticeDialogListener
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that doesn't implement MyDialogListener fails at attach time with the activity
		// named in the message, rather than at the first button press.
		try {
			// Instantiate the NoticeDialogListener so we can send events to the host
			mListener = (MyDialogListener)activity;  
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
		}
	}

	public SlidingContent.Action getAction() {
		return action;
	}

	/**
	 * Has to be set before the dialog is shown; onCreateDialog and the click listener both branch
	 * on it.
	 */
	public void setAction(SlidingContent.Action action) {
		this.action = action;
	}



}
