package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;

import com.galrito.audiovideoplayer.fragment.FolderListFragment;

/**
 * As FolderListFragment's pull-to-refresh listener it reloads the folders. As PlayVideoActivity's
 * cast-state listener it keeps castState, the cast button's icon and the device rows' status up
 * to date.
 */
public final class RefreshAndCastStateListener implements SwipeRefreshLayout.OnRefreshListener, CastStateListener {
    public final Object target;

    public RefreshAndCastStateListener(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        ((FolderListFragment) target).loadData();
    }

    @Override
    public void onCastStateChanged(int state) {
        PlayVideoActivity activity = (PlayVideoActivity) target;
        activity.castState = state;
        activity.castDeviceAdapter.notifyDataSetChanged();
        // As in PlayVideoActivity.onCreate: connected loads the "off" icon, not connected the "on"
        // icon; a screen already destroyed keeps its icon.
        try {
            if (state == CastState.CONNECTED) {
                Glide.with(activity).load(R.drawable.ic_cast_off).into(activity.castButton);
            } else if (state == CastState.NOT_CONNECTED) {
                Glide.with(activity).load(R.drawable.ic_cast_on).into(activity.castButton);
            }
        } catch (Exception ignored) {
        }
    }
}
