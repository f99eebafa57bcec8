/*
 * Runs a photo picker with three views chosen by the viewType extra: a folder grid, all images, or
 * the images of one folder. Each switch goes through LoadData, which loads MediaData from
 * EffectManager in the background and then shows either the folder grid or the image list. Picks
 * collect in the static set bottom_list_temp, which starts from Utility.bottom_list. With FLAG 0
 * the picks show in a bottom strip until save copies them back. With FLAG 1 the first pick returns
 * its path at once. Back from inside a folder returns to the folder grid instead of leaving.
 */
package mig.app.photomagix.collage.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.blank.BlankCollage;
import mig.app.photomagix.collage.gallery.adapter.FolderAdapter;
import mig.app.photomagix.collage.gallery.adapter.MyNewAdopter;
import mig.app.photomagix.collage.utility.Utility;

public class GalleryActivity extends Activity implements MyNewAdopter.ImageSelection {

	private ProgressHUD progressDialog;
	private static final int DIALOG_WAITING_PROGRESS = 1;

	private String bucketid;
	private List<MediaData> list;
	private MyNewAdopter imageAdapter;
	private FolderAdapter folderAdapter;

	private GridView gridview;
	Random mRand = new Random();
	/**
	 * Besides choosing what LoadData loads, this decides what back does: inside a folder, back
	 * returns to the folder grid.
	 */
	private String viewType = AppConstent.VIEW_fOLDER;

	private ThumbNailLoder thumbNailLoder;
	/**
	 * Static, and shared with GalleryBottomAdapter, which rewrites it when a strip item is
	 * deleted. LinkedHashSet keeps the order of picks, so strip positions follow iteration order.
	 */
	public static Set<MediaThumb> bottom_list_temp = new LinkedHashSet<MediaThumb>();
	private LinearLayout gallery_layout, bottom_layout;
	private HorizontalListView listView;
	private ImageButton save, cancel;
	/**
	 * 0 keeps a multi-pick strip at the bottom. 1 makes the handler return the first picked path
	 * immediately.
	 */
	private int flag = 0;
	private String startFrom = "";
	public GalleryBottomAdapter galleryBottomAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_sample);

		thumbNailLoder = ThumbNailLoder.getInstance(this);
		imageAdapter=new MyNewAdopter(this, null);
		folderAdapter = new FolderAdapter(this);
		// Each extra is read inside its own try. If there is no extras bundle, the call throws and
		// the field keeps its default: folder view, flag 0, empty startFrom.
		try {
			viewType = getIntent().getExtras().getString("viewType");
		} catch (Exception e) {
		}

		try {
			flag = getIntent().getExtras().getInt("FLAG");
		} catch (Exception e) {
		}
		try {
			startFrom = getIntent().getExtras().getString("startfrom");
		} catch (Exception e) {
			startFrom = "";
		}
		// The working selection starts from the committed one, so save can replace
		// Utility.bottom_list with the edited copy and cancel can simply discard it.
		bottom_list_temp.addAll(Utility.bottom_list);
		init();
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.fade_in);
		mListView.startAnimation(animation);
		new LoadData().execute(viewType);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (!isRefreshing) {
				if (v == save) {
					if (bottom_list_temp.size() != 0) {

						// When opened from the dialog flow, saving opens BlankCollage instead of
						// returning to the caller. In both branches the committed list is replaced
						// and the working set is emptied.
						if (startFrom != null
								&& startFrom.equalsIgnoreCase("dialog")) {
							Utility.bottom_list.clear();
							Utility.bottom_list.addAll(bottom_list_temp);
							bottom_list_temp.clear();
							Intent intent = new Intent(GalleryActivity.this,
									BlankCollage.class);
							startActivity(intent);
							finish();
						} else {
							Utility.bottom_list.clear();
							Utility.bottom_list.addAll(bottom_list_temp);
							bottom_list_temp.clear();
							setResult(RESULT_CANCELED);
							finish();
						}
					} else {
						Toast.makeText(GalleryActivity.this,
								"Please select photo to continue.",
								Toast.LENGTH_SHORT).show();
					}
				} else if (v == cancel) {
					bottom_list_temp.clear();
					finish();
				}
			}
		}
	};

	private boolean isRefreshing;
	private String path;
	
	private  ListView mListView=null;
	private void init() {
		gallery_layout = (LinearLayout) findViewById(R.id.gallery_layout);
		mListView = (ListView) findViewById(R.id.list);
		gridview = (GridView) findViewById(R.id.gridView_album);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
		listView = (HorizontalListView) findViewById(R.id.listview_bottom);
		save = (ImageButton) findViewById(R.id.save);
		cancel = (ImageButton) findViewById(R.id.cancel);

		save.setOnClickListener(onClickListener);
		cancel.setOnClickListener(onClickListener);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// bucketid must be set before refereshData, because LoadData reads it on its
				// background thread to fetch that folder's images.
				viewType = AppConstent.VIEW_fOLDER_CLICK;
				bucketid = list.get(position).getBucket_id();
				refereshData();
			}
		});
		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
		// While the list moves, the adapter's isScrolling flag is set. Once scrolling stops, the
		// flag clears and notifyDataSetChanged redraws the visible rows.
		if(scrollState!=AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
		imageAdapter.isScrolling=true;
		}
		else
		{
		imageAdapter.isScrolling=false;
		imageAdapter.notifyDataSetChanged();
		}
		}
		
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount)
		{
		}
		});

	}

	private void setBottomList(int flag) {
		// The strip appears only in multi-pick mode while one folder's images are shown. A new
		// adapter is built each time, so thumbnails reload for the current selection.
		if (flag == 0 && viewType.equalsIgnoreCase(AppConstent.VIEW_fOLDER_CLICK)) {
			bottom_layout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			
			galleryBottomAdapter = new GalleryBottomAdapter(this, thumbNailLoder);
			List<MediaThumb> list = new ArrayList<MediaThumb>(bottom_list_temp);
			galleryBottomAdapter.setList(list);
			listView.setAdapter(galleryBottomAdapter);

		} else {
			bottom_layout.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}

	}

	private void refereshBottomList() {
		// Rebuilds the list from the set, so strip positions follow the set's insertion order
		// after each pick.
		List<MediaThumb> list = new ArrayList<MediaThumb>(bottom_list_temp);
		galleryBottomAdapter.setList(list);
		galleryBottomAdapter.notifyDataSetChanged();

	}
	private void refereshData() {
		if (list != null && list.size() > 0) {
			list.clear();
			
		}
		// Hides the gallery so the previous view's rows stay out of sight while LoadData fetches
		// the new one.
		gallery_layout.setVisibility(View.GONE);
		new LoadData().execute(viewType);
	}

	class LoadData extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_WAITING_PROGRESS);
		}

		@Override
		protected String doInBackground(String... params) {

			// Returns the view type it handled so onPostExecute picks the matching layout. An
			// unrecognised type leaves list as it was.
			if (params[0].equalsIgnoreCase(AppConstent.VIEW_fOLDER_CLICK)) {
				list = EffectManager.onFolderClick(GalleryActivity.this, bucketid);
			} else if (params[0].equalsIgnoreCase(AppConstent.VIEW_IMAGE)) {
				list = EffectManager.getGalleryData(GalleryActivity.this);
			} else if (params[0].equalsIgnoreCase(AppConstent.VIEW_fOLDER)) {
				list = EffectManager.getGalleryFolderData(GalleryActivity.this);
			}
			return params[0];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			isRefreshing = false;
			dismissDialog(DIALOG_WAITING_PROGRESS);
			if (thumbNailLoder == null) {
				thumbNailLoder = ThumbNailLoder.getInstance(GalleryActivity.this);
			}
			thumbNailLoder.clearCache();
			setBottomList(flag);
			gallery_layout.setVisibility(View.VISIBLE);
			
			// The folder-click and all-images views share the list layout and file thumbnails.
			// Only the folder view uses the grid with folder thumbnails.
			if (result.equalsIgnoreCase(AppConstent.VIEW_fOLDER_CLICK)) {
				gridview.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				thumbNailLoder.setThumbType("fileview");
				imageAdapter.setThumbNailLoder(thumbNailLoder);
				imageAdapter.setListItem(list);
				mListView.setAdapter(imageAdapter);
				imageAdapter.notifyDataSetChanged();

			} else if (result.equalsIgnoreCase(AppConstent.VIEW_IMAGE)) {
				gridview.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				thumbNailLoder.setThumbType("fileview");
				imageAdapter.setThumbNailLoder(thumbNailLoder);
				imageAdapter.setListItem(list);
				mListView.setAdapter(imageAdapter);
				imageAdapter.notifyDataSetChanged();
			} else if (result.equalsIgnoreCase(AppConstent.VIEW_fOLDER)) {
				gridview.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				thumbNailLoder.setThumbType("folderview");
				folderAdapter.setThumbNailLoder(thumbNailLoder);
				folderAdapter.setListItem(list);
				gridview.setAdapter(folderAdapter);
				folderAdapter.notifyDataSetChanged();
			}
		}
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
		thumbNailLoder.stopThread();
		ThumbNailLoder.thumbNailLoder = null;
	}

	@Override
	public void onBackPressed() {
		// Inside a folder, back reloads the folder grid and keeps the selection. Otherwise it
		// drops the working selection and leaves.
		if (viewType.equalsIgnoreCase(AppConstent.VIEW_fOLDER_CLICK)) {

			viewType = AppConstent.VIEW_fOLDER;
			refereshData();

		} else {
			bottom_list_temp.clear();
			super.onBackPressed();
			setResult(RESULT_CANCELED);
		}
	}

	@Override
	public void onImageClick(int id, String path) {

		System.out.print("<<<<<::path"+path);
		MediaThumb mediaData = new MediaThumb();
		// id is the row position in list. The item's id string must parse as an int or parseInt
		// throws; for example, "1234" becomes MediaThumb id 1234, which the bottom adapter uses as
		// its bitmap key.
		String fIdS = list.get(id).getId();
		int hash_id = Integer.parseInt(fIdS);
		mediaData.setId(hash_id);
		mediaData.setPath(path);
		this.path = path;

		// Paths whose extension contains "pdf" are refused with a toast. Every other pick is
		// added, then handled on the main thread as message 1.
		if(getFileExtensionFromUrl(path).contains("pdf")) {
			Toast.makeText(getApplicationContext(),"Invalid Format",Toast.LENGTH_SHORT).show();
		}else {
			bottom_list_temp.add(mediaData);
			handler.sendEmptyMessage(1);
		}
	}
	/**
	 * Message 0 reloads the current view. Message 1 follows a pick: with flag 0 it refreshes the
	 * strip, and with flag 1 it commits the selection and returns the picked path as the "send"
	 * extra with RESULT_OK.
	 */
	Handler handler= new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

				case 0:

					new LoadData().execute(viewType);

					break;

				case 1:
					if (flag == 0) {

						refereshBottomList();

					} else if (flag == 1) {
						Intent intent = new Intent();
						intent.putExtra("send", path);
						Utility.bottom_list.clear();
						Utility.bottom_list.addAll(bottom_list_temp);
						bottom_list_temp.clear();
						setResult(RESULT_OK, intent);
						finish();
					}
					break;

				default:
					break;
			}
		};
	};
	/**
	 * Takes the text after the last dot in the last path segment, after cutting any query string.
	 * For example, "/sd/DCIM/a.b.JPG?x=1" loses "?x=1", keeps "a.b.JPG" and returns "JPG". It
	 * returns "" for null or empty input, for names with no dot, and for names with characters
	 * outside letters, digits and _ . - ( ).
	 */
	public String getFileExtensionFromUrl(String url) {
		if(url != null && url.length() > 0) {
			int query = url.lastIndexOf('?');
			if(query > 0) {
				url = url.substring(0, query);
			}
			int filenamePos = url.lastIndexOf('/');
			String filename =
					0 <= filenamePos ? url.substring(filenamePos + 1) : url;

			// if the filename contains special characters, we don't
			// consider it valid for our matching purposes:
			if(filename.length() > 0 &&
					Pattern.matches("[a-zA-Z_0-9\\.\\-\\(\\)]+", filename)) {
				int dotPos = filename.lastIndexOf('.');
				if(0 <= dotPos) {
					return filename.substring(dotPos + 1);
				}
			}
		}

		return "";
	}

}
