package com.galrito.audiovideoplayer.Screens;

import android.view.WindowManager;
import android.widget.SeekBar;

import com.galrito.audiovideoplayer.utils.PreferenceUtil;

/**
 * The player's brightness bar listener: the bar's 0..100 becomes the window brightness, is shown
 * in brightnessText and is saved as the last brightness for the next start.
 */
public final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayVideoActivity activity;
    public final WindowManager.LayoutParams lp;

    public BrightnessSeekBarListener(PlayVideoActivity activity, WindowManager.LayoutParams lp) {
        this.activity = activity;
        this.lp = lp;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        lp.screenBrightness = progress / 100f;
        activity.getWindow().setAttributes(lp);
        activity.brightnessText.setText(String.valueOf(progress));
        PreferenceUtil.getInstance(activity).setLastBrightness(progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
