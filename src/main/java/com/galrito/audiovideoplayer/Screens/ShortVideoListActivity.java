/*
 * Shows a vertical, swipe-by-page list of short videos, filled by VideoLoaderTask in mode 3, with
 * header colors from BaseThemeActivity.currentTheme and header clicks routed to
 * NavigationClickListener modes 0 to 2. ShortVideoPagerListener receives this activity and reports
 * page changes from the ViewPagerLayout. setupVideoPlayer binds the first attached RecyclerView
 * child as the current page, gives its VideoView to playerHelper and wires pause, play and tap
 * listeners, without itself calling playVideo. playerHelper is not assigned in this class, so it
 * must be set before setupVideoPlayer runs; onDestroy catches its absence.
 */
package com.galrito.audiovideoplayer.Screens;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.modal.VideoListModal;
import com.galrito.audiovideoplayer.utils.GetDataVideo;
import com.galrito.audiovideoplayer.utils.ThemePrefManager;
import com.galrito.audiovideoplayer.utils.VideoPlayerHelper;
import com.galrito.audiovideoplayer.utils.ViewPagerLayout;

import app.support.VideoLoaderTask;

import java.util.ArrayList;

import app.ui.listeners.EmptyPreparedListener;
import app.ui.listeners.NavigationClickListener;
import app.ui.listeners.PlayPauseClickListener;
import app.ui.listeners.ShortVideoPagerListener;
import app.ui.listeners.ShortVideoPauseClickListener;
import app.ui.listeners.VideoControlClickListener;
import app.ui.listeners.VideoInfoListener;

public class ShortVideoListActivity extends AppCompatActivity {

    // List variables
    public VideoView videoView;
    public RecyclerView recyclerView;
    public LottieAnimationView swipeView;
    public ViewPagerLayout viewPager;
    public RelativeLayout shareLayout;
    public LinearLayout timeBg;
    public TextView timeSelectText;
    public Dialog progressDialog;
    /**
     * Raw list without element type, created empty in onCreate alongside itemList.
     */
    public ArrayList videoList;
    public ArrayList<VideoListModal> itemList;
    public int position = 0;
    public LinearLayout noDataLayout, headerBg;
    public ImageView shareIcon;
    public long lastTime = 0;
    /**
     * Kept in addition to lastTime, for pause-related timing; it is not read or written within
     * this class.
     */
    public long lastPauseTime = 0;
    /**
     * Bound to the main thread because the activity is constructed there.
     */
    public final Handler handler = new Handler();
    public VideoPlayerHelper playerHelper;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_short_video_list);
        getSharedPreferences("MyListView", MODE_PRIVATE).edit();
        new GetDataVideo(this);

        this.swipeView = findViewById(R.id.swipeView);
        this.recyclerView = findViewById(R.id.recyclerViewShortList);
        videoList = new ArrayList();
        itemList = new ArrayList();


        try {
            // Initialize the progress dialog
            this.progressDialog = new Dialog(this);
            this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            this.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setContentView(R.layout.layout_progress);
        } catch (Exception e) {

        }


        shareLayout = findViewById(R.id.shareVideo);
        shareIcon = findViewById(R.id.share1);
        noDataLayout = findViewById(R.id.noData);
        timeBg = findViewById(R.id.timeBg);
        headerBg = findViewById(R.id.header_bg);
        timeSelectText = findViewById(R.id.timeSelect);

        // NavigationClickListener mode 0 handles the time chip; share and back below use modes 1
        // and 2.
        timeBg.setOnClickListener(new NavigationClickListener(this, 0));

        // currentTheme is read without a guard, so it must be set before this screen is created.
        new ThemePrefManager(this).setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        headerBg.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        shareIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor())));
        timeBg.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getIconColor())));


        // The third argument false is passed to the layout manager, whereas the one-minute list
        // uses the two-argument constructor.
        this.viewPager = new ViewPagerLayout(this, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(viewPager);

        viewPager.setOnViewPagerListener(new ShortVideoPagerListener(this));

        // Mode 3 selects this list's loading behavior in VideoLoaderTask, started with an empty
        // argument array.
        new VideoLoaderTask(this, 3).execute(new String[0]);



        try {
            // Uses the "videoPostion" extra, default 0, as the start page only when itemList is
            // already non-empty here.
            if (itemList.size() != 0) {
                this.recyclerView.scrollToPosition(getIntent().getIntExtra("videoPostion", 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        shareLayout.setOnClickListener(new NavigationClickListener(this, 1));
        findViewById(R.id.back).setOnClickListener(new NavigationClickListener(this, 2));

    }


    public static void setupVideoPlayer(ShortVideoListActivity activity) {
            // The first attached child is treated as the current page; with no child attached the
            // lookups throw, and nothing here catches it.
            View inflatedView = activity.recyclerView.getChildAt(0);
            VideoView currentVideoView = inflatedView.findViewById(R.id.videoview);
            ImageView playBtn = inflatedView.findViewById(R.id.btnplay);
            ImageView pauseBtn = inflatedView.findViewById(R.id.btnpause);
            ImageView thumb = inflatedView.findViewById(R.id.thumb);

            activity.videoView = currentVideoView;

            // Single-slot holder handed to VideoInfoListener for a MediaPlayer reference.
            final MediaPlayer[] mMediaPlayer = new MediaPlayer[1];

            currentVideoView.setOnPreparedListener(new EmptyPreparedListener());

            // Info listener mode 1 with the thumb view, where the one-minute list passes mode 0.
            currentVideoView.setOnInfoListener(new VideoInfoListener(mMediaPlayer, thumb, 1));


        // Only assigns the view to the helper; starting playback is left to other callers.
        activity.playerHelper.setVideoView(activity.videoView);
        //Pause Video Button Click Listener
        pauseBtn.setOnClickListener(new ShortVideoPauseClickListener(activity, currentVideoView, pauseBtn, playBtn));
        //Play Video Button Click Listener
        playBtn.setOnClickListener(new PlayPauseClickListener(activity, playBtn, pauseBtn, 2));
        //VideoView Click Listener
        currentVideoView.setOnClickListener(new VideoControlClickListener(activity, currentVideoView, pauseBtn, playBtn, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            Bundle bundle = new Bundle();
            // Screen name and class both log as "ShortVideo 30 sec Activity" on every resume;
            // failures are swallowed.
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "ShortVideo 30 sec Activity");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "ShortVideo 30 sec Activity");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception e) {

        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // The player is released on destroy; if playerHelper was never set the exception is
            // printed and ignored.
            playerHelper.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
