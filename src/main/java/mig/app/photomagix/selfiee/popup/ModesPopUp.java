/*
 * Presents the camera's scene modes as a horizontally scrolling list in a full-width popup below
 * an anchor view, each item showing a mode icon and a label. The list layout is inflated once in
 * the constructor and reused. setList builds a ModeAdapter over the given mode names and sends
 * item taps to the context as a ModeClickListener. showHorizontalWindow registers the context as a
 * CameraListener, sizes the popup and shows it. setList must run before items are tapped, since
 * both the tap handler and the adapter are created there, and the context must be a MySelfie that
 * implements both listener interfaces or the casts fail.
 */
package mig.app.photomagix.selfiee.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.CameraListener;
import mig.app.photomagix.selfiee.listeners.ModeClickListener;

public class ModesPopUp 
{
	private ModeClickListener modeClickListener;
	private  CameraListener cameraListener;
	/**
	 * Inflated once in the constructor, so the list view and its adapter survive between shows of
	 * the popup.
	 */
	final View layout;
	private PopupWindow menuoption;
	public boolean isModeVisible = false;
	ModeAdapter adapter;
	/**
	 * Held weakly; the adapter and the show method call context.get() without a check, so the
	 * activity must be alive.
	 */
	private WeakReference<Context> context;
	HorizontalListView hlistView;
	String [] effects;
	LayoutInflater layoutInflater ;
	public  ModesPopUp(Context context) 
	{
		this.context = new WeakReference<Context>(context);
		menuoption=new PopupWindow(context);
		layoutInflater =( LayoutInflater ) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		layout = layoutInflater.inflate (R.layout.modepopup,null);
		// The list is looked up once here so setList can attach an adapter to it before the popup
		// is ever shown.
		hlistView=(HorizontalListView)layout.findViewById(R.id.hListView_Modes);		
	}
	
    /**
     * Replaces the adapter on each call, so any earlier highlight is lost; the array is used as
     * given and must not be null, because getCount reads its length.
     */
    public void setList(String[] effects)
    {
    	this.effects = effects;
    	adapter=new ModeAdapter(context.get(),effects);
    	setModeClickListener((ModeClickListener)context.get());
    	hlistView.setAdapter(adapter);
    	hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
    	{
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) 
			{
				// The listener is told first; then the tapped position becomes the highlighted one
				// and the list is redrawn so the selected state moves.
				modeClickListener.onModeClick(pos);
				adapter.setSel_pos(pos);
				adapter.notifyDataSetChanged();
			}
		});
    }
    
	
	/**
	 * Returns the same window each time; the content view is the layout inflated in the
	 * constructor, so repeated shows keep the current adapter and selection.
	 */
	public PopupWindow showHorizontalWindow(final ViewGroup anchor) 
	{
		LinearLayout layoutList = (LinearLayout) layout.findViewById(R.id.ModesList);
		Animation animationRight =	AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);		
		setCameraClickListener((CameraListener)context.get());
		AnimationListener animationListener = new AnimationListener() 
		{
			@Override
			public void onAnimationStart(Animation animation) 
			{				
			}
			@Override
			public void onAnimationRepeat(Animation animation)
			{				
			}
			@Override
			public void onAnimationEnd(Animation animation) 
			{					
				}
		};
        // Touches outside do not close the popup; it stays until dismissMode is called or a caller
        // dismisses the returned window.
        menuoption.setFocusable(false);
        menuoption.setOutsideTouchable(false);
		menuoption.setContentView(layout);
		MySelfie activity= (MySelfie)context.get();		
		Display lay = activity.getWindow().getWindowManager().getDefaultDisplay();
		int height=lay.getHeight();
		int wid=lay.getWidth();
		// The height is a sixth minus a fifteenth of the display height, in integer division; for
		// 1280 px that gives 213 - 85 = 128 px.
		menuoption.setWidth(LayoutParams.MATCH_PARENT);
		int phoneheight=height/6;
		menuoption.setHeight(phoneheight-(height/15));
		menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));
		menuoption.showAsDropDown(anchor);
		// Read by callers to decide whether dismissMode is needed.
		isModeVisible = true;
		return menuoption;	
	}

	/**
	 * Only closes the window and clears the flag; the adapter and the selected position stay, so
	 * reopening shows the same highlight.
	 */
	public void dismissMode() 
	{
		menuoption.dismiss();
		isModeVisible=false;
	}
	
	private void setModeClickListener(ModeClickListener listener) {
		this.modeClickListener = listener;
	}
	
	private void setCameraClickListener(CameraListener listener) {
		this.cameraListener = listener;
	}
	/**
	 * Caches the icon and label views of one row so that recycled rows skip findViewById.
	 */
	class ViewHolder  
	{
        ImageView image;
        TextView text;
    }
	
	/**
	 * Adapter over the mode name strings; the position serves as both item and id, and a sel_pos
	 * of -1 means no row is highlighted.
	 */
	class ModeAdapter extends BaseAdapter
	{	
		String[] effectslist = null;		
		private int sel_pos = -1;
		private LayoutInflater inflate;
		public void setSel_pos(int sel_pos) 
		{
			this.sel_pos = sel_pos;
		}
		/**
		 * The context argument is not stored; inflation later goes through the outer weak context.
		 */
		public ModeAdapter(Context applicationContext, String [] effects) 
		{
			effectslist = effects;
		}

		@Override
		public int getCount() 
		{
			// The row count equals the number of mode names, so an empty array shows an empty
			// strip.
			return effectslist.length;
		}

		@Override
		public Object getItem(int position) 
		{
			// Returns the boxed position, not the mode name.
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}
		 /**
		  * Reuses convertView when one is given and inflates a fresh row otherwise. The inflate
		  * field is first set during that inflation, so every recycled row arrives after it is
		  * available.
		  */
		 @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		        View view = convertView;
		        ViewHolder holder;
		        if(convertView==null) {
		            holder = new ViewHolder();
		            inflate = (LayoutInflater) context.get().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		            view = inflate.inflate(R.layout.modeadapter, null);
		            holder.image = (ImageView)view.findViewById(R.id.ivModeAdapter);
		            holder.text = (TextView)view.findViewById(R.id.tvModeAdpater);
		            view.setTag(holder);
		        } else {
		            holder = (ViewHolder)view.getTag();
		        }
		        String channelname=Caps(position);
		        holder.text.setText(channelname);
		        // A recycled row may still carry an earlier highlight, so selection is cleared
		        // here and set again below only for sel_pos.
		        holder.image.setSelected(false);
		       int foundImage=getEffectImage(position);
				// A failing drawable lookup is caught and printed, leaving the label set but the
				// icon as it was.
				try
				{
		        holder.image.setBackgroundDrawable( inflate.getContext().getResources().getDrawable(foundImage));
		        holder.image.setClickable(true);
		        holder.image.setFocusable(true);
		        String effect=effectslist[position];
				}
				
				catch(Exception e)
				{
					System.out.println("Hello inside ctahvc "+e);
				}
				
		        // When sel_pos is -1 no row is highlighted; otherwise only the row at that
		        // position is.
		        if(sel_pos!=-1 && position == sel_pos)
					 holder.image.setSelected(true);
		        return view;
		    }
		
		  /**
		   * Maps a mode name to its icon by case-insensitive comparison, checked in order, so the
		   * first match wins; any name not listed keeps the default magix icon. For example "HDR"
		   * gives hd_mode_selecter.
		   */
		  private int  getEffectImage(int position)
		  {
			  int magixImage=R.drawable.magix_mode_selecter;
				if(effectslist[position].equalsIgnoreCase("auto"))
				{
					magixImage=R.drawable.auto_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("portrait"))
				{
					magixImage=R.drawable.portrate_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("landscape"))
				{
					magixImage=R.drawable.landsc_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("night"))
				{
					magixImage=R.drawable.night_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("night-portrait"))
				{
					magixImage=R.drawable.night_mode_selecter_potrate;
				}
				
				else if(effectslist[position].equalsIgnoreCase("theatre"))
				{
					magixImage=R.drawable.theater_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("beach"))
				{
					magixImage=R.drawable.beach_mode_selecter;
				}
				else if(effectslist[position].equalsIgnoreCase("sports"))
				{
					magixImage=R.drawable.sports_mode_selecter;
				}
				else if(effectslist[position].equalsIgnoreCase("normal"))
				{
					// keeps the default image
				}
				else if(effectslist[position].equalsIgnoreCase("sunset"))
				{
					magixImage=R.drawable.sunset_mode_selecter;
				}
				else if(effectslist[position].equalsIgnoreCase("hdr"))
				{
					magixImage=R.drawable.hd_mode_selecter;
				}
				else if(effectslist[position].equalsIgnoreCase("asd"))
				{
					// keeps the default image
				}
				
				else if(effectslist[position].equalsIgnoreCase("steadyphoto") || effectslist[position].equalsIgnoreCase("steady"))
				{
					magixImage=R.drawable.steady_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("flowers"))
				{
					magixImage=R.drawable.flower_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("backlight"))
				{
					magixImage=R.drawable.backlight_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("candlelight"))
				{
					magixImage=R.drawable.candlelight_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("fireworks"))
				{
					magixImage=R.drawable.firework_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("party"))
				{
					magixImage=R.drawable.party_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("dusk") ||effectslist[position].equalsIgnoreCase("dusk-dawn"))
				{
					// Reached for both "dusk" and "dusk-dawn", so a "dusk-dawn" entry gets this
					// icon at this branch.
					magixImage=R.drawable.dusk_dawn_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("dawn") ||effectslist[position].equalsIgnoreCase("dusk-dawn"))
				{
					magixImage=R.drawable.dusk_dawn_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("action"))
				{
					magixImage=R.drawable.action_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("snow"))
				{
					magixImage=R.drawable.snow_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("text"))
				{
					magixImage=R.drawable.text_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("fall-color"))
				{
					magixImage=R.drawable.fall_mode_selecter;
				}
				
				else if(effectslist[position].equalsIgnoreCase("ar"))
				{
					magixImage=R.drawable.ar_mode_selecter;
				}

				else if(effectslist[position].equalsIgnoreCase("back-light"))
				{
					// The hyphenated "back-light" shares the icon used for "backlight".
					magixImage=R.drawable.backlight_mode_selecter;
				}

				else if(effectslist[position].equalsIgnoreCase("off"))
				{
					magixImage=R.drawable.off_mode_selector;
				}

				else if(effectslist[position].equalsIgnoreCase("beauty-mode"))
				{
					magixImage=R.drawable.beauty_mode_selector;
				}

				else if(effectslist[position].equalsIgnoreCase("background-blur"))
				{
					magixImage=R.drawable.backgroundblur_mode_selector;
				}

				else if(effectslist[position].equalsIgnoreCase("backlight-hdr"))
				{
					magixImage=R.drawable.backlight_mode_selector;
				}

				else if(effectslist[position].equalsIgnoreCase("close-up"))
				{
					magixImage=R.drawable.closeup_mode_selector;
				}

				else if(effectslist[position].equalsIgnoreCase("white-board"))
				{
					magixImage=R.drawable.whiteboard_mode_selector;
				}

				else if(effectslist[position].equalsIgnoreCase("barcode"))
				{
					magixImage=R.drawable.barcode_mode_selector;
				}

				else if(effectslist[position].equalsIgnoreCase("backlight_portrait"))
				{
					magixImage=R.drawable.backportrait_mode_selector;
				}


		// Always a valid drawable id, since the default is set before any comparison.
		return magixImage;		  
		  }
				
			/**
			 * Builds the label shown under each icon, using the same ordered, case-insensitive
			 * matching as getEffectImage; any name not listed becomes "MagixEffect". For example
			 * "fireworks" is shown as "Firework" and "background-blur" as "Back-Blur".
			 */
			private String Caps(int position) 
				{				
					String channelname=null;	
					if(effectslist[position].equalsIgnoreCase("auto"))
					{
						channelname="Auto";
					}
					
					else if(effectslist[position].equalsIgnoreCase("portrait"))
					{
						channelname="Portrait";
					}
					
					else if(effectslist[position].equalsIgnoreCase("landscape"))
					{
						channelname="Landscape";
					}
					
					else if(effectslist[position].equalsIgnoreCase("night"))
					{
						channelname="night";
					}
					
					else if(effectslist[position].equalsIgnoreCase("night-portrait"))
					{
						channelname="Night-Portrait";
					}
					
					else if(effectslist[position].equalsIgnoreCase("theatre"))
					{
						channelname="Theatre";
					}
					
					else if(effectslist[position].equalsIgnoreCase("beach"))
					{
						channelname="Beach";
					}
					else if(effectslist[position].equalsIgnoreCase("sports"))
					{
						channelname="Sports";
					}
					else if(effectslist[position].equalsIgnoreCase("normal"))
					{
						channelname="Normal";
					}
					else if(effectslist[position].equalsIgnoreCase("sunset"))
					{
						channelname="Sunset";
					}
					else if(effectslist[position].equalsIgnoreCase("hdr"))
					{
						channelname="HDR";
					}
					
					else if(effectslist[position].equalsIgnoreCase("asd"))
					{
						channelname="ASD";
					}
					
					else if(effectslist[position].equalsIgnoreCase("steadyphoto") || effectslist[position].equalsIgnoreCase("steady"))
					{
						channelname="Steady";
					}
					
					else if(effectslist[position].equalsIgnoreCase("flowers"))
					{
						channelname="Flowers";
					}
					
					else if(effectslist[position].equalsIgnoreCase("backlight"))
					{
						channelname="Backlight";
					}
					
					else if(effectslist[position].equalsIgnoreCase("candlelight"))
					{
						channelname="Candlelight";
					}
					
					else if(effectslist[position].equalsIgnoreCase("fireworks"))
					{
						channelname="Firework";
					}
					
					else if(effectslist[position].equalsIgnoreCase("party"))
					{
						channelname="Party";
					}
					
					else if(effectslist[position].equalsIgnoreCase("dusk") ||effectslist[position].equalsIgnoreCase("dusk-dawn"))
					{
						// A "dusk-dawn" entry matches here first and is labelled "Dusk".
						channelname="Dusk";
					}
					
					else if(effectslist[position].equalsIgnoreCase("dawn") ||effectslist[position].equalsIgnoreCase("dusk-dawn"))
					{
						channelname="Dawn";
					}
					
					else if(effectslist[position].equalsIgnoreCase("action"))
					{
						channelname="Action";
					}
					
					else if(effectslist[position].equalsIgnoreCase("snow"))
					{
						channelname="Snow";
					}
					
					else if(effectslist[position].equalsIgnoreCase("text"))
					{
						channelname="Text";
					}
					
					else if(effectslist[position].equalsIgnoreCase("fall-color"))
					{
						channelname="Fall-Color";
					}
					
					else if(effectslist[position].equalsIgnoreCase("ar"))
					{
						channelname="AR";
					}

					else if(effectslist[position].equalsIgnoreCase("hdr"))
					{
						channelname="HDR";
					}

					else if(effectslist[position].equalsIgnoreCase("off"))
					{
						channelname="Off";
					}

					else if(effectslist[position].equalsIgnoreCase("back-light"))
					{
						channelname="BackLight";
					}

					else if(effectslist[position].equalsIgnoreCase("beauty-mode"))
					{
						channelname="Beauty";
					}

					else if(effectslist[position].equalsIgnoreCase("barcode"))
					{
					  channelname="Barcode";
					}

					else if(effectslist[position].equalsIgnoreCase("background-blur"))
					{
						channelname="Back-Blur";
					}

					else if(effectslist[position].equalsIgnoreCase("backlight-hdr"))
					{
						channelname="Back-HDR";
					}

					else if(effectslist[position].equalsIgnoreCase("close-up"))
					{
						channelname="CloseUp";
					}

					else if(effectslist[position].equalsIgnoreCase("white-board"))
					{
						channelname="WhiteBoard";
					}

					else if(effectslist[position].equalsIgnoreCase("backlight_portrait"))
					{
						channelname="Back-Portrait";
					}

					else{
						// The fallback keeps the label non-null, so setText always receives text.
						channelname="MagixEffect";
					}

					return channelname;
				}		
	}
}
