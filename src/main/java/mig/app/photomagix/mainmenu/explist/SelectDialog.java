/*
 * Shows a prompt for picking the camera or the gallery as the picture source, with a checkbox
 * whose state is saved to PhotoMagicSharedPreference as soon as it changes. onAttach captures the
 * host activity as SelectListener, and the fragment lifecycle runs it before onCreateDialog builds
 * the view, so both buttons have a listener to call. Each button stores the chosen PicSource
 * ordinal and then passes the checkbox state to the listener. The dialog does not dismiss itself
 * here.
 */
package mig.app.photomagix.mainmenu.explist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;

public class SelectDialog extends DialogFragment {
    
    
    private PhotoMagicSharedPreference sharedPreference;
    
    public interface SelectListener {
        public void camera(DialogFragment dialog, boolean dontShowAgain);
        public void gallery(DialogFragment dialog, boolean dontShowAgain);
    }
    
    private SelectListener mListener;
    private CheckBox checkBox;
    
    /**
     * Saved by ordinal, so reordering these constants would change the meaning of values already
     * stored.
     */
    public enum PicSource {CAMERA, GALLERY, NONE;}
    private PicSource picSource = PicSource.NONE;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        
        // Created here rather than in a field initializer because getActivity() is only available
        // once the fragment is attached; the click and check listeners depend on it.
        sharedPreference = new PhotoMagicSharedPreference(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.select_prompt, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        initSaveDialogUi(view);

        return dialog;

    }
    
    private View.OnClickListener clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.checkbox_layout:
                // Toggling the checkbox fires its change listener, which stores the new state.
                checkBox.setChecked(!checkBox.isChecked());
                break;
            
            case R.id.btn_cancell:
                sharedPreference.setSelectedSource(PicSource.GALLERY.ordinal());
                mListener.gallery(SelectDialog.this, checkBox.isChecked());
                break;

            case R.id.btn_save:
                sharedPreference.setSelectedSource(PicSource.CAMERA.ordinal());
                mListener.camera(SelectDialog.this, checkBox.isChecked());
                break;

            default:
                break;
            }
        }
    };
    
    private void initSaveDialogUi(View view) {
        
        view.findViewById(R.id.checkbox_layout).setOnClickListener(clickListener);
        
        checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
        // On the first showing, mark the prompt as initialised and start with the checkbox
        // cleared.
        if (!sharedPreference.getSelectOptionPref()) {
            sharedPreference.setSelectOptionPref(true);
            sharedPreference.setImageSelectStatus(false);

        }
        // Applied before the listener is attached, so restoring the saved state neither rewrites
        // it nor shows the toast.
        checkBox.setChecked(sharedPreference.getImageSelectStatus());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                System.out.println(isChecked + " is saved");

                sharedPreference.setImageSelectStatus(isChecked);

                if (isChecked) {

                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ImageSelectionPrompt),
                                   Toast.LENGTH_SHORT).show();
                }

            }
        });

        view.findViewById(R.id.btn_cancell).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_save).setOnClickListener(clickListener);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Use the host activity as the listener for dialog events
            mListener = (SelectListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }


}
