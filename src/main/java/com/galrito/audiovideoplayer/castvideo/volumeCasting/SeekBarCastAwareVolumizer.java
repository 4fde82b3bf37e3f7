/*
 * Drives one seek bar as a volume control that follows the cast state: while a cast session is
 * active it adjusts the receiver through CastVolumizer, and otherwise it uses MusicVolumizer.
 * Session start and end events swap the active volumizer, and the observed Lifecycle turns
 * listening on at ON_START and off at ON_STOP. Volume reports flow from the volumizer into
 * onVolumeChanged, which resets the seek bar's range and position. Seek bar changes flow back
 * through onProgressChanged into setVolume.
 */
package com.galrito.audiovideoplayer.castvideo.volumeCasting;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.galrito.audiovideoplayer.castvideo.extra.CastSessionManagerListenerAdapter;

import util.KotlinNullChecks;

public final class SeekBarCastAwareVolumizer implements CastSessionManagerListenerAdapter<CastSession>, SeekBar.OnSeekBarChangeListener, Volumizer.OnVolumeChangedListener, LifecycleObserver {
    private final Context context;
    private final Lifecycle lifecycle;
    private final SeekBar seekBar;
    private final SessionManager castSessionManager;
    /**
     * This is the volumizer currently driving the seek bar; after construction it is replaced only
     * through changeVolumizerTo.
     */
    private Volumizer volumizer;

    @Override
    public void onSessionEnding(CastSession castSession) {
        // Callbacks that need no action forward to the shared no-op helpers.
        CastSessionManagerListenerAdapter.DefaultImpls.onSessionEnding(this, castSession);
    }

    @Override
    public void onSessionResumeFailed(CastSession castSession, int error) {
        CastSessionManagerListenerAdapter.DefaultImpls.onSessionResumeFailed(this, castSession, error);
    }

    @Override
    public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
        CastSessionManagerListenerAdapter.DefaultImpls.onSessionResumed(this, castSession, wasSuspended);
    }

    @Override
    public void onSessionResuming(CastSession castSession, String sessionId) {
        CastSessionManagerListenerAdapter.DefaultImpls.onSessionResuming(this, castSession, sessionId);
    }

    @Override
    public void onSessionStartFailed(CastSession castSession, int error) {
        CastSessionManagerListenerAdapter.DefaultImpls.onSessionStartFailed(this, castSession, error);
    }

    @Override
    public void onSessionStarting(CastSession castSession) {
        CastSessionManagerListenerAdapter.DefaultImpls.onSessionStarting(this, castSession);
    }

    @Override
    public void onSessionSuspended(CastSession castSession, int reason) {
        CastSessionManagerListenerAdapter.DefaultImpls.onSessionSuspended(this, castSession, reason);
    }

    @Override
    public void onSessionEnded(CastSession castSession, int error) {
        KotlinNullChecks.checkParameterNotNull("session", castSession);
        // With the session gone, control falls back to MusicVolumizer.
        changeVolumizerTo(new MusicVolumizer(this.context, this));
    }

    @Override
    public void onSessionStarted(CastSession castSession, String sessionId) {
        KotlinNullChecks.checkParameterNotNull("session", castSession);
        KotlinNullChecks.checkParameterNotNull("sessionId", sessionId);
        // The new volumizer reports the receiver's level, so the seek bar switches to the cast
        // scale of 20 steps.
        changeVolumizerTo(new CastVolumizer(castSession, this));
    }

    public SeekBarCastAwareVolumizer(Context context, Lifecycle lifecycle, SeekBar seekBar) {
        KotlinNullChecks.checkParameterNotNull("context", context);
        KotlinNullChecks.checkParameterNotNull("lifecycle", lifecycle);
        KotlinNullChecks.checkParameterNotNull("seekBar", seekBar);
        this.context = context;
        this.lifecycle = lifecycle;
        this.seekBar = seekBar;
        SessionManager manager = CastContext.getSharedInstance(context).getSessionManager();
        KotlinNullChecks.checkExpressionNotNull("getSharedInstance(context).sessionManager", manager);
        this.castSessionManager = manager;
        // Disabling state saving keeps a restored progress from overriding the level the volumizer
        // reports.
        seekBar.setSaveEnabled(false);
        // The starting volumizer depends on whether a cast session already exists at construction.
        if (this.castSessionManager.getCurrentCastSession() != null) {
            CastSession currentSession = this.castSessionManager.getCurrentCastSession();
            KotlinNullChecks.checkNotNull(currentSession);
            this.volumizer = new CastVolumizer(currentSession, this);
        } else {
            this.volumizer = new MusicVolumizer(context, this);
        }
        // Added last: on a lifecycle that has already started, this calls onStart at once.
        lifecycle.addObserver(this);
    }

    private final void changeVolumizerTo(Volumizer volumizer) {
        // Stopping the old volumizer first silences its reports. The new one's start then reports
        // its level and range, for example max 20 when switching to cast.
        this.volumizer.stop();
        this.volumizer = volumizer;
        volumizer.start();
    }

    private final void setupSeekBar(int volume, int maxVolume) {
        // The listener is detached while the values are set, so these programmatic changes don't
        // feed back into setVolume.
        this.seekBar.setOnSeekBarChangeListener(null);
        // Max is set before progress so that a progress above the old max isn't clamped.
        this.seekBar.setMax(maxVolume);
        this.seekBar.setProgress(volume);
        this.seekBar.setOnSeekBarChangeListener(this);
    }

    public final void maximizeVolume() {
        // The seek bar follows only if the volumizer reports the change back, as CastVolumizer
        // does through its cast listener.
        this.volumizer.setVolume(this.volumizer.getMaxVolume());
    }

    public final void muteVolume() {
        this.volumizer.setVolume(0);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Toast.makeText(this.context, "" + progress, Toast.LENGTH_SHORT);
        // Every change is forwarded regardless of fromUser; setupSeekBar keeps programmatic
        // updates out by detaching this listener.
        this.volumizer.setVolume(progress);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // An exception in any step silently skips the steps after it.
        try {
            this.volumizer.start();
            this.seekBar.setOnSeekBarChangeListener(this);
            this.castSessionManager.addSessionManagerListener(this, CastSession.class);
        } catch (Exception e) {
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onStop() {
        // Undoes onStart, so a stopped screen neither controls volume nor hears volume or session
        // changes.
        this.volumizer.stop();
        this.seekBar.setOnSeekBarChangeListener(null);
        this.castSessionManager.removeSessionManagerListener(this, CastSession.class);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override // com.galrito.audiovideoplayer.castvideo.volumeCasting.Volumizer.OnVolumeChangedListener
    public void onVolumeChanged(int volume, int maxVolume) {
        setupSeekBar(volume, maxVolume);
    }
}
