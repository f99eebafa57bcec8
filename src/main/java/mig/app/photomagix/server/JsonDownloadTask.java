/*
 * Fetches the catalogue text over HTTP on whatever thread runs this task and reports it to a
 * ServerDataHandler.JsonDownload callback, calling success with the body or error otherwise.
 * fetchFromWeb opens the connection and readStringFromStream turns the response body into a
 * string.
 */
package mig.app.photomagix.server;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class JsonDownloadTask implements Runnable {
	
	private String response;
	private ServerDataHandler.JsonDownload download;
	
	public JsonDownloadTask(ServerDataHandler.JsonDownload download) {
		this.download = download;
	}
	
	private static final String TAG = JsonDownloadTask.class.getSimpleName();
	public static String CATALOGUE_URL = "http://content.example/PhotomagixCategories/index/2";
	@Override
	public void run() {
		try {
			response = null;
			//fetch data from server
			response = this.fetchFromWeb(new URL(CATALOGUE_URL));
			//pass the data to callback
			if(response == null|| response.equals(""))
				download.error(response);
			else 
				download.success(response);

		} catch (MalformedURLException e) {
			download.error(e.getMessage());
			e.printStackTrace();
		}
	}
	
	public String fetchFromWeb(URL url) {
        Log.d(TAG, "Fetching from web: " + url.toString());
        HttpURLConnection conn;

        InputStream is;
        String s = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            // Connecting and reading each time out after 7000 ms, the read timeout applying to
            // each wait for incoming data.
            conn.setConnectTimeout(7000);
            conn.setReadTimeout(7000);
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            s = readStringFromStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s;
    }
    private static String readStringFromStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        byte[] b = new byte[1024];
        int l;
        try {
            if (is != null) {
                // Ends on -1 at end of stream; a read that returns zero bytes also ends the loop.
                while ((l = is.read(b)) > 0) {
                    sb.append(new String(b, 0, l));
                }
                return sb.toString();
            } else {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
