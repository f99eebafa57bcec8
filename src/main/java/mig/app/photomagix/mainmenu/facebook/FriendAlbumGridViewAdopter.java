/*
 * Grid adapter that shows each FriendAlbum as a cell holding the owner's name and the album cover,
 * loaded with Universal Image Loader. The inflater, typeface and display options are set up once
 * in the constructor from the MainMenu singleton, and the shared ImageLoader is initialised there
 * if nothing has done so yet. getView reuses recycled cells through a ViewHolder stored in the
 * view's tag.
 */
package mig.app.photomagix.mainmenu.facebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenririx.Engine.EngineConfigSharedData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import mig.app.photomagix.ImageLoaderNew;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.MainMenu;

public class FriendAlbumGridViewAdopter extends BaseAdapter {

	private LayoutInflater inflater;

	Bitmap bitmap;

	private List<FriendAlbum> friendAlbums;

	DisplayImageOptions options;

	private Typeface face;
	/**
	 * Taken during field initialisation, before the constructor body runs; if it is null the
	 * inflater stays unset.
	 */
	private MainMenu activity = MainMenu.getInstance();
	private EngineConfigSharedData config=new EngineConfigSharedData(activity);

	public FriendAlbumGridViewAdopter(List<FriendAlbum> friendAlbums) {
		this.friendAlbums = friendAlbums;

		this.face = OpenSans.getInstance(activity).getGelleteTypeFace();

		// Shows a stub while loading and the launcher icon for an empty or failing URI. Images are
		// cached in memory and on disk and decoded as RGB_565, which uses 2 bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

		if (activity != null)
			inflater = (LayoutInflater) activity.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The loader is a process-wide singleton, so it is initialised only when not already set
		// up.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderNew.initImageLoader(activity);
		}

	}

	@Override
	public int getCount() {
		return friendAlbums.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the album's toString text rather than the FriendAlbum itself.
		return friendAlbums.get(position).toString();
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;

		// A new cell is inflated and gets its holder only when there is no recycled view;
		// otherwise the holder is taken from the tag.
		if (view == null) {

			holder = new ViewHolder();

			view = inflater.inflate(R.layout.facebook_album_grid_item, null);
			holder.name = (TextView) view.findViewById(R.id.txt_folder_name);

			holder.imageView = (ImageView) view.findViewById(R.id.img1);
			view.setTag(holder);
		} else {

			holder = (ViewHolder) view.getTag();

		}
		// every tenth slot also gets its id set from the position
		if (position % 10 == 0) {
			String text_unified_ad = position + "";
			holder.imageView.setId(position);
		}
		{
			holder.name.setText(friendAlbums.get(position).getOwner_name());
			// The cover URL is stored as the image view's tag on every bind, including on recycled
			// cells.
			holder.imageView.setTag(friendAlbums.get(position).getCover_src());

			ImageLoader.getInstance().displayImage(
					friendAlbums.get(position).getCover_src(), holder.imageView,
					options);
		}
		return view;
	}

	class ViewHolder {
		TextView name;
		ImageView imageView;
	}

}
