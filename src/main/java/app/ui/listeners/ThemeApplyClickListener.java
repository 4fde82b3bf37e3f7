/*
 * Handles two unrelated buttons, chosen by mode. Mode 0, on the theme picker, saves the pager's
 * current page as the theme position, reloads the saved theme into BaseThemeActivity.currentTheme,
 * and calls onFinished on each registered theme listener. It then shows a toast and closes the
 * picker. Any other mode resets the player's playback speed to 1.0 on both the activity field and
 * the seek bar, then applies it.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.galrito.audiovideoplayer.Screens.BaseThemeActivity;
import com.galrito.audiovideoplayer.Screens.NewThemeActivity;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;
import com.xw.repo.BubbleSeekBar;


public final class ThemeApplyClickListener implements View.OnClickListener {

    public final int mode;
    public final AppCompatActivity activity;
    /**
     * This is a ViewPager2 in mode 0 and a BubbleSeekBar otherwise; a mismatch throws
     * ClassCastException on click.
     */
    public final View target;

    public ThemeApplyClickListener(AppCompatActivity activity, View target, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                NewThemeActivity themeActivity = (NewThemeActivity) activity;
                ViewPager2 pager = (ViewPager2) target;
                new ThemePrefManager(themeActivity).setThemePosition(pager.getCurrentItem());
                // The theme is read back after saving, so currentTheme holds what the preferences
                // now return before the listeners run.
                BaseThemeActivity.currentTheme = new ThemePrefManager(themeActivity).getSavedTheme();
                for (ActionCallback callback : BaseThemeActivity.themeListeners) {
                    callback.onFinished();
                }
                Toast.makeText(themeActivity, "Theme Applied!", Toast.LENGTH_SHORT).show();
                themeActivity.finish();
                break;

            default:
                PlayVideoActivity player = (PlayVideoActivity) activity;
                BubbleSeekBar seekBar = (BubbleSeekBar) target;
                // The field is set before applyPlaybackSpeed so that the call sees 1.0.
                player.playbackSpeed = 1.0f;
                seekBar.setProgress(1.0f);
                player.applyPlaybackSpeed();
                break;
        }
    }
}
