/*
 * Binds the bottom toolbar of the blank-collage screen to a single callback. The constructor finds
 * five icon-and-label items and a blending spinner inside the activity's item_layout. It labels
 * each from ItemList.icon_name and ItemList.icon_thumb_un and routes every click and spinner
 * selection to the clickHandle registered with setClickHandle. Until a handle is set, events are
 * dropped.
 */
package mig.app.photomagix.collage.blank;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.zomableviewgroup.CustomSpinnerAdaptor;

public class BlankBootomAdapter {
	/**
	 * The activity is held weakly, and init dereferences it immediately, so construction must
	 * happen while the activity is alive and its layout has been set.
	 */
	private WeakReference<Activity> activity;
	
	// UI elements
	private ImageButton add_image_button;
	private TextView add_image_text;
	private ImageButton opacity_button;
	private TextView opacity_text;
	/**
	 * Static so other classes can reach the spinner, but each new instance overwrites it, so it
	 * always refers to the most recently built toolbar.
	 */
	public static Spinner blunding_seek;
	private TextView blunding_text;
	private ImageButton bg_color_button;
	private TextView bg_color_text;
	private ImageButton bg_texture_button;
	private TextView bg_texture_text;
	
	private CustomSpinnerAdaptor customSpinnerAdaptor;

	public static ImageButton border_button;
	private TextView border_text;
	// UI action interface
	private clickHandle clHandle;
	public BlankBootomAdapter(Activity activity){
		this.activity = new WeakReference<Activity>(activity);
		init();
	}
	
	private void init(){
		// Every item sub-layout reuses the ids itemname and image, so each lookup below is scoped
		// to its own item view rather than to v.
		View v = activity.get().findViewById(R.id.item_layout);
		// add image
		View addimage = v.findViewById(R.id.add_image_item);
		add_image_text = (TextView)addimage.findViewById(R.id.itemname);
		add_image_text.setText(ItemList.icon_name[0]);
		add_image_button = (ImageButton) addimage.findViewById(R.id.image);
		add_image_button.setImageResource(ItemList.icon_thumb_un[0]);
		add_image_button.setOnClickListener(onClickListener);
		
		// opacity
		View opacityView = v.findViewById(R.id.opacity_item);
		opacity_text = (TextView) opacityView.findViewById(R.id.itemname);
		opacity_text.setText(ItemList.icon_name[1]);
		opacity_button = (ImageButton) opacityView.findViewById(R.id.image);
		opacity_button.setImageResource(ItemList.icon_thumb_un[1]);
		opacity_button.setOnClickListener(onClickListener);
		
		//边界 
		View borderView = v.findViewById(R.id.border_item);
		border_text = (TextView)borderView.findViewById(R.id.itemname);
		// Index 3 is used here because index 2 belongs to the blending spinner's label, set
		// further down.
		border_text.setText(ItemList.icon_name[3]);
		border_button = (ImageButton) borderView.findViewById(R.id.image);
		border_button.setImageResource(ItemList.icon_thumb_un[3]);
		border_button.setOnClickListener(onClickListener);
		
		//背景颜色 
		View bgcolorView = v.findViewById(R.id.bg_color_item);
		bg_color_text = (TextView)bgcolorView.findViewById(R.id.itemname);
		bg_color_text.setText(ItemList.icon_name[4]);
		bg_color_button = (ImageButton) bgcolorView.findViewById(R.id.image);
		bg_color_button.setImageResource(ItemList.icon_thumb_un[4]);
		bg_color_button.setOnClickListener(onClickListener);
		
		//背景纹理 
		View bgtextureView = v.findViewById(R.id.bg_texture_item);
		bg_texture_text = (TextView)bgtextureView.findViewById(R.id.itemname);
		bg_texture_text.setText(ItemList.icon_name[5]);
		bg_texture_button = (ImageButton) bgtextureView.findViewById(R.id.image);
		bg_texture_button.setImageResource(ItemList.icon_thumb_un[5]);
		bg_texture_button.setOnClickListener(onClickListener);
		
		blunding_seek = (Spinner) v.findViewById(R.id.spinner_blunding);
		blunding_text = (TextView)v.findViewById(R.id.itemname1);
		blunding_text.setText(ItemList.icon_name[2]);
		
		// The spinner's entries come from ItemList.sLabels, so a position reported to
		// onitemSelected is an index into that array.
		customSpinnerAdaptor = new CustomSpinnerAdaptor(activity.get(), 1, ItemList.sLabels);
		blunding_seek.setAdapter(customSpinnerAdaptor);
		blunding_seek.setOnItemSelectedListener(onItemSelectedListener);
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			// Buttons are matched by identity. The handle receives the same ItemList.icon_name
			// string shown as the label, so receivers must match on those exact strings.
			if (v == add_image_button){
				if (clHandle != null)
					clHandle.OnClickHandle(ItemList.icon_name[0], v);
				return;
			}
			if (v == opacity_button){
				if (clHandle != null)
					clHandle.OnClickHandle(ItemList.icon_name[1], v);
				return;
			}
			
			
			if(v == border_button){
				if (clHandle != null)
					clHandle.OnClickHandle(ItemList.icon_name[3], v);
				return;
			}
			
			if(v == bg_color_button){
				if (clHandle != null)
					clHandle.OnClickHandle(ItemList.icon_name[4], v);
				return;
			}
			
			if(v == bg_texture_button){
				if (clHandle != null)
					clHandle.OnClickHandle(ItemList.icon_name[5], v);
				return;
			}
		}
	};
	
	AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Selections that arrive before setClickHandle is called are ignored and not replayed
			// later.
			if(clHandle != null)
				clHandle.onitemSelected(position);
		}

		public void onNothingSelected(AdapterView<?> parent) { }
	};
	
	public void setClickHandle(clickHandle clH){
		clHandle = clH;
	}
	
	/**
	 * Single receiver for toolbar events: OnClickHandle gets the item's label and the clicked
	 * view, and onitemSelected gets the spinner position.
	 */
	public interface clickHandle {
		public void OnClickHandle(String item, View v);
		
		public void onitemSelected(int position);
	}
}
