/*
 * Runs a feedback screen: the submit button checks the email and text with validate, then
 * submitFeedBack shows a progress dialog and posts the feedback on a background thread through
 * NetHandler. Each worker thread reports back by sending a Message to handler, and the Bundle's
 * "Response" string picks the branch: "Feedback", "Dialog" for a rejected email, or "Password"
 * from checkPassword. Every worker path creates progressDialog before its thread starts because
 * handler dismisses it first thing. A successful feedback reply sets finishActivity, so the OK
 * button of the following showPrompt dialog closes the activity. The close, cancel and back keys
 * finish the activity, and onResume also finishes it when either UpdateApplication flag is set.
 */
package com.fenririx.Engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

public class FeedBackForm extends Activity 
{
	Button submitButton,cancelButton;
	RelativeLayout  feedbackModeLayout,MainLayout,optionLayout;
	ProgressDialog progressDialog;
	EngineIO engineIO;
	RadioGroup options_list;
	/**
	 * Static, so the last email and description typed are shared by every instance and read later
	 * by getEmail and getDesc; countryName starts empty and is passed unchanged to
	 * postFeedBackData.
	 */
	public static String EMail,Desc,countryName="";
	EditText emaiEditText,feedBackeditText;
	StringBuilder feedbackMode;
	private EngineConfigSharedData engineConfigSharedData;
	Engine_SharedPreference engine_SharedPreference;
	NetHandler netHandler;
	Button Suggestion,Report,Enquiry;
	String Sub;
	ImageButton CloseButton;
	public StringBuilder description_to_send;
	private Dialog dialog;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.engine_newfeedback);

		engine_SharedPreference = new Engine_SharedPreference (getApplicationContext());	
		Sub = getResources().getString(R.string.suggest_feature);
		CloseButton = (ImageButton) findViewById(R.id.CloseButton);

		if(AppConstants.IS_SHOW_LOG) System.out.println("Version no: "+getVersionNumber());

		netHandler=new NetHandler(this);                         
		engineConfigSharedData = new EngineConfigSharedData(this);                        
		engineIO=new EngineIO(this);
		feedbackMode = new StringBuilder();    	

		/**
		 * OptionLayout
		 */
		optionLayout=(RelativeLayout)findViewById(R.id.OptionLayout);
		// The option section starts hidden and nothing in this class shows it again.
		optionLayout.setVisibility(View.GONE);

		/**
		 * FeedBack Editext
		 */
		feedBackeditText = (EditText) findViewById(R.id.EditText_feedback_text);    			

		/**
		 *Email edittext 
		 */
		emaiEditText=(EditText)findViewById(R.id.EditText_feedback_email);

		/**
		 * submitButton: sends the feedback
		 */
		submitButton= (Button) findViewById(R.id.postBtn);                		
		submitButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{  	
				// Nothing is sent and no progress dialog appears unless validate passes; on
				// failure validate has already shown its own prompt.
				if(validate()) submitFeedBack();
			}
		});

		/**
		 * CloseButton:to close feedback form
		 */
		CloseButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				FeedBackForm.this.finish();
			}
		});

		/**
		 * Cancel Button
		 */
		cancelButton=(Button)findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(new View.OnClickListener() 
		{			
			public void onClick(View arg0) 
			{	FeedBackForm.this.finish();	
			}
		});

	}
	/**
	 * OnClick Cancel
	 */
	public void onClickCancel(View v)
	{
		FeedBackForm.this.finish();
	}	


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// Only results for the request code constant are handled: the form closes when no intent
		// comes back, or when its "showAt" extra equals "end" ignoring case.
		if(requestCode == VservManager.REQUEST_CODE){
			if(intent != null){
				if(intent.hasExtra("showAt") && intent.getStringExtra("showAt").equalsIgnoreCase("end"))
					super.finish();
			}else{
				super.finish();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();	
	}
	/**
	 * Check emailId valid or not
	 * @param emailId
	 * @return boolean value
	 */

	private boolean validateEmailID(String emailId)
	{
		int atCount =0;
		int atPosition =-1;
		int dotPosition =-1;
		boolean dotCameAfterAt = false;
		boolean isAMailId= false;
		if(emailId.length() >= 6)
		{
			isAMailId = true;
			for(int i=0;i<emailId.length();i++)
			{
				// Any space or listed symbol ends the check at once with false.
				if(emailId.charAt(i)==' '||emailId.charAt(i)=='#'||emailId.charAt(i)=='%'||
						emailId.charAt(i)=='^'||emailId.charAt(i)=='&'||emailId.charAt(i)=='*'||
						emailId.charAt(i)=='('||emailId.charAt(i)==')'||emailId.charAt(i)=='+'||
						emailId.charAt(i)=='='||emailId.charAt(i)==']'||emailId.charAt(i)=='['||
						emailId.charAt(i)=='}'||emailId.charAt(i)=='{'||emailId.charAt(i)=='>'||
						emailId.charAt(i)=='<'||emailId.charAt(i)=='/'||emailId.charAt(i)=='|'){
					return isAMailId=false;
				}
				if(emailId.charAt(i)=='@')
				{
					atCount++;
					atPosition = i;
				}
				if(emailId.charAt(i)=='.')
				{
					dotCameAfterAt = true;
					dotPosition = i;
				}
				// Rejects a dot right after the '@' ("a@.com" fails at index 2), and also a dot at
				// index 0, since both positions start at -1 and 0 equals -1+1.
				if(dotPosition==atPosition+1){
					return isAMailId=false;
				}
			}
			System.out.println("@ positon"+atPosition);
			System.out.println("Dot positon"+dotPosition);
			// Exactly one '@' is needed, with the last dot after it and at least one character
			// after that dot, so "ab@cd." fails because 5 > 6-2.
			if(atCount != 1||dotPosition<atPosition||dotPosition>emailId.length()-2)
			{
				return isAMailId = false;
			}
		}
		return isAMailId;
	}

	/**
	 *validate EMAIL and Description
	 * @return boolean value
	 */
	public boolean validate()
	{
		/* Required to verify E-Mail ID & length of description */
		EMail = emaiEditText.getText().toString(); 
		Desc = feedBackeditText.getText().toString();

		// The email is checked before the description, so only one prompt shows even if both are
		// wrong.
		if(!validateEmailID(EMail))
		{
			showPrompt(getResources().getString(R.string.Please_enter_valid_email_id));
		}
		else if(Desc!=null&&Desc.length()<=0)
		{
			showPrompt(getResources().getString(R.string.write_feedback));
		}
		else 
		{
			return true;
		}
		return false;
	}
	/**
	 * This method returns the app version 
	 * @return Application  version as a string 
	 * */
	private String getAppVersion() {
		// Returns an empty string when the package lookup throws.
		String versnName ="";
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			int versionCode = info.versionCode;
			 versnName = info.versionName;
		}catch(Exception er) {
			er.printStackTrace();
		}
		return versnName;
	}
	/**
	 * sends feedback
	 */
	public void submitFeedBack() 
	{
		// Reads the fields again rather than relying on what validate stored, so the static values
		// match what is posted.
		EMail = emaiEditText.getText().toString(); 
		Desc = feedBackeditText.getText().toString();

		if(AppConstants.IS_SHOW_LOG) System.out.println("EMail = "+EMail+" and Desc = "+Desc+" Version: "+getAppVersion()+"---"+engineConfigSharedData.getMODEL());

		/**
		 * Show progressBar     
		 */
		progressDialog = ProgressDialog.show(FeedBackForm.this,"Processing", "Please wait...");
		/*
		 * posts the feedback in background and notifies the handler with the result
		 */
		Thread t=new Thread() 
		{
			// Runs off the UI thread, so its only link back to the screen is the Message sent to
			// handler.
			public void run()
			{

				Message msg=new Message();
				Bundle bundle=new Bundle();
				// The email is checked again here; if it fails, the "Dialog" branch of handler
				// reports it instead of posting.
				if(validateEmailID(EMail))
				{
					bundle.putString("Response", "Feedback");
					//URL for feedback
					String url =AppConstants.FEEDBACK_URL+"duc=A410&offset=2583&email="+EMail;
					if(AppConstants.IS_SHOW_LOG) System.out.println("fEEDBACK URL: "+url);
					
					// Sub is overwritten with the app name subject, replacing the resource string
					// set in onCreate, and passed in two argument positions.
					Sub = "Feedback : " + getResources().getString(R.string.app_name);
					String response = netHandler.postFeedBackData(url, Desc,Sub, Sub,getVersionNumber(),engineConfigSharedData.getMODEL(),countryName,getAppVersion());
					
					if(AppConstants.IS_SHOW_LOG) System.out.println("Response is:.."+response);
					
					// Only a reply of "1", after trimming surrounding whitespace, counts as
					// success; null or anything else is a failure.
					if(response!=null&&response.trim().equals("1"))
					{
						bundle.putBoolean("FeedbackResponse",true);
					}
					else
					{
						bundle.putBoolean("FeedbackResponse",false);
					}

					msg.setData(bundle);
					handler.sendMessage(msg);
				}
				else 
				{
					bundle.putString("Response", "Dialog");
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}

		};
		t.start();
	}

	/**
	 * Handler to handle the action after receiving response from server for feedback
	 */
	Handler handler2=new Handler() 
	{
		public void handleMessage(android.os.Message msg) 
		{
			progressDialog.dismiss();
			FeedBackForm.this.showPrompt("Response ="+msg.getData().getString("FeedbackResponse"));
		};
	};

	/**
	 * Handler to manage feedback action
	 */
	Handler handler=new Handler() 
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			//dismiss progressbar
			progressDialog.dismiss();
			// Dismisses the progress dialog before branching, which assumes a dialog was shown by
			// whichever method started the worker thread.
			if(msg.getData().getString("Response").equals("Password"))
			{
				if(msg.getData().getBoolean("PasswordResponse"))
				{
					Intent intent=new Intent(FeedBackForm.this,TestingModule.class);
					startActivity(intent);
				}
				else 
				{
					EngineUtility.showPrompt(FeedBackForm.this,"Wrong Password");
				}
			}

			else if(msg.getData().getString("Response").equals("Feedback"))
			{
				if(msg.getData().getBoolean("FeedbackResponse"))
				{
					// Set before the prompt so that pressing its OK button finishes the activity;
					// a failed post leaves the form open to retry.
					finishActivity = true;
					FeedBackForm.this.showPrompt("Thanks for your valuable feedback");					
				}
				else
					EngineUtility.showPrompt(FeedBackForm.this, "Unfortunately, your feedback is not submitted. Please try later");		                	
			}
			else if(msg.getData().getString("Response").equals("Dialog"))
			{
				EngineUtility.showPrompt(FeedBackForm.this,"Email id is not valid");
			}
		}

	};
	/**
	 * Read and cleared by showPrompt's OK button.
	 */
	boolean finishActivity = false;

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Closes the form whenever it returns to the foreground after an exit or update has been
		// requested.
		if(UpdateApplication.exitApp||UpdateApplication.installUpdate)
			FeedBackForm.this.finish();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	/**
	 * Dialog box for enter password
	 */
	public void showPasswordDialog()
	{
		LayoutInflater  li = LayoutInflater.from(this);
		View v=li.inflate(R.layout.engine_passwordialog, null);
		// Creating dialog
		dialog=new Dialog(this);
		dialog.setTitle(getResources().getString(R.string.enter_pass));
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(false);
		// The login button passes the typed text to checkPassword and closes this dialog at once;
		// checkPassword only starts a thread, so the result appears later through handler.
		final EditText current_password=(EditText)v.findViewById(R.id.EditText_pass);
		Button login=(Button)v.findViewById(R.id.Button_login);
		login.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				if(AppConstants.IS_SHOW_LOG) System.out.println("current_password.getText().toString() = "+current_password.getText().toString());
				// calls checkPassword  method
				checkPassword(current_password.getText().toString());
				dialog.dismiss();
			}
		});
		Button cancel_login=(Button)v.findViewById(R.id.Button_cancel_login);
		cancel_login.setOnClickListener(new View.OnClickListener() 
		{			
			public void onClick(View arg0) 
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * shows alert box 
	 * @param msg string Message to be displayed on an alert dialog
	 */
	public void showPrompt(String msg)
	{
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle(getResources().getString(R.string.Note));
		prompt.setMessage(msg);
		prompt.setButton(getResources().getString(R.string.Ok), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dia, int arg1)
			{
				dia.dismiss();
				// The flag is cleared before finishing so later prompts only dismiss.
				if(finishActivity)
				{
					finishActivity = false;
					FeedBackForm.this.finish();
				}
			}
		});
		prompt.show();	
	}
	

	public void checkPassword(final String password)
	{
		// The password is appended straight onto the check URL; a reply of exactly "1", untrimmed,
		// opens TestingModule, and anything else shows "Wrong Password".
		progressDialog = ProgressDialog.show(FeedBackForm.this,getResources().getString(R.string.Processing), getResources().getString(R.string.Please_wait));               
		/*
		 * checks the password in background and notifies the handler with the result
		 */

		Thread t=new Thread()
		{
			public void run()
			{
				Message msg=new Message();
				Bundle bundle=new Bundle();
				bundle.putString("Response", "Password");

				// call  getDataFromUrl
				String response=netHandler.getDataFrmUrl(AppConstants.primaryTestingPasswordUrl+password);
				if(response!=null&&response.equals("1"))
				{
					bundle.putBoolean("PasswordResponse",true);
				}
				else
				{
					bundle.putBoolean("PasswordResponse",false);
				}
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		};
		t.start();
	}
	/**
	 * return emailId
	 * @return emailId
	 */
	public String getEmail()
	{
		// Uses the static EMail stored by the last validate or submit, not the current field text.
		String email=EngineUtility.removeWhiteSpace(EMail);
		return email;
	}
	/*
	 * return description
	 */
	public String getDesc()
	{
		String description=EngineUtility.removeWhiteSpace(Desc);
		return description;
	}
	/**
	 * Enables UI
	 */
	protected void enableViews()
	{
		// Leaves CloseButton out, so the form can still be closed while fields are disabled.
		emaiEditText.setEnabled(true);
		feedBackeditText.setEnabled(true);
		submitButton.setEnabled(true);
		cancelButton.setEnabled(true);	
	}
	/**
	 * disables UI
	 */
	protected void disableViews()
	{
		emaiEditText.setEnabled(false);
		feedBackeditText.setEnabled(false);
		submitButton.setEnabled(false);
		cancelButton.setEnabled(false);    	
	}
	/*
	 * return Android version number 
	 */
	protected String getVersionNumber()
	{
		// Gives for example "Android 4.4", sent with the feedback as the OS version.
		String versionNo=Build.VERSION.RELEASE;
		return "Android "+versionNo;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes the activity and then still passes the key to the default handler.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			FeedBackForm.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
