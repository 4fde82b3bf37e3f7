/*
 * Restyles the theme picker screen when the pager selects a page, as a live preview of that theme.
 * It takes the ThemeModel at the page position from the shared theme list and tints the apply
 * button, back icon, title, header and status bar. It puts the apply button in a disabled
 * "Applied" state when the page matches the saved theme position, and in an enabled "Apply" state
 * otherwise.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.galrito.audiovideoplayer.Screens.NewThemeActivity;
import com.galrito.audiovideoplayer.modal.ThemeModel;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;

public final class ThemePageCallback extends ViewPager2.OnPageChangeCallback {
    public final NewThemeActivity activity;

    public ThemePageCallback(NewThemeActivity newThemeActivity) {
        this.activity = newThemeActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        // The pager position indexes the theme list directly, so the pager must show the themes in
        // the same order and number.
        ThemeModel themeModel = (ThemeModel) ThemePrefManager.Companion.getThemeList().get(position);
        activity.getApplyButton().setBackgroundTintList(activity.getResources().getColorStateList(themeModel.getMainThemeColor(), activity.getTheme()));
        activity.getApplyButton().setTextColor(activity.getResources().getColor(themeModel.getIconColor()));

        // Each lazy value is created on its first getValue call and then cast to the view type
        // used here.
        Object backIcon = activity.backIconLazy.getValue();
        ((ImageView) backIcon).setColorFilter(ContextCompat.getColor(activity, themeModel.getIconColor()));

        // The saved position is read again on every selection. For example, with saved position 2,
        // page 2 shows "Applied" and is disabled, while page 3 shows "Apply".
        if (position == new ThemePrefManager(activity).getThemePosition()) {
            activity.getApplyButton().setAlpha(0.5f);
            activity.getApplyButton().setText("Applied");
            activity.getApplyButton().setEnabled(false);

        } else {
            activity.getApplyButton().setAlpha(1.0f);

            activity.getApplyButton().setText("Apply");
            activity.getApplyButton().setEnabled(true);
        }
        Object title = activity.titleLazy.getValue();
        ((TextView) title).setTextColor(activity.getResources().getColor(themeModel.getIconColor()));
        Object headerBg = activity.bannerLazy.getValue();
        ((View) headerBg).setBackgroundResource(themeModel.getMainThemeColor());
        // The status bar follows the previewed theme, not the saved one.
        new ThemePrefManager(activity).setStatusBarColor(themeModel.getMainThemeColor());
    }
}
