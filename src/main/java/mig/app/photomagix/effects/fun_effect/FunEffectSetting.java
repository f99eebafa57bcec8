/*
 * Wires the zoom seek bar found in the activity's content layout, labels it "Zoom" and caps it at
 * 9. Progress changes and touch starts are passed to an optional MySeekChange listener, and touch
 * stops are ignored. The activity is held weakly, but init dereferences it straight away in the
 * constructor, so the activity must be live and its layout set when this object is created.
 */
package mig.app.photomagix.effects.fun_effect;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;

public class FunEffectSetting {
    private WeakReference<Activity> mActivity;
    public SeekBar zoom_setting;
    private TextView setting_name;
    private MySeekChange mySeekChange;

    public FunEffectSetting(Activity activity) {
        mActivity = new WeakReference<>(activity);
        init();
    }

    private void init() {
        View v = mActivity.get().findViewById(R.id.contentLayout);
        setting_name = (TextView) v.findViewById(R.id.setting_text);
        setting_name.setText("Zoom");
        zoom_setting = (SeekBar) v.findViewById(R.id.seekBar_stroke);

        // The constructor runs before any setMySeekChange call, so events raised during init reach
        // no listener.
        zoom_setting.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // Progress values then run from 0 to 9, which is ten zoom steps.
        zoom_setting.setMax(9);

    }

    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mySeekChange != null)
                mySeekChange.OnSeekChange(seekBar, progress, fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mySeekChange != null)
                mySeekChange.onSeekStart(seekBar);
        }

        // Left empty on purpose, so a MySeekChange listener never hears when tracking ends.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {


        }
    };

    /**
     * Can be called at any time; passing null stops forwarding without detaching the seek bar
     * listener.
     */
    public void setMySeekChange(MySeekChange mySeekChange) {
        this.mySeekChange = mySeekChange;
    }

    public interface MySeekChange {
        void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser);

        void onSeekStart(SeekBar seekBar);
    }

}
