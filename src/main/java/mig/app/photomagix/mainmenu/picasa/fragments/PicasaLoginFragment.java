/*
 * Takes a Google account e-mail address, checks it and, on success, replaces the internet_content
 * container with an AlbumListFragment that receives the address under the key google_acc_id. A
 * button click first requires the device to be online, then copies the text into account_id and
 * runs validate, which wraps validateEmailID and shows an alert on failure. A rejected entry
 * shakes and clears the text field and resets account_id; both outcomes log an analytics event.
 */
package mig.app.photomagix.mainmenu.picasa.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.analytics.AppAnalytics;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.R;

public class PicasaLoginFragment extends Fragment
{
	private Button picasa_login_btn;
	private EditText google_id_Text;
	private String account_id;
	private TextView idView;
	private OpenSans openSans;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		openSans = OpenSans.getInstance(getActivity());
		System.out.println("PicasaLoginFragment.onCreate()");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) 
	{
		System.out.println("PicasaLoginFragment.onCreateView()");
		View view = inflater.inflate(R.layout.google_login, container, false);
		final Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		picasa_login_btn = (Button)view.findViewById(R.id.picasa_sign_in_button);
		google_id_Text = (EditText)view.findViewById(R.id.editText_google_id);
		idView = (TextView)view.findViewById(R.id.effect_count_textview);
		idView.setTypeface(openSans.getMenuFont());
		picasa_login_btn.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				if(MyUtils.getInstance().isOnline(getActivity()))
				{
					boolean validate;
					account_id = google_id_Text.getText().toString();
					validate = validate();
					if(validate)
					{
						showAlbumFragment();
						AppAnalytics.sendSingleLogEventNew("Internet Info", "Login", "Picasa login True");
					}
					else
					{
						google_id_Text.setAnimation(shake);
						shake.start();
						google_id_Text.setText("");
						account_id = null;
						AppAnalytics.sendSingleLogEventNew("Internet Info", "Login", "Picasa login False");
					}
				}
				else
					MyUtils.showToast(getActivity(), "Connection not Found !");
			}
		});
		return view;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		System.out.println("PicasaLoginFragment.onSaveInstanceState()");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("PicasaLoginFragment.onDestroyView()");
	}
	
	//Method to open next fragment 
	public void showAlbumFragment()
	{
		// account_id must be set before this runs, since it is the only argument passed to the
		// album list. With a null fragment manager no transaction is made and the screen stays as
		// it is.
		FragmentManager fm = getFragmentManager();
		AlbumListFragment albumListActivity = new AlbumListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("google_acc_id", account_id);
		albumListActivity.setArguments(bundle);
		if (fm != null)
		{
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.internet_content, albumListActivity);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
		}
	}
	
	
	private boolean validateEmailID(String email) 
	{
		boolean flag=false;
		int at_position=-1,dot_position=-1;
		int count=0;
		boolean dotExits = false;
		if(email.length()>=6)
		{
			for(int i=0;i<email.length();i++)
			{
				if(email.charAt(i)!=' '&& email.charAt(i)!='#'&& email.charAt(i)!='%'&& email.charAt(i)!='^'&& email.charAt(i)!='&'&& email.charAt(i)!='*'&& email.charAt(i)!='('&& email.charAt(i)!=')'&& email.charAt(i)!='+'&& email.charAt(i)!='='&& email.charAt(i)!=']'&& email.charAt(i)!='['&& email.charAt(i)!='}'&& email.charAt(i)!='{'&& email.charAt(i)!='>'&& email.charAt(i)!='<'&& email.charAt(i)!='/'&& email.charAt(i)!='|')
				{
					if(email.charAt(i)=='@')
					{
						count++;
						at_position=i;
					}
					if(email.charAt(i)=='.')
					{
						dotExits=true;
						dot_position=i;
					}
					// Checked on every accepted character: once the latest dot sits just after the
					// latest '@', as in "a@.com", the address is rejected at once.
					if(!(dot_position==at_position+1))
					{
						
					}
					else
						return false;
				
				}
				else
				{
					return false;
				}
			}
			System.out.println("@ positon"+at_position);
			System.out.println("Dot positon"+dot_position);
			// Any count other than one '@' leaves flag false.
			if(count==1)
			{
				if(dot_position>=at_position && dot_position<=email.length()-2)
					flag=dotExits;
			}	
		}	
	return flag;
	}
	//Method to validate User Inputs
	public boolean validate()
	{
		
		boolean valid=true;
		
		// The alert is shown here, so callers only see the boolean; the shake and clear happen in
		// the click handler.
		if (!validateEmailID(account_id))
		{
			valid = false;
			MyUtils.getInstance().showAlert(getActivity(), "Note:", "Please enter valid email id");
		}

		return valid;
	}

}
