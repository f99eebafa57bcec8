/*
 * Shows a full-width popup below an anchor view with a horizontal strip of five pose thumbnails,
 * and reports each tap to the hosting context through onBoyClick. The constructor builds one
 * PopupWindow and one adapter that every show reuses, so the highlighted thumbnail survives a
 * dismiss and reshow. showHorizontalWindow inflates fresh content and sets isBoyVisible, and
 * dismissBoy closes the window and clears it. The context must implement PoseClickListener, must
 * be a MySelfie, and must still be reachable through the weak reference whenever the popup is
 * shown or its rows are built.
 */
package mig.app.photomagix.selfiee.popup.innerpopup.MarqueePopUp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;
import mig.app.photomagix.selfiee.MySelfie;
import mig.app.photomagix.selfiee.listeners.PoseClickListener;

public class InnerEffectPoseBoyPopUp {
    public PoseClickListener poseClickListener;
    /**
     * True only between a showHorizontalWindow call and the next dismissBoy; callers read it to
     * decide whether to show or close the popup.
     */
    public boolean isBoyVisible = false;
    private HorizontalListView hlistView;
    /**
     * Held weakly so the popup does not keep the activity alive; get() returns null once the
     * activity is collected.
     */
    private WeakReference<Context> context;
    private PopupWindow menuoption;
    private PoseAdapter adapter;

    public InnerEffectPoseBoyPopUp(Context context) {
        this.context = new WeakReference<>(context);
        this.menuoption = new PopupWindow(context);
        // Throws ClassCastException unless the context implements PoseClickListener.
        setOnPoseClickListener((PoseClickListener) context);
        adapter = new PoseAdapter(context);
    }

    public void dismissBoy() {
        menuoption.dismiss();
        isBoyVisible = false;
    }

    /**
     * Each call inflates a new content view and swaps it into the same PopupWindow, anchored below
     * v.
     */
    public PopupWindow showHorizontalWindow(ViewGroup v) {
        LayoutInflater inflater = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.effect_pose, null);

        hlistView = (HorizontalListView) layout
                .findViewById(R.id.hListView_Poses_boys);

        hlistView.setAdapter(adapter);

        hlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int pos, long id) {
                // The listener first gets the list position, from 0 to 4. The adapter then records
                // it and rebinds the visible rows, so only that row shows as selected.
                poseClickListener.onBoyClick(pos, "boy");
                adapter.setSel_pos(pos);
                adapter.notifyDataSetChanged();

            }
        });

        AnimationUtils.loadAnimation(context.get(), R.anim.engine_push_left);
        new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        };

        menuoption.setAnimationStyle(R.style.AnimationPopup);
        // The popup is neither focusable nor outside-touchable, so taps outside it do not close
        // it; it stays up until dismissBoy.
        menuoption.setFocusable(false);
        menuoption.setOutsideTouchable(false);
        menuoption.setContentView(layout);
        Window window = ((MySelfie) context.get()).getWindow();
        int sizeh = window.getWindowManager().getDefaultDisplay().getHeight();

        menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses integer division: a 1920 px display gives 320 - 64 = 256 px, about 2/15 of the
        // height.
        menuoption.setHeight(sizeh / 6 - sizeh / 30);

        menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));

        menuoption.showAsDropDown(v);
        isBoyVisible = true;
        return menuoption;
    }

    public void setOnPoseClickListener(PoseClickListener poseClickListener) {
        this.poseClickListener = poseClickListener;
    }

    class PoseAdapter extends BaseAdapter {

        int[] images = {R.drawable.selfie_pose_b_t_0,
                R.drawable.selfie_pose_b_t_1,
                R.drawable.selfie_pose_b_t_2,
                R.drawable.selfie_pose_b_t_4,
                R.drawable.selfie_pose_b_t_5};
        private LayoutInflater inflate;
        /**
         * -1 means no pose has been chosen yet; only the click handler changes it, through
         * setSel_pos.
         */
        private int sel_pos = -1;//setting what box is in focus

        public PoseAdapter(Context applicationContext) {
        }

        public void setSel_pos(int sel_pos) {
            this.sel_pos = sel_pos;
        }

        @Override
        public int getCount() {
            return images.length;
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
            View localView = convertView;
            ViewHolder holder;
            // Each newly inflated row looks up its views once and caches them in a ViewHolder
            // stored as its tag; recycled rows read the cached holder back.
            if (null == convertView) {
                inflate = (LayoutInflater) context.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                holder = new ViewHolder();
                localView = inflate.inflate(R.layout.poseadapter, null);
                holder.image = (ImageView) localView.findViewById(R.id.ivPoseAdapter);
                holder.background = (ImageView) localView.findViewById(R.id.ivPoseAdapterBackground);
                localView.setTag(holder);
            } else {
                holder = (ViewHolder) localView.getTag();
            }

            holder.image.setBackgroundResource(images[position]);
            holder.image.getHeight();
            holder.image.getWidth();

            // At -1 the selected state is left alone. Otherwise every bound row is set to true or
            // false, which also clears stale selection on recycled rows: after a tap on 2, rows 0,
            // 1, 3 and 4 are unselected.
            if (sel_pos != -1) {
                if (position == sel_pos) {
                    holder.background.setSelected(true);
                } else {
                    holder.background.setSelected(false);
                }
            }
            return localView;
        }
    }

    static class ViewHolder {
        ImageView background;
        ImageView image;
        TextView text;
    }
}
