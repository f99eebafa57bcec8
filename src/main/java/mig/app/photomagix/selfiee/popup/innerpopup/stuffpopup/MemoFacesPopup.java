/*
 * Builds a non-focusable drop-down strip of memo-face stickers. The constructor inflates the
 * layout once and binds a horizontal list to an adapter over the label and drawable arrays.
 * showHorizontalWindow sizes the popup from the display height and anchors it below a given view.
 * A tap is forwarded to the hosting context as onChooseStuff(0, position, "MemoFaces", false), so
 * that context must implement StuffClickListner. isModeVisible turns true on show and false in
 * dismissMode, so callers can tell whether the strip is open.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.stuffpopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.StuffClickListner;

public class MemoFacesPopup {
	private PopupWindow menuoption;
	/**
	 * Held weakly so the popup does not keep the activity reachable; every use goes through get().
	 */
	private WeakReference<Context> context;
	LayoutInflater layoutInflater;
	HorizontalListView hlistView;
	StuffAdapter adapter;
	private StuffClickListner stuffListner;
	int stuffpositio;
	public boolean isModeVisible=false;
	final 	View layout;
	
	 /**
	  * text decides the item count, while images holds a single drawable, so only position 0 can
	  * receive a picture from the adapter.
	  */
	 String[] text = new String[] {
		    	"Bow" ,"Glares", "Hat" , "Cap","Mask"
		    };
		    int[] images = {
		    		R.drawable.clipart_travel_t_0,
		    };
		    
		  

		public MemoFacesPopup(Context context) {
			this.context=new WeakReference<Context>(context);
			menuoption=new PopupWindow(context);
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
			layout = layoutInflater.inflate(R.layout.effect_stuff, null);
			
			hlistView=(HorizontalListView)layout.findViewById(R.id.hListView_effectStuff);
			adapter = new StuffAdapter(context,text ,images);
			// Casting throws ClassCastException unless the context implements StuffClickListner;
			// it must be set before the item listener below can fire.
			setStuffClickListener((StuffClickListner)context);
			hlistView.setAdapter(adapter);
			hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String path="MemoFaces";
					// The category reaches the listener only as the path string; the first
					// argument is always 0 and the flag false from this popup.
					stuffListner.onChooseStuff(0, position, path,false);
				}
			});
		}
	
	 public PopupWindow showHorizontalWindow(ViewGroup SelectedViewInfo)
	 {
		 LinearLayout ModeList=(LinearLayout)layout.findViewById(R.id.ModesList);
		 Animation anim=AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);
		 
		Animation.AnimationListener animListener  = new Animation.AnimationListener() {
			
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
		 
		menuoption.setAnimationStyle(R.style.AnimationPopup);
		menuoption.setFocusable(false);
		menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);
		menuoption.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// Ties the popup to a MySelfie activity; any other context throws ClassCastException here.
		Window window = ((MySelfie) context.get()).getWindow();
		int height = window.getWindowManager().getDefaultDisplay().getHeight();
		menuoption.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// A sixth of the display height minus a thirtieth, each truncated separately: a 1920-pixel
		// display gives 320 - 64 = 256 pixels.
		menuoption.setHeight((height / 6) - (height / 30));
		menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
		
		  // Anchors the popup directly below the passed view, then records that the strip is
		  // visible.
		  menuoption.showAsDropDown(SelectedViewInfo);
		  isModeVisible = true;
		  return menuoption;
	 }
	 
	 
	 
	 
	   
	   
	    /**
	     * Only closes the window and resets the flag; the listener is not told about the
	     * dismissal.
	     */
	    public void dismissMode(){
	    	menuoption.dismiss();
	    	isModeVisible = false;
	    }
		class StuffAdapter extends BaseAdapter {

			private LayoutInflater inflate;
			String[] effectslist;
			int[] images;

			public StuffAdapter(Context applicationContext, String[] text,
					int[] images) {
				this.effectslist = text;
				this.images = images;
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
			public View getView(int position, View convertView, ViewGroup parent) {
				View vi = convertView;
				// A layout is inflated only when there is no recycled row; recycled rows are
				// rebound by the lines below.
				if (convertView == null) {

					inflate = (LayoutInflater) context.get()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					vi = inflate.inflate(R.layout.modeadapter, null);
				}
				ImageView list_image = (ImageView) vi
						.findViewById(R.id.ivModeAdapter);
				TextView list_text = (TextView) vi
						.findViewById(R.id.tvModeAdpater);
				list_text.setText(effectslist[position]);
				// Cleared first so that a recycled row never keeps the previous item's picture
				// when the lookup below fails.
				list_image.setImageDrawable(null);
				// For a position past the end of images the array access throws, the empty catch
				// swallows it, and the row shows text only.
				try {
					list_image.setImageDrawable(context.get().getResources()
							.getDrawable(images[position]));

				} catch (Exception e) {
				}
				return vi;
			}

		}
		
		static class ViewHolder {
			ImageButton arrow, img;
			LinearLayout ll, ll_sticker_view;
		}

		private void setStuffClickListener(StuffClickListner stuffListner) {
			this.stuffListner = stuffListner;
		}
	
}
