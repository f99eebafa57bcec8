/*
 * Wires the collage settings panel inside the activity's draggerLayout view: a border-colour
 * image, sixteen grid-count buttons and a seek bar, with the FHarLin row hidden. One shared click
 * listener reports which control was tapped by passing the matching icon_name label and the view
 * to a clickHandle, and the seek listener forwards touch start and progress changes to a
 * MySeekChange. Both callbacks are optional and set through setters; events arriving before one is
 * set are dropped. The activity is held only weakly.
 */
package mig.app.photomagix.collage.facebook;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;

public class FacebookCollageSetting {

	private ImageView bg_color;
	/**
	 * onClick addresses labels by fixed index: 0 is the border colour, 1 is all grids, and "13
	 * Grids" and "14 Grids" sit at 15 and 16 after "20 Grids", so new labels must go at the end to
	 * keep existing indexes.
	 */
	public static final String [] icon_name={"Border Color","All Grids","2 Grids","3 Grids","4 Grids","5 Grids","6 Grids","7 Grids","8 Grids","9 Grids","10 Grids","12 Grids","15 Grids","18 Grids","20 Grids","13 Grids","14 Grids"};
	private WeakReference<Activity> mReference;
	private clickHandle clHandle;
	private MySeekChange mySeekChange;
	public interface MySeekChange{
		void onSeekStart(SeekBar seekbar);
		void OnSeekChange(SeekBar seekbar,int progress,boolean fromUser);
	}
	public interface clickHandle{
		void OnClickHandle(String str,View v);
	}
	View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each test is independent; a view matching none of the fields, or any click while
			// clHandle is null, does nothing.
			if(v==all && clHandle!=null){
				clHandle.OnClickHandle(icon_name[1], v);
			}
			if(v==btwo && clHandle!=null){
				clHandle.OnClickHandle(icon_name[2], v);
			}
			if(v==btree && clHandle!=null){
				clHandle.OnClickHandle(icon_name[3], v);
			}
			if(v==bfour && clHandle!=null){
				clHandle.OnClickHandle(icon_name[4], v);
			}
			if(v==bfive && clHandle!=null){
				clHandle.OnClickHandle(icon_name[5], v);
			}
			if(v==bsix && clHandle!=null){
				clHandle.OnClickHandle(icon_name[6], v);
			}
			if(v==bsev && clHandle!=null){
				clHandle.OnClickHandle(icon_name[7], v);
			}
			if(v==beigh && clHandle!=null){
				clHandle.OnClickHandle(icon_name[8], v);
			}
			if(v==bnine && clHandle!=null){
				clHandle.OnClickHandle(icon_name[9], v);
			}
			if(v==bten && clHandle!=null){
				clHandle.OnClickHandle(icon_name[10], v);
			}
			if(v==btwel && clHandle!=null){
				clHandle.OnClickHandle(icon_name[11], v);
			}
			if(v==bfif && clHandle!=null){
				clHandle.OnClickHandle(icon_name[12], v);
			}
			if(v==beigtee && clHandle!=null){
				clHandle.OnClickHandle(icon_name[13], v);
			}
			if(v==btwen && clHandle!=null){
				clHandle.OnClickHandle(icon_name[14], v);
			}
			if(v==bthirtee && clHandle!=null){
				clHandle.OnClickHandle(icon_name[15], v);
			}
			if(v==bfourtee && clHandle!=null){
				clHandle.OnClickHandle(icon_name[16], v);
			}
			if(v==bg_color && clHandle!=null){
				clHandle.OnClickHandle(icon_name[0], v);
			}
			
		}
	};
	SeekBar.OnSeekBarChangeListener onSeekBarChangeListener=new SeekBar.OnSeekBarChangeListener() {
		// Releasing the thumb is not forwarded; callers see only the start of a drag and each
		// progress change.
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		public void onStartTrackingTouch(SeekBar seekBar) {
			if(mySeekChange!=null){
				mySeekChange.onSeekStart(seekBar);
			}
		}
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if(mySeekChange!=null){
				mySeekChange.OnSeekChange(seekBar, progress, fromUser);
			}
			
		}
	};

	private Button all;
	private Button btwo;
	private Button btree;
	private Button bfour;
	private Button bfive;
	private Button bsix;
	private Button bsev;
	private Button beigh;
	private Button bnine;
	private Button bten;
	private Button btwel;
	private Button bfif;
	private Button beigtee;
	private Button btwen;
	private Button bthirtee;
	private Button bfourtee;
	private SeekBar seekBar;
	private LinearLayout ln;
	
	public FacebookCollageSetting(Activity mActivity) {
		// get() in init cannot return null here, since the caller's mActivity argument still holds
		// the activity while the constructor runs.
		mReference=new WeakReference<Activity>(mActivity);
		init();
	}

	private void init(){
		// The layout must contain every id looked up below; findViewById returns null for a
		// missing one, and the first use of that field then throws.
		View v=mReference.get().findViewById(R.id.draggerLayout);
		bg_color=(ImageView)v.findViewById(R.id.imageView_bg_color);
		ln=(LinearLayout)v.findViewById(R.id.FHarLin);
		ln.setVisibility(LinearLayout.GONE);
		all=(Button)v.findViewById(R.id.BtnOne);
		btwo=(Button)v.findViewById(R.id.Btntwo);
		btree=(Button)v.findViewById(R.id.Btnthree);
		bfour=(Button)v.findViewById(R.id.Btnfour);
		bfive=(Button)v.findViewById(R.id.Btnfive);
		bsix=(Button)v.findViewById(R.id.Btnsix);
		bsev=(Button)v.findViewById(R.id.Btnseven);
		beigh=(Button)v.findViewById(R.id.Btneight);
		bnine=(Button)v.findViewById(R.id.Btnnine);
		bten=(Button)v.findViewById(R.id.Btnten);
		btwel=(Button)v.findViewById(R.id.Btntwelve);
		bthirtee=(Button)v.findViewById(R.id.Btnthirteen);
		bfourtee=(Button)v.findViewById(R.id.Btnfourteen);
		bfif=(Button)v.findViewById(R.id.Btnfifteen);
		beigtee=(Button)v.findViewById(R.id.Btneighteen);
		btwen=(Button)v.findViewById(R.id.Btntwenty);
		seekBar=(SeekBar)v.findViewById(R.id.seek_drag);
		// The listener fields are initialised before the constructor body runs, so they already
		// exist when attached here.
		seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
		
		bg_color.setOnClickListener(onClickListener);
		all.setOnClickListener(onClickListener);
		btwo.setOnClickListener(onClickListener);
		btree.setOnClickListener(onClickListener);
		bfour.setOnClickListener(onClickListener);
		bfive.setOnClickListener(onClickListener);
		bsix.setOnClickListener(onClickListener);
		bsev.setOnClickListener(onClickListener);
		beigh.setOnClickListener(onClickListener);
		bnine.setOnClickListener(onClickListener);
		bten.setOnClickListener(onClickListener);
		btwel.setOnClickListener(onClickListener);
		bthirtee.setOnClickListener(onClickListener);
		bfourtee.setOnClickListener(onClickListener);
		bfif.setOnClickListener(onClickListener);
		beigtee.setOnClickListener(onClickListener);
		btwen.setOnClickListener(onClickListener);
			
	}
	/**
	 * Passing null stops click reports without detaching the listeners.
	 */
	public void setClickHandle(clickHandle clHandle) {
		this.clHandle = clHandle;
	}
	public void setMySeekChange(MySeekChange mySeekChange) {
		this.mySeekChange = mySeekChange;
	}
	/**
	 * Exposes the seek bar so callers can read or set its progress directly.
	 */
	public SeekBar getSeekBar() {
		return seekBar;
	}
}
