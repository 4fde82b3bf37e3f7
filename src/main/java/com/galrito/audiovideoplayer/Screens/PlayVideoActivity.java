/*
 * Plays the videos in a static playlist with ExoPlayer, starting at the index and resume time
 * taken from the launch intent, and keeps a "recent" history table of each item's last position.
 * onCreate does all of the setup: it wires the views and cast discovery, publishes a media
 * session, fills the brightness and volume bars, builds the static player and starts the progress
 * runnable. playCurrentVideo loads whatever item currentIndex points at. previousClick, nextClick
 * and playIndex first save the history row of the item being left, then move currentIndex, pick a
 * resume time, and then call playCurrentVideo followed by seekTo. The playlist, index, player,
 * resume time and lock flag are static, so they outlive this instance and can be read without a
 * reference to it. onBackPressed and onDestroy stop the progress runnable and release the player.
 */
package com.galrito.audiovideoplayer.Screens;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.cardview.widget.CardView;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt;
import com.galrito.audiovideoplayer.dataBase.BackgroundMusicService;
import com.galrito.audiovideoplayer.dataBase.DatabaseRecentHelper;
import com.galrito.audiovideoplayer.dataBase.MusicVideoManager;
import com.galrito.audiovideoplayer.floatwindow.FloatPlayerService;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.AutoHideController;
import com.galrito.audiovideoplayer.utils.ItemMoveCallback;
import com.galrito.audiovideoplayer.utils.OnSwipeTouchListener;
import com.galrito.audiovideoplayer.utils.PreferenceUtil;
import com.galrito.audiovideoplayer.utils.RightToLeftHorizontalScrollView;
import com.galrito.audiovideoplayer.utils.VerticalSeekBar;

import app.ui.listeners.CastSyncRunnable;
import app.ui.listeners.HomeListAdapter;
import app.ui.listeners.PlayVideoUpdateRunnable;
import app.ui.listeners.PlayerControlClickListener;
import app.ui.listeners.PlayerEventListener;
import app.ui.listeners.PlayerMediaSessionCallback;
import app.ui.listeners.PlayerMenuClickListener;
import app.ui.listeners.PlayerServiceConnection;
import app.ui.listeners.PlaylistAdapter;
import app.ui.listeners.RefreshAndCastStateListener;
import app.ui.listeners.ScrollFailureListener;
import app.ui.listeners.ScrubListener;
import app.ui.listeners.VolumeSeekBarListener;

import i7.c_2;

import java.util.ArrayList;


public class PlayVideoActivity extends AppCompatActivity {

    public TextView skipForwardText;
    public TextView skipBackwardText;
    public ImageView cropButton, backgroundModeButton, rotateButton, miniPlayerButton;
    /**
     * While true, onBackPressed does nothing. onPause sets it back to false, shows the control
     * rows again and stores false through PreferenceUtil.setLock.
     */
    public static Boolean locked = Boolean.FALSE;
    /**
     * Filled by the launching screen before this activity starts.
     */
    public static ArrayList<VideoListModal> playlist;
    /**
     * Index into playlist of the item now playing. It is read from the "POSITION" extra (default
     * 0) in onCreate and moved by previousClick and playIndex. playCurrentVideo reads it outside
     * any try, so it must be a valid playlist index before that call.
     */
    public static int currentIndex;
    /**
     * Static and built in onCreate, then released by onBackPressed and again by onDestroy. Only
     * onDestroy checks it for null first.
     */
    public static ExoPlayer player;
    public PlayerView playerView;
    public ImageView nextButton, prevButton, lockButton, unlockButton, playButton, pauseButton, playlistButton, castButton, darkModeButton;
    public View expandMoreButton, trackSelectionIcon;
    public TextView titleText;
    public View volumeLayout;
    public RightToLeftHorizontalScrollView scrollView;
    /**
     * screenWidth is set once in onCreate to the display's portrait width: its width in portrait
     * or its height in landscape. screenWidthPx is the full real width in portrait and half of it
     * in landscape. On a 1080x2400 display that gives 1080 in portrait and 2400 / 2 = 1200 in
     * landscape.
     */
    public int screenWidth, screenWidthPx;
    /**
     * Holds the "keysharedpost" flag in the "permissionchecker" file. onRequestPermissionsResult
     * sets it and reads it to decide whether to show the permission dialog.
     */
    public SharedPreferences permissionPrefs;

    public TextView brightnessText, volumeText;
    public AudioManager audioManager;
    public VerticalSeekBar volumeSeekBar, brightnessSeekBar;

    public RecyclerView playlistRecycler;
    /**
     * Millisecond time passed to player.seekTo after each load. It comes from the history row when
     * one exists, otherwise from the intent's "current" extra.
     */
    public static long resumePosition;
    public Dialog playlistDialog;
    public PlaylistAdapter playlistAdapter;
    public View skipForwardIcon, skipForwardLayout;
    /**
     * Applied by applyPlaybackSpeed, which also writes it to tvSpeed.
     */
    public float playbackSpeed = 1.0f;
    public DefaultTrackSelector trackSelector;
    /**
     * foundInRecent tells whether the current item's path has a history row, and recentIndex is
     * that row's position in getAllData(). Every search loop keeps the last match, so when a path
     * appears twice the higher index wins.
     */
    public boolean foundInRecent = false;
    public int recentIndex = 0;
    public TextView tvSpeed;
    public Dialog castDisconnectDialog, speedDialog, detailsDialog, propertiesDialog, permissionDialog, backgroundPlayDialog, audioTrackDialog, castDialog;
    public long savedPosition;
    public Boolean darkOverlayShown = Boolean.FALSE;
    public DatabaseRecentHelper recentHelper;
    public View skipBackwardLayout, skipBackwardIcon;
    public Handler uiHandler;
    public BackgroundMusicService backgroundMusicService;
    public static MediaRouter mediaRouter;
    public static CastContext castContext;
    public CastSyncRunnable progressUpdater;
    public CastRouteCallback routerCallback;
    public RefreshAndCastStateListener castStateListener;
    public MusicVideoManager musicVideoManager;

    public enum OrientationMode {LOCKED_PORTRAIT, LOCKED_LANDSCAPE, UNLOCKED}

    public final ArrayList<String> audioLanguages = new ArrayList<>();
    public static final ArrayList<MediaRouter.RouteInfo> selectedItems = new ArrayList<>();
    public AutoHideController autoHideController;
    public boolean serviceBound;
    public boolean controlsExpanded;
    public HomeListAdapter castDeviceAdapter = new HomeListAdapter(this, 0);
    public MediaSessionCompat mediaSession;
    /**
     * castState stays 0 until onCreate reads the CastContext state. The icon setup in onCreate
     * runs only while it is 0.
     */
    public int castPlaybackState = 0;
    public int castState = 0;
    /**
     * When true at start, onCreate asks FloatPlayerService to remove its floating window, so only
     * this player is on screen.
     */
    public static boolean floatingWindowShown = false;
    public final PlayerMediaSessionCallback mediaSessionCallback = new PlayerMediaSessionCallback(1, this);
    public final PlayerServiceConnection musicServiceConnection = new PlayerServiceConnection(this);
    /**
     * Used only for the volume overlay's hide delay. showVolumeOverlay clears every pending
     * message first, so just one hide is ever queued.
     */
    public final Handler hideHandler = new Handler();
    public Tracks tracks;
    public int resizeMode = 0;
    public long lastClickTime;

    @Override
    public final void onBackPressed() {
        // While locked, the back key is swallowed: nothing is saved and the activity stays open.
        if (!locked) {
            // On an unlocked back press the caller always gets RESULT_CANCELED with an empty
            // intent.
            setResult(RESULT_CANCELED, new Intent());

            // Playback stops and auto-hide is cancelled. The player is released after the history
            // write, which reads its duration and position. Errors are ignored so finish still runs.
            try {
                player.setPlayWhenReady(false);
                autoHideController.cancelAutoHide();

            } catch (Exception ignore) {
            }
            // This runs outside the try, so the progress loop stops even if pausing the player
            // threw.
            uiHandler.removeCallbacks(progressUpdater);
            try {
                if (!foundInRecent) {

                    // If the table already has rows, the new row is inserted with "true" and then
                    // every row but the last, taken to be the one just inserted, gets "false".
                    // If the table was empty, the new row keeps "true". The count is read again
                    // after the insert, so with 4 rows before, lastRowIndex is 4.
                    if (recentHelper.getDataCount() != 0) {
                        // Duration and position are stored as decimal millisecond strings. While
                        // the duration is still unknown, ExoPlayer's getDuration returns
                        // C.TIME_UNSET, and that number is what gets stored.
                        recentHelper.insertData(playlist.get(currentIndex).getPath(), playlist.get(currentIndex).getDATE(), playlist.get(currentIndex).getDISPLAY_NAME(), String.valueOf(player.getDuration()), playlist.get(currentIndex).getSIZE(), String.valueOf(player.getCurrentPosition()), "true");
                        int lastRowIndex = recentHelper.getDataCount() - 1;
                        recentHelper.updateLastPlayExcept(recentHelper.getAllData().get(lastRowIndex).getId(), "false");

                    } else {
                        recentHelper.insertData(playlist.get(currentIndex).getPath(), playlist.get(currentIndex).getDATE(), playlist.get(currentIndex).getDISPLAY_NAME(), String.valueOf(player.getDuration()), playlist.get(currentIndex).getSIZE(), String.valueOf(player.getCurrentPosition()), "true");
                    }

                } else {
                    // The stored position is updated and the flag is set to "false" on every row
                    // but the one found in onCreate or by the last prev/next step.
                    recentHelper.updateData(recentHelper.getAllData().get(recentIndex).getId(), String.valueOf(player.getCurrentPosition()), "true");
                    recentHelper.updateLastPlayExcept(recentHelper.getAllData().get(recentIndex).getId(), "false");
                }
                player.release();
            } catch (Exception ignored) {
            }
            // Reached only when unlocked, after the history write and release. Any failure in
            // those steps is swallowed, so the activity still closes.
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, system bars included, so the widths do not
        // depend on whether the bars are hidden.
        display.getRealMetrics(outMetrics);
        int currentOrientation = getResources().getConfiguration().orientation;
        try {
            // The playlist dialog is closed, presumably because its sizing belongs to the old
            // orientation. If dismiss fails, the error is printed and the layout update still
            // runs.
            if (playlistDialog != null) {
                playlistDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {

            ViewGroup.LayoutParams params = titleText.getLayoutParams();
            params.width = screenWidth;
            titleText.setLayoutParams(params);
            // In landscape the title spans the whole portrait width. For example, screenWidth 1080
            // gives a 1080 px title, and a 2400 px wide display gives screenWidthPx 1200.
            screenWidthPx = outMetrics.widthPixels / 2;

        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {

            ViewGroup.LayoutParams params = titleText.getLayoutParams();
            // Integer division. With screenWidth 1080, the title is 1080 / 7 = 154 px wide.
            params.width = screenWidth / 7;
            titleText.setLayoutParams(params);
            screenWidthPx = outMetrics.widthPixels;

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every start is fixed to portrait. Other code can change the orientation later, and
        // onConfigurationChanged then resizes the title.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_play_video);
        // Sticky immersive mode hides the status and navigation bars. A swipe reveals them for a
        // moment. onResume and the loss of window focus apply these flags again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        permissionPrefs = getSharedPreferences("permissionchecker", MODE_PRIVATE);
        tvSpeed = findViewById(R.id.tv_speed);
        volumeLayout = findViewById(R.id.volumeLayout);
        skipForwardLayout = findViewById(R.id.skip_forward_layout);
        skipForwardText = findViewById(R.id.skip_forward_tv);
        skipForwardIcon = findViewById(R.id.skip_forward_icon);
        trackSelectionIcon = findViewById(R.id.ic_track_selection);
        expandMoreButton = findViewById(R.id.expandMoreOption);
        scrollView = findViewById(R.id.scrollview);
        skipBackwardLayout = findViewById(R.id.skip_backward_layout);
        skipBackwardText = findViewById(R.id.skip_backward_tv);
        skipBackwardIcon = findViewById(R.id.skip_backward_icon);
        castButton = findViewById(R.id.castVideo);
        // Called with this activity before any listener is wired.
        c_2.j(this);
        getSharedPreferences("MyListView", MODE_PRIVATE).edit();
        scrollView.setScrollViewListener(new ScrollFailureListener(this));


        try {
            if (floatingWindowShown) {
                // A failure, such as the service having no instance, is ignored and setup goes on.
                FloatPlayerService.getInstance().removeFloating();
            }
        } catch (Exception e) {
        }
        try {
            // Pauses the background service's player and removes its notification, so two players
            // do not sound at once. Any exception, such as that player being null, is ignored.
            BackgroundMusicService.player.setPlayWhenReady(false);
            MusicVideoManager.getInstance().removeNotification();

        } catch (Exception ignored) {
        }
        UtilsKt.Companion.setUpCastListener();
        try {
            // If the shared CastContext cannot be obtained, castContext keeps its old static
            // value, or null. Every later use of it is wrapped in a try.
            castContext = CastContext.getSharedInstance(this);
            castContext.getSessionManager().addSessionManagerListener(UtilsKt.mSessionManagerListener);
        } catch (Exception e) {
        }
        mediaRouter = MediaRouter.getInstance(this);
        String receiverAppID = getString(R.string.app_id);
        String category = CastMediaControlIntent.categoryForCast(receiverAppID);
        if (category == null) {
            throw new IllegalArgumentException("category must not be null");
        } else {
            MediaRouteSelector selector = new MediaRouteSelector.Builder().addControlCategory(category).build();
            // Routes that match the receiver app's category are scanned for actively. The callback
            // is kept in routerCallback so that onDestroy can remove it.
            mediaRouter.addCallback(selector, routerCallback = new CastRouteCallback(7, this), MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        }

        // Each menu view gets its own PlayerMenuClickListener, told apart by the integer argument.
        tvSpeed.setOnClickListener(new PlayerMenuClickListener(this, 0));
        findViewById(R.id.shareMenu).setOnClickListener(new PlayerMenuClickListener(this, 1));
        findViewById(R.id.detailsMenu).setOnClickListener(new PlayerMenuClickListener(this, 2));
        expandMoreButton.setOnClickListener(new PlayerMenuClickListener(this, 3));
        trackSelectionIcon.setOnClickListener(new PlayerMenuClickListener(this, 4));
        try {
            // castState starts at 0, so the icon is set on first creation. CONNECTED loads the
            // "off" icon and NOT_CONNECTED the "on" icon; any other value leaves the layout's
            // icon. Glide loads the drawable into the button.
            if (castState == 0) {
                if (castContext != null) {
                    castState = castContext.getCastState();

                    if (castState == CastState.CONNECTED) {
                        Glide.with(this).load(R.drawable.ic_cast_off).into(castButton);

                    } else if (castState == CastState.NOT_CONNECTED) {
                        Glide.with(this).load(R.drawable.ic_cast_on).into(castButton);

                    }

                }
            }
        } catch (Exception ignored) {
        }

        try {
            // The listener is kept in castStateListener for removal in onDestroy. If castContext
            // is null, the NullPointerException is caught and no listener is added.
            castContext.addCastStateListener(castStateListener = new RefreshAndCastStateListener(this));
        } catch (Exception ignored) {

        }
        try {
            castContext.getSessionManager().addSessionManagerListener(UtilsKt.mSessionManagerListener);

        } catch (Exception ignored) {
        }
        CastButtonFactory.setUpMediaRouteButton(this, null);
        // The cast button gets PlayerControlClickListener 16, which replaces the default media
        // route handling.
        castButton.setOnClickListener(new PlayerControlClickListener(this, 16));
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        ComponentName receiver = new ComponentName(this.getPackageName(), PlayVideoActivity.class.getName());
        // The session is tagged "mediaservice". This activity's component is its media button
        // receiver, and the flags let it take media buttons and transport controls.
        mediaSession = new MediaSessionCompat(this, "mediaservice", receiver, null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // Publish a paused state before the callback is registered: STATE_PAUSED, position 0,
        // speed 0, and only ACTION_PLAY_PAUSE allowed. The update time is elapsedRealtime.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0L, 0.0f, SystemClock.elapsedRealtime()).setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE).build());
        // With a null handler, callbacks arrive on the looper of the calling thread, which here is
        // the main thread.
        mediaSession.setCallback(mediaSessionCallback, null);
        mediaSession.setActive(true);

        // When the state read back through the session's controller is playing, the paused state is
        // published again. When it is anything other than skipping to next, a playing state at speed 1 is published.
        if (mediaSession.getController().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0L, 0.0f, SystemClock.elapsedRealtime()).setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE).build());

        } else if (mediaSession.getController().getPlaybackState().getState() != PlaybackStateCompat.STATE_SKIPPING_TO_NEXT) {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0L, 1f, SystemClock.elapsedRealtime()).setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE).build());
        }
        recentHelper = new DatabaseRecentHelper(PlayVideoActivity.this);
        // "POSITION" picks the start index (default 0). "current" is a start time in milliseconds
        // (default 0), which may be replaced just below.
        currentIndex = this.getIntent().getIntExtra("POSITION", 0);
        resumePosition = this.getIntent().getLongExtra("current", 0L);

        try {
            // getDataCount and getAllData are called again on each turn. A row that throws, for
            // example one with a null path, is skipped without stopping the scan.
            for (int i = 0; i < recentHelper.getDataCount(); i++) {
                try {
                    if (recentHelper.getAllData().get(i).getPath().equals(playlist.get(currentIndex).getPath())) {
                        foundInRecent = true;
                        recentIndex = i;
                    }
                } catch (Exception ignore) {
                }
            }
        } catch (Exception ignored) {
        }


        // The stored value is written as String.valueOf(player.getCurrentPosition()), so it parses
        // back to milliseconds. A value that is not a decimal long makes Long.parseLong throw
        // here, and this call has no try around it.
        // The floating player's "full" hands back its own time as "current", which wins.
        if (foundInRecent && !getIntent().hasExtra("current")) {
            resumePosition = Long.parseLong(recentHelper.getAllData().get(recentIndex).getLastPlayedTime());
        } else {
            resumePosition = this.getIntent().getLongExtra("current", 0L);
        }
        audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        autoHideController = new AutoHideController(this);
        titleText = findViewById(R.id.title);
        cropButton = findViewById(R.id.exo_crop);
        lockButton = findViewById(R.id.lock);
        backgroundModeButton = findViewById(R.id.backMusicMode);
        miniPlayerButton = findViewById(R.id.mini_player);
        unlockButton = findViewById(R.id.unlock);
        playlistDialog = new Dialog(this);
        playlistButton = findViewById(R.id.playlist);
        volumeSeekBar = findViewById(R.id.seekbar_volume);
        // Read now for the volume bar, which is filled further down.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightnessSeekBar = findViewById(R.id.seekbar_brightness);
        darkModeButton = findViewById(R.id.darkmodeSet);
        rotateButton = findViewById(R.id.rotateBtn);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final TextView realBri = findViewById(R.id.text);
        brightnessText = findViewById(R.id.brightnessText);
        volumeText = findViewById(R.id.volumeText);

        darkModeButton.setOnClickListener(new PlayerMenuClickListener(this, 5));


        // The listener is set before setMax and setProgress, so those calls can already notify it.
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));


        // The bar's range is 0 to the stream's maximum step. With a maximum of 15 and a current
        // volume of 7, the thumb starts at 7 of 15.
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
        final WindowManager.LayoutParams lp = this.getWindow().getAttributes();


        // The last brightness is stored as a fraction, and the bar works in whole percent. A
        // stored 0.45 shows as 45, and the cast truncates, so 0.999 shows as 99.
        float curBrightnessValue = PreferenceUtil.getInstance(this).getLastBrightness();
        // The listener gets the window's LayoutParams so it can change brightness on this window.
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this, lp));
        brightnessSeekBar.setMax(100);
        brightnessSeekBar.setProgress((int) (curBrightnessValue * 100));
        Configuration configuration = this.getResources().getConfiguration();
        int orientation = configuration.orientation;

        // screenWidth becomes the portrait width in both branches: the width in portrait, the
        // height in landscape. onConfigurationChanged relies on this.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.screenWidth = outMetrics.widthPixels;

            ViewGroup.LayoutParams params = titleText.getLayoutParams();
            params.width = screenWidth / 7;
            titleText.setLayoutParams(params);
            this.screenWidthPx = outMetrics.widthPixels;
        } else {
            this.screenWidth = outMetrics.heightPixels;
            ViewGroup.LayoutParams params = titleText.getLayoutParams();
            params.width = screenWidth;
            titleText.setLayoutParams(params);
            this.screenWidthPx = outMetrics.widthPixels / 2;
        }
        // The track selector is kept in a field so track choices can be changed later. It is
        // passed to the builder so the player uses it.
        trackSelector = new DefaultTrackSelector(this);

        player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).build();


        playerView = findViewById(R.id.player_view);


        try {
            // A missing or bad playlist entry leaves the title as the layout sets it.
            titleText.setText(playlist.get(currentIndex).getDISPLAY_NAME());
        } catch (Exception ignored) {
        }

        LinearLayout videoBg = findViewById(R.id.bg_main);
        prevButton = findViewById(R.id.exo_prev2);
        playButton = findViewById(R.id.exo_play);
        pauseButton = findViewById(R.id.exo_pause);
        nextButton = findViewById(R.id.exo_next2);
        TextView time = findViewById(R.id.exo_position);
        TextView videoDuration = findViewById(R.id.exo_duration);
        DefaultTimeBar timeBar = findViewById(R.id.exo_progress);

        // ScrubListener is fed the time bar's scrub events.
        timeBar.addListener(new ScrubListener(this));

        ImageView vol = findViewById(R.id.volImag);
        ImageView bri = findViewById(R.id.briImg);


        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, this.getPackageName()));
        // Loads the item at currentIndex and starts it. The seek must come after this, because
        // setMediaItem resets the position.
        playCurrentVideo();

        try {
            playerView.setPlayer(player);
            // If the view or the seek throws, the activity finishes rather than show a broken
            // player.
            player.seekTo(resumePosition);
        } catch (Exception e) {
            finish();
        }


        // The controls start hidden. playCurrentVideo has already started the auto-hide timer.
        autoHideController.hideControls();


        try {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .build();

            // Passing true lets ExoPlayer handle audio focus itself: it requests focus for media
            // playback and reacts when another app takes it.
            player.setAudioAttributes(audioAttributes, true);


        } catch (Exception e) {

        }

        // The playlist dialog is built once here, with a light 0.2 dim, and reused. Its list can
        // be reordered by drag through ItemMoveCallback.
        playlistDialog.setContentView(R.layout.layout_playlist_sheet);

        playlistDialog.getWindow().setDimAmount(0.2f);
        playlistRecycler = playlistDialog.findViewById(R.id.r1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        playlistRecycler.setLayoutManager(layoutManager);
        // The adapter is given the static player so a tap in the list can act on playback.
        playlistAdapter = new PlaylistAdapter(this, this, player);
        ItemMoveCallback itemMoveCallback = new ItemMoveCallback(playlistAdapter);
        // Attach the drag helper to the playlist
        new ItemTouchHelper(itemMoveCallback).attachToRecyclerView(playlistRecycler);
        playlistRecycler.setAdapter(playlistAdapter);


        try {
            player.addListener(new PlayerEventListener(this));
        } catch (Exception ignored) {
        }


        // The swipe listener gets the audio manager and both vertical bars, so its gestures can
        // change the same volume and brightness the bars show.
        playerView.setOnTouchListener(new OnSwipeTouchListener(this, player, playerView, audioManager, volumeSeekBar, brightnessSeekBar));
        progressUpdater = new CastSyncRunnable(this);
        // The updater shares the static player and is posted once here. onBackPressed and onDestroy
        // remove it from uiHandler.
        progressUpdater.player = player;
        (uiHandler = new Handler()).post(progressUpdater);


        // Each control view gets its own PlayerControlClickListener, told apart by the integer
        // argument. The dialogs in this class use the values 10 to 13.
        cropButton.setOnClickListener(new PlayerControlClickListener(this, 0));
        backgroundModeButton.setOnClickListener(new PlayerControlClickListener(this, 1));
        rotateButton.setOnClickListener(new PlayerControlClickListener(this, 2));
        miniPlayerButton.setOnClickListener(new PlayerControlClickListener(this, 3));
        lockButton.setOnClickListener(new PlayerControlClickListener(this, 4));
        unlockButton.setOnClickListener(new PlayerControlClickListener(this, 5));
        playlistButton.setOnClickListener(new PlayerControlClickListener(this, 6));
        findViewById(R.id.back).setOnClickListener(new PlayerControlClickListener(this, 7));
        nextButton.setOnClickListener(new PlayerControlClickListener(this, 8));
        prevButton.setOnClickListener(new PlayerControlClickListener(this, 9));


    }

    @Override
    public final void onDestroy() {
        // super.onDestroy runs before the cleanup, so any failure in the cleanup cannot stop it.
        super.onDestroy();
        try {
            // The progress loop stops, the static player is released only when it is non-null,
            // then the media session, and the router callback and cast state listener are removed.
            // A failure is printed and ignored, and super.onDestroy has already run.
            uiHandler.removeCallbacks(progressUpdater);
            if (player != null) {
                player.release();
            }
            mediaSession.release();
            mediaRouter.removeCallback(routerCallback);
            castContext.removeCastStateListener(castStateListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes any copy still open, then builds a new cancelable dialog that fills the width, sits
     * centered and dims the screen behind it by 0.82. Cancel uses listener 12 and yes uses
     * listener 13. Any failure, such as BaseThemeActivity.currentTheme being null, is swallowed
     * and no dialog appears.
     */
    public final void showBackgroundPlayDialog() {

        try {
            if (backgroundPlayDialog != null && backgroundPlayDialog.isShowing()) {
                backgroundPlayDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        try {
            backgroundPlayDialog = new Dialog(PlayVideoActivity.this);

            try {
                backgroundPlayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            } catch (Exception ignored) {
            }
            backgroundPlayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            backgroundPlayDialog.setContentView(R.layout.dialog_bg_video_play);
            backgroundPlayDialog.setCancelable(true);
            Window window = backgroundPlayDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            backgroundPlayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Gravity is changed on the window's attribute object and only takes effect once it is
            // written back through setAttributes.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.82f);
            window.setAttributes(wlp);

            TextView cancelBtn = backgroundPlayDialog.findViewById(R.id.txtCancelPopup);
            cancelBtn.setOnClickListener(new PlayerControlClickListener(PlayVideoActivity.this, 12));

            TextView yesBtn = backgroundPlayDialog.findViewById(R.id.txtYesPopup);
            CardView okBtn = backgroundPlayDialog.findViewById(R.id.okBtn);
            // The OK card is tinted with the current theme's main color resource.
            okBtn.setCardBackgroundColor(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainThemeColor())));

            yesBtn.setOnClickListener(new PlayerControlClickListener(PlayVideoActivity.this, 13));


            backgroundPlayDialog.show();

        } catch (Exception ignored) {
        }

    }

    /**
     * Does nothing on the first item. Otherwise it saves the item being left the same way
     * playIndex does, moves back one item, and resumes from the new item's stored time.
     */
    public final void previousClick() {
        if (currentIndex == 0) return;
        // Reset first, so a search that finds nothing below leaves the new item marked as having
        // no history.
        foundInRecent = false;
        recentIndex = 0;
        if (currentIndex > 0) {

            try {

                // The history is searched for the item being left. rowIndex holds the last
                // matching row, or -1 if none matches.
                boolean found = false;
                int rowIndex = -1;
                for (int i = 0; i < recentHelper.getDataCount(); i++) {
                    try {
                        if (recentHelper.getAllData().get(i).getPath().equals(playlist.get(currentIndex).getPath())) {
                            rowIndex = i;
                            found = true;
                        }
                    } catch (Exception ignore) {
                    }
                }

                if (!found) {
                    int dataCount = recentHelper.getDataCount();
                    try {
                        if (dataCount != 0) {
                            // The insert is followed by clearing the flag on every other row, so
                            // the row just added becomes the only "true" one.
                            recentHelper.insertData(playlist.get(currentIndex).getPath(), playlist.get(currentIndex).getDATE(), playlist.get(currentIndex).getDISPLAY_NAME(), String.valueOf(player.getDuration()), playlist.get(currentIndex).getSIZE(), String.valueOf(player.getCurrentPosition()), "true");
                            int lastRowIndex = recentHelper.getDataCount() - 1;
                            recentHelper.updateLastPlayExcept(recentHelper.getAllData().get(lastRowIndex).getId(), "false");

                        } else {
                            recentHelper.insertData(playlist.get(currentIndex).getPath(), playlist.get(currentIndex).getDATE(), playlist.get(currentIndex).getDISPLAY_NAME(), String.valueOf(player.getDuration()), playlist.get(currentIndex).getSIZE(), String.valueOf(player.getCurrentPosition()), "true");
                        }
                    } catch (Exception ignore) {
                    }

                } else {
                    try {
                        // The existing row gets the current position with "true", and every other
                        // row is set to "false".
                        recentHelper.updateData(recentHelper.getAllData().get(rowIndex).getId(), String.valueOf(player.getCurrentPosition()), "true");
                        recentHelper.updateLastPlayExcept(recentHelper.getAllData().get(rowIndex).getId(), "false");
                    } catch (Exception ignore) {
                    }

                }
                currentIndex--;
                for (int i = 0; i < recentHelper.getDataCount(); i++) {
                    try {
                        // The same scan is repeated for the new item, so foundInRecent and
                        // recentIndex describe that item.
                        if (recentHelper.getAllData().get(i).getPath().equals(playlist.get(currentIndex).getPath())) {
                            foundInRecent = true;
                            recentIndex = i;
                        }
                    } catch (Exception ignore) {
                    }
                }
                if (foundInRecent) {
                    // A non-numeric stored time makes parseLong throw. The outer try catches it,
                    // so resumePosition keeps its previous value.
                    resumePosition = Long.parseLong(recentHelper.getAllData().get(recentIndex).getLastPlayedTime());
                } else {
                    // Without a history row, the item falls back to the launch intent's "current"
                    // extra, or 0 when that extra is absent.
                    resumePosition = this.getIntent().getLongExtra("current", 0L);
                }

                titleText.setText(playlist.get(currentIndex).getDISPLAY_NAME());
                player.setPlayWhenReady(true);
                autoHideController.startAutoHide();


            } catch (Exception ignore) {
            }
        }
        // The seek follows playCurrentVideo, because setMediaItem resets the position.
        playCurrentVideo();
        // Any exception inside the try is swallowed. playCurrentVideo and this seek still run with
        // whatever currentIndex and resumePosition hold at that point.
        player.seekTo(resumePosition);
    }

    /**
     * Stops at the last item: with 5 items and currentIndex 4, nothing happens. Otherwise it hands
     * the next index to playIndex.
     */
    public final void nextClick() {
        if (currentIndex == playlist.size() - 1) return;
        playIndex(currentIndex + 1);
    }

    /**
     * Saves the history row of the item being left and plays item index from its own saved position.
     */
    public final void playIndex(int index) {
        try {
            // Every dialog this class may have open is closed first, so none is left showing the
            // previous item. This step is skipped while the activity is finishing.
            if (!this.isFinishing()) {
                if (playlistDialog != null && playlistDialog.isShowing()) {
                    playlistDialog.dismiss();
                }
                if (propertiesDialog != null && propertiesDialog.isShowing()) {
                    propertiesDialog.dismiss();
                }
                if (backgroundPlayDialog != null && backgroundPlayDialog.isShowing()) {
                    backgroundPlayDialog.dismiss();
                }
                if (audioTrackDialog != null && audioTrackDialog.isShowing()) {
                    audioTrackDialog.dismiss();
                }
                if (speedDialog != null && speedDialog.isShowing()) {
                    speedDialog.dismiss();
                }
                if (castDisconnectDialog != null && castDisconnectDialog.isShowing()) {
                    castDisconnectDialog.dismiss();
                }
                if (detailsDialog != null && detailsDialog.isShowing()) {
                    detailsDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        foundInRecent = false;
        recentIndex = 0;

        try {
            // The row written here belongs to the item being left. Only after it is written does
            // currentIndex move.
            if (currentIndex < playlist.size()) {
                boolean found = false;
                int rowIndex = -1;
                for (int i = 0; i < recentHelper.getDataCount(); i++) {
                    try {
                        if (recentHelper.getAllData().get(i).getPath().equals(playlist.get(currentIndex).getPath())) {
                            rowIndex = i;
                            found = true;
                        }
                    } catch (Exception ignore) {
                    }
                }
                if (!found) {
                    int dataCount = recentHelper.getDataCount();
                    try {
                        if (dataCount != 0) {
                            recentHelper.insertData(playlist.get(currentIndex).getPath(), playlist.get(currentIndex).getDATE(), playlist.get(currentIndex).getDISPLAY_NAME(), String.valueOf(player.getDuration()), playlist.get(currentIndex).getSIZE(), String.valueOf(player.getCurrentPosition()), "true");
                            int lastRowIndex = recentHelper.getDataCount() - 1;
                            recentHelper.updateLastPlayExcept(recentHelper.getAllData().get(lastRowIndex).getId(), "false");

                        } else {
                            recentHelper.insertData(playlist.get(currentIndex).getPath(), playlist.get(currentIndex).getDATE(), playlist.get(currentIndex).getDISPLAY_NAME(), String.valueOf(player.getDuration()), playlist.get(currentIndex).getSIZE(), String.valueOf(player.getCurrentPosition()), "true");
                        }
                    } catch (Exception ignore) {
                    }

                } else {
                    try {
                        recentHelper.updateData(recentHelper.getAllData().get(rowIndex).getId(), String.valueOf(player.getCurrentPosition()), "true");
                        recentHelper.updateLastPlayExcept(recentHelper.getAllData().get(rowIndex).getId(), "false");
                    } catch (Exception ignore) {
                    }

                }
                // index is not checked. An index outside playlist fails the search and the title,
                // but playCurrentVideo below calls playlist.get outside any try and throws
                // IndexOutOfBoundsException.
                currentIndex = index;
                for (int i = 0; i < recentHelper.getDataCount(); i++) {
                    try {

                        if (recentHelper.getAllData().get(i).getPath().equals(playlist.get(currentIndex).getPath())) {
                            foundInRecent = true;


                            recentIndex = i;
                        }
                    } catch (Exception ignore) {
                    }
                }
                try {
                    if (foundInRecent) {
                        // Resumes the item from its own stored millisecond time. If parsing fails,
                        // the catch leaves resumePosition and the title unchanged.
                        resumePosition = Long.parseLong(recentHelper.getAllData().get(recentIndex).getLastPlayedTime());
                    } else {
                        resumePosition = this.getIntent().getLongExtra("current", 0L);
                    }
                    titleText.setText(playlist.get(currentIndex).getDISPLAY_NAME());
                } catch (Exception ignore) {
                }

                player.setPlayWhenReady(true);
                autoHideController.startAutoHide();
            }

        } catch (Exception ignore) {
        }
        // Called after the try, so it runs even if saving the history failed.
        playCurrentVideo();
        player.seekTo(resumePosition);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        }
    }

    /**
     * The Handler is created on the calling thread, normally the main thread, and runs
     * PlayVideoUpdateRunnable 1 about 50 ms later. The media item is replaced, prepared and
     * started, and the auto-hide timer is restarted. Callers must seek afterward, because
     * setMediaItem resets the position.
     */
    public final void playCurrentVideo() {
        new Handler().postDelayed(new PlayVideoUpdateRunnable(this, 1), 50L);
        // The stored path string is parsed as a Uri.
        MediaItem mediaItem = MediaItem.fromUri(playlist.get(currentIndex).getPath());
        player.setMediaItem(mediaItem);


        player.prepare();
        player.setPlayWhenReady(true);
        autoHideController.startAutoHide();

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Each volume key moves STREAM_MUSIC by exactly one step from the current level, so 7
        // becomes 6 or 8. Flags 0 keep the system volume panel hidden, and this activity's own
        // overlay is shown instead.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume - 1, 0);
                showVolumeOverlay();
                // Returning true consumes the key, so the system does not change the volume a
                // second time.
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + 1, 0);
                showVolumeOverlay();
                return true;
            default:
                return super.onKeyDown(keyCode, keyEvent);
        }
    }

    /**
     * The label uses Java's float-to-string: 1.25f shows as "1.25x" and 2f as "2.0x".
     */
    public final void applyPlaybackSpeed() {
        player.setPlaybackSpeed(playbackSpeed);
        String speedStr = playbackSpeed + "x";
        tvSpeed.setText(speedStr);
    }


    @Override
    public final void onResume() {
        super.onResume();
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        try {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Video Player Activity");
            params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Video Player Activity");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
        } catch (Exception ignored) {
        }
    }


    @Override
    public final void onPause() {
        try {
            if (locked) {
                locked = !locked;
                findViewById(R.id.bottom_control).setVisibility(View.VISIBLE);
                findViewById(R.id.center_left_control).setVisibility(View.VISIBLE);
                findViewById(R.id.top_control).setVisibility(View.VISIBLE);
                findViewById(R.id.center_left_control_1).setVisibility(View.VISIBLE);
                unlockButton.setVisibility(View.INVISIBLE);
                rotateButton.setVisibility(View.VISIBLE);
                PreferenceUtil.getInstance(this).setLock(Boolean.FALSE);
            }

            player.setPlayWhenReady(false);
            autoHideController.cancelAutoHide();
        } catch (Exception ignored) {

        }
        super.onPause();
    }

    /**
     * Syncs the bar with the real stream volume and shows the overlay if it is hidden. Because
     * pending hides are cleared first, each key press restarts the 1800 ms countdown to
     * PlayVideoUpdateRunnable 0.
     */
    public final void showVolumeOverlay() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeSeekBar.setProgress(currentVolume);
        if (volumeLayout.getVisibility() != View.VISIBLE) {
            volumeLayout.setVisibility(View.VISIBLE);
            volumeSeekBar.setVisibility(View.VISIBLE);
        }
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new PlayVideoUpdateRunnable(this, 0), 1800);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 220 is handled, and only the first result is read. An empty result
        // array falls through to the check that follows.
        if (requestCode == 220) {
            try {
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SharedPreferences.Editor edit = permissionPrefs.edit();
                    edit.putBoolean("keysharedpost", true);
                    edit.apply();
                    showBackgroundPlayDialog();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                    if (permissionPrefs.getBoolean("keysharedpost", false)) {

                        showPermissionDialog();

                    }
                } else {
                    SharedPreferences.Editor edit = permissionPrefs.edit();
                    edit.putBoolean("keysharedpost", true);
                    edit.apply();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Replaces any open copy with a new centered, cancelable dialog that fills the width and dims
     * the screen behind it by 0.82. Cancel uses listener 10 and allow uses listener 11. Any
     * failure is swallowed.
     */
    public final void showPermissionDialog() {
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        try {
            permissionDialog = new Dialog(this);

            try {
                permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception ignored) {
            }
            permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            permissionDialog.setContentView(R.layout.layout_permission);
            permissionDialog.setCancelable(true);
            Window window = permissionDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.82f);
            window.setAttributes(wlp);

            LinearLayout cancelBtn = permissionDialog.findViewById(R.id.cancelid);
            cancelBtn.setOnClickListener(new PlayerControlClickListener(this, 10));

            LinearLayout yesBtn = permissionDialog.findViewById(R.id.allow_id);
            yesBtn.setOnClickListener(new PlayerControlClickListener(this, 11));

            permissionDialog.show();
        } catch (Exception ignored) {
        }
    }
}
