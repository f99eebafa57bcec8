/*
 * Builds dialogs whose body is picked by an id and inflated into a ViewStub inside a shared frame
 * layout. The caller constructs createDialog with that id and a collage type, then registers an
 * ONDialogResult listener. The dialog reports a tapped texture position through finish and a
 * gallery request through goToGallery. The listener is read at click time, so it can be set before
 * or after the dialog is shown.
 */
package mig.app.photomagix.collage.utility.zomableviewgroup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.blank.ItemList;
import mig.app.photomagix.collage.blank.TextureAdaptar;

public abstract class DialogFactory {

	public static final int BACK_TEXTURE_DIALOG_ID = 1;
	/**
	 * The two ids are distinct, with this one equal to 2.
	 */
	public static final int CONFIRMATION_DIALOG_ID = BACK_TEXTURE_DIALOG_ID+1;
	
	public static class createDialog extends Dialog {

		private ViewStub viewStub;
		private int create_id;
		private ONDialogResult mDialogResult = null;
		private Context context;
		/**
		 * A collage type of 2 hides the gallery button, while any other value leaves it visible.
		 */
		private int collageType=1;

		public createDialog(Context context, int view, int theme,int collageType) {
			super(context, theme);
			this.context = context;
			this.create_id = view;
			this.collageType=collageType;
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_view);
			viewStub = (ViewStub) findViewById(R.id.viewStub1);
			// This must run after setContentView, because the stub is looked up in that layout.
			setCustomView();
		}

		private void setCustomView() {

			// Any id other than the texture one leaves the stub uninflated, so only the frame
			// layout shows.
			switch (create_id) {
			case BACK_TEXTURE_DIALOG_ID:
				viewStub.setLayoutResource(R.layout.dialog_texture);
				// The stub is inflated before the findViewById calls below, because the grid and
				// buttons only exist once the texture layout is inflated.
				viewStub.inflate();
				GridView gridView = (GridView) findViewById(R.id.teture_grid);
				Button cancel = (Button) findViewById(R.id.button_cancel);
				Button gotogallery=(Button)findViewById(R.id.gotogallery);
				if(collageType==2){
					gotogallery.setVisibility(View.GONE);
				}
				gotogallery.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// With no listener set, tapping the button does nothing, and the dialog
						// stays open either way.
						if(mDialogResult!=null){
							mDialogResult.goToGallery();
						}
					}
				});
				

				cancel.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						createDialog.this.dismiss();
					}
				});

				TextureAdaptar adaptar = new TextureAdaptar(context,
						ItemList.texture_thumb);
				gridView.setAdapter(adaptar);
				
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						if (mDialogResult != null) {
							// The position indexes ItemList.texture_thumb, the array the adapter
							// was built from. Selecting a texture does not dismiss the dialog.
							mDialogResult.finish(pos);
						}

					}
				});

				break;

			default:
				break;
			}

		}

		public void setDialogResult(ONDialogResult dialogResult) {
			mDialogResult = dialogResult;
		}

	}
	
	public interface ONDialogResult {

		public void finish(int res);
		
		public void goToGallery();

	}

}
