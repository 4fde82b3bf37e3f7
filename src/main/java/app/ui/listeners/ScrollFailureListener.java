/*
 * One class serves three unrelated callbacks, and each casts target to the type it expects. Swipe
 * refresh needs a VideoListFragment, fetch failure needs a SplashActivity, and scroll events need
 * a PlayVideoActivity. Calling a callback on an instance built with another target type throws
 * ClassCastException.
 */
package app.ui.listeners;

import android.widget.HorizontalScrollView;

import com.google.android.gms.tasks.OnFailureListener;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.Screens.SplashActivity;
import com.galrito.audiovideoplayer.castvideo.extra.ScrollViewListener;
import com.galrito.audiovideoplayer.fragment.VideoListFragment;

import app.vault.ui.DataLoadTask;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ScrollFailureListener implements ScrollViewListener, OnFailureListener, SwipeRefreshLayout.OnRefreshListener {
    public final Object target;

    public ScrollFailureListener(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        // Any search text on the home screen is cleared first. Then a DataLoadTask with code 2
        // reloads for the fragment, with false as its last argument.
        if (!HomeVideoActivity.instance.searchEditText.getText().toString().isEmpty()) {
            HomeVideoActivity.instance.searchEditText.setText("");
        }
        new DataLoadTask(2, (VideoListFragment) this.target, false).execute();
    }

    @Override
    public void onFailure(Exception e) {
        // A failed fetch still moves the splash screen on to its ad setup.
        SplashActivity.initAds((SplashActivity) this.target);
    }

    @Override
    public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Scrolling pauses the controls' auto-hide and stopping restarts it. Both do nothing while
        // the controller is null.
        if (((PlayVideoActivity) this.target).autoHideController != null) {
            PlayVideoActivity activity = (PlayVideoActivity) this.target;
            activity.autoHideController.cancelAutoHide();
        }
    }

    @Override
    public void onScrollStopped(HorizontalScrollView scrollView) {
        if (((PlayVideoActivity) this.target).autoHideController != null) {
            PlayVideoActivity activity = (PlayVideoActivity) this.target;
            activity.autoHideController.startAutoHide();
        }
    }
}
