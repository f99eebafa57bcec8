/*
 * Sets up the zoom seek bar inside the activity's contentLayout: it labels the bar "Zoom", limits
 * progress to 0..9 and forwards touch-start and progress events to an optional MySeekChange
 * callback. Stop events are ignored.
 */
package mig.app.photomagix.collage.MagixMix;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;

public class MagixGridSetting
{
    /**
     * Weak, so this helper does not keep the activity alive; get() is only called during
     * construction.
     */
    private WeakReference<Activity> mActivity;
    // setting bar
    public SeekBar zoom_setting;
    private TextView setting_name;

    private MySeekChange mySeekChange;

    /**
     * Must run after the activity's layout holding these view ids is set, or the lookups in init
     * return null and the calls that follow throw.
     */
    public MagixGridSetting(Activity mActivity)
    {
        this.mActivity = new WeakReference<Activity>(mActivity);
        this.init();
    }


    private void init()
    {
        View v = mActivity.get().findViewById(R.id.contentLayout);

        // setting bar
        setting_name = v.findViewById(R.id.setting_text);
        setting_name.setText("Zoom");
        zoom_setting = v.findViewById(R.id.seekBar_stroke);
        zoom_setting.setOnSeekBarChangeListener(onSeekBarChangeListener);
        zoom_setting.setMax(9);
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init attaches it.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        { }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
            if (mySeekChange != null) { mySeekChange.onSeekStart(seekBar); }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            if (mySeekChange != null) { mySeekChange.OnSeekChange(seekBar, progress, fromUser); }
        }
    };


    public void setMySeekChange(MySeekChange mySeekChange)
    { this.mySeekChange = mySeekChange; }

    public interface MySeekChange
    {
        void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser);

        void onSeekStart(SeekBar seekBar);
    }

}
