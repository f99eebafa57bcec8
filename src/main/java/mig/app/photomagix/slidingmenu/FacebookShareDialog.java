package mig.app.photomagix.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;

import java.util.Arrays;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;

public class FacebookShareDialog extends DialogFragment {

	public interface LoginListener {
		void onLoginComplete(FacebookShareDialog shareDialog);
	}

	private LoginListener listener;

	private Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened() && getActivity() != null) {
				new PhotoMagicSharedPreference(getActivity()).setFacebook_Session_Status(true);
				if (listener != null)
					listener.onLoginComplete(FacebookShareDialog.this);
			}
		}
	};

	public void setListener(LoginListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().setTitle("Login to share on Facebook");
		View view = inflater.inflate(R.layout.facebook_login, container, false);
		Button login_button = (Button) view.findViewById(R.id.button_more);
		login_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MyUtils.getInstance().isOnline(getActivity()))
					onClickLogin();
				else
					MyUtils.showToast(getActivity(), "Connection not Found !");
			}
		});
		return view;
	}

	private void onClickLogin() {
		Session session = Session.getActiveSession();
		if (session == null || session.isClosed()) {
			session = new Session(getActivity());
			Session.setActiveSession(session);
		}
		if (session.isOpened()) {
			statusCallback.call(session, session.getState(), null);
		} else {
			session.openForRead(new Session.OpenRequest(this)
					.setCallback(statusCallback)
					.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO)
					.setPermissions(Arrays.asList(ApplicationConstant.Permission)));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session.getActiveSession().onActivityResult(getActivity(), requestCode,
				resultCode, data);
	}
}
