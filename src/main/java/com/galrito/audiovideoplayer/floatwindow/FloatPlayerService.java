/*
 * Plays a video playlist in a draggable overlay window from a foreground service. onStartCommand
 * stores the instance, sets PlayVideoActivity.floatingWindowShown and builds a media session for
 * hardware media buttons. Only the first start also posts the foreground notification, adds the
 * overlay and builds an ExoPlayer from the "list", "POSITION" and "current" extras. The overlay's
 * close button stops the service; its full-screen button hands the current index, list and
 * position to PlayVideoActivity before stopping. onDestroy clears the flag, removes the window and
 * releases the player and session, each in its own try.
 */
package com.galrito.audiovideoplayer.floatwindow;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;
import com.galrito.audiovideoplayer.modal.VideoListModal;

import java.io.Serializable;
import java.util.List;

public class FloatPlayerService extends Service {
    public PlayerView playerView;
    private ExoPlayer player;
    private int position;
    int width;
    WindowManager windowManager;
    View mFloatingView;
    WindowManager.LayoutParams params;
    /**
     * Read at each start for the first window's x, and refreshed from the display when a drag
     * ends, so a rotation between drags is picked up.
     */
    private int screen_width;
    private int screen_height;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Returns the player field directly; it is null until a start has built one.
     */
    public static ExoPlayer getPlayer(FloatPlayerService floatPlayerService){
        return floatPlayerService.player;
    }
    /**
     * Set on every start with a non-null intent, before any setup that might fail.
     */
    public static FloatPlayerService instance;

    public static void setScreenHeight(FloatPlayerService floatPlayerService, int screen_height) {
        floatPlayerService.screen_height = screen_height;
    }

    public  static void setScreenWidth(FloatPlayerService floatPlayerService, int screen_width) {
        floatPlayerService.screen_width = screen_width;
    }
    public static FloatPlayerService getInstance() {
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // floatingWindowShown is cleared first, so PlayVideoActivity sees the overlay as gone even
        // if the cleanup below fails.
        super.onDestroy();
        PlayVideoActivity.floatingWindowShown = false;
        try {
            // If the overlay was never added, this call can fail; the catch lets the player and
            // session still be released.
            windowManager.removeView(mFloatingView);
        } catch (Exception ignored) {
        }
        try {
            // player stays null when setup failed, so the resulting NullPointerException is caught
            // here.
            player.setPlayWhenReady(false);
            player.release();
        } catch (Exception ignored) {
        }
        try {
            mediaSession.release();
        } catch (Exception ignored) {
        }
        try {
            // stopForeground(true) also removes the notification posted under id 1044.
            stopForeground(true);
            stopSelf();
        } catch (Exception ignored) {
        }
    }

    private MediaSessionCompat mediaSession;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A killed service can be restarted with a null intent. Such a start does nothing and asks
        // not to be restarted again.
        if (intent == null)return START_NOT_STICKY;
        instance=this;
        PlayVideoActivity.floatingWindowShown = true;
        width = getResources().getDisplayMetrics().widthPixels;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screen_width = size.x;
        screen_height = size.y;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The session names PlayVideoActivity as its media button receiver component.
            ComponentName component = new ComponentName(getPackageName(), PlayVideoActivity.class.getName());
            // The session of an earlier start is released before its replacement is made.
            if (mediaSession != null) mediaSession.release();
            mediaSession = new MediaSessionCompat(this, "mediaservice", component, null);
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            // The session starts as PAUSED with only play/pause allowed. When the controller
            // reports that PAUSED state back, the check below takes the else branch. Since PAUSED
            // is not SKIPPING_TO_NEXT, the session ends up reporting PLAYING at speed 1.0.
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0.0f).setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE).build());
            mediaSession.setCallback(mMediaSessionCallback, null);
            // setActive(true) lets the session receive media button events.
            mediaSession.setActive(true);
            if (mediaSession.getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
                mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0.0f).setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE).build());
            } else {
                if (mediaSession.getController().getPlaybackState().getState() != PlaybackStateCompat.STATE_SKIPPING_TO_NEXT) {
                    mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 1.0f).setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE).build());
                }
            }
        }
        preferences = getSharedPreferences("MyListView", MODE_PRIVATE);
        editor = preferences.edit();
        // params is null only on the first start, so the notification, overlay and player are
        // built once. Later starts reuse them, and their extras are not read.
        if (params == null) {
            // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission at runtime.
            // FLAG_NOT_FOCUSABLE lets key and text input go to the windows behind.
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
            // Starts at half the screen width, e.g. 540 on a 1080-pixel-wide display, at y 0.
            params.x = screen_width / 2;
            params.y = 0;
            // The package name doubles as the channel id; creating a channel that already exists
            // does not duplicate it.
            String NOTIFICATION_CHANNEL_ID = getPackageName();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = "ButtonService";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                assert notificationManager != null;
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notification = (new Notification.Builder(this, NOTIFICATION_CHANNEL_ID))
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.video_notification_ic)
                        .setColor(ContextCompat.getColor(this, R.color.app_main_color))
                        .setContentTitle("Floating Service is Running")
                        .setCategory( Notification.CATEGORY_SERVICE )
                        .build();
            } else {
                notification = (new Notification.Builder(this))
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.video_notification_ic)
                        .setColor(ContextCompat.getColor(this, R.color.app_main_color))
                        .setContentTitle("Floating Service is Running")
                        .setCategory( Notification.CATEGORY_SERVICE )
                        .build();
            }
            // Android 14 and later require a foreground service type here, so media playback is
            // passed with the same id 1044.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(1044, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(1044, notification);
            }




            if (mFloatingView == null) {
                mFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_popup_window, null, false);
                windowManager.addView(mFloatingView, params);


                try {
                    // Dragging the player view moves the floating window
                    mFloatingView.findViewById(R.id.player_view).setOnTouchListener(new View.OnTouchListener() {
                        // paramsF is the same object as params, so the offsets written below move
                        // the window added above.
                        private WindowManager.LayoutParams paramsF = params;
                        private int initialX;
                        private int initialY;
                        private float initialTouchX;
                        private float initialTouchY;

                        @Override
                        public boolean onTouch(final View v, MotionEvent event) {
                            switch (event.getAction()) {
                                // ACTION_DOWN records the window's start position and the raw
                                // touch point that later offsets are measured from.
                                case MotionEvent.ACTION_DOWN:
                                    initialX = paramsF.x;
                                    initialY = paramsF.y;
                                    initialTouchX = event.getRawX();
                                    initialTouchY = event.getRawY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    Display display = windowManager.getDefaultDisplay();
                                    Point size = new Point();
                                    display.getSize(size);
                                    FloatPlayerService.setScreenWidth(FloatPlayerService.this, size.x);
                                    FloatPlayerService.setScreenHeight(FloatPlayerService.this, size.y);
                                    // UP first re-reads the screen size, then applies the same
                                    // offset as MOVE. The window moves by the finger's travel:
                                    // starting at x 540 and pressed at raw x 300, a finger at raw
                                    // x 420 leaves x at 660.
                                    paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
                                    paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);
                                    windowManager.updateViewLayout(mFloatingView, paramsF);
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
                                    paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);
                                    windowManager.updateViewLayout(mFloatingView, paramsF);
                                    break;
                            }
                            // Returning false leaves the event unconsumed, so the PlayerView can
                            // still react to the touch.
                            return false;
                        }
                    });

                    position = intent.getIntExtra("POSITION",0);
                    // A missing "list" extra gives null; list.size() then throws into the catch
                    // below, which stops the service.
                    List<VideoListModal> list = (List<VideoListModal>) intent.getSerializableExtra("list");
                    long current = intent.getLongExtra("current",0);
                    playerView = mFloatingView.findViewById(R.id.player_view);
                    // A new ExoPlayer is built for this start and released in onDestroy.
                    player =new ExoPlayer.Builder(FloatPlayerService.this).build();


                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName()));
                    MediaSource[] mediaSources = new MediaSource[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                                .createMediaSource(MediaItem.fromUri(Uri.parse(list.get(i).getPath())));
                        mediaSources[i] = progressiveMediaSource;

                    }
                    // One item plays as is; more are concatenated so each list index matches a
                    // player window index, which seekTo and the full-screen button rely on.
                    MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);

                    playerView.setPlayer(player);
                    player.prepare(mediaSource);
                    player.setPlayWhenReady(true);
                    // seekTo takes a window index and milliseconds: POSITION 2 with current 15000
                    // starts the third list item 15 seconds in.
                    player.seekTo(position,current);
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(C.USAGE_MEDIA)
                            .setContentType(C.CONTENT_TYPE_MOVIE)
                            .build();
                    // The true flag lets the player manage audio focus, pausing when another app
                    // takes it.
                    player.setAudioAttributes(audioAttributes, true);
                    player.addListener(new Player.Listener() {
                        @Override
                        public void onIsPlayingChanged(boolean isPlaying) {
                            // The layout's play and pause views are swapped by hand so only the
                            // one matching the current state shows.
                            if (isPlaying){
                                mFloatingView.findViewById(R.id.exo_play).setVisibility(View.GONE);
                                mFloatingView.findViewById(R.id.exo_pause).setVisibility(View.VISIBLE);
                            }else{
                                mFloatingView.findViewById(R.id.exo_play).setVisibility(View.VISIBLE);
                                mFloatingView.findViewById(R.id.exo_pause).setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                        }
                    });

                    mFloatingView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stopSelf();
                        }
                    });
                    mFloatingView.findViewById(R.id.full).setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onClick(View v) {
                            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
                            // context. The index, list and position let PlayVideoActivity resume
                            // where the overlay was, and stopSelf then releases this player
                            // through onDestroy.
                            Intent fullScreenIntent = new Intent(getApplicationContext(), PlayVideoActivity.class);
                            fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            fullScreenIntent.putExtra("POSITION",player.getCurrentWindowIndex());
                            fullScreenIntent.putExtra("list",(Serializable)list);
                            fullScreenIntent.putExtra("current",player.getCurrentPosition());
                            startActivity(fullScreenIntent);
                            stopSelf();
                        }
                    });


                }catch (Exception ex){
                    // A start without a playlist, or a failed setup, leaves no working player, so
                    // the service stops and onDestroy removes the window.
                    stopSelf();
                }
            }
        }
        // The superclass result, START_STICKY, asks the system to restart the service after it is
        // killed.
        return super.onStartCommand(intent, flags, startId);
    }



    /**
     * Same effect as the close button: the service stops and onDestroy tears the window down.
     */
    public void removeFloating() {
        stopSelf();
    }

    /**
     * Only the first key-down of a press is handled. PLAY, PAUSE and PLAY_PAUSE all toggle based
     * on isPlaying, and NEXT and PREVIOUS do nothing. Any handled key-down returns true so default
     * handling is skipped, while key-ups, repeats and other intents return false.
     */
    private final MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event == null) {
                    // A media button intent without a key event goes to the default handling.
                    return super.onMediaButtonEvent(mediaButtonEvent);
                }
                int keyCode = event.getKeyCode();
                int action = event.getAction();
                if (event.getRepeatCount() == 0 && action == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            if (getPlayer(FloatPlayerService.this).isPlaying()){
                              getPlayer(FloatPlayerService.this).setPlayWhenReady(false);
                            }else{
                                getPlayer(FloatPlayerService.this).setPlayWhenReady(true);
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            if (getPlayer(FloatPlayerService.this).isPlaying()){
                                getPlayer(FloatPlayerService.this).setPlayWhenReady(false);
                            }else{
                                getPlayer(FloatPlayerService.this).setPlayWhenReady(true);
                            }
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            }
            return false;
        }
    };
}
