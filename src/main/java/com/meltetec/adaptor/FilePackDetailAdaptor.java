/*
 * Fills shoping_grid_list cells with the thumbnails of a pack's components, in the Collection's
 * iteration order. For a web thumbnail, a hidden file is looked for first under the main folder,
 * at a path that mirrors the URL path plus the pack name; if it is missing, the image is fetched
 * through the shared image loader. Any other thumbnail is read as a local file path.
 */
package com.meltetec.adaptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.shopingcart.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.altanex.bean.PackComponents;
import com.altanex.util.CartConstant;

import java.io.File;
import java.util.Collection;

public class FilePackDetailAdaptor extends BaseAdapter {
	Context context;
	LayoutInflater mlayouInflater;
	ViewHolder11 viewholder;
	DisplayImageOptions options;
	Collection<PackComponents> packcomponent;
	String packname;
	private ImageLoader imageLoader;
	public FilePackDetailAdaptor(Context context, int textViewResourceId,
			Collection<PackComponents> objects, String packnames) {
		this.context = context;
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.shoplauncher)
				.showImageForEmptyUri(R.drawable.shoplauncher)
				.showImageOnFail(R.drawable.shoplauncher).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.ARGB_8888).build();
		// Uses the loader singleton without initialising it here, unlike the list adaptors.
		imageLoader = ImageLoader.getInstance();
		packname=packnames;
		packcomponent=objects;
	}

	@Override
	public int getCount() {
		return packcomponent.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static Float x_Cord, yCord;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mlayouInflater = LayoutInflater.from(context);
			convertView = mlayouInflater.inflate(R.layout.shoping_grid_list,
					null);
			viewholder = new ViewHolder11();

			viewholder.mapppic = (ImageView) convertView
					.findViewById(R.id.gridimageView);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder11) convertView.getTag();
		}
		try {
			// A Collection has no index, so the loop walks to the position-th element, which costs
			// time in proportion to position. A position at or past the size binds nothing.
			int i=0;
			for(PackComponents component:packcomponent){
				if(i==position){
				String url=component.getThumb().toString();
				// Its return value is ignored; only MAIN_FOLDER is read afterwards.
				CartConstant.getMainFolder(context);
				String foldername=CartConstant.MAIN_FOLDER+"/";
				if(url!=null)
				{
					if(url.toLowerCase().startsWith("http")){
						// mirror the remote path below the main folder to find a cached copy
						String[] names=url.split("://")[1].split("/");
						for(int j=3; j<names.length-1;j++){
							foldername=foldername+names[j]+"/";
						}
						foldername=foldername+packname+"/";
						File file = new File(foldername+"."+names[names.length-1]);
						if(file.exists()){
							Bitmap bitmap=BitmapFactory.decodeFile(file.getAbsolutePath());
							viewholder.mapppic.setImageBitmap(bitmap);
						}else{
							imageLoader.displayImage(url, viewholder.mapppic,options);
						}
					}else{
						// Any value not starting with http, in any letter case, is treated as a
						// file path, and a missing file shows the placeholder.
						File file=new File(url);
						if (file.exists()) {
							Bitmap bitmap=BitmapFactory.decodeFile(file.getAbsolutePath());
							viewholder.mapppic.setImageBitmap(bitmap);
						} else {
							viewholder.mapppic.setImageResource(R.drawable.shoplauncher);
						}
					}
					
				}
				break;
				}
				i++;
			}
			
			
		} catch (Exception e) {
			// Errors such as a null thumbnail are printed, and the cell is returned with whatever
			// image it already had.
			e.printStackTrace();
		}
		return convertView;
	}

}
