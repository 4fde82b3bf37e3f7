/*
 * Plays a list of media items in the background with ExoPlayer. Each start intent carries the
 * list, a start index and an offset, and each onStartCommand registers a fresh broadcast receiver
 * and rebuilds the player through playFromIntent. onCreate sets up a media session whose callback
 * handles hardware media keys, and onBind creates the notification helper. Media keys,
 * notification actions and headset, Bluetooth or becoming-noisy broadcasts all move the shared
 * position index or toggle playWhenReady, keep playRequested in step and re-post the notification.
 * The manager field is set only in onBind, so the notification calls rely on a bind having
 * happened first.
 */
package com.galrito.audiovideoplayer.dataBase;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.modal.VideoListModal;

import java.util.ArrayList;
import java.util.List;

public class BackgroundMusicService extends Service {

    /**
     * Static, so it is shared by every instance of the service and reachable without a binding;
     * playFromIntent replaces it and onDestroy releases it.
     */
    public static ExoPlayer player;

    /**
     * Index into list of the current item. The next and previous handlers move it, and
     * onPositionDiscontinuity copies the player's media item index into it.
     */
    public int position;
    public List<VideoListModal> list;

    /**
     * Records the last play or pause the service asked for: it is set true beside every
     * setPlayWhenReady(true) and false beside every pause.
     */
    public static boolean playRequested;
    private MusicVideoManager manager;
    private MediaSessionCompat mediaSession;

    /**
     * Receives media button intents routed to the session by the system.
     */
    private final MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {

            // Other intents return false; a media button intent with no key event goes to the
            // default handling.
            if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                KeyEvent ke = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (ke == null) {
                    return super.onMediaButtonEvent(mediaButtonEvent);
                }
                int keyCode = ke.getKeyCode();
                int action = ke.getAction();
                // Only the first key-down counts, so a held key (repeat count above 0) or the
                // key-up does not act twice. Any such key-down returns true and is consumed, even
                // a key code the switch does not list.
                if (ke.getRepeatCount() == 0 && action == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            // Stops at the last item: with 3 items and position 2 nothing happens.
                            // The pre-increment makes seekTo receive the new index, e.g. 1 becomes
                            // 2 and the third item starts at 0 ms.
                            if (position < list.size() - 1) {
                                player.seekTo(++position, 0);
                                try {
                                    // Every notify uses NOTIFICATION_ID, so it replaces the one
                                    // notification instead of adding another.
                                    manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                                } catch (Exception e) {
                                }
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            // Stops at the first item; at position 0 the key does nothing.
                            if (position > 0) {
                                player.seekTo(--position, 0);
                                try {
                                    manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                                } catch (Exception e) {
                                }
                            }
                            break;
                        // All four keys toggle on the player's current state rather than on the
                        // key itself, so a PLAY key pressed while playing pauses.
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            if (player.isPlaying()) {
                                playRequested = false;
                                player.setPlayWhenReady(false);
                            } else {
                                playRequested = true;
                                player.setPlayWhenReady(true);
                            }
                            try {
                                manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                            } catch (Exception e) {
                            }
                            break;
                    }
                    return true;
                }
            }
            return false;
        }

    };
    private NotificationReceiver notificationReceiver;

    /**
     * Returns null until onBind has run.
     */
    public MusicVideoManager getMusicNotificationManager() {
        return manager;
    }

    final IBinder playerBind = new PlayerBinder();

    /**
     * Lets a bound client call methods on the running service instance directly.
     */
    public class PlayerBinder extends Binder {

        public BackgroundMusicService getService() {
            return BackgroundMusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Built on each bind, so a later bind replaces the earlier manager.
        manager = new MusicVideoManager(this);
        return playerBind;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ComponentName mediaButtonReceiverComponent = new ComponentName(getPackageName(), HomeVideoActivity.class.getName());
        // HomeVideoActivity is passed as the media button receiver component.
        mediaSession = new MediaSessionCompat(BackgroundMusicService.this, "mediaservice", mediaButtonReceiverComponent, null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // The session starts as paused at 0 ms with only the play/pause action advertised.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0).setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE).build());
        mediaSession.setCallback(mMediaSessionCallback, null);
        mediaSession.setActive(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The session is released first; the player call sits in a try because player stays null
        // when no start ever happened.
        mediaSession.release();
        try {
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Throws if the receiver was never registered, e.g. when no start came in, so the
            // exception is swallowed.
            unregisterReceiver(notificationReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Flips the session's advertised state on each start: PLAYING becomes PAUSED, and any
        // state other than SKIPPING_TO_NEXT becomes PLAYING at speed 1. It follows start commands,
        // not the player.
        if (mediaSession.getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0).setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE).build());
        } else if (mediaSession.getController().getPlaybackState().getState() != PlaybackStateCompat.STATE_SKIPPING_TO_NEXT) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 1).setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE).build());
        }
        // A repeated start replaces the last start's receiver and player, so only one plays.
        if (notificationReceiver != null) unregisterReceiver(notificationReceiver);
        notificationReceiver = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MusicVideoManager.PREV_ACTION);
        filter.addAction(MusicVideoManager.PLAY_PAUSE_ACTION);
        filter.addAction(MusicVideoManager.STOP_SONG_ACTION);
        filter.addAction(MusicVideoManager.NEXT_ACTION);
        filter.addAction(MusicVideoManager.CLOSE_ACTION);
        // Besides the notification actions, the receiver hears Bluetooth link changes, headset
        // plugging and audio becoming noisy.
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // From Android 13 a runtime receiver must declare whether it is exported;
        // RECEIVER_EXPORTED lets broadcasts from outside the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, filter);
        }
        playFromIntent(intent);
        // The base Service returns a sticky start mode, so the system may restart the service with
        // a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Time of the last next or previous notification action. onPositionDiscontinuity ignores jumps
     * within 200 ms of it, so a manual index change is not overwritten.
     */
    long lasttimeClick=0;
    @SuppressLint("WrongConstant")
    private void playFromIntent(Intent intent){
        try {
            // With a null intent each extra read throws into its catch, leaving position 0, an
            // empty list and an offset of 0.
            position = intent.getIntExtra("POSITION",0);
        } catch (Exception e) {
            position = 0;
        }
        try {
            // The cast is unchecked, so a wrong element type only shows up when items are read.
            list = (List<VideoListModal>) intent.getSerializableExtra("list");
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        long current = 0;
        try {
            // Offset in milliseconds into the item at position, e.g. to resume where another
            // screen stopped.
            current = intent.getLongExtra("current", 0);
        } catch (Exception e) {
        }
        if (player != null) player.release();
        player = new ExoPlayer.Builder(this).build();

        // One data source factory serves every item; its user agent is built from the package
        // name.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName()));
        int size = list.size();
        MediaSource[] mediaSources;
        mediaSources = new MediaSource[size];
        for (int i = 0; i < list.size(); i++) {
            // Source i is built from list item i, so list indexes and player window indexes are
            // the same.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(list.get(i).getPath())));
            mediaSources[i] = mediaSource;
        }
        MediaSource mMediaSource;
        // A single item is used as is. More items are concatenated so that seekTo addresses them
        // by list index: with 3 items, POSITION 2 and current 5000, the third item starts at 5 s.
        if (size == 1)
            mMediaSource = mediaSources[0];
        else
            mMediaSource = new ConcatenatingMediaSource(mediaSources);
        // Prepare comes before the seek so the seek lands on the prepared timeline.
        player.prepare(mMediaSource);
        player.setPlayWhenReady(true);


        player.seekTo(position, current);

        playRequested = true;
        @SuppressLint("WrongConstant")
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build();

        // Passing true makes the player handle audio focus itself and pause when focus is lost.
        player.setAudioAttributes(audioAttributes, true);

        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.Listener.super.onIsPlayingChanged(isPlaying);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
                // Every state change re-applies playWhenReady, syncs playRequested and refreshes the
                // notification.
                if (playWhenReady) {
                    playRequested = true;
                    player.setPlayWhenReady(true);
                    manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                } else {
                    playRequested = false;
                    player.setPlayWhenReady(false);
                    manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                }
                // At the end of the timeline, STOP_SONG_ACTION is broadcast, and this service's
                // receiver rewinds to item 0 and pauses.
                if (playbackState == Player.STATE_ENDED) {
                    sendBroadcast(new Intent(MusicVideoManager.STOP_SONG_ACTION));
                }
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
                try {

                    // A jump within 200 ms of a notification next or previous is skipped, because
                    // that handler already set position.
                    if (SystemClock.elapsedRealtime() - lasttimeClick < 200) {
                        return;
                    }
                    lasttimeClick = SystemClock.elapsedRealtime();
                    // Position follows the player only while it is below the last index. With 3
                    // items, an automatic move from item 1 to item 2 sets position to 2; at 2
                    // later jumps leave it.
                    if (position < list.size() - 1) {
                        position = newPosition.mediaItemIndex;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                Player.Listener.super.onTracksChanged(tracks);

                try {
                    manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * As an inner class it changes the service's position and player directly; onStartCommand
     * registers it for the filter built there.
     */
    public class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action != null) {
                switch (action) {
                    case MusicVideoManager.NEXT_ACTION:
                        // Stamped before the seek so that the discontinuity the seek causes falls
                        // inside the 200 ms window and is ignored.
                        lasttimeClick = SystemClock.elapsedRealtime();
                        if (position < list.size() - 1) {
                            player.seekTo(++position, 0);
                            try {
                                manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                            } catch (Exception e) {
                            }
                        }
                        break;
                    case MusicVideoManager.PLAY_PAUSE_ACTION:
                        if (player.isPlaying()) {
                            playRequested = false;
                            player.setPlayWhenReady(false);
                            try {
                                manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                            } catch (Exception e) {
                            }
                        } else {
                            playRequested = true;
                            player.setPlayWhenReady(true);
                            try {
                                manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                            } catch (Exception e) {
                            }
                        }
                        break;
                    // Rewinds to the start of item 0 and pauses; the player is kept, not released.
                    case MusicVideoManager.STOP_SONG_ACTION:
                        playRequested = false;
                        position = 0;
                        player.seekTo(position, 0);
                        player.setPlayWhenReady(false);
                        try {
                            manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                        } catch (Exception e) {
                        }
                        break;
                    case MusicVideoManager.PREV_ACTION:
                        lasttimeClick = SystemClock.elapsedRealtime();
                        if (position > 0) {
                            player.seekTo(--position, 0);
                            try {
                                manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                            } catch (Exception e) {
                            }
                        }
                        break;
                    // Pauses only if audio is playing, e.g. when headphones are pulled; a paused
                    // player is left alone.
                    case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                        if(player.isPlaying()) {
                            playRequested = false;
                            player.setPlayWhenReady(false);
                            try {
                                manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                            } catch (Exception e) {
                            }
                        }
                        break;
                    // A Bluetooth link resumes playback if paused; a lost link always pauses.
                    case BluetoothDevice.ACTION_ACL_CONNECTED:
                        if (player != null) {
                            if (!player.isPlaying()) {
                                playRequested = true;
                                player.setPlayWhenReady(true);
                                try {
                                    manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                                } catch (Exception e) {
                                }
                            }
                        }
                        break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        if (player != null) {
                            playRequested = false;
                            player.setPlayWhenReady(false);
                            try {
                                manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                            } catch (Exception e) {
                            }
                        }
                        break;

                    case Intent.ACTION_HEADSET_PLUG:
                        // The sticky state handed over when the receiver registers is no plug
                        // event, so it is skipped.
                        if (player != null && !isInitialStickyBroadcast()) {
                            // The state extra is 0 for unplugged and 1 for plugged; a missing
                            // extra reads as -1 and matches neither case.
                            int state = intent.getIntExtra("state", -1);
                            switch (state) {
                                case 0:
                                    try {
                                        playRequested = false;
                                        player.setPlayWhenReady(false);
                                        manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                                    } catch (Exception e) {
                                    }
                                    break;
                                case 1:
                                    try {
                                        if (!player.isPlaying()) {
                                            playRequested = true;
                                            player.setPlayWhenReady(true);
                                            manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                                        }
                                    } catch (Exception e) {
                                    }
                                    break;
                            }
                        }
                        break;

                    // Pauses if playing, then removes the notification through
                    // MusicVideoManager.getInstance() rather than the manager field.
                    case MusicVideoManager.CLOSE_ACTION:
                        if (player != null) {
                            if (player.isPlaying()) {
                                playRequested = false;
                                player.setPlayWhenReady(false);
                                try {
                                    manager.getNotificationManager().notify(MusicVideoManager.NOTIFICATION_ID, manager.createNotification());
                                } catch (Exception e) {
                                }
                            }
                        }
                        MusicVideoManager.getInstance().removeNotification();
                        break;
                }
            }
        }
    }
}
