/*
 * A debug screen with two buttons. The config button builds a test URL from device, locale and
 * operator values read through EngineConfigSharedData and opens it with a VIEW intent. The ads
 * button shows a dialog naming the ads host held in AppConstants.
 */
package com.fenririx.Engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class TestingModule extends Activity{
	private String testing ;
	Button configTesting,adsTesting;
	private EngineConfigSharedData engineConfigSharedData;
	EngineIO engineIO;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.engine_test1);
		// The config click handler reads this helper each time it fires, so it must be created
		// before the listeners are attached.
		engineConfigSharedData = new EngineConfigSharedData(this);
		engineIO = new EngineIO(this);
		
		configTesting =  (Button)findViewById(R.id.Button_config);
		adsTesting =     (Button)findViewById(R.id.Button_ads);
		
		configTesting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String IMEI = engineConfigSharedData.getIMEI();
				String IMSI = engineConfigSharedData.getIMSI();
				// Model and operator name have their white space removed before going into the
				// query string; the other values are appended as stored, with no URL encoding.
				String phoneModel = EngineUtility.removeWhiteSpace(engineConfigSharedData.getMODEL()); 
				String countryCode = engineConfigSharedData.getCountryCode(); 
				String phoneLanguage = engineConfigSharedData.getPhoneLanguage();
				String operatorName = EngineUtility.removeWhiteSpace(engineConfigSharedData.getONAME());
				
				// The full link is kept in the shared static
				// AppConstants.primaryConfigTestingLink, so other code can read it after the
				// click, and is then parsed for the intent.
				AppConstants.primaryConfigTestingLink = "http://scms.example/Android/Engine/test.aspx?DUC=A410&Offset=2583&VersinNo=1.13&BuildNo=1&IMEI="+IMEI+"&IMSI="+IMSI+"&PhoneModel="+phoneModel+"&Countrycode="+countryCode+"&PhoneLanguage="+phoneLanguage+"&OperatorName="+operatorName+
                "&FileAuthorizeStatus=0&BuyAppStatus=0&FreeAppStatus=0&AppLanguage=English&FileType="+engineConfigSharedData.getFTYPE()+"&temp1=1&temp2=2&temp3=3&temp4=4";
				// The action string is the same value as Intent.ACTION_VIEW, so the system picks
				// an app that handles the URL.
				Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(AppConstants.primaryConfigTestingLink));
				startActivity(browserIntent);
			}
		});
		
		adsTesting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                 // AdsHostIP is read when the button is clicked, not in onCreate, so a later
                 // change to it is shown.
                 showPrompt("Ads fetching from "+AppConstants.AdsHostIP+" IP");
				
			}
		});
	}
	
	/**
	 * Builds a dialog with a fixed title and a single Ok button that only dismisses it.
	 */
	public void showPrompt(String promptMessage)
	{
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Ads IP:");
		prompt.setMessage(promptMessage);
		prompt.setButton("Ok",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		prompt.show();
	}

}
