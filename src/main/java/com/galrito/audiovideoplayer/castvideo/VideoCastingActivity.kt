/*
 * Casts a video stored on the phone to a cast receiver. The phone serves the file itself:
 * playVideo starts WebService, and the receiver loads a URL made of the device IP, port 8080 and
 * the file's path with the external-storage root removed. Previous, next and playlist clicks work
 * the same way: they change PlayVideoActivity.currentIndex into Const.videoModalArraylist, refresh
 * the shared new_path, duration and videoName, stop the remote media, and call playVideo one
 * second later. seekbar() starts a one-second poll that copies the receiver's state into the
 * buttons, the spinner, the seek bar and the time labels, and that calls nextClick near the end of
 * a clip. onDestroy stops the poll, the remote media and the session, and removes the listeners
 * registered in onCreate.
 */
package com.galrito.audiovideoplayer.castvideo

import ads.NativeAdHelper
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.google.firebase.analytics.FirebaseAnalytics
import com.galrito.audiovideoplayer.R
import com.galrito.audiovideoplayer.Screens.BaseThemeActivity
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity
import com.galrito.audiovideoplayer.castvideo.extra.Const
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt.Companion.duration
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt.Companion.findIPAddress
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt.Companion.handler
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt.Companion.mCastSession
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt.Companion.mSessionManagerListener
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt.Companion.new_path
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt.Companion.remoteMediaClient
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt.Companion.runnable
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt.Companion.sb_user
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt.Companion.setUpCastListener
import com.galrito.audiovideoplayer.castvideo.extra.UtilsKt.Companion.videoName
import com.galrito.audiovideoplayer.castvideo.extra.WebService
import com.galrito.audiovideoplayer.castvideo.volumeCasting.SeekBarCastAwareVolumizer
import com.galrito.audiovideoplayer.dataBase.BackgroundMusicService
import com.galrito.audiovideoplayer.dataBase.MusicVideoManager
import com.galrito.audiovideoplayer.modal.VideoListModal
import com.galrito.audiovideoplayer.utils.PreferenceUtil
import com.galrito.audiovideoplayer.utils.ThemePrefManager
import helpers.CastHelper

/**
 * Most playback state lives outside this class and is shared with other screens. The session,
 * media client, poll handler and runnable, drag flag, and the current clip's path, duration and
 * name are companion fields of UtilsKt. The current index is PlayVideoActivity.currentIndex.
 */
@Suppress("DEPRECATION")
class VideoCastingActivity : AppCompatActivity() {

    /**
     * Lazy lookups resolve on first access, so none of these may be read before setContentView
     * runs in onCreate.
     */
    val back by lazy { findViewById<ImageView>(R.id.back) }
    val iv_next by lazy { findViewById<ImageView>(R.id.iv_next) }
    val iv_pause by lazy { findViewById<ImageView>(R.id.iv_pause) }
    val iv_play by lazy { findViewById<ImageView>(R.id.iv_play) }
    val iv_pre by lazy { findViewById<ImageView>(R.id.iv_pre) }
    val iv_video_preview by lazy { findViewById<ImageView>(R.id.iv_video_preview) }
    val playlist_cast by lazy { findViewById<ImageView>(R.id.playlist_cast) }
    val stop_cast by lazy { findViewById<ImageView>(R.id.stop_cast) }
    val ll_progress by lazy { findViewById<LinearLayout>(R.id.ll_progress) }
    val sb_video by lazy { findViewById<SeekBar>(R.id.sb_video) }
    val volume_video by lazy { findViewById<SeekBar>(R.id.volume_video) }
    val tv_end by lazy { findViewById<TextView>(R.id.tv_end) }
    val tv_start by lazy { findViewById<TextView>(R.id.tv_start) }
    val tv_video_name by lazy { findViewById<TextView>(R.id.tv_video_name) }
    val edt_subtitle by lazy { findViewById<EditText>(R.id.edt_subtitle) }
    /**
     * Assigned in onCreate before changeToThemeColor reads it; reading it earlier throws.
     */
    lateinit var header_bg: LinearLayout
    /**
     * Opened in onCreate on the private "MyListView" preferences file.
     */
    var editor: SharedPreferences.Editor? = null

    /**
     * Set inside a try in onCreate. If getSharedInstance throws, the field stays unset, and each
     * later use throws inside a surrounding try.
     */
    lateinit var mCastContext: CastContext
    lateinit var castStateListener: CastStateListener
    /**
     * Built in onCreate with this activity's lifecycle and the volume_video seek bar.
     */
    var seekvol: SeekBarCastAwareVolumizer? = null


    /**
     * The status callback in playVideo sets this to 1 when the receiver reports playing or
     * buffering.
     */
    var mIdleReason = 0
    /**
     * The horizontal list inside the playlist dialog built in onCreate.
     */
    var playlistRecyclerView: RecyclerView? = null

    val edt_video by lazy { findViewById<EditText>(R.id.edt_video) }

    var preferences: SharedPreferences? = null


    private fun buildMediaInfo(): MediaInfo {
        val url = "http://" + deviceIpAddress + ":8080/" + Uri.encode(edt_video.text.toString(), "/")
        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, videoName)
        mediaMetadata.putString(
            MediaMetadata.KEY_SUBTITLE,
            ""
        )
        // The thumbnail image is the local file path of the current item. If the index is out of
        // range, the exception is swallowed and the metadata goes out without images.
        try {
            mediaMetadata.addImage(
                WebImage(
                    Uri.parse(Const.videoModalArraylist[PlayVideoActivity.currentIndex].path)
                )
            )
            mediaMetadata.addImage(
                WebImage(
                    Uri.parse(Const.videoModalArraylist[PlayVideoActivity.currentIndex].path)
                )
            )
        } catch (e: Exception) {
        }
        // Saving the index lets a later onCreate with no "path" extra resume the same item.
        PreferenceUtil.getInstance(this).saveCasting(PlayVideoActivity.currentIndex)
        try {
            // The seek bar works in milliseconds. Its max comes from the list's duration until the
            // poll replaces it with the receiver's streamDuration.
            sb_video!!.max = duration.toInt()
        } catch (e: Exception) {
        }
        sb_video!!.progress = 0
        val builder = MediaInfo.Builder(url)
        builder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
        builder.setContentType("video/mp4")
        builder.setMetadata(mediaMetadata)
        // Only a non-negative duration or MediaInfo.UNKNOWN_DURATION passes. Any other negative
        // value throws here, and playVideo's outer catch swallows it, so nothing is loaded.
        if (duration >= 0 || duration == MediaInfo.UNKNOWN_DURATION) {
            builder.setStreamDuration(duration)
            return builder.build()
        } else {
            throw java.lang.IllegalArgumentException("Invalid stream duration")
        }
    }

    /**
     * Colours come from BaseThemeActivity.currentTheme: the light colour for the status bar and
     * header, the main colour for the buttons and both seek bars. header_bg must be assigned
     * first.
     */
    private fun changeToThemeColor() {
        ThemePrefManager(this).setStatusBarColor(BaseThemeActivity.currentTheme.mainLightThemeColor)
        header_bg.setBackgroundColor(resources.getColor(BaseThemeActivity.currentTheme.mainLightThemeColor))
        iv_play!!.backgroundTintList = ColorStateList.valueOf(resources.getColor(BaseThemeActivity.currentTheme.mainThemeColor))
        iv_pause!!.backgroundTintList = ColorStateList.valueOf(resources.getColor(BaseThemeActivity.currentTheme.mainThemeColor))
        sb_video!!.thumbTintList = ColorStateList.valueOf(resources.getColor(BaseThemeActivity.currentTheme.mainThemeColor))
        sb_video!!.progressTintList = ColorStateList.valueOf(resources.getColor(BaseThemeActivity.currentTheme.mainThemeColor))
        volume_video!!.thumbTintList = ColorStateList.valueOf(resources.getColor(BaseThemeActivity.currentTheme.mainThemeColor))
        volume_video!!.progressTintList = ColorStateList.valueOf(
            resources.getColor(BaseThemeActivity.currentTheme.mainThemeColor)
        )
        findViewById<View>(R.id.img1).backgroundTintList =
            ColorStateList.valueOf(resources.getColor(BaseThemeActivity.currentTheme.mainThemeColor))
    }

    /**
     * Splits seconds into hours, minutes and seconds. 3725 gives 1 h with 125 left, so 2 min 5 s
     * and "01:02:05". 125 gives "02:05". The hour field appears only when hours > 0.
     */
    private fun getTime(totalSeconds: Int): String {
        val hours = totalSeconds / 3600
        val rest = totalSeconds % 3600
        val minutes = rest / 60
        val seconds = rest % 60
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Steps back one item only while a session is connected and the index is above 0. At index 0
     * the index is kept, but the text boxes and title are still rewritten from the current shared
     * values.
     */
    private fun previousClick() {
        try {
            if (mCastSession != null && mCastSession!!.isConnected) {
                if (PlayVideoActivity.currentIndex > 0) {
                    Const.currentPosition_video = 0
                    PlayVideoActivity.currentIndex--
                    try {
                        // Removing the storage root turns the absolute path into the path the
                        // local web server is asked for.
                        new_path = Const.videoModalArraylist[PlayVideoActivity.currentIndex].path.replace(Environment.getExternalStorageDirectory().absolutePath, "")
                        duration = Const.videoModalArraylist[PlayVideoActivity.currentIndex].durationLong.toLong()
                        videoName = Const.videoModalArraylist[PlayVideoActivity.currentIndex].displaY_NAME
                    } catch (e: Exception) {
                    }

                    try {
                        Glide.with(this)
                            .load(Const.videoModalArraylist[PlayVideoActivity.currentIndex].path)
                            .into(iv_video_preview!!)
                    } catch (e: Exception) {
                    }

                    // The old media is stopped first. The new load runs 1000 ms later on the main
                    // thread through playVideo, which reads the already updated shared fields.
                    if (remoteMediaClient != null) {
                        remoteMediaClient!!.stop()
                    }
                    Handler().postDelayed(
                        { playVideo() },
                        1000
                    )
                }
                // Runs whether or not the index changed, so the edit boxes always show the shared
                // new_path.
                try {
                    edt_video.setText(new_path)
                    edt_subtitle.setText(new_path)
                } catch (e: Exception) {
                }
                tv_video_name!!.text = videoName
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sets both time labels from the list duration, then replaces any running poll. The handler
     * and runnable are shared companion fields, so this also cancels a poll started elsewhere
     * through those same fields.
     */
    private fun seekbar(view: View? = null) {
        try {
            sb_video!!.max = duration.toInt()

        } catch (e: Exception) {
        }
        tv_start!!.text = getTime(0)
        try {
            // duration is in milliseconds: 90500 ms becomes 90 s and shows "01:30".
            tv_end!!.text = getTime((duration.toInt() / 1000))

        } catch (e: Exception) {
        }
        // Removing the previous runnable first keeps only one poll chain running when seekbar() is
        // called again.
        if (handler != null) {
            handler!!.removeCallbacks(runnable!!)
        }
        handler = Handler()
        // Polls the cast player every second to refresh the controls and advance at the end
        runnable = Runnable {
            // The runnable reposts itself every second for as long as the handler keeps it.
            // removeCallbacks in a later seekbar() call or in onDestroy ends it.
            if (remoteMediaClient != null) {

                // The progress row is visible exactly while the receiver reports buffering.
                if (remoteMediaClient!!.isBuffering) {
                    ll_progress!!.visibility = View.VISIBLE
                } else {
                    ll_progress!!.visibility = View.GONE
                }
                // The position is stored in Const.currentPosition_video while playing. The status
                // callback in playVideo later seeks to this value.
                if (remoteMediaClient != null && remoteMediaClient!!.isPlaying) {
                    iv_play!!.visibility = View.GONE
                    iv_pause!!.visibility = View.VISIBLE
                    Const.currentPosition_video = remoteMediaClient!!.approximateStreamPosition
                    tv_start!!.text = getTime((remoteMediaClient!!.approximateStreamPosition.toInt() / 1000))
                    tv_end!!.text = getTime((remoteMediaClient!!.streamDuration.toInt() / 1000))
                    // sb_user is true while the user drags, so the poll does not move the thumb
                    // under the finger.
                    if (!sb_user) {
                        sb_video!!.max = remoteMediaClient!!.streamDuration.toInt()
                        sb_video!!.progress = remoteMediaClient!!.approximateStreamPosition.toInt()
                    }

                } else {
                    iv_play!!.visibility = View.VISIBLE
                    iv_pause!!.visibility = View.GONE
                }
                // Auto-advance needs a known duration. A streamDuration of 0 means nothing has
                // loaded yet. For example, a duration of 60000 and a position of 58600 give 60100
                // ≥ 60000, so nextClick runs.
                if (remoteMediaClient!!.streamDuration != 0L) {
                    val nearEndPosition = remoteMediaClient!!.approximateStreamPosition + 1500
                    if (nearEndPosition >= remoteMediaClient!!.streamDuration) {
                        nextClick()
                    }
                }
            }
            handler?.postDelayed(runnable!!, 1000)
        }
        // The first tick runs one second after setup.
        handler?.postDelayed(runnable!!, 1000)
        sb_video!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic progress updates pass fromUser false, so they clear sb_user.
                sb_user = fromUser
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress is in milliseconds because the poll sets max to streamDuration. The
                // value is stored as the resume position and sent to the receiver as a seek.
                Const.currentPosition_video = seekBar?.progress!!.toLong()
                tv_start!!.text = getTime(Const.currentPosition_video.toInt() / 1000)
                if (remoteMediaClient != null && seekBar != null) {
                    sb_user = false
                    remoteMediaClient!!.seek(seekBar.progress.toLong())
                }
            }
        })
    }


    /**
     * Public because the poll and the companion bridges call it. It advances only while
     * currentIndex + 1 is still inside the list. With 5 items, index 3 moves to 4, and index 4
     * stays. A null session throws inside the try and is ignored.
     */
    fun nextClick() {
        try {
            if (mCastSession!!.isConnected) {
                if (PlayVideoActivity.currentIndex >= 0 && Const.videoModalArraylist.size - 1 > PlayVideoActivity.currentIndex) {
                    Const.currentPosition_video = 0
                    PlayVideoActivity.currentIndex++
                    try {
                        new_path = Const.videoModalArraylist[PlayVideoActivity.currentIndex].path.replace(Environment.getExternalStorageDirectory().absolutePath, "")
                        duration = Const.videoModalArraylist[PlayVideoActivity.currentIndex].durationLong.toLong()
                        videoName = Const.videoModalArraylist[PlayVideoActivity.currentIndex].displaY_NAME
                    } catch (e: Exception) {
                    }
                    try {
                        Glide.with(this)
                            .load(Const.videoModalArraylist[PlayVideoActivity.currentIndex].path)
                            .into(iv_video_preview!!)
                    } catch (e: Exception) {
                    }
                    if (remoteMediaClient != null) {
                        remoteMediaClient!!.stop()
                    }
                    Handler().postDelayed(
                        {
                            playVideo()
                        },
                        1000
                    )
                }
                try {
                    edt_video.setText(new_path)
                    edt_subtitle.setText(new_path)
                } catch (e: Exception) {
                }
                tv_video_name!!.text = videoName
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Back does not close the screen directly; it shows a confirm dialog, and a new one is made on
     * each call. Disconnect stops the remote media, ends the session with stopCasting true, and
     * finishes. Any exception on that path still finishes. The cast state listener also calls this
     * when the state becomes NOT_CONNECTED.
     */
    override fun onBackPressed() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.layout_casting_disconnect)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val disconnectBtn: TextView = dialog.findViewById(R.id.disconnectBtn)
        val cancelBtn: TextView = dialog.findViewById(R.id.cancelBtn)
        disconnectBtn.backgroundTintList = ColorStateList.valueOf(resources.getColor(BaseThemeActivity.currentTheme.mainThemeColor))
        dialog.show()
        disconnectBtn.setOnClickListener {
            try {
                if (mCastSession!!.isConnected) {
                    remoteMediaClient!!.stop()
                    try {
                        mCastContext.sessionManager.endCurrentSession(true)
                    } catch (e: Exception) {
                    }
                    finish()
                } else {
                    finish()
                }
            } catch (e: Exception) {
                finish()
            }
        }
        cancelBtn.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            return@OnClickListener
        })
    }



    /**
     * The order matters. The index and shared clip fields are set first, then the views are themed
     * and filled, cast listeners are registered, the poll starts, the click handlers and playlist
     * dialog are built, and finally playVideo loads the item.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_video_casting)
        header_bg = findViewById(R.id.header_bg)
        // The "path" extra is an int index, not a path. Without it, the index saved by
        // buildMediaInfo is used.
        PlayVideoActivity.currentIndex =
            intent.getIntExtra("path", PreferenceUtil.getInstance(this).casting)

        // Ties the volume seek bar to the cast session through this activity's lifecycle.
        this.seekvol = SeekBarCastAwareVolumizer(this, this.lifecycle, volume_video)


        // Each field is read in its own try, so a bad index leaves the previous shared value in
        // place for that field only.
        try {
            new_path = Const.videoModalArraylist[PlayVideoActivity.currentIndex].path.replace(Environment.getExternalStorageDirectory().absolutePath, "")
        } catch (e: Exception) {
        }


        try {
            duration = Const.videoModalArraylist[PlayVideoActivity.currentIndex].durationLong.toLong()
        } catch (e: Exception) {
        }


        try {
            videoName = Const.videoModalArraylist[PlayVideoActivity.currentIndex].displaY_NAME
        } catch (e: Exception) {
        }
        preferences = getSharedPreferences(
            "MyListView",
            Context.MODE_PRIVATE
        )
        editor = preferences!!.edit()

        // When casting starts while BackgroundMusicService had playback requested, its player is
        // paused and released and its notification removed.
        if (mCastSession!!.isConnected && BackgroundMusicService.playRequested) {
            try {
                BackgroundMusicService.player.setPlayWhenReady(false)
                BackgroundMusicService.player.release()
            } catch (e: Exception) {
            }

            MusicVideoManager.getInstance().removeNotification()
        }

        // Loads a banner into the frame and card from the layout.
        val bannerFrame = findViewById<FrameLayout>(R.id.frameviewSmallDp)
        val bannerCard = findViewById<RelativeLayout>(R.id.relativeWhiteCard)
        NativeAdHelper.loadBannerAd(this, bannerFrame, bannerCard)
        changeToThemeColor()
        try {
            edt_video.setText(new_path)
            edt_subtitle.setText(new_path)
        } catch (e: Exception) {
        }
        tv_video_name!!.text = videoName
        try {
            Glide.with(this)
                .load(Const.videoModalArraylist[PlayVideoActivity.currentIndex].path)
                .into(iv_video_preview!!)
        } catch (e: Exception) {
        }

        // Paired with CastHelper.release in onDestroy and in stopVideo.
        CastHelper.attach(this)
        setUpCastListener()

        try {
            // If this throws, the listener block below fails on the unset mCastContext and no
            // listeners are added.
            mCastContext = CastContext.getSharedInstance(this)
        } catch (e: Exception) {
        }


        try {
            // The state listener and the session listener are registered once per onCreate and
            // removed in onDestroy.
            castStateListener = CastStateListener { state ->
                // NOT_CONNECTED means the cast device is no longer connected
                if (state != CastState.NO_DEVICES_AVAILABLE && state == CastState.NOT_CONNECTED) {
                    try {
                        onBackPressed()
                    } catch (e: Exception) {
                    }
                }
            }
            mCastContext.addCastStateListener(castStateListener)
            mCastContext.sessionManager.addSessionManagerListener(mSessionManagerListener)
        } catch (e: Exception) {
        }

        // Starts the poll before the first load; the poll skips its body while remoteMediaClient
        // is null.
        seekbar()
        // With media loaded and a position of 0, play does a fresh load through playVideo. With a
        // non-zero position it resumes the remote player and swaps the buttons. With no client or
        // no media it loads.
        iv_play!!.setOnClickListener {
            if (remoteMediaClient != null) {
                if (remoteMediaClient!!.mediaInfo != null) {
                    if (remoteMediaClient?.approximateStreamPosition?.toInt()!! == 0) {
                        playVideo()
                    } else {
                        remoteMediaClient!!.play()
                        iv_play!!.visibility = View.GONE
                        iv_pause!!.visibility = View.VISIBLE
                    }
                } else {
                    playVideo()
                }
            } else {
                playVideo()
            }
        }
        back!!.setOnClickListener { onBackPressed() }
        // Pauses the remote player and swaps the buttons at once; the poll confirms the state on
        // its next tick. With no client it loads instead.
        iv_pause!!.setOnClickListener {
            if (remoteMediaClient != null) {
                remoteMediaClient!!.pause()
                iv_play!!.visibility = View.VISIBLE
                iv_pause!!.visibility = View.GONE
            } else {
                playVideo()
            }
        }


        iv_next!!.setOnClickListener {
            nextClick()
        }
        iv_pre!!.setOnClickListener {
            previousClick()
        }
        // The playlist dialog is stored in the companion so the adapter and showCastDialog can
        // reach it. It is rebuilt on each onCreate as a full-width panel at the bottom of the
        // screen.
        dialog = Dialog(this)
        dialog!!.setContentView(R.layout.playlist_dialog)
        playlistRecyclerView = dialog!!.findViewById(R.id.playlistRecycyclerView)
        playlistRecyclerView!!.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Scrolls the horizontal list so the current item is in view.
        playlistRecyclerView!!
            .layoutManager!!
            .scrollToPosition(PlayVideoActivity.currentIndex)
        playlistRecyclerView!!.adapter =
            PlayListDialogAdapter(this, Const.videoModalArraylist)
        val window = dialog!!.window
        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM
        window.attributes = params
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        if (dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // The playlist opens only while a session exists and is connected.
        playlist_cast!!.setOnClickListener {
            if (mCastSession != null) {
                if (mCastSession!!.isConnected) {
                    dialog!!.show()
                }
            }
        }
        stop_cast!!.setOnClickListener { onBackPressed() }
        // Every branch calls playVideo, so opening the screen always loads the current item.
        if (remoteMediaClient != null) {
            if ((remoteMediaClient != null && !remoteMediaClient!!.isPlaying) || Const.currentPosition_video.toInt() == 0) {
                playVideo()
            } else {
                playVideo()
            }
        } else {
            playVideo()
        }
    }


    /**
     * Leaving the screen stops the poll, remote playback and the cast session, and removes the
     * screen's cast listeners. Failures are ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        CastHelper.release()
        // The shared runnable is removed from the shared handler, which ends the self-reposting
        // poll.
        runnable?.let { handler?.removeCallbacks(it) }
        try {
            mCastContext.removeCastStateListener(castStateListener)
            remoteMediaClient!!.stop()
            mCastContext.sessionManager.endCurrentSession(true)
        } catch (e: Exception) {
        }
        try {
            // Removes the session listener that onCreate added.
            mCastContext.sessionManager.removeSessionManagerListener(mSessionManagerListener, Session::class.java)
        } catch (e: Exception) {
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Only the first result of request 112 is checked. On grant, the load that requested it is
     * retried; on denial, nothing more happens.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            playVideo(null)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Logs a screen-view analytics event on each resume; failures are ignored.
     */
    public override fun onResume() {
        super.onResume()
        try {
            val bundle = Bundle()
            bundle.putString("screen_name", "VideoCasting Activity")
            bundle.putString("screen_class", "VideoCasting Activity")
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing unless a session is connected. It needs storage permission and a local IP, then
     * it starts the web server, gets a media client, and sends a load built from the shared clip
     * fields. Any exception, including a null session, is swallowed.
     */
    fun playVideo(view: View?=null) {
        try {
            if (mCastSession!!.isConnected) {
                // Returns early after asking for permission; onRequestPermissionsResult calls
                // playVideo again on grant.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
                    return
                }
                // The address is also stored in deviceIpAddress, which buildMediaInfo reads, so it
                // must be set before the load below.
                val localIpAddress = findIPAddress(getApplicationContext())
                deviceIpAddress = localIpAddress
                if (localIpAddress == null) {
                    Toast.makeText(getApplicationContext(), "Connect to a wifi device or hotspot", Toast.LENGTH_SHORT).show()
                    return
                }
                // Started on every load; starting a service that is already running delivers
                // another start command to the same instance.
                startService(Intent(this, WebService::class.java))
                // An existing client that still holds media is reused. Otherwise the client is
                // taken from the session, and the method returns if the session has none.
                if (remoteMediaClient?.mediaInfo == null) {
                    remoteMediaClient = mCastSession?.remoteMediaClient ?: return
                }
                // One-shot callback. On the first status update after this registration, it
                // resumes play and seeks to Const.currentPosition_video, then unregisters itself.
                // Next, previous and playlist clicks reset that position to 0, so those loads
                // start from the beginning.
                remoteMediaClient!!.registerCallback(object : RemoteMediaClient.Callback() {
                    override fun onStatusUpdated() {
                        if (remoteMediaClient != null) {
                            remoteMediaClient!!.play()
                        }
                        if (remoteMediaClient != null) {
                            remoteMediaClient!!.seek(Const.currentPosition_video)
                        }
                        if (remoteMediaClient == null || remoteMediaClient == null) {
                            return
                        }
                        val status = remoteMediaClient?.mediaStatus
                        if (status != null) {
                            val playerState = status.playerState
                            if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
                                mIdleReason = 1
                            } else if (playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
                                mIdleReason = 1
                            } else if (playerState == MediaStatus.PLAYER_STATE_IDLE && status.idleReason == MediaStatus.IDLE_REASON_FINISHED) {
                                mIdleReason
                            }
                        }
                        remoteMediaClient!!.unregisterCallback(this)
                    }
                })

                // Dims an arrow at either end of the list. One item dims both. Index 0 of 5 dims
                // previous only. Index 4 of 5 dims next only. Any middle index shows both fully.
                try {
                    if (Const.videoModalArraylist?.size == 1) {
                        iv_pre!!.alpha = 0.5f
                        iv_next!!.alpha = 0.5f
                    } else if (PlayVideoActivity.currentIndex == 0) {
                        iv_pre!!.alpha = 0.5f
                        iv_next!!.alpha = 1.0f
                    } else if (Const.videoModalArraylist?.size?.minus(1) == PlayVideoActivity.currentIndex) {
                        iv_pre!!.alpha = 1.0f
                        iv_next!!.alpha = 0.5f
                    } else {
                        iv_pre!!.alpha = 1.0f
                        iv_next!!.alpha = 1.0f
                    }
                } catch (e: Exception) {
                }
                // The load autoplays from time 0. If buildMediaInfo throws on a bad duration, the
                // outer catch drops the load.
                remoteMediaClient!!.load(MediaLoadRequestData.Builder().setMediaInfo(buildMediaInfo()).setAutoplay(true).setCurrentTime(0).build())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Same flow as nextClick, but it jumps to pos, the adapter position captured at bind time. The
     * range check tests the current index before pos is assigned. Unlike the other two, the text
     * updates here are not in their own try, so a failure there falls to the outer catch.
     */
    fun playlistClick(pos: Int) {
        try {
            if (mCastSession!!.isConnected) {
                if (PlayVideoActivity.currentIndex >= 0 && Const.videoModalArraylist.size > PlayVideoActivity.currentIndex) {
                    Const.currentPosition_video = 0
                    PlayVideoActivity.currentIndex = pos
                    try {
                        new_path = Const.videoModalArraylist[PlayVideoActivity.currentIndex].path.replace(Environment.getExternalStorageDirectory().absolutePath, "")
                        duration = Const.videoModalArraylist[PlayVideoActivity.currentIndex].durationLong.toLong()
                        videoName = Const.videoModalArraylist[PlayVideoActivity.currentIndex].displaY_NAME
                    } catch (e: Exception) {
                    }

                    try {
                        Glide.with(this)
                            .load(Const.videoModalArraylist[PlayVideoActivity.currentIndex].path)
                            .into(iv_video_preview!!)
                    } catch (e: Exception) {
                    }

                    if (remoteMediaClient != null) {
                        remoteMediaClient?.stop()
                    }
                    Handler().postDelayed(
                        {
                            playVideo()
                        },
                        1000
                    )
                }
                edt_video.setText(new_path)
                edt_subtitle.setText(new_path)
                tv_video_name!!.setText(videoName)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Stops remote media through the session's client, not the shared remoteMediaClient field, and
     * releases CastHelper.
     */
    fun stopVideo(view: View) {
        mCastSession?.remoteMediaClient?.stop()
        CastHelper.release()
    }

    /**
     * These fields are static, so every instance of this screen shares one playlist dialog and one
     * device address. Each onCreate overwrites both.
     */
    companion object {
        /**
         * Matched in onRequestPermissionsResult to the storage request made by playVideo.
         */
        private const val PERMISSION_REQUEST_CODE = 112
        var dialog: Dialog? = null
        var deviceIpAddress: String? = null

        // VideoCastingIndexClickListener, VideoCastingIndexRunnable and VideoCastingSimpleClickListener
        // reach this screen's click and polling lambdas through these (play and pause run the
        // buttons' own listeners).
        @JvmStatic
        fun onBackClickBridge(activity: VideoCastingActivity, view: View) = activity.onBackPressed()

        @JvmStatic
        fun onPlayButtonClicked(activity: VideoCastingActivity, view: View) = activity.iv_play.callOnClick()

        @JvmStatic
        fun onBackNavigationClicked(activity: VideoCastingActivity, view: View) = activity.onBackPressed()

        @JvmStatic
        fun onPauseButtonClicked(activity: VideoCastingActivity, view: View) = activity.iv_pause.callOnClick()

        @JvmStatic
        fun onNextButtonClicked(activity: VideoCastingActivity, view: View) = activity.nextClick()

        @JvmStatic
        fun onPreviousButtonClicked(activity: VideoCastingActivity, view: View) = activity.previousClick()

        @JvmStatic
        fun onStopBackClicked(activity: VideoCastingActivity, view: View) = activity.onBackPressed()

        /**
         * These three bridges only reload the current index through playVideo; they do not move
         * it.
         */
        @JvmStatic
        fun onPreviousClickBridge(activity: VideoCastingActivity) = activity.playVideo()

        @JvmStatic
        fun onNextAction(activity: VideoCastingActivity) = activity.playVideo()

        @JvmStatic
        fun onPlaylistItemClicked(activity: VideoCastingActivity) = activity.playVideo()

        /**
         * Runs one poll tick at once. The tick itself posts another run one second later through
         * the shared handler.
         */
        @JvmStatic
        fun onSeekbarTick(activity: VideoCastingActivity) = runnable?.run()

        /**
         * Shows the shared playlist dialog only while connected; if no dialog has been built,
         * nothing happens.
         */
        @JvmStatic
        fun showCastDialog(view: View) {
            if (mCastSession?.isConnected == true) dialog?.show()
        }
    }

    /**
     * Shows the list passed in, which is Const.videoModalArraylist from onCreate. The constructor
     * takes a VideoCastingActivity, so the cast back to it in the click listener holds.
     */
    class PlayListDialogAdapter(activity: VideoCastingActivity, videoList: List<VideoListModal>) : RecyclerView.Adapter<PlayListDialogAdapter.Myview>() {
        var context: Activity = activity
        var list: List<VideoListModal> = videoList
        /**
         * The click listener captures position as it was at bind time.
         */
        override fun onBindViewHolder(myview: Myview, @SuppressLint("RecyclerView") position: Int) {
            try {
                // Glide loads the thumbnail from the item's local path. It uses the application
                // context, so the load is not tied to this activity's lifecycle.
                Glide.with(context.applicationContext).load(list[position].path).into(myview.thumVideo)
                myview.nameVideoPlay.text = list[position].displaY_NAME
                myview.durationVideoplay.text = list[position].duration
                // A tap closes the shared playlist dialog first, then jumps to this item through
                // playlistClick.
                myview.itemView.setOnClickListener(View.OnClickListener {
                    dialog!!.dismiss()
                    (context as VideoCastingActivity).playlistClick(position)
                })
            } catch (e: Exception) {
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): Myview {
            // Inflates one playlist row without attaching it; RecyclerView adds it to the list.
            return Myview(LayoutInflater.from(context).inflate(R.layout.layout_playlistitem_cast, viewGroup, false))
        }

        /**
         * One row per video in the list.
         */
        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Looks up the row's thumbnail, name and duration views once, when the holder is created.
         */
        inner class Myview(view: View) : RecyclerView.ViewHolder(view) {
            var durationVideoplay: TextView
            var nameVideoPlay: TextView
            var thumVideo: ImageView

            init {
                thumVideo = view.findViewById(R.id.thumb)
                nameVideoPlay = view.findViewById(R.id.name)
                durationVideoplay = view.findViewById(R.id.duration)
            }
        }
    }
}
