/*
 * Builds the media-style playback notification for a BackgroundMusicService and takes it down
 * again. createNotification reads the current item from the service's list and position, makes
 * sure the channel exists, and adds a tap intent for HomeVideoActivity. It also adds four buttons,
 * each firing a broadcast that carries one of the action constants. A fresh builder is stored on
 * each createNotification call, so getNotificationBuilder returns null before the first one.
 * removeNotification pauses a playing player and reposts the notification before cancelling it and
 * stopping the service.
 */
package com.galrito.audiovideoplayer.dataBase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.modal.VideoListModal;

/**
 * Builds and updates the playback notification for BackgroundMusicService. The static instance is
 * the first manager built for the service that bound last, so it works through that service.
 */
public class MusicVideoManager {
    /**
     * Shared id for notify and cancel in removeNotification; a notification posted under another
     * id is not cancelled there.
     */
    public static final int NOTIFICATION_ID = 10110;
    private final String CHANNEL_ID = "CHANNEL_ID";
    private final int REQUEST_CODE = 100;
    public BackgroundMusicService service;
    private NotificationCompat.Builder builder;
    private final NotificationManager notificationManager;
    static final String PREV_ACTION = "PREV";
    static final String PLAY_PAUSE_ACTION = "PLAYPAUSE";
    static final String NEXT_ACTION = "NEXT";
    static final String CLOSE_ACTION = "CLOSE";
    static final String STOP_SONG_ACTION = "STOPSONG";
    public static MusicVideoManager instance;

    public MusicVideoManager(BackgroundMusicService service) {
        this.service = service;
        this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A manager for another service (a restarted one) replaces the stored one, so getInstance
        // returns null until one has been built and then one bound to the latest service.
        if (instance == null || instance.service != service) {
            instance = this;
        }
    }

    /**
     * Looks the channel up first and only creates it when absent, at low importance with no
     * lights, vibration or badge. Any exception is swallowed, so createNotification still goes on
     * to build the notification.
     */
    private void createNotificationChannel() {

        try {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(CHANNEL_ID, service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setDescription(service.getString(R.string.app_name));
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel );
            }
        } catch (Exception ex) {

        }
    }

    public static MusicVideoManager getInstance() {
        return instance;
    }

    /**
     * The action name is also the button title and the broadcast action. Play/pause shows the
     * pause icon while playRequested is set. Any name not listed gets the previous icon.
     */
    private  NotificationCompat.Action notificationAction(String action) {
        int icon = 0;
        switch (action) {
            case PLAY_PAUSE_ACTION:
                icon = BackgroundMusicService.playRequested ? com.google.android.exoplayer2.ui.R.drawable.exo_icon_pause : com.google.android.exoplayer2.ui.R.drawable.exo_icon_play;
                break;
            case PREV_ACTION:
            default:
                icon = com.google.android.exoplayer2.ui.R.drawable.exo_icon_previous;
                break;
            case NEXT_ACTION:
                icon = com.google.android.exoplayer2.ui.R.drawable.exo_icon_next;
                break;
            case CLOSE_ACTION:
                icon = R.drawable.ic_baseline_close_24;
                break;
        }
        // Every button is built here: its title is the raw action string, and tapping it fires the
        // broadcast from playerAction.
        return new NotificationCompat.Action.Builder(icon, action, playerAction(action)).build();
    }

    /**
     * All four buttons share REQUEST_CODE, but their intents differ in action, so the system keeps
     * four distinct PendingIntents. With no update flag, an existing matching one is returned as
     * is. From Android S on the flag is FLAG_IMMUTABLE, so both branches give the same result on
     * newer versions.
     */
    private PendingIntent playerAction( String action) {
        Intent actionIntent = new Intent();
        actionIntent.setAction(action);
        // Limiting the intent to this app's package keeps the broadcast from reaching receivers in
        // other apps.
        actionIntent.setPackage(service.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return PendingIntent.getBroadcast(service, REQUEST_CODE, actionIntent, PendingIntent.FLAG_IMMUTABLE );
        } else {
            return PendingIntent.getBroadcast(service, REQUEST_CODE, actionIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        }
    }

    public Notification createNotification() {
        VideoListModal model = null;
        // A null list or an out-of-range position throws here. model then stays null, and the
        // notification falls back to "Video Player" and "00:00".
        try {
            model = service.list.get(service.position);
        } catch (Exception ignored) {
        }
        // A new builder replaces the stored one on each call, so the play/pause icon is re-read
        // from playRequested every time.
        builder = new NotificationCompat.Builder(service, CHANNEL_ID);
        createNotificationChannel();

        Intent intent = new Intent( service,HomeVideoActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings a running HomeVideoActivity to the front instead of
        // stacking another copy.
        intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            pendingIntent = PendingIntent.getActivity(  service,REQUEST_CODE,  intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(  service,REQUEST_CODE,  intent,Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0 );
        }
        // setOnlyAlertOnce stops reposts under the same id from alerting again. Compact indices 0,
        // 1 and 2 pick previous, play/pause and next in the order they were added, so close
        // appears only in the expanded view.
        builder.setShowWhen(false)
                .setSmallIcon(R.drawable.video_notification_ic)
                .setContentTitle(model!=null? model.getDISPLAY_NAME(): "Video Player")
                .setContentText(model!=null? model.getDURATION():"00:00")
                .setContentIntent(pendingIntent)
                .addAction(notificationAction(PREV_ACTION))
                .addAction(notificationAction(PLAY_PAUSE_ACTION))
                .addAction(notificationAction(NEXT_ACTION))
                .addAction(notificationAction(CLOSE_ACTION))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOnlyAlertOnce(true)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2));
        return builder.build();
    }

    public final NotificationCompat.Builder getNotificationBuilder() {
        return builder;
    }

    public final NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public void removeNotification() {
        try {
            // When the player is playing, playRequested is cleared before the rebuild so the
            // reposted notification shows the play icon. Each step below sits in its own try, so
            // one failure does not skip the rest.
            if(BackgroundMusicService.player!=null && BackgroundMusicService.player.isPlaying()) {
                BackgroundMusicService.playRequested = false;
                BackgroundMusicService.player.setPlayWhenReady(false);
                notificationManager.notify(NOTIFICATION_ID, createNotification());
            }
        }catch (Exception ex){
        }
        try {
            // Cancel runs whether or not the player was playing, then the service is stopped three
            // ways.
            notificationManager.cancel(NOTIFICATION_ID);
            try {
                service.stopSelf();
            }catch (Exception ex){
            }
            try {
                service.stopForeground(true);
            }catch (Exception ex){
            }

            service.stopService(new Intent(service, BackgroundMusicService.class));
        }catch (Exception ex) {
        }

    }
}
