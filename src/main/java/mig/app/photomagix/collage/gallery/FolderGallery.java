/*
 * Lets the user pick one gallery folder and returns its bucket id to the caller. onCreate starts
 * LoadFolder, which shows the progress dialog and fetches the folder list from EffectManager on a
 * background thread. Back on the UI thread, it binds the list to the grid through FolderAdapter,
 * with the shared ThumbNailLoder set to folder mode. A tap saves the chosen bucket id in
 * PhotoMagicSharedPreference and in a "send" extra, then finishes with RESULT_OK.
 */
package mig.app.photomagix.collage.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.util.List;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.adapter.FolderAdapter;

public class FolderGallery extends Activity {

	private ProgressHUD progressDialog;
	private static final int DIALOG_WAITING_PROGRESS = 1;
	/**
	 * LoadFolder.doInBackground fills this list, and the grid gets its adapter only after that. So
	 * the position passed to the click listener indexes the list the adapter was given.
	 */
	private List<MediaData> list;
	private FolderAdapter folderAdapter;
	private GridView gridview;
	private ThumbNailLoder thumbNailLoder;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.foldergallery);
		thumbNailLoder = ThumbNailLoder.getInstance(this);
		folderAdapter = new FolderAdapter(this);
		gridview = (GridView) findViewById(R.id.gridView_album);

		new LoadFolder().execute("");

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {
				String bucketid = list.get(pos).getBucket_id();
				PhotoMagicSharedPreference pm=new PhotoMagicSharedPreference(FolderGallery.this);
				pm.setAutoEffectFolder(bucketid);

				Intent intent = new Intent();
				intent.putExtra("send", bucketid);
				setResult(RESULT_OK, intent);
				finish();

			}

		});
	}

	@Override
	protected Dialog onCreateDialog(int progressDialogId) {
		final Dialog dialog;
		switch (progressDialogId) {
		case DIALOG_WAITING_PROGRESS:
			progressDialog = ProgressHUD.show(this, "", true, false);
			dialog = progressDialog;
			break;

		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the loader's thread and clears its static instance field, so the loader created
		// for this activity is not kept after the activity is destroyed.
		thumbNailLoder.stopThread();
		ThumbNailLoder.thumbNailLoder = null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
	}

	class LoadFolder extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_WAITING_PROGRESS);
		}

		@Override
		protected String doInBackground(String... params) {

			list = EffectManager.getGalleryFolderData(FolderGallery.this);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			dismissDialog(DIALOG_WAITING_PROGRESS);
			if (thumbNailLoder == null) {
				thumbNailLoder = ThumbNailLoder.getInstance(FolderGallery.this);
			}
			System.out.println("<<<list size=" + list.size());
			// With an empty result, the grid never gets an adapter. Only a toast appears, and the
			// screen stays open until back is pressed.
			if (list != null && list.size() > 0) {
				thumbNailLoder.setThumbType("folderview");
				folderAdapter.setThumbNailLoder(thumbNailLoder);
				folderAdapter.setListItem(list);
				gridview.setAdapter(folderAdapter);
				folderAdapter.notifyDataSetChanged();

			} else {
				Toast.makeText(FolderGallery.this, "No folder found.", Toast.LENGTH_SHORT).show();
			}

		}
	}
}
