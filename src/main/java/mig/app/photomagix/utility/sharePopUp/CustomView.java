/*
 * A dialog whose body is chosen by an id given at construction: onCreate loads a fixed frame
 * layout and then fills its ViewStub to match that id. Only the SAVE_AS id is handled; it shows
 * the image at shareUri with Cancel and Share buttons. Share reports "Share" through the callback
 * set by setDialogResult, and the caller decides what to do and whether to dismiss.
 */
package mig.app.photomagix.utility.sharePopUp;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import mig.app.photomagix.R;

public class CustomView extends Dialog  {
    private String msg = "";
    /**
     * Of these ids only SAVE_AS is handled by setCustomView; any other value leaves the stub
     * uninflated and the dialog shows the bare frame.
     */
    public static final int
            CUSTOM_MENU = 1,
            SAVE_AS = 2,
            LONGCLICK_PROMPT = 4,
            HIDE_LIST = 5;


    private int viewId;
    private ViewStub viewStub;
    private ImageView imageView;
    /**
     * Stays null until setDialogResult is called; while null, the Share button does nothing.
     */
    private OnMyDialogResult mDialogResult; // the callback

    private Uri shareUri ;
    private Context context;

    /**
     * Only stores the arguments; no views exist until onCreate runs on the first show().
     */
    public CustomView (Context context, int theme, int id, String msg,Uri shareUri) {
        super(context, theme);

        viewId = id;
        this.context = context;
        this.msg = msg;
        this.shareUri = shareUri;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_menu);
        viewStub = (ViewStub) findViewById(R.id.view_stub_prompt);
        setCustomView();
    }

    private void setCustomView(){


        switch (viewId) {

            case SAVE_AS:

                viewStub.setLayoutResource(R.layout.save_prompt);
                // A ViewStub can be inflated only once; after this, the prompt's views are part of
                // the dialog, so the lookups below find them.
                viewStub.inflate();

                imageView = (ImageView) findViewById(R.id.imageView_share);
                imageView.setImageURI(shareUri);


                Window window = getWindow();
                // Makes the dialog non-touch-modal, so touches outside its bounds reach the
                // windows behind it.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

                Button cancel_btn = (Button) findViewById(R.id.cancel_btn);
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                Button share_btn = (Button) findViewById(R.id.share_btn);
                share_btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (mDialogResult != null){
                            // result is ok!
                            mDialogResult.finish("Share");
                        }
                    }
                });

                break;
        }
    }
    /*********************************************************
     * Set the callback
     * ShareAction uses it to start the share
     *
     *******************************************************************************/

    public void setDialogResult(OnMyDialogResult dialogResult){
        // The listener is read only when Share is clicked, so setting it after show() works, as
        // ShareAction does.
        mDialogResult = dialogResult;
    }

    public interface OnMyDialogResult{
        void finish(String result);
    }

}
