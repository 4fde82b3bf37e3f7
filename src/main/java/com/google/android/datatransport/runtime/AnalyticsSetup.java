/*
 * Combines three callbacks in one class: a scheduling callback that ignores its exception, a
 * function that builds an analytics collector from a clock, and an empty track-selection
 * invalidation listener.
 */
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.util.Clock;

import com.google.common.base.Function;

public final class AnalyticsSetup
        implements TransportScheduleCallback, Function, TrackSelector.InvalidationListener{
    @Override
    public void onSchedule(Exception exc) {
    }

    @Override
    public Object apply(Object clock) {
        // The raw Function accepts any object, so an argument that is not a Clock fails this cast
        // with a ClassCastException.
        return new DefaultAnalyticsCollector((Clock) clock);
    }

    @Override
    public void onTrackSelectionsInvalidated() {
        // DownloadHelper selects its tracks once, so an invalidation needs nothing.
    }
}
