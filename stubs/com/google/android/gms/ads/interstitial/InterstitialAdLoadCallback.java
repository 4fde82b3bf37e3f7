/* Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry serves: no ad ever loads. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
