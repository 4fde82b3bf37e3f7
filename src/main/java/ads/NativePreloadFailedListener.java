package ads;

import com.google.android.gms.ads.AdListener;

/** A failed preload leaves the slot empty; loadNativeAd's fail count retries later. */
public final class NativePreloadFailedListener extends AdListener {
}
