/*
 * Shows each image row of the external MediaStore as a grid thumbnail, highest id first.
 * initialize must run before display: it builds the ThumbNailLoder and fills thumbid, and getView
 * hands each id to that loader. Tapping a thumbnail looks up that id's file path and starts
 * SlidingContent through MainMenu with the path.
 */
package mig.app.photomagix.mainmenu.menu_adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.ScaleImageView;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.slidingmenu.SlidingContent;

public class RecentDownloadedImagesAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
    private static final String TAG = RecentDownloadedImagesAdapter.class.getSimpleName();
    /**
     * Null until initialize runs, and getView calls it for every row.
     */
    ThumbNailLoder thumbNailLoder;
    private Activity activity;
    private LayoutInflater mInflater;
    /**
     * Projection for the listing query in initialize, which reads only the _ID column from it.
     */
    String[] mediaColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DESCRIPTION, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    /**
     * Image ids as strings, in query order; grid position i shows thumbid[i].
     */
    List<String> thumbid = new ArrayList<String>();

    @Override
    public long getItemId(int position) {
        return position;
    }

    public RecentDownloadedImagesAdapter(Activity currentActivity) {
        this.activity = currentActivity;
        this.mInflater = (LayoutInflater) currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Rebuilds the loader and clears the ids first, so a repeated call does not duplicate entries.
     * It returns true even when the cursor is null and the list stays empty. Any exception returns
     * false, and thumbid may then be partly filled. Images with ids 7, 12 and 40 give thumbid [40,
     * 12, 7].
     */
    public boolean initialize() {
        boolean status = false;
        try {
            thumbNailLoder = new ThumbNailLoder(activity);
            thumbid.clear();
            String[] projection = {MediaStore.Images.Media._ID};
            Cursor imagecursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            mediaColumns, null, null, MediaStore.Images.Media._ID + " DESC");
            if (imagecursor != null) {
                int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
                int count = imagecursor.getCount();

                for (int i = 0; i < count; i++) {
                    imagecursor.moveToPosition(i);
                    String id = imagecursor.getString(image_column_index);
                    thumbid.add(id);
                }
                System.out.println("thumbid=" + thumbid);
                imagecursor.close();
            }
            status = true;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    public int getCount() {
        return thumbid == null ? 0 : thumbid.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    class ViewHolder {
        ScaleImageView imageview;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout's root parameters are not resolved against
            // the grid.
            convertView = mInflater.inflate(R.layout.griditem_recent_img, null);

            holder.imageview = (ScaleImageView) convertView.findViewById(R.id.imageView_gh);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imageview.setId(position);
        // The click handler reads the id from this tag rather than from position, so a recycled
        // view always opens the image it currently shows.
        holder.imageview.setTag(thumbid.get(position));
        holder.imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String id = (String) v.getTag();

                // Looks up the file path for the tapped id. Nothing happens when no row matches.
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor imagecursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                projection, MediaStore.Images.Media._ID + " = " + id, null,
                                MediaStore.Images.Media._ID + " DESC");
                if (imagecursor != null && imagecursor.getCount() > 0) {
                    imagecursor.moveToPosition(0);
                    String path = imagecursor.getString(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    Intent intent = new Intent(MainMenu.getInstance(), SlidingContent.class);
                    intent.putExtra("target_bmp_uri", path);
                    intent.putExtra("intent_type", (byte) 113);
                    imagecursor.close();
                    MainMenu.getInstance().startActivity(intent);
                }

            }
        });

        // The loader receives the MediaStore id string and fills the image view.
        thumbNailLoder.DisplayImage(thumbid.get(position), activity, holder.imageview);

        return convertView;
    }
}
