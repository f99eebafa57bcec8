/*
 * Supplies rows of layout thumbnails to an AdapterView, combining a primary list of entries with
 * an optional second list of local image paths and their captions. Callers set the primary list
 * with setlist, then may add paths with setThumb_List and captions with setName; each setter
 * appends to a shared combined list, so the primary list has to come first. Rows in the primary
 * range show a drawable resource (row 0) or an image loaded through ImageLoader from a server base
 * path; later rows decode a local file and show a caption. The highlighted index lives in a static
 * field, so all instances share it, and the matching row gets a different frame background.
 */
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

public class Selfee_Layout_thumb_Adapter extends BaseAdapter {

	private Context mcontext;
	private LayoutInflater inflater;

	private ArrayList<String> array;
	private ArrayList<String> thumb_list,thumbname;
	/**
	 * Base path for thumbnail requests, built once in the constructor from the module and
	 * submodule current at that moment; later module changes do not affect this adapter.
	 */
	private final String URI;
	private DisplayImageOptions options;
	/**
	 * Primary entries followed by second-list paths, filled by the setters; getView indexes it
	 * directly by row position.
	 */
	private ArrayList<String> mix_list = new ArrayList<String>();
	/**
	 * Static, so every instance sees the same highlighted index; the starting value -1 matches no
	 * row, so nothing is highlighted until setposition is called.
	 */
	public static int position1= -1;

	Bitmap bitmapframe, bitmapframes;
	/**
	 * Captions for the second list, indexed by row position minus the primary list size.
	 */
	ArrayList<String> th=new ArrayList<String>();
	GhostEffectActivity gh;
	public Selfee_Layout_thumb_Adapter(Context con) {
		mcontext = con;
		inflater = LayoutInflater.from(con);

		URI = ServerDataHandler.BASEURL + ModuleManager.getInstance().getModule() + "/" + ModuleManager.getInstance().getSubModule() + "/" + "thumb-footer/"; 


		// Shows a stub while loading and the launcher icon on failure, caches in memory and on
		// disk, and hands the downloader an extra object carrying the thumbnail type, the base
		// path and ResourceLoader's module names.
		options = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.ic_launcher)
		.showStubImage(R.drawable.transimg).cacheInMemory()
		.extraForDownloader(new DbImageLoader.ExtraObject(DbImageLoader.Type.THUMB, URI, ResourceLoader.getInstance().getModule(), ResourceLoader.getInstance().getSubModule()))
		.cacheOnDisc().bitmapConfig(Bitmap.Config.ARGB_8888).build();

		// Initializes the shared ImageLoader if nothing earlier has, since displayImage in getView
		// relies on an initialized instance.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderNew.initImageLoader(mcontext);
		}
		bitmapframe = BitmapFactory.decodeResource(con.getResources(),R.drawable.footer_frame);
		bitmapframes = BitmapFactory.decodeResource(con.getResources(),R.drawable.footer_frames);


	}

	@Override
	public int getCount() {
		// Once a second list has been supplied, the count covers the combined list; otherwise only
		// the primary list. Example: 3 primary entries plus 2 paths give 5 rows.
		if (thumb_list != null) {
			return mix_list.size();

		} else {

			return array.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public ImageView image,unframeimage;
		public TextView unimagetext;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;

		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.selfee_gallery_row, null);

			viewHolder.image = (ImageView) convertView.findViewById(R.id.gift_imageview);
			viewHolder.unframeimage = (ImageView) convertView.findViewById(R.id.unframeimage);
			viewHolder.unimagetext = (TextView) convertView.findViewById(R.id.unframetext);
			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}
		
		
		// Rows below the primary size take this branch: with 3 primary entries, rows 0 to 2 land
		// here and rows 3 and 4 take the file branch.
		if (position < array.size()) {
			viewHolder.unimagetext.setVisibility(View.INVISIBLE);
			viewHolder.image.setTag(array.get(position));
			viewHolder.image.setId(position);
			if (position < 1) {
				viewHolder.image.setImageBitmap(BitmapFactory.decodeResource(mcontext.getResources(), Integer.parseInt(array.get(position))));
			} else {
				ImageLoader.getInstance().displayImage("db://" + URI + array.get(position), viewHolder.image, options);
			}
			// The highlighted row gets footer_frames and all others footer_frame; both cases are
			// set explicitly so a recycled view never keeps a stale frame.
			if(getposition() == position){
				viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frames);
			}else{
				viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			}
		
		} else {
			viewHolder.unimagetext.setVisibility(View.VISIBLE);
			// Captions are offset to the start of the second list: with 3 primary entries, row 4
			// shows th.get(1) while its image path is mix_list.get(4).
			viewHolder.unimagetext.setText(th.get(position - array.size()));
			viewHolder.image.setTag(mix_list.get(position));
			viewHolder.image.setId(position);
			// Decoded synchronously from the file path every time the row is bound.
			viewHolder.image.setImageBitmap(BitmapFactory.decodeFile(mix_list.get(position)));
			if(getposition() == position){
				viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frames);
			}else{
				viewHolder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
			}
		}

		return convertView;
	}

	/**
	 * Appends rather than replaces, so a second call duplicates entries in mix_list; it must run
	 * before setThumb_List so primary entries precede the file paths.
	 */
	public void setlist(ArrayList<String> al) {

		this.array = al;
		mix_list.addAll(array);

	}

	/**
	 * Setting this list also switches getCount to the combined size.
	 */
	public void setThumb_List(ArrayList<String> list) {

		this.thumb_list = list;
		mix_list.addAll(thumb_list);

	}
	
	public void setName(ArrayList<String> list) {

		this.thumbname = list;
		th.addAll(thumbname);

	}
	/**
	 * Writes the static field, so the change is visible to every instance; visible rows only
	 * redraw their frames on the next bind.
	 */
	public void setposition(int position){
		this.position1 = position;
	}

	public int getposition(){
		return position1;
	}
}
