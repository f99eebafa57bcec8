/*
 * Supplies list cells for the tool icons. Each cell draws the drawable at array[position] as its
 * background and, on top, footer_frames when the static selection flag for that position is set,
 * otherwise footer_frame. Views are recycled through a ViewHolder kept as each view's tag.
 */
package mig.app.photomagix.effects.color_effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import mig.app.photomagix.R;

public class BlurSplashFrameAdapter extends BaseAdapter
{

	/**
	 * The context must be a BlurSplash or the cast throws ClassCastException; selection starts all
	 * false, so every cell begins with footer_frame.
	 */
	public BlurSplashFrameAdapter(Context con,int[] array) {
		this.array = array;
		mcontext = (BlurSplash) con;
	      inflater = (LayoutInflater) mcontext.getSystemService(mcontext.LAYOUT_INFLATER_SERVICE);
		selection = new boolean[array.length];
		bitmapframe = BitmapFactory.decodeResource(con.getResources(), R.drawable.footer_frame);
		bitmapframes = BitmapFactory.decodeResource(con.getResources(), R.drawable.footer_frames);
	}
	
	private BlurSplash mcontext;
	int[] array;
	/**
	 * Static, so a newly built adapter replaces the flags seen through every reference.
	 */
	public static boolean[] selection;
	Bitmap bitmapframe, bitmapframes;
	
	private LayoutInflater inflater;

	
public int getCount() {
		
		return array.length;
		
	}
	
	/**
	 * The item and its id are both the position itself.
	 */
	public Object getItem(int position) {
	       return position;
	}

	public long getItemId(int position) {
	       return position;
	}
    
	public View getView(int position, View convertView, ViewGroup parent) {
    	 
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
		    convertView= inflater.inflate(R.layout.gallery_row,null);
		    viewHolder.image=(ImageView) convertView.findViewById(R.id.gift_imageview);
		    viewHolder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar1);
		    convertView.setTag(viewHolder);
		} else {
		    viewHolder = (ViewHolder) convertView.getTag();
		}
		// Set on every call because a recycled view may come from another position; the progress
		// bar is always hidden.
		viewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		viewHolder.progressBar.setVisibility(View.GONE);
		viewHolder.image.setId(position);
		
		if(selection[position]) 
			viewHolder.image.setImageBitmap(bitmapframes);
		 else 
			viewHolder.image.setImageBitmap(bitmapframe);
			
		viewHolder.image.setBackgroundResource(array[position]);
		  
		
     return convertView;
   }

	      
	

	class ViewHolder {
		ImageView image;
		ProgressBar progressBar;
	}


}
