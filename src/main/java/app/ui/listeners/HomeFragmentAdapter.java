package app.ui.listeners;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.fragment.FolderListFragment;
import com.galrito.audiovideoplayer.fragment.VideoListFragment;

/**
 * Fragment adapter for HomeVideoActivity. pageCount is always 2.
 * Page 0 is the video list and page 1 the folder list, each kept on the activity as it is created.
 */
public final class HomeFragmentAdapter extends FragmentPagerAdapter {
    public final HomeVideoActivity activity;
    public final int pageCount;

    public HomeFragmentAdapter(HomeVideoActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        this.pageCount = 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return activity.videoListFragment = new VideoListFragment();
        }
        return activity.folderListFragment = new FolderListFragment();
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
