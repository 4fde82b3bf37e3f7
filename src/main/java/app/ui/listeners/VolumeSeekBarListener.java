package app.ui.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.galrito.audiovideoplayer.Screens.PlayVideoActivity;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayVideoActivity activity;

    public VolumeSeekBarListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flags 0 shows no system volume panel. Progress is used as the raw index, so the bar's
        // range must stay within the stream maximum.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        activity.volumeText.setText(String.valueOf(progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
