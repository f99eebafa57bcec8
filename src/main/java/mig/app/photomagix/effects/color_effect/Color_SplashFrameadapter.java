/*
 * Supplies gallery rows for an array of drawable ids. Each row shows one id as the image's
 * background with one of two frame bitmaps on top, and the second frame marks positions whose
 * entry in the shared selection array is true. Rows are recycled through a ViewHolder kept in each
 * view's tag.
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

@SuppressWarnings("deprecation")
public class Color_SplashFrameadapter extends BaseAdapter
{
	/**
	 * Static and recreated at the array's length by every constructor, so all adapters share the
	 * latest one; a position beyond that length throws.
	 */
	public static boolean[] selection;
	int[] array;
	private Color_splash mcontext;
	private LayoutInflater inflater;
    Bitmap bitmapframe; 
    Bitmap bitmapframes;
//adapter used for loading the frames
	public Color_SplashFrameadapter(Context con,int[] array)
	{
		this.array=array;
		// The context must be a Color_splash activity; anything else makes this cast throw
		// ClassCastException.
		this.mcontext=(Color_splash) con;
		this.inflater=(LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selection=new boolean[array.length];
		 bitmapframe=BitmapFactory.decodeResource(con.getResources(),R.drawable.footer_frame);
		 bitmapframes=BitmapFactory.decodeResource(con.getResources(),R.drawable.footer_frames);
         
	}
	public int getCount() {
		return array.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.gallery_row, null);
			
			holder.image=(ImageView)convertView.findViewById(R.id.gift_imageview);
		     holder.progressBar=(ProgressBar)convertView.findViewById(R.id.progressBar1);
		     convertView.setTag(holder);
		        	
		}
		else
			holder=(ViewHolder) convertView.getTag();
		      // These settings run for new and recycled rows alike, because a recycled row still
		      // carries the previous position's id, frame and background.
		      holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		      holder.progressBar.setVisibility(View.GONE);
		      holder.image.setId(position);
		      if(selection[position])
				holder.image.setImageBitmap(bitmapframes);
		      else
		        holder.image.setImageBitmap(bitmapframe);
                holder.image.setBackgroundResource(array[position]);
		return convertView;
	}
	/**************** this class is used for  holding the instances of View's *************/
   	class ViewHolder
	{
		ImageView image;
		 ProgressBar progressBar;
	}
	
	}
