/*
 * Keeps the home screen's two tab labels in step with the pager: the selected page's tab is drawn
 * fully opaque and the other at 40 percent, and the folder list is loaded the first time page 1 is
 * selected.
 */
package app.ui.listeners;

import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;

import androidx.viewpager.widget.ViewPager;

public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeVideoActivity activity;


    public HomePageChangeListener(HomeVideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.videoList.setAlpha(1f);
            activity.folderList.setAlpha(0.4f);
        } else if (position == 1) {
            activity.videoList.setAlpha(0.4f);
            activity.folderList.setAlpha(1f);
            // load the folder list only the first time its page is shown
            if (activity.folderListFragment != null && !activity.folderListLoaded) {
                // The flag is set before refreshList runs, so even if that call throws, later page
                // changes do not load the list again.
                activity.folderListLoaded = true;
                activity.folderListFragment.refreshList();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
