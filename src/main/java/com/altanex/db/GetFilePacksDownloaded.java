/*
 * Loads the packs recorded as downloaded for a category and subcategory, and points their
 * thumbnail and large-image paths at local copies on external storage. While online, it queues
 * each image that is missing locally. If anything is queued, a dialog asks the user: OK starts an
 * AsyncTask that fetches the images behind a progress dialog, saves them as PNG and then fires the
 * callback; cancel fires the callback at once. If nothing is queued, the callback also fires at
 * once. Each public load call resets the shared lists and arrAllImages. The per-pack checks fill
 * them, and the dialog and task read them later.
 */
package com.altanex.db;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.shopingcart.R;
import com.j256.ormlite.stmt.QueryBuilder;
import com.altanex.bean.FilePack;
import com.altanex.bean.Pack;
import com.altanex.bean.PackComponents;
import com.altanex.util.CartConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GetFilePacksDownloaded {

	OnImageDownloadComplete onImageDownloadComplete;
	ShopingCartApiHandle apiHandle;
	List<Pack> alldownloadedpacks;
	/**
	 * Holds each pack as filtered by checkForLocalSavedPackComponentImages_saved; the callback
	 * receives alldownloadedpacks, not this list.
	 */
	List<Pack> alldownloadedsavedpacks;
	/**
	 * Static, so each new instance replaces the Context used by the dialogs, storage paths and
	 * network checks of every instance.
	 */
	private static Context context;
	/**
	 * Download queue filled only by checkForLocalSavedPackComponentImages, and handed to GetImages
	 * when the user presses OK.
	 */
	ArrayList<AllImages> arrAllImages = new ArrayList<AllImages>();

	public GetFilePacksDownloaded(Context context, OnImageDownloadComplete iod) {
		this.alldownloadedpacks = new ArrayList<Pack>();
		this.alldownloadedsavedpacks = new ArrayList<Pack>();
		apiHandle = new ShopingCartApiHandle(context);
		this.context = context;
		this.onImageDownloadComplete = iod;
	}

	@SuppressWarnings("deprecation")
	public void getAllDownloadedFilePacks(String salootCatId, String catId) throws SQLException {
		arrAllImages = new ArrayList<AllImages>();
		alldownloadedpacks = new ArrayList<Pack>();
		alldownloadedsavedpacks = new ArrayList<Pack>();
		FilePack filePack;

		List<FilePack> filepack = getAllDownLoadedFilePackByCatagoryName(salootCatId, catId);
		Pack pack;
		// Each FilePack's Pack is loaded twice. The first load rewrites paths and queues missing
		// images. The second keeps only components whose large image is already stored locally.
		for (int i = 0; i < filepack.size(); i++) {
			filePack = filepack.get(i);
			pack = getFilePackDetailById(filePack.getPackId(), 0);
			if (pack != null)
				alldownloadedpacks.add(pack);

			pack = getFilePackDetailById(filePack.getPackId(), 1);
			if (pack != null)
				alldownloadedsavedpacks.add(pack);

		}

		System.out.println("arr all images" + arrAllImages.size());
		if (arrAllImages.size() > 0) {
			// Chooses the singular for exactly one image: 1 gives "image" and 3 gives "images".
			if (arrAllImages.size() == 1) {
				showCustomDialog("Do you want to Download " + arrAllImages.size() + " image of this pack?");
			} else {
				showCustomDialog("Do you want to Download " + arrAllImages.size() + " images of this pack?");
			}
		} else {
			// Nothing needs fetching, so the callback runs synchronously before this method
			// returns.
			onImageDownloadComplete.onImageDownloadComplete(alldownloadedpacks);
		}
	}

	/**
	 * Same flow as the two-argument version, but count caps how many FilePack rows are used; a
	 * count below 1 means all rows.
	 */
	public void getAllDownloadedFilePacks(int count, String salootCatId, String catId) throws SQLException {
		arrAllImages = new ArrayList<AllImages>();
		alldownloadedpacks = new ArrayList<Pack>();
		alldownloadedsavedpacks = new ArrayList<Pack>();

		List<FilePack> filepack = getDownLoadedFilePackByCatagoryName(count, salootCatId, catId);
		FilePack filePack;
		Pack pack;
		for (int i = 0; i < filepack.size(); i++) {
			filePack = filepack.get(i);
			pack = getFilePackDetailById(filePack.getPackId(), 0);
			if (pack != null)
				alldownloadedpacks.add(pack);

			pack = getFilePackDetailById(filePack.getPackId(), 1);
			if (pack != null)
				alldownloadedsavedpacks.add(pack);

		}

		if (arrAllImages.size() > 0) {
			showCustomDialog("Do you want to Download " + arrAllImages.size() + " Pack images?");
		} else {
			onImageDownloadComplete.onImageDownloadComplete(alldownloadedpacks);
		}
	}

	/**
	 * Loads the first Pack whose packId matches and reloads each of its components through the
	 * component DAO. Status 0 then uses the queueing path check; any other status uses the
	 * saved-only filter. Returns null when no pack matches, and callers skip it.
	 */
	private Pack getFilePackDetailById(int id, int status) throws SQLException {

		QueryBuilder<Pack, Integer> builder = apiHandle.databaseHelper.getPackDao().queryBuilder();
		builder.where().eq("packId", id);
		Pack pack = apiHandle.databaseHelper.getPackDao().queryForFirst(builder.prepare());
		if (pack != null) {
			Collection<PackComponents> packcomponents = pack.getList();
			for (PackComponents packComponent : packcomponents) {
				apiHandle.databaseHelper.getPackComponentDao().refresh(packComponent);
			}
			if (status == 0) {
				pack = checkForLocalSavedPackComponentImages(pack, pack.getName());
			} else {
				pack = checkForLocalSavedPackComponentImages_saved(pack, pack.getName());
			}
		}
		return pack;
	}

	private List<FilePack> getAllDownLoadedFilePackByCatagoryName(String salootCatId, String catId)
			throws SQLException {

		QueryBuilder<FilePack, Integer> builder = apiHandle.databaseHelper.getFilePackDao().queryBuilder();
		List<FilePack> filePack;

		// Matches catName and subCatName against the two ids, limited to rows flagged
		// isDownloaded.
		builder.where().eq("catName", salootCatId).and().eq("subCatName", catId).and().eq("isDownloaded", true);
		try {
			filePack = apiHandle.databaseHelper.getFilePackDao().query(builder.prepare());
			System.out.println("File pack size = " + filePack.size());
		} catch (IndexOutOfBoundsException exception) {
			filePack = apiHandle.databaseHelper.getFilePackDao().query(builder.prepare());
		}
		return filePack;
	}

	private List<FilePack> getDownLoadedFilePackByCatagoryName(int count, String salootCatId, String catId)
			throws SQLException {

		QueryBuilder<FilePack, Integer> builder = apiHandle.databaseHelper.getFilePackDao().queryBuilder();
		List<FilePack> filePack;

		builder.where().eq("catName", salootCatId).and().eq("subCatName", catId).and().eq("isDownloaded", true);
		try {
			if (count < 1) {
				filePack = apiHandle.databaseHelper.getFilePackDao().query(builder.prepare());
			} else {
				// subList throws IndexOutOfBoundsException when count exceeds the number of rows.
				// The catch then re-runs the query and returns every row, so a count of 5 with 3
				// matching rows yields all 3.
				filePack = apiHandle.databaseHelper.getFilePackDao().query(builder.prepare()).subList(0, count);
			}
			System.out.println("File pack size = " + filePack.size());
		} catch (IndexOutOfBoundsException exception) {
			filePack = apiHandle.databaseHelper.getFilePackDao().query(builder.prepare());
		}
		return filePack;
	}

	/**
	 * Downloads each queued image on a background thread and keeps only those that decode to a
	 * Bitmap. onPostExecute then saves them on the UI thread and fires the callback.
	 */
	private class GetImages extends AsyncTask<Void, Void, ArrayList<ImageDetail>> {
		ArrayList<ImageDetail> imageDetails;
		private FileOutputStream fos;
		private ArrayList<AllImages> allImages;
		ProgressDialog pd;
		private ImageView view;

		private GetImages(ArrayList<AllImages> arrImage) {
			this.allImages = arrImage;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pd = new ProgressDialog(context);
			pd.setTitle("Please wait");
			pd.setMessage("Downloading...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected ArrayList<ImageDetail> doInBackground(Void... param) {

			// A null or empty queue returns null. onPostExecute treats that as nothing to save but
			// still fires the callback.
			if (allImages == null || allImages.size() < 1)
				return null;
			imageDetails = new ArrayList<ImageDetail>();

			for (int i = 0; i < allImages.size(); i++) {

				AllImages image = allImages.get(i);

				if (image != null) {
					try {
						System.out.println("Url is === " + image.imageUrl + "===" + allImages.size());
						URL url = new URL(image.imageUrl);
						URLConnection conn = url.openConnection();
						conn.connect();
						// decodeStream yields null for data it cannot decode, and that entry is
						// skipped. Network errors skip the entry silently through the IOException
						// catch.
						Bitmap myBitmap = BitmapFactory.decodeStream(conn.getInputStream());
						if (myBitmap == null)
							continue;
						System.out.println("Height of bitmap is =" + myBitmap.getHeight());
						ImageDetail imgDetail = new ImageDetail();
						imgDetail.bitmap = myBitmap;
						imgDetail.name = image.name;
						imgDetail.foldername = image.foldername;
						imageDetails.add(imgDetail);
					} catch (MalformedURLException ex) {
						System.out.println("Error here at 123== " + ex.getMessage());
					} catch (IOException e) {
					}
				}
			}

			return imageDetails;
		}

		@Override
		protected void onPostExecute(ArrayList<ImageDetail> imageAll) {
			// Saves the imageDetails field, which is the same list that doInBackground returned.
			if (imageAll != null && imageAll.size() > 0) {
				saveToSdCard(imageDetails);
			}
			// Fires whether or not any image was fetched or saved, and before the progress dialog
			// is dismissed.
			onImageDownloadComplete.onImageDownloadComplete(alldownloadedpacks);
			if (pd != null)
				pd.dismiss();
		}
	}

	/**
	 * One queued download: the remote URL, the local folder and the file name to write it to.
	 */
	class AllImages {
		String foldername;
		String name;
		String imageUrl;
	}

	/**
	 * True only when there is an active network that reports both available and connected.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable()
				&& manager.getActiveNetworkInfo().isConnected()) {
			return true;
		}
		return false;
	}

	private Pack checkForLocalSavedPackComponentImages(Pack pack, String packName) {

		Collection<PackComponents> packComponents = pack.getList();
		// The pack thumb is swapped for the file named "." plus the URL's last segment under
		// getAllPacksPath. This happens only when storage is mounted and that file is non-empty.
		// The pack thumb is never queued for download.
		if (pack.getThumb() != null) {
			String arrUrl[] = pack.getThumb().split("/");
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File file = new File(CartConstant.getAllPacksPath(context) + "/" + "." + arrUrl[arrUrl.length - 1]);
				if (file.exists() && file.length() > 0) {
					pack.setThumb(file.getAbsolutePath());
				}
			}
		}
		if (packComponents.size() > 0) {
			for (PackComponents packComponent : packComponents) {
				String largeImageUrl = packComponent.getThumb().toString();
				String folderName = CartConstant.getMainFolder(context) + "/";
				// The text after "://" is split on "/". Segments from index 3 up to the
				// second-to-last become subfolders under getMainFolder, followed by the pack name.
				// For example, with h/a/b/c/d/img.png and pack P, the folder is main/c/d/P and the
				// thumb file is main/c/d/P/.img.png.
				String urlArr[] = largeImageUrl.split("://");
				String mainUrl = urlArr[1];
				String urlSpliter[] = mainUrl.split("/");
				for (int i = 3; i < urlSpliter.length - 1; i++) {
					folderName += urlSpliter[i] + "/";
				}
				folderName += packName;
				File file = new File(folderName + "/" + "." + urlSpliter[urlSpliter.length - 1]);
				if (packComponent.getThumb().toString() != null) {
					if (file.exists()) {
						packComponent.setThumb(file.getAbsolutePath());
					}
					// A missing file still gets its future local path, but only while online, and
					// it is queued. When offline, the remote URL is kept.
					if (!file.exists() && isNetworkAvailable()) {
						// thumbnails are kept locally under a dot-prefixed name; queue this one for download
						packComponent.setThumb(file.getAbsolutePath());
						AllImages allIamge = new AllImages();
						allIamge.foldername = folderName;
						allIamge.name = "." + urlSpliter[urlSpliter.length - 1];
						allIamge.imageUrl = largeImageUrl;
						arrAllImages.add(allIamge);
					}
				}

				// Large images go in the same folder as the thumb, derived from the thumb URL, and
				// keep their plain last segment without the dot prefix.
				String largeUrl = packComponent.getLargeimageUrl();
				if (largeUrl != null) {
					String largeUrlSpliter[] = largeUrl.split("/");
					File largeFile = new File(folderName + "/" + largeUrlSpliter[largeUrlSpliter.length - 1]);
					if (largeFile.exists()) {
						packComponent.setLargeimageUrl(largeFile.getAbsolutePath());
					}

					if (!largeFile.exists() && isNetworkAvailable()) {
						packComponent.setLargeimageUrl(largeFile.getAbsolutePath());
						AllImages allIamge = new AllImages();
						allIamge.foldername = folderName;
						allIamge.name = largeUrlSpliter[largeUrlSpliter.length - 1];
						allIamge.imageUrl = largeUrl;
						arrAllImages.add(allIamge);
					}
				}

			}
		}
		pack.setList(packComponents);
		return pack;
	}

	/**
	 * Builds a new collection holding only components whose large image exists locally, with their
	 * paths rewritten. Components with no large-image URL or no local file are dropped, and
	 * nothing is queued.
	 */
	private Pack checkForLocalSavedPackComponentImages_saved(Pack pack, String packname) {
		Collection<PackComponents> packComponents = new ArrayList<PackComponents>();
		if (pack.getThumb() != null) {
			String ss[] = pack.getThumb().split("/");
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File thumbFile = new File(CartConstant.getAllPacksPath(context) + "/" + "." + ss[ss.length - 1]);

				if (thumbFile.exists() && thumbFile.length() > 0) {
					pack.setThumb(thumbFile.getAbsolutePath());
				}
			}
		}

		if (pack.getList().size() > 0) {
			for (PackComponents packComponent : pack.getList()) {
				String folderName = CartConstant.getMainFolder(context) + "/";
				String largeImageUrl = packComponent.getLargeimageUrl();
				if (largeImageUrl != null) {
					// Here the folder is derived from the large-image URL with the same index-3
					// rule, not from the thumb URL.
					String urlArr[] = largeImageUrl.split("://");
					String mainUrl = urlArr[1];
					String urlSpliter[] = mainUrl.split("/");
					for (int i = 3; i < urlSpliter.length - 1; i++) {
						folderName += urlSpliter[i] + "/";
					}
					folderName += packname;
					File file = new File(folderName + "/" + urlSpliter[urlSpliter.length - 1]);
					if (file.exists()) {
						packComponent.setLargeimageUrl(file.getAbsolutePath());
						// The thumb is swapped only when its dot-prefixed file exists in that same
						// folder.
						if (packComponent.getThumb().toString() != null) {
							String thumbsplit[] = packComponent.getThumb().toString().split("/");
							File thumbFile = new File(
									folderName + "/" + "." + thumbsplit[thumbsplit.length - 1]);
							if (thumbFile.exists()) {
								packComponent.setThumb(thumbFile.getAbsolutePath());
							}
						}
						packComponents.add(packComponent);

					}
				}
			}
		}
		// Replaces the pack's list. A pack with no local large images comes back with an empty
		// list but is still returned.
		pack.setList(packComponents);
		return pack;
	}

	/**
	 * Receives "ok" or "cancel" from the download dialog; both buttons pass false for
	 * is_try_again.
	 */
	public interface OnDialogDownloadResult {
		public void finish(String result, boolean is_try_again);
	}

	/**
	 * Shows msg in the shopping_download_dailog layout, inflated through a ViewStub in onCreate.
	 * Each button reports its result and then dismisses the dialog.
	 */
	public class CustomDownloadDialog extends Dialog {

		private ViewStub viewStub;
		String msg;
		OnDialogDownloadResult onDialogResult;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			viewStub = new ViewStub(context);
			this.setContentView(viewStub);
			// Touches outside the dialog do not close it, so the buttons decide the result.
			setCanceledOnTouchOutside(false);
			callConsume();

		}

		public CustomDownloadDialog(Context context, int themeResId, String msg, OnDialogDownloadResult handler) {
			super(context, themeResId);
			this.msg = msg;
			this.onDialogResult = handler;
		}

		private void callConsume() {
			viewStub.setLayoutResource(R.layout.shopping_download_dailog);
			viewStub.inflate();
			final Button cancel_consume = (Button) findViewById(R.id.candialog);
			final Button get_coin_consume = (Button) findViewById(R.id.okdialog);
			final TextView rec_msg = (TextView) findViewById(R.id.txtMiddle);
			rec_msg.setText(msg);
			get_coin_consume.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (onDialogResult != null && onDialogResult instanceof OnDialogDownloadResult) {
						onDialogResult.finish("ok", false);
					}
					dismiss();
				}
			});

			cancel_consume.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (onDialogResult != null && onDialogResult instanceof OnDialogDownloadResult) {
						onDialogResult.finish("cancel", false);
					}
					dismiss();
				}
			});

		}
	}

	/**
	 * A decoded bitmap paired with the folder and file name that saveToSdCard writes it to.
	 */
	class ImageDetail {
		Bitmap bitmap;
		String name;
		String foldername;
	}

	@SuppressLint("NewApi")
	private boolean saveToSdCard(ArrayList<ImageDetail> imageDetail) {
		boolean val = false;
		try {
			for (ImageDetail imgDetail : imageDetail) {
				if (imageDetail != null) {
					System.out.println("Folder Path  11123== " + imgDetail.foldername);
					File dirFile = new File(imgDetail.foldername);

					if (!dirFile.exists()) {
						dirFile.mkdirs();
					}

					System.out.println("Image Detail to save is = " + imgDetail.foldername + "===" + imgDetail.name
							+ "===" + imgDetail.bitmap.getByteCount());
					File file = new File(imgDetail.foldername, imgDetail.name);
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
					System.out.println("File Doest not exitst" + file.getAbsolutePath() + " Write = " + file.canWrite());
					FileOutputStream out = new FileOutputStream(file.toString());
					// PNG is lossless, so the quality value 100 does not change the output.
					imgDetail.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();

					System.out.println("sucessfully saved");
					val = true;
				}
			}
		} catch (Exception e) {
			System.out.println("Exceptin on saving image = " + e.getMessage());
			e.printStackTrace();
		}
		return val;
	}

	private void showCustomDialog(String msg) {
		// OK starts GetImages on the shared queue. Any other result fires the callback immediately
		// with the current pack list.
		new CustomDownloadDialog(context, android.R.style.Theme_Dialog, msg, new OnDialogDownloadResult() {
			public void finish(String result, boolean is_try_again) {
				if (result.equals("ok")) {
					new GetImages(arrAllImages).execute();
				} else {
					onImageDownloadComplete.onImageDownloadComplete(alldownloadedpacks);
				}
			}
		}).show();
	}

}
