/*
 * Turns touches on the video player into playback gestures. A single tap toggles the controller, a
 * double tap seeks 10 s forward or back depending on the half touched, a horizontal drag scrubs,
 * and a vertical drag changes brightness on the left half or volume on the right. onTouch handles
 * finger-up cleanup and then passes every event to a GestureDetector, whose inner listener does
 * the work. A drag's direction is fixed by whichever axis first crosses its threshold and stays
 * fixed until the next onDown. Scrubbing pauses a playing player, and release resumes it.
 */
package com.galrito.audiovideoplayer.utils;

import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;

public class OnSwipeTouchListener implements View.OnTouchListener {
    /**
     * Minimum seek-step multiplier. Each step seeks stepValue × 1500 ms, so the smallest step is
     * 750 ms.
     */
    private static final float SEEK_RATE = 0.5f;

    private final GestureDetector gestureDetector;
    private final ExoPlayer player;
    public final PlayerView playerView;
    private final AudioManager audioManager;
    private final ControlBrightness mControlBrightness;
    boolean horizontalScrollPending, verticalScrollPending;
    public static boolean isSwiping = false;
    /**
     * Scrub state in ms. seekStart is the position when the drag locked horizontal, seekChange is
     * the signed offset built up from it, and seekMax is the duration at that moment.
     */
    private long seekMax, seekStart, seekChange;
    private final ControlVolume controlVolume;
    /**
     * Scroll distance built up per axis since the last step. 0 marks a fresh gesture, and 0.0001
     * is the value after a step, so onScroll's first-event check is not hit again.
     */
    private float gestureScrollX, gestureScrollY;
    /**
     * True only when a scrub paused a playing player, so release resumes playback only in that
     * case.
     */
    private boolean restorePlayState;
    private GestureListener.Orientation gestureOrientation;
    public final PlayVideoActivity playVideoActivity;
    private VerticalSeekBar seekbar_volume;
    private VerticalSeekBar seekbar_brightness;
    Handler handler;
    TextView centerText;
    View volumeLayout, brightnessLayout;
    AnimationHelper skipBackwardAnimation, skipForwardAnimation;

    public OnSwipeTouchListener(PlayVideoActivity playVideoActivity, ExoPlayer player, PlayerView playerView, AudioManager audioManager, VerticalSeekBar seekbar_volume, VerticalSeekBar seekbar_brightness) {
        mControlBrightness = new ControlBrightness(playVideoActivity);
        gestureScrollY = gestureScrollX = 0;
        this.gestureDetector = new GestureDetector(playVideoActivity, new GestureListener());
        this.player = player;
        this.playerView = playerView;
        this.audioManager = audioManager;
        this.playVideoActivity = playVideoActivity;
        // Uses the activity's audioManager field, not the audioManager argument stored above.
        this.controlVolume = new ControlVolume(playVideoActivity, playVideoActivity.audioManager);
        this.seekbar_volume = seekbar_volume;
        this.seekbar_brightness = seekbar_brightness;
        handler = new Handler(Looper.getMainLooper());
        centerText = playVideoActivity.findViewById(R.id.text);
        volumeLayout = playVideoActivity.findViewById(R.id.volumeLayout);
        brightnessLayout = playVideoActivity.findViewById(R.id.brightnessLayout);
        skipBackwardAnimation = new AnimationHelper(playVideoActivity.skipBackwardText, playVideoActivity.skipBackwardIcon,
                playVideoActivity.skipBackwardLayout, playVideoActivity.autoHideController, -50);

        skipForwardAnimation = new AnimationHelper(playVideoActivity.skipForwardText, playVideoActivity.skipForwardIcon,
                playVideoActivity.skipForwardLayout, playVideoActivity.autoHideController, 50);
    }

    private void showSeekText(String text) {
        centerText.setText(text);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        horizontalScrollPending = verticalScrollPending = false;

        // Up and cancel end the gesture. Playback resumes if the scrub paused it, and the seek
        // text and both level overlays are hidden. The event still reaches the detector
        // afterwards, so tap detection sees it.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isSwiping = false;
                if (restorePlayState) {
                    restorePlayState = false;
                    if (player != null) {
                        player.play();
                    }
                }
                if (centerText.getVisibility() == View.VISIBLE) {
                    centerText.setVisibility(View.INVISIBLE);
                }
                if (volumeLayout.getVisibility() == View.VISIBLE) {
                    volumeLayout.setVisibility(View.INVISIBLE);
                }
                if (brightnessLayout.getVisibility() == View.VISIBLE) {
                    brightnessLayout.setVisibility(View.INVISIBLE);
                }
        }

        return gestureDetector.onTouchEvent(event);
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Thresholds in pixels: 16 dp to lock a direction, a 24 dp edge band where drags are
         * ignored, and 8 dp per further seek step. At density 2 these are 32, 48 and 16 px.
         */
        private final float SCROLL_STEP = dpToPx(16);
        private final float IGNORE_BORDER = dpToPx(24);
        private final float SCROLL_STEP_SEEK = dpToPx(8);
        private String signStr;

        /**
         * The cast truncates the result, so at density 1.33, 16 dp is 21.28 and becomes 21 px. The
         * system display metrics are used, not the activity's.
         */
        public static int dpToPx(int dp) {
            return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        }

        public static float pxToDp(float px) {
            return px / Resources.getSystem().getDisplayMetrics().density;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Every gesture starts here. Both accumulators are cleared to 0, so the first onScroll
            // only primes them, and the direction is unlocked.
            isSwiping = true;
            gestureScrollY = gestureScrollX = 0;
            gestureOrientation = Orientation.UNKNOWN;
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {

            if (!PlayVideoActivity.locked)
                playVideoActivity.autoHideController.toggleView();

            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {

            if (!PlayVideoActivity.locked) {

                LinearLayout bottomControl = playerView.findViewById(R.id.bottom_control);
                LinearLayout centerControl = playerView.findViewById(R.id.center_left_control);
                LinearLayout topControl = playerView.findViewById(R.id.top_control);

                bottomControl.setVisibility(View.VISIBLE);
                centerControl.setVisibility(View.VISIBLE);
                topControl.setVisibility(View.VISIBLE);

                // Splits at half the root view width using integer division. On a 1080 px root, a
                // double tap at x 700 seeks forward and at x 300 seeks back.
                int width = playerView.getRootView().getWidth();
                if (event.getX() > width / 2) {
                    player.seekTo((long) (player.getCurrentPosition() + 10000f));
                    skipForwardAnimation.animateView();

                } else {
                    player.seekTo((long) (player.getCurrentPosition() - 10000f));
                    skipBackwardAnimation.animateView();

                }
            }

            return super.onDoubleTap(event);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Returning true consumes drags on a locked screen without acting on them.
            if (PlayVideoActivity.locked) {
                return true;
            }

            // Ignore the user's attempts to scroll when the touch point is close to the edges.
            if (e1.getY() < IGNORE_BORDER || e1.getX() < IGNORE_BORDER ||
                    e1.getY() > (playerView.getHeight() - IGNORE_BORDER) || e1.getX() > (playerView.getWidth() - IGNORE_BORDER)) {
                return false;
            }

            // The first scroll event of a gesture only primes both accumulators with a tiny
            // non-zero value, so its distance is not counted.
            if (gestureScrollY == 0 || gestureScrollX == 0) {
                gestureScrollY = gestureScrollX = 0.0001f;
                return false;
            }

            // Horizontal handling runs first. Once it locks HORIZONTAL, the vertical block below
            // is skipped, including for the same event.
            if (gestureOrientation == Orientation.HORIZONTAL || gestureOrientation == Orientation.UNKNOWN) {

                gestureScrollX += distanceX;
                // The first step needs 16 dp of travel. Once locked horizontal, each further step
                // needs only 8 dp.
                if (Math.abs(gestureScrollX) > SCROLL_STEP || (gestureOrientation ==
                        Orientation.HORIZONTAL && Math.abs(gestureScrollX) > SCROLL_STEP_SEEK)) {
                    if (centerText.getVisibility() != View.VISIBLE) {
                        centerText.setVisibility(View.VISIBLE);
                    }
                    // Runs once per scrub, when the direction first locks. It pauses playback if
                    // the player is playing and records the start position and duration.
                    if (gestureOrientation == Orientation.UNKNOWN) {
                        if (player.isPlaying()) {
                            restorePlayState = true;
                            player.pause();
                        }

                        seekStart = player.getCurrentPosition();
                        seekChange = 0;
                        seekMax = player.getDuration();
                    }
                    gestureOrientation = Orientation.HORIZONTAL;

                    // Step size grows with finger speed: this event's distance in dp divided by 4,
                    // clamped to 0.5–10, times 1500 ms. A 20 dp move gives 5, a 7.5 s seek, while
                    // a 1 dp move gives the minimum of 750 ms.
                    float stepValue = Math.max(SEEK_RATE, Math.min(Math.abs(pxToDp(distanceX) / 4), 10));//1000 = 1sec
                    long newSeekTime;
                    // distanceX is the previous x minus the current x, so moving the finger left
                    // makes the sum positive and seeks backward.
                    if (gestureScrollX > 0) {
                        newSeekTime = 0;
                        // A step that would go below 0 is skipped, and the text then shows 0 as
                        // the position.
                        if (seekStart + seekChange - stepValue * 1500 >= 0) {
                            seekChange = (long) (seekChange - stepValue * 1500);
                            newSeekTime = seekStart + seekChange;
                            player.seekTo(newSeekTime);
                        }
                    } else {
                        // A step that would reach the end is skipped, and the text then shows the
                        // current position.
                        newSeekTime = seekStart + seekChange;
                        if (seekStart + seekChange + stepValue * 1500 < seekMax) {
                            seekChange = (long) (stepValue * 1500 + seekChange);
                            newSeekTime = seekStart + seekChange;
                            player.seekTo(newSeekTime);
                        }
                    }
                    // The sign comes from the total offset from seekStart. Scrubbing back and then
                    // forward past the start flips it from - to +.
                    signStr = seekChange >= 0 ? "+" : "-";

                    showSeekText(Utils.formatDuration(newSeekTime) + "  [" + signStr + Utils.formatDuration(seekChange) + "]");

                    // Each step clears the accumulated distance, so the next step needs fresh
                    // travel.
                    gestureScrollX = 0.0001f;
                }
            }

            if (gestureOrientation == Orientation.VERTICAL || gestureOrientation == Orientation.UNKNOWN) {
                // Hide the playing controller when the user chooses to change the volume or brightness.
                playVideoActivity.autoHideController.hideControls();
                gestureScrollY += distanceY;
                // Each 16 dp of vertical travel is one brightness or volume step.
                if (Math.abs(gestureScrollY) > SCROLL_STEP) {
                    gestureOrientation = Orientation.VERTICAL;

                    if (e1.getX() < playerView.getWidth() / 2) {
                        if (brightnessLayout.getVisibility() != View.VISIBLE) {
                            brightnessLayout.setVisibility(View.VISIBLE);
                        }

                        // A positive gestureScrollY means the finger moved up, since distanceY is
                        // the previous y minus the current y.
                        mControlBrightness.changeBrightness(gestureScrollY > 0);

                    } else {

                        if (volumeLayout.getVisibility() != View.VISIBLE) {
                            volumeLayout.setVisibility(View.VISIBLE);
                        }
                        controlVolume.changeVolume(gestureScrollY > 0);
                    }
                    gestureScrollY = 0.0001f;
                }

            }
            // Every scroll that gets this far is consumed, even when no threshold was crossed.
            return true;
        }

        /**
         * UNKNOWN until one axis crosses its threshold; onDown resets it.
         */
        public enum Orientation {HORIZONTAL, VERTICAL, UNKNOWN}
    }
}
