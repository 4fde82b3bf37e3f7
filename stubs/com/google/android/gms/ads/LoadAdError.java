/* Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry serves: no ad ever loads. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** How every load of this stand-in ends: later on the main thread, with no fill. */
    static void failLater(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad network in this build", "com.google.android.gms.ads");
    }
}
