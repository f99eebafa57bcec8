package mig.app.photomagix.server.apdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.effects.ghost_effects.GhostEffectActivity;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;

public class Layout_Thumb_Adapter_Poase extends BaseAdapter {

	GhostEffectActivity gh;
	private Context mcontext;
	private ArrayList<String> array;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	Bitmap bitmapframe,bitmapframes;
	/**
	 * Module and submodule path. It is passed in the ExtraObject and placed before each id, so the
	 * loader can strip it again and parse the remaining id.
	 */
	private final String URI;
	private ArrayList<String> thumb_list,thumbname;
	/**
	 * Appended to by setlist and then setThumb_List. That call order puts the first list at the
	 * front, which the position test in getView depends on.
	 */
	private ArrayList<String> mix_list = new ArrayList<String>();
	ArrayList<String> th = new ArrayList<String>();
	public static int position1 = -1;
	public Layout_Thumb_Adapter_Poase(final Context con) {
		mcontext = con;
		inflater = LayoutInflater.from(con);

		URI = ServerDataHandler.BASEURL
				+ ModuleManager.getInstance().getModule() + "/"
				+ ModuleManager.getInstance().getSubModule() + "/thumb-footer/";
		
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.ic_launcher)
		.showStubImage(R.drawable.transimg).cacheInMemory()
		.extraForDownloader(new DbImageLoader.ExtraObject(DbImageLoader.Type.THUMB, URI,ResourceLoader.getInstance().getModule(),ResourceLoader.getInstance().getSubModule()))
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		
		if(!ImageLoader.getInstance().isInited()) {
			
			ImageLoaderNew.initImageLoader(mcontext);
		}


		bitmapframe = BitmapFactory
				.decodeResource(con.getResources(),R.drawable.footer_frame);
		bitmapframes = BitmapFactory
				.decodeResource(con.getResources(),R.drawable.footer_frames);




	}

	@Override
	public int getCount() {
		// Without a thumb list only array is counted, so setlist must come first. With 4 database
		// entries and 2 local files the count is 6.
		return thumb_list != null ? mix_list.size() : array.size();
	}

	@Override
	public Object getItem(int pos) {
		return (pos);
	}

	@Override
	public long getItemId(int pos) {
		return (pos);
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Rows are recycled, so every view state below is set again on each call.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gallery_row, null);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.gift_imageview);
			viewHolder.unframeimage= (ImageView) convertView.findViewById(R.id.unframeimage);
			viewHolder.unimagetext= (TextView) convertView.findViewById(R.id.unframetext);
			
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if(pos<array.size()){
			viewHolder.unimagetext.setVisibility(View.INVISIBLE);
			viewHolder.image.setTag(array.get(pos));
			viewHolder.image.setId(pos);


			// Position 0 holds a drawable resource id as text and is decoded directly, without
			// ImageLoader.
			if (pos < 1) {
				viewHolder.image.setImageBitmap(BitmapFactory
						.decodeResource(mcontext.getResources(), Integer
								.parseInt(array.get(pos))));
			} else {
				ImageLoader.getInstance().displayImage(DbImageLoader.DB_URI_PREFIX + URI + array.get(pos), viewHolder.image,options);

			}


			// Setting the background in both branches clears highlights left on recycled rows.
			if(getposition()==pos){ 

				viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frames);
			}else{

				viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frame);

			}

		}else{
			viewHolder.unimagetext.setVisibility(View.VISIBLE);
			// Local entries ignore the selected position and always show the plain frame.
			viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			
			// With 4 database entries, pos 5 shows name th[1] and decodes file mix_list[5];
			// decodeFile returns null for an unreadable path, which clears the image.
			viewHolder.unimagetext.setText(th.get(pos-array.size()));
			viewHolder.image.setTag(mix_list.get(pos));
			viewHolder.image.setId(pos);
			viewHolder.image.setImageBitmap(BitmapFactory.decodeFile(mix_list.get(pos)));

		}
		return convertView;

	}

	public void setlist(ArrayList<String> arr) {

		array = arr;
		mix_list.addAll(arr);

	}

	public void setThumb_List(ArrayList<String> list) {
		thumb_list = list;
		mix_list.addAll(list);


	}
	public void setName(ArrayList<String> list) {


		thumbname = list;
		th.addAll(list);
	}


	public class ViewHolder {
		public ImageView image;
		public ImageView unframeimage;
		public TextView unimagetext;


	}
	/**
	 * Static field, shared by every instance of this adapter and read again on each getView.
	 */
	public void setposition(int position) {

		Layout_Thumb_Adapter_Poase.position1 = position;

	}

	public int getposition() {

		return position1;
	}

}
