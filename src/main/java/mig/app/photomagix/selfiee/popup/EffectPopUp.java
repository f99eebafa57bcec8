/*
 * Builds the effects menu strip as a drop-down under an anchor view and routes each item to a
 * nested popup for stuff, borders, pose, collage or timer. The constructor creates most nested
 * popups once, but the border and collage popups are created anew on each click. Showing inflates
 * a fresh layout into the one reused PopupWindow and sets isEffectVisible. dismissEffect closes
 * the menu and every nested popup and clears the flag. The context must be a MySelfie, because
 * showing casts it to read the window height.
 */
package mig.app.photomagix.selfiee.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.app.analytics.AppAnalytics;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.popup.innerpopup.InnerEffectBorderPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.InnerEffectCollagePopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.InnerEffectColoPopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.InnerEffectStuffPopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.InnerEffectTimerPopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.posepopup.InnerEffectPoseBoyPopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.posepopup.InnerEffectPoseGentsPopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.posepopup.InnerEffectPoseGirlPopUp;
import mig.app.photomagix.selfiee.popup.innerpopup.posepopup.InnerEffectPoseLadyPopUp;

public class EffectPopUp {

	private PopupWindow menuoption;
	/**
	 * Held weakly so the popup does not keep the activity alive; each use goes through
	 * context.get().
	 */
	private WeakReference<Context> context;
	private String[] effc;

	/**
	 * Set by showHorizontalWindow and cleared only by dismissEffect; the item handlers that
	 * dismiss the menu leave it true.
	 */
	public boolean isEffectVisible = false;

	InnerEffectTimerPopUp timerPopUp;
	InnerEffectColoPopUp colorPopup;
	InnerEffectCollagePopUp collagePopUp;
	InnerEffectPoseGentsPopUp gentsPopUp;
	InnerEffectPoseBoyPopUp boyPopUp;
	InnerEffectPoseGirlPopUp girlPopUp;
	InnerEffectPoseLadyPopUp ladyPopUp;
	InnerEffectStuffPopUp innerStuffEffect;
	InnerEffectBorderPopup innerBorderPopup;

	public EffectPopUp(Context context) {
		this.context = new WeakReference<Context>(context);
		menuoption = new PopupWindow(context);
		timerPopUp = new InnerEffectTimerPopUp(context);
		colorPopup = new InnerEffectColoPopUp(context);
		gentsPopUp = new InnerEffectPoseGentsPopUp(context);
		boyPopUp = new InnerEffectPoseBoyPopUp(context);
		girlPopUp = new InnerEffectPoseGirlPopUp(context);
		ladyPopUp = new InnerEffectPoseLadyPopUp(context);
		innerStuffEffect = new InnerEffectStuffPopUp(context);

	}

	/**
	 * The list is kept in effc and also handed to the colour popup.
	 */
	public void setColorList(String[] colorList) {
		this.effc = colorList;
		colorPopup.setList(colorList);
	}

	/**
	 * Each call inflates a new layout and rewires all listeners, so view selection state does not
	 * carry over between showings. v anchors this menu and every nested popup.
	 */
	public PopupWindow showHorizontalWindow(final ViewGroup v) {
		LayoutInflater layoutInflater = (LayoutInflater) context.get()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.effectpopup, null);
		LinearLayout timer = (LinearLayout) layout
				.findViewById(R.id.layoutTimer);
		ImageView color = (ImageView) layout.findViewById(R.id.ivColor);
		ImageView collage = (ImageView) layout.findViewById(R.id.ivCollage);

		ImageView pose = (ImageView) layout.findViewById(R.id.ivPose);

		ImageView stuff = (ImageView) layout.findViewById(R.id.ivStuff);
		
		ImageView border = (ImageView) layout.findViewById(R.id.ivBorders);

		stuff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The nested popup is shown on the same anchor first, and the menu is closed
				// afterwards.
				innerStuffEffect.showHorizontalWindow(v);
				menuoption.dismiss();
				//Analytics....
				AppAnalytics.sendSingleLogEventNew("Camera Info", "Effects", "Stuff");

			}
		});
		
		border.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A new border popup is built on each click, so none of its state is reused;
				// dismissEffect closes it through a static method and so needs no instance.
				innerBorderPopup = new InnerEffectBorderPopup(context.get());
				innerBorderPopup.showHorizontalWindow(v);
				menuoption.dismiss();
				AppAnalytics.sendSingleLogEventNew("Camera Info", "Effects", "Borders");
			}
		});

		// Pose selection dialog: gents, lady, girl or boy
		pose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Each pose option closes this dialog and the effects menu, then opens the
				// matching pose popup on the anchor; cancelling the dialog leaves the menu open.
				final Dialog dialog = new Dialog(context.get());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.selfie_pose_dialog);
				dialog.setCancelable(true);

				final LinearLayout gents = (LinearLayout) dialog
						.findViewById(R.id.llGents);

				gents.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						gents.setSelected(true);
						dialog.dismiss();
						menuoption.dismiss();
						gentsPopUp.showHorizontalWindow(v);
					}
				});
				final LinearLayout lady = (LinearLayout) dialog
						.findViewById(R.id.llLady);

				lady.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						dialog.dismiss();
						menuoption.dismiss();
						lady.setSelected(true);
						ladyPopUp.showHorizontalWindow(v);
					}
				});
				final LinearLayout girl = (LinearLayout) dialog
						.findViewById(R.id.llGirl);

				girl.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						dialog.dismiss();
						menuoption.dismiss();
						girl.setSelected(true);
						girlPopUp.showHorizontalWindow(v);
					}
				});
				final LinearLayout boy = (LinearLayout) dialog
						.findViewById(R.id.llBoy);

				boy.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View vv) {
						dialog.dismiss();
						menuoption.dismiss();
						boy.setSelected(true);

						boyPopUp.showHorizontalWindow(v);
					}
				});

				dialog.show();
				
				AppAnalytics.sendSingleLogEventNew("Camera Info", "Effects", "Pose");
			}
		});

		collage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Like borders, the collage popup is created on each click, and it is opened with
				// showHorizontal rather than showHorizontalWindow.
				collagePopUp = new InnerEffectCollagePopUp(context.get());
				collagePopUp.showHorizontal(v);
				menuoption.dismiss();
				AppAnalytics.sendSingleLogEventNew("Camera Info", "Effects", "Collage");

			}
		});

		timer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The timer item leaves the effects menu open, unlike the other items.
				timerPopUp.showHorizontalWindow(v);
				AppAnalytics.sendSingleLogEventNew("Camera Info", "Effects", "Timer");
			}
		});

		Animation slide_in_left = AnimationUtils.loadAnimation(context.get(),
				R.anim.engine_push_left);
		slide_in_left.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		// Non-focusable and not outside-touchable, so the strip neither takes focus nor closes on
		// outside touches; it stays open until dismissed in code.
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);
		Window window = ((MySelfie) context.get()).getWindow();
		int height = window.getWindowManager().getDefaultDisplay().getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Height is a sixth minus a fifteenth of the screen height, using integer division; for
		// 1920 pixels that is 320 - 128 = 192.
		menuoption.setHeight((height / 6) - (height / 15));
		menuoption.setBackgroundDrawable(context.get().getResources()
				.getDrawable(R.drawable.popupbackground));

		menuoption.showAsDropDown(v);

		isEffectVisible = true;

		return menuoption;
	}

	public void dismissEffect() {

		menuoption.dismiss();

		timerPopUp.dismissTimer();
		// Collage and border popups are closed through static calls that need no instance, so this
		// line runs even if collagePopUp is still null.
		InnerEffectCollagePopUp.dismissCollage();
		colorPopup.dismissColor();
		innerStuffEffect.dismissStuff();
		InnerEffectBorderPopup.dismissBorder();

		boyPopUp.dismissBoy();
		girlPopUp.dismissGirl();
		ladyPopUp.dismissLady();
		gentsPopUp.dismissGents();

		isEffectVisible = false;
	}
}
