/*
 * Settings screen that shows the Facebook, Picasa and Flickr accounts stored in
 * PhotoMagicSharedPreference, lets the user clear each one, and edits two checkbox flags and the
 * auto-effect image source. onCreate reads preferences to fill the labels and to set each logout
 * button's enabled state and opacity. The click listener writes the "NULL" marker back and resets
 * the matching views. Choosing "select folder" snapshots the old choice and opens FolderGallery,
 * and onActivityResult either keeps the new choice or reverts to it. onPause reschedules two
 * alarms from the cached auto values and resets their counters.
 */
package mig.app.photomagix.mainmenu.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.facebook.Session;

import java.io.File;
import java.util.Date;

import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.gallery.FolderGallery;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;
import mig.app.photomagix.mainmenu.menu_fragments.SharedSectionFragment;

public class SettingActivity extends Activity {

	private OpenSans openSans;
	private PhotoMagicSharedPreference preference;
	private Button facebook_logout_btn,picasa_logout_button,flickr_logout_btn;
	private TextView facebookloginID,PicasaloginID,flickrLoginID;
	private CheckBox checkBox,checkBoxImageSelect;
	/**
	 * Public static flags that other classes can read; this class never writes restartFragment.
	 */
	public static boolean restartFragment = false;
	/**
	 * Set true when the folder choice changes. Set false when the picked folder equals the
	 * previous one or the picker is cancelled.
	 */
	public static boolean image_to_folder = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting_layout);
		findViewById(R.id.button_fx).setVisibility(View.INVISIBLE);
		findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SettingActivity.this.finish();
				
			}
		});
		
		openSans = OpenSans.getInstance(this);
		preference = new PhotoMagicSharedPreference(this);
		
		
		TextView setting_textView = (TextView) findViewById(R.id.setting_textView);
		setting_textView.setTypeface(openSans.getMenuFont());
				
		facebookloginID = (TextView) findViewById(R.id.facebook_id_textview);
		PicasaloginID = (TextView) findViewById(R.id.picasa_id_textview);
		flickrLoginID = (TextView) findViewById(R.id.flickr_id_textview);
		
		facebookloginID.setTypeface(openSans.getMenuFont());
		PicasaloginID.setTypeface(openSans.getMenuFont());
		flickrLoginID.setTypeface(openSans.getMenuFont());
		
		facebook_logout_btn = (Button) findViewById(R.id.facebook_logout_btn);
		picasa_logout_button = (Button) findViewById(R.id.picasa_logout_btn);
		flickr_logout_btn = (Button) findViewById(R.id.flickr_logout_btn);
		
		// All three buttons start disabled; the account blocks below re-enable only those with a
		// stored account.
		facebook_logout_btn.setEnabled(false);
		picasa_logout_button.setEnabled(false);
		flickr_logout_btn.setEnabled(false);
		
		// View.setAlpha exists only from API 11, so older devices get the disabled state without
		// dimming.
		if (Build.VERSION.SDK_INT >= 11){
		facebook_logout_btn.setAlpha(.5f);
		picasa_logout_button.setAlpha(.5f);
		flickr_logout_btn.setAlpha(.5f);
		}
		facebook_logout_btn.setOnClickListener(clickListener);
		picasa_logout_button.setOnClickListener(clickListener);
		flickr_logout_btn.setOnClickListener(clickListener);
		
		// The literal "NULL" means no account is stored, compared case-insensitively; any other
		// value is shown as the login ID. Facebook also counts as logged in when the saved session
		// status is true, which enables the button but leaves the label empty.
		if (!preference.getFacebook_Account_ID().equalsIgnoreCase(
				"NULL")) {
					facebookloginID.setText(preference
							.getFacebook_Account_ID());
					facebook_logout_btn.setEnabled(true);
					if (Build.VERSION.SDK_INT >= 11){
					facebook_logout_btn.setAlpha(1);
					}
				} else if(preference.getFacebook_Session_Status()){
					facebook_logout_btn.setEnabled(true);
					if (Build.VERSION.SDK_INT >= 11){
					facebook_logout_btn.setAlpha(1);
					}
				} else {
					if (Build.VERSION.SDK_INT >= 11){
					facebook_logout_btn.setAlpha(.5f);
					}
					facebook_logout_btn.setEnabled(false);
					facebookloginID.setText("");
				}
		
		if (!preference.getGoogle_Account_ID().equalsIgnoreCase(
				"NULL")) {
					PicasaloginID.setText(preference.getGoogle_Account_ID());
					picasa_logout_button.setEnabled(true);
					if (Build.VERSION.SDK_INT >= 11){
					picasa_logout_button.setAlpha(1);
					}
				} else {
					
					PicasaloginID.setText("");
					picasa_logout_button.setEnabled(false);
					if (Build.VERSION.SDK_INT >= 11){
					picasa_logout_button.setAlpha(.5f);
					}
				}
		
		if (!preference.getFlickr_Email_ID().equalsIgnoreCase(
				"NULL")) {
					flickr_logout_btn.setEnabled(true);
					flickrLoginID.setText(preference.getFlickr_Email_ID());
					if (Build.VERSION.SDK_INT >= 11){
					flickr_logout_btn.setAlpha(1);
					}
				} else {
					flickr_logout_btn.setEnabled(false);
					flickrLoginID.setText("");
					if (Build.VERSION.SDK_INT >= 11){
					flickr_logout_btn.setAlpha(.5f);
					}
				}
		
		checkBox = (CheckBox) findViewById(R.id.checkBox1);
		// The box shows the inverse of the stored "don't show" flag, so checked means show; the
		// listener stores !isChecked to keep that inversion.
		checkBox.setChecked(!preference.getDontShowStatus());
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				System.out.println(isChecked +" is saved");
				preference.setDontShowStatus(!isChecked);
				
			}
		});
		
		
		checkBoxImageSelect = (CheckBox) findViewById(R.id.checkBox2);
		// Same inversion as above: checked means the stored image-select status is false.
		checkBoxImageSelect.setChecked(preference.getImageSelectStatus()?false:true);
		checkBoxImageSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				System.out.println(isChecked +" is saved");
				preference.setImageSelectStatus(!isChecked);
				
			}
		});
		// Must come after preference is assigned, because it reads from it.
		initAutoSetting1();
	}

	/**
	 * Created with the instance, before onCreate runs; the preference and view fields it uses are
	 * read only on a click, by which time onCreate has set them.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.facebook_logout_btn:
				// Any exception from closing the SDK session is ignored, so the local logout below
				// still runs.
				try {onClickLogout();} catch (Exception e) {}
				preference.setFacebook_Session_Status(false);
				preference.setFacebook_Account_ID("NULL");
				facebookloginID.setText("");
				facebook_logout_btn.setEnabled(false);
				if (Build.VERSION.SDK_INT >= 11){
				facebook_logout_btn.setAlpha(.5f);
				}
				// File and database cleanup runs on a background thread; the string argument is
				// not used.
				new DeleteData().execute("");
				
				break;
			case R.id.picasa_logout_btn:
				preference.setGoogle_Account_ID("NULL");
				PicasaloginID.setText("");
				picasa_logout_button.setEnabled(false);
				if (Build.VERSION.SDK_INT >= 11){
				picasa_logout_button.setAlpha(.5f);
				}
				break;
			case R.id.flickr_logout_btn:
				
				preference.setFlickr_Email_ID("NULL");
				preference.setFlickr_Account_ID("NULL");
				flickrLoginID.setText("");
				flickr_logout_btn.setEnabled(false);
				if (Build.VERSION.SDK_INT >= 11){
				flickr_logout_btn.setAlpha(.5f);
				}
				break;

			default:
				break;
			}
			
		}
	};

	/**
	 * Deletes both Facebook folders and every Facebook row in PhotoDB, then recreates the folders
	 * empty so later writes find them. It is called from DeleteData's worker thread.
	 */
	private void deleteFaceBookData()
	{
		Utility.deleteFolder(EffectManager.facebookPatheffect);
		Utility.deleteFolder(EffectManager.facebookPath);
		PhotoDB photoDB = PhotoDB.getInstanse(getApplicationContext());		
		photoDB.deleteAllFaceBookData();
		File file = new File(EffectManager.facebookPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		File file_1 = new File(EffectManager.facebookPatheffect);
		if (!file_1.exists()) {
			file_1.mkdirs();
		}
	}
	
	/**
	 * Returns null, so callers get no result from it.
	 */
	class DeleteData extends AsyncTask<String, String, String>{
		
		@Override
		protected String doInBackground(String... params) {
			deleteFaceBookData();
			return null;
		}
	}
	
	/**
	 * Clears the cached token and unsets the active session, but only when the session is still
	 * open.
	 */
	private void onClickLogout() {
		Session session = Session.getActiveSession();
		if (!session.isClosed()) {
			session.closeAndClearTokenInformation();
			Session.setActiveSession(null);
		}
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Marks both fragments so they can tell the user came back from settings.
		InternetSectionFragment.isComingFromSetting = true;
		SharedSectionFragment.isComingFromSetting = true;
	}
	
	/*Auto Settings*/

	private RadioGroup select_image_group;
	private int gallery_auto_value,facebook_auto_value;
	
	
	/**
	 * Snapshot taken just before switching to "folder", so a cancelled pick can restore the
	 * earlier source.
	 */
	private String previous_setting = "";
	private String previous_folder = "";
	
	RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {


		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch(checkedId)
			{
			case R.id.radio_all_image:
				System.out.println("<<<<in folder 1");
				// The "all images" choice is stored at once, with no picker.
				preference.setAutoEffectFileORFolder("gallery");
				image_to_folder = true;
				break;
			case R.id.radio_select_folder:
				System.out.println("<<<<in folder 2");
				// The snapshot must come before "folder" is written, or it would record the new
				// value.
				previous_setting = preference.getAutoEffectFileORFolder();
				previous_folder = preference.getAutoEffectFolder();
				preference.setAutoEffectFileORFolder("folder");
				image_to_folder = true;
				// Request code 1; the answer arrives in onActivityResult.
				callFolderGallery();
				
			}	
			
		}
	};

	private void initAutoSetting1() 
	{
		select_image_group = (RadioGroup) findViewById(R.id.radio_group);

		// Any stored value other than "gallery" selects the folder option. Checking before the
		// listener is attached stops the initial state from opening the picker.
		if(preference.getAutoEffectFileORFolder().equalsIgnoreCase("gallery"))
		{
			select_image_group.check(R.id.radio_all_image);
		}else{
			select_image_group.check(R.id.radio_select_folder);
		}
		select_image_group.setOnCheckedChangeListener(onCheckedChangeListener);
		
		// Cached here and written back and scheduled in onPause; nothing on this screen changes
		// them.
		gallery_auto_value = preference.getGallerySettingValue();
		facebook_auto_value = preference.getFacebookSettingValue();
		boolean value = preference.getAutoEffectScrollStatus();
		if(value)
		{

		}

	}
	
	private void callFolderGallery() {
		System.out.println("<<<<call");
		Intent intent = new Intent(SettingActivity.this, FolderGallery.class);
		startActivityForResult(intent, 1);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// The previous folder ID is compared with the ID the picker returns.
		String flder_id = previous_folder;
		switch (resultCode) {
		case RESULT_OK:
			// The listener is detached while re-checking, so the check cannot fire it and open the
			// picker again.
			select_image_group.setOnCheckedChangeListener(null);
			select_image_group.check(R.id.radio_select_folder);
			select_image_group.setOnCheckedChangeListener(onCheckedChangeListener);
			String fld_id = data.getExtras().getString("send");
			// TextUtils.equals treats two nulls as equal. Example: previous "12" and returned "12"
			// gives false; returned "15" gives true.
			if (!TextUtils.equals(fld_id, flder_id)) {
				image_to_folder = true;
			}
			else{ image_to_folder = false;}
			break;
		case RESULT_CANCELED:
			image_to_folder = false;
			System.out.println("<<<in cancel");
			// The stored source is restored only if it was "gallery". If it was already "folder",
			// the "folder" written earlier is still correct, so nothing changes.
			if(previous_setting.equalsIgnoreCase("gallery"))
			{
				preference.setAutoEffectFileORFolder("gallery");
				select_image_group.setOnCheckedChangeListener(null);
				select_image_group.check(R.id.radio_all_image);
				select_image_group.setOnCheckedChangeListener(onCheckedChangeListener);
			
			}
			
			break;
		}
		// Result codes other than OK and CANCELED leave both the preference and the radio group as
		// they are.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			
		}
	};
	
	@Override
	protected void onPause() {
		
		super.onPause();
		
		// Every pause reschedules both alarms. Each time comes from Utility.DayStart applied to
		// the current date and the cached value; the Facebook and gallery schedules pass the
		// distinct numbers 10 and 11.
		long time = Utility.DayStart(new Date(), facebook_auto_value);
		Utility.setAlarmForConfigApps(getApplicationContext(), time, true,
				10);

		long time1 = Utility.DayStart(new Date(), gallery_auto_value);
		Utility.setAlarmForConfigApps(getApplicationContext(), time1, true,
				11);		

		// The cached values are written back unchanged, then both counters are reset to zero.
		preference.setFacebookAutoSetting(facebook_auto_value);
		preference.setGalleryAutoSetting(gallery_auto_value);

		preference.setAutoFaceBookSettingCount(0);
		preference.setGalleryAutoSettingCount(0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		 // Reports an app activation to the Facebook SDK, using the application ID string
		 // resource.
		 AppEventsLogger.activateApp(this,
					getResources().getString(R.string.applicationId));
	}
}
