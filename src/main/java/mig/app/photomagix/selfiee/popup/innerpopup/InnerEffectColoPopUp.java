/*
 * Shows a full-width strip of colour-effect thumbnails as a PopupWindow below an anchor view, and
 * reports the tapped position to the hosting screen. The constructor inflates the strip once,
 * setList fills it from an array of effect names and wires the click callback,
 * showHorizontalWindow sizes and shows it, and dismissColor hides it. ColorAdapter turns each name
 * into a drawable through a case-insensitive lookup. The Context passed in must be a MySelfie that
 * also implements TimerClickListener, because both casts are made on it.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.devsmart.android.ui.HorizontalListView;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.TimerClickListener;

public class InnerEffectColoPopUp{
HorizontalListView hlistView;
/**
 * Set to true only at the end of showHorizontalWindow and back to false only in dismissColor;
 * tapping an effect leaves it unchanged.
 */
public boolean iscolorVisible = false;
private PopupWindow menuoption;
/**
 * Held weakly and read through get() on every show and every getView, so the screen must still be
 * alive whenever this popup is used.
 */
private WeakReference<Context> context;
LayoutInflater layoutInflater;
/**
 * Inflated once and reused as the content view on every show, so the adapter and click listener
 * installed by setList stay in place across show and dismiss cycles.
 */
final View layout;
ColorAdapter adapter;
String[] effects;
private TimerClickListener timerClickListener;


public InnerEffectColoPopUp(Context context){
	this.context = new WeakReference<Context>(context);
	menuoption=new PopupWindow(context);
	layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	layout = layoutInflater.inflate(R.layout.effectcolor, null);
	hlistView =(HorizontalListView)layout.findViewById(R.id.hListView_effectColor);

}

/**
 * Call before the strip is shown, or it has no adapter. The position of a tapped row goes to
 * onColorEffect unchanged, so the listener gets an index into effc rather than the effect name;
 * for example, tapping the third thumbnail of {"none","mono","sepia"} sends 2.
 */
public void setList(String[] effc) {
	this.effects=effc;
	adapter = new ColorAdapter(context.get(),effects);
	setInnerColorEffect((TimerClickListener) context.get());
	hlistView.setAdapter(adapter);
	hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			timerClickListener.onColorEffect(pos);
		}
	});
}

/**
 * Anchors the popup under v at full width, with a height of height/6 minus height/15 of the
 * default display. It is not focusable and ignores outside touches, so it stays up until
 * dismissColor is called.
 */
public PopupWindow showHorizontalWindow(ViewGroup v){
	LinearLayout layout = (LinearLayout)this.layout.findViewById(R.id.ModesList);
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
	menuoption.setContentView(this.layout);
	
	Window window = ((MySelfie) context.get()).getWindow();  
	Display display = window.getWindowManager().getDefaultDisplay();
	int height = display.getHeight(); 
	menuoption.setWidth(LayoutParams.FILL_PARENT);
	// Both divisions are integer divisions: a 1920-pixel display gives 320 - 128 = 192 pixels, and
	// a 1280-pixel display gives 213 - 85 = 128.
	int aspectRatio= height/6;
	aspectRatio=aspectRatio-height/15;
	menuoption.setHeight(aspectRatio);
	menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
	menuoption.showAsDropDown(v);
	iscolorVisible=true;
	return menuoption;
}

public void dismissColor(){
	menuoption.dismiss();
	iscolorVisible = false;
}


/**
 * Has one row per array entry; getItem and getItemId both return the position itself, not the
 * name.
 */
class ColorAdapter extends BaseAdapter{
	private LayoutInflater inflate;
	String[] effectslist;
	
	/**
	 * The context argument is not stored; getView reads the outer weak reference instead.
	 */
	public ColorAdapter(Context applicationContext,
			String[] effects) {
	this.effectslist=effects;
	}
	@Override
	public int getCount() {
		return effectslist.length;
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled: a new view is inflated and its ImageView cached in a ViewHolder tag
		// only when convertView is null, otherwise the cached holder is reused.
		if(convertView==null){
			holder = new ViewHolder();
			inflate = (LayoutInflater)context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflate.inflate(R.layout.effect_coloradapter, null);
			holder.image=(ImageView)convertView.findViewById(R.id.ivModeAdapter);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();	
		}
			for(int i=0;i<effectslist.length;i++){
				System.out.print("<<<<<<<<<<<<<<<<<<<<"+effectslist[i]);
			}
			
			// The thumbnail is set on every call, including for recycled rows, so a reused view
			// never keeps the previous row's image.
			int found_image = getEffectImage(position);
			holder.image.setImageDrawable(context.get().getResources().getDrawable(found_image));
			
		return convertView;
	}
	
	
	/**
	 * Compares effectslist[position] case-insensitively against each known name in order, and the
	 * first match wins. For example, "SEPIA" gives selfie_sepia, while a name such as "blur"
	 * reaches the final else and gives selfie_color_default. A null entry throws, because
	 * equalsIgnoreCase is called on it.
	 */
	private int getEffectImage(int position)
	{
		int found_image = R.drawable.selfie_solarize;
		if(effectslist[position].equalsIgnoreCase("none"))
		{
			found_image = R.drawable.selfie_auto;
		}
		else if(effectslist[position].equalsIgnoreCase("mono"))
		{
			found_image = R.drawable.selfie_mono;
		}
		else if(effectslist[position].equalsIgnoreCase("sepia"))
		{
			found_image = R.drawable.selfie_sepia;
		}
		else if(effectslist[position].equalsIgnoreCase("negative"))
		{
			found_image = R.drawable.selfie_negative;
		}
		else if(effectslist[position].equalsIgnoreCase("aqua"))
		{
			found_image = R.drawable.selfie_aqua;
		}
		else if(effectslist[position].equalsIgnoreCase("blackboard"))
		{
			found_image = R.drawable.selfie_blackboard;
		}
		else if(effectslist[position].equalsIgnoreCase("whiteboard"))
		{
			found_image = R.drawable.selfie_whiteboard;
		}
		else if(effectslist[position].equalsIgnoreCase("sepiablue"))
		{
			found_image = R.drawable.selfie_sepiablue;
		}
		else if(effectslist[position].equalsIgnoreCase("nv-emboss"))
		{
			found_image = R.drawable.selfie_nvemboss;
		}
		else if(effectslist[position].equalsIgnoreCase("nv-vivid"))
		{
			found_image = R.drawable.selfie_nvvivid;
		}
		else if(effectslist[position].equalsIgnoreCase("solarize"))
		{
			found_image = R.drawable.selfie_solarize;
		}
		else if(effectslist[position].equalsIgnoreCase("cartoonize"))
		{
			found_image = R.drawable.selfie_cartoonize;
		}
		else if(effectslist[position].equalsIgnoreCase("posterize"))
		{
			found_image = R.drawable.selfie_posterize;
		}
		else if(effectslist[position].equalsIgnoreCase("emboss"))
		{
			found_image = R.drawable.selfie_emboss;
		}
		else if(effectslist[position].equalsIgnoreCase("neon"))
		{
			found_image = R.drawable.selfie_neon;
		}
		else if(effectslist[position].equalsIgnoreCase("point-blue"))
		{
			found_image = R.drawable.selfie_point_blue;
		}
		else if(effectslist[position].equalsIgnoreCase("point-green"))
		{
			found_image = R.drawable.selfie_point_green;
		}
		else if(effectslist[position].equalsIgnoreCase("point-red-yellow"))
		{
			found_image = R.drawable.selfie_point_red_yellow;
		}
		else if(effectslist[position].equalsIgnoreCase("sketch"))
		{
			found_image = R.drawable.selfie_sketch;
		}
		else if(effectslist[position].equalsIgnoreCase("solarize"))
		{
			found_image = R.drawable.selfie_solarize;
		}
		else if(effectslist[position].equalsIgnoreCase("vintage-cold"))
		{
			found_image = R.drawable.selfie_vintage_cold;
		}
		else if(effectslist[position].equalsIgnoreCase("vintage-warm"))
		{
			found_image = R.drawable.selfie_vintage_warm;
		}
		else if(effectslist[position].equalsIgnoreCase("washed"))
		{
			found_image = R.drawable.selfie_washed;
		}else{
			found_image = R.drawable.selfie_color_default;
		}
		
		
		return found_image;
	}
}

/**
 * Caches the row's ImageView so that recycled rows skip findViewById.
 */
static class ViewHolder{
	ImageView image;
}

/**
 * Called from setList with the context cast to TimerClickListener; that listener receives
 * onColorEffect.
 */
private void setInnerColorEffect(TimerClickListener balanceClickListener) {
	//This sets out listener
    timerClickListener = balanceClickListener;
}

}
