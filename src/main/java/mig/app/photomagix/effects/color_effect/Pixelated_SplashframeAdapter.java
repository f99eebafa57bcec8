/*
 * Supplies one row per tool icon in the given array and draws a frame image over each icon, using
 * a different frame for icons marked in the static selection array.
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

public class Pixelated_SplashframeAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    int[] array;

    Bitmap bitmapframe;
	Bitmap bitmapframes;

    /**
     * Static and recreated by each construction with one false entry per icon, so every icon
     * starts unselected. Its length must match the icon array.
     */
    public static boolean[] selection;
    private Pixelated_Splash mcontext;

    public Pixelated_SplashframeAdapter(Context mcontext, int[] gal) {
        array = gal;
        this.mcontext = (Pixelated_Splash) mcontext;
        inflater = (LayoutInflater) this.mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selection = new boolean[array.length];
        bitmapframe= BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.footer_frame);
        bitmapframes= BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.footer_frames);
        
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to reuse. Its child views are kept in a
        // holder tag so that recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.gallery_row, null);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.gift_imageview);
            
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.progressBar1);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every row, new or recycled, is reset here, so a reused row carries no state from its
        // previous position.
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.image.setPadding(20, 0, 50, 0);
       
        holder.progressBar.setVisibility(View.GONE);
        // Each image view's id is set to its position.
        holder.image.setId(position);
        
        // The frame is the image and the icon is the background, so the frame draws on top of the
        // icon.
        if (selection[position]) {
			holder.image.setImageBitmap(bitmapframes);
		} else {
			holder.image.setImageBitmap(bitmapframe);
		}
        holder.image.setBackgroundResource(array[position]);

        return convertView;
    }

    class ViewHolder {
        ImageView image;
        ProgressBar progressBar;
    }

}
