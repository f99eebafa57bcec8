/*
 * Shows a strip of ten sticker categories as a PopupWindow below an anchor, and replaces it with
 * the chosen category's own popup. The constructor inflates the strip, binds StuffAdapter to the
 * parallel label and drawable arrays, and installs a click handler that maps each position to one
 * category popup class. showHorizontalWindow records the anchor, so that category popups can open
 * in the same place. dismissStuff closes this strip and calls the static dismissMode of all ten
 * category classes.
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
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.AccesoriesPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.BabyPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.BirthdayPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.FlagsPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.FunnyPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.MemoFacesPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.MonstersPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.MusicPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.NaturePopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.ShapesPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.SportsPopup;
import mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup.TravelPopup;

public class InnerEffectStuffPopUp{
HorizontalListView hlistView;
/**
 * True from the end of showHorizontalWindow until dismissStuff; picking a category dismisses the
 * window but leaves this flag true.
 */
public boolean isModeVisible = false;
private boolean isSelected = false;
private PopupWindow menuoption;
private final WeakReference<Context> context;
LayoutInflater layoutInflater;
/**
 * Inflated once in the constructor and reused as the content view on every show.
 */
final View layout;
StuffAdapter adapter;

/**
 * text and src are parallel: position i shows label text[i] over drawable src[i], and the click
 * switch relies on this same order, so a change to one array must be matched in the other and in
 * the switch.
 */
String[] text = {"Accessories","Baby","Birthday","Flag","Monsters","Music","Shapes","Sports","Travel","Nature"};
List<String> list = new ArrayList<String>();
int[] src = {R.drawable.accesories_selecter,R.drawable.baby_selecter,R.drawable.birthday_selecter,R.drawable.flag_selecter,
			R.drawable.monster_selecter,R.drawable.music_selecter,R.drawable.shape_selecter,R.drawable.sports_selecter,
			R.drawable.travel_selecter,R.drawable.nature_selecter};
/**
 * The anchor from the last showHorizontalWindow call; each category popup is shown against it.
 */
ViewGroup viewGroup;
FunnyPopup funny;
AccesoriesPopup accesories;
BabyPopup baby;
BirthdayPopup birthday;
MemoFacesPopup faces;
FlagsPopup flags;
MonstersPopup monsters;
MusicPopup music;
ShapesPopup shapes;
SportsPopup sports;
TravelPopup travel;
NaturePopup nature;

public InnerEffectStuffPopUp(Context context){
	this.context = new WeakReference<Context>(context);
	menuoption=new PopupWindow(context);
	layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	layout = layoutInflater.inflate(R.layout.effect_stuff, null);
	hlistView =(HorizontalListView)layout.findViewById(R.id.hListView_effectStuff);
	
	// The adapter is built here, so the strip is filled before the first show.
	adapter = new StuffAdapter(context,text,src);
	hlistView.setAdapter(adapter);
	
	// The anonymous class captures the constructor's Context parameter, which hides the
	// weak-reference field of the same name, so the category popups receive that Context directly.
	hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int pos, long id) {
			// Position maps to a category in the order of text: 0 Accessories, 1 Baby, up to 9
			// Nature. Each tap builds a new popup, shows it under viewGroup and then dismisses
			// this strip. Any other position does nothing.
			int choice = pos;
			switch (choice) {
			case 0:
				accesories = new AccesoriesPopup(context);
				accesories.showHorizontalWindow(viewGroup);
				menuoption.dismiss();
				break;
			case 1:
				baby = new BabyPopup(context);
				baby.showHorizontalWindow(viewGroup);
				menuoption.dismiss();
				break;
			case 2:
				birthday = new BirthdayPopup(context);
				birthday.showHorizontalWindow(viewGroup);
				menuoption.dismiss();
				break;
			case 3:
				flags = new FlagsPopup(context);
				flags.showHorizontalWindow(viewGroup);
				menuoption.dismiss();
				break;
			case 4:
				monsters = new MonstersPopup(context);
				monsters.showHorizontalWindow(viewGroup);
				menuoption.dismiss();
				break;
			case 5:
				music = new MusicPopup(context);
				music.showHorizontalWindow(viewGroup);
				menuoption.dismiss();
				break;
			case 6:
				shapes = new ShapesPopup(context);
				shapes.showHorizontalWindow(viewGroup);
				menuoption.dismiss();
				break;
			case 7:
			sports = new SportsPopup(context);
				sports.showHorizontalWindow(viewGroup);
				menuoption.dismiss();
				break;
			case 8:
				travel = new TravelPopup(context);
				travel.showHorizontalWindow(viewGroup);
				menuoption.dismiss();
				break;
			case 9:
				nature = new NaturePopup(context);
				nature.showHorizontalWindow(viewGroup);
				menuoption.dismiss();
				break;
			default:
				break;
			}
		}
	});
	}

/**
 * Closes this strip, clears isModeVisible, and calls the static dismissMode of each of the ten
 * category classes that the click handler can open.
 */
public void dismissStuff(){	
	menuoption.dismiss();
	isModeVisible = false;
	AccesoriesPopup.dismissMode();
	BabyPopup.dismissMode();
	BirthdayPopup.dismissMode();
	FlagsPopup.dismissMode();
	MonstersPopup.dismissMode();
	MusicPopup.dismissMode();
	ShapesPopup.dismissMode();
	SportsPopup.dismissMode();
	TravelPopup.dismissMode();
	NaturePopup.dismissMode();
}

/**
 * Stores v as the anchor for later category popups, then shows a full-width window under v that is
 * not focusable and ignores outside touches. Its height is height/6 minus height/15 of the
 * display.
 */
public PopupWindow showHorizontalWindow(ViewGroup v){
	LinearLayout layout = (LinearLayout)this.layout.findViewById(R.id.ModesList);
	viewGroup=v;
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
	// Uses integer division: a 1920-pixel display gives 320 - 128 = 192 pixels of height.
	int aspectRatio= height/6;
	aspectRatio=aspectRatio-height/15;
	menuoption.setHeight(aspectRatio);
	menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
	menuoption.showAsDropDown(v);
	isModeVisible=true;
	return menuoption;
}

/**
 * getCount follows the label array, so images must hold at least as many entries as effectslist.
 * getItem and getItemId return the position.
 */
class StuffAdapter extends BaseAdapter{
	private LayoutInflater inflate;
	String[] effectslist;
	int[] images;
	public StuffAdapter(Context applicationContext,
			String[] text, int[] images) {
	this.effectslist=text;
	this.images=images;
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
		if(convertView==null){
			holder = new ViewHolder();
			// inflate is assigned only when a new row is inflated; recycled rows reuse the
			// inflater stored by an earlier call, and the drawable lookup below depends on it.
			inflate = (LayoutInflater)context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflate.inflate(R.layout.modeadapter, null);
			holder.image=(ImageView)convertView.findViewById(R.id.ivModeAdapter);
			holder.text = (TextView) convertView.findViewById(R.id.tvModeAdpater);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();	
		}
			// The label and background are set on every call, so recycled rows show the current
			// position's category.
			holder.text.setText(effectslist[position]);	
		try {

			// The drawable is set as the ImageView's background, not its image source. If the
			// lookup throws, the exception is caught and the row keeps whatever background it had.
			holder.image.setBackgroundDrawable(inflate.getContext().getResources()
					.getDrawable(images[position]));
			holder.image.setClickable(true);
			holder.image.setFocusable(true);

		} catch (Exception e) {
		}
		
		return convertView;
	}
}

/**
 * Holds one row's image and label views; the outer class can read these private fields because
 * they are nested in it.
 */
private static class ViewHolder{
	private ImageView image;
	private TextView text;
}

}
