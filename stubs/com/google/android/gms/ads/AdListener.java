// Stand-in for Google Mobile Ads, which no registry serves: only the members that the app calls.
package com.google.android.gms.ads;

/** Told by AdView and InterstitialAd when an ad has loaded or closed. */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
