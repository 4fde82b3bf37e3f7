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

import java.util.ArrayList;

/**
 * Mode 0 is the apply button in NewThemeActivity, and target must be a ViewPager2. Any other mode
 * resets speed in PlayVideoActivity, and target must be a BubbleSeekBar. A wrong type throws on
 * the cast.
 */
public final class ThemeApplyClickListener implements View.OnClickListener {

    public final int mode;
    public final AppCompatActivity activity;
    public final View target;

    public ThemeApplyClickListener(AppCompatActivity activity, View target, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        AppCompatActivity base = activity;
        switch (mode) {
            case 0:
                NewThemeActivity a = (NewThemeActivity) base;
                ViewPager2 vp = (ViewPager2) target;
                // The current page index is saved as the theme position. The saved theme is then
                // read back into the static currentTheme.
                new ThemePrefManager(a).setThemePosition(vp.getCurrentItem());
                BaseThemeActivity.currentTheme = new ThemePrefManager(a).getSavedTheme();
                // Each registered callback is notified before this screen finishes.
                for (ActionCallback cb : (ArrayList<ActionCallback>) BaseThemeActivity.themeListeners) {
                    cb.onFinished();
                }
                Toast.makeText(a, "Theme Applied!", Toast.LENGTH_SHORT).show();
                a.finish();
                break;

            default:
                PlayVideoActivity pv = (PlayVideoActivity) base;
                BubbleSeekBar b = (BubbleSeekBar) target;
                // Speed returns to 1.0. The field and the seek bar are set before
                // applyPlaybackSpeed is called.
                pv.playbackSpeed = 1.0f;
                b.setProgress(1.0f);
                pv.applyPlaybackSpeed();
                break;
        }
    }
}
