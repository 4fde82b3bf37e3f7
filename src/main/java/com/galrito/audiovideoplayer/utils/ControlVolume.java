package com.galrito.audiovideoplayer.utils;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import com.galrito.audiovideoplayer.R;
import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;

/**
 * Steps the music stream volume by one per swipe, clamped to 0 to the stream maximum.
 */
class ControlVolume {
    AudioManager audioManager;
    SeekBar volSeekbar;
    View volumeLayout;
    private PlayVideoActivity activity;
    public int currentVolumeLevel = -1;
    public ControlVolume(PlayVideoActivity activity, AudioManager audioManager) {
        this.activity = activity;
        this.audioManager = audioManager;
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        volumeLayout =  activity.findViewById(R.id.volumeLayout);
        volSeekbar = activity.findViewById(R.id.seekbar_volume);
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume) {
        // Flags 0: no system volume panel and no feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void changeVolume(boolean isSwipeUp) {
        // Get the current volume level and the maximum volume level
        int maxVolumeLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Set before the step and again after clamping, so after the call the field holds the
        // clamped new level.
        this.currentVolumeLevel=currentVolumeLevel;
        // Determine the new volume level based on the swipe direction
        if (isSwipeUp) {
            currentVolumeLevel++;
        } else {
            currentVolumeLevel--;
        }

        // Ensure the volume level is within the valid range
        if (currentVolumeLevel < 0) {
            currentVolumeLevel = 0;
        } else if (currentVolumeLevel > maxVolumeLevel) {
            currentVolumeLevel = maxVolumeLevel;
        }

        this.currentVolumeLevel=currentVolumeLevel;

        // Update the seek bar progress and set the device volume
        volSeekbar.setProgress(currentVolumeLevel);
        setVolume(currentVolumeLevel);
    }
}
