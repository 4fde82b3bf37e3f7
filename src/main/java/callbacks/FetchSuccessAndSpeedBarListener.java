package callbacks;

import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.xw.repo.BubbleSeekBar;

/**
 * Success listener of the splash's remote-config fetch. RemoteConfigCompleteListener has already
 * stored the config and moved on, so a success adds nothing. With a PlayVideoActivity target it is
 * the speed bar's listener: the bar's value becomes the playback speed.
 */
public final class FetchSuccessAndSpeedBarListener implements OnSuccessListener, BubbleSeekBar.OnProgressChangedListener {
    public final Object target;

    public FetchSuccessAndSpeedBarListener(Object target) {
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        PlayVideoActivity activity = (PlayVideoActivity) target;
        activity.playbackSpeed = progressFloat;
        activity.applyPlaybackSpeed();
    }
}
