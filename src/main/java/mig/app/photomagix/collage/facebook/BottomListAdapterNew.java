/*
 * Shows collage thumbnails from two sources in one list: drawable ids given to setList and image
 * file paths given to setThumb_List. Both are appended as strings to mix_list1, which sets the
 * count once paths exist; positions below the drawable count show the drawable resource, and later
 * positions decode the file at that entry. Each set call resizes the selection flags and clears
 * them.
 */
package mig.app.photomagix.collage.facebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;

public class BottomListAdapterNew extends BaseAdapter {
	private LayoutInflater mInflater;
	public boolean [] selection;
	public boolean[] selection1;
	private List<Integer> co_list=null;
	private ArrayList<String> thumb_list;
	DisplayImageOptions options;
	private ArrayList<Integer> mix_list = new ArrayList<Integer>();
	private ArrayList<Integer> list1 = new ArrayList<Integer>();
	private ArrayList<String> mix_list1 = new ArrayList<String>();
	public BottomListAdapterNew(Context context) {
		mInflater = LayoutInflater.from(context);
		mInflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.shoplauncher)
		.showImageForEmptyUri(R.drawable.shoplauncher)
		.showImageOnFail(R.drawable.shoplauncher)
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();

		if(!ImageLoader.getInstance().isInited())
			ImageLoaderNew.initImageLoader(context);
		
	}
	
	@Override
	public int getCount() {
		// Until setThumb_List runs, the count comes from co_list, so setList must be called before
		// the list is shown.
		if(thumb_list!=null)
		return mix_list1.size();
		else
		return co_list.size() ;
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
			convertView = mInflater.inflate(R.layout.co_item, null);
			viewHolder.background=(LinearLayout)convertView.findViewById(R.id.background);
			viewHolder.imageView=(ImageView)convertView.findViewById(R.id.image);

			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
	
		// This split assumes setList ran before setThumb_List: with drawables [a] then paths [p1,
		// p2], mix_list1 is ["a", p1, p2] and positions 1 and 2 decode p1 and p2.
		if(position<co_list.size()){
	
		if(selection[position]){
			viewHolder.background.setBackgroundResource(R.drawable.co_rect_sel);
		}
		else{
			viewHolder.background.setBackgroundResource(R.drawable.transp);
		}
		
		viewHolder.imageView.setImageResource(co_list.get(position));
		}
		else{
			if(selection[position]){
				viewHolder.background.setBackgroundResource(R.drawable.co_rect_sel);
			}
			else{
				viewHolder.background.setBackgroundResource(R.drawable.transp);
			}
			// Decodes the whole file on the UI thread on every bind; decodeFile returns null for
			// an unreadable file, which leaves the view without an image.
			Bitmap bm = BitmapFactory.decodeFile(mix_list1.get(position));
			viewHolder.imageView.setImageBitmap(bm);
			
		}
		return convertView;
	}

	static class ViewHolder{
		LinearLayout background;
		ImageView imageView;
	}
	public void setList(ArrayList<Integer> co_list){
		this.co_list=co_list;
		// mix_list is never cleared, so a second setList call copies the earlier ids into
		// mix_list1 again.
		mix_list.addAll(co_list);
		for(int i=0;i<mix_list.size();i++)
		{
			mix_list1.add(String.valueOf(mix_list.get(i)));
		}
		
		selection =new boolean[mix_list1.size()];
	}
	public void setThumb_List(ArrayList<String> thumb_list){
		this.thumb_list=thumb_list;
		mix_list1.addAll(thumb_list);
		selection =new boolean[mix_list1.size()];
	}

}
