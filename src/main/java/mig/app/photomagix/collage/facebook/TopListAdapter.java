/*
 * Shows the chosen photos as thumbnails, each with a delete button. setList stores the MediaThumb
 * list and starts a LoadImage task that decodes each path off the UI thread into the icons map,
 * keyed by photo id, and asks the handler to refresh after each one; getView shows the cached
 * bitmap, or the ic_launcher drawable until then. Deleting removes the item from the shared
 * Utility.bottom_list and calls setList again.
 */
package mig.app.photomagix.collage.facebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.DragAndDrop.MyImage;
import mig.app.photomagix.collage.utility.Utility;

public class TopListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MediaThumb> list=null;
	private Bitmap mStdImg;
	public TopListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mStdImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
	}
	
	@Override
	public int getCount() {
		return list==null?0:list.size() ;
	}

	@Override
	public Object getItem(int position) {

		return  position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;		        
		if(convertView==null){

			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.viewitem, null);

			viewHolder.imageView=(MyImage)convertView.findViewById(R.id.image);
			viewHolder.delete=(ImageButton)convertView.findViewById(R.id.Button_delete1);
			viewHolder.selected_image=(ImageView)convertView.findViewById(R.id.div2);
			
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.selected_image.setBackgroundResource(R.drawable.footer_frame);
		// The button's view id is overwritten with the row position so onClick can tell which row
		// was tapped; the holder keeps the reference, so the original id is not needed again.
		viewHolder.delete.setId(position);
		viewHolder.delete.setOnClickListener(onClickListener);

		if (icons != null && icons.get(list.get(position).getId()) != null) {
			viewHolder.setIcon((icons.get(list.get(position).getId())));
        }
        else {
            viewHolder.setIcon(mStdImg);
        }
		return convertView;
	}
	View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			System.out.println("id="+v.getId());
			ArrayList<MediaThumb> list=new ArrayList<MediaThumb>(Utility.bottom_list);
			// remove(int) drops by index; an id at or beyond the size leaves the list unchanged,
			// but it is still reloaded.
			if(list.size()>v.getId())
				list.remove(v.getId());
			// Cleared and refilled in place so other holders of the same bottom_list object see
			// the deletion.
			Utility.bottom_list.clear();
			Utility.bottom_list.addAll(list);
			setList(list);
			notifyDataSetChanged();
		}
	};
	
	public class ViewHolder{
		MyImage imageView;
		ImageButton delete;
		ImageView selected_image;
		
		public void setIcon(Bitmap bit) {
            if (bit != null) {
                imageView.setImageBitmap(bit);
            }
        }



	}
	/**
	 * list must be non-null; each call starts a new task that decodes every item again, and
	 * bitmaps of removed items stay in icons.
	 */
	public void setList(List<MediaThumb> list){
		this.list=list;
		new LoadImage().execute(list.toArray(new MediaThumb[0]));
	}
	/**
	 * Synchronized because the background task writes it while getView reads it on the UI thread.
	 */
	Map<Integer, Bitmap> icons=Collections.synchronizedMap(new HashMap<Integer, Bitmap>());
	
	class LoadImage extends AsyncTask<MediaThumb, Void, Void> {
        @Override
        protected Void doInBackground(MediaThumb... params) {
            for (MediaThumb imageInfo : params) {
            	String path=imageInfo.getPath();            
            	
                Bitmap bitmap = Utility.getBitmap(path);
                
                icons.put(imageInfo.getId(), bitmap);

                handler.sendEmptyMessage(0);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }
	
	 /**
	  * Created while the adapter is constructed, so it binds to that thread's Looper; the adapter
	  * must be built on the UI thread for these refreshes to run there.
	  */
	 Handler handler = new Handler() {
	            @Override
	            public void handleMessage(Message msg) {
	                switch (msg.what) {
	                    case 0:
	                        notifyDataSetChanged();
	                        break;
	                    default:
	                        break;
	                }
	            }
	  };
}
