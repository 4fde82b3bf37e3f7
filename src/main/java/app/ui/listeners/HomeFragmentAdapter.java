package app.ui.listeners;

import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;

/**
 * Fragment adapter for HomeVideoActivity. pageCount is always 2.
 */
public final class HomeFragmentAdapter extends androidx.fragment.app.p0_2 {
    public final HomeVideoActivity activity;
    public final int pageCount;

    public HomeFragmentAdapter(HomeVideoActivity activity, androidx.fragment.app.k0_2 fm) {
        super(fm);
        this.activity = activity;
        this.pageCount = 2;
    }
}
