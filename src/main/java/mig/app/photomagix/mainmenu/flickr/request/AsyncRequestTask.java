package mig.app.photomagix.mainmenu.flickr.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;

/**
 * Fetches a url in the background behind a progress dialog and hands the answer to the callback.
 */
public class AsyncRequestTask extends AsyncTask<Void, Void, String> {

	public interface RequestCallback {
		void success(String data);

		void error(String message);
	}

	private final CachedWebRequestFetcher fetcher;
	private final String url;
	private final boolean forceFetchFromWeb;
	private final String progressMsg;
	private final Activity activity;
	private final RequestCallback callback;
	private ProgressDialog progressDialog;
	private String errorMessage;

	public AsyncRequestTask(CachedWebRequestFetcher fetcher, String url,
			boolean forceFetchFromWeb, String progressMsg, Activity activity,
			RequestCallback callback) {
		this.fetcher = fetcher;
		this.url = url;
		this.forceFetchFromWeb = forceFetchFromWeb;
		this.progressMsg = progressMsg;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, null, progressMsg, true, false);
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return fetcher.fetch(url, forceFetchFromWeb);
		} catch (IOException e) {
			errorMessage = e.getMessage();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String data) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (data != null) {
			callback.success(data);
		} else {
			callback.error(errorMessage);
		}
	}
}
