/*
 * A list adapter with one row per drawable id. Each row shows its drawable as the background,
 * overlaid with footer_frames when selection[position] is true and footer_frame otherwise. getItem
 * and getItemId both return the position. The constructor casts its context to FocusSplash, so
 * only that activity can create it.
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

public class FocusSplashFrameAdapter extends BaseAdapter
{
	int[] array;
	private FocusSplash mcontext;
	private LayoutInflater inflater;
	Bitmap bitmapframe;
	Bitmap bitmapframes;
	/**
	 * Static, so every instance shares one array; each construction replaces it with an all-false
	 * array sized to the drawables.
	 */
	public static boolean[] selection;
	
	public FocusSplashFrameAdapter(Context con,int[] array1) 
	{		
		this.array = array1;
		// Throws ClassCastException if the context is not a FocusSplash.
		mcontext = (FocusSplash) con;
		inflater = (LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selection= new boolean[array.length];
		bitmapframe = BitmapFactory.decodeResource(con.getResources(), R.drawable.footer_frame);
		bitmapframes = BitmapFactory.decodeResource(con.getResources(), R.drawable.footer_frames);
	}

	@Override
	public int getCount() {
		return array.length;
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
	public View getView(int position, View view, ViewGroup parent) 
	{		
		ViewHolder holder;
		// Reuses a recycled row and its tagged holder when one is passed in; otherwise it inflates
		// gallery_row.
		if (view == null)
		{			
			 holder = new ViewHolder();			
			view = inflater.inflate(R.layout.gallery_row, null);
			holder.image = (ImageView) view.findViewById(R.id.gift_imageview);
			holder.progressBar=(ProgressBar)view.findViewById(R.id.progressBar1);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		
		holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.progressBar.setVisibility(View.GONE);
		// The image view's id becomes the row position.
		holder.image.setId(position);
		if(selection[position])
		{
			holder.image.setImageBitmap(bitmapframes);
		}
		else
		{
			holder.image.setImageBitmap(bitmapframe);
		}
		holder.image.setBackgroundResource(array[position]);
		return view;
	}

	class ViewHolder 
	{
		ImageView image;
		ProgressBar progressBar;
	}
}
