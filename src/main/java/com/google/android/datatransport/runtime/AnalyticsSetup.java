package com.google.android.datatransport.runtime;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.Clock;

import l4.NativeFailedListener;

public final class AnalyticsSetup
        implements TransportScheduleCallback, NativeFailedListener, TrackSelector.InvalidationListener{
    /**
     * Scheduling errors are dropped here with no logging or retry.
     */
    @Override
    public void onSchedule(Exception exc) {
    }

    @Override
    public Object apply(Object obj) {
        // The argument must be a Clock; any other type fails with ClassCastException.
        return new DefaultAnalyticsCollector((Clock) obj);
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        DownloadHelper.d();
    }
}
