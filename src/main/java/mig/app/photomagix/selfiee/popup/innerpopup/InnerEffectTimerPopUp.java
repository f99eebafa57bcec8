/*
 * Shows a strip with four countdown choices and a back button as a PopupWindow below an anchor,
 * and forwards the choice to the hosting screen through TimerClickListener. The constructor takes
 * the listener from the Context, which must therefore implement it, and showHorizontalWindow
 * inflates a fresh layout and binds every button to this object's onClick. A tapped choice
 * dismisses the window, marks only that button as selected and reports its number of seconds; back
 * reports -1.
 */
package mig.app.photomagix.selfiee.popup.innerpopup;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.TimerClickListener;

public class InnerEffectTimerPopUp implements View.OnClickListener{
/**
 * Replaced on every showHorizontalWindow call, because the layout is inflated again each time.
 */
ImageView timer2sec,timer5sec,timer8sec,timer10sec;
public boolean isTimerVisible = false;
TimerClickListener timerClickListener;
private PopupWindow menuoption;
private WeakReference<Context> context;

static class ViewHolder{
	LinearLayout ll,ll_sticker_view;
	ImageButton img,arrow;
}

/**
 * Casts the context to TimerClickListener here, so a Context that does not implement it fails at
 * construction.
 */
public InnerEffectTimerPopUp(Context context){
	this.context = new WeakReference<Context>(context);
	menuoption=new PopupWindow(context);
	setOnTimerClickListener((TimerClickListener) context);
}

/**
 * Everything is inside one try block: if any step throws, the exception is caught, the popup is
 * returned unshown and isTimerVisible keeps its old value.
 */
public PopupWindow showHorizontalWindow(ViewGroup v){
	try
	{
	LayoutInflater layoutInflater=(LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// A new layout is inflated on each call, so the selected state set in onClick is not carried
	// over to the next time the strip is shown.
	final View layout = layoutInflater.inflate(R.layout.timer, null);
	
	ImageView back=(ImageView)layout.findViewById(R.id.ivTimerBack);
	 timer2sec=(ImageView)layout.findViewById(R.id.ivTimer2);
	 timer5sec=(ImageView)layout.findViewById(R.id.ivTimer5);
	 timer8sec=(ImageView)layout.findViewById(R.id.ivTimer8);
	 timer10sec=(ImageView)layout.findViewById(R.id.ivTimer10);
	 
	 back.setOnClickListener(this);
	 timer2sec.setOnClickListener(this);
	 timer5sec.setOnClickListener(this);
	 timer8sec.setOnClickListener(this);
	 timer10sec.setOnClickListener(this);
	 
	
	Animation animPushLeftIn = AnimationUtils.loadAnimation(context.get(),R.anim.engine_push_left);
	Animation.AnimationListener listener = new Animation.AnimationListener(){
	@Override
	public void onAnimationEnd(Animation animation) {
		}
	@Override
	public void onAnimationRepeat(Animation animation) {		
	}
	@Override
	public void onAnimationStart(Animation animation) {		
	}
	};
	
	menuoption.setFocusable(false);
	menuoption.setOutsideTouchable(false);			
	menuoption.setContentView(layout);
	
	Window window = ((MySelfie) context.get()).getWindow();  
	Display display = window.getWindowManager().getDefaultDisplay();
	int height = display.getHeight(); 
	menuoption.setWidth(LayoutParams.FILL_PARENT);
	// Uses integer division: a 1920-pixel display gives a height of 320 - 128 = 192 pixels.
	int aspectRatio= height/6;
	aspectRatio=aspectRatio-height/15;
	menuoption.setHeight(aspectRatio);
	menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
	menuoption.showAsDropDown(v);
	isTimerVisible = true;
	}
	catch(Exception e){
	}
	return menuoption;
}

/**
 * This is the only place that clears isTimerVisible; the dismiss calls in onClick leave it as it
 * was.
 */
public void dismissTimer(){
	menuoption.dismiss();
	isTimerVisible = false;
}

public void setOnTimerClickListener(TimerClickListener clickListener){
	//This sets out listener
    timerClickListener = clickListener;
}

/**
 * Dispatches on the tapped view's id. Back passes (-1, true), and each timer passes its seconds
 * with false, e.g. the 8-second button gives onTimerClick(8, false). The window is always
 * dismissed before the listener runs.
 */
@Override
public void onClick(View v) {
	switch(v.getId()){
	
	case R.id.ivTimerBack:
		menuoption.dismiss();		
		timerClickListener.onTimerClick(-1,true);
		break;		
	case R.id.ivTimer2:
		System.out.print("<<<<<<<<<<OnChoose:Timer2");		
		menuoption.dismiss();
		
		// Only the tapped button is marked selected and the other three are cleared, so at most
		// one timer shows as chosen.
		timer2sec.setSelected(true);
		timer5sec.setSelected(false);
		timer8sec.setSelected(false);
		timer10sec.setSelected(false);
		
		timerClickListener.onTimerClick(2,false);
		break;
	case R.id.ivTimer5:
		System.out.print("<<<<<<<<<<OnChoose:Timer5");		
		menuoption.dismiss();
		
		timer2sec.setSelected(false);
		timer5sec.setSelected(true);
		timer8sec.setSelected(false);
		timer10sec.setSelected(false);
		
		timerClickListener.onTimerClick(5,false);
		break;
	case R.id.ivTimer8:
		System.out.print("<<<<<<<<<<OnChoose:Timer8");		
		menuoption.dismiss();
		
		timer2sec.setSelected(false);
		timer5sec.setSelected(false);
		timer8sec.setSelected(true);
		timer10sec.setSelected(false);
		
		timerClickListener.onTimerClick(8,false);
		break;
	case R.id.ivTimer10:
		System.out.print("<<<<<<<<<<OnChoose:Timer10");		
		menuoption.dismiss();
		
		timer2sec.setSelected(false);
		timer5sec.setSelected(false);
		timer8sec.setSelected(false);
		timer10sec.setSelected(true);
		
		timerClickListener.onTimerClick(10,false);
		break;						
	}	
}
}
