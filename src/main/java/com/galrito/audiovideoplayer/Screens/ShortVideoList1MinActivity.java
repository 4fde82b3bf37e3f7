/*
 * Presents short videos as a vertical, page-by-page RecyclerView: onCreate binds header views,
 * applies theme colors, installs a ViewPagerLayout reporting to ShortVideo1MinPagerListener and
 * starts VideoLoaderTask in mode 2 to fill the lists. setupVideoPlayer takes the RecyclerView's
 * first child as the current page, points the shared playerHelper at its VideoView, starts
 * playback and wires play, pause and tap listeners. playerHelper is never assigned in this class
 * but is dereferenced without a guard in setupVideoPlayer, so it must be set before that method
 * runs; onResume and onDestroy catch any failure from using it.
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
import app.ui.listeners.PlayPauseClickListener;
import app.ui.listeners.ShortVideoClickListener;
import app.ui.listeners.ShortVideo1MinPagerListener;
import app.ui.listeners.VideoControlClickListener;
import app.ui.listeners.VideoInfoListener;

public class ShortVideoList1MinActivity extends AppCompatActivity {

    //short video 1 Min Variable
    public VideoView videoView;
    public RecyclerView recyclerView;
    public LottieAnimationView swipeView;
    public ViewPagerLayout viewPager;
    public RelativeLayout shareLayout;
    public LinearLayout timeBg;
    public TextView timeSelectText;
    public Dialog progressDialog;
    /**
     * Raw list with no element type, created empty in onCreate next to itemList.
     */
    public ArrayList videoList;
    /**
     * Model list for the pages; checked for emptiness before the initial scroll in onCreate.
     */
    public ArrayList<VideoListModal> itemList;
    public int position = 0;
    public LinearLayout noDataLayout, headerBg;
    public ImageView shareIcon;
    public long lastTime = 0;
    /**
     * Created with the no-argument constructor, so it posts to the thread that constructs the
     * activity, which is the main thread.
     */
    public final Handler handler = new Handler();
    public VideoPlayerHelper playerHelper;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_short_video_list_1min);
        getSharedPreferences("MyListView", MODE_PRIVATE).edit();

        recyclerView = findViewById(R.id.recyclerViewShortList);
        swipeView = findViewById(R.id.swipeView);
        new GetDataVideo(this);
        videoList = new ArrayList();
        itemList = new ArrayList();

        try {
            //Init Progress Dialog ----------------------------------------------------------------------------------------------
            progressDialog = new Dialog(this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.layout_progress);
        } catch (Exception ignored) {

        }


        shareLayout = findViewById(R.id.shareVideo);
        shareIcon = findViewById(R.id.share1);
        noDataLayout = findViewById(R.id.noData);
        timeBg = findViewById(R.id.timeBg);

        headerBg = findViewById(R.id.header_bg);
        timeSelectText = findViewById(R.id.timeSelect);

        // currentTheme is read without a null check or try block, so it must already be set when
        // this screen opens or onCreate throws.
        new ThemePrefManager(this).setStatusBarColor(BaseThemeActivity.currentTheme.getMainLightThemeColor());
        headerBg.setBackgroundColor(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor()));
        shareIcon.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getMainLightThemeColor())));
        // The time chip is tinted with the theme's icon color, while the header and share icon use
        // the main light color.
        timeBg.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(BaseThemeActivity.currentTheme.getIconColor())));


        // Modes 0, 1 and 2 of ShortVideoClickListener distinguish the time chip, share row and
        // back button, all with this activity as context.
        timeBg.setOnClickListener(new ShortVideoClickListener(this, 0));


        // Vertical orientation gives one full-height page per video as the user swipes up or down.
        this.viewPager = new ViewPagerLayout(this, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(viewPager);

        // Page changes are reported to ShortVideo1MinPagerListener, which receives this activity.
        viewPager.setOnViewPagerListener(new ShortVideo1MinPagerListener(this));

        // Mode 2 selects this screen's loading behavior in VideoLoaderTask; it is started with an
        // empty argument array.
        new VideoLoaderTask(this, 2).execute(new String[0]);


        try {
            // The scroll to the requested start page, read from the extra "videoPostion" with a
            // default of 0, happens only if itemList already holds items at this point.
            if (itemList.size() != 0) {
                recyclerView.scrollToPosition(getIntent().getIntExtra("videoPostion", 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        shareLayout.setOnClickListener(new ShortVideoClickListener(this, 1));
        findViewById(R.id.back).setOnClickListener(new ShortVideoClickListener(this, 2));

    }

    public static void setupVideoPlayer(ShortVideoList1MinActivity activity) {
        // Child 0 is the first attached page; if no child is attached yet, inflatedView is null
        // and the call throws because nothing here catches it.
        View inflatedView = activity.recyclerView.getChildAt(0);
        VideoView currentVideoView = inflatedView.findViewById(R.id.videoview);
        ImageView playBtn = inflatedView.findViewById(R.id.btnplay);
        ImageView pauseBtn = inflatedView.findViewById(R.id.btnpause);
        ImageView thumb = inflatedView.findViewById(R.id.thumb);

        activity.videoView = currentVideoView;
        // The helper receives the new VideoView before playVideo is called below, so playback
        // targets the page just taken.
        activity.playerHelper.setVideoView(currentVideoView);

        // One-element array passed to VideoInfoListener as a shared holder for a MediaPlayer
        // reference.
        final MediaPlayer[] mMediaPlayer = new MediaPlayer[1];

        activity.playerHelper.playVideo();
        currentVideoView.setOnPreparedListener(new EmptyPreparedListener());


        // The thumb view is handed to the info listener together with mode 0; the 30-second list
        // uses mode 1.
        currentVideoView.setOnInfoListener(new VideoInfoListener(mMediaPlayer, thumb, 0));
        // Each PlayPauseClickListener gets its own button first and the opposite button second,
        // with mode 0 for pause and mode 1 for play.
        pauseBtn.setOnClickListener(new PlayPauseClickListener(activity, pauseBtn, playBtn, 0));
        playBtn.setOnClickListener(new PlayPauseClickListener(activity, playBtn, pauseBtn, 1));

        // Tapping the video itself uses VideoControlClickListener mode 0 with both buttons, so
        // taps and button presses can share state.
        currentVideoView.setOnClickListener(new VideoControlClickListener(activity, currentVideoView, pauseBtn, playBtn, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Short video 1Min Activity");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Short video 1Min Activity");
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception e) {

        }

        try {
            // Playback restarts on every resume; before playerHelper is assigned the resulting
            // exception is caught and ignored.
            playerHelper.playVideo();
        } catch (Exception e) {
        }


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Releases the player when the screen is destroyed; a missing helper is caught and
            // only printed.
            playerHelper.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    @Override
    public final void onBackPressed() {

        // Finishes without calling the superclass, so nothing else registered for back presses is
        // consulted.
        finish();
    }
}
