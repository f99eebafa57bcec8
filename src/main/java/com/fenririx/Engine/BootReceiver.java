package com.fenririx.Engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.FileInputStream;

public class BootReceiver extends BroadcastReceiver {
	String tempConfig = "TempConfig.txt";

	Intent activityIntent;
	Context context;

	public void onReceive(Context context, Intent arg1) {
		this.context = context;

		String fileType = readFile(tempConfig);

		System.out.println("1 fileType  = " + fileType);

		if (fileType.equals("1")) {

		} else if (fileType.equals("2")) {

		}

	}
	
	public String readFile(String filename) {
		String data = "";
		try {
			FileInputStream fIn = context.openFileInput(filename);
			int size = fIn.available();
			byte[] buffer = new byte[size];
			// a zero-length buffer always reads 0 bytes, so stop on 0 as well as end of stream
			while (fIn.read(buffer) > 0) {
			}
			data = new String(buffer);
			data = data.trim();
			Log.v("Test", "Data from file2  =  " + data.trim());
		} catch (Exception e) {
			data = "NoInfo";
			e.printStackTrace();
		}
		return data;
	}

}
