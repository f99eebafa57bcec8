/*
 * Shows a full-width strip below an anchor view with two light controls, white balance and
 * exposure, and opens the matching inner popup when one is tapped. Both inner popups are created
 * once in the constructor and reused. Tapping an icon shows the chosen inner popup at the same
 * anchor, closes this strip and logs an analytics event. The context is held weakly and must be a
 * MySelfie activity, because showing the strip casts it. dismissLight closes this strip and any
 * inner popup whose flag says it is visible.
 */
package mig.app.photomagix.selfiee.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.app.analytics.AppAnalytics;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.popup.innerpopup.InnerLightExposurePopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.InnerWhiteBalancePopUp;

public class LightPopUp 
{
	/**
	 * One PopupWindow is reused for every show; each call to showHorizontalWindow replaces its
	 * content with a freshly inflated layout.
	 */
	private PopupWindow menuoption;

	public boolean isLightVisible = false;

	/**
	 * Held weakly, and every use calls context.get() without a check, so the activity must still
	 * be alive when the popup is shown.
	 */
	private WeakReference<Context> context;
	InnerWhiteBalancePopUp balancePopUp ;
	InnerLightExposurePopUp exposurePopUp;
	private ViewGroup group ;
	String [] whitebalence ;

	public LightPopUp(Context context) 
	{
		this.context = new WeakReference<Context>(context);
		menuoption=new PopupWindow(context);
		balancePopUp = new InnerWhiteBalancePopUp(context);
		exposurePopUp = new InnerLightExposurePopUp(context);
	}

	/**
	 * Keeps the supported white-balance values and hands them to the white-balance inner popup.
	 */
	public void setSupporrtedWhite(String [] temp)
	{
		whitebalence = temp ;
		balancePopUp.setList(temp);
		System.out.println("<<<<<<<<<<<<aaaaaaaaaaaamsams"+temp);
	}


	public PopupWindow showHorizontalWindow(final ViewGroup anchor) 
	{

		LayoutInflater inflater =( LayoutInflater ) context.get() .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate (R.layout.lightpopup,	null);

		final ImageView imageWhiteBalance = (ImageView) layout.findViewById(R.id.ivWhiteBalance);
		final ImageView imageExposure = (ImageView) layout.findViewById(R.id.ivExposure);
		imageWhiteBalance.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				balancePopUp.showHorizontalWindow(anchor);
				imageWhiteBalance.setSelected(true);
				// Dismissing after the inner popup is shown leaves only the white-balance list
				// under the anchor.
				menuoption.dismiss();
				AppAnalytics.sendSingleLogEventNew("Camera Info", "Light", "White Bal");

			}
		});
		imageExposure.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) {
				exposurePopUp.showHorizontalWindow(anchor);
				imageExposure.setSelected(true);	
				menuoption.dismiss();
				AppAnalytics.sendSingleLogEventNew("Camera Info", "Light", "Exposure");

			}
		});
		Animation animationRight =	AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);		
		AnimationListener animationListener = new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {				
			}
			@Override
			public void onAnimationEnd(Animation animation) {					
			}
		};

		// With neither focus nor outside touches, taps elsewhere do not close the strip; it closes
		// on an icon tap, through dismissLight, or by a caller holding the returned window.
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);		

		menuoption.setContentView(layout);
		MySelfie activity= (MySelfie)context.get();		
		Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
		int height=display.getHeight();
		menuoption.setWidth(LayoutParams.MATCH_PARENT);
		// The height is a sixth minus a fifteenth of the display height, in integer division; for
		// 1920 px that is 320 - 128 = 192 px.
		int phoneheight=height/6;
		menuoption.setHeight(phoneheight-(height/15));
		menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(anchor);
		isLightVisible = true;
		return menuoption;	
	}

	public void dismissLight() 
	{
		menuoption.dismiss();
		// Inner popups are closed when their own visibility flags are set, so closing the strip
		// does not leave an opened inner list on screen.
		if (balancePopUp.isModeVisible)
			balancePopUp.dismissMode();
		if(exposurePopUp.isModeVisible)
			exposurePopUp.dismissMode();
		isLightVisible=false;
	}

}
