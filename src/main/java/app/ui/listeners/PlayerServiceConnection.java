package app.ui.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.dataBase.BackgroundMusicService;

/**
 * Binding callbacks for the background music service. serviceBound stays true while the service is
 * connected, and the player's background-play action uses it to refuse a second start.
 */
public final class PlayerServiceConnection implements ServiceConnection {

    public final PlayVideoActivity activity;

    public PlayerServiceConnection(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        activity.serviceBound = true;
        activity.backgroundMusicService = ((BackgroundMusicService.PlayerBinder) service).getService();
        activity.musicVideoManager = activity.backgroundMusicService.getMusicNotificationManager();
        // Follow-up work is posted to run 250 ms after connecting rather than inside this
        // callback.
        new Handler().postDelayed(new DelayedUiTask(19, this), 250L);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.serviceBound = false;
    }
}
