/* Stand-in for Google's datatransport transport-api, which no registry serves: the callback told how scheduling an event went. */
package com.google.android.datatransport;

public interface TransportScheduleCallback {
    void onSchedule(Exception error);
}
