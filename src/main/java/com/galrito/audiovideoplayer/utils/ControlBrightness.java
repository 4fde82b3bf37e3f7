package com.galrito.audiovideoplayer.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galrito.audiovideoplayer.R;

/**
 * Steps window brightness over levels 0 to 30 on a square-root scale, starting at the last saved
 * brightness (0.3 before any is saved).
 */
class ControlBrightness {
    public int currentBrightnessLevel = -1;
    public float STARTING_BRIGHTNESS = 0.3f;
    SeekBar seekbar_brightness;
    TextView centerText;
    LinearLayout brightnessLayout;
    private final Activity activity;

    public ControlBrightness(Activity activity) {
        this.activity = activity;
        seekbar_brightness = activity.findViewById(R.id.seekbar_brightness);
        centerText = activity.findViewById(R.id.text);
        brightnessLayout = activity.findViewById(R.id.brightnessLayout);
        // Set initial screen brightness
        STARTING_BRIGHTNESS = PreferenceUtil.getInstance(activity).getLastBrightness();
        setScreenBrightness(STARTING_BRIGHTNESS);
        // 0.3 maps to level 16.
        currentBrightnessLevel = brightnessToLevel(STARTING_BRIGHTNESS);
    }

    public void changeBrightness(boolean isSwipeUp) {
        int newLevel;
        if (isSwipeUp) {
            newLevel = currentBrightnessLevel + 1;
        } else {
            newLevel = currentBrightnessLevel - 1;
        }

        // Levels above 30 leave the current level unchanged
        if (newLevel < 0) {
            currentBrightnessLevel = -1;
        } else if (newLevel <= 30) {
            currentBrightnessLevel = newLevel;
        }

        // Seek bar progress in percent: level 16 gives 0.5632² ≈ 0.317, so 31; level -1 gives 0.
        float currentBrightness = levelToBrightness(currentBrightnessLevel) * 100;

        seekbar_brightness.setProgress((int) currentBrightness);

        if (currentBrightnessLevel != -1) {
            setScreenBrightness(levelToBrightness(currentBrightnessLevel));
        }
    }

    /**
     * Inverse of levelToBrightness (32.05128 = 1 / 0.0312): sqrt(0.3) = 0.5477, minus 0.064 is
     * 0.4837, times 32.05 is 15.50, which rounds to 16.
     */
    public int brightnessToLevel(float brightness) {
        return (int) Math.round((Math.sqrt(brightness) - 0.064) * 32.05128205128205);
    }

    public float getScreenBrightness() {
        // Get current screen brightness
        float brightnessLevel = activity.getWindow().getAttributes().screenBrightness;
        return brightnessLevel;
    }

    /**
     * Level 0 gives 0.064² ≈ 0.004, level 30 gives (0.936 + 0.064)² = 1.0, and level 16 gives
     * 0.5632² ≈ 0.317.
     */
    public float levelToBrightness(int level) {
        double sqrtBrightness = level * 0.031200000000000002 + 0.064;
        return (float) (sqrtBrightness * sqrtBrightness);
    }

    public void setScreenBrightness(float brightness) {
        // Get the current window attributes
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();

        // Set the screen brightness level (0.0f to 1.0f)
        layoutParams.screenBrightness = brightness;

        // Apply the updated window attributes
        activity.getWindow().setAttributes(layoutParams);
    }
}
