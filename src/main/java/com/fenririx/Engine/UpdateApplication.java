/*
 * Shows an update notice whose text, link and update type come from Engine_SharedPreference, then
 * routes the user. Update type "2" makes the main, cancel and close controls finish the activity;
 * any other type lets the user download the update or continue into the app. A download runs on a
 * worker thread through NetHandler and saves to the app name plus ".apk". It then posts its result
 * to handler2 on the main thread, which opens an install dialog. The "Status" extra decides what
 * that dialog's Ok does. The static flags exitApp and showingUpdateDialog carry the outcome to
 * other classes.
 */
package com.fenririx.Engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UpdateApplication extends Activity
{
	/**
	 * Left at its default of 0 here; onActivityResult compares the request code against it.
	 */
	private static int installationCode;
	public static boolean showingUpdateDialog = false;
	public static boolean installUpdate = false;
	/**
	 * Set true by the type "2" exit button and by the "Finish" status. Set false by the Back key
	 * and by the type "1" cancel button.
	 */
	public static boolean exitApp = false;
	private RelativeLayout detailLayout;
	private ProgressDialog progressDialog;
	private Button mainButton;
	private Button backLayout;
	private ImageView showMore;
	EngineIO engineIO;
	private String status = "";
	private ImageView imageView3;
	private TextView reviewMesz;
	private NetHandler netHandler;
	private EngineConfigSharedData engineConfigSharedData;
    private Engine_SharedPreference engine_sharedPreference;
    private Button mButton;
    private TextView reviewTitle;
    private Button cancelButton;
    private TextView firstOption,secondOption;
    private String tag = "Engine";
    /**
     * Stays empty unless a stored URL other than "NA" exists; mButton opens a browser only when it
     * is non-empty.
     */
    private String updateLink="";
    
    /**
     * Created with the activity, on the main thread, so handleMessage runs on the UI thread even
     * though the download thread posts to it. It assumes progressDialog was shown before that
     * thread started.
     */
    Handler handler2 = new Handler()
	{
		public void handleMessage(Message msg)
		{
			progressDialog.dismiss();
			Bundle bundle = msg.getData();
			// The key must match the one the download thread writes; a missing key reads as false
			// and takes the error branch.
			if(bundle.getBoolean("DownLoadResult"))
			{
				showInstallDialog(getResources().getString(R.string.Download_Complete_Install_Now),true);
			}
			else
			{
				showInstallDialog(getResources().getString(R.string.error_in_downloading),false);
			}
		}
	};

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// requestWindowFeature has to run before setContentView, so the title bar is removed
		// before the layout is set.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow( ).setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN );
		netHandler = new NetHandler( this );
		engine_sharedPreference = new Engine_SharedPreference(this);
		engineConfigSharedData = new EngineConfigSharedData( getApplicationContext( ) );
		engineIO = new EngineIO( this );
		// The launching Intent must carry extras; otherwise getExtras() returns null and this line
		// throws.
		status = getIntent( ).getExtras( ).getString( "Status" );

		setContentView(R.layout.engine_new_update);
		System.out.println("Inside update app");
		
		mButton          = (Button)findViewById(R.id.postBtntext);
		reviewMesz       = (TextView)findViewById(R.id.reviewMesz);
		mainButton       = (Button)findViewById(R.id.postBtn);
		cancelButton     = (Button)findViewById(R.id.cancelBtn);
		detailLayout     = (RelativeLayout)findViewById(R.id.detailLayout);
		backLayout       = (Button)findViewById(R.id.backButton);
		imageView3       = (ImageView)findViewById(R.id.imageView3 );
		backLayout       .setVisibility(View.GONE);
		
		
		showMore         = (ImageView)findViewById(R.id.showMoreMessage);
		showMore         .setVisibility(View.GONE);

		imageView3.setOnClickListener( new View.OnClickListener( )
		{

			@Override
			public void onClick( View v )
			{
				// Type "2" closes only this screen; any other value, including "1", goes through
				// startApp.
				if(engine_sharedPreference.getUpdateType().equalsIgnoreCase("2"))
				{
					finish( );
				}
				else
				{
					startApp();
				}
			}
		} );
		

		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(updateLink))
				{
					Intent  browserIntent =  new Intent(Intent.ACTION_VIEW, Uri.parse(updateLink));
					startActivity( browserIntent );
				}
				// Runs even when no link is set, so this button always leaves the screen.
				finish();
				
			}
		});
		if(engine_sharedPreference.getUpdateText()!= null)
		{
			
			reviewMesz     .setText(engine_sharedPreference.getUpdateText());
		}
		// A stored value of "NA" is handled like null and leaves updateLink empty.
		if(engine_sharedPreference.getUpdateUrl() != null && !engine_sharedPreference.getUpdateUrl().equals("NA"))
		  {
			updateLink = engine_sharedPreference.getUpdateUrl().trim();
		  }
		
		if(engine_sharedPreference.getUpdateType().equalsIgnoreCase("2"))
		{
			cancelButton.setText(getResources().getString(R.string.exit));
		}
		else
		{
			cancelButton.setText(getResources().getString(R.string.Continue));
		}
		
		// Called after the cancel label is set, so both buttons are wired only once the update
		// type has been applied.
		listentEvents();
		
		 // Messages longer than 50 characters switch to the detail layout, with a marquee that
		 // runs once and the show-more icon. For example, a 120-character text qualifies and a
		 // 40-character text keeps the default layout.
		 if(reviewMesz.getText().length() > 50 )
			 {
		         detailLayout.setVisibility(View.VISIBLE);		         
		         backLayout .setVisibility(View.GONE);
		         reviewMesz.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		         showMore.setVisibility(View.VISIBLE);
		         reviewMesz.setMarqueeRepeatLimit(1);
			 }
	
	}

	/**
	 * Wires the main button to either finish or open the download prompt, and the cancel button to
	 * either finish or start the app, both keyed on update type "2".
	 */
	protected void listentEvents()
	{
		
		mainButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 if(engine_sharedPreference.getUpdateType().equalsIgnoreCase("2"))
					{
					finish( );
					}
					else
					{
					showUpdateDownloadDialog();
					}
				
			}
		}); 
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 
				if(engine_sharedPreference.getUpdateType().equalsIgnoreCase("2"))
				{
					finish( );
				}
				else
				{
					startApp();
				}
				
			}
		});
	}

	public void showUpdateDownloadDialog( )
	{
		// Public and static so other classes can tell that the download prompt has been opened.
		showingUpdateDialog = true;
		final AlertDialog prompt = new AlertDialog.Builder( this ).create( );
		prompt.setTitle( getResources().getString(R.string.download_updates) );

		prompt.setMessage( getResources().getString(R.string.updated_version_of)+engineConfigSharedData.getAppName( )+getResources().getString(R.string.available_click_yes_to_download) );
		prompt.setButton( getResources().getString(R.string.yes) , new DialogInterface.OnClickListener( )
		{
			public void onClick( DialogInterface dialog, int which )
			{
				// Downloading needs mounted external storage; otherwise only a prompt appears and
				// no thread is started.
				if( Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED ) )
				{
					// The progress dialog is shown before the thread starts, so handler2 can
					// dismiss it on either outcome.
					progressDialog = ProgressDialog.show( UpdateApplication.this , getResources().getString( R.string.downloading )
							,getResources().getString(R.string.Please_wait) , true );

					new Thread( )
					{
						public void run( )
						{
							super .run( );
							//Call downloaded URL
							Message message = new Message( );
							Bundle bundle = new Bundle( );
							try
							{
								// Uses the stored update URL as it is, not the trimmed updateLink.
								// An exception from the download is reported as false, so handler2
								// still closes the progress dialog and shows the error text.
								boolean result = netHandler.DownloadFromUrl( engine_sharedPreference.getUpdateUrl( )  , engineConfigSharedData.getAppName( )+".apk" );
								bundle.putBoolean( "DownLoadResult" , result );
								message.setData( bundle );
								handler2.sendMessage( message );
							} 
							catch( Exception e )
							{
								System.out.println( "exception occoured in downloading updates = " + e.toString( ) );
								bundle.putBoolean( "DownLoadResult" , false );
								message.setData( bundle );
								handler2.sendMessage( message );
							}
						}
					}.start( );
				}
				else
				{
					EngineUtility.showPrompt( UpdateApplication.this , "Please insert SD Card" );
				}
			}
		} );
		// Only "2" and "1" get a label here; any other type leaves the negative button text empty.
		final String updateType = engine_sharedPreference.getUpdateType();
		String buttonText1 = "";
		if(updateType.equals("2"))
		{
			buttonText1 = "Exit";
		}
		else if(updateType.equals("1"))
		{
			buttonText1 = "Cancel";
		}
		prompt.setButton2( buttonText1 , new DialogInterface.OnClickListener( ) {

			@Override
			public void onClick( DialogInterface dialog , int which ) {
				// The activity finishes for every type; afterwards type "2" sets exitApp true and
				// type "1" sets it false.
				prompt.dismiss( );
				UpdateApplication.this.finish( );
				if(updateType.equals("2"))
				{
					exitApp = true;
				}
				else if(updateType.equals("1"))
				{
					exitApp = false;
					UpdateApplication.this.finish();
				}

			}
		} );
		prompt.show( );
	}
	
	/**
	 * Ok acts on status. "Finish" sets exitApp and closes. "install" launches the installer only
	 * after a successful download and closes either way. Any other status only dismisses the
	 * dialog.
	 */
	private void showInstallDialog( String message , final boolean downloadResult )
	{
		AlertDialog prompt = new AlertDialog.Builder( UpdateApplication.this ).create( );
		prompt.setTitle( getResources().getString(R.string.Note) );
		prompt.setMessage( message );
		prompt.setButton( getResources().getString(R.string.Ok) , new DialogInterface.OnClickListener( )
		{
			public void onClick( DialogInterface dialog, int which )
			{
				dialog.dismiss( );
				if( status.equals( "Finish" ) )
				{
					exitApp = true;
					UpdateApplication.this.finish( );
				}
				else if( status.equals( "install" ) )
				{
					if( downloadResult )
					{
						installUpdatedFile( UpdateApplication.this );
						UpdateApplication.this.finish();
					}
					else
					{
						UpdateApplication.this.finish();
					}
				}
			}
		} );
		prompt.show( );
	}
	

	/**
	 * Opens the package installer on /sdcard/ plus the app name and ".apk", the same file name
	 * given to the download. The context must be an Activity, or the cast throws
	 * ClassCastException.
	 */
	public static void installUpdatedFile( Context context )
	{
		Intent intent = new Intent( );
		intent.setAction( Intent.ACTION_VIEW );
		intent.setDataAndType( Uri.parse( "file:///sdcard/"+(new EngineConfigSharedData(context)).getAppName()+".apk" ) , "application/vnd.android.package-archive" );
		( (Activity)context ).startActivity( intent );
	}
	
	public void startApp()
	{
		// Does nothing while AppConstants.testing is true. Otherwise it counts one more app use,
		// opens the splash activity and closes this one.
		if(!AppConstants.testing)
		{
			engineIO.setAppUsageCount(engineIO.getAppUsageCount()+1);
			
			Intent intentStart = new Intent(this,mig.app.photomagix.SplashActivity.class);
			startActivity(intentStart);
			finish();
		}
		
	}
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		boolean returnFlag = false;
		// Back does not reach super: it only clears exitApp and returns false. Every other key
		// gets the default handling.
		if( event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			UpdateApplication.exitApp = false;
		}
		else
		{
			returnFlag = super.onKeyDown( keyCode, event );
		}
		return returnFlag;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.v( tag , "resultCode = "+resultCode );
		// With installationCode at 0, a result for request code 0 with resultCode 0
		// (RESULT_CANCELED) shows the uninstall hint.
		if(requestCode == installationCode)
		{
			if(resultCode == 0)
			{
				EngineUtility.showPrompt( UpdateApplication.this, "Please uninstall current version to install updated version and install updated version from SD Card/"+AppConstants.updatedFileName );
			}
		}
	}
}
