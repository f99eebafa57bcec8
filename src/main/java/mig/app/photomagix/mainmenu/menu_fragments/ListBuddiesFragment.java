package mig.app.photomagix.mainmenu.menu_fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.app.analytics.AppAnalytics;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.autoscrolllist.ListBuddiesLayout;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.gallery.EfffectData;
import mig.app.photomagix.collage.gallery.MediaData;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.menu_adapters.FolderDialogAdapter;
import mig.app.photomagix.mainmenu.menu_adapters.MYCircularAdapter;
import mig.app.photomagix.mainmenu.setting.SettingActivity;
import mig.app.photomagix.server.DBHandler;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SubModules;
import mig.app.photomagix.utility.BitmapUri;

public class ListBuddiesFragment extends Fragment implements
		ListBuddiesLayout.OnBuddyItemClickListener,
		ListBuddiesLayout.onFlipClickListner,
		ListBuddiesLayout.onShareClickListner {

	/**
	 * Entries at even indexes of list go here and odd ones go to right, so the position a column
	 * reports indexes into that column's own list, not into list.
	 */
	private List<EfffectData> left = new ArrayList<EfffectData>();
	private List<EfffectData> right = new ArrayList<EfffectData>();

	/** Scroll speed passed to ListBuddiesLayout.setSpeed() */
	public static final int speed = 4;

	private MYCircularAdapter mAdapterLeft;
	private MYCircularAdapter mAdapterRight;
	public ListBuddiesLayout mListBuddies;
	private PhotoMagicSharedPreference preference;
	private PhotoDB db;
	/**
	 * Static, so it is still set when a new fragment instance is created. When true, onCreateView
	 * clears it and runs a full ChangeFolder rebuild instead of a plain load.
	 */
	public static boolean isRestart = false;
	public View rootView;
	/**
	 * Full entry list. LoadAutoGallery rebuilds it only when it is null or empty, which is why
	 * ChangeFolder clears it before reloading.
	 */
	public List<EfffectData> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utility.createFolder();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		preference = new PhotoMagicSharedPreference(getActivity());
		db = PhotoDB.getInstanse(getActivity());
		rootView = inflater
				.inflate(R.layout.importing_img_fragement, container, false);
		mListBuddies = (ListBuddiesLayout) rootView
				.findViewById(R.id.listbuddies);
		mListBuddies.setOnItemClickListener(this);
		mListBuddies.setOnFlipClick(this);
		mListBuddies.setOnShareClick(this);
		// Both flags are cleared here, so the onResume that follows creation does not start a
		// second reload.
		SettingActivity.image_to_folder = false;
		SettingActivity.restartFragment = false;
		if (isRestart) {
			isRestart = false;
			new ChangeFolder().execute("");
		} else {
			callListData();
		}
		return rootView;
	}

	@Override
	public void onBuddyItemClicked(AdapterView<?> parent, View view,
			int buddy, int position, long id) {
		// Buddy 0 is the left column; any other value is treated as the right one.
		if (buddy == 0) {
			callEffect(0, position, left, getActivity());
		} else {
			callEffect(0, position, right, getActivity());

		}
	}

	/**
	 * Maps the entry's module string to a Modules group and picks the submodule from the effect
	 * id. It then sets up ResourceLoader, fills the editor's image lists and the shared paths, and
	 * starts the editor activity with the effect's sub id as "AutoEffect".
	 */
	public static void callEffect(int group, int child,
			List<EfffectData> list, Context context) {
		try {
			int submodule_name = 0;
			String effect_module = list.get(child).getModule();
			SubModules effectclass = null;
			// Two lookups: the effect id indexes EffectManager.sub_module, and that result indexes
			// the chosen module's subModules array.
			int sub_id = EffectManager.sub_module[list.get(child)
					.getEffect_id()];
			if (effect_module.equalsIgnoreCase("effect")) {
				submodule_name = Modules.EFFECTS.mNameResourceID;
				ResourceLoader.getInstance().setModule(
						Modules.EFFECTS.mNameResourceID);
				effectclass = Modules.EFFECTS.subModules[sub_id];
			} else if (effect_module.equalsIgnoreCase("border")) {
				submodule_name = Modules.BORDERnFRAMES.mNameResourceID;
				ResourceLoader.getInstance().setModule(
						Modules.BORDERnFRAMES.mNameResourceID);
				effectclass = Modules.BORDERnFRAMES.subModules[sub_id];
			} else if (effect_module.equalsIgnoreCase("collage")) {
				submodule_name = Modules.COLLAGE.mNameResourceID;
				ResourceLoader.getInstance().setModule(
						Modules.COLLAGE.mNameResourceID);
				effectclass = Modules.COLLAGE.subModules[sub_id];
			} else if (effect_module.equalsIgnoreCase("clipart")) {
				submodule_name = Modules.CLIPART.mNameResourceID;
				ResourceLoader.getInstance().setModule(
						Modules.CLIPART.mNameResourceID);
				effectclass = Modules.CLIPART.subModules[sub_id];
			} else if (effect_module.equalsIgnoreCase("greeting")) {
				submodule_name = Modules.GREETINGS.mNameResourceID;
				ResourceLoader.getInstance().setModule(
						Modules.GREETINGS.mNameResourceID);
				effectclass = Modules.GREETINGS.subModules[sub_id];
			} else if (effect_module.equalsIgnoreCase("mystyle")) {
				submodule_name = Modules.MYSTYLE.mNameResourceID;
				ResourceLoader.getInstance().setModule(
						Modules.MYSTYLE.mNameResourceID);
				effectclass = Modules.MYSTYLE.subModules[sub_id];
			}
			// If the module string matches none of the six names, effectclass is still null here.
			// The exception is caught below and no activity starts.
			ResourceLoader.getInstance().setSubModule(effectclass.NAMERESID);
			ResourceLoader.getInstance().loadResource();
			Intent intent = new Intent(context, effectclass.CLASS);
			intent.putExtra("SELETED_SUBMODULE", effectclass.NAMERESID);
			intent.putExtra("AutoEffect", list.get(child).getEffect_sub_id());
			// Uses the entry's first image, so an entry with an empty image list throws and ends
			// in the catch.
			MyUtils.orig_path = list.get(child).getList().get(0).getPath();

			// A collage takes its images straight from the entry. Every other module reloads its
			// list from the database, keyed by the submodule and module display names.
			DBHandler.resetLists();
			if (!effect_module.equalsIgnoreCase("collage")) {
				DBHandler.initializedListFromDb(context,
						context.getResources().getString(
								effectclass.NAMERESID), context.getResources()
								.getString(submodule_name));
			} else {
				Utility.bottom_list.clear();
				Utility.bottom_list.addAll(list.get(child).getList());
			}

			AppAnalytics.sendSingleLogEvent(MainMenu.getInstance(),
					"Main Menu", "navigate", "Auto Magix");
			BitmapUri.setmEditedPath(list.get(child).getList().get(0).getPath());
			BitmapUri
					.setmOrigPath(list.get(child).getList().get(0).getPath());
			context.startActivity(intent);
		} catch (Exception e) {
			System.out.println("<<<in exception" + e);

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(MainMenu.getInstance());
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(MainMenu.getInstance());
		super.onStop();
	}

	public static final int DIALOG_PROGRESS = 1;
	public ProgressHUD dialog = null;

	/**
	 * The HUD is kept in dialog. Tasks call this only while dialog is null, so at most one is
	 * shown. Each task dismisses it and resets it to null when done.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_PROGRESS: {
			dialog = ProgressHUD.show(getActivity(), "Please wait ....", true,
					false);
		}
			return dialog;

		default:
			return null;
		}
	}

	/**
	 * If the source is not "gallery", the saved folder bucket id is checked against the current
	 * gallery folders. A match loads that folder. No match, for example after the folder was
	 * deleted, prompts the user to pick one. Gallery mode loads with ("File", "0").
	 */
	private void callListData() {
		if (!preference.getAutoEffectFileORFolder().equalsIgnoreCase("gallery")) {
			boolean flag = false;
			String fld_id = preference.getAutoEffectFolder();
			List<MediaData> fld_list = EffectManager
					.getGalleryFolderData(getActivity());
			for (int i = 0; i < fld_list.size(); i++) {
				String cur_fld_id = fld_list.get(i).getBucket_id();
				if (cur_fld_id.equals(fld_id)) {
					flag = true;
					break;
				}
			}
			if (flag)
				new LoadAutoGallery().execute("Folder", fld_id);
			else
				showDialog(fld_list);

		} else {
			new LoadAutoGallery().execute("File", "0");
		}
	}

	public static void shareFacebookImage(Context context, int position,
			List<EfffectData> list, PhotoDB db) {
		// The entry's description holds the path to share. The value "NA" means the path is looked
		// up in the database by the entry's first image path instead.
		String path = list.get(position).getEffect_description();
		if (path.equalsIgnoreCase("NA")) {
			path = db.getSharePath("gallery", list.get(position).getList()
					.get(0).getPath());
		}
		shareImageOnFB(context, path);
	}

	public static void shareImage(Context context, int position,
			List<EfffectData> list, PhotoDB db) {
		String path = list.get(position).getEffect_description();
		if (path.equalsIgnoreCase("NA")) {
			path = db.getSharePath("gallery", list.get(position).getList()
					.get(0).getPath());
		}
		shareImage(context, path);
	}

	@Override
	public void onFlipClick(AdapterView<?> parent, View view, int buddy,
			int position, long id) {
		// Shows the progress HUD for about 100 ms while the share intent is being started.
		new Wait().execute("");

		if (buddy == 0) {
			shareFacebookImage(getActivity(), position, left, db);
		} else {
			shareFacebookImage(getActivity(), position, right, db);

		}

	}

	private static void shareImageOnFB(Context context, String path) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		Uri uri = Uri.parse("file:///" + path);
		share.putExtra(Intent.EXTRA_STREAM, uri);

		boolean facebookAppFound = false;
		List<ResolveInfo> matches = context.getPackageManager()
				.queryIntentActivities(share, 0);
		// Targets the first resolved activity whose package starts with com.facebook.katana. If
		// none resolves, only a toast is shown.
		for (ResolveInfo info : matches) {
			if (info.activityInfo.packageName.toLowerCase()
					.startsWith("com.facebook.katana")) {
				share.setPackage(info.activityInfo.packageName);
				facebookAppFound = true;
				context.startActivity(share);
				break;
			}
		}
		if (!facebookAppFound) {
			Toast.makeText(context, "Facebook app not found.",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onShareClick(AdapterView<?> parent, View view, int buddy,
			int position, long id) {
		if (buddy == 0) {
			shareImage(getActivity(), position, left, db);
		} else {
			shareImage(getActivity(), position, right, db);
		}
	}

	private static void shareImage(Context context, String path) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		Uri uri = Uri.parse("file:///" + path);
		share.putExtra(Intent.EXTRA_STREAM, uri);
		// No package or chooser is set, so the system resolves which app receives the image.
		context.startActivity(share);
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPause passes true here and onResume passes false. The scroll speed drops to 0 until
		// onResume sets it back to speed.
		if (mAdapterLeft != null)
			mAdapterLeft.resumeCircularAdapter(true);
		if (mAdapterRight != null)
			mAdapterRight.resumeCircularAdapter(true);
		if (mListBuddies != null)
			mListBuddies.setSpeed(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This flag is set outside this class when the image source changes. Both adapters are
		// emptied first so old thumbnails are not shown while ChangeFolder rebuilds.
		if (SettingActivity.image_to_folder) {
			System.out.println("<<<in framment resume");
			SettingActivity.image_to_folder = false;
			if (mAdapterLeft != null) {
				mAdapterLeft.setList(null);
				mAdapterLeft.notifyDataSetChanged();
			}
			if (mAdapterRight != null) {
				mAdapterRight.setList(null);
				mAdapterRight.notifyDataSetChanged();
			}
			new ChangeFolder().execute("");
		} else {
			if (mAdapterLeft != null)
				mAdapterLeft.resumeCircularAdapter(false);
			if (mAdapterRight != null)
				mAdapterRight.resumeCircularAdapter(false);
			if (mListBuddies != null)
				if (preference.getAutoEffectScrollStatus()) {
					mListBuddies.AutoScroll(true);
					mListBuddies.setSpeed(speed);
					mListBuddies.forceScroll();
				} else {
					mListBuddies.setSpeed(speed);
					mListBuddies.AutoScroll(false);
				}
			if (mAdapterLeft != null) {
				// The adapters' cache is pointed back at EffectManager.galleryPath, which
				// ChangeFolder may have deleted and recreated.
				mAdapterLeft.setcache(EffectManager.galleryPath);
				mAdapterLeft.notifyDataSetChanged();
			}
			if (mAdapterRight != null) {
				mAdapterRight.setcache(EffectManager.galleryPath);
				mAdapterRight.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Expects p[0] to be "File" or "Folder" and p[1] to be a bucket id, or "0" for the whole
	 * gallery.
	 */
	class LoadAutoGallery extends AsyncTask<String, Void, Void> {
		private Context context;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			context = getActivity();
			if (dialog == null) {
				onCreateDialog(DIALOG_PROGRESS);
			}
		}

		@Override
		protected Void doInBackground(String... p) {
			// A non-empty list is reused, so a reload alone does not rescan images. Only
			// ChangeFolder clearing list forces a new scan.
			if (list == null || list.size() == 0) {
				List<MediaThumb> imagelist = EffectManager.getImageList(
						context, p[0], p[1]);
				list = EffectManager.getAutoEffectList(context, db,
						imagelist);
			}
			if (left != null)
				left.clear();
			if (right != null)
				right.clear();
			// Alternate the entries between the two scrolling columns
			for (int i = 0; i < list.size(); i++) {
				// Example: with 5 entries, left gets indexes 0, 2 and 4 and right gets 1 and 3.
				// Left position 1 is therefore list index 2.
				if (i % 2 == 0)
					left.add(list.get(i));
				else
					right.add(list.get(i));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}

			if (list != null && list.size() > 0) {

				mListBuddies.setVisibility(View.VISIBLE);

				// The adapters are created once and then reused: later loads only swap their lists
				// through setList.
				if (mAdapterLeft == null || mAdapterRight == null) {
					mAdapterLeft = new MYCircularAdapter(getActivity(), 500,
							db, EffectManager.galleryPath);
					mAdapterRight = new MYCircularAdapter(getActivity(), 500,
							db, EffectManager.galleryPath);

				}
				mAdapterLeft.setList(left);
				mAdapterRight.setList(right);
				if (preference.getAutoEffectScrollStatus()) {
					mListBuddies.AutoScroll(true);
					mListBuddies.setSpeed(speed);
					mListBuddies.forceScroll();
				} else {
					mListBuddies.setSpeed(speed);
					mListBuddies.AutoScroll(false);
				}
				mAdapterLeft.resumeCircularAdapter(false);
				mAdapterRight.resumeCircularAdapter(false);
				mListBuddies.setAdapters(mAdapterLeft, mAdapterRight);
			} else {
				// When there are no entries, the columns are hidden. Any exception while showing
				// the toast is ignored.
				mListBuddies.setVisibility(View.GONE);
				try {
					Toast.makeText(getActivity(), "No image found!",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {

				}

			}
		}

	}

	/**
	 * Lists the gallery folders. Picking one saves its bucket id as the auto-effect folder and
	 * runs ChangeFolder, whose reload then finds that folder through callListData.
	 */
	private void showDialog(final List<MediaData> list) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle("Select Folder");
		final FolderDialogAdapter adapter = new FolderDialogAdapter(
				getActivity(), list);
		dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				MediaData item = (MediaData) adapter.getItem(which);
				String bucketid = item.getBucket_id();
				PhotoMagicSharedPreference preference = new PhotoMagicSharedPreference(
						getActivity());
				preference.setAutoEffectFolder(bucketid);
				new ChangeFolder().execute("");
			}
		});
		dialog.create();
		dialog.show();

	}

	class ChangeFolder extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (dialog == null) {
				onCreateDialog(DIALOG_PROGRESS);
			}
		}

		@Override
		protected String doInBackground(String... arg0) {

			// Clearing list forces LoadAutoGallery to rescan. The stored gallery rows and the
			// galleryPath folder are deleted before the one-second pause.
			if (list != null)
				list.clear();
			db.deleteAllGalleryData();
			Utility.deleteFolder(EffectManager.galleryPath);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			// Runs on the UI thread after the background delete, so the folder exists again before
			// callListData starts the next load.
			Utility.createFolder();
			callListData();
		}

	}

	class Wait extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (dialog == null) {
				onCreateDialog(DIALOG_PROGRESS);
			}
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}

	}
}
