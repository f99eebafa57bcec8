/*
 * Puts the lady pose thumbnails in a horizontal list inside a popup shown below an anchor view,
 * and forwards each tap to the context's onLadyClick. One PopupWindow and one adapter are kept for
 * the object's lifetime. Showing again inflates new content but keeps the adapter's highlighted
 * position, and isLadyVisible mirrors the show and dismiss calls. The context must implement
 * PoseClickListener and be a MySelfie, and the weak reference must still hold it whenever the
 * popup is shown or a row is built.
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

public class InnerEffectPoseLadyPopUp {
    public PoseClickListener poseClickListener;
    /**
     * Becomes true once the popup is shown and false after dismissLady.
     */
    public boolean isLadyVisible = false;
    private HorizontalListView hlistView;
    /**
     * Weakly held so an open popup does not pin the activity; get() is null after collection.
     */
    private WeakReference<Context> context;
    private PopupWindow menuoption;
    private PoseAdapter adapter;

    public InnerEffectPoseLadyPopUp(Context context) {
        this.context = new WeakReference<>(context);
        this.menuoption = new PopupWindow(context);
        // Requires the context to implement PoseClickListener, or the cast throws
        // ClassCastException.
        setOnPoseClickListener((PoseClickListener) context);
        // A single adapter instance keeps sel_pos across dismiss and reshow.
        adapter = new PoseAdapter(context);
    }

    public void dismissLady() {
        menuoption.dismiss();
        isLadyVisible = false;
    }

    /**
     * Each call inflates new content into the same window, attaches the shared adapter and tap
     * handler, shows the popup below v and returns it.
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
                                    int pos, long id) {
                // The caller hears about the tap first, with the list index from 0 to 4.
                // setSelPos, which is private but reachable from the enclosing class, then moves
                // the highlight, and notifyDataSetChanged redraws it.
                poseClickListener.onLadyClick(pos, "lady");
                adapter.setSelPos(pos);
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
        // Without focus or outside touch, taps outside do not dismiss the popup; closing goes
        // through dismissLady.
        menuoption.setFocusable(false);
        menuoption.setOutsideTouchable(false);
        menuoption.setContentView(layout);
        Window window = ((MySelfie) context.get()).getWindow();
        int sizeh = window.getWindowManager().getDefaultDisplay().getHeight();

        menuoption.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // For a 1280 px display, integer division gives 213 - 42 = 171 px, about 2/15 of the
        // height.
        menuoption.setHeight(sizeh / 6 - sizeh / 30);

        menuoption.setBackgroundDrawable(context.get().getResources().getDrawable(R.drawable.popupbackground));

        menuoption.showAsDropDown(v);
        isLadyVisible = true;
        return menuoption;
    }

    public void setOnPoseClickListener(PoseClickListener poseClickListener) {
        this.poseClickListener = poseClickListener;
    }

    class PoseAdapter extends BaseAdapter {

        int[] images = {R.drawable.selfie_pose_l_t_0,
                R.drawable.selfie_pose_l_t_1,
                R.drawable.selfie_pose_l_t_2,
                R.drawable.selfie_pose_l_t_3,
                R.drawable.selfie_pose_l_t_4};
        private LayoutInflater inflate;
        /**
         * -1 marks that no pose has been tapped, and no row's selected state is touched until
         * then.
         */
        private int sel_pos = -1;

        public PoseAdapter(Context applicationContext) {
        }

        private void setSelPos(int sel_pos) {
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
            ViewHolder holder;
            View localView = convertView;

            // New rows are inflated and their ImageViews are found once and cached as the tag;
            // recycled rows reuse the cached holder.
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

            // After a tap, every bound row is set to selected or unselected, so only the tapped
            // position stays highlighted even on recycled views.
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
